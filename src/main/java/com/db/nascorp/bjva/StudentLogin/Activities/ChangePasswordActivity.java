/*
 * Lets a signed-in user change the account password, then moves the app on to another session. The
 * button handler checks the three fields, shows a blocking progress dialog and sends the change
 * request. On success, mLogoutThisUser logs the old credentials out, clears the "LoginDetails"
 * preferences and removes that user's database row. If a stored user remains,
 * mLoginOnNewUserIfPassChange logs that user in and opens the dashboard; otherwise the login
 * screen opens. The username, password, sid and uid are read once in onCreate into fields that the
 * callbacks reuse, and each network step is an asynchronous Retrofit call whose callback starts
 * the next step.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.MyDatabase.Entity.UserDetails;
import com.db.nascorp.bjva.MyDatabase.MyDataSource;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.ChangePassword;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {

    private TextInputEditText et_oldPassword, et_newPassword, et_confirmPassword;
    private Button btn_changePassword;
    private CheckBox cb_showPassword;
    private Toolbar toolbar;
    /**
     * Created anew on each submit and dismissed by whichever outcome ends the attempt: either
     * change-password callback, or the no-connection branch.
     */
    private ProgressDialog dialog;
    /**
     * Filled from preferences in onCreate and 0 when the key is absent; uid is passed on to
     * mLogoutThisUser.
     */
    private int sid = 0, uid = 0;
    /**
     * Credentials saved at login and read once in onCreate; mPassword is the stored password, not
     * what the user types, and it is what the logout request sends.
     */
    private String mUsername, mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before the listeners below are attached, because it assigns the views they use.
        findViewByIs();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getResources().getString(R.string.change_pass));
        // The built-in title is hidden so that only the custom toolbar_title TextView shows the
        // screen name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // Missing keys yield the supplied defaults, so a screen opened without a saved login has
        // empty credentials and zero ids.
        SharedPreferences LoginDetails = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = LoginDetails.getString("Username", "");
        mPassword = LoginDetails.getString("Password", "");
        sid = LoginDetails.getInt("sid", 0);
        uid = LoginDetails.getInt("uid", 0);


        cb_showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A null transformation method shows the text as typed, and a new
                // PasswordTransformationMethod masks it again; all three fields toggle together.
                if (isChecked) {
                    // show password
                    et_oldPassword.setTransformationMethod(null);
                    et_newPassword.setTransformationMethod(null);
                    et_confirmPassword.setTransformationMethod(null);
                } else {
                    // hide password
                    et_oldPassword.setTransformationMethod(new PasswordTransformationMethod());
                    et_newPassword.setTransformationMethod(new PasswordTransformationMethod());
                    et_confirmPassword.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });


        btn_changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed, so input made only of spaces counts as empty, and leading or
                // trailing spaces are never sent as part of a password.
                String newPassword = et_newPassword.getText().toString().trim();
                String confirmPassword = et_confirmPassword.getText().toString().trim();
                String oldPassword = et_oldPassword.getText().toString().trim();

                // The checks run in the order old, new, confirm, then match; the first failure
                // shows its toast and returns, so no dialog appears and no request is made.
                if (oldPassword == null || oldPassword.equalsIgnoreCase("")) {
                    Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.oldPasswordNotNull), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (newPassword == null || newPassword.equalsIgnoreCase("")) {
                    Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.newPasswordNotNull), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (confirmPassword == null || confirmPassword.equalsIgnoreCase("")) {
                    Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.confirmPasswordNotNull), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Exact, case-sensitive comparison, unlike the emptiness checks above.
                if (!newPassword.equals(confirmPassword)) {
                    Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.password_not_match), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Non-cancelable, so the user cannot resubmit while the request is in flight; each
                // branch below that ends the attempt dismisses it.
                dialog = new ProgressDialog(ChangePasswordActivity.this);
                dialog.setMessage(getResources().getString(R.string.pleaseWait));
                dialog.setCancelable(false);
                dialog.show();

                // Captured by the response callback, which passes it to the logout request.
                String mUniqueAndroidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                if (mUsername != null && mPassword != null) {
                    if (newPassword != null && !newPassword.equalsIgnoreCase("")) {
                        // With no connection, the dialog is dismissed and both a toast and the
                        // shared error dialog are shown; nothing is sent.
                        if (AndroidUtils.isInternetConnected(ChangePasswordActivity.this)) {
                            try {
                                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                                // Sends the stored username together with the old and new
                                // passwords as typed.
                                Call<ChangePassword> call = apiInterface.changePassword(mUsername, oldPassword, newPassword);
                                call.enqueue(new Callback<ChangePassword>() {
                                    @Override
                                    public void onResponse(Call<ChangePassword> call, Response<ChangePassword> response) {
                                        // Dismissed first, so the dialog closes whatever the body
                                        // holds.
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        if (response.body() != null) {
                                            // Success needs both status "1" and data "OK",
                                            // compared ignoring case. Any other body is reported
                                            // as failed, and a null body, which Retrofit gives for
                                            // an unsuccessful HTTP status, is reported as
                                            // something went wrong.
                                            if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1") && response.body().getData().equalsIgnoreCase("OK")) {
                                                // Call Logout Api Here;
                                                mLogoutThisUser(mUsername, mPassword, mUniqueAndroidId, uid);
                                                // mLogoutThisUser only enqueues its request, so this
                                                // toast appears before the logout finishes.
                                                Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.passwordChangeSuccessfully), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ChangePassword> call, Throwable t) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception ex) {
                                // An exception while creating or enqueuing the call is only
                                // logged.
                                ex.printStackTrace();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                            AndroidUtils.errorDialogShow(ChangePasswordActivity.this);
                        }
                    }
                }
            }
        });
    }


    /**
     * Ends the session for the given credentials and then chooses the next screen. A blank
     * username or password returns at once with no request. The request carries the username, the
     * stored password and the device ANDROID_ID.
     */
    private void mLogoutThisUser(String mUSername, String mPass, String mUNiqueAndroidID, int mUDetailsUserId) {
        if (mUSername == null || mPass == null || mUSername.equalsIgnoreCase("") || mPass.equalsIgnoreCase("")) {
            return;
        }

        if (AndroidUtils.isInternetConnected(ChangePasswordActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> call = apiInterface.mUserLogout(mUSername, mPass, mUNiqueAndroidID);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            try {
                                // Only data "OK" counts as success. A missing "data" member
                                // throws, which lands in the catch below and resets all local
                                // login state.
                                if (response.body() != null && response.body().get("data").getAsString().equalsIgnoreCase("OK")) {
                                    // clear SharedPreferences
                                    SharedPreferences mSettings = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                                    SharedPreferences.Editor mMEditor1 = mSettings.edit();
                                    mMEditor1.clear();
                                    mMEditor1.apply();

                                    MyDataSource myDataSource = new MyDataSource(ChangePasswordActivity.this);
                                    myDataSource.open();

                                    // delete row by Username
                                    myDataSource.deleteRowByUsername(mUSername);
                                    // now get next user details from database
                                    List<UserDetails> userDetailsList = myDataSource.getAllUserDetailsData();
                                    // The first remaining row becomes the next user; for example,
                                    // with two stored users left, get(0) is logged in and the
                                    // other stays stored.
                                    if (userDetailsList != null && userDetailsList.size() > 0) {
                                        UserDetails userDetails = userDetailsList.get(0);
                                        String mUserName1 = userDetails.getUsername();
                                        String mPassword1 = userDetails.getPassword();
                                        int mUDUserid = userDetails.getUid();
                                        // clear notification table
                                        myDataSource.deleteTableNotificationDetails();
                                        // call function to login next user
                                        mLoginOnNewUserIfPassChange(mUserName1,mPassword1, mUDUserid);
                                    } else if (userDetailsList.size() == 0) {
                                        // navigate to login page
                                        Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                    myDataSource.close();

                                } else {
                                    Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();

                                // Any exception in the success path falls back to a full reset.
                                // Both the user and notification tables are cleared and the login
                                // screen opens; a second failure here is only logged.
                                try {
                                    // clear database
                                    MyDataSource myDataSource = new MyDataSource(ChangePasswordActivity.this);
                                    myDataSource.open();
                                    // clear user details table
                                    myDataSource.deleteTableUserDetails();
                                    // clear notification table
                                    myDataSource.deleteTableNotificationDetails();
                                    myDataSource.close();

                                    // navigate to login page
                                    Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network failure only shows a toast; preferences and database stay as
                        // they were, even though the password change has already succeeded.
                        Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(ChangePasswordActivity.this);
        }

    }

    /**
     * Logs in the next stored user with that user's saved credentials, passing 1 as the third
     * argument. On status "1", it stores the returned details, marks that user active and opens
     * the dashboard in place of this screen.
     */
    private void mLoginOnNewUserIfPassChange(String mUsername, String Password, int mUID) {
        if (AndroidUtils.isInternetConnected(ChangePasswordActivity.this)) {
            try {
                ApiInterface apiInterface1 = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<LoginDetails> call1 = apiInterface1.getLoginDetailsForReffreshButton(mUsername, Password, 1);
                call1.enqueue(new Callback<LoginDetails>() {
                    @Override
                    public void onResponse(Call<LoginDetails> call, Response<LoginDetails> response) {
                        if (response.body() != null) {
                            try {
                                // A status other than "1" shows the invalid-username toast and
                                // leaves the current screen open.
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                    LoginDetails loginDetails = response.body();
                                    // save login details in shared preferences
                                    MySharedPefrences.saveValueInSharedPrefrence(ChangePasswordActivity.this, loginDetails, mUsername, Password);
                                    // now update next user login is active
                                    if (mUID != 0) {
                                        MyDataSource myDataSource = new MyDataSource(ChangePasswordActivity.this);
                                        myDataSource.open();
                                        // now update all is active zero
                                        myDataSource.mUpdateIsActiveZero();
                                        // mark the next user as active
                                        myDataSource.mUpdateIsActiveByUid(String.valueOf(mUID), 1);

                                        myDataSource.close();
                                    }

                                    Intent intent = new Intent(ChangePasswordActivity.this, DashboardActivity.class);
                                    // LoginDetails travels as an intent extra, so it must be
                                    // Serializable or Parcelable.
                                    intent.putExtra("LoginDetails", loginDetails);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.invailid_username), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginDetails> call, Throwable t) {
                        Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(ChangePasswordActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every item is reported as handled; only the up button acts, and it goes through
        // onBackPressed so both back paths share the same navigation.
        if (id == android.R.id.home) {
            // methods that will be invoked when user click on up button
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // Navigation is handed to MySharedPefrences.mGetLoginDetails with the stored
            // credentials; the default back behaviour runs only if that call throws.
            MySharedPefrences.mGetLoginDetails(ChangePasswordActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }

    /**
     * Binds the form views; the toolbar is bound separately in onCreate.
     */
    private void findViewByIs() {
        et_oldPassword = findViewById(R.id.et_oldPassword);
        et_newPassword = findViewById(R.id.et_newPassword);
        et_confirmPassword = findViewById(R.id.et_confirmPassword);
        btn_changePassword = findViewById(R.id.btn_changePassword);
        cb_showPassword = findViewById(R.id.cb_showPassword);
    }
}
