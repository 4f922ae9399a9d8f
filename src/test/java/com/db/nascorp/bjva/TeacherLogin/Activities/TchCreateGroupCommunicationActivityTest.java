/*
 * Tests posting to a group. The groups screen lists the user's groups, a tapped group opens
 * GroupCommunicationListActivity, and that screen's add button opens
 * TchCreateGroupCommunicationActivity. post goes through the compose form's checks, saves, then
 * pauses and resumes the group screen and finds the new post first in its list. compose reaches
 * the same form for the teacher's first group. The remaining tests cover a failed attachment
 * upload and a denied camera permission.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.snackbar;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Rows.row;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Rows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.StudentLogin.Activities.GroupCommunicationActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.GroupCommunicationListActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TchCreateGroupCommunicationActivityTest extends ServerTestSupport {

    /** Opens the group at this row of the user's groups screen, posts title / text there and finds it first of count posts. */
    private static void post(String user, String pwd, int position, String title, String text, int groups, int count) {
        GroupCommunicationActivity start = openFromDashboard(loginAs(user, pwd), "grpComm", GroupCommunicationActivity.class);
        RecyclerView list = start.findViewById(R.id.rv_groups);
        // groups is the number of groups this user is shown; count is the expected number of posts
        // after saving, the new one included.
        assertEquals(groups, texts(list, R.id.tv_name).size());
        row(list, position).findViewById(R.id.cv_groups).performClick();
        // The group screen is kept as a controller so that it can be paused and resumed after the
        // post is saved.
        ActivityController<GroupCommunicationListActivity> group =
                Robolectric.buildActivity(GroupCommunicationListActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        group.get().findViewById(R.id.fab_create_group_comm).performClick();
        TchCreateGroupCommunicationActivity create = openNext(group.get(), TchCreateGroupCommunicationActivity.class);

        // An empty title is reported before anything else.
        create.findViewById(R.id.btn_save).performClick();
        assertEquals("Title can not be Empty !", snackbar(create));
        ((TextView) create.findViewById(R.id.et_title)).setText(title);
        ((TextView) create.findViewById(R.id.et_description_notif)).setText(text);
        ((CheckBox) create.findViewById(R.id.cb_send_SMS)).setChecked(true);
        assertEquals(text, ((TextView) create.findViewById(R.id.et_description_fo_SMS)).getText().toString());
        ((TextView) create.findViewById(R.id.et_description_fo_SMS)).setText("");
        create.findViewById(R.id.btn_save).performClick();
        assertEquals("SMS Description can not be Empty !", snackbar(create));
        ((TextView) create.findViewById(R.id.et_description_fo_SMS)).setText("Short " + text);
        create.findViewById(R.id.btn_save).performClick();
        // A successful save finishes the screen once the server answers, so isFinishing is
        // awaited.
        assertTrue(waitFor(create::isFinishing));
        assertEquals(create.getString(R.string.success), ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the group screen is what brings the new post into its list here, as
        // the wait below checks.
        group.pause().resume();
        RecyclerView posts = group.get().findViewById(R.id.rv_group_comm);
        // The adapter may still be null or hold the old posts while the reload runs, so both are
        // checked together.
        assertTrue(waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == count));
        assertEquals(title, texts(posts, R.id.tv_Title).get(0));
        assertEquals(text, texts(posts, R.id.tv_desc).get(0));
    }

    @Test
    public void teacherPostsToHisGroupAndTheListShowsThePost() {
        // The teacher sees one group, and the new post makes three posts in it.
        post("teacher", "teacher123", 0, "Picnic forms", "Return the signed picnic forms by Friday", 1, 3);
    }

    @Test
    public void adminPostsToAGroupHeIsNotAMemberOf() {
        // The admin sees three groups, and the first one holds only the new post.
        post("admin", "admin123", 0, "Fee reminder", "The second term fee is due on the 10th", 3, 1);
        // The last groupMsgs entry is the one just saved, and it keeps the SMS text separate from
        // the description.
        assertEquals("Short The second term fee is due on the 10th",
                server.data.getAsJsonArray("groupMsgs").get(server.data.getAsJsonArray("groupMsgs").size() - 1).getAsJsonObject().get("sms").getAsString());
    }

    /** The teacher's compose screen for her group. */
    private static TchCreateGroupCommunicationActivity compose() {
        GroupCommunicationActivity start = openFromDashboard(loginAs("teacher", "teacher123"), "grpComm", GroupCommunicationActivity.class);
        row(start.findViewById(R.id.rv_groups), 0).findViewById(R.id.cv_groups).performClick();
        ActivityController<GroupCommunicationListActivity> group =
                Robolectric.buildActivity(GroupCommunicationListActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        group.get().findViewById(R.id.fab_create_group_comm).performClick();
        return openNext(group.get(), TchCreateGroupCommunicationActivity.class);
    }

    @Test
    public void aFailedUploadClosesItsDialogAndOnceRemovedAnotherFileMayBeAttached() throws Exception {
        TchCreateGroupCommunicationActivity create = compose();
        shadowOf(create).clickMenuItem(R.id.action_upload);
        // The gallery icon of the upload chooser starts a picker, whose intent is kept so that its
        // result can be delivered.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_choose_gallery).performClick();
        Intent picker = shadowOf(create).getNextStartedActivity();
        File photo = picture(create, "forms.png");
        // The chosen picture is delivered while the upload path fails, which ends in the failed
        // toast checked next.
        whileFailing("/gw/mob/uplFileMul", () -> upload(create, picker, photo));
        assertEquals(create.getString(R.string.failed), ShadowToast.getTextOfLatestToast());

        // Removing the attachment with the cross lets the upload menu open the chooser again,
        // shown as a visible BottomSheetDialog.
        create.findViewById(R.id.tv_cross).performClick();
        shadowOf(create).clickMenuItem(R.id.action_upload);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDeniedCameraPermissionIsNotAskedForAgainAtOnce() {
        TchCreateGroupCommunicationActivity create = compose();
        shadowOf(create).clickMenuItem(R.id.action_upload);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_camera).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(create).getLastRequestedPermission();
        // The denial is fed to the callback directly, as Robolectric shows no prompt.
        create.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The request object is unchanged, so no new request was made after the denial.
        assertSame(asked, shadowOf(create).getLastRequestedPermission());
        assertEquals("Camera permission is required to take a photo !", snackbar(create));
    }
}
