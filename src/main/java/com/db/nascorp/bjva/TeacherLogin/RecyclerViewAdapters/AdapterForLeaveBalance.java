/*
 * Shows leave balances as a scrolling list of cards, one row per entry, with the leave type name
 * and the remaining balance. The context and list are given to the constructor and kept as fields.
 * RecyclerView then calls onCreateViewHolder to inflate layout_for_leave_bal, onBindViewHolder to
 * fill the two text views for a position, and getItemCount to learn how many rows to ask for.
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.TeacherLogin.Entity.SelfLeave.LeaveBalanceData;

import java.util.List;

/**
 * This class use to set data in card RecyclerView.
 * */

public class AdapterForLeaveBalance extends RecyclerView.Adapter<AdapterForLeaveBalance.MyViewHolder> {

    private Context mContext;
    /**
     * The list reference is kept as passed and not copied, so later changes to the caller's list
     * show up here only after the adapter is notified.
     */
    private List<LeaveBalanceData> mList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_leave_type, tv_leave_count;


        public MyViewHolder(View view) {
            super(view);

            tv_leave_type = (TextView) view.findViewById(R.id.tv_leave_type);
            tv_leave_count = (TextView) view.findViewById(R.id.tv_leave_count);

        }
    }


    public AdapterForLeaveBalance(Context mContext, List<LeaveBalanceData> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_for_leave_bal, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Any exception raised while binding is printed, and the row keeps whatever text it
        // already had.
        try {

            if (mList != null && mList.size() > 0) {


                // A null or empty name shows the "na" string resource, so a recycled row never
                // keeps an earlier entry's type.
                if (mList.get(position).getName() != null && !mList.get(position).getName().equalsIgnoreCase("")) {
                    holder.tv_leave_type.setText(mList.get(position).getName());
                } else {
                    holder.tv_leave_type.setText(mContext.getResources().getString(R.string.na));
                }

                // Appending an empty string turns the balance into a String, so the text overload
                // of setText is used.
                holder.tv_leave_count.setText(mList.get(position).getBalance() + "");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


}
