/*
 * Shows one tab of assessment students and saves their marks. onCreateView reads statusId from the
 * arguments, picks the active or inactive list from the static mAssessmentStudents held by
 * TchAssessmentStudentListActivity, and binds it to a RecyclerView. The save button serializes
 * that same list to JSON with Gson, and mSaveMarks posts it through Retrofit with the stored login
 * credentials, reporting the outcome in a Toast. The activity's static field must be loaded before
 * this fragment creates its view.
 */
package com.db.nascorp.bjva.TeacherLogin.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchAssessmentStudentListActivity;
import com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment.AssessmentStudents;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapterForAssessmentStudentList;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssessmentStudentsFragment extends Fragment {
    /**
     * Defaults to 1, which selects the active list; any other value selects the inactive one.
     */
    private int statusId = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assessment_students, container, false);
        LinearLayout ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        RecyclerView rv_assessment_students = (RecyclerView) view.findViewById(R.id.rv_assessment_students);
        Button btn_save = (Button) view.findViewById(R.id.btn_save);
        // Without arguments, or without the key, the value stays 1.
        if (getArguments() != null) {
            statusId = getArguments().getInt("statusId", 1);
        }
        // This reads the activity's static field directly, so it must already hold the loaded
        // response or the chained calls throw.
        AssessmentStudents.Data mData = TchAssessmentStudentListActivity.mAssessmentStudents.getData();
        // Example: statusId 2 takes getInactive() and statusId 1 takes getActive(). Either list
        // may be null, which the next check covers.
        List<AssessmentStudents.Student> mList = statusId == 1 ? mData.getStudents().getActive() : mData.getStudents().getInactive();
        if (mList != null && mList.size() > 0) {
            rv_assessment_students.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv_assessment_students.setItemAnimator(new DefaultItemAnimator());
            // The adapter gets statusId instead of mList, while the save button below serializes
            // mList at click time, so it sends whatever state those shared objects hold at that
            // moment.
            rv_assessment_students.setAdapter(new AdapterForAssessmentStudentList(getActivity(), statusId));
            // Save is offered only when the data is marked editable; the click listener is still
            // attached when the button is hidden.
            btn_save.setVisibility(mData.isEditable() ? View.VISIBLE : View.GONE);
            // toJson runs on each click, not at creation, so marks changed in the listed objects
            // before saving are included.
            btn_save.setOnClickListener(v -> mSaveMarks(new Gson().toJson(mList)));
        } else {
            // For a null or empty list, save stays hidden and the no_data drawable becomes the
            // background.
            btn_save.setVisibility(View.GONE);
            ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
        }
        return view;
    }

    /**
     * Posts the serialized students JSON with the stored credentials. The progress dialog shown
     * first is dismissed in both callbacks and in the offline branch.
     */
    private void mSaveMarks(String students) {
        // The Activity serves as the Context for preferences, the dialog and every Toast,
        // including those raised in the later callbacks.
        Context mContext = getActivity();
        // Credentials come from the LoginDetails preferences; missing keys fall back to empty
        // strings, which are still sent.
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        // The dialog is not cancelable, so the user cannot close it until a callback or the
        // offline branch does.
        dialog.setCancelable(false);
        dialog.show();
        // Connectivity is checked after the dialog is shown, which is why the offline branch must
        // dismiss it too.
        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // enqueue runs the request asynchronously; on Android, Retrofit delivers
                // onResponse and onFailure on the main thread, so Toasts can be shown there.
                apiInterface.mSaveMarkEntryForTeacher(mSharedPreferences.getString("Username", ""), mSharedPreferences.getString("Password", ""), students).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The isShowing check avoids dismissing a dialog that is already closed.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        // A null body, as Retrofit gives for non-2xx responses, ends silently
                        // without a Toast.
                        if (response.body() != null) {
                            // A status of 1 means success; any other value shows the server's err
                            // text as given.
                            if (response.body().get("status").getAsInt() == 1) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.saveSuccessfully), Toast.LENGTH_SHORT).show();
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
                        // Network or conversion failures show a generic message, not the
                        // throwable's detail.
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Exceptions raised while building or enqueuing the call are only logged.
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            // The offline path shows both a Toast and the shared error dialog.
            AndroidUtils.errorDialogShow(mContext);
        }
    }
}
