/*
 * Fetches the student's downloads list from the server once, when the activity is created, and
 * shows it in a RecyclerView through AdapterForDownloads. The stored login values from the
 * LoginDetails preferences are sent with the request. A progress dialog covers the screen from the
 * start of the load until each outcome dismisses it. An empty list turns the parent layout's
 * background into the no-data image instead. Back presses are routed to
 * MySharedPefrences.mGetLoginDetails with the stored username and password rather than straight to
 * the default behaviour.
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
import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.StudentDownloads;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForDownloads;
import com.db.nascorp.bjva.Utils.MySharedPefrences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadsActivity extends AppCompatActivity {
    private RecyclerView rv_downloads;
    private LinearLayout ll_parent;
    /**
     * Shared by getDataFromServer and its callbacks, so whichever path ends the load dismisses the
     * same dialog.
     */
    private SweetAlertDialog dialog;
    private String mUsername, mPassword;
    /**
     * Read from preferences in onCreate. Each is 0 when its key is missing and is sent to the
     * server as it is.
     */
    private int sid = 0, pid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.downloads));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        sid = sharedPreferences.getInt("sid", 0);
        pid = sharedPreferences.getInt("pid", 0);
        // Runs after the preferences are read, since the request uses those fields.
        getDataFromServer();
    }

    private void findViewByIds() {
        rv_downloads = (RecyclerView) findViewById(R.id.rv_downloads);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
    }

    private void getDataFromServer() {
        // The dialog is shown before the connectivity check, so the offline branch below must
        // dismiss it too. setCancelable(false) keeps the user from closing it during the load.
        dialog = new SweetAlertDialog(DownloadsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(DownloadsActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // Retrofit on Android delivers onResponse or onFailure on the main thread, so the
                // callbacks can touch views directly.
                apiInterface.getStudentDownloads(mUsername, mPassword, sid, pid).enqueue(new Callback<StudentDownloads>() {
                    @Override
                    public void onResponse(Call<StudentDownloads> call, Response<StudentDownloads> response) {
                        // A null body, as for a non-2xx HTTP code whose content Retrofit puts in
                        // the error body, goes to the else branch with a generic error toast.
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Status is compared with the string "1", ignoring case. Any other
                            // value gives the no-data-found toast and no list.
                            if (response.body().getStatus().equalsIgnoreCase("1")) {
                                // A null or empty data list leaves the RecyclerView without an
                                // adapter and shows the no_data drawable behind it.
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    rv_downloads.setLayoutManager(new LinearLayoutManager(DownloadsActivity.this));
                                    rv_downloads.setItemAnimator(new DefaultItemAnimator());
                                    rv_downloads.setAdapter(new AdapterForDownloads(DownloadsActivity.this, response.body().getData()));
                                } else {
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(DownloadsActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(DownloadsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<StudentDownloads> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(DownloadsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // An exception while building or queuing the call is only printed.
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            // When offline, the user gets a toast plus the shared error dialog from AndroidUtils,
            // and nothing is retried.
            Toast.makeText(DownloadsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(DownloadsActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it takes the same route as the hardware
            // back button.
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only if mGetLoginDetails throws. Otherwise, what happens
        // next is left to that helper.
        try {
            MySharedPefrences.mGetLoginDetails(DownloadsActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
