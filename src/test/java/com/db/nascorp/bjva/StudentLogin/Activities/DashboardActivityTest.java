/*
 * Logs in as each of four user types and checks the dashboard header, school name, ribbon, welcome
 * banner and icon grid, including which screen the first grid icon starts. A second test raises
 * the server's Android version field to make the update prompt appear and follows its button to
 * the store intent. It puts the field back in a finally block because the server data is shared
 * with other tests.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.dialogWith;
import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.AdminLogin.Activities.AdmStudentInfoChartActivity;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchCreateAttendanceActivity;
import com.db.nascorp.bjva.VisitorLogin.Activities.VisitorListActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest extends ServerTestSupport {

    /**
     * Reads a TextView's current text; the cast fails if the id belongs to another kind of view.
     */
    private static String text(DashboardActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    @Test
    public void headerGridBannerAndRibbonForEachUserType() {
        // Each row holds the username, password, expected name, expected class or designation
        // line, and the class name the first grid icon must start.
        String[][] users = {{"student", "student123", "Aarav Sharma", "VI - A", ProfileActivity.class.getName()},
                {"teacher", "teacher123", "Meera Iyer", "Designation : Teacher", TchCreateAttendanceActivity.class.getName()},
                {"admin", "admin123", "Rajesh Kumar", "Designation : Principal", AdmStudentInfoChartActivity.class.getName()},
                {"visitor", "visitor123", "Sunita Rao", "Designation : Front Desk", VisitorListActivity.class.getName()}};
        for (String[] u : users) {
            // All four logins run one after another in one test, so the dialogs from every login
            // pile up in ShadowDialog and are checked together after the loop.
            DashboardActivity dashboard = loginAs(u[0], u[1]);
            assertEquals(u[2], text(dashboard, R.id.tv_ProfileName));
            assertEquals(u[3], text(dashboard, R.id.tv_class));
            assertEquals("Green Valley Public School Springfield", text(dashboard, R.id.tv_schoolName_Dashboard));
            assertEquals("   * School reopens on 1 July,    * Sports week from 15 August", text(dashboard, R.id.tv_riban));
            // The welcome banner is closed with its cross button before the grid is tapped.
            Dialog banner = dialogWith(R.id.iv_banner);
            assertEquals("Welcome to the session 2024-25", ((TextView) banner.findViewById(R.id.tv_title)).getText().toString());
            banner.findViewById(R.id.tv_cross).performClick();

            // the grid holds the type's icons; its first icon opens that type's first feature
            JsonArray icons = server.data.getAsJsonObject("dIcons").getAsJsonArray(u[0]);
            RecyclerView grid = dashboard.findViewById(R.id.rv_forDashboardIcons);
            // The expected count comes from the server's icon list for the same user type, so an
            // icon added there needs no change here.
            assertEquals(icons.size(), grid.getAdapter().getItemCount());
            assertEquals(icons.get(0).getAsJsonObject().get("title").getAsString(),
                    ((TextView) row(grid, 0).findViewById(R.id.tv_title)).getText().toString());
            row(grid, 0).performClick();
            if (u[0].equals("teacher")) { // the attendance icon shows the staff attendance menu
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_mark_Attendance).performClick();
            }
            // Reads the intent that this pass's tap started on its own dashboard.
            assertEquals(u[4], shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The text is the failure message: any btn_update would mean the prompt appeared
            // although the server holds the current version.
            assertFalse("an update prompt at the current version", d.findViewById(R.id.btn_update) != null);
        }
    }

    @Test
    public void aNewerServerVersionPromptsForTheUpdate() {
        // A version above the server's usual value brings up the prompt. The finally block
        // restores that value even when an assertion fails.
        server.data.addProperty("andVer", "105");
        try {
            DashboardActivity dashboard = loginAs("student", "student123");
            dialogWith(R.id.btn_update).findViewById(R.id.btn_update).performClick();
            Intent store = shadowOf(dashboard).getNextStartedActivity();
            // The update button starts a view intent on the market details link for the app's own
            // package.
            assertEquals("market://details?id=com.db.nascorp.bjva", store.getDataString());
        } finally {
            server.data.addProperty("andVer", "104");
        }
    }
}
