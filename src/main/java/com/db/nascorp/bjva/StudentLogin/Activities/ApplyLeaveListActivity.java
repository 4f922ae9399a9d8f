/*
 * Lists the student's leave applications, fetched by the stored "sid", and offers a button to
 * apply for a new leave. Unlike the JSON-based screens, this call is typed as ApplyLeave, so
 * Retrofit's Gson converter builds the object and the status is read as a string. The floating
 * button starts ApplyLeaveActivity and finishes this screen, so the list is seen again only in a
 * new instance, whose onCreate fetches it again.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.Intent;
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
import com.db.nascorp.bjva.StudentLogin.Entity.ApplyLeave.ApplyLeave;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForApplyLeaves;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyLeaveListActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView rv_leaves;
    private LinearLayout ll_parent;
    private FloatingActionButton fab_apply_leave;
    private SweetAlertDialog dialog;
    private String mUsername, mPassword;
    private int sid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.leaves));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        // Defaults to 0 when no sid was saved, and 0 is then sent to the server unchanged.
        sid = sharedPreferences.getInt("sid", 0);
        // ApplyLeaveActivity comes back by starting a new list
        fab_apply_leave.setOnClickListener(v -> {
            startActivity(new Intent(ApplyLeaveListActivity.this, ApplyLeaveActivity.class));
            // Finishing removes this list from the back stack, so it is not left underneath
            // ApplyLeaveActivity.
            finish();
        });
        getDataFromServer();
    }

    private void getDataFromServer() {
        dialog = new SweetAlertDialog(ApplyLeaveListActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(ApplyLeaveListActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // The response is deserialized straight into ApplyLeave, so any JSON that does not
                // fit that shape goes to onFailure rather than onResponse.
                apiInterface.getLeaveData(mUsername, mPassword, sid).enqueue(new Callback<ApplyLeave>() {
                    @Override
                    public void onResponse(Call<ApplyLeave> call, Response<ApplyLeave> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // The status is compared as the string "1", ignoring case. Any other
                            // value shows a generic no-data toast rather than a server message.
                            if (response.body().getStatus().equalsIgnoreCase("1")) {
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    rv_leaves.setLayoutManager(new LinearLayoutManager(ApplyLeaveListActivity.this));
                                    rv_leaves.setItemAnimator(new DefaultItemAnimator());
                                    rv_leaves.setHasFixedSize(true);
                                    // The current year comes from the device clock at the moment
                                    // the list is bound, and is passed to the adapter together
                                    // with the leave data.
                                    rv_leaves.setAdapter(new AdapterForApplyLeaves(ApplyLeaveListActivity.this, Calendar.getInstance().get(Calendar.YEAR), response.body().getData()));
                                } else {
                                    // A null or empty list shows the no-data background, and no
                                    // adapter is attached.
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(ApplyLeaveListActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(ApplyLeaveListActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApplyLeave> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(ApplyLeaveListActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Only logged; this covers errors while creating the service or enqueuing the
                // call.
                e.printStackTrace();
            }
        } else {
            // Offline: no request is sent. The dialog is closed, then a toast and an error dialog
            // are shown.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(ApplyLeaveListActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(ApplyLeaveListActivity.this);
        }
    }

    private void findViewByIds() {
        rv_leaves = (RecyclerView) findViewById(R.id.rv_leaves);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        fab_apply_leave = (FloatingActionButton) findViewById(R.id.fab_apply_leave);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Always returns true, so any menu item counts as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // Back goes to MySharedPefrences.mGetLoginDetails with the stored credentials;
            // super.onBackPressed runs only when that call throws.
            MySharedPefrences.mGetLoginDetails(ApplyLeaveListActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
