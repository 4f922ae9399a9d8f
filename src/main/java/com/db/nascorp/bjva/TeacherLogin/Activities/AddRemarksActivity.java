/*
 * Lets a teacher record a remark for one or more students, optionally with one uploaded
 * attachment. On start it reads the stored login from shared preferences and requests a remarks
 * configuration, which fills the class, category and type spinners. Picking a class filters the
 * configured sections locally, and picking a section asks the server for that section's students,
 * who are shown in a multi-select spinner. Choosing a file or taking a photo uploads it at once
 * and keeps the server's file description as JSON in mAttchment, with mOnlyOne counting successful
 * uploads so that only the first is kept. The send action checks the form, posts the chosen ids,
 * text and attachment, and on success returns to TchRemarksActivity.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.db.nascorp.bjva.TeacherLogin.Entity.MyStudent.MyAllStudents;
import com.db.nascorp.bjva.TeacherLogin.Entity.Remarks.ConfigClass;
import com.db.nascorp.bjva.TeacherLogin.Entity.Remarks.RemarksConfig;
import com.db.nascorp.bjva.TeacherLogin.Entity.Remarks.RemarksConfigData;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.AttendanceStatuses;
import com.db.nascorp.bjva.Utils.MultiSelectionSpinner;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import dk.nodes.filepicker.FilePickerActivity;
import dk.nodes.filepicker.uriHelper.FilePickerUriHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddRemarksActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * The class, category and type spinners start with a "--select--" placeholder at position 0,
     * and the save checks test for that position; the section spinner has no placeholder, so its
     * position 0 is a real section.
     */
    private Spinner spin_class,spin_section,spin_category,spin_remarks_type;
    private TextInputEditText et_remarks;

    /**
     * Login values are read once in onCreate from the "LoginDetails" preferences, defaulting to
     * empty strings, and are passed with every request made here, including as plain text parts of
     * the multipart uploads.
     */
    private String mUsername;
    private String mPassword;
    /**
     * One loader field is shared by the config, student and save requests. Each request creates a
     * new dialog and stores it here before it is shown, so a callback dismisses whichever loader
     * was created last, not always its own.
     */
    private SweetAlertDialog dialog;

    /**
     * The card, file-name label and cross icon together make up the attachment row; they are shown
     * when a file is picked or shot and hidden again by the cross icon.
     */
    private CardView cb_fileName1;
    private TextView tv_attachment_fileName1;
    private TextView iv_cross_image1;

    /**
     * Count of successful uploads since the attachment was last removed. At 0 the upload menu
     * action opens the chooser; above 0 it is refused. Only the first success (the step from 0 to
     * 1) stores mAttchment. Only the cross icon resets it to 0.
     */
    private int mOnlyOne = 0;
    /**
     * Request code for the file picker. onActivityResult compares the returned code with it to
     * tell picker results apart from camera results, which use REQUEST_IMAGE_CAPTURE.
     */
    private int MY_REQUEST_CODE1 = 1;
    /**
     * Gson JSON of the first uploaded file as described by the server, or an empty string when
     * nothing is attached; it is sent unchanged as the attachment field of the remark.
     */
    private String mAttchment = "";
    private LinearLayout ll_parent;
    /**
     * Maps each class name shown in the spinner to its id, stored as a string. Spinner rows are
     * turned back into ids by looking up their visible text here, so two classes with the same
     * name share one key and the later id wins.
     */
    private HashMap<String, String> mHashMapForClass = new HashMap<>();
    /**
     * Spinner rows for classes: the placeholder followed by one name per configured class, in
     * config order.
     */
    private String[] mClassArr = null;
    /**
     * Ids of the current picks, null until a real entry is chosen. Picking the placeholder later
     * does not reset them, which is why the save checks read spinner positions rather than these
     * fields.
     */
    private Integer spinClassID = null;
    private Integer spinSectionID = null;
    private Integer spinCategoriesID = null;
    private Integer spinTypesID = null;
    /**
     * Category name to id, filled and used the same way as the class map.
     */
    private HashMap<String, String> mHashMapForCategories = new HashMap<>();
    private String[] mCategoriesArr = null;

    /**
     * Remarks type name to id, filled and used the same way as the class map.
     */
    private HashMap<String, String> mHashMapForTypes = new HashMap<>();
    private String[] mTypesArr = null;

    /**
     * Section full name to id. It is never cleared, so it grows with the sections of every class
     * picked; entries with the same name are overwritten by the newest one.
     */
    private HashMap<String, String> mHashMapForSection = new HashMap<>();
    private String[] mSectionArr = null;
    private String mUserType;
    private int eid;
    private int uid;
    /**
     * Multi-select spinner holding the students of the chosen section; its selection callback
     * fills mListOfStudent and mListOfSelectedStudents.
     */
    private MultiSelectionSpinner spin_multi_student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remarks);
        // The screen is locked to portrait, so rotation does not recreate it; recreation can still
        // happen for other reasons, as the saved-state read below allows for.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Restores the path of the camera output file saved in onSaveInstanceState, so that a
        // camera result that arrives after the activity was recreated can still find the photo.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }


        // Views must be bound before the toolbar and listeners below use them; the cross icon
        // listener would otherwise be set on a null field.
        findViewByIDs();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView mTittle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTittle.setText(getResources().getString(R.string.add_remarks));

        // hide the default title, the toolbar shows its own
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Mode 0 is Context.MODE_PRIVATE. Missing keys fall back to empty strings and 0, and no
        // check is made here that a login is stored before the requests are sent.
        SharedPreferences pref = getSharedPreferences("LoginDetails", 0);
        mUsername = pref.getString("Username", "");
        mPassword = pref.getString("Password", "");
        eid = pref.getInt("eid", 0);
        uid = pref.getInt("uid", 0);


        // remove media when uploaded
        iv_cross_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the row and clearing mAttchment and mOnlyOne together means the next save
                // sends no attachment and the upload action may open the chooser again.
                cb_fileName1.setVisibility(View.GONE);
                iv_cross_image1.setVisibility(View.GONE);
                tv_attachment_fileName1.setText("");
                mAttchment = "";
                mOnlyOne = 0;
            }
        });

        // The configuration arrives asynchronously; until its callback runs, all spinners are
        // empty and every save attempt stops at the class check.
        mGetRemarksConfig();

    }

    /**
     * Fills the class, category and type spinners from one configuration object and wires their
     * selection listeners. It is only called when the config holds at least one class, so
     * categories and types stay empty whenever classes are missing. Sections are not shown here:
     * they are filtered from the same config each time a class is picked.
     */
    private void setClassDataInSpin(RemarksConfigData mRemarksConfigData) {
        if (mRemarksConfigData != null && mRemarksConfigData.getClasses() != null &&
                mRemarksConfigData.getClasses().size() > 0){
            if (mRemarksConfigData.getClasses() != null && mRemarksConfigData.getClasses().size() > 0) {


                try {
                    // One slot more than the number of classes; for 3 classes the array has 4
                    // rows: "--select--" at index 0 and the class names at 1 to 3, so spinner
                    // position p names class p - 1.
                    mClassArr = new String[mRemarksConfigData.getClasses().size() + 1]; //Plus one for Select Item
                    mClassArr[0] = "--select--";    //ADD Select To START OF Array
                    for (int i = 0; i < mRemarksConfigData.getClasses().size();
                         i++) {
                        mClassArr[i + 1] =
                                mRemarksConfigData.getClasses().get(i).getName();
                        // The id goes into the map under the same visible name placed in the
                        // array, which is how the listener below maps a chosen row back to its id.
                        mHashMapForClass.put(
                                mRemarksConfigData.getClasses().get(i).getName(),
                                String.valueOf(
                                        mRemarksConfigData.getClasses().get(i)
                                                .getId()));
                    }
                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this,
                            android.R.layout.simple_spinner_item,
                            mClassArr);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin_class.setAdapter(adapter);

                    spin_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // The placeholder row is ignored; choosing it keeps the previous
                            // spinClassID and leaves the sections and students as they were.
                            if (spin_class.getSelectedItemPosition() != 0) {
                                // Parses the id stored for the visible name; with classes "6" (id
                                // 14) and "7" (id 15), choosing "7" sets spinClassID to 15.
                                spinClassID = Integer.parseInt(
                                        mHashMapForClass.get(
                                                spin_class.getSelectedItem()
                                                        .toString()));
                                // A new class invalidates the earlier section and student picks,
                                // so both are dropped and the section spinner is emptied before
                                // the matching sections are loaded.
                                spinSectionID = null;
                                mListOfStudent.clear();
                                mListOfSelectedStudents.clear();
                                spin_section.setAdapter(null);
                                // Sections come from the config already held in memory; no network
                                // call is made for them, and the student request only follows once
                                // a section is picked.
                                if (mRemarksConfigData.getSections() != null && mRemarksConfigData.getSections().size() > 0){
                                    mGetSectionDataFromClassId(spinClassID,mRemarksConfigData.getSections());
                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Categories are built like the classes: a placeholder row, then names in config
            // order, with each name mapped to its id.
            if (mRemarksConfigData.getCategories() != null && mRemarksConfigData.getCategories().size() > 0) {


                try {
                    mCategoriesArr = new String[mRemarksConfigData.getCategories().size() + 1]; //Plus one for Select Item
                    mCategoriesArr[0] = "--select--";    //ADD Select To START OF Array
                    for (int i = 0; i < mRemarksConfigData.getCategories().size(); i++) {
                        mCategoriesArr[i + 1] = mRemarksConfigData.getCategories().get(i).getName();
                        mHashMapForCategories.put(mRemarksConfigData.getCategories().get(i).getName(),
                                String.valueOf(mRemarksConfigData.getCategories().get(i).getId()));
                    }
                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this,
                            android.R.layout.simple_spinner_item, mCategoriesArr);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin_category.setAdapter(adapter);

                    spin_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Only real rows set the id; the save check relies on the spinner
                            // position, so a later return to the placeholder is still caught
                            // there.
                            if (spin_category.getSelectedItemPosition() != 0) {
                                spinCategoriesID = Integer.parseInt(mHashMapForCategories.get(
                                        spin_category.getSelectedItem().toString()));
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Remarks types are built the same way as categories, again with the placeholder at
            // position 0.
            if (mRemarksConfigData.getTypes() != null && mRemarksConfigData.getTypes().size() > 0) {


                try {
                    mTypesArr = new String[mRemarksConfigData.getTypes().size() + 1]; //Plus one for Select Item
                    mTypesArr[0] = "--select--";    //ADD Select To START OF Array
                    for (int i = 0; i < mRemarksConfigData.getTypes().size(); i++) {
                        mTypesArr[i + 1] = mRemarksConfigData.getTypes().get(i).getName();
                        mHashMapForTypes.put(mRemarksConfigData.getTypes().get(i).getName(),
                                String.valueOf(mRemarksConfigData.getTypes().get(i).getId()));
                    }
                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this,
                            android.R.layout.simple_spinner_item, mTypesArr);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin_remarks_type.setAdapter(adapter);

                    spin_remarks_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // As with categories, only a real row updates spinTypesID.
                            if (spin_remarks_type.getSelectedItemPosition() != 0) {
                                spinTypesID = Integer.parseInt(mHashMapForTypes.get(
                                        spin_remarks_type.getSelectedItem().toString()));
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Keeps the sections whose class id matches the chosen class and shows their full names in the
     * section spinner. Picking a section resolves its id and requests that section's students.
     */
    private void mGetSectionDataFromClassId(Integer mClassId, List<com.db.nascorp.bjva.TeacherLogin.Entity.Remarks.ConfigClass> allSections) {
        try {
            final List<com.db.nascorp.bjva.TeacherLogin.Entity.Remarks.ConfigClass> mListOfSection = new ArrayList<>();
            if (allSections != null && allSections.size() > 0){
                for (com.db.nascorp.bjva.TeacherLogin.Entity.Remarks.ConfigClass mSect : allSections){
                    // Sections with class id 0 are skipped. The comparison unboxes mClassId; with
                    // sections of class ids 5, 5 and 7 and class 5 chosen, the first two are kept.
                    if (mSect != null && mSect.getClass_id() != 0 && mSect.getClass_id() == mClassId){
                        mListOfSection.add(mSect);
                    }
                }

                // When no section matches, nothing is set, so the section spinner stays empty
                // after the class listener cleared its adapter, and no students can be loaded.
                if(mListOfSection.size() > 0) {

                    try {
                        // No placeholder here: the array holds exactly the matching sections, so
                        // every position maps to a real section id.
                        mSectionArr = new String[mListOfSection.size()];
                        for (int i = 0; i < mListOfSection.size(); i++) {
                            mSectionArr[i] = mListOfSection.get(i).getFull_name();
                            mHashMapForSection.put(mListOfSection.get(i).getFull_name(),
                                    String.valueOf(mListOfSection.get(i).getId()));
                        }

                        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this,
                                android.R.layout.simple_spinner_item, mSectionArr);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spin_section.setAdapter(adapter);


                        spin_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent,
                                                       View view, int position, long id) {

                                // Every selection, including the first section the spinner reports
                                // after its adapter is set, resolves the id through
                                // mHashMapForSection and triggers a fresh student request.
                                spinSectionID = Integer.parseInt(mHashMapForSection.get(
                                        spin_section.getSelectedItem().toString()));

                                // Both ids must be non-zero before the server is asked; mClassId
                                // comes from the class listener and spinSectionID was just parsed.
                                if (mClassId != 0 && spinSectionID != 0) {
                                    getStudentDataForSpin(spinSectionID,mClassId);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the students of one class and section and passes a non-empty result to
     * mSetMultipleDataForAllStudent. Note the argument order: the section id comes first here,
     * while the API call receives the class id first.
     */
    private void getStudentDataForSpin(int sid, int cid) {

        try {
            // show loader
            dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            // call api to get data
            if (sid != 0 && cid != 0 ) {
                // Connectivity is checked before any request is built; without a connection the
                // loader is closed, a toast and the shared error dialog are shown, and no request
                // is made.
                if (AndroidUtils.isInternetConnected(this)) {
                    try {
                        ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                        Call<JsonObject> call = apiInterface.getAllStudentsOnClassSection(mUsername, mPassword, cid, sid);
                        call.enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                // An absent body, as with a non-success HTTP response, closes the
                                // loader and shows the generic error toast.
                                if (response.body() != null) {

                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }

                                    // Only status 1 is read as data; any other status just closes
                                    // the loader and leaves the student spinner as it was, with no
                                    // message.
                                    if (response.body() != null &&
                                            response.body().get("status").getAsInt() == 1) {
                                        // The whole JSON body is parsed by Gson into
                                        // MyAllStudents; the student list is read from its data
                                        // part.
                                        MyAllStudents myAllStudentsModel = new Gson().fromJson(response.body(), MyAllStudents.class);
                                        mListofStudFromServer.clear();

                                        // The parsed list replaces the field's reference; the
                                        // clear just above acts on the old list object.
                                        mListofStudFromServer = myAllStudentsModel.getData().getStudents();

                                        // An empty or missing list leaves the multi-select spinner
                                        // holding the students of the previous section.
                                        if (mListofStudFromServer != null && mListofStudFromServer.size() > 0) {
                                            mSetMultipleDataForAllStudent(mListofStudFromServer);
                                        }

                                    }


                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    Toast.makeText(AddRemarksActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                // cancel loader
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(AddRemarksActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();

                        // cancel loader
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // cancel loader
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }

                    Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();

                    // Shows the app's shared error dialog in addition to the toast when there is
                    // no connection.
                    AndroidUtils.errorDialogShow(this);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Text rows shown in the multi-select spinner, one per student with a name, in server order.
     */
    private List<String> mListOfStudentName = new ArrayList<>();
    /**
     * Student objects currently ticked in the multi-select spinner; cleared when the class changes
     * and rebuilt on each selection callback.
     */
    private List<AttendanceStatuses> mListOfStudent = new ArrayList<>();
    /**
     * Ids of the ticked students; this list is what the save checks for emptiness and sends as the
     * student field.
     */
    private List<Integer> mListOfSelectedStudents = new ArrayList<>();
    /**
     * Student name to id; it is filled for every listed student, while selection itself works by
     * position in the list.
     */
    private HashMap<String, String> mHashMapForStudent = new HashMap<>();
    /**
     * Latest student list returned by the server for the chosen section.
     */
    private List<AttendanceStatuses> mListofStudFromServer = new ArrayList<AttendanceStatuses>();
    /**
     * Turns a student list into display rows for the multi-select spinner and registers a callback
     * that converts the ticked rows into student objects and ids.
     */
    private void mSetMultipleDataForAllStudent(final List<AttendanceStatuses> mListOfStudents) {

        try {
            if (mListOfStudents != null && mListOfStudents.size() > 0){
                mListOfStudentName.clear();
                mHashMapForStudent.clear();
                for(AttendanceStatuses mPpst:mListOfStudents){
                    if (mPpst != null && mPpst.getName() != null){
                        // Each row shows the name, a line break and the enrollment text; a student
                        // named "Student One" with enrollment "E12" appears as "Student
                        // One\nEnrollment - E12".
                        mListOfStudentName.add(mPpst.getName() + "\nEnrollment - " + mPpst.getEnrollmentNo().getData());
                        mHashMapForStudent.put(mPpst.getName(),String.valueOf(mPpst.getId()));
                    }
                }



                // The callback receives one flag per row, so a flag's index is also an index into
                // mListOfStudents.
                spin_multi_student.setItems(mListOfStudentName, "", new MultiSelectionSpinner.MultiSpinnerListener() {
                    @Override
                    public void onItemsSelected(boolean[] selected) {

                        try {
                            mListOfStudent.clear();
                            mListOfSelectedStudents.clear();
                            // Rows are matched to students by position, which holds while each
                            // student in mListOfStudents produced exactly one row in the same
                            // order.
                            for (int i = 0; i < selected.length; i++) {
                                if (selected[i]) {
                                    mListOfStudent.add(mListOfStudents.get(i));
                                }
                            }

                            if (mListOfStudent != null && mListOfStudent.size() > 0) {
                                for (AttendanceStatuses mList : mListOfStudent) {
                                    // Students with id 0 are left out; for ticked students with
                                    // ids 12, 0 and 45 the list becomes [12, 45].
                                    if (mList.getId() != 0) {
                                        mListOfSelectedStudents.add(mList.getId());
                                    }
                                }
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Requests the remarks configuration with the stored login and, for a usable answer, hands its
     * data to setClassDataInSpin. It runs once, from onCreate.
     */
    private void mGetRemarksConfig() {

        try {
            // show loader
            dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            if (AndroidUtils.isInternetConnected(this)) {
                try {
                    final ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    Call<JsonObject> call = apiInterface.getStuRemarksConfig(mUsername,mPassword);
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // The loader is closed first on any HTTP response, whether or not a
                            // body came back.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }

                            if (response.body() != null) {

                                // A body with status other than 1 is treated as an error, and the
                                // server's "err" text is shown as a toast.
                                if (response.body() != null &&
                                        response.body().get("status").getAsInt() == 1) {

                                    RemarksConfig config = new Gson().fromJson(response.body(), RemarksConfig.class);
                                    // Only a config with at least one class fills the spinners;
                                    // otherwise all spinners stay empty and the form cannot pass
                                    // the class check.
                                    if (config != null && config.getData() != null && config.getData().getClasses() != null &&
                                            config.getData().getClasses().size() > 0){
                                        setClassDataInSpin(config.getData());
                                    }

                                } else {
                                    Toast.makeText(AddRemarksActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {

                            // cancel loader
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }

                          // Any transport failure shows the generic error toast.
                          Toast.makeText(AddRemarksActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();

                    // cancel loader
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }

                    Toast.makeText(this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                }
            }else {
                // cancel loader
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }

                Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();

                AndroidUtils.errorDialogShow(this);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds every view field used elsewhere; onCreate calls it before setting up the toolbar and
     * listeners, which need these references.
     */
    private void findViewByIDs() {

        ll_parent = findViewById(R.id.ll_parent);
        spin_class = findViewById(R.id.spin_class);
        spin_section = findViewById(R.id.spin_section);
        spin_multi_student = findViewById(R.id.spin_multi_student);
        spin_category = findViewById(R.id.spin_category);
        spin_remarks_type = findViewById(R.id.spin_remarks_type);
        et_remarks = findViewById(R.id.et_remarks);

        cb_fileName1 = findViewById(R.id.cb_fileName1);
        tv_attachment_fileName1 = findViewById(R.id.tv_attachment_fileName1);
        iv_cross_image1 = findViewById(R.id.iv_cross_image1);
    }


    /***
     *
     * Validates the form and saves the remarks on the server
     */
    private void mSaveDataOnServer() {

        // Checks run in form order (class, students, category, type, text) and stop at the first
        // failure with one snackbar, so only one problem is reported per tap of send.
        try {

            // validations

            if (spin_class.getSelectedItemPosition() == 0){
                mShowErrorMessage("Please Select Class !!");
                return;
            }

            // At least one ticked student with a non-zero id is required; ticking only students
            // with id 0 leaves this list empty and stops the save.
            if (mListOfSelectedStudents == null || mListOfSelectedStudents.size() == 0){
                mShowErrorMessage("Please Select Students !!");
                return;
            }

            if(spin_category.getSelectedItemPosition() == 0) {
                mShowErrorMessage("Please Select Category !!");
                return;
            }

            if(spin_remarks_type.getSelectedItemPosition() == 0) {
                mShowErrorMessage("Please Select Remarks Type !!");
                return;
            }

            // Text made only of spaces counts as empty because it is trimmed before the
            // comparison.
            if (et_remarks == null || et_remarks.getText().toString().trim().equalsIgnoreCase("")) {
                mShowErrorMessage("Remarks can not be empty !!");
                return;
            }


            // The loader is only shown once every check has passed, so a failed check leaves no
            // dialog open.
            dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            // The same trimmed text tested above is what gets sent.
            String mRemark = et_remarks.getText().toString().trim();

            // List.toString produces the bracketed, comma-separated form; ids 12 and 45 are sent
            // as "[12, 45]".
            String mStuID = mListOfSelectedStudents.toString();

            if (AndroidUtils.isInternetConnected(this)) {
                try {
                    ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    // The attachment is sent as stored: an empty string when nothing was uploaded
                    // or it was removed, otherwise the JSON from the first successful upload.
                    Call<JsonObject> call = apiInterface.mSaveRemarksEmp(mUsername, mPassword, mStuID,spinClassID,spinSectionID,
                            spinTypesID,spinCategoriesID,mRemark,mAttchment);
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            if (response.body() != null) {

                                // Success needs both fields as strings: data equal to "OK"
                                // ignoring case, and status equal to "1"; a numeric status 1 reads
                                // as "1" through getAsString.
                                if (response.body().get("data").getAsString().equalsIgnoreCase("OK")
                                        && response.body().get("status").getAsString().equalsIgnoreCase("1")) {


                                        Log.d("TAG", "onResponse: Emp Remarks Data Updated Successfully");
                                        Toast.makeText(AddRemarksActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                        // On success the list screen is started and this one
                                        // finished, so going back from the list does not return to
                                        // a filled-in form.
                                        Intent i = new Intent(AddRemarksActivity.this, TchRemarksActivity.class);
                                        startActivity(i);
                                        finish();

                                    } else {
                                        // Any other body, including a status other than "1", shows
                                        // the failed toast and keeps the form so it can be sent
                                        // again.
                                        Toast.makeText(AddRemarksActivity.this,
                                                getResources().getString(R.string.failed),Toast.LENGTH_SHORT).show();
                                    }

                                }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(AddRemarksActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    Toast.makeText(this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }

                Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(this);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /***
     * Opens file chooser or camera
     */
    private void mOpenFileChooser() {

        // set bottomsheet dialog
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        // Offers two sources in a bottom sheet: the camera, handled by mTakePictureIntent, and the
        // file picker, opened with MY_REQUEST_CODE1.
        sheetDialog.setContentView(R.layout.layout_file_picker);
        // Touching outside does not close the sheet; it closes through the close label or after
        // either choice.
        sheetDialog.setCanceledOnTouchOutside(false);

        TextView tv_close = (TextView)sheetDialog.findViewById(R.id.tv_close);
        ImageView iv_camera = (ImageView)sheetDialog.findViewById(R.id.iv_camera);
        ImageView iv_choose_gallery = (ImageView)sheetDialog.findViewById(R.id.iv_choose_gallery);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });

        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera path may first ask for the camera permission; the sheet is closed
                // either way.
                mTakePictureIntent();
                sheetDialog.dismiss();
            }
        });

        iv_choose_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Despite the method name, this opens the picker in file mode only.
                openFileChooserOrCamera(MY_REQUEST_CODE1);
                sheetDialog.dismiss();
            }
        });

        // show sheet dialog
        sheetDialog.show();
    }

    /**
     * Request code for the camera intent; onActivityResult uses it to choose the photo upload
     * branch.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    /**
     * Camera output file, set by createImageFile before the camera starts and saved across
     * recreation so the result handler can read it.
     */
    private File photoFile = null;
    /**
     * Starts the system camera to write a full-size photo into a new file. Without the camera
     * permission it asks for it, and onRequestPermissionsResult calls this method again when
     * granted.
     */
    private void mTakePictureIntent() {
        if (checkPermission()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                try {
                    // If creating the file throws, the stack trace is printed and photoFile keeps
                    // whatever value it had before.
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // Error occurred while creating the File
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {

                    // The authority passed is the app's package name, so it must match the
                    // authority of a FileProvider declared for the app, or getUriForFile throws
                    // and the camera is not started.
                    Uri photoURI = FileProvider.getUriForFile(this,
                            getPackageName(),
                            photoFile);
                    // EXTRA_OUTPUT makes the camera write the photo into photoFile rather than
                    // returning a thumbnail, which is why the result handler reads photoFile and
                    // not the returned intent.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);

                }
            }
        } else {
            requestPermission();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            // Only the absolute path is kept; onCreate turns it back into a File.
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    /**
     * Creates an empty uniquely named JPEG file for the camera to fill.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The prefix is "JPEG_" plus the current time in yyyyMMdd_HHmmss form and an underscore;
        // createTempFile then adds digits to keep the name unique and appends ".jpg".
        String imageFileName = "JPEG_" + timeStamp + "_";
        // This is the app's own pictures folder on external storage; if getExternalFilesDir
        // returns null, createTempFile falls back to the default temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Only the camera permission is checked; the file chooser path does not use it.
     */
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {
        try {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            // Request code 2 is what onRequestPermissionsResult switches on.
            ActivityCompat.requestPermissions(this, permissions, 2);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 2: {
                // A grant retries the capture straight away, so the user does not have to choose
                // the camera again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // check again
                    mTakePictureIntent();
                } else {
                    // On a refusal, the permission is checked once more and, if still missing, the
                    // reason is shown as a snackbar.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                mShowErrorMessage("Camera permission is required to take a photo !");
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Opens the file picker in camera mode under the given request code.
     */
    private void openCamera(int code) {
        try {
            Intent intent = new Intent(this, FilePickerActivity.class);
            intent.putExtra("CAMERA", true);
            startActivityForResult(intent, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the file picker in file mode, limited to the MIME types listed: images, PDF, video and
     * plain text.
     */
    private void openFileChooserOrCamera(int code) {
        try {
            Intent intent = new Intent(this, FilePickerActivity.class);
            intent.putExtra("FILE", true);
            intent.putExtra("MULTIPLE_TYPES", new String[]{"image/*", "image/bmp", "image/jpg", "image/png", "application/pdf", "video/*",
                    "video/mp4", "video/wav", "image/gif", "text/plain"});
            startActivityForResult(intent, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String mFileName1 = "*/*";


        // Cancelled or failed results skip both branches, so no upload starts and the row is left
        // unchanged.
        if (resultCode == RESULT_OK) {

            // Kept outside the try so the catch below can close the upload loader if a later step
            // throws.
            SweetAlertDialog mUploadDialog = null;
            try {

                if (requestCode == MY_REQUEST_CODE1) {

                    // Only the part after the last slash is kept as the display name;
                    // ".../docs/report.pdf" becomes "report.pdf".
                    String mFileNmae = FilePickerUriHelper.getUriString(data);
                    mFileNmae = mFileNmae.substring(mFileNmae.lastIndexOf("/") + 1);

                    // The row shows the new name only while no upload has succeeded; with an
                    // attachment already stored, the label keeps the old name.
                    if (mOnlyOne == 0){
                        tv_attachment_fileName1.setText(mFileNmae);
                        iv_cross_image1.setVisibility(View.VISIBLE);
                        cb_fileName1.setVisibility(View.VISIBLE);
                    }

                    if (mFileNmae.contains(".gif") || mFileNmae.contains(".jpg") || mFileNmae.contains(".jpeg")
                            || mFileNmae.contains(".png") || mFileNmae.contains(".webp") || mFileNmae.contains(".bmp")
                            || mFileNmae.contains(".psd") || mFileNmae.contains(".tiff")
                            || mFileNmae.contains(".eps")) {
                        mFileName1 = "image/*";
                    }


                    // Open Dialog
                    final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText(getResources().getString(R.string.FileUploading));
                    dialog.setCancelable(false);
                    dialog.show();
                    mUploadDialog = dialog;

                    // The picked file is read through the picker helper; if this or a later step
                    // throws, the catch at the end closes the upload loader and shows the error
                    // toast.
                    File mOFile = FilePickerUriHelper.getFile(this, data);

                    RequestBody mFile = RequestBody.create(
                            MediaType.parse("multipart/form-data"),
                            mOFile
                    );

                    MultipartBody.Part mMultiPartDoc;

                    // The part is named "file" and carries the file's own name and the type chosen
                    // above.
                    mMultiPartDoc = MultipartBody.Part.createFormData("file",
                            mOFile.getName(),
                            RequestBody.create(
                                    MediaType.parse(mFileName1),
                                    mOFile
                            )
                    );



                    // Username and password go as text/plain parts next to the file part.
                    RequestBody mUSER = RequestBody.create(
                            MediaType.parse("text/plain"),
                            mUsername
                    );

                    RequestBody mPASS = RequestBody.create(
                            MediaType.parse("text/plain"),
                            mPassword
                    );
                    if (AndroidUtils.isInternetConnected(this)) {
                        try {
                            ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                            Call<FileUpload> upload = apiInterface.getFileUpload(mUSER, mPASS,mMultiPartDoc);

                            upload.enqueue(new Callback<FileUpload>() {
                                @Override
                                public void onResponse(Call<FileUpload> call, final Response<FileUpload> response) {
                                    try {
                                        if (response.body() != null) {
                                            // hide Dialog
                                            if (dialog.isShowing()) {
                                                dialog.dismissWithAnimation();
                                            }

                                            // Only a status of "1", ignoring case, counts as
                                            // success; other statuses close the loader and change
                                            // nothing else.
                                            if (response.body() != null && response.body().getStatus() != null &&
                                                    response.body().getStatus().equalsIgnoreCase("1")) {

                                                // The assignment stores the pre-incremented value,
                                                // so mOnlyOne goes up by exactly one; the first
                                                // success takes it from 0 to 1.
                                                mOnlyOne = ++mOnlyOne;

                                                if (response.body().getData() != null && response.body().getData().getFile() != null) {

                                                    // Only the upload that reaches 1 stores its JSON; a
                                                    // later success keeps the first file as the
                                                    // attachment.
                                                    if (mOnlyOne == 1) {
                                                        mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                    }

                                                    // The success dialog cannot be cancelled and closes
                                                    // only through its confirm button.
                                                    final SweetAlertDialog dialog1 = new SweetAlertDialog(AddRemarksActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                    dialog1.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                    dialog1.setContentText("File Upload Successfully !");
                                                    dialog1.setCancelable(false);
                                                    dialog1.show();

                                                    dialog1.setConfirmText("OK !")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                    dialog1.dismissWithAnimation();
                                                                }
                                                            });

                                                }

                                            }

                                        } else {
                                            // An absent body closes the loader and shows the
                                            // generic error toast; mOnlyOne stays as it was.
                                            if (dialog.isShowing()) {
                                                dialog.dismissWithAnimation();
                                            }
                                            Toast.makeText(AddRemarksActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(Call<FileUpload> call, Throwable t) {
                                    // cancel Dialog
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }

                                    // Every transport failure is reported with the time-out
                                    // message, whatever its cause.
                                    Toast.makeText(AddRemarksActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        // cancel Dialog
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }

                        Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        // As in the other requests, no connection shows both the toast and the
                        // shared error dialog.
                        AndroidUtils.errorDialogShow(this);
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
                // The loader is closed and the toast shown only when the failure came after the
                // loader was opened.
                if (mUploadDialog != null && mUploadDialog.isShowing()) {
                    mUploadDialog.dismissWithAnimation();
                    Toast.makeText(AddRemarksActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                }
            }
        }

        // The camera branch relies on photoFile set by mTakePictureIntent or restored in onCreate;
        // the returned intent is not read.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {

            try {
                // Despite its name, mFilePath holds only the file name; it becomes the file name
                // of the multipart part.
                String mFilePath = photoFile.getName();
                String mFileType = "";


                String mFileNmae = photoFile.getName();

                // As in the picker branch, the name is shown only when no upload has yet
                // succeeded.
                if (mOnlyOne == 0){
                    tv_attachment_fileName1.setText(mFileNmae);
                    iv_cross_image1.setVisibility(View.VISIBLE);
                    cb_fileName1.setVisibility(View.VISIBLE);
                }

                if (mFileNmae.contains(".gif") || mFileNmae.contains(".jpg") || mFileNmae.contains(".jpeg")
                        || mFileNmae.contains(".png") || mFileNmae.contains(".webp") || mFileNmae.contains(".bmp")
                        || mFileNmae.contains(".psd") || mFileNmae.contains(".tiff")
                        || mFileNmae.contains(".eps")) {
                    mFileType = "image/*";
                }else {
                    mFileType = "*/*";
                }

                if (photoFile != null ) {

                    // Open Dialog
                    final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText(getResources().getString(R.string.FileUploading));
                    dialog.setCancelable(false);
                    dialog.show();


                    // The photo is sent in a "file" part under its own name, exactly as the picker
                    // branch sends files.
                    MultipartBody.Part mMultiPartDoc = MultipartBody.Part.createFormData("file",
                            mFilePath, RequestBody.create(MediaType.parse(mFileType),
                                    photoFile));


                    RequestBody mUSER = RequestBody.create(
                            MediaType.parse("text/plain"), mUsername);

                    RequestBody mPASS = RequestBody.create(
                            MediaType.parse("text/plain"),
                            mPassword
                    );

                    if (AndroidUtils.isInternetConnected(this)) {
                        try {

                            ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                            Call<FileUpload> upload = apiInterface.getFileUpload(mUSER, mPASS,mMultiPartDoc);

                            upload.enqueue(new Callback<FileUpload>() {
                                @Override
                                public void onResponse(Call<FileUpload> call, final Response<FileUpload> response) {
                                    try {
                                        if (response.body() != null) {
                                            // hide Dialog
                                            if (dialog.isShowing()) {
                                                dialog.dismissWithAnimation();
                                            }

                                            if (response.body() != null
                                                    && response.body().getStatus() != null
                                                    && response.body().getStatus().equalsIgnoreCase("1")) {

                                                // Same counting as in the picker branch: one step up
                                                // per successful upload, and only the first sets
                                                // mAttchment.
                                                mOnlyOne = ++mOnlyOne;

                                                if (response.body().getData() != null && response.body().getData().getFile() != null) {

                                                    if (mOnlyOne == 1) {
                                                        mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                    }

                                                    // This success dialog is a new local that hides the
                                                    // loader of the same name; the confirm button
                                                    // dismisses the success dialog.
                                                    final SweetAlertDialog dialog = new SweetAlertDialog(AddRemarksActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                    dialog.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                    dialog.setContentText("File Upload Successfully !");
                                                    dialog.setCancelable(false);
                                                    dialog.show();

                                                    dialog.setConfirmText("OK !")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                    dialog.dismissWithAnimation();
                                                                }
                                                            });

                                                }

                                            }

                                        } else {
                                            if (dialog.isShowing()) {
                                                dialog.dismissWithAnimation();
                                            }
                                            Toast.makeText(AddRemarksActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<FileUpload> call, Throwable t) {
                                    // cancel Dialog
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }

                                    // As in the picker branch, any transport failure shows the
                                    // time-out message.
                                    Toast.makeText(AddRemarksActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // cancel Dialog
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }

                        Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(this);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***
     *
     * Object to Json
     */
    private String getJsonFromObj(Attachments file) {

        // Returns an empty string when serialization throws, which sends the remark as if no file
        // were attached.
        String json = "";

        try {

            Gson gson = new Gson();

            // Gson writes the Attachments object with its field names, and the resulting string is
            // what the save sends.
            json = gson.toJson(file);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow goes through onBackPressed, so it also opens the remarks list.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_upload) {

            // A second attachment is refused while one upload has succeeded; removing the first
            // with the cross icon allows another.
            if (mOnlyOne <= 0){
                mOpenFileChooser();
            }else {
                mShowErrorMessage("You can upload only 1 attachment !!");
            }

        } else if (item.getItemId() == R.id.action_send) {
            try {
                // Validation and the request both run inside mSaveDataOnServer; any problem is
                // shown there as a snackbar or toast.
                mSaveDataOnServer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // True is returned for every item, so no item is passed on for further handling.
        return true;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the remarks list is started and this screen finished,
        // so both back and the up arrow lead there.
        super.onBackPressed();
        Intent intent1 = new Intent(this, TchRemarksActivity.class);
        startActivity(intent1);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The inflated menu provides the upload and send items handled in onOptionsItemSelected.
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.upload_menu, menu);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    /***
     *
     * Shows Error message
     *
     * @param mMessage : Contains message
     */
    private void mShowErrorMessage(String mMessage) {

        try {
            // The snackbar is anchored to ll_parent, so findViewByIDs must have bound it before
            // any message is shown.
            Snackbar snackbar = Snackbar.make(ll_parent, mMessage, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
