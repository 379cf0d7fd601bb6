/*
 * Connects a calendar event editor to its save button. The constructor captures the dialog's input
 * widgets, the start and end Calendars, the event being edited and the dialog itself. Each click
 * hands all of them, plus the clicked view, to CalendarActivity.saveEvent, which does the saving.
 */
package calendar;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.lanlevio.agp.CalendarActivity;

import model.CalendarEvent;

import java.util.Calendar;

public final class SaveEventClickListener implements View.OnClickListener {
    public final CalendarActivity activity;

    public final EditText titleInput;

    /**
     * Calendar is mutable and only its reference is kept, so any change made to it after
     * construction is what saveEvent receives.
     */
    public final Calendar startTime;

    public final Calendar endTime;

    public final CalendarEvent event;

    public final EditText descriptionInput;

    public final CheckBox allDayCheck;

    public final CheckBox reminderCheck;

    public final Spinner reminderSpinner;

    public final AlertDialog dialog;

    public SaveEventClickListener(CalendarActivity activity, EditText titleInput, Calendar startTime, Calendar endTime,
            CalendarEvent event, EditText descriptionInput, CheckBox allDayCheck, CheckBox reminderCheck,
            Spinner reminderSpinner, AlertDialog dialog) {
        this.activity = activity;
        this.titleInput = titleInput;
        this.startTime = startTime;
        this.endTime = endTime;
        this.event = event;
        this.descriptionInput = descriptionInput;
        this.allDayCheck = allDayCheck;
        this.reminderCheck = reminderCheck;
        this.reminderSpinner = reminderSpinner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The input widgets are passed rather than their text, so whatever saveEvent reads from
        // them reflects their contents at the moment of the click.
        this.activity.saveEvent(this.titleInput, this.startTime, this.endTime,
                this.event, this.descriptionInput, this.allDayCheck, this.reminderCheck, this.reminderSpinner, this.dialog,
                view);
    }
}
