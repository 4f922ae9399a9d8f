/*
 * Shows one day's attendance counts, overall and per class-section, and lets the user pick another
 * day. onCreate wires the views and reads the stored username and password. It then either
 * displays a StuAtten passed in the intent under "ClassSectionObj" or requests today's data.
 * getDataFromServer sends the credentials and a dd-MM-yyyy date, stamps that date onto the parsed
 * result and hands it to mSetData, which keeps it in mStuAtten and rebuilds the list. The floating
 * button forwards mStuAtten to the chart screen under the same extra key and closes this screen.
 */
package com.db.nascorp.bjva.AdminLogin.Activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AdminLogin.Entity.StudentAttendance.StuAtten;
import com.db.nascorp.bjva.AdminLogin.Entity.StudentAttendance.StuAttenData;
import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdmStudentAttenActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView tv_date, tv_total;
    private RecyclerView rv_student_atten;
    private FloatingActionButton floating_action_button;
    private LinearLayout ll_parent;
    /**
     * Replaced on every request; the callbacks dismiss whichever dialog this field holds when they
     * run.
     */
    private SweetAlertDialog dialog;
    private String mUsername, mPassword;
    /**
     * Last object given to mSetData, kept even when its data is null; the floating button does
     * nothing while this is still null.
     */
    private StuAtten mStuAtten;
    /**
     * Same pattern for the request parameter and for the date shown on screen; MM is 1-based, so
     * Calendar month index 0 prints as 01.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_student_atten);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before the listeners below are attached, because tv_date and
        // floating_action_button stay null until then.
        findViewByIds();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.attendance));
        // Hides the default title so only the custom toolbar_title text appears.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // Missing keys yield empty strings, and those are still sent to the server as the
        // credentials.
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");

        floating_action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStuAtten != null) {
                    Intent intent = new Intent(AdmStudentAttenActivity.this, AdmStudentAttenChartActivity.class);
                    intent.putExtra("ClassSectionObj", mStuAtten);
                    startActivity(intent);
                    // finish removes this screen, so it is not left beneath the chart screen.
                    finish();
                }
            }
        });
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on the current date, not on the date being shown.
                final Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(AdmStudentAttenActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                Calendar mCal = Calendar.getInstance();
                                // monthOfYear is 0-based like Calendar, so it passes straight
                                // through; the formatter keeps only day, month and year.
                                mCal.set(year, monthOfYear, dayOfMonth);
                                getDataFromServer(mSimpleDateFormat.format(mCal.getTime()));
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        StuAtten mObj = (StuAtten) getIntent().getSerializableExtra("ClassSectionObj");
        // A passed object that has data is shown without a request; one without data, or no extra
        // at all, falls back to fetching today.
        if (mObj != null && mObj.getData() != null) {
            mSetData(mObj);
        } else {
            getDataFromServer(mSimpleDateFormat.format(new Date()));
        }
    }

    private void getDataFromServer(String mDate) {
        // Non-cancelable, so the user waits until a callback or the offline branch dismisses it.
        dialog = new SweetAlertDialog(AdmStudentAttenActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(AdmStudentAttenActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> call = apiInterface.getAdminStudentAtten(mUsername, mPassword, mDate);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Retrofit leaves the body null for unsuccessful HTTP responses, and those
                        // are reported with the generic error text.
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Only status 1 is parsed into StuAtten; any other value shows the
                            // response's err string instead.
                            if (response.body().get("status").getAsInt() == 1) {
                                StuAtten mObj = new Gson().fromJson(response.body(), StuAtten.class);
                                if (mObj.getData() != null) {
                                    // The requested date is written onto the data so mSetData can
                                    // show it and so it travels inside the Serializable object to
                                    // the chart screen.
                                    mObj.getData().setmDateAtten(mDate);
                                }
                                mSetData(mObj);
                            } else {
                                Toast.makeText(AdmStudentAttenActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(AdmStudentAttenActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(AdmStudentAttenActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline, the dialog closes at once, no request is made, and both a toast and an
            // error dialog are shown.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(AdmStudentAttenActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(AdmStudentAttenActivity.this);
        }
    }

    private void mSetData(StuAtten mObj) {
        // Stored before the null check so the floating button can forward the object even when
        // there is nothing to display.
        mStuAtten = mObj;
        StuAttenData mData = mObj.getData();
        if (mData == null) {
            // Returns before touching any view, so the previous day's text and rows stay on
            // screen.
            return;
        }
        tv_date.setText("Attendance Date : " + mData.getmDateAtten());
        // Without totals, tv_total keeps its previous text.
        if (mData.getTotal() != null) {
            tv_total.setText("Present : " + mData.getTotal().getP() + "   Absent : " + mData.getTotal().getA() + "   Leave : " + mData.getTotal().getL());
        }
        List<StuAttenData.ClsSecAtten> mList = mData.getList();
        // An empty or null list shows the no_data drawable behind the list, and the adapter then
        // reports zero rows.
        if (mList != null && mList.size() > 0) {
            ll_parent.setBackground(null);
        } else {
            ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
        }
        // A fresh layout manager and adapter on every call replace all rows rather than updating
        // them.
        rv_student_atten.setLayoutManager(new LinearLayoutManager(AdmStudentAttenActivity.this));
        rv_student_atten.setItemAnimator(new DefaultItemAnimator());
        rv_student_atten.setAdapter(new AdapterForClsSecAtten(mList));
    }

    private void findViewByIds() {
        tv_date = findViewById(R.id.tv_date);
        tv_total = findViewById(R.id.tv_total);
        rv_student_atten = findViewById(R.id.rv_student_atten);
        floating_action_button = findViewById(R.id.floating_action_button);
        ll_parent = findViewById(R.id.ll_parent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so no selection goes on to further handling; only home has
        // an action.
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // Back navigation is handed to MySharedPefrences.mGetLoginDetails with the stored
            // credentials; super.onBackPressed runs only if that call throws.
            MySharedPefrences.mGetLoginDetails(this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }

    /**
     * Static, so it holds no reference to the activity; it keeps the list it is given and reads
     * from it on each bind.
     */
    private static class AdapterForClsSecAtten extends RecyclerView.Adapter<AdapterForClsSecAtten.MyViewHolder> {
        private List<StuAttenData.ClsSecAtten> mList;

        AdapterForClsSecAtten(List<StuAttenData.ClsSecAtten> mList) {
            this.mList = mList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_student_atten, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tv_class_sec.setText(mList.get(position).getName());
            holder.tv_present.setText("P : " + mList.get(position).getP());
            holder.tv_absent.setText("A : " + mList.get(position).getA());
            holder.tv_leave.setText("L : " + mList.get(position).getL());
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows, so onBindViewHolder is never called against it.
            return mList == null ? 0 : mList.size();
        }

        static class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_class_sec, tv_present, tv_absent, tv_leave;

            MyViewHolder(View itemView) {
                super(itemView);
                tv_class_sec = itemView.findViewById(R.id.tv_class_sec);
                tv_present = itemView.findViewById(R.id.tv_present);
                tv_absent = itemView.findViewById(R.id.tv_absent);
                tv_leave = itemView.findViewById(R.id.tv_leave);
            }
        }
    }
}
