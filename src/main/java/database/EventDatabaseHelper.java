/*
 * Stores calendar events in one SQLite table and maps rows to CalendarEvent objects and back.
 * Times are stored as epoch milliseconds and flags as 0 or 1, and cursorToEvent turns a row back
 * into an event. Each public query or write method opens the database, performs one operation and
 * closes it before returning. queryEventsForDay computes the local-time bounds of the given day
 * and returns every event that touches that day, ordered by start time.
 */
package database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.CalendarEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 数据库帮助类
 */
public class EventDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "calendar.db";
    /**
     * Raising this number makes onUpgrade drop and recreate the table, which discards all stored
     * events.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_EVENTS = "events";

    // 表字段
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_DESCRIPTION = "description";
    private static final String COLUMN_START_TIME = "start_time";
    private static final String COLUMN_END_TIME = "end_time";
    private static final String COLUMN_ALL_DAY = "all_day";
    private static final String COLUMN_HAS_REMINDER = "has_reminder";
    private static final String COLUMN_REMINDER_MINUTES = "reminder_minutes";

    /**
     * id is AUTOINCREMENT, so ids of deleted rows are not handed out again. title and both times
     * must be non-null, while the two flags and the reminder minutes default to 0.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_EVENTS + "(" + COLUMN_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_TITLE + " TEXT NOT NULL," + COLUMN_DESCRIPTION + " TEXT,"
            + COLUMN_START_TIME + " INTEGER NOT NULL," + COLUMN_END_TIME + " INTEGER NOT NULL," + COLUMN_ALL_DAY
            + " INTEGER DEFAULT 0," + COLUMN_HAS_REMINDER + " INTEGER DEFAULT 0," + COLUMN_REMINDER_MINUTES
            + " INTEGER DEFAULT 0)";

    public EventDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENTS);
        onCreate(db);
    }

    /**
     * 查询指定日期的所有事件
     */
    public List<CalendarEvent> queryEventsForDay(Date date) {
        List<CalendarEvent> events = new ArrayList<>();

        // 获取一天的开始时间和结束时间
        long startOfDay = startOfDay(date);
        long endOfDay = endOfDay(date);

        // Six values are needed because each of the three range tests below uses the day's start
        // and end once, bound in the order the placeholders appear.
        String[] selectionArgs = { String.valueOf(startOfDay), String.valueOf(endOfDay),
                String.valueOf(startOfDay), String.valueOf(endOfDay),
                String.valueOf(startOfDay), String.valueOf(endOfDay) };

        SQLiteDatabase db = getReadableDatabase();

        // A row matches if it starts within the day, ends within the day, or starts before and
        // ends after it, with inclusive bounds. For example, an event from 22:00 the previous day
        // to 01:00 matches on its end time; a three-day event spanning the day matches only the
        // third test.
        String selection = "(" + COLUMN_START_TIME + " >= ? AND " + COLUMN_START_TIME + " <= ?) OR " +
                "(" + COLUMN_END_TIME + " >= ? AND " + COLUMN_END_TIME + " <= ?) OR " +
                "(" + COLUMN_START_TIME + " <= ? AND " + COLUMN_END_TIME + " >= ?)";

        // A null column list returns every column, which cursorToEvent needs.
        Cursor cursor = db.query(TABLE_EVENTS, null, selection, selectionArgs, null, null,
                COLUMN_START_TIME + " ASC");

        // moveToFirst is false for an empty result, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                CalendarEvent event = cursorToEvent(cursor);
                events.add(event);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return events;
    }

    /**
     * 将游标转换为事件对象
     */
    @SuppressLint("Range")
    private CalendarEvent cursorToEvent(Cursor cursor) {
        CalendarEvent event = new CalendarEvent();
        // Each column looked up here exists in the created table, so getColumnIndex finds it.
        event.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));
        event.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
        event.setDescription(cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION)));
        event.setStartTime(new Date(cursor.getLong(cursor.getColumnIndex(COLUMN_START_TIME))));
        event.setEndTime(new Date(cursor.getLong(cursor.getColumnIndex(COLUMN_END_TIME))));
        // Only a stored 1 reads as true; any other value reads as false.
        event.setAllDay(cursor.getInt(cursor.getColumnIndex(COLUMN_ALL_DAY)) == 1);
        event.setHasReminder(cursor.getInt(cursor.getColumnIndex(COLUMN_HAS_REMINDER)) == 1);
        event.setReminderMinutes(cursor.getInt(cursor.getColumnIndex(COLUMN_REMINDER_MINUTES)));
        return event;
    }

    /**
     * 获取指定日期的开始时间（00:00:00）
     */
    private long startOfDay(Date date) {
        // Uses the default time zone, so the bounds are local midnight and local 23:59:59.999 of
        // the same date.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 获取指定日期的结束时间（23:59:59.999）
     */
    private long endOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }

    /**
     * 插入事件
     */
    public long insertEvent(CalendarEvent event) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_TITLE, event.getTitle());
        values.put(COLUMN_DESCRIPTION, event.getDescription());
        // Start and end must be non-null: getTime is called on them, and both columns are NOT
        // NULL.
        values.put(COLUMN_START_TIME, event.getStartTime().getTime());
        values.put(COLUMN_END_TIME, event.getEndTime().getTime());
        values.put(COLUMN_ALL_DAY, event.isAllDay() ? 1 : 0);
        values.put(COLUMN_HAS_REMINDER, event.hasReminder() ? 1 : 0);
        values.put(COLUMN_REMINDER_MINUTES, event.getReminderMinutes());

        // insert returns the new row id, or -1 if the row could not be written.
        long id = db.insert(TABLE_EVENTS, null, values);
        db.close();
        return id;
    }

    /**
     * 更新事件
     */
    public int updateEvent(CalendarEvent event) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_TITLE, event.getTitle());
        values.put(COLUMN_DESCRIPTION, event.getDescription());
        values.put(COLUMN_START_TIME, event.getStartTime().getTime());
        values.put(COLUMN_END_TIME, event.getEndTime().getTime());
        values.put(COLUMN_ALL_DAY, event.isAllDay() ? 1 : 0);
        values.put(COLUMN_HAS_REMINDER, event.hasReminder() ? 1 : 0);
        values.put(COLUMN_REMINDER_MINUTES, event.getReminderMinutes());

        // Matches on id only, returning 0 when no row has that id, for example an event that was
        // never inserted.
        int rowsUpdated = db.update(TABLE_EVENTS, values, COLUMN_ID + " = ?",
                new String[] { String.valueOf(event.getId()) });
        db.close();
        return rowsUpdated;
    }

    /**
     * 删除事件
     */
    public void deleteEvent(long eventId) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting an id that has no row changes nothing and reports no error.
        db.delete(TABLE_EVENTS, COLUMN_ID + " = ?", new String[] { String.valueOf(eventId) });
        db.close();
    }
}
