/*
 * Lists students' profile image change requests, showing each request's old and new image, and
 * lets the teacher approve or reject one through a detail dialog and then a confirmation alert.
 * The list grows page by page. Binding the last row asks the server for the next cursor when the
 * last response said more pages exist, and the returned students are appended to the same list the
 * adapter was built with. Approve and reject each send a status code, the request id and the new
 * image to the server. Both network calls read the login values from the "LoginDetails" shared
 * preferences and report their results as toasts.
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.TeacherLogin.Entity.Profile.ProfileApproval;
import com.db.nascorp.bjva.TeacherLogin.Entity.Profile.StudentsApproval;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterForMyStudentsApprovals extends RecyclerView.Adapter<AdapterForMyStudentsApprovals.MyViewHolder> {

    /**
     * Starts from the constructor's hn and is then replaced by the hn flag of each non-empty page;
     * while it is false, reaching the last row loads nothing.
     */
    private boolean mHasNext;
    private RecyclerView RV_profile_approval;
    /**
     * Cursor of the last page loaded; the next request asks for cursor1 + 1, and a value of 0
     * stops loading on scroll altogether.
     */
    private int cursor1;
    private Context mContext;
    /**
     * The list instance the caller passed in; later pages are appended to it in place, so the
     * caller's reference sees the added rows too.
     */
    private List<StudentsApproval> myStudentList;

    /**
     * cursor1 is the page already shown and hn seeds mHasNext; for example cursor1 1 with hn true
     * lets the first scroll to the end request cursor 2.
     */
    public AdapterForMyStudentsApprovals(Context mContext, List<StudentsApproval> myStudentList, int cursor1, boolean hn, RecyclerView rv_profile_approval) {

        this.myStudentList = myStudentList;
        this.mContext = mContext;
        this.cursor1 = cursor1;
        this.mHasNext = hn;
        this.RV_profile_approval = rv_profile_approval;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself when it places it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_mystudent_apprroval, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, which leaves the row partly filled
        // instead of crashing the list.
        try {
            // The row title reads as the name followed by the enrollment number in parentheses.
            holder.tv_name_enroll.setText(myStudentList.get(position).getName() + " (" + myStudentList.get(position).getEnrollmentNo() + ")");
            holder.tv_date.setText(mContext.getResources().getString(R.string.RequestedOndate) + " : " + myStudentList.get(position).getDate());
            // Rows are recycled, so when there is no old image the Picasso load still pending for
            // this view is cancelled and the view cleared; without this, an earlier student's
            // photo could land in this row or stay there.
            if (myStudentList.get(position).getOldImg() != null) {
                Picasso.with(mContext).load(myStudentList.get(position).getOldImg()).into(holder.iv_old_image);
            } else {
                Picasso.with(mContext).cancelRequest(holder.iv_old_image);
                holder.iv_old_image.setImageDrawable(null);
            }

            // The same cancel-and-clear rule applies to the new image view.
            if (myStudentList.get(position).getNewImg() != null) {
                Picasso.with(mContext).load(myStudentList.get(position).getNewImg()).into(holder.iv_new_image);
            } else {
                Picasso.with(mContext).cancelRequest(holder.iv_new_image);
                holder.iv_new_image.setImageDrawable(null);
            }

            // Each tap builds a fresh dialog with its own name, date and both images; the position
            // captured by this listener decides which request the buttons act on.
            holder.cv_Student.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog mDialog = new Dialog(mContext);
                    // The transparent window background lets the dialog layout's own shape show
                    // instead of the default window frame.
                    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    mDialog.setContentView(R.layout.layout_for_profile_change);
                    TextView tv_subject = (TextView) mDialog.findViewById(R.id.tv_subject);
                    TextView tv_date = (TextView) mDialog.findViewById(R.id.tv_date);
                    ImageView iv_old_image = (ImageView) mDialog.findViewById(R.id.iv_old_image);
                    ImageView iv_new_image = (ImageView) mDialog.findViewById(R.id.iv_new_image);
                    Button btn_reject = (Button) mDialog.findViewById(R.id.btn_reject);
                    Button btn_approve = (Button) mDialog.findViewById(R.id.btn_approve);
                    tv_subject.setText(myStudentList.get(position).getName()+ " ("+myStudentList.get(position).getEnrollmentNo()+")");
                    tv_date.setText(mContext.getResources().getString(R.string.RequestedOndate) + " " + myStudentList.get(position).getDate());

                    // These dialog views are new rather than recycled, so a missing image is
                    // simply left unloaded, with nothing to cancel or clear.
                    if (myStudentList.get(position).getOldImg() != null) {
                        Picasso.with(mContext).load(myStudentList.get(position).getOldImg()).into(iv_old_image);
                    }

                    if (myStudentList.get(position).getNewImg() != null) {
                        Picasso.with(mContext).load(myStudentList.get(position).getNewImg()).into(iv_new_image);
                    }


                    btn_reject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The detail dialog closes first; only the confirmation alert that
                            // follows decides whether anything is sent.
                            mDialog.dismiss();
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Are you sure?")
                                    .setContentText("Do you want to reject the profile!")
                                    .setConfirmText("Yes")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            // Reject sends status 3 with this request's id and its
                                            // new image; choosing No only closes the alert and
                                            // sends nothing.
                                            mApproveOrReject(3, myStudentList.get(position).getId(),myStudentList.get(position).getNewImg());
                                        }
                                    })
                                    .setCancelText("No")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    }).show();
                        }
                    });

                    btn_approve.setOnClickListener(new View.OnClickListener() {

                        @Override

                        public void onClick(View view) {

                            // Same two-step flow as reject: the detail dialog closes, then a
                            // confirmation alert asks before any request.
                            mDialog.dismiss();

                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)

                                    .setTitleText("Are you sure?")

                                    .setContentText("Do you want to approve the profile!")

                                    .setConfirmText("Yes")

                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                        @Override

                                        public void onClick(SweetAlertDialog sDialog) {

                                            sDialog.dismissWithAnimation();

                                            // Approve sends status 2; apart from the alert text
                                            // this is the only difference from the reject path.
                                            mApproveOrReject(2, myStudentList.get(position).getId(),myStudentList.get(position).getNewImg());
                                        }

                                    })

                                    .setCancelText("No")

                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                        @Override

                                        public void onClick(SweetAlertDialog sDialog) {

                                            sDialog.dismissWithAnimation();

                                        }

                                    }).show();
                        }
                    });
                    mDialog.show();
                }
            });
            // Reaching the last row loads the next page when the server reported more
            if (position == (myStudentList.size() - 1) && cursor1 != 0) {
                if (mHasNext) {
                    loadDataOnServer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so appended pages appear once notifyDataSetChanged
        // runs.
        return myStudentList.size();
    }

    /**
     * Holds the row's image views, text views and the clickable container; the views looked up in
     * the constructor are the ones onBindViewHolder uses.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout cv_Student;
        private Button btn_approve;
        private Button btn_reject;
        private CircularImageView iv_old_image, iv_new_image;
        private TextView tv_name_enroll, tv_date;

        public MyViewHolder(View view) {
            super(view);
            iv_old_image = (CircularImageView) view.findViewById(R.id.iv_old_image);
            iv_new_image = (CircularImageView) view.findViewById(R.id.iv_new_image);
            tv_name_enroll = (TextView) view.findViewById(R.id.tv_name_enroll);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            cv_Student = (LinearLayout) view.findViewById(R.id.cv_Student);
        }
    }

    /**
     * Appends a page to the shared list and redraws; null or empty input changes nothing. The
     * caller stores the new cursor1 and mHasNext before calling this.
     */
    private void setDataInStudentsList(List<StudentsApproval> mList, int cursor, boolean hn) {
        try {
            if (mList != null && mList.size() > 0) {
                // The next page joins the requests already listed.
                myStudentList.addAll(mList);
                // Redraws every row rather than only the appended range.
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress alert, sends mStaus with studId and NewImg under the stored login values,
     * and reports the outcome as a toast; each callback branch and the offline branch dismiss the
     * progress alert.
     */
    private void mApproveOrReject(Integer mStaus, Integer studId,String NewImg) {
        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        // Non-cancelable, so the teacher cannot close it while the request runs.
        pDialog.setCancelable(false);
        pDialog.show();

        // Username, password and eid come from the "LoginDetails" preferences file and go with the
        // request.
        SharedPreferences LoginDetails = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String username = LoginDetails.getString("Username", "");
        String password = LoginDetails.getString("Password", "");
        int eid = LoginDetails.getInt("eid", 0);

        // Without a connection nothing is sent; the no-data toast and the AndroidUtils error
        // dialog are shown instead.
        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                // enqueue runs the call asynchronously, so the progress alert stays up until one
                // of the callbacks below fires.
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mApproveOrReject(username, password, eid, studId, mStaus,NewImg).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Retrofit gives a null body for an unsuccessful HTTP response, which
                        // falls to the generic error toast.
                        if (response.body() != null) {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }

                            // status 1 counts as success; any other status shows the server's err
                            // text followed by " !!".
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                try {
                                    // Calls MySharedPefrences.mGetLoginDetails with the same
                                    // username and password; an exception there is printed and the
                                    // success toast has already been shown.
                                    MySharedPefrences.mGetLoginDetails(mContext, username, password);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(mContext, response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }

                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (pDialog.isShowing()) {
                pDialog.dismissWithAnimation();
            }

            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
        }

    }

    /**
     * Fetches the next page of requests with the same login values and progress alert as
     * mApproveOrReject, then appends it through setDataInStudentsList.
     */
    private void loadDataOnServer() {
        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        pDialog.setCancelable(false);
        pDialog.show();

        SharedPreferences LoginDetails = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String username = LoginDetails.getString("Username", "");
        String password = LoginDetails.getString("Password", "");
        int eid = LoginDetails.getInt("eid", 0);

        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                // Asks for cursor1 + 1; with cursor1 1 the request is for cursor 2.
                Call<JsonObject> mCall = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getMyStudentsApprovals(username, password, eid, (cursor1 + 1));
                mCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }

                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                // The whole response body is mapped onto ProfileApproval with Gson
                                // to reach data.cursor, data.hn and data.students.
                                ProfileApproval mApproval = new Gson().fromJson(response.body(), ProfileApproval.class);
                                // A page with no students leaves cursor1 and mHasNext unchanged,
                                // so the next bind of the last row requests the same cursor again
                                // while mHasNext stays true.
                                if (mApproval.getData() != null && mApproval.getData().getStudents() != null && mApproval.getData().getStudents().size() > 0) {
                                    // cursor1 takes the cursor the server returns rather than
                                    // being incremented here, so the server decides which page
                                    // follows.
                                    cursor1 = mApproval.getData().getCursor();
                                    mHasNext = mApproval.getData().isHn();
                                    setDataInStudentsList(mApproval.getData().getStudents(), cursor1, mHasNext);
                                }
                            } else {
                                Toast.makeText(mContext, response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }

                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline, nothing is requested and the list keeps its current rows.
            if (pDialog.isShowing()) {
                pDialog.dismissWithAnimation();
            }

            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
        }
    }
}
