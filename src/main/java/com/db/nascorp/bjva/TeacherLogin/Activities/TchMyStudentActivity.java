/*
 * Shows a teacher's student list fetched from the server, with a filter dialog and a bottom sheet
 * of profile approvals. onCreate reads the values saved under "LoginDetails" and starts two
 * independent requests. getDataFromServer fills the RecyclerView through setDataInStudentsList,
 * and getDataFromServerApprovals keeps its reply in mProfileApproval for the toolbar's students
 * action. The filter dialog builds class and section spinners from the Globalized lists and keeps
 * the chosen ids in fields; its button reloads the list with those ids and an optional name text.
 * Swipe-to-refresh reloads the list with no filters.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.AllSections;
import com.db.nascorp.bjva.TeacherLogin.Entity.MyStudent.MyStudent;
import com.db.nascorp.bjva.TeacherLogin.Entity.MyStudent.Students;
import com.db.nascorp.bjva.TeacherLogin.Entity.Profile.ProfileApproval;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapterForMyStudents;
import com.db.nascorp.bjva.TeacherLogin.TabsAdapters.MyBottomSheet;
import com.db.nascorp.bjva.Utils.Globalized;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchMyStudentActivity extends AppCompatActivity {
    /**
     * Read from the "LoginDetails" preferences in onCreate, with a default of 0, and sent with
     * both requests.
     */
    private int eid;
    /**
     * Read in onCreate, each defaulting to an empty string when missing. They are sent with every
     * request and handed back in onBackPressed.
     */
    private String mUsername, mPassword, mUserType;
    /**
     * Root layout whose background is white while students are shown and the no_data drawable when
     * a reply has none.
     */
    private LinearLayout ll_parent;
    /**
     * Progress dialog for the latest student request. Each call to getDataFromServer replaces it,
     * so a callback dismisses whichever dialog the field holds when the reply arrives.
     */
    private SweetAlertDialog dialog;
    /**
     * Page cursor sent with both requests; nothing in this class changes it from 1.
     */
    private int cursor1 = 1;
    /**
     * Set from the reply's isHn flag just before the same value is passed to the adapter.
     */
    private boolean mHasNext = false;
    private RecyclerView rv_MyStudent;
    private SwipeRefreshLayout mSwiperefreshlayout;
    private Toolbar toolbar;
    /**
     * Maps each class name in the filter spinner to its id, stored as a string. Entries are added
     * each time the dialog opens and never removed, so a repeated name keeps the id that was put
     * last.
     */
    private HashMap<String, String> mHashMapForClass = new HashMap<>();
    /**
     * Spinner labels with the placeholder at index 0 and class i at index i+1, so spinner position
     * p matches list entry p-1.
     */
    private String[] mClassArr = null;
    /**
     * Current filter choice; null means that filter is passed as null to the request.
     */
    private Integer spinClassID = null, spinSectionID = null;
    /**
     * Section name to id, cleared and rebuilt whenever a class is chosen.
     */
    private HashMap<String, String> mHashMapForSection = new HashMap<>();
    /**
     * Section labels, laid out like mClassArr with the placeholder first.
     */
    private String[] mSectionArr = null;
    /**
     * Approvals reply. It stays null until getDataFromServerApprovals gets status 1, and the
     * students action does nothing while it is null.
     */
    private ProfileApproval mProfileApproval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_my_student);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Views must be bound before the refresh listener is attached below and before any reply
        // arrives.
        findViewByIds();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView mtvHead = toolbar.findViewById(R.id.toolbar_title);
        mtvHead.setText(getResources().getString(R.string.myStdent));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The login values must be loaded before the two requests below, which send them.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        mUserType = sharedPreferences.getString("UserType", "");
        eid = sharedPreferences.getInt("eid", 0);

        // First load has no class, section or name filter. The approvals request is queued right
        // after without waiting, so the two replies may arrive in either order.
        getDataFromServer(null, null, null);
        getDataFromServerApprovals();

        mSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is posted two seconds later on the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataFromServer(null, null, null);
                        // The refresh spinner stops as soon as the request is queued, not when its
                        // reply arrives; the progress dialog covers the wait instead.
                        mSwiperefreshlayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }


    /**
     * Shows a blocking progress dialog, then queues the student request with the given class,
     * section and name, passed through as given, plus the fixed cursor. The reply callback hides
     * the dialog and either passes a non-empty list to setDataInStudentsList or shows the no-data
     * state. A status other than 1 shows the server's err text instead.
     */
    private void getDataFromServer(Integer mClassID, Integer mSectionId, String mFirstNameLastName) {
        dialog = new SweetAlertDialog(TchMyStudentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        // Not cancelable, so the screen stays blocked until a callback or the offline branch
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(TchMyStudentActivity.this)) {
            try {
                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                apiService.getMyStudents(mUsername, mPassword, eid, mUserType, cursor1, mClassID, mSectionId, mFirstNameLastName).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Dismissed first, so the dialog goes away whatever the body holds; a null
                        // body leaves only that effect.
                        if (dialog.isShowing())
                            dialog.dismissWithAnimation();
                        if (response.body() != null) {
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                Log.e("Data", response.body().toString());
                                Gson gson = new Gson();
                                // Gson maps the whole reply onto MyStudent; the list, cursor and
                                // isHn flag are then read from its data part.
                                MyStudent mMyStudents = gson.fromJson(response.body(), MyStudent.class);
                                // A missing data part, a missing list and an empty list all fall
                                // through to the no-data branch.
                                if (mMyStudents.getData() != null && mMyStudents.getData().getStudents() != null &&
                                        mMyStudents.getData().getStudents().size() > 0) {
                                    rv_MyStudent.setVisibility(View.VISIBLE);
                                    ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
                                    // The server's cursor is handed to the adapter for paging.
                                    // Requests from this screen, including refreshes and
                                    // filtered loads, keep starting from cursor 1.
                                    int mCursor = mMyStudents.getData().getCursor();
                                    mHasNext = mMyStudents.getData().isHn();
                                    // The filters of this request are forwarded unchanged to the
                                    // adapter together with the list, cursor and flag.
                                    setDataInStudentsList(mMyStudents.getData().getStudents(), mCursor, mHasNext, mClassID, mSectionId, mFirstNameLastName);
                                } else {
                                    // The list is hidden and the no_data drawable is shown. The
                                    // previous adapter stays attached to the hidden RecyclerView.
                                    rv_MyStudent.setVisibility(View.GONE);
                                    Toast.makeText(TchMyStudentActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                // The server's err text is shown with " !!" appended.
                                Toast.makeText(TchMyStudentActivity.this,
                                        response.body().get("err").getAsString() + " !!",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Reached when the call fails or its reply can't be converted; only a
                        // generic message is shown.
                        if (dialog.isShowing())
                            dialog.dismissWithAnimation();
                        Toast.makeText(TchMyStudentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Offline path: the dialog just shown is closed at once and no request is made.
            if (dialog.isShowing())
                dialog.dismissWithAnimation();
            Toast.makeText(TchMyStudentActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(TchMyStudentActivity.this);
        }
    }

    /**
     * Uses the same request pattern as getDataFromServer but shows no progress dialog. On status 1
     * the whole reply is parsed into mProfileApproval and nothing is displayed; the result is only
     * read when the students action is chosen. Any other status shows the err text.
     */
    private void getDataFromServerApprovals() {
        if (AndroidUtils.isInternetConnected(TchMyStudentActivity.this)) {
            try {
                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                apiService.getMyStudentsApprovals(mUsername, mPassword, eid, cursor1).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                Gson gson = new Gson();
                                // Replaces any earlier reply. Only onCreate calls this method, so
                                // it runs once each time the activity is created.
                                mProfileApproval = gson.fromJson(response.body(), ProfileApproval.class);
                            } else {
                                Toast.makeText(TchMyStudentActivity.this,
                                        response.body().get("err").getAsString() + " !!",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(TchMyStudentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // When offline at startup, this branch and getDataFromServer's offline branch both
            // run, and each shows its own toast.
            Toast.makeText(TchMyStudentActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(TchMyStudentActivity.this);
        }
    }

    /**
     * Binds the three views that the callbacks and the refresh listener use; it must run before
     * the first request.
     */
    private void findViewByIds() {
        rv_MyStudent = findViewById(R.id.rv_MyStudent);
        mSwiperefreshlayout = findViewById(R.id.mSwiperefreshlayout);
        ll_parent = findViewById(R.id.ll_parent);
    }


    /**
     * Rebuilds the list on each load with a new layout manager, a new animator and a new
     * AdapterForMyStudents. The adapter is given the students, the server cursor, the next-page
     * flag, the filters and the RecyclerView itself. A null or empty list leaves the current
     * adapter in place.
     */
    private void setDataInStudentsList(List<Students> mStudents, int mCursor, boolean mHasNext, Integer
            mClassID, Integer mSectionId, String mFirstNameLastName) {
        try {
            if (mStudents != null && mStudents.size() > 0) {
                LinearLayoutManager manager = new LinearLayoutManager(TchMyStudentActivity.this);
                rv_MyStudent.setLayoutManager(manager);
                rv_MyStudent.setItemAnimator(new DefaultItemAnimator());
                // Declares that adapter changes don't alter the RecyclerView's own size, so it
                // need not be measured again on each change.
                rv_MyStudent.setHasFixedSize(true);
                //set data and list adapter
                AdapterForMyStudents mAdapterForMyStudents = new AdapterForMyStudents(TchMyStudentActivity.this,
                        mStudents, mCursor, mHasNext, mClassID, mSectionId, mFirstNameLastName, rv_MyStudent);
                rv_MyStudent.setAdapter(mAdapterForMyStudents);
                mAdapterForMyStudents.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // If inflation throws, the error is logged and the method still returns true, so a
            // menu is still shown.
            getMenuInflater().inflate(R.menu.fillter, menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Handles three items. Home goes through onBackPressed just like the back key. action_students
     * opens MyBottomSheet with the stored approvals. action_filletr builds and shows the filter
     * dialog. It returns true for every item, including any it does not handle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_students) {
            try {
                // Nothing happens until the approvals reply has arrived and holds a students list.
                // Only a list that is present but empty gets the no-data toast.
                if (mProfileApproval != null && mProfileApproval.getData() != null &&
                        mProfileApproval.getData().getStudents() != null) {
                    if (mProfileApproval.getData().getStudents().size() > 0) {
                        MyBottomSheet sheet = new MyBottomSheet(mProfileApproval);
                        sheet.show(getSupportFragmentManager(), sheet.getTag());
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == R.id.action_filletr) {
            // A new dialog, with new spinners and adapters, is built every time this item is
            // chosen.
            final Dialog mDialog = new Dialog(TchMyStudentActivity.this);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(R.layout.layout_fillter_for_student);
            mDialog.setCancelable(true);
            final Spinner spin_class = mDialog.findViewById(R.id.spin_class);
            final Spinner spin_section = mDialog.findViewById(R.id.spin_section);
            final EditText et_ftsSpinn = mDialog.findViewById(R.id.et_fts);
            Button btn_update = mDialog.findViewById(R.id.btn_update);
            // With no global classes, the class spinner gets no adapter, so no class can be picked
            // in this dialog.
            if (Globalized.mGlobalListOfAllClassForEmpLogin != null &&
                    Globalized.mGlobalListOfAllClassForEmpLogin.size() > 0) {
                try {
                    int i;
                    // One slot longer than the class list so it can hold the placeholder; for
                    // example, 3 classes give a 4-entry array.
                    mClassArr = new String[Globalized.mGlobalListOfAllClassForEmpLogin.size() + 1];
                    mClassArr[0] = "--select class--";
                    for (i = 0; i < Globalized.mGlobalListOfAllClassForEmpLogin.size(); i++) {
                        mClassArr[i + 1] = Globalized.mGlobalListOfAllClassForEmpLogin.get(i).getName();
                        // The spinner returns a name, so the id is looked up through this map and
                        // parsed back to an Integer when that name is selected.
                        mHashMapForClass.put(Globalized.mGlobalListOfAllClassForEmpLogin.get(i).getName(),
                                String.valueOf(Globalized.mGlobalListOfAllClassForEmpLogin.get(i).getId()));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(TchMyStudentActivity.this, android.R.layout.simple_spinner_item, mClassArr);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin_class.setAdapter(adapter);

                    spin_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (spin_class.getSelectedItemPosition() != 0) {
                                // spinClassID is a field, so it outlives this dialog. Picking the
                                // placeholder clears both the class and the section.
                                spinClassID = Integer.parseInt(mHashMapForClass.get(spin_class.getSelectedItem().toString()));
                                spinSectionID = null;
                                // spinSectionID was cleared on the line before, so a section of
                                // the previous class is never sent with the new class.
                                mGetSectionDataFromClassId(spinClassID, spin_section);
                            } else {
                                // Without a class, the section spinner loses its adapter, so no
                                // section can be picked.
                                spin_section.setAdapter(null);
                                spinClassID = null;
                                spinSectionID = null;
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
            btn_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Requires a class or non-blank name text. A section alone can't be set,
                        // since choosing one needs a class. For example, picking a class with
                        // blank text sends the class id, the section id or null, and a null name.
                        if (spinClassID == null && et_ftsSpinn.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(TchMyStudentActivity.this, "Please select at least one filter !", Toast.LENGTH_SHORT).show();
                        } else {
                            mDialog.dismiss();
                            String mFirstNameLastName = et_ftsSpinn.getText().toString().trim();
                            // Blank text becomes null rather than an empty string; otherwise the
                            // trimmed text is sent.
                            String mFTSTEXT = et_ftsSpinn.getText().toString().trim().equalsIgnoreCase("") ? null : mFirstNameLastName;
                            // Reuses the normal load, so the progress dialog and no-data handling
                            // are the same. A later swipe refresh passes nulls, which drops these
                            // filters.
                            getDataFromServer(spinClassID, spinSectionID, mFTSTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            mDialog.show();
        }
        return true;
    }

    /**
     * Keeps the global sections that belong to the chosen class and fills the section spinner with
     * them behind a placeholder. The spinner's adapter is removed first, so the old class's
     * sections are gone even when no new ones match.
     */
    private void mGetSectionDataFromClassId(Integer spinClassID, final Spinner spin_section) {
        try {
            List<AllSections> mAllSectionsList = new ArrayList<>();
            spin_section.setAdapter(null);
            if (Globalized.mGlobalListOfAllSectionForEmpLogin != null
                    && Globalized.mGlobalListOfAllSectionForEmpLogin.size() > 0) {
                for (AllSections im : Globalized.mGlobalListOfAllSectionForEmpLogin) {
                    // Null entries and entries whose class_id is 0 are skipped.
                    if (im != null && im.getClass_id() != 0 && im.getClass_id() == spinClassID) {
                        mAllSectionsList.add(im);
                    }
                }
                // If the class has no sections, the section spinner stays empty.
                if (mAllSectionsList.size() > 0) {
                    try {
                        int i;
                        // Sized for the placeholder plus one label per matching section; for
                        // example, 2 sections give a 3-entry array.
                        mSectionArr = new String[mAllSectionsList.size() + 1];
                        mSectionArr[0] = "--select section--";
                        // Cleared so that names from a previously chosen class no longer map to
                        // their ids.
                        mHashMapForSection.clear();
                        for (i = 0; i < mAllSectionsList.size(); i++) {
                            mSectionArr[i + 1] = mAllSectionsList.get(i).getName();
                            mHashMapForSection.put(mAllSectionsList.get(i).getName(),
                                    String.valueOf(mAllSectionsList.get(i).getId()));
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(TchMyStudentActivity.this,
                                android.R.layout.simple_spinner_item, mSectionArr);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spin_section.setAdapter(adapter);

                        spin_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Choosing the placeholder clears spinSectionID.
                                if (spin_section.getSelectedItemPosition() != 0) {
                                    // Looks up the id string for the selected name; if two
                                    // sections of a class share a name, the id put last wins.
                                    spinSectionID = Integer.valueOf(mHashMapForSection.get(spin_section.getSelectedItem().toString()));
                                } else {
                                    spinSectionID = null;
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from both the toolbar home item and the system back key. The stored username and
     * password are passed to MySharedPefrences.mGetLoginDetails, and the default back handling
     * runs only if that call throws.
     */
    @Override
    public void onBackPressed() {
        try {
            MySharedPefrences.mGetLoginDetails(TchMyStudentActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
