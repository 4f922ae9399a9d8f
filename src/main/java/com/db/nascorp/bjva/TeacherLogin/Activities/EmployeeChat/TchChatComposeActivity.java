/*
 * Lets a logged-in employee write a chat message to employees or to students and send it with up
 * to five attachments. onCreate reads the stored credentials, fills the department, employee and
 * class pickers from lists held in Globalized, and wires the listeners. Choosing a class fills its
 * sections, and choosing a section loads that section's students from the server; admin users can
 * also search students by text and collect them as removable rows. Each attachment, from the
 * camera or a file picker, is uploaded as soon as it comes back in onActivityResult, and the
 * server's file record is kept as JSON in one of five slots tied to the on-screen rows. The send
 * item validates the chosen mode and calls composeChatMessage, which posts everything the
 * listeners have left in the fields and opens TchChatActivity on status "1".
 */
package com.db.nascorp.bjva.TeacherLogin.Activities.EmployeeChat;

import android.content.Context;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerListener;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.AllSections;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.Employee;
import com.db.nascorp.bjva.TeacherLogin.Entity.MyStudent.MyAllStudents;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.AttendanceStatuses;
import com.db.nascorp.bjva.Utils.Globalized;
import com.db.nascorp.bjva.VisitorLogin.Entity.StuFts;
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

/**
 * Holds the whole screen's state in fields: the picker listeners write recipients and ids into
 * them, the upload callbacks fill attachment slots, and composeChatMessage reads them all together
 * when sending. The radio group listener's resets therefore decide what a send carries.
 */
public class TchChatComposeActivity extends AppCompatActivity {

    /**
     * The two "all" boxes become the mAllEmp and mAllStud flags (1 when checked) at send time;
     * checking one only hides its picker panel.
     */
    private CheckBox cb_AllTeachers, cb_AllStudents;
    private LinearLayout ll_select_teacher, ll_select_student, ll_parent, ll_for_teacher, ll_for_student, ll_for_selected_student, ll_selected_student;
    private TextInputEditText et_Subject, et_Message;
    private Button btn_submit;
    private RadioGroup RG_TeacherStudent;
    private RadioButton RB_Teacher, RB_Student, RB_Selected_Student;
    private String mUsername, mPassword, mUserType;
    private int eid, uid;
    private CardView cb_fileName1, cb_fileName2, cb_fileName3, cb_fileName4, cb_fileName5;
    private AutoCompleteTextView ac_students;
    private MultiSpinnerSearch multiSelectSpinnerWithSearch;
    /**
     * Teacher picker data: mListOfTeacherName feeds the multi-select spinner,
     * mListOfSelectedTeachers receives the ids picked there and is sent as a bracketed list such
     * as "[12, 15]", and mHashMapForTeachers maps a display name to its id as a string.
     */
    private List<KeyPairBoolData> mListOfTeacherName = new ArrayList<>();
    private List<Employee> mListOfTeacher = new ArrayList<>();
    private List<Integer> mListOfSelectedTeachers = new ArrayList<>();
    private HashMap<String, String> mHashMapForTeachers = new HashMap<>();
    /**
     * Student picker data for the class-and-section flow, laid out like the teacher fields;
     * mListOfSelectedStudents is what student mode sends as its id list.
     */
    private List<KeyPairBoolData> mListOfStudentName = new ArrayList<>();
    private List<AttendanceStatuses> mListOfStudent = new ArrayList<>();
    private List<Integer> mListOfSelectedStudents = new ArrayList<>();
    private HashMap<String, String> mHashMapForStudent = new HashMap<>();
    private MultiSpinnerSearch multipleItemSelectionSpinner_Stu;
    private Spinner spin_class, spin_section, spin_dept;
    /**
     * Each spinner keeps its labels in an array and a label-to-id map, because the spinner hands
     * back the chosen label; ids are stored as strings and parsed with Integer.parseInt on
     * selection. spinClassID and spinSectionID stay null while no class is chosen.
     */
    private HashMap<String, String> mHashMapForClass = new HashMap<>();
    private String[] mClassArr = null;
    private Integer spinClassID = null, spinSectionID = null;
    private HashMap<String, String> mHashMapForDept = new HashMap<>();
    private String[] mDeptArr = null;
    private Integer spinDeptID = null;
    private HashMap<String, String> mHashMapForSection = new HashMap<>();
    private String[] mSectionArr = null;
    /**
     * Flags computed from the "all" check boxes just before sending: 0 when unchecked, 1 when
     * checked.
     */
    private int mAllStud, mAllEmp;
    /**
     * Progress dialog shared by composeChatMessage and getStudentDataForSpin; each call replaces
     * it, and their callbacks dismiss whichever dialog the field holds when they run.
     */
    private SweetAlertDialog dialog;
    /**
     * Students of the chosen class and section as last returned by the server; a response replaces
     * the field with its own list rather than filling the old one.
     */
    private List<AttendanceStatuses> mListofStudFromServer = new ArrayList<>();
    private Toolbar toolbar;
    private TextView iv_cross_image1, iv_cross_image2, iv_cross_image3, iv_cross_image4, iv_cross_image5;
    private TextView tv_attachment_fileName1, tv_attachment_fileName2, tv_attachment_fileName3, tv_attachment_fileName4,
            tv_attachment_fileName5;
    /**
     * mOnlyFive is the number of attachments uploaded and still kept, from 0 to 5. A new file takes
     * the first attachment row not shown, and that row's mAttchment slot. MY_REQUEST_CODE1 is the file picker's request
     * code and must stay different from REQUEST_IMAGE_CAPTURE, because both results arrive in
     * onActivityResult.
     */
    private int mOnlyFive = 0, MY_REQUEST_CODE1 = 1;
    /**
     * Each slot holds the Gson JSON of the file record the server returned for one upload, or ""
     * while the slot is free; all five are passed with every compose request.
     */
    private String mAttchment = "", mAttchment2 = "", mAttchment3 = "", mAttchment4 = "", mAttchment5 = "";
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    /**
     * Target file for a camera capture; it has to outlive the camera app's run because
     * onActivityResult reads its name and uploads it.
     */
    private File photoFile = null;
    /**
     * Employees of the chosen department, rebuilt on each department choice and reused by the
     * radio listener when switching back to teacher mode.
     */
    private List<Employee> mListOfEmpSec = new ArrayList<>();
    /**
     * Search results for the admin mode: labels in mStudentsArr, label-to-id in
     * mHashMapForStudents, and the picked students in mMapOfSelectedStudent keyed by id, whose
     * keys become the student list sent.
     */
    private HashMap<String, String> mHashMapForStudents = new HashMap<>();
    HashMap<Integer, String> mMapOfSelectedStudent = new HashMap<>();
    private Integer spinStudentsID = null;
    private String[] mStudentsArr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before findViewByIds, and findViewByIds before any listener
        // setup below, since every view field is null until then.
        setContentView(R.layout.activity_tch_chat_compose);

