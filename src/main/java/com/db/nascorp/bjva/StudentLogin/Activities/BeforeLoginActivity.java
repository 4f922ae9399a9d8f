/*
 * Opens the school picker, or skips it when a login is already stored. When both the stored
 * username and password are non-empty, onCreate rebuilds Api.BASE_URL_After_Login from the saved
 * host and hands the credentials to MySharedPefrences.mGetLoginDetails, returning before any list
 * is fetched. Otherwise, or if that step throws, getAllSchools fetches the school list with the
 * pre-login Retrofit instance and shows it through AdapterForBeforeLogin. The progress dialog is
 * shown before the connectivity check, so each outcome path has to dismiss it itself.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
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
import com.db.nascorp.bjva.StudentLogin.Entity.AllSchools;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForBeforeLogin;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeforeLoginActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView rv_schools;
    /**
     * This layout receives the no-data image when the server returns an empty school list.
     */
    private LinearLayout ll_parent;
    /**
     * The dialog is kept as a field so the asynchronous callbacks can dismiss the same dialog that
     * getAllSchools opened.
     */
    private SweetAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_login);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Views must be bound before getAllSchools runs, because its callback writes to rv_schools
        // and ll_parent.
        findViewByIds();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.select_school));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String mUsername = sharedPreferences.getString("Username", "");
        String mPassword = sharedPreferences.getString("Password", "");
        // Both values must be non-empty for the saved session to be reused; a saved username alone
        // still leads to the school list.
        if (!mUsername.equalsIgnoreCase("") && !mPassword.equalsIgnoreCase("")) {
            try {
                SharedPreferences sharedPreferencesbaseURl = getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE);
                // The after-login base URL is a static field, so it is restored here before any
                // after-login call. The preference stores only the host, and the https scheme is
                // prefixed to it.
                Api.BASE_URL_After_Login = "https://" + sharedPreferencesbaseURl.getString("BaseURL", "");
                MySharedPefrences.mGetLoginDetails(BeforeLoginActivity.this, mUsername, mPassword);
                // Returning skips the list request for a saved session. It is reached only if
                // neither statement above throws; otherwise the catch falls through to
                // getAllSchools.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getAllSchools();
    }

    private void getAllSchools() {
        dialog = new SweetAlertDialog(BeforeLoginActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(BeforeLoginActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstance().create(ApiInterface.class);
                Call<JsonObject> call = apiInterface.getAllSchools();
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The dialog is dismissed before the body check, so a null body still
                        // clears it, but nothing else is shown.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {
                            AllSchools mAllSchools = new Gson().fromJson(response.body(), AllSchools.class);
                            // A null or empty data list counts as no schools: the parent layout
                            // gets the no-data background and the list gets no adapter.
                            if (mAllSchools.getData() != null && mAllSchools.getData().size() > 0) {
                                rv_schools.setLayoutManager(new LinearLayoutManager(BeforeLoginActivity.this));
                                rv_schools.setItemAnimator(new DefaultItemAnimator());
                                rv_schools.setHasFixedSize(true);
                                AdapterForBeforeLogin adapterForBeforeLogin = new AdapterForBeforeLogin(BeforeLoginActivity.this, mAllSchools.getData());
                                rv_schools.setAdapter(adapterForBeforeLogin);
                                adapterForBeforeLogin.notifyDataSetChanged();
                            } else {
                                ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(BeforeLoginActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // An exception while creating or enqueueing the call leaves no callback to close
                // the dialog, so it is dismissed here.
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                e.printStackTrace();
            }
        } else {
            // Offline, the dialog that was just shown is closed at once and no request is made.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(BeforeLoginActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(BeforeLoginActivity.this);
        }
    }

    private void findViewByIds() {
        rv_schools = (RecyclerView) findViewById(R.id.rv_schools);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
    }
}
