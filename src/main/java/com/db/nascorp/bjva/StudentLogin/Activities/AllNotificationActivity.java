/*
 * Shows the logged-in user's notifications as a list. onCreate reads the saved username, password
 * and FCM token from shared preferences. getDataFromServer then shows a blocking progress dialog,
 * checks connectivity and enqueues an asynchronous request. Its callback dismisses the dialog and
 * then does one of three things: fills the RecyclerView, swaps in a no-data background, or shows a
 * toast. Back navigation passes the stored credentials to MySharedPefrences.mGetLoginDetails and
 * falls back to the default back behaviour only if that call throws.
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
import com.db.nascorp.bjva.StudentLogin.Entity.Notification.AllNotification;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForAllNotification;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllNotificationActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView rv_all_notification;
    private LinearLayout ll_parent;
    private SweetAlertDialog dialog;
    /**
     * Filled once in onCreate before the request is made; a key that was never saved gives an
     * empty string.
     */
    private String mUsername, mPassword, token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_notification);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run after setContentView, because findViewById finds nothing before the layout is
        // inflated.
        findViewByIds();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.notifications));
        // The title is shown by the custom TextView inside the toolbar, so the action bar's own
        // title is turned off to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        // The FCM token is kept in a separate preferences file from the login details and is sent
        // along with the credentials.
        token = getSharedPreferences("LoginDetails_FMC_Token", MODE_PRIVATE).getString("FCM_Token", "");
        getDataFromServer();
    }

    private void getDataFromServer() {
        // The dialog is not cancelable, so it stays until the response callback, the failure
        // callback or the offline branch dismisses it.
        dialog = new SweetAlertDialog(AllNotificationActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(AllNotificationActivity.this)) {
            try {
                // This uses Api.BASE_URL_After_Login, so this screen depends on login having set
                // that URL already.
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                apiInterface.getAllNotification(mUsername, mPassword, "android", token).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Retrofit returns a null body for non-2xx responses as well as for empty
                        // ones, and both cases end in the generic error toast.
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // The body is first read as a raw JsonObject so its integer "status"
                            // can be checked. A status of 1 means success; any other value means
                            // the server's "err" string is shown instead.
                            if (response.body().get("status").getAsInt() == 1) {
                                // The whole body is mapped to AllNotification, and the list items
                                // come from its data field.
                                AllNotification allNotification = new Gson().fromJson(response.body(), AllNotification.class);
                                // A null list and an empty list both lead to the no-data
                                // background, so the RecyclerView is only set up when there is at
                                // least one item.
                                if (allNotification.getData() != null && allNotification.getData().size() > 0) {
                                    rv_all_notification.setLayoutManager(new LinearLayoutManager(AllNotificationActivity.this));
                                    rv_all_notification.setItemAnimator(new DefaultItemAnimator());
                                    rv_all_notification.setHasFixedSize(true);
                                    rv_all_notification.setAdapter(new AdapterForAllNotification(AllNotificationActivity.this, allNotification.getData()));
                                } else {
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(AllNotificationActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(AllNotificationActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(AllNotificationActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Reached if building the service or enqueuing the request throws, for example
                // when the after-login base URL was never set; the exception is only logged.
                e.printStackTrace();
            }
        } else {
            // Offline: no request is made. The dialog is dismissed, then a toast and an error
            // dialog are shown.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(AllNotificationActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(AllNotificationActivity.this);
        }
    }

    private void findViewByIds() {
        rv_all_notification = (RecyclerView) findViewById(R.id.rv_all_notification);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every menu item, so menu events are always handled here.
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // Back is handed to MySharedPefrences.mGetLoginDetails with the saved credentials;
            // super.onBackPressed runs only if that call throws.
            MySharedPefrences.mGetLoginDetails(AllNotificationActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
