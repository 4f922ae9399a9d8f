/*
 * Shows student strength as a table built from a StudentInfo object passed in the intent under
 * "StudentInfoObj". The names of the first three series become the column headers, the boy, girl
 * and overall totals fill the footer, and AdapterForStudentInfo draws the rows from the whole
 * object. All of this happens once in onCreate, inside one try block, so a bad extra only leaves
 * views empty. The floating button opens AdmStudentInfoChartActivity without extras, and that
 * screen loads its data from the server itself.
 */
package com.db.nascorp.bjva.AdminLogin.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.AdminLogin.Entity.StudentInfo.StudentInfo;
import com.db.nascorp.bjva.AdminLogin.RecyclerViewAdapters.AdapterForStudentInfo;
import com.db.nascorp.bjva.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AdmStudentInfoActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * tv_grant_total holds the overall total, while tv_boys_total and tv_girl_total hold the
     * per-gender totals.
     */
    private TextView tv_class,tv_boys,tv_girl,tv_total,tv_boys_total,tv_girl_total,tv_grant_total,tv_tg;
    private RecyclerView rv_studentInfo;
    private FloatingActionButton floating_action_button;
    /**
     * Set only from the intent extra; it stays null when the screen was opened without one.
     */
    private StudentInfo mStudentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_student_info);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The views must be bound before the listener and the text updates below, since those read
        // the fields filled here.
        findViewByIDs();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.student_info));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        floating_action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extra is attached, because the chart screen fetches the student data again
                // with the stored credentials.
                Intent intent = new Intent(AdmStudentInfoActivity.this,AdmStudentInfoChartActivity.class);
                startActivity(intent);
                // Finishing keeps just one of the two screens alive at a time when going from
                // table to chart.
                finish();
            }
        });
        // Covers a wrong extra type (ClassCastException) and any null in the nested data; either
        // one only prints the stack trace.
        try{
            mStudentInfo = (StudentInfo)getIntent().getSerializableExtra("StudentInfoObj");
            if(mStudentInfo!=null){
                // The size check only proves there is one series, so the reads at indices 1 and 2
                // are each made only when the list is long enough for them.
                if(mStudentInfo.getData()!=null  && mStudentInfo.getData().getData()!=null && mStudentInfo.getData().getData().size()>0){
                    // The first header is fixed text, and the series names follow it in list
                    // order: index 0 goes under tv_boys, 1 under tv_girl and 2 under tv_total.
                    tv_class.setText("Class-Sec");
                    tv_boys.setText(mStudentInfo.getData().getData().get(0).getName());
                    if (mStudentInfo.getData().getData().size() > 1) {
                        tv_girl.setText(mStudentInfo.getData().getData().get(1).getName());
                    }
                    if (mStudentInfo.getData().getData().size() > 2) {
                        tv_total.setText(mStudentInfo.getData().getData().get(2).getName());
                    }
                }
                if(mStudentInfo.getData()!=null && mStudentInfo.getData().getTotal()!=null){
                    // Both branches give the same text when the count is zero; for example 0 shows
                    // "0" and 125 shows "125".
                    if (mStudentInfo.getData().getTotal().getAll()!=0){
                        tv_grant_total.setText(""+mStudentInfo.getData().getTotal().getAll());
                    }else {
                        tv_grant_total.setText("0");
                    }
                    if (mStudentInfo.getData().getTotal().getBoy()!=0){
                        tv_boys_total.setText(""+mStudentInfo.getData().getTotal().getBoy());
                    }else {
                        tv_boys_total.setText("0");
                    }
                    if (mStudentInfo.getData().getTotal().getGirl()!=0){
                        tv_girl_total.setText(""+mStudentInfo.getData().getTotal().getGirl());
                    }else {
                        tv_girl_total.setText("0");
                    }
                }
                // The list is set up only when an object arrived, so without one the RecyclerView
                // has no adapter and shows nothing.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                rv_studentInfo.setLayoutManager(layoutManager);
                rv_studentInfo.setItemAnimator(new DefaultItemAnimator());
                // The adapter gets the whole StudentInfo rather than one list, so its rows are cut
                // from the same object that fills the headers and totals.
                AdapterForStudentInfo adapterForStudentInfo = new AdapterForStudentInfo(this, mStudentInfo);
                rv_studentInfo.setAdapter(adapterForStudentInfo);
                adapterForStudentInfo.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void findViewByIDs() {
        rv_studentInfo = findViewById(R.id.rv_studentInfo);
        floating_action_button = findViewById(R.id.floating_action_button);
        tv_class = findViewById(R.id.tv_class);
        tv_boys = findViewById(R.id.tv_boys);
        tv_girl = findViewById(R.id.tv_girl);
        tv_total = findViewById(R.id.tv_total);
        tv_boys_total = findViewById(R.id.tv_boys_total);
        tv_girl_total = findViewById(R.id.tv_girl_total);
        tv_grant_total = findViewById(R.id.tv_grant_total);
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
        // Unlike the two chart screens, this one uses plain default back navigation, so Up simply
        // returns to the previous screen.
        super.onBackPressed();
    }
}
