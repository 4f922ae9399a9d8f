/*
 * Shows a weekly timetable whose layout depends on the user type stored in the "LoginDetails"
 * preferences. onCreateView inflates the layout, binds the views through mFindViewByID and then
 * calls mGetDataFromServer, so the views are bound before any branch touches them. Students get a
 * request keyed by sid, shown as a one-row header grid of periods above a vertical list of days.
 * Teachers and admins get a request keyed by eid, shown as a list of structures. One blocking
 * progress dialog opens before the request, and every outcome of the two network branches
 * dismisses it.
 */
package com.db.nascorp.bjva.StudentLogin.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule.WeeklySchedule;
import com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule.WeeklySchedulePeriods;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForOnlineClassWeeklly;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForWeekllyScheduleDays;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapterForClassScheduleStructures;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views and login values are kept in fields so the asynchronous callbacks created in
 * mGetDataFromServer can still reach them after that method returns.
 */
public class WeeklyScheduleFragment extends Fragment {

    /**
     * RV_WeeklySchedule and RV_dayWithDetails sit in the student section, and RV_structures sits
     * in the employee section; which ones get filled depends on mUserType.
     */
    private RecyclerView RV_WeeklySchedule, RV_dayWithDetails, RV_structures;
    /**
     * Copied from preferences on each mGetDataFromServer call; the username and password go with
     * every request, along with an id.
     */
    private String mUsername, mPassword, mUserType;
    /**
     * Read with 0 as the fallback. sid keys the student request and eid keys the employee request,
     * while pid only takes part in the zero check for the admin-student case.
     */
    private int sid, pid, eid;
    /**
     * ll_parent gets a white background when data arrives or the no_data drawable otherwise; the
     * other two switch between the student and employee sections.
     */
    private LinearLayout ll_student_schedule, ll_emp_schedule, ll_parent;
    /**
     * Flag from preferences; the value 3 lets missing ids be taken from a second preferences file.
     */
    private int adminStudentDashboard;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weekly_schedule, container, false);
        mFindViewByID(view);
        mGetDataFromServer();
        return view;
    }

    /**
     * Looks up every view that the callbacks later use without null checks, so it must run before
     * mGetDataFromServer.
     */
    private void mFindViewByID(View view) {
        ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        RV_WeeklySchedule = (RecyclerView) view.findViewById(R.id.RV_WeeklySchedule);
        RV_dayWithDetails = (RecyclerView) view.findViewById(R.id.RV_dayWithDetails);
        ll_student_schedule = (LinearLayout) view.findViewById(R.id.ll_student_schedule);
        ll_emp_schedule = (LinearLayout) view.findViewById(R.id.ll_emp_schedule);
        RV_dayWithDetails = (RecyclerView) view.findViewById(R.id.RV_dayWithDetails);
        RV_structures = (RecyclerView) view.findViewById(R.id.RV_structures);
    }

    private void mGetDataFromServer() {
        // getActivity() is non-null here because this runs from onCreateView, while the fragment
        // is attached.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        mUserType = sharedPreferences.getString("UserType", "");
        sid = sharedPreferences.getInt("sid", 0);
        pid = sharedPreferences.getInt("pid", 0);
        eid = sharedPreferences.getInt("eid", 0);
        // Keys that are absent fall back to 0, so a missing sid or pid reads as 0 in the check
        // below.
        adminStudentDashboard = sharedPreferences.getInt("AdminStudentDashboard", 0);
        // Declared final so the anonymous callbacks can capture it, and made non-cancelable so the
        // user cannot close it while the request is running.
        final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        // With the flag at 3, if either sid or pid is 0, both are replaced from
        // LoginDetailsForAdminStudentDashboard. For example, sid=0 and pid=12 overwrites both, and
        // pid becomes 0 if that file lacks the key.
        if (adminStudentDashboard == 3) {
            if (sid == 0 || pid == 0) {
                SharedPreferences sharedPreferenceForAdminStudent = getActivity().getSharedPreferences("LoginDetailsForAdminStudentDashboard", Context.MODE_PRIVATE);
                sid = sharedPreferenceForAdminStudent.getInt("sid", 0);
                pid = sharedPreferenceForAdminStudent.getInt("pid", 0);
                // mUserType is read again from the LoginDetails file, not from the admin-student
                // file.
                mUserType = sharedPreferences.getString("UserType", "");
            }
        }

        // Matching ignores case, so "Student" and "STUDENT" both take the student branch.
        if (mUserType != null) {
            if (mUserType.equalsIgnoreCase("student")) {
                ll_student_schedule.setVisibility(View.VISIBLE);
                ll_emp_schedule.setVisibility(View.GONE);
                // Connectivity is checked before the request is built; when offline, the user gets
                // a toast and an error dialog instead of a call.
                if (AndroidUtils.isInternetConnected(getActivity())) {
                    try {
                        ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                        Call<JsonObject> call2 = apiService.getOnlineScheduleDataWeekly(mUsername, mPassword, sid);
                        // enqueue returns at once, and Retrofit on Android delivers the callbacks
                        // on the main thread, so they may touch views but run after onCreateView
                        // has returned.
                        call2.enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                // The body is null for non-2xx responses or an empty reply; that
                                // case falls to the generic error toast below.
                                if (response.body() != null) {
                                    // The dialog is dismissed before the isAdded check, so it
                                    // closes even when the fragment has already left.
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    // A fragment left before the answer came has no resources to show it with.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    if (response.body() != null) {
                                        JsonObject jsonObject = response.body();
                                        // A status of 1 means success; any other value takes the
                                        // branch that shows the server's "err" text.
                                        int status = jsonObject.get("status").getAsInt();
                                        if (status == 1) {
                                            WeeklySchedule weeklySchedule = new Gson().fromJson(jsonObject, WeeklySchedule.class);
                                            // A missing data object or an empty periods list shows
                                            // the no-data background instead of an empty grid.
                                            if (weeklySchedule.getData() != null && weeklySchedule.getData().getPeriods() != null && weeklySchedule.getData().getPeriods().size() > 0) {
                                                RV_WeeklySchedule.setVisibility(View.VISIBLE);
                                                RV_dayWithDetails.setVisibility(View.VISIBLE);
                                                ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
                                                // Inserts a header cell built from title1 and title2
                                                // at index 0, which shifts the server's periods
                                                // right by one.
                                                weeklySchedule.getData().getPeriods().add(0, new WeeklySchedulePeriods(getResources().getString(R.string.title1), getResources().getString(R.string.title2)));
                                                // The span count is the list size after the
                                                // insertion, so every cell falls in a single row.
                                                // For example, 6 periods plus the header gives 7
                                                // spans for 7 items. If the span were taken before
                                                // the insertion, the last cell would wrap onto a
                                                // second row.
                                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), weeklySchedule.getData().getPeriods().size());
                                                RV_WeeklySchedule.setLayoutManager(gridLayoutManager);
                                                RV_WeeklySchedule.setItemAnimator(new DefaultItemAnimator());
                                                // The adapter receives the same list object that now
                                                // starts with the header cell.
                                                AdapterForOnlineClassWeeklly mAdapterForOnlineClassWeeklly = new AdapterForOnlineClassWeeklly(getActivity(), weeklySchedule.getData().getPeriods());
                                                RV_WeeklySchedule.setAdapter(mAdapterForOnlineClassWeeklly);
                                                // Tells RecyclerView that adapter changes do not
                                                // alter its own size, which saves a relayout of the
                                                // parent.
                                                RV_WeeklySchedule.setHasFixedSize(true);
                                                mAdapterForOnlineClassWeeklly.notifyDataSetChanged();


                                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                                RV_dayWithDetails.setLayoutManager(linearLayoutManager);
                                                RV_dayWithDetails.setItemAnimator(new DefaultItemAnimator());
                                                // The days from the same response fill the vertical
                                                // list below the header grid.
                                                AdapterForWeekllyScheduleDays mAdapterForWeekllyScheduleDays = new AdapterForWeekllyScheduleDays(getActivity(), weeklySchedule.getData().getDays(),"");
                                                RV_dayWithDetails.setAdapter(mAdapterForWeekllyScheduleDays);
                                                RV_dayWithDetails.setHasFixedSize(true);
                                                mAdapterForWeekllyScheduleDays.notifyDataSetChanged();
                                            } else {
                                                RV_WeeklySchedule.setVisibility(View.GONE);
                                                RV_dayWithDetails.setVisibility(View.GONE);
                                                // Replaces the white background that an earlier
                                                // successful load may have set.
                                                ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                            }
                                        } else {
                                            RV_WeeklySchedule.setVisibility(View.GONE);
                                            RV_dayWithDetails.setVisibility(View.GONE);
                                            ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                            // Shows the server's "err" string with "!" appended;
                                            // an err of "No schedule" becomes "No schedule!".
                                            Toast.makeText(getActivity(), response.body().get("err").getAsString() + "!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // Reached when the response carried no body; the user sees
                                    // only the generic message.
                                    Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                // Retrofit calls onFailure when the request cannot complete, such
                                // as a network error or an unparsable body.
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                if (!isAdded()) {
                                    return;
                                }
                                Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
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
                    // The toast and the error dialog from AndroidUtils are shown together when
                    // there is no connection.
                    Toast.makeText(getActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    AndroidUtils.errorDialogShow(getActivity());
                }
            } else if (mUserType.equalsIgnoreCase("teacher") || mUserType.equalsIgnoreCase("admin")) {
                ll_student_schedule.setVisibility(View.GONE);
                ll_emp_schedule.setVisibility(View.VISIBLE);
                if (AndroidUtils.isInternetConnected(getActivity())) {
                    try {
                        ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                        Call<JsonObject> call2 = apiService.getOnlineScheduleDataWeeklyForEmp(mUsername, mPassword, eid);
                        call2.enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.body() != null) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    // The same attachment guard as in the student branch, placed
                                    // after the dialog is dismissed.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    if (response.body() != null) {
                                        JsonObject jsonObject = response.body();
                                        // The status and err handling here is the same as in the
                                        // student branch.
                                        int status = jsonObject.get("status").getAsInt();
                                        if (status == 1) {
                                            WeeklySchedule weeklySchedule = new Gson().fromJson(jsonObject, WeeklySchedule.class);
                                            // A missing data object or an empty structures list
                                            // leads to the no-data background.
                                            if (weeklySchedule.getData() != null && weeklySchedule.getData().getStructures() != null && weeklySchedule.getData().getStructures().size() > 0) {
                                                RV_structures.setVisibility(View.VISIBLE);
                                                ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
                                                // Every structure gets its own header cell at index
                                                // 0. For example, 3 structures with 5 periods each
                                                // become 3 lists of 6.
                                                for (int i = 0; i < weeklySchedule.getData().getStructures().size(); i++) {
                                                    weeklySchedule.getData().getStructures().get(i).getPeriods().add(0, new WeeklySchedulePeriods(getResources().getString(R.string.title1), getResources().getString(R.string.title2)));
                                                }

                                                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
                                                RV_structures.setLayoutManager(mLinearLayoutManager);
                                                RV_structures.setItemAnimator(new DefaultItemAnimator());
                                                // One row per structure; each row receives its own
                                                // period list, which now starts with the header
                                                // cell.
                                                AdapterForClassScheduleStructures mAdapterForClassScheduleStructures = new AdapterForClassScheduleStructures(getActivity(), weeklySchedule.getData().getStructures());
                                                RV_structures.setAdapter(mAdapterForClassScheduleStructures);
                                                RV_structures.setHasFixedSize(true);
                                                mAdapterForClassScheduleStructures.notifyDataSetChanged();
                                            } else {
                                                RV_WeeklySchedule.setVisibility(View.GONE);
                                                // With no structures, the no-data drawable replaces
                                                // the background.
                                                ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                            }
                                        } else {
                                            RV_WeeklySchedule.setVisibility(View.GONE);
                                            ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                            // The server's error text is shown with "!" appended,
                                            // as in the student branch.
                                            Toast.makeText(getActivity(), response.body().get("err").getAsString() + "!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // Reached when the response carried no body; the user sees the
                                    // generic error message.
                                    Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                if (!isAdded()) {
                                    return;
                                }
                                // Failure handling is the same as in the student branch: close the
                                // dialog, check attachment, then show the toast.
                                Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        // Only the stack trace is logged, so the user sees no message for an
                        // exception at this stage.
                        e.printStackTrace();
                    }
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    Toast.makeText(getActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    // The connectivity error dialog appears after the offline toast, as in the
                    // student branch.
                    AndroidUtils.errorDialogShow(getActivity());
                }
            }
        }
    }
}
