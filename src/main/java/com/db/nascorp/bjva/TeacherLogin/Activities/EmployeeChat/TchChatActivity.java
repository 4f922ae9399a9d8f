/*
 * Builds a two-tab chat screen for a logged-in employee, with inbox at tab 0 and outbox at tab 1.
 * It reads the stored credentials and employee id, then queues two independent Retrofit requests,
 * one for each box, that share a single progress dialog. Each successful response is parsed with
 * Gson into a public static StudentChat field, and a fresh pager adapter is set. The two callbacks
 * run on the main thread in whatever order the responses arrive, so the first one to finish
 * dismisses the dialog. Back navigation is handed to a preferences helper instead of simply
 * closing the activity.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities.EmployeeChat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.StudentChat;
import com.db.nascorp.bjva.TeacherLogin.TabsAdapters.TchChatPagerAdapter;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchChatActivity extends AppCompatActivity {

    private ViewPager simpleViewPager;
    private TabLayout tabLayout;
    /**
     * Parsed inbox and outbox payloads, kept as public statics so code outside this activity can
     * read them. Each is overwritten only by a response whose status is 1, and stays null after a
     * failed load.
     */
    public static StudentChat mChatInBox, mChatOutbox;
    /**
     * Filled from the intent extra of the same name, which defaults to 0 when the extra is absent;
     * nothing else in this class reads it.
     */
    public static int mFromStudentOrTeacher;
    /**
     * Credentials come from the LoginDetails preferences and are empty strings when absent. They
     * are sent with both requests and passed again on back navigation.
     */
    private String mUsername, mPassword;
    private SweetAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_chat);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        findViewByIds();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.chat));
        // The built-in title is hidden so that only the custom toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        try {
            mFromStudentOrTeacher = getIntent().getIntExtra("mFromStudentOrTeacher", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences mSps_login = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = mSps_login.getString("Username", "");
        mPassword = mSps_login.getString("Password", "");
        // The employee id defaults to 0 when none is stored, and 0 is then sent in both requests.
        int eid = mSps_login.getInt("eid", 0);

        // Tabs are added in a fixed order, inbox at position 0 and outbox at 1. onTabSelected maps
        // a tab position directly to a pager page, so the adapter's page order must match this
        // order.
        final TabLayout.Tab InBox = tabLayout.newTab();
        InBox.setText(getResources().getString(R.string.inbox));
        tabLayout.addTab(InBox);

        final TabLayout.Tab OutBox = tabLayout.newTab();
        OutBox.setText(getResources().getString(R.string.outbox));
        tabLayout.addTab(OutBox);

        // Only selection moves the pager; tapping the tab that is already selected does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

        // one progress dialog is shared by the inbox and outbox requests
        dialog = new SweetAlertDialog(TchChatActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        // The dialog cannot be cancelled, so it stays up until a callback or an offline branch
        // dismisses it. Every dismissal first checks isShowing, so the later of the two requests
        // does not dismiss it a second time.
        dialog.show();

        // The inbox call is queued asynchronously. onCreate goes straight on to the outbox call
        // without waiting for it.
        if (AndroidUtils.isInternetConnected(TchChatActivity.this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getTchChatInbox(mUsername, mPassword, eid).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body, such as one from an HTTP error status, falls to the else
                        // branch and shows the generic message.
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Status 1 marks success; any other value shows the server's err text
                            // instead.
                            if ((response.body() != null) && (response.body().get("status").getAsInt() == 1)) {
                                Gson gson = new Gson();
                                mChatInBox = gson.fromJson(response.body(), StudentChat.class);
                                // The adapter is built with the tab count, which is 2 here. A new
                                // adapter is set after each successful response, so the pager is
                                // replaced once for the inbox and once again for the outbox.
                                final TchChatPagerAdapter adapter = new TchChatPagerAdapter(getSupportFragmentManager(),
                                        tabLayout.getTabCount());
                                simpleViewPager.setAdapter(adapter);
                                // Swipes on the pager move the tab indicator; the tab listener
                                // above handles the opposite direction.
                                simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                            } else {
                                Toast.makeText(TchChatActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchChatActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchChatActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(TchChatActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(TchChatActivity.this);
        }


        // Follows the same flow as the inbox block above, but calls getTchChatOutBox and fills
        // mChatOutbox.
        if (AndroidUtils.isInternetConnected(TchChatActivity.this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getTchChatOutBox(mUsername, mPassword, eid).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            if ((response.body() != null) && (response.body().get("status").getAsInt() == 1)) {
                                Gson gson = new Gson();
                                mChatOutbox = gson.fromJson(response.body(), StudentChat.class);
                                final TchChatPagerAdapter adapter = new TchChatPagerAdapter(getSupportFragmentManager(),
                                        tabLayout.getTabCount());

                                simpleViewPager.setAdapter(adapter);

                                simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                            } else {
                                Toast.makeText(TchChatActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchChatActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchChatActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(TchChatActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(TchChatActivity.this);
        }
    }

    /**
     * Binds the pager and the tab strip; this must run before the tab setup in onCreate, which
     * uses both.
     */
    private void findViewByIds() {
        simpleViewPager = findViewById(R.id.simpleViewPager);
        tabLayout = findViewById(R.id.simpleTabLayout);
    }


    /**
     * Every menu item is reported as handled, but only the up arrow triggers back navigation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Back is routed through MySharedPefrences.mGetLoginDetails with the stored credentials. The
     * default super.onBackPressed runs only if that call throws.
     */
    @Override
    public void onBackPressed() {
        try {
            MySharedPefrences.mGetLoginDetails(TchChatActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
