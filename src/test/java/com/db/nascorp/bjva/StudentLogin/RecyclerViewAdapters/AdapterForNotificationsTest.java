/*
 * Tests of the dashboard's notification bell against the test server, for three logins whose notes
 * differ. openBell waits until the red count shows the expected number of unread notes, taps the
 * bell and returns the dialog's list; read looks up a note's read flag in the server's
 * notifications data. The tests check that tapping a note marks only that note read and opens the
 * screen for its kind, that read-all clears the bell, and that an account without notes shows no
 * bell at all.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.confirm;
import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.dialogWith;
import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.MyDatabase.MyDataSource;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.StudentCircularsActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchCircularActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdapterForNotificationsTest extends ServerTestSupport {

    /** Opens the bell's list once the unread notes have come, checking the count it shows. */
    private static RecyclerView openBell(DashboardActivity dashboard, int unread) {
        TextView count = dashboard.findViewById(R.id.tv_notification_count);
        // Both conditions must hold together, e.g. unread 2 waits for a visible count reading "2";
        // a stale count from earlier data keeps the wait going.
        assertTrue(waitFor(() -> count.getVisibility() == View.VISIBLE && count.getText().toString().equals(String.valueOf(unread))));
        dashboard.findViewById(R.id.iv_Notification).performClick();
        return dialogWith(R.id.rv_notification).findViewById(R.id.rv_notification);
    }

    private static int read(int noteId) {
        // Reads the "read" field of the server note with this noteId; the tests expect 1 once a
        // note is read and 0 before.
        return server.find("notifications", "noteId", noteId).get("read").getAsInt();
    }

    @Test
    public void tappingANoteMarksItReadAndOpensItsScreen() {
        DashboardActivity dashboard = loginAs("student", "student123");
        // The student starts with two unread notes, the holiday note in row 0 and the circular in
        // row 1.
        RecyclerView list = openBell(dashboard, 2);
        assertEquals("Holiday on Friday", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("New circular", ((TextView) row(list, 1).findViewById(R.id.tv_title)).getText().toString());

        // Tapping the circular opens StudentCircularsActivity marked as coming from a
        // notification, sets note 2 read on the server and leaves note 3 unread.
        row(list, 1).findViewById(R.id.ll_notification).performClick();
        StudentCircularsActivity circulars = openNext(dashboard, StudentCircularsActivity.class);
        assertEquals("circular_Notification", circulars.getIntent().getStringExtra("mFromWhere"));
        assertTrue(waitFor(() -> read(2) == 1));
        assertEquals(0, read(3));
        // The note is also expected to reach the local database, read through
        // getAllNotificationData(1).
        MyDataSource db = new MyDataSource(dashboard);
        db.open();
        assertTrue(waitFor(() -> db.getAllNotificationData(1).size() == 1));
        db.close();

        // an "info" note opens the dashboard again with the note's message
        DashboardActivity again = loginAs("student", "student123");
        row(openBell(again, 1), 0).findViewById(R.id.ll_notification).performClick();
        DashboardActivity message = openNext(again, DashboardActivity.class);
        TextView desc = dialogWith(R.id.tv_desc).findViewById(R.id.tv_desc);
        assertEquals("The school stays closed on Friday for the local festival.", desc.getText().toString());
        assertTrue(waitFor(() -> read(3) == 1));
    }

    @Test
    public void aTeachersCircularNoteOpensTheTeacherCircularsWithData() {
        DashboardActivity dashboard = loginAs("teacher", "teacher123");
        RecyclerView list = openBell(dashboard, 2);
        // For the teacher, row 1 opens TchCircularActivity with mFromStudentOrTeacher set to 2,
        // and its list must fill with rows.
        row(list, 1).findViewById(R.id.ll_notification).performClick();
        TchCircularActivity circulars = openNext(dashboard, TchCircularActivity.class);
        assertEquals(2, circulars.getIntent().getIntExtra("mFromStudentOrTeacher", 0));
        RecyclerView rows = circulars.findViewById(R.id.rv_forCirculars);
        assertTrue("the teacher's circulars did not load", waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
    }

    @Test
    public void readAllEmptiesTheBellAndAnAccountWithoutNotesHasNone() {
        DashboardActivity dashboard = loginAs("admin", "admin123");
        // read_all sits outside the list, so it is found from the list's root view; after
        // confirming, the bell itself goes GONE.
        openBell(dashboard, 3).getRootView().findViewById(R.id.read_all).performClick();
        confirm();
        assertTrue(waitFor(() -> "success!!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, dashboard.findViewById(R.id.iv_Notification).getVisibility());
        // Notes 6 to 8 become read while note 5 keeps its 0.
        for (int noteId = 6; noteId <= 8; noteId++) {
            assertEquals(1, read(noteId));
        }
        assertEquals(0, read(5));

        // student2 has no notes, so the bell is expected to end up hidden.
        DashboardActivity none = loginAs("student2", "student123");
        assertTrue(waitFor(() -> none.findViewById(R.id.iv_Notification).getVisibility() == View.GONE));
    }
}
