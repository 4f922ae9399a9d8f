/*
 * Exercises the attendance calendar. Picking a day updates the status line at once and swaps in a
 * new adapter with that day's periods. A student without records gets the no-data background, and
 * an HTTP error on the attendance route must end in the error toast with the progress dialog
 * closed.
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
public class StudentAttendanceTest extends StudentInfoTestSupport {

    @Test
    public void studentPicksDaysAndSeesTheirStatusAndPeriods() {
        StudentAttendanceActivity screen = openFromDashboard(loginAs("student", "student123"), "att", StudentAttendanceActivity.class);
        CalendarView calendar = screen.findViewById(R.id.calendarView);
        RecyclerView periods = screen.findViewById(R.id.rv_periods);
        // Before any pick the status ends with Na; the adapter being set shows that the attendance
        // data has arrived.
        assertTrue(waitFor(() -> text(screen.findViewById(R.id.tv_status)).endsWith(" : Na") && periods.getAdapter() != null));

        // Month is 1-based here; pickDay subtracts one for Calendar and idles the looper after the
        // tap, so the status text can be read straight away.
        pickDay(calendar, 2024, 7, 3);
        assertEquals("2024-07-03 : Half Day", text(screen.findViewById(R.id.tv_status)));
        // The third period row carries the Half Day day's status letter A after the subject.
        waitForRows(periods, 3);
        assertEquals("Period :  3", text(periods, 2, R.id.tv_event_name));
        assertEquals("Subject :  Science - ( A )", text(periods, 2, R.id.tv_type));

        // The old adapter is kept so the wait can detect the new one; comparing row text alone
        // could read stale rows before the swap.
        RecyclerView.Adapter<?> shown = periods.getAdapter();
        pickDay(calendar, 2024, 7, 1);
        assertEquals("2024-07-01 : Present", text(screen.findViewById(R.id.tv_status)));
        assertTrue(waitFor(() -> periods.getAdapter() != shown));
        assertEquals("Subject :  Science - ( P )", text(periods, 2, R.id.tv_type));

        // A day without a record shows Na and an empty period list.
        pickDay(calendar, 2024, 7, 6);
        assertEquals("2024-07-06 : Na", text(screen.findViewById(R.id.tv_status)));
        waitForRows(periods, 0);
    }

    @Test
    public void studentWithoutAttendanceSeesNoData() {
        StudentAttendanceActivity screen = openFromDashboard(loginAs("student2", "student123"), "att", StudentAttendanceActivity.class);
        assertTrue(waitFor(() -> noData(screen.findViewById(R.id.ll_parent))));
    }

    @Test
    public void anHttpErrorClosesTheProgressDialogWithAMessage() {
        whileFailing("/gw/mob/stuAttendance", () -> {
            StudentAttendanceActivity screen = openFromDashboard(loginAs("student", "student123"), "att", StudentAttendanceActivity.class);
            assertTrue(waitFor(() -> screen.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
