/*
 * Lets the signed-in user fill in and submit a leave request, with one optional attachment
 * uploaded first. onCreate reads the stored login values and fills three spinners from global
 * lists. Each spinner has a placeholder at index 0 and a name-to-ID map, and its listener copies
 * the chosen ID into a field that mOnBtnClick checks and sends. The upload menu opens a bottom
 * sheet leading to the camera or a file picker; onActivityResult uploads the result and keeps the
 * server's file description as JSON in mAttchment, while mOnlyFive counts the held attachment and
 * gates new uploads. A successful submission opens TchSelfLeaveActivity.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.Manifest;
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
import com.db.nascorp.bjva.Utils.Globalized;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchApplySelfLeaveActivity extends AppCompatActivity {

    private Spinner spin_leave_type, spin_form_leave_type, spin_to_leave_type;
    private LinearLayout ll_from_date, ll_upto_date;
    private TextView tv_from_date, tv_upto_date;
    private TextInputEditText et_reason, et_description;
    private Button btn_save;
    private LinearLayout ll_parent;
    private SweetAlertDialog dialog;
    /**
     * Each map goes from the name shown in its spinner to that entry's ID as a string; put
     * overwrites, so if two entries share a name the later ID is the one kept.
     */
    private HashMap<String, String> mHashMapForLeaveType = new HashMap<>();
    private HashMap<String, String> mHashMapForFromLeaveType = new HashMap<>();
    private HashMap<String, String> mHashMapForToLeaveType = new HashMap<>();
    /**
     * The chosen IDs sent with the request; 0 means nothing has been picked yet, and mOnBtnClick
     * refuses to submit while any of the three is 0.
     */
    private int spinLeaveTypeID = 0;
    private int spinLeaveFromTypeID = 0;
    private int spinLeaveToTypeID = 0;
    /**
     * Spinner contents: index 0 holds the placeholder and index i+1 the name of list entry i; each
     * stays null when its global list is null or empty, and that spinner then gets no adapter.
     */
    private String[] mLeaveTypeArr = null;
    private String[] mLeaveFromTypeArr = null;
    private String[] mLeaveToTypeArr = null;
    /**
     * Read from the LoginDetails preferences in onCreate and passed to every server call; missing
     * keys give 0 or an empty string.
     */
    private int eid = 0, uid = 0;
    private String mUsername, mPassword;
    /**
     * Empty when nothing is attached; otherwise the Gson JSON of the file object returned by the
     * upload call, sent unchanged with the leave request.
     */
    private String mAttchment = "";
    /**
     * Card showing the attached file name; the cross view next to it removes the attachment.
     */
    private CardView cb_fileName1;
    private TextView tv_attachment_fileName1, iv_cross_image1;
    private Toolbar toolbar;
    /**
     * Number of successfully uploaded attachments held: raised in the upload callbacks, lowered by
     * the cross button and never taken below 0. The upload menu opens the chooser only while it is
     * 0, and mHideUnattachedFileName hides the card while it is 0.
     */
    private int mOnlyFive = 0;
    /**
     * Request code for the file picker result; it differs from REQUEST_IMAGE_CAPTURE so
     * onActivityResult can tell the two sources apart.
     */
    private int MY_REQUEST_CODE1 = 1;
    /**
     * Used both as the camera activity request code and as the camera permission request code.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    /**
     * Target file for the full-size camera image; saved in onSaveInstanceState so the capture
     * result can still find it after the activity is recreated.
     */
    private File photoFile  = null;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_apply_self_leave);

        // The activity may be destroyed while the camera app is in front; restoring the saved path
        // lets onActivityResult upload the captured image afterwards.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }

        //set activity orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //find view by ID
        findViewByIDs();

        // attach toolbar
        toolbar = findViewById(R.id.toolbar);
        // The action bar used on the next lines is the toolbar set here; the home arrow it shows
        // is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // set toolbar title
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.apply_leave));
        // The title is written into the layout's own TextView, so the built-in title is switched
        // off to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //get data from share ref
        SharedPreferences mPrefs = getSharedPreferences("LoginDetails", 0);
        // These values are sent unchanged with the leave request and with both upload paths.
        mUsername = mPrefs.getString("Username", "");
        mPassword = mPrefs.getString("Password", "");
        eid = mPrefs.getInt("eid", 0);
        uid = mPrefs.getInt("uid", 0);

        et_reason.setFocusableInTouchMode(true);

        //spin leave_type
        if (Globalized.mGlobleListOfLeaveType != null && Globalized.mGlobleListOfLeaveType.size() > 0) {
            try {
                // The array is one longer than the list: with two leave types it has length 3, the
                // placeholder at 0 and the names at 1 and 2.
                mLeaveTypeArr = new String[Globalized.mGlobleListOfLeaveType.size() + 1];
                mLeaveTypeArr[0] = "--Select--";
                for (int i = 0; i < Globalized.mGlobleListOfLeaveType.size(); i++) {
                    mLeaveTypeArr[i + 1] = Globalized.mGlobleListOfLeaveType.get(i).getName();
                    // IDs are stored as strings and turned back into ints with Integer.parseInt in
                    // the listener.
                    mHashMapForLeaveType.put(Globalized.mGlobleListOfLeaveType.get(i).getName(), String.valueOf(Globalized.mGlobleListOfLeaveType.get(i).getId()));
                }
                ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mLeaveTypeArr);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_leave_type.setAdapter(adapter);
                spin_leave_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position 0 is the placeholder and is skipped, so spinLeaveTypeID is set
                        // only from a real entry; the spinner starts on position 0, so the ID
                        // stays 0 until the user picks a type.
                        if (spin_leave_type.getSelectedItemPosition() != 0) {
                            spinLeaveTypeID = (Integer.parseInt(mHashMapForLeaveType.get(spin_leave_type.getSelectedItem().toString())));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView <?> adapterView) {

                    }
                });
            } catch (Exception ex) {
                // Failures here are only logged and the screen stays open.
                ex.printStackTrace();
            }
        }

        //spin for_from_leave_type
        if (Globalized.mGlobleListOfLeaveDayType != null && Globalized.mGlobleListOfLeaveDayType.size() > 0) {
            try {
                // Built from the day-type list, the same list the to-day spinner below uses, but
                // with its own array and map.
                mLeaveFromTypeArr = new String[Globalized.mGlobleListOfLeaveDayType.size() + 1];
                mLeaveFromTypeArr[0] = "--Select--";
                for (int i = 0; i < Globalized.mGlobleListOfLeaveDayType.size(); i++) {
                    mLeaveFromTypeArr[i + 1] = Globalized.mGlobleListOfLeaveDayType.get(i).getName();
                    mHashMapForFromLeaveType.put(Globalized.mGlobleListOfLeaveDayType.get(i).getName(), String.valueOf(Globalized.mGlobleListOfLeaveDayType.get(i).getId()));
                }
                ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mLeaveFromTypeArr);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_form_leave_type.setAdapter(adapter);
                spin_form_leave_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Same placeholder rule as the leave type spinner: a pick at position 0
                        // does not change spinLeaveFromTypeID.
                        if (spin_form_leave_type.getSelectedItemPosition() != 0) {
                            spinLeaveFromTypeID = (Integer.parseInt(mHashMapForFromLeaveType.get(spin_form_leave_type.getSelectedItem().toString())));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView <?> adapterView) {

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        //spin to_leaveType
        if (Globalized.mGlobleListOfLeaveDayType != null && Globalized.mGlobleListOfLeaveDayType.size() > 0) {
            try {
                // Filled from the same day-type list as the from spinner, so both offer the same
                // choices; separate maps and ID fields keep the two selections independent.
                mLeaveToTypeArr = new String[Globalized.mGlobleListOfLeaveDayType.size() + 1];
                mLeaveToTypeArr[0] = "--Select--";
                for (int i = 0; i < Globalized.mGlobleListOfLeaveDayType.size(); i++) {
                    mLeaveToTypeArr[i + 1] = Globalized.mGlobleListOfLeaveDayType.get(i).getName();
                    mHashMapForToLeaveType.put(Globalized.mGlobleListOfLeaveDayType.get(i).getName(), String.valueOf(Globalized.mGlobleListOfLeaveDayType.get(i).getId()));
                }
                ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mLeaveToTypeArr);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_to_leave_type.setAdapter(adapter);
                spin_to_leave_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (spin_to_leave_type.getSelectedItemPosition() != 0) {
                            spinLeaveToTypeID = (Integer.parseInt(mHashMapForToLeaveType.get(spin_to_leave_type.getSelectedItem().toString())));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView <?> adapterView) {

                    }
                });
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        //form date
        ll_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {

                // Both date rows share setDateOnTextView, which writes the picked date into the
                // given view; this text is later sent unchanged as the start date.
                setDateOnTextView(tv_from_date);
            }
        });

        ll_upto_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {

                // Same picker as the start date, writing into tv_upto_date, which mOnBtnClick
                // sends as the end date.
                setDateOnTextView(tv_upto_date);
            }
        });

        //on button click
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {

                // Validation and submission live in mOnBtnClick, which the toolbar send item also
                // calls.
                mOnBtnClick();

            }
        });

        //delete image1
        iv_cross_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Removing the attachment hides the card, clears mAttchment so the next submission
                // carries no file, and lowers the counter so the upload menu opens the chooser
                // again; no server call is made here.
                cb_fileName1.setVisibility(View.GONE);
                iv_cross_image1.setVisibility(View.GONE);
                tv_attachment_fileName1.setText("");
                mAttchment = "";
                if (mOnlyFive > 0) {
                    mOnlyFive--;
                }
            }
        });

    }

    /**
     * Checks the form in a fixed order and stops at the first problem with a Snackbar message:
     * leave type, start date, start day type, end date, end day type, reason, description. Only
     * when all checks pass does it show a blocking progress dialog and send the request.
     */
    private void mOnBtnClick () {

        // Each text check compares trimmed text with an empty string, so a field holding only
        // spaces counts as empty; the date views stay empty until the picker writes them.
        try {
           //leave_type
           if (spinLeaveTypeID == 0) {
               mShowErrorMessage("Select Leave Type !");
           }
           //form date
           else if (tv_from_date.getText().toString().trim() == null || tv_from_date.getText().toString().trim().equalsIgnoreCase("")) {
               mShowErrorMessage("Select From Date !");
           }
           //leave_from_type
           else if (spinLeaveFromTypeID == 0) {
               mShowErrorMessage("Select From Leave Type !");
           }
           //upto date
           else if (tv_upto_date.getText().toString().trim() == null || tv_upto_date.getText().toString().trim().equalsIgnoreCase("")) {
               mShowErrorMessage("Select UpTo Date !");
           }
           //leave_to type
           else if (spinLeaveToTypeID == 0) {
               mShowErrorMessage("Select To Leave Type !");
           }
           //reason
           else if (et_reason.getText().toString().trim() == null || et_reason.getText().toString().trim().equalsIgnoreCase("")) {
               mShowErrorMessage("Reason can not be Empty !");
           }
           //description
           else if (et_description.getText().toString().trim() == null || et_description.getText().toString().trim().equalsIgnoreCase("")) {
               mShowErrorMessage("Description can not be Empty !");
           }
           else {

               //progress_bar show start
               dialog = new SweetAlertDialog(TchApplySelfLeaveActivity.this, SweetAlertDialog.PROGRESS_TYPE);
               // The dialog cannot be cancelled, so the user cannot submit again while waiting;
               // the response, the failure callback, an exception while building the call and the
               // no-connection branch each dismiss it. It is kept in the dialog field so the
               // callbacks can reach it.
               dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
               dialog.setTitleText(getResources().getString(R.string.pleaseWait));
               dialog.setCancelable(false);
               dialog.show();

               //get data from ui
               String mStartDate = tv_from_date.getText().toString().trim();
               // Dates go out in the day-month-year text written by setDateOnTextView, without
               // zero padding.
               String mEndDate = tv_upto_date.getText().toString().trim();
               String mReason = et_reason.getText().toString().trim();
               String mDescription = et_description.getText().toString().trim();

               // Connectivity is checked first; without it no request is made, and a toast and an
               // error dialog are shown instead.
               if (AndroidUtils.isInternetConnected(TchApplySelfLeaveActivity.this)) {
                   try {
                       //Api
                       retrofit2.Call<JsonObject> call = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mApplySelfLeave(mUsername, mPassword, eid, uid, spinLeaveTypeID, mStartDate, spinLeaveFromTypeID, mEndDate, spinLeaveToTypeID, mReason, mDescription, mAttchment);
                       // enqueue runs the request off the main thread and delivers the callbacks
                       // back on it, so the callbacks can update views directly.
                       call.enqueue(new Callback<JsonObject>() {
                           @Override
                           public void onResponse (Call <JsonObject> call, Response <JsonObject> response) {

                               //progress_bar show complete
                               if (dialog.isShowing()) {
                                   dialog.dismissWithAnimation();
                               }

                               // Retrofit gives a null body for a non-2xx HTTP response, which
                               // falls to the generic message below.
                               if (response.body() != null) {

                                   // status is compared as a string: "1" means accepted; anything
                                   // else shows the server's err text.
                                   if (response.body() != null && response.body().get("status").getAsString().equalsIgnoreCase("1")) {

                                       Toast.makeText(TchApplySelfLeaveActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                       // On success the list screen is opened and this one
                                       // finished, so back does not return to the filled-in form.
                                       Intent intent = new Intent(TchApplySelfLeaveActivity.this, TchSelfLeaveActivity.class);
                                       startActivity(intent);
                                       finish();

                                   }
                                   else {
                                       Toast.makeText(TchApplySelfLeaveActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                   }
                               }
                               else {
                                   Toast.makeText(TchApplySelfLeaveActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                               }
                           }

                           @Override
                           public void onFailure (Call <JsonObject> call, Throwable t) {
                               // A network failure or a body that cannot be parsed both land here
                               // and show the same generic message.
                               if (dialog.isShowing()) {
                                   dialog.dismissWithAnimation();
                               }

                               Toast.makeText(TchApplySelfLeaveActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                           }
                       });
                   }
                   catch (Exception ex) {
                       // An exception while creating or enqueuing the call is only logged;
                       // dismissing the dialog keeps the screen usable.
                       ex.printStackTrace();

                       if (dialog.isShowing()) {
                           dialog.dismissWithAnimation();
                       }
                   }
               }
               else {
                   if (dialog.isShowing()) {
                       dialog.dismissWithAnimation();
                   }

                   Toast.makeText(TchApplySelfLeaveActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                   // The error dialog is shown on top of the toast.
                   AndroidUtils.errorDialogShow(TchApplySelfLeaveActivity.this);
               }
           }

       } catch (Exception ex) {
           // Any exception from validation or setup is only logged, and no message reaches the
           // user.
           ex.printStackTrace();
       }
    }

    // to set current date on text_view
    private void setDateOnTextView (TextView textView) {

        // Opens a date picker starting at today and writes the picked date as day-month-year into
        // the given view; the picker's month is zero-based, so 1 is added: day 5 with month index
        // 2 gives "5-3-" followed by the year.
        try {
            // Get the system current date
            Calendar calendar = Calendar.getInstance ();
            int mYear = calendar.get (Calendar.YEAR);
            int mMonth = calendar.get (Calendar.MONTH);
            int mDay = calendar.get (Calendar.DAY_OF_MONTH);

            // create a Date Picker Dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog (this, new DatePickerDialog.OnDateSetListener () {
                @Override
                public void onDateSet (DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    // Display Selected date in text box
                    textView.setText (dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                }
            }, mYear, mMonth, mDay);
            // Days before the current moment cannot be picked, so both dates are today or later.
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
            datePickerDialog.show ();

        } catch (Exception ex) {
            ex.printStackTrace ();
        }
    }

    /**
     * Shows a short Snackbar anchored to ll_parent; used for every validation error and for the
     * upload limit.
     */
    private void mShowErrorMessage (String mMessage) {
        try {
            Snackbar.make(ll_parent, mMessage, Snackbar.LENGTH_SHORT).show();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called after each upload attempt ends. If no attachment is held, because the upload failed
     * or the server's status was not "1" and the counter is still 0, the card shown for the picked
     * file is hidden again. When the counter is above 0 the card stays.
     */
    private void mHideUnattachedFileName () {
        if (mOnlyFive == 0) {
            cb_fileName1.setVisibility(View.GONE);
            iv_cross_image1.setVisibility(View.GONE);
            tv_attachment_fileName1.setText("");
        }
    }

    @Override
    protected void onSaveInstanceState (Bundle outState) {
        // Saves the camera target path so onCreate can restore it when the activity is recreated
        // while the camera app is in front.
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    /**
     * Has to run before any adapter or listener is set in onCreate, since those use these fields.
     */
    private void findViewByIDs () {

        spin_leave_type = findViewById(R.id.spin_leave_type);
        spin_form_leave_type = findViewById(R.id.spin_form_leave_type);
        spin_to_leave_type = findViewById(R.id.spin_to_leave_type);
        ll_from_date = findViewById(R.id.ll_from_date);
        ll_upto_date = findViewById(R.id.ll_upto_date);
        tv_from_date = findViewById(R.id.tv_from_date);
        tv_upto_date = findViewById(R.id.tv_upto_date);
        et_reason = findViewById(R.id.et_reason);
        et_description = findViewById(R.id.et_description);
        btn_save = findViewById(R.id.btn_save);
        ll_parent = findViewById(R.id.ll_parent);

        cb_fileName1 = findViewById(R.id.cb_fileName1);
        iv_cross_image1 = findViewById(R.id.iv_cross_image1);
        tv_attachment_fileName1 = findViewById(R.id.tv_attachment_fileName1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        try {
            // The menu supplies the upload and send items handled in onOptionsItemSelected.
            getMenuInflater().inflate(R.menu.upload_menu, menu);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    @Override
    public void onBackPressed () {
        // After the default back handling the leave list screen is started and this one finished,
        // so both back and the toolbar arrow lead there.
        super.onBackPressed();
        Intent intent = new Intent(TchApplySelfLeaveActivity.this, TchSelfLeaveActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // The toolbar arrow reuses onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_upload) {
            // A new file can be chosen only while no attachment is held; removing the current one
            // with the cross allows a new choice.
            if (mOnlyFive == 0) {
                mOpenFileChooser();
            } else {
                mShowErrorMessage("You can upload only 1 attachments !!");
            }
        } else if (item.getItemId() == R.id.action_send) {
            // Send from the toolbar runs the same validation and submission as the save button.
            try {
                //call on_btn_click
                mOnBtnClick();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Returning true marks every item as handled, including ids not matched above.
        return true;
    }

    //bottom sheet for file picker
    private void mOpenFileChooser () {

        // Bottom sheet with close, camera and gallery choices; touching outside does not close it,
        // and each choice closes it after starting its action.
        final BottomSheetDialog dialog = new BottomSheetDialog(TchApplySelfLeaveActivity.this);
        dialog.setContentView(R.layout.layout_file_picker);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_close = dialog.findViewById(R.id.tv_close);
        ImageView iv_camera = dialog.findViewById(R.id.iv_camera);
        ImageView iv_choose_gallery = dialog.findViewById(R.id.iv_choose_gallery);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                dialog.dismiss();
            }
        });

        // Camera capture goes through mTakePictureIntent, which may first ask for permission; its
        // result arrives with REQUEST_IMAGE_CAPTURE.
        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                //camera code
                mTakePictureIntent();
                dialog.dismiss();
            }
        });

        // Picking goes through the file picker activity with MY_REQUEST_CODE1, whose result
        // onActivityResult uploads.
        iv_choose_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                //file chooser code
                openFileChooserOrCamera(MY_REQUEST_CODE1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Without the camera permission, it is requested, and onRequestPermissionsResult calls this
     * method again on a grant. With it, a file is created first and its content URI is passed as
     * EXTRA_OUTPUT so the camera app writes the full image there. Nothing starts if no camera app
     * resolves the intent or photoFile is null.
     */
    private void mTakePictureIntent() {
        if (checkPermission()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                if (photoFile != null) {
                    // The FileProvider authority is the package name; getUriForFile throws
                    // IllegalArgumentException if no provider with that authority covers this
                    // path.
                    Uri photoURI = FileProvider.getUriForFile(this,
                            getPackageName(),
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        } else {
            requestPermission();
        }
    }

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

    //checking permisssion
    private boolean checkPermission() {
        // Only the camera permission is checked; the target file lives in the app's own external
        // folder.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    //requesting the permission
    private void requestPermission() {

        try {
            // REQUEST_IMAGE_CAPTURE is the permission request code here, and
            // onRequestPermissionsResult matches it.
            ActivityCompat.requestPermissions(this
                    , new String[]{Manifest.permission.CAMERA}
                    , REQUEST_IMAGE_CAPTURE
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // On a grant the capture restarts directly. On a denial on API 23 and above, a
            // message is shown while it is still not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mTakePictureIntent();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(TchApplySelfLeaveActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mShowErrorMessage("Camera permission is required !");
                    }
                }
            }
        }
    }

    //third party dependency for image , video chooser
    private void openCamera (int my_request_code) {
        try {
            Intent intent;
            intent = new Intent(TchApplySelfLeaveActivity.this, FilePickerActivity.class);
            intent.putExtra("CAMERA", true);
            startActivityForResult(intent, my_request_code);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openFileChooserOrCamera (int my_request_code) {

        // Starts the picker in file mode limited to the listed MIME types; its result returns to
        // onActivityResult under the given request code.
        try {
            Intent intent;
            intent = new Intent(TchApplySelfLeaveActivity.this, FilePickerActivity.class);
            intent.putExtra("FILE", true);
            intent.putExtra("MULTIPLE_TYPES", new String[]{"image/*",
                    "image/bmp",
                    "image/jpg",
                    "image/png",
                    "application/pdf",
                    "video/*",
                    "video/mp4",
                    "video/wav",
                    "image/gif",
                    "text/plain"
            });
            startActivityForResult(intent, my_request_code);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String getJsonFromObj (Attachments mAttachments_obj) {

        // Serializes the file object from the upload response with Gson; if that throws, an empty
        // string is returned and the leave request then goes out without an attachment.
        String mAttachments = "";
        try {
            Gson gson = new Gson();
            mAttachments = gson.toJson(mAttachments_obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mAttachments;
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        // upload_image
        if (resultCode == RESULT_OK) {
            // This picker branch and the camera branch further down both need RESULT_OK, so a
            // cancelled picker or camera changes nothing.
            try {
                if (requestCode == MY_REQUEST_CODE1) {
                    // Use the provided utility method to parse the result
                    String uri = FilePickerUriHelper.getUriString(intent);
                    // The shown name is the text after the last slash of the URI string: a URI
                    // ending in /docs/report.pdf gives report.pdf.
                    String fileNameWithExt = uri.substring(uri.lastIndexOf("/") + 1);

                    // The card shows the picked name right away; if the upload then fails,
                    // mHideUnattachedFileName hides it again.
                    if (mOnlyFive == 0) {
                        tv_attachment_fileName1.setText(fileNameWithExt);
                        iv_cross_image1.setVisibility(View.VISIBLE);
                        cb_fileName1.setVisibility(View.VISIBLE);
                    }

                    String mimeType = "*/*";
                    if (fileNameWithExt.contains(".gif")
                            || fileNameWithExt.contains(".jpg")
                            || fileNameWithExt.contains(".jpeg")
                            || fileNameWithExt.contains(".png")
                            || fileNameWithExt.contains(".webp")
                            || fileNameWithExt.contains(".bmp")
                            || fileNameWithExt.contains(".psd")
                            || fileNameWithExt.contains(".tiff")
                            || fileNameWithExt.contains(".eps")) {
                        mimeType = "image/*";
                    }

                    // A local progress dialog, separate from the dialog field used by the leave
                    // request; the callbacks below close this one.
                    SweetAlertDialog dialog;
                    dialog = new SweetAlertDialog(TchApplySelfLeaveActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText(getResources().getString(R.string.FileUploading));
                    dialog.setCancelable(false);

                    // retrieve the picked file
                    File file = FilePickerUriHelper.getFile(TchApplySelfLeaveActivity.this, intent);

                    // create RequestBody instance from file
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file);

                    // MultipartBody.Part is used to send also the actual file name
                    MultipartBody.Part body =
                            MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse(mimeType), file));

                    // Credentials go as plain-text parts next to the file part named file.
                    RequestBody username = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                    RequestBody password = RequestBody.create(MediaType.parse("text/plain"), mPassword);
                    dialog.show();

                    // Without a connection the upload is skipped and the card is hidden again,
                    // since the counter is still 0.
                    if (AndroidUtils.isInternetConnected(TchApplySelfLeaveActivity.this)) {
                        try {
                            retrofit2.Call <FileUpload> fileUploadCall = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getFileUpload(username, password, body);
                            fileUploadCall.enqueue(new Callback <FileUpload>() {
                                @Override
                                public void onResponse (retrofit2.Call <FileUpload> call, Response <FileUpload> response) {

                                    try {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        if (response.body() != null) {
                                            if (response.body() != null) {
                                                if (response.body().getStatus() != null) {
                                                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                                                        // The counter rises only for status "1", and at 1
                                                        // the file object from the response becomes
                                                        // mAttchment. Example: a first upload succeeds, the
                                                        // counter goes from 0 to 1 and the JSON is stored;
                                                        // any other status leaves the counter at 0, so the
                                                        // card is hidden below.
                                                        mOnlyFive++;
                                                        if (response.body().getData() != null) {
                                                            if (response.body().getData().getFile() != null) {
                                                                if (mOnlyFive == 1) {
                                                                    mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                                }

                                                                // The success dialog cannot be cancelled, so it
                                                                // stays until OK is tapped.
                                                                SweetAlertDialog dialog1 = new SweetAlertDialog(TchApplySelfLeaveActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                                dialog1.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                                dialog1.setContentText("File Upload Successfully !");
                                                                dialog1.setCancelable(false);
                                                                dialog1.show();
                                                                dialog1.setConfirmText("OK !")
                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                            @Override
                                                                            public void onClick (SweetAlertDialog sweetAlertDialog) {
                                                                                dialog1.dismissWithAnimation();
                                                                            }
                                                                        });
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    // Runs after every response, successful or not, to drop the
                                    // card when nothing ended up attached.
                                    mHideUnattachedFileName();
                                }

                                @Override
                                public void onFailure (retrofit2.Call <FileUpload> call, Throwable t) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    mHideUnattachedFileName();
                                    // A network failure leaves the counter unchanged and shows the
                                    // time-out message.
                                    Toast.makeText(TchApplySelfLeaveActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        mHideUnattachedFileName();
                        Toast.makeText(TchApplySelfLeaveActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(TchApplySelfLeaveActivity.this);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // An exception anywhere in the picker branch also hides the card.
                mHideUnattachedFileName();
            }
        }

        //open camera for click image and upload
        try {
            // The camera app has already written the image to photoFile, so only its name is
            // needed for the card and the form part.
            if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
                try {
                    String uri = photoFile.getName();
                    if (mOnlyFive == 0) {
                        tv_attachment_fileName1.setText(uri);
                        iv_cross_image1.setVisibility(View.VISIBLE);
                        cb_fileName1.setVisibility(View.VISIBLE);
                    }

                    String mimeType = "*/*";
                    if (uri.contains(".gif")
                            || uri.contains(".jpg")
                            || uri.contains(".jpeg")
                            || uri.contains(".png")
                            || uri.contains(".webp")
                            || uri.contains(".bmp")
                            || uri.contains(".psd")
                            || uri.contains(".tiff")
                            || uri.contains(".eps")) {
                        mimeType = "image/*";
                    }

                    // The upload runs only with a known target file and follows the same response
                    // handling as the picker branch.
                    if (photoFile != null) {
                        SweetAlertDialog dialog;
                        dialog = new SweetAlertDialog(TchApplySelfLeaveActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        dialog.setTitleText(getResources().getString(R.string.FileUploading));
                        dialog.setCancelable(false);
                        dialog.show();
                        // The part name file and the credential parts match the picker upload, so
                        // the server receives both sources in the same shape.
                        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", uri, RequestBody.create(MediaType.parse(mimeType), photoFile));
                        RequestBody mUsername1 = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                        RequestBody mPassword1 = RequestBody.create(MediaType.parse("text/plain"), mPassword);
                        if (AndroidUtils.isInternetConnected(TchApplySelfLeaveActivity.this)) {
                            try {
                                retrofit2.Call <FileUpload> fileUploadCall = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getFileUpload(mUsername1, mPassword1, fileToUpload);
                                fileUploadCall.enqueue(new Callback <FileUpload>() {
                                    @Override
                                    public void onResponse (retrofit2.Call <FileUpload> call, Response <FileUpload> response) {
                                        try {
                                            if (dialog.isShowing()) {
                                                dialog.dismissWithAnimation();
                                            }
                                            if (response.body() != null) {
                                                if (response.body() != null) {
                                                    if (response.body().getStatus() != null) {
                                                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                                                            // Same rule as the picker upload: status "1" raises
                                                            // the counter, and the first held upload sets
                                                            // mAttchment.
                                                            mOnlyFive++;
                                                            if (response.body().getData() != null) {
                                                                if (response.body().getData().getFile() != null) {
                                                                    if (mOnlyFive == 1) {
                                                                        mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                                    }

                                                                    SweetAlertDialog dialog1 = new SweetAlertDialog(TchApplySelfLeaveActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                                    dialog1.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                                    dialog1.setContentText("File Upload Successfully !");
                                                                    dialog1.setCancelable(false);
                                                                    dialog1.show();
                                                                    dialog1.setConfirmText("OK !")
                                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                @Override
                                                                                public void onClick (SweetAlertDialog sweetAlertDialog) {
                                                                                    dialog1.dismissWithAnimation();
                                                                                }
                                                                            });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        // As in the picker branch, the card is dropped after any
                                        // response that left no attachment held.
                                        mHideUnattachedFileName();
                                    }

                                    @Override
                                    public void onFailure (retrofit2.Call <FileUpload> call, Throwable t) {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        mHideUnattachedFileName();
                                        // A network failure leaves the counter unchanged and shows
                                        // the time-out message.
                                        Toast.makeText(TchApplySelfLeaveActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Without a connection nothing is uploaded and the card shown for the
                            // photo is hidden again.
                            mHideUnattachedFileName();
                            Toast.makeText(TchApplySelfLeaveActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                            AndroidUtils.errorDialogShow(TchApplySelfLeaveActivity.this);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
