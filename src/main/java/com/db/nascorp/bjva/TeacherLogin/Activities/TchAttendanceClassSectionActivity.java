/*
 * Shows a two-column grid of class sections or class periods for taking attendance, built from
 * objects that the calling screen passes in through the Intent. onCreate wires up the toolbar and
 * reads the saved login credentials. It then fills rv_ClassSection from whichever extra carries
 * data. The up arrow and the system back key both go through onBackPressed, which reuses those
 * credentials.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.MarkAttendance;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.MarkPeriodAttendance;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapterForClassSec;
import com.db.nascorp.bjva.Utils.MySharedPefrences;

public class TchAttendanceClassSectionActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView rv_ClassSection;
    private String mUsername,mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_attendance_class_section);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // This must run before the adapter setup below, because rv_ClassSection is assigned only
        // inside findViewByIds.
        findViewByIds();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.attendance));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The credentials are read with empty-string defaults and kept in fields so that
        // onBackPressed can pass them on.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails",0);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        try {
            // Either extra may be absent, in which case getSerializableExtra gives null and the
            // checks below treat it as no data.
            MarkAttendance obj = (MarkAttendance)getIntent().getSerializableExtra("ClassSectionObj");
            MarkPeriodAttendance objClsPrd = (MarkPeriodAttendance)getIntent().getSerializableExtra("ClassPeriodObj");
            // The && chain stops at the first null, so a missing extra or an empty attendance list
            // leaves the grid empty instead of throwing.
            if(obj!=null && obj != null && obj.getData() != null && obj.getData().getAttendance() != null && obj.getData().getAttendance().size()>0){
                GridLayoutManager layoutManager = new GridLayoutManager(TchAttendanceClassSectionActivity.this, 2);
                rv_ClassSection.setLayoutManager(layoutManager);
                AdapterForClassSec adapterForCards = new AdapterForClassSec(TchAttendanceClassSectionActivity.this, obj.getData().getAttendance(),"ClassSecBox");
                rv_ClassSection.setItemAnimator(new DefaultItemAnimator());
                rv_ClassSection.setAdapter(adapterForCards);
                adapterForCards.notifyDataSetChanged();
            }
            // This block runs after the first one, so when both extras carry data the period list
            // replaces the class-section adapter. The ClassPeriodBox tag string is what tells the
            // shared adapter class which list it holds.
            if(objClsPrd != null && objClsPrd.getData() != null && objClsPrd.getData() != null && objClsPrd.getData().size()>0){
                GridLayoutManager layoutManager = new GridLayoutManager(TchAttendanceClassSectionActivity.this, 2);
                rv_ClassSection.setLayoutManager(layoutManager);
                AdapterForClassSec adapterForClassPr = new AdapterForClassSec(TchAttendanceClassSectionActivity.this, objClsPrd.getData(),"ClassPeriodBox");
                rv_ClassSection.setItemAnimator(new DefaultItemAnimator());
                rv_ClassSection.setAdapter(adapterForClassPr);
                adapterForClassPr.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A failed cast of either extra ends up here and leaves the screen without a list.
            e.printStackTrace();
        }
    }

    private void findViewByIds() {
        rv_ClassSection = (RecyclerView)findViewById(R.id.rv_ClassSection);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled by the return below, but only the up arrow does
        // anything.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Going back is handed to MySharedPefrences.mGetLoginDetails with the stored credentials,
        // and the default back behaviour runs only if that call throws.
        try {
            MySharedPefrences.mGetLoginDetails(TchAttendanceClassSectionActivity.this,mUsername,mPassword);
        }catch (Exception e){
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
