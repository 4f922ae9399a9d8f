/*
 * Shows class broadcast messages as cards in a RecyclerView and loads further pages when the last
 * row is bound. Each bind fills the text fields, using the not-available text for empty values. It
 * shows the read count only in mode 2 and the sections in modes 2 and 3, colours a stripe by
 * position, and rewrites the date as year and month name. Tapping a card opens the details
 * activity with that message and the mode. When the last row binds and a next page exists,
 * loadDataOnServer calls the endpoint for the mode; on status 1 it parses the body into
 * mStudentClassBroadObj, and setListOfBooks appends those messages to the caller's list, moves the
 * cursor and refreshes the list.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Activities.ClassBrodcastsDetailsActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.ClassBroadCast.ClassBroadcast;
import com.db.nascorp.bjva.StudentLogin.Entity.ClassBroadCast.ClassBroadcastMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterForClassBroadcast extends RecyclerView.Adapter<AdapterForClassBroadcast.MyViewHolder> {

    private Context mContext;
    private List<ClassBroadcastMessage> mList;
    /**
     * Last parsed server response; setListOfBooks reads the new messages from this object rather
     * than from its list parameter, so it must be assigned before that call.
     */
    private ClassBroadcast mStudentClassBroadObj;
    private RecyclerView RV_Classbroadcast;
    /**
     * Cursor sent as the page parameter of the next request; 0 is treated in onBindViewHolder as
     * meaning no further page exists.
     */
    private int cursor;
    /**
     * Cursor taken from the latest response, handed to setListOfBooks which copies it into cursor
     * only when the page had messages.
     */
    int cursor1=1;

    /**
     * Whether the server reported another page; checked only when cursor is non-zero.
     */
    private boolean mHasNext;
    boolean mHasNext1=false;
    /**
     * Mode chosen by the caller: 1 uses the student request, 2 the employee request and 3 the
     * admin request, and it also decides which optional fields a row shows.
     */
    private int mFromWhere =0;
    /**
     * Progress dialog of the current load, shared with the callbacks so they can dismiss it; each
     * load replaces it with a new one.
     */
    private SweetAlertDialog dialog;
    /**
     * Filled from saved preferences at each load, not in the constructor.
     */
    private String mUsername,mPassword;
    private int sid=0,pid=0,eid=0;

    /**
     * mList must be non-null because getItemCount dereferences it, and each next page is added
     * to it. cursor and mHasNext describe the page after this one.
     */
    public AdapterForClassBroadcast(Context mContext, List<ClassBroadcastMessage> mList, int cursor, boolean mHasNext, RecyclerView RV_Classbroadcast, int fromStudentOrTeacher) {
        this.mContext = mContext;
        this.mList = mList;
        this.cursor = cursor;
        this.mHasNext = mHasNext;
        this.RV_Classbroadcast = RV_Classbroadcast;
        this.mFromWhere = fromStudentOrTeacher;
    }

    @NonNull
    @Override
    public AdapterForClassBroadcast.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_for_class_broadcast,viewGroup,false);
        return new AdapterForClassBroadcast.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterForClassBroadcast.MyViewHolder myViewHolder, int position) {
        // Any exception while binding is only logged, so a row can be left partly filled with
        // values from a recycled holder.
        try {
            if (mList != null && mList.size()>0)
            {
                // Read count appears only in mode 2, wrapped in brackets, e.g. a status of "12"
                // shows "( 12 )"; visibility is set in every branch because holders are reused.
                if (mFromWhere == 2 ){
                    if(mList.get(position).getStatus() != null){
                        myViewHolder.tv_read_count.setVisibility(View.VISIBLE);
                        myViewHolder.tv_read_count.setText("( "+mList.get(position).getStatus()+" )");
                    }else{
                        myViewHolder.tv_read_count.setVisibility(View.GONE);
                    }
                }else{
                    myViewHolder.tv_read_count.setVisibility(View.GONE);
                }

                // This text is only a fallback; the month switch below overwrites it whenever the
                // date contains a hyphen.
                if (mList.get(position).getDate() != null && !mList.get(position).getDate().equalsIgnoreCase(""))
                    myViewHolder.tv_Date.setText(mList.get(position).getDate());
                else
                    myViewHolder.tv_Date.setText(mContext.getResources().getString(R.string.na));

                if (mList.get(position).getTitle() != null && !mList.get(position).getTitle().equalsIgnoreCase(""))
                    myViewHolder.tv_title.setText(mList.get(position).getTitle());
                else
                    myViewHolder.tv_title.setText(mContext.getResources().getString(R.string.na));

                if (mList.get(position).getDesc() != null && !mList.get(position).getDesc().equalsIgnoreCase(""))
                    myViewHolder.tv_desc.setText(mList.get(position).getDesc());
                else
                    myViewHolder.tv_desc.setText(mContext.getResources().getString(R.string.na));

                if (mList.get(position).getCreatedBy() != null && !mList.get(position).getCreatedBy().equalsIgnoreCase(""))
                    myViewHolder.tv_GivenBy.setText(mList.get(position).getCreatedBy());
                else
                    myViewHolder.tv_GivenBy.setText(mContext.getResources().getString(R.string.na));

                // Sections appear in modes 2 and 3; an empty or null value still shows the label
                // alone, "Sec : ".
                if (mFromWhere == 2 || mFromWhere == 3){
                    myViewHolder.tv_sections.setVisibility(View.VISIBLE);
                    if (mList.get(position).getSections() != null && !mList.get(position).getSections().equalsIgnoreCase(""))
                        myViewHolder.tv_sections.setText("Sec : "+mList.get(position).getSections());
                    else
                        myViewHolder.tv_sections.setText("Sec : ");
                }else {
                    myViewHolder.tv_sections.setVisibility(View.GONE);
                }

                // Stripe colour cycles through seven colours by row position, e.g. position 9
                // gives 9 % 7 = 2 and the leave colour; the same position always gets the same
                // colour.
                if (position % 7 == 0)
                {
                    myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.present));
                }
                else if (position % 7 == 1)
                {
                    myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.absent));
                }
                else if (position % 7 == 2)
                {
                    myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.leave));
                }
                else if (position % 7 == 3)
                {
                    myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.half_day));
                }
                else if (position % 7 == 4)
                {
                    myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.holiday));
                }
                else if (position % 7 == 5)
                {
                    myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.payonline));
                }
                else if (position % 7 == 6)
                {
                    myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                }

                // Any non-null attachment shows the download marker, even an empty one.
                if (mList.get(position).getAttachment() != null)
                    myViewHolder.tv_down.setVisibility(View.VISIBLE);
                else
                    myViewHolder.tv_down.setVisibility(View.GONE);


                // A date of the form year-month-day with month "03" becomes the year, a line
                // break, then "Mar".
                String mDTADate = mList.get(position).getDate();
                // Null becomes "" so split can run; split on "" returns one empty element, so
                // index 0 below always exists.
                mDTADate = mDTADate == null ? "" : mDTADate.trim();
                // With no hyphen, or a null date, the month switch is skipped and the fallback
                // text above stays.
                String mDTAArr[]=mDTADate.split("-");
                String mDTAYear=mDTAArr[0];
                String mDTAMonth=mDTAArr.length > 1 ? mDTAArr[1] : "";

                // The month must be two digits with a leading zero; "3" or any other text hits the
                // default and replaces the date with the not-available text.
                if (mDTAArr.length > 1)
                switch (mDTAMonth)
                {
                    case "01":
                        myViewHolder.tv_Date.setText(mDTAYear +"\n"+"Jan");
                        break;
                    case "02":
                        myViewHolder.tv_Date.setText(mDTAYear +"\n"+"Feb");
                        break;
                    case "03":
                        myViewHolder.tv_Date.setText(mDTAYear +"\n"+"Mar");
                        break;
                    case "04":
                        myViewHolder.tv_Date.setText(mDTAYear +"\n"+"April");
                        break;
                    case "05":
                        myViewHolder.tv_Date.setText(mDTAYear +"\n"+"May");
                        break;
                    case "06":
                        myViewHolder.tv_Date.setText(mDTAYear +"\n"+"June");
                        break;
                    case "07":
                        myViewHolder.tv_Date.setText(mDTAYear +"\n"+"July");
                        break;
                    case "08":
                        myViewHolder.tv_Date.setText(mDTAYear +"\n"+"Aug");
                        break;
                    case "09":
                        myViewHolder.tv_Date.setText(mDTAYear +"\n"+"Sep");
                        break;
                    case "10":
                        myViewHolder.tv_Date.setText(mDTAYear +"\n"+"Oct");
                        break;
                    case "11":
                        myViewHolder.tv_Date.setText(mDTAYear +"\n"+"Nov");
                        break;
                    case "12":
                        myViewHolder.tv_Date.setText(mDTAYear +"\n"+"Dec");
                        break;
                    default:
                        myViewHolder.tv_Date.setText(mContext.getResources().getString(R.string.na));
                        break;
                }

                // A new listener is set on each bind and captures the position of that bind, so a
                // click opens the message that was at that position when bound.
                myViewHolder.cv_class_broadcast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (mList.get(position) != null){
                                Intent intent = new Intent(mContext, ClassBrodcastsDetailsActivity.class);
                                // The message is cast to Serializable to be passed as an extra; a
                                // failing cast is caught and logged, and no activity opens.
                                intent.putExtra("mClassBroardcastObj", (Serializable)mList.get(position));
                                intent.putExtra("mFromStudentOrTeacher" ,mFromWhere);
                                mContext.startActivity(intent);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });


                // Reaching the last item loads the next page, if any
                if(position == mList.size()-1)
                {
                    // Runs each time the last row is bound, so scrolling back to it can start
                    // another load or show the toast again.
                    if (cursor != 0)
                    {
                        if(mHasNext)
                        {
                            // The load is asynchronous; new rows appear only after its callback
                            // calls setListOfBooks.
                            loadDataOnServer();
                        }
                        else
                        {
                            Toast.makeText(mContext, "No more record !!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(mContext, "No more record !!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the page at cursor using the credentials and ids saved in the "LoginDetails"
     * preferences. Mode 1 sends sid, modes 2 (employee) and 3 (admin) send eid.
     */
    private void loadDataOnServer() {

        // Non-cancelable, so the user waits for a callback; each callback path below dismisses it
        // if it is still showing.
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        // Missing keys give an empty string or 0, which are sent to the server unchanged.
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = mSharedPreferences.getString("Username", "");
        mPassword = mSharedPreferences.getString("Password", "");
        sid = mSharedPreferences.getInt("sid", 0);
        pid = mSharedPreferences.getInt("pid", 0);
        eid = mSharedPreferences.getInt("eid", 0);

        // Mode 1 requests by student id; the cursor is sent as a string.
        if (mFromWhere == 1){
            if (AndroidUtils.isInternetConnected(mContext)) {
                try {
                    Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                            .getStudentClassBroadcast(mUsername,mPassword,sid,String.valueOf(cursor))
                            .enqueue(new Callback<JsonObject>() {

                                @Override
                                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                                    // A null body only closes the dialog. Only a non-null body
                                    // reaches the status check.
                                    if (response.body() != null) {
                                        if (dialog.isShowing())
                                            dialog.dismissWithAnimation();
                                        // Any status other than 1 ends the load with the dialog
                                        // closed and the list unchanged.
                                        if (response.body().get("status").getAsInt() == 1) {
                                            Gson gson = new Gson();
                                            // The whole body is mapped, so getData() and its
                                            // cursor, has-next flag and messages all come from one
                                            // response.
                                            mStudentClassBroadObj = gson.fromJson(response.body(), ClassBroadcast.class);
                                            // The cursor and has-next flag for the following page
                                            // come from this response.
                                            cursor1 = mStudentClassBroadObj.getData().getCursor();
                                            mHasNext = mStudentClassBroadObj.getData().isHn();
                                            setListOfBooks(mStudentClassBroadObj.getData().getMessages(),cursor1,mHasNext);
                                        }
                                    } else if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    if (dialog.isShowing())
                                        dialog.dismissWithAnimation();

                                    // A network or parse failure leaves the list and cursor as
                                    // they were, so binding the last row again retries the same
                                    // page.
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (dialog.isShowing())
                    dialog.dismissWithAnimation();

                // With no connection, a toast and a separate error dialog are both shown and no
                // request is made.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(mContext);
            }
        }else if (mFromWhere == 2 || mFromWhere == 3){
            if (AndroidUtils.isInternetConnected(mContext)) {
                try {
                    // Modes 2 and 3 send eid: mode 3 to the admin request, mode 2 to the employee
                    // request, with the same callback.
                    ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    (mFromWhere == 3 ? apiInterface.getAdminClassBroadcast(mUsername,mPassword,eid,String.valueOf(cursor))
                            : apiInterface.getEmployeeClassBroadcast(mUsername,mPassword,eid,String.valueOf(cursor)))
                            .enqueue(new Callback<JsonObject>() {

                                @Override
                                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                                    if (response.body() != null) {
                                        if (dialog.isShowing())
                                            dialog.dismissWithAnimation();

                                        // In this branch an error in the body, such as a missing
                                        // status, is caught and logged instead of leaving the
                                        // callback.
                                        try {
                                            if (response.body().get("status").getAsInt() == 1) {
                                                Gson gson = new Gson();
                                                mStudentClassBroadObj = gson.fromJson(response.body(), ClassBroadcast.class);
                                                cursor1 = mStudentClassBroadObj.getData().getCursor();
                                                mHasNext = mStudentClassBroadObj.getData().isHn();
                                                setListOfBooks(mStudentClassBroadObj.getData().getMessages(),cursor1,mHasNext);
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    } else if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    if (dialog.isShowing())
                                        dialog.dismissWithAnimation();

                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (dialog.isShowing())
                    dialog.dismissWithAnimation();

                Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(mContext);
            }
        }
    }
    /**
     * Adds the fetched page below the rows already listed and moves the cursor on. The messages
     * are read from mStudentClassBroadObj. If there is no data, or no messages, the list stays as
     * it is.
     */
    private void setListOfBooks(List<ClassBroadcastMessage> body, int cursor1, boolean mHasNext1) {
        try {
            if (mStudentClassBroadObj.getData() != null && mStudentClassBroadObj.getData().getMessages() != null && mStudentClassBroadObj.getData().getMessages().size() > 0)
            {
                // Appends to the list the adapter was built with, so the caller's list grows too;
                // e.g. 10 rows plus a page of 10 give 20, and index 19 becomes the row that loads
                // the next page.
                mList.addAll(mStudentClassBroadObj.getData().getMessages());
                // The cursor moves only when the page brought messages; an empty page keeps the
                // old cursor and flag.
                cursor = cursor1;
                mHasNext = mHasNext1;
                // Rebinds every row, which also binds the new last row once it is on screen.
                notifyDataSetChanged();

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        // The list must not be null here, unlike in onBindViewHolder, which checks for it.
        return mList.size();
    }

    /**
     * Holds the row views found once at creation so that each bind avoids repeated lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CardView cv_class_broadcast;
        private View mViewColor;
        private TextView tv_Date,tv_title,tv_down,tv_desc,tv_GivenBy,tv_read_count,tv_sections;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            cv_class_broadcast = (CardView)itemView.findViewById(R.id.cv_class_broadcast);
            mViewColor = itemView.findViewById(R.id.mViewColor);
            tv_Date = (TextView)itemView.findViewById(R.id.tv_Date);
            tv_title = (TextView)itemView.findViewById(R.id.tv_title);
            tv_down = (TextView)itemView.findViewById(R.id.tv_down);
            tv_desc = (TextView)itemView.findViewById(R.id.tv_desc);
            tv_GivenBy = (TextView)itemView.findViewById(R.id.tv_GivenBy);
            tv_read_count = (TextView)itemView.findViewById(R.id.tv_read_count);
            tv_sections = (TextView)itemView.findViewById(R.id.tv_sections);
        }
    }
}
