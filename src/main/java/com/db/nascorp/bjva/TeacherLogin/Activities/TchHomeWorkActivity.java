/*
 * Teacher homework screen with three tabs (own homework, pending, rejected), all fed from a single
 * network response. onCreate builds the tabs, reads the stored credentials, user type and eid, and
 * fetches the assignment data once. The "data" object is kept in mHomeWorkData, and each tab
 * switch only re-parses the matching array in setDataInList, with no new request. Tab 0 uses the
 * student-side homework adapter, and tabs 1 and 2 use the pending/rejected adapter. The floating
 * button opens the add-assignment screen and finishes this one.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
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
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForHomeworkEvents;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherHomeWork.TchRejectedPendinginformatives;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapterForPendingRejectedHomeWork;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchHomeWorkActivity extends AppCompatActivity {
    private TabLayout simpleTabLayout;
    private RecyclerView rv_homework;
    private LinearLayout ll_parent;
    private FloatingActionButton fab_add_homework;
    /**
     * This stays null until a successful response arrives, and setDataInList does nothing while it
     * is null.
     */
    private JsonObject mHomeWorkData;
    private String mUsername, mPassword, mUserType;
    /**
     * This defaults to 0 when no "eid" was stored, and 0 is then sent with the request.
     */
    private int eid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_home_work);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        simpleTabLayout = (TabLayout) findViewById(R.id.simpleTabLayout);
        rv_homework = (RecyclerView) findViewById(R.id.rv_homework);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        fab_add_homework = (FloatingActionButton) findViewById(R.id.fab_add_homework);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.homework));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", 0);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        mUserType = sharedPreferences.getString("UserType", "");
        eid = sharedPreferences.getInt("eid", 0);

        // The order of these tabs fixes the indices setDataInList reads. The first tab added
        // becomes selected, and because the listener is registered afterwards, that initial
        // selection does not call setDataInList.
        simpleTabLayout.addTab(simpleTabLayout.newTab().setText(getResources().getString(R.string.homework)));
        simpleTabLayout.addTab(simpleTabLayout.newTab().setText(getResources().getString(R.string.pending)));
        simpleTabLayout.addTab(simpleTabLayout.newTab().setText(getResources().getString(R.string.rejected)));
        simpleTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setDataInList(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // finish() removes this screen from the back stack, so back from the add screen does not
        // return to this instance.
        fab_add_homework.setOnClickListener(v -> {
            startActivity(new Intent(TchHomeWorkActivity.this, TchAddAssigmentActivity.class));
            finish();
        });

        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // The stored user type and eid go along with the credentials, so the server
                // returns this teacher's assignments.
                apiInterface.getAssignmentsForTeachers(mUsername, mPassword, eid, mUserType, null).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            if (response.body().get("status").getAsInt() == 1) {
                                mHomeWorkData = response.body().getAsJsonObject("data");
                                // The currently selected tab is rendered immediately, which is tab
                                // 0 right after creation, since no selection event fires for it.
                                setDataInList(simpleTabLayout.getSelectedTabPosition());
                            } else {
                                // Any status other than 1 shows the server's "err" text and leaves
                                // mHomeWorkData null, so later tab switches show nothing.
                                Toast.makeText(TchHomeWorkActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchHomeWorkActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchHomeWorkActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            // When offline, nothing is fetched, so mHomeWorkData stays null and every tab stays
            // empty.
            AndroidUtils.errorDialogShow(this);
        }
    }

    // 0 = the teacher's own homework, 1 = pending approval, 2 = rejected
    private void setDataInList(int mTab) {
        if (mHomeWorkData == null) {
            return;
        }
        // Tab 0 reads "informatives", 1 reads "pending", and any other value reads "rejected". A
        // missing key gives a null element, which Gson turns into a null array, so the no-data
        // branch below handles it.
        TchRejectedPendinginformatives[] mArray = new Gson().fromJson(mHomeWorkData.get(mTab == 0 ? "informatives" : mTab == 1 ? "pending" : "rejected"), TchRejectedPendinginformatives[].class);
        if (mArray != null && mArray.length > 0) {
            List<TchRejectedPendinginformatives> mList = Arrays.asList(mArray);
            // This clears a no-data image that an earlier tab may have set.
            ll_parent.setBackground(null);
            rv_homework.setLayoutManager(new LinearLayoutManager(this));
            rv_homework.setItemAnimator(new DefaultItemAnimator());
            if (mTab == 0) {
                // Tab 0 reuses the student-side homework adapter with the "Teacher" and "yes"
                // arguments.
                rv_homework.setAdapter(new AdapterForHomeworkEvents(this, mList, "Teacher", "yes"));
            } else {
                // The adapter receives "pending" for tab 1 and "rejected" for tab 2, matching the
                // array that was parsed.
                rv_homework.setAdapter(new AdapterForPendingRejectedHomeWork(this, mList, mTab == 1 ? "pending" : "rejected"));
            }
        } else {
            // The adapter is removed so the previous tab's rows do not remain on top of the
            // no-data image.
            rv_homework.setAdapter(null);
            ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // True is returned for every item, consuming all menu selections.
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // Leaving the screen is handed to this call with the stored credentials. The default
            // back action runs only if it throws.
            MySharedPefrences.mGetLoginDetails(TchHomeWorkActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
