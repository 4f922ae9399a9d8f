/*
 * Shows one Remarks object passed in the "Remarks" extra: its category, text, author and an
 * optional attachment that can be downloaded, with the remark's day and month as the title of the
 * first menu item. onCreate binds the views through findViewByIDs and then fills them, using the
 * "na" string wherever a value is null or empty. The attachment row gets a click handler only when
 * there is a non-empty serving URL; a tap asks for confirmation and then hands the URL and file
 * path to DownloadFileClass. onCreateOptionsMenu reads the same mRemarks that onCreate set.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Entity.Remarks.Remarks;
import com.db.nascorp.bjva.Utils.DownloadFileClass;

import java.util.Objects;

public class RemarksDetailsActivity extends AppCompatActivity {
    private TextView tv_subject, tv_desc, tv_givenBy, tv_download;
    /**
     * Set in onCreate. If the extra is absent, the date step in onCreateOptionsMenu throws, the
     * exception is caught, and the inflated menu title is left unchanged.
     */
    private Remarks mRemarks;
    private LinearLayout ll_download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarks_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before the setText calls below, which use the fields it assigns.
        findViewByIDs();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView tv = toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.remarksdetails));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        try {
            // The extra must be a serialized Remarks. A wrong type throws ClassCastException,
            // which is caught, so the views keep their layout text.
            mRemarks = (Remarks) getIntent().getSerializableExtra("Remarks");
            if (mRemarks != null) {
                // An empty string is treated the same as null, and the "na" fallback is shown.
                if (mRemarks.getCategory() != null && !mRemarks.getCategory().equalsIgnoreCase("")) {
                    tv_subject.setText(mRemarks.getCategory());
                } else {
                    tv_subject.setText(getResources().getString(R.string.na));
                }
                if (mRemarks.getRemarks() != null && !mRemarks.getRemarks().equalsIgnoreCase("")) {
                    tv_desc.setText(mRemarks.getRemarks());
                } else {
                    tv_desc.setText("Remarks : " + getResources().getString(R.string.na));
                }
                if (mRemarks.getGivenBy() != null && !mRemarks.getGivenBy().equalsIgnoreCase("")) {
                    tv_givenBy.setText("Given By : " + mRemarks.getGivenBy());
                } else {
                    tv_givenBy.setText("Given By : " + getResources().getString(R.string.na));
                }
                // The attachment row is made visible only when there is an attachment with a
                // non-empty serving URL. Otherwise its visibility stays as the layout sets it and
                // it has no click handler.
                if (mRemarks.getAttachment() != null &&
                        mRemarks.getAttachment().getServingUrl() != null &&
                        !mRemarks.getAttachment().getServingUrl().equalsIgnoreCase("")) {
                    tv_download.setText(mRemarks.getAttachment().getFilename());
                    ll_download.setVisibility(View.VISIBLE);
                    SpannableString content = new SpannableString(mRemarks.getAttachment().getFilename());
                    // The underline spans the whole filename, from index 0 to its length.
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    tv_download.setText(content);
                    // Each tap opens a confirmation dialog. "Yes" dismisses it and downloads from
                    // the serving URL to the attachment's download_file_path, and a failed call
                    // shows a toast. "No" only dismisses the dialog.
                    ll_download.setOnClickListener(view -> {
                        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Are you sure?")
                                .setContentText("Do you want to download the attachment!")
                                .setConfirmText("Yes")
                                .setConfirmClickListener(sDialog -> {
                                    sDialog.dismissWithAnimation();
                                    try {
                                        DownloadFileClass.mDownloadFileHere(RemarksDetailsActivity.this,
                                                mRemarks.getAttachment().getServingUrl(),
                                                mRemarks.getAttachment().getDownload_file_path());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(RemarksDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                    }
                                })
                                .setCancelText("No")
                                .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                                .show();
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.dashboard, menu);
            if (mRemarks.getDate() != null && !mRemarks.getDate().equalsIgnoreCase("")) {
                String mDate = mRemarks.getDate().trim();
                String[] mStrings = mDate.split("-");
                String mMonth = mStrings[1];
                String mDay = mStrings[2];
                // Month labels mix three-letter and full names exactly as written here.
                switch (mMonth) {
                    case "01":
                        menu.getItem(0).setTitle(mDay + "\nJan");
                        break;
                    case "02":
                        menu.getItem(0).setTitle(mDay + "\nFeb");
                        break;
                    case "03":
                        menu.getItem(0).setTitle(mDay + "\nMar");
                        break;
                    case "04":
                        menu.getItem(0).setTitle(mDay + "\nApril");
                        break;
                    case "05":
                        menu.getItem(0).setTitle(mDay + "\nMay");
                        break;
                    case "06":
                        menu.getItem(0).setTitle(mDay + "\nJune");
                        break;
                    case "07":
                        menu.getItem(0).setTitle(mDay + "\nJuly");
                        break;
                    case "08":
                        menu.getItem(0).setTitle(mDay + "\nAug");
                        break;
                    case "09":
                        menu.getItem(0).setTitle(mDay + "\nSep");
                        break;
                    case "10":
                        menu.getItem(0).setTitle(mDay + "\nOct");
                        break;
                    case "11":
                        menu.getItem(0).setTitle(mDay + "\nNov");
                        break;
                    case "12":
                        menu.getItem(0).setTitle(mDay + "\nDec");
                        break;
                    default:
                        menu.getItem(0).setTitle("");
                        break;
                }
            } else {
                // A null or empty date shows the "na" string.
                menu.getItem(0).setTitle(getResources().getString(R.string.na));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true makes the inflated menu show, even when setting the title failed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home arrow acts like Back. Every item, handled or not, is reported as
        // consumed.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    private void findViewByIDs() {
        tv_subject = findViewById(R.id.tv_subject);
        tv_desc = findViewById(R.id.tv_desc);
        tv_givenBy = findViewById(R.id.tv_givenBy);
        tv_download = findViewById(R.id.tv_download);
        ll_download = findViewById(R.id.ll_download);
    }
}
