/*
 * Lets a student write a message to a chosen teacher, attach up to five files, and send it to the
 * server. onCreate reads the login name, password, sid and uid from the "LoginDetails" preferences
 * and fills the teacher spinner from Globalized.mGlobalListOfTeachers. Each attachment comes from
 * the camera or the file picker and is uploaded right away with getFileUpload. The server's file
 * description is then stored as JSON in one of five slot strings. Sending passes the subject,
 * message, teacher id, sid, uid and all five slot strings to saveComposeMessage. The picker
 * result, the upload callbacks, the remove buttons and send all share those slot strings, where an
 * empty string means the slot is free.
 */
package com.db.nascorp.bjva.StudentLogin.Activities.Chat;

import android.Manifest;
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
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.ChatCompose;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.db.nascorp.bjva.Utils.Globalized;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import dk.nodes.filepicker.FilePickerActivity;
import dk.nodes.filepicker.uriHelper.FilePickerUriHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Attachment state is kept as five parallel sets of card, name label, remove button and slot
 * string, indexed 0 to 4 by slot number.
 */
public class ChatComposeActivity extends AppCompatActivity  {
    /**
     * Counts uploads the server accepted. Upload callbacks raise it on status "1", each remove
     * button lowers it, and the upload menu item only opens the chooser while it is at most 4.
     */
    private int mOnlyFive=0;
    private Toolbar toolbar;
    private String mUsername,mPassword;
    /**
     * Request code for the file picker; onActivityResult compares against it to tell picker
     * results from camera results.
     */
    private int MY_REQUEST_CODE1 = 1;
    /**
     * Used both as the camera intent's request code and as the camera permission request code, so
     * onRequestPermissionsResult and onActivityResult both branch on this value.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    /**
     * File the camera app writes the photo into. Its path is saved in onSaveInstanceState and
     * restored in onCreate, so the result handler can still find it after the activity is
     * recreated.
     */
    private File photoFile = null;
    private Spinner spin_teacher;
    private TextInputEditText et_subject,et_messgae_desc;
    private String mMessage,mSub;
    private SweetAlertDialog dialog;
    /**
     * Spinner labels: index 0 holds the "--select--" placeholder and teacher names sit at index 1
     * onward, one position after their list index.
     */
    private String[] mTeacherArr=null;
    private TextView iv_cross_image1, iv_cross_image2, iv_cross_image3;
    private TextView iv_cross_image4, iv_cross_image5;
    private TextView tv_attachment_fileName1,tv_attachment_fileName2,tv_attachment_fileName3,tv_attachment_fileName4,tv_attachment_fileName5;
    private LinearLayout ll_parent;
    private CardView cb_fileName1, cb_fileName2, cb_fileName3,cb_fileName4, cb_fileName5;
    /**
     * Id of the chosen teacher. Zero means no teacher is chosen, and mSendMessage refuses to send
     * while it is zero.
     */
    private long spinTeacherID=0;
    /**
     * Read from preferences in onCreate with default 0 and passed unchanged to saveComposeMessage.
     */
    private int sid=0,uid=0;
    /**
     * Maps a teacher's display name to that teacher's id as a string. If two teachers share a
     * name, the later put overwrites the earlier one, so that name resolves to the last teacher in
     * the list.
     */
    private HashMap<String, String> mHashMapForTeachers = new HashMap<String, String>();
    /**
     * The five slot strings. An empty string marks a free slot for mFreeSlot, and a successful
     * upload stores the server's JSON here. The remove buttons reset them to empty, and
     * mSendMessage sends all five.
     */
    private String mAttchment="";
    private String mAttchment2="";
    private String mAttchment3="";
    private String mAttchment4="";
    private String mAttchment5="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The photo path is restored before anything else, so a camera result delivered to a
        // recreated activity still knows which file to upload.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        setContentView(R.layout.activity_chat_compose);
        // Locking to portrait means rotating the device does not recreate the activity while the
        // form is being filled in.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run after setContentView and before the listeners below are attached, since those
        // listeners use the fields it fills.
        findViewByIds();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar-backed bar after setSupportActionBar has
        // run on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(getResources().getString(R.string.compose));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Missing entries fall back to "" and 0, and those values are then sent as they are with
        // uploads and messages.
        SharedPreferences sharedpreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = sharedpreferences.getString("Username", "");
        mPassword =sharedpreferences.getString("Password", "");
        sid=sharedpreferences.getInt("sid", 0);
        uid=sharedpreferences.getInt("uid", 0);

