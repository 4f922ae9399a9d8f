/*
 * Checks the student homework list and its details screen under Robolectric against the test
 * server. A student sees the approved homework, opens one item's details with class, subject and
 * teacher, and downloads its attachment after a confirm dialog. student2 gets the no-data
 * background, and an HTTP error on the assignments endpoint must close the progress dialog and
 * show the error toast.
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
public class HomeworkTest extends StudentInfoTestSupport {

    @Test
    public void studentOpensApprovedHomeworkAndDownloadsItsAttachment() {
        StudentHomeworkActivity screen = openFromDashboard(loginAs("student", "student123"), "hw", StudentHomeworkActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_homework);
        waitForRows(list, 2); // the pending "Plant cells" and class VII's homework are not shown
        assertEquals("Title : My summer holidays", text(list, 0, R.id.tv_Title));
        // The first row has no attachment, so its download icon is gone; the second row shows it.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_download).getVisibility());
        assertEquals("08/Jul/2024", text(list, 1, R.id.tv_DueDate));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_download).getVisibility());

        // Tapping the second row's card opens the details screen with that homework.
        row(list, 1).findViewById(R.id.cv_parant).performClick();
        HomeWorkDetailsActivity details = openNext(screen, HomeWorkDetailsActivity.class);
        assertEquals("VI A", text(details.findViewById(R.id.tv_class)));
        assertEquals("Mathematics", text(details.findViewById(R.id.tv_subject)));
        assertEquals("By : Meera Iyer", text(details.findViewById(R.id.tv_given_by)));
        RecyclerView files = details.findViewById(R.id.rv_attachments);
        waitForRows(files, 1);
        assertEquals("fractions-worksheet.pdf", text(files, 0, R.id.tv_download));
        // The attachment's file name is itself the tap target for the download.
        row(files, 0).findViewById(R.id.tv_download).performClick();
        confirmDialog();
        // After confirmation, the download requested is the file's URL on the test server.
        assertEquals(server.url("/files/fractions-worksheet.pdf"), lastDownload());
    }

    @Test
    public void studentOfASectionWithoutHomeworkSeesNoData() {
        StudentHomeworkActivity screen = openFromDashboard(loginAs("student2", "student123"), "hw", StudentHomeworkActivity.class);
        // Polls until ll_parent shows the no-data state, since the empty response arrives
        // asynchronously.
        assertTrue(waitFor(() -> noData(screen.findViewById(R.id.ll_parent))));
    }

    @Test
    public void anHttpErrorClosesTheProgressDialogWithAMessage() {
        // The assignments request runs inside whileFailing; both the toast and the hidden progress
        // dialog must hold together.
        whileFailing("/gw/mob/stuAssignments", () -> {
            StudentHomeworkActivity screen = openFromDashboard(loginAs("student", "student123"), "hw", StudentHomeworkActivity.class);
            assertTrue(waitFor(() -> screen.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
