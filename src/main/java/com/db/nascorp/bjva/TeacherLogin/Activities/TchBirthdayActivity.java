/*
 * Fetches a birthday list from the server and shows its students in a vertical list. onCreate
 * shows a blocking progress dialog and loads the credentials, user type and eid from the
 * LoginDetails preferences. It then calls getDataFromServer, which checks connectivity and
 * enqueues an asynchronous Retrofit call. The callbacks dismiss the dialog and then do one of
 * three things: hand the parsed students to setDataInStudentsList, show the no-data background, or
 * show an error toast. Back navigation reuses the stored credentials.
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
import com.db.nascorp.bjva.TeacherLogin.Entity.Birthday.BirthdayList;
import com.db.nascorp.bjva.TeacherLogin.Entity.Birthday.StudentsData;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapterForBirthdayList;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchBirthdayActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView rv_Birthday;
    /**
     * Created in onCreate and shared with the network callbacks, which dismiss it when a response
     * or a failure arrives.
     */
    private SweetAlertDialog dialog;
    private String mUsername,mPassword,mUserType;
    /**
     * Stays 0 until it is read from the preferences, and is sent with the request.
     */
    private int eid = 0;
    private LinearLayout ll_parent;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_birthday);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.birthday));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The dialog cannot be cancelled, so the screen stays blocked until a callback or the
        // offline branch dismisses it.
        dialog = new SweetAlertDialog(TchBirthdayActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails",0);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        mUserType = sharedPreferences.getString("UserType", "");
        // getInt returns 0 when no eid was saved, and that 0 is sent as is.
        eid = sharedPreferences.getInt("eid", 0);
        // Called last so that the credential and eid fields are set before the request is built
        // from them.
        getDataFromServer();
    }

    private void getDataFromServer() {
        // Without a connection no request is made: the dialog is closed, and both a toast and the
        // shared error dialog are shown.
        if (AndroidUtils.isInternetConnected(TchBirthdayActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> call = apiInterface.getBirtdayList(mUsername, mPassword, eid, mUserType);
                // enqueue runs the request off the main thread and on Android delivers onResponse
                // or onFailure back on it, so the callbacks can touch views directly.
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Retrofit leaves the body null for a non-2xx HTTP status, and that case
                        // falls through to the generic error toast.
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // A status of 1 marks success, and any other value shows the server's
                            // err text instead.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                // Gson maps the same JsonObject onto BirthdayList, so the
                                // response's field names must match that entity.
                                BirthdayList objBirthdayList = new Gson().fromJson(response.body(), BirthdayList.class);
                                // A missing data object, a missing student list or an empty one
                                // all swap the parent layout's background for the no_data
                                // drawable, and no adapter is built.
                                if (objBirthdayList.getData() != null && objBirthdayList.getData().getStudents() != null && objBirthdayList.getData().getStudents().size()>0) {
                                    setDataInStudentsList(objBirthdayList.getData().getStudents());
                                }else {
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            }
                            else {
                                // Shows the err field as the server sent it.
                                Toast.makeText(TchBirthdayActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchBirthdayActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchBirthdayActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(TchBirthdayActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(TchBirthdayActivity.this);
        }
    }

    private void findViewByIds() {
        rv_Birthday = (RecyclerView)findViewById(R.id.rv_Birthday);
        ll_parent = (LinearLayout)findViewById(R.id.ll_parent);
    }

    /**
     * Builds a new linear layout manager and adapter on each call, replacing any earlier list.
     * setHasFixedSize tells RecyclerView that changes to the adapter do not change its own size.
     */
    private void setDataInStudentsList(List<StudentsData> students) {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TchBirthdayActivity.this);
            rv_Birthday.setLayoutManager(linearLayoutManager);
            rv_Birthday.setItemAnimator(new DefaultItemAnimator());
            rv_Birthday.setHasFixedSize(true);
            AdapterForBirthdayList adapMyTakenTests = new AdapterForBirthdayList(TchBirthdayActivity.this,students);
            rv_Birthday.setAdapter(adapMyTakenTests);
            adapMyTakenTests.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Going back is handed to MySharedPefrences.mGetLoginDetails with the stored credentials,
        // and the default back behaviour runs only if that call throws.
        try {
            MySharedPefrences.mGetLoginDetails(TchBirthdayActivity.this,mUsername,mPassword);
        }catch (Exception e){
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
