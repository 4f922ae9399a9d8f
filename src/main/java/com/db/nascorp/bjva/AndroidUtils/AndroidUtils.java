/*
 * Static helpers shared by activities: a connectivity check that the attendance screen runs before
 * each request, and an error dialog it shows when that check fails.
 */
package com.db.nascorp.bjva.AndroidUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.db.nascorp.bjva.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class AndroidUtils {

    public static boolean isInternetConnected(Context mContext) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // No active network gives null and counts as offline, as does a network that exists but is
        // not connected.
        return mNetworkInfo != null && mNetworkInfo.isConnected();
    }

    public static void errorDialogShow(Context mContext) {
        new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(mContext.getResources().getString(R.string.no_internet_connection))
                .setContentText(mContext.getResources().getString(R.string.dataConnectionNO))
                .show();
    }
}
