/*
 * Shows one month as a grid of day cells and, below it, the events stored for one selected day,
 * with dialogs to add, edit and delete events. Two Calendars drive it: displayedMonth decides
 * which month the grid draws and is moved by the arrow buttons, while selectedDate decides whose
 * events are listed and changes only when a day cell is tapped. Every change to the events goes
 * through EventDatabaseHelper and is followed by refreshEvents, which refills the shared events
 * list that the RecyclerView adapter reads. The editor dialog keeps its chosen times in two
 * Calendars that the pickers change and the save path reads.
 */
package com.lanlevio.agp;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.agp.db.CalendarEventAdapter;
import com.lanlevio.app.R;
import com.blankj.utilcode.util.ToastUtils;

import calendar.SaveEventClickListener;
import database.EventDatabaseHelper;
import model.CalendarEvent;
import app.common.base.util.ScreenUtils;
import app.ui.theme.ThemeHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * description: 日程，日历支持左右箭头切换月份，日程列表对应所选日期的事件
 */
public class CalendarActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backIcon, prevMonthIcon, nextMonthIcon;
    private TextView monthTitle, dateTitle;
    private GridView dayGrid;
    private RecyclerView eventList;
    private TextView emptyHint;
    private Button addEventButton;
    private CalendarEventAdapter eventAdapter;

    /**
     * Only its year and month matter to the grid. It starts at the current time, and adding months
     * can clamp its day, which does no harm because the grid always works from day 1.
     */
    private Calendar displayedMonth = Calendar.getInstance();
    /**
     * Only year, month and day are ever set on it, so its time of day stays at the moment the
     * activity was created.
     */
    private Calendar selectedDate = Calendar.getInstance();

    /**
     * The Chinese locale makes the EEEE pattern in weekdayDateFormat print the Chinese weekday
     * name.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINESE);
    private final SimpleDateFormat weekdayDateFormat = new SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.CHINESE);
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINESE);

    /**
     * Created once in onCreate; every query, insert, update and delete of events in this activity
     * goes through it.
     */
    private EventDatabaseHelper eventRepository;
    /**
     * The adapter holds this same list object, so refreshEvents clears and refills it in place
     * instead of assigning a new list.
     */
    private List<CalendarEvent> events = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        ScreenUtils.adaptScreen(this);
        setContentView(R.layout.activity_calendar);
        eventRepository = new EventDatabaseHelper(this);
        bindViews();
        bindClickListeners();
        // Must run before updateHeader below, because updateHeader calls refreshEvents, which
        // notifies eventAdapter and would hit a null adapter if the list were not set up yet.
        setupEventList();
        updateCalendarGrid();
        updateHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.adaptScreen(this);
    }

    /**
     * Assigned and given its click listener in bindViews; nothing else in the activity reads it.
     */
    private LinearLayout settingsLayout;

    private void bindViews() {
        backIcon = findViewById(R.id.ivBack);
        prevMonthIcon = findViewById(R.id.ivPreviousMonth);
        nextMonthIcon = findViewById(R.id.ivNextMonth);
        monthTitle = findViewById(R.id.tvCurrentMonth);
        dateTitle = findViewById(R.id.tvSelectedDate);
        emptyHint = findViewById(R.id.tvNoEvents);
        dayGrid = findViewById(R.id.gridCalendar);
        eventList = findViewById(R.id.rvEvents);
        addEventButton = findViewById(R.id.btnAddEvent);
        settingsLayout = findViewById(R.id.llSettings);
        // Opens SettingsActivity, the same settings screen that MainActivity opens.
        settingsLayout.setOnClickListener(v -> openSettings(v));
    }

    private void bindClickListeners() {
        backIcon.setOnClickListener(this);
        prevMonthIcon.setOnClickListener(this);
        nextMonthIcon.setOnClickListener(this);
        addEventButton.setOnClickListener(this);
        // Only the grid uses this anonymous listener; the back icon, both arrows and the add
        // button share onClick below.
        dayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DayItem day = (DayItem) parent.getItemAtPosition(position);
                // Cells with day 0 are the blank padding cells before day 1 and are ignored.
                if (day != null && day.getDay() != 0) {
                    // Calendar applies these three field changes together at the next read, so
                    // moving from the 31st of one month to day 28 of February lands on the 28th
                    // instead of rolling into March.
                    selectedDate.set(Calendar.YEAR, displayedMonth.get(Calendar.YEAR));
                    selectedDate.set(Calendar.MONTH, displayedMonth.get(Calendar.MONTH));
                    selectedDate.set(Calendar.DAY_OF_MONTH, day.getDay());
                    // updateHeader reloads the event list for the new date, and the grid is
                    // rebuilt so the highlight moves to the tapped cell.
                    updateHeader();
                    updateCalendarGrid();
                }
            }
        });
    }

    private void setupEventList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        eventList.setLayoutManager(layoutManager);
        // Edit opens the editor filled from the tapped event; delete only asks for confirmation,
        // and the event is removed after the user confirms.
        eventAdapter = new CalendarEventAdapter(events, new CalendarEventAdapter.EventActionListener() {
            @Override
            public void onEdit(CalendarEvent event) {
                showEventEditor(event);
            }

            @Override
            public void onDelete(CalendarEvent event) {
                confirmEventDelete(event);
            }
        });
        eventList.setAdapter(eventAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivPreviousMonth) {
            // The arrows move only displayedMonth; selectedDate and the listed events stay the
            // same, and if the selected day is outside the new month no cell is highlighted.
            displayedMonth.add(Calendar.MONTH, -1);
            updateCalendarGrid();
        } else if (id == R.id.ivNextMonth) {
            displayedMonth.add(Calendar.MONTH, 1);
            updateCalendarGrid();
        } else if (id == R.id.btnAddEvent) {
            showEventEditor(null);
        }
    }

    private void updateCalendarGrid() {
        monthTitle.setText(monthFormat.format(displayedMonth.getTime()));
        // getActualMaximum accounts for leap years, giving 29 for February in a leap year and 28
        // otherwise.
        int daysInMonth = displayedMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar monthStart = (Calendar) displayedMonth.clone();
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so this yields 0 to 6 blank cells; a
        // month whose first day is a Wednesday (4) gets 3 blanks and day 1 lands in the fourth
        // cell.
        int firstDayOfWeek = monthStart.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;

        List<DayItem> dayItems = new ArrayList<>();
        for (int i = 0; i < firstDayOfWeek; i++) {
            dayItems.add(new DayItem(0, false, false));
        }
        // Outside the current month todayDay is -1, which matches no day, so no cell is marked as
        // today.
        int todayDay = isDisplayedMonthCurrent() ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : -1;
        for (int day = 1; day <= daysInMonth; day++) {
            boolean isToday = day == todayDay;
            boolean selected = isSelectedDay(day);
            dayItems.add(new DayItem(day, isToday, selected));
        }
        // A new adapter is built on every rebuild, so every cell is drawn from the fresh DayItem
        // list.
        CalendarGridAdapter gridAdapter = new CalendarGridAdapter(this, dayItems);
        dayGrid.setAdapter(gridAdapter);
    }

    private void updateHeader() {
        // Besides setting the heading, this is the path that reloads the events whenever
        // selectedDate changes.
        dateTitle.setText(weekdayDateFormat.format(selectedDate.getTime()));
        refreshEvents();
    }

    private void refreshEvents() {
        events.clear();
        // The day query gets selectedDate's full timestamp; notifyDataSetChanged is needed because
        // the list was changed in place.
        events.addAll(eventRepository.queryEventsForDay(selectedDate.getTime()));
        eventAdapter.notifyDataSetChanged();
        // Exactly one of the empty hint and the list is visible at a time.
        if (events.isEmpty()) {
            emptyHint.setVisibility(View.VISIBLE);
            eventList.setVisibility(View.GONE);
        } else {
            emptyHint.setVisibility(View.GONE);
            eventList.setVisibility(View.VISIBLE);
        }
    }

    private void confirmEventDelete(final CalendarEvent event) {
        // Only the positive button deletes; the negative button has no listener and just closes
        // the dialog.
        new AlertDialog.Builder(this)
                .setTitle("删除日程")
                .setMessage("确定要删除这个日程吗？")
                .setPositiveButton("确定", (dialog, which) -> {
                    deleteEvent(event, dialog, which);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * A null editingEvent opens the dialog for a new event; otherwise the fields are filled from
     * the event and saving writes back into that same object.
     */
    private void showEventEditor(final CalendarEvent editingEvent) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_edit_event, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        final EditText etTitle = dialogView.findViewById(R.id.etTitle);
        final EditText etDescription = dialogView.findViewById(R.id.etDescription);
        final CheckBox cbAllDay = dialogView.findViewById(R.id.cbAllDay);
        final CheckBox cbReminder = dialogView.findViewById(R.id.cbReminder);
        final LinearLayout llStartTime = dialogView.findViewById(R.id.llStartTime);
        final LinearLayout llEndTime = dialogView.findViewById(R.id.llEndTime);
        final LinearLayout llReminderTime = dialogView.findViewById(R.id.llReminderTime);
        final TextView tvStartDate = dialogView.findViewById(R.id.tvStartDate);
        final TextView tvStartTime = dialogView.findViewById(R.id.tvStartTime);
        final TextView tvEndDate = dialogView.findViewById(R.id.tvEndDate);
        final TextView tvEndTime = dialogView.findViewById(R.id.tvEndTime);
        final Spinner spinnerReminder = dialogView.findViewById(R.id.spinnerReminder);
        final Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        final Button btnSave = dialogView.findViewById(R.id.btnSave);

        String[] reminderItems = {"不提醒", "提前5分钟", "提前15分钟", "提前30分钟",
                "提前1小时", "提前1天"};
        ArrayAdapter<String> reminderAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, reminderItems);
        reminderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReminder.setAdapter(reminderAdapter);

        // A new event defaults to now until one hour later; from 23:30 the end rolls to 00:30 on
        // the next day.
        final Calendar startCal = Calendar.getInstance();
        final Calendar endCal = Calendar.getInstance();
        endCal.add(Calendar.HOUR_OF_DAY, 1);

        if (editingEvent != null) {
            etTitle.setText(editingEvent.getTitle());
            etDescription.setText(editingEvent.getDescription());
            cbAllDay.setChecked(editingEvent.isAllDay());
            cbReminder.setChecked(editingEvent.hasReminder());
            startCal.setTime(editingEvent.getStartTime());
            endCal.setTime(editingEvent.getEndTime());
            // The listeners are set below, so the rows follow the stored flags here. When the event
            // has no reminder, the reminder row stays as inflated and the spinner stays at index 0.
            if (editingEvent.isAllDay()) {
                tvStartTime.setVisibility(View.GONE);
                tvEndTime.setVisibility(View.GONE);
            }
            if (editingEvent.hasReminder()) {
                llReminderTime.setVisibility(View.VISIBLE);
                // Stored minutes are turned back into a spinner position; a value not in the list,
                // such as 10, selects index 0.
                spinnerReminder.setSelection(minutesToReminderIndex(editingEvent.getReminderMinutes()));
            }
        }

        // Date and time texts are filled even for all-day events; the time texts are only hidden.
        displayDateTime(tvStartDate, tvStartTime, startCal);
        displayDateTime(tvEndDate, tvEndTime, endCal);

        // Toggling all-day only changes visibility; the hours and minutes in startCal and endCal
        // are kept and are still saved.
        cbAllDay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            tvStartTime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            tvEndTime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        });

        cbReminder.setOnCheckedChangeListener((buttonView, isChecked) ->
                llReminderTime.setVisibility(isChecked ? View.VISIBLE : View.GONE));

        // The pickers write straight into startCal and endCal, the same objects handed to the save
        // listener, so saving reads whatever was picked last.
        tvStartDate.setOnClickListener(v -> showStartDatePicker(startCal, tvStartDate, tvStartTime, v));
        tvStartTime.setOnClickListener(v -> showStartTimePicker(startCal, tvStartDate, tvStartTime, v));
        tvEndDate.setOnClickListener(v -> showEndDatePicker(endCal, tvEndDate, tvEndTime, v));
        tvEndTime.setOnClickListener(v -> showEndTimePicker(endCal, tvEndDate, tvEndTime, v));

        // Created before the button listeners because both the cancel handler and the save
        // listener are given this dialog.
        final AlertDialog dialog = builder.create();

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        btnSave.setOnClickListener(new SaveEventClickListener(this, etTitle, startCal, endCal, editingEvent,
                etDescription, cbAllDay, cbReminder, spinnerReminder, dialog));

        dialog.show();
    }

    /**
     * Public entry that passes every argument unchanged to doSaveEvent; SaveEventClickListener is
     * constructed with this activity and the same inputs.
     */
    public void saveEvent(EditText titleEditText,
                          Calendar startCal,
                          Calendar endCal,
                          CalendarEvent editingEvent,
                          EditText descriptionEditText,
                          CheckBox allDayCheckBox,
                          CheckBox reminderCheckBox,
                          Spinner reminderTimeSpinner,
                          AlertDialog dialog,
                          View view) {

        doSaveEvent(titleEditText,
                startCal,
                endCal,
                editingEvent,
                descriptionEditText,
                allDayCheckBox,
                reminderCheckBox,
                reminderTimeSpinner,
                dialog,
                view);
    }

    /**
     * Checks the input, copies the dialog fields into an event, writes it and reloads the list; on
     * a failed check it only shows a toast and returns, so the dialog stays open for correction.
     */
    private void doSaveEvent(EditText etTitle,
                           Calendar startCal,
                           Calendar endCal,
                           CalendarEvent editingEvent,
                           EditText etDescription,
                           CheckBox cbAllDay,
                           CheckBox cbReminder,
                           Spinner spinnerReminder,
                           AlertDialog dialog,
                           View v) {
        String title = etTitle.getText().toString().trim();
        if (title.isEmpty()) {
            showToast("请输入标题");
            return;
        }

        // Equal start and end times pass; only a start strictly later than the end is rejected,
        // compared to the millisecond.
        if (startCal.after(endCal)) {
            showToast("开始时间不能晚于结束时间");
            return;
        }

        // When editing, the existing object is changed in place, so whatever getId returns on it
        // is kept for the update.
        CalendarEvent updatedEvent = editingEvent != null ? editingEvent : new CalendarEvent();
        updatedEvent.setTitle(title);
        updatedEvent.setDescription(etDescription.getText().toString().trim());
        updatedEvent.setStartTime(startCal.getTime());
        updatedEvent.setEndTime(endCal.getTime());
        updatedEvent.setAllDay(cbAllDay.isChecked());
        updatedEvent.setHasReminder(cbReminder.isChecked());
        // Minutes are written only when the reminder is checked; unchecking it on an edited event
        // clears the flag but leaves the earlier minutes on the object.
        if (cbReminder.isChecked()) {
            updatedEvent.setReminderMinutes(reminderIndexToMinutes(spinnerReminder.getSelectedItemPosition()));
        }

        if (editingEvent != null) {
            eventRepository.updateEvent(updatedEvent);
        } else {
            eventRepository.insertEvent(updatedEvent);
        }

        // The reload is for selectedDate, so an event saved on a different day does not appear
        // until that day is selected.
        refreshEvents();
        dialog.dismiss();
    }

    /**
     * Positions follow reminderItems: index 5 means one day, 1440 minutes, while index 0 and any
     * unknown index give 0.
     */
    private int reminderIndexToMinutes(int index) {
        switch (index) {
            case 1:
                return 5;
            case 2:
                return 15;
            case 3:
                return 30;
            case 4:
                return 60;
            case 5:
                return 1440;
            default:
                return 0;
        }
    }

    /**
     * Inverse of reminderIndexToMinutes for the listed values, so 60 goes to 4 and back to 60;
     * zero, negatives and unlisted values give index 0.
     */
    private int minutesToReminderIndex(int minutes) {
        if (minutes <= 0) return 0;
        if (minutes == 5) return 1;
        if (minutes == 15) return 2;
        if (minutes == 30) return 3;
        if (minutes == 60) return 4;
        if (minutes == 1440) return 5;
        return 0;
    }

    private void deleteEvent(final CalendarEvent event, DialogInterface dialog, int which) {
        // Deletes by the event's id, then reloads the list for selectedDate so the row disappears.
        eventRepository.deleteEvent(event.getId());
        refreshEvents();
    }

    private void showStartDatePicker(final Calendar cal, final TextView tvStartDate, final TextView tvStartTime, final View v) {
        showDatePicker(cal, (d, y, m, day) -> {
            setStartDate(cal, tvStartDate, tvStartTime, d, y, m, day);
        });
    }

    private void setStartDate(Calendar cal, TextView tvStartDate, TextView tvStartTime, DatePicker d, int y, int m, int day) {
        // DatePicker months are zero-based like Calendar.MONTH, so they pass straight through;
        // hour and minute are kept.
        cal.set(y, m, day);
        displayDateTime(tvStartDate, tvStartTime, cal);
    }

    private void showStartTimePicker(final Calendar cal, final TextView tvStartDate, final TextView tvStartTime, final View v) {
        showTimePicker(cal, (t, h, min) -> {
            setStartTime(cal, tvStartDate, tvStartTime, t, h, min);
        });
    }

    private void setStartTime(Calendar cal, TextView tvStartDate, TextView tvStartTime, TimePicker t, int h, int min) {
        // Only hour and minute change, so seconds and milliseconds stay from when the Calendar was
        // created or loaded.
        cal.set(Calendar.HOUR_OF_DAY, h);
        cal.set(Calendar.MINUTE, min);
        displayDateTime(tvStartDate, tvStartTime, cal);
    }

    /**
     * Same as the start handlers, but bound to endCal and the end texts.
     */
    private void showEndDatePicker(final Calendar cal, final TextView tvEndDate, final TextView tvEndTime, final View v) {
        showDatePicker(cal, (d, y, m, day) -> {
            setEndDate(cal, tvEndDate, tvEndTime, d, y, m, day);
        });
    }

    private void setEndDate(Calendar cal, TextView tvEndDate, TextView tvEndTime, DatePicker d, int y, int m, int day) {
        cal.set(y, m, day);
        displayDateTime(tvEndDate, tvEndTime, cal);
    }

    private void showEndTimePicker(final Calendar cal, final TextView tvEndDate, final TextView tvEndTime, final View v) {
        showTimePicker(cal, (t, h, min) -> {
            setEndTime(cal, tvEndDate, tvEndTime, t, h, min);
        });
    }

    private void setEndTime(Calendar cal, TextView tvEndDate, TextView tvEndTime, TimePicker t, int h, int min) {
        cal.set(Calendar.HOUR_OF_DAY, h);
        cal.set(Calendar.MINUTE, min);
        displayDateTime(tvEndDate, tvEndTime, cal);
    }

    /**
     * Both texts are formatted from the same instant, so date and time always agree.
     */
    private void displayDateTime(TextView tvDate, TextView tvTime, Calendar cal) {
        tvDate.setText(dateFormat.format(cal.getTime()));
        tvTime.setText(timeFormat.format(cal.getTime()));
    }

    /**
     * Compares with the clock on each call, so the today mark follows the device date.
     */
    private boolean isDisplayedMonthCurrent() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == displayedMonth.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == displayedMonth.get(Calendar.MONTH);
    }

    /**
     * Year and month must match too, otherwise the selected day number would be highlighted in
     * every month.
     */
    private boolean isSelectedDay(int day) {
        return selectedDate.get(Calendar.YEAR) == displayedMonth.get(Calendar.YEAR)
                && selectedDate.get(Calendar.MONTH) == displayedMonth.get(Calendar.MONTH)
                && selectedDate.get(Calendar.DAY_OF_MONTH) == day;
    }

    /**
     * The dialog opens on cal's current date; the listener decides what is written back.
     */
    private void showDatePicker(Calendar cal, DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog picker = new DatePickerDialog(this, listener,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        picker.show();
    }

    private void showTimePicker(Calendar cal, TimePickerDialog.OnTimeSetListener listener) {
        // The last argument selects the 24-hour view, matching the HH:mm format.
        TimePickerDialog picker = new TimePickerDialog(this, listener,
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
        picker.show();
    }

    private void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    private void openSettings(View v) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * One grid cell; day 0 marks a blank padding cell, and the flags are fixed when the grid is
     * built.
     */
    public static class DayItem {
        private final int day;
        private final boolean today;
        private final boolean selected;

        public DayItem(int day, boolean today, boolean selected) {
            this.day = day;
            this.today = today;
            this.selected = selected;
        }

        public int getDay() {
            return day;
        }

        public boolean isToday() {
            return today;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    /**
     * Serves the DayItem list to the GridView; getItem returns the DayItem itself, which the grid
     * click listener casts back.
     */
    public static class CalendarGridAdapter extends BaseAdapter {
        private final CalendarActivity activity;
        private final List<DayItem> days;

        public CalendarGridAdapter(CalendarActivity activity, List<DayItem> days) {
            this.activity = activity;
            this.days = days;
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // New cells are built in code with fixed height, centered text and 16sp size; recycled
            // cells keep those settings.
            if (convertView == null) {
                textView = new TextView(activity);
                // The height is 120 pixels.
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 120));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(16f);
            } else {
                textView = (TextView) convertView;
            }

            DayItem item = days.get(position);
            // Because cells are recycled, every branch sets its own text and background so nothing
            // carries over from an earlier day.
            if (item.getDay() == 0) {
                textView.setText("");
                textView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            } else {
                textView.setText(String.valueOf(item.getDay()));
                // Selected takes precedence over today, so today's cell, once selected, gets the
                // selected colors instead of red text.
                if (item.isSelected()) {
                    textView.setBackgroundResource(R.drawable.shape_white_10r);
                    textView.setTextColor(activity.getResources().getColor(R.color.white));
                    textView.setBackgroundColor(activity.getResources().getColor(R.color.color_A57F07));
                } else if (item.isToday()) {
                    textView.setBackgroundResource(R.drawable.shape_white_10r);
                    textView.setTextColor(activity.getResources().getColor(R.color.red));
                } else {
                    textView.setBackgroundColor(activity.getResources().getColor(R.color.white));
                    textView.setTextColor(activity.getResources().getColor(R.color.black));
                }
            }
            return textView;
        }
    }
}
