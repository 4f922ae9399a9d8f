/*
 * Displays one announcement passed as a serialized StudentAnnouncementsData extra. In the student
 * flow it also confirms to the server that the announcement was read. The confirm call sends the
 * stored credentials, the "sid" and "pid" values from preferences, and the announcement id; its
 * response is ignored. If the extra is missing, the views are left blank and no call is made.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.Announcements.StudentAnnouncementsData;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnnouncementDetailsActivity extends AppCompatActivity {
    private TextView tv_subject, tv_date, tv_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.announcementDetails));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String mUsername = sharedPreferences.getString("Username", "");
        String mPassword = sharedPreferences.getString("Password", "");
        // sid and pid default to 0 when they were never saved, and they are sent to the server
        // unchanged.
        int sid = sharedPreferences.getInt("sid", 0);
        int pid = sharedPreferences.getInt("pid", 0);
        try {
            // Only the value 1 triggers the read confirmation; any other value, including the
            // default 0, just displays the announcement.
            int mFromStudentOrTeacher = getIntent().getIntExtra("mFromStudentOrTeacher", 0);
            // The cast requires the extra to be a StudentAnnouncementsData; any other serializable
            // type throws ClassCastException, which the catch below handles.
            StudentAnnouncementsData mAnnouncement = (StudentAnnouncementsData) getIntent().getSerializableExtra("Announcement");
            if (mAnnouncement != null) {
                tv_subject.setText(mAnnouncement.getTitle());
                tv_date.setText(mAnnouncement.getDate());
                tv_desc.setText(mAnnouncement.getDesc());

                // Example: flow 1 with announcement id 17 sends the confirmation, while flow 2 or
                // an id of 0 skips it.
                if (mFromStudentOrTeacher == 1 && mAnnouncement.getId() != 0) {
                    if (AndroidUtils.isInternetConnected(AnnouncementDetailsActivity.this)) {
                        ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                        apiInterface.getAnnouncementsReadConfirm(mUsername, mPassword, sid, pid, mAnnouncement.getId()).enqueue(new Callback<JsonObject>() {
                            // The confirmation result is not used; the screen looks the same
                            // whether the server accepts it or not.
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                Toast.makeText(AnnouncementDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(AnnouncementDetailsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(AnnouncementDetailsActivity.this);
                    }
                }
            }
        } catch (Exception e) {
            // Failures here are only logged; the views keep whatever text was already set.
            e.printStackTrace();
        }
    }

    private void findViewByIds() {
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Always returns true, so every menu event counts as handled.
        return true;
    }
}
