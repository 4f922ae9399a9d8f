/*
 * Shows a teacher's students in a paged list, loads further pages on demand and opens a detail
 * screen when a row is tapped. onBindViewHolder fills each row, and binding the last row can start
 * loadDataOnServer when the page cursor is non-zero and the last response said more data exists.
 * That request uses login details from shared preferences and asks for page cursor1 + 1 with the
 * stored class, section and search values. A successful reply updates cursor1 and mHasNext, then
 * appends through setDataInStudentsList. The network callback and the bind logic share cursor1,
 * mHasNext and the list, so each new page is appended only after the previous reply arrives.
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchMyStudentDetailsActivity;
import com.db.nascorp.bjva.TeacherLogin.Entity.MyStudent.MyStudent;
import com.db.nascorp.bjva.TeacherLogin.Entity.MyStudent.Students;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class use to set data in card Recyclerview.
 * */

public class AdapterForMyStudents extends RecyclerView.Adapter<AdapterForMyStudents.MyViewHolder> {

    private Context mContext;
    /**
     * Page cursor from the last response. A value of 0 stops further loading, and the next request
     * asks for this value plus one.
     */
    private int cursor1;
    /**
     * Whether the server reported more pages. It is refreshed only when a reply contains at least
     * one student.
     */
    private boolean mHasNext;
    private RecyclerView rv_MyStudent;
    /**
     * Rows are appended to this same list object, so the caller's list grows along with the
     * adapter.
     */
    private List<Students> myStudentList;
    /**
     * Search text sent unchanged with every page request, together with clId and scId.
     */
    private String mFtsString;
    private Integer clId, scId;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private  CircularImageView iv_CircularImageViewChat;
        private TextView tv_name, tv_load_more,tv_rollNo;
        private TextView tv_enroll, tv_dob, tv_class_section;
        private LinearLayout cv_Student;

