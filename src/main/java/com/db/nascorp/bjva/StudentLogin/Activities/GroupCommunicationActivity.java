/*
 * Loads the list of communication groups for the signed-in user and shows it through
 * AdapterForGroupComm. The integer role code from the Intent chooses which of three endpoints is
 * called and which stored ids go with it. An unknown code ends the load before any dialog appears.
 * The reply is a raw JsonObject whose status and err fields are read directly, and whose data
 * array is converted to StdGroup objects with Gson. The load runs once from onCreate, and back
 * presses are routed through MySharedPefrences.mGetLoginDetails.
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
import com.db.nascorp.bjva.StudentLogin.Entity.Groups.StdGroup;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForGroupComm;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupCommunicationActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView rv_groups;
    private LinearLayout ll_parent;
    private SweetAlertDialog dialog;
    private String mUsername, mPassword;
    /**
     * sid and pid are sent with student calls, and eid with employee and admin calls. Each
     * defaults to 0 when its preference key is missing.
     */
    private int sid = 0, pid = 0, eid = 0, mFromStudentOrTeacher = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_communication);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.groupCommunication));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        sid = sharedPreferences.getInt("sid", 0);
        pid = sharedPreferences.getInt("pid", 0);
        eid = sharedPreferences.getInt("eid", 0);
        // A missing extra gives 0, which getDataFromServer treats as no role and loads nothing.
        mFromStudentOrTeacher = getIntent().getIntExtra("mFromStudentOrTeacher", 0);
        // Called after all ids and the role are set, since it picks the endpoint and arguments
        // from them.
        getDataFromServer();
    }

    // 1 student, 2 teacher, 3 admin
    private void getDataFromServer() {
        // Creating the Call object sends nothing. The request goes out only at enqueue below,
        // after the connectivity check.
        ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
        Call<JsonObject> call;
        if (mFromStudentOrTeacher == 1) {
            call = apiInterface.getStudentGroups(mUsername, mPassword, sid, pid);
        } else if (mFromStudentOrTeacher == 2) {
            // The employee and admin endpoints both take the eid preference value, and only the
            // endpoint differs.
            call = apiInterface.getEmployeeGroups(mUsername, mPassword, eid);
        } else if (mFromStudentOrTeacher == 3) {
            call = apiInterface.getAdminGroups(mUsername, mPassword, eid);
        } else {
            // Returning here before the dialog is created leaves the screen empty with no message,
            // for example for role 0.
            return;
        }
        // The non-cancelable progress dialog blocks input until one of the outcomes dismisses it.
        dialog = new SweetAlertDialog(GroupCommunicationActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(GroupCommunicationActivity.this)) {
            try {
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The dialog is dismissed first here, so it is already gone for every
                        // outcome below.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {
                            // Status is read as an int, so either a JSON number 1 or the string
                            // "1" passes. Any other value shows the server's err text.
                            if (response.body().get("status").getAsInt() == 1) {
                                // The TypeToken subclass carries the full List<StdGroup> type,
                                // which Gson needs to build typed elements rather than generic
                                // maps.
                                List<StdGroup> mList = new Gson().fromJson(response.body().get("data"), new TypeToken<List<StdGroup>>() {}.getType());
                                if (mList != null && mList.size() > 0) {
                                    rv_groups.setLayoutManager(new LinearLayoutManager(GroupCommunicationActivity.this));
                                    rv_groups.setItemAnimator(new DefaultItemAnimator());
                                    // setHasFixedSize tells the RecyclerView that item changes
                                    // won't change its own size, letting it skip some layout
                                    // passes.
                                    rv_groups.setHasFixedSize(true);
                                    // The role code is handed to the adapter along with the list.
                                    rv_groups.setAdapter(new AdapterForGroupComm(GroupCommunicationActivity.this, mList, mFromStudentOrTeacher));
                                } else {
                                    // An empty or absent data array shows the no_data drawable and
                                    // sets no adapter.
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(GroupCommunicationActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(GroupCommunicationActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(GroupCommunicationActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // An exception while queuing the call is only printed.
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            // When offline, the user gets a toast plus the shared error dialog, with no retry.
            Toast.makeText(GroupCommunicationActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(GroupCommunicationActivity.this);
        }
    }

    private void findViewByIds() {
        rv_groups = (RecyclerView) findViewById(R.id.rv_groups);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default back runs only if mGetLoginDetails throws.
        try {
            MySharedPefrences.mGetLoginDetails(GroupCommunicationActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
