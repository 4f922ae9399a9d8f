/*
 * Shows today's online class schedule, taken either from the OnlineClass kept in static fields of
 * OnlineClassScheduleActivity or from a fresh request. onCreateView reads credentials and ids from
 * SharedPreferences. mGetDataFromServer then sends a student or teacher request, and the answer
 * goes either to mOnResponse, which caches a good result and hands it to setData, or to
 * mOnFailure. Each row of the inner adapter can open the class link through mJoinClass. For
 * non-students, a row can also edit lesson details through mShowInfoDialog, which saves them to
 * the server and writes the saved values back into that row's schedule object.
 */
package com.db.nascorp.bjva.StudentLogin.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Activities.OnlineClassScheduleActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.TimeTable.OnlineClass;
import com.db.nascorp.bjva.StudentLogin.Entity.TimeTable.OnlineClassSchedule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineClassesFragment extends Fragment {

    private RecyclerView rv_online_class;
    private LinearLayout ll_parent;
    private TextView tv_date;
    /**
     * Read once in onCreateView and sent with every request; missing keys leave them as empty
     * strings.
     */
    private String mUsername, mPassword, mUserType;
    /**
     * Missing keys give 0. sid goes with student requests and eid with the teacher schedule
     * request.
     */
    private int sid, pid, eid;
    /**
     * Set by mGetDataFromServer and dismissed by whichever branch or callback ends that request.
     */
    private SweetAlertDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_classes, container, false);
        rv_online_class = (RecyclerView) view.findViewById(R.id.rv_online_class);
        ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        tv_date = (TextView) view.findViewById(R.id.tv_date);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        mUserType = sharedPreferences.getString("UserType", "");
        sid = sharedPreferences.getInt("sid", 0);
        pid = sharedPreferences.getInt("pid", 0);
        eid = sharedPreferences.getInt("eid", 0);
        // When AdminStudentDashboard is 3 and either id is 0, sid, pid and user type are taken
        // from the second store instead, while the credentials and eid still come from the first.
        if (sharedPreferences.getInt("AdminStudentDashboard", 0) == 3 && (sid == 0 || pid == 0)) {
            SharedPreferences sharedPreferences1 = getActivity().getSharedPreferences("LoginDetailsForAdminStudentDashboard", Context.MODE_PRIVATE);
            sid = sharedPreferences1.getInt("sid", 0);
            pid = sharedPreferences1.getInt("pid", 0);
            mUserType = sharedPreferences1.getString("UserType", "");
        }

        // Day and month use two digits and the year four; the same string is shown on screen and
        // sent as the request date.
        String mDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        tv_date.setText(mDate);

        // A request is made when wasRun is true or nothing is cached. mOnResponse clears wasRun
        // after a good answer, so later views reuse the cache without a request until wasRun is
        // set true again.
        if (OnlineClassScheduleActivity.wasRun || OnlineClassScheduleActivity.mOnlineClass == null) {
            mGetDataFromServer(mDate);
        } else {
            setData(OnlineClassScheduleActivity.mOnlineClass);
        }
        return view;
    }

    private void mGetDataFromServer(String mDate) {
        // The dialog is shown before the connection check, so each way out below dismisses it: the
        // no-connection branch, the catch, and both callbacks.
        dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        if (AndroidUtils.isInternetConnected(getActivity())) {
            try {
                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // Students send sid and get raw JSON, which Gson maps to OnlineClass; any other
                // user type sends eid and gets OnlineClass directly. In both paths a response with
                // no body, as an HTTP error gives, is handled as a failure.
                if (mUserType.equalsIgnoreCase("student")) {
                    apiService.getOnlineScheduleData(mUsername, mPassword, sid, mDate).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.body() != null) {
                                mOnResponse(new Gson().fromJson(response.body(), OnlineClass.class));
                            } else {
                                mOnFailure();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            mOnFailure();
                        }
                    });
                } else {
                    apiService.getOnlineScheduleDataForTeacher(mUsername, mPassword, eid, mDate).enqueue(new Callback<OnlineClass>() {
                        @Override
                        public void onResponse(Call<OnlineClass> call, Response<OnlineClass> response) {
                            if (response.body() != null) {
                                mOnResponse(response.body());
                            } else {
                                mOnFailure();
                            }
                        }

                        @Override
                        public void onFailure(Call<OnlineClass> call, Throwable t) {
                            mOnFailure();
                        }
                    });
                }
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
            Toast.makeText(getActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(getActivity());
        }
    }

    private void mOnResponse(OnlineClass onlineClass) {
        if (dialog.isShowing()) {
            dialog.dismissWithAnimation();
        }
        // A fragment left before the answer came has no resources to show it with.
        if (!isAdded()) {
            return;
        }
        // Status is compared as text, so only "1" in any case passes. Any other status, or none,
        // shows the no-data background and the server's err text with "!" added; a null err shows
        // as "null!".
        if (onlineClass.getStatus() != null && onlineClass.getStatus().equalsIgnoreCase("1")) {
            // Caching the result and clearing wasRun lets a recreated view rebuild the list
            // through setData with no new request.
            OnlineClassScheduleActivity.mOnlineClass = onlineClass;
            OnlineClassScheduleActivity.wasRun = false;
            setData(onlineClass);
        } else {
            ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
            Toast.makeText(getActivity(), onlineClass.getErr() + "!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Also handles a failed save in mShowInfoDialog, so that failure shows the same generic
     * message while the edit dialog stays open.
     */
    private void mOnFailure() {
        // A page shown from the kept classes has made no progress dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismissWithAnimation();
        }
        if (!isAdded()) {
            return;
        }
        Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
    }

    /**
     * Each call builds a new layout manager and adapter. The white background replaces a no-data
     * drawable left by an earlier empty result, and a null or empty list gets the no-data
     * background again.
     */
    private void setData(OnlineClass onlineClass) {
        if (onlineClass.getData() != null && onlineClass.getData().size() > 0) {
            ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
            rv_online_class.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv_online_class.setItemAnimator(new DefaultItemAnimator());
            rv_online_class.setAdapter(new OnlineClassAdapter(onlineClass.getData()));
        } else {
            ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
        }
    }

    /**
     * For students with a connection, an attendance update is sent and its answer is ignored;
     * other user types skip it. The link opens whether or not that call succeeds. A null or empty
     * URL shows a toast. A URL that no installed app can open makes startActivity throw, which is
     * caught and printed.
     */
    private void mJoinClass(OnlineClassSchedule schedule) {
        if (mUserType.equalsIgnoreCase("student") && AndroidUtils.isInternetConnected(getActivity())) {
            Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mUpdateScheduleAttendanceStatus(mUsername, mPassword, sid, schedule.getId()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }
            });
        }
        if (schedule.getUrl() != null && !schedule.getUrl().equalsIgnoreCase("")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(schedule.getUrl())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The four fields start from the schedule's current values. Save sends all four with the
     * schedule id, and only a status of 1 writes them into the same schedule object and refreshes
     * the adapter, so the row's topic line updates.
     */
    private void mShowInfoDialog(OnlineClassSchedule schedule, RecyclerView.Adapter<?> adapter) {
        final Dialog mDialog = new Dialog(getActivity());
        mDialog.setContentView(R.layout.layout_for_schedule_info);
        EditText et_topic = (EditText) mDialog.findViewById(R.id.et_topic);
        EditText et_study_material = (EditText) mDialog.findViewById(R.id.et_study_material);
        EditText et_tch_aid = (EditText) mDialog.findViewById(R.id.et_tch_aid);
        EditText et_activity = (EditText) mDialog.findViewById(R.id.et_activity);
        Button btn_save = (Button) mDialog.findViewById(R.id.btn_save);
        et_topic.setText(schedule.getTopic());
        et_study_material.setText(schedule.getStudyMaterial());
        et_tch_aid.setText(schedule.getTchAid());
        et_activity.setText(schedule.getActivity());
        btn_save.setOnClickListener(v -> {
            // The connection is checked on each tap, so after this message the dialog stays open
            // and Save can be pressed again.
            if (!AndroidUtils.isInternetConnected(getActivity())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(getActivity());
                return;
            }
            // Values are taken when Save is tapped; these strings, not later edits, are what a
            // successful answer writes back.
            String topic = et_topic.getText().toString(), studyMaterial = et_study_material.getText().toString();
            String tchAid = et_tch_aid.getText().toString(), activity = et_activity.getText().toString();
            Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mSaveDataSchedule(mUsername, mPassword, schedule.getId(), topic, studyMaterial, tchAid, activity).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Returns before any resource lookup if the fragment is no longer attached,
                    // leaving the schedule unchanged.
                    if (!isAdded()) {
                        return;
                    }
                    // A response with no body does nothing, so the dialog stays open with no
                    // message.
                    if (response.body() != null) {
                        if (response.body().get("status").getAsInt() == 1) {
                            schedule.setTopic(topic);
                            schedule.setStudyMaterial(studyMaterial);
                            schedule.setTchAid(tchAid);
                            schedule.setActivity(activity);
                            adapter.notifyDataSetChanged();
                            mDialog.dismiss();
                            Toast.makeText(getActivity(), getResources().getString(R.string.saveSuccessfully), Toast.LENGTH_SHORT).show();
                        } else {
                            // Any status other than 1 shows the server's err text and keeps the
                            // dialog open for another try.
                            Toast.makeText(getActivity(), response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mOnFailure();
                }
            });
        });
        mDialog.show();
    }

    /**
     * An inner, non-static class, so rows can read mUserType and call the fragment's join and info
     * methods. mList is the list given by setData, kept as passed in.
     */
    private class OnlineClassAdapter extends RecyclerView.Adapter<OnlineClassAdapter.MyViewHolder> {
        private List<OnlineClassSchedule> mList;

        OnlineClassAdapter(List<OnlineClassSchedule> mList) {
            this.mList = mList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_online_class, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            OnlineClassSchedule schedule = mList.get(position);
            holder.tv_subject.setText(schedule.getSubject());
            holder.tv_time.setText(schedule.getTime());
            // Students see the teacher's name; every other user type sees the section in the same
            // view.
            holder.tv_teacher.setText(mUserType.equalsIgnoreCase("student") ? schedule.getTeacher() : schedule.getSection());
            // A null topic leaves the line empty rather than showing the prefix alone.
            holder.tv_topic.setText(schedule.getTopic() != null ? "Topic : " + schedule.getTopic() : "");
            holder.tv_join.setText(getResources().getString(R.string.join));
            holder.tv_join.setOnClickListener(v -> mJoinClass(schedule));
            // Visibility is set on every bind, for both cases, so a reused row takes the state of
            // its new item.
            holder.tv_add_info.setVisibility(mUserType.equalsIgnoreCase("student") ? View.GONE : View.VISIBLE);
            holder.tv_add_info.setText(getResources().getString(R.string.add_info));
            // Passes this adapter so a successful save can call notifyDataSetChanged on it.
            holder.tv_add_info.setOnClickListener(v -> mShowInfoDialog(schedule, this));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_subject, tv_time, tv_teacher, tv_topic, tv_join, tv_add_info;

            MyViewHolder(View itemView) {
                super(itemView);
                tv_subject = (TextView) itemView.findViewById(R.id.tv_subject);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_teacher = (TextView) itemView.findViewById(R.id.tv_teacher);
                tv_topic = (TextView) itemView.findViewById(R.id.tv_topic);
                tv_join = (TextView) itemView.findViewById(R.id.tv_join);
                tv_add_info = (TextView) itemView.findViewById(R.id.tv_add_info);
            }
        }
    }
}