        public MyViewHolder(View view) {
            super(view);
            iv_CircularImageViewChat=(CircularImageView) view.findViewById(R.id.iv_CircularImageViewChat);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_enroll = (TextView) view.findViewById(R.id.tv_enroll);
            tv_class_section = (TextView) view.findViewById(R.id.tv_class_section);
            tv_load_more = (TextView) view.findViewById(R.id.tv_load_more);
            cv_Student = (LinearLayout) view.findViewById(R.id.cv_Student);
            tv_dob = (TextView) view.findViewById(R.id.tv_dob);
            tv_rollNo =(TextView)view.findViewById(R.id.tv_rollNo);
        }
    }

    public AdapterForMyStudents(Context mContext, List<Students> myStudentList, int cursor1, boolean mHasNext,
                                Integer clId, Integer scId, String mFtsString, RecyclerView rv_MyStudent) {
        this.myStudentList = myStudentList;
        this.mContext = mContext;
        this.cursor1 = cursor1;
        this.mHasNext = mHasNext;
        this.rv_MyStudent = rv_MyStudent;
        this.clId = clId;
        this.scId = scId;
        this.mFtsString = mFtsString;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_for_mystudent, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {

            if (myStudentList != null && myStudentList.size() > 0) {
                // The load-more text is hidden on every bind because a recycled view may still
                // show it from an earlier last row.
                holder.tv_load_more.setVisibility(View.GONE);

                if(myStudentList.get(position).getImg() != null && !myStudentList.get(position).getImg().equalsIgnoreCase("")){
                    Picasso.with(mContext).load(myStudentList.get(position).getImg()).into(holder.iv_CircularImageViewChat);

                }else {
                    // Students without an image URL get a default picture loaded from
                    // BASE_URL_After_Login + "/images/stu.png".
                    Picasso.with(mContext).load(Api.BASE_URL_After_Login + "/images/stu.png").into(holder.iv_CircularImageViewChat);

                }
                // Name, class, admission number and mobile are set only when present. Otherwise
                // the view is left empty.
                holder.tv_name.setText("");
                holder.tv_class_section.setText("");
                holder.tv_enroll.setText("");
                holder.tv_dob.setText("");
                if (myStudentList.get(position).getName() != null && !myStudentList.get(position).getName().equalsIgnoreCase("")) {
                    holder.tv_name.setText(myStudentList.get(position).getName());
                }

                if (myStudentList.get(position).getClassName() != null && !myStudentList.get(position).getClassName().equalsIgnoreCase("")) {
                    // The section is appended after the class name, for example "Class-Sec.: 5 :
                    // A".
                    holder.tv_class_section.setText("Class-Sec.: " + myStudentList.get(position).getClassName() + " : " + myStudentList.get(position).getSection());
                }

                // The admission number is read from the nested data value of the enrollment
                // object, and both must be non-null.
                if (myStudentList.get(position).getEnrollmentNo() != null && myStudentList.get(position).getEnrollmentNo().getData() != null) {
                    holder.tv_enroll.setText("Add. No.: " + myStudentList.get(position).getEnrollmentNo().getData());
                }

                if (myStudentList.get(position).getMobileNo() != null && !myStudentList.get(position).getMobileNo().equalsIgnoreCase("")) {
                    holder.tv_dob.setText(myStudentList.get(position).getMobileNo());
                }

                // The roll number is shown after the rollNo string resource. Otherwise the blank
                // resource is used, so a recycled row loses the previous student's roll number.
                if(myStudentList.get(holder.getAbsoluteAdapterPosition()).getRollNo() != null && !myStudentList.get(holder.getAbsoluteAdapterPosition()).getRollNo().equalsIgnoreCase("")){
                    holder.tv_rollNo.setText(mContext.getResources().getString(R.string.rollNo)+ myStudentList.get(holder.getAbsoluteAdapterPosition()).getRollNo());
                }else {
                    holder.tv_rollNo.setText(mContext.getResources().getString(R.string.blank));
                }

                // Paging starts only while binding the last row. For example, with 20 students,
                // binding position 19 while cursor1 is 2 and mHasNext is true requests page 3.
                if (position == myStudentList.size() - 1 && cursor1 != 0 && mHasNext ) {
                    // For one package name the user must tap the load-more text. For every other
                    // package the fetch starts directly from binding.
                    if (mContext.getPackageName().equalsIgnoreCase("com.db.nascorp.jsss")) {
                        holder.tv_load_more.setVisibility(View.VISIBLE);
                        holder.tv_load_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadDataOnServer(clId,scId,mFtsString);
                            }
                        });
                    } else {
                        loadDataOnServer(clId,scId,mFtsString);
                    }
                }

                // The listener captures the position given to this bind call and sends that list
                // entry to the detail screen.
                holder.cv_Student.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent =new Intent(mContext, TchMyStudentDetailsActivity.class);
                        // The detail activity receives the student under the key
                        // "TchStudentDetails", which needs the Students object to be Serializable.
                        intent.putExtra("TchStudentDetails",(Serializable)myStudentList.get(position));
                        mContext.startActivity(intent);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the live size of the shared list, which grows as pages are appended.
        return myStudentList.size();
    }

    /**
     * Adds the newly fetched page below the students already listed.
     */
    private void setDataInStudentsList(List<Students> studentsList, int cursor, boolean mHasnext, Integer clId, Integer scId, String mFtsString) {
        try {

            myStudentList.addAll(studentsList);
            notifyDataSetChanged();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadDataOnServer(Integer clId, Integer scId, String mFtsString) {

        // The progress dialog cannot be cancelled by the user. It is dismissed when a response
        // arrives, in onFailure, and on the no-connection branch.
        final SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        // Credentials come from the "LoginDetails" preferences. Missing entries default to empty
        // strings and an eid of 0.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String username = sharedPreferences.getString("Username", "");
        String password = sharedPreferences.getString("Password", "");
        String userType = sharedPreferences.getString("UserType", "");
        int eid = sharedPreferences.getInt("eid", 0);

        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // The next page is cursor1 + 1, so a stored cursor of 2 requests page 3, passing
                // the class, section and search values this method received.
                Call<JsonObject> call = apiService.getMyStudents(username, password, eid, userType, (cursor1 + 1), clId, scId, mFtsString);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        // A non-null body dismisses the progress dialog before the status is
                        // checked.
                        if (response.body() != null) {
                            if (dialog.isShowing())
                                dialog.dismissWithAnimation();
                            // Status 1 means success. Any other status shows the body's "err" text
                            // followed by " !!".
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {

                                MyStudent studentList = new Gson().fromJson(response.body(), MyStudent.class);
                                // A missing or empty student list changes nothing, leaving the
                                // cursor, mHasNext and the rows as they were.
                                if (studentList.getData() != null && studentList.getData().getStudents() != null
                                        && studentList.getData().getStudents().size() > 0) {

                                    // The cursor is replaced by the server's value rather than
                                    // incremented here, and it controls the next page request.
                                    cursor1 = studentList.getData().getCursor();
                                    mHasNext = studentList.getData().isHn();

                                    setDataInStudentsList(studentList.getData().getStudents(), cursor1, mHasNext, clId, scId, mFtsString);

                                }

                            } else {
                                Toast.makeText(mContext, response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Retrofit gives a null body for unsuccessful HTTP responses, and
                            // those show the generic error message.
                            if (dialog.isShowing())
                                dialog.dismissWithAnimation();
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network or conversion failures also close the dialog and show the
                        // generic error message.
                        if (dialog.isShowing())
                            dialog.dismissWithAnimation();
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a connection no request is made. The dialog is closed, a toast is shown and
            // AndroidUtils shows its error dialog.
            if (dialog.isShowing())
                dialog.dismissWithAnimation();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
        }

    }
}
