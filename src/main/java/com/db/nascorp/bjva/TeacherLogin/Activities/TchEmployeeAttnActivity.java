/*
 * Shows a month of attendance records from the server in a three-column grid and lets the user
 * filter by year, month and a not-present flag. onCreate reads stored credentials and numbers,
 * wires pull-to-refresh and makes an unfiltered first load through mGetAttnDataFromServer. The
 * filter menu item opens a dialog whose spinners and checkbox write into the fields mSelectedYear,
 * mMonthID and mNotPresent; Search passes them to the same loader. The loader shows a blocking
 * progress dialog, checks connectivity and enqueues a Retrofit call. Its callback dismisses the
 * dialog and then fills the grid or switches the screen to an empty-state background.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.TeacherLogin.Entity.EmpAtten.EmpAttn;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapterForEmpAttn;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchEmployeeAttnActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView mTitle;
    /**
     * Read once in onCreate from the LoginDetails preferences and sent with every attendance
     * request; onBackPressed also hands them to MySharedPefrences.
     */
    private String mUsername, mPassword;

    private SweetAlertDialog dialog;

    /**
     * Both default to 0 when the preference is missing; eid is passed with every attendance
     * request.
     */
    private int eid, uid;
    /**
     * Filter state shared between the dialog listeners and the Search button; null means nothing
     * was picked, and mNotPresent starts false so the checkbox is unchecked the first time the
     * dialog opens.
     */
    private String mSelectedYear = null;
    private Integer mMonthID = null;
    private Boolean mNotPresent = false;

    private SwipeRefreshLayout swip_SwipeRefreshLayout;
    private RecyclerView rv_emp_attn;
    private LinearLayout ll_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_employee_atten);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must run before the swipe listener is set below, otherwise swip_SwipeRefreshLayout is
        // still null and the resulting exception is swallowed by the surrounding catch.
        findViewByIDs();

        /* Setting Up Toolbar  */
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.Teacher_Atten));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        /* Getting Login Details From Shared Pefrences  */
        SharedPreferences preferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        // Missing credentials become empty strings, which are still sent as they are in the
        // request.
        mUsername = preferences.getString("Username", "");
        mPassword = preferences.getString("Password", "");

        eid = preferences.getInt("eid", 0);
        uid = preferences.getInt("uid", 0);

        /*
         * Swipe refresh Layout
         * */
        try {
            // After a one-second delay the refresh reloads with no filters and stops the swipe
            // spinner straight away, without waiting for the response; the progress dialog covers
            // the actual wait.
            swip_SwipeRefreshLayout.setOnRefreshListener(() ->
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        mGetAttnDataFromServer(null, null, null);
                        swip_SwipeRefreshLayout.setRefreshing(false);
                    }, 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same unfiltered request as a pull-to-refresh or the Reset button.
        mGetAttnDataFromServer(null, null, null);
    }

    /**
     * Each call builds a new progress dialog and replaces the dialog field with it; every exit
     * path (response, failure, offline, or an exception while building the call) dismisses it.
     * Null arguments are passed unchanged to the API call.
     */
    private void mGetAttnDataFromServer(Integer month, String year, Boolean mNotPresent) {
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        try {
            if (AndroidUtils.isInternetConnected(this)) {
                try {
                    Call<JsonObject> getEmpAttn = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                            .mGetEmpAttnListData(mUsername, mPassword, eid, month, year, mNotPresent);
                    getEmpAttn.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // The dialog is dismissed before parsing, so a parse error caught
                            // below cannot leave it on screen.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            if (response.body() != null) {
                                if (response.body() != null) {
                                    // Status 1 means success; any other status shows the
                                    // response's err text as a toast and leaves the current grid
                                    // as it was.
                                    if (response.body().get("status").getAsInt() == 1) {
                                        try {
                                            Log.e("EmpAttnData", response.body().toString());
                                            // Gson maps the whole JSON body onto EmpAttn; the null
                                            // checks that follow guard each level of
                                            // getData().getAttendance().
                                            EmpAttn medata = new Gson().fromJson(response.body(), EmpAttn.class);
                                            if (medata != null && medata.getData() != null &&
                                                    medata.getData().getAttendance() != null && medata.getData().getAttendance().size() > 0) {
                                                // With at least one record, the grid is shown, the
                                                // background is reset to white and the title takes
                                                // the month-year string from the response.
                                                rv_emp_attn.setVisibility(View.VISIBLE);
                                                ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
                                                mTitle.setText(medata.getData().getMonthYear());
                                                // Three columns per row; for example, 31 records
                                                // fill 11 rows, the last holding a single cell.
                                                GridLayoutManager mLayoutManager = new GridLayoutManager(TchEmployeeAttnActivity.this, 3);
                                                rv_emp_attn.setLayoutManager(mLayoutManager);
                                                rv_emp_attn.setItemAnimator(new DefaultItemAnimator());
                                                rv_emp_attn.setHasFixedSize(true);
                                                // A new adapter is created for every response and
                                                // replaces the previous one, so the old list is not
                                                // merged with the new one.
                                                AdapterForEmpAttn mAlliedPaperListAdapter =
                                                        new AdapterForEmpAttn(TchEmployeeAttnActivity.this, medata.getData().getAttendance());
                                                rv_emp_attn.setAdapter(mAlliedPaperListAdapter);
                                                mAlliedPaperListAdapter.notifyDataSetChanged();
                                            } else {
                                                // An empty or missing list hides the grid, shows the
                                                // no_data drawable on the parent and restores the
                                                // default title.
                                                rv_emp_attn.setVisibility(View.GONE);
                                                ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                                mTitle.setText(getResources().getString(R.string.Teacher_Atten));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(TchEmployeeAttnActivity.this, response.body().get("err").getAsString() + " !",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchEmployeeAttnActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    e.printStackTrace();
                }
            } else {
                // Offline path: no request is made, and both a toast and the shared error dialog
                // from AndroidUtils are shown.
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(this);
            }
        } catch (Exception e) {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            e.printStackTrace();
        }
    }

    private void mGetAttnRequest() {
    }

    /**
     * Builds a fresh filter dialog each time it is opened. Its controls write straight into the
     * activity's filter fields, and Search only calls the loader once both year and month are set.
     */
    private void mGetFilterData() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_for_emp_filter);
            dialog.setCancelable(true);

            CheckBox cb_not_present = (CheckBox) dialog.findViewById(R.id.cb_not_present);
            cb_not_present.setChecked(mNotPresent);
            // The field changes as soon as the box is toggled, so the choice persists even if the
            // dialog is closed without searching, and it is restored when the dialog reopens.
            cb_not_present.setOnCheckedChangeListener((btn, onChecked) -> {
                if (onChecked) {
                    mNotPresent = true;
                } else {
                    mNotPresent = false;
                }
            });

            // Index 0 is a placeholder that maps to no year; the years run from this one back to 2020.
            List<String> years = new ArrayList<>();
            years.add("--Select--");
            // For a current year Y, the list holds the placeholder followed by Y down to 2020,
            // which is Y − 2018 entries in total.
            for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 2020; year--) {
                years.add(String.valueOf(year));
            }
            Spinner spin_year = (Spinner) dialog.findViewById(R.id.spin_year);
            ArrayAdapter<String> ye = new ArrayAdapter<>(TchEmployeeAttnActivity.this,
                    android.R.layout.simple_spinner_item, years);
            ye.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_year.setAdapter(ye);

            spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the placeholder and clears the year; any other position stores
                    // the selected text, which is sent as the year string.
                    if (spin_year.getSelectedItemPosition() != 0) {
                        mSelectedYear = spin_year.getSelectedItem().toString();
                    } else {
                        mSelectedYear = null;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });


            // The array order makes each month's position equal its month number, with the
            // placeholder at position 0.
            String[] months = {"--Select--", "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
            Spinner spin_month = (Spinner) dialog.findViewById(R.id.spin_month);
            ArrayAdapter<String> me = new ArrayAdapter<>(TchEmployeeAttnActivity.this,
                    android.R.layout.simple_spinner_item, months);
            me.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_month.setAdapter(me);

            spin_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the month name to 1–12; for example, MAR sits at position 3 and sets
                    // mMonthID to 3. The placeholder sets it back to null.
                    if (spin_month.getSelectedItemPosition() != 0) {
                        if (spin_month.getSelectedItem().toString().equalsIgnoreCase("JAN")) {
                            mMonthID = 1;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("FEB")) {
                            mMonthID = 2;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("MAR")) {
                            mMonthID = 3;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("APR")) {
                            mMonthID = 4;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("MAY")) {
                            mMonthID = 5;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("JUN")) {
                            mMonthID = 6;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("JUL")) {
                            mMonthID = 7;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("AUG")) {
                            mMonthID = 8;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("SEP")) {
                            mMonthID = 9;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("OCT")) {
                            mMonthID = 10;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("NOV")) {
                            mMonthID = 11;
                        } else if (spin_month.getSelectedItem().toString().equalsIgnoreCase("DEC")) {
                            mMonthID = 12;
                        }
                    } else {
                        mMonthID = null;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            Button btn_reset_all = (Button) dialog.findViewById(R.id.btn_reset_all);
            // Reset reloads with no filters but leaves mSelectedYear, mMonthID and mNotPresent
            // holding their earlier values.
            btn_reset_all.setOnClickListener(view -> {
                dialog.dismiss();
                mGetAttnDataFromServer(null, null, null);
            });

            Button btn_search = (Button) dialog.findViewById(R.id.btn_search);
            btn_search.setOnClickListener(view -> {
                // Year is checked before month, so with neither chosen only the year message
                // appears. The not-present flag is always sent, as false unless it was checked.
                if (mSelectedYear == null) {
                    Toast.makeText(this, "Please Select Year...!", Toast.LENGTH_SHORT).show();
                } else if (mMonthID == null) {
                    Toast.makeText(this, "Please Select Month...!", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    mGetAttnDataFromServer(mMonthID, mSelectedYear, mNotPresent);
                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on setContentView having already run; otherwise the lookups return null.
     */
    private void findViewByIDs() {
        rv_emp_attn = (RecyclerView) findViewById(R.id.rv_emp_attn);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        swip_SwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_SwipeRefreshLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow goes through the overridden onBackPressed below rather than
        // finishing the activity directly.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_filletr) {
            mGetFilterData();
        }
        else if (item.getItemId() == R.id.action_students) {
            mGetAttnRequest();
        }
        // Returns true for every item, including ones not matched above, so all menu selections
        // are treated as handled here.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // The filter_attn menu supplies the action_filletr and action_students items handled
            // in onOptionsItemSelected.
            getMenuInflater().inflate(R.menu.filter_attn, menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        try{
            // super.onBackPressed runs only if this call throws, so normal back navigation depends
            // entirely on what mGetLoginDetails does with the stored credentials.
            MySharedPefrences.mGetLoginDetails(TchEmployeeAttnActivity.this, mUsername, mPassword);
        }catch (Exception e){
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
