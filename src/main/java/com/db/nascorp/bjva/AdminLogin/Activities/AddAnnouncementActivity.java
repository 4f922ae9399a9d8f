/*
 * Lets an admin write an announcement, choose whether it is for employees, students or both, pick
 * target departments and sections (or all of either), and post it to the server. onCreate reads
 * the saved login credentials and ids, fills the audience spinner and the two multi-select pickers
 * from the department and section lists held in Globalized, and wires the checkboxes that hide a
 * picker when "all" is ticked. The picker callbacks keep mListOfSelectedTeachers and
 * mListOfSelectedSections current, and the listeners set forId, allDept and allSec. mSave
 * validates these values and sends them in one Retrofit call, and a status of "1" opens
 * AnnouncementsActivity and closes this screen.
 */
package com.db.nascorp.bjva.AdminLogin.Activities;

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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Activities.AnnouncementsActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.AllSections;
import com.db.nascorp.bjva.Utils.Globalized;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAnnouncementActivity extends AppCompatActivity {
    /**
     * Formats as day-month-year with two-digit day and month, separated by dashes; used only for
     * the date sent with the announcement.
     */
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
    private TextInputEditText et_messgae_desc, et_title;
    private Button btn_save;
    private Spinner spin_ann_for;
    private String mUsername, mPassword, mCurrDate;

    private CheckBox cb_All_Departments, cb_All_Sections;
    private LinearLayout ll_ClassSec, ll_All_depts;
    private MultiSpinnerSearch multipleItemSelectionSpinner_section, spin_Departments;
    private int uid, eid;
    /**
     * forId holds 1, 2 or 3 for spinner positions 0, 1 and 2, and is 0 until the spinner reports a
     * selection. allDept and allSec are 0/1 flags sent to the server.
     */
    private Integer forId = 0, allDept = 0, allSec = 0;
    /**
     * The order matters: the selection listener and mSave compare spinner positions 0, 1 and 2
     * against these entries.
     */
    private final String[] mAnnFor = {"For Employees", "For Students", "For Both"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_announcement);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIDs();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.add_announcement));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Missing keys give "" and 0, and those defaults are sent to the server as they are.
        SharedPreferences mStudentDetailsSharedPref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = mStudentDetailsSharedPref.getString("Username", "");
        mPassword = mStudentDetailsSharedPref.getString("Password", "");
        uid = mStudentDetailsSharedPref.getInt("uid", 0);
        eid = mStudentDetailsSharedPref.getInt("eid", 0);

        // Captured once at creation, so the date sent is the day the screen opened, not the day
        // Save is pressed.
        mCurrDate = mSimpleDateFormat.format(new Date());

        btn_save.setOnClickListener(v -> mSave());

        ArrayAdapter<String> forAdapter = new ArrayAdapter<>(AddAnnouncementActivity.this,
                android.R.layout.simple_spinner_item, mAnnFor);
        forAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_ann_for.setAdapter(forAdapter);
        // Starts on "For Both". The listener attached below still receives this selection when the
        // spinner first lays out, so forId becomes 3 and both sets of controls are shown without
        // any user action.
        spin_ann_for.setSelection(2);
        spin_ann_for.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the spinner's current position rather than the position argument; both are
                // the same here. Employees only: show the department controls and hide the section
                // controls.
                if (spin_ann_for.getSelectedItemPosition() == 0) {
                    cb_All_Departments.setVisibility(View.VISIBLE);
                    cb_All_Sections.setVisibility(View.GONE);
                    ll_ClassSec.setVisibility(View.GONE);
                    ll_All_depts.setVisibility(View.VISIBLE);
                    multipleItemSelectionSpinner_section = null;
                    forId = 1;
                } else if (spin_ann_for.getSelectedItemPosition() == 1) {
                    cb_All_Departments.setVisibility(View.GONE);
                    cb_All_Sections.setVisibility(View.VISIBLE);
                    ll_ClassSec.setVisibility(View.VISIBLE);
                    ll_All_depts.setVisibility(View.GONE);
                    // Students only: show the section controls and hide the department controls.
                    forId = 2;
                } else if (spin_ann_for.getSelectedItemPosition() == 2) {
                    cb_All_Departments.setVisibility(View.VISIBLE);
                    cb_All_Sections.setVisibility(View.VISIBLE);
                    ll_ClassSec.setVisibility(View.VISIBLE);
                    ll_All_depts.setVisibility(View.VISIBLE);
                    // Both audiences: every checkbox and picker is visible.
                    forId = 3;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Ticking "all departments" hides the department picker. mSave recomputes allDept from the
        // checkbox state before sending, so the box, not this flag, decides what goes to the
        // server.
        cb_All_Departments.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                allDept = 1;
                ll_All_depts.setVisibility(View.GONE);
            } else {
                allDept = 0;
                ll_All_depts.setVisibility(View.VISIBLE);
            }
        });

        // Ticking "all sections" hides the section picker. As with departments, mSave sets allSec
        // from the checkbox state at send time.
        cb_All_Sections.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                allSec = 1;
                ll_ClassSec.setVisibility(View.GONE);
            } else {
                allDept = 0;
                ll_ClassSec.setVisibility(View.VISIBLE);
            }
        });

        try {
            // The department picker is filled only when the global list has entries. If it is
            // empty, no department can be chosen, so an employee-only announcement passes
            // validation only with "all departments" ticked.
            if (Globalized.mGlobalListOfDetp.size() > 0) {
                mHashMapForTeachers.clear();
                mListOfTeacherName.clear();
                for (AllSections mTopicResponseBean : Globalized.mGlobalListOfDetp) {
                    // Null entries and entries without a name are skipped, so they never appear in
                    // the picker.
                    if (mTopicResponseBean != null)
                        if (mTopicResponseBean.getName() != null) {
                            KeyPairBoolData h = new KeyPairBoolData();
                            h.setId(mTopicResponseBean.getId());
                            h.setName(mTopicResponseBean.getName());
                            mListOfTeacherName.add(h);
                            mHashMapForTeachers.put(mTopicResponseBean.getName(), String.valueOf(mTopicResponseBean.getId()));
                        }
                }

                spin_Departments.setSearchHint("Search");
                spin_Departments.setEmptyTitle("Not Data Found!");
                spin_Departments.setShowSelectAllButton(true);

                // Each callback replaces the whole selection with the chosen items, dropping any
                // with id 0. For example, choosing departments with ids 4 and 7 leaves [4, 7].
                spin_Departments.setItems(mListOfTeacherName, items -> {
                    try {
                        mListOfSelectedTeachers.clear();
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getId() != 0) {
                                mListOfSelectedTeachers.add((int) items.get(i).getId());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            // Runs inside the same try as the department setup, so an exception while building the
            // department picker also skips the section picker.
            mGetSectionData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mSave() {
        try {
            // Checks run in this order: title, then the audience-specific selection, then
            // description. The first failure shows a toast and nothing is sent.
            if (et_title != null && !Objects.requireNonNull(et_title.getText()).toString().equalsIgnoreCase("")) {
                // For "For Both" the toast appears only when neither side has anything chosen. A
                // single ticked box or a single chosen section is enough to proceed.
                if (spin_ann_for.getSelectedItemPosition() == 0 && !cb_All_Departments.isChecked() && mListOfSelectedTeachers.size() == 0) {
                    Toast.makeText(AddAnnouncementActivity.this, "Please select Department !!", Toast.LENGTH_SHORT).show();
                } else if (spin_ann_for.getSelectedItemPosition() == 1 && !cb_All_Sections.isChecked() && mListOfSelectedSections.size() == 0) {
                    Toast.makeText(AddAnnouncementActivity.this, "Please select Section !!", Toast.LENGTH_SHORT).show();
                } else if (spin_ann_for.getSelectedItemPosition() == 2 && !cb_All_Departments.isChecked() && mListOfSelectedTeachers.size() == 0 && !cb_All_Sections.isChecked() && mListOfSelectedSections.size() == 0) {
                    Toast.makeText(AddAnnouncementActivity.this, "Please select Department & Section !!", Toast.LENGTH_SHORT).show();
                } else if (et_messgae_desc != null && !Objects.requireNonNull(et_messgae_desc.getText()).toString().equalsIgnoreCase("")) {
                    List<Integer> mFinalDepartments;
                    List<Integer> mFinalSection;

                    // Flags are recomputed from the checkboxes here. A null list means "all", and
                    // in that case the id string is sent as null.
                    if (cb_All_Departments.isChecked()) {
                        allDept = 1;
                        mFinalDepartments = null;
                    } else {
                        allDept = 0;
                        mFinalDepartments = mListOfSelectedTeachers;
                    }

                    if (cb_All_Sections.isChecked()) {
                        allSec = 1;
                        mFinalSection = null;
                    } else {
                        allSec = 0;
                        mFinalSection = mListOfSelectedSections;
                    }

                    String mTitle = et_title.getText().toString().trim();
                    String mDescription = et_messgae_desc.getText().toString().trim();
                    // List.toString produces the bracketed form, e.g. [4, 7] becomes "[4, 7]". An
                    // unticked side with nothing chosen is sent as "[]", which happens with "For
                    // Both" when only sections were picked.
                    String mDeptId = mFinalDepartments == null ? null : mFinalDepartments.toString();
                    String mSectionIds = mFinalSection == null ? null : mFinalSection.toString();

                    // The progress dialog cannot be cancelled by the user. Each outcome below
                    // (success, server error, failure, offline) dismisses it.
                    SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    sDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    sDialog.setTitleText(getResources().getString(R.string.pleaseWait));
                    sDialog.setCancelable(false);
                    sDialog.show();
                    // Connectivity is checked only after the dialog is shown, so the offline
                    // branch must dismiss it itself.
                    if (AndroidUtils.isInternetConnected(this)) {
                        try {
                            // Arguments go in the order the API method declares: credentials, uid,
                            // eid, date, title, forId, allDept, department ids, allSec, section
                            // ids, description. Retrofit delivers the callbacks on the main
                            // thread, so they can touch views directly.
                            Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).AddAdminAnnouncements(mUsername, mPassword, uid, eid, mCurrDate, mTitle, forId, allDept, mDeptId, allSec, mSectionIds, mDescription).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    if (response.body() != null) {
                                        if (sDialog.isShowing())
                                            sDialog.dismissWithAnimation();
                                        // Status "1" means success. Any other status shows the
                                        // server's "err" text and keeps the form open so the user
                                        // can retry.
                                        if (response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                            // Passes mFromStudentOrTeacher = 3 to the
                                            // announcements list.
                                            startActivity(new Intent(AddAnnouncementActivity.this, AnnouncementsActivity.class)
                                                    .putExtra("mFromStudentOrTeacher", 3));
                                            // Finishing removes the filled form, so pressing back
                                            // from the list does not return to it.
                                            finish();
                                            Toast.makeText(AddAnnouncementActivity.this, AddAnnouncementActivity.this.getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(AddAnnouncementActivity.this, response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (sDialog.isShowing())
                                            sDialog.dismissWithAnimation();
                                        Toast.makeText(AddAnnouncementActivity.this, AddAnnouncementActivity.this.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    // A network or parsing failure is reported the same way as an
                                    // empty body.
                                    if (sDialog.isShowing())
                                        sDialog.dismissWithAnimation();
                                    Toast.makeText(AddAnnouncementActivity.this, AddAnnouncementActivity.this.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (sDialog.isShowing())
                            sDialog.dismissWithAnimation();
                        Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(this);
                    }

                } else {
                    Toast.makeText(this, getResources().getString(R.string.description_empty), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.title_empty), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Section picker state. The selected ids are read by mSave and replaced on every picker
     * callback.
     */
    private final List<KeyPairBoolData> mListOfSectionName = new ArrayList<>();
    private List<Integer> mListOfSelectedSections = new ArrayList<>();
    private final HashMap<String, String> mHashMapForSections = new HashMap<>();

    /**
     * Mirrors the department setup for sections using the employee-login section list. It does
     * nothing when that list is empty, so mListOfSelectedSections stays empty.
     */
    private void mGetSectionData() {
        try {
            if (Globalized.mGlobalListOfSectionForEmpLogin.size() > 0) {
                if (Globalized.mGlobalListOfSectionForEmpLogin.size() > 0) {
                    try {
                        mHashMapForSections.clear();
                        mListOfSectionName.clear();
                        for (AllSections mTopicResponseBean : Globalized.mGlobalListOfSectionForEmpLogin) {
                            if (mTopicResponseBean != null)
                                if (mTopicResponseBean.getName() != null) {
                                    KeyPairBoolData h = new KeyPairBoolData();
                                    h.setId(mTopicResponseBean.getId());
                                    h.setName(mTopicResponseBean.getName());
                                    mListOfSectionName.add(h);
                                    mHashMapForSections.put(mTopicResponseBean.getName(), String.valueOf(mTopicResponseBean.getId()));
                                }
                        }

                        multipleItemSelectionSpinner_section.setSearchHint("Search");
                        multipleItemSelectionSpinner_section.setEmptyTitle("Not Data Found!");
                        multipleItemSelectionSpinner_section.setShowSelectAllButton(true);

                        // The callback replaces the selection and drops items with id 0, just as
                        // the department callback does.
                        multipleItemSelectionSpinner_section.setItems(mListOfSectionName, items -> {
                            try {
                                mListOfSelectedSections.clear();
                                for (int i = 0; i < items.size(); i++) {
                                    if (items.get(i).getId() != 0) {
                                        mListOfSelectedSections.add((int) items.get(i).getId());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run right after setContentView and before any listener is wired, because onCreate
     * dereferences every one of these fields.
     */
    private void findViewByIDs() {
        et_title = findViewById(R.id.et_title);
        et_messgae_desc = findViewById(R.id.et_messgae_desc);
        btn_save = findViewById(R.id.btn_save);
        spin_ann_for = findViewById(R.id.spin_ann_for);
        cb_All_Departments = findViewById(R.id.cb_All_Departments);
        cb_All_Sections = findViewById(R.id.cb_All_Sections);
        ll_All_depts = findViewById(R.id.ll_All_depts);
        ll_ClassSec = findViewById(R.id.ll_ClassSec);
        spin_Departments = findViewById(R.id.spin_Departments);
        multipleItemSelectionSpinner_section = findViewById(R.id.multipleItemSelectionSpinner_section);
    }

    /**
     * Department picker state. The "Teacher" names hold department entries taken from
     * Globalized.mGlobalListOfDetp.
     */
    private final List<KeyPairBoolData> mListOfTeacherName = new ArrayList<>();
    private List<Integer> mListOfSelectedTeachers = new ArrayList<>();
    private final HashMap<String, String> mHashMapForTeachers = new HashMap<>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so this activity consumes all menu selections.
        return true;
    }
}
