/*
 * Teacher screen that loads the classes open for assessment and lists them. onCreate reads the
 * stored credentials, shows a progress dialog the user cannot cancel and, if a connection is
 * available, sends one request. The response either fills the list through
 * AdapterForAssessmentActivity, shows a no-data background, or toasts the server's error. Back
 * navigation from the toolbar or the system goes through MySharedPefrences.mGetLoginDetails with
 * the same credentials, and the default back action runs only when that call throws.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment.Classes;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapterForAssessmentActivity;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchAssessmentActivity extends AppCompatActivity {
    private RecyclerView RV_Exam_Classes;
    private LinearLayout ll_parent;
    /**
     * Both values fall back to empty strings when nothing is stored under "LoginDetails".
     */
    private String mUsername, mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_assessment);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RV_Exam_Classes = (RecyclerView) findViewById(R.id.RV_Exam_Classes);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.assessment));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Mode 0 is MODE_PRIVATE, so this is the app's own preference file, shared by name with
        // the other screens that read "LoginDetails".
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", 0);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");

        // The dialog is shown before the connectivity check, so each branch below must dismiss it.
        // Being non-cancelable, it blocks the screen until one of them does.
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                apiInterface.getAssessmentActivityForEmp(mUsername, mPassword, null).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Retrofit leaves the body null for non-success HTTP codes as well as
                        // empty replies, so both end in the generic error toast.
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // A "status" of 1 means success. Any other value shows the server's
                            // "err" text.
                            if (response.body().get("status").getAsInt() == 1) {
                                // Gson maps the "classes" array to entity objects. A JSON null
                                // yields null and an empty array yields length 0, and both lead to
                                // the no-data background.
                                Classes[] mClasses = new Gson().fromJson(response.body().getAsJsonObject("data").get("classes"), Classes[].class);
                                if (mClasses != null && mClasses.length > 0) {
                                    RV_Exam_Classes.setLayoutManager(new LinearLayoutManager(TchAssessmentActivity.this));
                                    RV_Exam_Classes.setItemAnimator(new DefaultItemAnimator());
                                    RV_Exam_Classes.setAdapter(new AdapterForAssessmentActivity(TchAssessmentActivity.this, Arrays.asList(mClasses), 1));
                                } else {
                                    // The no-data image is drawn as the parent's background, and
                                    // the list is left without an adapter.
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(TchAssessmentActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchAssessmentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network or parsing failures land here. The dialog is dismissed only if
                        // still showing, so it is never dismissed twice.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchAssessmentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            // When offline, both a toast and the shared error dialog are shown, and no request is
            // sent.
            AndroidUtils.errorDialogShow(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for every item, so all menu selections are consumed here, not just the
        // home button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // Leaving the screen is handed to this call with the stored credentials.
            // super.onBackPressed runs only if it throws.
            MySharedPefrences.mGetLoginDetails(TchAssessmentActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
