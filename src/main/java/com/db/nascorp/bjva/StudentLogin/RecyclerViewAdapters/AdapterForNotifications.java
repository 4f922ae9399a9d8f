/*
 * Shows the locally stored notifications in a list inside a dialog and turns a tap on a row into
 * navigation to the matching screen. Binding picks an icon from the row's type string and fills
 * the title, message and date. A tap dismisses the dialog and, when the row's is_active value is
 * non-zero, reports it to the server as read, deleting the local row on success. It then makes
 * sure the row's account is the logged-in one, logging in again with that account's stored
 * credentials if needed, before mClickNotification chooses an activity from the stored user type
 * and the notification type. All steps share the login fields cached from the "LoginDetails"
 * preferences, so those must be reloaded after an account switch and before navigation.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.MyDatabase.Entity.NotificationDetails;
import com.db.nascorp.bjva.MyDatabase.Entity.UserDetails;
import com.db.nascorp.bjva.MyDatabase.MyDataSource;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Activities.AnnouncementsActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.ApplyLeaveListActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.Chat.StudentChatActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.ClassBrodcastsActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.GroupCommunicationActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.LibraryActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.OnlineExamActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.StudentCircularsActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.StudentFeeActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.StudentHomeworkActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.StudentRemarksActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.NotificationLoginDetails;
import com.db.nascorp.bjva.TeacherLogin.Activities.EmployeeChat.TchChatActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchCircularActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchStudentLeavesActivity;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The context passed in must be an Activity, because every navigation branch casts it to Activity
 * and finishes it after starting the next screen.
 */
public class AdapterForNotifications extends RecyclerView.Adapter<AdapterForNotifications.MyViewHolder> {
    private Context mContext;
    private List<NotificationDetails> mList;
    /**
     * Dismissed as the first step of every row tap, before any server call or navigation starts.
     */
    private Dialog dialog;
    /**
     * Cached copies of the stored login preferences, refreshed by mReadLoginDetails on every bind
     * and again after an account switch; mType is also written during binding and set again from
     * the tapped row before it is used.
     */
    private String mUsername, mPassword, mLoginJsonObj, mLoginTypeJSON_Obj, mType;
    /**
     * Uid of the account whose login is saved in preferences, or 0 when none is stored; compared
     * with a row's uid to decide whether an account switch is needed.
     */
    private int mSharedPefrence_uid = 0;
    /**
     * One Gson instance, reused to parse the stored user-type JSON and the stored login JSON.
     */
    private Gson gson;

    /**
     * The list is kept by reference, so changes the caller makes to it show up here after the
     * adapter is notified.
     */
    public AdapterForNotifications(Context context, List<NotificationDetails> mList, Dialog dialog) {
        this.mContext = context;
        this.mList = mList;
        this.dialog = dialog;
        gson = new Gson();
    }

