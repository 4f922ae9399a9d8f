/*
 * Loads the students of one assessment activity and shows them in a ViewPager with two tabs, for
 * active and in-active students. onCreate binds the tab strip and pager, reads the saved
 * credentials and the activity id and mark value from the intent, adds both tabs with a listener
 * that moves the pager, then calls getEmployeeAssignments. A status-1 reply is parsed with Gson
 * into the public static mAssessmentStudents before the pager adapter is attached, so the data is
 * in place before the pager gets its adapter. A page-change listener added at the same time keeps
 * the tab strip in step with swipes, completing the two-way link between tabs and pages.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment.AssessmentStudents;
import com.db.nascorp.bjva.TeacherLogin.TabsAdapters.OnlineAssessmentsActivitiesPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchAssessmentStudentListActivity extends AppCompatActivity {

    private String mUsername;
    private String mPassword;
    private String mUserType;
    private int eid=0;
    private TabLayout simpleTabLayout;
    private ViewPager simpleViewPager;
    /**
     * Progress dialog kept as a field and created anew on each call to getEmployeeAssignments; the
     * callback closes it.
     */
    private SweetAlertDialog dialog;
    /**
     * Assessment activity id from the intent, defaulting to 0 if the extra is missing; it is the
     * only id sent with the request.
     */
    private Integer mActivitiesId;
    /**
     * Value of the "mMM_Marks" extra, defaulting to 0. Being public static, it is readable from
     * other classes and is replaced each time this screen is created.
     */
    public static Integer mMM;
    private Toolbar toolbar;
    /**
     * Parsed server reply, public static so other classes can read it. It outlives this activity
     * and is overwritten by every successful load.
     */
    public static AssessmentStudents mAssessmentStudents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_assessment_student_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binds simpleTabLayout and simpleViewPager, which the tab setup below needs.
        findViewByIDs();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.marks));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Credentials saved at login; missing keys give empty strings that are still sent with the
        // request.
        SharedPreferences mSharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = mSharedPreferences.getString("Username", "");
        mPassword = mSharedPreferences.getString("Password", "");
        mUserType = mSharedPreferences.getString("UserType", "");
        eid = mSharedPreferences.getInt("eid", 0);
        // Any exception is only printed; the tabs and the request below still run with the values
        // read so far.
        try {
            Intent mIntent = getIntent();
            mActivitiesId = mIntent.getIntExtra("mActivitiesID",0);
            mMM = mIntent.getIntExtra("mMM_Marks",0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create Active Student Title
        TabLayout.Tab firstTab = simpleTabLayout.newTab();
        firstTab.setText(getResources().getString(R.string.active_students)); // set the Text for the first Tab
        simpleTabLayout.addTab(firstTab); // add the tab in the TabLayout

        // Create In-Active Student Title
        TabLayout.Tab secondTab = simpleTabLayout.newTab();
        secondTab.setText(getResources().getString(R.string.in_active_students)); // set the Text for the second Tab
        simpleTabLayout.addTab(secondTab); // add the tab in the TabLayout

        // Tab clicks move the pager; the reverse direction is wired only when the adapter is
        // attached after the reply.
        simpleTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                simpleViewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The two tabs already exist at this point, so the tab count read in the callback is 2.
        getEmployeeAssignments(mActivitiesId);
    }

    /**
     * Requests the students for the given activity id, shadowing the field of the same name, and
     * attaches the pager adapter once a valid reply arrives. An outer try also guards the dialog
     * setup.
     */
    private void getEmployeeAssignments(Integer mActivitiesId) {
        try {
            dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();
            if (AndroidUtils.isInternetConnected(this)) {
                try {
                    ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    // enqueue runs in the background, and Retrofit on Android calls back on the
                    // main thread, so the pager can be set directly.
                    mApiInterface.getEmpExmStudents(mUsername,mPassword,mActivitiesId).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            if (response.body() != null) {
                                if(dialog.isShowing())
                                {
                                    dialog.dismissWithAnimation();
                                }
                                // Status 1 means success; any other value shows the server's "err"
                                // text and leaves the pager empty.
                                if(response.body()!=null && response.body().get("status").getAsInt()==1)
                                {
                                    // The full reply body is written to the log under the tag
                                    // "MarkEntry".
                                    Log.e("MarkEntry",response.body().toString());
                                    Gson gson = new Gson();
                                    // Stored in the static field before the adapter is created, so
                                    // the data is in place by the time the pager has an adapter.
                                    mAssessmentStudents = gson.fromJson(response.body(), AssessmentStudents.class);
                                    // Only a null student list is rejected; an empty list still
                                    // gets the adapter and its two pages.
                                    if(mAssessmentStudents !=null && mAssessmentStudents.getData() !=null && mAssessmentStudents.getData().getStudents() !=null)
                                    {
                                        // The page count comes from getTabCount, so the pager has
                                        // exactly as many pages as tabs, which is two here.
                                        OnlineAssessmentsActivitiesPagerAdapter adapter = new OnlineAssessmentsActivitiesPagerAdapter(getSupportFragmentManager(), simpleTabLayout.getTabCount());
                                        simpleViewPager.setAdapter(adapter);
                                        // Swipes update the selected tab, complementing the tab
                                        // listener in onCreate.
                                        simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(simpleTabLayout));
                                    }
                                }
                                else
                                {
                                    Toast.makeText(TchAssessmentStudentListActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if(dialog.isShowing())
                                {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(TchAssessmentStudentListActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            if(dialog.isShowing())
                            {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchAssessmentStudentListActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if(dialog.isShowing())
                {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                // Besides the toast, the shared AndroidUtils error dialog is shown.
                AndroidUtils.errorDialogShow(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void findViewByIDs() {
        simpleTabLayout = findViewById(R.id.simpleTabLayout);
        simpleViewPager = findViewById(R.id.simpleViewPager); // initiate viewPager
    }

    /**
     * Returns true for every item, so all menu clicks count as handled; only the up arrow acts,
     * like back.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Forwards to the default handling; the static fields set here keep their values after the
     * screen closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
