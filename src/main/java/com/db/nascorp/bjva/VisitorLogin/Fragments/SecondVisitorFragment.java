/*
 * Second step of a visitor entry: it collects the visitor's name and, optionally, a photo that is
 * picked through a file picker or taken with the camera into an app-private file. A chosen photo
 * is uploaded at once. Only after the server reports success are its attachment JSON and decoded
 * bitmap stored in VisitorsGlobleData, where the later steps read them. Next copies the name into
 * VisitorsGlobleData and pushes ThirdVisitorFragment; Previous pops the back stack. The camera
 * path first checks the camera permission; if it is missing, it only requests it, so the camera
 * must be tapped again after the permission is granted.
 */
package com.db.nascorp.bjva.VisitorLogin.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.db.nascorp.bjva.VisitorLogin.Entity.VisitorsGlobleData;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;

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

import static com.db.nascorp.bjva.AndroidUtils.AndroidUtils.errorDialogShow;
import static com.db.nascorp.bjva.AndroidUtils.AndroidUtils.isInternetConnected;

public class SecondVisitorFragment extends Fragment {

    private LinearLayout ll_change_DP,ll_parent;
    private CircularImageView iv_CircularImageViewProfile;
    private Button btn_next, btn_previous;
    private TextInputEditText et_name;
    /**
     * Request code for the file picker; it and REQUEST_IMAGE_CAPTURE let onActivityResult tell the
     * two sources apart, so the two values must differ.
     */
    private int MY_REQUEST_CODE1 = 1;
    /**
     * Last uploaded attachment as JSON; it starts empty and is copied into VisitorsGlobleData on
     * each successful upload.
     */
    private String mAttchment = "";
    /**
     * The file the camera writes into; it is set before the camera starts and read back in
     * onActivityResult, so it must still hold that file when the result arrives.
     */
    private File photoFile = null;
    /**
     * Serves both as the camera activity's request code and as the camera permission request code.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    private SweetAlertDialog dialog;
    private String mPassword, mUsername;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_visitor, container, false);
        findViewBYId(view);
        SharedPreferences mPref = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = mPref.getString("Username", "");
        mPassword = mPref.getString("Password", "");
        // Refills the field from the shared data so a name entered earlier reappears when this
        // screen's view is created again.
        et_name.setText(VisitorsGlobleData.name);
        if (VisitorsGlobleData.takenImage != null)
            iv_CircularImageViewProfile.setImageBitmap(VisitorsGlobleData.takenImage);
        ll_change_DP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOpenFileChooser();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An empty field blocks moving on; text made only of spaces passes, because it
                    // is not trimmed.
                    if (et_name == null || et_name.getText().toString().equalsIgnoreCase("")) {
                        et_name.setError("Empty");
                        et_name.requestFocus();
                    } else {
                        VisitorsGlobleData.name = null;
                        // The name is saved only here, so a name typed and then left through
                        // Previous is not kept.
                        VisitorsGlobleData.name = et_name.getText().toString();
                        Fragment fragment = new ThirdVisitorFragment();
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        // Replaces whatever sits in the activity's ll_parent container, not a view
                        // inside this fragment.
                        ft.replace(R.id.ll_parent, fragment, fragment.getClass().getSimpleName());
                        // Next pushes a new back stack entry and Previous pops the latest one.
                        ft.addToBackStack("Third");
                        ft.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Pops the latest back stack entry, returning to whichever screen pushed this
                    // one.
                    getActivity().getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    /**
     * Shows a bottom sheet with close, camera and gallery choices, and each choice dismisses the
     * sheet after starting its action. Touching outside does not close it, so Close or a choice is
     * needed.
     */
    private void mOpenFileChooser() {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(R.layout.layout_file_picker);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvClose = dialog.findViewById(R.id.tv_close);
        ImageView ivCamera = dialog.findViewById(R.id.iv_camera);
        ImageView ivChooseGallery = dialog.findViewById(R.id.iv_choose_gallery);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes after this returns, whether the camera started or only a
                // permission request was made.
                mTakePictureIntent();
                dialog.dismiss();
            }
        });
        ivChooseGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFileChooserOrCamera(MY_REQUEST_CODE1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts the file picker activity for a result under the given code, passing the "FILE" extra
     * to that picker; despite the name, only the picker is started here.
     */
    private void openFileChooserOrCamera(int code) {
        try {
            Intent intent = new Intent(getActivity(), FilePickerActivity.class);
            intent.putExtra("FILE", true);
            startActivityForResult(intent, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera starts only if the permission is granted, some app handles the capture intent and
     * the target file was created; if any of these fails, nothing starts and no message is shown.
     */
    private void mTakePictureIntent() {
        if (checkPermission()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                try {
                    // A failure to create the file is only logged; the null check below then
                    // decides whether the camera is started.
                    photoFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (photoFile != null) {
                    // FileProvider resolves the URI through a provider registered under the
                    // package name as its authority and throws if none is configured. The camera
                    // app writes the full image into this URI instead of returning a thumbnail.
                    Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName(), photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        } else {
            requestPermission();
        }
    }

    /**
     * Creates an empty .jpg named JPEG_yyyyMMdd_HHmmss_ followed by the random digits that
     * createTempFile adds, so two captures in the same second still get different names.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir can return null when external storage is unavailable, and
        // createTempFile then falls back to the default temporary directory.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        try {
            // Asking through the activity sends the permission result to the activity's callback,
            // not to this fragment.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uploads the picked or taken photo, as AddNewVisitorActivity does, and keeps the returned
     * attachment and the picture for the last step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled pick or capture, is ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == MY_REQUEST_CODE1 || requestCode == REQUEST_IMAGE_CAPTURE)) {
            try {
                // A picker result carries its file in the returned intent; a capture may return no
                // data, so the file kept in photoFile is used.
                final File file = requestCode == MY_REQUEST_CODE1 ? FilePickerUriHelper.getFile(getActivity(), data) : photoFile;
                if (file == null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is shown before the connection check, so both branches below must
                // dismiss it.
                dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(getResources().getString(R.string.FileUploading));
                dialog.setCancelable(false);
                dialog.show();
                if (isInternetConnected(getActivity())) {
                    // The image goes as a multipart part named "file" under its own file name,
                    // with the username and password sent as plain-text parts beside it.
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                    RequestBody mRequestUsername = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                    RequestBody mRequestPassword = RequestBody.create(MediaType.parse("text/plain"), mPassword);
                    Api.getRetrofitInstanceForAfterLogin()
                            .create(ApiInterface.class)
                            .getFileUpload(mRequestUsername, mRequestPassword, body)
                            .enqueue(new Callback<FileUpload>() {
                                @Override
                                public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                                    try {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        // Success needs a "1" status and a non-null data and file.
                                        // Any other answer only closes the dialog, with no
                                        // message, and leaves the earlier attachment and picture
                                        // in place.
                                        if (response.body() != null && "1".equals(response.body().getStatus()) && response.body().getData() != null && response.body().getData().getFile() != null) {
                                            // The attachment is serialised to a JSON string so it
                                            // can travel as a single field in the later save
                                            // request.
                                            mAttchment = getJsonFromObj(response.body().getData().getFile());
                                            VisitorsGlobleData.mAttchment = mAttchment;
                                            // Decodes the local file at its full resolution, not
                                            // the copy on the server.
                                            VisitorsGlobleData.takenImage = BitmapFactory.decodeFile(file.getAbsolutePath());
                                            iv_CircularImageViewProfile.setImageBitmap(VisitorsGlobleData.takenImage);
                                            Toast.makeText(getActivity(), getResources().getString(R.string.FileUploadSuccessfully), Toast.LENGTH_SHORT).show();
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
                                    // Every transport failure is reported with the timeout
                                    // message.
                                    Toast.makeText(getActivity(), getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    Toast.makeText(getActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    errorDialogShow(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serialises the attachment with Gson and returns an empty string instead of throwing if
     * serialisation fails.
     */
    private String getJsonFromObj(Attachments mAttachments) {
        String json = "";
        try {
            Gson gson = new Gson();
            json = gson.toJson(mAttachments);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private void findViewBYId(View view) {
        iv_CircularImageViewProfile = view.findViewById(R.id.iv_CircularImageViewProfile);
        ll_change_DP = view.findViewById(R.id.ll_change_DP);
        et_name = view.findViewById(R.id.et_name);
        btn_next = view.findViewById(R.id.btn_next);
        btn_previous = view.findViewById(R.id.btn_previous);
    }
}
