/*
 * Mutable bean for one calendar entry: title, description, start and end, an all-day flag and an
 * optional reminder. Fields stay 0, null or false until a setter runs.
 */
package model;

import java.util.Date;

/**
 * 日程事件，对应 events 表中的一行
 */
public class CalendarEvent {
    private long id;
    private String title;
    private String description;
    /**
     * The Date objects are stored and returned as given, so changing a Date after setStartTime or
     * setEndTime also changes this event.
     */
    private Date startTime;
    private Date endTime;
    private boolean allDay;
    private boolean hasReminder;
    /**
     * This is kept apart from hasReminder: clearing the flag leaves the minutes as they were.
     */
    private int reminderMinutes;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public boolean hasReminder() {
        return hasReminder;
    }

    public void setHasReminder(boolean hasReminder) {
        this.hasReminder = hasReminder;
    }

    public int getReminderMinutes() {
        return reminderMinutes;
    }

    public void setReminderMinutes(int reminderMinutes) {
        this.reminderMinutes = reminderMinutes;
    }
}
