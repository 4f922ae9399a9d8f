/*
 * Shows the school calendar and lists the events of whichever day the user taps. onCreate reads
 * the stored credentials and ids, takes the student or teacher mode from the intent, and wires the
 * date listener before getDataFromServer loads every event once. The loaded list is kept in
 * mEvents. The first display shows all of it, and each later date change filters it locally
 * without another request. Back and up navigation go through MySharedPefrences.mGetLoginDetails.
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
import com.db.nascorp.bjva.StudentLogin.Entity.Calendar.CalendarEvent;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForCalendarEvents;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarEventsActivity extends AppCompatActivity {
    private CalendarView calendarView;
    private RecyclerView rv_events;
    private LinearLayout ll_parent;
    private SweetAlertDialog dialog;
    private String mUsername, mPassword;
    /**
     * These ids come from the "LoginDetails" preferences and are 0 when absent. They are sent only
     * on the student calendar request.
     */
    private int sid = 0, pid = 0;
    /**
     * A value of 1 selects the student endpoint; any other value selects the teacher endpoint,
     * which takes no ids.
     */
    private int mFromStudentOrTeacher = 1;
    /**
     * Holds the full event list from the last non-empty load. It starts empty, so tapping a date
     * before data arrives shows an empty list.
     */
    private List<CalendarEvent> mEvents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_events);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.calendar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        sid = sharedPreferences.getInt("sid", 0);
        pid = sharedPreferences.getInt("pid", 0);
        mFromStudentOrTeacher = getIntent().getIntExtra("mFromStudentOrTeacher", 1);
        // The layout manager and animator are set once here, because the adapter is replaced on
        // every date change and on every load.
        rv_events.setLayoutManager(new LinearLayoutManager(this));
        rv_events.setItemAnimator(new DefaultItemAnimator());

        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            // CalendarView gives a zero-based month, hence month + 1, and the pattern zero-pads
            // each part, so month index 0 and day 7 give "-01-07" after the year. Locale.ENGLISH
            // keeps the digits ASCII whatever the device language, which the text comparison below
            // relies on.
            String mDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
            List<CalendarEvent> mDayEvents = new ArrayList<>();
            for (CalendarEvent mEvent : mEvents) {
                // Matching is by exact text, so an event date in any other format, such as one
                // with a time part, never matches a day.
                if (mDate.equalsIgnoreCase(mEvent.getDate())) {
                    mDayEvents.add(mEvent);
                }
            }
            rv_events.setAdapter(new AdapterForCalendarEvents(CalendarEventsActivity.this, mDayEvents));
        });
        // This runs after the listener is set; until the response arrives, the listener filters
        // the empty initial list.
        getDataFromServer();
    }

    private void findViewByIds() {
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        rv_events = (RecyclerView) findViewById(R.id.rv_events);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
    }

    private void getDataFromServer() {
        dialog = new SweetAlertDialog(CalendarEventsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(CalendarEventsActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> call;
                if (mFromStudentOrTeacher == 1) {
                    call = apiInterface.getCalendarEvents(mUsername, mPassword, sid, pid, "json");
                } else {
                    call = apiInterface.getTeachersCalendarEvents(mUsername, mPassword, "json");
                }
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {
                            // Only status 1 counts as success; any other status shows the server's
                            // "err" text as a toast.
                            if (response.body().get("status").getAsInt() == 1) {
                                // The TypeToken gives Gson the element type, so "data" is parsed
                                // as a List of CalendarEvent objects rather than as raw maps.
                                List<CalendarEvent> mData = new Gson().fromJson(response.body().get("data"), new TypeToken<List<CalendarEvent>>() {
                                }.getType());
                                if (mData != null && mData.size() > 0) {
                                    // mEvents is replaced only by a non-empty result. An empty one
                                    // keeps the earlier list and only sets the no-data background.
                                    mEvents = mData;
                                    rv_events.setAdapter(new AdapterForCalendarEvents(CalendarEventsActivity.this, mEvents));
                                } else {
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(CalendarEventsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A reply with no body, such as an HTTP error status, ends here.
                            Toast.makeText(CalendarEventsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(CalendarEventsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(CalendarEventsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(CalendarEventsActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow takes the same path as the back key.
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // Back hands the stored credentials to MySharedPefrences.mGetLoginDetails instead of
            // closing; the default back runs only if that call throws.
            MySharedPefrences.mGetLoginDetails(CalendarEventsActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
