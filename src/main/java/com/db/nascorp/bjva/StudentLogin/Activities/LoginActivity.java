/*
 * Shows a school-branded login screen and, on a successful login, stores the result and opens the
 * dashboard. The school's name, town and logo come from an AllSchool object passed in the intent,
 * or else from the "LoginDetails_BaseUrl" preferences. The login button checks that both fields
 * are non-empty and shows a blocking progress dialog. When online, it sends the credentials, the
 * stored FCM token and device details through Retrofit without waiting for the reply. On status 1
 * the JSON is parsed into LoginDetails, saved to shared preferences and the local database, and
 * handed to DashboardActivity. The static Api.BASE_URL_After_Login set in onCreate is also the
 * host for the forgot-password link.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.MyDatabase.Entity.UserDetails;
import com.db.nascorp.bjva.MyDatabase.MyDataSource;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.AllSchool;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaredrummler.android.device.DeviceName;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.util.Date;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private EditText et_username, et_password;
    private TextView tv_forgotAccount, tv_loginTitle;
    private Button btn_login;
    private ImageView iv_login;
    private SweetAlertDialog dialog;
    /**
     * username and password hold the trimmed field text captured at each click; token is the FCM
     * token read once in onCreate, and is an empty string if none was saved.
     */
    private String username, password, token;
    private CheckBox cb_showPassword;
    /**
     * Request code passed with the permission request so onRequestPermissionsResult can recognise
     * its own result.
     */
    private static final int REQUEST_PERMISSIONS_NUM = 1000;
    /**
     * Stays null when the activity is started without the "AllSchoolObj" extra, so every read of
     * it checks for null first.
     */
    private AllSchool mAllSchool;
    private TextView tv_town;
    /**
     * Assigned only after a response with status 1 has been parsed.
     */
    private LoginDetails mLoginDetails;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        Objects.requireNonNull(getSupportActionBar()).hide();

        try {
            SharedPreferences sharedPreferencesbaseURl = getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE);
            Api.BASE_URL_After_Login = "https://" + sharedPreferencesbaseURl.getString("BaseURL", "");
            SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails_FMC_Token", Context.MODE_PRIVATE);
            token = sharedPreferences.getString("FCM_Token", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String version_name = MySharedPefrences.getAppVersionName(this);
            TextView tv_app_version = (TextView) findViewById(R.id.tv_app_version);
            tv_app_version.setText("Version : " + version_name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // getSerializableExtra returns null when the extra is absent, which sends control to
            // the preferences branch below.
            mAllSchool = (AllSchool) getIntent().getSerializableExtra("AllSchoolObj");

            // A non-empty school name selects the intent data; a null object or empty name falls
            // back to the values saved in preferences.
            if (mAllSchool != null && mAllSchool.getName() != null && !mAllSchool.getName().equalsIgnoreCase("")) {
                tv_loginTitle.setText(mAllSchool.getName());
                tv_town.setText(mAllSchool.getTown());
                // The logo prefers the intent's serving URL and uses the stored "ImageURL" only
                // when the logo or its URL is null.
                if (mAllSchool.getLogo() != null && mAllSchool.getLogo().getServingUrl() != null) {
                    Picasso.with(LoginActivity.this).load(mAllSchool.getLogo().getServingUrl()).into(iv_login);
                } else {
                    SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE);
                    String ImageUrl = sharedPreferences.getString("ImageURL","");
                    Picasso.with(LoginActivity.this).load(ImageUrl).into(iv_login);
                }
            } else {
                SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE);
                String ImageUrl = sharedPreferences.getString("ImageURL","");
                String SchoolName = sharedPreferences.getString("SchoolName","");
                String town = sharedPreferences.getString("Town","");
                tv_loginTitle.setText(SchoolName);
                tv_town.setText(town);
                Picasso.with(LoginActivity.this).load(ImageUrl).into(iv_login);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cb_showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    // A null transformation method shows the password as plain text.
                    et_password.setTransformationMethod(null);
                }else{
                    // Unchecking restores the dot masking.
                    PasswordTransformationMethod passwordTransformationMethod = new PasswordTransformationMethod();
                    et_password.setTransformationMethod(passwordTransformationMethod);
                }
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means a field holding only spaces counts as empty, and the trimmed
                // values are what get sent.
                username = et_username.getText().toString().trim();
                password = et_password.getText().toString().trim();

                // The username is checked before the password, so one click shows at most one
                // field error.
                if (username != null && !username.equalsIgnoreCase("")) {
                    if (password != null && !password.equalsIgnoreCase("")) {
                        // A new non-cancelable progress dialog is made on each click; it blocks
                        // the screen until a branch below dismisses it.
                        dialog = new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                        dialog.setCancelable(false);
                        dialog.show();

                        // The device's ANDROID_ID is sent as the device identifier in the login
                        // request.
                        String mUniqueAndroidId = Settings.Secure.getString(LoginActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
                        Log.e("mUniqueAndroidId",mUniqueAndroidId);

                        DeviceName.init(LoginActivity.this);
                        // The argument passed as the device name is the model, and the one passed
                        // as the OS name is the manufacturer.
                        String mDeviceName = android.os.Build.MODEL;
                        String mOsName = android.os.Build.MANUFACTURER;

                        // Without a connection no request is made; the else branch dismisses the
                        // dialog and reports the problem.
                        if (AndroidUtils.isInternetConnected(LoginActivity.this)) {
                            try {
                                ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                                Call<JsonObject> mCall = mApiInterface.getLoginDetails(username, password, token, mUniqueAndroidId, "Android", mDeviceName, mOsName, 1);
                                // enqueue sends the request in the background; Retrofit on Android
                                // delivers these callbacks on the main thread, so they can touch
                                // views directly.
                                mCall.enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                        // Retrofit leaves body() null for non-2xx responses, so
                                        // HTTP errors end in the generic error toast below.
                                        if (response.body() != null) {
                                            try {
                                                if (dialog.isShowing()) {
                                                    dialog.dismissWithAnimation();
                                                }
                                                if (response.body() != null) {
                                                    // If "status" is missing, get returns null and
                                                    // getAsInt throws; the catch below then shows the
                                                    // generic error toast.
                                                    int mStatus = response.body().get("status").getAsInt();

                                                    // Only status 1 counts as success; any other value,
                                                    // such as 0, shows the invalid-username message.
                                                    if (mStatus == 1) {
                                                        Gson gson = new Gson();
                                                        mLoginDetails = gson.fromJson(response.body(), LoginDetails.class);

                                                        // Saves the parsed response together with the
                                                        // current field text before the dashboard is
                                                        // started.
                                                        MySharedPefrences.saveValueInSharedPrefrence(LoginActivity.this, mLoginDetails, et_username.getText().toString().trim(), et_password.getText().toString().trim());

                                                        // Errors inside this save are only logged, so the
                                                        // dashboard opens even if the database insert fails.
                                                        mSaveLoginDetailsInLocalDB(mLoginDetails);

                                                        Intent mIntent = new Intent(LoginActivity.this, DashboardActivity.class);
                                                        mIntent.putExtra("LoginDetails", mLoginDetails);
                                                        mIntent.putExtra("mForBannerRebbne", "DashboardBanner");
                                                        startActivity(mIntent);
                                                        // Finishing removes the login screen from the back
                                                        // stack, so pressing back on the dashboard does not
                                                        // return here.
                                                        finish();
                                                        Log.e("Login_Status","Login Success !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                                                    } else {
                                                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.invailid_username), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(LoginActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (dialog.isShowing()) {
                                                dialog.dismissWithAnimation();
                                            }
                                            Toast.makeText(LoginActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<JsonObject> call, Throwable t) {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(LoginActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                            // Offline, the user gets both a short toast and the error dialog from
                            // AndroidUtils.
                            AndroidUtils.errorDialogShow(LoginActivity.this);
                        }
                    } else {
                        // setError shows the message on the field and leaves the dialog unopened,
                        // so nothing is sent.
                        et_password.setFocusable(true);
                        et_password.setError(getResources().getString(R.string.emptyPass));
                    }
                } else {
                    et_username.setFocusable(true);
                    et_username.setError(getResources().getString(R.string.empty));
                }
            }
        });

        tv_forgotAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the school's "/forgotPwd" page through ACTION_VIEW, using the base URL
                // built in onCreate.
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Api.BASE_URL_After_Login+"/forgotPwd"));
                startActivity(mIntent);
            }
        });
    }

    /**
     * Binds every view field; it runs right after setContentView because the code that follows in
     * onCreate uses these fields.
     */
    private void findViewByIds() {
        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        tv_forgotAccount = findViewById(R.id.tv_forgotAccount);
        btn_login = findViewById(R.id.btn_login);
        tv_loginTitle = findViewById(R.id.tv_loginTitle);
        iv_login = findViewById(R.id.iv_login);
        cb_showPassword = findViewById(R.id.cb_showPassword);
        tv_town = findViewById(R.id.tv_town);
    }

    /**
     * Builds a UserDetails record from the field text, the login profile and, when present, the
     * school object, then inserts it through MyDataSource.
     */
    private void mSaveLoginDetailsInLocalDB(LoginDetails mLoginDetails) {

        try {
            // One locale-formatted timestamp (short date, medium time) is used for both the
            // created and upgraded values.
            String format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date());

            UserDetails userDetails = new UserDetails();
            userDetails.setUsername(et_username.getText().toString().trim());
            userDetails.setPassword(et_password.getText().toString().trim());
            // A null anywhere in the getData().getUser().getProfile() chain throws here; the catch
            // at the end logs it and no record is inserted.
            userDetails.setName(mLoginDetails.getData().getUser().getProfile().getName());
            userDetails.setImage_URL(mLoginDetails.getData().getUser().getProfile().getImg());
            userDetails.setSid(mLoginDetails.getData().getUser().getProfile().getSid());
            userDetails.setPid(mLoginDetails.getData().getUser().getProfile().getPid());
            userDetails.setUid(mLoginDetails.getData().getUser().getUid());
            userDetails.setEid(mLoginDetails.getData().getUser().getProfile().getId());
            userDetails.setUser_type(mLoginDetails.getData().getUser().getType());
            // Every saved login is marked active with 1.
            userDetails.setIs_active(1);
            userDetails.setCreated_on(format);
            userDetails.setUpgrade_on(format);
            userDetails.setPost(mLoginDetails.getData().getUser().getProfile().getDesignation());

            // Both class and section are needed; for example, "5" and "A" give "5 - A". If either
            // is null, an empty string is stored.
            if (mLoginDetails.getData().getUser().getProfile().getClassName() != null && mLoginDetails.getData().getUser().getProfile().getSection() != null) {
                userDetails.setClass_section(mLoginDetails.getData().getUser().getProfile().getClassName() + " - " + mLoginDetails.getData().getUser().getProfile().getSection());
            } else {
                userDetails.setClass_section("");
            }

            // School logo, URL, name and town are copied only when the activity got an AllSchool
            // object, and each one only if it is non-null.
            if (mAllSchool != null) {
                if (mAllSchool.getLogo() != null && mAllSchool.getLogo().getServingUrl() != null) {
                    userDetails.setLogin_image_url(mAllSchool.getLogo().getServingUrl());
                }

                if (mAllSchool.getUrl() != null) {
                    userDetails.setBase_url(mAllSchool.getUrl());
                }

                if (mAllSchool.getName() != null) {
                    userDetails.setSchool_name(mAllSchool.getName());
                }

                if (mAllSchool.getTown() != null) {
                    userDetails.setTown(mAllSchool.getTown());
                }
            }

            MyDataSource myDataSource = new MyDataSource(LoginActivity.this);
            myDataSource.open();

            long mVal;
            mVal = myDataSource.insertUserDetailsData(userDetails);

            // Any result above zero is logged as saved, and zero or below as not saved.
            if (mVal > 0) {
                Log.e("Login_Data_Save_OR_NOT", "SAVED Successfully !!");
            } else {
                Log.e("Login_Data_Save_OR_NOT", "NOT SAVED !!");
            }
            myDataSource.close();
        } catch (Exception e) {
            Log.e("Login_Data_Save_OR_NOT", "Error in data saving !!");
            e.printStackTrace();
        }
    }

    private void requestPermission() {
        try {
            // Asks for camera, fine location, contacts and storage read access in a single request
            // tagged with REQUEST_PERMISSIONS_NUM.
            ActivityCompat.requestPermissions(LoginActivity.this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            }, REQUEST_PERMISSIONS_NUM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which matches CAMERA in the request order. An empty
        // results array, as from an interrupted request, is treated like a denial.
        if (requestCode == REQUEST_PERMISSIONS_NUM && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            }
        }
    }

}
