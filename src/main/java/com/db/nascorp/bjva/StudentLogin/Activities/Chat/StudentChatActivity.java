/*
 * Shows a two-tab chat screen (inbox and outbox) and fills it from two server requests started in
 * onCreate. onCreate reads the caller's mode from the intent and loads username, password, sid and
 * pid from the "LoginDetails" preferences. For mode 4 with a missing sid or pid, it switches to
 * the "LoginDetailsForAdminStudentDashboard" set and sets enc_pwd to 1. It then enqueues the inbox
 * and outbox requests with the same credentials; each successful reply is stored in a public
 * static field and a new ChatPagerAdapter is set on the pager. One progress dialog covers both
 * requests, and back navigation depends on the stored AdminStudentDashboard value.
 */
package com.db.nascorp.bjva.StudentLogin.Activities.Chat;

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
import com.db.nascorp.bjva.StudentLogin.TabsAdapters.ChatPagerAdapter;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentChatActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager simpleViewPager;
    private SweetAlertDialog dialog;
    /**
     * Last inbox reply whose status was "1"; being static, it stays set across activity instances
     * until the next successful inbox reply overwrites it.
     */
    public static StudentChat mChatInBox;
    /**
     * Last outbox reply whose status was "1", kept the same way as mChatInBox and written only by
     * the outbox callback.
     */
    public static StudentChat mChatOutbox;
    /**
     * Mode taken from the intent extra of the same name, 0 when the extra is absent; the value 4
     * turns on the fallback credential lookup in onCreate.
     */
    public static int mFromStudentOrTeacher;
    private String mFromWhere,mUsername,mPassword;
    private int sid=0,pid=0;
    /**
     * adminStudentDashboard is read from preferences with default 0 in onCreate, so it holds a
     * value by the time onBackPressed compares it; enc_pwd stays null unless the fallback
     * credentials are used, and is passed unchanged to both requests.
     */
    private Integer adminStudentDashboard=null,enc_pwd=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_chat);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The views must be bound first, because the tab setup below uses tabLayout and both
        // callbacks use simpleViewPager.
        findViewByIds();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView mText = (TextView)toolbar.findViewById(R.id.toolbar_title);
        mText.setText(getResources().getString(R.string.chat));
        // The built-in title is hidden because the title text is shown in the custom toolbar_title
        // TextView instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        try {
            mFromStudentOrTeacher= getIntent().getIntExtra("mFromStudentOrTeacher",0);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Exactly two tabs are added, so tabLayout.getTabCount() returns 2 when the adapters are
        // built later; tab 0 is the inbox and tab 1 is the outbox.
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText(getResources().getString(R.string.inbox)); // set the Text for the first Tab
        tabLayout.addTab(firstTab); // add the tab in the TabLayout

        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText( getResources().getString(R.string.outbox)); // set the Text for the second Tab
        tabLayout.addTab(secondTab); // add the tab in the TabLayout

        // Tab taps move the pager; the reverse direction, page swipes updating the selected tab,
        // is wired only when a response succeeds and an adapter is set.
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


        // One non-cancelable dialog is shared by both requests; whichever callback runs first
        // dismisses it, and the isShowing checks keep later callbacks from dismissing it again.
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        SharedPreferences prapsLogin =getSharedPreferences("LoginDetails",MODE_PRIVATE);
        mUsername = prapsLogin.getString("Username","");
        mPassword  = prapsLogin.getString("Password","");
        sid = prapsLogin.getInt("sid",0);
        pid =  prapsLogin.getInt("pid",0);
        adminStudentDashboard = prapsLogin.getInt("AdminStudentDashboard",0);

        // Fallback: if the mode is 4 and either id reads as 0 (the default when its key is
        // missing), all four values are replaced from the second preference file and enc_pwd
        // becomes 1. Otherwise enc_pwd stays null.
        if (mFromStudentOrTeacher == 4 && (sid==0 || pid==0)) {
            SharedPreferences prapsLoginAdminStudentDashboard = getSharedPreferences("LoginDetailsForAdminStudentDashboard", MODE_PRIVATE);
            mUsername = prapsLoginAdminStudentDashboard.getString("Username", "");
            mPassword = prapsLoginAdminStudentDashboard.getString("Password", "");
            sid = prapsLoginAdminStudentDashboard.getInt("sid", 0);
            pid = prapsLoginAdminStudentDashboard.getInt("pid", 0);
            enc_pwd=1;
        }
        // The inbox request runs asynchronously, so onCreate goes straight on to the outbox
        // request without waiting for this reply.
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<StudentChat> callgetNotifications = apiInterface.getChatInbox(mUsername, mPassword, sid, pid, enc_pwd);
                callgetNotifications.enqueue(new Callback<StudentChat>() {
                    @Override
                    public void onResponse(Call<StudentChat> call, Response<StudentChat> response) {
                        // A null body, such as Retrofit returns for a non-2xx response, shows the
                        // generic error toast. A non-null body whose status is not "1" only closes
                        // the dialog and leaves the pager without an adapter.
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {

                                mChatInBox = response.body();

                                // A new adapter replaces any adapter the other request has already
                                // set, so the pager ends up with the adapter from whichever
                                // successful reply arrives last.
                                ChatPagerAdapter adapter = new ChatPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                                simpleViewPager.setAdapter(adapter);
                                simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(StudentChatActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<StudentChat> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(StudentChatActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(StudentChatActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(StudentChatActivity.this);
        }

        // The outbox request is built the same way with the same credentials and enc_pwd; its
        // callback mirrors the inbox one but fills mChatOutbox.
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<StudentChat> callgetChatOutBox = apiInterface.getChatOutBox(mUsername, mPassword, sid, pid, enc_pwd);
                callgetChatOutBox.enqueue(new Callback<StudentChat>() {
                    @Override
                    public void onResponse(Call<StudentChat> call, Response<StudentChat> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {

                                mChatOutbox = response.body();

                                ChatPagerAdapter adapter = new ChatPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                                simpleViewPager.setAdapter(adapter);
                                simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(StudentChatActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<StudentChat> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(StudentChatActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(StudentChatActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(StudentChatActivity.this);
        }


    }

    private void findViewByIds() {
        simpleViewPager=(ViewPager)findViewById(R.id.simpleViewPager);
        tabLayout=(TabLayout)findViewById(R.id.simpleTabLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled, and it goes through onBackPressed so the same
        // dashboard check applies; true is returned for every item.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }

        return true;

    }

    @Override
    public void onBackPressed() {

        // The stored value 3 takes plain back navigation. Any other value calls
        // MySharedPefrences.mGetLoginDetails with the credentials loaded in onCreate, and plain
        // back navigation is used only if that call throws.
        if (adminStudentDashboard==3) {
            super.onBackPressed();
        } else {

            try {
                MySharedPefrences.mGetLoginDetails(StudentChatActivity.this, mUsername, mPassword);
            } catch (Exception e) {
                super.onBackPressed();
                e.printStackTrace();
            }
        }
    }
}
