/*
 * Shows the locally stored accounts as rows in an account-switch dialog, and lets the user switch
 * to an account or remove one. Each row gets a profile image, a name, a subtitle picked by user
 * type, and a verify icon when the local database marks that account active. Tapping a row saves
 * that account's school details to shared preferences and points Api.BASE_URL_After_Login at its
 * host. It then logs in again through the API, marks the account active in the database and opens
 * DashboardActivity in place of the current screen. The cross button asks for confirmation, logs
 * the account out on the server, then deletes its local rows. All network work is enqueued
 * asynchronously, and the success paths cast mContext to Activity, so the adapter must be built
 * with an Activity.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.MyDatabase.Entity.UserDetails;
import com.db.nascorp.bjva.MyDatabase.MyDataSource;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds one row per UserDetails entry and keeps the context, the list and the hosting dialog for
 * the click handlers, which run long after binding.
 */
public class AdapterForMultipleAccount extends RecyclerView.Adapter<AdapterForMultipleAccount.MyViewHolder> {

    /**
     * Must be an Activity, because both success paths of the login call cast it to Activity to
     * finish the current screen.
     */
    private final Context mContext;
    private final List<UserDetails> mUserDetailsList;
    /**
     * The dialog hosting this list; it is dismissed before a switch or a removal starts, so the
     * progress dialog is not stacked under it.
     */
    private final Dialog mDialogForAccount;
    private String token="" ;

