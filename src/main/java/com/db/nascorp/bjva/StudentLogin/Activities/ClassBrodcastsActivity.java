/*
 * Shows the first page of class broadcasts for the mode chosen by the intent, and in teacher mode
 * also offers composing a new broadcast. onCreate reads the stored credentials and ids. In mode 2
 * it reveals the compose button and starts getClassSections. getDataFromServer then always runs,
 * so the sections request and the messages request are in flight together with no set order.
 * getDataFromServer hands the messages, the paging cursor, the isHn value, the RecyclerView and
 * the mode to AdapterForClassBroadcast. Back and up navigation go through
 * MySharedPefrences.mGetLoginDetails.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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
import com.db.nascorp.bjva.StudentLogin.Entity.ClassBroadCast.ClassBroadcast;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForClassBroadcast;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchComposeClassBroadcastActivity;
import com.db.nascorp.bjva.TeacherLogin.Entity.ClassBroadCast.TchClassBroadcast;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// mFromStudentOrTeacher: 1 student, 2 teacher (may compose), 3 admin
public class ClassBrodcastsActivity extends AppCompatActivity {
    // the teacher's sections, read by TchComposeClassBroadcastActivity
    public static TchClassBroadcast mClassSection;
    private Toolbar toolbar;
    private RecyclerView rv_class_broadcast;
    private LinearLayout ll_parent;
    /**
     * The compose button is shown only in mode 2 and hidden in every other mode.
     */
    private FloatingActionButton fab_compose_broadcast;
    private SweetAlertDialog dialog;
    private String mUsername, mPassword;
    /**
     * sid identifies students and eid identifies teachers and admins, and both default to 0 when
     * not stored. The mode stays 0 when the intent carries none, and 0 makes getDataFromServer
     * return without any request.
     */
    private int sid = 0, eid = 0, mFromStudentOrTeacher = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_brodcasts);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.classBroadcasts));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        sid = sharedPreferences.getInt("sid", 0);
        eid = sharedPreferences.getInt("eid", 0);
        mFromStudentOrTeacher = getIntent().getIntExtra("mFromStudentOrTeacher", 0);
        // Sections are loaded only in mode 2, the only mode in which the compose button can be
        // pressed.
        if (mFromStudentOrTeacher == 2) {
            fab_compose_broadcast.setVisibility(View.VISIBLE);
            // the compose screen comes back by starting a new list
            fab_compose_broadcast.setOnClickListener(v -> {
                startActivity(new Intent(ClassBrodcastsActivity.this, TchComposeClassBroadcastActivity.class));
                finish();
            });
            getClassSections();
        } else {
            fab_compose_broadcast.setVisibility(View.GONE);
        }
        getDataFromServer();
    }

    private void getClassSections() {
        // Offline, this request is skipped silently. The user still gets the toast and dialog from
        // getDataFromServer's own offline branch, which runs right after.
        if (AndroidUtils.isInternetConnected(ClassBrodcastsActivity.this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getEmployeeClassSection(mUsername, mPassword, eid).enqueue(new Callback<TchClassBroadcast>() {
                    @Override
                    public void onResponse(Call<TchClassBroadcast> call, Response<TchClassBroadcast> response) {
                        // mClassSection is static and is written only on a status "1" answer;
                        // otherwise it keeps whatever an earlier instance stored, or null. Nothing
                        // waits for this response, so it may still be null or stale when compose
                        // is pressed.
                        if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                            mClassSection = response.body();
                        }
                    }

                    @Override
                    public void onFailure(Call<TchClassBroadcast> call, Throwable t) {
                        Toast.makeText(ClassBrodcastsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // first page; AdapterForClassBroadcast loads the following ones
    private void getDataFromServer() {
        // The call is chosen before the dialog and the connectivity check, so an unknown mode
        // returns early without leaving a progress dialog open.
        ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
        Call<JsonObject> call;
        if (mFromStudentOrTeacher == 1) {
            // Every mode asks for page "1": students are sent sid, while teachers and admins are
            // sent eid.
            call = apiInterface.getStudentClassBroadcast(mUsername, mPassword, sid, "1");
        } else if (mFromStudentOrTeacher == 2) {
            call = apiInterface.getEmployeeClassBroadcast(mUsername, mPassword, eid, "1");
        } else if (mFromStudentOrTeacher == 3) {
            call = apiInterface.getAdminClassBroadcast(mUsername, mPassword, eid, "1");
        } else {
            return;
        }
        dialog = new SweetAlertDialog(ClassBrodcastsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(ClassBrodcastsActivity.this)) {
            try {
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Both branches of the body check dismiss the dialog, so it is cleared
                        // whatever the reply.
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Only status 1 is parsed; any other status shows the server's "err"
                            // text.
                            if (response.body().get("status").getAsInt() == 1) {
                                ClassBroadcast mClassBroadcast = new Gson().fromJson(response.body(), ClassBroadcast.class);
                                // The data object, its message list and at least one message must
                                // all be present. Anything less gets the no-data background and no
                                // adapter.
                                if (mClassBroadcast.getData() != null && mClassBroadcast.getData().getMessages() != null && mClassBroadcast.getData().getMessages().size() > 0) {
                                    rv_class_broadcast.setLayoutManager(new LinearLayoutManager(ClassBrodcastsActivity.this));
                                    rv_class_broadcast.setItemAnimator(new DefaultItemAnimator());
                                    // Along with the messages, the adapter receives this first
                                    // page's cursor and isHn value, the RecyclerView itself and
                                    // the mode. A new adapter is created on each successful load.
                                    rv_class_broadcast.setAdapter(new AdapterForClassBroadcast(ClassBrodcastsActivity.this, mClassBroadcast.getData().getMessages(),
                                            mClassBroadcast.getData().getCursor(), mClassBroadcast.getData().isHn(), rv_class_broadcast, mFromStudentOrTeacher));
                                } else {
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(ClassBrodcastsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(ClassBrodcastsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(ClassBrodcastsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline, the dialog that was just shown is closed at once and the call is never
            // enqueued.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(ClassBrodcastsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(ClassBrodcastsActivity.this);
        }
    }

    private void findViewByIds() {
        rv_class_broadcast = (RecyclerView) findViewById(R.id.rv_class_broadcast);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        fab_compose_broadcast = (FloatingActionButton) findViewById(R.id.fab_compose_broadcast);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same path as the back key, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // Back hands the stored credentials to MySharedPefrences.mGetLoginDetails instead of
            // closing; super.onBackPressed runs only if that call throws.
            MySharedPefrences.mGetLoginDetails(ClassBrodcastsActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
