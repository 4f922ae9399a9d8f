/*
 * Lists a day's attendance by period, each row showing the period and the subject with its status,
 * plus a coloured accent strip. It reuses the calendar list layout: the period goes into the
 * event-name text and the subject with its status into the type text. onBindViewHolder fills the
 * row at each index, and rows take no taps.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Entity.StudentAttendance.AttDetails;

import java.util.List;

public class AdapterForAttendancePeriodsEvents extends RecyclerView.Adapter<AdapterForAttendancePeriodsEvents.MyViewHolder> {

    private Context mContext;
    private List<AttDetails> mList;

    public AdapterForAttendancePeriodsEvents(Context context, List<AttDetails> dateObj) {
        this.mContext = context;
        this.mList = dateObj;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_for_calendar_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The whole bind is in one try, so an exception is printed and any views not yet set keep
        // their recycled content.
        try {

            // Cycle the accent colour through seven shades by row position
            if (position % 7 == 0) {
                // Worked case: row 0 and row 7 get present, and row 8 has remainder 1 and gets
                // absent.
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.present));
            } else if (position % 7 == 1) {
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.absent));
            } else if (position % 7 == 2) {
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.leave));
            } else if (position % 7 == 3) {
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.half_day));
            } else if (position % 7 == 4) {
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.holiday));
            } else if (position % 7 == 5) {
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.payonline));
            } else if (position % 7 == 6) {
                holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            }

            // A null or empty period falls back to the NA string resource.
            if (mList.get(position).getPeriod() != null && !mList.get(position).getPeriod().equalsIgnoreCase("")) {
                holder.tv_event_name.setText("Period :  " + mList.get(position).getPeriod());
            } else {
                holder.tv_event_name.setText("Period :  " + mContext.getResources().getString(R.string.na));
            }

            // The status is shown only when a subject is present. Subject "Math" with status
            // "Present" shows "Subject :  Math - ( Present )", and a null status prints as "null"
            // inside the brackets.
            if (mList.get(position).getSubject() != null && !mList.get(position).getSubject().equalsIgnoreCase("")) {
                holder.tv_type.setText("Subject :  " + mList.get(position).getSubject()
                        + " - ( " + mList.get(position).getStatus() + " )");
            } else {
                // With no subject, the status is not shown at all.
                holder.tv_type.setText("Subject :  " + mContext.getResources().getString(R.string.na));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the row's views once per inflated row, and each bind reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_event_name, tv_type, tv_holiday;
        private View mViewColor;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_event_name = itemView.findViewById(R.id.tv_event_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_holiday = itemView.findViewById(R.id.tv_holiday);
            mViewColor = itemView.findViewById(R.id.mViewColor);
        }
    }
}
