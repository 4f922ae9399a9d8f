/*
 * Shows the list of visitors fetched from the server for the saved credentials, filtered by
 * optional free text (mFts) and date (mDate). Both filters are fields, so a new search keeps the
 * chosen date and a new date keeps the search text. Every change calls getDataFromServer, which
 * builds a new adapter from scratch. The floating button opens AddNewVisitorActivity and closes
 * this screen. Back and Up log in again through MySharedPefrences.mGetLoginDetails to return to
 * the dashboard.
 */
package com.db.nascorp.bjva.VisitorLogin.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.db.nascorp.bjva.VisitorLogin.Entity.AllVisitors;
import com.db.nascorp.bjva.VisitorLogin.RecyclerviewAdapter.AdapterForAllVisitors;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitorListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView rv_visitors;
    private EditText et_search;
    private TextView tv_date;
    private FloatingActionButton floating_action_button;
    private LinearLayout ll_parent;
    /**
     * Reassigned on every fetch; the callbacks dismiss whichever dialog this field holds when they
     * run.
     */
    private SweetAlertDialog dialog;
    private String mUsername, mPassword;
    /**
     * null means no filter, and each is passed to the API as null in that case.
     */
    private String mFts = null, mDate = null;
    /**
     * Two-digit day and month and a four-digit year, joined by hyphens.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Views must be looked up before the listeners below are attached to them.
        findViewByIds();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.visitors));
        // The title shows through the custom toolbar_title view rather than the default action bar
        // title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences mSharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = mSharedPreferences.getString("Username", "");
        mPassword = mSharedPreferences.getString("Password", "");

        floating_action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VisitorListActivity.this, AddNewVisitorActivity.class));
                // This screen is finished, so it does not sit beneath the add screen.
                finish();
            }
        });
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String mText = v.getText().toString().trim();
                // Blank or whitespace-only input becomes null and clears the text filter; "  ravi
                // " is sent as "ravi".
                mFts = mText.isEmpty() ? null : mText;
                getDataFromServer();
                // Returning true consumes the search action, so the keyboard's default handling
                // does not run.
                return true;
            }
            return false;
        });
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date each time, not on the last date chosen.
                final Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(VisitorListActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                Calendar mCal = Calendar.getInstance();
                                // monthOfYear is zero-based, as Calendar expects, and the MM
                                // pattern prints it one-based, so month 0 is written as "01". Only
                                // the date part is formatted.
                                mCal.set(year, monthOfYear, dayOfMonth);
                                mDate = mSimpleDateFormat.format(mCal.getTime());
                                tv_date.setText(mDate);
                                // mDate keeps the chosen value for every later search as well.
                                getDataFromServer();
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        getDataFromServer();
    }

    private void getDataFromServer() {
        dialog = new SweetAlertDialog(VisitorListActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(VisitorListActivity.this)) {
            try {
                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> mCall = apiService.getVisitorsList(mUsername, mPassword, mFts, 1, mDate);
                mCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Both branches dismiss the dialog; only the message differs.
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // A status of 1 is success; any other value shows the server's "err"
                            // text.
                            if (response.body().get("status").getAsInt() == 1) {
                                // Gson maps the already-parsed JSON tree onto AllVisitors.
                                AllVisitors list = new Gson().fromJson(response.body(), AllVisitors.class);
                                // Each link is checked in turn. A missing or empty visitor list
                                // hides the RecyclerView and shows the no_data background.
                                if (list != null && list.getData() != null && list.getData().getVisitors() != null && list.getData().getVisitors().size() > 0) {
                                    ll_parent.setBackground(null);
                                    rv_visitors.setVisibility(View.VISIBLE);
                                    // The layout manager and animator are set again on every
                                    // fetch.
                                    rv_visitors.setLayoutManager(new LinearLayoutManager(VisitorListActivity.this));
                                    rv_visitors.setItemAnimator(new DefaultItemAnimator());
                                    // A fresh adapter replaces any previous one, so the rows from
                                    // the earlier search are dropped. It receives the cursor and
                                    // hn flag from the response along with the RecyclerView.
                                    AdapterForAllVisitors mAdapter = new AdapterForAllVisitors(VisitorListActivity.this, list.getData().getVisitors(), list.getData().getCursor(), list.getData().isHn(), rv_visitors);
                                    rv_visitors.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    rv_visitors.setVisibility(View.GONE);
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(VisitorListActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(VisitorListActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(VisitorListActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(VisitorListActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            // When offline, both a toast and the shared error dialog are shown.
            AndroidUtils.errorDialogShow(VisitorListActivity.this);
        }
    }

    private void findViewByIds() {
        rv_visitors = findViewById(R.id.rv_visitors);
        et_search = findViewById(R.id.et_search);
        tv_date = findViewById(R.id.tv_date);
        floating_action_button = findViewById(R.id.floating_action_button);
        ll_parent = findViewById(R.id.ll_parent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow is treated the same as back. Returning true for every item marks all menu
        // items as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Back does not just close this screen: it logs in again, which opens the dashboard and
     * finishes this activity.
     */
    @Override
    public void onBackPressed() {
        try {
            MySharedPefrences.mGetLoginDetails(VisitorListActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            // The default back runs only when starting the request throws.
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
