/*
 * Runs a timed online exam: it takes a question set from the launching intent and shows one
 * question at a time in one of three cards, chosen by the question's type id. Type 1 uses radio
 * options, type 2 uses checkboxes, and type 3 uses free text with an attachment. The shared field
 * mQuestionCount is the cursor. mMakeQuestionScreen renders the question at that index, the three
 * action buttons pass that question to mSaveStudentAns with a status id, and within this class
 * only the save callback moves the cursor forward. A countdown built from the exam's counter value
 * drives the clock display and shows a blocking dialog when it runs out. A picked or photographed
 * file is uploaded first, kept as JSON in mAttchment, and attached to whichever question is saved
 * next.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam.ExamQuestion;
import com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam.Questions;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForOnlineExamAnswersStatus;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import dk.nodes.filepicker.FilePickerActivity;
import dk.nodes.filepicker.uriHelper.FilePickerUriHelper;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds all exam state in instance fields, so every listener and network callback reads the same
 * cursor, question object and pending answer/attachment values rather than copies taken at render
 * time.
 */
public class OnlineAssessmentActivity extends AppCompatActivity {
    /**
     * Serves both as the activity request code for the camera intent and as the permission request
     * code, so onActivityResult and onRequestPermissionsResult both match on it;
     * mMakeQuestionScreen has a parameter with the same name that hides this constant inside that
     * method.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    /**
     * The three question cards; mMakeQuestionScreen makes exactly one of them visible for a
     * rendered question, and the end-of-exam paths hide all three.
     */
    public CardView CV_Multiple_type_question, CV_Single_type_question, CV_Subjective_type_question;
    public RecyclerView RV_nav_Answers_status;
    public TextView tv_single_choice_Question, tv_endExam;
    private Button btn_submit, btn_skip, btn_keep_in_review, close_Test;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    /**
     * mAttchment holds the JSON of the last uploaded attachment, with an empty string meaning none
     * is pending; mDescAnswer holds the trimmed subjective text captured at button press.
     * mSaveStudentAns consumes and clears both.
     */
    private String mUsername, mPassword, mAttchment = "", mDescAnswer = "";
    /**
     * Student id read from preferences, defaulting to 0 when absent, and sent with the question
     * fetch request.
     */
    private int sid;
    /**
     * Index of the current question in the exam's list. Valid indexes run from 0 to size minus 1;
     * after the last question is saved successfully it equals the list size, which the button
     * handlers treat as "exam finished".
     */
    public int mQuestionCount = 0;
    private RadioGroup RG_Question;
    private RadioButton RB_Answer_1, RB_Answer_2, RB_Answer_3, RB_Answer_4;
    private CheckBox CB_Answer_1, CB_Answer_2, CB_Answer_3, CB_Answer_4;
    private ImageView iv_image_single_type, iv_radio_option_1, iv_radio_option_2, iv_radio_option_3, iv_radio_option_4, iv_image_multiple_type, iv_image_subjective_type;
    private TextInputEditText et_messgae_desc;
    private TextView iv_Attachments, tv_multiple_choice_Question, tv_subjective_choice_Question, tv_attachment_fileName1, tv_counter, tv_questions, tv_min;
    /**
     * Request code for the file picker; it differs from REQUEST_IMAGE_CAPTURE (1 versus 2), which
     * is how onActivityResult tells a picked file from a camera photo.
     */
    private int MY_REQUEST_CODE1 = 1;
    /**
     * Starts as the object passed in the intent and is replaced wholesale when mGetExamQuestions
     * receives a successful response; all handlers read questions through it.
     */
    private ExamQuestion mExamQuestionObj;
    private LinearLayout ll_all_buttons, ll_parent;
    /**
     * Target file for the camera's full-size output, created just before the camera intent starts
     * and read back by name in onActivityResult, so it must stay set between those two calls.
     */
    private File photoFile = null;
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Builds the toolbar, loads stored credentials, renders the first question, starts the
     * countdown and wires the action buttons; almost everything sits inside a catch-all try, so a
     * failure part-way leaves later listeners unregistered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_assessment);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must run first: every view field used below and in the listeners is assigned here.
        findViewByIDs();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // setSupportActionBar on the previous line installed the action bar, so the non-null check
        // holds; it enables the up arrow that onOptionsItemSelected routes to the close dialog.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView mTitleTextView = toolbar.findViewById(R.id.toolbar_title);
        mTitleTextView.setText(getResources().getString(R.string.OnlineAssessment));
        // The title is shown through the custom TextView inside the toolbar, so the default action
        // bar title is turned off to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Username and password come from the "LoginDetails" preferences and are sent as plain
        // fields on every API call in this class; missing values become empty strings and sid
        // becomes 0.
        SharedPreferences mSharedPreferences_getlogerInDetails = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = mSharedPreferences_getlogerInDetails.getString("Username", "");
        mPassword = mSharedPreferences_getlogerInDetails.getString("Password", "");
        sid = mSharedPreferences_getlogerInDetails.getInt("sid", 0);

        // getExtras() is assumed non-null here, outside the try block. The duration string is only
        // displayed in tv_min; the countdown length comes from the exam's counter value instead.
        String mDuration = getIntent().getExtras().getString("mDuration");

        try {
            // Each nested level (object, data, question list) is checked before use; an empty list
            // skips rendering but still lets the timer start when a counter is present.
            mExamQuestionObj = (ExamQuestion) getIntent().getSerializableExtra("ExamQuestionsObj");
            if (mExamQuestionObj != null)
                if (mExamQuestionObj.getData() != null)
                    if (mExamQuestionObj.getData().getQuestions() != null) {
                        if (mExamQuestionObj.getData().getQuestions().size() > 0) {
                            // Starts at mQuestionCount 0; the non-zero third argument makes
                            // mMakeQuestionScreen build the navigation grid as well.
                            mMakeQuestionScreen(OnlineAssessmentActivity.this, mExamQuestionObj.getData().getQuestions(), 1);
                        }
                        try {
                            // With no counter value the timer is never created, so the clock stays
                            // blank and onDestroy's null check skips cancelling.
                            if (mExamQuestionObj.getData().getCounter() != null) {
                                tv_questions.setText(mExamQuestionObj.getData().getQuestions().size() + "");
                                tv_min.setText(mDuration);
                                // The counter is in seconds and is multiplied by 1000 in long
                                // arithmetic, with one tick per second; for example a counter of
                                // 5400 gives 5,400,000 ms, and the first tick shows "01:30:00".
                                mCountDownTimer = new CountDownTimer(mExamQuestionObj.getData().getCounter() * 1000L, 1000) {
                                    public void onTick(long millisUntilFinished) {

                                        NumberFormat f = new DecimalFormat("00");
                                        // Splits the remaining milliseconds into clock fields
                                        // using integer division; for example 3,725,000 ms gives
                                        // hour 1, minute 62 % 60 = 2 and second 3725 % 60 = 5,
                                        // shown as "01:02:05". Hours wrap at 24 because of the %
                                        // 24.
                                        long hour = (millisUntilFinished / 3600000) % 24;
                                        long min = (millisUntilFinished / 60000) % 60;
                                        long sec = (millisUntilFinished / 1000) % 60;

                                        tv_counter.setText(f.format(hour) + ":" + f.format(min) + ":" + f.format(sec));

                                        // Rebuilds the same formatted string so it can be compared
                                        // as text below.
                                        String minute = f.format(hour) + ":" + f.format(min) + ":" + f.format(sec);

                                        // Matches only while the remaining time is 60,000 to
                                        // 60,999 ms, a one-second band, so the warning appears
                                        // once if a tick lands in that band.
                                        if (minute.equalsIgnoreCase("00:01:00")) {
                                            Snackbar.make(ll_parent, "Last 1 Minute Left !", Snackbar.LENGTH_LONG).show();
                                        }
                                    }

                                    // Runs when the countdown reaches zero. The dialog cannot be
                                    // cancelled, so the user must press Close, which dismisses it
                                    // and calls MySharedPefrences.mGetLoginDetails with the stored
                                    // credentials; this handler posts no answers itself.
                                    public void onFinish() {
                                        try {
                                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(OnlineAssessmentActivity.this, SweetAlertDialog.ERROR_TYPE);
                                            sweetAlertDialog.setTitleText(getResources().getString(R.string.time));
                                            sweetAlertDialog.setContentText("Time limit for exam exceeded. Exam will be auto submitted.");
                                            sweetAlertDialog.setCancelable(false);
                                            sweetAlertDialog.show();
                                            sweetAlertDialog.setConfirmText("Close")
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                            sweetAlertDialog.dismissWithAnimation();
                                                            try {
                                                                MySharedPefrences.mGetLoginDetails(OnlineAssessmentActivity.this, mUsername, mPassword);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

            // Submit saves the current question with status id 2. While the cursor is past the
            // last index, the button instead shows the end panel and hides every card and the
            // button row.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mQuestionCount < mExamQuestionObj.getData().getQuestions().size()) {
                        if (mExamQuestionObj.getData().getQuestions() != null)
                            if (mExamQuestionObj.getData().getQuestions().size() > 0) {
                                if (mExamQuestionObj.getData().getQuestions().get(mQuestionCount).getQuestion_id().getType_id() == 3) {
                                    // Only subjective questions (type 3) copy the edit text into
                                    // mDescAnswer. For other types it keeps the empty value left
                                    // by the previous save, so their answer field is sent empty.
                                    mDescAnswer = et_messgae_desc.getText().toString().trim();
                                }
                                mSaveStudentAns(mExamQuestionObj.getData().getQuestions().get(mQuestionCount), 2);
                            }
                    } else {
                        tv_endExam.setVisibility(View.VISIBLE);
                        CV_Single_type_question.setVisibility(View.GONE);
                        CV_Multiple_type_question.setVisibility(View.GONE);
                        CV_Subjective_type_question.setVisibility(View.GONE);
                        ll_all_buttons.setVisibility(View.GONE);
                    }
                }
            });

            // Skip follows the same path as submit but saves with status id 1, so a skipped
            // question is still posted and the cursor still advances on success.
            btn_skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mQuestionCount < mExamQuestionObj.getData().getQuestions().size()) {
                        if (mExamQuestionObj.getData().getQuestions() != null)
                            if (mExamQuestionObj.getData().getQuestions().size() > 0) {
                                if (mExamQuestionObj.getData().getQuestions().get(mQuestionCount).getQuestion_id().getType_id() == 3) {
                                    mDescAnswer = et_messgae_desc.getText().toString().trim();
                                }
                                mSaveStudentAns(mExamQuestionObj.getData().getQuestions().get(mQuestionCount), 1);
                            }
                    } else {
                        tv_endExam.setVisibility(View.VISIBLE);
                        CV_Single_type_question.setVisibility(View.GONE);
                        CV_Multiple_type_question.setVisibility(View.GONE);
                        CV_Subjective_type_question.setVisibility(View.GONE);
                        ll_all_buttons.setVisibility(View.GONE);
                    }
                }
            });

            // Keep-in-review follows the same path with status id 3.
            btn_keep_in_review.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mQuestionCount < mExamQuestionObj.getData().getQuestions().size()) {
                        if (mExamQuestionObj.getData().getQuestions() != null)
                            if (mExamQuestionObj.getData().getQuestions().size() > 0) {
                                if (mExamQuestionObj.getData().getQuestions().get(mQuestionCount).getQuestion_id().getType_id() == 3) {
                                    mDescAnswer = et_messgae_desc.getText().toString().trim();
                                }
                                mSaveStudentAns(mExamQuestionObj.getData().getQuestions().get(mQuestionCount), 3);
                            }
                    } else {
                        tv_endExam.setVisibility(View.VISIBLE);
                        CV_Single_type_question.setVisibility(View.GONE);
                        CV_Multiple_type_question.setVisibility(View.GONE);
                        CV_Subjective_type_question.setVisibility(View.GONE);
                        ll_all_buttons.setVisibility(View.GONE);
                    }
                }
            });

            // Closing the test goes through the same confirmation dialog as the back button.
            close_Test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BackToDashbord();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a Yes/No dialog. Yes dismisses it and calls MySharedPefrences.mGetLoginDetails with
     * the stored credentials; No only dismisses. The activity is never finished directly here,
     * because onBackPressed also routes to this method.
     */
    private void BackToDashbord() {
        new SweetAlertDialog(OnlineAssessmentActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("Online Assessment")
                .setContentText("Are you sure, you want to close this online assessment?")
                .setConfirmText("Yes")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        try {
                            MySharedPefrences.mGetLoginDetails(OnlineAssessmentActivity.this, mUsername, mPassword);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setCancelText("No")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Fetches a question set for the two given ids and, on success, replaces mExamQuestionObj and
     * re-renders the question at the current cursor, which is not reset.
     */
    private void mGetExamQuestions(int firstId, int secondId) {
        // The progress dialog cannot be cancelled and is dismissed in the success, failure and
        // offline paths.
        SweetAlertDialog progressDialog = new SweetAlertDialog(OnlineAssessmentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // When offline, no request is sent; the user gets both a toast and the shared error
        // dialog.
        if (AndroidUtils.isInternetConnected(OnlineAssessmentActivity.this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getExamQuestions(mUsername, mPassword, sid, firstId, secondId).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (progressDialog.isShowing())
                                progressDialog.dismissWithAnimation();

                            if (response.body() != null) {
                                // A "status" of 1 means success; any other value hides the action
                                // buttons and shows the server's "err" text. A body without these
                                // fields throws inside the callback.
                                if (response.body().get("status").getAsInt() == 1) {
                                    Gson gson = new Gson();
                                    // Gson maps the whole JSON body onto ExamQuestion, so the
                                    // response must use the same field names the intent-supplied
                                    // object uses.
                                    mExamQuestionObj = gson.fromJson(response.body(), ExamQuestion.class);
                                    if (mExamQuestionObj != null)
                                        if (mExamQuestionObj.getData() != null)
                                            if (mExamQuestionObj.getData().getQuestions() != null)
                                                if (mExamQuestionObj.getData().getQuestions().size() > 0) {
                                                    mMakeQuestionScreen(OnlineAssessmentActivity.this, mExamQuestionObj.getData().getQuestions(), 1);
                                                }
                                } else {
                                    ll_all_buttons.setVisibility(View.GONE);
                                    Toast.makeText(OnlineAssessmentActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog.isShowing())
                            progressDialog.dismissWithAnimation();

                        // A transport failure leaves mExamQuestionObj and the screen unchanged.
                        Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (progressDialog.isShowing())
                progressDialog.dismissWithAnimation();

            Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(OnlineAssessmentActivity.this);
        }
    }

    /**
     * Renders the question at mQuestionCount into its card and sets up that card's listeners. The
     * int parameter acts as a flag: any non-zero value rebuilds the navigation grid first, and
     * every call shown here passes 1. All exceptions are caught and printed, so a bad question
     * leaves the screen partly updated.
     */
    public void mMakeQuestionScreen(Context context, List<Questions> mQuestions, int REQUEST_IMAGE_CAPTURE) {
        try {
            // When the cursor is at or past the end of the list, nothing is rendered and the
            // current views stay as they are.
            if (mQuestionCount < mQuestions.size())
                if (mQuestions != null)
                    if (mQuestions.size() > 0) {
                        if (REQUEST_IMAGE_CAPTURE != 0) {
                            // The grid shows four question cells per row; its adapter receives the
                            // live question list and the three cards, so status changes made by
                            // mSaveStudentAns show up when the grid is rebuilt.
                            GridLayoutManager layoutManager_GRID_layoutManager = new GridLayoutManager(context, 4);
                            RV_nav_Answers_status.setLayoutManager(layoutManager_GRID_layoutManager);
                            RV_nav_Answers_status.setItemAnimator(new DefaultItemAnimator());

                            AdapterForOnlineExamAnswersStatus adapterForOnlineExamAnswersStatus = new AdapterForOnlineExamAnswersStatus(context, mQuestions, CV_Single_type_question, CV_Multiple_type_question, CV_Subjective_type_question);
                            RV_nav_Answers_status.setAdapter(adapterForOnlineExamAnswersStatus);
                            adapterForOnlineExamAnswersStatus.notifyDataSetChanged();
                        }

                        // A question with no question_id or a type id of 0 renders nothing and
                        // leaves the previous card on screen.
                        if (mQuestions.get(mQuestionCount).getQuestion_id() != null && mQuestions.get(mQuestionCount).getQuestion_id().getType_id() != 0) {

                            // Type 1 is single choice: only the radio card is shown, along with
                            // the button row.
                            if (mQuestions.get(mQuestionCount).getQuestion_id().getType_id() == 1) {
                                CV_Single_type_question.setVisibility(View.VISIBLE);
                                CV_Multiple_type_question.setVisibility(View.GONE);
                                CV_Subjective_type_question.setVisibility(View.GONE);
                                tv_endExam.setVisibility(View.GONE);
                                ll_all_buttons.setVisibility(View.VISIBLE);

                                // With a missing or empty option list, the radio card is shown but
                                // its text and radios keep whatever the previous question left.
                                if (mQuestions.get(mQuestionCount).getOptions() != null)
                                    if (mQuestions.get(mQuestionCount).getOptions().size() > 0) {

                                        tv_single_choice_Question.setText("Q. " + mQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + mQuestions.get(mQuestionCount).getQuestion_id().getQuestion());

                                        if (mQuestions.get(mQuestionCount).getOptions() != null)
                                            if (mQuestions.get(mQuestionCount).getOptions().size() > 0) {
                                                // Clears the check left over from the previous
                                                // question before restoring this question's saved
                                                // option.
                                                RG_Question.clearCheck();

                                                // Only counts of 1 to 4 are handled, one radio per
                                                // option, with unused radios hidden; any other count
                                                // leaves the radios as they were.
                                                if (mQuestions.get(mQuestionCount).getOptions().size() == 4) {
                                                    RB_Answer_1.setText("");
                                                    RB_Answer_2.setText("");
                                                    RB_Answer_3.setText("");
                                                    RB_Answer_4.setText("");
                                                    //Add text
                                                    RB_Answer_1.setText(mQuestions.get(mQuestionCount).getOptions().get(0).getOption());
                                                    RB_Answer_2.setText(mQuestions.get(mQuestionCount).getOptions().get(1).getOption());
                                                    RB_Answer_3.setText(mQuestions.get(mQuestionCount).getOptions().get(2).getOption());
                                                    RB_Answer_4.setText(mQuestions.get(mQuestionCount).getOptions().get(3).getOption());
                                                    //Add visibility
                                                    RB_Answer_1.setVisibility(View.VISIBLE);
                                                    RB_Answer_2.setVisibility(View.VISIBLE);
                                                    RB_Answer_3.setVisibility(View.VISIBLE);
                                                    RB_Answer_4.setVisibility(View.VISIBLE);
                                                    //Add selection
                                                    if ((mQuestions.get(mQuestionCount).getOptions().get(0).getId()).equals(mQuestions.get(mQuestionCount).getOption_id())) {
                                                        RB_Answer_1.setChecked(true);
                                                    }
                                                    if ((mQuestions.get(mQuestionCount).getOptions().get(1).getId()).equals(mQuestions.get(mQuestionCount).getOption_id())) {
                                                        RB_Answer_2.setChecked(true);
                                                    }
                                                    if ((mQuestions.get(mQuestionCount).getOptions().get(2).getId()).equals(mQuestions.get(mQuestionCount).getOption_id())) {
                                                        RB_Answer_3.setChecked(true);
                                                    }
                                                    if ((mQuestions.get(mQuestionCount).getOptions().get(3).getId()).equals(mQuestions.get(mQuestionCount).getOption_id())) {
                                                        RB_Answer_4.setChecked(true);
                                                    }

                                                } else if (mQuestions.get(mQuestionCount).getOptions().size() == 3) {
                                                    RB_Answer_1.setText("");
                                                    RB_Answer_2.setText("");
                                                    RB_Answer_3.setText("");
                                                    //Add text
                                                    RB_Answer_1.setText(mQuestions.get(mQuestionCount).getOptions().get(0).getOption());
                                                    RB_Answer_2.setText(mQuestions.get(mQuestionCount).getOptions().get(1).getOption());
                                                    RB_Answer_3.setText(mQuestions.get(mQuestionCount).getOptions().get(2).getOption());
                                                    //Add visibility
                                                    RB_Answer_4.setVisibility(View.GONE);
                                                    RB_Answer_1.setVisibility(View.VISIBLE);
                                                    RB_Answer_2.setVisibility(View.VISIBLE);
                                                    RB_Answer_3.setVisibility(View.VISIBLE);
                                                    //Add selection
                                                    if ((mQuestions.get(mQuestionCount).getOptions().get(0).getId()).equals(mQuestions.get(mQuestionCount).getOption_id())) {
                                                        RB_Answer_1.setChecked(true);
                                                    }
                                                    if ((mQuestions.get(mQuestionCount).getOptions().get(1).getId()).equals(mQuestions.get(mQuestionCount).getOption_id())) {
                                                        RB_Answer_2.setChecked(true);
                                                    }
                                                    if ((mQuestions.get(mQuestionCount).getOptions().get(2).getId()).equals(mQuestions.get(mQuestionCount).getOption_id())) {
                                                        RB_Answer_3.setChecked(true);
                                                    }

                                                } else if (mQuestions.get(mQuestionCount).getOptions().size() == 2) {
                                                    RB_Answer_1.setText("");
                                                    RB_Answer_2.setText("");
                                                    //Add text
                                                    RB_Answer_1.setText(mQuestions.get(mQuestionCount).getOptions().get(0).getOption());
                                                    RB_Answer_2.setText(mQuestions.get(mQuestionCount).getOptions().get(1).getOption());
                                                    //Add visibility
                                                    RB_Answer_3.setVisibility(View.GONE);
                                                    RB_Answer_4.setVisibility(View.GONE);
                                                    RB_Answer_1.setVisibility(View.VISIBLE);
                                                    RB_Answer_2.setVisibility(View.VISIBLE);
                                                    //Add selection
                                                    if ((mQuestions.get(mQuestionCount).getOptions().get(0).getId()).equals(mQuestions.get(mQuestionCount).getOption_id())) {
                                                        RB_Answer_1.setChecked(true);
                                                    }
                                                    if ((mQuestions.get(mQuestionCount).getOptions().get(1).getId()).equals(mQuestions.get(mQuestionCount).getOption_id())) {
                                                        RB_Answer_2.setChecked(true);
                                                    }

                                                } else if (mQuestions.get(mQuestionCount).getOptions().size() == 1) {
                                                    RB_Answer_1.setText("");
                                                    //Add text
                                                    RB_Answer_1.setText(mQuestions.get(mQuestionCount).getOptions().get(0).getOption());
                                                    //Add visibility
                                                    RB_Answer_2.setVisibility(View.GONE);
                                                    RB_Answer_3.setVisibility(View.GONE);
                                                    RB_Answer_4.setVisibility(View.GONE);
                                                    RB_Answer_1.setVisibility(View.VISIBLE);
                                                    //Add selection
                                                    if ((mQuestions.get(mQuestionCount).getOptions().get(0).getId()).equals(mQuestions.get(mQuestionCount).getOption_id())) {
                                                        RB_Answer_1.setChecked(true);
                                                    }
                                                }

                                                // The listener does nothing on purpose. The chosen
                                                // radio is read from isChecked in mSaveStudentAns at
                                                // button press, not tracked here.
                                                RG_Question.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                    }
                                                });

                                                // Resets the text colour because a previous PDF
                                                // question may have switched this view to the link
                                                // colour.
                                                tv_single_choice_Question.setTextColor(getResources().getColor(R.color.gray));

                                                // A q_type_id of 2 with an image serving URL shows
                                                // the question image, loaded by Picasso, and makes
                                                // it tappable for a zoom view; otherwise the image
                                                // view is hidden.
                                                if (mQuestions.get(mQuestionCount).getQuestion_id().getQ_type_id() == 2 && mQuestions.get(mQuestionCount).getQuestion_id().getImage() != null) {
                                                    if (mQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl() != null) {
                                                        iv_image_single_type.setVisibility(View.VISIBLE);
                                                        tv_single_choice_Question.setTextColor(getResources().getColor(R.color.gray));

                                                        String mQuestionTxt = " ";
                                                        if (mQuestions.get(mQuestionCount).getQuestion_id().getQuestion() != null)
                                                            if (mQuestions.get(mQuestionCount).getQuestion_id().getQuestion() != null) {
                                                                mQuestionTxt = mQuestions.get(mQuestionCount).getQuestion_id().getQuestion();
                                                            }
                                                        tv_single_choice_Question.setText("Q. " + mQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + mQuestionTxt);

                                                        Picasso.with(context)
                                                                .load(mQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl())
                                                                .into(iv_image_single_type);
                                                        // The click handler reads mQuestionCount when
                                                        // tapped, not when rendered, so it always uses
                                                        // whichever question is current.
                                                        iv_image_single_type.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                if (mQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl() != null) {
                                                                    mShowImage(context, mQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl());
                                                                }
                                                            }
                                                        });
                                                    }

                                                } else {
                                                    iv_image_single_type.setVisibility(View.GONE);
                                                }

                                                // A q_type_id of 3 with a PDF filename turns the
                                                // whole question text into an underlined link in the
                                                // link colour, and hides the image view.
                                                if (mQuestions.get(mQuestionCount).getQuestion_id().getQ_type_id() == 3) {
                                                    if (mQuestions.get(mQuestionCount).getQuestion_id().getPdf() != null)
                                                        if (mQuestions.get(mQuestionCount).getQuestion_id().getPdf().getFilename() != null) {
                                                            String mQuestionTxt = " ";
                                                            if (mQuestions.get(mQuestionCount).getQuestion_id().getQuestion() != null)
                                                                if (mQuestions.get(mQuestionCount).getQuestion_id().getQuestion() != null) {
                                                                    mQuestionTxt = mQuestions.get(mQuestionCount).getQuestion_id().getQuestion();
                                                                }
                                                            iv_image_single_type.setVisibility(View.GONE);
                                                            // For example, seq 4, question "Read" and filename
                                                            // "a.pdf" produce "Q. 4 - Read", a line break, then
                                                            // " --- a.pdf", all underlined from index 0 to the
                                                            // full length.
                                                            SpannableString content = new SpannableString("Q. " + mQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + mQuestionTxt + "\n --- " + mQuestions.get(mQuestionCount).getQuestion_id().getPdf().getFilename());
                                                            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                                                            tv_single_choice_Question.setText(content);
                                                            tv_single_choice_Question.setTextColor(getResources().getColor(R.color.link_color));
                                                            tv_single_choice_Question.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    try {
                                                                        if (mQuestions.get(mQuestionCount).getQuestion_id().getPdf() != null)
                                                                            if (mQuestions.get(mQuestionCount).getQuestion_id().getPdf().getDownload_file_path() != null) {
                                                                                // The URL is the fixed storage host prefix followed
                                                                                // directly by the PDF's download path; ACTION_VIEW
                                                                                // hands it to whatever app handles the link, and any
                                                                                // failure is only printed.
                                                                                String mPDFURL = "https://storage.googleapis.com" + mQuestions.get(mQuestionCount).getQuestion_id().getPdf().getDownload_file_path();
                                                                                Intent i = new Intent(Intent.ACTION_VIEW);
                                                                                i.setData(Uri.parse(mPDFURL));
                                                                                startActivity(i);
                                                                            }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });
                                                        }
                                                }
                                            }
                                    }

                            } else if (mQuestions.get(mQuestionCount).getQuestion_id().getType_id() == 2) {
                                // Type 2 is multiple choice: only the checkbox card and the button
                                // row are shown.
                                CV_Single_type_question.setVisibility(View.GONE);
                                CV_Multiple_type_question.setVisibility(View.VISIBLE);
                                CV_Subjective_type_question.setVisibility(View.GONE);
                                tv_endExam.setVisibility(View.GONE);
                                ll_all_buttons.setVisibility(View.VISIBLE);

                                // Without question text only the "Q. seq" prefix is shown.
                                if (mQuestions.get(mQuestionCount).getQuestion_id().getQuestion() != null) {
                                    tv_multiple_choice_Question.setText("Q. " + mQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + mQuestions.get(mQuestionCount).getQuestion_id().getQuestion());
                                } else {
                                    tv_multiple_choice_Question.setText("Q. " + mQuestions.get(mQuestionCount).getQuestion_id().getSeq());
                                }

                                // Same image handling as the single-choice card, but applied to
                                // the multiple-choice image view.
                                if (mQuestions.get(mQuestionCount).getQuestion_id().getQ_type_id() == 2 && mQuestions.get(mQuestionCount).getQuestion_id().getImage() != null) {
                                    if (mQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl() != null) {
                                        iv_image_multiple_type.setVisibility(View.VISIBLE);
                                        tv_multiple_choice_Question.setTextColor(getResources().getColor(R.color.gray));

                                        String mQuestionTxt = " ";
                                        if (mQuestions.get(mQuestionCount).getQuestion_id().getQuestion() != null)
                                            if (mQuestions.get(mQuestionCount).getQuestion_id().getQuestion() != null) {
                                                mQuestionTxt = mQuestions.get(mQuestionCount).getQuestion_id().getQuestion();
                                            }
                                        tv_multiple_choice_Question.setText("Q. " + mQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + mQuestionTxt);

                                        Picasso.with(context)
                                                .load(mQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl())
                                                .into(iv_image_multiple_type);
                                        iv_image_multiple_type.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (mQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl() != null) {
                                                    mShowImage(context, mQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl());
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    iv_image_multiple_type.setVisibility(View.GONE);
                                }

                                // Same PDF link handling as the single-choice card, except the
                                // filename line has no " --- " marker.
                                if (mQuestions.get(mQuestionCount).getQuestion_id().getQ_type_id() == 3) {
                                    if (mQuestions.get(mQuestionCount).getQuestion_id().getPdf() != null)
                                        if (mQuestions.get(mQuestionCount).getQuestion_id().getPdf().getFilename() != null) {
                                            String mQuestionTxt = " ";
                                            if (mQuestions.get(mQuestionCount).getQuestion_id().getQuestion() != null)
                                                if (mQuestions.get(mQuestionCount).getQuestion_id().getQuestion() != null) {
                                                    mQuestionTxt = mQuestions.get(mQuestionCount).getQuestion_id().getQuestion();
                                                }
                                            iv_image_single_type.setVisibility(View.GONE);
                                            SpannableString content = new SpannableString("Q. " + mQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + mQuestionTxt + "\n " + mQuestions.get(mQuestionCount).getQuestion_id().getPdf().getFilename());
                                            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                                            tv_multiple_choice_Question.setText(content);
                                            tv_multiple_choice_Question.setTextColor(getResources().getColor(R.color.link_color));
                                            tv_multiple_choice_Question.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {
                                                        if (mQuestions.get(mQuestionCount).getQuestion_id().getPdf() != null)
                                                            if (mQuestions.get(mQuestionCount).getQuestion_id().getPdf().getDownload_file_path() != null) {
                                                                String mPDFURL = "https://storage.googleapis.com" + mQuestions.get(mQuestionCount).getQuestion_id().getPdf().getDownload_file_path();
                                                                Intent i = new Intent(Intent.ACTION_VIEW);
                                                                i.setData(Uri.parse(mPDFURL));
                                                                startActivity(i);
                                                            }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                }

                                // The checkboxes get one entry per option, for counts of 1 to 4,
                                // with unused boxes hidden.
                                if (mQuestions.get(mQuestionCount).getOptions() != null)
                                    if (mQuestions.get(mQuestionCount).getOptions().size() > 0) {

                                        if (mQuestions.get(mQuestionCount).getOptions().size() == 4) {
                                            //Add text
                                            CB_Answer_1.setText(mQuestions.get(mQuestionCount).getOptions().get(0).getOption());
                                            CB_Answer_2.setText(mQuestions.get(mQuestionCount).getOptions().get(1).getOption());
                                            CB_Answer_3.setText(mQuestions.get(mQuestionCount).getOptions().get(2).getOption());
                                            CB_Answer_4.setText(mQuestions.get(mQuestionCount).getOptions().get(3).getOption());
                                            //Add visibility
                                            CB_Answer_1.setVisibility(View.VISIBLE);
                                            CB_Answer_2.setVisibility(View.VISIBLE);
                                            CB_Answer_3.setVisibility(View.VISIBLE);
                                            CB_Answer_4.setVisibility(View.VISIBLE);

                                        } else if (mQuestions.get(mQuestionCount).getOptions().size() == 3) {
                                            //Add text
                                            CB_Answer_1.setText(mQuestions.get(mQuestionCount).getOptions().get(0).getOption());
                                            CB_Answer_2.setText(mQuestions.get(mQuestionCount).getOptions().get(1).getOption());
                                            CB_Answer_3.setText(mQuestions.get(mQuestionCount).getOptions().get(2).getOption());
                                            //Add visibility
                                            CB_Answer_4.setVisibility(View.GONE);
                                            CB_Answer_1.setVisibility(View.VISIBLE);
                                            CB_Answer_2.setVisibility(View.VISIBLE);
                                            CB_Answer_3.setVisibility(View.VISIBLE);

                                        } else if (mQuestions.get(mQuestionCount).getOptions().size() == 2) {
                                            //Add text
                                            CB_Answer_1.setText(mQuestions.get(mQuestionCount).getOptions().get(0).getOption());
                                            CB_Answer_2.setText(mQuestions.get(mQuestionCount).getOptions().get(1).getOption());
                                            //Add visibility
                                            CB_Answer_3.setVisibility(View.GONE);
                                            CB_Answer_4.setVisibility(View.GONE);
                                            CB_Answer_1.setVisibility(View.VISIBLE);
                                            CB_Answer_2.setVisibility(View.VISIBLE);

                                        } else if (mQuestions.get(mQuestionCount).getOptions().size() == 1) {
                                            //Add text
                                            CB_Answer_1.setText(mQuestions.get(mQuestionCount).getOptions().get(0).getOption());
                                            //Add visibility
                                            CB_Answer_2.setVisibility(View.GONE);
                                            CB_Answer_3.setVisibility(View.GONE);
                                            CB_Answer_4.setVisibility(View.GONE);
                                            CB_Answer_1.setVisibility(View.VISIBLE);
                                        }

                                        // Each checkbox writes its state into the matching
                                        // option's selected flag. These flags are the only record
                                        // of a multiple-choice answer, because mSaveStudentAns
                                        // serialises the whole question including its options.
                                        CB_Answer_1.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                            if (isChecked) {
                                                mQuestions.get(mQuestionCount).getOptions().get(0).setSelected(true);
                                            } else {
                                                mQuestions.get(mQuestionCount).getOptions().get(0).setSelected(false);
                                            }
                                        });

                                        CB_Answer_2.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                            if (isChecked) {
                                                mQuestions.get(mQuestionCount).getOptions().get(1).setSelected(true);
                                            } else {
                                                mQuestions.get(mQuestionCount).getOptions().get(1).setSelected(false);
                                            }
                                        });

                                        CB_Answer_3.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                            if (isChecked) {
                                                mQuestions.get(mQuestionCount).getOptions().get(2).setSelected(true);
                                            } else {
                                                mQuestions.get(mQuestionCount).getOptions().get(2).setSelected(false);
                                            }
                                        });

                                        CB_Answer_4.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                            if (isChecked) {
                                                mQuestions.get(mQuestionCount).getOptions().get(3).setSelected(true);
                                            } else {
                                                mQuestions.get(mQuestionCount).getOptions().get(3).setSelected(false);
                                            }
                                        });

                                        //Add selection
                                        if (mQuestions.get(mQuestionCount).getOptions().get(0).isSelected()) {
                                            CB_Answer_1.setChecked(true);
                                        } else {
                                            CB_Answer_1.setChecked(false);
                                        }

                                        if (mQuestions.get(mQuestionCount).getOptions().get(1).isSelected()) {
                                            CB_Answer_2.setChecked(true);
                                        } else {
                                            CB_Answer_2.setChecked(false);
                                        }

                                        if (mQuestions.get(mQuestionCount).getOptions().get(2).isSelected()) {
                                            CB_Answer_3.setChecked(true);
                                        } else {
                                            CB_Answer_3.setChecked(false);
                                        }

                                        if (mQuestions.get(mQuestionCount).getOptions().get(3).isSelected()) {
                                            CB_Answer_4.setChecked(true);
                                        } else {
                                            CB_Answer_4.setChecked(false);
                                        }
                                    }
                            } else if (mQuestions.get(mQuestionCount).getQuestion_id().getType_id() == 3) {
                                // Type 3 is subjective: only the text card and the button row are
                                // shown.
                                CV_Single_type_question.setVisibility(View.GONE);
                                CV_Multiple_type_question.setVisibility(View.GONE);
                                CV_Subjective_type_question.setVisibility(View.VISIBLE);
                                tv_endExam.setVisibility(View.GONE);
                                ll_all_buttons.setVisibility(View.VISIBLE);
                                // The text field is cleared first so a question with no saved
                                // answer does not show the previous question's text.
                                et_messgae_desc.setText("");

                                if (mQuestions.get(mQuestionCount).getAnswer() != null) {
                                    et_messgae_desc.setText(mQuestions.get(mQuestionCount).getAnswer());
                                }

                                if (mQuestions.get(mQuestionCount).getQuestion_id().getQuestion() != null) {
                                    tv_subjective_choice_Question.setText("Q. " + mQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + mQuestions.get(mQuestionCount).getQuestion_id().getQuestion());
                                } else {
                                    tv_subjective_choice_Question.setText("Q. " + mQuestions.get(mQuestionCount).getQuestion_id().getSeq());
                                }

                                // The attachment label is cleared, then filled from the attachment
                                // already saved on this question, if it has one.
                                tv_attachment_fileName1.setText("");
                                if (mQuestions.get(mQuestionCount).getImage() != null) {
                                    if (mQuestions.get(mQuestionCount).getImage().getFilename() != null) {
                                        tv_attachment_fileName1.setText(mQuestions.get(mQuestionCount).getImage().getFilename());
                                    }
                                }
                                // Same image handling as the other cards, but applied to the
                                // subjective image view.
                                if (mQuestions.get(mQuestionCount).getQuestion_id().getQ_type_id() == 2 && mQuestions.get(mQuestionCount).getQuestion_id().getImage() != null) {
                                    if (mQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl() != null) {
                                        iv_image_subjective_type.setVisibility(View.VISIBLE);
                                        tv_subjective_choice_Question.setTextColor(getResources().getColor(R.color.gray));

                                        String mQuestionTxt = " ";
                                        if (mQuestions.get(mQuestionCount).getQuestion_id().getQuestion() != null)
                                            if (mQuestions.get(mQuestionCount).getQuestion_id().getQuestion() != null) {
                                                mQuestionTxt = mQuestions.get(mQuestionCount).getQuestion_id().getQuestion();
                                            }
                                        tv_subjective_choice_Question.setText("Q. " + mQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + mQuestionTxt);

                                        Picasso.with(context)
                                                .load(mQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl())
                                                .into(iv_image_subjective_type);
                                        iv_image_subjective_type.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (mQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl() != null) {
                                                    mShowImage(context, mQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl());
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    iv_image_subjective_type.setVisibility(View.GONE);
                                }

                                // Same PDF link handling as the multiple-choice card.
                                if (mQuestions.get(mQuestionCount).getQuestion_id().getQ_type_id() == 3) {
                                    if (mQuestions.get(mQuestionCount).getQuestion_id().getPdf() != null)
                                        if (mQuestions.get(mQuestionCount).getQuestion_id().getPdf().getFilename() != null) {
                                            String mQuestionTxt = " ";
                                            if (mQuestions.get(mQuestionCount).getQuestion_id().getQuestion() != null)
                                                if (mQuestions.get(mQuestionCount).getQuestion_id().getQuestion() != null) {
                                                    mQuestionTxt = mQuestions.get(mQuestionCount).getQuestion_id().getQuestion();
                                                }
                                            iv_image_subjective_type.setVisibility(View.GONE);
                                            SpannableString content = new SpannableString("Q. " + mQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + mQuestionTxt + "\n " + mQuestions.get(mQuestionCount).getQuestion_id().getPdf().getFilename());
                                            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                                            tv_subjective_choice_Question.setText(content);
                                            tv_subjective_choice_Question.setTextColor(getResources().getColor(R.color.link_color));
                                            tv_subjective_choice_Question.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {
                                                        if (mQuestions.get(mQuestionCount).getQuestion_id().getPdf() != null)
                                                            if (mQuestions.get(mQuestionCount).getQuestion_id().getPdf().getDownload_file_path() != null) {
                                                                String mPDFURL = "https://storage.googleapis.com" + mQuestions.get(mQuestionCount).getQuestion_id().getPdf().getDownload_file_path();
                                                                Intent i = new Intent(Intent.ACTION_VIEW);
                                                                i.setData(Uri.parse(mPDFURL));
                                                                startActivity(i);
                                                            }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                }

                                // The attachment control opens the camera/gallery chooser; the
                                // upload result is stored in mAttchment until the next save.
                                iv_Attachments.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOpenFileChooser();
                                    }
                                });
                            }
                        }
                    }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the image in a dialog with a transparent window background. ImageMatrixTouchHandler
     * adds pinch-to-zoom, Picasso loads the URL, and any failure is only printed.
     */
    private void mShowImage(Context context, String urlImg1) {
        try {
            Dialog zoomImage = new Dialog(context);
            zoomImage.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            zoomImage.setContentView(R.layout.layout_for_image_question);
            ImageView iv_Attachments = zoomImage.findViewById(R.id.iv_Attachments);
            iv_Attachments.setOnTouchListener(new ImageMatrixTouchHandler(zoomImage.getContext()));
            Picasso.with(context)
                    .load(urlImg1)
                    .into(iv_Attachments);
            zoomImage.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the status, the answer text, any pending attachment and, for single choice, the
     * checked option into the question object. It then posts the whole question as JSON and, in
     * the callback, moves the cursor and renders the next question or the end panel. The question
     * object is changed before the network check, so it holds the new values even when the send
     * fails.
     */
    private void mSaveStudentAns(Questions mQuestions, Integer mStatus_id) {
        // Records the cursor at send time so the callback can drop a response that arrives after
        // the cursor has already moved.
        final int mSavedCount = mQuestionCount;
        mQuestions.setStatus_id(mStatus_id);
        // Every question type gets the answer field; non-subjective questions receive the empty
        // string. Clearing right away stops the text from carrying over to the next question.
        mQuestions.setAnswer(mDescAnswer);
        mDescAnswer = "";
        // A pending upload is attached only to the question being saved now, then cleared so the
        // same file is not attached to a later question.
        if (!mAttchment.equals("")) {
            mQuestions.setImage(new Gson().fromJson(mAttchment, Attachments.class));
            mAttchment = "";
        }
        // For single choice, the first checked radio sets option_id. With none checked, option_id
        // keeps its previous value, such as one restored during rendering.
        if (mQuestions.getQuestion_id().getType_id() == 1) {
            if (RB_Answer_1.isChecked()) {
                mQuestions.setOption_id(mQuestions.getOptions().get(0).getId());
            } else if (RB_Answer_2.isChecked()) {
                mQuestions.setOption_id(mQuestions.getOptions().get(1).getId());
            } else if (RB_Answer_3.isChecked()) {
                mQuestions.setOption_id(mQuestions.getOptions().get(2).getId());
            } else if (RB_Answer_4.isChecked()) {
                mQuestions.setOption_id(mQuestions.getOptions().get(3).getId());
            }
        }

        // If serialisation throws, an empty string is posted instead of the question JSON.
        String mJsonObj = "";
        try {
            Gson gson = new Gson();
            mJsonObj = gson.toJson(mQuestions);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When offline, nothing is posted and the cursor stays put, but mDescAnswer and mAttchment
        // have already been cleared above.
        if (AndroidUtils.isInternetConnected(OnlineAssessmentActivity.this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mSaveStudentAns(mUsername, mPassword, mJsonObj).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // For example, with mSavedCount 3: if another response has already moved
                        // the cursor to 4, this response is ignored, so no question is skipped
                        // twice.
                        if (mSavedCount != mQuestionCount) {
                            return;
                        }
                        if (response.body() != null) {
                            if (response.body().get("status").getAsInt() == 1) {
                                Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();

                                // With 10 questions and the cursor at 9, this is the last
                                // question: the grid is rebuilt to show final statuses, the cursor
                                // becomes 10 and the end panel appears. From then on the button
                                // handlers take their else branch, because 10 is not less than 10.
                                if (mExamQuestionObj.getData().getQuestions().size() - 1 == mQuestionCount) {
                                    if (mExamQuestionObj.getData().getQuestions() != null)
                                        if (mExamQuestionObj.getData().getQuestions().size() > 0) {
                                            GridLayoutManager layoutManager_GRID_layoutManager = new GridLayoutManager(OnlineAssessmentActivity.this, 4);
                                            RV_nav_Answers_status.setLayoutManager(layoutManager_GRID_layoutManager);
                                            RV_nav_Answers_status.setItemAnimator(new DefaultItemAnimator());

                                            AdapterForOnlineExamAnswersStatus adapterForOnlineExamAnswersStatus = new AdapterForOnlineExamAnswersStatus(OnlineAssessmentActivity.this, mExamQuestionObj.getData().getQuestions(), CV_Single_type_question, CV_Multiple_type_question, CV_Subjective_type_question);
                                            RV_nav_Answers_status.setAdapter(adapterForOnlineExamAnswersStatus);
                                            adapterForOnlineExamAnswersStatus.notifyDataSetChanged();

                                            mQuestionCount++;
                                            tv_endExam.setVisibility(View.VISIBLE);
                                            CV_Single_type_question.setVisibility(View.GONE);
                                            CV_Multiple_type_question.setVisibility(View.GONE);
                                            CV_Subjective_type_question.setVisibility(View.GONE);
                                            ll_all_buttons.setVisibility(View.GONE);
                                        }
                                } else {
                                    // Not the last question: advance and render the next one; the
                                    // flag value 1 also rebuilds the grid so the status just saved
                                    // is shown.
                                    mQuestionCount++;
                                    mMakeQuestionScreen(OnlineAssessmentActivity.this, mExamQuestionObj.getData().getQuestions(), 1);
                                }
                            } else {
                                // When the server rejects the save, the cursor still advances
                                // unless this is the last question; for example, with 10 questions
                                // and the cursor at 9 it stays at 9 and the same question is shown
                                // again, followed by the server's "err" text.
                                if (mExamQuestionObj.getData().getQuestions().size() - 1 != mQuestionCount) {
                                    mQuestionCount++;
                                }
                                mMakeQuestionScreen(OnlineAssessmentActivity.this, mExamQuestionObj.getData().getQuestions(), 1);
                                Toast.makeText(OnlineAssessmentActivity.this, response.body().get("err").getAsString() + "!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A transport failure leaves the cursor unchanged, so the same question
                        // stays on screen and can be sent again.
                        Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(OnlineAssessmentActivity.this);
        }
    }

    /**
     * Binds every view field. The answer-status grid lives in the navigation drawer's first header
     * view, so the drawer layout must include a header.
     */
    private void findViewByIDs() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        RV_nav_Answers_status = navigationView.getHeaderView(0).findViewById(R.id.RV_nav_Answers_status);
        ll_all_buttons = findViewById(R.id.ll_all_buttons);
        btn_submit = findViewById(R.id.btn_submit);
        btn_skip = findViewById(R.id.btn_skip);
        btn_keep_in_review = findViewById(R.id.btn_keep_in_review);
        close_Test = findViewById(R.id.close_Test);
        CV_Single_type_question = findViewById(R.id.CV_Single_type_question);
        CV_Multiple_type_question = findViewById(R.id.CV_Multiple_type_question);
        CV_Subjective_type_question = findViewById(R.id.CV_Subjective_type_question);
        tv_single_choice_Question = findViewById(R.id.tv_single_choice_Question);
        iv_image_single_type = findViewById(R.id.iv_image_single_type);
        RG_Question = findViewById(R.id.RG_Question);
        RB_Answer_1 = findViewById(R.id.RB_Answer_1);
        RB_Answer_2 = findViewById(R.id.RB_Answer_2);
        RB_Answer_3 = findViewById(R.id.RB_Answer_3);
        RB_Answer_4 = findViewById(R.id.RB_Answer_4);
        iv_radio_option_1 = findViewById(R.id.iv_radio_option_1);
        iv_radio_option_2 = findViewById(R.id.iv_radio_option_2);
        iv_radio_option_3 = findViewById(R.id.iv_radio_option_3);
        iv_radio_option_4 = findViewById(R.id.iv_radio_option_4);
        tv_multiple_choice_Question = findViewById(R.id.tv_multiple_choice_Question);
        iv_image_multiple_type = findViewById(R.id.iv_image_multiple_type);
        CB_Answer_1 = findViewById(R.id.CB_Answer_1);
        CB_Answer_2 = findViewById(R.id.CB_Answer_2);
        CB_Answer_3 = findViewById(R.id.CB_Answer_3);
        CB_Answer_4 = findViewById(R.id.CB_Answer_4);
        tv_subjective_choice_Question = findViewById(R.id.tv_subjective_choice_Question);
        iv_image_subjective_type = findViewById(R.id.iv_image_subjective_type);
        et_messgae_desc = findViewById(R.id.et_messgae_desc);
        iv_Attachments = findViewById(R.id.iv_Attachments);
        tv_attachment_fileName1 = findViewById(R.id.tv_attachment_fileName1);
        tv_endExam = findViewById(R.id.tv_endExam);
        tv_counter = findViewById(R.id.tv_counter);
        tv_questions = findViewById(R.id.tv_questions);
        tv_min = findViewById(R.id.tv_min);
        ll_parent = findViewById(R.id.ll_parent);
    }

    /**
     * Inflates the menu that holds the drawer toggle item, which onOptionsItemSelected matches by
     * id.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.toggle_menu, menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Up navigation goes through onBackPressed and so through the close confirmation; the toggle
     * item opens or closes the drawer on the right edge. Both return true, marking the item as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            // Id corresponds to the "home" button in the upper-left-hand corner.
            int itemId = item.getItemId();
            if (itemId == android.R.id.home) {
                onBackPressed();
            }
        }

        if (item.getItemId() == R.id.action_toggle) {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        }
        return true;
    }

    /**
     * Back never finishes the activity directly because super is not called; it always shows the
     * close confirmation.
     */
    @Override
    public void onBackPressed() {
        BackToDashbord();
    }

    /**
     * Cancelling stops further ticks and prevents onFinish from trying to show its dialog after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Bottom sheet offering camera or gallery. Touching outside does not close it, and each choice
     * closes the sheet after starting its action.
     */
    private void mOpenFileChooser() {
        final BottomSheetDialog dialog = new BottomSheetDialog(OnlineAssessmentActivity.this);
        dialog.setContentView(R.layout.layout_file_picker);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_close = dialog.findViewById(R.id.tv_close);
        ImageView iv_camera = dialog.findViewById(R.id.iv_camera);
        ImageView iv_choose_gallery = dialog.findViewById(R.id.iv_choose_gallery);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTakePictureIntent();
                dialog.dismiss();
            }
        });

        iv_choose_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFileChooserOrCamera(MY_REQUEST_CODE1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Needs the camera permission; if it is missing, it requests it, and
     * onRequestPermissionsResult calls this method again on grant. The photo is written to a new
     * file through a FileProvider URI, and the result arrives in onActivityResult under
     * REQUEST_IMAGE_CAPTURE.
     */
    private void mTakePictureIntent() {
        if (checkPermission()) {

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                // If creating the file failed, no camera intent is started; photoFile may still
                // hold the previous capture's file in that case.
                if (photoFile != null) {
                    // The FileProvider authority is the app's package name, so a provider with
                    // that exact authority must be declared in the manifest or this call throws.
                    Uri photoURI = FileProvider.getUriForFile(this, getPackageName(), photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        } else {
            requestPermission();
        }
    }

    /**
     * Creates a uniquely named ".jpg" file whose prefix is "JPEG_" plus a yyyyMMdd_HHmmss
     * timestamp and an underscore, with File.createTempFile adding random characters. It goes in
     * the app-specific pictures directory; if that directory is unavailable (null), createTempFile
     * falls back to the system temp directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        return image;
    }

    // function to check permission
    private boolean checkPermission() {
        // Only the CAMERA permission is checked.
        int external_write = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return external_write == PackageManager.PERMISSION_GRANTED;
    }

    // request for permission
    private void requestPermission() {
        try {
            // Uses REQUEST_IMAGE_CAPTURE so the grant result is routed to the camera retry in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a grant it retries the capture straight away; on a denial it shows a toast if the
     * permission is still missing, and only on API 23 and above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mTakePictureIntent();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Toast.makeText(OnlineAssessmentActivity.this, "Camera permission is required to take a picture.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Launches the file picker in file mode with a list of accepted MIME types covering images,
     * PDF, video and plain text; the result returns under the given code, which is
     * MY_REQUEST_CODE1 here.
     */
    private void openFileChooserOrCamera(int CODE) {
        try {
            Intent intent = new Intent(OnlineAssessmentActivity.this, FilePickerActivity.class);
            intent.putExtra("FILE", true);
            intent.putExtra("MULTIPLE_TYPES", new String[]{"image/*", "image/bmp", "image/jpg", "image/png", "application/pdf", "video/*", "video/mp4", "video/wav", "image/gif", "text/plain"});
            startActivityForResult(intent, CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Launches the same picker activity in camera mode, with the result returned under the given
     * code.
     */
    private void openCamera(int CODE) {
        try {
            Intent intent = new Intent(OnlineAssessmentActivity.this, FilePickerActivity.class);
            intent.putExtra("CAMERA", true);
            startActivityForResult(intent, CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The local variable hides the field of the same name. It returns an empty string if
     * serialisation fails, which callers then treat as "no attachment pending".
     */
    private String getJsonFromObj(Attachments attachments) {
        String mAttchment = "";
        try {
            Gson gson = new Gson();
            mAttchment = gson.toJson(attachments);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAttchment;
    }

    /**
     * Handles two independent cases with the same flow: a picked file or a captured photo is named
     * in the label, uploaded, and on success its returned file object becomes the pending
     * mAttchment. A newer upload replaces an older pending one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == MY_REQUEST_CODE1) {
                try {
                    // The file name is the part of the picker's URI string after the last "/".
                    String mImgPath = FilePickerUriHelper.getUriString(data);

                    String filename = mImgPath.substring(mImgPath.lastIndexOf("/") + 1);
                    if (requestCode == MY_REQUEST_CODE1) {
                        tv_attachment_fileName1.setText(filename);
                    }

                    String mUploadingFilePath = filename.contains(".gif") || filename.contains(".jpg") || filename.contains(".jpeg") || filename.contains(".png") || filename.contains(".webp") || filename.contains(".bmp") || filename.contains(".psd") || filename.contains(".tiff") || filename.contains(".eps") ? "image/*" : "*/*";
                    //progress dialog///////////////
                    SweetAlertDialog progressDialog = new SweetAlertDialog(OnlineAssessmentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    progressDialog.setTitleText(getResources().getString(R.string.FileUploading));
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // Reads the picked content as a File; the form part is named "file" and
                    // carries that file's own name and the MIME type chosen above.
                    File file1 = FilePickerUriHelper.getFile(OnlineAssessmentActivity.this, data);
                    RequestBody requestFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
                    MultipartBody.Part mFileCertificate = MultipartBody.Part.createFormData("file", file1.getName(), RequestBody.create(MediaType.parse(mUploadingFilePath), file1));

                    // Credentials travel as text/plain multipart fields alongside the file.
                    RequestBody mStudent = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                    RequestBody mPass = RequestBody.create(MediaType.parse("text/plain"), mPassword);

                    if (AndroidUtils.isInternetConnected(OnlineAssessmentActivity.this)) {
                        try {
                            // The upload response reports success with the string status "1" and
                            // returns the stored file object under data.
                            Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getFileUpload(mStudent, mPass, mFileCertificate).enqueue(new Callback<FileUpload>() {
                                @SuppressLint("UseCompatLoadingForDrawables")
                                @Override
                                public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                    try {
                                        if (progressDialog.isShowing())
                                            progressDialog.dismissWithAnimation();
                                        if (response.body() != null) {

                                            if (response.body() != null)
                                                if (response.body().getStatus() != null)
                                                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                                                        if (response.body().getData() != null)
                                                            if (response.body().getData().getFile() != null) {
                                                                if (requestCode == MY_REQUEST_CODE1) {
                                                                    // Stores the uploaded file's JSON for the next
                                                                    // mSaveStudentAns call, which moves it onto the
                                                                    // question being saved.
                                                                    mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                                }
                                                                /////////////////// success sweet alert
                                                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(OnlineAssessmentActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                                sweetAlertDialog.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                                sweetAlertDialog.setContentText("File Upload Successfully !");
                                                                sweetAlertDialog.setCancelable(false);
                                                                sweetAlertDialog.show();
                                                                sweetAlertDialog.setConfirmText("OK !")
                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                            @Override
                                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                                sweetAlertDialog.dismissWithAnimation();
                                                                            }
                                                                        });
                                                            }
                                                    } else {
                                                        // On a non-"1" status, mAttchment keeps its earlier
                                                        // value, while the label already shows the new file
                                                        // name.
                                                        Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                                    }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<FileUpload> call, Throwable t) {
                                    if (progressDialog.isShowing())
                                        progressDialog.dismissWithAnimation();

                                    // A transport failure shows the time-out message; the label
                                    // keeps the new file name and mAttchment is not changed.
                                    Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (progressDialog.isShowing())
                            progressDialog.dismissWithAnimation();

                        Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(OnlineAssessmentActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Camera result: the photo has already been written to photoFile through EXTRA_OUTPUT, so
        // the returned intent data is not read.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                try {
                    // photoFile was set by mTakePictureIntent before the camera started.
                    String filename = photoFile.getName();

                    if (requestCode == REQUEST_IMAGE_CAPTURE) {
                        tv_attachment_fileName1.setText(filename);
                    }
                    String mUploadingFilePath = filename.contains(".gif") || filename.contains(".jpg") || filename.contains(".jpeg") || filename.contains(".png") || filename.contains(".webp") || filename.contains(".bmp") || filename.contains(".psd") || filename.contains(".tiff") || filename.contains(".eps") ? "image/*" : "*/*";
                    if (photoFile != null) {
                        //progress dialog///////////////
                        SweetAlertDialog progressDialog = new SweetAlertDialog(OnlineAssessmentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        progressDialog.setTitleText(getResources().getString(R.string.FileUploading));
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        // Sends the captured photo under the same "file" form field and endpoint
                        // as picked files.
                        MultipartBody.Part mFileCertificate = MultipartBody.Part.createFormData("file", filename, RequestBody.create(MediaType.parse(mUploadingFilePath), photoFile));
                        RequestBody mStudent = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                        RequestBody mPass = RequestBody.create(MediaType.parse("text/plain"), mPassword);

                        if (AndroidUtils.isInternetConnected(OnlineAssessmentActivity.this)) {
                            try {
                                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getFileUpload(mStudent, mPass, mFileCertificate).enqueue(new Callback<FileUpload>() {
                                    @SuppressLint("UseCompatLoadingForDrawables")
                                    @Override
                                    public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                        try {
                                            if (progressDialog.isShowing())
                                                progressDialog.dismissWithAnimation();
                                            if (response.body() != null) {

                                                if (response.body() != null)
                                                    if (response.body().getStatus() != null)
                                                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                                                            if (response.body().getData() != null)
                                                                if (response.body().getData().getFile() != null) {
                                                                    if (requestCode == REQUEST_IMAGE_CAPTURE) {
                                                                        // Same as for picked files: the uploaded photo
                                                                        // becomes the pending attachment for the next save.
                                                                        mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                                    }
                                                                    /////////////////// success sweet alert
                                                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(OnlineAssessmentActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                                    sweetAlertDialog.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                                    sweetAlertDialog.setContentText("File Upload Successfully !");
                                                                    sweetAlertDialog.setCancelable(false);
                                                                    sweetAlertDialog.show();
                                                                    sweetAlertDialog.setConfirmText("OK !")
                                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                @Override
                                                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                                    sweetAlertDialog.dismissWithAnimation();
                                                                                }
                                                                            });
                                                                }
                                                        } else {
                                                            // On a non-"1" status the pending attachment is left
                                                            // as it was.
                                                            Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                                        }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<FileUpload> call, Throwable t) {
                                        if (progressDialog.isShowing())
                                            progressDialog.dismissWithAnimation();

                                        // A transport failure shows the time-out message and
                                        // leaves mAttchment unchanged.
                                        Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (progressDialog.isShowing())
                                progressDialog.dismissWithAnimation();

                            Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                            AndroidUtils.errorDialogShow(OnlineAssessmentActivity.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
