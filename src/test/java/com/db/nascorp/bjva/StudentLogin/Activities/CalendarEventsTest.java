/*
 * Robolectric tests for the calendar screen opened from the dashboard's "calendar" entry. Each
 * account first sees three events. Picking a day with pickDay replaces the list with that day's
 * events, which differ between the student and the teacher, and a day with no events leaves zero
 * rows. A failing calendar endpoint must end with the generic error toast and a dismissed progress
 * dialog.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CalendarView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalendarEventsTest extends StudentInfoTestSupport {

    @Test
    public void studentAndTeacherSeeTheirOwnEventsOfAPickedDay() {
        CalendarEventsActivity screen = openFromDashboard(loginAs("student", "student123"), "calendar", CalendarEventsActivity.class);
        RecyclerView events = screen.findViewById(R.id.rv_events);
        waitForRows(events, 3);
        // The type cell text carries a label prefix with two spaces before the value.
        assertEquals("Type :  Exam", text(events, 1, R.id.tv_type));
        // After picking day 15 of month 8 in 2024, the list is expected to shrink to that day's
        // single event.
        pickDay(screen.findViewById(R.id.calendarView), 2024, 8, 15);
        waitForRows(events, 1);
        assertEquals("Event Name :  Independence Day", text(events, 0, R.id.tv_event_name));

        CalendarEventsActivity teacher = openFromDashboard(loginAs("teacher", "teacher123"), "calendar", CalendarEventsActivity.class);
        RecyclerView staff = teacher.findViewById(R.id.rv_events);
        waitForRows(staff, 3);
        pickDay((CalendarView) teacher.findViewById(R.id.calendarView), 2024, 8, 15);
        // On the same day the teacher sees two events, and the staff duty is the second row.
        waitForRows(staff, 2);
        assertEquals("Event Name :  Flag hoisting duty", text(staff, 1, R.id.tv_event_name));
        pickDay(teacher.findViewById(R.id.calendarView), 2024, 7, 26);
        // A day without events for the teacher must empty the list.
        waitForRows(staff, 0);
    }

    @Test
    public void anHttpErrorClosesTheProgressDialogWithAMessage() {
        whileFailing("/gw/mob/stuCalendar", () -> {
            CalendarEventsActivity screen = openFromDashboard(loginAs("student", "student123"), "calendar", CalendarEventsActivity.class);
            // Both conditions are polled together, so the toast alone does not pass until the
            // dialog has also closed.
            assertTrue(waitFor(() -> screen.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
