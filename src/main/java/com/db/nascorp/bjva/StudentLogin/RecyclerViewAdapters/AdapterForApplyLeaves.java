/*
 * Lists a student's leave requests as rows with a date range, reason, who handled it, a status
 * icon and a coloured accent strip. onCreateViewHolder inflates the leave layout and
 * onBindViewHolder fills it from the entry at the same index. Rows take no taps, and unlike
 * several of the other adapters the bind has no try around it.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Entity.ApplyLeave.StudentLeaveFields;

import java.util.List;

public class AdapterForApplyLeaves extends RecyclerView.Adapter<AdapterForApplyLeaves.MyViewHolder> {

    private Context mContext;
    private List<StudentLeaveFields> mListOfLeaves;
    private int currentYear;

    public AdapterForApplyLeaves(Context context, int currentYear, List<StudentLeaveFields> listOfLeaves) {
        this.mContext = context;
        this.mListOfLeaves = listOfLeaves;
        this.currentYear = currentYear;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_for_apply_leaves, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AdapterForApplyLeaves.MyViewHolder holder, final int position) {
        // With a null or empty list nothing is bound.
        if (mListOfLeaves != null && mListOfLeaves.size() > 0) {

            // String concatenation turns a null from or to value into the text "null".
            holder.tv_date.setText(mListOfLeaves.get(position).getFromDate() + " to " + mListOfLeaves.get(position).getToDate());

            // A null reason likewise shows as "Reason : null"; only the By field falls back to the
            // NA string.
            holder.tv_leaveReason.setText("Reason : " + mListOfLeaves.get(position).getReason());

            // A null or empty handler name falls back to the NA string resource rather than
            // showing nothing.
            if (mListOfLeaves.get(position).getBy() != null
                    && !mListOfLeaves.get(position).getBy().equalsIgnoreCase("")) {
                holder.tv_leaveGivenBy.setText("By : " + mListOfLeaves.get(position).getBy());
            } else {
                holder.tv_leaveGivenBy.setText("By : " + mContext.getResources().getString(R.string.na));
            }
            // Status is matched case-insensitively against "New", "Approved" and "Rejected". Any
            // other or missing value shows no icon.
            holder.iv_pending_reject.setImageDrawable(null);
            // The literal is the receiver so that a null status fails the test instead of
            // throwing.
            if ("New".equalsIgnoreCase(mListOfLeaves.get(position).getSt())) {
                holder.iv_pending_reject.setImageResource(R.drawable.pending_leave);
            }
            // These are separate ifs, not else-ifs, but the three literals differ even ignoring
            // case, so at most one matches.
            if ("Approved".equalsIgnoreCase(mListOfLeaves.get(position).getSt())) {
                holder.iv_pending_reject.setImageResource(R.drawable.approved_leave);
            }
            if ("Rejected".equalsIgnoreCase(mListOfLeaves.get(position).getSt())) {
                holder.iv_pending_reject.setImageResource(R.drawable.rejected_leave);
            }
            // Cycle the accent colour through seven shades by row position
            if (position%7==0) {
                // Worked case: row 0 and row 7 get present, and row 10 has remainder 3 and gets
                // half_day.
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.present));
            }else if (position%7==1){
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.absent));
            }else if (position%7==2){
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.leave));
            }else if (position%7==3){
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.half_day));
            }else if (position%7==4){
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.holiday));
            }else if (position%7==5){
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.payonline));
            }else if (position%7==6){
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mListOfLeaves.size();
    }

    /**
     * Binds the views once per inflated row. The accent strip's id here is view_color, not the
     * mViewColor id that the other layouts use.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private TextView tv_leaveReason;
        private TextView tv_leaveGivenBy, tv_leaveStatus;
        private View mViewColor;
        private ImageView iv_pending_reject;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_leaveReason = itemView.findViewById(R.id.tv_leaveReason);
            tv_leaveGivenBy = itemView.findViewById(R.id.tv_leaveGivenBy);
            mViewColor = itemView.findViewById(R.id.view_color);
            iv_pending_reject = itemView.findViewById(R.id.iv_pending_reject);
        }
    }
}
