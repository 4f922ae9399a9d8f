/*
 * Lists leave records in one of three layouts, picked by a tab number given at construction. Tab 1
 * shows the user's own leaves with a status icon and, for status 1, a delete button. Delete asks
 * for confirmation, then calls mDeleteNewLeaves, which reads the stored login from shared
 * preferences and sends a Retrofit delete request. On success it shows a toast and reloads login
 * details. Tabs 2 and 3 show other employees' leaves with a photo, and a tap opens the
 * verify/approve details screen with the tab number as "mFromWhere". Both layouts live in one
 * inflated item, and binding toggles which one is visible.
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchSelftLeaveVerificationApproveDetailsActivity;
import com.db.nascorp.bjva.TeacherLogin.Entity.SelfLeave.SelfLeaveData;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every row uses the same inflated layout. The tab number alone decides which half is shown and
 * how status codes map to icons.
 */
public class AdapterForSelfLeave extends RecyclerView.Adapter<AdapterForSelfLeave.MyViewHolder> {
    private Context mContext;
    private List<SelfLeaveData> mList;
    /**
     * Expected to be 1, 2 or 3. Any other value binds nothing, so a recycled holder keeps whatever
     * it last showed.
     */
    private int mFromWhichTab;
    /**
     * The username and password are filled only when mDeleteNewLeaves runs, from the
     * "LoginDetails" preferences.
     */
    private String mUsername, mPassword, mUserType;
    private int lid;

