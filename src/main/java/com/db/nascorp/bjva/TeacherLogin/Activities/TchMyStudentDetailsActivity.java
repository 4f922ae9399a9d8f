/*
 * Displays one student's profile passed in as the serializable extra "TchStudentDetails": a
 * circular photo loaded with Picasso plus text lines for name, class and section, admission
 * number, mobile number and roll number. Nothing is fetched apart from the image, and an exception
 * while filling the views is only printed.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.TeacherLogin.Entity.MyStudent.Students;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

public class TchMyStudentDetailsActivity extends AppCompatActivity {
    private CircularImageView iv_CircularImageViewStudent;
    private TextView tv_name, tv_class_section, tv_enroll, tv_mobile, tv_rollNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_my_student_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.student_details));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        try {
            Students mStudent = (Students) getIntent().getSerializableExtra("TchStudentDetails");
            if (mStudent != null) {
                // A null or empty image URL, compared ignoring case against "", switches to the
                // shared placeholder image on the server.
                if (mStudent.getImg() != null && !mStudent.getImg().equalsIgnoreCase("")) {
                    // Picasso loads the image asynchronously and sets it into the circular view
                    // once it arrives.
                    Picasso.with(this).load(mStudent.getImg()).into(iv_CircularImageViewStudent);
                } else {
                    // The placeholder path is appended to BASE_URL_After_Login, so a base of X
                    // loads X + "/images/stu.png".
                    Picasso.with(this).load(Api.BASE_URL_After_Login + "/images/stu.png").into(iv_CircularImageViewStudent);
                }
                // The name is set without a null check, unlike the admission, mobile and roll
                // lines below.
                tv_name.setText(mStudent.getName());
                // Class and section are concatenated without null checks, giving text such as
                // "Class-Sec. : 5 : A".
                tv_class_section.setText("Class-Sec. : " + mStudent.getClassName() + " : " + mStudent.getSection());
                // The admission number is a nested object; its getData value is shown, or "not
                // available" when the object itself is null.
                tv_enroll.setText("Add. No. : " + (mStudent.getEnrollmentNo() != null ? mStudent.getEnrollmentNo().getData() : getResources().getString(R.string.na)));
                tv_mobile.setText("Mobile No. : " + (mStudent.getMobileNo() != null ? mStudent.getMobileNo() : getResources().getString(R.string.na)));
                // Only this label comes from a string resource; the other labels are fixed English
                // text.
                tv_rollNo.setText(getResources().getString(R.string.rollNo) + " : " + (mStudent.getRollNo() != null ? mStudent.getRollNo() : getResources().getString(R.string.na)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findViewByIds() {
        iv_CircularImageViewStudent = (CircularImageView) findViewById(R.id.iv_CircularImageViewStudent);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_class_section = (TextView) findViewById(R.id.tv_class_section);
        tv_enroll = (TextView) findViewById(R.id.tv_enroll);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_rollNo = (TextView) findViewById(R.id.tv_rollNo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
