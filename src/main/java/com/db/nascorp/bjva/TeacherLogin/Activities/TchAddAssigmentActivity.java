/*
 * Lets a teacher fill in an assignment form (class, one or more sections, subject, type, title,
 * description, dates and up to five attachments) and post it to the server. The spinners are
 * filled from the Globalized lists. Choosing a class filters its sections into a multi-selection
 * spinner, and ticking sections narrows the subject spinner to the subjects every ticked section
 * shares. Each attachment is uploaded as soon as it is picked or photographed, and the file object
 * the server returns is kept as JSON in one of five string slots; mSubmit sends all five slots
 * with the form fields. The credentials and ids read in onCreate go with every request. On success
 * or back, it opens TchHomeWorkActivity and finishes.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.AllSections;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.CreateAtten;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherHomeWork.Subjects;
import com.db.nascorp.bjva.Utils.Globalized;
import com.db.nascorp.bjva.Utils.MultiSelectionSpinner;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import dk.nodes.filepicker.FilePickerActivity;
import dk.nodes.filepicker.uriHelper.FilePickerUriHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One screen whose views, name-to-id maps, chosen ids and attachment slots are instance fields,
 * shared by the listeners set up in onCreate and by the asynchronous Retrofit callbacks that write
 * back into them.
 */
public class TchAddAssigmentActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * When ticked, shows the student submission block, makes mSubmit require a student date, and
     * is itself sent to the server as a boolean.
     */
    private CheckBox ch_needStudentSubmission;
    private LinearLayout ll_need_student_submission;
    /**
     * Holds the assignment date as day/month/year text, with the month converted from Calendar's
     * zero-based value and no zero padding. mSubmit sends this text as it stands, with no
     * reparsing.
     */
    private TextView tv_date;
    /**
     * Starts empty, because onCreate fills only tv_date with today. Its own date picker is the
     * only thing that sets it.
     */
    private TextView tv_date_student;
    private Spinner spin_Class;
    private Spinner spin_section;
    private Spinner spin_subject;
    private Spinner spin_Type;
    private Button btn_submit;
    private TextInputEditText et_title;
    private TextInputEditText et_description;
    /**
     * Number of attachments the server has accepted. A new file goes into the first empty JSON
     * slot and its card. Successful uploads increase it and the cross buttons of filled slots
     * decrease it. The upload menu opens the picker only while it is at most 4.
     */
    private int mOnlyFive = 0;
    /**
     * Anchor view for the Snackbar messages shown by mShowErrorMessage.
     */
    private LinearLayout ll_parent;


    /**
     * Request code for file picker results. It differs from REQUEST_IMAGE_CAPTURE, so
     * onActivityResult can tell a picked file from a camera photo.
     */
    private int MY_REQUEST_CODE1 = 1;
    /**
     * File the camera app writes into. It is created in mTakePictureIntent before the camera
     * starts and read back in the REQUEST_IMAGE_CAPTURE branch of onActivityResult.
     */
    private File photoFile = null;
    /**
     * Used both as the camera activity request code and as the camera permission request code. The
     * two results arrive through different callbacks, so they do not collide.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    /**
     * Slot 1: the Gson JSON of the file object the server returned for an upload. An empty string
     * marks the slot as free for mFirstFreeSlot, and mSubmit sends it as an empty value.
     */
    private String mAttchment = "";
    /**
     * Slots 2 to 5 follow the same rule as mAttchment. They are passed to the server in slot
     * order.
     */
    private String mAttchment2 = "";
    private String mAttchment3 = "";
    private String mAttchment4 = "";
    private String mAttchment5 = "";
    /**
     * Maps a class name to its id as a string. HashMap.put overwrites, so when two classes share a
     * name, the name resolves to the id put last.
     */
    private HashMap<String, String> mHashMapForClass = new HashMap<>();
    /**
     * Maps a section name to its id for the currently chosen class. mSpinSection clears and
     * rebuilds it on every class change.
     */
    private HashMap<String, String> mHashMapForSection = new HashMap<>();
    /**
     * Id of the chosen class. It stays 0 until a real class is picked, and mSubmit treats 0 as
     * nothing chosen.
     */
    private int spinClassID;
    private int spinSectionID;
    /**
     * Read from the LoginDetails preferences and empty when missing. It is sent with every upload
     * and with the final submit.
     */
    private String mUsername;
    private String mPassword;
    /**
     * eid and uid come from the same preferences and default to 0 when absent.
     */
    private int eid;
    private int uid;
    /**
     * Set from the subject spinner, and set back to 0 when its placeholder row is chosen.
     */
    private int spinSubjectID;
    /**
     * Set from the type spinner. It stays 0 until a real type is picked, which blocks mSubmit.
     */
    private int spinTypeID;

    private HashMap<String, String> mHashMapForSubject = new HashMap<>();
    private HashMap<String, String> mHashMapForType = new HashMap<>();
    /**
     * Spinner label arrays whose index 0 is a placeholder. Item i of the source list therefore
     * sits at index i + 1: with three classes, mClass has four entries.
     */
    private String[] mClass = null;
    private String[] mSection = null;
    private String[] mSubject = null;
    private String[] mType = null;
    /**
     * Each slot k from 1 to 5 has a file name label, a cross button and a card. Card k shows the
     * file whose JSON lands in slot k.
     */
    private TextView tv_attachment_fileName1;
    private TextView tv_attachment_fileName2;
    private TextView tv_attachment_fileName3;
    private TextView tv_attachment_fileName4;
    private TextView tv_attachment_fileName5;
    private TextView iv_cross_image1;
    private TextView iv_cross_image2;
    private TextView iv_cross_image3;
    private TextView iv_cross_image4;
    private TextView iv_cross_image5;
    private CardView cb_fileName1;
    private CardView cb_fileName2;
    private CardView cb_fileName3;
    private CardView cb_fileName4;
    private CardView cb_fileName5;
    /**
     * Multi-selection spinner for sections. Its items are mListOfSectionName with no placeholder,
     * so a selection index maps straight onto the filtered section list.
     */
    private MultiSelectionSpinner spin_multi_section;

    /**
     * Section names in the same order as the filtered section list built in mSpinSection. This
     * keeps position i of the spinner's boolean array tied to section i.
     */
    private List<String> mListOfSectionName = new ArrayList<>();
    /**
     * Sections currently ticked in spin_multi_section, rebuilt from scratch on every selection
     * change.
     */
    private List<AllSections> mListOfSections = new ArrayList<>();
    /**
     * Ids of the ticked sections, skipping any id of 0. mSubmit requires it non-empty and sends
     * its List.toString form, for example "[3, 4]" for ids 3 and 4.
     */
    private List<Integer> mListOfSelectedSection = new ArrayList<>();


    /**
     * Builds the screen. It binds the views, sets up the toolbar, loads credentials, prefills the
     * date, builds the class and type spinners, and wires the submit and remove-attachment
     * buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_add_assigment);
        // Locks the screen to portrait, so the form and the in-flight upload callbacks are not
        // split across a rotation-driven recreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must run right after setContentView. Every field used below is assigned there, and they
        // would all be null without it.
        findViewByIds();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws at once if no action bar was installed, rather than failing later
        // on getSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.add_assignment));
        // The title is shown by the toolbar's own toolbar_title TextView, so the default action
        // bar title is hidden to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Mode 0 is Context.MODE_PRIVATE. A missing key yields "" for the strings and 0 for the
        // ids.
        SharedPreferences pref = getSharedPreferences("LoginDetails", 0);
        mUsername = pref.getString("Username", "");
        mPassword = pref.getString("Password", "");
        eid = pref.getInt("eid", 0);
        uid = pref.getInt("uid", 0);

        // Shows or hides the student submission block to match the checkbox. mSubmit also reads
        // the checkbox to decide whether the student date is required.
        ch_needStudentSubmission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_need_student_submission.setVisibility(View.VISIBLE);
                } else {
                    ll_need_student_submission.setVisibility(View.GONE);
                }
            }
        });

        // Prefills tv_date with today, so the assignment date check in mSubmit passes unless the
        // text is cleared.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so January is 0. Adding 1 makes it show as 1, and the same
        // correction is applied in both pickers below.
        tv_date.setText(day + "/" + (month + 1) + "/" + year);

        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each time it opens, the picker starts at the current day, not at the date
                // already shown in the text.
                Calendar mcurrentDate = Calendar.getInstance();
                final int mYear = mcurrentDate.get(Calendar.YEAR);
                final int mMonth = mcurrentDate.get(Calendar.MONTH);
                final int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(TchAddAssigmentActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        tv_date.setText(selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear);
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });
        // Same picker flow as tv_date, but it writes into tv_date_student, which mSubmit checks
        // only when the checkbox is ticked.
        tv_date_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentDate = Calendar.getInstance();
                final int mYear = mcurrentDate.get(Calendar.YEAR);
                final int mMonth = mcurrentDate.get(Calendar.MONTH);
                final int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(TchAddAssigmentActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        tv_date_student.setText(selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear);
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });

        try {
            // The class spinner is built only when the global list has entries. Otherwise it stays
            // empty, spinClassID stays 0, and mSubmit stops at the select-class message.
            if (Globalized.mGlobalListOfClass != null && Globalized.mGlobalListOfClass.size() > 0) {
                mClass = new String[Globalized.mGlobalListOfClass.size() + 1];
                mClass[0] = "select class";

                for (int i = 0; i < Globalized.mGlobalListOfClass.size(); i++) {
                    mClass[i + 1] = Globalized.mGlobalListOfClass.get(i).getName();
                    // Fills the name-to-id map used below to turn the selected label back into an
                    // id. Labels must match names exactly for the lookup to succeed.
                    mHashMapForClass.put(Globalized.mGlobalListOfClass.get(i).getName(), String.valueOf(Globalized.mGlobalListOfClass.get(i).getId()));
                }
                ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mClass);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_Class.setAdapter(aa);
                spin_Class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // Position 0 is the "select class" placeholder and triggers no lookup. A
                        // real row's label is mapped to its id, for example a name stored as "7"
                        // yields 7.
                        if (spin_Class.getSelectedItemPosition() != 0) {
                            spinClassID = (Integer.parseInt(mHashMapForClass.get(spin_Class.getSelectedItem().toString())));
                            // Only a non-zero class id rebuilds the sections, which also clears
                            // any previously ticked sections.
                            if (spinClassID != 0) {
                                mSpinSection(spinClassID);
                            }
                        }
                    }

                    public void onNothingSelected(AdapterView<?> arg) {
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // The type spinner follows the same pattern as the class spinner: a placeholder at
            // index 0, then the names, with a name-to-id map for the reverse lookup.
            if (Globalized.mGlobalListOfType != null && Globalized.mGlobalListOfType.size() > 0) {
                mType = new String[Globalized.mGlobalListOfType.size() + 1];
                mType[0] = "select type";
                for (int i = 0; i < Globalized.mGlobalListOfType.size(); i++) {
                    mType[i + 1] = Globalized.mGlobalListOfType.get(i).getName();
                    mHashMapForType.put(Globalized.mGlobalListOfType.get(i).getName(), String.valueOf(Globalized.mGlobalListOfType.get(i).getId()));
                }

                ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mType);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_Type.setAdapter(aa);
                spin_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // The placeholder row triggers no lookup. Any other row stores its type id
                        // in spinTypeID for mSubmit.
                        if (spin_Type.getSelectedItemPosition() != 0) {
                            spinTypeID = (Integer.parseInt(mHashMapForType.get(spin_Type.getSelectedItem().toString())));
                        }
                    }

                    public void onNothingSelected(AdapterView<?> arg) {
                    }
                });

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The button and the toolbar's action_send item both end in mSubmit, so validation and
        // sending live in one place.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mSubmit();
            }
        });
        // Removing an attachment hides its card and empties its slot, so that slot is sent as "".
        // When the slot held an uploaded file, it also gives one back to the five-attachment count.
        iv_cross_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_fileName1.setVisibility(View.GONE);
                iv_cross_image1.setVisibility(View.GONE);
                tv_attachment_fileName1.setText("");
                if (!mAttchment.isEmpty())
                    mOnlyFive--;
                mAttchment = "";
            }
        });
        iv_cross_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_fileName2.setVisibility(View.GONE);
                iv_cross_image2.setVisibility(View.GONE);
                tv_attachment_fileName2.setText("");
                if (!mAttchment2.isEmpty())
                    mOnlyFive--;
                mAttchment2 = "";
            }
        });
        iv_cross_image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_fileName3.setVisibility(View.GONE);
                iv_cross_image3.setVisibility(View.GONE);
                tv_attachment_fileName3.setText("");
                if (!mAttchment3.isEmpty())
                    mOnlyFive--;
                mAttchment3 = "";
            }
        });
        iv_cross_image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_fileName4.setVisibility(View.GONE);
                iv_cross_image4.setVisibility(View.GONE);
                tv_attachment_fileName4.setText("");
                if (!mAttchment4.isEmpty())
                    mOnlyFive--;
                mAttchment4 = "";
            }
        });
        iv_cross_image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_fileName5.setVisibility(View.GONE);
                iv_cross_image5.setVisibility(View.GONE);
                tv_attachment_fileName5.setText("");
                if (!mAttchment5.isEmpty())
                    mOnlyFive--;
                mAttchment5 = "";
            }
        });
    }

    /**
     * Checks the fields in a fixed order and shows only the first failing message. For example,
     * with a class and sections chosen but spinSubjectID still 0, only the select-subject toast
     * appears. Once everything passes, it shows a progress dialog and posts the assignment.
     */
    private void mSubmit() {
        try {
            if (spinClassID == 0) {
                Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.select_class), Toast.LENGTH_SHORT).show();
            } else if (mListOfSelectedSection == null || mListOfSelectedSection.size() == 0) {
                Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.select_Section), Toast.LENGTH_SHORT).show();
            } else if (spinSubjectID == 0) {
                Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.select_Subject), Toast.LENGTH_SHORT).show();
            } else if (spinTypeID == 0) {
                Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.select_Type), Toast.LENGTH_SHORT).show();
            } else if (et_title == null || et_title.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.fill_title), Toast.LENGTH_SHORT).show();
            } else if (tv_date == null || tv_date.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.select_date), Toast.LENGTH_SHORT).show();
            } else if (et_description == null || et_description.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.fill_Discription), Toast.LENGTH_SHORT).show();
            } else if (ch_needStudentSubmission.isChecked()
                    && (tv_date_student == null || tv_date_student.getText().toString().trim().equalsIgnoreCase(""))) {
                Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.select_student_date), Toast.LENGTH_SHORT).show();
            } else {
                // The progress dialog cannot be cancelled by the user. It is dismissed in the
                // response, failure and no-connection paths below.
                final SweetAlertDialog dialog = new SweetAlertDialog(TchAddAssigmentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                dialog.setCancelable(false);
                dialog.show();

                final String getSelectedDate = tv_date.getText().toString().trim();
                final String getSetSubmissionDate = tv_date_student.getText().toString().trim();
                final String getTitle = et_title.getText().toString().trim();
                final String getDescription = et_description.getText().toString().trim();
                // The selected section ids are sent as one string in List.toString form, for
                // example "[3, 4]".
                String sectionids = mListOfSelectedSection.toString();
                if (AndroidUtils.isInternetConnected(TchAddAssigmentActivity.this)) {
                    try {
                        ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                        // Arguments are positional and must line up with the
                        // CreateAssignmentForTeacher declaration in ApiInterface. The five
                        // attachment slots are passed in slot order, with empty strings for
                        // unfilled slots.
                        Call<CreateAtten> call = apiService.CreateAssignmentForTeacher(mUsername, mPassword, eid, spinClassID, sectionids, spinSubjectID, spinTypeID, getTitle, getDescription, getSelectedDate, ch_needStudentSubmission.isChecked(), getSetSubmissionDate, uid, mAttchment, mAttchment2, mAttchment3, mAttchment4, mAttchment5);
                        // enqueue runs the request in the background. Retrofit on Android delivers
                        // the callbacks on the main thread, so they may touch views and fields
                        // directly.
                        call.enqueue(new Callback<CreateAtten>() {
                            @Override
                            public void onResponse(Call<CreateAtten> call, Response<CreateAtten> response) {
                                // A missing body closes the dialog and shows an error. A status of
                                // "1" means the assignment was saved.
                                if (response.body() != null) {
                                    if (dialog.isShowing())
                                        dialog.dismissWithAnimation();
                                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {

                                        Intent intent = new Intent(TchAddAssigmentActivity.this, TchHomeWorkActivity.class);
                                        startActivity(intent);
                                        TchAddAssigmentActivity.this.finish();
                                        Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.saveSuccessfully), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Any status other than "1" shows the text the server put
                                        // in data, followed by " !!".
                                        Toast.makeText(TchAddAssigmentActivity.this, response.body().getData() + " !!", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (dialog.isShowing())
                                        dialog.dismissWithAnimation();
                                    Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<CreateAtten> call, Throwable t) {
                                if (dialog.isShowing())
                                    dialog.dismissWithAnimation();
                                Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    if (dialog.isShowing())
                        dialog.dismissWithAnimation();
                    Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    // With no connection, a toast and the shared error dialog from AndroidUtils
                    // are both shown.
                    AndroidUtils.errorDialogShow(TchAddAssigmentActivity.this);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds every view field. It must run after setContentView, because findViewById returns null
     * before a layout is set.
     */
    private void findViewByIds() {
        ch_needStudentSubmission = findViewById(R.id.ch_needStudentSubmission);
        ll_need_student_submission = findViewById(R.id.ll_need_student_submission);
        tv_date = findViewById(R.id.tv_date);
        tv_date_student = findViewById(R.id.tv_date_student);
        spin_Class = findViewById(R.id.spin_Class);
        spin_section = findViewById(R.id.spin_section);
        spin_subject = findViewById(R.id.spin_subject);
        spin_Type = findViewById(R.id.spin_Type);
        btn_submit = findViewById(R.id.btn_submit);
        et_title = findViewById(R.id.et_title);
        et_description = findViewById(R.id.et_description);
        ll_parent = findViewById(R.id.ll_parent);
        iv_cross_image1 = findViewById(R.id.iv_cross_image1);
        iv_cross_image2 = findViewById(R.id.iv_cross_image2);
        iv_cross_image3 = findViewById(R.id.iv_cross_image3);
        iv_cross_image4 = findViewById(R.id.iv_cross_image4);
        iv_cross_image5 = findViewById(R.id.iv_cross_image5);
        tv_attachment_fileName1 = findViewById(R.id.tv_attachment_fileName1);
        tv_attachment_fileName2 = findViewById(R.id.tv_attachment_fileName2);
        tv_attachment_fileName3 = findViewById(R.id.tv_attachment_fileName3);
        tv_attachment_fileName4 = findViewById(R.id.tv_attachment_fileName4);
        tv_attachment_fileName5 = findViewById(R.id.tv_attachment_fileName5);
        cb_fileName1 = findViewById(R.id.cb_fileName1);
        cb_fileName2 = findViewById(R.id.cb_fileName2);
        cb_fileName3 = findViewById(R.id.cb_fileName3);
        cb_fileName4 = findViewById(R.id.cb_fileName4);
        cb_fileName5 = findViewById(R.id.cb_fileName5);
        spin_multi_section = findViewById(R.id.spin_multi_section);

    }


    /**
     * Handles the toolbar items: home goes back through onBackPressed, upload opens the chooser
     * while the attachment count allows, and send goes through mSubmit. Returning true marks every
     * item as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_upload) {
            // The gate allows a fifth file. Four accepted uploads give mOnlyFive = 4, which
            // passes. After the fifth success it becomes 5 and the snackbar shows instead.
            if (mOnlyFive <= 4) {
                mOpenFileChooser();
            } else {
                mShowErrorMessage("You can upload only 5 attachments !!");
            }
        } else if (item.getItemId() == R.id.action_send) {
            try {
                mSubmit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * Shows a bottom sheet with close, camera and gallery options. Each option dismisses the sheet
     * after starting its flow.
     */
    private void mOpenFileChooser() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(TchAddAssigmentActivity.this);
        bottomSheetDialog.setContentView(R.layout.layout_file_picker);
        // Touching outside does not close the sheet; only tv_close or one of the two choices does.
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        final TextView tv_close = (TextView) bottomSheetDialog.findViewById(R.id.tv_close);
        ImageView iv_camera = bottomSheetDialog.findViewById(R.id.iv_camera);
        ImageView iv_choose_gallery = bottomSheetDialog.findViewById(R.id.iv_choose_gallery);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mTakePictureIntent may ask for the camera permission instead of opening the
                // camera. The sheet is dismissed either way.
                mTakePictureIntent();
                bottomSheetDialog.dismiss();
            }
        });
        iv_choose_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery choice uses MY_REQUEST_CODE1, so its result goes to the file picker
                // branch of onActivityResult.
                openFileChooserOrCamera(MY_REQUEST_CODE1);
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }


    /**
     * Starts FilePickerActivity in camera mode. The result comes back to onActivityResult under
     * the given request code.
     */
    private void openCamera(int requestCode) {
        try {
            Intent startFilePickerIntent = new Intent(TchAddAssigmentActivity.this, FilePickerActivity.class);
            startFilePickerIntent.putExtra("CAMERA", true);
            startActivityForResult(startFilePickerIntent, requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the index (0 to 4) of the first empty attachment slot, or 5 when all are filled.
     */
    private int mFirstFreeSlot() {
        if (mAttchment.isEmpty()) return 0;
        if (mAttchment2.isEmpty()) return 1;
        if (mAttchment3.isEmpty()) return 2;
        if (mAttchment4.isEmpty()) return 3;
        if (mAttchment5.isEmpty()) return 4;
        return 5;
    }

    /**
     * Serialises the server's Attachments object with Gson into the JSON string stored in a slot.
     * It returns "" when serialization throws, and mFirstFreeSlot treats "" as a free slot.
     */
    private String getJsonFromObj(Attachments file) {
        String jsonStr = "";
        try {
            Gson builder = new Gson();
            jsonStr = builder.toJson(file);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Inflates upload_menu into the toolbar. Returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.upload_menu, menu);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Shows a short Snackbar anchored on ll_parent. Any exception from building it is only
     * printed.
     */
    private void mShowErrorMessage(String message) {
        try {
            Snackbar.make(ll_parent, message, Snackbar.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does not call super. It opens TchHomeWorkActivity and finishes this screen, so the form's
     * contents and attachment slots are dropped.
     */
    public void onBackPressed() {

        Intent intent = new Intent(TchAddAssigmentActivity.this, TchHomeWorkActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Handles the results of the file picker and the camera. A result other than RESULT_OK, such
     * as a cancelled pick, falls through both blocks and does nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == MY_REQUEST_CODE1) {
                    String path = "";
                    String fileName = "";
                    String mineTypes = "*/*";
                    // The file name is the text after the last '/'. A path ending in
                    // "/docs/notes.pdf" gives "notes.pdf". With no '/', lastIndexOf returns -1 and
                    // the whole string is used.
                    path = FilePickerUriHelper.getUriString(data);
                    fileName = path.substring(path.lastIndexOf("/") + 1);
                    // The card is picked from the first empty slot before the upload, and that
                    // slot is filled only after the server accepts the file. So card k+1 and
                    // mAttchment slot k+1 refer to the same file. Example: with nothing attached,
                    // card 1 is shown now, and on success mOnlyFive becomes 1 and mAttchment is filled.
                    final int slot = mFirstFreeSlot();
                    // When all five slots are full, mFirstFreeSlot returns 5 and no card is shown.
                    if (slot == 0) {
                        tv_attachment_fileName1.setText(fileName);
                        iv_cross_image1.setVisibility(View.VISIBLE);
                        cb_fileName1.setVisibility(View.VISIBLE);
                    } else if (slot == 1) {
                        tv_attachment_fileName2.setText(fileName);
                        iv_cross_image2.setVisibility(View.VISIBLE);
                        cb_fileName2.setVisibility(View.VISIBLE);
                    } else if (slot == 2) {
                        tv_attachment_fileName3.setText(fileName);
                        iv_cross_image3.setVisibility(View.VISIBLE);
                        cb_fileName3.setVisibility(View.VISIBLE);
                    } else if (slot == 3) {
                        tv_attachment_fileName4.setText(fileName);
                        iv_cross_image4.setVisibility(View.VISIBLE);
                        cb_fileName4.setVisibility(View.VISIBLE);
                    } else if (slot == 4) {
                        tv_attachment_fileName5.setText(fileName);
                        iv_cross_image5.setVisibility(View.VISIBLE);
                        cb_fileName5.setVisibility(View.VISIBLE);
                    }
                    if (fileName.contains(".gif") ||
                            fileName.contains(".jpg") ||
                            fileName.contains(".jpeg") ||
                            fileName.contains(".png") ||
                            fileName.contains(".webp") ||
                            fileName.contains(".bmp") ||
                            fileName.contains(".psd") ||
                            fileName.contains(".tiff") ||
                            fileName.contains(".eps")) {
                        mineTypes = "image/*";
                    } else {
                        mineTypes = "*/*";
                    }

                    // The progress dialog is built here but shown only after the multipart bodies
                    // are ready.
                    final SweetAlertDialog dialog = new SweetAlertDialog(TchAddAssigmentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText(getResources().getString(R.string.FileUploading));
                    dialog.setCancelable(false);
                    File file = null;
                    // Resolves the picker result to a File, which both the multipart part and its
                    // name are taken from.
                    file = FilePickerUriHelper.getFile(TchAddAssigmentActivity.this, data);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // The upload goes in a form field named "file", carrying the file's own name
                    // and the media type chosen above.
                    MultipartBody.Part BodyUser = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse(mineTypes), file));

                    // Username and password travel as separate text/plain multipart parts next to
                    // the file.
                    RequestBody Username = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                    RequestBody Password = RequestBody.create(MediaType.parse("text/plain"), mPassword);
                    dialog.show();
                    if (AndroidUtils.isInternetConnected(TchAddAssigmentActivity.this)) {
                        try {
                            ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                            Call<FileUpload> call = apiService.getFileUpload(Username, Password, BodyUser);
                            call.enqueue(new Callback<FileUpload>() {
                                @Override
                                public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {

                                    try {
                                        // A null body dismisses the progress dialog and shows the
                                        // generic error toast.
                                        if (response.body() != null) {
                                            if (dialog.isShowing())
                                                dialog.dismissWithAnimation();

                                            // The count rises on any status "1". The slot is
                                            // written only when data and its file are both
                                            // present.
                                            if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                                mOnlyFive++;
                                                if (response.body().getData() != null && response.body().getData().getFile() != null) {
                                                    // slot was captured before the upload started. The
                                                    // JSON therefore goes into the same slot whose card
                                                    // was shown, even if another upload finished in
                                                    // between.
                                                    if (slot == 0) {
                                                        mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                    } else if (slot == 1) {
                                                        mAttchment2 = getJsonFromObj(response.body().getData().getFile());
                                                    } else if (slot == 2) {
                                                        mAttchment3 = getJsonFromObj(response.body().getData().getFile());
                                                    } else if (slot == 3) {
                                                        mAttchment4 = getJsonFromObj(response.body().getData().getFile());
                                                    } else if (slot == 4) {
                                                        mAttchment5 = getJsonFromObj(response.body().getData().getFile());
                                                    }

                                                    // This success dialog is a new object that shadows
                                                    // the progress dialog's name. Its OK button
                                                    // dismisses only this success dialog; the progress
                                                    // dialog was closed above.
                                                    final SweetAlertDialog dialog = new SweetAlertDialog(TchAddAssigmentActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                    dialog.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                    dialog.setContentText("File Upload Successfully !");
                                                    dialog.setCancelable(false);
                                                    dialog.show();
                                                    dialog.setConfirmText("OK !")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    dialog.dismissWithAnimation();
                                                                }
                                                            });


                                                }
                                            }
                                        } else {
                                            if (dialog.isShowing())
                                                dialog.dismissWithAnimation();
                                            Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<FileUpload> call, Throwable t) {
                                    if (dialog.isShowing())
                                        dialog.dismissWithAnimation();

                                    // Any transport failure shows the time-out message, whatever
                                    // the actual cause was.
                                    Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        if (dialog.isShowing())
                            dialog.dismissWithAnimation();
                        Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(TchAddAssigmentActivity.this);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // This block sees the same results as the one above. The two are told apart only by
        // request code: 1 for the file picker and 2 for the camera.
        if (resultCode == Activity.RESULT_OK) {
            // photoFile was set by mTakePictureIntent just before the camera started. The camera
            // app wrote the picture into it through the FileProvider URI.
            if (requestCode == REQUEST_IMAGE_CAPTURE) {

                try {
                    String fileName = photoFile.getName();

                    // Slot choice and card display work as in the picker branch, so card k and
                    // slot k again refer to the same photo.
                    final int slot = mFirstFreeSlot();
                    if (slot == 0) {
                        tv_attachment_fileName1.setText(fileName);
                        iv_cross_image1.setVisibility(View.VISIBLE);
                        cb_fileName1.setVisibility(View.VISIBLE);
                    } else if (slot == 1) {
                        tv_attachment_fileName2.setText(fileName);
                        iv_cross_image2.setVisibility(View.VISIBLE);
                        cb_fileName2.setVisibility(View.VISIBLE);
                    } else if (slot == 2) {
                        tv_attachment_fileName3.setText(fileName);
                        iv_cross_image3.setVisibility(View.VISIBLE);
                        cb_fileName3.setVisibility(View.VISIBLE);
                    } else if (slot == 3) {
                        tv_attachment_fileName4.setText(fileName);
                        iv_cross_image4.setVisibility(View.VISIBLE);
                        cb_fileName4.setVisibility(View.VISIBLE);
                    } else if (slot == 4) {
                        tv_attachment_fileName5.setText(fileName);
                        iv_cross_image5.setVisibility(View.VISIBLE);
                        cb_fileName5.setVisibility(View.VISIBLE);
                    }

                    String mineTypes = "*/*";
                    if (fileName.contains(".gif") ||
                            fileName.contains(".jpg") ||
                            fileName.contains(".jpeg") ||
                            fileName.contains(".png") ||
                            fileName.contains(".webp") ||
                            fileName.contains(".bmp") ||
                            fileName.contains(".psd") ||
                            fileName.contains(".tiff") ||
                            fileName.contains(".eps")) {
                        mineTypes = "image/*";
                    } else {
                        mineTypes = "*/*";
                    }

                    if (photoFile != null) {
                        final SweetAlertDialog dialog = new SweetAlertDialog(TchAddAssigmentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        dialog.setTitleText(getResources().getString(R.string.FileUploading));
                        dialog.setCancelable(false);
                        dialog.show();

                        MultipartBody.Part BodyUser = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse(mineTypes), photoFile));

                        RequestBody Username = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                        RequestBody Password = RequestBody.create(MediaType.parse("text/plain"), mPassword);

                        // From here the request and response handling match the picker branch: a
                        // single status "1" check, writing into the captured slot, then a success
                        // dialog.
                        if (AndroidUtils.isInternetConnected(TchAddAssigmentActivity.this)) {
                            try {
                                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                                Call<FileUpload> call = apiService.getFileUpload(Username, Password, BodyUser);
                                call.enqueue(new Callback<FileUpload>() {
                                    @Override
                                    public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {

                                        try {
                                            if (response.body() != null) {
                                                if (dialog.isShowing())
                                                    dialog.dismissWithAnimation();

                                                if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                                    // Same rule as the picker branch: the count rises on
                                                    // status "1", and the slot is written only when the
                                                    // file object is present.
                                                    mOnlyFive++;
                                                    if (response.body().getData() != null && response.body().getData().getFile() != null) {
                                                        if (slot == 0) {
                                                            mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                        } else if (slot == 1) {
                                                            mAttchment2 = getJsonFromObj(response.body().getData().getFile());
                                                        } else if (slot == 2) {
                                                            mAttchment3 = getJsonFromObj(response.body().getData().getFile());
                                                        } else if (slot == 3) {
                                                            mAttchment4 = getJsonFromObj(response.body().getData().getFile());
                                                        } else if (slot == 4) {
                                                            mAttchment5 = getJsonFromObj(response.body().getData().getFile());
                                                        }

                                                        final SweetAlertDialog dialog = new SweetAlertDialog(TchAddAssigmentActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                        dialog.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                        dialog.setContentText("File Upload Successfully !");
                                                        dialog.setCancelable(false);
                                                        dialog.show();
                                                        dialog.setConfirmText("OK !")
                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                    @Override
                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                        dialog.dismissWithAnimation();
                                                                    }
                                                                });


                                                    }
                                                }
                                            } else {
                                                if (dialog.isShowing())
                                                    dialog.dismissWithAnimation();
                                                Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<FileUpload> call, Throwable t) {
                                        if (dialog.isShowing())
                                            dialog.dismissWithAnimation();
                                        // Any transport failure shows the time-out message.
                                        Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            if (dialog.isShowing())
                                dialog.dismissWithAnimation();
                            Toast.makeText(TchAddAssigmentActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                            AndroidUtils.errorDialogShow(TchAddAssigmentActivity.this);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the section choices for one class. It keeps the global sections whose class id
     * matches, resets the selection state, and installs the listener that turns ticked sections
     * into a subject list.
     */
    private void mSpinSection(final int selectedClassID) {
        try {
            if (Globalized.mGlobalListOfSection != null && Globalized.mGlobalListOfSection.size() > 0) {
                final List<AllSections> mListOfSection = new ArrayList<>();
                mListOfSection.clear();
                // A linear scan over every global section. Only those whose class id equals the
                // chosen one stay, in global list order.
                for (AllSections section : Globalized.mGlobalListOfSection) {
                    if (section.getClass_id() == selectedClassID) {
                        mListOfSection.add(section);
                    }
                }
                // mSection keeps a placeholder at index 0. The multi spinner, though, gets
                // mListOfSectionName without one, so its selection indices match mListOfSection.
                mSection = new String[mListOfSection.size() + 1];
                mSection[0] = "select section";
                mListOfSectionName.clear();
                mHashMapForSection.clear();
                mListOfSections.clear();
                // Clearing the ticked sections here keeps section ids from a previously chosen
                // class out of the submit.
                mListOfSelectedSection.clear();
                for (int i = 0; i < mListOfSection.size(); i++) {
                    mSection[i + 1] = mListOfSection.get(i).getName();
                    mListOfSectionName.add(mListOfSection.get(i).getName());
                    mHashMapForSection.put(mListOfSection.get(i).getName(), String.valueOf(mListOfSection.get(i).getId()));
                }

                spin_multi_section.setItems(mListOfSectionName, "", new MultiSelectionSpinner.MultiSpinnerListener() {
                    // selected[i] refers to mListOfSection.get(i), because both lists were filled
                    // in the same loop and order.
                    public void onItemsSelected(boolean[] selected) {
                        try {
                            mListOfSections.clear();
                            mListOfSelectedSection.clear();
                            for (int i = 0; i < selected.length; i++) {
                                if (selected[i])
                                    mListOfSections.add(mListOfSection.get(i));
                            }
                            for (AllSections section : mListOfSections) {
                                // An id of 0 is left out of the ids sent to the server, though the
                                // section still counts for the subject filtering below.
                                if (section.getId() != 0)
                                    mListOfSelectedSection.add(section.getId());
                            }

                            // Runs only when at least one section is ticked. Unticking everything
                            // leaves the subject spinner as it was.
                            if (mListOfSections != null && mListOfSections.size() > 0) {
                                // subject ids per selected section; only subjects shared by all sections are offered
                                Map<Integer, Set<Integer>> commonSubjectsMap = new HashMap<>();
                                // For each ticked section, collects the ids of global subjects
                                // whose class id and section id both match it, keyed by section
                                // id.
                                for (AllSections classSection : mListOfSections) {

                                    int selectedSectionID = classSection.getId();
                                    int selectedSectionClassId = classSection.getClass_id();
                                    Set<Integer> common = new HashSet<>();

                                    for (int i = 0; i < Globalized.mGlobalListOfSubject.size(); i++) {
                                        Subjects sub = Globalized.mGlobalListOfSubject.get(i);

                                        if (sub.getClass_id() == selectedSectionClassId && sub.getSection_id() == selectedSectionID)
                                            common.add(sub.getId());
                                    }
                                    commonSubjectsMap.put(selectedSectionID, common);
                                }
                                // Intersects the sets, starting from the first section's set and
                                // marking every id missing from any other. For example, A {1,2,3},
                                // B {2,3} and C {3,4}: 1 is missing from B and 2 from C, so only
                                // {3} remains.
                                Set<Integer> subjectCommonId = commonSubjectsMap.get(mListOfSections.get(0).getId());
                                Set<Integer> mToBeRemovedSubjectId = new HashSet<>();
                                for (int index = 1; index < mListOfSections.size(); index++) {
                                    Set<Integer> subjectSet2 = commonSubjectsMap.get(mListOfSections.get(index).getId());
                                    for (Integer subjectId : subjectCommonId) {
                                        if (!subjectSet2.contains(subjectId)) {
                                            mToBeRemovedSubjectId.add(subjectId);
                                        }
                                    }
                                }

                                // Removal happens after the loops, because removing from
                                // subjectCommonId while iterating it would throw
                                // ConcurrentModificationException.
                                for (Integer remove : mToBeRemovedSubjectId) {
                                    subjectCommonId.remove(remove);
                                }

                                // Walks the global list so the offered subjects keep its order.
                                // Removing an id after its first match keeps one entry per id when
                                // the same subject id appears for several sections.
                                List<Subjects> mSubjectFilteredList = new ArrayList<>();
                                for (Subjects subjects : Globalized.mGlobalListOfSubject) {
                                    if (subjectCommonId.contains(subjects.getId())) {
                                        mSubjectFilteredList.add(subjects);
                                        subjectCommonId.remove(subjects.getId());
                                    }
                                }
                                if (mSubjectFilteredList.size() > 0) {
                                    mSpinSubject(mSubjectFilteredList);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the subject spinner from the given list, with a placeholder at index 0 and a
     * name-to-id map for reading back the choice.
     */
    private void mSpinSubject(List<Subjects> mSubjectList) {
        try {
            if (mSubjectList != null && mSubjectList.size() > 0) {
                mSubject = new String[mSubjectList.size() + 1];
                mSubject[0] = "select subject";
                for (int i = 0; i < mSubjectList.size(); i++) {
                    mSubject[i + 1] = mSubjectList.get(i).getName();
                    // Names map to ids through HashMap.put, so a repeated name resolves to the id
                    // put last.
                    mHashMapForSubject.put(mSubjectList.get(i).getName(), String.valueOf(mSubjectList.get(i).getId()));

                }
                ArrayAdapter<String> aa = new ArrayAdapter<>(TchAddAssigmentActivity.this, android.R.layout.simple_spinner_item, mSubject);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_subject.setAdapter(aa);
                spin_subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        if (spin_subject.getSelectedItemPosition() != 0) {
                            spinSubjectID = (Integer.parseInt(mHashMapForSubject.get(spin_subject.getSelectedItem().toString())));
                        } else {
                            // Choosing the placeholder resets the id to 0, which makes mSubmit ask
                            // for a subject again.
                            spinSubjectID = 0;
                        }
                    }

                    public void onNothingSelected(AdapterView<?> arg) {
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts FilePickerActivity in file mode, limited to the listed image, video, PDF and plain
     * text types. The result comes back under the given request code.
     */
    private void openFileChooserOrCamera(int requestCode) {
        try {
            Intent startFilePickerIntent = new Intent(TchAddAssigmentActivity.this, FilePickerActivity.class);
            startFilePickerIntent.putExtra("FILE", true);
            startFilePickerIntent.putExtra("MULTIPLE_TYPES", new String[]{"image/*", "image/bmp", "image/jpg", "image/png", "application/pdf", "video/*", "video/mp4", "video/wav", "image/gif", "text/plain"});

            startActivityForResult(startFilePickerIntent, requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Without the camera permission, it asks for it; onRequestPermissionsResult calls back here on
     * grant. With it, and when an app handles the capture intent, it creates the target file and
     * hands the camera a content URI to write into.
     */
    private void mTakePictureIntent() {
        if (checkPermission()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When no app can handle ACTION_IMAGE_CAPTURE, resolveActivity returns null and
            // nothing happens.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                if (photoFile != null) {
                    // The FileProvider authority is the package name, so a provider with exactly
                    // that authority must be declared. Otherwise getUriForFile throws
                    // IllegalArgumentException.
                    Uri photoURI = FileProvider.getUriForFile(TchAddAssigmentActivity.this, getPackageName(), photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        } else
            requestPermission();
    }

    /**
     * Creates an empty ".jpg" file in the app-specific pictures directory. createTempFile adds
     * random digits after the "JPEG_" and timestamp prefix, so two photos taken in the same second
     * still get distinct names.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        );
        image.getAbsolutePath();
        return image;
    }

    /**
     * Returns true only when the CAMERA permission is currently granted.
     */
    private boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(TchAddAssigmentActivity.this, Manifest.permission.CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks for the CAMERA permission under REQUEST_IMAGE_CAPTURE. The answer arrives in
     * onRequestPermissionsResult, not in onActivityResult.
     */
    private void requestPermission() {

        try {
            ActivityCompat.requestPermissions(TchAddAssigmentActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE_CAPTURE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On a grant it retries mTakePictureIntent, which now passes its permission check. A denial,
     * or an empty result from an interrupted request, shows a snackbar once the permission is
     * confirmed as not granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                // grantResults can be empty when the request is interrupted, so the length check
                // comes before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mTakePictureIntent();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(TchAddAssigmentActivity.this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                mShowErrorMessage("Camera permission is required to take a photo !!");
                            }
                        }
                    }
                }
                break;
        }
    }
}