    /**
     * Reads the "LoginDetails" preference file in private mode (0) with empty-string and 0
     * defaults. It is called on every bind and after a successful account switch, so the fields
     * always reflect whatever account was saved last.
     */
    private void mReadLoginDetails() {
        SharedPreferences preferences = mContext.getSharedPreferences("LoginDetails", 0);
        mUsername = preferences.getString("Username", "");
        mPassword = preferences.getString("Password", "");
        mLoginJsonObj = preferences.getString("LoginJsonOBJ", "");
        mLoginTypeJSON_Obj = preferences.getString("LoginTypeJSON_Obj", "");
        mSharedPefrence_uid = preferences.getInt("uid", 0);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot is required because RecyclerView attaches the row view
        // itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_for_notifications, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception during binding is caught and printed, so a bad row is left partly filled
        // instead of crashing the list.
        try {
            // Reloaded on each bind so a tap on this row uses the current credentials, even after
            // another row's tap switched the account.
            mReadLoginDetails();

            // The row is left untouched when the list is null or empty.
            if (mList != null && mList.size() > 0) {

                // The type is matched without regard to case, so "HW" and "hw" both show the
                // homework icon. Both library types share one icon, and conWvrStu and fineReq
                // share the concession icon. Types such as "ann" or "leaveEmp", which
                // mClickNotification does handle, have no icon here.
                if (mList.get(position).getType() != null && mList.get(position).getType().equalsIgnoreCase("rem")) {
                    holder.iv_CircularImageViewChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remarks));
                } else if (mList.get(position).getType() != null && mList.get(position).getType().equalsIgnoreCase("circular")) {
                    holder.iv_CircularImageViewChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.circulars));
                } else if (mList.get(position).getType() != null && mList.get(position).getType().equalsIgnoreCase("hw")) {
                    holder.iv_CircularImageViewChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.homework));
                } else if (mList.get(position).getType() != null && mList.get(position).getType().equalsIgnoreCase("feeDep")) {
                    holder.iv_CircularImageViewChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.fee));
                } else if (mList.get(position).getType() != null && mList.get(position).getType().equalsIgnoreCase("libIss")) {
                    holder.iv_CircularImageViewChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.library));
                } else if (mList.get(position).getType() != null && mList.get(position).getType().equalsIgnoreCase("libRet")) {
                    holder.iv_CircularImageViewChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.library));
                } else if (mList.get(position).getType() != null && mList.get(position).getType().equalsIgnoreCase("comm")) {
                    holder.iv_CircularImageViewChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.communication));
                } else if (mList.get(position).getType() != null && mList.get(position).getType().equalsIgnoreCase("leaveStu")) {
                    holder.iv_CircularImageViewChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.leave));
                } else if (mList.get(position).getType() != null && mList.get(position).getType().equalsIgnoreCase("grpComm")) {
                    holder.iv_CircularImageViewChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.group));
                } else if (mList.get(position).getType() != null && mList.get(position).getType().equalsIgnoreCase("clsBrd")) {
                    holder.iv_CircularImageViewChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.broadcast));
                } else if (mList.get(position).getType() != null && mList.get(position).getType().equalsIgnoreCase("info")) {
                    holder.iv_CircularImageViewChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.announcements));
                } else if (mList.get(position).getType() != null && mList.get(position).getType().equalsIgnoreCase("conWvrStu")) {
                    holder.iv_CircularImageViewChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.con_waiver));
                } else if (mList.get(position).getType() != null && mList.get(position).getType().equalsIgnoreCase("onTest")) {
                    holder.iv_CircularImageViewChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.online));
                } else if (mList.get(position).getType() != null && mList.get(position).getType().equalsIgnoreCase("fineReq")) {
                    holder.iv_CircularImageViewChat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.con_waiver));
                } else {
                    // Clearing the image is needed because holders are recycled; without it a row
                    // with an unknown or null type would show the icon of the row previously bound
                    // to that holder.
                    holder.iv_CircularImageViewChat.setImageDrawable(null);
                }


                // Title, message and creation date are shown exactly as stored, with no
                // formatting.
                holder.tv_title.setText(mList.get(position).getTitle());
                holder.tv_message.setText(mList.get(position).getMessage());
                holder.tv_date.setText(mList.get(position).getCreated_on());
                // A null type leaves the previous value in the shared field; navigation does not
                // depend on it, because mClickNotification reads the type again from the tapped
                // row.
                if (mList.get(position).getType() != null) {
                    mType = mList.get(position).getType();
                }
                // The listener captures the position from bind time and always uses it to index
                // mList.
                holder.ll_notification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();


                        // A zero is_active value means no read report is sent; any other value is
                        // sent to the server as the notification id and later used as the key of
                        // the local row to delete.
                        if (mList.get(position).getIs_active() != 0) {
                            mReadNotificationFromSrver(mList.get(position).getIs_active());
                        }
                        // Navigation does not wait for the read report, which is asynchronous; for
                        // a row of the current account it opens the next screen at once, possibly
                        // before the server answers.
                        mMultipleAccountsNotificationAccountActivate(mList.get(position).getUid(), position);

                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size, and binding reads the same list by position.
        return mList.size();
    }

    /**
     * Looks up the row's views once per holder so binding only sets their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_message, tv_date;
        private LinearLayout ll_notification;
        private ImageView iv_CircularImageViewChat;

        public MyViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_message = (TextView) view.findViewById(R.id.tv_message);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            ll_notification = (LinearLayout) view.findViewById(R.id.ll_notification);
            iv_CircularImageViewChat = (ImageView) view.findViewById(R.id.iv_CircularImageViewChat);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, which returns 0 for every position, so all rows share the one
        // layout created in onCreateViewHolder.
        return super.getItemViewType(position);
    }


    /**
     * Sends the cached username and password of the currently saved account, not of the row's
     * account, together with the id, and handles the reply on the main thread where Retrofit
     * delivers Android callbacks.
     */
    private void mReadNotificationFromSrver(final int mNotificationId) {
        // When offline, the user gets a toast and the shared error dialog, and the local row
        // stays.
        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                SharedPreferences preferences = mContext.getSharedPreferences("LoginDetails_FMC_Token", 0);
                preferences.getString("FCM_Token", "");
                // The service comes from the client used for calls made after login.
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> jsonObjectCall = apiInterface.mReadNotificationLeave(mUsername, mPassword, mNotificationId);
                jsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body, as Retrofit gives for an unsuccessful HTTP status, is
                        // ignored without any message.
                        if (response.body() != null) {
                            String data = response.body().get("data").getAsString();
                            // Both fields must agree: data "OK" with status "1" deletes the local
                            // row, while data "OK" with status "0" shows the failure toast.
                            if (data.equalsIgnoreCase("OK") && response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                try {
                                    // A data source is opened and closed around the single delete;
                                    // a failure there is only printed, so the row may stay in
                                    // local storage.
                                    MyDataSource source = new MyDataSource(mContext);
                                    source.open();
                                    // The id is turned into a string because the delete method
                                    // takes it in that form.
                                    source.deleteNotificationBymNotificationID(String.valueOf(mNotificationId));
                                    source.close();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Reached on network or parsing failures; only a toast is shown.
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
        }
    }


    /**
     * A uid of 0 does nothing, so such a row opens no screen. A uid equal to the saved one
     * navigates at once. Any other uid is looked up among the stored accounts, logged in again
     * over the network, saved as the current login, marked active locally and only then navigated.
     * When no stored account has that uid, or the device is offline, no screen opens.
     */
    private void mMultipleAccountsNotificationAccountActivate(int uid, int position) {
        if (uid != 0) {
            if (mSharedPefrence_uid == uid) {

                mClickNotification(position);

            } else {
                try {
                    MyDataSource source = new MyDataSource(mContext);
                    source.open();
                    // The data source is closed before the network call, so it is not held open
                    // while waiting for the reply.
                    List<UserDetails> list = source.getAllUserDetailsDataByUID(uid);
                    source.close();
                    if (list != null && list.size() > 0) {
                        // Only the first stored account with the uid is used; its credentials are
                        // captured as final values for the callback.
                        final String mUsername_New = list.get(0).getUsername();
                        final String mPass_new = list.get(0).getPassword();
                        final int mUID = list.get(0).getUid();
                        if (AndroidUtils.isInternetConnected(mContext)) {
                            try {

                                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                                // The stored credentials are sent with the fixed value 1 as the
                                // third argument.
                                Call<LoginDetails> call = apiService.getLoginDetailsForReffreshButton(mUsername_New, mPass_new, 1);
                                call.enqueue(new Callback<LoginDetails>() {
                                    @Override
                                    public void onResponse(Call<LoginDetails> call, Response<LoginDetails> response) {
                                        if (response.body() != null) {
                                            try {
                                                // Only status "1" counts as success; any other
                                                // status shows the invalid-username toast and stays
                                                // on the current screen.
                                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                                    LoginDetails details = response.body();
                                                    // The order matters: the new login is saved first,
                                                    // then the cached fields are reloaded, so
                                                    // mClickNotification parses the new account's user
                                                    // type rather than the old one.
                                                    MySharedPefrences.saveValueInSharedPrefrence(mContext, details, mUsername_New, mPass_new);
                                                    mReadLoginDetails();
                                                    // A stored uid of 0 stops here: the login is saved,
                                                    // but the active flags stay unchanged and no screen
                                                    // opens.
                                                    if (mUID != 0) {
                                                        MyDataSource source = new MyDataSource(mContext);
                                                        source.open();
                                                        // The reset runs before the update so the flag just
                                                        // set for mUID is not cleared afterwards.
                                                        source.mUpdateIsActiveZero();
                                                        source.mUpdateIsActiveByUid(String.valueOf(mUID), 1);
                                                        source.close();
                                                        // Navigation runs inside the callback, so for
                                                        // another account's row it happens only after the
                                                        // login reply arrives.
                                                        mClickNotification(position);


                                                    }

                                                } else {
                                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.invailid_username), Toast.LENGTH_SHORT).show();

                                                }
                                            } catch (Exception e) {
                                                // Errors here, including one from the cast in
                                                // navigation, are only printed, and the user stays
                                                // on the current screen.
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<LoginDetails> call, Throwable t) {

                                        // A network failure during the switch leaves the previous
                                        // account saved and opens nothing.
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                            AndroidUtils.errorDialogShow(mContext);
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }


    }

    /**
     * The tapped row's type decides the screen within the branch picked by the stored user type. A
     * null or empty type, a null parse result, or a user type other than student, teacher or admin
     * opens nothing. Each branch starts one activity and then finishes the hosting one, so Back
     * does not return to it.
     */
    private void mClickNotification(int position) {
        // Use the type of the clicked notification, not of the last bound row
        mType = mList.get(position).getType();
        if (mType != null && !mType.equalsIgnoreCase("")) {
            NotificationLoginDetails details = null;
            // Parsed from the cached string, which mReadLoginDetails has just refreshed for the
            // account now active.
            details = gson.fromJson(mLoginTypeJSON_Obj, NotificationLoginDetails.class);
            if (details != null) {
                // The student branch passes 1 as mFromStudentOrTeacher where that extra is set,
                // and the teacher and admin branch passes 2 to the same screens.
                if (details.getmUser_type() != null && details.getmUser_type().equalsIgnoreCase("student")) {
                    if (mType != null && mType.equalsIgnoreCase("rem")) {
                        Intent intent = new Intent(mContext, StudentRemarksActivity.class);
                        // The mFromWhere marker is the type followed by "_Notification", for
                        // example "rem" gives "rem_Notification".
                        intent.putExtra("mFromWhere", "rem_Notification");
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();

                    } else if (mType != null && mType.equalsIgnoreCase("circular")) {
                        Intent intent = new Intent(mContext, StudentCircularsActivity.class);
                        intent.putExtra("mFromWhere", "circular_Notification");
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();

                    } else if (mType != null && mType.equalsIgnoreCase("hw")) {
                        Intent intent = new Intent(mContext, StudentHomeworkActivity.class);
                        intent.putExtra("mFromWhere", "hw_Notification");
                        // Homework is opened with the student marker 1.
                        intent.putExtra("mFromStudentOrTeacher", 1);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();


                    } else if (mType != null && mType.equalsIgnoreCase("feeDep")) {
                        Intent intent = new Intent(mContext, StudentFeeActivity.class);
                        intent.putExtra("mFromWhere", "feeDep_Notification");
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();


                    } else if (mType != null && mType.equalsIgnoreCase("libIss")) {
                        // Issue and return rows open the same library screen and differ only in
                        // the mFromWhere marker.
                        Intent intent = new Intent(mContext, LibraryActivity.class);
                        intent.putExtra("mFromStudentOrTeacher", 1);
                        intent.putExtra("mFromWhere", "libIss_Notification");
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();


                    } else if (mType != null && mType.equalsIgnoreCase("libRet")) {
                        Intent intent = new Intent(mContext, LibraryActivity.class);
                        intent.putExtra("mFromStudentOrTeacher", 1);
                        intent.putExtra("mFromWhere", "libRet_Notification");
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();


                    } else if (mType != null && mType.equalsIgnoreCase("info")) {
                        // The dashboard needs the stored login, so a blank username or password,
                        // or an empty login JSON, returns without opening anything; the same three
                        // checks guard every dashboard branch below.
                        if (mUsername == null || mUsername.trim().equalsIgnoreCase("")) {
                            return;
                        } else if (mPassword == null || mPassword.trim().equalsIgnoreCase("")) {
                            return;
                        } else if (mLoginJsonObj == null || mLoginJsonObj.equalsIgnoreCase("")) {
                            return;
                        }
                        // The parsed login object is put on the intent, so LoginDetails must be a
                        // type Intent.putExtra accepts.
                        LoginDetails detailsStudent = gson.fromJson(mLoginJsonObj, LoginDetails.class);
                        Intent intent = new Intent(mContext, DashboardActivity.class);
                        intent.putExtra("LoginDetails", detailsStudent);
                        // "yes" asks the dashboard to treat this as a plain notification and show
                        // the given title and message.
                        intent.putExtra("FromNotification", "yes");
                        intent.putExtra("NotificationTitle", mList.get(position).getTitle());
                        intent.putExtra("NotificationMessage", mList.get(position).getMessage());
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();

                    } else if (mType != null && mType.equalsIgnoreCase("comm")) {
                        Intent intent = new Intent(mContext, StudentChatActivity.class);
                        intent.putExtra("mFromWhere", "comm_Notification");
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();

                    } else if (mType != null && mType.equalsIgnoreCase("leaveStu")) {
                        Intent intent = new Intent(mContext, ApplyLeaveListActivity.class);
                        intent.putExtra("mFromWhere", "leaveStu_Notification");
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();

                    } else if (mType != null && mType.equalsIgnoreCase("grpComm")) {
                        Intent intent = new Intent(mContext, GroupCommunicationActivity.class);
                        intent.putExtra("mFromStudentOrTeacher", 1);
                        intent.putExtra("mFromWhere", "grpComm_Notification");
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();

                    } else if (mType != null && mType.equalsIgnoreCase("clsBrd")) {
                        Intent intent = new Intent(mContext, ClassBrodcastsActivity.class);
                        intent.putExtra("mFromStudentOrTeacher", 1);
                        intent.putExtra("mFromWhere", "clsBrd_Notification");
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();

                    } else if (mType != null && mType.equalsIgnoreCase("ann")) {
                        // Unlike most branches, announcements get no mFromWhere marker.
                        Intent intent = new Intent(mContext, AnnouncementsActivity.class);
                        intent.putExtra("mFromStudentOrTeacher", 1);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    } else if (mType != null && mType.equalsIgnoreCase("onTest")) {
                        // The online test screen is opened with no extras.
                        Intent intent = new Intent(mContext, OnlineExamActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    } else {
                        // Any other student type, such as "conWvrStu", "fineReq" or one not known
                        // here, falls back to the dashboard with the row's title and message.
                        if (mUsername == null || mUsername.trim().equalsIgnoreCase("")) {
                            return;
                        } else if (mPassword == null || mPassword.trim().equalsIgnoreCase("")) {
                            return;
                        } else if (mLoginJsonObj == null || mLoginJsonObj.equalsIgnoreCase("")) {
                            return;
                        }
                        LoginDetails detailsStudent = gson.fromJson(mLoginJsonObj, LoginDetails.class);
                        Intent intent = new Intent(mContext, DashboardActivity.class);
                        intent.putExtra("LoginDetails", detailsStudent);
                        intent.putExtra("FromNotification", "yes");
                        intent.putExtra("NotificationTitle", mList.get(position).getTitle());
                        intent.putExtra("NotificationMessage", mList.get(position).getMessage());
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    }

                } else if (details.getmUser_type() != null && details.getmUser_type().equalsIgnoreCase("teacher") ||
                        details.getmUser_type() != null && details.getmUser_type().equalsIgnoreCase("admin")) {
                    // "leaveEmp" opens the leave screen.
                    if (mType != null && mType.equalsIgnoreCase("leaveEmp")) {
                        Intent intent = new Intent(mContext, TchStudentLeavesActivity.class);
                        intent.putExtra("mFromWhere", "leaveEmp_Notification");
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();


                    } else if (mType != null && mType.equalsIgnoreCase("circular")) {
                        // Circulars use the teacher circular screen instead of the student one,
                        // with marker 2.
                        Intent intent = new Intent(mContext, TchCircularActivity.class);
                        intent.putExtra("mFromWhere", "circular_Notification");
                        intent.putExtra("mFromStudentOrTeacher", 2);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();


                    } else if (mType != null && mType.equalsIgnoreCase("libIss")) {
                        Intent intent = new Intent(mContext, LibraryActivity.class);
                        intent.putExtra("mFromWhere", "libIss_Notification");
                        intent.putExtra("mFromStudentOrTeacher", 2);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();


                    } else if (mType != null && mType.equalsIgnoreCase("libRet")) {
                        Intent intent = new Intent(mContext, LibraryActivity.class);
                        intent.putExtra("mFromStudentOrTeacher", 2);
                        intent.putExtra("mFromWhere", "libRet_Notification");
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();


                    } else if (mType != null && mType.equalsIgnoreCase("info")) {
                        if (mUsername == null || mUsername.trim().equalsIgnoreCase("")) {
                            return;
                        } else if (mPassword == null || mPassword.trim().equalsIgnoreCase("")) {
                            return;
                        } else if (mLoginJsonObj == null || mLoginJsonObj.equalsIgnoreCase("")) {
                            return;
                        }
                        LoginDetails detailsStudent = gson.fromJson(mLoginJsonObj, LoginDetails.class);
                        Intent intent = new Intent(mContext, DashboardActivity.class);
                        intent.putExtra("LoginDetails", detailsStudent);
                        intent.putExtra("FromNotification", "yes");
                        intent.putExtra("NotificationTitle", mList.get(position).getTitle());
                        intent.putExtra("NotificationMessage", mList.get(position).getMessage());
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    } else if (mType != null && mType.equalsIgnoreCase("comm")) {
                        // Chat rows open the employee chat screen instead of the student chat
                        // screen.
                        Intent intent = new Intent(mContext, TchChatActivity.class);
                        intent.putExtra("mFromWhere", "comm_Notification");
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();

                    } else if (mType != null && mType.equalsIgnoreCase("ann")) {
                        Intent intent = new Intent(mContext, AnnouncementsActivity.class);
                        intent.putExtra("mFromStudentOrTeacher", 2);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();

                    } else if (mType != null && mType.equalsIgnoreCase("proImg")) {
                        // Profile image rows go to the dashboard with the marker
                        // "ProChangeRequest" and the row's raw MsgObj.
                        if (mUsername == null || mUsername.trim().equalsIgnoreCase("")) {
                            return;
                        } else if (mPassword == null || mPassword.trim().equalsIgnoreCase("")) {
                            return;
                        } else if (mLoginJsonObj == null || mLoginJsonObj.equalsIgnoreCase("")) {
                            return;
                        }
                        LoginDetails detailsStudent = gson.fromJson(mLoginJsonObj, LoginDetails.class);
                        Intent intent = new Intent(mContext, DashboardActivity.class);
                        intent.putExtra("LoginDetails", detailsStudent);
                        intent.putExtra("FromNotification", "ProChangeRequest");
                        intent.putExtra("NotificationTitle", mList.get(position).getTitle());
                        intent.putExtra("NotificationMessage", mList.get(position).getMessage());
                        intent.putExtra("MsgObj", mList.get(position).getMsgObj());
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    } else if (mType != null && mType.equalsIgnoreCase("conReq")) {
                        if (mUsername == null || mUsername.trim().equalsIgnoreCase("")) {
                            return;
                        } else if (mPassword == null || mPassword.trim().equalsIgnoreCase("")) {
                            return;
                        } else if (mLoginJsonObj == null || mLoginJsonObj.equalsIgnoreCase("")) {
                            return;
                        }
                        LoginDetails detailsStudent = gson.fromJson(mLoginJsonObj, LoginDetails.class);
                        Intent intent = new Intent(mContext, DashboardActivity.class);
                        intent.putExtra("LoginDetails", detailsStudent);
                        intent.putExtra("FromNotification", "ConcessionWaiverNotification");
                        intent.putExtra("NotificationTitle", mList.get(position).getTitle());
                        intent.putExtra("NotificationMessage", mList.get(position).getMessage());
                        intent.putExtra("MsgObj", mList.get(position).getMsgObj());
                        intent.putExtra("type", mType);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    } else if (mType != null && mType.equalsIgnoreCase("wvrReq")) {
                        if (mUsername == null || mUsername.trim().equalsIgnoreCase("")) {
                            return;
                        } else if (mPassword == null || mPassword.trim().equalsIgnoreCase("")) {
                            return;
                        } else if (mLoginJsonObj == null || mLoginJsonObj.equalsIgnoreCase("")) {
                            return;
                        }
                        LoginDetails detailsStudent = gson.fromJson(mLoginJsonObj, LoginDetails.class);
                        Intent intent = new Intent(mContext, DashboardActivity.class);
                        intent.putExtra("LoginDetails", detailsStudent);
                        intent.putExtra("FromNotification", "ConcessionWaiverNotification");
                        intent.putExtra("NotificationTitle", mList.get(position).getTitle());
                        intent.putExtra("NotificationMessage", mList.get(position).getMessage());
                        intent.putExtra("MsgObj", mList.get(position).getMsgObj());
                        intent.putExtra("type", mType);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    } else if (mType != null && mType.equalsIgnoreCase("fineReq")) {
                        if (mUsername == null || mUsername.trim().equalsIgnoreCase("")) {
                            return;
                        } else if (mPassword == null || mPassword.trim().equalsIgnoreCase("")) {
                            return;
                        } else if (mLoginJsonObj == null || mLoginJsonObj.equalsIgnoreCase("")) {
                            return;
                        }
                        LoginDetails detailsStudent = gson.fromJson(mLoginJsonObj, LoginDetails.class);
                        Intent intent = new Intent(mContext, DashboardActivity.class);
                        intent.putExtra("LoginDetails", detailsStudent);
                        intent.putExtra("FromNotification", "ConcessionWaiverNotification");
                        intent.putExtra("NotificationTitle", mList.get(position).getTitle());
                        intent.putExtra("NotificationMessage", mList.get(position).getMessage());
                        intent.putExtra("MsgObj", mList.get(position).getMsgObj());
                        intent.putExtra("type", mType);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    } else {
                        // Any other teacher or admin type, including student-only types such as
                        // "hw" or "feeDep", falls back to the dashboard with marker "yes".
                        if (mUsername == null || mUsername.trim().equalsIgnoreCase("")) {
                            return;
                        } else if (mPassword == null || mPassword.trim().equalsIgnoreCase("")) {
                            return;
                        } else if (mLoginJsonObj == null || mLoginJsonObj.equalsIgnoreCase("")) {
                            return;
                        }
                        // Same dashboard launch as the student fallback: the stored login plus the
                        // row's title and message, with no MsgObj or type extra.
                        LoginDetails detailsStudent = gson.fromJson(mLoginJsonObj, LoginDetails.class);
                        Intent intent = new Intent(mContext, DashboardActivity.class);
                        intent.putExtra("LoginDetails", detailsStudent);
                        intent.putExtra("FromNotification", "yes");
                        intent.putExtra("NotificationTitle", mList.get(position).getTitle());
                        intent.putExtra("NotificationMessage", mList.get(position).getMessage());
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    }


                }
            }
        }
    }
}
