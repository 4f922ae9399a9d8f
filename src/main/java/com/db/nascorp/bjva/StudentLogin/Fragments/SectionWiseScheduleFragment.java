/*
 * Shows the timetable of one class and section chosen from a spinner. onCreateView reads the login
 * details from the "LoginDetails" preferences and fills the spinner from the global class list. It
 * also builds a map from each class name to its id. Each selection calls mGetDataFromServer, which
 * shows a progress dialog, checks connectivity and sends the stored username, password and class
 * id through Retrofit. A successful JSON reply is parsed with Gson: its periods fill a one-row
 * grid header, and the days of the first section fill a vertical list below it; otherwise a
 * no-data background is shown.
 */
package com.db.nascorp.bjva.StudentLogin.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.SectionWiseSchedule.SectionWiseSchedule;
import com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule.WeeklySchedulePeriods;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForOnlineClassWeeklly;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForWeekllyScheduleDays;
import com.db.nascorp.bjva.Utils.Globalized;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The views are looked up once in mFindViewByID and reused by every server reply, so a new reply
 * replaces the previous class's adapters and visibility.
 */
public class SectionWiseScheduleFragment extends Fragment {

    private Spinner spin_class;
    private LinearLayout ll_parent, ll_student_schedule, ll_emp_schedule;
    private RecyclerView RV_WeeklySchedule;
    private RecyclerView RV_dayWithDetails;
    private TextView tv_class_sec;

    /**
     * Class name to class id as a string; if two classes share a name, the later put wins, so both
     * spinner entries resolve to the same id.
     */
    private HashMap<String, String> mHashMapForClass = new HashMap<>();
    /**
     * Spinner labels in the same order as the global class list.
     */
    private String[] mClassArr = null;
    /**
     * Id of the most recently selected class; it stays null until the first selection is parsed.
     */
    private Integer spinClassID=null;

