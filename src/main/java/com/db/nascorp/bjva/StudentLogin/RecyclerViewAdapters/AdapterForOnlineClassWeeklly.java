/*
 * Shows one row per schedule period with its name and time. The name cell in the first row gets
 * the darker primary color so it stands apart from the rows below it.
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
import com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule.WeeklySchedulePeriods;

import java.util.List;

public class AdapterForOnlineClassWeeklly extends RecyclerView.Adapter<AdapterForOnlineClassWeeklly.MyViewHolder> {

    private Context mContext;
    private List<WeeklySchedulePeriods> mList;

    public AdapterForOnlineClassWeeklly(Context mContext, List<WeeklySchedulePeriods> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_online_class_weeklly, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            holder.tv_period_name.setText(mList.get(position).getName());
            holder.tv_period_time.setText(mList.get(position).getTime());
            // The color is set on every bind, not only at position 0. Holders are recycled, so a
            // holder last used for row 0 would otherwise keep the dark color at a later position.
            holder.tv_period_name.setBackgroundColor(mContext.getResources().getColor(position == 0 ? R.color.colorPrimaryDark : R.color.colorPrimary));
        } catch (Exception e) {
            // A failed bind is only logged, and the row keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must be non-null by the time the adapter is attached.
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_period_name, tv_period_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_period_name = (TextView) itemView.findViewById(R.id.tv_period_name);
            tv_period_time = (TextView) itemView.findViewById(R.id.tv_period_time);
        }
    }
}
