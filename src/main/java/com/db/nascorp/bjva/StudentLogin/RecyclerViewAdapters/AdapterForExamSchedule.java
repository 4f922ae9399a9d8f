/*
 * Shows scheduled online exams as cards and lets the user start an exam, read its instructions or
 * open a reviewed answer sheet. onBindViewHolder fills each row from the Exam list and wires three
 * tap targets, and each one calls a private loader. Each loader reads login values from the
 * "LoginDetails" preferences, shows a progress dialog that cannot be cancelled, and sends an
 * asynchronous Retrofit request. A reply with status 1 either launches OnlineAssessmentActivity or
 * opens a dialog with a nested list; any other outcome dismisses the progress dialog and shows a
 * toast or error dialog. Starting an exam casts the context to Activity and finishes it, so the
 * context must be an Activity.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Activities.OnlineAssessmentActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam.Exam;
import com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam.ExamInstruction;
import com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam.ExamQuestion;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter whose rows are Exam entries; the row position is also used later, inside click handlers
 * and network callbacks, to read the same list again.
 */
public class AdapterForExamSchedule extends RecyclerView.Adapter<AdapterForExamSchedule.MyViewHolder> {
    /**
     * Used for resources, preferences, toasts, dialogs and starting activities; the exam-start
     * path also casts it to Activity.
     */
    private Context mContext;
    /**
     * Backs every row; getItemCount returns its size, so it must not be null.
     */
    private List<Exam> mListOfExamSchedule;
    /**
     * When it equals 3, tapping a card shows "access Denied" instead of loading questions; any
     * other value, including the default 0, allows the exam to open. The comparison unboxes the
     * Integer, so it must not be null when a card is tapped.
     */
    private Integer mFromAdminStudentDashboard=0;

    /**
     * Stores the given references as they are; the list is not copied, so later changes to it show
     * up on the next bind.
     */
    public AdapterForExamSchedule(Context mContext, List<Exam> mListOfExamSchedule, Integer mFromAdminStudentDashboard) {
        this.mContext = mContext;
        this.mListOfExamSchedule = mListOfExamSchedule;
        this.mFromAdminStudentDashboard = mFromAdminStudentDashboard;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_exam_schedule, parent, false);

