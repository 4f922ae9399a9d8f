/*
 * Shows one class-section's attendance as a pie of present, absent and leave counts, plus the
 * attendance date, using a StuAtten object passed in the intent under "ClassSectionObj". onCreate
 * binds the views, sets up the toolbar, reads the stored username and password from the
 * "LoginDetails" preferences, then fills the date and the chart from the intent object. The
 * floating button hands the same object to AdmStudentAttenActivity and closes this screen. Both
 * the toolbar Up button and Back go through onBackPressed, which passes the stored credentials to
 * MySharedPefrences.mGetLoginDetails.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.bjva.AdminLogin.Entity.StudentAttendance.StuAtten;
import com.db.nascorp.bjva.AdminLogin.Entity.StudentAttendance.StudentAttTotal;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class AdmStudentAttenChartActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private FloatingActionButton floating_action_button;
    private TextView tv_date;

    private PieChart chart_student_atten;
    private String mUsername,mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_student_atten_chart);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before the try block below, because the date view, chart and floating button it
        // reads are all fields filled here.
        findViewByIds();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.attendance));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Missing keys yield empty strings, so the credentials are never null but may be empty.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        try {
            // A missing extra gives null and leaves the screen blank; an extra of another type
            // throws ClassCastException, which the catch below only prints.
            StuAtten mobj = (StuAtten) getIntent().getSerializableExtra("ClassSectionObj");
            if (mobj != null) {
               if(mobj.getData()!=null){
                   tv_date.setText("Attendance Date : "+mobj.getData().getmDateAtten());
               }
               // The chart is drawn only when totals exist, so a record with a date but no totals
               // shows the date over an empty chart.
               if (mobj.getData()!=null && mobj.getData().getTotal()!=null){
                   mMakeChartWithData(mobj.getData().getTotal());
               }
                // The listener is attached only when the intent carried an object, so without one
                // the button does nothing.
                floating_action_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AdmStudentAttenChartActivity.this,AdmStudentAttenActivity.class);
                        intent.putExtra("ClassSectionObj",mobj);
                        startActivity(intent);
                        // Finishing here makes the chart and list screens replace each other
                        // rather than pile up on the back stack.
                        finish();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each count arrives as a string and is parsed with Float.parseFloat; a null or non-numeric
     * count throws, and the catch leaves the chart without data. For P "30", A "5", L "2" the
     * slices are 30, 5 and 2, so Present takes about 81% of the circle.
     */
    private void mMakeChartWithData(StudentAttTotal total) {
        if (total!=null){
            try {
                ArrayList<PieEntry> entries = new ArrayList<>();
                entries.add(new PieEntry(Float.parseFloat(total.getP()),"Present"));
                entries.add(new PieEntry(Float.parseFloat(total.getA()),"Absent"));
                entries.add(new PieEntry(Float.parseFloat(total.getL()),"Leave"));
                PieDataSet set = new PieDataSet(entries, "");
                // Colours are applied in entry order, so green goes to Present, red to Absent and
                // blue to Leave.
                set.setColors(Color.parseColor("#129c64"),Color.parseColor("#cb2e0b"),Color.parseColor("#385fb6"));
                set.setValueTextColor(Color.BLACK);
                set.setValueTextSize(10);
                PieData pieData = new PieData(set);
                chart_student_atten.setData(pieData);
                // The centre text is stored but not shown, since centre-text drawing is switched
                // off a few lines below.
                chart_student_atten.setCenterText("Total Collection");
                chart_student_atten.animateY(2000);
                chart_student_atten.getDescription().setEnabled(false);
                chart_student_atten.setDrawEntryLabels(false);
                chart_student_atten.setCenterTextRadiusPercent(50);
                chart_student_atten.setDrawCenterText(false);
                // A hole radius of 10 percent leaves only a small hole, so the chart reads almost
                // as a full pie.
                chart_student_atten.setHoleRadius(10f);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void findViewByIds() {
        chart_student_atten = findViewById(R.id.chart_student_atten);
        floating_action_button = findViewById(R.id.floating_action_button);
        tv_date = findViewById(R.id.tv_date);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so all menu selections count as handled, not just Up.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Default back navigation runs only when the call throws; otherwise what happens next is
        // left to that call.
        try{
            MySharedPefrences.mGetLoginDetails(this,mUsername,mPassword);
        }catch (Exception e){
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
