/*
 * Shows library records for a student or a teacher in three tabs: books currently out, past
 * issues, and a book search. Tab selection goes to mShowTab, which clears the list and background,
 * then either reveals the search box or calls mGetLibraryList with the tab position plus one.
 * Student and teacher requests use different endpoints and ids (sid and pid against eid), but both
 * replies end as a Libaray handed to setLibraryList. mShowProgress must run before any path that
 * reaches mShowOffline, mShowFailure or setLibraryList, because those dismiss the shared dialog
 * field.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.db.nascorp.bjva.StudentLogin.Entity.Library.Libaray;
import com.db.nascorp.bjva.StudentLogin.Entity.Library.LibrarySearch;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForCurrentIssuedLibrary;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForSearchBooks;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// tabs: 0 issued, 1 history, 2 search; mFromStudentOrTeacher 1 student, 2 teacher
public class LibraryActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TabLayout tab_library;
    private EditText et_search;
    private Button btn_search;
    private RecyclerView rv_library;
    private LinearLayout ll_parent;
    /**
     * Replaced on every request by mShowProgress; the helpers and callbacks dismiss whichever
     * dialog is current.
     */
    private SweetAlertDialog dialog;
    private String mUsername, mPassword, mFromWhere;
    /**
     * Any mFromStudentOrTeacher value other than 2, including the default 0, takes the student
     * endpoints.
     */
    private int sid = 0, pid = 0, eid = 0, mFromStudentOrTeacher = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.library));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        sid = sharedPreferences.getInt("sid", 0);
        pid = sharedPreferences.getInt("pid", 0);
        eid = sharedPreferences.getInt("eid", 0);
        mFromStudentOrTeacher = getIntent().getIntExtra("mFromStudentOrTeacher", 0);
        // mFromWhere is null when the extra is absent, which falls through to loading the first
        // tab.
        mFromWhere = getIntent().getStringExtra("mFromWhere");

        tab_library.addTab(tab_library.newTab().setText(getResources().getString(R.string.issued)));
        tab_library.addTab(tab_library.newTab().setText(getResources().getString(R.string.history)));
        tab_library.addTab(tab_library.newTab().setText(getResources().getString(R.string.search)));
        // Only changes of selection trigger a load, so re-tapping the current tab does not refresh
        // it.
        tab_library.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mShowTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The query is trimmed, but an empty query is still sent.
        btn_search.setOnClickListener(v -> mSearchBooks(et_search.getText().toString().trim()));
        // a return notification opens the history
        if (mFromWhere != null && mFromWhere.equalsIgnoreCase("libRet_Notification")) {
            // Selecting tab 1 fires the listener, which then loads the history through mShowTab.
            tab_library.getTabAt(1).select();
        } else {
            // The first tab was selected automatically when it was added, before the listener
            // existed, so its list must be loaded by hand here.
            mShowTab(0);
        }
    }

    private void mShowTab(int position) {
        // Clearing the adapter and background first keeps the previous tab's rows or no_data image
        // from showing while the next load runs.
        rv_library.setAdapter(null);
        ll_parent.setBackground(null);
        if (position == 2) {
            et_search.setVisibility(View.VISIBLE);
            btn_search.setVisibility(View.VISIBLE);
        } else {
            et_search.setVisibility(View.GONE);
            btn_search.setVisibility(View.GONE);
            // Position 0 maps to LIST_FOR 1 and position 1 to 2; setLibraryList passes that value
            // on to AdapterForCurrentIssuedLibrary.
            mGetLibraryList(position + 1);
        }
    }

    private void mShowProgress() {
        // Builds a new non-cancelable dialog for each request and stores it in the shared field.
        dialog = new SweetAlertDialog(LibraryActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
    }

    private void mShowOffline() {
        // Closes the progress dialog, then shows both a toast and the shared error dialog; callers
        // return right after this.
        if (dialog.isShowing()) {
            dialog.dismissWithAnimation();
        }
        Toast.makeText(LibraryActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
        AndroidUtils.errorDialogShow(LibraryActivity.this);
    }

    private void mShowFailure() {
        // Used for null bodies and transport failures; unlike the offline path, it shows only a
        // toast.
        if (dialog.isShowing()) {
            dialog.dismissWithAnimation();
        }
        Toast.makeText(LibraryActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
    }

    // LIST_FOR 1 currently issued, 2 history
    private void mGetLibraryList(final int LIST_FOR) {
        // The dialog is shown before the connectivity check because mShowOffline expects it to
        // exist.
        mShowProgress();
        if (!AndroidUtils.isInternetConnected(LibraryActivity.this)) {
            mShowOffline();
            return;
        }
        try {
            ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
            if (mFromStudentOrTeacher == 2) {
                // Teacher endpoints return Libaray directly, while student ones return a
                // JsonObject that Gson converts below, so both paths meet in setLibraryList.
                Call<Libaray> call = LIST_FOR == 1 ? apiInterface.getTeacherLibraryCurrentlyIssued(mUsername, mPassword, eid)
                        : apiInterface.getTeacherLibraryHistory(mUsername, mPassword, eid);
                call.enqueue(new Callback<Libaray>() {
                    @Override
                    public void onResponse(Call<Libaray> call, Response<Libaray> response) {
                        if (response.body() != null) {
                            setLibraryList(response.body(), LIST_FOR);
                        } else {
                            mShowFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<Libaray> call, Throwable t) {
                        mShowFailure();
                    }
                });
            } else {
                Call<JsonObject> call = LIST_FOR == 1 ? apiInterface.getLibraryCurrentlyIssued(mUsername, mPassword, sid, pid)
                        : apiInterface.getLibraryHistory(mUsername, mPassword, sid, pid);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            // Fields that Gson cannot match stay null, which setLibraryList checks
                            // for before using the status and data.
                            setLibraryList(new Gson().fromJson(response.body(), Libaray.class), LIST_FOR);
                        } else {
                            mShowFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        mShowFailure();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status "1" with rows fills the list, status "1" with no rows shows no_data, and anything
     * else, including a null status, toasts the server's err text.
     */
    private void setLibraryList(Libaray mLibaray, int LIST_FOR) {
        if (dialog.isShowing()) {
            dialog.dismissWithAnimation();
        }
        if (mLibaray.getStatus() != null && mLibaray.getStatus().equalsIgnoreCase("1")) {
            if (mLibaray.getData() != null && mLibaray.getData().size() > 0) {
                rv_library.setLayoutManager(new LinearLayoutManager(LibraryActivity.this));
                rv_library.setItemAnimator(new DefaultItemAnimator());
                rv_library.setHasFixedSize(true);
                rv_library.setAdapter(new AdapterForCurrentIssuedLibrary(LibraryActivity.this, mLibaray.getData(), LIST_FOR));
            } else {
                ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
            }
        } else {
            Toast.makeText(LibraryActivity.this, mLibaray.getErr(), Toast.LENGTH_SHORT).show();
        }
    }

    // first page; AdapterForSearchBooks loads the following ones
    private void mSearchBooks(String fts) {
        // Resets the screen as mShowTab does, so an earlier tab's rows or a previous search's
        // no_data image don't linger.
        rv_library.setAdapter(null);
        ll_parent.setBackground(null);
        mShowProgress();
        if (!AndroidUtils.isInternetConnected(LibraryActivity.this)) {
            mShowOffline();
            return;
        }
        try {
            ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
            // The page argument is fixed at "1". The reply's cursor, its isHn flag and rv_library
            // are handed to the adapter, along with 2 for teachers or 1 for everyone else.
            Call<LibrarySearch> call = mFromStudentOrTeacher == 2 ? apiInterface.getTeacherSearchLibrary(mUsername, mPassword, "1", fts)
                    : apiInterface.getSearchLibrary(mUsername, mPassword, "1", fts);
            call.enqueue(new Callback<LibrarySearch>() {
                @Override
                public void onResponse(Call<LibrarySearch> call, Response<LibrarySearch> response) {
                    if (response.body() != null) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        // Each level of the reply is null-checked before it is read; a failed
                        // status, missing data or an empty book list all give both the no_data
                        // background and a no_data_found toast.
                        if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")
                                && response.body().getData() != null && response.body().getData().getBooks() != null
                                && response.body().getData().getBooks().size() > 0) {
                            rv_library.setLayoutManager(new LinearLayoutManager(LibraryActivity.this));
                            rv_library.setItemAnimator(new DefaultItemAnimator());
                            rv_library.setHasFixedSize(true);
                            rv_library.setAdapter(new AdapterForSearchBooks(LibraryActivity.this, response.body().getData().getBooks(),
                                    response.body().getData().getCursor(), response.body().getData().isHn(), rv_library, mFromStudentOrTeacher == 2 ? 2 : 1));
                        } else {
                            ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                            Toast.makeText(LibraryActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mShowFailure();
                    }
                }

                @Override
                public void onFailure(Call<LibrarySearch> call, Throwable t) {
                    mShowFailure();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findViewByIds() {
        tab_library = (TabLayout) findViewById(R.id.tab_library);
        et_search = (EditText) findViewById(R.id.et_search);
        btn_search = (Button) findViewById(R.id.btn_search);
        rv_library = (RecyclerView) findViewById(R.id.rv_library);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow calls onBackPressed, so it takes the same route as the hardware back
            // key.
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is delegated to MySharedPefrences.mGetLoginDetails with the stored credentials; the
        // default back behaviour runs only if that call throws.
        try {
            MySharedPefrences.mGetLoginDetails(LibraryActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
