/*
 * Checks the event database's day query against events that start before, end within, span, start
 * within, or lie wholly outside one day. Events are built at whole hours in March 2026 in the
 * default time zone. The results are compared by title in the order the query returns them.
 */
package database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import model.CalendarEvent;

@RunWith(RobolectricTestRunner.class)
public class EventDatabaseHelperTest {

    private static CalendarEvent event(String title, int startDay, int startHour, int endDay, int endHour) {
        CalendarEvent event = new CalendarEvent();
        event.setTitle(title);
        event.setStartTime(at(startDay, startHour).getTime());
        event.setEndTime(at(endDay, endHour).getTime());
        return event;
    }

    /**
     * Calendar.set leaves the current millisecond in place, so it is cleared too. Otherwise equal
     * times would differ by up to 999 ms.
     */
    private static Calendar at(int day, int hour) {
        Calendar cal = Calendar.getInstance();
        cal.set(2026, Calendar.MARCH, day, hour, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    @Test
    public void dayQueryFindsEventsThatStartEndOrSpanTheDay() {
        EventDatabaseHelper helper = new EventDatabaseHelper(RuntimeEnvironment.getApplication());
        // "spans" runs from 23:00 on the 9th to 01:00 on the 11th and so covers all of the 10th.
        // "ends" finishes at 08:00 on the 10th, and "starts" begins at 23:00 on the 10th.
        helper.insertEvent(event("spans", 9, 23, 11, 1));
        helper.insertEvent(event("ends", 9, 20, 10, 8));
        helper.insertEvent(event("starts", 10, 23, 11, 2));
        // "day before" ends at 09:00 on the 9th, and "next midnight" starts at 00:00 on the 11th,
        // the first instant after the 10th. Both are expected to be left out.
        helper.insertEvent(event("day before", 9, 8, 9, 9));
        helper.insertEvent(event("next midnight", 11, 0, 11, 1));

        List<String> titles = new ArrayList<>();
        // The query is given noon on the 10th, so it must work from the day containing that time,
        // not from the exact instant.
        for (CalendarEvent event : helper.queryEventsForDay(at(10, 12).getTime())) {
            titles.add(event.getTitle());
        }
        // The expected order matches ascending start time: 20:00 on the 9th, 23:00 on the 9th,
        // then 23:00 on the 10th.
        assertEquals(Arrays.asList("ends", "spans", "starts"), titles);
    }
}
