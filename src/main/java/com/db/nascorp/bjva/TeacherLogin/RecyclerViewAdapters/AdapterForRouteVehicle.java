/*
 * Displays route and vehicle records as tappable coloured cards, and opens the transport
 * attendance details screen for a tapped record. The constructor fixes the context, the list and a
 * date string. onCreateViewHolder inflates one card per row, and MyViewHolder caches its three
 * views. onBindViewHolder fills the text, attaches the click handler that forwards the record and
 * the date, and applies a colour palette chosen by row position.
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchTransportAttendanceDetailsActivity;
import com.db.nascorp.bjva.TeacherLogin.Entity.TptAttenannce.RouteVehicleData;

import java.io.Serializable;
import java.util.List;

/**
 * Works only on the list reference passed in. Changes to that list become visible only after the
 * caller notifies this adapter.
 */
public class AdapterForRouteVehicle extends RecyclerView.Adapter<AdapterForRouteVehicle.MyViewHolder> {
    private Context mContext;
    private List<RouteVehicleData> mList;
    /**
     * Passed unchanged to the details screen under the "mSeletedDate" extra, so every row opens
     * with the same date.
     */
    private String mSeletedDate;

    public AdapterForRouteVehicle(Context mContext,
                                  List<RouteVehicleData> mList,
                                  String
                                          mSeletedDate) {
        this.mContext = mContext;
        this.mList = mList;
        this.mSeletedDate = mSeletedDate;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.layout_for_route_veicle, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        // Holders are recycled, so the text and click handler are cleared first. Without this, a
        // row whose vehicle name is null would show the previous row's route, vehicle and click
        // target.
        holder.tv_route.setText("");
        holder.tv_vehicle.setText("");
        holder.ll_crd.setOnClickListener(null);
        // Only the vehicle name is tested. A row with a named vehicle also shows its route name,
        // and only such rows become clickable.
        if (mList.get(i).getVehicle_id().getName() != null) {
            holder.tv_route.setText(mList.get(i).getRoute_id().getName());
            holder.tv_vehicle.setText(mList.get(i).getVehicle_id().getName());

            holder.ll_crd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TchTransportAttendanceDetailsActivity.class);
                    // The record is cast to Serializable, so its class must implement it or the
                    // cast throws when the card is tapped. The extra keys must match what the
                    // receiving screen reads.
                    intent.putExtra("mStudentObj", (Serializable) mList.get(i));
                    intent.putExtra("mSeletedDate", mSeletedDate);
                    mContext.startActivity(intent);
                }
            });
        }


            // Card colours cycle through seven palettes by position
            if (mList != null && mList.size() > 0) {
                // Colour depends on position, not on the record. For example, position 9 gives 9 %
                // 7 = 2 and the leave palette, and position 14 wraps back to the present palette.
                // A row's colour therefore shifts when items before it are added or removed.
                if (i % 7 == 0) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.present_light));
                    holder.tv_route.setTextColor(mContext.getResources().getColor(R.color.present));
                    holder.tv_vehicle.setTextColor(mContext.getResources().getColor(R.color.present));
                } else if (i % 7 == 1) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.absent_light));
                    holder.tv_route.setTextColor(mContext.getResources().getColor(R.color.absent));
                    holder.tv_vehicle.setTextColor(mContext.getResources().getColor(R.color.absent));
                } else if (i % 7 == 2) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.leave_light));
                    holder.tv_route.setTextColor(mContext.getResources().getColor(R.color.leave));
                    holder.tv_vehicle.setTextColor(mContext.getResources().getColor(R.color.leave));
                } else if (i % 7 == 3) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.half_day_light));
                    holder.tv_route.setTextColor(mContext.getResources().getColor(R.color.half_day));
                    holder.tv_vehicle.setTextColor(mContext.getResources().getColor(R.color.half_day));
                } else if (i % 7 == 4) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.holiday_light1));
                    holder.tv_route.setTextColor(mContext.getResources().getColor(R.color.holiday));
                    holder.tv_vehicle.setTextColor(mContext.getResources().getColor(R.color.holiday));
                } else if (i % 7 == 5) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.payonline));
                    holder.tv_route.setTextColor(mContext.getResources().getColor(R.color.payonline_dark));
                    holder.tv_vehicle.setTextColor(mContext.getResources().getColor(R.color.payonline_dark));
                } else if (i % 7 == 6) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark_light));
                    holder.tv_route.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                    holder.tv_vehicle.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                }
            }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly here.
        return mList.size();
    }

    /**
     * Looks up the card and its two text views once per inflated layout, so binding avoids
     * repeated findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_vehicle;
        private CardView ll_crd;
        private TextView tv_route;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_vehicle = itemView.findViewById(R.id.tv_vehicle);
            ll_crd = itemView.findViewById(R.id.ll_crd);
            tv_route = itemView.findViewById(R.id.tv_route);
        }
    }
}
