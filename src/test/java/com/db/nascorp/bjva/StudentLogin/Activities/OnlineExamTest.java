/*
 * Tests the online exam flow under Robolectric against the test server. A student opens the exam
 * list, takes the unsubmitted quiz and answers one question each of single choice, multiple choice
 * and subjective type, attaching a picked file. The test navigates with submit and the status
 * grid, then reopens the list to read the stored answers on the answer sheet. Shared helpers wait
 * for RecyclerView rows to be bound, read TextView text and check that only the current card's
 * answer view is shown. Other tests cover the instructions dialog and the retake block for the
 * submitted exam, student2's empty list and the error toast on a failing schedule request.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OnlineExamTest extends ServerTestSupport {

    static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null until the row is laid out, so the helper
        // waits for it; the assertion fails the test if the row never binds.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        // The id must name a TextView or a subclass, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView examList(String user) {
        // Every user here shares the password "student123".
        OnlineExamActivity exams = openFromDashboard(loginAs(user, "student123"), "onTest", OnlineExamActivity.class);
        RecyclerView list = exams.findViewById(R.id.rv_exam_schedule);
        // Waits until either an adapter is set or ll_parent gets a background; the wait's result
        // is not asserted, so an empty list still returns, with a null adapter.
        waitFor(() -> list.getAdapter() != null || exams.findViewById(R.id.ll_parent).getBackground() != null);
        return list;
    }

    private static void submit(Activity test, int nextCard) {
        // nextCard is a view id; the wait succeeds once that view turns visible.
        test.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> test.findViewById(nextCard).getVisibility() == View.VISIBLE));
    }

    /** One question at a time: of the three cards' answer views only this one (or none, 0) is on screen. */
    private static void onlyShown(Activity test, int answerView) {
        // isShown is true only if the view and all its parents are visible, so a hidden card hides
        // its answer view; passing 0 matches no id, so all three must be hidden.
        for (int id : new int[]{R.id.RB_Answer_1, R.id.CB_Answer_1, R.id.et_messgae_desc}) {
            assertEquals(id == answerView, test.findViewById(id).isShown());
        }
    }

    @Test
    public void studentTakesAnExamAndItsAnswerSheetShowsTheAnswers() throws Exception {
        RecyclerView list = examList("student");
        View quiz = item(list, 1);
        assertEquals("Weekly Quiz", text(quiz, R.id.tv_title));
        // Position 1 is the unsubmitted quiz, so its answer sheet link is hidden.
        assertEquals(View.GONE, quiz.findViewById(R.id.ll_answersheet).getVisibility());
        quiz.findViewById(R.id.cv_circulars).performClick();
        // The list's context is the exam list activity, which starts the assessment screen.
        OnlineAssessmentActivity test = openNext((Activity) list.getContext(), OnlineAssessmentActivity.class);

        assertEquals("Q. 1 - At what temperature does water boil at sea level?", test.tv_single_choice_Question.getText().toString());
        onlyShown(test, R.id.RB_Answer_1);
        // Selects the second option, which the answer sheet later shows as "100 C".
        test.findViewById(R.id.RB_Answer_2).performClick();
        submit(test, R.id.CV_Multiple_type_question);
        // the status grid jumps back to question 1, which keeps its answer
        item(test.RV_nav_Answers_status, 0).findViewById(R.id.tv_question_no).performClick();
        assertEquals(View.VISIBLE, test.CV_Single_type_question.getVisibility());
        assertTrue(((RadioButton) test.findViewById(R.id.RB_Answer_2)).isChecked());
        // Submitting again from question 1 moves on to the multiple-choice card.
        submit(test, R.id.CV_Multiple_type_question);
        onlyShown(test, R.id.CB_Answer_1);
        test.findViewById(R.id.CB_Answer_1).performClick();
        // Two boxes, the first and the fourth, are ticked; the sheet lists them as "Whale, Bat".
        test.findViewById(R.id.CB_Answer_4).performClick();
        submit(test, R.id.CV_Subjective_type_question);
        onlyShown(test, R.id.et_messgae_desc);
        ((EditText) test.findViewById(R.id.et_messgae_desc)).setText("Water evaporates, forms clouds and falls as rain.");
        test.findViewById(R.id.iv_Attachments).performClick();
        // Choosing the gallery starts a picker for a result; the file is written to the cache with
        // three bytes so the returned URI points to a real file to upload.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_choose_gallery).performClick();
        File drawing = new File(test.getCacheDir(), "water-cycle.png");
        Files.write(drawing.toPath(), new byte[]{1, 2, 3});
        Intent picker = shadowOf(test).getNextStartedActivityForResult().intent;
        shadowOf(test).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(drawing)));
        String uploaded = test.getString(R.string.FileUploadSuccess);
        // The upload reports back through a SweetAlertDialog, so the wait checks the dialog's type
        // before reading its title.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && uploaded.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText())));
        // After the last question the end-of-exam view appears, with no answer view and no submit
        // button on screen.
        submit(test, R.id.tv_endExam);
        onlyShown(test, 0);
        assertFalse(test.findViewById(R.id.btn_submit).isShown());

        // the answers are stored: the answer sheet, now offered, shows them with the marks they earn
        View sheetLink = item(examList("student"), 1).findViewById(R.id.ll_answersheet);
        assertEquals(View.VISIBLE, sheetLink.getVisibility());
        sheetLink.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_ans_sheet) != null));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's tv_ob reads "3" for these three answers.
        assertEquals("3", ((TextView) sheet.findViewById(R.id.tv_ob)).getText().toString());
        RecyclerView answers = sheet.findViewById(R.id.rv_ans_sheet);
        assertEquals("Ans : 100 C", text(item(answers, 0), R.id.tv_answer));
        assertEquals("Ans : Whale, Bat", text(item(answers, 1), R.id.tv_answer));
        // The subjective answer is shown with the attached file's name in brackets after the text.
        assertEquals("Ans : Water evaporates, forms clouds and falls as rain. [water-cycle.png]", text(item(answers, 2), R.id.tv_answer));
    }

    @Test
    public void submittedExamShowsInstructionsButCannotBeRetaken() {
        RecyclerView list = examList("student");
        // Position 0 is the exam already submitted.
        View unitTest = item(list, 0);
        unitTest.findViewById(R.id.ll_instructions).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_instruction) != null));
        RecyclerView instructions = ShadowDialog.getLatestDialog().findViewById(R.id.rv_instruction);
        // The instructions dialog lists two entries.
        assertEquals(2, instructions.getAdapter().getItemCount());

        unitTest.findViewById(R.id.cv_circulars).performClick();
        assertTrue(waitFor(() -> "You have already submitted this exam".equals(ShadowToast.getTextOfLatestToast())));
        // The card tap only shows the toast; no activity is started.
        assertEquals(null, shadowOf((Activity) list.getContext()).getNextStartedActivity());
    }

    @Test
    public void studentWithoutExamsSeesNoData() {
        RecyclerView list = examList("student2");
        assertEquals(null, list.getAdapter());
        // The empty state is the no_data drawable set as ll_parent's background, checked by its
        // resource id.
        assertEquals(R.drawable.no_data, shadowOf(((Activity) list.getContext()).findViewById(R.id.ll_parent).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aServerErrorClosesTheWaitDialogWithAMessage() {
        // The schedule request runs inside whileFailing; the toast and the hidden wait dialog must
        // hold together.
        whileFailing("/gw/mob/getOESchedules", () -> {
            OnlineExamActivity exams = openFromDashboard(loginAs("student", "student123"), "onTest", OnlineExamActivity.class);
            String wrong = exams.getString(R.string.somethingwentwrong);
            assertTrue(waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
