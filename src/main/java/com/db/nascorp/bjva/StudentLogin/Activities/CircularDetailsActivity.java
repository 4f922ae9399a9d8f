/*
 * Shows one circular passed in through the intent and reports to the server that it has been read.
 * onCreate fills in the subject, description and number. When an attachment exists, it turns the
 * attachment row into a confirm-then-download link. For a nonzero id it also sends a read
 * confirmation with the saved credentials, sid and pid. onCreateOptionsMenu later turns the
 * circular's date into a day-and-month label on the first menu item, relying on the
 * mStudentCircularData field set in onCreate.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.Circulars.StudentCircularData;
import com.db.nascorp.bjva.Utils.DownloadFileClass;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CircularDetailsActivity extends AppCompatActivity {
    private TextView tv_subject, tv_desc, tv_circularNO, tv_download;
    private LinearLayout ll_download;
    /**
     * Set from the "Circulars" extra in onCreate and read again by the download listener and
     * onCreateOptionsMenu; it stays null if the extra is absent.
     */
    private StudentCircularData mStudentCircularData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIDs();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getResources().getString(R.string.circularsDetails));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The same preferences written at login; missing keys become the supplied defaults, and
        // these values are used only for the read confirmation.
        SharedPreferences Sp_LoginDetails = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String mUsername = Sp_LoginDetails.getString("Username", "");
        String mPassword = Sp_LoginDetails.getString("Password", "");
        int mSID = Sp_LoginDetails.getInt("sid", 0);
        int mPID = Sp_LoginDetails.getInt("pid", 0);

        // Everything below shares one catch, so an exception stops the remaining setup while the
        // screen stays open.
        try {
            Intent mIntent = getIntent();
            mStudentCircularData = (StudentCircularData) mIntent.getSerializableExtra("Circulars");

            if (mStudentCircularData != null) {
                tv_subject.setText(mStudentCircularData.getTitle());
                tv_desc.setText(mStudentCircularData.getDescription());
                // Parsed after the subject and description are shown but before the number and
                // attachment. A non-numeric id throws here and leaves those views and the read
                // confirmation undone.
                int mID = Integer.parseInt(mStudentCircularData.getId());
                // A null or empty number shows the not-available string after the same label.
                if (mStudentCircularData.getCircular_no() != null && !mStudentCircularData.getCircular_no().equalsIgnoreCase("")) {
                    tv_circularNO.setText("Circular No. : " + mStudentCircularData.getCircular_no());
                } else {
                    tv_circularNO.setText("Circular No. : " + getResources().getString(R.string.na));
                }

                if (mStudentCircularData.getAttachment() != null) {
                    tv_download.setText(mStudentCircularData.getAttachment().getFilename());
                    ll_download.setVisibility(View.VISIBLE);

                    // This underlined copy, spanning the whole filename, replaces the plain text
                    // set just above.
                    SpannableString content = new SpannableString(mStudentCircularData.getAttachment().getFilename());
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    tv_download.setText(content);

                    // The download starts only after the user confirms in the dialog. Errors from
                    // the download call are caught and reported to the user with a toast.
                    ll_download.setOnClickListener(view -> {
                        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Are you sure?")
                                .setContentText("Do you want to download the attachment!")
                                .setConfirmText("Yes")
                                .setConfirmClickListener(sDialog -> {
                                    sDialog.dismissWithAnimation();
                                    try {
                                        // Receives the attachment's serving URL and download file
                                        // path; only exceptions thrown directly by this call reach
                                        // the toast below.
                                        DownloadFileClass.mDownloadFileHere(this, mStudentCircularData.getAttachment().getServingUrl(), mStudentCircularData.getAttachment().getDownload_file_path());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(CircularDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                    }
                                })
                                .setCancelText("No")
                                .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                                .show();
                    });
                }

                // An id of 0 sends no read confirmation.
                if (mID != 0) {
                    if (AndroidUtils.isInternetConnected(CircularDetailsActivity.this)) {
                        try {
                            ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                            // The response is ignored; only a network failure is reported to the
                            // user.
                            Call<JsonObject> call = apiInterface.getCircularsReadConfirm(mUsername, mPassword, mSID, mPID, mID);
                            call.enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    Toast.makeText(CircularDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // With no connection, a toast and the shared error dialog are shown and no
                        // confirmation is sent.
                        Toast.makeText(CircularDetailsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(CircularDetailsActivity.this);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the detail views that onCreate fills; it runs before any of them are used.
     */
    private void findViewByIDs() {
        tv_subject = findViewById(R.id.tv_subject);
        tv_desc = findViewById(R.id.tv_desc);
        tv_circularNO = findViewById(R.id.tv_circularNO);
        tv_download = findViewById(R.id.tv_download);
        ll_download = findViewById(R.id.ll_download);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs after onCreate, so the circular loaded there is available. If it is null, the
        // resulting exception is caught after inflation, and the first item keeps its title from
        // the menu resource.
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.dashboard, menu);

            // show the circular date as day and month
            if (mStudentCircularData.getDate() != null &&
                    !mStudentCircularData.getDate().equalsIgnoreCase("")) {

                String mNotificationDate = mStudentCircularData.getDate().trim();
                // The date is split on "-", with the second part as the month and the third as the
                // day. For example, parts "03" and "07" give a title of "07" over "Mar" on two
                // lines. A date with fewer than three parts throws and is caught below.
                String mSplittedNotificationDateArray[] = mNotificationDate.split("-");
                String mMonthNumber = mSplittedNotificationDateArray[1];
                String mSetDateMonth = "";

                // Months must be two-digit, zero-padded strings; a value such as "3" or "13" falls
                // to the default case.
                switch (mMonthNumber) {
                    case "01":
                        mSetDateMonth = "Jan";
                        break;
                    case "02":
                        mSetDateMonth = "Feb";
                        break;
                    case "03":
                        mSetDateMonth = "Mar";
                        break;
                    case "04":
                        mSetDateMonth = "April";
                        break;
                    case "05":
                        mSetDateMonth = "May";
                        break;
                    case "06":
                        mSetDateMonth = "June";
                        break;
                    case "07":
                        mSetDateMonth = "July";
                        break;
                    case "08":
                        mSetDateMonth = "Aug";
                        break;
                    case "09":
                        mSetDateMonth = "Sep";
                        break;
                    case "10":
                        mSetDateMonth = "Oct";
                        break;
                    case "11":
                        mSetDateMonth = "Nov";
                        break;
                    case "12":
                        mSetDateMonth = "Dec";
                        break;
                    default:
                        mSetDateMonth = "";
                        break;
                }

                String mDayNumber = mSplittedNotificationDateArray[2];

                // An unmatched month clears the title instead of showing the day alone.
                if (mSetDateMonth.equals("")) {
                    menu.getItem(0).setTitle("");
                } else {
                    String mFinalDateTitle = mDayNumber + "\n" + mSetDateMonth;
                    // show the date on the first menu item
                    menu.getItem(0).setTitle(mFinalDateTitle);
                }
            } else {
                // A missing or empty date shows the not-available string.
                menu.getItem(0).setTitle(getResources().getString(R.string.na));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Every item is reported as handled; only the up button acts, delegating to onBackPressed,
        // so taps on the date item do nothing.
        if (id == android.R.id.home) {
            // methods that will be invoked when user click on up button
            onBackPressed();
        }
        return true;
    }

}
