/*
 * Lists the logged-in student's homework in a RecyclerView. onCreate binds the views, reads
 * username, password, sid and pid from the "LoginDetails" preferences and calls getDataFromServer,
 * which shows a progress dialog and enqueues the homework request. A status of 1 with a non-empty
 * "data" array fills the list through AdapterForHomeworkEvents. An empty array shows the no_data
 * background, while other statuses, failures and a missing connection each end in a toast.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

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
import com.db.nascorp.bjva.StudentLogin.Entity.HomeWork.HomeWorkDetails;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForHomeworkEvents;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentHomeworkActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView rv_homework;
    private LinearLayout ll_parent;
    private SweetAlertDialog dialog;
    private String mUsername, mPassword;
    /**
     * Filled from preferences in onCreate before the request is sent; missing entries give "" and
     * 0.
     */
    private int sid = 0, pid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_homework);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow's home click is handled in onOptionsItemSelected, which runs the same back
        // logic as the hardware back key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.homework));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        sid = sharedPreferences.getInt("sid", 0);
        pid = sharedPreferences.getInt("pid", 0);
        getDataFromServer();
    }

    private void getDataFromServer() {
        // A fresh progress dialog is built for each call and kept in the field so the asynchronous
        // callbacks can dismiss it.
        dialog = new SweetAlertDialog(StudentHomeworkActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        // Without a connection no request is made: the dialog is dismissed, a toast and the error
        // dialog are shown, and the list stays empty.
        if (AndroidUtils.isInternetConnected(StudentHomeworkActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                apiInterface.getStudentHomeWork(mUsername, mPassword, sid, pid).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            // The dialog is dismissed before the status is read, so it closes on
                            // both success and server-reported errors.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // getAsInt needs the status to be numeric, either a JSON number or a
                            // numeric string; the comparison is done as an int.
                            if (response.body().get("status").getAsInt() == 1) {
                                // The TypeToken keeps the List<HomeWorkDetails> element type,
                                // which a plain class literal would lose to erasure, so Gson
                                // builds HomeWorkDetails objects rather than maps.
                                List<HomeWorkDetails> mList = new Gson().fromJson(response.body().get("data"), new TypeToken<List<HomeWorkDetails>>() {}.getType());
                                if (mList != null && mList.size() > 0) {
                                    // The layout manager, animator and adapter are set only once
                                    // data arrives, so an empty result leaves the RecyclerView
                                    // with no adapter.
                                    rv_homework.setLayoutManager(new LinearLayoutManager(StudentHomeworkActivity.this));
                                    rv_homework.setItemAnimator(new DefaultItemAnimator());
                                    // Declares that adapter changes never resize the RecyclerView
                                    // itself, so it can skip re-measuring when items change.
                                    rv_homework.setHasFixedSize(true);
                                    // The adapter receives this activity, the parsed list and the
                                    // "Student" string.
                                    rv_homework.setAdapter(new AdapterForHomeworkEvents(StudentHomeworkActivity.this, mList, "Student"));
                                } else {
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                // With a non-1 status, the server's "err" member is shown as the
                                // message.
                                Toast.makeText(StudentHomeworkActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // A null body covers non-2xx responses and bodies that could not be
                            // converted.
                            Toast.makeText(StudentHomeworkActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // On a network or conversion failure, the dialog is closed and a generic
                        // error toast is shown; there is no retry.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(StudentHomeworkActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(StudentHomeworkActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(StudentHomeworkActivity.this);
        }
    }

    private void findViewByIds() {
        rv_homework = (RecyclerView) findViewById(R.id.rv_homework);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow reuses onBackPressed, and every item returns true.
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // The stored credentials go to MySharedPefrences.mGetLoginDetails; super.onBackPressed
            // runs only if that call throws.
            MySharedPefrences.mGetLoginDetails(StudentHomeworkActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
