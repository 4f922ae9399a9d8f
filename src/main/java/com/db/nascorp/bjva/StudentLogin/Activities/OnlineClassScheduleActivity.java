/*
 * Shows online-class schedules as tabs kept in step with a ViewPager whose pages come from
 * OnlineClassTabPagerAdapter. Login values come from the "LoginDetails" preferences. The two admin
 * tabs are removed for non-admin users, when the intent extra "mForAdminStuDashboard" is 4, or in
 * admin-student mode 3 with missing ids when the other preferences file holds a student user type.
 * The adapter's page count is read after these removals, so the pages match the visible tabs. Back
 * goes through MySharedPefrences.mGetLoginDetails except in mode 3.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Entity.TimeTable.OnlineClass;
import com.db.nascorp.bjva.StudentLogin.TabsAdapters.OnlineClassTabPagerAdapter;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.tabs.TabLayout;

public class OnlineClassScheduleActivity extends AppCompatActivity {

    private String mUsername, mPassword, mUserType;
    private ViewPager simpleViewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    /**
     * Public static flag that is set back to true each time this screen is created.
     */
    public static boolean wasRun = true;
    /**
     * Public static holder that starts as null; nothing in this class assigns it.
     */
    public static OnlineClass mOnlineClass = null;
    private Integer adminStudentDashboard = null;
    /**
     * Zero stands for an id that was not stored in preferences.
     */
    private Integer sid = 0,pid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_class_schedule);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        wasRun = true;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getResources().getString(R.string.OnlineClass));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        mUserType = sharedPreferences.getString("UserType", "");
        sid = sharedPreferences.getInt("sid", 0);
        pid = sharedPreferences.getInt("pid", 0);
        // A stored value of 3 switches on admin-student dashboard mode, which changes both the id
        // lookup below and back navigation.
        adminStudentDashboard = sharedPreferences.getInt("AdminStudentDashboard", 0);

        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText(getResources().getString(R.string.Weekly_Schedules)); // Set the Text for the Tab
        tabLayout.addTab(firstTab); // Add the Tab to the TabLayout

        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText(getResources().getString(R.string.Online_Classes));
        tabLayout.addTab(secondTab);

        TabLayout.Tab thirdTab = tabLayout.newTab();
        thirdTab.setText(getResources().getString(R.string.section_wise));
        tabLayout.addTab(thirdTab);

        TabLayout.Tab fouthTab = tabLayout.newTab();
        fouthTab.setText(getResources().getString(R.string.emp_wise));
        tabLayout.addTab(fouthTab);

        // section-wise and employee-wise tabs are for admins only
        if (!mUserType.equalsIgnoreCase("admin")) {
            // With only two tabs left, fixed mode spreads them across the full width.
            tabLayout.setTabMode(TabLayout.MODE_FIXED); // set the mode
            tabLayout.removeTab(thirdTab);
            tabLayout.removeTab(fouthTab);
        }

        try {
            // getIntExtra returns 0 when the extra is absent, so only an explicit 4 removes the
            // admin tabs here.
            Integer mForAdminStuDashboard = getIntent().getIntExtra("mForAdminStuDashboard", 0);
            if (mForAdminStuDashboard == 4){
                tabLayout.setTabMode(TabLayout.MODE_FIXED); // set the mode
                tabLayout.removeTab(thirdTab);
                tabLayout.removeTab(fouthTab);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example, with mode 3 and a stored sid of 0, sid, pid and user type are reloaded from
        // "LoginDetailsForAdminStudentDashboard", and the admin tabs are removed if that user is a
        // student.
        if (adminStudentDashboard == 3 && (sid == 0 || pid == 0)) {
            SharedPreferences sharedPreferences1 = getSharedPreferences("LoginDetailsForAdminStudentDashboard", Context.MODE_PRIVATE);
            sid = sharedPreferences1.getInt("sid", 0);
            pid = sharedPreferences1.getInt("pid", 0);
            mUserType = sharedPreferences1.getString("UserType", "");
            if (mUserType.equalsIgnoreCase("student")){
                tabLayout.setTabMode(TabLayout.MODE_FIXED); // set the mode
                tabLayout.removeTab(thirdTab);
                tabLayout.removeTab(fouthTab);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps move the pager to the matching page; the page listener added at the end
                // handles the reverse direction.
                simpleViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Created only after all tab removals, so the adapter gets 2 or 4 as its page count.
        final com.db.nascorp.bjva.StudentLogin.TabsAdapters.OnlineClassTabPagerAdapter adapter = new OnlineClassTabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        simpleViewPager.setAdapter(adapter);
        simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    private void findViewByIds() {
        simpleViewPager = findViewById(R.id.simpleViewPager);
        tabLayout = findViewById(R.id.simpleTabLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it follows the same mode 3 rule.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every menu item, including those it does not handle.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Mode 3 uses the normal back behaviour. Otherwise the stored credentials go to
        // mGetLoginDetails, and normal back is used only if that call throws.
        if (adminStudentDashboard == 3) {
            super.onBackPressed();
        } else {
            try {
                MySharedPefrences.mGetLoginDetails(OnlineClassScheduleActivity.this, mUsername, mPassword);
            } catch (Exception e) {
                super.onBackPressed();
                e.printStackTrace();
            }
        }
    }
}
