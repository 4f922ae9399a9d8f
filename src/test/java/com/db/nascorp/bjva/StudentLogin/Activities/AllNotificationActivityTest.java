/*
 * Robolectric tests for the notification history screen, which is opened from the dashboard's
 * "info" entry and runs against the test server from ServerTestSupport. They check the number and
 * order of rows, and that opening a row shows its details and sets that note's read flag on the
 * server while another note stays unread. They also check that an account without notes gets the
 * no_data background and no adapter. Last, a failing notifications endpoint must produce the
 * generic error toast and leave the progress dialog dismissed.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static android.os.Looper.getMainLooper;
import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AllNotificationActivityTest extends ServerTestSupport {

    /**
     * Reads the text of the view with this id under v. It throws ClassCastException if that view
     * is not a TextView, and NullPointerException if no view has the id.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsReadAndUnreadNotesAndOpeningOneMarksItRead() {
        AllNotificationActivity history = openFromDashboard(loginAs("student", "student123"), "info", AllNotificationActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_all_notification);
        // The adapter is set only after the asynchronous load, so waiting for it to be non-null is
        // what makes the item count below reliable.
        assertTrue(waitFor(() -> list.getAdapter() != null));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Holiday on Friday", text(row(list, 0), R.id.tv_subject));
        assertEquals("Homework added", text(row(list, 2), R.id.tv_subject));

        // Clicks the middle row's card; the assertions below tie this row to the note with noteId
        // 2.
        row(list, 1).findViewById(R.id.cv_circulars).performClick();
        AllNotificationsDetailsActivity details = openNext(history, AllNotificationsDetailsActivity.class);
        assertEquals("New circular", text(details.getWindow().getDecorView(), R.id.tv_subject));
        assertEquals("The sports week circular is published.", text(details.getWindow().getDecorView(), R.id.tv_desc));
        assertEquals("10-08-2024 11:30", text(details.getWindow().getDecorView(), R.id.tv_date));
        // The read flag is written after the details screen opens, so this polls. Note 3 is
        // checked right after to show that only the opened note changed.
        assertTrue(waitFor(() -> server.find("notifications", "noteId", 2).get("read").getAsInt() == 1));
        assertEquals(0, server.find("notifications", "noteId", 3).get("read").getAsInt());
    }

    @Test
    public void anAccountWithoutNotesSeesTheNoDataPicture() {
        AllNotificationActivity history = openFromDashboard(loginAs("student2", "student123"), "info", AllNotificationActivity.class);
        View parent = history.findViewById(R.id.ll_parent);
        assertTrue(waitFor(() -> parent.getBackground() != null));
        // getCreatedFromResId proves the background came from R.drawable.no_data, not merely that
        // some background was set.
        assertEquals(R.drawable.no_data, shadowOf(parent.getBackground()).getCreatedFromResId());
        assertNull(((RecyclerView) history.findViewById(R.id.rv_all_notification)).getAdapter());
    }

    @Test
    public void anHttpErrorClosesTheProgressWithAMessage() {
        DashboardActivity dashboard = loginAs("student", "student123");
        whileFailing("/gw/mob/getInfoNotifications", () -> {
            AllNotificationActivity history = openFromDashboard(dashboard, "info", AllNotificationActivity.class);
            assertTrue(waitFor(() -> history.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())));
            // Runs the main looper one second ahead so a delayed dismissal has happened before the
            // dialog state is read.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
    }
}
