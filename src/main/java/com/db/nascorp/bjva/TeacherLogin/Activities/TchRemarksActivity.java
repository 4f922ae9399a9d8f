/*
 * Lists remarks for the logged-in teacher and offers a floating button for adding one. onCreate
 * reads username, password, user type and eid from the "LoginDetails" preferences and, while a
 * progress dialog shows, sends one getRemarksForTeachers request. The "data" array of the response
 * fills a vertical list, or an empty result swaps in a no-data background. Back navigation hands
 * the stored credentials to MySharedPefrences.mGetLoginDetails.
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
import com.db.nascorp.bjva.StudentLogin.Entity.Remarks.Remarks;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForRemarks;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchRemarksActivity extends AppCompatActivity {
    private RecyclerView rv_remarks;
    private LinearLayout ll_parent;
    private FloatingActionButton fab_add_remarks;
    private String mUsername, mPassword, mUserType;
    /**
     * Defaults to 0 when the preference is missing, and is sent to the server as it is.
     */
    private int eid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_remarks);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rv_remarks = (RecyclerView) findViewById(R.id.rv_remarks);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        fab_add_remarks = (FloatingActionButton) findViewById(R.id.fab_add_remarks);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.remarks));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", 0);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        mUserType = sharedPreferences.getString("UserType", "");
        eid = sharedPreferences.getInt("eid", 0);
        // Opens AddRemarksActivity and then finishes this screen, so it is not kept on the back
        // stack behind the add screen.
        fab_add_remarks.setOnClickListener(v -> {
            startActivity(new Intent(TchRemarksActivity.this, AddRemarksActivity.class));
            finish();
        });

        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // Sends the stored credentials, eid and user type together with the fixed trailing
                // argument 1.
                apiInterface.getRemarksForTeachers(mUsername, mPassword, eid, mUserType, 1).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Status 1 means success; any other value leads to the "err" message
                            // being shown as a toast.
                            if (response.body().get("status").getAsInt() == 1) {
                                // Only the "data" member is parsed; if it is absent, Gson returns
                                // null for the null element and the check below treats it as
                                // empty.
                                Remarks[] mRemarks = new Gson().fromJson(response.body().get("data"), Remarks[].class);
                                if (mRemarks != null && mRemarks.length > 0) {
                                    rv_remarks.setLayoutManager(new LinearLayoutManager(TchRemarksActivity.this));
                                    rv_remarks.setItemAnimator(new DefaultItemAnimator());
                                    rv_remarks.setAdapter(new AdapterForRemarks(TchRemarksActivity.this, Arrays.asList(mRemarks)));
                                } else {
                                    // An empty or missing array leaves the list without an adapter
                                    // and shows the no_data drawable as the parent background.
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(TchRemarksActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A null body, which Retrofit gives for an unsuccessful HTTP status,
                            // shows the generic error toast.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchRemarksActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network or conversion failure: the dialog is closed and the generic
                        // error toast is shown.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchRemarksActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline path: no request is made; the dialog is closed, a toast is shown, and
            // AndroidUtils shows its error dialog.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the overridden onBackPressed, so it takes the same credential
        // hand-off path.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // The default back behaviour runs only if this helper throws; otherwise leaving the
            // screen is left to mGetLoginDetails.
            MySharedPefrences.mGetLoginDetails(TchRemarksActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