    public AdapterForSelfLeave(Context mContext, List<SelfLeaveData> mList, int mFromWhichTab) {
        this.mContext = mContext;
        this.mList = mList;
        this.mFromWhichTab = mFromWhichTab;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.layout_for_selfleave, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int i) {
        if (mList != null && mList.size() > 0) {
            // Tab 1 shows the own-leave card and hides the approval card.
            if (mFromWhichTab == 1) {

                holder.ll_verifyAndApproved.setVisibility(View.GONE);
                holder.cv_selftleave.setVisibility(View.VISIBLE);


                // Both ends of the range are required. If either is missing, the whole date line
                // shows the "na" string.
                if (mList.get(i).getFrom() != null && mList.get(i).getTo() != null) {
                    holder.tv_Date.setText(mList.get(i).getFrom() + " To " + mList.get(i).getTo());
                } else {
                    holder.tv_Date.setText(mContext.getResources().getString(R.string.na));
                }

                if (mList.get(i).getType() != null) {
                    holder.tv_leave_type.setText(mList.get(i).getType());
                } else {
                    holder.tv_leave_type.setText(mContext.getResources().getString(R.string.na));
                }
                if (mList.get(i).getRsn() != null) {
                    holder.tv_desc.setText(mList.get(i).getRsn());
                } else {
                    holder.tv_desc.setText(mContext.getResources().getString(R.string.na));
                }

                // A status of 0 counts as no status: the icon is cleared and delete is hidden. In
                // tab 1, 1 is pending and deletable, 4 is pending, 2 is approved, and 3 and 5 are
                // rejected. Other values leave the icons as the recycled holder had them.
                if (mList.get(i).getStId() != 0) {

                    if (mList.get(i).getStId() == 1) {
                        holder.iv_selft_delete.setVisibility(View.VISIBLE);
                        holder.iv_self_pending_reject.setImageResource(R.drawable.pending_leave);
                        holder.iv_selft_delete.setImageResource(R.drawable.deleted_leave);


                        // Delete is wired only for status 1. For other statuses the button is
                        // hidden, so a listener left from an earlier binding cannot be tapped.
                        holder.iv_selft_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                new AlertDialog.Builder(mContext)
                                        .setTitle("Delete")
                                        .setMessage("Do you really want to Delete?")

                                        // Specifying a listener allows you to take an action before dismissing the dialog.
                                        // The dialog is automatically dismissed when a dialog button is clicked.
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            // The id is read when Yes is tapped, using the
                                            // position captured at bind time. The adapter's own
                                            // list is not changed by a delete.
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Continue with delete operation
                                                mDeleteNewLeaves(mList.get(i).getId());
                                            }
                                        })

                                        // A null listener allows the button to dismiss the dialog and take no further action.
                                        .setNegativeButton(android.R.string.no, null)
                                        .setIcon(android.R.drawable.ic_delete)
                                        .show();


                            }
                        });
                    } else if (mList.get(i).getStId() == 4) {
                        holder.iv_selft_delete.setVisibility(View.GONE);
                        holder.iv_self_pending_reject.setImageResource(R.drawable.pending_leave);
                    } else if (mList.get(i).getStId() == 2) {
                        holder.iv_selft_delete.setVisibility(View.GONE);
                        holder.iv_self_pending_reject.setImageResource(R.drawable.approved_leave);

                    } else if (mList.get(i).getStId() == 3) {
                        holder.iv_selft_delete.setVisibility(View.GONE);
                        holder.iv_self_pending_reject.setImageResource(R.drawable.rejected_leave);

                    } else if (mList.get(i).getStId() == 5) {
                        holder.iv_selft_delete.setVisibility(View.GONE);
                        holder.iv_self_pending_reject.setImageResource(R.drawable.rejected_leave);

                    }


                } else {
                    holder.iv_selft_delete.setVisibility(View.GONE);
                    holder.iv_self_pending_reject.setImageDrawable(null);
                }

            } else if (mFromWhichTab == 2) {

                // Tab 2 always hides the approver name and date lines, whatever the record holds.
                holder.ll_verifyAndApproved.setVisibility(View.VISIBLE);
                holder.cv_selftleave.setVisibility(View.GONE);
                holder.tv_AppRejBy.setVisibility(View.GONE);
                holder.tv_AppRejOn.setVisibility(View.GONE);

                // A null or empty URL, compared case-insensitively with "", falls back to a fixed
                // image under the after-login base URL.
                if (mList.get(i).getUrl() != null && !mList.get(i).getUrl().equalsIgnoreCase("")) {
                    Picasso.with(mContext).load(mList.get(i).getUrl()).into(holder.iv_CircularImageViewChat);
                } else {
                    Picasso.with(mContext).load(Api.BASE_URL_After_Login + "/images/stu.png").into(holder.iv_CircularImageViewChat);
                }

                holder.tv_emp_name.setText(mList.get(i).getEmp());
                // No null checks are done here, so Java string concatenation prints missing parts
                // as "null". For example, from "x", to "y" and type "T" give "x To y (T) ".
                holder.tv_date_leave.setText(mList.get(i).getFrom() + " To " + mList.get(i).getTo() + " (" + mList.get(i).getType() + ") ");
                holder.tv_reason.setText(mList.get(i).getRsn());

                // Tab 2 maps 1 to pending, 4 to approved and 5 to rejected. Any other code keeps
                // the icon from the recycled holder.
                if (mList.get(i).getStId() == 1) {
                    holder.iv_delete.setVisibility(View.GONE);
                    holder.iv_pending_reject.setImageResource(R.drawable.pending_leave);
                } else if (mList.get(i).getStId() == 4) {
                    holder.iv_delete.setVisibility(View.GONE);
                    holder.iv_pending_reject.setImageResource(R.drawable.approved_leave);

                } else if (mList.get(i).getStId() == 5) {
                    holder.iv_delete.setVisibility(View.GONE);
                    holder.iv_pending_reject.setImageResource(R.drawable.rejected_leave);
                }


                // Passes the whole record and the tab number 2, so the details screen knows which
                // tab opened it.
                holder.ll_verifyAndApproved.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, TchSelftLeaveVerificationApproveDetailsActivity.class);
                        intent.putExtra("SelfLeaveObjDetails", (Serializable) mList.get(i));
                        intent.putExtra("mFromWhere", 2);
                        mContext.startActivity(intent);
                    }
                });

            } else if (mFromWhichTab == 3) {
                holder.ll_verifyAndApproved.setVisibility(View.VISIBLE);
                holder.cv_selftleave.setVisibility(View.GONE);

                if (mList.get(i).getUrl() != null && !mList.get(i).getUrl().equalsIgnoreCase("")) {
                    Picasso.with(mContext).load(mList.get(i).getUrl()).into(holder.iv_CircularImageViewChat);
                } else {
                    Picasso.with(mContext).load(Api.BASE_URL_After_Login + "/images/stu.png").into(holder.iv_CircularImageViewChat);
                }
                // A null or "New" status (ignoring case) hides the approver lines. Any other
                // status shows them.
                if (mList.get(i).getStatus() == null || mList.get(i).getStatus().equalsIgnoreCase("New")) {

                    holder.tv_AppRejBy.setVisibility(View.GONE);
                    holder.tv_AppRejOn.setVisibility(View.GONE);
                } else {

                    holder.tv_AppRejBy.setVisibility(View.VISIBLE);
                    holder.tv_AppRejOn.setVisibility(View.VISIBLE);
                }
                holder.tv_emp_name.setText(mList.get(i).getEmp());
                holder.tv_date_leave.setText(mList.get(i).getFrom() + " To " + mList.get(i).getTo() + " (" + mList.get(i).getType() + ") ");
                holder.tv_reason.setText(mList.get(i).getRsn());
                // The "By : " and "On : " texts are set even when the lines are hidden, so a null
                // value would display as "null" once shown.
                holder.tv_AppRejBy.setText("By : " + mList.get(i).getAppRejBy());
                holder.tv_AppRejOn.setText("On : " + mList.get(i).getAppRejOn());


                // Tab 3 maps 1 to pending, 2 and 4 to approved, and 3 and 5 to rejected. Code 4
                // shows approved here but pending in tab 1.
                if (mList.get(i).getStId() == 1) {
                    holder.iv_delete.setVisibility(View.GONE);
                    holder.iv_pending_reject.setImageResource(R.drawable.pending_leave);
                } else if (mList.get(i).getStId() == 2) {
                    holder.iv_delete.setVisibility(View.GONE);
                    holder.iv_pending_reject.setImageResource(R.drawable.approved_leave);
                } else if (mList.get(i).getStId() == 3) {
                    holder.iv_delete.setVisibility(View.GONE);
                    holder.iv_pending_reject.setImageResource(R.drawable.rejected_leave);
                } else if (mList.get(i).getStId() == 4) {
                    holder.iv_delete.setVisibility(View.GONE);
                    holder.iv_pending_reject.setImageResource(R.drawable.approved_leave);
                } else if (mList.get(i).getStId() == 5) {
                    holder.iv_delete.setVisibility(View.GONE);
                    holder.iv_pending_reject.setImageResource(R.drawable.rejected_leave);
                }


                holder.ll_verifyAndApproved.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, TchSelftLeaveVerificationApproveDetailsActivity.class);
                        intent.putExtra("SelfLeaveObjDetails", (Serializable) mList.get(i));
                        intent.putExtra("mFromWhere", 3);
                        mContext.startActivity(intent);
                    }
                });
            }
        }


    }

    /**
     * Shows a non-cancellable progress dialog, then reads the stored credentials, using empty
     * strings if absent. If offline, it shows messages without sending a request. Otherwise it
     * enqueues an asynchronous delete and lets the callbacks close the dialog and report the
     * result.
     */
    private void mDeleteNewLeaves(int id) {
        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        SharedPreferences prefUserType = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = prefUserType.getString("Username", "");
        mPassword = prefUserType.getString("Password", "");


        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                // If building or enqueuing the call throws, the exception is only printed.
                Call<JsonObject> call = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mDeleteLeave(mUsername, mPassword, id);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }

                        // Retrofit gives a null body for unsuccessful HTTP responses. In that case
                        // the dialog closes and no toast appears.
                        if (response.body() != null) {

                            // Success needs both "data" equal to "OK" and "status" equal to "1",
                            // ignoring case. Any other combination shows the failure toast.
                            if (response.body().get("data").getAsString().equalsIgnoreCase("OK") && response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                try {
                                    // Reloads login details with the same credentials after a
                                    // successful delete. Errors there are printed and ignored, so
                                    // the success toast stands.
                                    MySharedPefrences.mGetLoginDetails(mContext, mUsername, mPassword);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {

                                Toast.makeText(mContext, mContext.getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a connection, no request is made. The user sees both a toast and the shared
            // error dialog.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the default type, so all rows share one view type and one layout, whatever the tab.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Looks up every view of both card variants once per inflated item. Binding then only sets
     * text, images and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_Date, tv_leave_type, tv_desc, tv_status, tv_leave_status, tv_leave_delete;
        private LinearLayout ll_verifyAndApproved, cv_selftleave;
        private ImageView iv_delete, iv_pending_reject, iv_selft_delete, iv_self_pending_reject;
        private TextView tv_emp_name, tv_status_leave, tv_date_leave, tv_reason;
        private CircularImageView iv_CircularImageViewChat;
        private TextView tv_AppRejBy, tv_AppRejOn;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);


            tv_Date = (TextView) itemView.findViewById(R.id.tv_Date);
            tv_leave_type = (TextView) itemView.findViewById(R.id.tv_leave_type);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_leave_status = (TextView) itemView.findViewById(R.id.tv_leave_status);
            tv_leave_delete = (TextView) itemView.findViewById(R.id.tv_leave_delete);
            ll_verifyAndApproved = (LinearLayout) itemView.findViewById(R.id.ll_verifyAndApproved);
            cv_selftleave = (LinearLayout) itemView.findViewById(R.id.cv_selftleave);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_pending_reject = (ImageView) itemView.findViewById(R.id.iv_pending_reject);
            iv_selft_delete = (ImageView) itemView.findViewById(R.id.iv_selft_delete);
            iv_self_pending_reject = (ImageView) itemView.findViewById(R.id.iv_self_pending_reject);
            tv_emp_name = (TextView) itemView.findViewById(R.id.tv_emp_name);
            tv_status_leave = (TextView) itemView.findViewById(R.id.tv_status_leave);
            tv_date_leave = (TextView) itemView.findViewById(R.id.tv_date_leave);
            tv_reason = (TextView) itemView.findViewById(R.id.tv_reason);
            iv_CircularImageViewChat = (CircularImageView) itemView.findViewById(R.id.iv_CircularImageViewChat);
            tv_AppRejBy = (TextView) itemView.findViewById(R.id.tv_AppRejBy);
            tv_AppRejOn = (TextView) itemView.findViewById(R.id.tv_AppRejOn);

        }
    }
}