        // Forcing portrait keeps rotation from recreating the activity, so field state such as
        // picked students and filled attachment slots stays in place while the user is on this
        // screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();

        // The title goes into the toolbar's own TextView and the default action-bar title is
        // switched off, so only one title shows; the up arrow arrives in onOptionsItemSelected as
        // android.R.id.home and runs onBackPressed.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText(getResources().getString(R.string.compose));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Credentials and ids come from the "LoginDetails" preferences, with "" and 0 for missing
        // keys. Username and password go with every request below; uid and eid go only with the
        // compose request.
        SharedPreferences preferences = this.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = preferences.getString("Username", "");
        mPassword = preferences.getString("Password", "");
        mUserType = preferences.getString("UserType", "");
        eid = preferences.getInt("eid", 0);
        uid = preferences.getInt("uid", 0);

        // Only a user type equal to "Admin", ignoring case, gets the selected-student mode; with
        // the default "" the button is hidden.
        if (mUserType != null && mUserType.equalsIgnoreCase("Admin")) {
            RB_Selected_Student.setVisibility(View.VISIBLE);
        } else {
            RB_Selected_Student.setVisibility(View.GONE);
        }

        // set data on spinner
        msetDataOnSpinEmployee(Globalized.mGlobleListOfEmployees);

