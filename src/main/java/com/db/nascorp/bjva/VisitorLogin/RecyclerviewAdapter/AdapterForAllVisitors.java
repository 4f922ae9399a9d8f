/*
 * Shows a scrolling list of visitor entries and lets the user act on each one through dialogs and
 * server requests. onBindViewHolder fills one card per Visitors entry. For users of type "visitor"
 * it also attaches taps that start OTP checks, a long press that records an out time or opens the
 * edit screen, and a last-row check that asks for the next page. Every request method shows a
 * progress dialog in the shared dialog field and sends the username and password that the last
 * bind read from the "LoginDetails" preferences. Success paths call mGetDataFromServer, which
 * hands the parsed page to setListOfBooks, where the rows are either appended or rebuilt.
 */
package com.db.nascorp.bjva.VisitorLogin.RecyclerviewAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.VisitorLogin.Activities.AddNewVisitorActivity;
import com.db.nascorp.bjva.VisitorLogin.Entity.AllVisitors;
import com.db.nascorp.bjva.VisitorLogin.Entity.VisitorId;
import com.db.nascorp.bjva.VisitorLogin.Entity.Visitors;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds visitor records to cards and owns the network calls that their dialogs trigger, so each
 * reload or page fetch runs from inside the adapter.
 */
public class AdapterForAllVisitors extends RecyclerView.Adapter<AdapterForAllVisitors.MyViewHolder> {
    /**
     * Backing rows, held by reference: setListOfBooks appends later pages straight into this list,
     * and getItemCount reads its size.
     */
    private List<Visitors> mList;
    private Context mContext;
    /**
     * Filled from SharedPreferences on every bind and sent with each request, so a request needs
     * at least one row to have been bound first; every request in this class starts from a bound
     * row's dialog or from the last-row check.
     */
    private String mUsername, mPassword;
    /**
     * Last page cursor this adapter knows; the last-row check treats 0 as no paging and otherwise
     * requests cursor + 1.
     */
    private int cursor;
    private RecyclerView rv_visitors;
    /**
     * Server "hn" flag saying whether another page exists; set by the constructor and overwritten
     * by each successful fetch.
     */
    private boolean mHasNext;
    /**
     * Progress dialog shared by all request methods. Each method replaces it before sending, and
     * callbacks read the field when they run, so they act on whichever progress dialog was created
     * most recently.
     */
    private SweetAlertDialog dialog;
    /**
     * Formats the current time shown in the out-time dialog; the text it produces is what
     * mSaveVisitorData later sends as the out time.
     */
    private SimpleDateFormat mTime = new SimpleDateFormat("hh:mm: aa", Locale.getDefault());
    private String mUserType;
    /**
     * Cursor from the latest fetched page; passed to setListOfBooks to choose between appending
     * and rebuilding.
     */
    int cursor1 = 1;
    boolean mHasNext1 = false;

    /**
     * Takes the initial page's rows, cursor and next-page flag, plus the RecyclerView that
     * setListOfBooks may later give a fresh adapter.
     */
    public AdapterForAllVisitors(Context mContext, List<Visitors> mList, int cursor, boolean next, RecyclerView rv_visitors) {
        this.mContext = mContext;
        this.mList = mList;
        this.cursor = cursor;
        this.mHasNext = next;
        this.rv_visitors = rv_visitors;
    }

