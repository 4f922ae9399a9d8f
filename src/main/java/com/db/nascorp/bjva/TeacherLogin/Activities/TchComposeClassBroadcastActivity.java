/*
 * Lets a teacher compose a class broadcast from a title, a description, one or more target
 * sections and an optional single attachment, then posts it to the server. Sections come from the
 * static mClassSection list on ClassBrodcastsActivity, and the multi-select spinner callback
 * rebuilds the list of chosen section ids that both the save button and the send menu item check
 * before calling mSaveDataOfBroadCast. An attachment is chosen through FilePickerActivity or
 * captured with the camera through a FileProvider URI; onActivityResult uploads it at once as
 * multipart and keeps the returned Attachments as a Gson JSON string in mAttchment, which the
 * broadcast call sends as a plain field. Username and password come from the LoginDetails
 * preferences and go with every request. Success and back navigation both reopen
 * ClassBrodcastsActivity with mFromStudentOrTeacher set to 2 and finish this screen.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.db.nascorp.bjva.StudentLogin.Activities.ClassBrodcastsActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.db.nascorp.bjva.TeacherLogin.Entity.Sections;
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

/**
 * Holds all compose state in fields shared by the view listeners, the Retrofit callbacks and
 * onActivityResult, all of which run on the main thread.
 */
public class TchComposeClassBroadcastActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextInputEditText et_title, et_description;
    private ImageView tv_attachment1;
    private TextView tv_attachment_fileName1;
    private ImageView iv_cross_image1;
    private Button btn_save;
    private LinearLayout ll_parent;
    private int sid = 0;
    private int pid = 0;
    /**
     * Read from LoginDetails in onCreate, 0 when absent, and passed as the third argument of
     * mCreateBroadCast.
     */
    private int eid = 0;
    /**
     * Both default to the empty string when the preference is missing; they are sent as form
     * values with the broadcast and as text/plain parts with each upload.
     */
    private String mUsername, mPassword;
    /**
     * Progress dialog of the save call; it stays null until a save is attempted, which is why the
     * outer catch of onActivityResult checks it for null before use.
     */
    private SweetAlertDialog dialog;
    /**
     * JSON of the last successfully uploaded attachment, or the empty string when there is none;
     * both cross buttons reset it, and it is sent as is with the broadcast.
     */
    private String mAttchment = "";
    /**
     * Request code for the file picker; it differs from REQUEST_IMAGE_CAPTURE (2) so
     * onActivityResult can tell the picker flow from the camera flow.
     */
    private int MY_REQUEST_CODE1 = 1;
    private MultiSelectionSpinner spin_multi_section;
    /**
     * Section names in spinner order; position i here and position i in mListOfSpinSec refer to
     * the same section because both are filled in one loop that skips the same entries.
     */
    private List<String> mListOfSpin = new ArrayList<>();
    /**
     * Maps a section name to its id as a string; two sections with the same name keep only the id
     * of the later one.
     */
    private HashMap<String, String> mHashMapForSection = new HashMap<>();
    /**
     * Sections currently ticked in the spinner, rebuilt from scratch on every selection callback.
     */
    private List<Sections> mListOfSec = new ArrayList<>();
    /**
     * Ids of the ticked sections with id 0 left out; its toString form, for example "[3, 7]", is
     * what the server receives as the section list.
     */
    private List<Integer> mListOfArr = new ArrayList<>();
    private List<Sections> mListOfSpinSec = new ArrayList<>();
    private CardView cb_fileName;
    /**
     * Number of successful uploads since the last reset; the upload menu item opens the chooser
     * only while it is 0, and the cross buttons set it back to 0.
     */
    private int mOnlyOne = 0;
    private TextView tv_cross;
    //Camera Capture photo
    private static final int REQUEST_IMAGE_CAPTURE = 2;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_compose_class_broadcast);
        // Pins the screen to portrait; recreation can still happen while the camera app is in
        // front, which the photoFile restore below handles.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run right after setContentView, since every listener registered below dereferences
        // the view fields it assigns.
        findViewByIDs();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Safe to dereference here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.CreateBrodcasts));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Credentials and eid are read once; changes to the preferences after this screen opens
        // are not seen until it is recreated.
        SharedPreferences prefs = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = prefs.getString("Username", "");
        mPassword = prefs.getString("Password", "");
        eid = prefs.getInt("eid", 0);
        // Restores the camera target path saved in onSaveInstanceState; if the activity is
        // recreated during capture and this is skipped, photoFile is null when the capture result
        // arrives and the upload never starts.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        try {
            // With no section data the spinner is left without items, and the save checks below
            // then do nothing at all, not even show a message.
            if (ClassBrodcastsActivity.mClassSection != null && ClassBrodcastsActivity.mClassSection.getData() != null && ClassBrodcastsActivity.mClassSection.getData().size() > 0) {
                for (Sections sections : ClassBrodcastsActivity.mClassSection.getData()) {
                    // Entries that are null or have no name are skipped in all three collections
                    // at once, keeping the name list and the Sections list aligned by index.
                    if (sections != null && sections.getName() != null) {
                        mListOfSpin.add(sections.getName());
                        mListOfSpinSec.add(sections);
                        mHashMapForSection.put(sections.getName(), String.valueOf(sections.getId()));
                    }
                }
                // The callback receives one flag per entry of mListOfSpin, in the same order,
                // which is how the index into mListOfSpinSec is valid.
                spin_multi_section.setItems(mListOfSpin, "--Select Section--", new MultiSelectionSpinner.MultiSpinnerListener() {
                    @Override
                    public void onItemsSelected(boolean[] selected) {
                        try {
                            // Each callback carries the whole current selection rather than a
                            // change, so both lists are emptied before being rebuilt.
                            mListOfSec.clear();
                            mListOfArr.clear();
                            // Example: ticking positions 0 and 2 whose ids are 5 and 0 gives two
                            // Sections in mListOfSec but only [5] in mListOfArr, because id 0 is
                            // dropped below.
                            for (int i = 0; i < selected.length; i++) {
                                if (selected[i] == true) {
                                    mListOfSec.add(mListOfSpinSec.get(i));
                                }
                            }
                            for (Sections sections : mListOfSec) {
                                // A section with id 0 is never sent; if every ticked section has
                                // id 0 the id list stays empty and saving reports that no section
                                // is selected.
                                if (sections.getId() != 0) {
                                    mListOfArr.add(sections.getId());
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

        // Checks run in this order: section data exists, title is not blank after trimming,
        // description is not blank, at least one section id is chosen; the first failure shows its
        // Snackbar and stops.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (ClassBrodcastsActivity.mClassSection != null && ClassBrodcastsActivity.mClassSection.getData() != null && ClassBrodcastsActivity.mClassSection.getData().size() > 0) {
                        if (et_title.getText().toString().trim() != null && !et_title.getText().toString().trim().equalsIgnoreCase("")) {
                            if (et_description.getText().toString().trim() != null && !et_description.getText().toString().trim().equalsIgnoreCase("")) {
                                if (mListOfArr != null && mListOfArr.size() != 0) {
                                    mSaveDataOfBroadCast();
                                } else {
                                    mShowErrorMessage("please select Section !!");
                                }
                            } else {
                                mShowErrorMessage("Description can not be empty !");
                            }
                        } else {
                            mShowErrorMessage("Title can not be empty !");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // Opens the file picker directly, without the camera option and without consulting
        // mOnlyOne.
        tv_attachment1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFileChooserOrCamera(MY_REQUEST_CODE1);
            }
        });
        // Returns the attachment row to its empty state and clears the upload counter and JSON so
        // a new file can be attached; the file name card itself is left visible.
        iv_cross_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_cross_image1.setVisibility(View.GONE);
                tv_attachment_fileName1.setText("");
                tv_attachment1.setVisibility(View.VISIBLE);
                mAttchment = "";
                mOnlyOne = 0;
            }
        });
        // Hides the file name card and forgets the uploaded attachment and counter, but leaves the
        // name text and the attach and cross icons as they were.
        tv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_fileName.setVisibility(View.GONE);
                mAttchment = "";
                mOnlyOne = 0;
            }
        });
    }

    /**
     * Shows a blocking progress dialog, reads the trimmed title and description, checks
     * connectivity and enqueues mCreateBroadCast; every path, including exceptions, dismisses the
     * dialog.
     */
    private void mSaveDataOfBroadCast() {
        try {
            dialog = new SweetAlertDialog(TchComposeClassBroadcastActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();
            String mTitle = et_title.getText().toString().trim();
            String mDescription = et_description.getText().toString().trim();
            if (AndroidUtils.isInternetConnected(TchComposeClassBroadcastActivity.this)) {
                try {
                    ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    // The attachment goes as its JSON string (empty when none) and the sections as
                    // the list's toString, for example "[3, 7]".
                    Call<JsonObject> mObjectCall = apiInterface.mCreateBroadCast(mUsername, mPassword, eid, mTitle, mDescription, mAttchment, mListOfArr.toString());
                    mObjectCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // Retrofit delivers this callback on the main thread, so the dialog
                            // and toasts can be touched directly.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Retrofit leaves the body null for non-2xx responses; in that case
                            // only the progress dialog is closed and nothing else is shown.
                            if (response.body() != null) {
                                // Success requires both the data text "Data Updated Successfully"
                                // and status "1", each compared ignoring case; any other
                                // combination shows the server's err text.
                                if (response.body().get("data").getAsString().equalsIgnoreCase("Data Updated Successfully") && response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                    Toast.makeText(TchComposeClassBroadcastActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                    // Reopens the broadcast list in teacher mode (extra 2) and
                                    // finishes, so this composer does not stay on the back stack.
                                    Intent intent = new Intent(TchComposeClassBroadcastActivity.this, ClassBrodcastsActivity.class);
                                    intent.putExtra("mFromStudentOrTeacher", 2);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(TchComposeClassBroadcastActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Covers network errors and conversion failures alike with one generic
                            // message.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchComposeClassBroadcastActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    Toast.makeText(TchComposeClassBroadcastActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Offline: no request is made; a toast and the shared error dialog from
                // AndroidUtils are shown instead.
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(TchComposeClassBroadcastActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(TchComposeClassBroadcastActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(TchComposeClassBroadcastActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All validation and permission messages go through here as short Snackbars anchored to
     * ll_parent.
     */
    private void mShowErrorMessage(String message) {
        try {
            Snackbar.make(ll_parent, message, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom sheet offering camera or gallery; touching outside does not close it, and each choice
     * closes the sheet after starting its own flow.
     */
    private void mOpenFileChooser() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.layout_file_picker);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_close = dialog.findViewById(R.id.tv_close);
        ImageView iv_camera = dialog.findViewById(R.id.iv_camera);
        ImageView iv_choose_gallery = dialog.findViewById(R.id.iv_choose_gallery);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTakePictureIntent();
                dialog.dismiss();
            }
        });
        iv_choose_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery choice reuses the file picker with MY_REQUEST_CODE1, so its result
                // follows the same upload path as the attach icon.
                openFileChooserOrCamera(MY_REQUEST_CODE1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Needs the CAMERA permission; without it a request is made with REQUEST_IMAGE_CAPTURE, and
     * onRequestPermissionsResult calls back into this method once it is granted.
     */
    private void mTakePictureIntent() {
        if (checkPermission()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // Error occurred while creating the File
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority passed is the package name, so a FileProvider must be declared
                    // under that same authority for this call to succeed.
                    Uri photoURI = FileProvider.getUriForFile(this,
                            getPackageName(), photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // The camera app writes the full image into photoFile through EXTRA_OUTPUT;
                    // onActivityResult reads that file and ignores the returned intent.
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        } else {
            requestPermission();
        }

    }

    /**
     * Builds a unique JPEG in the app's external pictures folder, named "JPEG_" plus a
     * yyyyMMdd_HHmmss stamp and an underscore, to which createTempFile adds a random part and
     * ".jpg".
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir may return null when external storage is unavailable; createTempFile
        // then falls back to the system temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        image.getAbsolutePath();
        return image;
    }

    /**
     * True only when CAMERA is currently granted; any other result means the permission must be
     * requested.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        try {
            // Reuses REQUEST_IMAGE_CAPTURE as the request code, which the switch in
            // onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(TchComposeClassBroadcastActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                // An empty grant array means the request was interrupted, which is handled the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mTakePictureIntent();
                } else {
                    // On denial a Snackbar is shown only if the permission is still not granted at
                    // this point.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(TchComposeClassBroadcastActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            mShowErrorMessage("Camera permission is required !");
                        }
                    }
                }

                break;
        }
    }


    /**
     * Target file of the current camera capture; set in mTakePictureIntent, saved and restored
     * across recreation, and read when the capture result arrives.
     */
    private File photoFile = null;

    /**
     * Starts the picker in camera mode with the caller's request code, so its result would arrive
     * in onActivityResult under that code.
     */
    private void openCamera(int requestId) {
        try {
            Intent fileIntent = new Intent(TchComposeClassBroadcastActivity.this, FilePickerActivity.class);
            fileIntent.putExtra("CAMERA", true);
            startActivityForResult(fileIntent, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the picker in file mode limited to the listed MIME types; the chosen file comes back
     * in onActivityResult under requestId.
     */
    private void openFileChooserOrCamera(int requestId) {
        try {
            Intent fileIntent = new Intent(TchComposeClassBroadcastActivity.this, FilePickerActivity.class);
            fileIntent.putExtra("FILE", true);
            String[] mimeTypes = {"image/*", "image/bmp", "image/jpg", "image/png", "application/pdf",
                    "video/*", "video/mp4", "video/wav", "image/gif", "text/plain"};
            fileIntent.putExtra("MULTIPLE_TYPES", mimeTypes);
            startActivityForResult(fileIntent, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == MY_REQUEST_CODE1) {
                    // The displayed name is the text after the last slash of the URI string, for
                    // example ".../docs/report.pdf" gives "report.pdf".
                    String fileUri = FilePickerUriHelper.getUriString(data);
                    String imageName = fileUri.substring(fileUri.lastIndexOf("/") + 1);
                    if (requestCode == MY_REQUEST_CODE1) {
                        tv_attachment_fileName1.setText(imageName);
                        tv_attachment1.setVisibility(View.GONE);
                        iv_cross_image1.setVisibility(View.VISIBLE);
                        cb_fileName.setVisibility(View.VISIBLE);
                    }
                    String uploadedtttt = "*/*";
                    if (imageName.contains(".gif")
                            || imageName.contains(".jpg")
                            || imageName.contains(".jpeg")
                            || imageName.contains(".png")
                            || imageName.contains(".webp")
                            || imageName.contains(".bmp")
                            || imageName.contains(".psd")
                            || imageName.contains(".tiff")
                            || imageName.contains(".eps")) {
                        uploadedtttt = "image/*";
                    }
                    final SweetAlertDialog dialog = new SweetAlertDialog(TchComposeClassBroadcastActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText(getResources().getString(R.string.FileUploading));
                    dialog.setCancelable(false);
                    // Resolves the picked URI to a File and sends it as a part named "file" under
                    // its own file name, with username and password as text/plain parts.
                    File file = FilePickerUriHelper.getFile(this, data);
                    String mFileType = "multipart/form-data";
                    RequestBody requestFile = null;
                    requestFile = RequestBody.create(MediaType.parse(mFileType), file);
                    MultipartBody.Part mMultipartBody = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse(uploadedtttt), file));
                    RequestBody mUsername1 = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                    RequestBody mPassword2 = RequestBody.create(MediaType.parse("text/plain"), mPassword);
                    // The progress dialog is shown before the connectivity check so that both the
                    // online and offline branches can dismiss it.
                    dialog.show();
                    if (AndroidUtils.isInternetConnected(TchComposeClassBroadcastActivity.this)) {
                        try {
                            ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                            Call<FileUpload> mJsonObjectCall = apiInterface.getFileUpload(mUsername1, mPassword2, mMultipartBody);
                            mJsonObjectCall.enqueue(new Callback<FileUpload>() {
                                @Override
                                public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                    try {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        if (response.body() != null) {
                                            // The attachment is kept only when status is "1" and
                                            // the response carries a file; otherwise the progress
                                            // dialog just closes without a message.
                                            if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                                if (response.body().getData() != null && response.body().getData().getFile() != null) {
                                                    if (requestCode == MY_REQUEST_CODE1) {
                                                        // Each success raises the counter and replaces
                                                        // mAttchment, so only the most recent upload is sent
                                                        // with the broadcast.
                                                        mOnlyOne++;
                                                        mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                    }
                                                    // This success dialog shadows the outer progress
                                                    // dialog; its confirm button dismisses this new
                                                    // dialog only.
                                                    final SweetAlertDialog dialog = new SweetAlertDialog(TchComposeClassBroadcastActivity.this, SweetAlertDialog.SUCCESS_TYPE);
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
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                            Toast.makeText(TchComposeClassBroadcastActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<FileUpload> call, Throwable t) {
                                    // Any transport failure, not only a timeout, ends with the
                                    // timeOut message.
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    Toast.makeText(TchComposeClassBroadcastActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                                Toast.makeText(TchComposeClassBroadcastActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchComposeClassBroadcastActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(TchComposeClassBroadcastActivity.this);
                    }
                }
            }
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_IMAGE_CAPTURE) {
                    try {
                        String uploadedFile = photoFile.getName();
                        if (requestCode == REQUEST_IMAGE_CAPTURE) {
                            tv_attachment_fileName1.setText(uploadedFile);
                            tv_attachment1.setVisibility(View.GONE);
                            iv_cross_image1.setVisibility(View.VISIBLE);
                            cb_fileName.setVisibility(View.VISIBLE);
                        }
                        String uploadedtttt = "*/*";
                        if (uploadedFile.contains(".gif")
                                || uploadedFile.contains(".jpg")
                                || uploadedFile.contains(".jpeg")
                                || uploadedFile.contains(".png")
                                || uploadedFile.contains(".webp")
                                || uploadedFile.contains(".bmp")
                                || uploadedFile.contains(".psd")
                                || uploadedFile.contains(".tiff")
                                || uploadedFile.contains(".eps")) {
                            uploadedtttt = "image/*";
                        }
                        if (photoFile != null) {
                            final SweetAlertDialog dialog = new SweetAlertDialog(TchComposeClassBroadcastActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            dialog.setTitleText(getResources().getString(R.string.FileUploading));
                            dialog.setCancelable(false);
                            dialog.show();
                            // The captured file is sent under its own name as the "file" part,
                            // matching the picker upload so the server response has the same
                            // shape.
                            MultipartBody.Part mMultipartBody = MultipartBody.Part.createFormData("file", uploadedFile, RequestBody.create(MediaType.parse(uploadedtttt), photoFile));
                            RequestBody mUsername1 = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                            RequestBody mPassword2 = RequestBody.create(MediaType.parse("text/plain"), mPassword);
                            if (AndroidUtils.isInternetConnected(TchComposeClassBroadcastActivity.this)) {
                                try {
                                    ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                                    Call<FileUpload> mJsonObjectCall = apiInterface.getFileUpload(mUsername1, mPassword2, mMultipartBody);
                                    mJsonObjectCall.enqueue(new Callback<FileUpload>() {
                                        @Override
                                        public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                            try {
                                                if (dialog.isShowing()) {
                                                    dialog.dismissWithAnimation();
                                                }
                                                if (response.body() != null) {
                                                    if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                                        if (response.body().getData() != null && response.body().getData().getFile() != null) {
                                                            // Shares the same counter and attachment field as
                                                            // the picker upload, so a capture and a picked file
                                                            // replace each other.
                                                            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                                                                mOnlyOne = mOnlyOne + 1;
                                                                mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                            }
                                                            final SweetAlertDialog dialog = new SweetAlertDialog(TchComposeClassBroadcastActivity.this, SweetAlertDialog.SUCCESS_TYPE);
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
                                                }
                                            } catch (Exception e) {
                                                // Errors while reading the response here are only
                                                // logged; the progress dialog has already been
                                                // dismissed at the top of this callback.
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<FileUpload> call, Throwable t) {
                                            if (dialog.isShowing()) {
                                                dialog.dismissWithAnimation();
                                            }
                                            Toast.makeText(TchComposeClassBroadcastActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(TchComposeClassBroadcastActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                                AndroidUtils.errorDialogShow(TchComposeClassBroadcastActivity.this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // This refers to the save dialog field, not to the upload dialogs, so it acts only if
            // a save dialog exists and is still showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissWithAnimation();
                Toast.makeText(TchComposeClassBroadcastActivity.this, "data upload failed !!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Serializes the uploaded Attachments with Gson; on any exception it returns the empty string,
     * which the save call treats the same as having no attachment.
     */
    private String getJsonFromObj(Attachments mObject) {
        String mString = "";
        try {
            Gson gson = new Gson();
            mString = gson.toJson(mObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mString;
    }

    /*
     *  For finding all views
     * */
    private void findViewByIDs() {
        // Assigns every view field used by the listeners, so it must run after setContentView and
        // before any listener is registered.
        et_title = findViewById(R.id.et_title);
        et_description = findViewById(R.id.et_description);
        tv_attachment1 = findViewById(R.id.tv_attachment1);
        tv_attachment_fileName1 = findViewById(R.id.tv_attachment_fileName1);
        iv_cross_image1 = findViewById(R.id.iv_cross_image1);
        btn_save = findViewById(R.id.btn_save);
        ll_parent = findViewById(R.id.ll_parent);
        spin_multi_section = findViewById(R.id.spin_multi_section);
        cb_fileName = findViewById(R.id.cb_fileName);
        tv_cross = findViewById(R.id.tv_cross);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow uses the same custom back handling, returning to the broadcast
        // list.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_upload) {
            // Only one attachment is allowed per broadcast: the chooser opens only while no upload
            // has succeeded since the last reset.
            if (mOnlyOne == 0) {
                mOpenFileChooser();
            } else {
                mShowErrorMessage("You can upload only 1 attachment !!");
            }
        } else if (item.getItemId() == R.id.action_send) {
            // Runs the same four checks, in the same order, as the save button before sending.
            try {
                if (ClassBrodcastsActivity.mClassSection != null && ClassBrodcastsActivity.mClassSection.getData() != null && ClassBrodcastsActivity.mClassSection.getData().size() > 0) {
                    if (et_title.getText().toString().trim() != null && !et_title.getText().toString().trim().equalsIgnoreCase("")) {
                        if (et_description.getText().toString().trim() != null && !et_description.getText().toString().trim().equalsIgnoreCase("")) {
                            if (mListOfArr != null && mListOfArr.size() != 0) {
                                mSaveDataOfBroadCast();
                            } else {
                                mShowErrorMessage("please select Section !!");
                            }
                        } else {
                            mShowErrorMessage("Description can not be empty !");
                        }
                    } else {
                        mShowErrorMessage("Title can not be empty !");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns true for every item, including unknown ones, so no other handler sees the
        // selection.
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the camera target path so onCreate can restore it if the activity is recreated
        // while the camera app is open.
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it always starts the broadcast list in teacher mode (extra 2) and
        // finishes, even if nothing was saved.
        Intent intent = new Intent(TchComposeClassBroadcastActivity.this, ClassBrodcastsActivity.class);
        intent.putExtra("mFromStudentOrTeacher", 2);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // The upload_menu layout supplies the action_upload and action_send items handled in
            // onOptionsItemSelected; returning true keeps the menu shown.
            getMenuInflater().inflate(R.menu.upload_menu, menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
