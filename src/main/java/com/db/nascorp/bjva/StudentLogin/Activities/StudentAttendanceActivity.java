/*
 * Shows a calendar with the student's attendance status for the chosen day, plus a list of
 * period-wise entries. onCreate reads credentials and ids, selects today's date and registers a
 * date listener, then getMonthAttendance fills mMonthStatus from the server. After that succeeds,
 * and on every date tap, showDayStatus looks up the selected date in the map and
 * getPeriodWiseAttendance fetches that date's periods. mSelectedDate is the shared key linking the
 * calendar, the map lookup and the period request.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CalendarView;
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
import com.db.nascorp.bjva.StudentLogin.Entity.StudentAttendance.AttDetails;
import com.db.nascorp.bjva.StudentLogin.Entity.StudentAttendance.StdAttendance;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForAttendancePeriodsEvents;
import com.db.nascorp.bjva.Utils.MySharedPefrences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentAttendanceActivity extends AppCompatActivity {
    private CalendarView calendarView;
    private TextView tv_status;
    private RecyclerView rv_periods;
    private LinearLayout ll_parent;
    private SweetAlertDialog dialog;
    private String mUsername, mPassword;
    private int sid = 0, pid = 0;
    /**
     * mSelectedDate always holds yyyy-MM-dd text, so the same string serves as the map key and the
     * request parameter.
     */
    private String mSelectedDate;
    /**
     * The map holds each date string from the monthly response with its status. It is filled only
     * by getMonthAttendance and never cleared, and a date that appears twice keeps the later
     * status.
     */
    private final HashMap<String, String> mMonthStatus = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendance);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.attendance));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        sid = sharedPreferences.getInt("sid", 0);
        pid = sharedPreferences.getInt("pid", 0);
        // The layout manager and animator are set once here, because each period response replaces
        // the adapter rather than the RecyclerView setup.
        rv_periods.setLayoutManager(new LinearLayoutManager(this));
        rv_periods.setItemAnimator(new DefaultItemAnimator());

        // Locale.ENGLISH keeps the formatted digits independent of the device locale.
        mSelectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        // The listener is registered before the month data arrives. A tap during loading therefore
        // shows the na text and still fetches that day's periods.
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            // CalendarView reports months from 0, hence the +1. %02d zero-pads, so month 0 and day
            // 5 become "01" and "05", the same shape as the initial yyyy-MM-dd value.
            mSelectedDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
            showDayStatus();
            getPeriodWiseAttendance();
        });
        getMonthAttendance();
    }

    private void findViewByIds() {
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        tv_status = (TextView) findViewById(R.id.tv_status);
        rv_periods = (RecyclerView) findViewById(R.id.rv_periods);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
    }

    /**
     * A new dialog is built per call. Only getMonthAttendance shows it; the period fetch runs
     * without a progress indicator.
     */
    private void showProgress() {
        dialog = new SweetAlertDialog(StudentAttendanceActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
    }

    private void getMonthAttendance() {
        showProgress();
        if (AndroidUtils.isInternetConnected(StudentAttendanceActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // sid, pid, the literal "json" and a null argument are passed unchanged to
                // getAttendanceDetails.
                apiInterface.getAttendanceDetails(mUsername, mPassword, sid, pid, "json", null).enqueue(new Callback<StdAttendance>() {
                    @Override
                    public void onResponse(Call<StdAttendance> call, Response<StdAttendance> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // This response's status is a String, compared with "1" ignoring case.
                            if (response.body().getStatus().equalsIgnoreCase("1")) {
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    for (AttDetails mDay : response.body().getData()) {
                                        mMonthStatus.put(mDay.getDate(), mDay.getStatus());
                                    }
                                } else {
                                    // Empty month data still continues to showDayStatus and the
                                    // period fetch below, so the day label shows the na text.
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                                // The first day label and period load wait for a successful month
                                // response, so the initial lookup sees the filled map.
                                showDayStatus();
                                getPeriodWiseAttendance();
                            } else {
                                Toast.makeText(StudentAttendanceActivity.this, response.body().getErr(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(StudentAttendanceActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<StdAttendance> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(StudentAttendanceActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(StudentAttendanceActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(StudentAttendanceActivity.this);
        }
    }

    private void showDayStatus() {
        String mStatus = mMonthStatus.get(mSelectedDate);
        // A date missing from the map shows the na string after the colon instead of a status.
        tv_status.setText(mSelectedDate + " : " + (mStatus != null ? mStatus : getResources().getString(R.string.na)));
    }

    private void getPeriodWiseAttendance() {
        if (AndroidUtils.isInternetConnected(StudentAttendanceActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // Only username, password, sid and the selected date are sent for the period list.
                apiInterface.getAttendanceDetailsPeriodWise(mUsername, mPassword, sid, mSelectedDate).enqueue(new Callback<StdAttendance>() {
                    @Override
                    public void onResponse(Call<StdAttendance> call, Response<StdAttendance> response) {
                        if (response.body() != null) {
                            // Success with non-null data shows those entries. Any other status
                            // installs an adapter over an empty list, which clears the previous
                            // day's periods. A null body leaves the current adapter unchanged and
                            // shows no message.
                            if (response.body().getStatus().equalsIgnoreCase("1") && response.body().getData() != null) {
                                rv_periods.setAdapter(new AdapterForAttendancePeriodsEvents(StudentAttendanceActivity.this, response.body().getData()));
                            } else {
                                rv_periods.setAdapter(new AdapterForAttendancePeriodsEvents(StudentAttendanceActivity.this, new ArrayList<>()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<StdAttendance> call, Throwable t) {
                        // No dialog is involved in this request, so a failure only shows the
                        // toast.
                        Toast.makeText(StudentAttendanceActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no connection the period list is left as it was, and only the messages appear.
            Toast.makeText(StudentAttendanceActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(StudentAttendanceActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow reuses onBackPressed, and true is returned for every menu item.
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // Back navigation goes to MySharedPefrences.mGetLoginDetails with the stored
            // credentials, and the default back action runs only if that call throws.
            MySharedPefrences.mGetLoginDetails(StudentAttendanceActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
