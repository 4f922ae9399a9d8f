/*
 * Robolectric tests for the announcements screen opened from the dashboard's "ann" entry, using
 * StudentInfoTestSupport helpers to wait for rows and read cell text. A student sees three
 * announcements, and opening one must record the read on the server. A teacher sees a different
 * three and can open one. An admin sees four plus the floating add button, which stays hidden for
 * the student. A failing list endpoint must end with the generic error toast and the progress
 * dialog closed.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest extends StudentInfoTestSupport {

    @Test
    public void studentReadsHisSectionsAnnouncementAndTheReadIsRecorded() {
        AnnouncementsActivity screen = openFromDashboard(loginAs("student", "student123"), "ann", AnnouncementsActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_announcements);
        waitForRows(list, 3);
        assertEquals("Science fair", text(list, 0, R.id.tv_subject));
        // The date cell holds two lines joined by a newline, and the expected value must match
        // that exactly.
        assertEquals("20\n07", text(list, 0, R.id.tv_Date));
        assertEquals("School reopens", text(list, 2, R.id.tv_subject));
        // The add button is GONE for a student; the admin case below expects it VISIBLE.
        assertEquals(View.GONE, screen.findViewById(R.id.floating_action_button).getVisibility());

        row(list, 1).findViewById(R.id.cv_announcements).performClick();
        AnnouncementDetailsActivity details = openNext(screen, AnnouncementDetailsActivity.class);
        assertEquals("Parent-teacher meeting", text(details.findViewById(R.id.tv_subject)));
        assertTrue(text(details.findViewById(R.id.tv_desc)).startsWith("Parents of class VI-A"));
        // Polls because the read record may reach the server after the details screen is shown.
        assertTrue(waitFor(() -> readBy("announcements", 2, 101)));
    }

    @Test
    public void teacherSeesHisDepartmentsAnnouncementsAndAdminSeesAllWithAdd() {
        AnnouncementsActivity screen = openFromDashboard(loginAs("teacher", "teacher123"), "ann", AnnouncementsActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_announcements);
        waitForRows(list, 3);
        assertEquals("Staff meeting", text(list, 1, R.id.tv_subject));
        row(list, 1).findViewById(R.id.cv_announcements).performClick();
        assertEquals("Staff meeting", text(openNext(screen, AnnouncementDetailsActivity.class).findViewById(R.id.tv_subject)));

        // A second login within the same test; the admin list is expected to hold four rows, one
        // more than the student's or the teacher's.
        AnnouncementsActivity admin = openFromDashboard(loginAs("admin", "admin123"), "ann", AnnouncementsActivity.class);
        waitForRows(admin.findViewById(R.id.rv_announcements), 4);
        assertEquals(View.VISIBLE, admin.findViewById(R.id.floating_action_button).getVisibility());
    }

    @Test
    public void anHttpErrorClosesTheProgressDialogWithAMessage() {
        whileFailing("/gw/mob/stuAnnouncements", () -> {
            AnnouncementsActivity screen = openFromDashboard(loginAs("student", "student123"), "ann", AnnouncementsActivity.class);
            // Both conditions sit in one poll, so the test passes only once the toast has appeared
            // and the dialog has also been dismissed.
            assertTrue(waitFor(() -> screen.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
