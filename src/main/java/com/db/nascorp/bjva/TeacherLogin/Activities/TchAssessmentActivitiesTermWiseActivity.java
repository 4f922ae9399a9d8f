/*
 * Lists the assessment terms for one class, section and subject as a vertical list. onCreate binds
 * the views and toolbar, reads the saved credentials from the "LoginDetails" preferences and the
 * ids plus two heading strings from the launching intent, then calls getDataFromServer. That
 * method posts the credentials and the three ids, parses a status-1 reply with Gson into
 * AssessmentTerms and hands the terms to AdapterForAssessmentActivity. Offline, a null body,
 * another status or a failed call end in a toast instead of a list, and a non-1 status also hides
 * the heading.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment.AssessmentTerms;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapterForAssessmentActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchAssessmentActivitiesTermWiseActivity extends AppCompatActivity {

    /**
     * Vertical list that receives the term adapter only after a successful, non-empty reply.
     */
    private RecyclerView RV_Exam_Term;
    /**
     * Root layout whose background becomes the no-data image when status is 1 but no terms come
     * back.
     */
    private LinearLayout ll_parent;
    private TextView tv_title;
    private String mUsername;
    private String mPassword;
    private String mUserType;
    private int eid=0;
    private Toolbar toolbar;
    /**
     * Class, section and subject ids from the intent; each falls back to 0 when its extra is
     * missing and is sent unchanged to the server.
     */
    private Integer mClassID;
    private Integer mSectionId;
    private Integer mSubjectId;
    /**
     * Second half of the heading line built in onCreate.
     */
    private String mActionBarName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_assessment_activities_term_wise);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Has to come before the intent block, since tv_title is written there.
        findViewByIDs();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.term));
        // Hides the platform title so only the custom toolbar_title view shows the text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Credentials stored at login; missing keys yield empty strings, which are still sent with
        // the request.
        SharedPreferences mSharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = mSharedPreferences.getString("Username", "");
        mPassword = mSharedPreferences.getString("Password", "");
        mUserType = mSharedPreferences.getString("UserType", "");
        eid = mSharedPreferences.getInt("eid", 0);
        try {
            Intent mIntent = getIntent();
            mClassID = mIntent.getIntExtra("mClassID",0);
            mSectionId = mIntent.getIntExtra("mSectionID",0);
            mSubjectId = mIntent.getIntExtra("mSubjectID",0);
            mActionBarName = mIntent.getStringExtra("mActionBarName");

            // Heading joined as title, " : ", action bar name; with extras "A" and "B" the label
            // reads "A : B". A missing extra is null, and string concatenation turns it into the
            // text "null".
            String mTitleText = mIntent.getStringExtra("mTitle");

            tv_title.setText(mTitleText + " : "+ mActionBarName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        getDataFromServer();
    }

    /**
     * Fetches the terms for mClassID, mSectionId and mSubjectId and fills the list, with a
     * progress dialog open for the duration of the request.
     */
    private void getDataFromServer() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        // Not cancelable, so the spinner closes only through the dismiss calls in the callback or
        // the offline branch.
        dialog.setCancelable(false);
        dialog.show();
        // No request is made without a connection; the else branch reports it instead.
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // enqueue runs the call in the background, and Retrofit on Android delivers the
                // callback on the main thread, so views can be touched directly.
                mApiInterface.getAssessmentTermForEmp(mUsername,mPassword,mClassID,mSectionId,mSubjectId).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Unlike the subject screen, the dialog is closed first, before the body
                        // is examined, so every onResponse outcome clears it.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        if(response.body()!=null)
                        {

                            // Only status 1 counts as success; other values hide the heading and
                            // show the server's "err" text.
                            if(response.body()!=null && response.body().get("status").getAsInt()==1)
                            {
                                Gson gson = new Gson();
                                AssessmentTerms mSub = gson.fromJson(response.body(), AssessmentTerms.class);
                                // Null and empty term lists both fall through to the no-data
                                // background.
                                if(mSub!=null && mSub.getData()!=null && mSub.getData().getTerms() !=null && mSub.getData().getTerms().size()>0)
                                {
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(TchAssessmentActivitiesTermWiseActivity.this);
                                    RV_Exam_Term.setLayoutManager(mLayoutManager);
                                    RV_Exam_Term.setItemAnimator(new DefaultItemAnimator());
                                    // The adapter receives the term list, the constant 2 and an
                                    // empty string; their meaning is decided inside the adapter.
                                    AdapterForAssessmentActivity mAdapter = new AdapterForAssessmentActivity(TchAssessmentActivitiesTermWiseActivity.this, mSub.getData().getTerms(), 2,"");
                                    RV_Exam_Term.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            }
                            else
                            {
                                // The heading is hidden when the server rejects the request, so
                                // only the toast explains the empty screen.
                                tv_title.setVisibility(View.GONE);
                                Toast.makeText(TchAssessmentActivitiesTermWiseActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(TchAssessmentActivitiesTermWiseActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchAssessmentActivitiesTermWiseActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            // Besides the toast, the shared AndroidUtils error dialog is shown.
            AndroidUtils.errorDialogShow(this);
        }

    }

    private void findViewByIDs() {
        RV_Exam_Term = findViewById(R.id.RV_Exam_Term);
        ll_parent = findViewById(R.id.ll_parent);
        tv_title = findViewById(R.id.tv_title);
    }

    /**
     * Returns true for every item, consuming all menu clicks; only the up arrow does something,
     * acting like back.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Forwards to the default handling, so the up arrow and the system back button behave the
     * same.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
