/*
 * Shows one student leave passed in by the caller and lets the staff member approve or reject it
 * with optional remarks. onCreate fills the student's photo, class, enrollment number, dates and
 * reason from the leave object. It then wires the two buttons to mApproveOrReject with status
 * codes 2 and 3. That method posts the code, the leave id and the remarks together with the stored
 * credentials, employee id and user id. On success it returns to the student leave list.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.TeacherLogin.Entity.StudentLeave.Pending;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchStudentLeaveDetailsActivity extends AppCompatActivity {
    private CircularImageView iv_CircularImageViewChat;
    private TextView tv_name, tv_class_section, tv_enroll, tv_date, tv_reason;
    private EditText et_remarks;
    private Button btn_approve, btn_reject;
    private Pending mLeave;
    private String mUsername, mPassword;
    private int eid = 0, uid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_student_leave_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.leave_details));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", 0);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        eid = sharedPreferences.getInt("eid", 0);
        // Both eid and uid default to 0 when the preferences lack them, and both are sent with the
        // decision.
        uid = sharedPreferences.getInt("uid", 0);
        try {
            // The leave arrives as a serialized extra. If it is missing, no fields are filled and
            // the buttons get no listeners, so mApproveOrReject never runs without a leave.
            mLeave = (Pending) getIntent().getSerializableExtra("mLeaveObj");
            if (mLeave != null) {
                // With no photo address, the image view keeps whatever the layout gives it; no
                // fallback image is loaded here.
                if (mLeave.getImg() != null && !mLeave.getImg().equalsIgnoreCase("")) {
                    Picasso.with(this).load(mLeave.getImg()).into(iv_CircularImageViewChat);
                }
                tv_name.setText(mLeave.getStudentName());
                // A null section leaves the text ending at the second colon, so a class with no
                // section reads as "Class-Sec. :" + class + ":".
                tv_class_section.setText("Class-Sec. :" + mLeave.getClassName() + ":" + (mLeave.getSection() != null ? mLeave.getSection() : ""));
                tv_enroll.setText("En. No. :" + mLeave.getEnrollmentNo());
                tv_date.setText(mLeave.getFromDate() + " To " + mLeave.getToDate());
                // A missing reason shows the shared not-available string in place of the reason.
                tv_reason.setText("Reason : " + (mLeave.getReason() != null ? mLeave.getReason() : getResources().getString(R.string.na)));
                // No visibility rule is applied to the buttons here. Approve sends status code 2
                // and reject sends 3.
                btn_approve.setOnClickListener(v -> mApproveOrReject(2));
                btn_reject.setOnClickListener(v -> mApproveOrReject(3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mApproveOrReject(int lvStId) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // Remarks are trimmed and may be empty, and they are read at the moment of the
                // tap. The request carries the leave's id and the chosen code.
                apiInterface.mLeaveApprovedOrRejected(mUsername, mPassword, eid, uid, mLeave.getId(), lvStId, et_remarks.getText().toString().trim()).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        // A reply without a body closes the dialog and shows nothing else.
                        if (response.body() != null) {
                            if (response.body().get("status").getAsInt() == 1) {
                                Toast.makeText(TchStudentLeaveDetailsActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                // Success returns to the student leave list with
                                // FLAG_ACTIVITY_CLEAR_TOP, which clears any screens above an
                                // existing instance of it in the task. This screen also finishes.
                                startActivity(new Intent(TchStudentLeaveDetailsActivity.this, TchStudentLeavesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                finish();
                            } else {
                                // Any status other than 1 keeps the screen open and shows the
                                // server's "err" text.
                                Toast.makeText(TchStudentLeaveDetailsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchStudentLeaveDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When offline, no request is made. The dialog is closed at once, and both a toast and
            // the shared error dialog appear.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    private void findViewByIds() {
        iv_CircularImageViewChat = (CircularImageView) findViewById(R.id.iv_CircularImageViewChat);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_class_section = (TextView) findViewById(R.id.tv_class_section);
        tv_enroll = (TextView) findViewById(R.id.tv_enroll);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        et_remarks = (EditText) findViewById(R.id.et_remarks);
        btn_approve = (Button) findViewById(R.id.btn_approve);
        btn_reject = (Button) findViewById(R.id.btn_reject);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