    /**
     * The list and dialog are stored as given; getItemCount reads the list directly, so it must
     * not be null.
     */
    public AdapterForMultipleAccount(Context mContext, List<UserDetails> mUserDetailsList,Dialog mDialogForAccount) {
        this.mContext = mContext;
        this.mUserDetailsList = mUserDetailsList;
        this.mDialogForAccount=mDialogForAccount;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_multiple_account, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            // A null or empty list binds nothing; any exception during binding is printed and
            // swallowed, so a bad entry leaves its row partly filled rather than crashing.
            if (mUserDetailsList != null && mUserDetailsList.size()>0) {

                SharedPreferences mFMC_Token = mContext.getSharedPreferences("LoginDetails_FMC_Token", Context.MODE_PRIVATE);
                token = mFMC_Token.getString("FCM_Token", "");

                // The active flag shown here comes from a fresh database read, not from the
                // UserDetails entry bound in this row.
                mSetAccountVerifyIcon(position,holder);

                //-----------Profile Image-----------------
                if (mUserDetailsList.get(position).getImage_URL()!=null && !mUserDetailsList.get(position).getImage_URL().equalsIgnoreCase("")) {
                    Picasso.with(mContext)
                            .load(mUserDetailsList.get(position).getImage_URL())
                            .into(holder.cv_CircularImageView);
                }else{
                    Picasso.with(mContext)
                            .load(R.drawable.dummy_user)
                            .into(holder.cv_CircularImageView);
                }


                // Both texts are cleared first because holders are recycled; without this a row
                // with an empty name or subtitle would show the previous row's text.
                holder.tv_username.setText("");
                holder.tv_Class_Post_mailID.setText("");

                //-----------Username--------
                if (mUserDetailsList.get(position).getName()!=null && !mUserDetailsList.get(position).getName().equalsIgnoreCase("")) {
                    holder.tv_username.setText(mUserDetailsList.get(position).getName());
                }

                //----------Student desgination------------
                if (mUserDetailsList.get(position).getUser_type()!=null && mUserDetailsList.get(position).getUser_type().equalsIgnoreCase("student")) {
                    if (mUserDetailsList.get(position).getClass_section()!=null && !mUserDetailsList.get(position).getClass_section().equalsIgnoreCase("")){
                        holder.tv_Class_Post_mailID.setText(mUserDetailsList.get(position).getClass_section());
                    }

                //----------Teacher designation------------
                }else  if (mUserDetailsList.get(position).getUser_type()!=null && mUserDetailsList.get(position).getUser_type().equalsIgnoreCase("teacher")) {
                    if (mUserDetailsList.get(position).getPost()!=null && !mUserDetailsList.get(position).getPost().equalsIgnoreCase("")){
                        holder.tv_Class_Post_mailID.setText(mUserDetailsList.get(position).getPost());
                    }

                //----------ADMIN designation------------
                }else  if (mUserDetailsList.get(position).getUser_type()!=null && mUserDetailsList.get(position).getUser_type().equalsIgnoreCase("admin")) {
                    if (mUserDetailsList.get(position).getPost()!=null && !mUserDetailsList.get(position).getPost().equalsIgnoreCase("")){
                        holder.tv_Class_Post_mailID.setText(mUserDetailsList.get(position).getPost());
                    }
                }

                //----------Cross button to logout and delete account from database-----------
                if (mUserDetailsList!=null && mUserDetailsList.size()>1) {
                    holder.ll_cross.setVisibility(View.VISIBLE);
                    holder.ll_cross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An account with is_active 1 cannot be removed; the user is told to
                            // activate another account first.
                            if (mUserDetailsList.get(position).getIs_active() == 1){
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.first_active_another_account), Toast.LENGTH_LONG).show();
                            }else{
                                // A uid of 0 is treated as having no stored id, and the click then
                                // does nothing.
                                if(mUserDetailsList.get(position).getUid()!=0) {
                                    String mUsername = mUserDetailsList.get(position).getUsername();
                                    String mPass = mUserDetailsList.get(position).getPassword();
                                    mLogoutForRemoveAccount(mUsername, mPass, mUserDetailsList.get(position).getUid());
                                }
                            }
                        }
                    });
                }else{
                    // Hidden explicitly so a recycled holder does not keep a cross from a longer
                    // list.
                    holder.ll_cross.setVisibility(View.GONE);
                }


                // Tapping anywhere on the row switches to that account.
                holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Both username and password must be non-empty, because they are sent
                            // again to log in rather than reusing a session.
                            if (mUserDetailsList != null && mUserDetailsList.size() > 0 && mUserDetailsList.get(position).getUsername() != null && !mUserDetailsList.get(position).getUsername().equalsIgnoreCase("") && mUserDetailsList.get(position).getPassword()!=null && !mUserDetailsList.get(position).getPassword().equalsIgnoreCase("")) {

                                SharedPreferences mPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                                // The uid of the account currently logged in, defaulting to 0; the
                                // extra uid != 0 check keeps a 0 uid from ever counting as already
                                // active.
                                int mLoggedInUid = mPreferences.getInt("uid", 0);

                                if (mUserDetailsList.get(position).getUid()!=0 && mUserDetailsList.get(position).getUid()==mLoggedInUid) {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.account_already_active), Toast.LENGTH_SHORT).show();
                                } else {
                                    String mUsername = mUserDetailsList.get(position).getUsername();
                                    String mPass = mUserDetailsList.get(position).getPassword();
                                    int mUID = mUserDetailsList.get(position).getUid();

                                    //----------Store the selected account's school details----------
                                    SharedPreferences mBaseUrlPreferences = mContext.getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor mEditor = mBaseUrlPreferences.edit();
                                    mEditor.putString("ImageURL", mUserDetailsList.get(position).getLogin_image_url());
                                    mEditor.putString("BaseURL", mUserDetailsList.get(position).getBase_url());
                                    mEditor.putString("SchoolName", mUserDetailsList.get(position).getSchool_name());
                                    mEditor.putString("Town", mUserDetailsList.get(position).getTown());
                                    mEditor.commit();
                                    Api.BASE_URL_After_Login = "https://" + mBaseUrlPreferences.getString("BaseURL", "");

                                    // The empty mode string selects the branch that dismisses the
                                    // account dialog and shows a progress dialog.
                                    mActivateAccountForClick(mUsername, mPass, mUID, "");
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the database, reads every user row and closes it in a finally block, then indexes that
     * database list with the adapter position. This assumes the database rows are in the same
     * order as mUserDetailsList; an index past the end throws, is caught, and leaves the icon as
     * it was.
     */
    private void mSetAccountVerifyIcon(int position, MyViewHolder holder) {
        try{
            MyDataSource dataSource = new MyDataSource(mContext);
            dataSource.open();
            List<UserDetails> mUserDetailsList;
            try {
                mUserDetailsList = dataSource.getAllUserDetailsData();
            } finally {
                dataSource.close();
            }
            int isActive = mUserDetailsList.get(position).getIs_active();

            // Any value other than 1 clears the image, so a recycled row does not keep another
            // account's verify mark.
            if (isActive == 1){
                //enable iv_verify
                holder.iv_verify.setImageResource(R.drawable.verify);
            } else {
                holder.iv_verify.setImageDrawable(null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The mode string decides the flow. "onlyOneAccountIsLeft" (case-insensitive) logs in with no
     * dialogs, marks the uid active and clears notification details. Any other value dismisses the
     * account dialog and shows a progress dialog, then zeroes every active flag before setting
     * this uid. Both paths send the stored credentials with the value 1.
     */
    private void mActivateAccountForClick(String mUsername, String mPass, int mUID, String mOnlyOneAccountExistInList) {
        if (mOnlyOneAccountExistInList.equalsIgnoreCase("onlyOneAccountIsLeft")){
            if (AndroidUtils.isInternetConnected(mContext)) {
                try {
                    ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    Call<LoginDetails> call = mApiInterface.getLoginDetailsForReffreshButton(mUsername, mPass, 1);
                    call.enqueue(new Callback<LoginDetails>() {
                        @Override
                        public void onResponse(Call<LoginDetails> call, Response<LoginDetails> response) {
                            if (response.body() != null) {
                                try {
                                    // Status is compared as the string "1"; any other status shows
                                    // the invalid-username message and stays on the current
                                    // screen.
                                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {

                                        LoginDetails mLoginDetailsNew = response.body();

                                        // Preferences are written before the database update and
                                        // the dashboard start, so the new activity reads the
                                        // switched account's details.
                                        MySharedPefrences.saveValueInSharedPrefrence(mContext, mLoginDetailsNew, mUsername, mPass);

                                        //----------Update is_active column by uid----------
                                        if (mUID != 0) {
                                            MyDataSource mDataSource = new MyDataSource(mContext);
                                            mDataSource.open();
                                            // This path sets the uid active without first zeroing
                                            // other rows, and empties the notification table.
                                            mDataSource.mUpdateIsActiveByUid(String.valueOf(mUID), 1);
                                            mDataSource.deleteTableNotificationDetails();
                                            mDataSource.close();
                                        }
                                        //------------------------------------------


                                        Intent intent = new Intent(mContext, DashboardActivity.class);
                                        intent.putExtra("LoginDetails", mLoginDetailsNew);

                                        // Tells DashboardActivity which banner set to show on this
                                        // entry.
                                        intent.putExtra("mForBannerRebbne", "DashboardBanner");
                                        mContext.startActivity(intent);
                                        ((Activity) mContext).finish();

                                    } else {
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.invailid_username), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginDetails> call, Throwable t) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                // Offline: a toast plus the shared error dialog, and no request is sent.
                AndroidUtils.errorDialogShow(mContext);
            }
        }else {

            // The account dialog is closed first so the progress dialog below is the only thing on
            // screen.
            mDialogForAccount.dismiss();

            SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
            // Not cancelable, so the user cannot act again until one of the callbacks dismisses
            // it.
            pDialog.setCancelable(false);
            pDialog.show();

            if (AndroidUtils.isInternetConnected(mContext)) {
                try {
                    ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    Call<LoginDetails> call = mApiInterface.getLoginDetailsForReffreshButton(mUsername, mPass, 1);
                    call.enqueue(new Callback<LoginDetails>() {
                        @Override
                        public void onResponse(Call<LoginDetails> call, Response<LoginDetails> response) {
                            if (response.body() != null) {
                                try {
                                    // The progress dialog is closed before the status is checked,
                                    // so it disappears whether the login succeeds or is rejected.
                                    if (pDialog.isShowing()) {
                                        pDialog.dismissWithAnimation();
                                    }

                                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {

                                        LoginDetails mLoginDetailsNew = response.body();

                                        MySharedPefrences.saveValueInSharedPrefrence(mContext, mLoginDetailsNew, mUsername, mPass);

                                        //----------Update is_active column by uid----------
                                        if (mUID != 0) {
                                            MyDataSource mDataSource = new MyDataSource(mContext);
                                            mDataSource.open();
                                            // Zeroing every row before setting the selected uid
                                            // leaves that uid as the only active row. The verify
                                            // icon and the cross button's guard both read this
                                            // flag.
                                            mDataSource.mUpdateIsActiveZero();
                                            mDataSource.mUpdateIsActiveByUid(String.valueOf(mUID), 1);
                                            mDataSource.close();
                                        }
                                        //------------------------------------------


                                        Intent intent = new Intent(mContext, DashboardActivity.class);
                                        intent.putExtra("LoginDetails", mLoginDetailsNew);
                                        //---------Open dashboard without transition animation-------
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        mContext.startActivity(intent);
                                        ((Activity) mContext).finish();

                                    } else {
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.invailid_username), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (pDialog.isShowing()) {
                                    pDialog.dismissWithAnimation();
                                }
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginDetails> call, Throwable t) {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Offline: the progress dialog is closed straight away and no request is made.
                if (pDialog.isShowing()) {
                    pDialog.dismissWithAnimation();
                }
                Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(mContext);
            }
        }
    }

    /**
     * Asks for confirmation, then logs the account out on the server with its stored credentials
     * and this device's ANDROID_ID. Only when the server answers "OK" are the user row and
     * notification rows for that uid deleted locally.
     */
    private void mLogoutForRemoveAccount(String mUsername, String mPass, int mUid) {
        new SweetAlertDialog(mContext, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setContentText("Are you sure, you want to remove Account?")
                .setConfirmText("Yes")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Both the confirmation and the account dialog are closed before the
                        // progress dialog is shown.
                        sDialog.dismissWithAnimation();

                        mDialogForAccount.dismiss();

                        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
                        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        pDialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
                        pDialog.setCancelable(false);
                        pDialog.show();

                        // ANDROID_ID is a per-device value from Settings.Secure; it is sent so the
                        // logout call can refer to this device.
                        String mAndroidDeviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

                        if (AndroidUtils.isInternetConnected(mContext)) {
                            try {
                                ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                                Call<JsonObject> call = mApiInterface.mUserLogout(mUsername, mPass, mAndroidDeviceId);
                                call.enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                        if (response.body() != null) {
                                            try {
                                                if (pDialog.isShowing()) {
                                                    pDialog.dismissWithAnimation();
                                                }

                                                // Success requires a "data" field equal to "OK",
                                                // case-insensitive. If the field is missing,
                                                // getAsString throws; the outer catch prints it and
                                                // no message is shown.
                                                if (response.body() != null && response.body().get("data").getAsString().equalsIgnoreCase("OK")) {
                                                    try {
                                                        //----------Delete row by uid from table----------
                                                        MyDataSource mDataSource = new MyDataSource(mContext);
                                                        mDataSource.open();
                                                        // Removes the account's user row and then its
                                                        // notification rows, both keyed by the same uid
                                                        // string.
                                                        mDataSource.deleteRowByUid(String.valueOf(mUid));


                                                        mDataSource.getAllUserDetailsData();
                                                        mDataSource.deleteNotificationRowByUid(String.valueOf(mUid));
                                                        mDataSource.close();
                                                        // Shown only after the local delete finished without
                                                        // an exception; a failure inside this block is
                                                        // printed and no toast appears.
                                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.account_removed_success), Toast.LENGTH_SHORT).show();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            if (pDialog.isShowing()) {
                                                pDialog.dismissWithAnimation();
                                            }
                                            // A null body here means the server call did not
                                            // succeed, so nothing is deleted locally.
                                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<JsonObject> call, Throwable t) {
                                        if (pDialog.isShowing()) {
                                            pDialog.dismissWithAnimation();
                                        }
                                        // On a transport failure the account is kept locally,
                                        // because deletion happens only after a confirmed logout.
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            // Offline: no logout is attempted and the account stays stored.
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                            AndroidUtils.errorDialogShow(mContext);
                        }
                    }
                })
                .setCancelText("No")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // "No" only closes the confirmation; the account dialog stays open.
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list passed to the constructor; it is not reloaded from
        // the database after a removal.
        return mUserDetailsList.size();

    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does not repeat the
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final CircularImageView cv_CircularImageView;
        /**
         * tv_Class_Post_mailID shows the class section for students and the post for teachers and
         * admins.
         */
        private final TextView tv_username, tv_Class_Post_mailID;
        /**
         * Container for the remove button; its visibility and click listener are set on every
         * bind.
         */
        private final LinearLayout ll_cross;
        /**
         * Root of the row, whose click starts the account switch.
         */
        private final LinearLayout ll_parent;
        /**
         * Shows the verify drawable only for the account the database marks active.
         */
        private final ImageView iv_verify;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_CircularImageView = itemView.findViewById(R.id.cv_CircularImageView);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_Class_Post_mailID = itemView.findViewById(R.id.tv_Class_Post_mailID);
            ll_cross = itemView.findViewById(R.id.ll_cross);
            iv_verify = itemView.findViewById(R.id.iv_verify);
            ll_parent = itemView.findViewById(R.id.ll_parent);
        }
    }


}
