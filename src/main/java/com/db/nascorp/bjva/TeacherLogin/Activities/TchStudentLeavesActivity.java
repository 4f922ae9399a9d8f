/*
 * Lists student leave requests under three tabs: pending, approved and rejected. onCreate makes a
 * single request for all of them and keeps the parsed reply in mMyStudentLeave. setDataInList then
 * picks the list for a tab and binds the adapter, so switching tabs never goes back to the server.
 * A tab tapped before the reply arrives shows nothing, because setDataInList returns early until
 * the reply is stored. The reply then fills whichever tab is selected at that moment.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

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
import com.db.nascorp.bjva.TeacherLogin.Entity.StudentLeave.MyStudentLeave;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapterForStudentLeaveList;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchStudentLeavesActivity extends AppCompatActivity {
    private TabLayout simpleTabLayout;
    private RecyclerView rv_student_leaves;
    private LinearLayout ll_parent;
    /**
     * Holds the whole parsed reply. It stays null until a successful reply arrives, and
     * setDataInList treats null as nothing to show.
     */
    private MyStudentLeave mMyStudentLeave;
    private String mUsername, mPassword, mUserType;
    private int eid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_student_leaves);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        simpleTabLayout = (TabLayout) findViewById(R.id.simpleTabLayout);
        rv_student_leaves = (RecyclerView) findViewById(R.id.rv_student_leaves);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.student_leaves));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", 0);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        // The user type is sent along with the credentials and employee id. Missing entries become
        // an empty string or 0.
        mUserType = sharedPreferences.getString("UserType", "");
        eid = sharedPreferences.getInt("eid", 0);

        // Tab positions 0, 1 and 2 become codes 1, 2 and 3 in setDataInList through position + 1,
        // so reordering these lines changes which list each tab shows.
        simpleTabLayout.addTab(simpleTabLayout.newTab().setText(getResources().getString(R.string.pending)));
        simpleTabLayout.addTab(simpleTabLayout.newTab().setText(getResources().getString(R.string.approved)));
        simpleTabLayout.addTab(simpleTabLayout.newTab().setText(getResources().getString(R.string.rejected)));
        simpleTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This only re-filters the stored reply; no new request is made.
                setDataInList(tab.getPosition() + 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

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
                apiInterface.getTchStudentLeaves(mUsername, mPassword, eid, mUserType).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {
                            if (response.body().get("status").getAsInt() == 1) {
                                // The whole body, status included, is parsed into MyStudentLeave,
                                // and the three lists are reached later through getData().
                                mMyStudentLeave = new Gson().fromJson(response.body(), MyStudentLeave.class);
                                // Fills the tab that is selected when the reply arrives. For
                                // example, if the user moved to Approved (position 1) while
                                // waiting, code 2 is shown.
                                setDataInList(simpleTabLayout.getSelectedTabPosition() + 1);
                            } else {
                                Toast.makeText(TchStudentLeavesActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TchStudentLeavesActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchStudentLeavesActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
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

    private void setDataInList(int mFromWhere) {
        // Returns without touching the view when no reply is stored yet, so an early tab tap
        // leaves the screen as it was.
        if (mMyStudentLeave == null || mMyStudentLeave.getData() == null) {
            return;
        }
        // Code 1 selects pending and 2 approved; any other value selects rejected. The wildcard
        // type lets the three lists be checked for size without sharing an element type.
        List<?> mList = mFromWhere == 1 ? mMyStudentLeave.getData().getPending()
                : mFromWhere == 2 ? mMyStudentLeave.getData().getApproved() : mMyStudentLeave.getData().getRejected();
        // A null or empty list counts as no data.
        if (mList != null && mList.size() > 0) {
            ll_parent.setBackground(null);
            rv_student_leaves.setLayoutManager(new LinearLayoutManager(this));
            rv_student_leaves.setItemAnimator(new DefaultItemAnimator());
            // The adapter is given the whole reply and the code, not the list picked above.
            rv_student_leaves.setAdapter(new AdapterForStudentLeaveList(this, mMyStudentLeave, mFromWhere));
        } else {
            rv_student_leaves.setAdapter(null);
            // For an empty tab, the old rows are removed and the no-data image becomes the
            // background until a non-empty tab clears it.
            ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, the same path as the system back key. Every
        // item is reported as handled.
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
            MySharedPefrences.mGetLoginDetails(TchStudentLeavesActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
