/*
 * Loads the student's image gallery albums from the server and shows them in a two-column grid.
 * onCreate binds the views, reads the stored credentials and sid, then calls getDataFromServer.
 * That method shows a blocking progress dialog, checks connectivity, and enqueues
 * getStudentImageGallery. Each callback path dismisses the dialog before showing the grid, the
 * no_data background or a toast. Back, whether from the hardware key or the toolbar, goes through
 * MySharedPefrences.mGetLoginDetails rather than simply finishing.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.ImageGallery.ImageGallery;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForImageGallery;
import com.db.nascorp.bjva.Utils.MySharedPefrences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageGalleryActivity extends AppCompatActivity {
    private RecyclerView rv_image_gallery;
    private LinearLayout ll_parent;
    /**
     * Created on each request in getDataFromServer; the async callbacks reach it through this
     * field.
     */
    private SweetAlertDialog dialog;
    /**
     * Kept as fields because onBackPressed passes them on as well as the request.
     */
    private String mUsername, mPassword;
    private int sid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.image_gallery));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        // sid is 0 when none was stored, and the request is sent with it regardless.
        sid = sharedPreferences.getInt("sid", 0);
        getDataFromServer();
    }

    private void findViewByIds() {
        rv_image_gallery = (RecyclerView) findViewById(R.id.rv_image_gallery);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
    }

    private void getDataFromServer() {
        // The dialog is non-cancelable, so the screen stays blocked until one of the branches
        // below dismisses it.
        dialog = new SweetAlertDialog(ImageGalleryActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(ImageGalleryActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                apiInterface.getStudentImageGallery(mUsername, mPassword, sid).enqueue(new Callback<ImageGallery>() {
                    @Override
                    public void onResponse(Call<ImageGallery> call, Response<ImageGallery> response) {
                        // A null body, which Retrofit gives for non-2xx replies, is treated as a
                        // generic failure.
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Status is compared as the string "1"; any other value shows the
                            // server's err text.
                            if (response.body().getStatus().equalsIgnoreCase("1")) {
                                // Albums are laid out two per row; a missing or empty list instead
                                // sets the no_data drawable as the parent background.
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    rv_image_gallery.setLayoutManager(new GridLayoutManager(ImageGalleryActivity.this, 2));
                                    rv_image_gallery.setItemAnimator(new DefaultItemAnimator());
                                    rv_image_gallery.setAdapter(new AdapterForImageGallery(ImageGalleryActivity.this, response.body().getData()));
                                } else {
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(ImageGalleryActivity.this, response.body().getErr(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(ImageGalleryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ImageGallery> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(ImageGalleryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The dialog was shown before the connectivity check, so the offline branch closes it
            // too.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(ImageGalleryActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(ImageGalleryActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow calls onBackPressed, so it takes the same route as the hardware back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            MySharedPefrences.mGetLoginDetails(ImageGalleryActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
