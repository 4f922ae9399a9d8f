/*
 * Shows the students of one transport route and vehicle for a chosen date and sends their
 * attendance back to the server. onCreate reads the login values from the "LoginDetails"
 * preferences and the RouteVehicleData and date from the launching intent. It then calls
 * getDataFromServer, which fills the list through AdapeterForRouteUpdateAttendance and reveals the
 * submit button only when students come back. Tapping submit runs mSaveAttendance, which
 * serialises the adapter's static mResulRecord, so saving depends on that fetch having built the
 * adapter first. Both requests use the non-cancelable progress dialog from mShowProgress and
 * report their results with toasts.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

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
import com.db.nascorp.bjva.TeacherLogin.Entity.TptAttenannce.RouteVehicleData;
import com.db.nascorp.bjva.TeacherLogin.Entity.TptAttenannce.ViewStudentsDetailsData;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapeterForRouteUpdateAttendance;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchTransportAttendanceDetailsActivity extends AppCompatActivity {
    private RecyclerView rv_route_students;
    private LinearLayout ll_parent;
    private TextView tv_title;
    private Button btn_submit;
    /**
     * Route and vehicle chosen on the previous screen; their ids key the student fetch and their
     * names build the title.
     */
    private RouteVehicleData mRouteVehicle;
    /**
     * Login name and password are sent with every request; mSeletedDate is passed through
     * unchanged as the attendance date string.
     */
    private String mUsername, mPassword, mSeletedDate;
    /**
     * Read from preferences with 0 as the default when the keys are missing, and sent only with
     * the save request.
     */
    private int eid = 0, uid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_transport_attendance_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.transport_attendance));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Mode 0 is Context.MODE_PRIVATE; the view/update attendance screen reads the same
        // "LoginDetails" file.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", 0);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        eid = sharedPreferences.getInt("eid", 0);
        uid = sharedPreferences.getInt("uid", 0);
        try {
            // A missing extra gives null and skips the fetch; an extra of another type makes the
            // cast throw, which the catch below swallows, so the screen stays empty either way.
            mRouteVehicle = (RouteVehicleData) getIntent().getSerializableExtra("mStudentObj");
            mSeletedDate = getIntent().getStringExtra("mSeletedDate");
            if (mRouteVehicle != null) {
                // Title example: route "R1", vehicle "V2" and date "d" give "R1 - V2 (d)".
                tv_title.setText(mRouteVehicle.getRoute_id().getName() + " - " + mRouteVehicle.getVehicle_id().getName() + " (" + mSeletedDate + ")");
                getDataFromServer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hidden until getDataFromServer gets a non-empty list, so submit can't run before the
        // adapter and its static record exist.
        btn_submit.setVisibility(View.GONE);
        btn_submit.setOnClickListener(v -> mSaveAttendance());
    }

    /**
     * Builds and shows a progress dialog the user can't cancel; each caller keeps the returned
     * reference and dismisses it when its request ends.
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
     * Requests the students for the route id, vehicle id and date, passing null for the last
     * parameter. The dialog appears before the connectivity check, so the offline branch has to
     * dismiss it again.
     */
    private void getDataFromServer() {
        SweetAlertDialog dialog = mShowProgress();
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                apiInterface.GetStudentsDetailsForAtten(mUsername, mPassword, mRouteVehicle.getRoute_id().getId(), mRouteVehicle.getVehicle_id().getId(), mSeletedDate, null).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body, as Retrofit gives for a non-success HTTP code, falls to the
                        // generic error toast below.
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // A status of 1 means success; any other value shows the server's
                            // "err" text instead.
                            if (response.body().get("status").getAsInt() == 1) {
                                // Only the "data" member is mapped, not the whole body.
                                ViewStudentsDetailsData mData = new Gson().fromJson(response.body().get("data"), ViewStudentsDetailsData.class);
                                // Each link of the chain is checked, so a missing record or an
                                // empty list shows the no-data background instead of an empty
                                // list.
                                if (mData != null && mData.getRecord() != null && mData.getRecord().getList() != null && mData.getRecord().getList().size() > 0) {
                                    // Set visible only here, so the submit button appears only
                                    // with a populated adapter.
                                    btn_submit.setVisibility(View.VISIBLE);
                                    rv_route_students.setLayoutManager(new LinearLayoutManager(TchTransportAttendanceDetailsActivity.this));
                                    rv_route_students.setItemAnimator(new DefaultItemAnimator());
                                    rv_route_students.setAdapter(new AdapeterForRouteUpdateAttendance(TchTransportAttendanceDetailsActivity.this, mData));
                                } else {
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(TchTransportAttendanceDetailsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchTransportAttendanceDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchTransportAttendanceDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Closes the dialog opened before the check, then shows both a toast and the shared
            // offline dialog.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Sends the whole attendance record in one request, together with uid and eid.
     */
    private void mSaveAttendance() {
        SweetAlertDialog dialog = mShowProgress();
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                // Serialises whatever the adapter's static mResulRecord holds at tap time into one
                // JSON string, which becomes the last request argument.
                String mRecord = new Gson().toJson(AdapeterForRouteUpdateAttendance.mResulRecord.getRecord());
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                apiInterface.UpdateTptAttendanceForTeacher(mUsername, mPassword, uid, eid, mRecord).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        // A null body only closes the dialog, with no message.
                        if (response.body() != null) {
                            // On status 1 the screen closes after the success toast; otherwise the
                            // server's "err" text shows and the user stays on the screen and can
                            // submit again.
                            if (response.body().get("status").getAsInt() == 1) {
                                Toast.makeText(TchTransportAttendanceDetailsActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(TchTransportAttendanceDetailsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchTransportAttendanceDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Binds the views used later; it must run before onCreate touches tv_title and btn_submit.
     */
    private void findViewByIds() {
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rv_route_students = (RecyclerView) findViewById(R.id.rv_route_students);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    /**
     * Only the toolbar's home arrow is acted on, and it maps to back; every item still reports as
     * handled because true is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
