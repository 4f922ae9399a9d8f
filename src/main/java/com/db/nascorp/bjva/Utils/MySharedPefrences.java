/*
 * Stores fields from the login response, together with the credentials, in the private preferences
 * file "LoginDetails". It can rerun the login request with saved credentials to return to the
 * dashboard, and it reads the app's version name and code. mGetLoginDetails shows a blocking
 * progress dialog and calls the login endpoint. When the status is "1" it saves through
 * saveValueInSharedPrefrence, starts DashboardActivity and finishes the calling screen; any other
 * outcome shows a toast. The visitor activities read Username and Password back from the same file
 * and keys.
 */
package com.db.nascorp.bjva.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.NotificationLoginDetails;
import com.google.gson.Gson;

import cn.pedant.SweetAlert.SweetAlertDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySharedPefrences {

    /**
     * The chain from getData() down to the user and profile must be non-null. A null link throws
     * before commit is reached, so nothing is stored.
     */
    public static void saveValueInSharedPrefrence(Context mContext, LoginDetails mLoginDetails, String username, String password) {
        Gson gson = new Gson();
        NotificationLoginDetails mNotificationLoginDetails = new NotificationLoginDetails();
        mNotificationLoginDetails.setmUser_type(mLoginDetails.getData().getUser().getType());

        SharedPreferences.Editor editor = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).edit();
        editor.putString("Username", username);
        editor.putString("Password", password);
        editor.putInt("uid", mLoginDetails.getData().getUser().getUid());
        editor.putInt("eid", mLoginDetails.getData().getUser().getProfile().getId());
        editor.putInt("sid", mLoginDetails.getData().getUser().getProfile().getSid());
        editor.putInt("pid", mLoginDetails.getData().getUser().getProfile().getPid());
        editor.putString("UserType", mLoginDetails.getData().getUser().getType());
        // The whole response is kept as JSON beside the extracted ids, and a second JSON object
        // holds only the user type.
        editor.putString("LoginJsonOBJ", gson.toJson(mLoginDetails));
        editor.putString("LoginTypeJSON_Obj", gson.toJson(mNotificationLoginDetails));
        // commit writes synchronously, so the values are stored before the success path starts
        // DashboardActivity.
        editor.commit();
    }

    /**
     * mContext must be an Activity, because the success path casts it to finish the screen and the
     * dialog needs a window.
     */
    public static void mGetLoginDetails(final Context mContext, final String username, final String password) {
        final SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        // Not cancelable, so only the callbacks or the offline branch can close it.
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(mContext)) {
            Api.getRetrofitInstanceForAfterLogin()
                    .create(ApiInterface.class)
                    .getLoginDetailsForReffreshButton(username, password, 1)
                    .enqueue(new Callback<LoginDetails>() {
                        @Override
                        public void onResponse(Call<LoginDetails> call, Response<LoginDetails> response) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // The status is compared as text, ignoring case. A null body, which
                            // includes non-2xx responses, or a missing status falls through to the
                            // invalid-username toast.
                            if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                saveValueInSharedPrefrence(mContext, response.body(), username, password);
                                Intent intent = new Intent(mContext, DashboardActivity.class);
                                // Putting LoginDetails in the Intent requires it to be
                                // Serializable or Parcelable.
                                intent.putExtra("LoginDetails", response.body());
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.invailid_username), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginDetails> call, Throwable t) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            // When offline, both a toast and the shared error dialog are shown.
            AndroidUtils.errorDialogShow(mContext);
        }
    }

    public static String getAppVersionName(Context mContext) {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to an empty string if the package lookup fails.
            return "";
        }
    }

    public static long getAppVersionCode(Context mContext) {
        try {
            PackageInfo mPackageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // PackageInfoCompat returns the full long version code, which includes
            // versionCodeMajor on API 28 and later.
            return PackageInfoCompat.getLongVersionCode(mPackageInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
