/*
 * Covers the group-communication screens for a student and a teacher, running the activities under
 * Robolectric against the test server. A student opens a group, then a message, and downloads its
 * attachment, and the server must record the read. A teacher logging in afterwards sees that read
 * counted on the same message. Further tests check the no-data background for a group without
 * messages, and the error toast and closed progress dialog when the groups or the group-messages
 * endpoint runs inside whileFailing.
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
public class GroupCommunicationTest extends StudentInfoTestSupport {

    @Test
    public void studentReadsAGroupMessageAndTheTeacherSeesTheReadCount() {
        GroupCommunicationActivity screen = openFromDashboard(loginAs("student", "student123"), "grpComm", GroupCommunicationActivity.class);
        RecyclerView groups = screen.findViewById(R.id.rv_groups);
        // waitForRows holds until two group rows are bound, so the row and text lookups after it
        // find views.
        waitForRows(groups, 2);
        assertEquals("Science Club", text(groups, 0, R.id.tv_name));
        // Opens the second group (index 1); its messages are the ones used by the rest of the
        // test.
        row(groups, 1).findViewById(R.id.cv_groups).performClick();
        GroupCommunicationListActivity messages = openNext(screen, GroupCommunicationListActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_group_comm);
        waitForRows(list, 2);
        assertEquals("Class rules", text(list, 0, R.id.tv_Title));
        // The list shows the date as day over month name, hence the embedded newline in
        // "09\nJuly".
        assertEquals("09\nJuly", text(list, 0, R.id.tv_Date));

        row(list, 0).findViewById(R.id.cv_group_communication).performClick();
        GroupCommunicationListDetailsActivity details = openNext(messages, GroupCommunicationListDetailsActivity.class);
        assertEquals("Please read the class rules with your child.", text(details.findViewById(R.id.tv_desc)));
        // The status line stays hidden on the student's details screen.
        assertEquals(View.GONE, details.findViewById(R.id.tv_status).getVisibility());
        // Opening the details must record a read on the server, polled through readBy with these
        // arguments.
        assertTrue(waitFor(() -> readBy("groupMsgs", 2, 101)));
        details.findViewById(R.id.tv_download).performClick();
        // The download asks for confirmation first; only after confirmDialog does the server file
        // URL show up as the last download.
        confirmDialog();
        assertEquals(server.url("/files/class-rules.pdf"), lastDownload());

        // The teacher logs in after the student's read, so the first message's count includes it:
        // "2 / 3", while the second message stays at "0 / 3".
        GroupCommunicationActivity teacher = openFromDashboard(loginAs("teacher", "teacher123"), "grpComm", GroupCommunicationActivity.class);
        RecyclerView own = teacher.findViewById(R.id.rv_groups);
        waitForRows(own, 1);
        row(own, 0).findViewById(R.id.cv_groups).performClick();
        RecyclerView read = openNext(teacher, GroupCommunicationListActivity.class).findViewById(R.id.rv_group_comm);
        waitForRows(read, 2);
        assertEquals("Read : 2 / 3", text(read, 0, R.id.tv_read_count));
        assertEquals("Read : 0 / 3", text(read, 1, R.id.tv_read_count));
    }

    @Test
    public void aGroupWithoutMessagesShowsNoData() {
        GroupCommunicationActivity screen = openFromDashboard(loginAs("student2", "student123"), "grpComm", GroupCommunicationActivity.class);
        RecyclerView groups = screen.findViewById(R.id.rv_groups);
        waitForRows(groups, 1);
        row(groups, 0).findViewById(R.id.cv_groups).performClick();
        GroupCommunicationListActivity messages = openNext(screen, GroupCommunicationListActivity.class);
        // noData inspects ll_parent, the container that shows the no-data state when the message
        // list is empty.
        assertTrue(waitFor(() -> noData(messages.findViewById(R.id.ll_parent))));
    }

    @Test
    public void anHttpErrorClosesTheProgressDialogWithAMessageOnTheGroupsAndOnTheMessages() {
        // Two phases: first the groups request fails on opening the screen; then, with groups
        // loaded normally, only the messages request fails.
        whileFailing("/gw/mob/stuCommGroups", () -> {
            GroupCommunicationActivity screen = openFromDashboard(loginAs("student", "student123"), "grpComm", GroupCommunicationActivity.class);
            assertTrue(waitFor(() -> screen.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });

        GroupCommunicationActivity screen = openFromDashboard(loginAs("student", "student123"), "grpComm", GroupCommunicationActivity.class);
        RecyclerView groups = screen.findViewById(R.id.rv_groups);
        waitForRows(groups, 2);
        // Clears earlier toasts so the second check cannot pass on a toast left over from the
        // first phase.
        ShadowToast.reset();
        whileFailing("/gw/mob/stuCommGroupMsg", () -> {
            row(groups, 1).findViewById(R.id.cv_groups).performClick();
            GroupCommunicationListActivity messages = openNext(screen, GroupCommunicationListActivity.class);
            assertTrue(waitFor(() -> messages.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
