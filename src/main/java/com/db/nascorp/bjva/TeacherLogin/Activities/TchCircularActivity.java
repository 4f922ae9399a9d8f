/*
 * Lists circulars in either a teacher view or an admin view, chosen by the mFromStudentOrTeacher
 * Intent extra. onCreate reads the credentials and, when the extra is non-zero, calls
 * mGetDataFromServer. That method either fetches the teacher circulars itself or delegates to
 * mGetDataFromServerAdm. Only in admin mode does the options menu show a filter dialog, whose
 * Search and Reset All buttons call mGetDataFromServerAdm again with or without a search string.
 * The progress dialog field is shared: each load replaces it, and the Retrofit callbacks dismiss
 * whichever instance the field holds when they run.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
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
import com.db.nascorp.bjva.StudentLogin.Entity.Circulars.Circulars;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForCirculars;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchCircularActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * The callbacks read this field when they run, not when their request was sent.
     */
    private SweetAlertDialog dialog;
    private RecyclerView rv_forCirculars;
    private LinearLayout ll_parent;
    /**
     * mFromStudentOrTeacher holds the mode from the Intent: 0 loads nothing, 2 is the teacher view
     * and 3 is the admin view.
     */
    private int sid = 0, pid=0,mFromStudentOrTeacher = 0;
    private String mUsername,mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_circular_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIDs();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.circulars));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails",0);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        sid = sharedPreferences.getInt("sid", 0);
        pid = sharedPreferences.getInt("pid", 0);
        try {
            // getIntExtra falls back to 0 when the extra is missing, and the guard below then
            // skips loading entirely.
            mFromStudentOrTeacher = getIntent().getIntExtra("mFromStudentOrTeacher",0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In mode 0 the list stays empty and no progress dialog is ever shown.
        if(mFromStudentOrTeacher != 0){
            mGetDataFromServer(mFromStudentOrTeacher);
        }
    }

    // 2 loads the teacher circulars, 3 the admin circulars (which shows its own progress dialog)
    private void mGetDataFromServer(int from) {
        // If this ran for mode 3, the admin method would overwrite the field with its own dialog,
        // and this first one would never be dismissed.
        if(from != 3){
            dialog=new SweetAlertDialog(TchCircularActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();
        }
        if(from == 2){
            if (AndroidUtils.isInternetConnected(TchCircularActivity.this)) {
                try {
                    ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    Call<JsonObject> call = apiInterface.getCircularsForTeacher(mUsername,mPassword);
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // The dialog is dismissed before the body is checked, so it also
                            // closes when the body is null, in which case nothing else is shown.
                            if(dialog.isShowing()){
                                dialog.dismissWithAnimation();
                            }
                            if (response.body() != null) {
                                // A status of 1 means success, and Gson then maps the whole
                                // JsonObject onto Circulars, whose getData list feeds the adapter.
                                if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                    Circulars objCir = new Gson().fromJson(response.body(), Circulars.class);
                                    if (objCir.getData() != null && objCir.getData() != null && objCir.getData().size()>0) {
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TchCircularActivity.this);
                                        rv_forCirculars.setLayoutManager(linearLayoutManager);
                                        rv_forCirculars.setItemAnimator(new DefaultItemAnimator());
                                        rv_forCirculars.setHasFixedSize(true);
                                        // The list reuses AdapterForCirculars from the student
                                        // package to show the teacher data.
                                        AdapterForCirculars adapForPastPapers = new AdapterForCirculars(TchCircularActivity.this,objCir.getData());
                                        rv_forCirculars.setAdapter(adapForPastPapers);
                                        adapForPastPapers.notifyDataSetChanged();
                                    }
                                    else {
                                        // An empty or missing list only changes the background.
                                        // The teacher view loads once, so there is no earlier
                                        // adapter to clear.
                                        ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                    }
                                } else {
                                    // Any other status shows the server's err text with " !!"
                                    // appended.
                                    Toast.makeText(TchCircularActivity.this, response.body().get("err").getAsString()+" !!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A network or parsing failure closes the dialog and shows the generic
                            // message.
                            if(dialog.isShowing()){
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchCircularActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else {
                // When offline, no request is sent, the dialog shown above is closed, and the
                // shared error dialog appears.
                if (dialog.isShowing()){
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(TchCircularActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(TchCircularActivity.this);
            }
        }
        else if(from == 3){
            // A null filter requests the unfiltered admin list, which is the same request Reset
            // All makes later.
            mGetDataFromServerAdm(null);
        }
    }

    /**
     * Loads the admin circulars, optionally narrowed by strFilter, which is passed unchanged to
     * getCircularsForAdmin, with null meaning no filter. Each call shows a new progress dialog and
     * rebuilds the list, so the same method serves the first load, Search and Reset All.
     */
    private void mGetDataFromServerAdm(String strFilter) {
        try {
        // The new dialog replaces the field before the request is sent, so the callbacks below
        // dismiss this instance.
        dialog=new SweetAlertDialog(TchCircularActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
            if (AndroidUtils.isInternetConnected(TchCircularActivity.this)) {
                try {
                    ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    Call<JsonObject> call = apiInterface.getCircularsForAdmin(mUsername,mPassword,strFilter);
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if(dialog.isShowing()){
                                dialog.dismissWithAnimation();
                            }
                            if (response.body() != null) {
                                // As in the teacher path, a status of 1 leads to parsing, and any
                                // other status shows the server's err text with " !!".
                                if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                    Circulars objCir = new Gson().fromJson(response.body(), Circulars.class);
                                    if (objCir.getData() != null && objCir.getData() != null && objCir.getData().size()>0) {
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TchCircularActivity.this);
                                        rv_forCirculars.setLayoutManager(linearLayoutManager);
                                        rv_forCirculars.setItemAnimator(new DefaultItemAnimator());
                                        rv_forCirculars.setHasFixedSize(true);
                                        AdapterForCirculars adapForPastPapers = new AdapterForCirculars(TchCircularActivity.this,objCir.getData());
                                        rv_forCirculars.setAdapter(adapForPastPapers);
                                        adapForPastPapers.notifyDataSetChanged();
                                    }
                                    else {
                                        // Detaching the adapter clears rows left from an earlier,
                                        // broader result before the no_data background appears.
                                        // For example, a search with no matches after the full
                                        // list was shown leaves no stale rows.
                                        rv_forCirculars.setAdapter(null);
                                        ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                    }
                                } else {
                                    Toast.makeText(TchCircularActivity.this, response.body().get("err").getAsString()+" !!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if(dialog.isShowing()){
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchCircularActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else {
                if (dialog.isShowing()){
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(TchCircularActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(TchCircularActivity.this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must run before any load, because the list and the parent layout used for the no-data
     * background are assigned only here.
     */
    private void findViewByIDs() {
        rv_forCirculars = (RecyclerView)findViewById(R.id.rv_forCirculars);
        ll_parent = (LinearLayout)findViewById(R.id.ll_parent);
    }

    // The filter entry is only shown for the admin view
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflates the filter menu, and returning true below lets the menu appear.
            getMenuInflater().inflate(R.menu.fillter_new, menu);
            MenuItem item = menu.findItem(R.id.action_filletr);
            if(mFromStudentOrTeacher == 3){
                item.setVisible(true);
            }else {
                item.setVisible(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        else if(item.getItemId()==R.id.action_filletr){
            // This local Dialog shadows the progress dialog field. So dismiss inside the lambdas
            // closes the filter dialog, while mGetDataFromServerAdm works on the field.
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_for_filter_circular);
            // Because it is cancelable, tapping outside or pressing back closes it without
            // reloading.
            dialog.setCancelable(true);
            dialog.show();
            final EditText et_FTS = (EditText)dialog.findViewById(R.id.et_fts);
            final Button btnSearch = (Button) dialog.findViewById(R.id.btn_search);
            Button btnResetAll = (Button) dialog.findViewById(R.id.btn_reset_all);
            // Reset All closes the filter dialog and reloads with a null filter, which brings back
            // the full admin list.
            btnResetAll.setOnClickListener(v -> {
                dialog.dismiss();
                mGetDataFromServerAdm(null);
            });
            btnSearch.setOnClickListener(v -> {
                try {
                    // The emptiness check uses the raw text, but the trimmed text is what gets
                    // sent; for example, "  exam " is sent as "exam". Empty input keeps the dialog
                    // open and shows a toast.
                    if (et_FTS!= null && !et_FTS.getText().toString().equalsIgnoreCase("")) {
                        dialog.dismiss();
                        mGetDataFromServerAdm(et_FTS.getText().toString().trim());
                    } else {
                        Toast.makeText(TchCircularActivity.this, "Please enter FTS String...", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
        }
        // Every item is reported as handled, including ones this method does not act on.
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // Going back is handed to MySharedPefrences.mGetLoginDetails with the stored
            // credentials, and the default back behaviour runs only if that call throws.
            MySharedPefrences.mGetLoginDetails(TchCircularActivity.this,mUsername,mPassword);
        }catch (Exception e){
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
