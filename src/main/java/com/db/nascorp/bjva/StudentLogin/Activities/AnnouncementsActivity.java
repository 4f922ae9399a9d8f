/*
 * Lists announcements for one of three flows chosen by the "mFromStudentOrTeacher" extra. A value
 * of 3 loads admin announcements and shows a button that opens AddAnnouncementActivity. A value of
 * 2 loads teacher announcements by "eid", and any other value loads student announcements by
 * "sid". getDataFromServer shows a blocking progress dialog, picks the matching call and shares
 * one callback among all three. That callback parses the "data" array into
 * StudentAnnouncementsData items and passes them, with the flow value, to AdapterForAnnouncements.
 * Back navigation goes through MySharedPefrences.mGetLoginDetails.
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

import com.db.nascorp.bjva.AdminLogin.Activities.AddAnnouncementActivity;
import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.Announcements.StudentAnnouncementsData;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForAnnouncements;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnnouncementsActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView rv_announcements;
    private LinearLayout ll_parent;
    private FloatingActionButton floating_action_button;
    private SweetAlertDialog dialog;
    private String mUsername, mPassword;
    /**
     * The defaults of 0 stay when preferences or the intent lack a key; a flow value of 0 falls
     * into the student branch.
     */
    private int sid = 0, eid = 0, mFromStudentOrTeacher = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcements);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.announcements));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        sid = sharedPreferences.getInt("sid", 0);
        eid = sharedPreferences.getInt("eid", 0);
        mFromStudentOrTeacher = getIntent().getIntExtra("mFromStudentOrTeacher", 0);

        // The add button exists only for flow 3. For other flows it is set to GONE, so it takes no
        // layout space.
        if (mFromStudentOrTeacher == 3) {
            floating_action_button.setVisibility(View.VISIBLE);
            // The list is fetched only from onCreate, so returning from AddAnnouncementActivity to
            // this same instance does not reload it.
            floating_action_button.setOnClickListener(v -> startActivity(new Intent(AnnouncementsActivity.this, AddAnnouncementActivity.class)));
        } else {
            floating_action_button.setVisibility(View.GONE);
        }
        getDataFromServer();
    }

    private void getDataFromServer() {
        // Non-cancelable progress dialog; every branch of the callback and the offline branch
        // dismisses it.
        dialog = new SweetAlertDialog(AnnouncementsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(AnnouncementsActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // All three endpoints return a JsonObject, which lets one callback handle
                // whichever call is chosen.
                Call<JsonObject> call;
                // Example: flow 2 with a stored eid of 5 calls getTeacherAnnouncements(username,
                // password, 5); flow 1 or 0 calls getAnnouncements with sid.
                if (mFromStudentOrTeacher == 3) {
                    call = apiInterface.getAdminAnnouncements(mUsername, mPassword);
                } else if (mFromStudentOrTeacher == 2) {
                    call = apiInterface.getTeacherAnnouncements(mUsername, mPassword, eid);
                } else {
                    call = apiInterface.getAnnouncements(mUsername, mPassword, sid);
                }
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // The integer "status" field must equal 1 for success; any other value
                            // means the "err" string is shown.
                            if (response.body().get("status").getAsInt() == 1) {
                                // Only the "data" member is parsed, and TypeToken keeps the
                                // generic List type that erasure would lose. A missing "data"
                                // makes fromJson return null, which leads to the no-data branch.
                                List<StudentAnnouncementsData> mList = new Gson().fromJson(response.body().get("data"), new TypeToken<List<StudentAnnouncementsData>>() {}.getType());
                                if (mList != null && mList.size() > 0) {
                                    rv_announcements.setLayoutManager(new LinearLayoutManager(AnnouncementsActivity.this));
                                    rv_announcements.setItemAnimator(new DefaultItemAnimator());
                                    rv_announcements.setHasFixedSize(true);
                                    // The flow value goes to the adapter too, so each row knows
                                    // which flow opened this list.
                                    rv_announcements.setAdapter(new AdapterForAnnouncements(AnnouncementsActivity.this, mList, mFromStudentOrTeacher));
                                } else {
                                    // Shown for both a null list and an empty list; the
                                    // RecyclerView gets no adapter in that case.
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(AnnouncementsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(AnnouncementsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(AnnouncementsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Only logged; this covers errors while creating the service or enqueuing the
                // call.
                e.printStackTrace();
            }
        } else {
            // Offline: no call is made. The dialog is closed, then a toast and an error dialog are
            // shown.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(AnnouncementsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(AnnouncementsActivity.this);
        }
    }

    private void findViewByIds() {
        rv_announcements = (RecyclerView) findViewById(R.id.rv_announcements);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        floating_action_button = (FloatingActionButton) findViewById(R.id.floating_action_button);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so menu events never reach the superclass.
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // The saved credentials go to MySharedPefrences.mGetLoginDetails; the default back
            // behaviour runs only if that call throws.
            MySharedPefrences.mGetLoginDetails(AnnouncementsActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
