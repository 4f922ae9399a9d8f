/*
 * Lists one employee attendance record per day: a two-digit day number, the weekday text, the
 * status, and in and out times. When either time is missing, both time fields show the status
 * instead. The day number's color cycles through seven colors by row position. Rows are read
 * through holder.getAbsoluteAdapterPosition() rather than the position argument, and any exception
 * while binding is caught and printed, leaving that row partly bound.
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.TeacherLogin.Entity.EmpAtten.EmpAttendance;

import java.util.List;

public class AdapterForEmpAttn extends RecyclerView.Adapter<AdapterForEmpAttn.MyViewHolder> {

    private Context mContext;
    private List<EmpAttendance> mList;

    public AdapterForEmpAttn(Context mContext, List<EmpAttendance> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_emp_attn, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // Seven-color cycle by position: position 8 gives 8 % 7 = 1, so the date is drawn in
            // the absent color.
            if (position % 7 == 0) {
                holder.tv_Date.setTextColor(mContext.getResources().getColor(R.color.present));
            } else if (position % 7 == 1) {
                holder.tv_Date.setTextColor(mContext.getResources().getColor(R.color.absent));
            } else if (position % 7 == 2) {
                holder.tv_Date.setTextColor(mContext.getResources().getColor(R.color.leave));
            } else if (position % 7 == 3) {
                holder.tv_Date.setTextColor(mContext.getResources().getColor(R.color.half_day));
            } else if (position % 7 == 4) {
                holder.tv_Date.setTextColor(mContext.getResources().getColor(R.color.holiday));
            } else if (position % 7 == 5) {
                holder.tv_Date.setTextColor(mContext.getResources().getColor(R.color.payonline));
            } else if (position % 7 == 6) {
                holder.tv_Date.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            }

            // The color is set before this check, so it applies even when the list is empty.
            if (mList != null && mList.size() > 0) {
                // Days below 10 get a leading zero: day 7 shows "07", day 12 shows "12".
                if (mList.get(holder.getAbsoluteAdapterPosition()).getDay() < 10) {
                    holder.tv_Date.setText(("0" + mList.get(holder.getAbsoluteAdapterPosition()).getDay()));
                } else {
                    holder.tv_Date.setText(mList.get(holder.getAbsoluteAdapterPosition()).getDay() + "");
                }

                // Times are shown only when both are present; with either one null, both fields
                // show the status, e.g. "Absent" in the in and out columns alike.
                if (mList.get(holder.getAbsoluteAdapterPosition()).getInTime() != null && mList.get(holder.getAbsoluteAdapterPosition()).getOutTime() != null) {
                    holder.tv_time_in.setText((mList.get(holder.getAbsoluteAdapterPosition()).getInTime()));
                    holder.tv_time_out.setText((mList.get(holder.getAbsoluteAdapterPosition()).getOutTime()));
                } else {
                    holder.tv_time_in.setText((mList.get(holder.getAbsoluteAdapterPosition()).getStatus()));
                    holder.tv_time_out.setText((mList.get(holder.getAbsoluteAdapterPosition()).getStatus()));
                }
                holder.tv_status.setText(mList.get(holder.getAbsoluteAdapterPosition()).getStatus());
                holder.tv_Day.setText(mList.get(holder.getAbsoluteAdapterPosition()).getDayStr());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int viewType) {
        // Returns the default type, so every row uses the one holder type.
        return super.getItemViewType(viewType);
    }

    @Override
    public int getItemCount() {
        // The count is read straight from mList, so the list must not be null.
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_Date;
        private TextView tv_time_in;
        private TextView tv_time_out;
        private TextView tv_status;
        private TextView tv_Day;

        public MyViewHolder(View view) {
            super(view);
            tv_Date = view.findViewById(R.id.tv_Date);
            tv_time_in = view.findViewById(R.id.tv_time_in);
            tv_time_out = view.findViewById(R.id.tv_time_out);
            tv_status = view.findViewById(R.id.tv_status);
            tv_Day = view.findViewById(R.id.tv_Day);

        }
    }


}
