/*
 * Lets the user pick an employee from a spinner and shows that employee's weekly timetable
 * structures in a RecyclerView. onCreateView loads the stored login credentials, fills the spinner
 * from the shared Globalized.mGlobleListOfEmployees list, and records each name's id in a map.
 * Every selection looks up that id and calls mGetDataFromServer. That method shows a blocking
 * progress dialog, checks connectivity, and enqueues an asynchronous Retrofit request. Its
 * callbacks dismiss the dialog, then either bind the structures to
 * AdapterForClassScheduleStructures or show the no-data background.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule.WeeklySchedule;
import com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule.WeeklySchedulePeriods;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapterForClassScheduleStructures;
import com.db.nascorp.bjva.Utils.Globalized;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmpWiseScheduleFragment extends Fragment {

    private Spinner spin_employee;
    private LinearLayout ll_parent;
    private RecyclerView RV_structures;
    /**
     * Maps each spinner label to its employee id as a string. Names are the keys, so when two
     * employees share a name only the later id is kept, and both entries request that id.
     */
    private HashMap<String, String> mHashMapForEmployee = new HashMap<>();
    /**
     * Read once in onCreateView and sent with every schedule request.
     */
    private String mUsername, mPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emp_wise_schedule, container, false);
        spin_employee = (Spinner) view.findViewById(R.id.spin_employee);
        ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        RV_structures = (RecyclerView) view.findViewById(R.id.RV_structures);
        // Credentials come from the LoginDetails preferences. This must run before any selection,
        // because mGetDataFromServer reads these fields.
        SharedPreferences preferences = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = preferences.getString("Username", "");
        mPassword = preferences.getString("Password", "");

        // With a null or empty shared list the spinner gets no adapter and no listener. No request
        // is ever made and the layout stays as inflated.
        if (Globalized.mGlobleListOfEmployees != null && Globalized.mGlobleListOfEmployees.size() > 0) {
            try {
                // Labels and map entries are filled in the same pass, so position i in the array
                // matches the employee at index i of the shared list.
                String[] mEmployeeArr = new String[Globalized.mGlobleListOfEmployees.size()];
                for (int i = 0; i < Globalized.mGlobleListOfEmployees.size(); i++) {
                    mEmployeeArr[i] = Globalized.mGlobleListOfEmployees.get(i).getName();
                    mHashMapForEmployee.put(Globalized.mGlobleListOfEmployees.get(i).getName(), String.valueOf(Globalized.mGlobleListOfEmployees.get(i).getId()));
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mEmployeeArr);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_employee.setAdapter(adapter);
                // Android calls onItemSelected for the initial selection once the adapter is laid
                // out, so the first employee's schedule loads without any user input.
                spin_employee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            // The id is looked up by the selected label, not by position. Parsing
                            // back the string built from getId() gives the same int, and any
                            // failure is printed and ignored.
                            mGetDataFromServer(Integer.parseInt(mHashMapForEmployee.get(spin_employee.getSelectedItem().toString())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    /**
     * Each call makes its own dialog and request, and nothing cancels an earlier one. Quick
     * changes of employee can therefore overlap, and whichever reply arrives last fills the list.
     */
    private void mGetDataFromServer(int empId) {
        // Shown before the connectivity check, so every branch below, including the offline and
        // exception paths, has to dismiss it.
        SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        alertDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        alertDialog.setCancelable(false);
        alertDialog.show();

        if (AndroidUtils.isInternetConnected(getActivity())) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // enqueue returns at once, and the callbacks run later on the main thread, outside
                // this try. An exception thrown while handling the reply is therefore not caught
                // here.
                apiInterface.getOnlineScheduleDataWeeklyForAdmin(mUsername, mPassword, empId).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Dismissed before the isAdded check, so the dialog never outlives a
                        // detached fragment.
                        if (alertDialog.isShowing()) {
                            alertDialog.dismissWithAnimation();
                        }
                        // A fragment left before the answer came has no resources to show it with.
                        if (!isAdded()) {
                            return;
                        }
                        // A null body, as for an unsuccessful HTTP code, only dismisses the dialog
                        // and leaves the previous view as it was.
                        if (response.body() != null) {
                            // Status is read from the raw JSON first. The body must carry a status
                            // key, and only value 1 is parsed into WeeklySchedule.
                            if (response.body().get("status").getAsInt() == 1) {
                                WeeklySchedule weeklySchedule = new Gson().fromJson(response.body(), WeeklySchedule.class);
                                if (weeklySchedule.getData() != null && weeklySchedule.getData().getStructures() != null && weeklySchedule.getData().getStructures().size() > 0) {
                                    RV_structures.setVisibility(View.VISIBLE);
                                    ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
                                    for (int i = 0; i < weeklySchedule.getData().getStructures().size(); i++) {
                                        // Inserts a period built from the title1 and title2
                                        // strings at index 0 of each structure's periods, shifting
                                        // the server's periods down by one. This needs
                                        // getPeriods() to return a non-null list that accepts add.
                                        // Example: three server periods become four, and the first
                                        // is this entry.
                                        weeklySchedule.getData().getStructures().get(i).getPeriods().add(0, new WeeklySchedulePeriods(getResources().getString(R.string.title1), getResources().getString(R.string.title2)));
                                    }
                                    RV_structures.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    RV_structures.setItemAnimator(new DefaultItemAnimator());
                                    AdapterForClassScheduleStructures mAdapter = new AdapterForClassScheduleStructures(getActivity(), weeklySchedule.getData().getStructures());
                                    RV_structures.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    RV_structures.setVisibility(View.GONE);
                                    // Empty or missing structures hide the list and show the
                                    // no_data drawable instead.
                                    ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                }
                            } else {
                                RV_structures.setVisibility(View.GONE);
                                ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
                                // Any other status shows the err text with an exclamation mark
                                // appended, so the body must then carry an err key.
                                Toast.makeText(getActivity(), response.body().get("err").getAsString() + "!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismissWithAnimation();
                        }
                        if (!isAdded()) {
                            return;
                        }
                        // Network and conversion failures end here with a generic message.
                        Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Only building or enqueueing the call can fail here. The error is printed and no
                // message is shown to the user.
                if (alertDialog.isShowing()) {
                    alertDialog.dismissWithAnimation();
                }
                e.printStackTrace();
            }
        } else {
            if (alertDialog.isShowing()) {
                alertDialog.dismissWithAnimation();
            }
            // When offline, no request is made. A toast appears and AndroidUtils.errorDialogShow
            // is called as well.
            Toast.makeText(getActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(getActivity());
        }
    }
}
