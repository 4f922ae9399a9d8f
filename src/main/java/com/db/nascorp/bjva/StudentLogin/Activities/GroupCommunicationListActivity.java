/*
 * Shows the posts of one group, passed in as a serialized StdGroup under the GroupDetails extra,
 * and lets role codes 2 and 3 open TchCreateGroupCommunicationActivity to add a post. Loading
 * happens in onResume rather than onCreate, so the list is fetched on first display and again each
 * time the screen returns to the front. Role 1 calls the student endpoint and converts its
 * JsonObject reply to StudentGroupsComm with Gson, while every other role calls the employee
 * endpoint, which already returns that type. Both routes end in setDataInList on success or
 * showFailure on error, and both share the progress dialog field.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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
import com.db.nascorp.bjva.StudentLogin.Entity.Groups.StdGroup;
import com.db.nascorp.bjva.StudentLogin.Entity.Groups.StudentGroupsComm;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForGroupCommList;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchCreateGroupCommunicationActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupCommunicationListActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView rv_group_comm;
    private LinearLayout ll_parent;
    private FloatingActionButton fab_create_group_comm;
    /**
     * Replaced on every load. setDataInList and showFailure dismiss whichever instance the latest
     * load created.
     */
    private SweetAlertDialog dialog;
    private String mUsername, mPassword;
    /**
     * No eid is read here, because the employee path sends only the credentials and the group id.
     */
    private int sid = 0, pid = 0, mFromStudentOrTeacher = 0;
    /**
     * Null when the extra is missing. In that case nothing is loaded and the title falls back to
     * the generic text.
     */
    private StdGroup mStdGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_communication_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        sid = sharedPreferences.getInt("sid", 0);
        pid = sharedPreferences.getInt("pid", 0);
        mStdGroup = (StdGroup) getIntent().getSerializableExtra("GroupDetails");
        mFromStudentOrTeacher = getIntent().getIntExtra("mFromStudentOrTeacher", 0);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The title uses the group name when both the group and its name exist, and otherwise the
        // groupCommunication string.
        if (mStdGroup != null && mStdGroup.getName() != null) {
            tv.setText(mStdGroup.getName());
        } else {
            tv.setText(getResources().getString(R.string.groupCommunication));
        }
        // teachers and admins post to the group
        if (mFromStudentOrTeacher == 2 || mFromStudentOrTeacher == 3) {
            // This check alone decides the button's visibility. Codes 1 and 0, for example, set it
            // to GONE.
            fab_create_group_comm.setVisibility(View.VISIBLE);
            fab_create_group_comm.setOnClickListener(v -> {
                Intent intent = new Intent(GroupCommunicationListActivity.this, TchCreateGroupCommunicationActivity.class);
                // The new screen receives the group id under the key GroupID.
                intent.putExtra("GroupID", mStdGroup.getId());
                startActivity(intent);
            });
        } else {
            fab_create_group_comm.setVisibility(View.GONE);
        }
    }

    // reloads after returning from a new post
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this covers the first load as well. The null check
        // keeps a missing group from reaching mStdGroup.getId() in getDataFromServer.
        if (mStdGroup != null) {
            getDataFromServer();
        }
    }

    private void getDataFromServer() {
        // Shown before the connectivity check, so the offline branch dismisses it itself.
        // setCancelable(false) keeps it up until a result arrives.
        dialog = new SweetAlertDialog(GroupCommunicationListActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(GroupCommunicationListActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // Any role other than 1, including 0, uses the employee endpoint.
                if (mFromStudentOrTeacher == 1) {
                    apiInterface.getStudentGroupComm(mUsername, mPassword, sid, pid, mStdGroup.getId()).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.body() != null) {
                                // Gson maps the raw JsonObject onto StudentGroupsComm, so both
                                // branches hand the same type to setDataInList.
                                setDataInList(new Gson().fromJson(response.body(), StudentGroupsComm.class));
                            } else {
                                showFailure();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            showFailure();
                        }
                    });
                } else {
                    // Retrofit converts this reply straight to StudentGroupsComm, so no separate
                    // Gson step is needed.
                    apiInterface.getEmployeeGroupComm(mUsername, mPassword, mStdGroup.getId()).enqueue(new Callback<StudentGroupsComm>() {
                        @Override
                        public void onResponse(Call<StudentGroupsComm> call, Response<StudentGroupsComm> response) {
                            if (response.body() != null) {
                                setDataInList(response.body());
                            } else {
                                showFailure();
                            }
                        }

                        @Override
                        public void onFailure(Call<StudentGroupsComm> call, Throwable t) {
                            showFailure();
                        }
                    });
                }
            } catch (Exception e) {
                // An exception while building or queuing either call is only printed.
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            // When offline, the user gets a toast plus the shared error dialog, and the next
            // onResume tries again.
            Toast.makeText(GroupCommunicationListActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(GroupCommunicationListActivity.this);
        }
    }

    private void setDataInList(StudentGroupsComm mGroupsComm) {
        if (dialog.isShowing()) {
            dialog.dismissWithAnimation();
        }
        // Status must be the string "1", in any case. A null status goes to the err toast rather
        // than throwing.
        if (mGroupsComm.getStatus() != null && mGroupsComm.getStatus().equalsIgnoreCase("1")) {
            if (mGroupsComm.getData() != null && mGroupsComm.getData().size() > 0) {
                // Clearing the background matters on reloads. An earlier empty result may have set
                // the no_data image, which would otherwise stay behind the new list.
                ll_parent.setBackground(null);
                rv_group_comm.setLayoutManager(new LinearLayoutManager(GroupCommunicationListActivity.this));
                rv_group_comm.setItemAnimator(new DefaultItemAnimator());
                rv_group_comm.setHasFixedSize(true);
                // A fresh adapter is set on every load, so the list shows the latest server data
                // rather than adding to the old rows.
                rv_group_comm.setAdapter(new AdapterForGroupCommList(GroupCommunicationListActivity.this, mGroupsComm.getData(), mFromStudentOrTeacher));
            } else {
                // Empty or null data shows the no_data image behind the list area.
                ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
            }
        } else {
            // The server's err text is shown as it is.
            Toast.makeText(GroupCommunicationListActivity.this, mGroupsComm.getErr(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared by the null-body and transport-failure cases of both endpoints.
     */
    private void showFailure() {
        if (dialog.isShowing()) {
            dialog.dismissWithAnimation();
        }
        Toast.makeText(GroupCommunicationListActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
    }

    private void findViewByIds() {
        rv_group_comm = (RecyclerView) findViewById(R.id.rv_group_comm);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        fab_create_group_comm = (FloatingActionButton) findViewById(R.id.fab_create_group_comm);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is acted on. With no onBackPressed override in this class, it takes
        // the default back route.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
