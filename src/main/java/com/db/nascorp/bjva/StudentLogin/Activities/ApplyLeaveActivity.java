/*
 * Collects a leave request (start date, end date, reason, description and an optional attachment)
 * and posts it with the login details kept in shared preferences, then reopens the leave list. An
 * attachment is uploaded as soon as it is chosen, from the file picker or from a camera capture,
 * and the server's description of the stored file is serialized with Gson into mAttchment, which
 * the submit click sends along with the form fields. The camera path first checks CAMERA
 * permission, creates a temporary JPEG in the app's pictures directory and gives the camera a
 * FileProvider URI for it. onActivityResult tells the two sources apart by request code.
 * Credentials and ids are read once in onCreate and used by both the upload and the submit
 * request.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.ApplyLeave.ApplyLeaveSave;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import dk.nodes.filepicker.FilePickerActivity;
import dk.nodes.filepicker.uriHelper.FilePickerUriHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyLeaveActivity extends AppCompatActivity {

    /**
     * Request code for the camera capture result. The permission request also uses 2, but that
     * value arrives in onRequestPermissionsResult rather than onActivityResult, so the two never
     * meet.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    /**
     * et_dateFrom holds the start date and et_date the end date. Both are filled only by
     * setDatePickerDialog as day-month-year text and are sent to the server exactly as shown.
     */
    private TextView et_date, et_dateFrom;
    private EditText et_reason, et_desc;
    private Button btn_submit;
    /**
     * Kept as a field because the submit callbacks dismiss it later; the upload branches create
     * their own local progress dialogs instead.
     */
    SweetAlertDialog dialog;
    /**
     * Read from the "LoginDetails" preferences with an empty-string default, and passed as plain
     * parts to both the leave request and the file upload.
     */
    private String mUsername, mPassword;
    private String mFromDate, mToDate, mReason, mDesc;
    /**
     * A value of 0 means the id was missing from preferences, and submit refuses to send in that
     * case.
     */
    private int sid = 0, uid = 0;
    private ImageView iv_cross_image1, tv_attachment1;
    private TextView tv_attachment_fileName1;
    /**
     * Request code that routes file picker results to the first branch of onActivityResult.
     */
    private final int MY_REQUEST_CODE1 = 0x1;
    /**
     * JSON of the uploaded file as returned by the server, or empty when nothing is attached; the
     * cross icon resets it and submit sends it unchanged.
     */
    private String mAttchment = "";
    /**
     * Set before the camera starts and read back when the result arrives. The capture writes to
     * the URI given in EXTRA_OUTPUT, so the image is taken from this field and not from the
     * returned intent.
     */
    private File photoFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before the listeners below are attached, since they dereference the view fields
        // it fills.
        findViewByIds();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first or getSupportActionBar returns null and
        // requireNonNull throws.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(getResources().getString(R.string.apply_leave));
        // The title is shown in the toolbar's own toolbar_title view, so the default action bar
        // title is hidden to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        sid = sharedPreferences.getInt("sid", 0);
        uid = sharedPreferences.getInt("uid", 0);
        et_dateFrom.setOnClickListener(v -> setDatePickerDialog(et_dateFrom));

        et_date.setOnClickListener(v -> setDatePickerDialog(et_date));
        tv_attachment1.setOnClickListener(v -> {
            mOpenFileChooser();

        });
        // Only clears the local attachment state and restores the attach button; no request is
        // sent, so a file already uploaded stays on the server.
        iv_cross_image1.setOnClickListener(v -> {
            iv_cross_image1.setVisibility(View.GONE);
            tv_attachment_fileName1.setText("");
            tv_attachment1.setVisibility(View.VISIBLE);
            mAttchment = "";

        });
        // Fields are checked in order: start date, end date, reason, description. The first empty
        // one stops the submit with its own message, and nothing is sent.
        btn_submit.setOnClickListener(v -> {
            if ((et_dateFrom.getText() != null && !et_dateFrom.getText().toString().equalsIgnoreCase(""))) {
                if ((et_date.getText() != null && !et_date.getText().toString().equalsIgnoreCase(""))) {
                    if ((et_reason.getText() != null && !et_reason.getText().toString().equalsIgnoreCase(""))) {
                        if ((et_desc.getText() != null && !et_desc.getText().toString().equalsIgnoreCase(""))) {
                            mFromDate = et_dateFrom.getText().toString().trim();
                            mToDate = et_date.getText().toString().trim();
                            mReason = et_reason.getText().toString().trim();
                            mDesc = et_desc.getText().toString().trim();
                            // The progress dialog is shown before the credential and connectivity
                            // checks, so each branch below has to dismiss it itself.
                            dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                            dialog.setCancelable(false);
                            dialog.show();
                            // Missing preference keys read as empty strings, so the null checks
                            // pass for them; in practice this gate depends on sid and uid being
                            // nonzero.
                            if (mUsername != null && mPassword != null && sid != 0 && uid != 0) {
                                if (AndroidUtils.isInternetConnected(ApplyLeaveActivity.this)) {
                                    try {
                                        ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                                        // Sends the trimmed fields plus mAttchment, which is an
                                        // empty string when no file was uploaded or the attachment
                                        // was cleared.
                                        apiInterface.applyLeaveData(mUsername, mPassword, sid, uid, mFromDate, mToDate, mReason, mDesc, mAttchment).enqueue(new Callback<ApplyLeaveSave>() {
                                            @Override
                                            public void onResponse(Call<ApplyLeaveSave> call, Response<ApplyLeaveSave> response) {
                                                // A null body means an error status or a body that
                                                // could not be parsed, and it gets the generic error
                                                // message.
                                                if (response.body() != null) {
                                                    if (dialog.isShowing()) {
                                                        dialog.dismissWithAnimation();
                                                    }
                                                    // Success needs both status "1" and data "OK"; any
                                                    // other parsed body is reported as the leave already
                                                    // having been applied for.
                                                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1") && response.body().getData().equalsIgnoreCase("OK")) {
                                                        Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.leaveApplySuccessfully), Toast.LENGTH_SHORT).show();
                                                        Intent intent = new Intent(ApplyLeaveActivity.this, ApplyLeaveListActivity.class);
                                                        startActivity(intent);
                                                        // Finishing after opening the list keeps back
                                                        // navigation from returning to the submitted form.
                                                        finish();
                                                    } else {
                                                        Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.alreadyApplyThisLeave), Toast.LENGTH_SHORT).show();
                                                    }

                                                } else {
                                                    if (dialog.isShowing()) {
                                                        dialog.dismissWithAnimation();
                                                    }
                                                    Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ApplyLeaveSave> call, Throwable t) {
                                                if (dialog.isShowing()) {
                                                    dialog.dismissWithAnimation();
                                                }
                                                Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                                    AndroidUtils.errorDialogShow(ApplyLeaveActivity.this);
                                }
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // setError puts the message and error icon on the empty field, so the
                            // user can see which input is missing.
                            et_desc.setFocusable(true);
                            et_desc.setError(getResources().getString(R.string.pleaseFillDesc));
                            Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.pleaseFillDesc), Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        et_reason.setFocusable(true);
                        et_reason.setError(getResources().getString(R.string.pleaseFillReason));
                        Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.pleaseFillReason), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The start and end dates share this message, so the toast does not say which
                    // of the two is missing.
                    Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.PleaseSelectDate), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.PleaseSelectDate), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shows a bottom sheet with close, camera and gallery options. Touches outside the sheet do
     * not dismiss it, and each option dismisses it after starting its action.
     */
    private void mOpenFileChooser() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.layout_file_picker);
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        TextView tv_close = (TextView) bottomSheetDialog.findViewById(R.id.tv_close);
        ImageView iv_camera = (ImageView) bottomSheetDialog.findViewById(R.id.iv_camera);
        ImageView iv_choose_gallery = (ImageView) bottomSheetDialog.findViewById(R.id.iv_choose_gallery);

        tv_close.setOnClickListener(v -> {

            bottomSheetDialog.dismiss();
        });
        iv_camera.setOnClickListener(v -> {
            mTakePictureIntent();
            bottomSheetDialog.dismiss();
        });
        iv_choose_gallery.setOnClickListener(v -> {
            // Passing MY_REQUEST_CODE1 sends the picked file to the picker branch of
            // onActivityResult.
            openFileChooserOrCamera(MY_REQUEST_CODE1);
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.show();

    }

    private void findViewByIds() {
        et_dateFrom = findViewById(R.id.et_dateFrom);
        et_reason = findViewById(R.id.et_reason);
        et_desc = findViewById(R.id.et_desc);
        et_date = findViewById(R.id.et_date);
        btn_submit = findViewById(R.id.btn_submit);
        iv_cross_image1 = findViewById(R.id.iv_cross_image1);
        tv_attachment1 = findViewById(R.id.tv_attachment1);
        tv_attachment_fileName1 = findViewById(R.id.tv_attachment_fileName1);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(ApplyLeaveActivity.this, ApplyLeaveListActivity.class));
        finish();
    }

    /**
     * Opens the picker on today's date and writes the result without zero padding. The month from
     * the picker is 0-based, so dayOfMonth 7 with monthOfYear 0 writes "7-1-" followed by the
     * year.
     */
    private void setDatePickerDialog(TextView textView) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(ApplyLeaveActivity.this, (view, year, monthOfYear, dayOfMonth) -> textView.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year), mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Without CAMERA permission it only asks for it; onRequestPermissionsResult calls this method
     * again once the permission is granted.
     */
    private void mTakePictureIntent() {
        if (checkPermission()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority is the package name, so a FileProvider must be declared with
                    // that authority, or getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(this,
                            this.getPackageName(),
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // The result comes back with REQUEST_IMAGE_CAPTURE and is handled by the
                    // second branch of onActivityResult.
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
        // Uses the app-specific pictures directory. It can be null when external storage is
        // unavailable, and createTempFile then falls back to the system temp directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        try {
            // Request code 2 is the value matched by the switch in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(ApplyLeaveActivity.this, new String[]{Manifest.permission.CAMERA}, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                // An empty grantResults array, which happens when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mTakePictureIntent();
                } else {
                    // The denial toast is shown only on API 23 and later, where runtime
                    // permissions exist.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(ApplyLeaveActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(ApplyLeaveActivity.this, "Camera permission denied", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
        }
    }

    /**
     * Starts the picker in file mode only, limited to the listed image, PDF, video, GIF and
     * plain-text MIME types; the result arrives under reqCode.
     */
    private void openFileChooserOrCamera(int reqCode) {
        try {
            Intent intent = new Intent(ApplyLeaveActivity.this, FilePickerActivity.class);
            intent.putExtra("FILE", true);
            intent.putExtra("MULTIPLE_TYPES", new String[]{"image/*", "image/bmp", "image/jpg", "image/png", "application/pdf", "video/*", "video/mp4", "video/wav", "image/gif", "text/plain"});
            startActivityForResult(intent, reqCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the same picker activity in its camera mode; its result would arrive under the given
     * reqCode.
     */
    private void openCamera(int reqCode) {
        try {
            Intent intent = new Intent(ApplyLeaveActivity.this, FilePickerActivity.class);
            intent.putExtra("CAMERA", true);
            startActivityForResult(intent, reqCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Serializes the server's attachment model to JSON. If serialization throws, it returns an
     * empty string, which submit treats the same as having no attachment.
     */
    private String getJsonFromObj(Attachments model) {

        String responce = "";
        try {
            Gson gson = new Gson();
            responce = gson.toJson(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responce;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK && requestCode == MY_REQUEST_CODE1) {
                String path = FilePickerUriHelper.getUriString(Objects.requireNonNull(data));

                // The display name is the text after the last slash, so a path ending in
                // "/docs/note.pdf" gives "note.pdf".
                String fp_name = path.substring(path.lastIndexOf("/") + 1);
                tv_attachment_fileName1.setText(fp_name);
                // The file name and cross icon appear before the upload starts and stay in place
                // whether or not it succeeds.
                tv_attachment1.setVisibility(View.GONE);
                iv_cross_image1.setVisibility(View.VISIBLE);
                String ext = "*/*";
                if (fp_name.contains(".gif")
                        || fp_name.contains(".jpg")
                        || fp_name.contains(".jpeg")
                        || fp_name.contains(".png")
                        || fp_name.contains(".webp")
                        || fp_name.contains(".bmp")
                        || fp_name.contains(".psd")
                        || fp_name.contains(".tiff")
                        || fp_name.contains(".eps")) {
                    ext = "image/*";
                }
                // Local dialog that shadows the field; only these upload callbacks dismiss it.
                final SweetAlertDialog dialog = new SweetAlertDialog(ApplyLeaveActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(getResources().getString(R.string.FileUploading));
                dialog.setCancelable(false);
                dialog.show();

                File file = FilePickerUriHelper.getFile(ApplyLeaveActivity.this, data);
                // The file goes in a multipart part named "file", and its own name is sent as the
                // file name.
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse(ext), file));
                // The credentials are sent as text/plain parts next to the file part.
                RequestBody username1 = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                RequestBody password1 = RequestBody.create(MediaType.parse("text/plain"), mPassword);
                if (AndroidUtils.isInternetConnected(ApplyLeaveActivity.this)) {
                    try {
                        ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                        apiInterface.getFileUpload(username1, password1, body).enqueue(new Callback<FileUpload>() {
                            @Override
                            public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                try {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    if (response.body() != null) {
                                        // Counts as success only with status "1" and a non-null
                                        // file in the data. The file is then stored as JSON in
                                        // mAttchment, a confirmation dialog is shown, and return
                                        // skips the error toast below; any other shape falls
                                        // through to that toast.
                                        if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                            if (response.body().getData() != null && response.body().getData().getFile() != null) {
                                                mAttchment = getJsonFromObj(response.body().getData().getFile());

                                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ApplyLeaveActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                sweetAlertDialog.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                sweetAlertDialog.setContentText("File Upload Successfully !");
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.show();
                                                sweetAlertDialog.setConfirmText("OK !")
                                                        .setConfirmClickListener(sweetAlertDialog1 -> sweetAlertDialog.dismissWithAnimation());
                                                return;
                                            }


                                        }
                                    }
                                    Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<FileUpload> call, Throwable t) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                // Every transport failure shows the timeout message, whatever the
                                // actual cause.
                                Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    AndroidUtils.errorDialogShow(ApplyLeaveActivity.this);
                }

            } else if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
                // Same upload flow as the picker branch, except that the file and its name come
                // from photoFile, which was set before the camera started.
                try {
                    String fp_name = photoFile.getName();
                    tv_attachment_fileName1.setText(fp_name);
                    tv_attachment1.setVisibility(View.GONE);
                    iv_cross_image1.setVisibility(View.VISIBLE);
                    String ext = "*/*";
                    if (fp_name.contains(".gif")
                            || fp_name.contains(".jpg")
                            || fp_name.contains(".jpeg")
                            || fp_name.contains(".png")
                            || fp_name.contains(".webp")
                            || fp_name.contains(".bmp")
                            || fp_name.contains(".psd")
                            || fp_name.contains(".tiff")
                            || fp_name.contains(".eps")) {
                        ext = "image/*";
                    }
                    if (photoFile != null) {
                        final SweetAlertDialog dialog = new SweetAlertDialog(ApplyLeaveActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        dialog.setTitleText(getResources().getString(R.string.FileUploading));
                        dialog.setCancelable(false);
                        dialog.show();
                        // The part is named after the temp file and uses the MIME type worked out
                        // above.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", fp_name, RequestBody.create(MediaType.parse(ext), photoFile));
                        RequestBody username1 = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                        RequestBody password1 = RequestBody.create(MediaType.parse("text/plain"), mPassword);
                        if (AndroidUtils.isInternetConnected(ApplyLeaveActivity.this)) {
                            try {
                                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                                apiInterface.getFileUpload(username1, password1, body).enqueue(new Callback<FileUpload>() {
                                    @Override
                                    public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                        try {
                                            if (dialog.isShowing()) {
                                                dialog.dismissWithAnimation();
                                            }
                                            if (response.body() != null) {
                                                if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                                    if (response.body().getData() != null && response.body().getData().getFile() != null) {
                                                        // On success the camera image becomes the attachment
                                                        // exactly as a picked file would, replacing any
                                                        // earlier attachment JSON.
                                                        mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ApplyLeaveActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                        sweetAlertDialog.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                        sweetAlertDialog.setContentText("File Upload Successfully !");
                                                        sweetAlertDialog.setCancelable(false);
                                                        sweetAlertDialog.show();
                                                        sweetAlertDialog.setConfirmText("OK !")
                                                                .setConfirmClickListener(sweetAlertDialog1 -> sweetAlertDialog.dismissWithAnimation());
                                                        return;
                                                    }
                                                }
                                            }
                                            Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<FileUpload> call, Throwable t) {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        // As in the picker branch, any failure shows the timeout
                                        // message.
                                        Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(ApplyLeaveActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                            AndroidUtils.errorDialogShow(ApplyLeaveActivity.this);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            // Exceptions from either branch end here and are only logged, so the user sees no
            // message for them.
            ex.printStackTrace();
        }
    }
}