        // The spinner only gets an adapter and listener when the global teacher list is non-empty.
        // Otherwise spinTeacherID stays 0 and every send attempt stops at the teacher_Select
        // message.
        if (Globalized.mGlobalListOfTeachers != null && Globalized.mGlobalListOfTeachers.size() > 0) {
            try {
                // The array is one longer than the list to make room for the placeholder. For
                // example, 3 teachers give an array of length 4: the placeholder at [0] and names
                // at [1] to [3].
                mTeacherArr = new String[Globalized.mGlobalListOfTeachers.size() + 1];
                mTeacherArr[0] = "--select--";

                for (int i = 0; i < Globalized.mGlobalListOfTeachers.size(); i++) {
                    mTeacherArr[i + 1] = Globalized.mGlobalListOfTeachers.get(i).getName();
                    // Ids are stored as strings here and parsed back to a number when a teacher is
                    // picked.
                    mHashMapForTeachers.put(Globalized.mGlobalListOfTeachers.get(i).getName(),
                            String.valueOf(Globalized.mGlobalListOfTeachers.get(i).getId()));
                }

                ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mTeacherArr);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_teacher.setAdapter(aa);
                spin_teacher.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the placeholder, so choosing it clears the teacher id back
                        // to 0 instead of looking it up.
                        if (spin_teacher.getSelectedItemPosition() != 0) {
                            // The id is found by the displayed name, not the position. For
                            // example, picking "B" at position 2 with the map B→"17" sets
                            // spinTeacherID to 17.
                            spinTeacherID = Integer.parseInt(mHashMapForTeachers.get(spin_teacher.getSelectedItem().toString()));
                        } else {
                            spinTeacherID = 0;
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

        // Removing slot 1 hides its card and button, clears its label, frees the slot by setting
        // mAttchment to "", and lowers the upload count so another file can be picked. The four
        // listeners below do the same for slots 2 to 5.
        iv_cross_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_fileName1.setVisibility(View.GONE);
                iv_cross_image1.setVisibility(View.GONE);
                tv_attachment_fileName1.setText("");
                // An empty string is what mFreeSlot treats as free, so the next picked or captured
                // file reuses this slot first.
                mAttchment="";
                mOnlyFive=mOnlyFive-1;
            }
        });

        iv_cross_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_fileName2.setVisibility(View.GONE);
                iv_cross_image2.setVisibility(View.GONE);
                tv_attachment_fileName2.setText("");
                mAttchment2="";
                mOnlyFive=mOnlyFive-1;
            }
        });

        iv_cross_image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_fileName3.setVisibility(View.GONE);
                iv_cross_image3.setVisibility(View.GONE);
                tv_attachment_fileName3.setText("");
                mAttchment3="";
                mOnlyFive=mOnlyFive-1;
            }
        });

        iv_cross_image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_fileName4.setVisibility(View.GONE);
                iv_cross_image4.setVisibility(View.GONE);
                tv_attachment_fileName4.setText("");
                mAttchment4="";
                mOnlyFive=mOnlyFive-1;
            }
        });

        iv_cross_image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_fileName5.setVisibility(View.GONE);
                iv_cross_image5.setVisibility(View.GONE);
                tv_attachment_fileName5.setText("");
                mAttchment5="";
                mOnlyFive=mOnlyFive-1;
            }
        });


    }


    /**
     * Binds every view field this activity uses. It relies on activity_chat_compose already being
     * set as the content view.
     */
    private void findViewByIds() {
        spin_teacher=findViewById(R.id.spin_teacher);
        et_subject=findViewById(R.id.et_subject);
        et_messgae_desc=findViewById(R.id.et_messgae_desc);

        iv_cross_image1 = findViewById(R.id.iv_cross_image1);
        iv_cross_image2 = findViewById(R.id.iv_cross_image2);
        iv_cross_image3 = findViewById(R.id.iv_cross_image3);
        iv_cross_image4 = findViewById(R.id.iv_cross_image4);
        iv_cross_image5 = findViewById(R.id.iv_cross_image5);

        tv_attachment_fileName1=findViewById(R.id.tv_attachment_fileName1);
        tv_attachment_fileName2=findViewById(R.id.tv_attachment_fileName2);
        tv_attachment_fileName3=findViewById(R.id.tv_attachment_fileName3);
        tv_attachment_fileName4=findViewById(R.id.tv_attachment_fileName4);
        tv_attachment_fileName5=findViewById(R.id.tv_attachment_fileName5);


        ll_parent=findViewById(R.id.ll_parent);
        cb_fileName1 = findViewById(R.id.cb_fileName1);
        cb_fileName2 = findViewById(R.id.cb_fileName2);
        cb_fileName3 = findViewById(R.id.cb_fileName3);
        cb_fileName4 = findViewById(R.id.cb_fileName4);
        cb_fileName5 = findViewById(R.id.cb_fileName5);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the toolbar's up arrow and the system back key go through onBackPressed, so they
        // return to the same screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        else if (item.getItemId() == R.id.action_upload) {
            // Gated on accepted uploads. With 0 to 4 accepted the chooser opens; after five,
            // mOnlyFive is 5 and only the Snackbar error appears.
            if (mOnlyFive<=4) {
                mOpenFileChooser();
            }
            else {
                mShowErrorMessage("You can upload only 5 attachments !!");
            }
        }
        else if (item.getItemId() == R.id.action_send) {
            try {
                mSendMessage();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Returns true for every item, including unknown ids, so the menu event is always treated
        // as handled here.
        return true;
    }

    /**
     * Shows a short Snackbar anchored to the root layout. Used for validation errors and the
     * five-attachment limit.
     */
    private void mShowErrorMessage(String errMsg) {
        try {
            Snackbar snack = Snackbar.make(ll_parent,errMsg, Snackbar.LENGTH_SHORT);
            snack.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // The upload_menu resource supplies the action_upload and action_send items handled in
            // onOptionsItemSelected.
            getMenuInflater().inflate(R.menu.upload_menu, menu);
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a pending camera file is saved. Slot strings and labels are not written to the
        // bundle.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    /**
     * Returns the index of the first empty slot string, checked in order 1 to 5, or 5 when all are
     * full. For example, with {"{..}", "", "{..}", "", ""} it returns 1.
     */
    private int mFreeSlot() {
        String[] attachments = {mAttchment, mAttchment2, mAttchment3, mAttchment4, mAttchment5};
        for (int i = 0; i < attachments.length; i++) {
            if (attachments[i].equals("")) {
                return i;
            }
        }
        return attachments.length;
    }

    /**
     * Undoes the visible part of a slot after a failed upload: it clears the label and hides the
     * remove button and card. Out-of-range values such as 5 are ignored. The slot string is left
     * alone, since it is only written when an upload succeeds.
     */
    private void mHideSlot(int slot) {
        TextView[] names = {tv_attachment_fileName1, tv_attachment_fileName2, tv_attachment_fileName3, tv_attachment_fileName4, tv_attachment_fileName5};
        TextView[] crosses = {iv_cross_image1, iv_cross_image2, iv_cross_image3, iv_cross_image4, iv_cross_image5};
        CardView[] cards = {cb_fileName1, cb_fileName2, cb_fileName3, cb_fileName4, cb_fileName5};
        if (slot >= 0 && slot < cards.length) {
            names[slot].setText("");
            crosses[slot].setVisibility(View.GONE);
            cards[slot].setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts StudentChatActivity explicitly and finishes this screen instead of relying on the
        // back stack, so the draft and attachments are discarded.
        Intent i=new Intent(this,StudentChatActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Bottom sheet with camera and gallery choices. Touching outside does not close it; only the
     * close label or a choice does, and each choice dismisses it after starting its action.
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
                openFileChooserOrCamera(MY_REQUEST_CODE1);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Without camera permission it only asks for it. Once granted, onRequestPermissionsResult
     * calls this method again to launch the camera.
     */
    private void mTakePictureIntent() {

        if (checkPermission()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // If no app can handle image capture, resolveActivity returns null and nothing
            // happens.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    // On IOException only the stack trace is printed, and the intent is launched
                    // only if photoFile is non-null afterwards.
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();

                }
                if (photoFile != null) {
                    // The authority passed is the package name, so a FileProvider with that
                    // authority covering the external pictures directory must be declared.
                    // Otherwise getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(this, getPackageName(), photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // With EXTRA_OUTPUT set, the camera writes into photoFile. The
                    // REQUEST_IMAGE_CAPTURE branch of onActivityResult then reads photoFile rather
                    // than the returned intent.
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        } else {
            requestPermission();
        }
    }

    private File createImageFile() throws IOException {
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
     * Checks only the CAMERA permission. Writing to the app's own external files folder does not
     * need a storage permission here.
     */
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }


    private void requestPermission() {
        try {
            // Reuses REQUEST_IMAGE_CAPTURE as the request code, which is the case
            // onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE_CAPTURE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * If the permission is granted, the capture is retried at once. If it is denied, the request
     * is repeated only when shouldShowRequestPermissionRationale is true. Once the user has chosen
     * not to be asked again, that returns false and nothing further happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mTakePictureIntent();
                }else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if(ContextCompat.checkSelfPermission(this,
                                Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED){
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                                requestPermission();
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    private void openCamera(int MY_REQUEST_CODE) {
        try {
            Intent intent = new Intent(this, FilePickerActivity.class);
            intent.putExtra("CAMERA", true);
            startActivityForResult(intent, MY_REQUEST_CODE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the file picker in FILE mode, limited to the listed image, PDF, video and text types.
     * The chosen file comes back to onActivityResult under MY_REQUEST_CODE1.
     */
    private void openFileChooserOrCamera(int MY_REQUEST_CODE) {
        try {
            Intent intent = new Intent(this, FilePickerActivity.class);
            intent.putExtra("FILE", true);
            intent.putExtra("MULTIPLE_TYPES", new String[]
                    {"image/*", "image/bmp", "image/jpg", "image/png", "application/pdf",
                            "video/*", "video/mp4", "video/wav", "image/gif", "text/plain"});
            startActivityForResult(intent, MY_REQUEST_CODE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Serialises the server's attachment description with Gson. If serialising throws, it returns
     * "", so that slot still counts as free to mFreeSlot.
     */
    private String getJsonFromObj(Attachments attachments) {
        String stringObj="";
        try {
            Gson gson = new Gson();
            stringObj = gson.toJson(attachments);
        }catch (Exception e){
            e.printStackTrace();
        }
        return stringObj;

    }

    /**
     * Checks run in order: teacher, then subject, then message. The first one that fails shows its
     * Snackbar and nothing is sent. Text is trimmed first, so a subject of only spaces counts as
     * empty.
     */
    private void mSendMessage() {
        try {
            mSub=et_subject.getText().toString().trim();
            mMessage=et_messgae_desc.getText().toString().trim();
            if (spinTeacherID==0){
                mShowErrorMessage(getResources().getString(R.string.teacher_Select));
            }
            else if (mSub==null|| mSub.equalsIgnoreCase("")){
                mShowErrorMessage(getResources().getString(R.string.empty_subject));
            }
            else if (mMessage == null || mMessage.equalsIgnoreCase("")) {
                mShowErrorMessage(getResources().getString(R.string.empty_message));
            }
            else {

                // Kept in a field rather than a local variable, so the asynchronous callbacks
                // below can dismiss it.
                dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(getResources().getString(R.string.FileUploading));
                dialog.setCancelable(false);
                dialog.show();
                // When offline the progress dialog is closed straight away and the user gets both
                // a toast and AndroidUtils.errorDialogShow; no request is made.
                if (AndroidUtils.isInternetConnected(this)) {
                    try {
                        // All five slot strings are always passed, and unused slots are sent as
                        // "".
                        Call<ChatCompose> call = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).saveComposeMessage(mUsername, mPassword, mSub, mMessage, spinTeacherID, sid, uid, mAttchment, mAttchment2, mAttchment3, mAttchment4, mAttchment5);
                        call.enqueue(new Callback<ChatCompose>() {
                            @Override
                            public void onResponse(Call<ChatCompose> call, Response<ChatCompose> response) {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                // A null body only closes the dialog, with no message. A body
                                // whose status is anything other than "1" gets the
                                // somethingwentwrong toast.
                                if (response.body()!= null) {
                                    if (response.body() != null) {
                                        if (response.body().getStatus().equalsIgnoreCase("1")) {

                                            try {
                                                // Has its own try so that a failure here still lets
                                                // the success toast below appear.
                                                MySharedPefrences.mGetLoginDetails(ChatComposeActivity.this, mUsername,mPassword);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }

                                            // After a successful send the activity stays open, and
                                            // the fields and attachment slots keep their contents.
                                            Toast.makeText(ChatComposeActivity.this, getResources().
                                                    getString(R.string.saveSuccessfully), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(ChatComposeActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Call<ChatCompose> call, Throwable t) {
                                // Network errors and timeouts land here. The dialog is closed only
                                // if it is still showing, to avoid dismissing it twice.
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(ChatComposeActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }

                    Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    AndroidUtils.errorDialogShow(this);
                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored, so slots, labels and photoFile stay as they
        // were.
        if (resultCode == RESULT_OK) {
            if (requestCode == MY_REQUEST_CODE1) {
                try {
                    // The file name shown is the text after the last '/'. For example,
                    // ".../Download/report.pdf" is shown as "report.pdf".
                    String path = FilePickerUriHelper.getUriString(intent);
                    String fileName=path.substring(path.lastIndexOf("/")+1).toString();
                    // The slot is chosen once, before the upload, and captured as final by the
                    // callbacks. The result is therefore written to the same slot that was shown,
                    // even though the response arrives later.
                    final int slot = mFreeSlot();
                    // The slot's card is shown before the upload finishes. Every failure path
                    // below calls mHideSlot to hide it again.
                    if (slot==0) {
                        tv_attachment_fileName1.setText(fileName);
                        iv_cross_image1.setVisibility(View.VISIBLE);
                        cb_fileName1.setVisibility(View.VISIBLE);
                    }
                    else if(slot==1) {
                        tv_attachment_fileName2.setText(fileName);
                        iv_cross_image2.setVisibility(View.VISIBLE);
                        cb_fileName2.setVisibility(View.VISIBLE);
                    }

                    else if(slot==2) {
                        tv_attachment_fileName3.setText(fileName);
                        iv_cross_image3.setVisibility(View.VISIBLE);
                        cb_fileName3.setVisibility(View.VISIBLE);
                    }
                    else if(slot==3) {
                        tv_attachment_fileName4.setText(fileName);
                        iv_cross_image4.setVisibility(View.VISIBLE);
                        cb_fileName4.setVisibility(View.VISIBLE);
                    }
                    else if(slot==4) {
                        tv_attachment_fileName5.setText(fileName);
                        iv_cross_image5.setVisibility(View.VISIBLE);
                        cb_fileName5.setVisibility(View.VISIBLE);
                    }
                    String mMimetype="*/*";
                    if (fileName.contains(".gif") || fileName.contains(".jpg") ||
                            fileName.contains(".jpeg") || fileName.contains(".png") ||
                            fileName.contains(".webp") || fileName.contains(".bmp") ||
                            fileName.contains(".psd") || fileName.contains(".tiff") ||
                            fileName.contains(".eps"))
                    {
                        mMimetype="image/*";
                    }

                    // This local dialog hides the field of the same name. The upload callbacks
                    // below capture this one, not the one used for sending.
                    SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText(getResources().getString(R.string.FileUploading));
                    dialog.setCancelable(false);
                    dialog.show();
                    File file = FilePickerUriHelper.getFile(this, intent);
                    // If the picker result cannot be turned into a File, the slot is hidden again
                    // and the method returns before any network call.
                    if (file == null) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        mHideSlot(slot);
                        Toast.makeText(ChatComposeActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // The multipart part is named "file" and carries the original file name and
                    // the guessed type. The login name and password travel as separate text/plain
                    // parts.
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse(mMimetype), file));
                    RequestBody name = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                    RequestBody password = RequestBody.create(MediaType.parse("text/plain"), mPassword);
                    if (AndroidUtils.isInternetConnected(this)) {
                        try {
                            Call<FileUpload> call = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getFileUpload(name, password, body);
                            call.enqueue(new Callback<FileUpload>() {
                                @Override
                                public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                    try {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        // A null body, or a status other than "1", hides the slot
                                        // and shows an error. A null status also counts as failure
                                        // here, because "1".equalsIgnoreCase(null) is false.
                                        if (response.body() == null || !"1".equalsIgnoreCase(response.body().getStatus())) {
                                            mHideSlot(slot);
                                            Toast.makeText(ChatComposeActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                        }
                                        if (response.body() != null) {
                                            if (response.body() != null) {
                                                if (response.body() != null) {
                                                    if (response.body().getStatus()!=null){
                                                        if (response.body().getStatus().equalsIgnoreCase("1")) {

                                                            // Counts the accepted upload toward the
                                                            // five-attachment limit checked in
                                                            // onOptionsItemSelected.
                                                            mOnlyFive++;
                                                            if (response.body().getData()!=null){
                                                                if (response.body().getData().getFile()!=null) {

                                                                        // Writing the JSON into the slot string marks that
                                                                        // slot as occupied for mFreeSlot and includes it in
                                                                        // the next send.
                                                                        if (slot==0){
                                                                            mAttchment=getJsonFromObj( response.body().getData().getFile());
                                                                        }
                                                                        else if (slot==1){
                                                                            mAttchment2=getJsonFromObj( response.body().getData().getFile());
                                                                        }
                                                                        else if (slot==2){
                                                                            mAttchment3=getJsonFromObj( response.body().getData().getFile());
                                                                        }
                                                                        else if (slot==3){
                                                                            mAttchment4=getJsonFromObj( response.body().getData().getFile());
                                                                        }
                                                                        else if (slot==4){
                                                                            mAttchment5=getJsonFromObj( response.body().getData().getFile());
                                                                        }

                                                                    // The success dialog cannot be cancelled and closes
                                                                    // only through its OK button.
                                                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ChatComposeActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                                    sweetAlertDialog.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                                    sweetAlertDialog.setContentText("File Upload Successfully !");
                                                                    sweetAlertDialog.setCancelable(false);
                                                                    sweetAlertDialog.show();
                                                                    sweetAlertDialog.setConfirmText("OK !")
                                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                @Override
                                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                                    sweetAlertDialog.dismissWithAnimation();
                                                                                }
                                                                            });
                                                                }
                                                            }
                                                        }
                                                    }


                                                }
                                            }
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }

                                // A failed or timed-out request hides the reserved slot and shows
                                // the timeOut toast.
                                @Override
                                public void onFailure(Call<FileUpload> call, Throwable t) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    mHideSlot(slot);
                                    Toast.makeText(ChatComposeActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    } else {
                        // When offline the slot reserved above is hidden again straight away and
                        // no upload is attempted.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        mHideSlot(slot);
                        Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
        if (resultCode == RESULT_OK) {
            // Handles the photo the camera wrote into photoFile. The returned intent is not read,
            // since EXTRA_OUTPUT already set the destination.
            if (requestCode == REQUEST_IMAGE_CAPTURE) {

                try {
                    String fileName=photoFile.getName();
                    String mMimetype="*/*";
                    if (fileName.contains(".gif") || fileName.contains(".jpg") ||
                            fileName.contains(".jpeg") || fileName.contains(".png") ||
                            fileName.contains(".webp") || fileName.contains(".bmp") ||
                            fileName.contains(".psd") || fileName.contains(".tiff") ||
                            fileName.contains(".eps"))
                    {
                        mMimetype="image/*";
                    }

                    // The slot is picked and shown the same way as in the file-picker branch, and
                    // captured for the callbacks.
                    final int slot = mFreeSlot();
                    if (slot==0) {
                        tv_attachment_fileName1.setText(fileName);
                        iv_cross_image1.setVisibility(View.VISIBLE);
                        cb_fileName1.setVisibility(View.VISIBLE);
                    }
                    else if(slot==1) {
                        tv_attachment_fileName2.setText(fileName);
                        iv_cross_image2.setVisibility(View.VISIBLE);
                        cb_fileName2.setVisibility(View.VISIBLE);
                    }

                    else if(slot==2) {
                        tv_attachment_fileName3.setText(fileName);
                        iv_cross_image3.setVisibility(View.VISIBLE);
                        cb_fileName3.setVisibility(View.VISIBLE);
                    }
                    else if(slot==3) {
                        tv_attachment_fileName4.setText(fileName);
                        iv_cross_image4.setVisibility(View.VISIBLE);
                        cb_fileName4.setVisibility(View.VISIBLE);
                    }
                    else if(slot==4) {
                        tv_attachment_fileName5.setText(fileName);
                        iv_cross_image5.setVisibility(View.VISIBLE);
                        cb_fileName5.setVisibility(View.VISIBLE);
                    }
                    if (photoFile != null) {
                        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        dialog.setTitleText(getResources().getString(R.string.FileUploading));
                        dialog.setCancelable(false);
                        dialog.show();
                        // photoFile is uploaded directly. The form fields, credentials and
                        // response handling below follow the same rules as the file-picker branch.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse(mMimetype), photoFile));
                        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                        RequestBody password = RequestBody.create(MediaType.parse("text/plain"), mPassword);
                        if (AndroidUtils.isInternetConnected(this)) {
                            try {
                                Call<FileUpload> call = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getFileUpload(name, password, body);
                                call.enqueue(new Callback<FileUpload>() {
                                    @Override
                                    public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                        try {
                                            if (dialog.isShowing()) {
                                                dialog.dismissWithAnimation();
                                            }
                                            // Same failure rule as the picker branch: a null body
                                            // or a status other than "1" hides the slot and shows
                                            // an error.
                                            if (response.body() == null || !"1".equalsIgnoreCase(response.body().getStatus())) {
                                                mHideSlot(slot);
                                                Toast.makeText(ChatComposeActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                            }
                                            if (response.body() != null) {
                                                if (response.body() != null) {
                                                    if (response.body() != null) {
                                                        if (response.body().getStatus()!=null){
                                                            if (response.body().getStatus().equalsIgnoreCase("1")) {

                                                                // Counts the accepted photo toward the
                                                                // five-attachment limit.
                                                                mOnlyFive++;
                                                                if (response.body().getData()!=null){
                                                                    if (response.body().getData().getFile()!=null) {


                                                                        // Storing the JSON here occupies the slot and
                                                                        // includes the photo in the next send.
                                                                        if (slot==0){
                                                                            mAttchment=getJsonFromObj( response.body().getData().getFile());
                                                                        }
                                                                        else if (slot==1){
                                                                            mAttchment2=getJsonFromObj( response.body().getData().getFile());
                                                                        }
                                                                        else if (slot==2){
                                                                            mAttchment3=getJsonFromObj( response.body().getData().getFile());
                                                                        }
                                                                        else if (slot==3){
                                                                            mAttchment4=getJsonFromObj( response.body().getData().getFile());
                                                                        }
                                                                        else if (slot==4){
                                                                            mAttchment5=getJsonFromObj( response.body().getData().getFile());
                                                                        }

                                                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ChatComposeActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                                        sweetAlertDialog.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                                        sweetAlertDialog.setContentText("File Upload Successfully !");
                                                                        sweetAlertDialog.setCancelable(false);
                                                                        sweetAlertDialog.show();
                                                                        sweetAlertDialog.setConfirmText("OK !")
                                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sweetAlertDialog.dismissWithAnimation();
                                                                                    }
                                                                                });
                                                                    }
                                                                }
                                                            }
                                                        }


                                                    }
                                                }
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<FileUpload> call, Throwable t) {
                                        // A network failure or timeout hides the photo's slot
                                        // again and shows the timeOut toast.
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        mHideSlot(slot);
                                        Toast.makeText(ChatComposeActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        } else {
                            // When offline the photo is not uploaded, and its reserved slot is
                            // hidden again.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            mHideSlot(slot);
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

}
