/*
 * Shows one group communication message passed in through the intent, and reports it as read to
 * the server when a student views it. onCreate reads the serialized StudentGroupsCommList extra
 * "GroupDetailsPage" and the viewer kind "mFromStudentOrTeacher", then fills the text views. It
 * shows the status line only for some viewer kinds. It turns the attachment filename into an
 * underlined link that asks for confirmation before passing the serving URL and download path to
 * DownloadFileClass. For viewer kind 1 with a non-zero id, it sends getGroupCommReadConfirm with
 * the stored login details and ignores the reply body.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.Groups.StudentGroupsCommList;
import com.db.nascorp.bjva.Utils.DownloadFileClass;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupCommunicationListDetailsActivity extends AppCompatActivity {
    /**
     * Bound by findViewByIds, which onCreate calls before touching any of them; until then they
     * are null.
     */
    private TextView tv_title, tv_date, tv_desc, tv_status, tv_download;
    private StudentGroupsCommList mGroupsCommList;
    /**
     * Viewer kind from the intent: 1 triggers the read confirmation, 2 or 3 show the status line,
     * and 0 (the default when the extra is absent) does neither.
     */
    private int mFromStudentOrTeacher = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_communication_list_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.groupCommunication));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Values saved at login; missing keys fall back to empty strings and 0, and these are
        // still sent unchanged in the read-confirmation call.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String mUsername = sharedPreferences.getString("Username", "");
        String mPassword = sharedPreferences.getString("Password", "");
        int sid = sharedPreferences.getInt("sid", 0);
        int pid = sharedPreferences.getInt("pid", 0);
        try {
            // Any exception in this block, such as a ClassCastException from an extra of another
            // type, is caught below, and the views keep their layout defaults.
            mGroupsCommList = (StudentGroupsCommList) getIntent().getSerializableExtra("GroupDetailsPage");
            mFromStudentOrTeacher = getIntent().getIntExtra("mFromStudentOrTeacher", 0);
            if (mGroupsCommList != null) {
                tv_title.setText(mGroupsCommList.getTitle());
                tv_date.setText(mGroupsCommList.getDate());
                tv_desc.setText(mGroupsCommList.getDesc());
                // Status shows only when the viewer kind is 2 or 3 and a status exists; for a
                // student (kind 1) the view is hidden.
                if ((mFromStudentOrTeacher == 2 || mFromStudentOrTeacher == 3) && mGroupsCommList.getStatus() != null) {
                    tv_status.setText(mGroupsCommList.getStatus());
                } else {
                    tv_status.setVisibility(View.GONE);
                }
                if (mGroupsCommList.getAttachment() != null && mGroupsCommList.getAttachment().getFilename() != null) {
                    // The span runs from 0 to the full length, so the whole filename is underlined
                    // and reads as a link.
                    SpannableString content = new SpannableString(mGroupsCommList.getAttachment().getFilename());
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    tv_download.setText(content);
                    tv_download.setVisibility(View.VISIBLE);
                    // Tapping the filename opens a confirm dialog; only "Yes" starts the download,
                    // while "No" just dismisses the dialog.
                    tv_download.setOnClickListener(view -> new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure?")
                            .setContentText("Do you want to download the attachment!")
                            .setConfirmText("Yes")
                            .setConfirmClickListener(sDialog -> {
                                sDialog.dismissWithAnimation();
                                try {
                                    // The attachment is read from the field at click time, and any
                                    // exception from the download helper becomes a generic toast.
                                    DownloadFileClass.mDownloadFileHere(this, mGroupsCommList.getAttachment().getServingUrl(), mGroupsCommList.getAttachment().getDownload_file_path());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(GroupCommunicationListDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setCancelText("No")
                            .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                            .show());
                } else {
                    tv_download.setVisibility(View.GONE);
                }
                // a student reading the message marks it read
                if (mFromStudentOrTeacher == 1 && mGroupsCommList.getId() != 0) {
                    // Offline, the read confirmation is not retried later; the user only gets the
                    // no-connection toast and error dialog.
                    if (AndroidUtils.isInternetConnected(this)) {
                        ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                        // The reply is ignored on success, and only a transport failure is
                        // reported with a toast.
                        apiInterface.getGroupCommReadConfirm(mUsername, mPassword, sid, pid, mGroupsCommList.getId()).enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                Toast.makeText(GroupCommunicationListDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(this);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView so that the ids resolve against the inflated layout.
     */
    private void findViewByIds() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_download = (TextView) findViewById(R.id.tv_download);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves as back, and returning true for every item marks all menu
        // items as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
