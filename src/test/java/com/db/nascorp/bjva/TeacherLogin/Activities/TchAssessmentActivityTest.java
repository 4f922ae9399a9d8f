/*
 * Drives the teacher's assessment screens through Robolectric against the test server from
 * ServerTestSupport. The tests edit that server's JSON in server.data before a screen opens and
 * read it back after a save. The main path runs from the class and section list to the subjects,
 * then the terms with their activities, then the student marks screen. On that screen each tab is
 * an AssessmentStudentsFragment told apart by its statusId argument. The helpers wait for a tab's
 * view, read one row's marks box, open the marks screen straight from an activity id and maximum,
 * and look up a stored result.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.TeacherLogin.Fragments.AssessmentStudentsFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TchAssessmentActivityTest extends ServerTestSupport {

    /** The view of the tab for statusId (1 active, 2 inactive students). */
    private static View tab(TchAssessmentStudentListActivity screen, int statusId) {
        // A one-element array lets the lambda passed to waitFor hand back the fragment it finds,
        // since a lambda may only capture effectively final locals.
        Fragment[] found = new Fragment[1];
        // Fragments attach and inflate after setup, so the search runs inside waitFor until a
        // matching fragment with a view exists; the assertion fails if none ever does.
        assertTrue(waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Both tabs are the same fragment class, so only the statusId argument separates
                // them; a fragment whose view is still null is passed over because the caller
                // reads that view.
                if (f instanceof AssessmentStudentsFragment && f.getArguments().getInt("statusId") == statusId && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }));
        return found[0].getView();
    }

    private static EditText marks(View tab, int row) {
        return Rows.row(tab.findViewById(R.id.rv_assessment_students), row).findViewById(R.id.et_marks);
    }

    /**
     * Opening the marks screen from these two extras skips the class, subject and term screens;
     * for example, open(1, 20) is Unit Test 1 with a maximum of 20.
     */
    private static TchAssessmentStudentListActivity open(int actId, int mm) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TchAssessmentStudentListActivity.class)
                .putExtra("mActivitiesID", actId).putExtra("mMM_Marks", mm);
        return Robolectric.buildActivity(TchAssessmentStudentListActivity.class, intent).setup().get();
    }

    private static String savedMarks(int actId, int sid) {
        // get() throws when no exmResults entry matches both the activity and the student, so a
        // save that wrote nothing for that pair fails the test here.
        JsonObject result = server.data.getAsJsonArray("exmResults").asList().stream().map(e -> (JsonObject) e)
                .filter(o -> o.get("actId").getAsInt() == actId && o.get("sid").getAsInt() == sid).findFirst().get();
        // An entry without a marks field reads as null, which is how an unsaved mark is checked.
        return result.has("marks") ? result.get("marks").getAsString() : null;
    }

    @Test
    public void teacherEntersMarksAndFindsThemWhenReopened() {
        // With mm removed, that activity has no maximum marks, and the last step of the first test
        // opens it.
        server.find("exmActivities", "id", 3).remove("mm"); // Term 2's graded Art Work
        TchAssessmentActivity classes = openFromDashboard(loginAs("teacher", "teacher123"), "assessment", TchAssessmentActivity.class);
        RecyclerView list = classes.findViewById(R.id.RV_Exam_Classes);
        assertEquals(Arrays.asList("VI", "VII"), Rows.texts(list, R.id.tv_class));
        RecyclerView sections = Rows.row(list, 0).findViewById(R.id.RV_section);
        assertEquals(Arrays.asList("VI-A", "VI-B"), Rows.texts(sections, R.id.tv_Class_section));
        // The first section card of class VI leads to its subjects; openNext returns the screen of
        // the given type that the tap started.
        Rows.row(sections, 0).findViewById(R.id.ll_crd).performClick();

        TchAssessmentActivitiesSubjectActivity subjects = openNext(classes, TchAssessmentActivitiesSubjectActivity.class);
        RecyclerView subjectList = subjects.findViewById(R.id.RV_Exam_Subject);
        assertEquals(Collections.singletonList("Mathematics"), Rows.texts(subjectList, R.id.tv_Class_section));
        Rows.row(subjectList, 0).findViewById(R.id.ll_crd).performClick();

        TchAssessmentActivitiesTermWiseActivity terms = openNext(subjects, TchAssessmentActivitiesTermWiseActivity.class);
        RecyclerView termList = terms.findViewById(R.id.RV_Exam_Term);
        assertEquals(Arrays.asList("Term 1", "Term 2"), Rows.texts(termList, R.id.tv_class));
        RecyclerView activities = Rows.row(termList, 0).findViewById(R.id.RV_section);
        assertEquals(Arrays.asList("Unit Test 1 (UT1)", "Half Yearly (HY)"), Rows.texts(activities, R.id.tv_Class_section));
        // Each activity card shows its maximum as "MM : " and the number, 20 for Unit Test 1 and
        // 80 for Half Yearly.
        assertEquals(Arrays.asList("MM : 20", "MM : 80"), Rows.texts(activities, R.id.tv_mm_marks));
        Rows.row(activities, 0).findViewById(R.id.ll_crd).performClick();

        TchAssessmentStudentListActivity screen = openNext(terms, TchAssessmentStudentListActivity.class);
        View active = tab(screen, 1);
        // 15 is within the maximum of 20, while 25 is over it, so the second box gets the error
        // asserted next, double space included.
        marks(active, 0).setText("15");
        marks(active, 1).setText("25");
        assertEquals("Value should be less then or equal to  20", marks(active, 1).getError().toString());
        // Save is pressed while the second row still holds 25; the checks below show only the
        // first row's 15 is stored.
        active.findViewById(R.id.btn_save).performClick();
        // The success toast follows the server's answer, so the check is repeated through waitFor.
        assertTrue(waitFor(() -> screen.getString(R.string.saveSuccessfully).equals(ShadowToast.getTextOfLatestToast())));

        assertEquals("15", savedMarks(1, 101));
        // Student 102 has no marks stored, because the over-limit value was not saved.
        assertEquals(null, savedMarks(1, 102));
        // A fresh marks screen for activity 1 reads the stored 15 back into the first row of the
        // active tab.
        assertEquals("15", marks(tab(open(1, 20), 1), 0).getText().toString());

        // The first activity of the second term is the one stripped of mm above.
        Rows.row(Rows.row(termList, 1).findViewById(R.id.RV_section), 0).findViewById(R.id.ll_crd).performClick();
        // Reaching this screen without an exception is the only check made for a missing maximum.
        openNext(terms, TchAssessmentStudentListActivity.class); // opens without maximum marks
    }

    @Test
    public void aClosedActivityIsReadOnlyAndInactiveStudentsHaveTheirTab() {
        loginAs("teacher", "teacher123");
        // Activity 2 is closed for marks entry, so its stored 72 is shown and the save button is
        // gone.
        View closed = tab(open(2, 80), 1); // Half Yearly: marks entry closed
        assertEquals("72", marks(closed, 0).getText().toString());
        assertEquals(View.GONE, closed.findViewById(R.id.btn_save).getVisibility());

        // VII-A's only student is inactive, so the active tab (statusId 1) lists nothing and the
        // inactive tab (statusId 2) lists that student.
        TchAssessmentStudentListActivity vii = open(4, 20); // VII-A: its only student is inactive
        assertEquals(0, ((RecyclerView) tab(vii, 1).findViewById(R.id.rv_assessment_students)).getChildCount());
        assertEquals(Collections.singletonList("Isha Verma"), Rows.texts(tab(vii, 2).findViewById(R.id.rv_assessment_students), R.id.tv_name));
    }

    /** Opens the screen against a server that answers its path with an HTTP error; checks the progress dialog closes with a message. */
    private static void failing(String path, Class<? extends Activity> cls) {
        whileFailing(path, () -> {
            // Clearing toasts first keeps a message from an earlier call from satisfying the wait
            // below.
            ShadowToast.reset();
            // One set of class, section and subject extras serves both screens passed in.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("mClassID", 1).putExtra("mSectionID", 11).putExtra("mSubjectID", 1);
            Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
            // Right after setup the latest dialog is the progress dialog of the pending request.
            Dialog progress = ShadowDialog.getLatestDialog();
            // The error toast and the closed dialog must both hold in the same check before
            // waitFor succeeds.
            assertTrue(waitFor(() -> screen.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast()) && !progress.isShowing()));
        });
    }

    @Test
    public void anHttpErrorClosesTheSubjectAndTermProgressDialogsWithAMessage() {
        loginAs("teacher", "teacher123");
        failing("/gw/mob/getEmpExmSubjects", TchAssessmentActivitiesSubjectActivity.class);
        failing("/gw/mob/getEmpExmTerms", TchAssessmentActivitiesTermWiseActivity.class);
    }
}
