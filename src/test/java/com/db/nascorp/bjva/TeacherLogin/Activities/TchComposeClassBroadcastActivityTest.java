/*
 * Tests composing a class broadcast, reached from the broadcast list's compose button. The list
 * screen fills the static ClassBrodcastsActivity.mClassSection with the teacher's sections, and
 * each test waits for it before composing. One test goes through the form's checks in order, title
 * then section, and finds the saved broadcast at the top of the reopened list. The other test
 * denies the camera permission, then makes the save request fail and checks that the wait dialog
 * closes.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import static android.os.Looper.getMainLooper;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.pick;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.snackbar;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.StudentLogin.Activities.ClassBrodcastsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TchComposeClassBroadcastActivityTest extends ServerTestSupport {

    @Test
    public void teacherBroadcastsToTwoOfHisSectionsAndSeesItFirstInTheList() {
        ClassBrodcastsActivity list = openFromDashboard(loginAs("teacher", "teacher123"), "clsBrd", ClassBrodcastsActivity.class);
        // mClassSection is set only after the section request returns, so it is awaited; its data
        // holds the three sections the teacher teaches.
        assertTrue(waitFor(() -> ClassBrodcastsActivity.mClassSection != null));
        assertEquals(3, ClassBrodcastsActivity.mClassSection.getData().size());
        list.findViewById(R.id.fab_compose_broadcast).performClick();
        TchComposeClassBroadcastActivity compose = openNext(list, TchComposeClassBroadcastActivity.class);

        // With nothing filled in, the title is the first thing reported missing.
        compose.findViewById(R.id.btn_save).performClick();
        assertEquals("Title can not be empty !", snackbar(compose));
        ((TextView) compose.findViewById(R.id.et_title)).setText("Parents' day");
        ((TextView) compose.findViewById(R.id.et_description)).setText("Saturday 9 am, meet the class teacher");
        // Once title and description are set, the missing section is reported next.
        compose.findViewById(R.id.btn_save).performClick();
        assertEquals("please select Section !!", snackbar(compose));
        // Picking positions 0 and 2 selects the two sections that the saved broadcast later shows
        // as VI-A and VII-A.
        pick(compose.findViewById(R.id.spin_multi_section), 0, 2);
        compose.findViewById(R.id.btn_save).performClick();

        // A successful save starts the broadcast list again, where the newest entry sits at
        // position 0.
        ClassBrodcastsActivity after = openNext(compose, ClassBrodcastsActivity.class);
        View first = row(after.findViewById(R.id.rv_class_broadcast), 0);
        assertEquals("Parents' day", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // Several sections are joined by a comma after the "Sec : " prefix.
        assertEquals("Sec : VI-A, VII-A", ((TextView) first.findViewById(R.id.tv_sections)).getText().toString());
    }

    @Test
    public void aDeniedCameraIsNotAskedForAgainAndAServerErrorClosesTheWait() {
        ClassBrodcastsActivity list = openFromDashboard(loginAs("teacher", "teacher123"), "clsBrd", ClassBrodcastsActivity.class);
        assertTrue(waitFor(() -> ClassBrodcastsActivity.mClassSection != null));
        list.findViewById(R.id.fab_compose_broadcast).performClick();
        TchComposeClassBroadcastActivity compose = openNext(list, TchComposeClassBroadcastActivity.class);

        shadowOf(compose).clickMenuItem(R.id.action_upload);
        // The upload menu opens a chooser whose camera icon asks for the CAMERA permission.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_camera).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(compose).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Robolectric shows no permission prompt, so the denial is delivered by calling the result
        // callback directly.
        compose.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The same request object means no second request followed the denial.
        assertSame(asked, shadowOf(compose).getLastRequestedPermission());
        assertEquals("Camera permission is required !", snackbar(compose));

        ((TextView) compose.findViewById(R.id.et_title)).setText("Parents' day");
        ((TextView) compose.findViewById(R.id.et_description)).setText("Saturday 9 am, meet the class teacher");
        // A single section completes the form, so saving reaches the server.
        pick(compose.findViewById(R.id.spin_multi_section), 0);
        whileFailing("/gw/mob/empAddClsBrdMessage", () -> {
            compose.findViewById(R.id.btn_save).performClick();
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> {
                // Each try moves the looper on 50 ms so that the failed response can close the
                // wait dialog.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                return !wait.isShowing();
            }));
        });
    }
}
