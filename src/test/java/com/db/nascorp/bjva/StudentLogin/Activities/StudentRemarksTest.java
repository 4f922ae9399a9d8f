/*
 * Checks the remarks list and its details screen for a student. List rows show type, giver,
 * student and category labels, newest first. A remark with an attachment shows the download row in
 * its details, while one without hides it. An error on the remarks route must end in the error
 * toast with the progress dialog gone.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class StudentRemarksTest extends ServerTestSupport {

    /**
     * Reads the text of the TextView with this id under any view, so it serves both list rows and
     * the details window's decor view.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void studentOpensHisRemarksWithAndWithoutAttachment() {
        StudentRemarksActivity list = openFromDashboard(loginAs("student", "student123"), "rem", StudentRemarksActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_remarks);
        // Waiting for the second view holder means both rows are bound before either is read.
        assertTrue(waitFor(() -> rv.getAdapter() != null && rv.findViewHolderForAdapterPosition(1) != null));
        assertEquals(2, rv.getAdapter().getItemCount());
        View newest = rv.findViewHolderForAdapterPosition(0).itemView, older = rv.findViewHolderForAdapterPosition(1).itemView;
        // The row and the details screen put different values in tv_subject, so each screen is
        // checked against its own text.
        assertEquals("Type : Needs improvement", text(newest, R.id.tv_subject));
        assertEquals("By : Priya Nair", text(newest, R.id.tv_GivenBy));
        assertEquals("To : Aarav Sharma", text(newest, R.id.tv_student_name));
        assertEquals("Category : Academics", text(older, R.id.tv_desc));

        newest.findViewById(R.id.cv_remarks).performClick();
        // openNext picks up the activity that the click started; its fields are read through the
        // window's decor view.
        RemarksDetailsActivity details = openNext(list, RemarksDetailsActivity.class);
        assertEquals("Discipline", text(details.getWindow().getDecorView(), R.id.tv_subject));
        assertEquals("Left the science lab without cleaning the bench", text(details.getWindow().getDecorView(), R.id.tv_desc));
        assertEquals("Given By : Priya Nair", text(details.getWindow().getDecorView(), R.id.tv_givenBy));
        assertEquals("lab-rules.pdf", text(details.getWindow().getDecorView(), R.id.tv_download));
        // The newest remark has a file, so its name fills tv_download and the download row is
        // visible.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_download).getVisibility());

        // The older row's view is reused from before the first details screen; its remark has no
        // file, so the download row must be GONE.
        older.findViewById(R.id.cv_remarks).performClick();
        details = openNext(list, RemarksDetailsActivity.class);
        assertEquals("Given By : Meera Iyer", text(details.getWindow().getDecorView(), R.id.tv_givenBy));
        assertEquals(View.GONE, details.findViewById(R.id.ll_download).getVisibility());
    }

    @Test
    public void anHttpErrorClosesTheProgressDialogWithAMessage() {
        // Only the remarks route fails, so the list screen itself must show the error and close
        // its dialog.
        whileFailing("/gw/mob/stuRemarks", () -> {
            StudentRemarksActivity list = openFromDashboard(loginAs("student", "student123"), "rem", StudentRemarksActivity.class);
            assertTrue(waitFor(() -> list.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
