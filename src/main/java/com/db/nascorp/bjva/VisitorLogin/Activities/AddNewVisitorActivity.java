/*
 * A form screen for recording a visitor's entry. On start it loads the dropdown master lists from
 * the server. When that load succeeds it prefills the form from a "mVisitorDetails" intent extra,
 * if there is one. The guard can look up an earlier visitor by the text in the search field, pick
 * a student through a live full-text search, and attach a photo from the camera or a file picker.
 * The photo is uploaded first, and the server's file object is kept as JSON. Selected IDs, the
 * photo JSON, the visitor ID and one shared progress dialog sit in fields that the asynchronous
 * Retrofit callbacks read and write. The save request is built from these fields.
 */
package com.db.nascorp.bjva.VisitorLogin.Activities;

import android.Manifest;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.db.nascorp.bjva.VisitorLogin.Entity.StuFts;
import com.db.nascorp.bjva.VisitorLogin.Entity.StudentGardianImg;
import com.db.nascorp.bjva.VisitorLogin.Entity.Visitor;
import com.db.nascorp.bjva.VisitorLogin.Entity.VisitorDetails;
import com.db.nascorp.bjva.VisitorLogin.Entity.VisitorDetailsData;
import com.db.nascorp.bjva.VisitorLogin.Entity.VisitorSpinMasters;
import com.db.nascorp.bjva.VisitorLogin.Entity.VisitorSpinMastersData;
import com.db.nascorp.bjva.VisitorLogin.Entity.Visitors;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import dk.nodes.filepicker.FilePickerActivity;
import dk.nodes.filepicker.uriHelper.FilePickerUriHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static cn.pedant.SweetAlert.SweetAlertDialog.PROGRESS_TYPE;
import static com.db.nascorp.bjva.AndroidUtils.AndroidUtils.errorDialogShow;
import static com.db.nascorp.bjva.AndroidUtils.AndroidUtils.isInternetConnected;
import static com.db.nascorp.bjva.Utils.MySharedPefrences.mGetLoginDetails;

/**
 * The screen moves between three groups of state: text fields read at save time, per-dropdown
 * selection IDs written by listeners, and the uploaded photo JSON. The activity finishes and opens
 * the visitor list after a save the server accepts.
 */
