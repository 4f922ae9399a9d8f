/*
 * Lets a teacher write a message for one group, attach at most one file, and send it to the
 * server. onCreate reads the stored login, eid and the GroupID extra, then wires the form. The
 * save button or the send menu item checks the title, the description and, when SMS is ticked, the
 * SMS text before mSaveTeacherGroupCommunication posts everything. A file comes either from
 * FilePickerActivity or from the camera, and onActivityResult uploads it at once. A successful
 * upload stores the server's file record as JSON in mAttchment and adds one to mOnlyOne, so the
 * upload must finish before sending for the file to go with the message.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.Manifest;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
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
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen's state lives in fields: the credentials and ids read in onCreate, the attachment
 * JSON with its counter, and the camera target file. The click listeners and the asynchronous
 * Retrofit callbacks all read and update these fields.
 */
public class TchCreateGroupCommunicationActivity extends AppCompatActivity {

    /**
     * Serves as the camera activity request code and also as the CAMERA permission request code.
     * Its value 2 differs from MY_REQUEST_CODE1 (1), so onActivityResult can tell a camera photo
     * from a picked file.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    /**
     * Request code for FilePickerActivity results; onActivityResult and the upload callback
     * compare against it.
     */
    private int MY_REQUEST_CODE1 = 1;
    /**
     * Read from the LoginDetails preferences in onCreate, 0 when absent, and sent unchanged with
     * the group message.
     */
    private int eid=0;
    /**
     * Group the message is sent to, taken from the GroupID intent extra; 0 when the extra is
     * missing.
     */
    private int mGroupID=0;
    /**
     * Counts successful uploads. Each successful upload adds one, tv_cross subtracts one but never
     * below zero, and the upload menu item opens the chooser only while the count is 0.
     */
    private int mOnlyOne=0;
    /**
     * JSON of the server's Attachments record for the uploaded file, built by getJsonFromObj. The
     * empty string means there is no attachment, and that is what the send call carries when
     * nothing was uploaded or the file was removed.
     */
    private String mAttchment="";

