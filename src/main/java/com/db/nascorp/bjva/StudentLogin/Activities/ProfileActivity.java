/*
 * Shows a logged-in student's profile and lets the student ask for a new profile picture. onCreate
 * reads the credentials and student id from the LoginDetails preferences, fills the text views
 * from a LoginDetails object passed in the launching intent, and calls mGetExistingRequest to
 * learn whether a picture-change request is already pending. Tapping the change button runs that
 * check again: a pending request is shown in a dialog that can delete it through
 * mDeletePicRequest, and otherwise a bottom sheet offers the camera or a file picker.
 * onActivityResult uploads the chosen image. The server's file object is then turned into JSON and
 * sent as the new picture request by mSaveProfilePicStudent. The dialog field holds the latest
 * progress dialog, and most network callbacks dismiss it.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.Profile;
import com.db.nascorp.bjva.StudentLogin.Entity.Profile.ExistingReq;
import com.db.nascorp.bjva.StudentLogin.Entity.Profile.ProfilePic;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import dk.nodes.filepicker.FilePickerActivity;
import dk.nodes.filepicker.uriHelper.FilePickerUriHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the credentials, the student id and the camera output file in fields so that asynchronous
 * Retrofit callbacks and onActivityResult can still use them after the method that started the
 * work has returned.
 */
public class ProfileActivity extends AppCompatActivity {

    private CircularImageView iv_CircularImageViewProfile;
    /**
     * One TextView per profile field. Each is bound in findViewByIds and filled once in onCreate,
     * with the na string whenever the source value is null or empty.
     */
    private TextView tv_FatherName, tv_motherName, tv_phoneNumber, tv_email, tv_name, tv_schoolAddress, tv_addmissionNumber,
            tv_classSession, tv_classTeacher, tv_routeStop, tv_inchargeName, tv_inchargeNumber, tv_driverName, tv_driverNumber,
            tv_conductorName, tv_conductorNumber, tv_microsoftID, tv_microsoftPass, tv_DOB,
            tv_routeStopDrop, tv_house, tv_vehicle, tv_vehicle_drop, tv_blood_group;

    /**
     * ll_microsoft_id wraps the two account rows and is hidden when the profile has no such id.
     * iv_change_DP is the change-picture button, and its background drawable also shows status:
     * waiting while a request is pending, edit when there is none.
     */
    private LinearLayout ll_microsoft_id, iv_change_DP;

    /**
     * Read from preferences in onCreate, with empty strings as defaults, and sent with every API
     * call in this class.
     */
    private String mUsername, mPassword;
    /**
     * The current progress dialog. Each operation that starts network work assigns a new one here,
     * so a callback dismisses whichever dialog was assigned last.
     */
    private SweetAlertDialog dialog;
    /**
     * Both come from preferences with default 0. sid goes with every request.
     * adminStudentDashboard equal to 3 selects plain back navigation in onBackPressed.
     */
    private Integer sid, adminStudentDashboard;

