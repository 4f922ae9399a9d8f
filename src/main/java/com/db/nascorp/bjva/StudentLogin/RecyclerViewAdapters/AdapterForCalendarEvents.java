/*
 * Lists calendar events, each row showing the event name and type with a coloured accent strip,
 * using the same list layout as the attendance-period rows. onCreateViewHolder inflates that
 * layout and onBindViewHolder fills it from the event at the same index. Rows take no taps.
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
import com.db.nascorp.bjva.StudentLogin.Entity.Calendar.CalendarEvent;

import java.util.List;

public class AdapterForCalendarEvents extends RecyclerView.Adapter<AdapterForCalendarEvents.MyViewHolder> {

    private Context mContext;
    private List<CalendarEvent> mList;

    public AdapterForCalendarEvents(Context context, List<CalendarEvent> dateObj) {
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
        // One try covers the whole bind, so an exception is printed and the views not yet set keep
        // their recycled content.
        try {

            // Cycle the accent colour through seven shades by row position
            if (position % 7 == 0) {
                // Worked case: row 0 and row 7 get present, and row 13 has remainder 6 and gets
                // colorPrimaryDark.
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

            // A null or empty name falls back to the NA string resource after the "Event Name :"
            // label.
            if (mList.get(position).getName() != null
                    && !mList.get(position).getName().equalsIgnoreCase("")) {
                holder.tv_event_name.setText("Event Name :  " + mList.get(position).getName());
            } else {
                holder.tv_event_name.setText("Event Name :  " + mContext.getResources().getString(R.string.na));
            }

            // A null or empty type falls back to NA in the same way.
            if (mList.get(position).getType() != null
                    && !mList.get(position).getType().equalsIgnoreCase("")) {
                holder.tv_type.setText("Type :  " + mList.get(position).getType());
            } else {
                holder.tv_type.setText("Type :  " + mContext.getResources().getString(R.string.na));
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
     * Looks up the row's views once per inflated row, and each bind reuses them.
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
