/*
 * Shows one staff leave request passed in by the caller and lets the current user act on it,
 * either as verifier or as approver depending on the mode passed with it. onCreate fills the photo
 * and text fields from the leave object and decides whether the remarks box and the two buttons
 * are shown. It also labels the buttons and wires each one to the status code it sends.
 * mVerifyOrApprove posts that code with the typed remarks to the endpoint for the mode. On success
 * it returns to the self-leave list.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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
import com.db.nascorp.bjva.TeacherLogin.Entity.SelfLeave.SelfLeaveData;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchSelftLeaveVerificationApproveDetailsActivity extends AppCompatActivity {
    private CircularImageView iv_CircularImageViewChat;
    private TextView tv_emp_name, tv_date_leave, tv_reason, tv_status;
    private EditText et_remarks;
    private Button btn_approve, btn_reject;
    private SelfLeaveData mLeave;
    // 2 = verification (verify 4 / reject 5), 3 = approval (approve 2 / reject 3)
    private int mFromWhere = 0;
    private String mUsername, mPassword;
    /**
     * eid is sent on both paths, while uid is sent only on the approval path. Both default to 0
     * when the preferences lack them.
     */
    private int eid = 0, uid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_selft_leave_verification_approve_details);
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
        uid = sharedPreferences.getInt("uid", 0);
        try {
            // Both extras come from the caller's intent. When the leave object is absent, nothing
            // is filled in and the buttons get no listeners, so mVerifyOrApprove never runs with a
            // null leave.
            mLeave = (SelfLeaveData) getIntent().getSerializableExtra("SelfLeaveObjDetails");
            mFromWhere = getIntent().getIntExtra("mFromWhere", 0);
            if (mLeave != null) {
                // A null or empty photo address falls back to a default image served under the
                // logged-in base address.
                if (mLeave.getUrl() != null && !mLeave.getUrl().equalsIgnoreCase("")) {
                    Picasso.with(this).load(mLeave.getUrl()).into(iv_CircularImageViewChat);
                } else {
                    Picasso.with(this).load(Api.BASE_URL_After_Login + "/images/stu.png").into(iv_CircularImageViewChat);
                }
                tv_emp_name.setText(mLeave.getEmp());
                // Builds a single line of the form from + " To " + to + " (" + type + ") ", with
                // the three values shown as received.
                tv_date_leave.setText(mLeave.getFrom() + " To " + mLeave.getTo() + " (" + mLeave.getType() + ") ");
                tv_reason.setText(mLeave.getRsn());
                tv_status.setText(mLeave.getStatus());
                // Any mode other than 2, including the default 0 when the extra is missing, is
                // labelled and handled as approval.
                btn_approve.setText(getResources().getString(mFromWhere == 2 ? R.string.verify : R.string.approve));
                // Actions are offered only for a leave with status id 1, or with status id 4 in
                // approval mode. For example, a leave with status id 4 hides the controls in
                // verification mode (2) but shows them in approval mode (3). A status id of 2
                // hides them in both modes.
                int mVisibility = mLeave.getStId() == 1 || (mFromWhere == 3 && mLeave.getStId() == 4) ? View.VISIBLE : View.GONE;
                et_remarks.setVisibility(mVisibility);
                btn_approve.setVisibility(mVisibility);
                btn_reject.setVisibility(mVisibility);
                btn_approve.setOnClickListener(v -> mVerifyOrApprove(mFromWhere == 2 ? 4 : 2));
                btn_reject.setOnClickListener(v -> mVerifyOrApprove(mFromWhere == 2 ? 5 : 3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mVerifyOrApprove(int stId) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        // The progress dialog cannot be cancelled and stays up until the reply or the failure
        // callback closes it.
        dialog.show();
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // Remarks are trimmed and may be empty. They are read at the moment of the tap, so
                // whatever is in the box then is what gets sent.
                String mRemarks = et_remarks.getText().toString().trim();
                // Verification mode calls the verify endpoint without uid. Every other mode calls
                // the approval endpoint with uid.
                Call<JsonObject> call = mFromWhere == 2 ? apiInterface.mVerifyOrRejected(mUsername, mPassword, eid, mLeave.getId(), stId, mRemarks)
                        : apiInterface.mApprovedOrRejected(mUsername, mPassword, eid, uid, mLeave.getId(), stId, mRemarks);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        // When the reply has no body, the dialog is closed and nothing else is
                        // shown.
                        if (response.body() != null) {
                            if (response.body().get("status").getAsInt() == 1) {
                                Toast.makeText(TchSelftLeaveVerificationApproveDetailsActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                // On success, this jumps back to the self-leave list.
                                // FLAG_ACTIVITY_CLEAR_TOP removes any screens above an existing
                                // instance of that list in the task, and this screen finishes as
                                // well.
                                startActivity(new Intent(TchSelftLeaveVerificationApproveDetailsActivity.this, TchSelfLeaveActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                finish();
                            } else {
                                // Any status other than 1 keeps this screen open with the server's
                                // "err" text, so the user can try again.
                                Toast.makeText(TchSelftLeaveVerificationApproveDetailsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchSelftLeaveVerificationApproveDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            // When offline, no request is sent. The dialog closes at once, and both a toast and
            // the shared error dialog are shown.
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    private void findViewByIds() {
        iv_CircularImageViewChat = (CircularImageView) findViewById(R.id.iv_CircularImageViewChat);
        tv_emp_name = (TextView) findViewById(R.id.tv_emp_name);
        tv_date_leave = (TextView) findViewById(R.id.tv_date_leave);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_status = (TextView) findViewById(R.id.tv_status);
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