public class AddNewVisitorActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Formats the date shown in tv_date. The trimmed text of tv_date is sent as the date parameter
     * when saving, so it goes out in this day-month-year form.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Formats the clock time shown in tv_in_time when the screen opens, and again after a pick in
     * mOpenTimePicker. The default locale decides how the am/pm marker is written.
     * mSaveVisitorData reads tv_date but not this text.
     */
    private SimpleDateFormat mTime = new SimpleDateFormat("HH:mm: aa", Locale.getDefault());

    /**
     * One progress dialog shared by the calls that load masters, look up a visitor and save. Each
     * of those calls replaces it with a new instance before it starts. The callbacks read the
     * field when they run, so they dismiss whichever dialog the field holds at that moment. The
     * student search creates no dialog of its own but still dismisses this one.
     */
    private SweetAlertDialog dialog;
    private int id;
    private CircularImageView iv_CircularImageViewProfile;
    private TextInputEditText et_name, et_contact, et_company, et_address, et_reason, et_remarks;
    private Spinner spin_teacher, spin_Category, spin_visitor_card_number, spin_relation, spin_Student_or_employee;
    private TextView tv_in_time, tv_date;
    private Button btn_save, btn_save_with_otp;
    /**
     * Read from the "LoginDetails" preferences in onCreate and passed with every API call,
     * including the file upload, where they travel as text/plain multipart parts.
     */
    private String mUsername, mPassword;
    /**
     * Request code for the file-picker activity. onActivityResult uses it to choose the gallery
     * upload branch, and the upload callback checks it again before storing the attachment.
     */
    private int MY_REQUEST_CODE1 = 1;
    /**
     * JSON of the server's file object for the visitor photo. In edit mode it holds the JSON of
     * the existing image. mValidation refuses to save while it is null or empty, so a photo must
     * be uploaded, or come from the edit extra, before any save request is sent.
     */
    private String mAttchment = "";
    /**
     * Each dropdown uses the same trio: a map from the displayed name to the server ID as a
     * string, an array in spinner order, and the Integer ID of the current choice. For example, a
     * master list of [{id 7, "Parent"}] gives array ["Parent"] and map {"Parent" -> "7"}, and
     * selecting it sets the ID field to 7. Lookup goes by displayed text, so two entries with the
     * same name resolve to the ID that was put into the map last.
     */
    private HashMap<String, String> mHashMapForMeetWith = new HashMap<>();
    private Integer spinMeetWithID = null;
    private String mMeetWithArr[] = null;


    /**
     * Category list. It has no placeholder entry, so once the spinner reports its first selection
     * spinCategoryID holds a real ID.
     */
    private HashMap<String, String> mHashMapForCategory = new HashMap<>();
    private Integer spinCategoryID = null;
    private String mCategoryArr[] = null;


    /**
     * Visitor card list. Index 0 of the array is the "--select--" placeholder, which keeps
     * spinCardNoID null so that no card is sent.
     */
    private HashMap<String, String> mHashMapForCardNo = new HashMap<>();
    private Integer spinCardNoID = null;
    private String mCardNoArr[] = null;


    /**
     * Relation list, with the same "--select--" placeholder rule as the card list: position 0
     * means spinRelationID is null.
     */
    private HashMap<String, String> mHashMapForRelation = new HashMap<>();
    private Integer spinRelationID = null;
    private String mRelationArr[] = null;


    /**
     * Employee list for the employee panel. Index 0 is the "Search By Name" prompt. Choosing it
     * does not reset spinEmployeeID.
     */
    private HashMap<String, String> mHashMapForEmployee = new HashMap<>();
    private Integer spinEmployeeID = null;
    private String mEmployeeArr[] = null;

    /**
     * Maps each student suggestion label ("name | enrollment | class-section") to the student ID
     * as a string. It is cleared and rebuilt on every search response that returns at least one
     * student.
     */
    private HashMap<String, String> mHashMapForStudents = new HashMap<>();
    /**
     * Maps the student ID to its photo URLs and to-meet profile ID. It is filled together with
     * mHashMapForStudents and read when previewing guardian photos and when saving.
     */
    private HashMap<Integer, StudentGardianImg> mHashMapForGardianImg = new HashMap<>();

    /**
     * Set when a student suggestion is tapped. It is sent as the student parameter and is also the
     * key used to find mProfileId in mHashMapForGardianImg at save time.
     */
    private Integer spinStudentsID = null;
    private String mStudentsArr[] = null;

    private LinearLayout ll_change_DP, ll_employees, ll_students, ll_gardian_pics, ll_parant_images;
    private EditText search_view;
    private LinearLayout ll_parent;
    private AutoCompleteTextView actv;
    /**
     * Stays null for a new visitor. It is filled from the edit extra or from a successful lookup
     * and is passed unchanged to mAddVisitorEntry.
     */
    private String visitorID = null;
    /**
     * Target file of the camera capture. The camera writes into this file instead of returning
     * data, so the path is saved in onSaveInstanceState and restored in onCreate in case the
     * activity is recreated while the camera app is in front.
     */
    private File photoFile = null;

    /**
     * Profile ID of the chosen student, sent with the save. It is only assigned when the guardian
     * map has an entry for spinStudentsID, so otherwise it keeps its earlier value.
     */
    Integer mProfileId;
    public static final int REQUEST_AUDIO_PERMISSION_CODE = 1;
    /**
     * Used both as the request code of the camera intent and as the request code of the camera
     * permission request. Both onActivityResult and onRequestPermissionsResult compare against it.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    /**
     * Scratch reference reused in two places: the search loop points it at each new
     * StudentGardianImg, and mSaveVisitorData sets it to the entry of the chosen student.
     */
    private StudentGardianImg mStudentGardianImg;


    /**
     * Builds the screen, reads credentials, starts the master-list load, and wires the search
     * field, photo row and two save buttons. Any edit prefill happens later, from the master-list
     * response.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brings back the camera target path so that a capture result which arrives after
        // recreation can still find and upload the file.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }

        setContentView(R.layout.activity_add_new_visitor);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // View lookups must follow setContentView, otherwise every findViewById returns null.
        findViewByIDs();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getResources().getString(R.string.addNewVisitors));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences mSharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = mSharedPreferences.getString("Username", "");
        mPassword = mSharedPreferences.getString("Password", "");
        // Asynchronous call: the spinners stay empty, and the edit extra is not applied, until its
        // response arrives and calls mSetDataInSpin.
        getSpinDataForVisitor();


        try {
            // Pressing the keyboard's search action sends the typed text to the visitor lookup.
            // Returning true consumes the action so the keyboard does not also handle it.
            search_view.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getDetailsDataFromServer(v.getText().toString());
                    return true;
                }
                return false;
            });
            // A tap on the right-hand drawable of the search field starts the lookup
            search_view.setOnTouchListener((v, event) -> {
                // Taps on an empty search field are never treated as a search, so no request is
                // made with blank text.
                if ((search_view != null) && !(search_view.getText().toString().equalsIgnoreCase(""))) {
                    // Android returns compound drawables in the order left, top, right, bottom, so
                    // index 2 is the drawable on the right.
                    final int DRAWABLE_RIGHT = 2;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A tap counts as hitting the icon when its raw X is at or beyond the
                        // view's right edge minus the drawable's width. For example, with
                        // getRight() 1000 and a drawable 60 wide, any release at X 940 or more
                        // starts the lookup.
                        if (event.getRawX() >= (search_view.getRight() - search_view.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                            getDetailsDataFromServer(search_view.getText().toString());
                            return true;
                        }
                    }
                }
                // Returning false for other touches lets the EditText handle them as usual, for
                // example to place the cursor or open the keyboard.
                return false;
            });
        } catch (Exception e) {
            // The catch only covers setting the listeners. Exceptions inside the lambdas happen
            // later and are not caught here.
            e.printStackTrace();
        }


        ll_change_DP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOpenFileChooser();
            }
        });

        // Date and in-time are stamped once, when the screen is created, so they show the moment
        // the form was opened rather than the moment it is saved.
        tv_date.setText(mSimpleDateFormat.format(new Date()));
        tv_in_time.setText(mTime.format(new Date()));
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 is the plain save. It is passed through validation to the type argument
                // of mAddVisitorEntry.
                mValidation(0);
            }
        });
        btn_save_with_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 goes through the same validation and request. This button is only made
                // visible when the meet-with spinner is at position 1.
                mValidation(1);
            }
        });
    }


    /**
     * Prefills the form from the "mVisitorDetails" intent extra. It is called at the end of
     * mSetDataInSpin because spinner choices are found by matching names against the arrays built
     * there. Without an extra it does nothing.
     */
    private void mSetUpdateDataForEdit() {
        try {
            Visitors mVisitorDetails = (Visitors) getIntent().getSerializableExtra("mVisitorDetails");
            if (mVisitorDetails != null) {
                // Hides the change-photo row, so in edit mode the image taken from the extra is
                // the one that gets saved.
                ll_change_DP.setVisibility(View.GONE);

                // visitorID, the photo JSON, the name and the contact are only filled when the
                // visitor carries an image with a serving URL. If not, all four stay as they were.
                if (mVisitorDetails.getVisitorId() != null && mVisitorDetails.getVisitorId().getImage() != null && mVisitorDetails.getVisitorId().getImage().getServingUrl()!=null) {
                    visitorID = String.valueOf(mVisitorDetails.getVisitorId().getId());
                    // Serializes the existing Attachments object back to JSON, so the save request
                    // carries the same image data a fresh upload would provide.
                    mAttchment = getJsonFromObj(mVisitorDetails.getVisitorId().getImage());
                    Picasso.with(AddNewVisitorActivity.this).load(mVisitorDetails.getVisitorId().getImage().getServingUrl()).into(iv_CircularImageViewProfile);
                    if (mVisitorDetails.getVisitorId().getContact_no() != null && !mVisitorDetails.getVisitorId().getContact_no().equalsIgnoreCase("")) {
                        et_contact.setText(mVisitorDetails.getVisitorId().getContact_no());
                    }
                    if (mVisitorDetails.getVisitorId().getName() != null && !mVisitorDetails.getVisitorId().getName().equalsIgnoreCase("")) {
                        et_name.setText(mVisitorDetails.getVisitorId().getName());
                    }
                }
                // To-meet ID 1 selects the matching employee by name. ID 2 moves the meet-with
                // spinner to position 1, which shows the student panel and the save-with-OTP
                // button.
                if (mVisitorDetails.getTo_meet_id() != null && mVisitorDetails.getTo_meet_id().getId() != 0) {
                    if (mVisitorDetails.getTo_meet_id().getId() == 1) {
                        if (mVisitorDetails.getEmployee_id() != null && mVisitorDetails.getEmployee_id().getId() != 0) {
                            if (mEmployeeArr != null && mEmployeeArr.length > 0) {
                                // The loop index equals the spinner position because the adapter
                                // was built from this same array. Matching ignores case, and if
                                // several names match, the last one is selected.
                                for (int j = 0; j < mEmployeeArr.length; j++) {
                                    if (mVisitorDetails.getEmployee_id().getName().equalsIgnoreCase(mEmployeeArr[j]))
                                        spin_Student_or_employee.setSelection(j);
                                }
                            }
                        }
                    } else if (mVisitorDetails.getTo_meet_id().getId() == 2) {
                        spin_teacher.setSelection(1);
                    }
                }
                // The category, relation and card dropdowns are restored the same way: by finding
                // the server's name in the array, not by ID. A name missing from the list leaves
                // the current selection unchanged.
                if (mVisitorDetails.getCategory_id() != null && mVisitorDetails.getCategory_id().getId() != 0) {
                    if (mCategoryArr != null && mCategoryArr.length > 0) {
                        for (int j = 0; j < mCategoryArr.length; j++) {
                            if (mVisitorDetails.getCategory_id().getName().equalsIgnoreCase(mCategoryArr[j]))
                                spin_Category.setSelection(j);
                        }
                    }
                }
                if (mVisitorDetails.getRelation_id() != null && mVisitorDetails.getRelation_id().getId() != 0) {
                    if (mRelationArr != null && mRelationArr.length > 0) {
                        for (int j = 0; j < mRelationArr.length; j++) {
                            if (mVisitorDetails.getRelation_id().getName().equalsIgnoreCase(mRelationArr[j]))
                                spin_relation.setSelection(j);
                        }
                    }
                }
                if (mVisitorDetails.getCard_id() != null && mVisitorDetails.getCard_id().getId() != 0) {
                    if (mCardNoArr != null && mCardNoArr.length > 0) {
                        for (int j = 0; j < mCardNoArr.length; j++) {
                            if (mVisitorDetails.getCard_id().getName().equalsIgnoreCase(mCardNoArr[j]))
                                spin_visitor_card_number.setSelection(j);
                        }
                    }
                }
                if (mVisitorDetails.getCompany() != null && !mVisitorDetails.getCompany().equalsIgnoreCase("")) {
                    et_company.setText(mVisitorDetails.getCompany());
                }
                if (mVisitorDetails.getAddress() != null && !mVisitorDetails.getAddress().equalsIgnoreCase("")) {
                    et_address.setText(mVisitorDetails.getAddress());
                }
                if (mVisitorDetails.getReason() != null && !mVisitorDetails.getReason().equalsIgnoreCase("")) {
                    et_reason.setText(mVisitorDetails.getReason());
                }
                if (mVisitorDetails.getRemarks() != null && !mVisitorDetails.getRemarks().equalsIgnoreCase("")) {
                    et_remarks.setText(mVisitorDetails.getRemarks());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the form in a fixed order and shows only the first problem as a snackbar. The photo
     * comes first, then name, contact, reason and the meet-with target. Only when every check
     * passes does it call mSaveVisitorData with the same type.
     */
    private void mValidation(Integer type) {
        try {
            if (mAttchment == null || (mAttchment.equalsIgnoreCase(""))) {
                mShowErrorMessage("Please click Visitor's Photo !");
            } else if (et_name.getText().toString().trim() == null || (et_name.getText().toString().trim().equalsIgnoreCase(""))) {
                mShowErrorMessage("Name can not be empty !");
            } else if (et_contact.getText().toString().trim() == null || (et_contact.getText().toString().trim().equalsIgnoreCase(""))) {
                mShowErrorMessage("Contact No. can not be empty !");
            } else if (spin_teacher == null) {
                mShowErrorMessage("Please Select To Meet With !");
            } else if (spin_Category == null) {
                mShowErrorMessage("Please Select To Category !");
            }
            else if (et_reason.getText().toString().trim() == null || (et_reason.getText().toString().trim().equalsIgnoreCase(""))) {
                mShowErrorMessage("Reason can not be empty !");
            }
            else if ((spin_teacher.getSelectedItemPosition() == 0) && (spin_Student_or_employee.getSelectedItemPosition() == 0)) {
                mShowErrorMessage("Please fill employee Name !");
            } else if ((spin_teacher.getSelectedItemPosition() == 1) && actv.getText().toString().isEmpty()) {
                mShowErrorMessage("Please fill Student Name !");
            } else {
                mSaveVisitorData(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.errorInSaving), Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Reads and trims the text fields, shows the progress dialog, resolves the student's profile
     * ID, and posts the entry. The dropdown IDs are taken as they were last set by the spinner and
     * suggestion listeners.
     */
    private void mSaveVisitorData(Integer type) {
        String name = et_name.getText().toString().trim();
        String contact = et_contact.getText().toString().trim();
        String company_name = et_company.getText().toString().trim();
        String visitors_address = et_address.getText().toString().trim();
        String remark = et_remarks.getText().toString().trim();
        String reason = et_reason.getText().toString().trim();
        String date = tv_date.getText().toString().trim();

        dialog = new SweetAlertDialog(AddNewVisitorActivity.this, PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();


        // Looks up the profile ID of the chosen student. If the map has no entry for
        // spinStudentsID, for example when an employee was chosen, mProfileId keeps its earlier
        // value.
        if (mHashMapForGardianImg != null && mHashMapForGardianImg.size() > 0) {
            mStudentGardianImg = mHashMapForGardianImg.get(spinStudentsID);
            if (mStudentGardianImg != null) {
                mProfileId = mStudentGardianImg.getToMeetProfileId();
            }
        }


        // The dialog is already visible at this point, so every branch below, including the
        // offline one, must dismiss it.
        if (isInternetConnected(AddNewVisitorActivity.this)) {
            try {
                // The arguments line up with the mAddVisitorEntry signature. The nulls and the
                // empty string fill slots this form does not collect, the selection IDs go in as
                // they stand (possibly null), and type sits in the second-to-last slot.
                Api.getRetrofitInstanceForAfterLogin()
                        .create(ApiInterface.class)
                        .mAddVisitorEntry(mUsername, mPassword, visitorID, null, mAttchment, name, contact, date, spinMeetWithID, "", spinRelationID, null, company_name, visitors_address, spinCategoryID, remark, reason, spinCardNoID, mProfileId, spinStudentsID, spinEmployeeID, type, null)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.body() != null) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    if (response.body() != null) {
                                        // A status of 1 means the server accepted the entry. The
                                        // activity then opens the visitor list and finishes, so
                                        // Back does not return to the filled form.
                                        if (response.body().get("status").getAsInt() == 1) {
                                            Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.saveSuccessfully), Toast.LENGTH_SHORT).show();
                                            Intent mIntent = new Intent(AddNewVisitorActivity.this, VisitorListActivity.class);
                                            startActivity(mIntent);
                                            finish();
                                        } else {
                                            // Any other status shows the server's "err" text with
                                            // " !" appended.
                                            Toast.makeText(AddNewVisitorActivity.this, response.body().get("err").getAsString() + " !", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.errorInSaving), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            // Besides the toast, the shared no-connection dialog is shown. The request is never
            // queued.
            errorDialogShow(AddNewVisitorActivity.this);
        }
    }

    /**
     * Shows messages as a snackbar anchored to ll_parent. A failure while showing it is printed
     * and ignored.
     */
    private void mShowErrorMessage(String mMessage) {
        try {
            Snackbar.make(ll_parent, mMessage, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a 12-hour time picker (the false argument) set to the current time, and writes the
     * choice into the given TextView. The raw "hour:minute" text is written first and then
     * replaced by the mTime format. If parsing fails, the raw text stays. For example, 9:05 first
     * shows "9:5" and then "09:05: AM" in an English locale.
     */
    private void mOpenTimePicker(TextView mTextView) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(AddNewVisitorActivity.this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                mTextView.setText("" + selectedHour + ":" + selectedMinute);
                String hrs = selectedHour + ":" + selectedMinute;
                try {
                    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
                    Date dateObj = timeFormat.parse(hrs);
                    String outDate = mTime.format(dateObj);
                    mTextView.setText(outDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }


    /**
     * Loads the dropdown master lists. Only a status-1 response reaches mSetDataInSpin, so on any
     * other outcome the spinners stay empty and the edit extra is not applied.
     */
    private void getSpinDataForVisitor() {

        dialog = new SweetAlertDialog(AddNewVisitorActivity.this, PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        if (isInternetConnected(AddNewVisitorActivity.this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin()
                        .create(ApiInterface.class)
                        .getSpinDataForVisitor(mUsername, mPassword)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.body() != null) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    if (response.body() != null) {
                                        if (response.body().get("status").getAsInt() == 1) {

                                            Gson gson = new Gson();
                                            // Gson maps the whole response object, including its
                                            // status, onto VisitorSpinMasters. Only its data part
                                            // is used.
                                            VisitorSpinMasters mVisitorSpinMasters = gson.fromJson(response.body(), VisitorSpinMasters.class);
                                            if (mVisitorSpinMasters != null && mVisitorSpinMasters.getData() != null) {
                                                mSetDataInSpin(mVisitorSpinMasters.getData());
                                            }

                                        } else {
                                            Toast.makeText(AddNewVisitorActivity.this, response.body().get("err").getAsString() + " !", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            errorDialogShow(AddNewVisitorActivity.this);
        }
    }

    /**
     * Builds every dropdown from the master data, attaches the student search watcher, and applies
     * the edit prefill last, because the prefill looks up names in the arrays built here. A list
     * that is null or empty is skipped and its spinner gets no adapter.
     */
    private void mSetDataInSpin(VisitorSpinMastersData mSpinData) {
        if (mSpinData != null) {
            try {

                if (mSpinData.getMeetWith() != null && mSpinData.getMeetWith().size() > 0) {
                    try {
                        mHashMapForMeetWith.clear();
                        // Meet-with has no placeholder, so its first entry is selected straight
                        // away. Spinner reports that first selection to the listener after layout,
                        // which sets spinMeetWithID and the panels without a tap.
                        mMeetWithArr = new String[mSpinData.getMeetWith().size()];
                        for (int i = 0; i < mSpinData.getMeetWith().size(); i++) {
                            mMeetWithArr[i] = mSpinData.getMeetWith().get(i).getName();
                            mHashMapForMeetWith.put(mSpinData.getMeetWith().get(i).getName(), String.valueOf(mSpinData.getMeetWith().get(i).getId()));
                        }
                        ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(AddNewVisitorActivity.this, android.R.layout.simple_spinner_item, mMeetWithArr);
                        mArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spin_teacher.setAdapter(mArrayAdapter);
                        spin_teacher.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Turns the displayed name back into its ID through the map.
                                // Position 0 shows the employee panel and hides the OTP save.
                                // Position 1 shows the student panel and the OTP save. Any higher
                                // position leaves both panels as they were.
                                spinMeetWithID = Integer.parseInt(mHashMapForMeetWith.get(spin_teacher.getSelectedItem().toString()));
                                if (spin_teacher.getSelectedItemPosition() == 0) {
                                    ll_employees.setVisibility(View.VISIBLE);
                                    ll_students.setVisibility(View.GONE);
                                    btn_save_with_otp.setVisibility(View.GONE);
                                } else if (spin_teacher.getSelectedItemPosition() == 1) {
                                    ll_employees.setVisibility(View.GONE);
                                    ll_students.setVisibility(View.VISIBLE);
                                    btn_save_with_otp.setVisibility(View.VISIBLE);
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
                if (mSpinData.getCategories() != null && mSpinData.getCategories().size() > 0) {
                    try {
                        mHashMapForCategory.clear();
                        mCategoryArr = new String[mSpinData.getCategories().size()];
                        for (int i = 0; i < mSpinData.getCategories().size(); i++) {
                            mCategoryArr[i] = mSpinData.getCategories().get(i).getName();
                            mHashMapForCategory.put(mSpinData.getCategories().get(i).getName(), String.valueOf(mSpinData.getCategories().get(i).getId()));
                        }
                        ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(AddNewVisitorActivity.this, android.R.layout.simple_spinner_item, mCategoryArr);
                        mArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spin_Category.setAdapter(mArrayAdapter);
                        spin_Category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                spinCategoryID = Integer.parseInt(mHashMapForCategory.get(spin_Category.getSelectedItem().toString()));
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mSpinData.getVisitingCards() != null && mSpinData.getVisitingCards().size() > 0) {
                    try {
                        mHashMapForCardNo.clear();
                        // One extra slot holds the placeholder. For example, three cards give an
                        // array of length 4, and the card at list index 0 appears at spinner
                        // position 1.
                        mCardNoArr = new String[mSpinData.getVisitingCards().size() + 1];
                        mCardNoArr[0] = "--select--";
                        for (int i = 0; i < mSpinData.getVisitingCards().size(); i++) {
                            mCardNoArr[i + 1] = mSpinData.getVisitingCards().get(i).getName();
                            mHashMapForCardNo.put(mSpinData.getVisitingCards().get(i).getName(), String.valueOf(mSpinData.getVisitingCards().get(i).getId()));
                        }
                        ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(AddNewVisitorActivity.this, android.R.layout.simple_spinner_item, mCardNoArr);
                        mArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spin_visitor_card_number.setAdapter(mArrayAdapter);
                        spin_visitor_card_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position 0 is the placeholder and clears spinCardNoID. Any other
                                // position looks its name up in the card map.
                                if (!(spin_visitor_card_number.getSelectedItemPosition() == 0))
                                    spinCardNoID = Integer.parseInt(mHashMapForCardNo.get(spin_visitor_card_number.getSelectedItem().toString()));
                                else
                                    spinCardNoID = null;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mSpinData.getRelations() != null && mSpinData.getRelations().size() > 0) {
                    try {
                        mHashMapForRelation.clear();
                        mRelationArr = new String[mSpinData.getRelations().size() + 1];
                        mRelationArr[0] = "--select--";
                        for (int i = 0; i < mSpinData.getRelations().size(); i++) {
                            mRelationArr[i + 1] = mSpinData.getRelations().get(i).getName();
                            mHashMapForRelation.put(mSpinData.getRelations().get(i).getName(), String.valueOf(mSpinData.getRelations().get(i).getId()));
                        }
                        ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(AddNewVisitorActivity.this, android.R.layout.simple_spinner_item, mRelationArr);
                        mArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spin_relation.setAdapter(mArrayAdapter);
                        spin_relation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Same placeholder rule as the card spinner: the prompt clears
                                // spinRelationID.
                                if (!(spin_relation.getSelectedItemPosition() == 0))
                                    spinRelationID = Integer.parseInt(mHashMapForRelation.get(spin_relation.getSelectedItem().toString()));
                                else
                                    spinRelationID = null;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mSpinData.getEmployees() != null && mSpinData.getEmployees().size() > 0) {
                    try {
                        mHashMapForEmployee.clear();
                        mEmployeeArr = new String[mSpinData.getEmployees().size() + 1];
                        mEmployeeArr[0] = "Search By Name";
                        for (int i = 0; i < mSpinData.getEmployees().size(); i++) {
                            mEmployeeArr[i + 1] = mSpinData.getEmployees().get(i).getName();
                            mHashMapForEmployee.put(mSpinData.getEmployees().get(i).getName(), String.valueOf(mSpinData.getEmployees().get(i).getId()));
                        }
                        ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(AddNewVisitorActivity.this, android.R.layout.simple_spinner_item, mEmployeeArr);
                        mArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spin_Student_or_employee.setAdapter(mArrayAdapter);
                        spin_Student_or_employee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Only non-placeholder positions set spinEmployeeID. Going back to
                                // "Search By Name" keeps the last chosen employee's ID.
                                if (!(spin_Student_or_employee.getSelectedItemPosition() == 0))
                                    spinEmployeeID = Integer.parseInt(mHashMapForEmployee.get(spin_Student_or_employee.getSelectedItem().toString()));
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The student box triggers a server search after every edit, deletions
                    // included, so each keystroke sends one request with the full current text.
                    actv.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            try {
                                String mCharSeq = editable.toString();

                                mGetStudentBtFTS(mCharSeq);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs last, after every array and adapter exists, so that name matching in the
                // prefill can find the entries.
                mSetUpdateDataForEdit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the preview panel with the chosen student's own, father's, mother's and guardian's
     * photos, taken from the data stored by the last search. A photo with a URL gets a tap handler
     * that opens it large in a dialog. A missing one shows the dummy_user drawable.
     */
    private void mGetParantImage(Integer mStudentID) {
        try {
            // With an empty map nothing here runs, and the panel's visibility is left as it was.
            if (mHashMapForGardianImg != null && mHashMapForGardianImg.size() > 0) {
                StudentGardianImg mStudentGardianImg = mHashMapForGardianImg.get(mStudentID);

                // The panel is made visible before the null check, so a student missing from the
                // map shows whatever images the panel already held.
                ll_parant_images.setVisibility(View.VISIBLE);
                if (mStudentGardianImg != null) {
                    if (mStudentGardianImg.getImg() != null) {
                        // The tap listener captures this local entry, so the enlarged view shows
                        // the photo of the student selected when the listener was attached.
                        ImageView iv_Circular_Img = findViewById(R.id.iv_Circular_Img);
                        Picasso.with(AddNewVisitorActivity.this).load(mStudentGardianImg.getImg()).into(iv_Circular_Img);
                        iv_Circular_Img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Dialog mDialog = new Dialog(AddNewVisitorActivity.this);
                                    mDialog.setContentView(R.layout.layout_show_guardian_image);
                                    ImageView iv_show_dp = mDialog.findViewById(R.id.iv_show_dp);
                                    Picasso.with(AddNewVisitorActivity.this).load(mStudentGardianImg.getImg()).into(iv_show_dp);
                                    mDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        ImageView iv_Circular_Img = findViewById(R.id.iv_Circular_Img);
                        Picasso.with(AddNewVisitorActivity.this).load(R.drawable.dummy_user).into(iv_Circular_Img);
                        // Removing the listener stops a tap from opening the previous student's
                        // image, since this slot now shows the placeholder.
                        iv_Circular_Img.setOnClickListener(null);

                    }
                    // The father, mother and guardian slots repeat the same pattern: load the URL
                    // and open it large on tap, or show the placeholder and remove the tap
                    // handler.
                    if (mStudentGardianImg.getFatherImg() != null) {
                        ImageView iv_Circular_fatherImg = findViewById(R.id.iv_Circular_fatherImg);
                        Picasso.with(AddNewVisitorActivity.this).load(mStudentGardianImg.getFatherImg()).into(iv_Circular_fatherImg);
                        iv_Circular_fatherImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Dialog mDialog = new Dialog(AddNewVisitorActivity.this);
                                    mDialog.setContentView(R.layout.layout_show_guardian_image);
                                    ImageView iv_show_dp = mDialog.findViewById(R.id.iv_show_dp);
                                    Picasso.with(AddNewVisitorActivity.this).load(mStudentGardianImg.getFatherImg()).into(iv_show_dp);
                                    mDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        ImageView iv_Circular_fatherImg = findViewById(R.id.iv_Circular_fatherImg);
                        Picasso.with(AddNewVisitorActivity.this).load(R.drawable.dummy_user).into(iv_Circular_fatherImg);
                        iv_Circular_fatherImg.setOnClickListener(null);
                    }
                    if (mStudentGardianImg.getMotherImg() != null) {
                        ImageView iv_Circular_motherImg = findViewById(R.id.iv_Circular_motherImg);
                        Picasso.with(AddNewVisitorActivity.this).load(mStudentGardianImg.getMotherImg()).into(iv_Circular_motherImg);
                        iv_Circular_motherImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Dialog mDialog = new Dialog(AddNewVisitorActivity.this);
                                    mDialog.setContentView(R.layout.layout_show_guardian_image);
                                    ImageView iv_show_dp = mDialog.findViewById(R.id.iv_show_dp);
                                    Picasso.with(AddNewVisitorActivity.this).load(mStudentGardianImg.getMotherImg()).into(iv_show_dp);
                                    mDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        ImageView iv_Circular_motherImg = findViewById(R.id.iv_Circular_motherImg);
                        Picasso.with(AddNewVisitorActivity.this).load(R.drawable.dummy_user).into(iv_Circular_motherImg);
                        iv_Circular_motherImg.setOnClickListener(null);
                    }
                    if (mStudentGardianImg.getGardianImg() != null) {
                        ImageView iv_Circular_grdImg = findViewById(R.id.iv_Circular_grdImg);
                        Picasso.with(AddNewVisitorActivity.this).load(mStudentGardianImg.getGardianImg()).into(iv_Circular_grdImg);
                        iv_Circular_grdImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Dialog mDialog = new Dialog(AddNewVisitorActivity.this);
                                    mDialog.setContentView(R.layout.layout_show_guardian_image);
                                    ImageView iv_show_dp = mDialog.findViewById(R.id.iv_show_dp);
                                    Picasso.with(AddNewVisitorActivity.this).load(mStudentGardianImg.getGardianImg()).into(iv_show_dp);
                                    mDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        ImageView iv_Circular_grdImg = findViewById(R.id.iv_Circular_grdImg);
                        Picasso.with(AddNewVisitorActivity.this).load(R.drawable.dummy_user).into(iv_Circular_grdImg);
                        iv_Circular_grdImg.setOnClickListener(null);
                    }


                }

            }


        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while filling the images hides the whole panel instead of leaving it
            // half filled.
            ll_parant_images.setVisibility(View.GONE);
        }
    }

    /**
     * Full-text student search for the autocomplete box. A status-1 response with students
     * rebuilds both student maps and the suggestion adapter. A response without students leaves
     * the previous suggestions in place.
     */
    private void mGetStudentBtFTS(String mCharSeq) {
        if (isInternetConnected(AddNewVisitorActivity.this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin()
                        .create(ApiInterface.class)
                        .getstudentsDataByFts(mUsername, mPassword, mCharSeq)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.body() != null) {
                                    // This call shows no dialog of its own, so this closes
                                    // whatever progress dialog the shared field holds when the
                                    // response arrives.
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    if (response.body() != null) {
                                        if (response.body().get("status").getAsInt() == 1) {
                                            Gson gson = new Gson();
                                            StuFts mStuFts = gson.fromJson(response.body(), StuFts.class);
                                            if (mStuFts != null) {
                                                try {
                                                    if (mStuFts.getData() != null && mStuFts.getData().getStudents() != null && mStuFts.getData().getStudents().size() > 0) {

                                                        // Both maps are cleared together so that labels and
                                                        // photo entries always describe the same result set.
                                                        mHashMapForStudents.clear();
                                                        mHashMapForGardianImg.clear();
                                                        mStudentsArr = new String[mStuFts.getData().getStudents().size()];
                                                        for (int i = 0; i < mStuFts.getData().getStudents().size(); i++) {
                                                            // The label is the name, enrollment number, class
                                                            // and section. For example, name X, enrollment 42,
                                                            // class 5 and section B give "X | 42 | 5-B". The
                                                            // same string is used as the map key below, so two
                                                            // students with identical labels keep only the last
                                                            // one's ID.
                                                            mStudentsArr[i] = mStuFts.getData().getStudents().get(i).getName() + " | " + mStuFts.getData().getStudents().get(i).getEnrollmentNo() + " | " + mStuFts.getData().getStudents().get(i).getCls() + "-" + mStuFts.getData().getStudents().get(i).getSec();
                                                            mHashMapForStudents.put(mStuFts.getData().getStudents().get(i).getName() + " | " + mStuFts.getData().getStudents().get(i).getEnrollmentNo() + " | " + mStuFts.getData().getStudents().get(i).getCls() + "-" + mStuFts.getData().getStudents().get(i).getSec(), String.valueOf(mStuFts.getData().getStudents().get(i).getId()));
                                                            mStudentGardianImg = new StudentGardianImg();
                                                            mStudentGardianImg.setImg(mStuFts.getData().getStudents().get(i).getImg());
                                                            mStudentGardianImg.setFatherImg(mStuFts.getData().getStudents().get(i).getFatherImg());
                                                            mStudentGardianImg.setMotherImg(mStuFts.getData().getStudents().get(i).getMotherImg());
                                                            mStudentGardianImg.setGardianImg(mStuFts.getData().getStudents().get(i).getGrdImg());
                                                            mStudentGardianImg.setToMeetProfileId(mStuFts.getData().getStudents().get(i).getProfileId());
                                                            // Photo data is keyed by the numeric student ID, not
                                                            // by the label, which is why the click handler first
                                                            // converts the label back to an ID.
                                                            mHashMapForGardianImg.put(mStuFts.getData().getStudents().get(i).getId(), mStudentGardianImg);
                                                        }
                                                        // A new adapter replaces the old one on each
                                                        // response. AutoCompleteTextView then filters these
                                                        // labels against the typed text itself.
                                                        ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(AddNewVisitorActivity.this, R.layout.support_simple_spinner_dropdown_item, mStudentsArr);
                                                        actv.setAdapter(mArrayAdapter);

                                                        actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                                try {
                                                                    String selection = actv.getAdapter().getItem(i).toString();
                                                                    // Choosing a student clears the employee ID, so the
                                                                    // save sends only the student as the person to meet.
                                                                    spinEmployeeID = null;
                                                                    // The adapter item is the label string, which is the
                                                                    // key of mHashMapForStudents. Its string ID is
                                                                    // parsed back to an Integer here.
                                                                    spinStudentsID = Integer.parseInt(mHashMapForStudents.get(selection));
                                                                    if (spinStudentsID != null) {
                                                                        mGetParantImage(spinStudentsID);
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
                                        } else {
                                            Toast.makeText(AddNewVisitorActivity.this, response.body().get("err").getAsString() + " !", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            errorDialogShow(AddNewVisitorActivity.this);
        }
    }

    /**
     * Looks up an earlier visitor using the text typed in the search field, and shows the progress
     * dialog while waiting. A status-1 response with data is passed to mSetDataInItemFields.
     */
    private void getDetailsDataFromServer(String mCharSeq) {

        dialog = new SweetAlertDialog(AddNewVisitorActivity.this, PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        if (isInternetConnected(AddNewVisitorActivity.this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin()
                        .create(ApiInterface.class)
                        .getDetailsOnMobileNo(mUsername, mPassword, mCharSeq)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.body() != null) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    if (response.body() != null) {
                                        if (response.body().get("status").getAsInt() == 1) {
                                            Gson gson = new Gson();
                                            VisitorDetails mVisitorDetails = gson.fromJson(response.body(), VisitorDetails.class);
                                            if (mVisitorDetails != null && mVisitorDetails.getData() != null) {
                                                mSetDataInItemFields(mVisitorDetails.getData());
                                            }

                                        } else {
                                            Toast.makeText(AddNewVisitorActivity.this, response.body().get("err").getAsString() + " !", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            errorDialogShow(AddNewVisitorActivity.this);
        }
    }

    /**
     * Copies a looked-up visitor into the form. Nothing is filled unless the visitor ID object,
     * its ID and its name are all present. The photo, card and reason are left as they are, so a
     * new photo still has to be attached before saving.
     */
    private void mSetDataInItemFields(VisitorDetailsData mVisitorDetailsData) {
        if (mVisitorDetailsData != null) {
            try {
                Visitor mVisitor = mVisitorDetailsData.getVisitor();
                if (mVisitor.getVisitorId() != null && mVisitor.getVisitorId().getId() != null && mVisitor.getVisitorId().getName() != null) {
                    visitorID = String.valueOf(mVisitor.getVisitorId().getId());
                    et_name.setText(mVisitor.getVisitorId().getName());
                    if (mVisitor.getVisitorId().getContact_no() != null && !mVisitor.getVisitorId().getContact_no().equalsIgnoreCase("")) {
                        et_contact.setText(mVisitor.getVisitorId().getContact_no());
                    }

                    if (mVisitor.getAddress() != null && !mVisitor.getAddress().equalsIgnoreCase("")) {
                        et_address.setText(mVisitor.getAddress());
                    }
                    if (mVisitor.getCompany() != null && !mVisitor.getCompany().equalsIgnoreCase("")) {
                        et_company.setText(mVisitor.getCompany());
                    }
                    // Category, relation and meet-with are matched by name against the arrays
                    // built from the master data, as in the edit prefill. If the master lists have
                    // not loaded yet, the arrays are null and these steps are skipped.
                    if (mVisitor.getCategory_id() != null && mVisitor.getCategory_id().getId() != 0) {
                        if (mCategoryArr != null && mCategoryArr.length > 0) {
                            for (int j = 0; j < mCategoryArr.length; j++) {
                                if (mVisitor.getCategory_id().getName().equalsIgnoreCase(mCategoryArr[j]))
                                    spin_Category.setSelection(j);
                            }
                        }
                    }
                    if (mVisitor.getRelation_id() != null && mVisitor.getRelation_id().getId() != 0) {
                        if (mRelationArr != null && mRelationArr.length > 0) {
                            for (int j = 0; j < mRelationArr.length; j++) {
                                if (mVisitor.getRelation_id().getName().equalsIgnoreCase(mRelationArr[j]))
                                    spin_relation.setSelection(j);
                            }
                        }
                    }
                    if (mVisitor.getTo_meet_id() != null && mVisitor.getTo_meet_id().getId() != 0) {
                        if (mVisitor.getTo_meet_id().getId() == 1) {
                            if (mVisitor.getEmployee_id() != null && mVisitor.getEmployee_id().getId() != 0) {
                                if (mEmployeeArr != null && mEmployeeArr.length > 0) {
                                    for (int j = 0; j < mEmployeeArr.length; j++) {
                                        if (mVisitor.getEmployee_id().getName().equalsIgnoreCase(mEmployeeArr[j]))
                                            spin_Student_or_employee.setSelection(j);
                                    }
                                }
                            }
                        } else if (mVisitor.getTo_meet_id().getId() == 2) {
                            spin_teacher.setSelection(1);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Bottom sheet offering camera, gallery or close. Touching outside does not close it. Each
     * choice dismisses the sheet right after starting its action, and the result comes back
     * through onActivityResult.
     */
    private void mOpenFileChooser() {
        final BottomSheetDialog dialog = new BottomSheetDialog(AddNewVisitorActivity.this);
        dialog.setContentView(R.layout.layout_file_picker);
        dialog.setCanceledOnTouchOutside(false);
        final TextView tv_close;
        final ImageView iv_camera, iv_choose_gallery;
        tv_close = dialog.findViewById(R.id.tv_close);
        iv_camera = dialog.findViewById(R.id.iv_camera);
        iv_choose_gallery = dialog.findViewById(R.id.iv_choose_gallery);

        tv_close.setOnClickListener(new View.OnClickListener() {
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
     * Starts the file picker in file mode with the given request code. The picked file is uploaded
     * in onActivityResult's MY_REQUEST_CODE1 branch.
     */
    private void openFileChooserOrCamera(int mFlag) {
        try {
            Intent i = new Intent(AddNewVisitorActivity.this, FilePickerActivity.class);
            i.putExtra("FILE", true);
            startActivityForResult(i, mFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without camera permission it only asks for it, and onRequestPermissionsResult calls back
     * here once granted. With permission it checks that some app can take pictures, creates the
     * target file, and starts capture with EXTRA_OUTPUT so the image lands in photoFile.
     */
    private void mTakePictureIntent() {

        if (checkPermission()) {
            Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (pictureIntent.resolveActivity(getPackageManager()) != null) {
                //Create a file to store the image
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                if (photoFile != null) {
                    // The authority passed to FileProvider is the package name, so the app's
                    // FileProvider declaration has to use that same authority, or getUriForFile
                    // throws.
                    Uri photoURI = FileProvider.getUriForFile(this, getPackageName(), photoFile);
                    pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(pictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        } else {
            requestPermission();
        }
    }

    /**
     * Creates an empty file in the app's own external Pictures directory. The name is "JPEG_", a
     * yyyyMMdd_HHmmss timestamp and "_", followed by the random digits createTempFile adds and
     * ".jpg". The .jpg ending is what later makes the upload use the image MIME type.
     */
    private File createImageFile() throws IOException {
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        return image;
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(AddNewVisitorActivity.this, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses REQUEST_IMAGE_CAPTURE as the request code, which onRequestPermissionsResult checks
     * before reacting.
     */
    private void requestPermission() {
        try {
            ActivityCompat.requestPermissions(AddNewVisitorActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the camera permission is granted it goes straight back to mTakePictureIntent. A
     * denial, or an empty result array, shows a snackbar on API 23 and above while the permission
     * is still missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mTakePictureIntent();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(AddNewVisitorActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mShowErrorMessage("Camera permission is required to take a picture !");
                        }
                    }
                }
            }
        }
    }


    /**
     * Starts the file picker in camera mode under the given request code. The result is only
     * uploaded if that code matches one of the codes onActivityResult handles.
     */
    private void openCamera(int mFlag) {
        try {
            Intent i = new Intent(AddNewVisitorActivity.this, FilePickerActivity.class);
            i.putExtra("CAMERA", true);
            startActivityForResult(i, mFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes a server file object to the JSON string kept in mAttchment. If serialization
     * throws, it returns "" and validation then treats the photo as missing.
     */
    private String getJsonFromObj(Attachments mAttachmentResp) {
        String mResultJson = "";
        try {
            Gson gson = new Gson();
            mResultJson = gson.toJson(mAttachmentResp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mResultJson;
    }

    /**
     * Handles two results independently: a file picked with MY_REQUEST_CODE1 and a camera capture
     * with REQUEST_IMAGE_CAPTURE. Both upload the file as a multipart "file" part with the
     * credentials. On status "1" with file data, both store the returned file JSON in mAttchment
     * and show a local preview. Cancelled results do nothing.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == AppCompatActivity.RESULT_OK) {
            try {
                if (requestCode == MY_REQUEST_CODE1) {
                    String uriStr = FilePickerUriHelper.getUriString(data);
                    // Takes the text after the last slash of the picked URI as the file name used
                    // for the MIME check.
                    String fileName = uriStr.substring(uriStr.lastIndexOf("/") + 1);
                    String mimeType = "*/*";
                    if (fileName.contains(".gif") || fileName.contains(".jpg") || fileName.contains(".jpeg") || fileName.contains(".png") || fileName.contains(".webp") || fileName.contains(".bmp") || fileName.contains(".psd") || fileName.contains(".tiff") || fileName.contains(".eps"))
                        mimeType = "image/*";
                    // This local dialog hides the shared field, so the upload neither replaces nor
                    // closes the dialog used by the other requests.
                    final SweetAlertDialog dialog = new SweetAlertDialog(AddNewVisitorActivity.this, PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText(getResources().getString(R.string.FileUploading));
                    dialog.setCancelable(false);
                    dialog.show();
                    File file = FilePickerUriHelper.getFile(AddNewVisitorActivity.this, data);
                    // If the picker result cannot be turned into a File, the dialog is closed and
                    // nothing is uploaded.
                    if (file == null) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
                    RequestBody mRequestUsername = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                    RequestBody mRequestPassword = RequestBody.create(MediaType.parse("text/plain"), mPassword);
                    if (isInternetConnected(AddNewVisitorActivity.this)) {
                        try {
                            Api.getRetrofitInstanceForAfterLogin()
                                    .create(ApiInterface.class)
                                    .getFileUpload(mRequestUsername, mRequestPassword, body)
                                    .enqueue(new Callback<FileUpload>() {
                                        @Override
                                        public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                            try {
                                                if (response.body() != null) {
                                                    if (dialog.isShowing()) {
                                                        dialog.dismissWithAnimation();
                                                    }
                                                    // The upload status is compared as the string "1",
                                                    // unlike the integer status of the JSON responses
                                                    // elsewhere.
                                                    if (response != null && response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                                        if (response.body().getData() != null && response.body().getData().getFile() != null) {
                                                            if (requestCode == MY_REQUEST_CODE1) {
                                                                mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                                // The file is resolved again from the picker data to
                                                                // show the preview from local storage rather than
                                                                // from the server.
                                                                if (Uri.fromFile(FilePickerUriHelper.getFile(AddNewVisitorActivity.this, data)) != null) {
                                                                    iv_CircularImageViewProfile.setImageURI(Uri.fromFile(FilePickerUriHelper.getFile(AddNewVisitorActivity.this, data)));
                                                                    Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.FileUploadSuccessfully), Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (dialog.isShowing()) {
                                                        dialog.dismissWithAnimation();
                                                    }
                                                    Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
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
                                            Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        errorDialogShow(AddNewVisitorActivity.this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Camera branch. The capture intent was given EXTRA_OUTPUT, so the image is read from
        // photoFile rather than from the returned Intent.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                try {
                    String fileName = photoFile != null ? photoFile.getName() : "";
                    String mimeType = "*/*";
                    if (fileName.contains(".gif") || fileName.contains(".jpg") || fileName.contains(".jpeg") || fileName.contains(".png") || fileName.contains(".webp") || fileName.contains(".bmp") || fileName.contains(".psd") || fileName.contains(".tiff") || fileName.contains(".eps"))
                        mimeType = "image/*";
                    if (photoFile != null) {
                        final SweetAlertDialog dialog = new SweetAlertDialog(AddNewVisitorActivity.this, PROGRESS_TYPE);
                        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        dialog.setTitleText(getResources().getString(R.string.FileUploading));
                        dialog.setCancelable(false);
                        dialog.show();
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse(mimeType), photoFile));
                        RequestBody mRequestUsername = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                        RequestBody mRequestPassword = RequestBody.create(MediaType.parse("text/plain"), mPassword);
                        if (isInternetConnected(AddNewVisitorActivity.this)) {
                            try {
                                Api.getRetrofitInstanceForAfterLogin()
                                        .create(ApiInterface.class)
                                        .getFileUpload(mRequestUsername, mRequestPassword, body)
                                        .enqueue(new Callback<FileUpload>() {
                                            @Override
                                            public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                                try {
                                                    if (response.body() != null) {
                                                        if (dialog.isShowing()) {
                                                            dialog.dismissWithAnimation();
                                                        }
                                                        if (response != null && response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                                            if (response.body().getData() != null && response.body().getData().getFile() != null) {
                                                                if (requestCode == REQUEST_IMAGE_CAPTURE) {
                                                                    mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                                    if (photoFile != null) {
                                                                        // Decodes the whole captured file into a Bitmap at
                                                                        // full resolution for the circular preview.
                                                                        Bitmap myBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                                                                        iv_CircularImageViewProfile.setImageBitmap(myBitmap);
                                                                        Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.FileUploadSuccessfully), Toast.LENGTH_SHORT).show();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        if (dialog.isShowing()) {
                                                            dialog.dismissWithAnimation();
                                                        }
                                                        Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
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
                                                Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(AddNewVisitorActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                            errorDialogShow(AddNewVisitorActivity.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds the layout's views to fields. It must run after setContentView and before any listener
     * or network callback touches these views.
     */
    private void findViewByIDs() {
        search_view = findViewById(R.id.search_view);
        iv_CircularImageViewProfile = findViewById(R.id.iv_CircularImageViewProfile);
        ll_change_DP = findViewById(R.id.ll_change_DP);
        et_name = findViewById(R.id.et_name);
        et_contact = findViewById(R.id.et_contact);
        et_company = findViewById(R.id.et_company);
        et_address = findViewById(R.id.et_address);
        et_reason = findViewById(R.id.et_reason);
        et_remarks = findViewById(R.id.et_remarks);
        spin_teacher = findViewById(R.id.spin_teacher);
        spin_Category = findViewById(R.id.spin_Category);
        spin_visitor_card_number = findViewById(R.id.spin_visitor_card_number);
        tv_date = findViewById(R.id.tv_date);
        tv_in_time = findViewById(R.id.tv_in_time);
        btn_save = findViewById(R.id.btn_save);
        ll_parent = findViewById(R.id.ll_parent);
        spin_relation = findViewById(R.id.spin_relation);
        spin_Student_or_employee = findViewById(R.id.spin_Student_or_employee);
        ll_employees = findViewById(R.id.ll_employees);
        ll_students = findViewById(R.id.ll_students);
        // The student autocomplete field has the layout ID ac_students.
        actv = findViewById(R.id.ac_students);
        ll_gardian_pics = findViewById(R.id.ll_gardian_pics);
        btn_save_with_otp = findViewById(R.id.btn_save_with_otp);
        ll_parant_images = findViewById(R.id.ll_parant_images);

    }

    /**
     * Keeps the camera target path across recreation under the "photoFile" key, which onCreate
     * reads back.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    /**
     * The toolbar's up arrow is routed to the same handling as the system Back button. Every item
     * is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Back calls mGetLoginDetails with the stored credentials instead of the default back
     * behaviour. The activity's normal back handling runs only if that call throws.
     */
    @Override
    public void onBackPressed() {
        try {
            mGetLoginDetails(AddNewVisitorActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
