/*
 * Drives the teacher's transport screens end to end against the test server. The route list opens
 * attendance for each route's students, and a submit is checked by reopening the same route and
 * reading back what it stored. The students and status helpers wrap the click into the details
 * screen and the read of one spinner, so each assertion reads one row's pick or drop status. The
 * second test checks that a failing route-list request still closes the progress dialog and shows
 * a message.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.select;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Rows.row;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Rows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TchRouteVehicleActivityTest extends ServerTestSupport {

    /** Opens the students of the route at this row of the route list. */
    private static RecyclerView students(TchRouteVehicleActivity routes, int position) {
        // Clicking the row's card starts the details activity, and openNext returns that started
        // activity, so each call reads the students list of a freshly opened details screen.
        row(routes.findViewById(R.id.rv_route_vehicle), position).findViewById(R.id.ll_crd).performClick();
        return openNext(routes, TchTransportAttendanceDetailsActivity.class).findViewById(R.id.rv_route_students);
    }

    /**
     * Reads the text of the selected item of one spinner in one row; a spinner left untouched
     * reads as its first entry.
     */
    private static String status(RecyclerView students, int position, int spinner) {
        return ((Spinner) row(students, position).findViewById(spinner)).getSelectedItem().toString();
    }

    @Test
    public void teacherMarksPickAndDropForTwoStudentsAndSeesThemWhenReopening() {
        TchRouteVehicleActivity routes = openFromDashboard(loginAs("teacher", "teacher123"), "transport", TchRouteVehicleActivity.class);
        assertEquals(List.of("Route 1", "Route 2"), texts(routes.findViewById(R.id.rv_route_vehicle), R.id.tv_route));
        RecyclerView students = students(routes, 0);
        TchTransportAttendanceDetailsActivity details = (TchTransportAttendanceDetailsActivity) students.getContext();
        assertEquals(List.of("Aarav Sharma", "Diya Patel"), texts(students, R.id.tv_name));
        assertEquals("Market Square", ((TextView) row(students, 1).findViewById(R.id.tv_pick_stop_name)).getText().toString());

        // A submit with no student ticked is refused with a toast, before any marks are made.
        details.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> "Please select at least one student".equals(ShadowToast.getTextOfLatestToast())));
        ((CheckBox) row(students, 0).findViewById(R.id.cb_select_student)).setChecked(true);
        // Indexes trace to the reads below: row 0 pick 1 reads "Picked" and drop 2 reads "Not
        // Dropped", while row 1 pick 2 reads "Not Picked" and its untouched drop stays
        // "--select--".
        select(row(students, 0).findViewById(R.id.spin_pick_status), 1);
        select(row(students, 0).findViewById(R.id.spin_drop_status), 2);
        ((CheckBox) row(students, 1).findViewById(R.id.cb_select_student)).setChecked(true);
        select(row(students, 1).findViewById(R.id.spin_pick_status), 2);
        ((TextView) row(students, 1).findViewById(R.id.et_remarks)).setText("Came by car");
        details.findViewById(R.id.btn_submit).performClick();
        // The details screen finishes after a successful save, so waiting on isFinishing orders
        // the reopen after the stored result.
        assertTrue(waitFor(details::isFinishing));
        assertEquals(details.getString(R.string.success), ShadowToast.getTextOfLatestToast());

        // Reopening the first route shows the saved statuses and the remark; the second route's
        // first student still reads "--select--", so the marks stay with one route.
        RecyclerView again = students(routes, 0);
        assertEquals(List.of("Picked", "Not Dropped"), List.of(status(again, 0, R.id.spin_pick_status), status(again, 0, R.id.spin_drop_status)));
        assertEquals(List.of("Not Picked", "--select--"), List.of(status(again, 1, R.id.spin_pick_status), status(again, 1, R.id.spin_drop_status)));
        assertEquals("Came by car", ((TextView) row(again, 1).findViewById(R.id.et_remarks)).getText().toString());
        assertEquals("--select--", status(students(routes, 1), 0, R.id.spin_pick_status));
    }

    @Test
    public void anHttpErrorClosesTheProgressDialogWithAMessage() {
        whileFailing("/gw/mob/empRouteVehicles", () -> {
            TchRouteVehicleActivity routes = openFromDashboard(loginAs("teacher", "teacher123"), "transport", TchRouteVehicleActivity.class);
            assertTrue(waitFor(() -> routes.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
