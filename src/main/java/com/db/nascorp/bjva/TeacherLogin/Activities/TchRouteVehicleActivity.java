/*
 * Shows the transport route vehicles for a chosen date for the logged-in staff member. onCreate
 * reads the credentials, user type and eid from "LoginDetails", sets the date to today as
 * day/month/year without zero padding, and calls getDataFromServer. Tapping the date opens a
 * picker, and each pick updates mSelectedDate and calls getDataFromServer again. Each call shows
 * its own progress dialog and then replaces either the list or the no-data background, and the
 * selected date is also passed to the adapter. Back navigation hands the credentials to
 * MySharedPefrences.mGetLoginDetails.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.app.DatePickerDialog;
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
import com.db.nascorp.bjva.TeacherLogin.Entity.TptAttenannce.RouteVehicleData;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapterForRouteVehicle;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchRouteVehicleActivity extends AppCompatActivity {
    private RecyclerView rv_route_vehicle;
    private LinearLayout ll_parent;
    private TextView tv_date;
    /**
     * mSelectedDate is shared by the date label, the request and the adapter, and it must be set
     * before each getDataFromServer call.
     */
    private String mUsername, mPassword, mUserType, mSelectedDate;
    private int eid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_route_vehicle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.transport_attendance));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", 0);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        mUserType = sharedPreferences.getString("UserType", "");
        eid = sharedPreferences.getInt("eid", 0);

        // Captured once, so the picker always opens on today's date rather than on the last date
        // picked.
        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1: MONTH 2 becomes 3, so day 5 of that month is
        // written 5/3/ followed by the four-digit year, with no zero padding.
        mSelectedDate = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
        tv_date.setText(mSelectedDate);
        tv_date.setOnClickListener(v -> new DatePickerDialog(TchRouteVehicleActivity.this, (view, year, monthOfYear, dayOfMonth) -> {
            // The picker's monthOfYear is also zero-based, so the same +1 keeps picked dates in
            // the same format as the initial one.
            mSelectedDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
            tv_date.setText(mSelectedDate);
            // Each pick starts a fresh request; the previous list stays on screen until that
            // response arrives.
            getDataFromServer();
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show());
        getDataFromServer();
    }

    private void getDataFromServer() {
        // A new local dialog on every call, so each callback closes only the dialog that belongs
        // to its own request.
        SweetAlertDialog dialog = new SweetAlertDialog(TchRouteVehicleActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(TchRouteVehicleActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // The date goes to the server as the d/M/yyyy string built above.
                apiInterface.GetRouteVehicles(mUsername, mPassword, eid, mUserType, mSelectedDate).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            if (response.body().get("status").getAsInt() == 1) {
                                RouteVehicleData[] mList = new Gson().fromJson(response.body().get("data"), RouteVehicleData[].class);
                                if (mList != null && mList.length > 0) {
                                    // Clears a no_data background left by an earlier empty result
                                    // before the new list is shown.
                                    ll_parent.setBackground(null);
                                    rv_route_vehicle.setLayoutManager(new LinearLayoutManager(TchRouteVehicleActivity.this));
                                    rv_route_vehicle.setItemAnimator(new DefaultItemAnimator());
                                    // The adapter also receives mSelectedDate, so rows carry the
                                    // date they were loaded for.
                                    rv_route_vehicle.setAdapter(new AdapterForRouteVehicle(TchRouteVehicleActivity.this, Arrays.asList(mList), mSelectedDate));
                                } else {
                                    // Removes the previous date's rows so they are not shown under
                                    // the newly picked date.
                                    rv_route_vehicle.setAdapter(null);
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                // On a non-success status the list and background are left as they
                                // were, so results from the previous date stay visible.
                                Toast.makeText(TchRouteVehicleActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A null body, which Retrofit gives for an unsuccessful HTTP status,
                            // shows the generic error toast and keeps the current list.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchRouteVehicleActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchRouteVehicleActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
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
            Toast.makeText(TchRouteVehicleActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(TchRouteVehicleActivity.this);
        }
    }

    private void findViewByIds() {
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        tv_date = (TextView) findViewById(R.id.tv_date);
        rv_route_vehicle = (RecyclerView) findViewById(R.id.rv_route_vehicle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the overridden onBackPressed below, so it follows the same
        // credential hand-off path.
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
            MySharedPefrences.mGetLoginDetails(TchRouteVehicleActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
