/*
 * Shows a weekly timetable as a list of structures, where each row holds a title and two nested
 * lists built from that structure. The upper grid shows the structure's periods through
 * AdapterForOnlineClassWeeklly. The vertical list below shows its days through
 * AdapterForWeekllyScheduleDays. Both nested adapters and their layout managers are created again
 * on every bind, so a recycled row takes on the current structure's data.
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForOnlineClassWeeklly;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForWeekllyScheduleDays;
import com.db.nascorp.bjva.TeacherLogin.Entity.WeklySchedule.Structures;

import java.util.List;

public class AdapterForClassScheduleStructures extends RecyclerView.Adapter<AdapterForClassScheduleStructures.MyViewHolder> {
    private Context mContext;
    private List<Structures> mList;

    public AdapterForClassScheduleStructures(Context mContext, List<Structures> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }
    /**
     * Looks up the title and both nested lists once per inflated row. They are reused by every
     * bind of that row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView RV_WeeklySchedule,RV_dayWithDetails;
        private TextView tv_title;
        public MyViewHolder(View view) {
            super(view);
            RV_WeeklySchedule=view.findViewById(R.id.RV_WeeklySchedule);
            RV_dayWithDetails=view.findViewById(R.id.RV_dayWithDetails);
            tv_title=view.findViewById(R.id.tv_title);
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_for_weeklly_schedule_structures, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if(mList!=null && mList.size()>0)
        {
            holder.tv_title.setText(mList.get(position).getName());
            // one grid column per period
            GridLayoutManager manager = new GridLayoutManager(mContext, mList.get(position).getPeriods().size());
            // Example: eight periods give an eight-column grid, which puts them all in one row. A
            // structure needs at least one period, because GridLayoutManager takes a span count of
            // one or more.
            holder.RV_WeeklySchedule.setLayoutManager(manager);
            holder.RV_WeeklySchedule.setItemAnimator(new DefaultItemAnimator());
            AdapterForOnlineClassWeeklly adapterForOnlineClassWeeklly = new AdapterForOnlineClassWeeklly(mContext, mList.get(position).getPeriods());
            holder.RV_WeeklySchedule.setAdapter(adapterForOnlineClassWeeklly);
            adapterForOnlineClassWeeklly.notifyDataSetChanged();


            // The days use a plain vertical list under the period grid, one entry per day of the
            // structure.
            LinearLayoutManager mTypeChat1 = new LinearLayoutManager(mContext);
            holder.RV_dayWithDetails.setLayoutManager(mTypeChat1);
            holder.RV_dayWithDetails.setItemAnimator(new DefaultItemAnimator());
            // The days adapter is called with an empty string as its third argument.
            AdapterForWeekllyScheduleDays adapterForWeekllyScheduleClas =new AdapterForWeekllyScheduleDays(mContext,mList.get(position).getDays(),"");
            holder.RV_dayWithDetails.setAdapter(adapterForWeekllyScheduleClas);
            adapterForWeekllyScheduleClas.notifyDataSetChanged();
        }

    }
    @Override
    public int getItemCount() {
       // One row per structure. The list is read at call time, so changes to it appear once the
       // adapter is notified.
       return mList.size();
    }

}
