/*
 * Shows the logged-in student's online exam schedule as a list. onCreate builds the toolbar and a
 * non-cancellable progress dialog, reads credentials and ids from the "LoginDetails" preferences,
 * then calls getDataFromServer. That method fetches an ExamSchedule through Retrofit and then
 * fills the RecyclerView, shows a no-data background or toasts an error, dismissing the dialog on
 * each of these paths. The field adminStudentDashboard is read once at start and decides both
 * where the ids come from and how back navigation behaves.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam.ExamSchedule;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForExamSchedule;
import com.db.nascorp.bjva.Utils.MySharedPefrences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineExamActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView rv_exam_schedule;
    private LinearLayout ll_parent;
    private SweetAlertDialog dialog;
    private String mUsername, mPassword;
    /**
     * The ids default to 0 when their preference key is absent, and a 0 is what triggers the
     * fallback lookup in onCreate.
     */
    private int sid = 0, pid = 0, adminStudentDashboard = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.onlineAssessment));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The dialog must exist before getDataFromServer runs, because every branch there calls
        // isShowing on it.
        dialog = new SweetAlertDialog(OnlineExamActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        sid = sharedPreferences.getInt("sid", 0);
        pid = sharedPreferences.getInt("pid", 0);
        adminStudentDashboard = sharedPreferences.getInt("AdminStudentDashboard", 0);
        // The fallback runs only when AdminStudentDashboard is 3 and at least one id is 0. It then
        // replaces both ids from "LoginDetailsForAdminStudentDashboard", including one that was
        // already non-zero.
        if (adminStudentDashboard == 3 && (sid == 0 || pid == 0)) {
            SharedPreferences sharedPreferences1 = getSharedPreferences("LoginDetailsForAdminStudentDashboard", MODE_PRIVATE);
            sid = sharedPreferences1.getInt("sid", 0);
            pid = sharedPreferences1.getInt("pid", 0);
        }
        getDataFromServer();
    }

    /**
     * Only username, password and sid go into getExamSchedule. The call is enqueued, so the result
     * arrives later in the callbacks. The try catches only exceptions from creating and enqueuing
     * the call, not ones thrown inside the callbacks.
     */
    private void getDataFromServer() {
        if (AndroidUtils.isInternetConnected(OnlineExamActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<ExamSchedule> call = apiInterface.getExamSchedule(mUsername, mPassword, sid);
                call.enqueue(new Callback<ExamSchedule>() {
                    @Override
                    public void onResponse(Call<ExamSchedule> call, Response<ExamSchedule> response) {
                        // Retrofit leaves the body null for non-2xx HTTP responses, so that case
                        // falls through to the generic message in the else branch.
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // A status of 1 is treated as success; any other value shows the
                            // server's err text instead of the list.
                            if (response.body().getStatus() == 1) {
                                // A null or empty list sets the no_data drawable on the parent
                                // layout, and no adapter is attached.
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    rv_exam_schedule.setLayoutManager(new LinearLayoutManager(OnlineExamActivity.this));
                                    rv_exam_schedule.setItemAnimator(new DefaultItemAnimator());
                                    rv_exam_schedule.setHasFixedSize(true);
                                    // The adapter receives the activity, the schedule list and the
                                    // adminStudentDashboard value read in onCreate.
                                    AdapterForExamSchedule adapter = new AdapterForExamSchedule(OnlineExamActivity.this, response.body().getData(), adminStudentDashboard);
                                    rv_exam_schedule.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(OnlineExamActivity.this, response.body().getErr(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(OnlineExamActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ExamSchedule> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(OnlineExamActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no connection no request is made, so the dialog is closed here before the
            // messages are shown.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(OnlineExamActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(OnlineExamActivity.this);
        }
    }

    private void findViewByIds() {
        rv_exam_schedule = (RecyclerView) findViewById(R.id.rv_exam_schedule);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it follows the same path as the
        // system back key. True is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // With the value 3, normal back navigation runs. Otherwise the stored credentials go to
        // MySharedPefrences.mGetLoginDetails, and the default back action runs only if that call
        // throws.
        if (adminStudentDashboard == 3) {
            super.onBackPressed();
        } else {
            try {
                MySharedPefrences.mGetLoginDetails(OnlineExamActivity.this, mUsername, mPassword);
            } catch (Exception e) {
                super.onBackPressed();
                e.printStackTrace();
            }
        }
    }
}
