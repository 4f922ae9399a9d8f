/*
 * Binds dashboard tiles, each a DesktopIcon with a title, an optional icon URL loaded by Picasso,
 * and a key. A tap passes the key to mOpenScreen, which picks a screen from the key and the user
 * type given to the constructor, starts it and finishes the host. Two keys need a step first:
 * attendance for non-students opens a menu dialog whose period choice fetches today's periods, and
 * admStuAtt fetches today's student attendance. Both of these open their screen only after a good
 * answer. The context must be an Activity, because each path that opens a screen from here casts
 * it to finish the host.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AdminLogin.Activities.AdmStudentAttenChartActivity;
import com.db.nascorp.bjva.AdminLogin.Activities.AdmStudentInfoChartActivity;
import com.db.nascorp.bjva.AdminLogin.Entity.StudentAttendance.StuAtten;
import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Activities.AllNotificationActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.AnnouncementsActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.ApplyLeaveListActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.CalendarEventsActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.Chat.StudentChatActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.ClassBrodcastsActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.DownloadsActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.GoogleMap.GoogleMapsActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.GroupCommunicationActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.ImageGalleryActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.LibraryActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.OnlineClassScheduleActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.OnlineExamActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.PayOnlineActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.ProfileActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.ResultsActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.StudentAttendanceActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.StudentCircularsActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.StudentFeeActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.StudentHomeworkActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.StudentRemarksActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.DesktopIcon;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.bjva.TeacherLogin.Activities.EmployeeChat.TchChatActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchAssessmentActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchAttendanceClassSectionActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchBirthdayActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchCircularActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchCreateAttendanceActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchEmployeeAttnActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchHomeWorkActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchImageGalleryEmpActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchMyStudentActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchRemarksActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchRouteVehicleActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchSelfLeaveActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchStudentLeavesActivity;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.MarkPeriodAttendance;
import com.db.nascorp.bjva.VisitorLogin.Activities.AddNewVisitorActivity;
import com.db.nascorp.bjva.VisitorLogin.Activities.VisitorKioskActivity;
import com.db.nascorp.bjva.VisitorLogin.Activities.VisitorListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterForDashboard extends RecyclerView.Adapter<AdapterForDashboard.MyViewHolder> {

    /**
     * Used both to start screens and, cast to Activity, to finish the host.
     */
    private final Context mContext;
    /**
     * Sent as the LoginDetailsObj extra to the profile screen and the create-attendance screen.
     */
    private final LoginDetails mLoginDetails;
    private final List<DesktopIcon> mList;
    /**
     * Compared ignoring case: "admin" gives mode 3, "teacher" mode 2, and any other value mode 1.
     */
    private final String mUserType;

    public AdapterForDashboard(Context context, LoginDetails loginDetails, List<DesktopIcon> dIcons, String userType, String screenSize) {
        this.mContext = context;
        this.mLoginDetails = loginDetails;
        this.mList = dIcons;
        this.mUserType = userType;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_for_dashboard, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // An exception while binding is printed and the row stays as far as it got, so one bad
        // item does not stop the list.
        try {
            holder.tv_title.setText(mList.get(position).getTitle());
            // An icon is requested only when the URL is neither null nor empty.
            if (mList.get(position).getIcon() != null && !mList.get(position).getIcon().equalsIgnoreCase("")) {
                Picasso.with(mContext).load(mList.get(position).getIcon()).into(holder.iv_icon);
            }
            // The listener keeps the position from bind time and looks up the key when tapped; a
            // failure while opening a screen is printed, not thrown.
            holder.itemView.setOnClickListener(v -> {
                try {
                    mOpenScreen(mList.get(position).getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 1 student, 2 teacher, 3 admin
    private void mOpenScreen(String key) {
        // For example, "Teacher" gives 2 and "Student" gives 1. A null user type throws here, and
        // the click handler's catch swallows it.
        int mFromStudentOrTeacher = mUserType.equalsIgnoreCase("admin") ? 3 : mUserType.equalsIgnoreCase("teacher") ? 2 : 1;
        // Admins count as non-students, so for shared keys such as rem, hw, gallery and both leave
        // keys they get the teacher screen.
        boolean isStudent = mFromStudentOrTeacher == 1;
        // Stays null unless a case builds an intent; the cases that run their own flow return
        // before the start below.
        Intent intent = null;
        switch (key) {
            case "profile":
                intent = new Intent(mContext, ProfileActivity.class);
                intent.putExtra("LoginDetailsObj", mLoginDetails);
                break;
            // Non-students get the attendance menu instead. Returning skips the finish below, so
            // the dashboard stays open under the dialog.
            case "att":
                if (isStudent) {
                    intent = new Intent(mContext, StudentAttendanceActivity.class);
                } else {
                    mAttendanceMenu();
                    return;
                }
                break;
            case "empAtt":
                intent = new Intent(mContext, TchEmployeeAttnActivity.class);
                break;
            case "rem":
                intent = new Intent(mContext, isStudent ? StudentRemarksActivity.class : TchRemarksActivity.class);
                break;
            case "circular":
                if (isStudent) {
                    intent = new Intent(mContext, StudentCircularsActivity.class);
                } else {
                    // Passes the mode itself, so this screen gets 3 for admins and 2 for teachers.
                    intent = new Intent(mContext, TchCircularActivity.class);
                    intent.putExtra("mFromStudentOrTeacher", mFromStudentOrTeacher);
                }
                break;
            case "hw":
                if (isStudent) {
                    intent = new Intent(mContext, StudentHomeworkActivity.class);
                    // Students pass 1 explicitly; the teacher homework screen gets no mode extra.
                    intent.putExtra("mFromStudentOrTeacher", 1);
                } else {
                    intent = new Intent(mContext, TchHomeWorkActivity.class);
                }
                break;
            case "feeDep":
                intent = new Intent(mContext, StudentFeeActivity.class);
                break;
            case "payOnline":
                intent = new Intent(mContext, PayOnlineActivity.class);
                break;
            case "lib":
                intent = new Intent(mContext, LibraryActivity.class);
                // Admins are sent as 2, so the library never gets 3.
                intent.putExtra("mFromStudentOrTeacher", isStudent ? 1 : 2);
                break;
            case "comm":
                intent = new Intent(mContext, isStudent ? StudentChatActivity.class : TchChatActivity.class);
                intent.putExtra("mFromStudentOrTeacher", mFromStudentOrTeacher);
                break;
            // Both leave keys open the same screen for a given user type.
            case "leaveStu":
            case "leaveEmp":
                intent = new Intent(mContext, isStudent ? ApplyLeaveListActivity.class : TchStudentLeavesActivity.class);
                break;
            case "selfLeave":
                intent = new Intent(mContext, TchSelfLeaveActivity.class);
                break;
            case "grpComm":
                intent = new Intent(mContext, GroupCommunicationActivity.class);
                intent.putExtra("mFromStudentOrTeacher", mFromStudentOrTeacher);
                break;
            case "clsBrd":
                intent = new Intent(mContext, ClassBrodcastsActivity.class);
                intent.putExtra("mFromStudentOrTeacher", mFromStudentOrTeacher);
                break;
            case "ann":
                intent = new Intent(mContext, AnnouncementsActivity.class);
                intent.putExtra("mFromStudentOrTeacher", mFromStudentOrTeacher);
                break;
            case "onTest":
                intent = new Intent(mContext, OnlineExamActivity.class);
                break;
            case "timeTable":
                intent = new Intent(mContext, OnlineClassScheduleActivity.class);
                break;
            case "calendar":
                intent = new Intent(mContext, CalendarEventsActivity.class);
                intent.putExtra("mFromStudentOrTeacher", mFromStudentOrTeacher);
                break;
            case "downloads":
                intent = new Intent(mContext, DownloadsActivity.class);
                break;
            case "gallery":
                intent = new Intent(mContext, isStudent ? ImageGalleryActivity.class : TchImageGalleryEmpActivity.class);
                break;
            case "result":
                intent = new Intent(mContext, ResultsActivity.class);
                break;
            case "track":
                intent = new Intent(mContext, GoogleMapsActivity.class);
                break;
            case "info":
                intent = new Intent(mContext, AllNotificationActivity.class);
                break;
            case "birthday":
                intent = new Intent(mContext, TchBirthdayActivity.class);
                break;
            case "myStu":
                intent = new Intent(mContext, TchMyStudentActivity.class);
                break;
            case "assessment":
                intent = new Intent(mContext, TchAssessmentActivity.class);
                break;
            case "transport":
                intent = new Intent(mContext, TchRouteVehicleActivity.class);
                break;
            case "admStuInfo":
                intent = new Intent(mContext, AdmStudentInfoChartActivity.class);
                break;
            // Returns at once because the request decides whether any screen opens; the host is
            // finished only in that request's success path.
            case "admStuAtt":
                mGetAdminStudentAttendance();
                return;
            case "visitors":
                intent = new Intent(mContext, VisitorListActivity.class);
                break;
            case "addVisitor":
                intent = new Intent(mContext, AddNewVisitorActivity.class);
                break;
            case "kiosk":
                intent = new Intent(mContext, VisitorKioskActivity.class);
                break;
            // An unknown key leaves intent null, so the tap does nothing.
            default:
                break;
        }
        // Each screen opened from this switch replaces the dashboard: the host is finished right
        // after the start, so back does not return to it.
        if (intent != null) {
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        }
    }

    // staff attendance menu; the class attendance screen's up button only finishes, so the dashboard stays below it
    private void mAttendanceMenu() {
        Dialog mDialog = new Dialog(mContext);
        mDialog.setContentView(R.layout.layout_teachers_attendance);
        TextView tv_title = (TextView) mDialog.findViewById(R.id.tv_title);
        tv_title.setText(mContext.getResources().getString(R.string.attendance));
        // Mark and update share this listener. It opens the create-attendance screen with the
        // login details and, unlike mOpenScreen, leaves the host running.
        View.OnClickListener mCreate = v -> {
            mDialog.dismiss();
            Intent mIntent = new Intent(mContext, TchCreateAttendanceActivity.class);
            mIntent.putExtra("LoginDetailsObj", mLoginDetails);
            mContext.startActivity(mIntent);
        };
        ((Button) mDialog.findViewById(R.id.btn_mark_Attendance)).setOnClickListener(mCreate);
        ((Button) mDialog.findViewById(R.id.btn_update_attendance)).setOnClickListener(mCreate);
        ((Button) mDialog.findViewById(R.id.btn_period_attendance)).setOnClickListener(v -> {
            // The menu is dismissed before the request, so only the progress dialog shows while it
            // runs.
            mDialog.dismiss();
            mGetPeriodAttendance();
        });
        ((Button) mDialog.findViewById(R.id.btn_cancel)).setOnClickListener(v -> mDialog.dismiss());
        mDialog.show();
    }

    /**
     * Builds and shows a progress dialog that cannot be cancelled, and returns it so the caller's
     * callbacks can dismiss it. Callers create it only after the connection check passes.
     */
    private SweetAlertDialog mProgress() {
        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    // the teacher's periods of today
    private void mGetPeriodAttendance() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // Day and month have no leading zeros, unlike the dd-MM-yyyy date that the admin
        // attendance request sends.
        String mDate = new SimpleDateFormat("d/M/yyyy").format(new Date());
        if (AndroidUtils.isInternetConnected(mContext)) {
            final SweetAlertDialog dialog = mProgress();
            // Only the login fields, eid and date carry values; the five arguments between them
            // are null.
            Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).GetStudentPeriodAttendanceJson(sharedPreferences.getString("Username", ""),
                    sharedPreferences.getString("Password", ""), sharedPreferences.getInt("eid", 0), null, null, null, null, null, mDate).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    if (response.body() != null) {
                        // Status 1 with at least one period opens the class-section screen with
                        // the parsed periods and finishes the host. Status 1 with no periods shows
                        // a toast and stays on the dashboard.
                        if (response.body().get("status").getAsInt() == 1) {
                            MarkPeriodAttendance mPeriods = new Gson().fromJson(response.body(), MarkPeriodAttendance.class);
                            if (mPeriods.getData() != null && mPeriods.getData().size() > 0) {
                                Intent intent = new Intent(mContext, TchAttendanceClassSectionActivity.class);
                                intent.putExtra("ClassPeriodObj", mPeriods);
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Any other status shows the server's err text; a response with no
                            // body only dismisses the dialog.
                            Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
        }
    }

    /**
     * Fetches today's student attendance for the admin chart. On status 1 it opens the chart
     * screen and finishes the host, like the other paths.
     */
    private void mGetAdminStudentAttendance() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String mUsername = sharedPreferences.getString("Username", "");
        String mPassword = sharedPreferences.getString("Password", "");
        String mDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        if (AndroidUtils.isInternetConnected(mContext)) {
            final SweetAlertDialog dialog = mProgress();
            Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getAdminStudentAtten(mUsername, mPassword, mDate).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    if (response.body() != null) {
                        if (response.body().get("status").getAsInt() == 1) {
                            StuAtten mStuAtten = new Gson().fromJson(response.body(), StuAtten.class);
                            // The request date is stored in the data, so the chart screen gets it
                            // with the object; when data is null the screen still opens, without a
                            // date.
                            if (mStuAtten.getData() != null) {
                                mStuAtten.getData().setmDateAtten(mDate);
                            }
                            Intent intent = new Intent(mContext, AdmStudentAttenChartActivity.class);
                            intent.putExtra("ClassSectionObj", mStuAtten);
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();
                        } else {
                            Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the icon and title views, found once for each inflated tile.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final TextView tv_title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
