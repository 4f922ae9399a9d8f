/*
 * Fetches student strength from the server with the stored login and draws it twice: a grouped bar
 * chart of boys and girls per category, and a pie of the total boys against the total girls.
 * onCreate reads the credentials from the "LoginDetails" preferences, wires the floating button
 * and starts the request. mGetDataFromServer shows a blocking progress dialog and runs the
 * Retrofit call asynchronously. A response with status 1 is stored in mStudentInfo and drawn by
 * mMakeChartWithData. The floating button passes mStudentInfo to AdmStudentInfoActivity, so it
 * carries null until a successful response has arrived.
 */
package com.db.nascorp.bjva.AdminLogin.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AdminLogin.Entity.StudentInfo.StudentInfo;
import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdmStudentInfoChartActivity extends AppCompatActivity {
    private BarChart chart_StudentInfo;
    private Toolbar toolbar;
    private FloatingActionButton floating_action_button;
    private PieChart chart_StudentInfo_Pie;
    private String mUsername,mPassword;

    private StudentInfo mStudentInfo;
    /**
     * Number of category labels; it sets the label count, the visible x range and the x-axis
     * maximum, so all three stay in step.
     */
    private int mTitleLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_student_info_chart);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIDs();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.student_info));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        // The button sends whatever mStudentInfo holds at the moment it is tapped; before a
        // successful response that is null, and the table screen then stays empty.
        floating_action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AdmStudentInfoChartActivity.this,AdmStudentInfoActivity.class);
                intent.putExtra("StudentInfoObj",mStudentInfo);
                // This screen is not finished, so returning from the table comes back here without
                // a new request, although the table screen closes itself when opening a new chart
                // screen.
                startActivity(intent);
            }
        });

        mGetDataFromServer();
    }

    private void mGetDataFromServer() {
        // The dialog cannot be cancelled by the user, so every path below (response, failure,
        // exception, offline) must dismiss it itself.
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        pDialog.setCancelable(false);
        pDialog.show();
        // Connectivity is checked before any call is built; offline, the user gets a toast plus
        // the AndroidUtils error dialog and no request is sent.
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // The credentials come straight from the preferences and are empty strings when
                // nothing was stored.
                Call<StudentInfo> call = apiInterface.getStudentInfoDetails(mUsername, mPassword);
                // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure
                // on the main thread, so they can touch views and show toasts directly.
                call.enqueue(new Callback<StudentInfo>() {
                    @Override
                    public void onResponse(Call<StudentInfo> call, Response<StudentInfo> response) {
                        // The guard avoids dismissing a dialog that another path has already
                        // closed.
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {
                            if (response.body() != null) {
                                // Only status 1 is treated as data; any other status shows "no
                                // data found" and leaves the charts and mStudentInfo unchanged. A
                                // null body shows nothing at all.
                                if (response.body().getStatus() == 1) {
                                    mStudentInfo = response.body();
                                    if (mStudentInfo != null) {
                                        mMakeChartWithData(mStudentInfo);
                                    }
                                }else {
                                    Toast.makeText(AdmStudentInfoChartActivity.this,getResources().getString(R.string.no_data_found),Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<StudentInfo> call, Throwable t) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        Toast.makeText(AdmStudentInfoChartActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                if (pDialog.isShowing()) {
                    pDialog.dismissWithAnimation();
                }
            }
        } else {
            if (pDialog.isShowing()) {
                pDialog.dismissWithAnimation();
            }
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Series 0 is read as boys, 1 as girls and 2 as total; a missing girls or total series becomes
     * an empty array. Each value becomes a bar at x equal to its index, and only the boys and
     * girls sets go into the chart. A null data block, null categories or an empty series list
     * throws before anything is drawn, and the catch then skips the pie as well.
     */
    private void mMakeChartWithData(StudentInfo studentInfo) {
        try{
            if (studentInfo!=null){
                ArrayList<BarEntry> boys = new ArrayList<>();
                ArrayList<BarEntry> girls = new ArrayList<>();
                ArrayList<BarEntry> total = new ArrayList<>();
                String[] categories = studentInfo.getData().getCategories();
                Integer arr_boy[] = studentInfo.getData().getData().get(0).getData();
                Integer arr_gril[] = studentInfo.getData().getData().size() > 1 ? studentInfo.getData().getData().get(1).getData() : new Integer[0];
                Integer arr_total[] = studentInfo.getData().getData().size() > 2 ? studentInfo.getData().getData().get(2).getData() : new Integer[0];
                mTitleLength = categories.length;
                // Each Integer is unboxed into the entry's float value, so a null element throws
                // and the catch abandons both charts.
                for (int i = 0; i < arr_boy.length; i++) {
                    boys.add(new BarEntry(i,arr_boy[i]));
                }
                for (int i = 0; i < arr_gril.length; i++) {
                    girls.add(new BarEntry(i,arr_gril[i]));
                }
                for (int i = 0; i < arr_total.length; i++) {
                    total.add(new BarEntry(i,arr_total[i]));
                }
                BarDataSet barDataSet1 = new BarDataSet(boys,"Boys");
                barDataSet1.setColor(Color.parseColor("#82B9EC"));
                barDataSet1.setValueTextSize(6f);
                barDataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
                barDataSet1.setHighlightEnabled(false);
                BarDataSet barDataSet2 = new BarDataSet(girls,"Girls");
                barDataSet2.setColor(Color.parseColor("#5C5C5F"));
                barDataSet2.setValueTextSize(6f);
                barDataSet2.setAxisDependency(YAxis.AxisDependency.LEFT);
                barDataSet2.setHighlightEnabled(false);
                BarData barData = new BarData(barDataSet1,barDataSet2);
                chart_StudentInfo.setData(barData);
                XAxis xAxis = chart_StudentInfo.getXAxis();
                // Maps each x value to categories[index], so the order of the categories must
                // match the order of the values in each series.
                xAxis.setValueFormatter(new IndexAxisValueFormatter(categories));
                // Centred labels sit in the middle of each group, which lines up with the group
                // layout set by groupBars below.
                xAxis.setCenterAxisLabels(true);
                xAxis.setGranularity(1f);
                xAxis.setGranularityEnabled(true);
                xAxis.setDrawAxisLine(true);
                xAxis.setLabelCount(mTitleLength);
                xAxis.setDrawGridLines(false);
                chart_StudentInfo.setVisibleXRangeMaximum(mTitleLength);
                Legend l = chart_StudentInfo.getLegend();
                l.setTextSize(8);
                l.setTextColor(Color.BLACK);
                l.setForm(Legend.LegendForm.CIRCLE);
                // The bar width must be set before the group width is computed, because
                // getGroupWidth uses it.
                barData.setBarWidth(0.12f);
                chart_StudentInfo.setFitBars(true); // make the x-axis fit exactly all bars
                chart_StudentInfo.animateY(2000);
                chart_StudentInfo.getDescription().setEnabled(false);
                chart_StudentInfo.getXAxis().setAxisMinimum(0);
                // Group width is (barWidth + barSpace) × number of sets + groupSpace = (0.12 +
                // 0.05) × 2 + 0.66 = 1.0, so the axis runs from 0 to the number of categories;
                // with 5 categories it ends at 5.
                chart_StudentInfo.getXAxis().setAxisMaximum(0 + chart_StudentInfo.getBarData().getGroupWidth(0.66f, 0.05f) * mTitleLength);
                chart_StudentInfo.getAxisLeft().setAxisMinimum(0);
                // Moves the bars so that group i covers x from i to i+1. Its group and bar spaces
                // must match the values used for the axis maximum, or the last group will not end
                // at the axis edge.
                chart_StudentInfo.groupBars(0f, 0.66f, 0.05f);
                chart_StudentInfo.getAxisLeft().setDrawGridLines(false);
                chart_StudentInfo.getAxisRight().setDrawGridLines(false);
                chart_StudentInfo.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                chart_StudentInfo.getXAxis().setTextSize(6f);
                chart_StudentInfo.setDrawGridBackground(true);
                chart_StudentInfo.getAxisRight().setDrawLabels(false);
                chart_StudentInfo.getAxisLeft().setDrawLabels(true);
                chart_StudentInfo.getAxisLeft().setTextSize(8f);
                // Labels are drawn vertically, so long category names fit under narrow groups.
                chart_StudentInfo.getXAxis().setLabelRotationAngle(-90f);
                chart_StudentInfo.invalidate();
            }
            // The pie is built after the bar chart, so a missing totals block throws only here and
            // leaves the finished bar chart in place.
            if (studentInfo!=null){
                ArrayList<PieEntry> entries = new ArrayList<>();
                // Slices are sized by the raw counts; for 120 boys and 80 girls the boys slice
                // covers 60% of the circle.
                int total = studentInfo.getData().getTotal().getBoy();
                int total_girl = studentInfo.getData().getTotal().getGirl();
                entries.add(new PieEntry(total, "Boys"));
                entries.add(new PieEntry(total_girl, "Girls"));
                PieDataSet set = new PieDataSet(entries, "");
                // Uses the same two colours as the bar sets, so boys and girls keep matching
                // colours in both charts.
                set.setColors(Color.parseColor("#82B9EC"),Color.parseColor("#5C5C5F"));
                set.setValueTextColor(Color.BLACK);
                set.setValueTextSize(6);
                Legend l = chart_StudentInfo_Pie.getLegend();
                l.setTextSize(8);
                l.setTextColor(Color.BLACK);
                l.setForm(Legend.LegendForm.CIRCLE);
                PieData pieData = new PieData(set);
                chart_StudentInfo_Pie.setData(pieData);
                chart_StudentInfo_Pie.setCenterText("Total Student");
                chart_StudentInfo_Pie.animateY(2000);
                chart_StudentInfo_Pie.getDescription().setEnabled(false);
                chart_StudentInfo_Pie.setDrawEntryLabels(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void findViewByIDs() {
        chart_StudentInfo = findViewById(R.id.chart_StudentInfo);
        floating_action_button = findViewById(R.id.floating_action_button);
        chart_StudentInfo_Pie = findViewById(R.id.chart_StudentInfo_Pie);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Default back navigation runs only if this call throws; otherwise the outcome is left to
        // MySharedPefrences.mGetLoginDetails with the stored credentials.
        try{
            MySharedPefrences.mGetLoginDetails(this,mUsername,mPassword);
        }catch (Exception e){
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
