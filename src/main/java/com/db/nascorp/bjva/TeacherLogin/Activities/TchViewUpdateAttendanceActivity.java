/*
 * Loads an existing attendance record for editing, lets the teacher review who is marked absent,
 * and posts the edited statuses back. onCreate reads the login values and user type from
 * "LoginDetails" and the attendance id from the intent, then getDataFromServer fills the list with
 * AdapeterForViewUpdateAttendance. Submit is shown only after a non-empty load and opens
 * mShowAbsentStudents, a confirm dialog listing the absent entries; confirming runs
 * mUpdateAttendance. Both the dialog and the update read the adapter's static mList, so each sees
 * whatever that list holds at the moment it runs.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.CreateAtten;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.ViewUpdateAttendance.StudentAttendance;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.ViewUpdateAttendance.StudentAttendanceJson;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.ViewUpdatePeriodAtten;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapeterForViewUpdateAttendance;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapterForAbsentStudentsAttendance;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchViewUpdateAttendanceActivity extends AppCompatActivity {

    private RecyclerView rv_ViewUpdateStudentAttendance;
    private LinearLayout ll_parent;
    private Button btn_submit;
    /**
     * ut is the stored "UserType" string, sent as-is with the fetch.
     */
    private String mUsername, mPassword, ut;
    /**
     * mAttendanceId comes from the intent, with 0 when the extra is absent; the fetch sends it as
     * text, so 42 becomes "42".
     */
    private int eid, mAttendanceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_view_update_attendance);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rv_ViewUpdateStudentAttendance = (RecyclerView) findViewById(R.id.rv_ViewUpdateStudentAttendance);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.viewUpdate));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SharedPreferences mSps_login = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = mSps_login.getString("Username", "");
        mPassword = mSps_login.getString("Password", "");
        eid = mSps_login.getInt("eid", 0);
        ut = mSps_login.getString("UserType", "");
        mAttendanceId = getIntent().getIntExtra("mAttendanceId", 0);

        // Kept hidden until a non-empty list loads, so the absent-students dialog never reads the
        // adapter's list before it is filled.
        btn_submit.setVisibility(View.GONE);
        btn_submit.setOnClickListener(v -> mShowAbsentStudents());
        getDataFromServer();
    }

    /**
     * Shows a progress dialog at once that the user can't cancel; the request callbacks close it.
     */
    private SweetAlertDialog mShowProgress() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Unlike the transport screen, the progress dialog opens only after the connectivity check, so
     * the offline branch has none to close.
     */
    private void getDataFromServer() {
        if (AndroidUtils.isInternetConnected(this)) {
            SweetAlertDialog dialog = mShowProgress();
            try {
                // Passes eid, ut, null and the attendance id as text; only the id picks which
                // record is returned for editing.
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).GetClassSectionForAttendanceJson(mUsername, mPassword, eid, ut, null, String.valueOf(mAttendanceId)).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {
                            if (response.body().get("status").getAsInt() == 1) {
                                // Maps the whole body, including status, into
                                // ViewUpdatePeriodAtten and then reads its data list.
                                ViewUpdatePeriodAtten mViewUpdateAtten = new Gson().fromJson(response.body(), ViewUpdatePeriodAtten.class);
                                // An empty or missing list shows the no-data background and leaves
                                // submit hidden.
                                if (mViewUpdateAtten.getData() != null && mViewUpdateAtten.getData().size() > 0) {
                                    btn_submit.setVisibility(View.VISIBLE);
                                    rv_ViewUpdateStudentAttendance.setLayoutManager(new LinearLayoutManager(TchViewUpdateAttendanceActivity.this));
                                    rv_ViewUpdateStudentAttendance.setItemAnimator(new DefaultItemAnimator());
                                    rv_ViewUpdateStudentAttendance.setAdapter(new AdapeterForViewUpdateAttendance(TchViewUpdateAttendanceActivity.this, mViewUpdateAtten.getData()));
                                } else {
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                // A status other than 1 shows the server's "err" text with " !!"
                                // appended; a null body only closes the dialog, with no message.
                                Toast.makeText(TchViewUpdateAttendanceActivity.this, response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchViewUpdateAttendanceActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // If building or enqueuing the call throws, the dialog is closed here so the
                // non-cancelable spinner doesn't stay on screen.
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Collects the entries whose status name equals "Absent", ignoring case, and skips those with
     * no status; for statuses Present, absent and none, only the "absent" one is listed. The
     * dialog sends nothing itself: cancel only closes it, while confirm closes it and then calls
     * mUpdateAttendance.
     */
    private void mShowAbsentStudents() {
        List<StudentAttendance> mAbsentList = new ArrayList<>();
        for (StudentAttendance obj : AdapeterForViewUpdateAttendance.mList) {
            if (obj.getStatus() != null && "Absent".equalsIgnoreCase(obj.getStatus().getName())) {
                mAbsentList.add(obj);
            }
        }
        Dialog mDialog = new Dialog(this);
        mDialog.setContentView(R.layout.layout_for_absent_students);
        RecyclerView rv_absent_students = (RecyclerView) mDialog.findViewById(R.id.rv_absent_students);
        rv_absent_students.setLayoutManager(new LinearLayoutManager(this));
        rv_absent_students.setAdapter(new AdapterForAbsentStudentsAttendance(this, mAbsentList));
        ((Button) mDialog.findViewById(R.id.btn_cancel)).setOnClickListener(v -> mDialog.dismiss());
        ((Button) mDialog.findViewById(R.id.btn_confirm)).setOnClickListener(v -> {
            mDialog.dismiss();
            mUpdateAttendance();
        });
        mDialog.show();
    }

    /**
     * Builds the update payload from the adapter's mList and posts it with the action string
     * "update".
     */
    private void mUpdateAttendance() {
        List<StudentAttendanceJson> mList = new ArrayList<>();
        for (StudentAttendance obj : AdapeterForViewUpdateAttendance.mList) {
            // Entries without a status are left out of the payload rather than sent with an empty
            // status.
            if (obj.getStatus() == null) {
                continue;
            }
            StudentAttendanceJson mJsonObj = new StudentAttendanceJson();
            mJsonObj.setId(obj.getId());
            // The numeric status id is sent as text, so 3 becomes "3".
            mJsonObj.setStatus_id(String.valueOf(obj.getStatus().getId()));
            mJsonObj.setRemarks(obj.getRemarks());
            mList.add(mJsonObj);
        }
        if (AndroidUtils.isInternetConnected(this)) {
            SweetAlertDialog dialog = mShowProgress();
            try {
                // The reply maps to CreateAtten rather than a raw JsonObject, so its status is
                // read as a string.
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).UpdateAttendanceForTeacher(mUsername, mPassword, "update", new Gson().toJson(mList)).enqueue(new Callback<CreateAtten>() {
                    @Override
                    public void onResponse(Call<CreateAtten> call, Response<CreateAtten> response) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {
                            // Success is the string "1"; any other value shows the reply's data
                            // field as the message with " !!" appended.
                            if (response.body().getStatus().equalsIgnoreCase("1")) {
                                finish();
                                Toast.makeText(TchViewUpdateAttendanceActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(TchViewUpdateAttendanceActivity.this, response.body().getData() + " !!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateAtten> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchViewUpdateAttendanceActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Closes the dialog if the call can't be built or enqueued, since no callback will
                // run to do it.
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
