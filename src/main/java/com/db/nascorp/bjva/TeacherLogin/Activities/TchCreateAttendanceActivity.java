/*
 * Lets a teacher pick a section, an attendance status and a date, then submits them to create an
 * attendance record and, on success, fetches that date's class-section attendance data and opens
 * the next screen with it. Credentials, employee id and user type come from the "LoginDetails"
 * preferences; sections come from the serialized login extra and statuses from
 * Globalized.mGlobalListOfAttendanceStatus. The spinner listeners store the chosen ids in fields
 * that the submit click sends. The submit click also stores the date in mDate, which
 * mGetClassSectionBox then reuses, so that method only makes sense after a submit.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.AllSections;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.AttendanceStatuses;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.CreateAtten;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.MarkAttendance;
import com.db.nascorp.bjva.Utils.Globalized;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchCreateAttendanceActivity extends AppCompatActivity {

    /**
     * In both spinners position 0 holds the "--Select--" placeholder and real entries start at
     * position 1.
     */
    private Spinner spin_section, spin_status;

    private Toolbar toolbar;
    private Button btn_submit;
    private String mUsername;

    private TextView et_date;
    SweetAlertDialog dialog;
    private String mPassword;
    private int eid;
    private List<AllSections> mListOfAllSections;
    private String ut;
    private List<AttendanceStatuses> mListOfAttendanceStatus;
    /**
     * Spinner labels: index 0 is the placeholder, followed by the section names in list order, so
     * the length is the list size plus one.
     */
    private String [] mSection =  null;
    private String [] mStatus = null;
    /**
     * Maps a displayed name to its id as a string. HashMap.put overwrites on duplicate names, so
     * two sections sharing a name both resolve to the id of the later one.
     */
    private HashMap<String, String> mHashMapForSection = new HashMap<>();
    private HashMap<String, String> mHashMapForStatus = new HashMap<>();
    /**
     * Id of the last real section chosen. Picking the placeholder does not change it, and it
     * starts at 0 before any real choice.
     */
    private int spinSectionID;
    private int spinStatusID;
    /**
     * Trimmed date text captured at submit time in the picker's d/M/yyyy form. It is sent with the
     * insert call and reused by the follow-up class-section request.
     */
    private String mDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_create_attendance);
        // Locks the screen to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        findViewByIds();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolBarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolBarTitle.setText(getResources().getString(R.string.createAtten));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Missing keys fall back to empty strings and an eid of 0.
        SharedPreferences pref = getSharedPreferences("LoginDetails", 0);
        mUsername = pref.getString("Username", "");
        mPassword = pref.getString("Password", "");
        eid = pref.getInt("eid", 0);
        ut = pref.getString("UserType","");

        try {
            LoginDetails mLoginDetails = (LoginDetails) getIntent().getSerializableExtra("LoginDetailsObj");
            // Both lists are assigned only when the extra, its data, its sections and its statuses
            // are all non-null. Otherwise both stay null and the spinner setup below attaches no
            // adapters. The extra's own statuses only act as a gate here; the status list used is
            // the global one.
            if (mLoginDetails != null && mLoginDetails.getData() != null && mLoginDetails.getData().getAllSections() != null && mLoginDetails.getData().getAttendanceStatuses() != null) {
                mListOfAllSections = mLoginDetails.getData().getAllSections();
                mListOfAttendanceStatus = Globalized.mGlobalListOfAttendanceStatus;
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // Checks run in order: section, then status, then date. The first failed check shows a
        // toast and returns before any dialog or network call.
        btn_submit.setOnClickListener(v -> {

            try {
                if (spin_section.getSelectedItemPosition() == 0) {
                    Toast.makeText(this, getResources().getString(R.string.select_Section), Toast.LENGTH_SHORT).show();
                    return;
                } else if (spin_status.getSelectedItemPosition() == 0) {
                    Toast.makeText(this, getResources().getString(R.string.select_Status), Toast.LENGTH_SHORT).show();
                    return;
                } else if (et_date.getText().toString() == null || et_date.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(this, getResources().getString(R.string.select_date), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                        // The progress dialog cannot be cancelled. It closes only in a network
                        // callback or in the offline branch below.
                        dialog = new SweetAlertDialog(TchCreateAttendanceActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                        dialog.setCancelable(false);
                        dialog.show();
                        mDate = et_date.getText().toString().trim();
                        if (AndroidUtils.isInternetConnected(TchCreateAttendanceActivity.this)) {
                            try {
                                // Sends the "insert" action with the stored credentials, the two
                                // selected ids and the captured date.
                                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                                        .CreateAttendanceForTeacher(mUsername,mPassword,"insert",spinSectionID,spinStatusID,mDate)
                                        .enqueue(new Callback<CreateAtten>() {
                                            @Override
                                            public void onResponse(Call<CreateAtten> call, Response<CreateAtten> response) {

                                                if (dialog.isShowing()) {
                                                    dialog.dismissWithAnimation();
                                                }

                                                // A null body, such as an error response Retrofit
                                                // could not convert, only closes the dialog and
                                                // shows nothing.
                                                if (response.body() != null){

                                                    // Status "1" with non-null data starts the second
                                                    // request. Any other status shows the response's
                                                    // data followed by " !!" as a toast.
                                                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")){
                                                        if (response.body().getData() != null){
                                                            mGetClassSectionBox();
                                                        }
                                                    }else {
                                                        Toast.makeText(TchCreateAttendanceActivity.this, response.body().getData() + " !!", Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                            }

                                            @Override
                                            public void onFailure(Call<CreateAtten> call, Throwable t) {
                                                // On a transport failure the dialog is closed and a
                                                // generic error toast is shown; the screen stays
                                                // open for another try.
                                                if (dialog.isShowing()) {
                                                    dialog.dismissWithAnimation();
                                                }
                                                Toast.makeText(TchCreateAttendanceActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Offline: the dialog is closed, then both a toast and the shared
                            // error dialog are shown.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchCreateAttendanceActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                            AndroidUtils.errorDialogShow(TchCreateAttendanceActivity.this);
                        }
                }

            }catch (Exception r){
                r.printStackTrace();
            }

        });

        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(TchCreateAttendanceActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, hence the +1. Day 5 of
                                // monthOfYear 2 shows as "5/3/" followed by the year, with no zero
                                // padding.
                                et_date.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });


        try {


            // Two sections named A and B give labels ["--Select--", "A", "B"], and each name maps
            // to its id in mHashMapForSection.
            if (mListOfAllSections != null && mListOfAllSections.size() > 0){
                mSection = new String[mListOfAllSections.size()+1];
                mSection[0] = "--Select--";
                for (int i = 0; i < mListOfAllSections.size() ; i++) {
                    mSection [i + 1]= mListOfAllSections.get(i).getName();
                    mHashMapForSection.put(mListOfAllSections.get(i).getName(),String.valueOf(mListOfAllSections.get(i).getId()));
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(TchCreateAttendanceActivity.this,
                        android.R.layout.simple_spinner_item, mSection);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_section.setAdapter(dataAdapter);
                spin_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position 0 is skipped, so choosing the placeholder again leaves the
                        // previous id in place.
                        if (spin_section.getSelectedItemPosition() != 0) {
                            // Looks up the selected label's id string and parses it back to an int
                            // for the request.
                            spinSectionID = Integer.parseInt(mHashMapForSection.get(spin_section.
                                    getSelectedItem().toString()));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        try {

            // Same label-and-map construction as for sections, applied to attendance statuses.
            if (mListOfAttendanceStatus != null && mListOfAttendanceStatus.size() > 0){
                mStatus = new String[mListOfAttendanceStatus.size()+1];
                mStatus[0] = "--Select--";

                for (int i = 0; i < mListOfAttendanceStatus.size(); i++) {
                    mStatus [i + 1]= mListOfAttendanceStatus.get(i).getName();
                    mHashMapForStatus.put(mListOfAttendanceStatus.get(i).getName(),String.valueOf(mListOfAttendanceStatus.get(i).getId()));
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(TchCreateAttendanceActivity.this,
                        android.R.layout.simple_spinner_item, mStatus);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_status.setAdapter(dataAdapter);
                spin_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Placeholder selections are ignored here too, leaving spinStatusID
                        // unchanged.
                        if (spin_status.getSelectedItemPosition() != 0) {
                            spinStatusID = Integer.parseInt(mHashMapForStatus.get(spin_status.getSelectedItem().toString()));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Requests the class-section attendance data for this employee, user type and the submitted
     * date, passing null as the last argument. On success the data is converted to MarkAttendance
     * and handed to TchAttendanceClassSectionActivity. There is no progress dialog here, because
     * the submit callback has already dismissed its own.
     */
    final void mGetClassSectionBox(){
        if (AndroidUtils.isInternetConnected(TchCreateAttendanceActivity.this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                        .GetClassSectionForAttendance(mUsername,mPassword,eid,ut,mDate,null)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.body() != null){
                                    // This response is read as a raw JsonObject, so "status" is
                                    // compared as an int. The create response instead compares its
                                    // status as the string "1".
                                    if (response.body() != null && response.body().get("status").getAsInt() == 1){
                                        // Gson converts the already-parsed JsonObject tree into
                                        // MarkAttendance, which is then passed as a Serializable
                                        // extra.
                                        MarkAttendance mAttendanceData = new Gson().fromJson(response.body(),MarkAttendance.class);
                                        if (mAttendanceData != null && mAttendanceData.getData() != null){
                                            Intent intent = new Intent(TchCreateAttendanceActivity.this,TchAttendanceClassSectionActivity.class);
                                            intent.putExtra("ClassSectionObj",mAttendanceData);
                                            startActivity(intent);
                                            // Finishing removes this screen, so pressing back on
                                            // the next screen does not return to this form.
                                            finish();

                                        }
                                    }else {
                                        // For a non-1 status the server's "err" text is shown
                                        // followed by " !!".
                                        Toast.makeText(TchCreateAttendanceActivity.this, response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                // A failure in this second request shows a toast only. The
                                // attendance created by the first call is not undone.
                                Toast.makeText(TchCreateAttendanceActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(TchCreateAttendanceActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(TchCreateAttendanceActivity.this);
        }


    }


    /**
     * Binds the views that onCreate wires listeners to. It must run before those listeners are
     * attached.
     */
    private void findViewByIds() {

        spin_section = findViewById(R.id.spin_section);
        spin_status = findViewById(R.id.spin_status);

        et_date = findViewById(R.id.et_date);

        btn_submit = findViewById(R.id.btn_submit);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the activity. The method returns true for every item, so
        // every menu item counts as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;

        }
        return true;
    }
}