        //set data on dept. spinner
        if (Globalized.mGlobalListOfDetp.size() > 0) {
            // The department filter is built only when the cached department list has entries;
            // otherwise spin_dept gets no adapter and spinDeptID stays null.
            try {
                // The array is one longer than the list so index 0 can hold the placeholder; with
                // three departments it has four entries and name i lands at i + 1. Names key the
                // id map, so two departments with the same name both resolve to the id put last.
                mDeptArr = new String[Globalized.mGlobalListOfDetp.size() + 1];
                mDeptArr[0] = "Select dept";
                for (int i = 0; i < Globalized.mGlobalListOfDetp.size(); i++) {
                    mDeptArr[i + 1] = Globalized.mGlobalListOfDetp.get(i).getName();
                    mHashMapForDept.put(Globalized.mGlobalListOfDetp.get(i).getName(), String.valueOf(Globalized.mGlobalListOfDetp.get(i).getId()));
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mDeptArr);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_dept.setAdapter(adapter);
                spin_dept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the placeholder. Any other position looks its label up in
                        // mHashMapForDept, keeps the employees whose department id matches, and
                        // reloads the teacher picker with them; when none match, the picker keeps
                        // the list it had.
                        if (spin_dept.getSelectedItemPosition() != 0) {
                            spinDeptID = Integer.parseInt(mHashMapForDept.get(spin_dept.getSelectedItem().toString()));
                            if (spinDeptID != null && Globalized.mGlobleListOfEmployees != null && Globalized.mGlobleListOfEmployees.size() > 0) {
                                // Rebuilt from scratch on each choice so employees of an earlier
                                // department do not linger; msetDataOnSpinEmployee also clears the
                                // teacher ids picked so far.
                                mListOfEmpSec.clear();
                                for (Employee dept : Globalized.mGlobleListOfEmployees) {
                                    if (dept.getDeptId() == spinDeptID) {
                                        mListOfEmpSec.add(dept);
                                    }
                                }
                                if (mListOfEmpSec != null && mListOfEmpSec.size() > 0) {
                                    msetDataOnSpinEmployee(mListOfEmpSec);
                                }
                            }
                        } else {
                            // Back on the placeholder the full employee list returns; spinDeptID
                            // keeps its last value, but it is read only inside this branch while a
                            // real department is chosen.
                            msetDataOnSpinEmployee(Globalized.mGlobleListOfEmployees);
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

        //set data on class spinner
        if (Globalized.mGlobalListOfClassForEmpLogin != null && Globalized.mGlobalListOfClassForEmpLogin.size() > 0) {
            try {
                // Same placeholder layout as departments: index 0 is "select class" and class i
                // sits at i + 1.
                mClassArr = new String[Globalized.mGlobalListOfClassForEmpLogin.size() + 1];
                mClassArr[0] = "select class";
                for (int i = 0; i < Globalized.mGlobalListOfClassForEmpLogin.size(); i++) {
                    mClassArr[i + 1] = Globalized.mGlobalListOfClassForEmpLogin.get(i).getName();
                    mHashMapForClass.put(Globalized.mGlobalListOfClassForEmpLogin.get(i).getName(), String.valueOf(Globalized.mGlobalListOfClassForEmpLogin.get(i).getId()));
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mClassArr);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_class.setAdapter(adapter);
                spin_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A real class shows the student picker and rebuilds the section spinner;
                        // the placeholder hides the picker, empties the section spinner and drops
                        // the class, section and picked students so none of them are sent.
                        if (spin_class.getSelectedItemPosition() != 0) {
                            spinClassID = Integer.parseInt(mHashMapForClass.get(spin_class.getSelectedItem().toString()));
                            multipleItemSelectionSpinner_Stu.setVisibility(View.VISIBLE);
                            // Sections come from the cached list, and choosing a section then
                            // triggers the student request in getStudentDataForSpin.
                            mGetSectionDataFromClassId(spinClassID);
                        } else {
                            multipleItemSelectionSpinner_Stu.setVisibility(View.GONE);
                            spin_section.setAdapter(null);
                            spinClassID = null;
                            spinSectionID = null;
                            mListOfSelectedStudents.clear();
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

        // Checking hides the teacher picker panel but leaves mListOfSelectedTeachers as it is, so
        // earlier picks still go out as the employee list together with the all-employees flag.
        cb_AllTeachers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_select_teacher.setVisibility(View.GONE);
                } else {
                    ll_select_teacher.setVisibility(View.VISIBLE);
                }
            }
        });

        // Works like the teacher box: only the panel's visibility changes, and
        // mListOfSelectedStudents keeps its content.
        cb_AllStudents.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_select_student.setVisibility(View.GONE);
                } else {
                    ll_select_student.setVisibility(View.VISIBLE);
                }
            }
        });

        RG_TeacherStudent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every mode switch clears subject and message and the selections of the other
                // modes, so a send carries only recipients chosen in the current mode. Teacher
                // mode also resets class, section and picked students and reloads the employee
                // picker, using the department subset when a department is chosen and matched
                // someone.
                if (checkedId == R.id.RB_Teacher) {
                    ll_for_teacher.setVisibility(View.VISIBLE);
                    ll_for_student.setVisibility(View.GONE);
                    et_Subject.setText("");
                    et_Message.setText("");
                    spin_class.setSelection(0);
                    spin_section.setAdapter(null);
                    spinClassID = null;
                    spinSectionID = null;
                    if (cb_AllStudents.isChecked()) {
                        cb_AllStudents.setChecked(false);
                    }
                    multipleItemSelectionSpinner_Stu.setAdapter(null);
                    mListOfSelectedStudents.clear();
                    mMapOfSelectedStudent.clear();
                    // Removes the rows built by mCreateStudentDataDynamic so the screen matches
                    // the cleared map.
                    ll_selected_student.removeAllViews();
                    msetDataOnSpinEmployee(spin_dept.getSelectedItemPosition() > 0 && mListOfEmpSec.size() > 0 ? mListOfEmpSec : Globalized.mGlobleListOfEmployees);
                } else if (checkedId == R.id.RB_Student) {
                    ll_for_teacher.setVisibility(View.GONE);
                    ll_for_student.setVisibility(View.VISIBLE);
                    et_Subject.setText("");
                    et_Message.setText("");
                    if (cb_AllTeachers.isChecked()) {
                        cb_AllTeachers.setChecked(false);
                    }
                    multiSelectSpinnerWithSearch.setAdapter(null);
                    mListOfSelectedTeachers.clear();
                    mMapOfSelectedStudent.clear();
                    ll_selected_student.removeAllViews();
                } else if (checkedId == R.id.RB_Selected_Student) {
                    ll_for_teacher.setVisibility(View.GONE);
                    ll_for_student.setVisibility(View.GONE);
                    et_Subject.setText("");
                    et_Message.setText("");
                    if (cb_AllTeachers.isChecked()) {
                        cb_AllTeachers.setChecked(false);
                    }
                    if (cb_AllStudents.isChecked()) {
                        cb_AllStudents.setChecked(false);
                    }
                    multiSelectSpinnerWithSearch.setAdapter(null);
                    mListOfSelectedTeachers.clear();
                    mMapOfSelectedStudent.clear();
                    ll_selected_student.removeAllViews();
                }
            }
        });

        // Each of the five cross handlers works the same on its own row: hiding the card is what
        // mFirstFreeSlot checks, and blanking the slot means the removed file goes out as "".
        iv_cross_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_fileName1.setVisibility(View.GONE);
                iv_cross_image1.setVisibility(View.GONE);
                tv_attachment_fileName1.setText("");
                mAttchment = "";
                // Removing a row lowers the count of kept attachments and frees this row and its
                // mAttchment slot for the next file.
                mOnlyFive--;
            }
        });
        iv_cross_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_fileName2.setVisibility(View.GONE);
                iv_cross_image2.setVisibility(View.GONE);
                tv_attachment_fileName2.setText("");
                mAttchment2 = "";
                mOnlyFive--;
            }
        });
        iv_cross_image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_fileName3.setVisibility(View.GONE);
                iv_cross_image3.setVisibility(View.GONE);
                tv_attachment_fileName3.setText("");
                mAttchment3 = "";
                mOnlyFive--;
            }
        });
        iv_cross_image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_fileName4.setVisibility(View.GONE);
                iv_cross_image4.setVisibility(View.GONE);
                tv_attachment_fileName4.setText("");
                mAttchment4 = "";
                mOnlyFive--;
            }
        });
        iv_cross_image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_fileName5.setVisibility(View.GONE);
                iv_cross_image5.setVisibility(View.GONE);
                tv_attachment_fileName5.setText("");
                mAttchment5 = "";
                mOnlyFive--;
            }
        });

        try {
            // Every text change, including deletions down to "", sends a new search request;
            // replies can arrive in any order, and each one that has students replaces the
            // suggestion list.
            ac_students.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String mSearchtext = s.toString();
                        mGetStudentBtFTS(mSearchtext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the full-text student search for the admin mode. With status 1 and a non-empty list it
     * rebuilds the labels and the label-to-id map, sets them as suggestions and installs the click
     * handler; any other status shows the server's "err" text.
     */
    private void mGetStudentBtFTS(String mSSearchtext) {
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // The reply is read as a plain JsonObject first so "status" can be checked before
                // Gson maps the body onto StuFts.
                mApiInterface.getstudentsDataByFts(mUsername, mPassword, mSSearchtext).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                StuFts mPiStudntsFtsSearch = new Gson().fromJson(response.body(), StuFts.class);
                                if (mPiStudntsFtsSearch != null) {
                                    try {
                                        if (mPiStudntsFtsSearch.getData() != null) {
                                            if (mPiStudntsFtsSearch.getData().getStudents() != null && mPiStudntsFtsSearch.getData().getStudents().size() > 0) {
                                                mHashMapForStudents.clear();
                                                mStudentsArr = new String[mPiStudntsFtsSearch.getData().getStudents().size()];
                                                for (int i = 0; i < mPiStudntsFtsSearch.getData().getStudents().size(); i++) {
                                                    // Each label joins name, enrollment number, class
                                                    // and section, for example "X | Enroll No. : 101 |
                                                    // 5-B"; the same string is the key in
                                                    // mHashMapForStudents, so the chosen suggestion
                                                    // leads straight back to the id. Two students with
                                                    // identical labels share one key and resolve to the
                                                    // id put last.
                                                    mStudentsArr[i] = mPiStudntsFtsSearch.getData().getStudents().get(i).getName() + " | Enroll No. : "
                                                            + mPiStudntsFtsSearch.getData().getStudents().get(i).getEnrollmentNo()
                                                            + " | " + mPiStudntsFtsSearch.getData().getStudents().get(i).getCls() + "-" + mPiStudntsFtsSearch.getData().getStudents().get(i).getSec();

                                                    mHashMapForStudents.put(
                                                            mPiStudntsFtsSearch.getData().getStudents().get(i).getName() + " | Enroll No. : "
                                                                    + mPiStudntsFtsSearch.getData().getStudents().get(i).getEnrollmentNo()
                                                                    + " | " + mPiStudntsFtsSearch.getData().getStudents().get(i).getCls() + "-" + mPiStudntsFtsSearch.getData().getStudents().get(i).getSec(),

                                                            String.valueOf(mPiStudntsFtsSearch.getData().getStudents().get(i).getId()));
                                                }

                                                final ArrayAdapter adapter = new ArrayAdapter(TchChatComposeActivity.this, R.layout.support_simple_spinner_dropdown_item, mStudentsArr);
                                                ac_students.setAdapter(adapter);

                                                // The handler reads the label from this reply's
                                                // adapter, turns it into an id, adds the student row
                                                // and clears the field; clearing the field fires
                                                // afterTextChanged and so one more search with "".
                                                ac_students.setOnItemClickListener((parent, view, position, id) -> {
                                                    try {
                                                        String selectedString = adapter.getItem(position).toString();
                                                        spinStudentsID = Integer.parseInt(mHashMapForStudents.get(selectedString));
                                                        mCreateStudentDataDynamic(spinStudentsID, selectedString);
                                                        ac_students.setText("");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                });
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // A status other than 1 shows the server's "err" text followed by
                                // " !".
                                Toast.makeText(TchChatComposeActivity.this, response.body().get("err").getAsString() + " !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A failed search only toasts; the suggestions already set stay in place.
                        Toast.makeText(TchChatComposeActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a connection no request is made; the shared progress dialog is dismissed if
            // one is up, then a toast and the error dialog are shown.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Adds a picked student to mMapOfSelectedStudent keyed by id and shows a row with a close icon
     * and the label. Picking the same student again keeps one map entry, so the id is sent once,
     * but adds another row.
     */
    private void mCreateStudentDataDynamic(Integer mStudentId, String studentname) {
        if (mStudentId != null && studentname != null) {
            try {

                mMapOfSelectedStudent.put(mStudentId, studentname);

                // One params object sizes both the row and its text: full width, wrapped height,
                // 5-pixel margins on every side.
                LinearLayout linearLayout = new LinearLayout(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(5, 5, 5, 5);
                linearLayout.setLayoutParams(params);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setBackgroundColor(getResources().getColor(R.color.light_gray));
                linearLayout.setGravity(Gravity.CENTER);
                // The row, text and icon all carry the student id as tag; the icon's tag is the
                // key removed from the map on close.
                linearLayout.setTag(mStudentId);

                TextView textView = new TextView(this);
                textView.setLayoutParams(params);
                textView.setText(studentname);
                textView.setTag(mStudentId);

                ImageView imageView = new ImageView(this);
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.close_black));
                imageView.requestLayout();
                imageView.setTag(mStudentId);

                // The icon is added before the text, so it sits at the start of the horizontal
                // row.
                linearLayout.addView(imageView);
                linearLayout.addView(textView);

                ll_selected_student.addView(linearLayout);

                // Closing removes the id from the map, which takes the student out of the list
                // sent, and empties the row's children.
                imageView.setOnClickListener(v -> {
                    if (imageView.getTag() == mStudentId) {
                        mMapOfSelectedStudent.remove(imageView.getTag());
                        linearLayout.removeAllViews();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the given employees into the teacher multi-select; the parameter hides the field of
     * the same name. A null or empty list leaves the spinner unchanged. Employees with a null name
     * are skipped, and each load clears earlier picks, so a new department choice starts with none
     * selected.
     */
    private void msetDataOnSpinEmployee(List<Employee> mListOfTeacher) {

        try {
            if (mListOfTeacher != null && mListOfTeacher.size() > 0) {
                mHashMapForTeachers.clear();
                mListOfTeacherName.clear();
                mListOfSelectedTeachers.clear();
                for (Employee teacher : mListOfTeacher) {
                    if (teacher != null && teacher.getName() != null) {
                        KeyPairBoolData keyPairBoolData = new KeyPairBoolData();
                        keyPairBoolData.setId(teacher.getId());
                        keyPairBoolData.setName(teacher.getName());
                        mListOfTeacherName.add(keyPairBoolData);

                        mHashMapForTeachers.put(teacher.getName(), String.valueOf(teacher.getId()));
                    }
                }

                // Configures the picker's search hint, empty-state text and a select-all button
                // before the items are set.
                multiSelectSpinnerWithSearch.setSearchHint("Search");
                multiSelectSpinnerWithSearch.setEmptyTitle("Not Data Found!");
                multiSelectSpinnerWithSearch.setShowSelectAllButton(true);

                // The listener replaces the selected ids with those of the items the spinner
                // reports, skipping id 0, and casts each id to int for the list that is sent.
                multiSelectSpinnerWithSearch.setItems(mListOfTeacherName, new MultiSpinnerListener() {
                    @Override
                    public void onItemsSelected(List<KeyPairBoolData> items) {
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
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each checked mode runs its own branch; with none checked nothing is sent. Teacher and
     * selected-student modes check recipients, then subject, then message, and show the first
     * failure as a snackbar; student mode sends with type 1 without those checks.
     */
    private void mSaveDataOnServer() {
        try {
            if (RB_Teacher.isChecked()) {
                // && binds tighter than ||, so this reads as "all teachers checked, or at least
                // one teacher picked".
                if (cb_AllTeachers.isChecked() || mListOfSelectedTeachers != null && mListOfSelectedTeachers.size() != 0) {
                    if (et_Subject != null && !et_Subject.getText().toString().trim().equalsIgnoreCase("")) {
                        if (et_Message != null && !et_Message.getText().toString().trim().equalsIgnoreCase("")) {
                            if (RB_Teacher.isChecked()) {
                                composeChatMessage(2);
                            }
                        } else {
                            mShowErrorMessage("Message can not be empty !");
                        }
                    } else {
                        mShowErrorMessage("Subject can not be empty !");
                    }
                } else {
                    mShowErrorMessage("Please select teacher!");
                }
            }
            if (RB_Student.isChecked()) {
                composeChatMessage(1);
            }
            if (RB_Selected_Student.isChecked()) {
                if (mMapOfSelectedStudent != null && mMapOfSelectedStudent.size() != 0) {
                    if (et_Subject != null && !et_Subject.getText().toString().trim().equalsIgnoreCase("")) {
                        if (et_Message != null && !et_Message.getText().toString().trim().equalsIgnoreCase("")) {
                            composeChatMessage(1);
                        } else {
                            mShowErrorMessage("Message can not be empty !");
                        }
                    } else {
                        mShowErrorMessage("Subject can not be empty !");
                    }
                } else {
                    mShowErrorMessage("Please select student !");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters the cached sections to those of the given class, skipping null entries and class id
     * 0, and loads their names into the section spinner. No placeholder is added, so position 0 is
     * already a real section. When the class has no sections the spinner keeps what it had.
     */
    private void mGetSectionDataFromClassId(Integer mClassId) {
        try {
            List<AllSections> mTempListSec = new ArrayList<>();
            if (Globalized.mGlobalListOfSectionForEmpLogin != null && Globalized.mGlobalListOfSectionForEmpLogin.size() > 0) {
                for (AllSections sec : Globalized.mGlobalListOfSectionForEmpLogin) {
                    if (sec != null && sec.getClass_id() != 0 && sec.getClass_id() == mClassId) {
                        mTempListSec.add(sec);
                    }
                }
                if (mTempListSec.size() > 0) {
                    try {
                        mSectionArr = new String[mTempListSec.size()];
                        for (int i = 0; i < mTempListSec.size(); i++) {
                            mSectionArr[i] = mTempListSec.get(i).getName();
                            // mHashMapForSection is not cleared between classes; because this
                            // class's names are put last, a name shared with another class's
                            // section still resolves to this class's id, e.g. "A" put as 5 for one
                            // class, then as 9 for this one, gives 9.
                            mHashMapForSection.put(mTempListSec.get(i).getName(), String.valueOf(mTempListSec.get(i).getId()));
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mSectionArr);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spin_section.setAdapter(adapter);
                        spin_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The selected name maps back to a section id; the student fetch
                                // runs only when both the class and section ids are nonzero.
                                spinSectionID = Integer.parseInt(mHashMapForSection.get(spin_section.getSelectedItem().toString()));
                                if (mClassId != 0 && spinSectionID != 0) {
                                    getStudentDataForSpin(spinSectionID, mClassId);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and posts the compose request from the current fields. Recipient ids go as bracketed
     * list strings, and the "all" boxes become 0 or 1. On status "1" it opens the chat list and
     * finishes this screen; any other status shows the server's "err" text.
     */
    private void composeChatMessage(int mType) {
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // The progress dialog cannot be cancelled, so it stays up until the callback or an error
        // path dismisses it.
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        // Subject and message are trimmed, matching mSaveDataOnServer, which treats
        // whitespace-only text as empty.
        String mSubject = et_Subject.getText().toString().trim();
        String mMessage = et_Message.getText().toString().trim();
        // The teacher ids are sent in every mode as the list's text, "[]" when empty; in student
        // mode mStuId is the class picker's ids, otherwise null until the selected-student branch
        // below overwrites it.
        String mEid = mListOfSelectedTeachers.toString();
        String mStuId = RB_Student.isChecked() ? mListOfSelectedStudents.toString() : null;

        // Selected-student mode sends the map's keys in the map's iteration order, for example
        // "[3, 7]".
        if (RB_Selected_Student.isChecked()) {
            List<Integer> mList = new ArrayList<>();
            for (Integer s : mMapOfSelectedStudent.keySet()) {
                mList.add(s);
            }
            mStuId = mList.toString();
        }
        // The flags mirror the check boxes at send time; switching modes unchecks the other mode's
        // box, so only the current mode's box can be 1.
        if (cb_AllTeachers.isChecked() == false) {
            mAllEmp = 0;
        } else {
            mAllEmp = 1;
        }
        if (cb_AllStudents.isChecked() == false) {
            mAllStud = 0;
        } else {
            mAllStud = 1;
        }

        // The connection is checked before building the request; without one the dialog is closed
        // and the error dialog shown.
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface mApiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // Type 2 addresses employees and type 1 addresses students. spinClassID and
                // spinSectionID go out as chosen, or null while no class is picked.
                mApiService.mComposeChatForEmployeeStudent(mUsername, mPassword, mSubject, mMessage, uid, eid, mType, mAllEmp,
                        mEid, spinClassID, spinSectionID, mAllStud, mStuId, mAttchment, mAttchment2, mAttchment3, mAttchment4, mAttchment5).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // This dismisses whatever the shared field holds now; if
                        // getStudentDataForSpin has replaced it meanwhile, the newer dialog is the
                        // one closed.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        // A null body, which Retrofit gives for an HTTP error status, shows a
                        // generic toast.
                        if (response.body() == null) {
                            Toast.makeText(TchChatComposeActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                        if (response.body() != null) {
                            try {
                                // The status is read as a string and compared with "1"; a body
                                // without "status" throws inside the try and only prints the
                                // trace, leaving the form as it is.
                                if (response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                    Log.d("TAG", "onResponse: Emp chat Data Updated Successfully");
                                    // The chat list is started and this screen finished, so the
                                    // compose form does not stay in the back stack after a send.
                                    Intent intent = new Intent(TchChatComposeActivity.this, TchChatActivity.class);
                                    startActivity(intent);
                                    Toast.makeText(TchChatComposeActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    StringBuilder mErrMsg = new StringBuilder();
                                    mErrMsg.append(response.body().get("err").getAsString());
                                    Toast.makeText(TchChatComposeActivity.this, mErrMsg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // onFailure covers network errors; it only dismisses and toasts, so the form
                    // keeps its content for another try.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchChatComposeActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Failure while building the request: no callback will run, so the dialog is
                // dismissed here.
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
    }

    /**
     * Loads the students of a class and section from the server into the student multi-select.
     * Status 1 with a non-empty list shows and fills the picker; an empty list hides it; other
     * statuses only dismiss the dialog.
     */
    private void getStudentDataForSpin(int mSecId, int mClassId) {

        try {
            dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            // The one shown caller already skips zero ids, so the request branch is the one taken
            // from there.
            if (mSecId == 0 || mClassId == 0) {

            } else {
                if (AndroidUtils.isInternetConnected(this)) {
                    try {
                        ApiInterface mApiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                        mApiService.getAllStudentsOnClassSection(mUsername, mPassword, mClassId, mSecId).enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                if (response.body() != null) {
                                    if (response.body() != null && response.body().get("status").getAsInt() == 1) {

                                        // Gson maps the whole body onto MyAllStudents; the list
                                        // from getData().getStudents() replaces the field, so the
                                        // clear above only empties the previous list object.
                                        MyAllStudents mAllStudentsModal = new Gson().fromJson(response.body(), MyAllStudents.class);
                                        mListofStudFromServer.clear();
                                        mListofStudFromServer = mAllStudentsModal.getData().getStudents();
                                        if (mListofStudFromServer != null && mListofStudFromServer.size() > 0) {
                                            multipleItemSelectionSpinner_Stu.setVisibility(View.VISIBLE);
                                            mSetMultipleDataForAllStudent(mListofStudFromServer);
                                        } else {
                                            multipleItemSelectionSpinner_Stu.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(TchChatComposeActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view field from the layout; each cast has to match the widget type there, or a
     * ClassCastException is thrown when the screen opens.
     */
    private void findViewByIds() {
        cb_AllTeachers = (CheckBox) findViewById(R.id.cb_AllTeachers);
        ll_select_teacher = (LinearLayout) findViewById(R.id.ll_select_teacher);
        RG_TeacherStudent = (RadioGroup) findViewById(R.id.RG_TeacherStudent);
        RB_Teacher = (RadioButton) findViewById(R.id.RB_Teacher);
        RB_Student = (RadioButton) findViewById(R.id.RB_Student);
        RB_Selected_Student = (RadioButton) findViewById(R.id.RB_Selected_Student);
        ll_for_teacher = (LinearLayout) findViewById(R.id.ll_for_teacher);
        ll_for_student = (LinearLayout) findViewById(R.id.ll_for_student);
        cb_AllStudents = (CheckBox) findViewById(R.id.cb_AllStudents);
        ll_select_student = (LinearLayout) findViewById(R.id.ll_select_student);
        et_Subject = (TextInputEditText) findViewById(R.id.et_Subject);
        et_Message = (TextInputEditText) findViewById(R.id.et_Message);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);

        spin_class = (Spinner) findViewById(R.id.spin_class);
        spin_section = (Spinner) findViewById(R.id.spin_section);

        iv_cross_image1 = (TextView) findViewById(R.id.iv_cross_image1);
        iv_cross_image2 = (TextView) findViewById(R.id.iv_cross_image2);
        iv_cross_image3 = (TextView) findViewById(R.id.iv_cross_image3);
        iv_cross_image4 = (TextView) findViewById(R.id.iv_cross_image4);
        iv_cross_image5 = (TextView) findViewById(R.id.iv_cross_image5);
        tv_attachment_fileName1 = (TextView) findViewById(R.id.tv_attachment_fileName1);
        tv_attachment_fileName2 = (TextView) findViewById(R.id.tv_attachment_fileName2);
        tv_attachment_fileName3 = (TextView) findViewById(R.id.tv_attachment_fileName3);
        tv_attachment_fileName4 = (TextView) findViewById(R.id.tv_attachment_fileName4);
        tv_attachment_fileName5 = (TextView) findViewById(R.id.tv_attachment_fileName5);

        cb_fileName1 = (CardView) findViewById(R.id.cb_fileName1);
        cb_fileName2 = (CardView) findViewById(R.id.cb_fileName2);
        cb_fileName3 = (CardView) findViewById(R.id.cb_fileName3);
        cb_fileName4 = (CardView) findViewById(R.id.cb_fileName4);
        cb_fileName5 = (CardView) findViewById(R.id.cb_fileName5);

        multiSelectSpinnerWithSearch = (MultiSpinnerSearch) findViewById(R.id.multipleItemSelectionSpinner);
        multipleItemSelectionSpinner_Stu = (MultiSpinnerSearch) findViewById(R.id.multipleItemSelectionSpinner_Stu);
        spin_dept = (Spinner) findViewById(R.id.spin_dept);

        ll_for_selected_student = (LinearLayout) findViewById(R.id.ll_for_selected_student);
        ac_students = (AutoCompleteTextView) findViewById(R.id.ac_students);
        ll_selected_student = (LinearLayout) findViewById(R.id.ll_selected_student);
    }

    /**
     * Bottom sheet with three choices: close, camera capture, or file picker. Touches outside do
     * not close it; each choice starts its action and then dismisses the sheet.
     */
    private void mOpenFileChooser() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.layout_file_picker);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvClose = dialog.findViewById(R.id.tv_close);
        ImageView iv_camera = dialog.findViewById(R.id.iv_camera);
        ImageView iv_choose_gallery = dialog.findViewById(R.id.iv_choose_gallery);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTakePictureIntent();
                dialog.dismiss();
            }
        });
        iv_choose_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFileChooserOrCamera(MY_REQUEST_CODE1);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Starts the picker library in camera mode with the caller's request code; the result then
     * reaches onActivityResult under that code.
     */
    private void openCamera(int result) {
        try {
            Intent intent2 = new Intent(this, FilePickerActivity.class);
            intent2.putExtra("CAMERA", true);
            startActivityForResult(intent2, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera flow: without CAMERA permission it asks for it, and a grant calls back here. With
     * permission it needs an app that handles ACTION_IMAGE_CAPTURE, and if none exists nothing
     * happens. The photo is written into photoFile through a FileProvider URI and comes back as
     * REQUEST_IMAGE_CAPTURE.
     */
    private void mTakePictureIntent() {
        if (checkPermission()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                try {
                    photoFile = createImageFile();

                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority passed is the package name, so the FileProvider declared for
                    // this app must use exactly that authority and cover the pictures folder, or
                    // getUriForFile fails.
                    Uri photoURI = FileProvider.getUriForFile(this, getPackageName(), photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        } else {
            requestPermission();
        }
    }

    /**
     * The name has the form "JPEG_<yyyyMMdd_HHmmss>_" plus the random digits createTempFile adds,
     * then ".jpg". If getExternalFilesDir returns null because storage is unavailable,
     * createTempFile falls back to the system temp folder.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * Returns true only when the CAMERA permission is granted.
     */
    private boolean checkPermission() {
        int hasWRITE_EXTERNALStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        if (hasWRITE_EXTERNALStoragePermission == PackageManager.PERMISSION_GRANTED)
            return true;
        return false;
    }

    /**
     * Uses REQUEST_IMAGE_CAPTURE as the permission request code, which is the case
     * onRequestPermissionsResult handles when the answer arrives.
     */
    private void requestPermission() {
        try {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA},
                    REQUEST_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant launches the capture straight away, and a denial on API 23 and up shows a
        // message.
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE: {
                // An empty grantResults means the request was interrupted; it falls into the
                // denial branch like a refusal.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mTakePictureIntent();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mShowErrorMessage("Camera permission is required to take a picture !");
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the picker library in file mode limited to the listed MIME types; the chosen file
     * comes back in onActivityResult under the given request code, which must be MY_REQUEST_CODE1
     * for the upload branch to handle it.
     */
    private void openFileChooserOrCamera(int result) {
        try {
            Intent intent = new Intent(this, FilePickerActivity.class);
            intent.putExtra("FILE", true);
            intent.putExtra("MULTIPLE_TYPES", new String[]{
                    "image/*",
                    "image/bmp",
                    "image/jpg",
                    "image/png",
                    "application/pdf",
                    "video/*",
                    "video/mp4",
                    "video/wav",
                    "image/gif",
                    "text/plain"});
            startActivityForResult(intent, result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back always goes to the chat list by starting it and finishing this screen, dropping typed
     * text and uploaded attachments; only if starting fails does the default back run.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, TchChatActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }

    /**
     * Returns true for every item, including unknown ones. Upload is allowed while fewer than five
     * attachments are counted: with mOnlyFive at 4 the chooser opens, at 5 a snackbar refuses.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

                break;
            case R.id.action_upload:
                if (mOnlyFive <= 4) {
                    mOpenFileChooser();
                } else {
                    mShowErrorMessage("You can upload only 5 attachments !!");
                }
                break;
            case R.id.action_send:
                try {
                    mSaveDataOnServer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return true;
    }

    /**
     * upload_menu supplies the action_upload and action_send items; returning true shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.upload_menu, menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String mimeType = "*/*";
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == MY_REQUEST_CODE1) {
                    Uri uri = Uri.parse(FilePickerUriHelper.getUriString(data));
                    String path = uri.toString();
                    String mFile = path.substring(path.lastIndexOf("/") + 1);
                    // The display row is the first row not shown, so a removed row is reused. The
                    // row appears before the upload starts, and the count only moves when the
                    // server answers status "1".
                    final int mSlot = mFirstFreeSlot();
                    // mSlot is -1 only when all five rows are shown; then no row is updated here
                    // and no slot is filled after the upload.
                    if (mSlot == 0) {
                        tv_attachment_fileName1.setText(mFile);
                        iv_cross_image1.setVisibility(View.VISIBLE);
                        cb_fileName1.setVisibility(View.VISIBLE);
                    } else if (mSlot == 1) {
                        tv_attachment_fileName2.setText(mFile);
                        iv_cross_image2.setVisibility(View.VISIBLE);
                        cb_fileName2.setVisibility(View.VISIBLE);
                    } else if (mSlot == 2) {
                        tv_attachment_fileName3.setText(mFile);
                        iv_cross_image3.setVisibility(View.VISIBLE);
                        cb_fileName3.setVisibility(View.VISIBLE);
                    } else if (mSlot == 3) {
                        tv_attachment_fileName4.setText(mFile);
                        iv_cross_image4.setVisibility(View.VISIBLE);
                        cb_fileName4.setVisibility(View.VISIBLE);
                    } else if (mSlot == 4) {
                        tv_attachment_fileName5.setText(mFile);
                        iv_cross_image5.setVisibility(View.VISIBLE);
                        cb_fileName5.setVisibility(View.VISIBLE);
                    }
                    // The test is a substring match, so the extension can sit anywhere in the
                    // name; ".jpeg" is listed on its own because it does not contain ".jpg".
                    if (mFile.contains(".gif") || mFile.contains(".jpg") || mFile.contains(".jpeg") || mFile.contains(".png") ||
                            mFile.contains(".webp") || mFile.contains(".bmp") || mFile.contains(".psd") ||
                            mFile.contains(".tiff") || mFile.contains(".eps")) {
                        mimeType = "image/*";
                    }
                    // A local dialog, not the shared field, so an upload does not close or replace
                    // the send and student-loading dialogs.
                    final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText(getResources().getString(R.string.FileUploading));
                    dialog.setCancelable(false);
                    dialog.show();

                    // The helper resolves the picker result to a local File; when it cannot, the
                    // row just shown is hidden again and nothing is uploaded.
                    File file = FilePickerUriHelper.getFile(this, data);
                    if (file == null) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        mHideAttachmentRow(mSlot);
                        Toast.makeText(TchChatComposeActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // The part is named "file", carries the file's own name and the guessed MIME
                    // type; username and password travel as plain-text parts beside it.
                    MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
                    RequestBody mUser = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                    RequestBody mPass = RequestBody.create(MediaType.parse("text/plain"), mPassword);
                    // Without a connection the upload is skipped and the row hidden, leaving the
                    // count and the slot untouched.
                    if (AndroidUtils.isInternetConnected(this)) {
                        try {
                            ApiInterface mFileUploadService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                            mFileUploadService.getFileUpload(mUser, mPass, filePart).enqueue(new Callback<FileUpload>() {
                                @Override
                                public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                    try {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        // Any reply other than a body with status "1" hides the
                                        // row. Since the count and slot change only in the success
                                        // branch below, hiding the row is enough to undo the pick.
                                        if (response.body() == null || response.body().getStatus() == null || !response.body().getStatus().equalsIgnoreCase("1")) {
                                            mHideAttachmentRow(mSlot);
                                            Toast.makeText(TchChatComposeActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                        }
                                        if (response.body() != null) {

                                            if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                                // The count of kept attachments goes up, and this
                                                // attachment is stored in the slot of the row
                                                // chosen when the file was picked.
                                                mOnlyFive += 1;
                                                // The record is stored only when the body has data
                                                // with a file; a status "1" without it still raises
                                                // the count but leaves the slot "".
                                                if (response.body().getData() != null && response.body().getData().getFile() != null) {
                                                    if (mSlot == 0) {
                                                        mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                    } else if (mSlot == 1) {
                                                        mAttchment2 = getJsonFromObj(response.body().getData().getFile());
                                                    } else if (mSlot == 2) {
                                                        mAttchment3 = getJsonFromObj(response.body().getData().getFile());
                                                    } else if (mSlot == 3) {
                                                        mAttchment4 = getJsonFromObj(response.body().getData().getFile());
                                                    } else if (mSlot == 4) {
                                                        mAttchment5 = getJsonFromObj(response.body().getData().getFile());
                                                    }
                                                    // The success dialog cannot be cancelled, so it
                                                    // stays until its OK button is pressed.
                                                    final SweetAlertDialog dialog_ = new SweetAlertDialog(TchChatComposeActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                    dialog_.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                    dialog_.setContentText("File Upload Successfully !");
                                                    dialog_.setCancelable(false);
                                                    dialog_.show();
                                                    dialog_.setConfirmText("OK !").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                            dialog_.dismissWithAnimation();
                                                        }
                                                    });

                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<FileUpload> call, Throwable t) {
                                    // A transport failure hides the row and shows a timeout
                                    // message; count and slot were never changed.
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    mHideAttachmentRow(mSlot);
                                    Toast.makeText(TchChatComposeActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        mHideAttachmentRow(mSlot);
                        Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Camera branch; the two request codes differ, so only one of the two result blocks runs
        // per result.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                try {
                    String mFile = photoFile.getName();
                    final int mSlot = mFirstFreeSlot();
                    if (mSlot == 0) {
                        tv_attachment_fileName1.setText(mFile);
                        iv_cross_image1.setVisibility(View.VISIBLE);
                        cb_fileName1.setVisibility(View.VISIBLE);
                    } else if (mSlot == 1) {
                        tv_attachment_fileName2.setText(mFile);
                        iv_cross_image2.setVisibility(View.VISIBLE);
                        cb_fileName2.setVisibility(View.VISIBLE);
                    } else if (mSlot == 2) {
                        tv_attachment_fileName3.setText(mFile);
                        iv_cross_image3.setVisibility(View.VISIBLE);
                        cb_fileName3.setVisibility(View.VISIBLE);
                    } else if (mSlot == 3) {
                        tv_attachment_fileName4.setText(mFile);
                        iv_cross_image4.setVisibility(View.VISIBLE);
                        cb_fileName4.setVisibility(View.VISIBLE);
                    } else if (mSlot == 4) {
                        tv_attachment_fileName5.setText(mFile);
                        iv_cross_image5.setVisibility(View.VISIBLE);
                        cb_fileName5.setVisibility(View.VISIBLE);
                    }

                    if (mFile.contains(".gif") || mFile.contains(".jpg") || mFile.contains(".jpeg") || mFile.contains(".png") ||
                            mFile.contains(".webp") || mFile.contains(".bmp") || mFile.contains(".psd") ||
                            mFile.contains(".tiff") || mFile.contains(".eps")) {
                        mimeType = "image/*";
                    }
                    if (photoFile != null) {
                        final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        dialog.setTitleText(getResources().getString(R.string.FileUploading));
                        dialog.setCancelable(false);
                        dialog.show();
                        // The photo is uploaded straight from photoFile under its own name, after
                        // the camera app has written into it through the FileProvider URI.
                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", mFile, RequestBody.create(MediaType.parse(mimeType), photoFile));
                        RequestBody mUser = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                        RequestBody mPass = RequestBody.create(MediaType.parse("text/plain"), mPassword);
                        if (AndroidUtils.isInternetConnected(this)) {
                            try {
                                ApiInterface mFileUploadService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                                mFileUploadService.getFileUpload(mUser, mPass, filePart).enqueue(new Callback<FileUpload>() {
                                    @Override
                                    public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                        try {
                                            if (dialog.isShowing()) {
                                                dialog.dismissWithAnimation();
                                            }
                                            // Same success and failure handling as the gallery
                                            // upload, keyed on the row chosen above.
                                            if (response.body() == null || response.body().getStatus() == null || !response.body().getStatus().equalsIgnoreCase("1")) {
                                                mHideAttachmentRow(mSlot);
                                                Toast.makeText(TchChatComposeActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                            }
                                            if (response.body() != null) {

                                                if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                                    // Same rule as the gallery path: the count goes
                                                    // up and the row's own slot is filled.
                                                    mOnlyFive += 1;
                                                    if (response.body().getData() != null && response.body().getData().getFile() != null) {
                                                        if (mSlot == 0) {
                                                            mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                        } else if (mSlot == 1) {
                                                            mAttchment2 = getJsonFromObj(response.body().getData().getFile());
                                                        } else if (mSlot == 2) {
                                                            mAttchment3 = getJsonFromObj(response.body().getData().getFile());
                                                        } else if (mSlot == 3) {
                                                            mAttchment4 = getJsonFromObj(response.body().getData().getFile());
                                                        } else if (mSlot == 4) {
                                                            mAttchment5 = getJsonFromObj(response.body().getData().getFile());
                                                        }
                                                        final SweetAlertDialog dialog_ = new SweetAlertDialog(TchChatComposeActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                        dialog_.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                        dialog_.setContentText("File Upload Successfully !");
                                                        dialog_.setCancelable(false);
                                                        dialog_.show();
                                                        dialog_.setConfirmText("OK !").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                dialog_.dismissWithAnimation();
                                                            }
                                                        });

                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<FileUpload> call, Throwable t) {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        mHideAttachmentRow(mSlot);
                                        Toast.makeText(TchChatComposeActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            mHideAttachmentRow(mSlot);
                            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                            AndroidUtils.errorDialogShow(this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Serializes the server's file record with Gson; returns "" if serialization throws, which
     * leaves the slot looking free.
     */
    private String getJsonFromObj(Attachments mGetFile) {
        String jsonInString = "";
        try {
            Gson mGson = new Gson();
            jsonInString = mGson.toJson(mGetFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonInString;
    }

    /**
     * Returns the index, from 0 to 4, of the first attachment row not shown, or -1 if all are shown.
     */
    private int mFirstFreeSlot() {
        // Rows are checked in order, so removing the second row while the first and third are
        // shown makes the next pick land in the second row, index 1.
        CardView[] rows = {cb_fileName1, cb_fileName2, cb_fileName3, cb_fileName4, cb_fileName5};
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].getVisibility() != View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Hides a row, its cross and its name, ignoring indexes outside 0 to 4 such as -1. It leaves
     * mOnlyFive and the attachment slot alone, which matches the upload paths that call it, where
     * neither has changed yet.
     */
    private void mHideAttachmentRow(int slot) {
        CardView[] rows = {cb_fileName1, cb_fileName2, cb_fileName3, cb_fileName4, cb_fileName5};
        TextView[] crosses = {iv_cross_image1, iv_cross_image2, iv_cross_image3, iv_cross_image4, iv_cross_image5};
        TextView[] names = {tv_attachment_fileName1, tv_attachment_fileName2, tv_attachment_fileName3, tv_attachment_fileName4, tv_attachment_fileName5};
        if (slot >= 0 && slot < rows.length) {
            rows[slot].setVisibility(View.GONE);
            crosses[slot].setVisibility(View.GONE);
            names[slot].setText("");
        }
    }

    /**
     * Shows the message as a short Snackbar on the root layout; any exception is printed rather
     * than thrown.
     */
    private void mShowErrorMessage(String mMessage) {
        try {
            Snackbar.make(ll_parent, mMessage, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the student multi-select from the server list, labelling each item with name and
     * enrollment number on two lines, e.g. "X\nEnrollment - 101"; entries that are null or have a
     * null name are skipped. Loading clears earlier picks, so a new section starts with none
     * selected.
     */
    private void mSetMultipleDataForAllStudent(List<AttendanceStatuses> mList) {
        try {
            if (mList != null && mList.size() > 0) {
                mListOfStudentName.clear();
                mHashMapForStudent.clear();
                mListOfSelectedStudents.clear();
                for (AttendanceStatuses attendanceStatuses : mList) {
                    if (attendanceStatuses != null && attendanceStatuses.getName() != null) {
                        KeyPairBoolData keyPairBoolData = new KeyPairBoolData();
                        keyPairBoolData.setId(attendanceStatuses.getId());
                        keyPairBoolData.setName(attendanceStatuses.getName() + "\nEnrollment - " + attendanceStatuses.getEnrollmentNo().getData());
                        mListOfStudentName.add(keyPairBoolData);

                        mHashMapForStudent.put(attendanceStatuses.getName(), String.valueOf(attendanceStatuses.getId()));
                    }
                }

                multipleItemSelectionSpinner_Stu.setSearchHint("Search");
                multipleItemSelectionSpinner_Stu.setEmptyTitle("Not Data Found!");
                multipleItemSelectionSpinner_Stu.setShowSelectAllButton(true);

                // The callback replaces the selected ids with those the spinner reports, skipping
                // id 0; these ids are what student mode sends.
                multipleItemSelectionSpinner_Stu.setItems(mListOfStudentName, new MultiSpinnerListener() {
                    @Override
                    public void onItemsSelected(List<KeyPairBoolData> items) {

                        try {
                            mListOfStudent.clear();
                            mListOfSelectedStudents.clear();

                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getId() != 0) {

                                    mListOfSelectedStudents.add((int) items.get(i).getId());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