    private String mUsername;
    private String mPassword;
    private String mUserType;
    /**
     * Both default to 0 when the preference keys are absent.
     */
    private int sid, eid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section_wise_schedule, container, false);
        mFindViewByID(view);
        // onCreateView runs while the fragment is attached, so getActivity is available here.
        // Missing keys fall back to empty strings.
        SharedPreferences preferences = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = preferences.getString("Username", "");
        mPassword = preferences.getString("Password", "");
        mUserType = preferences.getString("UserType", "");
        sid = preferences.getInt("sid", 0);
        eid = preferences.getInt("eid", 0);


        // With a null or empty global list, the spinner gets no adapter and no request is ever
        // sent.
        if (Globalized.mGlobalListOfAllClassForEmpLogin!=null && Globalized.mGlobalListOfAllClassForEmpLogin.size()>0){
            try {
                mClassArr = new String[Globalized.mGlobalListOfAllClassForEmpLogin.size()];
                for (int i = 0; i < Globalized.mGlobalListOfAllClassForEmpLogin.size(); i++) {
                    mClassArr[i] = Globalized.mGlobalListOfAllClassForEmpLogin.get(i).getName();
                    // The id is stored as text and turned back into an Integer in onItemSelected.
                    mHashMapForClass.put(Globalized.mGlobalListOfAllClassForEmpLogin.get(i).getName(), String.valueOf(Globalized.mGlobalListOfAllClassForEmpLogin.get(i).getId()));
                }

                ArrayAdapter adapter1 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mClassArr);
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_class.setAdapter(adapter1);
                // A Spinner also reports its initial selection once it is laid out, so the first
                // class is fetched without a user tap.
                spin_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            // The name-to-id lookup returns null for an unknown label, and
                            // parseInt then throws; the catch below swallows that, and no request
                            // is made. Example: label "VII-A" mapped to "12" gives 12.
                            spinClassID = Integer.parseInt(mHashMapForClass.get(spin_class.getSelectedItem().toString()));
                            mGetDataFromServer(spinClassID);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return view;
    }

    /**
     * Must run before anything else in onCreateView touches the view fields.
     */
    private void mFindViewByID(View view) {
        spin_class = (Spinner) view.findViewById(R.id.spin_class);
        ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        RV_WeeklySchedule = (RecyclerView) view.findViewById(R.id.RV_WeeklySchedule);
        RV_dayWithDetails = (RecyclerView) view.findViewById(R.id.RV_dayWithDetails);
        ll_student_schedule = (LinearLayout) view.findViewById(R.id.ll_student_schedule);
        ll_emp_schedule = (LinearLayout) view.findViewById(R.id.ll_emp_schedule);
        RV_dayWithDetails = (RecyclerView) view.findViewById(R.id.RV_dayWithDetails);
        tv_class_sec = (TextView) view.findViewById(R.id.tv_class_sec);
    }

    /**
     * The dialog cannot be cancelled by the user, so every exit path dismisses it: reply, failure,
     * setup exception and the offline branch.
     */
    private void mGetDataFromServer(Integer classID) {
        SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        alertDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        alertDialog.setCancelable(false);
        alertDialog.show();

        try {
            if (AndroidUtils.isInternetConnected(getActivity())) {

                try {
                    // A fresh service and call are built for each selection, so quick
                    // re-selections can leave several requests in flight; the last reply to arrive
                    // decides what is shown.
                    ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    Call<JsonObject> call = apiInterface.getClassWiseScheduleForAdmin(mUsername, mPassword, classID);
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (alertDialog.isShowing()) {
                                alertDialog.dismissWithAnimation();
                            }
                            // A fragment left before the answer came has no resources to show it with.
                            if (!isAdded()) {
                                return;
                            }

                            // A null body, as Retrofit gives for a non-2xx HTTP status, leaves the
                            // screen as it was, with no message.
                            if (response.body() != null) {

                                // Only status 1 is treated as success; any other value takes the
                                // else branch, which shows the server's "err" text.
                                if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                    Gson gson = new Gson();
                                    SectionWiseSchedule sectionWiseSchedule = gson.fromJson(response.body(), SectionWiseSchedule.class);

                                    // Both a non-empty periods list and a non-empty sections list
                                    // are needed; either one empty leads to the no-data screen.
                                    if (sectionWiseSchedule.getData() !=null && sectionWiseSchedule.getData().getPeriods() != null && sectionWiseSchedule.getData().getPeriods().size() > 0 && sectionWiseSchedule.getData().getSections() != null && sectionWiseSchedule.getData().getSections().size() > 0) {

                                        RV_WeeklySchedule.setVisibility(View.VISIBLE);
                                        RV_dayWithDetails.setVisibility(View.VISIBLE);
                                        ll_parent.setBackgroundColor(getResources().getColor(R.color.white));

                                        // A header cell is inserted at index 0 of the parsed list,
                                        // and the grid span is taken after that insert. Example: 8
                                        // periods give 9 columns, all in one row.
                                        sectionWiseSchedule.getData().getPeriods().add(0, new WeeklySchedulePeriods(getResources().getString(R.string.title1), getResources().getString(R.string.title2)));

                                        //Periods (Number, Time)
                                        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), sectionWiseSchedule.getData().getPeriods().size());
                                        RV_WeeklySchedule.setLayoutManager(layoutManager);
                                        RV_WeeklySchedule.setItemAnimator(new DefaultItemAnimator());
                                        AdapterForOnlineClassWeeklly mAdapter = new AdapterForOnlineClassWeeklly(getActivity(), sectionWiseSchedule.getData().getPeriods());
                                        RV_WeeklySchedule.setAdapter(mAdapter);
                                        RV_WeeklySchedule.setHasFixedSize(true);
                                        mAdapter.notifyDataSetChanged();

                                        tv_class_sec.setVisibility(View.VISIBLE);
                                        // Only the first section is shown, labelled as "class -
                                        // section".
                                        tv_class_sec.setText(sectionWiseSchedule.getData().getSections().get(0).getCls() + " - " + sectionWiseSchedule.getData().getSections().get(0).getSec());

                                        //DailySchedule ( Days, Subjects )
                                        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
                                        RV_dayWithDetails.setLayoutManager(layoutManager1);
                                        RV_dayWithDetails.setItemAnimator(new DefaultItemAnimator());
                                        // The day rows also come only from the first section.
                                        AdapterForWeekllyScheduleDays mAdapter1 = new AdapterForWeekllyScheduleDays(getActivity(), sectionWiseSchedule.getData().getSections().get(0).getDays(), "Class_Section");
                                        RV_dayWithDetails.setAdapter(mAdapter1);
                                        RV_dayWithDetails.setHasFixedSize(true);
                                        mAdapter1.notifyDataSetChanged();
                                    } else {
                                        // When data is missing, the lists and label are hidden and
                                        // the no-data drawable replaces the white background.
                                        RV_WeeklySchedule.setVisibility(View.GONE);
                                        RV_dayWithDetails.setVisibility(View.GONE);
                                        tv_class_sec.setVisibility(View.GONE);
                                        ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                    }
                                } else {
                                    RV_WeeklySchedule.setVisibility(View.GONE);
                                    RV_dayWithDetails.setVisibility(View.GONE);
                                    tv_class_sec.setVisibility(View.GONE);
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                    // The server's error text is shown with "!" appended.
                                    Toast.makeText(getActivity(), response.body().get("err").getAsString() + "!", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // The dialog is dismissed before the isAdded check, so it still closes
                            // when the fragment has already been removed.
                            if (alertDialog.isShowing()) {
                                alertDialog.dismissWithAnimation();
                            }
                            if (!isAdded()) {
                                return;
                            }
                            // Covers transport-level failures such as timeouts or unparsable
                            // replies.
                            Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });

                } catch (Exception e) {
                    // Reached only if building or enqueueing the call throws; no message is shown
                    // to the user.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismissWithAnimation();
                    }
                    e.printStackTrace();
                }
            } else {
                if (alertDialog.isShowing()) {
                    alertDialog.dismissWithAnimation();
                }
                // When offline, a toast and an error dialog are both shown, and no request is
                // sent.
                Toast.makeText(getActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
