/*
 * Tests the teacher's monthly attendance screen, opened from the dashboard after logging in as the
 * teacher against the shared test server. After the screen loads, they check the toolbar title and
 * grid rows. They then drive the filter dialog through search, and read back its state, its
 * validation toast, the empty-month view and the progress dialog when the month request fails.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Year;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TchEmployeeAttnActivityTest extends ServerTestSupport {

    /**
     * Opens the filter dialog from the menu and picks the year whose spinner text equals year;
     * without a match the year spinner keeps its current selection. Month is a spinner position,
     * so callers pass 5 for May and 1 for January.
     */
    private static void search(TchEmployeeAttnActivity screen, String year, int month, boolean notPresent) {
        shadowOf(screen).clickMenuItem(R.id.action_filletr);
        Dialog filter = ShadowDialog.getLatestDialog();
        Spinner years = filter.findViewById(R.id.spin_year);
        for (int i = 0; i < years.getCount(); i++) {
            // The loop does not stop at a match, so with duplicate entries the last one is
            // selected.
            if (year.equals(years.getItemAtPosition(i))) {
                years.setSelection(i);
            }
        }
        ((Spinner) filter.findViewById(R.id.spin_month)).setSelection(month);
        ((CheckBox) filter.findViewById(R.id.cb_not_present)).setChecked(notPresent);
        // Spinner selection callbacks are posted to the main looper, so they must run before the
        // search click reads the dialog.
        shadowOf(getMainLooper()).idle();
        filter.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void teacherSeesHerLatestMonthAndFiltersDaysNotPresent() {
        TchEmployeeAttnActivity screen = openFromDashboard(loginAs("teacher", "teacher123"), "empAtt", TchEmployeeAttnActivity.class);
        TextView title = screen.findViewById(R.id.toolbar_title);
        RecyclerView grid = screen.findViewById(R.id.rv_emp_attn);

        // The month loads asynchronously, so the test polls until the title shows the newest month
        // on the server.
        assertTrue(waitFor(() -> title.getText().toString().equals("June 2023")));
        assertEquals(Arrays.asList("01", "02", "05"), Rows.texts(grid, R.id.tv_Date));
        // An absent day still gets a row, and its time-in cell reads "Absent" instead of a time.
        assertEquals(Arrays.asList("08:49", "08:55", "Absent"), Rows.texts(grid, R.id.tv_time_in));

        search(screen, "2023", 5, true); // MAY, not present only
        assertTrue(waitFor(() -> title.getText().toString().equals("May 2023")));
        // With the not-present flag set, only non-present statuses remain for May.
        assertEquals(Arrays.asList("Absent", "Half Day", "Leave"), Rows.texts(grid, R.id.tv_status));
    }

    @Test
    public void filterNeedsAYearAndAnEmptyMonthShowsNoData() {
        TchEmployeeAttnActivity screen = openFromDashboard(loginAs("teacher", "teacher123"), "empAtt", TchEmployeeAttnActivity.class);
        TextView title = screen.findViewById(R.id.toolbar_title);
        assertTrue(waitFor(() -> title.getText().toString().equals("June 2023")));

        // "--Select--" matches the placeholder entry, which leaves the year unselected and is
        // refused with a toast.
        search(screen, "--Select--", 3, false);
        assertEquals("Please Select Year...!", ShadowToast.getTextOfLatestToast());

        // Closes the filter dialog from the refused search before search opens a fresh one.
        ShadowDialog.getLatestDialog().dismiss();
        search(screen, String.valueOf(Year.now().getValue()), 1, false); // this year's JAN: nothing on record
        assertTrue(waitFor(() -> Rows.noData(screen, R.id.ll_parent)));
        // With no data the title falls back to the screen's default string rather than a month
        // name.
        assertEquals(screen.getString(R.string.Teacher_Atten), title.getText().toString());
    }

    @Test
    public void reopenedFilterShowsTheNotPresentFlagItWillSend() {
        TchEmployeeAttnActivity screen = openFromDashboard(loginAs("teacher", "teacher123"), "empAtt", TchEmployeeAttnActivity.class);
        TextView title = screen.findViewById(R.id.toolbar_title);
        assertTrue(waitFor(() -> title.getText().toString().equals("June 2023")));

        search(screen, "2023", 5, true);
        assertTrue(waitFor(() -> title.getText().toString().equals("May 2023")));
        shadowOf(screen).clickMenuItem(R.id.action_filletr);
        // The reopened dialog keeps the checkbox state from the last search.
        assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cb_not_present)).isChecked());
    }

    @Test
    public void anHttpErrorClosesTheProgressDialog() {
        whileFailing("/gw/mob/getEmpMonthAttendance", () -> {
            openFromDashboard(loginAs("teacher", "teacher123"), "empAtt", TchEmployeeAttnActivity.class);
            // The only dialog the load raises is the progress dialog, and it must close even
            // though the request fails.
            assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