    /**
     * Request code for the file picker. onActivityResult matches on it to take the
     * FilePickerUriHelper branch.
     */
    private final int MY_REQUEST_CODE1 = 1;
    /**
     * Shared by the camera capture intent and the camera permission request.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2;

    /**
     * The last attachment returned by the upload endpoint, serialized to JSON. It is overwritten
     * on each successful upload.
     */
    private String mAttchment = "";
    /**
     * Set by mTakePictureIntent before the camera starts and read back in onActivityResult. It
     * must be a field because the file has to carry over between those two calls.
     */
    private File photoFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binds every view field before anything else touches them. The setVisibility and setText
        // calls further down depend on this order.
        findViewByIds();
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // requireNonNull throws if there is no action bar. The setSupportActionBar call just above
        // is what provides one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // The toolbar's own title TextView carries the text. The default action bar title is
        // turned off below so the title does not appear twice.
        TextView toolbarTite = (mToolbar.findViewById(R.id.toolbar_title));
        toolbarTite.setText(getResources().getString(R.string.profile));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Credentials and ids are read before mGetExistingRequest runs, because that request sends
        // them.
        SharedPreferences preferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = preferences.getString("Username", "");
        mPassword = preferences.getString("Password", "");
        adminStudentDashboard = preferences.getInt("AdminStudentDashboard", 0);
        sid = preferences.getInt("sid", 0);
        try {
            // Hides the change-picture button for one hard-coded package name. When the intent
            // carries valid login details, the show/hide flag below replaces this choice.
            if (getPackageName().equalsIgnoreCase("com.db.nascorp.ccs")) {
                iv_change_DP.setVisibility(View.GONE);
            } else {
                iv_change_DP.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Mode 1 only sets the button's background to show whether a request is pending. It opens
        // no dialog and no picker.
        mGetExistingRequest(1);

        // Mode 2 checks the server again on every tap, so the choice between showing the pending
        // request and opening the picker uses the current server state.
        iv_change_DP.setOnClickListener(view -> {
            try {
                mGetExistingRequest(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        try {
            // The profile arrives as a Serializable extra. If the extra is absent, every text view
            // keeps its layout default.
            LoginDetails loginDetails = (LoginDetails) getIntent().getSerializableExtra("LoginDetailsObj");
            if (loginDetails != null) {
                // Status is compared as the string "1". If an exception is thrown anywhere in this
                // block, the outer catch logs it and the views filled so far stay as they are.
                if (loginDetails.getStatus().equalsIgnoreCase("1") && loginDetails.getData() != null &&
                        loginDetails.getData().getUser() != null && loginDetails.getData().getUser().getProfile() != null) {

                    // A null show/hide block hides the button, so the picture can be changed only
                    // when the server flag allows it.
                    if (loginDetails.getData().getShowHide() != null && loginDetails.getData().getShowHide().isProfileImgChange()) {
                        iv_change_DP.setVisibility(View.VISIBLE);
                    } else {
                        iv_change_DP.setVisibility(View.GONE);
                    }

                    // Picasso loads the image asynchronously into the circular view. A null or
                    // empty URL leaves the layout's default image.
                    if (loginDetails.getData().getUser().getProfile().getImg() != null && !loginDetails.getData().getUser().getProfile().getImg().equalsIgnoreCase(""))
                        Picasso.with(this).load(loginDetails.getData().getUser().getProfile().getImg()).into(iv_CircularImageViewProfile);

                    // Each field below follows one pattern: show the value when it is non-null and
                    // non-empty, otherwise show the localized na string.
                    if (loginDetails.getData().getUser().getProfile() != null) {
                        Profile profile = loginDetails.getData().getUser().getProfile();

                        // The id row appears whenever the id is non-null, even if it is empty. An
                        // empty id then hides only its own text view, and a null or empty password
                        // hides the password view.
                        if (profile.getUdf() != null && profile.getUdf().getMicrosoftId() != null) {
                            ll_microsoft_id.setVisibility(View.VISIBLE);

                            if (!profile.getUdf().getMicrosoftId().equalsIgnoreCase("")) {
                                tv_microsoftID.setText(profile.getUdf().getMicrosoftId());
                            } else {
                                tv_microsoftID.setVisibility(View.GONE);
                            }

                            if (profile.getUdf().getMicrosoftPwd() != null && !profile.getUdf().getMicrosoftPwd().equalsIgnoreCase("")) {
                                tv_microsoftPass.setText(profile.getUdf().getMicrosoftPwd());
                            } else {
                                tv_microsoftPass.setVisibility(View.GONE);
                            }


                        } else {
                            ll_microsoft_id.setVisibility(View.GONE);
                        }

                        if (profile.getName() != null && !profile.getName().equalsIgnoreCase("")) {
                            tv_name.setText(profile.getName());
                        } else {
                            tv_name.setText(getResources().getString(R.string.na));
                        }

                        if (profile.getFatherName() != null && !profile.getFatherName().equalsIgnoreCase("")) {
                            tv_FatherName.setText(profile.getFatherName());
                        } else {
                            tv_FatherName.setText(getResources().getString(R.string.na));
                        }

                        if (profile.getMotherName() != null && !profile.getMotherName().equalsIgnoreCase("")) {
                            tv_motherName.setText(profile.getMotherName());
                        } else {
                            tv_motherName.setText(getResources().getString(R.string.na));
                        }

                        if (profile.getEmail() != null && !profile.getEmail().equalsIgnoreCase("")) {
                            tv_email.setText(profile.getEmail());
                        } else {
                            tv_email.setText(getResources().getString(R.string.na));
                        }

                        if (profile.getMobileNo() != null && !profile.getMobileNo().equalsIgnoreCase("")) {
                            tv_phoneNumber.setText(profile.getMobileNo());
                        } else {
                            tv_phoneNumber.setText(getResources().getString(R.string.na));
                        }

                        if (profile.getAddress() != null && !profile.getAddress().equalsIgnoreCase("")) {
                            tv_schoolAddress.setText(profile.getAddress());
                        } else {
                            tv_schoolAddress.setText(getResources().getString(R.string.na));
                        }

                        // Shows the enrollment number. For one hard-coded package name, it is
                        // replaced by the old admission number whenever that is non-null, even if
                        // it is empty.
                        if (profile.getEnrollmentNo() != null && profile.getEnrollmentNo().getData() != null && !profile.getEnrollmentNo().getData().equalsIgnoreCase("")) {
                            tv_addmissionNumber.setText(profile.getEnrollmentNo().getData());
                            if (getPackageName().equalsIgnoreCase("com.db.nascorp.dpsnt") && profile.getUdf() != null &&
                                    profile.getUdf().getOldAdmNo() != null) {
                                tv_addmissionNumber.setText(profile.getUdf().getOldAdmNo());
                            }
                        } else {
                            tv_addmissionNumber.setText(getResources().getString(R.string.na));
                        }

                        // Example: class "VII" with section "B" shows "VII B", and with an empty
                        // section just "VII". An empty or null class name shows na whatever the
                        // section is.
                        if (profile.getClassName() != null && !profile.getClassName().equalsIgnoreCase("")) {
                            if (profile.getSection() != null && !profile.getSection().equalsIgnoreCase("")) {
                                tv_classSession.setText(profile.getClassName() + " " + profile.getSection());
                            } else {
                                tv_classSession.setText(profile.getClassName());
                            }
                        } else {
                            tv_classSession.setText(getResources().getString(R.string.na));
                        }

                        if (profile.getClsTeacher() != null && !profile.getClsTeacher().equalsIgnoreCase("")) {
                            tv_classTeacher.setText(profile.getClsTeacher());
                        } else {
                            tv_classTeacher.setText(getResources().getString(R.string.na));
                        }

                        // Route and stop appear together as "route - stop" only when both are
                        // non-empty. Example: route "R1" with stop "" makes the whole row show na.
                        if (profile.getRoute() != null && profile.getStop() != null &&
                                !profile.getRoute().equalsIgnoreCase("") && !profile.getStop().equalsIgnoreCase("")) {
                            tv_routeStop.setText(profile.getRoute() + " - " + profile.getStop());
                        } else {
                            tv_routeStop.setText(getResources().getString(R.string.na));
                        }

                        // Drop route and drop stop follow the same both-or-na rule, independently
                        // of the pickup pair.
                        if (profile.getRouteDrop() != null && profile.getStopDrop() != null &&
                                !profile.getRouteDrop().equalsIgnoreCase("") && !profile.getStopDrop().equalsIgnoreCase("")) {
                            tv_routeStopDrop.setText(profile.getRouteDrop() + " - " + profile.getStopDrop());
                        } else {
                            tv_routeStopDrop.setText(getResources().getString(R.string.na));
                        }

                        if (profile.getInchargeName() != null && !profile.getInchargeName().equalsIgnoreCase("")) {
                            tv_inchargeName.setText(profile.getInchargeName());
                        } else {
                            tv_inchargeName.setText(getResources().getString(R.string.na));
                        }

                        if (profile.getInchargeNo() != null && !profile.getInchargeNo().equalsIgnoreCase("")) {
                            tv_inchargeNumber.setText(profile.getInchargeNo());
                        } else {
                            tv_inchargeNumber.setText(getResources().getString(R.string.na));
                        }

                        if (profile.getDriverName() != null && !profile.getDriverName().equalsIgnoreCase("")) {
                            tv_driverName.setText(profile.getDriverName());
                        } else {
                            tv_driverName.setText(getResources().getString(R.string.na));
                        }

                        if (profile.getDriverNo() != null && !profile.getDriverNo().equalsIgnoreCase("")) {
                            tv_driverNumber.setText(profile.getDriverNo());
                        } else {
                            tv_driverNumber.setText(getResources().getString(R.string.na));
                        }

                        if (profile.getConductorName() != null && !profile.getConductorName().equalsIgnoreCase("")) {
                            tv_conductorName.setText(profile.getConductorName());
                        } else {
                            tv_conductorName.setText(getResources().getString(R.string.na));
                        }

                        if (profile.getConductorNo() != null && !profile.getConductorNo().equalsIgnoreCase("")) {
                            tv_conductorNumber.setText(profile.getConductorNo());
                        } else {
                            tv_conductorNumber.setText(getResources().getString(R.string.na));
                        }

                        // The date of birth is shown exactly as the server's string, with no
                        // parsing or reformatting.
                        if (profile.getDob() != null && !profile.getDob().equalsIgnoreCase("")) {
                            tv_DOB.setText(profile.getDob());
                        } else {
                            tv_DOB.setText(getResources().getString(R.string.na));
                        }

                        if (profile.getHouse() != null && !profile.getHouse().equalsIgnoreCase("")) {
                            tv_house.setText(profile.getHouse());
                        } else {
                            tv_house.setText(getResources().getString(R.string.na));
                        }

                        // Pickup and drop vehicle numbers are separate fields, and each falls back
                        // to na independently.
                        if (profile.getBusNo() != null && !profile.getBusNo().equalsIgnoreCase("")) {
                            tv_vehicle.setText(profile.getBusNo());
                        } else {
                            tv_vehicle.setText(getResources().getString(R.string.na));
                        }

                        if (profile.getBusNoDrop() != null && !profile.getBusNoDrop().equalsIgnoreCase("")) {
                            tv_vehicle_drop.setText(profile.getBusNoDrop());
                        } else {
                            tv_vehicle_drop.setText(getResources().getString(R.string.na));
                        }


                        if (profile.getBloodGroup() != null && !profile.getBloodGroup().equalsIgnoreCase("")) {
                            tv_blood_group.setText(profile.getBloodGroup());
                        } else {
                            tv_blood_group.setText(getResources().getString(R.string.na));
                        }
                    }

                }

            }

        } catch (Exception e) {
            // An exception while filling the views is only logged. Fields already set keep their
            // values and the rest keep their layout defaults.
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether a picture-change request already exists, then acts according to
     * mFromWhere. Mode 1 (from onCreate) only sets the button background: waiting on status 1,
     * edit otherwise. Mode 2 (button tap) shows the pending request on status 1, or opens the
     * picker and toasts the server's err text otherwise. Any other mode value does nothing once
     * the response arrives.
     */
    private void mGetExistingRequest(int mFromWhere) {
        try {
            // Each call builds a fresh progress dialog and replaces the field, so the callbacks
            // below dismiss this one unless another operation has reassigned the field in the
            // meantime.
            dialog = new SweetAlertDialog(ProfileActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            // The dialog cannot be cancelled by the user, so each exit path below dismisses it,
            // checking isShowing first so a closed dialog is not dismissed again.
            dialog.show();

            // When offline, the dialog closes at once, a toast and the shared error dialog are
            // shown, and no request is queued.
            if (AndroidUtils.isInternetConnected(this)) {
                try {
                    Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                            .mGetExistingRequests(mUsername, mPassword, sid)
                            .enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    // Retrofit leaves the body null for non-2xx responses. In that
                                    // case the dialog is closed and nothing else happens in either
                                    // mode.
                                    if (response.body() != null) {
                                        // Status 1 means a request exists. The same JSON is then
                                        // mapped onto ProfilePic with Gson to reach the nested
                                        // request fields.
                                        if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                            ProfilePic profilePic = new Gson().fromJson(response.body(), ProfilePic.class);
                                            if (mFromWhere == 2) {
                                                // If the pending request has no image URL, the tap
                                                // ends quietly with the progress dialog closed.
                                                if (profilePic != null && profilePic.getData() != null &&
                                                        profilePic.getData().getExistingReq() != null && profilePic.getData().getExistingReq().getImgUrl() != null) {
                                                    mShowImageDialog(profilePic.getData().getExistingReq());
                                                }
                                            } else if (mFromWhere == 1) {
                                                iv_change_DP.setBackgroundResource(R.drawable.profile_waiting_button);
                                            }
                                        } else {
                                            // A status other than 1 means there is no pending
                                            // request, so a tap goes straight to the picker. The
                                            // toast shows the server's err text with "!" appended.
                                            if (mFromWhere == 2){
                                                mOpenFileChooser();
                                                Toast.makeText(ProfileActivity.this, response.body().get("err").getAsString() + "!", Toast.LENGTH_LONG).show();
                                            }else if (mFromWhere == 1){
                                                iv_change_DP.setBackgroundResource(R.drawable.profile_edit_button);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    // A network or conversion failure shows the generic message in
                                    // both modes and leaves the button background unchanged.
                                    Toast.makeText(ProfileActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                                }
                            });

                } catch (Exception e) {
                    // Catches exceptions thrown while building or queuing the call, so the
                    // non-cancelable dialog is not left on screen.
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    e.printStackTrace();
                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(ProfileActivity.this);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the pending request's image and date in a custom dialog that cannot be cancelled by
     * touch or back. Cancel just closes it. OK closes it and asks for confirmation, and only Yes
     * calls mDeletePicRequest. The local dialog here is a plain Dialog that shadows the
     * progress-dialog field.
     */
    private void mShowImageDialog(ExistingReq existingReq) {
        try {
            Dialog dialog = new Dialog(this);
            // A transparent window background lets only the layout's own shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_for_show_profile_pic);
            dialog.setCancelable(false);

            ImageView iv_image_show = (ImageView) dialog.findViewById(R.id.iv_image_show);
            // The image loads asynchronously, so the dialog can appear before the picture arrives.
            Picasso.with(this).load(existingReq.getImgUrl()).into(iv_image_show);

            TextView tv_date = (TextView) dialog.findViewById(R.id.tv_date);
            // A null date clears the text rather than leaving the layout's placeholder.
            if (existingReq.getDate() != null) {
                tv_date.setText(existingReq.getDate());
            } else {
                tv_date.setText("");
            }

            Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(view -> dialog.dismiss());

            Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(view -> {
                try {
                    // The image dialog closes first so the confirmation appears alone. Choosing No
                    // leaves the request on the server.
                    dialog.dismiss();
                    new SweetAlertDialog(ProfileActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure?")
                            .setContentText("Do you want to delete the request!")
                            .setConfirmText("Yes")
                            .setConfirmClickListener(sweetAlertDialog -> {
                                sweetAlertDialog.dismissWithAnimation();
                                mDeletePicRequest();
                            })
                            .setCancelText("No")
                            .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to delete the pending picture-change request. On success the button returns
     * to the edit background; otherwise the server's err text is toasted. Offline handling and
     * dialog handling match mGetExistingRequest.
     */
    private void mDeletePicRequest() {
        try {
            dialog = new SweetAlertDialog(ProfileActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            if (AndroidUtils.isInternetConnected(this)) {
                try {
                    Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                            .stuDelProImgChangeReq(mUsername, mPassword, sid)
                            .enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    if (response.body() != null) {
                                        // Both conditions must hold: data equal to OK, ignoring
                                        // case, and status 1. Example: status 1 with data "FAIL"
                                        // takes the error branch and shows the err field.
                                        if (response.body() != null && response.body().get("data").getAsString().equalsIgnoreCase("OK") && response.body().get("status").getAsInt() == 1) {
                                            // Sets the same background that mode 1 of
                                            // mGetExistingRequest sets when no request is pending,
                                            // so the button agrees with the server after the
                                            // delete.
                                            iv_change_DP.setBackgroundResource(R.drawable.profile_edit_button);
                                            Toast.makeText(ProfileActivity.this, "Delete Successfully !", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(ProfileActivity.this, response.body().get("err").getAsString() + "!", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // A null body, as for a non-2xx HTTP status, gets the
                                        // generic message.
                                        Toast.makeText(ProfileActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    Toast.makeText(ProfileActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            });

                } catch (Exception e) {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    e.printStackTrace();
                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(ProfileActivity.this);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits the uploaded file's JSON descriptor as the student's new profile picture request. It
     * creates no progress dialog of its own and dismisses whatever the dialog field holds. On
     * success it shows a success dialog whose OK button switches the button to the waiting
     * background.
     */
    private void mSaveProfilePicStudent(String mAttchment) {
        try {
            if (AndroidUtils.isInternetConnected(this)) {
                try {

                    Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                            .mSaveProfilePics(mUsername, mPassword, sid, mAttchment)
                            .enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    // The dialog is dismissed only when a body exists. A null body
                                    // produces no message and changes nothing.
                                    if (response.body() != null) {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        // Uses the same rule as the delete call: data must be OK
                                        // and status must be 1.
                                        if (response.body() != null && response.body().get("data").getAsString().equalsIgnoreCase("OK") && response.body().get("status").getAsInt() == 1) {
                                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ProfileActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                            sweetAlertDialog.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                            sweetAlertDialog.setContentText("Waiting for Approval !");
                                            sweetAlertDialog.setCancelable(false);
                                            // The confirm text and listener are set after show().
                                            // The background changes to waiting only when OK is
                                            // pressed, not as soon as the server accepts the
                                            // request.
                                            sweetAlertDialog.show();
                                            sweetAlertDialog.setConfirmText("OK !")
                                                    .setConfirmClickListener(sweetAlertDialog1 -> {
                                                        iv_change_DP.setBackgroundResource(R.drawable.profile_waiting_button);
                                                        sweetAlertDialog.dismissWithAnimation();
                                                    });

                                        } else {
                                            Toast.makeText(ProfileActivity.this, response.body().get("err").getAsString() + "!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    // Failures report the generic message, and the request stays
                                    // unsent until the user picks an image again.
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    Toast.makeText(ProfileActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            });

                } catch (Exception e) {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    e.printStackTrace();
                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(ProfileActivity.this);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a bottom sheet offering the camera or the file picker. Touching outside does not close
     * it; only the close label or one of the choices does. Each choice starts its flow first and
     * then closes the sheet.
     */
    private void mOpenFileChooser() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ProfileActivity.this);
        mBottomSheetDialog.setContentView(R.layout.layout_file_picker);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        TextView tv_close = mBottomSheetDialog.findViewById(R.id.tv_close);
        ImageView iv_camera = mBottomSheetDialog.findViewById(R.id.iv_camera);
        ImageView iv_choose_gallery = mBottomSheetDialog.findViewById(R.id.iv_choose_gallery);
        tv_close.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
        });
        iv_camera.setOnClickListener(v -> {
            // Without the camera permission, this call only requests it and captures nothing, so
            // another tap is needed after the permission is granted.
            mTakePictureIntent();
            mBottomSheetDialog.dismiss();
        });
        iv_choose_gallery.setOnClickListener(v -> {
            // The gallery path goes through FilePickerActivity with the file-picker request code,
            // which onActivityResult matches.
            openFileChooserOrCamera(MY_REQUEST_CODE1);
            mBottomSheetDialog.dismiss();
        });
        mBottomSheetDialog.show();
    }

    /**
     * Handles the results of the file picker and the camera. Any other request code, or any result
     * other than OK, is ignored. Both branches upload the image as multipart field "file" together
     * with text/plain username and password parts. On a status "1" response with a file object,
     * both convert that object to JSON and pass it to mSaveProfilePicStudent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MY_REQUEST_CODE1 && resultCode == Activity.RESULT_OK) {
            try {
                // The picker result is read as a URI string. The text after its last slash is used
                // as the file name, only to choose the media type.
                String mPath = FilePickerUriHelper.getUriString(data);
                String selectedFileName = mPath.substring(mPath.lastIndexOf("/") + 1);
                String mType = selectedFileName.contains(".gif") || selectedFileName.contains(".jpg") || selectedFileName.contains(".png") ||
                        selectedFileName.contains(".webp") || selectedFileName.contains(".bmp") || selectedFileName.contains(".jpeg") ||
                        selectedFileName.contains(".tiff") || selectedFileName.contains(".tif") || selectedFileName.contains(".psd") ||
                        selectedFileName.contains(".dib") || selectedFileName.contains(".svg") ? "image/*" : "*/*";

                // Stored in the field, so the upload callbacks below dismiss this dialog.
                dialog = new SweetAlertDialog(ProfileActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(getResources().getString(R.string.FileUploading));
                dialog.setCancelable(false);
                dialog.show();

                // The picker library resolves the result to a local File, which OkHttp then sends
                // as the request body.
                File mFile = FilePickerUriHelper.getFile(this, data);
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", mFile.getName(),
                        RequestBody.create(MediaType.parse(mType), mFile));

                RequestBody username = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                RequestBody password = RequestBody.create(MediaType.parse("text/plain"), mPassword);

                if (AndroidUtils.isInternetConnected(this)) {
                    try {

                        Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                                .getFileUpload(username, password, filePart)
                                .enqueue(new Callback<FileUpload>() {
                                    @Override
                                    public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                        try {
                                            if (dialog.isShowing()) {
                                                dialog.dismissWithAnimation();
                                            }
                                            // The upload counts as done only with status "1", a
                                            // non-null data block and a non-null file object. Any
                                            // other response closes the dialog without a message.
                                            if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")
                                                    && response.body().getData() != null && response.body().getData().getFile() != null) {

                                                // The returned attachment is turned back into a JSON
                                                // string because mSaveProfilePicStudent sends it as
                                                // one String argument.
                                                mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                mSaveProfilePicStudent(mAttchment);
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
                                        // Every failure here is reported with the timeout message,
                                        // whatever caused it.
                                        Toast.makeText(ProfileActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                    }
                                });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    Toast.makeText(ProfileActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    AndroidUtils.errorDialogShow(ProfileActivity.this);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            try {
                String selectedFileName = photoFile.getName();
                String mType = selectedFileName.contains(".gif") || selectedFileName.contains(".jpg") || selectedFileName.contains(".png") ||
                        selectedFileName.contains(".webp") || selectedFileName.contains(".bmp") || selectedFileName.contains(".jpeg") ||
                        selectedFileName.contains(".tiff") || selectedFileName.contains(".tif") || selectedFileName.contains(".psd") ||
                        selectedFileName.contains(".dib") || selectedFileName.contains(".svg") ? "image/*" : "*/*";

                if (photoFile != null) {
                    // A local variable that shadows the field. The upload callbacks close this
                    // one, while mSaveProfilePicStudent closes whatever the field holds.
                    SweetAlertDialog dialog = new SweetAlertDialog(ProfileActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText(getResources().getString(R.string.FileUploading));
                    dialog.setCancelable(false);
                    dialog.show();
                    // The temp file's own name is sent as the part's file name, shaped like JPEG_
                    // plus the timestamp, an underscore, random digits and .jpg.
                    MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", selectedFileName,
                            RequestBody.create(MediaType.parse(mType), photoFile));

                    RequestBody username = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                    RequestBody password = RequestBody.create(MediaType.parse("text/plain"), mPassword);

                    if (AndroidUtils.isInternetConnected(this)) {
                        try {

                            Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                                    .getFileUpload(username, password, filePart)
                                    .enqueue(new Callback<FileUpload>() {
                                        @Override
                                        public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                            try {
                                                if (dialog.isShowing()) {
                                                    dialog.dismissWithAnimation();
                                                }
                                                if (response.body() != null) {
                                                    // The same acceptance rule as the picker branch
                                                    // applies: status "1", a data block and a file
                                                    // object must all be present.
                                                    if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")
                                                            && response.body().getData() != null && response.body().getData().getFile() != null) {

                                                        mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                        mSaveProfilePicStudent(mAttchment);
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
                                            Toast.makeText(ProfileActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                        }
                                    });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(ProfileActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(ProfileActivity.this);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts FilePickerActivity in file mode. The parameter is passed on as the request code that
     * onActivityResult matches.
     */
    private void openFileChooserOrCamera(int resultCode) {
        try {
            Intent intent = new Intent(ProfileActivity.this, FilePickerActivity.class);
            intent.putExtra("FILE", true);
            startActivityForResult(intent, resultCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts FilePickerActivity in camera mode, with the given value as the request code. Results
     * come back through onActivityResult, which acts only on the two request codes declared in
     * this class.
     */
    private void openCamera(int resultCode) {
        try {
            Intent intent = new Intent(ProfileActivity.this, FilePickerActivity.class);
            intent.putExtra("CAMERA", true);
            startActivityForResult(intent, resultCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes an attachment with a new Gson instance. If serialization throws, it returns an
     * empty string, and that empty string is what the caller then sends.
     */
    private String getJsonFromObj(Attachments attachments) {
        String mStringJson = "";
        try {
            Gson objGson = new Gson();
            mStringJson = objGson.toJson(attachments);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mStringJson;
    }

    /**
     * Launches the system camera to write a full-size photo into a new file exposed through a
     * FileProvider URI. It needs the camera permission and otherwise only requests it. Nothing is
     * launched if no camera app resolves the intent or if the file cannot be created.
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
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The package name is passed as the FileProvider authority, so the provider
                    // declared in the manifest must use that same authority; otherwise
                    // getUriForFile throws.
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
     * Creates an empty .jpg file in the app's external pictures directory. createTempFile adds
     * random digits after the timestamp prefix, so two captures in the same second still get
     * different files. It throws IOException if the file cannot be created.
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
     * Checked on every capture attempt, so a permission revoked since the last check is caught
     * before the camera starts.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses REQUEST_IMAGE_CAPTURE as the permission request code as well.
     */
    private void requestPermission() {
        try {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The toolbar's up arrow goes through onBackPressed, so it follows the same dashboard rule.
     * Every item is reported as handled by returning true.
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
     * When adminStudentDashboard is 3, this does a normal back. Otherwise it calls
     * MySharedPefrences.mGetLoginDetails with the stored credentials and does not call super
     * itself. It falls back to a normal back only if that call throws.
     */
    @Override
    public void onBackPressed() {
        if (adminStudentDashboard == 3) {
            super.onBackPressed();
        } else {
            try {
                MySharedPefrences.mGetLoginDetails(ProfileActivity.this, mUsername, mPassword);
            } catch (Exception e) {
                super.onBackPressed();
                e.printStackTrace();

            }

        }

    }

    /**
     * Binds every view field to its id in activity_profile. It must run after setContentView and
     * before any field is used. An id that findViewById cannot find yields null, and a later call
     * on that field would throw.
     */
    private void findViewByIds() {
        tv_FatherName = (TextView) findViewById(R.id.tv_FatherName);
        tv_motherName = (TextView) findViewById(R.id.tv_motherName);
        tv_phoneNumber = (TextView) findViewById(R.id.tv_phoneNumber);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_schoolAddress = (TextView) findViewById(R.id.tv_schoolAddress);
        tv_addmissionNumber = (TextView) findViewById(R.id.tv_addmissionNumber);
        tv_classSession = (TextView) findViewById(R.id.tv_classSession);
        tv_classTeacher = (TextView) findViewById(R.id.tv_classTeacher);
        tv_routeStop = (TextView) findViewById(R.id.tv_routeStop);
        tv_inchargeName = (TextView) findViewById(R.id.tv_inchargeName);
        tv_inchargeNumber = (TextView) findViewById(R.id.tv_inchargeNumber);
        tv_driverName = (TextView) findViewById(R.id.tv_driverName);
        tv_driverNumber = (TextView) findViewById(R.id.tv_driverNumber);
        tv_conductorName = (TextView) findViewById(R.id.tv_conductorName);
        tv_conductorNumber = (TextView) findViewById(R.id.tv_conductorNumber);
        iv_CircularImageViewProfile = (CircularImageView) findViewById(R.id.iv_CircularImageViewProfile);
        tv_microsoftID = (TextView) findViewById(R.id.tv_microsoftID);
        tv_microsoftPass = (TextView) findViewById(R.id.tv_microsoftPass);
        ll_microsoft_id = (LinearLayout) findViewById(R.id.ll_microsoft_id);
        tv_DOB = (TextView) findViewById(R.id.tv_DOB);
        iv_change_DP = (LinearLayout) findViewById(R.id.iv_change_DP);
        tv_routeStopDrop = (TextView) findViewById(R.id.tv_routeStopDrop);
        tv_house = (TextView) findViewById(R.id.tv_house);
        tv_vehicle = (TextView) findViewById(R.id.tv_vehicle);
        tv_vehicle_drop = (TextView) findViewById(R.id.tv_vehicle_drop);
        tv_blood_group = (TextView) findViewById(R.id.tv_blood_group);
    }
}