        return new MyViewHolder(itemView);


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // An exception while binding is only printed, so a failing row stays partly bound instead
        // of crashing the list.
        try {
            // With a null or empty list nothing is bound.
            if (mListOfExamSchedule != null && mListOfExamSchedule.size() > 0) {

                // Date and time are joined with " \n " so they appear on two lines in one
                // TextView.
                holder.tv_Date.setText(mListOfExamSchedule.get(position).getDate() + " \n " + mListOfExamSchedule.get(position).getTime());
                holder.tv_subject.setText(mListOfExamSchedule.get(position).getSubject());
                holder.tv_title.setText(mListOfExamSchedule.get(position).getTitle());
                // The duration is shown as received; the same value is later passed to the exam
                // screen as "mDuration".
                holder.tv_hours.setText(mListOfExamSchedule.get(position).getDuration());

                // The strip color cycles through seven color resources by position modulo 7. For
                // example, position 9 gives 9 % 7 = 2, which selects R.color.leave, and position
                // 14 gives 0, which selects R.color.present. Positions are never negative, so one
                // branch always matches.
                if (position % 7 == 0) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.present));
                } else if (position % 7 == 1) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.absent));

                } else if (position % 7 == 2) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.leave));

                } else if (position % 7 == 3) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.half_day));

                } else if (position % 7 == 4) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.holiday));

                } else if (position % 7 == 5) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.payonline));

                } else if (position % 7 == 6) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));

                }


                // Tapping the card starts the exam, unless the dashboard flag blocks access.
                holder.cv_circulars.setOnClickListener(view -> {
                    if(mFromAdminStudentDashboard == 3){
                        Toast.makeText(mContext, "access Denied", Toast.LENGTH_SHORT).show();
                    }else {
                        // Both id and publishId must be non-zero because both are sent to the
                        // server; otherwise the tap does nothing.
                        if (mListOfExamSchedule.get(position) != null && mListOfExamSchedule.get(position).getId() != 0 && mListOfExamSchedule.get(position).getPublishId() != 0) {
                            mGetExamQuestions(position, mListOfExamSchedule.get(position).getId(), mListOfExamSchedule.get(position).getPublishId());

                        }
                    }

                });


                // Instructions need only publishId; a value of 0 makes the tap do nothing.
                holder.ll_instructions.setOnClickListener(view -> {
                    if (mListOfExamSchedule.get(position).getPublishId() != 0) {

                        mGetExamInstructions(mListOfExamSchedule.get(position).getPublishId());

                    }

                });


                // Visibility is set in both branches because holders are recycled; without the
                // else branch, a row could keep the answer-sheet link of an earlier reviewed exam.
                if (mListOfExamSchedule.get(position).isReview()) {
                    holder.ll_answersheet.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_answersheet.setVisibility(View.GONE);


                }

                // The listener is set even when the link is GONE; a GONE view receives no taps, so
                // it only fires for reviewed exams.
                holder.ll_answersheet.setOnClickListener(view -> {
                    if (mListOfExamSchedule.get(position) != null && mListOfExamSchedule.get(position).getId() != 0 && mListOfExamSchedule.get(position).getPublishId() != 0) {
                        mGetExamAnswerSheet(position, mListOfExamSchedule.get(position).getId(), mListOfExamSchedule.get(position).getPublishId());

                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the answer sheet for one exam and publication using the stored username, password
     * and sid. On status 1 with at least one question, it opens a dialog that shows the summary
     * fields and a list built by AdapterForExamAnswerSheet.
     */
    private void mGetExamAnswerSheet(int position, int examId, int publishId) {
        SharedPreferences mPref = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String UserName = mPref.getString("Username", "");
        String Password = mPref.getString("Password", "");
        // sid falls back to 0 when it was never stored.
        int sid = mPref.getInt("sid", 0);

        // The progress dialog is shown before the connectivity check, so every branch below,
        // including the offline one, has to dismiss it.
        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);

        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        // It cannot be cancelled, so only the callbacks or the offline branch close it.
        dialog.setCancelable(false);

        dialog.show();
        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                // enqueue returns immediately, and Retrofit delivers the callback on the Android
                // main thread. The try only covers building and enqueuing the call, not the
                // callbacks.
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getExamAnswerSheet(UserName, Password, sid, examId, publishId).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {


                        // A null body, for example from an unsuccessful HTTP response, leads to
                        // the generic error toast.
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Any status other than 1 shows the server's "err" text instead.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {

                                // The raw JsonObject is mapped with Gson into the same
                                // ExamQuestion type that the exam screen uses.
                                ExamQuestion examQuestion = (new Gson()).fromJson(response.body(), ExamQuestion.class);

                                // When there are no questions, the progress dialog is simply
                                // closed and nothing else is shown.
                                if (examQuestion != null && examQuestion.getData() != null && examQuestion.getData().getQuestions() != null && examQuestion.getData().getQuestions().size() > 0) {


                                    final Dialog answerSheetDialog = new Dialog(mContext);
                                    // A transparent window background lets the layout's own
                                    // background and shape show through.
                                    answerSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    answerSheetDialog.setContentView(R.layout.layout_for_exam_answer_sheet);
                                    TextView tv_Assessment = (TextView) answerSheetDialog.findViewById(R.id.tv_Assessment);
                                    TextView tv_started_On = (TextView) answerSheetDialog.findViewById(R.id.tv_started_On);
                                    TextView tv_closed_on = (TextView) answerSheetDialog.findViewById(R.id.tv_closed_on);
                                    TextView tv_maximum_marks = (TextView) answerSheetDialog.findViewById(R.id.tv_maximum_marks);
                                    TextView tv_ob = (TextView) answerSheetDialog.findViewById(R.id.tv_ob);

                                    tv_Assessment.setText(examQuestion.getData().getSubject());
                                    tv_started_On.setText(examQuestion.getData().getPublishOn());
                                    tv_closed_on.setText(examQuestion.getData().getCloseOn());
                                    // Concatenating with "" makes a String, so a numeric value is
                                    // displayed as text rather than going to the setText(int)
                                    // overload, which expects a string resource id.
                                    tv_maximum_marks.setText("" + examQuestion.getData().getMm());
                                    tv_ob.setText("" + examQuestion.getData().getOm());


                                    RecyclerView rv_ans_sheet = (RecyclerView) answerSheetDialog.findViewById(R.id.rv_ans_sheet);
                                    rv_ans_sheet.setLayoutManager(new LinearLayoutManager(mContext));
                                    rv_ans_sheet.setItemAnimator(new DefaultItemAnimator());
                                    rv_ans_sheet.setHasFixedSize(true);
                                    // The nested adapter receives the question list taken from the
                                    // response.
                                    AdapterForExamAnswerSheet adapterForExamAnswerSheet = new AdapterForExamAnswerSheet(mContext, examQuestion.getData().getQuestions());
                                    rv_ans_sheet.setAdapter(adapterForExamAnswerSheet);
                                    adapterForExamAnswerSheet.notifyDataSetChanged();
                                    answerSheetDialog.show();


                                }


                            } else {
                                Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Called on network errors or when the response cannot be converted; the
                    // outcome is the same generic error toast.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // When offline, no request is sent; the progress dialog is closed and the shared error
            // dialog is shown.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            AndroidUtils.errorDialogShow(mContext);
        }


    }

    /**
     * Loads the questions for one exam with the same request pattern. On status 1 with at least
     * one question, it hands the parsed ExamQuestion and the row's duration to
     * OnlineAssessmentActivity.
     */
    private void mGetExamQuestions(int position, int examId, int publishId) {
        SharedPreferences mPref = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String UserName = mPref.getString("Username", "");
        String Password = mPref.getString("Password", "");
        int sid = mPref.getInt("sid", 0);

        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);

        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);

        dialog.show();
        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getExamQuestions(UserName, Password, sid, examId, publishId).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {


                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {

                                ExamQuestion examQuestion = (new Gson()).fromJson(response.body(), ExamQuestion.class);

                                if (examQuestion != null && examQuestion.getData() != null && examQuestion.getData().getQuestions() != null && examQuestion.getData().getQuestions().size() > 0) {

                                    Intent intent = new Intent(mContext, OnlineAssessmentActivity.class);
                                    // The whole ExamQuestion object goes into the Intent, so it
                                    // must be Serializable or Parcelable for this putExtra to
                                    // accept it.
                                    intent.putExtra("ExamQuestionsObj", examQuestion);
                                    // The duration is read from the list again by position when
                                    // the response arrives, not when the card was tapped.
                                    intent.putExtra("mDuration", mListOfExamSchedule.get(position).getDuration());
                                    // The current Activity is finished right after starting the
                                    // exam screen, which is why mContext must be an Activity here.
                                    mContext.startActivity(intent);
                                    ((Activity) mContext).finish();

                                }


                            } else {
                                Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            AndroidUtils.errorDialogShow(mContext);
        }


    }


    /**
     * Fetches the instructions for one publication using only username, password and publishId.
     * The callback is typed to ExamInstruction, so Retrofit's converter builds the object and no
     * manual Gson step is needed.
     */
    private void mGetExamInstructions(int publishId) {
        SharedPreferences mPref = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String UserName = mPref.getString("Username", "");
        String Password = mPref.getString("Password", "");

        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);

        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);

        dialog.show();
        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getExamInstructions(UserName, Password, publishId).enqueue(new Callback<ExamInstruction>() {
                    @Override
                    public void onResponse(Call<ExamInstruction> call, Response<ExamInstruction> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Unlike the other two loaders, a status other than 1 shows the
                            // no_data_found string rather than a server message.
                            if (response.body() != null && response.body().getStatus() == 1) {

                                ExamInstruction examInstruction = response.body();

                                // Only null is checked here, so an empty instruction list still
                                // opens the dialog with no rows.
                                if (examInstruction != null && examInstruction.getData() != null && examInstruction.getData().getInstructions() != null) {
                                    final Dialog mDialog = new Dialog(mContext);

                                    mDialog.setContentView(R.layout.layout_for_exam_instructions);
                                    TextView tv_close = (TextView) mDialog.findViewById(R.id.tv_close);
                                    // The close label is the dialog's own dismiss control.
                                    tv_close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            mDialog.dismiss();

                                        }
                                    });
                                    // The instructions are listed with AdapterForExamInstruction
                                    // in a vertical LinearLayoutManager.
                                    RecyclerView rv_instruction = (RecyclerView) mDialog.findViewById(R.id.rv_instruction);
                                    rv_instruction.setLayoutManager(new LinearLayoutManager(mContext));
                                    rv_instruction.setItemAnimator(new DefaultItemAnimator());
                                    rv_instruction.setHasFixedSize(true);
                                    AdapterForExamInstruction adapterForExamInstruction = new AdapterForExamInstruction(mContext, examInstruction.getData().getInstructions());
                                    rv_instruction.setAdapter(adapterForExamInstruction);
                                    adapterForExamInstruction.notifyDataSetChanged();


                                    mDialog.show();


                                }


                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ExamInstruction> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            // This offline branch shows a dataConnectionNO toast as well as the shared error
            // dialog.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();

            AndroidUtils.errorDialogShow(mContext);
        }


    }

    @Override
    public int getItemCount() {
        // Reads the list without a null check, so the constructor must receive a non-null list.
        return mListOfExamSchedule.size();
    }


    /**
     * Looks up each row's views once per inflated layout so that binding does not call
     * findViewById again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_Date, tv_subject, tv_title, tv_hours;
        private View mViewColor;
        private CardView cv_circulars;
        private LinearLayout ll_instructions, ll_answersheet;

        public MyViewHolder(View view) {
            super(view);
            tv_Date = (TextView) view.findViewById(R.id.tv_Date);
            tv_subject = (TextView) view.findViewById(R.id.tv_subject);
            cv_circulars = (CardView) view.findViewById(R.id.cv_circulars);
            mViewColor = view.findViewById(R.id.mViewColor);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_hours = (TextView) view.findViewById(R.id.tv_hours);
            ll_instructions = (LinearLayout) view.findViewById(R.id.ll_instructions);
            ll_answersheet = (LinearLayout) view.findViewById(R.id.ll_answersheet);

        }
    }
}
