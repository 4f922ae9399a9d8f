/*
 * Shows one homework item and its attachments, accepting either of two entity types under the same
 * intent key. onCreate checks the runtime type of the "HomeWorkDetailsWorkObj" extra and sends
 * that type's fields through setDetails, which uses orNA to substitute the na string for blank
 * values. It gathers attachments into one HomeWorkAttachment list, copying teacher-side
 * Attachments entries field by field. That list then goes to AdapterForHomeworkDetailsAttachments.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.db.nascorp.bjva.StudentLogin.Entity.HomeWork.HomeWorkAttachment;
import com.db.nascorp.bjva.StudentLogin.Entity.HomeWork.HomeWorkDetails;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForHomeworkDetailsAttachments;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherHomeWork.TchRejectedPendinginformatives;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// "HomeWorkDetailsWorkObj" is a student HomeWorkDetails or a teacher's pending TchRejectedPendinginformatives
public class HomeWorkDetailsActivity extends AppCompatActivity {
    private TextView tv_class, tv_title, tv_subject, tv_date, tv_desc, tv_given_by, tv_type;
    private RecyclerView rv_attachments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.homeworkDetails));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        try {
            Serializable mObj = getIntent().getSerializableExtra("HomeWorkDetailsWorkObj");
            // The list starts empty, so an unknown extra type or missing attachments still hands
            // the adapter an empty list rather than null.
            List<HomeWorkAttachment> mAttachments = new ArrayList<>();
            // A null extra fails both instanceof checks, so the text views keep their layout
            // defaults and the list stays empty.
            if (mObj instanceof HomeWorkDetails) {
                HomeWorkDetails mDetails = (HomeWorkDetails) mObj;
                setDetails(mDetails.getClassName(), mDetails.getSection(), mDetails.getName(), mDetails.getSubject(), mDetails.getDate(), mDetails.getDescription(), mDetails.getGivenBy(), mDetails.getType());
                if (mDetails.getAttachmentList() != null) {
                    // The student's own list is used as-is, not copied.
                    mAttachments = mDetails.getAttachmentList();
                }
            } else if (mObj instanceof TchRejectedPendinginformatives) {
                TchRejectedPendinginformatives mDetails = (TchRejectedPendinginformatives) mObj;
                setDetails(mDetails.getClassName(), mDetails.getSection(), mDetails.getName(), mDetails.getSubject(), mDetails.getDate(), mDetails.getDescription(), mDetails.getGivenBy(), mDetails.getType());
                if (mDetails.getAttachments() != null) {
                    // Teacher attachments are a different type, so only the filename, serving URL
                    // and download path carry over into the shape the shared adapter expects.
                    for (Attachments attachments : mDetails.getAttachments()) {
                        HomeWorkAttachment mAttachment = new HomeWorkAttachment();
                        mAttachment.setFilename(attachments.getFilename());
                        mAttachment.setServingUrl(attachments.getServingUrl());
                        mAttachment.setDownload_file_path(attachments.getDownload_file_path());
                        mAttachments.add(mAttachment);
                    }
                }
            }
            rv_attachments.setLayoutManager(new LinearLayoutManager(this));
            rv_attachments.setAdapter(new AdapterForHomeworkDetailsAttachments(mAttachments, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every field except the section goes through orNA. The section is appended bare: class "5"
     * with section "A" shows "5 A", with no section it shows "5 ", and with no class it shows the
     * na text followed by the section.
     */
    private void setDetails(String mClass, String mSection, String mName, String mSubject, String mDate, String mDesc, String mGivenBy, String mType) {
        tv_class.setText(orNA(mClass) + " " + (mSection != null ? mSection : ""));
        tv_title.setText("Title : " + orNA(mName));
        tv_subject.setText(orNA(mSubject));
        tv_date.setText(orNA(mDate));
        tv_desc.setText("Description : " + orNA(mDesc));
        tv_given_by.setText("By : " + orNA(mGivenBy));
        tv_type.setText(orNA(mType));
    }

    private String orNA(String value) {
        // Null and the empty string are treated alike, while whitespace-only text such as " " is
        // kept as it is.
        return value != null && !value.equalsIgnoreCase("") ? value : getResources().getString(R.string.na);
    }

    private void findViewByIds() {
        tv_class = (TextView) findViewById(R.id.tv_class);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_given_by = (TextView) findViewById(R.id.tv_given_by);
        tv_type = (TextView) findViewById(R.id.tv_type);
        rv_attachments = (RecyclerView) findViewById(R.id.rv_attachments);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts as back, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
