/*
 * Runs the post-login home screen. It reads stored credentials and school info from shared
 * preferences, fills the profile header and an icon grid from the LoginDetails passed in the
 * intent, and copies many login lists into Globalized for later screens. Push-notification extras
 * become approve or reject dialogs, which post decisions to the server through Retrofit. It keeps
 * a local table of unread notifications behind a badge and manages several stored accounts: list,
 * add and log out all. Every network call is enqueued asynchronously, so callbacks update views
 * after onCreate has returned, and several of them share one progress dialog field.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.MyDatabase.Entity.NotificationDetails;
import com.db.nascorp.bjva.MyDatabase.Entity.UserDetails;
import com.db.nascorp.bjva.MyDatabase.MyDataSource;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Activities.GoogleMap.GoogleMapsActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.AboutSchool.AboutSchool;
import com.db.nascorp.bjva.StudentLogin.Entity.AllSchool;
import com.db.nascorp.bjva.StudentLogin.Entity.AllSchools;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.Banners;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.DesktopIcon;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.Ribbons;
import com.db.nascorp.bjva.StudentLogin.Entity.Notification.AllNotification;
import com.db.nascorp.bjva.StudentLogin.Entity.Notification.AllNotificationData;
import com.db.nascorp.bjva.StudentLogin.Entity.Notification.MsgObj;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForDashboard;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForMultipleAccount;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForNotifications;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchEmployeeAttnActivity;
import com.db.nascorp.bjva.Utils.Globalized;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaredrummler.android.device.DeviceName;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views, stored credentials and add-account state live in instance fields, so dialogs and Retrofit
 * callbacks created in different methods read the same values. mIsActivityActive is the only
 * static field.
 */
public class DashboardActivity extends AppCompatActivity {
    //main layout variables
    private TextView tv_schoolName;
    /**
     * Shows the same "name town" text as tv_schoolName, which sits in the drawer header. Both
     * labels are hidden together when no school name is stored.
     */
    private TextView tv_schoolName_Dashboard;
    private TextView tv_name_for_navigation;
    private TextView tv_email_for_navigation;
    private ImageView iv_Notification;
    private TextView tv_notification_count;
    private NavigationView navigationView;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private CircularImageView iv_CircularImageViewDashboard;
    private TextView tv_ProfileName, tv_class;
    private RecyclerView rv_forDashboardIcons;
    private CircularImageView iv_for_navigation_drawer;
    /**
     * The first back press sets this flag and a 2000 ms delayed task clears it. A second press
     * while it is still true lets the activity close.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private Toolbar toolbar;
    private TextView tv_riban;
    private CircularImageView iv_CircularImageViewMultipleAccount;
    /**
     * username and password hold the credentials typed into the add-account form. btn_login writes
     * them before mLoginWithAnotherUser runs, and mSaveLoginDetailsInLocalDB reads them later.
     * token holds the push token read in onCreate; it is sent with the notification calls and with
     * the add-account login.
     */
    private String username = "", password = "", token = "";

    //login func var
    private LoginDetails mLoginDetails;
    //screen size
    private String mScreenSize;
    //shared  preferencess
    private String mUsername = "", mPassword = "";
    /**
     * Together with mUsername and mPassword above, uid and eid are read once in onCreate from the
     * LoginDetails preferences, defaulting to empty strings and 0. Most Retrofit calls here send
     * mUsername and mPassword as credentials, and uid is the key passed to getAllNotificationData
     * when the badge is built.
     */
    private int uid = 0, eid;
    // for add account
    private String[] mSchoolArr = null;
    /**
     * Maps each spinner label "name town" back to its AllSchool. It is cleared and rebuilt every
     * time the add-account form opens. Two schools with the same label keep only the later one,
     * because put overwrites.
     */
    private HashMap<String, AllSchool> mHashMapForSchools = new HashMap<>();
    /**
     * Holds the last school list parsed by getAllSchools, or null until that response arrives.
     * While it is null the add-account form refuses to open and triggers a new fetch instead.
     */
    private AllSchools mAllSchools;
    /**
     * The school for the account being added. It is preset when exactly one school exists and
     * otherwise set by the spinner. It supplies the base URL for the login request and the school
     * fields stored with the new account row.
     */
    private AllSchool mAllSchoolObj;
    boolean isPasswordVisible = false;
    //driver tracking and banner flag
    private LinearLayout ll_trackDriverLocation;
    /**
     * Copied from the intent extra of the same name. Only the value DashboardBanner, compared
     * ignoring case, makes onCreate show the banner dialogs.
     */
    private String mForBannerRebbne;