    private TextInputEditText et_title;
    private TextInputEditText et_description_notif;
    private TextInputEditText et_description_fo_SMS;
    private Button btn_save;
    private ImageView iv_cross_image1;
    private ImageView tv_attachment1;
    private TextView tv_attachment_fileName1;
    /**
     * Target file of the camera's EXTRA_OUTPUT. It is set before the camera starts, saved in
     * onSaveInstanceState, restored in onCreate, and read again when the REQUEST_IMAGE_CAPTURE
     * result arrives.
     */
    private File photoFile = null;
    private CheckBox cb_send_notification;
    private CheckBox cb_send_SMS;
    private CheckBox cb_father_mob;
    private CheckBox cb_mother_mob;
    private CheckBox cb_regional_Language;
    private LinearLayout ll_send_notification;
    private LinearLayout ll_send_SMS;
    /**
     * Progress dialog of the send call, kept in a field so that the Retrofit callbacks and the
     * catch blocks can dismiss it.
     */
    private SweetAlertDialog dialog;
    private LinearLayout ll_parent;
    private CardView cb_fileName;
    private TextView tv_cross;
    /**
     * Credentials from LoginDetails, empty when missing; together with mPassword they go with
     * every upload and send request.
     */
    private String mUsername;
    private String mPassword;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_create_group_communication);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Restores the camera target path, so a photo result delivered after the activity was
        // recreated can still find its file.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }

        // Must run before the listeners below, because all of them dereference the view fields it
        // fills.
        findViewByIDs();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView mTitleTV = toolbar.findViewById(R.id.toolbar_title);
        mTitleTV.setText(getResources().getString(R.string.CreateGroupCommunication));
        // The custom toolbar_title text view shows the title, so the default action bar title is
        // hidden to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Mode 0 is MODE_PRIVATE; missing keys fall back to empty strings and 0.
        SharedPreferences preferences = getSharedPreferences("LoginDetails", 0);
        mUsername = preferences.getString("Username", "");
        mPassword = preferences.getString("Password", "");
        eid = preferences.getInt("eid",0);

        try{
            mGroupID = getIntent().getIntExtra("GroupID",0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each time SMS is ticked, the SMS panel appears and its text is overwritten with the
        // current notification text. Unticking only hides the panel and keeps the text, so edits
        // made there are replaced on the next tick.
        cb_send_SMS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_send_SMS.setVisibility(View.VISIBLE);
                    et_description_fo_SMS.setText(et_description_notif.getText().toString());
                } else{
                    ll_send_SMS.setVisibility(View.GONE);
                }
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is checked after trimming, the description before it, and the SMS text
                // only when the SMS box is ticked. The send menu item applies the same rules.
                if (et_title.getText().toString() != null && !et_title.getText().toString().trim().equalsIgnoreCase("")){
                    if (et_description_notif.getText().toString() != null && !et_description_notif.getText().toString().equalsIgnoreCase("")){
                        if (cb_send_SMS.isChecked()) {
                            if (et_description_fo_SMS.getText().toString() == null || et_description_fo_SMS.getText().toString().equalsIgnoreCase("")) {
                                mShowErrorMessage("SMS Description can not be Empty !");
                            } else {
                                mSaveTeacherGroupCommunication();
                            }
                        } else {
                            mSaveTeacherGroupCommunication();
                        }
                    } else {
                        mShowErrorMessage("Description can not be Empty !");
                    }
                } else {
                    mShowErrorMessage("Title can not be Empty !");
                }
            }
        });

        // Opens the file picker straight away with MY_REQUEST_CODE1, without the camera/gallery
        // bottom sheet that the upload menu item shows.
        tv_attachment1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFileChooserOrCamera(MY_REQUEST_CODE1);
            }
        });

        // Clears the shown name and the attachment JSON so the next send carries no file; mOnlyOne
        // is left unchanged.
        iv_cross_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_cross_image1.setVisibility(View.GONE);
                tv_attachment_fileName1.setText("");
                tv_attachment1.setVisibility(View.VISIBLE);
                mAttchment = "";
            }
        });

        // Hides the file card and drops the attachment JSON. The counter goes down so the upload
        // menu item can open the chooser again, and the guard keeps it from going below zero.
        tv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_fileName.setVisibility(View.GONE);
                mAttchment = "";
                if (mOnlyOne > 0) {
                    mOnlyOne--;
                }
            }
        });

    }

    /**
     * Shows a progress dialog that cannot be cancelled, then posts the title, description and SMS
     * text with the credentials, group id, eid, attachment JSON and the three checkbox states. The
     * SMS text is sent whether or not SMS is ticked, holding whatever that field contains. Every
     * path dismisses the dialog. The screen closes only when the reply's data is "Data saved
     * successfully" and its status is "1", both compared ignoring case.
     */
    private void mSaveTeacherGroupCommunication() {
        try {
            dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            // The values are trimmed before sending, so a title of "  Hi " goes out as "Hi".
            String title = et_title.getText().toString().trim();
            String description = et_description_notif.getText().toString().trim();
            String description_sms = et_description_fo_SMS.getText().toString().trim();

            // Without a connection no request is made; the dialog is closed, and a toast and an
            // error dialog are shown instead.
            if (AndroidUtils.isInternetConnected(this)) {
                try {
                    final Call<JsonObject> loginCall = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                            .mCreateGroupComm(mUsername, mPassword, mGroupID, title, description, mAttchment, eid, cb_father_mob.isChecked(), cb_mother_mob.isChecked(), cb_regional_Language.isChecked(), description_sms);
                    loginCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // The progress dialog is closed first, so it never stays up whichever
                            // branch follows.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            if (response.body() != null) {
                                if (response.body() != null && response.body().get("data") != null){
                                    // Both fields must match; finish() then returns to the
                                    // previous screen.
                                    if(response.body().get("data").getAsString().equalsIgnoreCase("Data saved successfully") && response.body().get("status").getAsString().equalsIgnoreCase("1")){
                                        Toast.makeText(TchCreateGroupCommunicationActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } else {
                                    Toast.makeText(TchCreateGroupCommunicationActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(TchCreateGroupCommunicationActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchCreateGroupCommunicationActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    // Reached when building the service or the call throws before anything is
                    // queued.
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
        } catch (Exception e) {
            e.printStackTrace();
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows msg as a short Snackbar on ll_parent; any exception is only logged.
     */
    private void mShowErrorMessage(String msg){
        try{
            Snackbar snackbar = Snackbar.make(ll_parent, msg, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom sheet offering the camera or the file picker. Touching outside does not close it;
     * only tv_close or one of the two choices does, and each choice starts its activity before the
     * sheet is dismissed.
     */
    private void mOpenFileChooser() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.layout_file_picker);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);
        ImageView iv_camera = (ImageView) dialog.findViewById(R.id.iv_camera);
        ImageView iv_choose_gallery = (ImageView) dialog.findViewById(R.id.iv_choose_gallery);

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
     * Starts the camera only while CAMERA permission is held; otherwise it asks for the
     * permission, and onRequestPermissionsResult calls back here when it is granted. If no app
     * handles ACTION_IMAGE_CAPTURE, nothing happens and no message appears.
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
                    // FileProvider shares the file under an authority equal to the package name,
                    // and getUriForFile needs a provider declared with that authority. The camera
                    // writes the full image to this URI, so the result is read from photoFile
                    // rather than from the returned intent.
                    Uri imageUri = FileProvider.getUriForFile(this, getPackageName(), photoFile);
                    takePictureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        } else {
            requestPermission();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    /**
     * Creates a unique empty .jpg file in the app's external Pictures folder. Its name is "JPEG_"
     * plus a yyyyMMdd_HHmmss timestamp and "_", and createTempFile adds random digits before
     * ".jpg". It throws IOException when the file cannot be created.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String mFileNameTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + mFileNameTimeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageSaved = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        imageSaved.getAbsolutePath();
        return imageSaved;
    }

    /**
     * True only when CAMERA is granted.
     */
    private boolean checkPermission(){
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return cameraPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for CAMERA with REQUEST_IMAGE_CAPTURE as the request code, which
     * onRequestPermissionsResult checks.
     */
    private void requestPermission(){
        try{
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant restarts the capture flow. A denial, or a dismissed prompt that leaves
        // grantResults empty, falls through to the message branch.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_IMAGE_CAPTURE){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                mTakePictureIntent();
            } else {
                // On denial, a message is shown while the permission is still not granted.
                // Runtime permissions exist only from API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(TchCreateGroupCommunicationActivity.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mShowErrorMessage("Camera permission is required to take a photo !");
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts FilePickerActivity with the CAMERA flag; the result comes back in onActivityResult
     * under the given request code.
     */
    private void openCamera(int requestCode) {
        try {
            Intent intent = new Intent(TchCreateGroupCommunicationActivity.this, FilePickerActivity.class);
            intent.putExtra("CAMERA", true);
            startActivityForResult(intent, requestCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts FilePickerActivity with the FILE flag and a list of accepted MIME types: images, PDF,
     * video and plain text. The chosen file comes back in onActivityResult under requestCode,
     * which every caller here passes as MY_REQUEST_CODE1.
     */
    private void openFileChooserOrCamera(int requestCode) {
        try {
            Intent intent = new Intent(TchCreateGroupCommunicationActivity.this, FilePickerActivity.class);
            intent.putExtra("FILE", true);
            intent.putExtra("MULTIPLE_TYPES", new String[]{
                    "image/*", "image/bmp", "image/jpg",
                    "image/png",
                    "application/pdf",
                    "video/*",
                    "video/mp4",
                    "video/wav",
                    "image/gif",
                    "text/plain"});
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialises the server's Attachments record with Gson. On any exception it returns the empty
     * string, which the rest of the screen treats as no attachment.
     */
    private String getJsonFromObj(Attachments ctrObj) {
        String responseString = "";
        try {
            Gson gson = new Gson();
            responseString = gson.toJson(ctrObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MY_REQUEST_CODE1) {
                SweetAlertDialog mUploadDialog = null;
                try {
                    String fileUri = FilePickerUriHelper.getUriString(data);
                    // The name is everything after the last slash of the URI string, so
                    // ".../Download/notes.pdf" gives "notes.pdf". If there is no slash,
                    // lastIndexOf returns -1 and the whole string is kept.
                    String fileName = fileUri.substring(fileUri.lastIndexOf("/") + 1);

                    if (requestCode == MY_REQUEST_CODE1) {
                        // The card shows the name before the upload starts, whatever the upload's
                        // outcome.
                        tv_attachment_fileName1.setText(fileName);
                        tv_attachment1.setVisibility(View.GONE);
                        iv_cross_image1.setVisibility(View.VISIBLE);
                        cb_fileName.setVisibility(View.VISIBLE);
                    }
                    String mMedia = "*/*";
                    if (fileName.contains(".gif") || fileName.contains(".jpg") || fileName.contains(".jpeg")
                            || fileName.contains(".png") || fileName.contains(".webp")
                            || fileName.contains(".bmp") || fileName.contains(".psd") || fileName.contains(".tiff")
                            || fileName.contains(".eps")) {
                        mMedia = "image/*";
                    }

                    // Also stored in mUploadDialog so that the outer catch can close it if
                    // building the request fails.
                    final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText(getResources().getString(R.string.FileUploading));
                    dialog.setCancelable(false);
                    dialog.show();
                    mUploadDialog = dialog;

                    // The server receives file.getName() as the upload's file name.
                    File file = FilePickerUriHelper.getFile(TchCreateGroupCommunicationActivity.this, data);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(),
                            RequestBody.create(MediaType.parse(mMedia), file));
                    // The credentials travel as plain-text form parts alongside the file.
                    RequestBody uername = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                    RequestBody password = RequestBody.create(MediaType.parse("text/plain"), mPassword);

                    if (AndroidUtils.isInternetConnected(this)) {
                        try {
                            final Call<FileUpload> loginCall = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                                    .getFileUpload(uername, password, body);
                            // Copied into a final local so the callback can check which kind of
                            // result started this upload.
                            final int mRequestCode = requestCode;
                            loginCall.enqueue(new Callback<FileUpload>() {
                                @Override
                                public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                    try {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        if (response.body() == null) {
                                            Toast.makeText(TchCreateGroupCommunicationActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                        }
                                        if (response.body() != null) {
                                            // Only status "1" together with a non-null file record
                                            // counts as an upload. Any other non-null reply just
                                            // closes the progress dialog without a message.
                                            if (response.body() != null && response.body().getStatus() != null &&
                                                    response.body().getStatus().equalsIgnoreCase("1") &&
                                                    response.body().getData() != null && response.body().getData().getFile() != null) {
                                                if (mRequestCode == MY_REQUEST_CODE1) {
                                                    mOnlyOne++;
                                                    mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                }

                                                // Back and outside touches cannot cancel this
                                                // success dialog; only its OK button closes it.
                                                final SweetAlertDialog dialogSuccess = new SweetAlertDialog(TchCreateGroupCommunicationActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                dialogSuccess.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                dialogSuccess.setContentText("File Upload Successfully !");
                                                dialogSuccess.setCancelable(false);
                                                dialogSuccess.show();

                                                dialogSuccess.setConfirmText("OK !")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                dialogSuccess.dismissWithAnimation();
                                                            }
                                                        });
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
                                    Toast.makeText(TchCreateGroupCommunicationActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchCreateGroupCommunicationActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchCreateGroupCommunicationActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(TchCreateGroupCommunicationActivity.this);
                    }
                } catch (Exception e) {
                    // The error toast appears only if the upload dialog had already been created
                    // when the exception was thrown.
                    e.printStackTrace();
                    if (mUploadDialog != null && mUploadDialog.isShowing()) {
                        mUploadDialog.dismissWithAnimation();
                        Toast.makeText(TchCreateGroupCommunicationActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }

        // Camera branch: photoFile is the file the camera wrote into, so the upload uses it
        // instead of the result intent.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
            try {
                try {
                    // photoFile is set before the camera is launched and kept across a recreation
                    // by onSaveInstanceState.
                    String photoFileName = photoFile.getName();
                    if (requestCode == REQUEST_IMAGE_CAPTURE) {
                        tv_attachment_fileName1.setText(photoFileName);
                        tv_attachment1.setVisibility(View.GONE);
                        iv_cross_image1.setVisibility(View.VISIBLE);
                        cb_fileName.setVisibility(View.VISIBLE);
                    }
                    String mMedia = "*/*";
                    if (photoFileName.contains(".gif") || photoFileName.contains(".jpg") || photoFileName.contains(".jpeg")
                            || photoFileName.contains(".png") || photoFileName.contains(".webp")
                            || photoFileName.contains(".bmp") || photoFileName.contains(".psd") || photoFileName.contains(".tiff")
                            || photoFileName.contains(".eps")) {
                        mMedia = "image/*";
                    }

                    if (photoFile != null) {

                        final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        dialog.setTitleText(getResources().getString(R.string.FileUploading));
                        dialog.setCancelable(false);
                        dialog.show();

                        // The file name sent to the server is the local temporary name created by
                        // createImageFile.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", photoFileName,
                                RequestBody.create(MediaType.parse(mMedia), photoFile));
                        RequestBody uername = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                        RequestBody password = RequestBody.create(MediaType.parse("text/plain"), mPassword);

                        if (AndroidUtils.isInternetConnected(this)) {
                            try {
                                final Call<FileUpload> loginCall = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                                        .getFileUpload(uername, password, body);
                                final int mRequestCode = requestCode;
                                loginCall.enqueue(new Callback<FileUpload>() {
                                    @Override
                                    public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                        try {
                                            // In this branch the progress dialog is closed inside
                                            // each case: here for a non-null body, and in the else
                                            // branch for a null body, which also shows the failed
                                            // toast.
                                            if (response.body() != null) {
                                                if (dialog.isShowing()) {
                                                    dialog.dismissWithAnimation();
                                                }
                                                // As with picked files, mAttchment and mOnlyOne
                                                // change only for status "1" with a file record.
                                                if (response.body() != null && response.body().getStatus() != null &&
                                                        response.body().getStatus().equalsIgnoreCase("1") &&
                                                        response.body().getData() != null && response.body().getData().getFile() != null) {
                                                    if (mRequestCode == REQUEST_IMAGE_CAPTURE) {
                                                        mOnlyOne++;
                                                        mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                    }

                                                    final SweetAlertDialog dialogSuccess = new SweetAlertDialog(TchCreateGroupCommunicationActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                    dialogSuccess.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                    dialogSuccess.setContentText("File Upload Successfully !");
                                                    dialogSuccess.setCancelable(false);
                                                    dialogSuccess.show();

                                                    dialogSuccess.setConfirmText("OK !")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    dialogSuccess.dismissWithAnimation();
                                                                }
                                                            });
                                                }
                                            } else {
                                                if (dialog.isShowing()) {
                                                    dialog.dismissWithAnimation();
                                                }
                                                Toast.makeText(TchCreateGroupCommunicationActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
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
                                        Toast.makeText(TchCreateGroupCommunicationActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception e) {
                                // Reached when building the service or the call throws; the
                                // progress dialog is not closed on this path.
                                e.printStackTrace();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(TchCreateGroupCommunicationActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                            AndroidUtils.errorDialogShow(TchCreateGroupCommunicationActivity.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Binds every view field used by the listeners and network callbacks; onCreate calls it right
     * after setContentView.
     */
    private void findViewByIDs() {
        et_title = (TextInputEditText) findViewById(R.id.et_title);
        et_description_notif = (TextInputEditText) findViewById(R.id.et_description_notif);
        et_description_fo_SMS = (TextInputEditText) findViewById(R.id.et_description_fo_SMS);
        btn_save = (Button) findViewById(R.id.btn_save);
        iv_cross_image1 = (ImageView) findViewById(R.id.iv_cross_image1);
        tv_attachment1 = (ImageView) findViewById(R.id.tv_attachment1);
        tv_attachment_fileName1 = (TextView) findViewById(R.id.tv_attachment_fileName1);
        cb_send_notification = (CheckBox) findViewById(R.id.cb_send_notification);
        cb_send_SMS = (CheckBox) findViewById(R.id.cb_send_SMS);
        cb_father_mob = (CheckBox) findViewById(R.id.cb_father_mob);
        cb_mother_mob = (CheckBox) findViewById(R.id.cb_mother_mob);
        cb_regional_Language = (CheckBox) findViewById(R.id.cb_regional_Language);
        ll_send_notification = (LinearLayout) findViewById(R.id.ll_send_notification);
        ll_send_SMS = (LinearLayout) findViewById(R.id.ll_send_SMS);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        cb_fileName = (CardView) findViewById(R.id.cb_fileName);
        tv_cross = (TextView) findViewById(R.id.tv_cross);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_upload) {
            if (mOnlyOne == 0) {
                mOpenFileChooser();
            } else {
                mShowErrorMessage("You can upload only 1 attachment !!");
            }
        } else if (item.getItemId() == R.id.action_send) {
            try{
                if (et_title.getText().toString() != null && !et_title.getText().toString().trim().equalsIgnoreCase("")){
                    if (et_description_notif.getText().toString() != null && !et_description_notif.getText().toString().equalsIgnoreCase("")){
                        if (cb_send_SMS.isChecked()) {
                            if (et_description_fo_SMS.getText().toString() == null || et_description_fo_SMS.getText().toString().equalsIgnoreCase("")) {
                                mShowErrorMessage("SMS Description can not be Empty !");
                                return true;
                            }
                        }
                        mSaveTeacherGroupCommunication();

                    } else {
                        mShowErrorMessage("Description can not be Empty !");
                    }
                } else {
                    mShowErrorMessage("Title can not be Empty !");
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.upload_menu, menu);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
