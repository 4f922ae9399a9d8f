/*
 * Checks the admin student-attendance screens. The chart screen from the dashboard's "admStuAtt"
 * icon shows today's date, and its floating button opens the class-wise list. Picking dates in the
 * list reloads the totals and rows from the test server, and the list's floating button then
 * reopens the chart for the last picked day. A second test makes the attendance endpoint fail
 * during a date pick and expects an error toast with the progress dialog closed; pickDate, text
 * and row drive the date picker and read TextViews.
 */
package com.db.nascorp.bjva.AdminLogin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AdmStudentAttenTest extends ServerTestSupport {

    @Test
    public void adminSeesTodaysAttendanceThenPicksOtherDays() {
        AdmStudentAttenChartActivity chart = openFromDashboard(loginAs("admin", "admin123"), "admStuAtt", AdmStudentAttenChartActivity.class);
        // Built with the dd-MM-yyyy pattern the screen is expected to use, so the day and month
        // print with two digits and the year with four.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals("Attendance Date : " + today, ((TextView) chart.findViewById(R.id.tv_date)).getText().toString());

        chart.findViewById(R.id.floating_action_button).performClick();
        AdmStudentAttenActivity list = openNext(chart, AdmStudentAttenActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_student_atten);
        // nobody has marked today's attendance: zero counts, no rows, the no-data background
        assertEquals("Present : 0   Absent : 0   Leave : 0", text(list, R.id.tv_total));
        assertEquals(0, rows.getAdapter().getItemCount());
        // A non-null background marks the no-data state; after a day that has data it is expected
        // to be null.
        assertNotNull(list.findViewById(R.id.ll_parent).getBackground());

        // DatePickerDialog months are zero-based, so month 6 selects July and the screen should
        // show 01-07-2024.
        pickDate(list, 2024, 6, 1);
        // The date text changes only when the reply lands, so waitFor polls for the new date
        // before the totals are read.
        assertTrue(waitFor(() -> text(list, R.id.tv_date).endsWith("01-07-2024")));
        assertEquals("Present : 3   Absent : 1   Leave : 1", text(list, R.id.tv_total));
        assertEquals(3, rows.getAdapter().getItemCount());
        // Each row string joins the class, present, absent and leave texts with single spaces,
        // here for VI - A with two present, none absent and one on leave.
        assertEquals("VI - A P : 2 A : 0 L : 1", row(rows, 0));
        assertNull(list.findViewById(R.id.ll_parent).getBackground());

        pickDate(list, 2024, 6, 2);
        assertTrue(waitFor(() -> text(list, R.id.tv_date).endsWith("02-07-2024")));
        assertEquals("Present : 2   Absent : 2   Leave : 1", text(list, R.id.tv_total));
        assertEquals("VII - A P : 0 A : 1 L : 0", row(rows, 2));

        list.findViewById(R.id.floating_action_button).performClick();
        AdmStudentAttenChartActivity dayChart = openNext(list, AdmStudentAttenChartActivity.class);
        // The chart opened from the list is expected to carry the day picked last, not today.
        assertEquals("Attendance Date : 02-07-2024", ((TextView) dayChart.findViewById(R.id.tv_date)).getText().toString());
    }

    private static void pickDate(AdmStudentAttenActivity list, int year, int month, int day) {
        list.findViewById(R.id.tv_date).performClick();
        // The latest dialog after tapping the date field is taken to be the picker, and updateDate
        // plus the positive button make the user's choice.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(AdmStudentAttenActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView rows, int position) {
        // Scrolling first and then advancing the clock 100 ms gives RecyclerView time to bind the
        // row, because holders exist only for laid-out positions.
        rows.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View v = rows.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) v.findViewById(R.id.tv_class_sec)).getText() + " " + ((TextView) v.findViewById(R.id.tv_present)).getText()
                + " " + ((TextView) v.findViewById(R.id.tv_absent)).getText() + " " + ((TextView) v.findViewById(R.id.tv_leave)).getText();
    }

    @Test
    public void anHttpErrorOnADayPickClosesTheProgressDialogWithAMessage() {
        AdmStudentAttenChartActivity chart = openFromDashboard(loginAs("admin", "admin123"), "admStuAtt", AdmStudentAttenChartActivity.class);
        chart.findViewById(R.id.floating_action_button).performClick();
        AdmStudentAttenActivity list = openNext(chart, AdmStudentAttenActivity.class);
        // The failing handler covers only this date pick; whileFailing restores the real one
        // afterwards, even when the assertion fails.
        whileFailing("/gw/mob/admStuAttendance", () -> {
            pickDate(list, 2024, 6, 1);
            assertTrue(waitFor(() -> list.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
