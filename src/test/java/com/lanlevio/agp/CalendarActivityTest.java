/*
 * Exercises CalendarActivity through its views. It adds, edits and deletes an event in the editor
 * dialog, checks that invalid input is refused with toasts, and moves the month grid. Dialogs are
 * found with ShadowDialog.getLatestDialog, and the main looper is idled after actions that post
 * work. Storage is checked directly through EventDatabaseHelper. open() can be called twice in one
 * test to relaunch the screen and read back what was stored.
 */
package com.lanlevio.agp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import database.EventDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
    /**
     * The format the selected-day line is expected to match, with the weekday name in Chinese.
     */
    private final SimpleDateFormat header = new SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.CHINESE);
    private ActivityController<CalendarActivity> controller;

    /**
     * Destroys the previous controller first, so only one CalendarActivity is alive and the
     * relaunched screen loads events afresh.
     */
    private CalendarActivity open() {
        if (controller != null) {
            controller.destroy();
        }
        controller = Robolectric.buildActivity(CalendarActivity.class).setup();
        return controller.get();
    }

    /**
     * Every test calls open, so controller is set by the time this runs.
     */
    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Runs every task queued on the main looper, such as list refreshes posted after a save or
     * delete.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The editor is the newest dialog after the click. Only the title is filled in; the other
     * fields keep the editor's defaults.
     */
    private static Dialog openEditor(View trigger, String title) {
        trigger.performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.etTitle)).setText(title);
        return editor;
    }

    /**
     * Idles first so that pending list updates are applied, then takes the view at adapter
     * position 0. That holder exists only once the RecyclerView has laid out the row.
     */
    private static View firstRow(CalendarActivity activity) {
        idle();
        RecyclerView list = activity.findViewById(R.id.rvEvents);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void addEditAndDeleteAnEvent() {
        CalendarActivity activity = open();
        // Nothing is stored yet, so the empty-list label is expected to show.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoEvents).getVisibility());

        Dialog editor = openEditor(activity.findViewById(R.id.btnAddEvent), "开会");
        ((EditText) editor.findViewById(R.id.etDescription)).setText("三楼会议室");
        // Ticking the reminder box reveals the reminder-time row.
        editor.findViewById(R.id.cbReminder).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llReminderTime).getVisibility());
        ((Spinner) editor.findViewById(R.id.spinnerReminder)).setSelection(2);
        editor.findViewById(R.id.btnSave).performClick();
        idle();
        // A valid save closes the editor.
        assertFalse(editor.isShowing());
        View row = firstRow(activity);
        assertEquals("开会", text(row.findViewById(R.id.tvEventTitle)));
        assertEquals("三楼会议室", text(row.findViewById(R.id.tvEventDescription)));
        assertEquals("60分钟", text(row.findViewById(R.id.tvEventDuration)));
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoEvents).getVisibility());

        // stored, so a newly opened screen shows it, reminder included
        activity = open();
        // Clicking a row opens the editor on that event. The reminder tick and the spinner
        // position come back from storage.
        editor = openEditor(firstRow(activity), "开会改期");
        assertTrue(((CheckBox) editor.findViewById(R.id.cbReminder)).isChecked());
        assertEquals(2, ((Spinner) editor.findViewById(R.id.spinnerReminder)).getSelectedItemPosition());
        // Turns all-day on. The row then shows 全天 as its time and hides the duration.
        editor.findViewById(R.id.cbAllDay).performClick();
        editor.findViewById(R.id.btnSave).performClick();
        row = firstRow(activity);
        assertEquals("开会改期", text(row.findViewById(R.id.tvEventTitle)));
        assertEquals("全天", text(row.findViewById(R.id.tvEventTime)));
        assertEquals(View.GONE, row.findViewById(R.id.tvEventDuration).getVisibility());

        row.findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoEvents).getVisibility());
        // The query goes through a fresh EventDatabaseHelper, so an empty result for today checks
        // storage and not only the list.
        assertTrue(new EventDatabaseHelper(activity).queryEventsForDay(Calendar.getInstance().getTime()).isEmpty());
    }

    @Test
    public void emptyTitleAndStartAfterEndAreRefused() {
        CalendarActivity activity = open();
        // Two spaces count as no title: the save is refused with a toast and the editor stays
        // open.
        Dialog editor = openEditor(activity.findViewById(R.id.btnAddEvent), "  ");
        editor.findViewById(R.id.btnSave).performClick();
        idle();
        assertTrue(ShadowToast.showedCustomToast("请输入标题", android.R.id.message));
        assertTrue(editor.isShowing());

        ((EditText) editor.findViewById(R.id.etTitle)).setText("开会");
        editor.findViewById(R.id.tvEndDate).performClick();
        // Clicking the end date opens a DatePickerDialog, which is taken as the newest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Moves the end date to yesterday.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH),
                yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the picker writes the chosen date into tvEndDate in the yyyy年MM月dd日 form.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE).format(yesterday.getTime()),
                text(editor.findViewById(R.id.tvEndDate)));

        editor.findViewById(R.id.btnSave).performClick();
        idle();
        assertTrue(ShadowToast.showedCustomToast("开始时间不能晚于结束时间", android.R.id.message));
        assertTrue(editor.isShowing());
        // Nothing was saved for the chosen end day.
        assertTrue(new EventDatabaseHelper(activity).queryEventsForDay(yesterday.getTime()).isEmpty());
    }

    @Test
    public void monthGridSelectsADayAndStepsAcrossTheYear() {
        CalendarActivity activity = open();
        GridView grid = activity.findViewById(R.id.gridCalendar);
        Calendar day = Calendar.getInstance();
        assertEquals(header.format(day.getTime()), text(activity.findViewById(R.id.tvSelectedDate)));

        // Sunday first: blank cells put day 1 under its weekday column
        day.set(Calendar.DAY_OF_MONTH, 1);
        int blanks = 0;
        // Cells with day 0 are leading blanks, and counting them gives the column of day 1.
        while (((CalendarActivity.DayItem) grid.getItemAtPosition(blanks)).getDay() == 0) {
            blanks++;
        }
        // Calendar.SUNDAY is 1, so a month that starts on a Wednesday (DAY_OF_WEEK 4) has 3
        // blanks.
        assertEquals(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY, blanks);

        // back past January into December of the year before
        for (int i = 0; i <= day.get(Calendar.MONTH); i++) {
            activity.findViewById(R.id.ivPreviousMonth).performClick();
        }
        assertEquals((day.get(Calendar.YEAR) - 1) + "年12月", text(activity.findViewById(R.id.tvCurrentMonth)));
        // One step forward crosses the year back into January of the current year.
        activity.findViewById(R.id.ivNextMonth).performClick();
        assertEquals(day.get(Calendar.YEAR) + "年01月", text(activity.findViewById(R.id.tvCurrentMonth)));

        // a tap selects the day in the month on screen
        day.set(day.get(Calendar.YEAR), Calendar.JANUARY, 1);
        // The number of blanks before January 1, plus 30, is the index of January 31. With 2
        // blanks, cells 0 and 1 are empty and day 31 sits at index 32.
        int position = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 30;
        day.set(Calendar.DAY_OF_MONTH, 31);
        // No view is passed, so the selection has to come from the position alone.
        grid.performItemClick(null, position, position);
        assertEquals(header.format(day.getTime()), text(activity.findViewById(R.id.tvSelectedDate)));
    }
}