    /**
     * True from onStart until onStop or onDestroy. Being public and static, it can be read without
     * holding an instance of this activity.
     */
    public static boolean mIsActivityActive;
    /**
     * Shared progress dialog used by the FAQ item, the about screen and the concession, waiver and
     * fine-waiver requests. Each of those replaces it, and their callbacks dismiss whatever
     * instance the field holds when they run.
     */
    private SweetAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //find my view by Id method call
        findViewByIds();
        // setSupportActionBar needs the toolbar assigned by findViewByIds just above, and it must
        // come before the getSupportActionBar calls below so they have an action bar to return.
        setSupportActionBar(toolbar);
        // The toggle ties the drawer to the home button. syncState sets its icon to the drawer's
        // current open or closed state, and onOptionsItemSelected later forwards home clicks to
        // it.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.Open, R.string.Close);
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        mActionBarDrawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title label and ivMultipleAccount are looked up inside the toolbar view. The profile
        // image and the account-list click below are attached to this toolbar avatar.
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        CircularImageView ivMultipleAccount = (CircularImageView) toolbar.findViewById(R.id.iv_CircularImageViewMultipleAccount);
        toolbarTitle.setText(getResources().getString(R.string.dashboard));
        // Hiding the built-in title leaves only the custom toolbar_title text visible.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //initalizer
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // Three preference files feed this screen. LoginDetails holds credentials and ids,
        // LoginDetails_FMC_Token holds the push token, and LoginDetails_BaseUrl holds school name
        // and town. Missing keys fall back to empty strings or 0.
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        uid = sharedPreferences.getInt("uid", 0);
        eid = sharedPreferences.getInt("eid", 0);
        SharedPreferences sharedPreferences_for_token = getSharedPreferences("LoginDetails_FMC_Token", Context.MODE_PRIVATE);
        token = sharedPreferences_for_token.getString("FCM_Token", "");
        try {

            //From local server data
            SharedPreferences sharedPreferences_for_baseUrl = getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE);
            String SchoolName = sharedPreferences_for_baseUrl.getString("SchoolName", "");
            String Town = sharedPreferences_for_baseUrl.getString("Town", "");
            // Name and town are joined with one space, so name "A" and town "B" give "A B". An
            // empty stored name hides both labels, and so does any exception while reading the
            // file.
            if (SchoolName != null && !SchoolName.equalsIgnoreCase("")) {
                tv_schoolName.setText(SchoolName + " " + Town);
                tv_schoolName_Dashboard.setText(SchoolName + " " + Town);
            } else {
                tv_schoolName.setVisibility(View.GONE);
                tv_schoolName_Dashboard.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_schoolName.setVisibility(View.GONE);
            tv_schoolName_Dashboard.setVisibility(View.GONE);
        }
        //get notification details passed with the intent
        try {
            // FromNotification picks the handler. "yes" shows a plain title and message dialog,
            // ProChangeRequest opens a photo approval, and ConcessionWaiverNotification opens an
            // approve or reject dialog chosen by the type extra. All comparisons ignore case, and
            // a null value skips all three.
            String mForFirebaseNotification = getIntent().getStringExtra("FromNotification");
            String type = getIntent().getStringExtra("type");
            if (mForFirebaseNotification != null) {
                if (mForFirebaseNotification.equalsIgnoreCase("yes")) {
                    openDialogFromNotification(getIntent().getStringExtra("NotificationTitle"), getIntent().getStringExtra("NotificationMessage"));
                }
            }
            if (mForFirebaseNotification != null && mForFirebaseNotification.equalsIgnoreCase("ProChangeRequest")) {
                try {
                // The photo request comes in one of two shapes: one JSON string in MsgObj, or
                // separate extras. Each shape is read by its own keys, newImg and oldImg in JSON
                // against imgUrl_new and imgUrl_old as extras.
                String mStringMsgObj = getIntent().getStringExtra("MsgObj");
                if (mStringMsgObj == null) {
                    String stuName = getIntent().getStringExtra("stuName");
                    String clsSec = getIntent().getStringExtra("clsSec");
                    String imgUrl_old = getIntent().getStringExtra("imgUrl_old");
                    String imgUrl_new = getIntent().getStringExtra("imgUrl_new");
                    String enrollmentNo = getIntent().getStringExtra("enrollmentNo");
                    String requestedOn = "";
                    // id arrives as a string extra. A missing or non-numeric value makes
                    // Integer.valueOf throw, the surrounding catch logs it, and no dialog opens.
                    int id = Integer.valueOf(getIntent().getStringExtra("id"));
                    mOpenDialogFromNotification(id, imgUrl_old, imgUrl_new, requestedOn, enrollmentNo, stuName);
                } else {
                    try {
                        //result_msgObj
                        JSONObject jsonObject_MsgObj = new JSONObject(mStringMsgObj);
                        // A missing key makes getString or getInt throw a JSONException. The catch
                        // just below logs it and no dialog is shown.
                        String mNewImageUrl = jsonObject_MsgObj.getString("newImg");
                        String mOldImageUrl = jsonObject_MsgObj.getString("oldImg");
                        String mStudentName = jsonObject_MsgObj.getString("stuName");
                        String mEnrollmentNo = jsonObject_MsgObj.getString("enrollmentNo");
                        String requestedOn = "";
                        int id = jsonObject_MsgObj.getInt("id");
                        mOpenDialogFromNotification(id, mOldImageUrl, mNewImageUrl, requestedOn, mEnrollmentNo, mStudentName);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mForFirebaseNotification != null && mForFirebaseNotification.equalsIgnoreCase("ConcessionWaiverNotification")) {
                try {
                String mStringMsgObj = getIntent().getStringExtra("MsgObj");
                // message is read from the intent in both branches, and only the fine-waiver
                // dialog uses it, as its body text.
                String message = getIntent().getStringExtra("NotificationMessage");
                // This uses the same two payload shapes as the photo request: JSON fields when
                // MsgObj is present, plain extras otherwise. Both branches then dispatch on type
                // conReq, wvrReq or fineReq, and any other type opens nothing.
                if (mStringMsgObj != null) {
                    //result_msgObj
                    JSONObject jsonObject_MsgObj = new JSONObject(mStringMsgObj);
                    Integer id = jsonObject_MsgObj.getInt("id");
                    String mStudentName = jsonObject_MsgObj.getString("stuName");
                    String mEnrollmentNo = jsonObject_MsgObj.getString("enrollmentNo");
                    // Class and section are joined with " - ", so cls "5" and sec "A" give "5 -
                    // A". The dialog title uses this value later.
                    String class_sec = jsonObject_MsgObj.getString("cls") + " - " + jsonObject_MsgObj.getString("sec");
                    //concession
                    if (type != null && type.equalsIgnoreCase("conReq")) {
                        // The concession id is passed on as a string because
                        // mApproveOrRejectConcession takes a String id, while the waiver and
                        // fine-waiver dialogs take the Integer.
                        String mTitle = jsonObject_MsgObj.getString("conType");
                        mConcessionNotification(String.valueOf(id), mStudentName, mEnrollmentNo, mTitle, class_sec);
                    } else if (type != null && type.equalsIgnoreCase("wvrReq")) {
                        //waiver
                        String mTitle = jsonObject_MsgObj.getString("component");
                        String mPeriod = jsonObject_MsgObj.getString("period");
                        // Example: component "Tuition" and period "Q1" give "Tuition (Q1) " with a
                        // trailing space. The waiver dialog shows this as the item name.
                        String mText_for_title = mTitle + " (" + mPeriod + ") ";
                        mWaiverNotification(id, mStudentName, mEnrollmentNo, mText_for_title, class_sec);
                    } else if (type != null && type.equalsIgnoreCase("fineReq")) {
                        //fine waiver
                        mFineWaiverNotification(id, mStudentName, mEnrollmentNo, class_sec, message);
                    }
                } else {
                    String mStudentName = getIntent().getStringExtra("stuName");
                    String class_sec = getIntent().getStringExtra("cls") + " - " + getIntent().getStringExtra("sec");
                    String mTitle = getIntent().getStringExtra("conType");
                    String mEnrollmentNo = getIntent().getStringExtra("enrollmentNo");
                    // In the extras branch every field is read before the type is checked. A
                    // missing id therefore throws here, and the catch skips every dialog, whatever
                    // the type.
                    Integer id = Integer.valueOf(getIntent().getStringExtra("id"));
                    String mTitle_for_title = getIntent().getStringExtra("component");
                    String mPeriod_for_title = getIntent().getStringExtra("period");
                    String mText_for_title = mTitle_for_title + " (" + mPeriod_for_title + ") ";
                    //concession
                    if (type != null && type.equalsIgnoreCase("conReq")) {
                        mConcessionNotification(String.valueOf(id), mStudentName, mEnrollmentNo, mTitle, class_sec);
                    } else if (type != null && type.equalsIgnoreCase("wvrReq")) {
                        //waiver
                        mWaiverNotification(id, mStudentName, mEnrollmentNo, mText_for_title, class_sec);
                    } else if (type != null && type.equalsIgnoreCase("fineReq")) {
                        //fine waiver
                        mFineWaiverNotification(id, mStudentName, mEnrollmentNo, class_sec, message);
                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //calling methods for getting the schools and the notification data
            getAllSchools();
            // Both requests run asynchronously. The schools fill mAllSchools for the add-account
            // form, and the notifications fill the badge, each whenever its response arrives.
            // getAllSchools also shows a non-cancelable progress dialog until it gets an answer.
            getNotificationFromServer();

            //from server data
            mLoginDetails = (LoginDetails) getIntent().getSerializableExtra("LoginDetails");
            // LoginDetails comes in as a Serializable extra, and mRefreshApp sets it too when it
            // restarts this screen. Without the extra it stays null and all profile, icon and
            // global-list setup is skipped. Status is compared as text, "1" meaning success.
            if (mLoginDetails != null && mLoginDetails.getStatus().equalsIgnoreCase("1")) {
                if (mLoginDetails.getData() != null && mLoginDetails.getData().getUser() != null && mLoginDetails.getData().getUser().getProfile() != null) {
                    if (mLoginDetails.getData().getAndVer() != null) {
                        // Compares the stored version code with andVer from the server: 41 against
                        // "42" opens the update dialog. A non-numeric andVer makes Long.parseLong
                        // throw, and the outer catch then skips the rest of this setup.
                        mCheckUpdateAvailable(MySharedPefrences.getAppVersionCode(DashboardActivity.this), Long.parseLong(mLoginDetails.getData().getAndVer()));
                    }
                    // load the profile image when one is set
                    if (mLoginDetails.getData().getUser().getProfile().getImg() != null && !mLoginDetails.getData().getUser().getProfile().getImg().equalsIgnoreCase("")) {

                        // The same image URL is loaded into three views: the dashboard avatar, the
                        // drawer header avatar and the toolbar account avatar.
                        Picasso.with(DashboardActivity.this).load(mLoginDetails.getData().getUser().getProfile().getImg()).into(iv_CircularImageViewDashboard);
                        Picasso.with(DashboardActivity.this).load(mLoginDetails.getData().getUser().getProfile().getImg()).into(iv_for_navigation_drawer);
                        Picasso.with(DashboardActivity.this).load(mLoginDetails.getData().getUser().getProfile().getImg()).into(ivMultipleAccount);
                        // The enlarge-on-click listener is attached only when an image URL exists.
                        // It shows the same URL in a plain dialog built fresh on each click.
                        iv_CircularImageViewDashboard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Dialog dialog = new Dialog(DashboardActivity.this);
                                    dialog.setContentView(R.layout.layout_show_profile_pic);
                                    ImageView iv_show_dp = (ImageView) dialog.findViewById(R.id.iv_show_dp);
                                    Picasso.with(DashboardActivity.this).load(mLoginDetails.getData().getUser().getProfile().getImg()).into(iv_show_dp);
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    // Email and class text are filled only when a name exists. With an empty name,
                    // all four labels keep their layout defaults.
                    if (mLoginDetails.getData().getUser().getProfile().getName() != null && !mLoginDetails.getData().getUser().getProfile().getName().equalsIgnoreCase("")) {
                        tv_ProfileName.setText(mLoginDetails.getData().getUser().getProfile().getName());
                        tv_name_for_navigation.setText(mLoginDetails.getData().getUser().getProfile().getName());
                        if (mLoginDetails.getData().getUser().getProfile().getEmail() != null && !mLoginDetails.getData().getUser().getProfile().getEmail().equalsIgnoreCase("")) {
                            tv_email_for_navigation.setText(mLoginDetails.getData().getUser().getProfile().getEmail());
                        } else {
                            tv_email_for_navigation.setText(getResources().getString(R.string.na));
                        }
                        if (mLoginDetails.getData().getUser().getProfile().getClassName() != null && !mLoginDetails.getData().getUser().getProfile().getClassName().equalsIgnoreCase("")) {
                            // A profile with a class name shows "class - section". A profile
                            // without one shows its designation instead, for example "Designation
                            // : Teacher".
                            tv_class.setText(mLoginDetails.getData().getUser().getProfile().getClassName() + " - " + mLoginDetails.getData().getUser().getProfile().getSection());
                        } else {
                            tv_class.setText("Designation : " + mLoginDetails.getData().getUser().getProfile().getDesignation());
                        }
                    }
                    // Icon and global-list setup require a non-empty dIcons list. Without it a
                    // dataNotFound toast shows and every Globalized list keeps what it held
                    // before.
                    if (mLoginDetails.getData().getdIcons() != null && mLoginDetails.getData().getdIcons().size() > 0) {
                        try {
                            //setting the dashboard icons
                            if (mLoginDetails.getData().getUser().getType() != null && !mLoginDetails.getData().getUser().getType().equalsIgnoreCase("")) {
                                // Icons are drawn only when the user type is non-empty, because
                                // the adapter receives that type together with the icon list.
                                String userType = mLoginDetails.getData().getUser().getType();
                                setDashboardIcons(mLoginDetails.getData().getdIcons(), userType);
                            }

                            //keep the login data in global lists for the other screens
                            if (mLoginDetails.getData().getdIcons() != null && mLoginDetails.getData().getdIcons().size() > 0) {
                                // Each Globalized list below is cleared and refilled only when the
                                // new data is non-empty, so an empty server list leaves earlier
                                // content in place. Attendance statuses are the exception: they
                                // are replaced whenever the list is non-null, even by an empty
                                // one.
                                Globalized.mGlobalListOfDashboard.clear();
                                Globalized.mGlobalListOfDashboard.addAll(mLoginDetails.getData().getdIcons());
                            }
                            if (mLoginDetails.getData().getComTeachers() != null && mLoginDetails.getData().getComTeachers().size() > 0) {
                                Globalized.mGlobalListOfTeachers.clear();
                                Globalized.mGlobalListOfTeachers.addAll(mLoginDetails.getData().getComTeachers());
                            }
                            if (mLoginDetails.getData().getDepartments() != null && mLoginDetails.getData().getDepartments().size() > 0) {
                                Globalized.mGlobalListOfDetp.clear();
                                Globalized.mGlobalListOfDetp.addAll(mLoginDetails.getData().getDepartments());
                            }
                            if (mLoginDetails.getData().getAttendanceStatuses() != null) {
                                Globalized.mGlobalListOfAttendanceStatus.clear();
                                Globalized.mGlobalListOfAttendanceStatus.addAll(mLoginDetails.getData().getAttendanceStatuses());
                            }
                            if (mLoginDetails.getData().getUser().getAssignment() != null) {
                                if (mLoginDetails.getData().getUser().getAssignment().getClasses() != null && mLoginDetails.getData().getUser().getAssignment().getClasses().size() > 0) {
                                    Globalized.mGlobalListOfClass.clear();
                                    Globalized.mGlobalListOfClass.addAll(mLoginDetails.getData().getUser().getAssignment().getClasses());
                                }
                                if (mLoginDetails.getData().getUser().getAssignment().getSections() != null && mLoginDetails.getData().getUser().getAssignment().getSections().size() > 0) {
                                    Globalized.mGlobalListOfSection.clear();
                                    Globalized.mGlobalListOfSection.addAll(mLoginDetails.getData().getUser().getAssignment().getSections());
                                }
                                if (mLoginDetails.getData().getUser().getAssignment().getSubjects() != null && mLoginDetails.getData().getUser().getAssignment().getSubjects().size() > 0) {
                                    Globalized.mGlobalListOfSubject.clear();
                                    Globalized.mGlobalListOfSubject.addAll(mLoginDetails.getData().getUser().getAssignment().getSubjects());
                                }
                                if (mLoginDetails.getData().getUser().getAssignment().getTypes() != null && mLoginDetails.getData().getUser().getAssignment().getTypes().size() > 0) {
                                    Globalized.mGlobalListOfType.clear();
                                    Globalized.mGlobalListOfType.addAll(mLoginDetails.getData().getUser().getAssignment().getTypes());
                                }
                            }
                            if (mLoginDetails.getData().getEmployees() != null && mLoginDetails.getData().getEmployees().size() > 0) {
                                Globalized.mGlobleListOfEmployees.clear();
                                Globalized.mGlobleListOfEmployees.addAll(mLoginDetails.getData().getEmployees());
                            }
                            // The session is a single object. When present, the session list ends
                            // up holding exactly that one element.
                            if (mLoginDetails.getData().getSession() != null) {
                                Globalized.mGlobleListOfSession.clear();
                                Globalized.mGlobleListOfSession.add(mLoginDetails.getData().getSession());
                            }
                            if (mLoginDetails.getData().getLeaveTypes() != null && mLoginDetails.getData().getLeaveTypes().size() > 0) {
                                Globalized.mGlobleListOfLeaveType.clear();
                                Globalized.mGlobleListOfLeaveType.addAll(mLoginDetails.getData().getLeaveTypes());
                            }
                            if (mLoginDetails.getData().getLeaveDayTypes() != null && mLoginDetails.getData().getLeaveDayTypes().size() > 0) {
                                Globalized.mGlobleListOfLeaveDayType.clear();
                                Globalized.mGlobleListOfLeaveDayType.addAll(mLoginDetails.getData().getLeaveDayTypes());
                            }
                            if (mLoginDetails.getData().getCommClasses() != null && mLoginDetails.getData().getCommClasses().size() > 0) {
                                Globalized.mGlobalListOfClassForEmpLogin.clear();
                                Globalized.mGlobalListOfClassForEmpLogin.addAll(mLoginDetails.getData().getCommClasses());
                            }
                            if (mLoginDetails.getData().getAllClasses() != null && mLoginDetails.getData().getAllClasses().size() > 0) {
                                Globalized.mGlobalListOfAllClassForEmpLogin.clear();
                                Globalized.mGlobalListOfAllClassForEmpLogin.addAll(mLoginDetails.getData().getAllClasses());
                            }
                            if (mLoginDetails.getData().getAllSections() != null && mLoginDetails.getData().getAllSections().size() > 0) {
                                Globalized.mGlobalListOfAllSectionForEmpLogin.clear();
                                Globalized.mGlobalListOfAllSectionForEmpLogin.addAll(mLoginDetails.getData().getAllSections());
                            }
                            if (mLoginDetails.getData().getCommSections() != null && mLoginDetails.getData().getCommSections().size() > 0) {
                                Globalized.mGlobalListOfSectionForEmpLogin.clear();
                                Globalized.mGlobalListOfSectionForEmpLogin.addAll(mLoginDetails.getData().getCommSections());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.dataNotFound), Toast.LENGTH_SHORT).show();
                    }
                }
                // Hides the FAQ menu entry when the login data carries no help document. The FAQ
                // click handler repeats the same check.
                try {
                    if (mLoginDetails.getData().getHelpDoc() == null) {
                        navigationView.getMenu().findItem(R.id.nav_FAQ).setVisible(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The banner flag comes from the extras bundle. Banners appear only when it equals
            // DashboardBanner, while ribbons appear whenever the login data carries at least one.
            // Any exception here, including a null mLoginDetails, is caught and logged.
            Bundle b = getIntent().getExtras(); //bundle called extras from the intent
            if (b != null) {
                mForBannerRebbne = b.getString("mForBannerRebbne");
            }
            if (mForBannerRebbne != null && mForBannerRebbne.equalsIgnoreCase("DashboardBanner")) {
                if (mLoginDetails.getData() != null && mLoginDetails.getData().getBanners() != null && mLoginDetails.getData().getBanners().size() > 0) {
                    mOpenBannerDashboard(mLoginDetails.getData().getBanners());
                }
            }
            if (mLoginDetails.getData() != null && mLoginDetails.getData().getRibbons() != null && mLoginDetails.getData().getRibbons().size() > 0) {
                mShowRibunDashboard(mLoginDetails.getData().getRibbons());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

//for navigation Drawable click action
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                try {
                    // Each case handles its own errors where needed. The outer catch covers the
                    // rest, and true is returned in every case so the item counts as handled.
                    switch (item.getItemId()) {
                        case R.id.nav_refresh:
                            mDrawerLayout.closeDrawers();
                            // Refresh logs in again with the stored credentials and, on success,
                            // replaces this activity with a new instance carrying the fresh data.
                            mRefreshApp();
                            break;
                        case R.id.nav_change_theme:
                            try {
                                // This item starts TchEmployeeAttnActivity and leaves this screen
                                // on the back stack, without closing the drawer first.
                                Intent intent = new Intent(DashboardActivity.this, TchEmployeeAttnActivity.class);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // for logout
                        case R.id.nav_logout:
                            try {
                                mDrawerLayout.closeDrawers();
                                // Logout needs a connection and at least one stored account. With
                                // no stored accounts, nothing happens and no message appears.
                                if (AndroidUtils.isInternetConnected(DashboardActivity.this)) {
                                    // The data source is opened only for this read and closed
                                    // before the confirmation dialog, so mLogout works on this
                                    // snapshot of the accounts.
                                    MyDataSource dataSource = new MyDataSource(DashboardActivity.this);
                                    dataSource.open();
                                    List<UserDetails> mListUserDetails = dataSource.getAllUserDetailsData();
                                    dataSource.close();
                                    if (mListUserDetails != null && mListUserDetails.size() > 0) {
                                        mLogout(mListUserDetails);
                                    }
                                } else {
                                    Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                                    AndroidUtils.errorDialogShow(DashboardActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // for add account
                        case R.id.nav_addAccount:
                            try {
                                mDrawerLayout.closeDrawers();
                                mAddNewAcccount();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // for change password
                        case R.id.nav_change_password:
                            mDrawerLayout.closeDrawers();
                            // finish() takes the dashboard off the back stack once
                            // ChangePasswordActivity has been started.
                            Intent change_intent = new Intent(DashboardActivity.this, ChangePasswordActivity.class);
                            startActivity(change_intent);
                            finish();
                            break;
                        case R.id.nav_FAQ:
                            mDrawerLayout.closeDrawers();
                            try {
                                // A null getData makes the FAQ click do nothing beyond closing the
                                // drawer.
                                if (mLoginDetails.getData() != null) {
                                    if (mLoginDetails.getData().getHelpDoc() == null) {
                                        navigationView.getMenu().findItem(R.id.nav_FAQ).setVisible(false);
                                    } else if (mLoginDetails.getData().getHelpDoc() != null && mLoginDetails.getData().getHelpDoc().getDownload_file_path() != null) {
                                        // A progress dialog shows for a fixed 1000 ms. It is then
                                        // dismissed, and the help document opens through a view
                                        // intent whose URL is a fixed storage host prefix followed
                                        // by the document's download path.
                                        dialog = new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        final Handler handler = new Handler(Looper.getMainLooper());
                                        handler.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                dialog.dismissWithAnimation();
                                                String mUrl = "https://storage.googleapis.com" + mLoginDetails.getData().getHelpDoc().getDownload_file_path();
                                                Intent i = new Intent(Intent.ACTION_VIEW);
                                                i.setData(Uri.parse(mUrl));
                                                startActivity(i);
                                            }
                                        }, 1000);
                                    } else {
                                        // When a help document exists but has no download path,
                                        // any leftover progress dialog from an earlier call is
                                        // closed before the toast.
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        Toast.makeText(DashboardActivity.this, "No FAQ Available !!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                e.printStackTrace();
                            }
                            break;
                        // for printing the about details
                        case R.id.nav_about:
                            mDrawerLayout.closeDrawers();
                            // The about dialog opens at once and is filled in when the school
                            // details response arrives.
                            mGetSchoolDetailsDataFromServer();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        //calling the way for tracking the driver location
        ll_trackDriverLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Driver tracking needs a connection. GoogleMapsActivity starts only when
                // AndroidUtils reports one; otherwise a toast shows.
                if (AndroidUtils.isInternetConnected(DashboardActivity.this)) {
                    final Intent gps = new Intent(DashboardActivity.this, GoogleMapsActivity.class);
                    startActivity(gps);
                } else {
                    Toast.makeText(DashboardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The toolbar avatar opens the same account list as the add-account drawer item and the
        // options menu item.
        ivMultipleAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddNewAcccount();
            }
        });
    }

    //for showing the about details (school)
    private void mGetSchoolDetailsDataFromServer() {
        // Builds the about dialog, sets the app version and device id locally, starts the school
        // details request and shows the dialog right away. The response callback writes into the
        // dialog's views later. Any field that is null in the response keeps its layout text.
        try {
            String mAppVersion = MySharedPefrences.getAppVersionName(DashboardActivity.this);
            final Dialog mAboutDialog = new Dialog(DashboardActivity.this);
            mAboutDialog.setContentView(R.layout.layout_for_about);
            TextView tv_app_version = (TextView) mAboutDialog.findViewById(R.id.tv_app_version);
            Button btn_ok = (Button) mAboutDialog.findViewById(R.id.btn_ok);
            TextView tv_school_name = (TextView) mAboutDialog.findViewById(R.id.tv_school_name);
            TextView tv_email = (TextView) mAboutDialog.findViewById(R.id.tv_email);
            TextView tv_Address = (TextView) mAboutDialog.findViewById(R.id.tv_Address);
            TextView tv_phone = (TextView) mAboutDialog.findViewById(R.id.tv_phone);
            TextView tv_school_website = (TextView) mAboutDialog.findViewById(R.id.tv_school_website);
            TextView tv_affiliation_no = (TextView) mAboutDialog.findViewById(R.id.tv_affiliation_no);
            TextView tv_school_no = (TextView) mAboutDialog.findViewById(R.id.tv_school_no);
            ImageView iv_logo = (ImageView) mAboutDialog.findViewById(R.id.iv_logo);
            TextView affiliated_to = (TextView) mAboutDialog.findViewById(R.id.affiliated_to);
            TextView tv_DeviceID = (TextView) mAboutDialog.findViewById(R.id.tv_DeviceID);
            // ANDROID_ID is read from secure settings and shown as the device id line.
            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            tv_DeviceID.setText(android_id);
            TextView tv_website = (TextView) mAboutDialog.findViewById(R.id.tv_website);
            // The website label opens a fixed web page through a view intent. Any exception, such
            // as no app handling it, is caught and only logged.
            tv_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://www.vendor-site.example/"));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_app_version.setText("App Version : " + mAppVersion);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAboutDialog.isShowing()) {
                        mAboutDialog.dismiss();
                    }
                }
            });
            // The progress dialog goes into the shared field, so a later call that reassigns the
            // field changes which dialog this callback dismisses.
            dialog = new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();
            if (AndroidUtils.isInternetConnected(DashboardActivity.this)) {
                try {
                    Api.getRetrofitInstanceForAfterLogin()
                            .create(ApiInterface.class)
                            .getAboutSchoolDetails(mUsername, mPassword)
                            .enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    // A body with status 1 is parsed into AboutSchool. Any other
                                    // status toasts the server's err text. A null body, as with an
                                    // HTTP error, leaves the dialog unfilled.
                                    if (response.body() != null) {
                                        if (response.body().get("status").getAsInt() == 1) {
                                            Gson gson = new Gson();
                                            AboutSchool aboutSchool = gson.fromJson(response.body(), AboutSchool.class);
                                            if (aboutSchool != null && aboutSchool.getData() != null) {
                                                if (aboutSchool.getData().getName() != null) {
                                                    tv_school_name.setText(aboutSchool.getData().getName() + " " + aboutSchool.getData().getTown());
                                                }
                                                if (aboutSchool.getData().getEmailid() != null) {
                                                    tv_email.setText(aboutSchool.getData().getEmailid());
                                                }
                                                if (aboutSchool.getData().getAddress() != null) {
                                                    // Example: address "X", town "Y", state "Z" and
                                                    // country "W" give "X Y Z W". Only the address is
                                                    // checked for null, so a null town, state or country
                                                    // prints as "null".
                                                    tv_Address.setText(aboutSchool.getData().getAddress() + " " + aboutSchool.getData().getTown() + " " + aboutSchool.getData().getState() + " " + aboutSchool.getData().getCountry());
                                                }
                                                if (aboutSchool.getData().getPhone_no() != null) {
                                                    tv_phone.setText(aboutSchool.getData().getPhone_no());
                                                }
                                                if (aboutSchool.getData().getWebsite() != null) {
                                                    tv_school_website.setText(aboutSchool.getData().getWebsite());
                                                }
                                                if (aboutSchool.getData().getAffiliation_no() != null) {
                                                    tv_affiliation_no.setText(aboutSchool.getData().getAffiliation_no());
                                                }
                                                if (aboutSchool.getData().getSchool_no() != null) {
                                                    tv_school_no.setText(aboutSchool.getData().getSchool_no());
                                                }
                                                if (aboutSchool.getData().getAffiliated_to() != null) {
                                                    affiliated_to.setText(aboutSchool.getData().getAffiliated_to());
                                                }
                                                // Without a logo serving URL, the logo view is set
                                                // to GONE so it takes no space in the dialog.
                                                if (aboutSchool.getData().getLogo() != null && aboutSchool.getData().getLogo().getServingUrl() != null) {
                                                    Picasso.with(DashboardActivity.this).load(aboutSchool.getData().getLogo().getServingUrl()).into(iv_logo);
                                                } else {
                                                    iv_logo.setVisibility(View.GONE);
                                                }
                                            }
                                        } else {
                                            Toast.makeText(DashboardActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                }
                            });
                } catch (Exception e) {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(DashboardActivity.this);
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
            }
            // The about dialog is shown after every branch, offline included, so the locally set
            // version and device id are visible even when the request fails.
            mAboutDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //for online exam
    private void mGetOnlineExam(Context mContext) {
        try {
            Dialog mDialog = new Dialog(mContext);
            mDialog.setContentView(R.layout.layout_teachers_attendance);
            Button btn_mark_Attendance = (Button) mDialog.findViewById(R.id.btn_mark_Attendance);
            Button btn_update_attendance = (Button) mDialog.findViewById(R.id.btn_update_attendance);
            Button btn_cancel = (Button) mDialog.findViewById(R.id.btn_cancel);
            btn_cancel.setVisibility(View.GONE);
            Button steat_result = (Button) mDialog.findViewById(R.id.btn_period_attendance);
            TextView tv_title = (TextView) mDialog.findViewById(R.id.tv_title);
            tv_title.setText(getResources().getString(R.string.onlineAssessment));
            btn_mark_Attendance.setText(getResources().getString(R.string.AddQuesPaper));
            btn_mark_Attendance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            btn_update_attendance.setText(getResources().getString(R.string.OnlineAssigment));
            btn_update_attendance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            steat_result.setText(getResources().getString(R.string.studentResult));
            steat_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //for showing concession notification
    private void mConcessionNotification(String id, String mStudentName, String mEnrollmentNo, String concession_name, String class_sec) {
        // Fills the shared approve/reject layout with a Concession heading, the concession name
        // and the student line. Each button closes the dialog and sends its action code with the
        // typed remarks. A null id makes both buttons do nothing.
        try {
            Dialog mDialog = new Dialog(DashboardActivity.this);
            // The transparent window background leaves only the layout's own background visible,
            // not the default dialog frame.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mDialog.setContentView(R.layout.layout_approve_reject);
            mDialog.setCancelable(true);
            TextInputEditText et_remarks = (TextInputEditText) mDialog.findViewById(R.id.et_remarks);
            Button btn_reject = (Button) mDialog.findViewById(R.id.btn_reject);
            Button btn_approve = (Button) mDialog.findViewById(R.id.btn_approve);
            TextView tv_title = (TextView) mDialog.findViewById(R.id.tv_title);
            TextView tv_concession_name = (TextView) mDialog.findViewById(R.id.tv_concession_name);
            TextView tv_title_parent = (TextView) mDialog.findViewById(R.id.tv_title_parent);
            tv_title_parent.setText("Concession");
            tv_concession_name.setText(concession_name);
            // Example: student "Ann", class "5 - A" and enrollment "12" give "Ann (5 - A)  - 12",
            // with two spaces before the dash.
            tv_title.setText(mStudentName + " (" + class_sec + ")  - " + mEnrollmentNo);
            btn_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (id != null) {
                            mDialog.dismiss();
                            // 3 for reject
                            mApproveOrRejectConcession("3", id, et_remarks.getText().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btn_approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (id != null) {
                            mDialog.dismiss();
                            // 2 for approve
                            mApproveOrRejectConcession("2", id, et_remarks.getText().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //for showing waiver notification

    private void mWaiverNotification(Integer id, String mStudentName, String mEnrollmentNo, String waiver_name, String class_sec) {
        // Same layout and button flow as the concession dialog, with a Waiver heading. The Integer
        // id is turned into a string through String.valueOf only when a button is pressed, and
        // there is no null check here.
        try {
            Dialog mDialog = new Dialog(DashboardActivity.this);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mDialog.setContentView(R.layout.layout_approve_reject);
            mDialog.setCancelable(true);
            TextInputEditText et_remarks = (TextInputEditText) mDialog.findViewById(R.id.et_remarks);
            Button btn_reject = (Button) mDialog.findViewById(R.id.btn_reject);
            Button btn_approve = (Button) mDialog.findViewById(R.id.btn_approve);
            TextView tv_title = (TextView) mDialog.findViewById(R.id.tv_title);
            TextView tv_concession_name = (TextView) mDialog.findViewById(R.id.tv_concession_name);
            TextView tv_title_parent = (TextView) mDialog.findViewById(R.id.tv_title_parent);
            tv_title_parent.setText("Waiver");
            tv_concession_name.setText(waiver_name);
            tv_title.setText(mStudentName + " (" + class_sec + ")  - " + mEnrollmentNo);
            btn_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mDialog.dismiss();
                        // 3 for reject
                        mApproveOrRejectWaiver("3", String.valueOf(id), et_remarks.getText().toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btn_approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mDialog.dismiss();
                        // 2 for approve
                        mApproveOrRejectWaiver("2", String.valueOf(id), et_remarks.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //fine waiver
    private void mFineWaiverNotification(Integer id, String mStudentName, String mEnrollmentNo, String class_sec, String message) {
        // Same layout again, with a Fine Waiver heading. The notification's message text fills the
        // item line, not a title built from MsgObj.
        try {
            Dialog mDialog = new Dialog(DashboardActivity.this);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mDialog.setContentView(R.layout.layout_approve_reject);
            mDialog.setCancelable(true);
            TextInputEditText et_remarks = (TextInputEditText) mDialog.findViewById(R.id.et_remarks);
            Button btn_reject = (Button) mDialog.findViewById(R.id.btn_reject);
            Button btn_approve = (Button) mDialog.findViewById(R.id.btn_approve);
            TextView tv_title = (TextView) mDialog.findViewById(R.id.tv_title);
            TextView tv_concession_name = (TextView) mDialog.findViewById(R.id.tv_concession_name);
            TextView tv_title_parent = (TextView) mDialog.findViewById(R.id.tv_title_parent);
            tv_title_parent.setText("Fine Waiver");
            tv_concession_name.setText(message);
            tv_title.setText(mStudentName + " (" + class_sec + ")  - " + mEnrollmentNo);
            btn_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mDialog.dismiss();
                        // 3 for reject
                        mApproveOrRejectFineWaiver("3", String.valueOf(id), et_remarks.getText().toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btn_approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mDialog.dismiss();
                        // 2 for approve
                        mApproveOrRejectFineWaiver("2", String.valueOf(id), et_remarks.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Approve or reject for  concession
    private void mApproveOrRejectConcession(String mAction, String id, String concessionType) {
        // Shows the shared progress dialog, then posts credentials, id, remarks and the action
        // code. The parameter concessionType receives the remarks typed in the dialog. Status 1
        // toasts success, any other status toasts the server err, and a null body only closes the
        // progress dialog.
        try {
            dialog = new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();
            // Offline, the progress dialog closes at once, and a toast plus the AndroidUtils error
            // dialog show instead.
            if (AndroidUtils.isInternetConnected(DashboardActivity.this)) {
                try {
                    Api.getRetrofitInstanceForAfterLogin()
                            .create(ApiInterface.class)
                            .mConcessionApproveOrReject(mUsername, mPassword, id, concessionType, mAction)
                            .enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    if (response.body() != null) {
                                        if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(DashboardActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(DashboardActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Approve or reject for fine waiver
    private void mApproveOrRejectFineWaiver(String mAction, String id, String concessionType) {
        // Same request flow as mApproveOrRejectConcession, sent to the fine-waiver endpoint. Here
        // the progress dialog is built before the try, so an exception while building it reaches
        // the caller's click handler, which catches it.
        dialog = new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        try {
            if (AndroidUtils.isInternetConnected(DashboardActivity.this)) {
                try {
                    Api.getRetrofitInstanceForAfterLogin()
                            .create(ApiInterface.class)
                            .mFineWaiverApproveOrReject(mUsername, mPassword, id, concessionType, mAction)
                            .enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    if (response.body() != null) {
                                        if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(DashboardActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(DashboardActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Approve or reject  for  waiver
    private void mApproveOrRejectWaiver(String mAction, String id, String concessionType) {
        // Same request flow as mApproveOrRejectConcession, sent to the waiver endpoint, with the
        // shared dialog field replaced before sending.
        try {
            dialog = new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();
            if (AndroidUtils.isInternetConnected(DashboardActivity.this)) {
                try {
                    Api.getRetrofitInstanceForAfterLogin()
                            .create(ApiInterface.class)
                            .mWaiverApproveOrReject(mUsername, mPassword, id, concessionType, mAction)
                            .enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    if (response.body() != null) {
                                        if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(DashboardActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(DashboardActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getNotificationFromServer() {
        // Requests unread notifications for these credentials with platform "android" and the push
        // token. Status 1 passes the parsed list to saveNotificationDataDB, any other status
        // toasts failed, and a null body is ignored. Offline, only the toast and error dialog
        // appear.
        if (AndroidUtils.isInternetConnected(DashboardActivity.this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin()
                        .create(ApiInterface.class)
                        .getAllUnreadNotification(mUsername, mPassword, "android", token)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                                if (response.body() != null) {
                                    if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                        AllNotification allNotification = new Gson().fromJson(response.body(), AllNotification.class);
                                        Log.e("Notification_Data", response.body().toString());
                                        saveNotificationDataDB(allNotification);
                                    } else {
                                        Toast.makeText(DashboardActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(DashboardActivity.this);
        }
    }

    //to save in db

    private void saveNotificationDataDB(AllNotification body) {
        try {
            // Replaces the local notification table. It is emptied first so rows from earlier runs
            // do not pile up, then each entry whose MsgObj parses with a non-zero uid is inserted.
            MyDataSource dataSource = new MyDataSource(getApplicationContext());
            dataSource.open();
            dataSource.deleteTableNotificationDetails();
            for (AllNotificationData mAllNotificationData : body.getData()) {
                // Gson maps each entry's MsgObj element to a MsgObj. A null element gives null,
                // and a missing uid defaults to 0, so both kinds of entry are dropped.
                MsgObj msgObj = new Gson().fromJson(mAllNotificationData.getMsgObj(), MsgObj.class);
                if (msgObj != null && msgObj.getUid() != 0) {
                    // Formatted as a short date with medium time in the device locale. It is
                    // recomputed per row, so rows from one pass carry nearly the same value.
                    String mUpgradeOn = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date());
                    NotificationDetails mNotificationDetails = new NotificationDetails();
                    mNotificationDetails.setUid(msgObj.getUid());
                    mNotificationDetails.setTitle(mAllNotificationData.getTitle());
                    mNotificationDetails.setMessage(mAllNotificationData.getMessage());
                    mNotificationDetails.setType(msgObj.getType());
                    mNotificationDetails.setUsername("");
                    mNotificationDetails.setPassword("");
                    mNotificationDetails.setName("");
                    mNotificationDetails.setUser_type("");
                    // noteId is stored in the is_active column and sentOn in created_on. Username,
                    // password, name and user type are stored as empty strings.
                    mNotificationDetails.setIs_active(mAllNotificationData.getNoteId());
                    mNotificationDetails.setCreated_on(mAllNotificationData.getSentOn());
                    mNotificationDetails.setUpgrade_on(mUpgradeOn);
                    mNotificationDetails.setMsgObj(mAllNotificationData.getMsgObj().toString());
                    dataSource.insertNotificationsData(mNotificationDetails);
                }
            }
            // The badge shows the size of the list returned for this activity's uid: a returned
            // list of 4 rows shows "4". An empty or null result hides both the bell and the count.
            final List<NotificationDetails> mListOfNotification = dataSource.getAllNotificationData(uid);
            if (mListOfNotification != null && mListOfNotification.size() > 0) {
                tv_notification_count.setText(mListOfNotification.size() + "");
                iv_Notification.setVisibility(View.VISIBLE);
                tv_notification_count.setVisibility(View.VISIBLE);
                // The listener captures this list, so the dialog shows these rows until a later
                // call of this method attaches a new listener.
                iv_Notification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (mListOfNotification != null && mListOfNotification.size() > 0) {
                                Dialog mDialog = new Dialog(DashboardActivity.this);
                                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                mDialog.setContentView(R.layout.layout_for_all_notification);
                                mDialog.setCancelable(true);
                                // Read all asks for confirmation and receives this list dialog so
                                // it can close it once the user confirms.
                                TextView read_all = (TextView) mDialog.findViewById(R.id.read_all);
                                read_all.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            mReadAllNotification(mDialog);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                RecyclerView rv_notification = (RecyclerView) mDialog.findViewById(R.id.rv_notification);
                                rv_notification.setLayoutManager(new LinearLayoutManager(DashboardActivity.this));
                                AdapterForNotifications mAdapterForNotifications =
                                        new AdapterForNotifications(DashboardActivity.this, mListOfNotification, mDialog);
                                rv_notification.setAdapter(mAdapterForNotifications);
                                rv_notification.setItemAnimator(new DefaultItemAnimator());
                                mAdapterForNotifications.notifyDataSetChanged();
                                mDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                iv_Notification.setVisibility(View.GONE);
                tv_notification_count.setVisibility(View.GONE);
            }
            dataSource.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //for reading all the notification from server

    private void mReadAllNotification(Dialog mDialog) {
        try {
            // Asks for confirmation, then closes the list dialog and sends a read-all request with
            // mNote_id and the push token. Success needs both data equal to "OK" and status "1",
            // compared as text. Cancelling only closes the confirmation.
            int mNote_id = 1;
            new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Do you want to read all Notification!")
                    .setConfirmText("Yes")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            // The list dialog is closed before the request is sent, so it is gone
                            // even if the request later fails.
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            if (AndroidUtils.isInternetConnected(DashboardActivity.this)) {
                                try {
                                    Api.getRetrofitInstanceForAfterLogin()
                                            .create(ApiInterface.class)
                                            .mReadNotificationAll(mUsername, mPassword, mNote_id, token)
                                            .enqueue(new Callback<JsonObject>() {
                                                @Override
                                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                                    if (response.body() != null) {
                                                        if (response.body().get("data").getAsString().equalsIgnoreCase("OK") && response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                                            try {
                                                                MyDataSource dataSource = new MyDataSource(DashboardActivity.this);
                                                                dataSource.open();
                                                                // After the server accepts, the local table is
                                                                // emptied and read again. An empty result hides the
                                                                // bell and the count.
                                                                dataSource.deleteTableNotificationDetails();
                                                                final List<NotificationDetails> mListOfNotification = dataSource.getAllNotificationData(uid);
                                                                dataSource.close();
                                                                if (mListOfNotification != null && mListOfNotification.size() == 0) {
                                                                    iv_Notification.setVisibility(View.GONE);
                                                                    tv_notification_count.setVisibility(View.GONE);
                                                                }
                                                                Toast.makeText(DashboardActivity.this, "success!!", Toast.LENGTH_SHORT).show();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                                    Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                                AndroidUtils.errorDialogShow(DashboardActivity.this);
                            }
                        }
                    })
                    .setCancelText("No")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mCheckUpdateAvailable(long mCurrentVersion, long mUpdateVersion) {
        // Shows a non-cancelable update dialog only when the installed code is lower, for example
        // 40 < 41; equal or higher codes show nothing. Close dismisses it. Update opens this
        // package's page in the store app, or the web store page when no app handles the market
        // scheme.
        if (mCurrentVersion < mUpdateVersion) {
            try {
                Dialog mDialogForUpdateApp = new Dialog(DashboardActivity.this);
                mDialogForUpdateApp.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                mDialogForUpdateApp.setContentView(R.layout.layout_app_update);
                mDialogForUpdateApp.setCancelable(false);
                TextView tv_close = (TextView) mDialogForUpdateApp.findViewById(R.id.tv_close);
                tv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogForUpdateApp.dismiss();
                    }
                });
                Button btn_update = (Button) mDialogForUpdateApp.findViewById(R.id.btn_update);
                btn_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogForUpdateApp.dismiss();
                        final String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                });
                mDialogForUpdateApp.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //for profile change
    private void mOpenDialogFromNotification(Integer mID, String mOldImage, String mNewImage, String mRequestedOn, String mEnrollmentNo, String mStudentName) {
        // Shows the old and new photos with the student name and enrollment. Each button closes
        // the dialog and asks for a second confirmation before mApproveOrReject sends flag 2 or 3
        // along with the new image URL.
        try {
            Dialog mDialog = new Dialog(DashboardActivity.this);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mDialog.setContentView(R.layout.layout_for_profile_change);
            TextView tv_subject = (TextView) mDialog.findViewById(R.id.tv_subject);
            TextView tv_date = (TextView) mDialog.findViewById(R.id.tv_date);
            ImageView iv_old_image = (ImageView) mDialog.findViewById(R.id.iv_old_image);
            ImageView iv_new_image = (ImageView) mDialog.findViewById(R.id.iv_new_image);
            Button btn_reject = (Button) mDialog.findViewById(R.id.btn_reject);
            Button btn_approve = (Button) mDialog.findViewById(R.id.btn_approve);
            tv_subject.setText(mStudentName + " (" + mEnrollmentNo + ")");
            tv_date.setText(getResources().getString(R.string.RequestedOndate) + " " + mRequestedOn);
            // A null or empty URL falls back to a placeholder image under the after-login base
            // URL. This applies to the old and the new photo alike.
            if (mOldImage != null && !mOldImage.equalsIgnoreCase("")) {
                Picasso.with(DashboardActivity.this).load(mOldImage).into(iv_old_image);
            } else {
                Picasso.with(DashboardActivity.this).load(Api.BASE_URL_After_Login + "/images/stu.png").into(iv_old_image);
            }
            if (mNewImage != null && !mNewImage.equalsIgnoreCase("")) {
                Picasso.with(DashboardActivity.this).load(mNewImage).into(iv_new_image);
            } else {
                Picasso.with(DashboardActivity.this).load(Api.BASE_URL_After_Login + "/images/stu.png").into(iv_new_image);
            }
            btn_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure?")
                            .setContentText("Do you want to reject the profile!")
                            .setConfirmText("Yes")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    mApproveOrReject(3, mID, mNewImage);
                                }
                            })
                            .setCancelText("No")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            });
            btn_approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure?")
                            .setContentText("Do you want to approve the profile!")
                            .setConfirmText("Yes")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    mApproveOrReject(2, mID, mNewImage);
                                }
                            })
                            .setCancelText("No")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            });
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //for reject or approve for profile change
    private void mApproveOrReject(Integer mFlag, Integer mID, String mNewImage) {
        // Uses a local progress dialog, not the shared field. It reads username, password and eid
        // fresh from preferences, shadowing the fields of the same names, and sends eid, the
        // request id, the flag and the new image URL.
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String mUsername = sharedPreferences.getString("Username", "");
        String mPassword = sharedPreferences.getString("Password", "");
        int eid = sharedPreferences.getInt("eid", 0);
        if (AndroidUtils.isInternetConnected(DashboardActivity.this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin()
                        .create(ApiInterface.class)
                        .mApproveOrReject(mUsername, mPassword, eid, mID, mFlag, mNewImage)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                if (response.body() != null) {
                                    if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                        Toast.makeText(DashboardActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // On failure the toast shows the server err with " !!"
                                        // appended.
                                        Toast.makeText(DashboardActivity.this, response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(DashboardActivity.this);
        }
    }

    //when open dialog
    private void openDialogFromNotification(String NotificationTitle, String NotificationMessage) {
        // The dialog is non-cancelable, so OK is the only way to close it. The listener is
        // attached after show(), which still works because clicks are handled later on the main
        // thread.
        try {
            final Dialog mDialog = new Dialog(DashboardActivity.this);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mDialog.setContentView(R.layout.layout_for_dashboard_message);
            mDialog.setCancelable(false);
            TextView tv_subject = (TextView) mDialog.findViewById(R.id.tv_subject);
            TextView tv_desc = (TextView) mDialog.findViewById(R.id.tv_desc);
            Button btn_ok = (Button) mDialog.findViewById(R.id.btn_ok);
            tv_subject.setText(NotificationTitle);
            tv_desc.setText(NotificationMessage);
            mDialog.show();
            //ok btn
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on every start, including returns from other screens. onStop and onDestroy clear it
        // again.
        mIsActivityActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsActivityActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsActivityActive = false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The drawer toggle consumes home clicks first. Every other item also returns true, so no
        // item reaches the superclass.
        if (mActionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_add_new_account) {
            mAddNewAcccount();
        }
        return true;
    }

    // for logout

    private void mLogout(final List<UserDetails> mListUserDetails) {
        // After confirmation, sends one logout request, with the device ANDROID_ID, for each
        // stored account whose username and password are both non-empty. Only the response for the
        // last such index, found by mLastLogoutIndex, clears the LoginDetails preferences, empties
        // the user and notification tables and opens LoginActivity. Example: accounts A, B with an
        // empty password, and C get requests for indexes 0 and 2; cleanup runs when index 2's
        // response says OK.
        new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setContentText("Are you sure, you want to logout?")
                .setConfirmText("Yes")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        final SweetAlertDialog dialog = new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                        dialog.setCancelable(false);
                        dialog.show();
                        String android_id = Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        // Requests are sent in list order but may be answered in any order.
                        // Cleanup is tied to the last qualifying index, not to the last response
                        // to arrive.
                        for (int i = 0; i < mListUserDetails.size(); i++) {
                            if (mListUserDetails.get(i).getUsername() != null && mListUserDetails.get(i).getPassword() != null && !mListUserDetails.get(i).getUsername().equalsIgnoreCase("") && !mListUserDetails.get(i).getPassword().equalsIgnoreCase("")) {

                                if (AndroidUtils.isInternetConnected(DashboardActivity.this)) {
                                    try {
                                        // finalI copies the loop index so the anonymous callback
                                        // can capture it; the loop variable itself is not
                                        // effectively final.
                                        int finalI = i;
                                        Api.getRetrofitInstanceForAfterLogin()
                                                .create(ApiInterface.class)
                                                .mUserLogout(mListUserDetails.get(i).getUsername(), mListUserDetails.get(i).getPassword(), android_id)
                                                .enqueue(new Callback<JsonObject>() {
                                                    @Override
                                                    public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                                                        if (response.body() != null) {
                                                            try {
                                                                // Success means a data field equal to "OK". Any
                                                                // other value toasts an error and, for the last
                                                                // index only, closes the progress dialog.
                                                                if (response.body() != null && response.body().get("data").getAsString().equalsIgnoreCase("OK")) {
                                                                    Log.e("Logout", "Logout success !!");
                                                                    if (finalI == mLastLogoutIndex(mListUserDetails)) {
                                                                        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                                                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                                                        editor.clear();
                                                                        editor.apply();
                                                                        MyDataSource mDataSource = new MyDataSource(DashboardActivity.this);
                                                                        mDataSource.open();
                                                                        // A fresh read of the accounts decides whether the
                                                                        // tables are cleared. Inside this block it shadows
                                                                        // the parameter list.
                                                                        List<UserDetails> mListUserDetails = mDataSource.getAllUserDetailsData();
                                                                        if (mListUserDetails != null && mListUserDetails.size() > 0) {
                                                                            mDataSource.deleteTableUserDetails();
                                                                            mDataSource.deleteTableNotificationDetails();
                                                                        }
                                                                        mDataSource.close();
                                                                        // LoginActivity opens, and this screen finishes,
                                                                        // only if the progress dialog is still showing at
                                                                        // this point.
                                                                        if (dialog.isShowing()) {
                                                                            dialog.dismissWithAnimation();
                                                                            final Intent logIntent = new Intent(DashboardActivity.this, LoginActivity.class);
                                                                            startActivity(logIntent);
                                                                            finish();
                                                                        }
                                                                    }
                                                                } else {
                                                                    if (finalI == mLastLogoutIndex(mListUserDetails) && dialog.isShowing()) {
                                                                        dialog.dismissWithAnimation();
                                                                    }
                                                                    Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            if (finalI == mLastLogoutIndex(mListUserDetails) && dialog.isShowing()) {
                                                                dialog.dismissWithAnimation();
                                                            }
                                                            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<JsonObject> call, Throwable t) {
                                                        // A failed request for any index closes the progress
                                                        // dialog, even while requests for other accounts are
                                                        // still pending.
                                                        if (dialog.isShowing()) {
                                                            dialog.dismissWithAnimation();
                                                        }
                                                        Toast.makeText(DashboardActivity.this, getResources().getString(com.db.nascorp.bjva.R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    } catch (Exception e) {
                                        Log.e("Logout", "Error in logout !!");
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                                    AndroidUtils.errorDialogShow(DashboardActivity.this);
                                }
                            }
                        }
                    }
                })
                .setCancelText("No")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    private int mLastLogoutIndex(List<UserDetails> mListUserDetails) {
        // Returns the highest index whose username and password are both non-empty, using the same
        // test as mLogout, or -1 when none qualify. For example, [valid, empty password, valid]
        // gives 2.
        int mLastIndex = -1;
        for (int i = 0; i < mListUserDetails.size(); i++) {
            if (mListUserDetails.get(i).getUsername() != null && mListUserDetails.get(i).getPassword() != null && !mListUserDetails.get(i).getUsername().equalsIgnoreCase("") && !mListUserDetails.get(i).getPassword().equalsIgnoreCase("")) {
                mLastIndex = i;
            }
        }
        return mLastIndex;
    }

    private void setDashboardIcons(List<DesktopIcon> dIcons, String userType) {
        try {
            // Icons are laid out three per row. Besides the icon list and user type, the adapter
            // receives the whole LoginDetails.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            rv_forDashboardIcons.setLayoutManager(gridLayoutManager);
            rv_forDashboardIcons.setHasFixedSize(true);
            final AdapterForDashboard adapterForDashboard =
                    new AdapterForDashboard(this, mLoginDetails, dIcons, userType, mScreenSize);
            rv_forDashboardIcons.setAdapter(adapterForDashboard);
            adapterForDashboard.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findViewByIds() {
        // Drawer header views are found through getHeaderView(0) because they are inflated inside
        // the NavigationView. The others come from the layout set in onCreate, which must already
        // be set when this runs.
        toolbar = findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        iv_for_navigation_drawer = (CircularImageView) headerView.findViewById(R.id.iv_for_navigation_drawer);
        tv_name_for_navigation = (TextView) headerView.findViewById(R.id.tv_name_for_navigation);
        tv_email_for_navigation = (TextView) headerView.findViewById(R.id.tv_email_for_navigation);
        tv_schoolName = (TextView) headerView.findViewById(R.id.tv_schoolName);
        tv_schoolName_Dashboard = (TextView) findViewById(R.id.tv_schoolName_Dashboard);
        iv_CircularImageViewDashboard = (CircularImageView) findViewById(R.id.iv_CircularImageViewDashboard);
        ll_trackDriverLocation = (LinearLayout) findViewById(R.id.ll_trackDriverLocation);
        tv_ProfileName = (TextView) findViewById(R.id.tv_ProfileName);
        tv_class = (TextView) findViewById(R.id.tv_class);
        rv_forDashboardIcons = (RecyclerView) findViewById(R.id.rv_forDashboardIcons);
        iv_CircularImageViewMultipleAccount = (CircularImageView) findViewById(R.id.iv_CircularImageViewMultipleAccount);
        tv_riban = (TextView) findViewById(R.id.tv_riban);
        iv_Notification = (ImageView) findViewById(R.id.iv_Notification);
        tv_notification_count = (TextView) findViewById(R.id.tv_notification_count);
    }

    //for double back button to exit
    @Override
    public void onBackPressed() {
        // A second press inside the 2000 ms window exits. Presses at 0 ms and 1500 ms close the
        // screen, while presses at 0 ms and 2500 ms just show the toast twice.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.backpresstoexit), Toast.LENGTH_SHORT).show();

        // The reset is posted to the main looper, so it runs on the UI thread, the same thread as
        // the back-press handling that reads the flag.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    private void mOpenBannerDashboard(List<Banners> banners) {
        // Builds one non-cancelable dialog per banner and shows them all at once. Each closes only
        // through its cross, and an exception on one banner is caught without stopping the rest.
        for (Banners banners1 : banners) {
            try {
                final Dialog mDialog = new Dialog(DashboardActivity.this);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                mDialog.setContentView(R.layout.layout_for_banner_dashboard);
                mDialog.setCancelable(false);
                TextView tv_title = (TextView) mDialog.findViewById(R.id.tv_title);
                ImageView iv_banner = (ImageView) mDialog.findViewById(R.id.iv_banner);
                TextView tv_cross = (TextView) mDialog.findViewById(R.id.tv_cross);
                tv_cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                tv_title.setText(banners1.getTitle());
                Picasso.with(DashboardActivity.this).load(banners1.getUrl()).into(iv_banner);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void mShowRibunDashboard(List<Ribbons> ribbons) {
        // The ribbon view is made visible before the text is built, so it stays visible even if
        // building the text fails.
        tv_riban.setVisibility(View.VISIBLE);
        try {
            String[] mNews = new String[ribbons.size()];
            for (int i = 0; i < ribbons.size(); i++) {
                // Each title gets a "   * " prefix.
                mNews[i] = "   * " + ribbons.get(i).getTitle();
            }
            StringBuffer mBuffer = new StringBuffer();
            for (int i = 0; i < mNews.length; i++) {
                mBuffer.append(mNews[i]);
            }
            // Arrays.toString joins the entries with ", " inside square brackets, and substring
            // drops the brackets. Titles A and B give "   * A,    * B".
            String str = Arrays.toString(mNews);
            tv_riban.setText(str.substring(1, str.length() - 1));
            // Selecting the view is what starts the scrolling when the TextView uses marquee
            // ellipsizing.
            tv_riban.setSelected(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //for refreshing the app the all the data
    private void mRefreshApp() {
        // Logs in again with the stored credentials and the value 1, saves the result, updates
        // this account's row by uid and restarts the dashboard with the new LoginDetails.
        // Credentials and school data are read from preferences here, not from the fields.
        final SweetAlertDialog dialog = new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String mUsername = sharedPreferences.getString("Username", "");
        String mPassword = sharedPreferences.getString("Password", "");
        SharedPreferences sharedPreferences_for_baseUrl = getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE);
        String mUrlLogo = sharedPreferences_for_baseUrl.getString("ImageURL", "");
        String mBaseUrl = sharedPreferences_for_baseUrl.getString("BaseURL", "");
        String SchoolName = sharedPreferences_for_baseUrl.getString("SchoolName", "");
        String Town = sharedPreferences_for_baseUrl.getString("Town", "");
        if (AndroidUtils.isInternetConnected(DashboardActivity.this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin()
                        .create(ApiInterface.class)
                        .getLoginDetailsForReffreshButton(mUsername, mPassword, 1)
                        .enqueue(new Callback<LoginDetails>() {
                            @Override
                            public void onResponse(Call<LoginDetails> call, Response<LoginDetails> response) {
                                if (response.body() != null) {
                                    try {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        // Status is a string in LoginDetails, so it is compared as
                                        // text. Any other status toasts invalid_username and keeps
                                        // the current screen.
                                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                            mLoginDetails = response.body();
                                            // With empty stored credentials the response is
                                            // accepted, but nothing is saved and no restart
                                            // happens.
                                            if ((mUsername != null) && (mPassword != null) && !mUsername.equalsIgnoreCase("") && !mPassword.equalsIgnoreCase("")) {
                                                MySharedPefrences.saveValueInSharedPrefrence(DashboardActivity.this, mLoginDetails, mUsername, mPassword);
                                                if (mLoginDetails.getData() != null && mLoginDetails.getData().getUser() != null && mLoginDetails.getData().getUser().getUid() != 0) {
                                                    String mCreatedOn = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date());
                                                    UserDetails mUserDetails = new UserDetails();
                                                    mUserDetails.setUsername(mUsername);
                                                    mUserDetails.setPassword(mPassword);
                                                    mUserDetails.setName(mLoginDetails.getData().getUser().getProfile().getName());
                                                    mUserDetails.setImage_URL(mLoginDetails.getData().getUser().getProfile().getImg());
                                                    mUserDetails.setSid(mLoginDetails.getData().getUser().getProfile().getSid());
                                                    mUserDetails.setPid(mLoginDetails.getData().getUser().getProfile().getPid());
                                                    mUserDetails.setUid(mLoginDetails.getData().getUser().getUid());
                                                    mUserDetails.setEid(mLoginDetails.getData().getUser().getProfile().getId());
                                                    mUserDetails.setUser_type(mLoginDetails.getData().getUser().getType());
                                                    // The refreshed account is written as active (1),
                                                    // with created and updated times both set to now,
                                                    // and class_section set to class and section joined
                                                    // with " - ".
                                                    mUserDetails.setIs_active(1);
                                                    mUserDetails.setCreated_on(mCreatedOn);
                                                    mUserDetails.setUpgrade_on(mCreatedOn);
                                                    mUserDetails.setPost(mLoginDetails.getData().getUser().getProfile().getDesignation());
                                                    mUserDetails.setClass_section(mLoginDetails.getData().getUser().getProfile().getClassName() + " - " + mLoginDetails.getData().getUser().getProfile().getSection());
                                                    mUserDetails.setLogin_image_url(mUrlLogo);
                                                    mUserDetails.setBase_url(mBaseUrl);
                                                    mUserDetails.setSchool_name(SchoolName);
                                                    mUserDetails.setTown(Town);
                                                    MyDataSource mDataSource = new MyDataSource(DashboardActivity.this);
                                                    mDataSource.open();
                                                    // Updates the existing row keyed by uid, passed as a
                                                    // string, instead of inserting a new one.
                                                    mDataSource.mUpdateTableUserDetailsByUid(String.valueOf(mLoginDetails.getData().getUser().getUid()), mUserDetails);
                                                    mDataSource.close();
                                                }
                                                // A new DashboardActivity receives the fresh
                                                // LoginDetails and this one finishes, so onCreate
                                                // runs again and rebuilds the header, the icons and
                                                // the Globalized lists.
                                                final Intent intent = new Intent(DashboardActivity.this, DashboardActivity.class);
                                                intent.putExtra("LoginDetails", mLoginDetails);
                                                startActivity(intent);
                                                finish();

                                                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(DashboardActivity.this, getResources().getString(com.db.nascorp.bjva.R.string.invailid_username), Toast.LENGTH_SHORT).show();

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                    }
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    Toast.makeText(DashboardActivity.this, getResources().getString(com.db.nascorp.bjva.R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<LoginDetails> call, Throwable t) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(DashboardActivity.this, getResources().getString(com.db.nascorp.bjva.R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(DashboardActivity.this);
        }
    }

    //...Multiple account settings implementation
    private void mAddNewAcccount() {
        try {
            // Shows the stored accounts in a list dialog, whose add row swaps it for a login form.
            // The form needs the school list from getAllSchools; without it, a toast shows and the
            // schools are fetched again so a later tap can work.
            MyDataSource mDataSource = new MyDataSource(DashboardActivity.this);
            mDataSource.open();
            List<UserDetails> mListUserDetails = mDataSource.getAllUserDetailsData();
            mDataSource.close();
            Dialog mDialog = new Dialog(DashboardActivity.this);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mDialog.setContentView(R.layout.layout_for_multiple_user);
            RecyclerView rv_multiple_user = (RecyclerView) mDialog.findViewById(R.id.rv_multiple_user);
            rv_multiple_user.setLayoutManager(new LinearLayoutManager(DashboardActivity.this));
            AdapterForMultipleAccount mAdapterForMultipleAccount =
                    new AdapterForMultipleAccount(DashboardActivity.this, mListUserDetails, mDialog);
            rv_multiple_user.setAdapter(mAdapterForMultipleAccount);
            rv_multiple_user.setItemAnimator(new DefaultItemAnimator());
            mAdapterForMultipleAccount.notifyDataSetChanged();
            LinearLayout ll_add_account = (LinearLayout) mDialog.findViewById(R.id.ll_add_account);
            ll_add_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    final Dialog mDialogLogin = new Dialog(DashboardActivity.this);
                    mDialogLogin.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    mDialogLogin.setContentView(R.layout.layout_for_add_account);
                    mDialogLogin.setCancelable(false);
                    final EditText et_username = (EditText) mDialogLogin.findViewById(R.id.et_username);
                    final EditText et_password = (EditText) mDialogLogin.findViewById(R.id.et_password);
                    final LinearLayout ll_select_school = (LinearLayout) mDialogLogin.findViewById(R.id.ll_select_school);
                    final CheckBox cb_showPassword = (CheckBox) mDialogLogin.findViewById(R.id.cb_showPassword);
                    if (mAllSchools != null) {
                        // With exactly one school, the selector is hidden and that school is
                        // preselected as mAllSchoolObj.
                        if (mAllSchools.getData() != null && mAllSchools.getData().size() == 1) {
                            ll_select_school.setVisibility(View.GONE);
                            mAllSchoolObj = mAllSchools.getData().get(0);
                        }
                        final Spinner spin_schools = (Spinner) mDialogLogin.findViewById(R.id.spin_schools);
                        if (mAllSchools.getData() != null && mAllSchools.getData().size() > 0) {
                            try {
                                mHashMapForSchools.clear();
                                // The spinner array has one more slot than there are schools, with
                                // the prompt in slot 0. Three schools give four entries, and
                                // school i sits in slot i + 1.
                                mSchoolArr = new String[mAllSchools.getData().size() + 1];
                                mSchoolArr[0] = "-- select school --";
                                for (int i = 0; i < mAllSchools.getData().size(); i++) {
                                    mSchoolArr[i + 1] = mAllSchools.getData().get(i).getName() + " " + mAllSchools.getData().get(i).getTown();
                                    mHashMapForSchools.put(mAllSchools.getData().get(i).getName() + " " + mAllSchools.getData().get(i).getTown(),
                                            mAllSchools.getData().get(i));
                                    Log.e("Town : ", mAllSchools.getData().get(i).getTown());
                                }
                                ArrayAdapter<String> mSchoolList = new ArrayAdapter<String>(DashboardActivity.this, android.R.layout.simple_spinner_item, mSchoolArr);
                                mSchoolList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spin_schools.setAdapter(mSchoolList);
                                spin_schools.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Choosing the prompt leaves mAllSchoolObj as it was. Any
                                        // other entry looks its school up by label in
                                        // mHashMapForSchools.
                                        if (spin_schools.getSelectedItemPosition() != 0) {
                                            mAllSchoolObj = mHashMapForSchools.get(spin_schools.getSelectedItem().toString());
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        cb_showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    // A null transformation shows the password as plain text.
                                    // Unchecking the box puts masking back.
                                    et_password.setTransformationMethod(null);
                                } else {
                                    et_password.setTransformationMethod(new PasswordTransformationMethod());
                                }
                            }
                        });
                        LinearLayout ll_back_to_users = (LinearLayout) mDialogLogin.findViewById(R.id.ll_back_to_users);
                        ll_back_to_users.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Back closes the form and shows the account list dialog again,
                                // reusing the same instance.
                                mDialogLogin.dismiss();
                                mDialog.show();
                            }
                        });
                        Button btn_login = (Button) mDialogLogin.findViewById(R.id.btn_login);
                        btn_login.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Trimmed input is stored in the username and password fields,
                                // which the login request and the later save read.
                                username = et_username.getText().toString().trim();
                                password = et_password.getText().toString().trim();
                                if (username != null && !username.equalsIgnoreCase("")) {
                                    if (password != null && !password.equalsIgnoreCase("")) {
                                        // With more than one school, the prompt entry must not be
                                        // selected. With one school or fewer, login uses whatever
                                        // mAllSchoolObj holds, and nothing happens when it is null
                                        // or has an empty URL.
                                        if (mAllSchools.getData().size() > 1) {
                                            if (spin_schools.getSelectedItemPosition() == 0) {
                                                Toast.makeText(DashboardActivity.this, "Please select School !", Toast.LENGTH_SHORT).show();

                                            } else if (mAllSchoolObj != null && mAllSchoolObj.getUrl() != null && !mAllSchoolObj.getUrl().equalsIgnoreCase("")) {
                                                //calling the method for login with other user
                                                mLoginWithAnotherUser("https://" + mAllSchoolObj.getUrl());
                                                // The form closes right after the request is queued,
                                                // before its result is known. The outcome shows as a
                                                // toast.
                                                mDialogLogin.dismiss();
                                            }
                                        } else {
                                            if (mAllSchoolObj != null && mAllSchoolObj.getUrl() != null && !mAllSchoolObj.getUrl().equalsIgnoreCase("")) {
                                                //calling the method for login with other user
                                                mLoginWithAnotherUser("https://" + mAllSchoolObj.getUrl());
                                                mDialogLogin.dismiss();
                                            }
                                        }
                                    } else {
                                        // An empty field gets an inline error. Username is checked
                                        // before password, so only one error shows at a time.
                                        et_password.setFocusable(true);
                                        et_password.setError(getResources().getString(R.string.emptyPass));
                                    }
                                } else {
                                    et_username.setFocusable(true);
                                    et_username.setError(getResources().getString(R.string.empty));
                                }
                            }
                        });
                        mDialogLogin.show();
                    } else {
                        Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        getAllSchools();
                    }
                }
            });
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // method for getting all the shcool from the server to show the user select it
    private void getAllSchools() {
        // Uses the pre-login Retrofit instance and holds a non-cancelable progress dialog until
        // the reply. Any non-null body replaces mAllSchools, even one whose data list is empty.
        final SweetAlertDialog dialog = new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(DashboardActivity.this)) {
            try {
                Api.getRetrofitInstance()
                        .create(ApiInterface.class)
                        .getAllSchools()
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                if (response.body() != null) {
                                    mAllSchools = null;
                                    Gson gson = new Gson();
                                    mAllSchools = gson.fromJson(response.body(), AllSchools.class);
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(DashboardActivity.this);
        }
    }

    private void mSaveLoginDetailsInLocalDB(LoginDetails mLoginDetails) {
        // Builds a UserDetails row from the new login and the typed credentials and marks it
        // inactive (0). Logo, base URL, name and town come from mAllSchoolObj when they are
        // non-null. A success toast shows only when the insert returns a positive row id.
        try {
            String mCreatedOn = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date());
            UserDetails mUserDetails = new UserDetails();
            mUserDetails.setUsername(username);
            mUserDetails.setPassword(password);
            mUserDetails.setName(mLoginDetails.getData().getUser().getProfile().getName());
            mUserDetails.setImage_URL(mLoginDetails.getData().getUser().getProfile().getImg());
            mUserDetails.setSid(mLoginDetails.getData().getUser().getProfile().getSid());
            mUserDetails.setPid(mLoginDetails.getData().getUser().getProfile().getPid());
            mUserDetails.setUid(mLoginDetails.getData().getUser().getUid());
            mUserDetails.setEid(mLoginDetails.getData().getUser().getProfile().getId());
            mUserDetails.setUser_type(mLoginDetails.getData().getUser().getType());
            mUserDetails.setIs_active(0);
            mUserDetails.setCreated_on(mCreatedOn);
            mUserDetails.setUpgrade_on(mCreatedOn);
            mUserDetails.setPost(mLoginDetails.getData().getUser().getProfile().getDesignation());
            // Class and section are stored as "class - section" only when both are non-null;
            // otherwise an empty string is stored.
            if (mLoginDetails.getData().getUser().getProfile().getClassName() != null && mLoginDetails.getData().getUser().getProfile().getSection() != null) {
                mUserDetails.setClass_section(mLoginDetails.getData().getUser().getProfile().getClassName() + " - " + mLoginDetails.getData().getUser().getProfile().getSection());
            } else {
                mUserDetails.setClass_section("");
            }
            if (mAllSchoolObj != null) {
                if (mAllSchoolObj.getLogo() != null && mAllSchoolObj.getLogo().getServingUrl() != null) {
                    mUserDetails.setLogin_image_url(mAllSchoolObj.getLogo().getServingUrl());
                }
                if (mAllSchoolObj.getUrl() != null) {
                    mUserDetails.setBase_url(mAllSchoolObj.getUrl());
                }
                if (mAllSchoolObj.getName() != null) {
                    mUserDetails.setSchool_name(mAllSchoolObj.getName());
                }
                if (mAllSchoolObj.getTown() != null) {
                    mUserDetails.setTown(mAllSchoolObj.getTown());
                }
            }
            MyDataSource mDataSource = new MyDataSource(DashboardActivity.this);
            mDataSource.open();
            long insertedId = mDataSource.insertUserDetailsData(mUserDetails);
            if (insertedId > 0) {
                Toast.makeText(DashboardActivity.this, getResources().getString(R.string.account_add_success), Toast.LENGTH_SHORT).show();
            }
            mDataSource.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mLoginWithAnotherUser(String url) {
        // Logs in at the chosen school's URL with the typed credentials, the push token,
        // ANDROID_ID, platform "Android", Build.MODEL and Build.MANUFACTURER, and null as the last
        // argument. On success the account is saved locally, and the current session is left
        // unchanged.
        final SweetAlertDialog dialog = new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // DeviceName is initialised with this context; the device values actually sent are read
        // straight from Build.
        DeviceName.init(DashboardActivity.this);
        String manufacturer = Build.MODEL;
        String brand = Build.MANUFACTURER;
        if (AndroidUtils.isInternetConnected(DashboardActivity.this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin(url)
                        .create(ApiInterface.class)
                        .getLoginDetails(username, password, token, android_id, "Android", manufacturer, brand, null)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.body() != null) {
                                    try {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                            Gson gson = new Gson();
                                            LoginDetails mLoginDetails = gson.fromJson(response.body(), LoginDetails.class);
                                            // A uid of 0 counts as no user, and nothing is saved.
                                            if (mLoginDetails != null && mLoginDetails.getData().getUser().getUid() != 0) {
                                                try {
                                                    MyDataSource mDataSource = new MyDataSource(DashboardActivity.this);
                                                    mDataSource.open();
                                                    // An existing row with the same uid blocks the
                                                    // insert and toasts that the account is already
                                                    // added. This keeps duplicate accounts out of the
                                                    // list.
                                                    List<UserDetails> mListUserDetails = mDataSource.getAllUserDetailsDataByUID(mLoginDetails.getData().getUser().getUid());
                                                    mDataSource.close();
                                                    if (mListUserDetails.size() == 0) {
                                                        mSaveLoginDetailsInLocalDB(mLoginDetails);
                                                    } else {
                                                        Toast.makeText(DashboardActivity.this, "Account already Added !!", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {
                                            Toast.makeText(DashboardActivity.this, getResources().getString(com.db.nascorp.bjva.R.string.invailid_username), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    Toast.makeText(DashboardActivity.this, getResources().getString(com.db.nascorp.bjva.R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(DashboardActivity.this, getResources().getString(com.db.nascorp.bjva.R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(DashboardActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(DashboardActivity.this);
        }
    }
}
