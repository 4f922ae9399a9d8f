/*
 * Shows the last step of a visitor entry, a summary built from the values the earlier steps left
 * in VisitorsGlobleData, and sends that entry to the server when Next is tapped or when the
 * five-second timer fires. The saved login name and password are read from shared preferences in
 * onCreateView and passed with the save request. A successful save clears the shared visitor text
 * fields and replaces this screen with WelcomeFragment. A refused save shows the server's error
 * text. A failed call or a missing connection leaves the screen in place, so Next can be tapped
 * again.
 */
package com.db.nascorp.bjva.VisitorLogin.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.VisitorLogin.Entity.VisitorsGlobleData;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForthVisitorFragment extends Fragment {

    /**
     * Summary views, filled once in onCreateView and not refreshed afterwards.
     */
    private TextView tv_name, tv_Mobile_No, tv_purpose, tv_visitor_hrs, tv_checkIn_Time, tv_visitor_card_no;
    private CircularImageView iv_CircularImageViewProfile;
    private SweetAlertDialog dialog;
    /**
     * Two-digit day, two-digit month and four-digit year joined by dashes; the same formatter
     * gives both the date shown on screen and the date sent with the entry.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Read from shared preferences in onCreateView; a missing key yields an empty string, which is
     * sent as is.
     */
    private String mPassword, mUsername;
    private Button btn_next;
    /**
     * Hour in 24-hour form, then minutes, then the AM/PM marker, so five past two in the afternoon
     * shows as "14:05: PM".
     */
    private SimpleDateFormat mTime = new SimpleDateFormat("HH:mm: aa", Locale.getDefault());

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forth_visitor, container, false);
        findViewById(view);
        SharedPreferences mPref = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = mPref.getString("Username", "");
        mPassword = mPref.getString("Password", "");
        // A picture is only present after a successful photo upload in SecondVisitorFragment;
        // otherwise the layout's own image stays.
        if (VisitorsGlobleData.takenImage != null)
            iv_CircularImageViewProfile.setImageBitmap(VisitorsGlobleData.takenImage);
        tv_name.setText(VisitorsGlobleData.name);
        tv_Mobile_No.setText(VisitorsGlobleData.contactNo);
        tv_purpose.setText(VisitorsGlobleData.purpose);
        // Each part calls new Date() on its own, so the date and the time come from two separate
        // readings of the clock.
        tv_visitor_hrs.setText(mSimpleDateFormat.format(new Date()) + " " + mTime.format(new Date()));
        tv_checkIn_Time.setText("Check in Time : " + mTime.format(new Date()));
        tv_visitor_card_no.setText("VIS00125875");
        // The Next listener and the delayed save share this one handler, so Next can cancel the
        // pending timer.
        Handler mHandler = new Handler(Looper.getMainLooper());
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Cancelling the pending timer first keeps the automatic save from sending a
                    // second entry after this manual one.
                    mHandler.removeCallbacksAndMessages(null);
                    mSaveVisitorData(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Saves the entry automatically after five seconds
        // This runs on the main looper because mSaveVisitorData shows a dialog and toasts, which
        // must happen on the UI thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mSaveVisitorData(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000);
        return view;
    }

    /**
     * Shows a non-cancellable progress dialog, then, if the device reports a connection, enqueues
     * the add-visitor call, whose callbacks Retrofit delivers on the main thread. Every branch
     * dismisses the dialog: response, failure, an exception while building the call, or no
     * connection. The status argument is passed through unchanged as one of the request's
     * positional arguments.
     */
    private void mSaveVisitorData(Integer status) {
        String mName = VisitorsGlobleData.name;
        String mPhoneNumber = VisitorsGlobleData.contactNo;
        String mAddress = VisitorsGlobleData.mAddress;
        String mDate = mSimpleDateFormat.format(new Date());
        // A new dialog replaces the field on each call, and the callbacks read the field, so they
        // act on whichever dialog was created last.
        dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(getActivity())) {
            try {
                ApiInterface mInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // Arguments are positional; the name, phone, date, address, purpose and the
                // attachment JSON stored by the photo upload come from VisitorsGlobleData, and the
                // rest are constants, empty strings or null.
                Call<JsonObject> mCall = mInterface.mAddVisitorEntry(mUsername, mPassword, null, null,
                        VisitorsGlobleData.mAttchment, mName, mPhoneNumber, mDate, 1, "", 1, null,
                        "", mAddress, 2, "", VisitorsGlobleData.purpose, 1, null, 1, null, status, null);
                mCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Runs before the isAdded check so the dialog is closed even if the
                        // fragment has already gone.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        // A fragment left before the answer came has no resources to show it with.
                        if (!isAdded()) {
                            return;
                        }
                        // Retrofit gives a null body for a non-2xx HTTP status, and in that case
                        // nothing is shown and the screen stays as it is.
                        if (response.body() != null) {
                            // A "status" of 1 marks success; any other value is treated as a
                            // refusal whose message is in "err".
                            if (response.body().get("status").getAsInt() == 1) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.saveSuccessfully), Toast.LENGTH_SHORT).show();
                                // Clears the text fields and the attachment so the next visitor's
                                // steps start without them.
                                VisitorsGlobleData.name = null;
                                VisitorsGlobleData.contactNo = null;
                                VisitorsGlobleData.mAttchment = null;
                                VisitorsGlobleData.purpose = null;
                                VisitorsGlobleData.mAddress = null;
                                Fragment fragment = new WelcomeFragment();
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                ft.replace(R.id.ll_parent, fragment, fragment.getClass().getSimpleName());
                                ft.addToBackStack("First");
                                ft.commit();
                            } else {
                                Toast.makeText(getActivity(), response.body().get("err").getAsString() + " !", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        if (!isAdded()) {
                            return;
                        }
                        Toast.makeText(getActivity(), getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                // Reached when creating the service or the call throws before anything is sent.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.errorInSaving), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(getActivity(), getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            // Shows both a toast and the shared error dialog.
            AndroidUtils.errorDialogShow(getActivity());
        }
    }

    /**
     * Binds the summary views from the inflated layout; it must run before onCreateView touches
     * any of them.
     */
    private void findViewById(View view) {
        btn_next = view.findViewById(R.id.btn_next);
        iv_CircularImageViewProfile = view.findViewById(R.id.iv_CircularImageViewProfile);
        tv_name = view.findViewById(R.id.tv_name);
        tv_Mobile_No = view.findViewById(R.id.tv_Mobile_No);
        tv_purpose = view.findViewById(R.id.tv_purpose);
        tv_visitor_hrs = view.findViewById(R.id.tv_visitor_hrs);
        tv_checkIn_Time = view.findViewById(R.id.tv_checkIn_Time);
        tv_visitor_card_no = view.findViewById(R.id.tv_visitor_card_no);
    }
}
