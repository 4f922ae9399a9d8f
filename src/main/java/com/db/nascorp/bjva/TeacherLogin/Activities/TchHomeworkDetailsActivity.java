/*
 * Shows the details of one homework item that arrives in the launching Intent as a serializable
 * extra under "HomeWorkDetailsWorkObj", with no network call. onCreate binds the views, sets up
 * the toolbar with a back arrow, then fills each text view, using the localized "not available"
 * string for any null field. Attachments, when present, are listed in a vertical RecyclerView. An
 * exception while filling the screen is only printed, so views already filled keep their text and
 * the rest stay as the layout defines them.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Entity.HomeWork.HomeWorkAttachment;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForHomeworkDetailsAttachments;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherHomeWork.TchRejectedPendinginformatives;
import com.google.gson.Gson;

import java.util.Arrays;

public class TchHomeworkDetailsActivity extends AppCompatActivity {
    private TextView tv_Title, tv_Class, tv_Subject, tv_DueDate, tv_type, tv_Desc, tv_GivenBy;
    private RecyclerView rv_attachments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_homework_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before the views are filled below, because it assigns the TextView and
        // RecyclerView fields those lines use.
        findViewByIds();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.homework_details));
        // The title is shown through the custom TextView inside the toolbar, so the action bar's
        // own title is hidden to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        try {
            TchRejectedPendinginformatives mHomeWork = (TchRejectedPendinginformatives) getIntent().getSerializableExtra("HomeWorkDetailsWorkObj");
            if (mHomeWork != null) {
                String na = getResources().getString(R.string.na);
                tv_Title.setText("Title : " + (mHomeWork.getName() != null ? mHomeWork.getName() : na));
                // Only the class name is null-checked; the section is appended after a space as it
                // is, so class "5" and section "A" show as "5 A".
                tv_Class.setText(mHomeWork.getClassName() != null ? mHomeWork.getClassName() + " " + mHomeWork.getSection() : na);
                tv_Subject.setText(mHomeWork.getSubject() != null ? mHomeWork.getSubject() : na);
                tv_DueDate.setText(mHomeWork.getDate() != null ? mHomeWork.getDate() : na);
                tv_type.setText(mHomeWork.getType() != null ? mHomeWork.getType() : na);
                tv_Desc.setText("Description : " + (mHomeWork.getDescription() != null ? mHomeWork.getDescription() : na));
                tv_GivenBy.setText("By : " + (mHomeWork.getGivenBy() != null ? mHomeWork.getGivenBy() : na));
                // A null or empty attachment list leaves the RecyclerView without a layout manager
                // or adapter, so it shows nothing.
                if (mHomeWork.getAttachments() != null && mHomeWork.getAttachments().size() > 0) {
                    Gson gson = new Gson();
                    // Converts the attachment list, whatever its element type, into
                    // HomeWorkAttachment objects by writing it to JSON and parsing that back;
                    // values carry over where their JSON field names match.
                    HomeWorkAttachment[] mAttachments = gson.fromJson(gson.toJson(mHomeWork.getAttachments()), HomeWorkAttachment[].class);
                    rv_attachments.setLayoutManager(new LinearLayoutManager(this));
                    rv_attachments.setAdapter(new AdapterForHomeworkDetailsAttachments(Arrays.asList(mAttachments), this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findViewByIds() {
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        tv_Class = (TextView) findViewById(R.id.tv_Class);
        tv_Subject = (TextView) findViewById(R.id.tv_Subject);
        tv_DueDate = (TextView) findViewById(R.id.tv_DueDate);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_Desc = (TextView) findViewById(R.id.tv_Desc);
        tv_GivenBy = (TextView) findViewById(R.id.tv_GivenBy);
        rv_attachments = (RecyclerView) findViewById(R.id.rv_attachments);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is reported as android.R.id.home and is treated as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so any menu selection counts as handled here.
        return true;
    }
}
