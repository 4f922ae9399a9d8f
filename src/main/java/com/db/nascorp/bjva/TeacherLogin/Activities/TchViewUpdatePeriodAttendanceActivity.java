/*
 * Shows the per-student attendance for one class period so a teacher can view it and send changes
 * back. The period row arrives as a serializable Atten extra, and its ids and date drive one
 * Retrofit fetch whose JSON is parsed into ViewUpdatePeriodAtten and shown in a RecyclerView. On
 * submit, the rows are read back from the adapter's static list, and rows without a status are
 * dropped. The rest are converted to StudentAttendanceJson objects, serialized to a JSON array
 * string and posted with the action "update". A reply whose status is "1" and whose data is
 * non-null closes the screen.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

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
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.Atten;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.CreateAtten;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.ViewUpdateAttendance.StudentAttendance;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.ViewUpdateAttendance.StudentAttendanceJson;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.ViewUpdatePeriodAtten;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapeterForViewUpdateAttendance;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchViewUpdatePeriodAttendanceActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Period row received from the caller; its attendance, class, section, period and subject ids
     * and its date select which attendance is loaded.
     */
    private Atten mObj;
    private RecyclerView rv_ViewUpdateStudentAttendance;
    /**
     * Payload from the last load whose status is 1. Its data list feeds the adapter, and submit
     * checks that the list is non-null.
     */
    private ViewUpdatePeriodAtten mViewUpdateAtten;
    private String mUsername, mPassword, ut;
    private int eid;
    /**
     * JSON array text built from the edited rows. It starts empty and is rebuilt on every submit
     * tap.
     */
    private String mAttendanceData = "";
    /**
     * Attendance id sent to the server; it is set to null when the incoming id is 0.
     */
    private Integer mAttID = null;
    private Button btn_submit;
    /**
     * Header and button rows, which are made visible only after a load whose status is 1.
     */
    private LinearLayout ll_hearder, ll_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_view_update_period_attendance);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        findViewByIds();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.viewUpdate));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SharedPreferences mSps_login = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = mSps_login.getString("Username", "");
        mPassword = mSps_login.getString("Password", "");
        // The employee id defaults to 0 when none is stored.
        eid = mSps_login.getInt("eid", 0);
        ut = mSps_login.getString("UserType", "");


        try {
            // When the extra is missing, getSerializableExtra returns null, no request is made and
            // the list stays empty; the catch also absorbs a cast failure.
            mObj = (Atten) getIntent().getSerializableExtra("mAttendanceObj");
            if (mObj != null) {
                getDataFromServer(mObj.getAttId(), mObj.getClsId(), mObj.getSecId(), mObj.getPeriodId(), mObj.getSubId(), mObj.getDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collect the statuses and remarks as edited in the adapter
                List<StudentAttendanceJson> mList = new ArrayList<>();
                // Rows are read from the adapter's static mList rather than from mViewUpdateAtten;
                // the getData check only requires that a load has succeeded.
                if ((mViewUpdateAtten.getData() != null) && (AdapeterForViewUpdateAttendance.mList != null) && (AdapeterForViewUpdateAttendance.mList.size()) > 0) {
                    for (StudentAttendance obj : AdapeterForViewUpdateAttendance.mList) {
                        // Students with no status chosen are skipped. For example, three rows with
                        // one unset status send a two-element array.
                        if (obj.getStatus() == null) {
                            continue;
                        }
                        StudentAttendanceJson mJsonObj = new StudentAttendanceJson();
                        mJsonObj.setId(obj.getId());
                        // The status id is sent as text, so an id of 2 becomes "2".
                        mJsonObj.setStatus_id(String.valueOf(obj.getStatus().getId()));
                        mJsonObj.setRemarks(obj.getRemarks());
                        mList.add(mJsonObj);
                    }
                }


                // A new progress dialog is created for each tap, and it is dismissed by whichever
                // branch below finishes.
                final SweetAlertDialog dialog = new SweetAlertDialog(TchViewUpdatePeriodAttendanceActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                dialog.setCancelable(false);
                dialog.show();

                Gson gson = new Gson();
                // An empty list still serializes to "[]" and is sent.
                mAttendanceData = gson.toJson(mList);

                if (AndroidUtils.isInternetConnected(TchViewUpdatePeriodAttendanceActivity.this)) {
                    try {
                        // The fixed action "update" is sent together with the credentials and the
                        // JSON text, and the reply is parsed into CreateAtten.
                        Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).UpdateAttendancePeriodForTeacher(mUsername, mPassword, "update", mAttendanceData).enqueue(new Callback<CreateAtten>() {
                            @Override
                            public void onResponse(Call<CreateAtten> call, Response<CreateAtten> response) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                if (response.body() != null) {
                                    // Success is a status of "1", compared as text without regard
                                    // to case. The screen closes only if data is also non-null,
                                    // and a success toast follows finish.
                                    if ((response.body() != null) && (response.body().getStatus().equalsIgnoreCase("1"))) {
                                        if (response.body().getData() != null) {
                                            finish();
                                            Toast.makeText(TchViewUpdatePeriodAttendanceActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // For any other status, the data field is shown as the
                                        // message with " !!" appended.
                                        Toast.makeText(TchViewUpdatePeriodAttendanceActivity.this, response.body().getData() + " !!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<CreateAtten> call, Throwable t) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(TchViewUpdatePeriodAttendanceActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    Toast.makeText(TchViewUpdatePeriodAttendanceActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    AndroidUtils.errorDialogShow(TchViewUpdatePeriodAttendanceActivity.this);
                }
            }
        });
    }


    /**
     * Fetches the student rows for one period. The progress dialog is shown only when online, a
     * status of 1 reveals the header and button, and the list is filled only when data is
     * non-empty.
     */
    private void getDataFromServer(Integer attId, Integer classId, Integer secId, Integer periodId, Integer subId, String Date) {

        if (AndroidUtils.isInternetConnected(TchViewUpdatePeriodAttendanceActivity.this)) {
            final SweetAlertDialog dialog = new SweetAlertDialog(TchViewUpdatePeriodAttendanceActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            // an id of 0 is sent as no attendance id
            if (attId == 0) {
                // An incoming id of 0 becomes null, so the request carries no attendance id rather
                // than a zero.
                mAttID = null;
            } else {
                mAttID = attId;
            }
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).GetStudentPeriodAttendanceJson(mUsername, mPassword, eid, mAttID, classId, secId, periodId, subId, Date).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if ((response.body() != null) && (response.body().get("status").getAsInt() == 1)) {
                                Gson gson = new Gson();
                                // The JsonObject is read for status first and only then mapped
                                // onto the entity type with Gson.
                                mViewUpdateAtten = gson.fromJson(response.body(), ViewUpdatePeriodAtten.class);
                                ll_hearder.setVisibility(View.VISIBLE);
                                ll_button.setVisibility(View.VISIBLE);
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }

                                // An empty data list still shows the header and button, but leaves
                                // the RecyclerView without an adapter.
                                if ((mViewUpdateAtten != null) && (mViewUpdateAtten.getData() != null) && (mViewUpdateAtten.getData() != null) && (mViewUpdateAtten.getData().size() > 0)) {
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(TchViewUpdatePeriodAttendanceActivity.this);
                                    rv_ViewUpdateStudentAttendance.setLayoutManager(layoutManager);
                                    // The adapter receives the data list, and submit later reads
                                    // the edited rows back from its static mList.
                                    AdapeterForViewUpdateAttendance mAdapter = new AdapeterForViewUpdateAttendance(TchViewUpdatePeriodAttendanceActivity.this, mViewUpdateAtten.getData());
                                    rv_ViewUpdateStudentAttendance.setAdapter(mAdapter);
                                    rv_ViewUpdateStudentAttendance.setItemAnimator(new DefaultItemAnimator());
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                // A status other than 1 shows the server's err text followed by "
                                // !!".
                                Toast.makeText(TchViewUpdatePeriodAttendanceActivity.this, response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                            }
                        } else if (dialog.isShowing()) {
                            // A null body only dismisses the dialog, with no message shown.
                            dialog.dismissWithAnimation();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchViewUpdatePeriodAttendanceActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // If building or queueing the call throws, the dialog is dismissed here and the
                // exception is only logged.
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                e.printStackTrace();
            }
        } else {
            // No dialog is shown on the offline path, so only the toast and the shared error
            // dialog appear.
            Toast.makeText(TchViewUpdatePeriodAttendanceActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(TchViewUpdatePeriodAttendanceActivity.this);
        }
    }

    /**
     * Binds the list, the submit button and the two rows; this must run before onCreate attaches
     * the click listener to btn_submit.
     */
    private void findViewByIds() {
        rv_ViewUpdateStudentAttendance = findViewById(R.id.rv_ViewUpdateStudentAttendance);
        btn_submit = findViewById(R.id.btn_submit);
        ll_hearder = findViewById(R.id.ll_hearder);
        ll_button = findViewById(R.id.ll_button);
    }

    /**
     * The up arrow calls super.onBackPressed directly, and every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return true;
    }
}
