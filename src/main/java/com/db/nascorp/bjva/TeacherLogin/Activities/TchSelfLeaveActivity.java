/*
 * Shows a staff member's own leave balance in a horizontal strip. Below it, one of three leave
 * lists is shown, chosen by tab: their own requests, requests waiting for their verification, and
 * requests waiting for their approval. onCreate reads the stored credentials and employee id,
 * builds the tabs, and fires two requests: one for the balance and one for the first tab's list.
 * Every later change of tab fires one more request through getDataFromServer. Each request shows
 * its own blocking progress dialog, and its callback fills either the balance strip or the shared
 * leave list. The floating button hands off to the apply-leave screen and closes this one.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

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
import com.db.nascorp.bjva.TeacherLogin.Entity.SelfLeave.LeaveBalanceData;
import com.db.nascorp.bjva.TeacherLogin.Entity.SelfLeave.SelfLeaveData;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapterForLeaveBalance;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapterForSelfLeave;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchSelfLeaveActivity extends AppCompatActivity {
    private TabLayout simpleTabLayout;
    private RecyclerView rv_leave_balance, rv_self_leave;
    private LinearLayout ll_parent;
    private FloatingActionButton fab_apply_leave;
    private String mUsername, mPassword;
    private int eid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_self_leave);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run right after setContentView, because every view field used below, including the
        // tab layout and the floating button, is bound there.
        findViewByIds();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.self_leave));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Credentials and the employee id are sent with every request. Missing entries become an
        // empty string and 0.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", 0);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        eid = sharedPreferences.getInt("eid", 0);

        // Tab order matters: positions 0, 1 and 2 become request codes 1, 2 and 3 through position
        // + 1, so reordering these lines changes which list each tab loads.
        simpleTabLayout.addTab(simpleTabLayout.newTab().setText(getResources().getString(R.string.my_leaves)));
        simpleTabLayout.addTab(simpleTabLayout.newTab().setText(getResources().getString(R.string.verification)));
        simpleTabLayout.addTab(simpleTabLayout.newTab().setText(getResources().getString(R.string.approval)));
        simpleTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This runs only on a real change of tab. Tapping the tab that is already selected
                // goes to onTabReselected, which does nothing, so the list is not reloaded.
                getDataFromServer(tab.getPosition() + 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // This screen finishes, so it is not left on the back stack beneath the apply screen.
        fab_apply_leave.setOnClickListener(v -> {
            startActivity(new Intent(TchSelfLeaveActivity.this, TchApplySelfLeaveActivity.class));
            finish();
        });
        // Adding the first tab selects it before the listener is attached, so no onTabSelected
        // fires for it. The explicit call with code 1 is what loads that first list, and code 0
        // independently fills the balance strip.
        getDataFromServer(0);
        getDataFromServer(1);
    }

    // 0 = leave balance, 1 = own leaves, 2 = leaves to verify, 3 = leaves to approve
    private void getDataFromServer(final int mFromWhichTab) {
        // Each call creates and shows its own dialog. At startup two dialogs are up at once, and
        // each callback dismisses only the dialog it captured.
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // Any code other than 0, 1 or 2 falls through to the approval endpoint, so 3 and
                // any larger value request leaves awaiting approval.
                Call<JsonObject> call = mFromWhichTab == 0 ? apiInterface.getTchSelfLeavesBalance(mUsername, mPassword, eid)
                        : mFromWhichTab == 1 ? apiInterface.getTchSelfLeaves(mUsername, mPassword, eid)
                        : mFromWhichTab == 2 ? apiInterface.getTchVerificationLeaves(mUsername, mPassword, eid)
                        : apiInterface.getTchApprovedLeaves(mUsername, mPassword, eid);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Only a status of 1 counts as success. Any other status shows the
                            // server's "err" text and leaves both lists as they were.
                            if (response.body().get("status").getAsInt() == 1) {
                                if (mFromWhichTab == 0) {
                                    LeaveBalanceData[] mBalance = new Gson().fromJson(response.body().get("data"), LeaveBalanceData[].class);
                                    if (mBalance != null) {
                                        // The balance strip gets a new horizontal layout manager
                                        // and a new adapter on each reply, replacing whatever was
                                        // shown before.
                                        rv_leave_balance.setLayoutManager(new LinearLayoutManager(TchSelfLeaveActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                        rv_leave_balance.setAdapter(new AdapterForLeaveBalance(TchSelfLeaveActivity.this, Arrays.asList(mBalance)));
                                    }
                                } else if (mFromWhichTab == simpleTabLayout.getSelectedTabPosition() + 1) {
                                    SelfLeaveData[] mLeaves = new Gson().fromJson(response.body().get("data"), SelfLeaveData[].class);
                                    if (mLeaves != null && mLeaves.length > 0) {
                                        // Clearing the background removes any no-data image left
                                        // over from an earlier empty tab.
                                        ll_parent.setBackground(null);
                                        rv_self_leave.setLayoutManager(new LinearLayoutManager(TchSelfLeaveActivity.this));
                                        rv_self_leave.setItemAnimator(new DefaultItemAnimator());
                                        // The request code is passed to the adapter together with
                                        // the rows.
                                        rv_self_leave.setAdapter(new AdapterForSelfLeave(TchSelfLeaveActivity.this, Arrays.asList(mLeaves), mFromWhichTab));
                                    } else {
                                        // An empty or missing list removes the old rows and shows
                                        // the no-data image as the container background.
                                        rv_self_leave.setAdapter(null);
                                        ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                    }
                                }
                            } else {
                                Toast.makeText(TchSelfLeaveActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // A reply without a body, which Retrofit gives for an HTTP error
                            // status, ends up here.
                            Toast.makeText(TchSelfLeaveActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchSelfLeaveActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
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
            // When offline, no request is made. The dialog is closed at once, and the user gets
            // both a toast and the shared error dialog.
            AndroidUtils.errorDialogShow(this);
        }
    }

    private void findViewByIds() {
        rv_leave_balance = (RecyclerView) findViewById(R.id.rv_leave_balance);
        simpleTabLayout = (TabLayout) findViewById(R.id.simpleTabLayout);
        rv_self_leave = (RecyclerView) findViewById(R.id.rv_self_leave);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        fab_apply_leave = (FloatingActionButton) findViewById(R.id.fab_apply_leave);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it follows the same path as the
        // system back key. Every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back hands the stored credentials to MySharedPefrences.mGetLoginDetails. The default
        // back behaviour runs only when that call throws.
        try {
            MySharedPefrences.mGetLoginDetails(TchSelfLeaveActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