    @Override
    public AdapterForAllVisitors.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the card layout without attaching it; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_visitors, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterForAllVisitors.MyViewHolder holder, final int position) {
        // With an empty list nothing is bound; getItemCount is 0 in that case, so this mainly
        // guards direct calls.
        if (mList != null && mList.size() > 0) {
            // Credentials and user type are re-read on every bind, so a change in the preferences
            // shows up at the next bind or request.
            SharedPreferences mSharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            mUsername = mSharedPreferences.getString("Username", "");
            mPassword = mSharedPreferences.getString("Password", "");
            mUserType = mSharedPreferences.getString("UserType", "");

            // The online marker is shown only while the visit has no out time, meaning the visitor
            // has not been checked out.
            if (mList.get(position).getOutTime() != null) {
                holder.ll_online.setVisibility(View.GONE);
            } else {
                holder.ll_online.setVisibility(View.VISIBLE);
            }
            // With an image, the tap on the picture area opens a dialog loading the same serving
            // URL at full size.
            if (mList.get(position).getVisitorId() != null && mList.get(position).getVisitorId().getImage() != null) {
                Picasso.with(mContext)
                        .load(mList.get(position).getVisitorId().getImage().getServingUrl())
                        .into(holder.iv_CircularImageView);
                holder.ll_show_dp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Log.d("Profile_URL", mList.get(position).getVisitorId().getImage().getServingUrl());
                            // A new Dialog is built on each tap, so repeated taps open fresh
                            // dialogs.
                            Dialog dialog = new Dialog(mContext);
                            dialog.setContentView(R.layout.layout_show_profile_pic);
                            ImageView iv_show_dp = (ImageView) dialog.findViewById(R.id.iv_show_dp);
                            Picasso.with(mContext)
                                    .load(mList.get(position).getVisitorId().getImage().getServingUrl()).into(iv_show_dp);
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Without an image a placeholder is loaded and the tap listener cleared, so a
                // recycled card cannot open the previous visitor's picture.
                Picasso.with(mContext)
                        .load(R.drawable.dummy_user)
                        .into(holder.iv_CircularImageView);
                holder.ll_show_dp.setOnClickListener(null);
            }
            if (mList.get(position).getVisitorId() != null && mList.get(position).getVisitorId().getName() != null) {
                // Value texts carry a leading ": " because the card's labels sit beside them;
                // missing values fall back to the "na" string.
                holder.tv_name.setText(": " + mList.get(position).getVisitorId().getName());
            } else {
                holder.tv_name.setText(mContext.getResources().getString(R.string.na));
            }
            if (mList.get(position).getDate() != null) {
                // Date, in time and out time are merged into one line; for example date D, in time
                // 10:00 and no out time give ": D (10:00 -  )", because a missing out time becomes
                // a single space.
                String mDate = (mList.get(position).getDate() == null) ? "" : mList.get(position).getDate();
                String mTime = (mList.get(position).getInTime() == null) ? "" : mList.get(position).getInTime();
                String mOutTime = (mList.get(position).getOutTime() == null) ? " " : mList.get(position).getOutTime();
                holder.tv_date_time_IN.setText(": " + mDate + " (" + mTime + " - " + mOutTime + ")");
            } else {
                holder.tv_date_time_IN.setText(mContext.getResources().getString(R.string.na));
            }
            // The separate out-time field repeats the out time, or shows "na" while the visitor is
            // still in.
            if (mList.get(position).getOutTime() != null) {
                holder.tv_date_time_OUT.setText(": " + ((mList.get(position).getOutTime() == null) ? " " : mList.get(position).getOutTime()));
            } else {
                holder.tv_date_time_OUT.setText(mContext.getResources().getString(R.string.na));
            }
            if (mList.get(position).getVisitorId() != null && mList.get(position).getVisitorId().getContact_no() != null) {
                holder.tv_contact.setText(":" + mList.get(position).getVisitorId().getContact_no());
            } else {
                holder.tv_contact.setText(mContext.getResources().getString(R.string.na));
            }
            if (mList.get(position).getCategory_id() != null) {
                holder.tv_category.setText(": " + mList.get(position).getCategory_id().getName());
            } else {
                holder.tv_category.setText(mContext.getResources().getString(R.string.na));
            }
            // Unverified contacts get an error phone icon at the end of the text; verified ones
            // have all compound drawables cleared, so a recycled card loses a stale icon.
            if (mList.get(position).isVerified()) {
                holder.tv_contact.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                holder.tv_contact.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error_phone, 0);
            }
            // The OTP icon stays visible until the pick-up OTP is verified.
            if(mList.get(position).isPickOtpVerified()){
                holder.tv_OTP_verify.setVisibility(View.GONE);
            }else{
                holder.tv_OTP_verify.setVisibility(View.VISIBLE);
            }
            // Only users whose stored type matches "visitor", ignoring case, get the OTP, contact
            // and long-press actions.
            if (mUserType != null && mUserType.equalsIgnoreCase("visitor")) {
                // The OTP icon opens an input dialog whose submit sends the visit id and trimmed
                // OTP to mPickupVerificationOTP; the dialog and status text are passed along so
                // the result can close the dialog or show the error in it.
                holder.tv_OTP_verify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        try {
                            final Dialog mDialog = new Dialog(mContext);
                            mDialog.setContentView(R.layout.layout_for_otp);
                            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            mDialog.setCancelable(true);
                            final TextInputEditText et_otp = (TextInputEditText) mDialog.findViewById(R.id.et_otp);
                            Button button = (Button) mDialog.findViewById(R.id.btn_submit);
                            final TextView tv_status = (TextView) mDialog.findViewById(R.id.tv_status);
                            tv_status.setVisibility(View.VISIBLE);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // An empty entry only shows a toast and keeps the dialog
                                        // open; no request is sent.
                                        if (et_otp.getText().toString() != null && !et_otp.getText().toString().equalsIgnoreCase("")) {
                                            String OTP = et_otp.getText().toString().trim();
                                            mPickupVerificationOTP(mList.get(position).getId(), OTP, mDialog, tv_status);
                                        } else {
                                            Toast.makeText(mContext,
                                                    mContext.getResources().getString(R.string.enterOTP),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            mDialog.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Tapping the contact of an unverified entry opens the edit/update menu reduced to
                // one option, relabelled with the OTP message; verified entries ignore the tap.
                holder.tv_contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (!mList.get(position).isVerified()) {
                                final Dialog mDialog = new Dialog(mContext);
                                mDialog.setContentView(R.layout.layout_for_edit_update);
                                TextView tv_update_out_time = (TextView) mDialog.findViewById(R.id.tv_update_out_time);
                                TextView tv_edit = (TextView) mDialog.findViewById(R.id.tv_edit);
                                View mView = mDialog.findViewById(R.id.view_line);
                                tv_edit.setVisibility(View.GONE);
                                mView.setVisibility(View.GONE);
                                tv_update_out_time.setText(mContext.getResources().getString(R.string.OTP_mess));
                                tv_update_out_time.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The menu closes before mSendOTP runs, and only when the
                                        // visitor id is present, so mSendOTP always receives a
                                        // non-null id.
                                        if (mList.get(position).getVisitorId().getId() != null) {
                                            mDialog.dismiss();
                                            mSendOTP(mList.get(position).getVisitorId().getId());
                                        }
                                    }
                                });
                                mDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Long press opens a two-option menu: record an out time, or edit the entry.
                // Returning true consumes the press, so no click fires after it.
                holder.cv_visitors.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        final Dialog mDialog = new Dialog(mContext);
                        mDialog.setContentView(R.layout.layout_for_edit_update);
                        TextView tv_update_out_time = (TextView) mDialog.findViewById(R.id.tv_update_out_time);
                        TextView tv_edit = (TextView) mDialog.findViewById(R.id.tv_edit);
                        tv_update_out_time.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    mDialog.dismiss();
                                    // The out-time dialog shows the visitor's name and the current
                                    // time formatted with the mTime field; the String mTime
                                    // declared during binding is out of scope here.
                                    final Dialog dialog = new Dialog(mContext);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.layout_out_time);
                                    TextView tv_visitor_name = (TextView) dialog.findViewById(R.id.tv_visitor_name);
                                    tv_visitor_name.setText(mList.get(position).getVisitorId().getName());
                                    final TextView tv_date = (TextView) dialog.findViewById(R.id.tv_date);
                                    tv_date.setText(mTime.format(new Date()));
                                    Button btn_update = (Button) dialog.findViewById(R.id.btn_update);
                                    btn_update.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Update sends the shown time for this row through
                                            // mSaveVisitorData and closes the dialog; an empty
                                            // time only shows the select-time toast.
                                            if (tv_date.getText().toString().isEmpty()) {
                                                Toast.makeText(mContext,
                                                        mContext.getResources().getString(R.string.select_time), Toast.LENGTH_SHORT).show();
                                            } else {
                                                mSaveVisitorData(position, tv_date.getText().toString().trim());
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        tv_edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDialog.dismiss();
                                if (mList.get(position) != null) {
                                    // Edit passes the whole Visitors object as the
                                    // "mVisitorDetails" extra, so Visitors must be Serializable or
                                    // the cast throws. The context is then cast to Activity and
                                    // finished, so this adapter needs an Activity context.
                                    Intent intent = new Intent(mContext, AddNewVisitorActivity.class);
                                    intent.putExtra("mVisitorDetails", (Serializable) mList.get(position));
                                    mContext.startActivity(intent);
                                    ((Activity) mContext).finish();
                                }
                            }
                        });
                        mDialog.show();
                        return true;
                    }
                });
            }

            // The person to meet is shown with the profile name in brackets, or a blank in
            // brackets when there is no profile; without a name only ": " is shown.
            if (mList.get(position).getTo_meet_id() != null && mList.get(position).getTo_meet_id().getName() != null) {
                String mDes = (mList.get(position).getProfile_id() == null || mList.get(position).getProfile_id().getName() == null) ? " " : mList.get(position).getProfile_id().getName();
                holder.tv_Meet_Name.setText(": " + mList.get(position).getTo_meet_id().getName() + " (" + mDes + ")");
            } else {
                holder.tv_Meet_Name.setText(": ");
            }
            String mRemark = (mList.get(position).getRemarks() == null) ? ": " : ": " + mList.get(position).getRemarks();
            holder.tv_Remarks.setText(mRemark);
            String mAddress = (mList.get(position).getAddress() != null) ? ": " + mList.get(position).getAddress() : ": ";
            holder.tv_Address.setText(mAddress);
            // Status ids 1, 2 and 3 pick the pending, approved and rejected images; any other id
            // sets no image here.
            if (mList.get(position).getStatus_id().getId() == 1) {
                holder.iv_pending_approve.setImageResource(R.drawable.pending_leave);
            } else if (mList.get(position).getStatus_id().getId() == 2) {
                holder.iv_pending_approve.setImageResource(R.drawable.approved_leave);
            } else if (mList.get(position).getStatus_id().getId() == 3) {
                holder.iv_pending_approve.setImageResource(R.drawable.rejected_leave);
            }
            // Picks one of seven accent colors in a cycle; both branches equal position % 7, so
            // position 9 gives 2 and the "leave" color, and position 14 gives 0 and "present".
            int color = 0;
            if (position >= 7) {
                color = position % 7;
            } else {
                color = position;
            }
            if (color == 0) {
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.present));
            } else if (color == 1) {
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.absent));
            } else if (color == 2) {
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.leave));
            } else if (color == 3) {
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.half_day));
            } else if (color == 4) {
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.holiday));
            } else if (color == 5) {
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.payonline));
            } else if (color == 6) {
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            }

            // Reaching the last row loads the next page, if the server reported one
            if (position == mList.size() - 1) {
                // For example, cursor 2 with a next page requests page 3. With cursor 0 or no next
                // page, the toast appears each time the last row is bound.
                if (cursor != 0 && mHasNext) {
                    mGetDataFromServer(null, cursor + 1, null);
                } else {
                    Toast.makeText(mContext, "No more records !!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Asks the server to send an OTP for this visitor. On status 1 it opens an OTP dialog showing
     * the server's "data" text, and its submit passes the entered code to mVerificationOTP;
     * otherwise the server's "err" text is toasted.
     */
    private void mSendOTP(Integer mVisitorID) {
        // The progress dialog is shown before the connectivity check, so the offline branch below
        // has to dismiss it too.
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> mCall = apiService.sendOTPForMobileVerification(mUsername, mPassword, mVisitorID);
                mCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body, such as from an error status, falls to the generic error
                        // toast; a body without status 1 shows its "err" field.
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                final Dialog mmDialog = new Dialog(mContext);
                                mmDialog.setContentView(R.layout.layout_for_otp);
                                mmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                mmDialog.setCancelable(true);
                                final TextInputEditText et_otp = (TextInputEditText) mmDialog.findViewById(R.id.et_otp);
                                Button button = (Button) mmDialog.findViewById(R.id.btn_submit);
                                final TextView tv_status = (TextView) mmDialog.findViewById(R.id.tv_status);
                                tv_status.setVisibility(View.VISIBLE);
                                // The status line starts with the server's message so the user
                                // sees where the code was sent before typing it.
                                tv_status.setText(response.body().get("data").getAsString());
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // Submitting reuses this dialog and status view, so a
                                            // wrong code leaves the dialog open with the error
                                            // shown for a retry.
                                            if (et_otp.getText().toString() != null && !et_otp.getText().toString().equalsIgnoreCase("")) {
                                                String OTP = et_otp.getText().toString().trim();
                                                mVerificationOTP(mVisitorID, OTP, mmDialog, tv_status);
                                            } else {
                                                Toast.makeText(mContext,
                                                        mContext.getResources().getString(R.string.enterOTP),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                mmDialog.show();
                            } else {
                                Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(mContext,
                                mContext.getResources().getString(R.string.somethingwentwrong),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            // Offline, a toast and an error dialog are both shown and no request is made.
            AndroidUtils.errorDialogShow(mContext);
        }
    }

    /**
     * Checks the pick-up OTP for a visit id, a String here unlike the Integer visitor id in
     * mVerificationOTP. Success closes the OTP dialog, toasts the server's "data" text, shows a
     * non-cancelable animation dialog for 3000 ms, then reloads page 1. Failure writes "err" into
     * the status line in dark red and keeps the dialog open.
     */
    private void mPickupVerificationOTP(String mId, String mOTP, final Dialog mmDialog, final TextView tv_status) {
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                final Call<JsonObject> mCall = apiService.sendPickupOTPVerification(
                        mUsername,
                        mPassword,
                        mId,
                        mOTP);
                mCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            try {
                                if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                    mmDialog.dismiss();
                                    Toast.makeText(mContext, response.body().get("data").getAsString(), Toast.LENGTH_SHORT).show();
                                    // This local dialog shadows the progress-dialog field inside
                                    // this block, so the delayed Runnable dismisses the animation
                                    // dialog and not the progress dialog.
                                    final Dialog dialog = new Dialog(mContext);
                                    dialog.setContentView(R.layout.layout_for_gif);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    // Posting to the main looper keeps the dismissal and the
                                    // reload on the UI thread after the 3000 ms pause; the reload
                                    // with cursor 1 leads setListOfBooks to rebuild the list when
                                    // the server returns cursor 1 or less.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            mGetDataFromServer(null, 1, null);
                                        }
                                    }, 3000);
                                } else {
                                    // The status view belongs to the still-open OTP dialog, so the
                                    // error shows where the code was typed as well as in a toast.
                                    tv_status.setText(response.body().get("err").getAsString());
                                    tv_status.setTextColor(mContext.getResources().getColor(R.color.dark_red));
                                    Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(mContext,
                                mContext.getResources().getString(R.string.somethingwentwrong),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
        }
    }

    /**
     * Confirms the contact-number OTP for a visitor id, through the same flow as
     * mPickupVerificationOTP: animation dialog and page-1 reload on status 1, red "err" text in
     * the open dialog otherwise.
     */
    private void mVerificationOTP(Integer mVisitorID, String mOTP, final Dialog mmDialog, final TextView tv_status) {
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // Sends the credentials with the visitor id and trimmed code; the verified flag
                // shown on cards changes only after the reload that follows success.
                final Call<JsonObject> mCall = apiService.sendOTPVerification(
                        mUsername,
                        mPassword,
                        mVisitorID,
                        mOTP);
                mCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            try {
                                if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                    mmDialog.dismiss();
                                    Toast.makeText(mContext, response.body().get("data").getAsString(), Toast.LENGTH_SHORT).show();
                                    final Dialog dialog = new Dialog(mContext);
                                    dialog.setContentView(R.layout.layout_for_gif);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            mGetDataFromServer(null, 1, null);
                                        }
                                    }, 3000);
                                } else {
                                    tv_status.setText(response.body().get("err").getAsString());
                                    tv_status.setTextColor(mContext.getResources().getColor(R.color.dark_red));
                                    Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(mContext,
                                mContext.getResources().getString(R.string.somethingwentwrong),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
        }
    }

    private void mOpenTimePicker(final TextView mTextView) {
        int hour, minute;
        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minutes) {
                // Updating the ui components
                mTextView.setText(hourOfDay + ":" + minutes);
                String mInputTime = hourOfDay + ":" + minutes;
                SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm");
                try {
                    Date mDate = displayFormat.parse(mInputTime);
                    String mOutTime = mTime.format(mDate);
                    mTextView.setText(mOutTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * Records an out time for the row at pos by sending its visit id, its visitor id as a string
     * and the time, with every other field of the add-entry call set to null. Success reloads page
     * 1 and toasts the saved message; a body without status 1 toasts "err" with " !".
     */
    private void mSaveVisitorData(int pos, String mTime) {
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // The argument order must match the add-entry endpoint: visit id and visitor id
                // first, the out time last, and nulls between for the fields left unchanged.
                final Call<JsonObject> mCall = apiService.mAddVisitorEntry(
                        mUsername,
                        mPassword,
                        mList.get(pos).getId(),
                        String.valueOf(mList.get(pos).getVisitorId().getId()),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        mTime);
                mCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            if (response.body() != null) {
                                if (response.body().get("status").getAsInt() == 1) {
                                    // The reload starts before the toast, and it runs
                                    // asynchronously, so the toast appears while the fresh page is
                                    // still loading.
                                    mGetDataFromServer(null, 1, null);
                                    Toast.makeText(mContext,
                                            mContext.getResources().getString(R.string.saveSuccessfully), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, response.body().get("err").getAsString() + " !", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(mContext,
                                mContext.getResources().getString(R.string.somethingwentwrong),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
        }
    }

    /**
     * Fetches one page of visitors for a name, cursor and filter; every caller in this class
     * passes null for name and filter. On status 1 with a non-empty list, it stores the returned
     * cursor and next-page flag and passes the rows to setListOfBooks.
     */
    private void mGetDataFromServer(String mName, Integer mCoursor, String mFilter) {
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                final Call<JsonObject> mCall = apiService.getVisitorsList(
                        mUsername,
                        mPassword,
                        mFilter,
                        mCoursor,
                        mName);
                mCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                // The whole JSON body is mapped onto AllVisitors by Gson, whose
                                // data part carries the visitors, the cursor and the "hn" flag.
                                AllVisitors list = new Gson().fromJson(response.body(), AllVisitors.class);
                                // An empty or missing visitor list changes nothing and shows no
                                // message, because setListOfBooks is never called with it.
                                if (list != null && list.getData() != null && list.getData().getVisitors() != null && list.getData().getVisitors().size() > 0) {
                                    cursor1 = list.getData().getCursor();
                                    // The next-page flag is written to this adapter's own field
                                    // before setListOfBooks, so the last-row check on the appended
                                    // rows sees the new value.
                                    mHasNext = list.getData().isHn();
                                    setListOfBooks(list.getData().getVisitors(), cursor1, mHasNext);
                                }
                            } else {
                                Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(mContext,
                                mContext.getResources().getString(R.string.somethingwentwrong),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
        }
    }

    /**
     * Applies a fetched page by cursor: above 1 it appends the rows to this adapter's list and
     * stores the cursor; at 1 or less it builds a new adapter for the rows and sets it on the
     * RecyclerView, which replaces this adapter and its rows. An empty list only toasts "no data
     * found".
     */
    private void setListOfBooks(final List<Visitors> mmList, int cursor, boolean hasNext) {
        try {
            if (mmList != null && mmList.size() > 0 && cursor > 1) {
                // A next page joins the visitors already listed. Page 1, asked for again after a change, replaces them.
                mList.addAll(mmList);
                this.cursor = cursor;
                // notifyDataSetChanged rebinds every row, including the new last row, which can
                // start the next page fetch.
                notifyDataSetChanged();
            } else if (mmList != null && mmList.size() > 0) {
                // A fresh layout manager and item animator come with the new adapter, so the view
                // scrolls from the top again.
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
                rv_visitors.setLayoutManager(mLinearLayoutManager);
                AdapterForAllVisitors adapterForList = new AdapterForAllVisitors(mContext, mmList, cursor, hasNext, rv_visitors);
                rv_visitors.setAdapter(adapterForList);
                rv_visitors.setItemAnimator(new DefaultItemAnimator());
                // Fixed size lets RecyclerView skip re-measuring itself when rows change, which
                // suits a list that fills its container.
                rv_visitors.setHasFixedSize(true);
                adapterForList.notifyDataSetChanged();
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception mE) {
            mE.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Reads the live list, so rows appended by setListOfBooks count as soon as it calls
        // notifyDataSetChanged.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the default view type, so every row shares the one card layout from
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    /**
     * Caches the card's views once per holder so that binding does not search the layout again;
     * the OTP control is held as an ImageView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CircularImageView iv_CircularImageView;
        private TextView tv_name, tv_date_time_IN, tv_date_time_OUT, tv_contact, tv_category, tv_Meet_With;
        private ImageView iv_reject;
        private ImageView iv_pending_approve;
        private View mViewColor;
        private LinearLayout ll_online;
        private CardView cv_visitors;
        private LinearLayout ll_show_dp;
        private TextView tv_Meet_Name, tv_Remarks, tv_Address;
        private ImageView tv_OTP_verify;

        /**
         * Lookups need the ids in the card layout; a missing id leaves its field null, and binding
         * that field then throws.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_CircularImageView = (CircularImageView) itemView.findViewById(R.id.iv_CircularImageView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_date_time_IN = (TextView) itemView.findViewById(R.id.tv_date_time_IN);
            tv_date_time_OUT = (TextView) itemView.findViewById(R.id.tv_date_time_OUT);
            tv_contact = (TextView) itemView.findViewById(R.id.tv_contact);
            tv_category = (TextView) itemView.findViewById(R.id.tv_category);
            iv_reject = (ImageView) itemView.findViewById(R.id.iv_reject);
            iv_pending_approve = (ImageView) itemView.findViewById(R.id.iv_pending_approve);
            mViewColor = itemView.findViewById(R.id.mViewColor);
            ll_online = (LinearLayout) itemView.findViewById(R.id.ll_online);
            cv_visitors = (CardView) itemView.findViewById(R.id.cv_visitors);
            ll_show_dp = (LinearLayout) itemView.findViewById(R.id.ll_show_dp);

            tv_Meet_Name = (TextView) itemView.findViewById(R.id.tv_Meet_Name);
            tv_Remarks = (TextView) itemView.findViewById(R.id.tv_Remarks);
            tv_Address = (TextView) itemView.findViewById(R.id.tv_Address);
            tv_OTP_verify = (ImageView) itemView.findViewById(R.id.tv_OTP_verify);
        }
    }

}
