/*
 * Shows attendance entries as cards in one of two modes picked by the mode string given to the
 * constructor. In "ClassSecBox" mode a card shows a class-section label and, when the entry has a
 * non-zero attendance id, opens TchViewUpdateAttendanceActivity with that id. In "ClassPeriodBox"
 * mode a card shows period, class-section and subject, is tinted by its position, and opens
 * TchViewUpdatePeriodAttendanceActivity with the whole entry. A null or other mode string binds
 * nothing, so the row keeps what its view already holds. MyViewHolder looks up the views of both
 * modes once, and each bind resets the text and click listener before setting them, because
 * RecyclerView reuses holders across positions.
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchViewUpdateAttendanceActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchViewUpdatePeriodAttendanceActivity;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.Atten;

import java.io.Serializable;
import java.util.List;

public class AdapterForClassSec extends RecyclerView.Adapter<AdapterForClassSec.MyViewHolder> {


    /**
     * Context used to read colors and start activities; an activity context is needed for
     * startActivity without extra flags.
     */
    private final Context mContext;
    private final List<Atten> mList;
    /**
     * Mode string compared ignoring case against "ClassSecBox" and "ClassPeriodBox"; it is fixed
     * for the adapter's life, so every row uses the same mode.
     */
    private final String mFromWhere;

    public AdapterForClassSec(Context context, List<Atten> list, String fromWhere) {
        mContext = context;
        mList = list;
        mFromWhere = fromWhere;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both modes; the bind step hides whichever block the mode does not use.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_class_section, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // With a null mode, or one matching neither branch, the holder is left untouched: no
        // visibility change, text or listener.
        if (mFromWhere != null) {
            if (mFromWhere.equalsIgnoreCase("ClassSecBox")) {
                // Hides the period block and shows the class-section block; both are set every
                // time because a recycled holder may come from either state.
                holder.ll_Period.setVisibility(View.GONE);
                holder.ll_ClassSec.setVisibility(View.VISIBLE);
                if (mList != null && mList.size() > 0) {
                    // Clears the label and the click target first, so a reused card never keeps a
                    // previous entry's text or opens a previous entry's attendance when this entry
                    // lacks names or an id.
                    holder.tv_Class_section.setText("");
                    holder.ll_crd.setOnClickListener(null);
                    // Both class name and section must be present; with className "5" and section
                    // "A" the label reads "Class-sec 5 - A".
                    if (mList.get(position).getClassName() != null && mList.get(position).getSection() != null) {
                            holder.tv_Class_section.setText(("Class-sec " + mList.get(position).getClassName() + " - " + mList.get(position).getSection()));

                            // An attendance id of 0 is treated as no record, so the card shows its
                            // label but gets no click handler.
                            if (mList.get(position).getAttId() != 0) {

                                // The lambda captures the bind-time position and reads the list
                                // when tapped, so the list must still hold that index then.
                                holder.ll_crd.setOnClickListener(view -> {

                                    Intent intent = new Intent(mContext, TchViewUpdateAttendanceActivity.class);
                                    // The receiving activity reads the id under the key
                                    // "mAttendanceId".
                                    intent.putExtra("mAttendanceId", mList.get(position).getAttId());
                                    mContext.startActivity(intent);
                                });
                            }
                    }
                }
            } else if (mFromWhere.equalsIgnoreCase("ClassPeriodBox")) {
                // Mirror of the other branch: the period block is shown and the class-section
                // block hidden.
                holder.ll_Period.setVisibility(View.VISIBLE);
                holder.ll_ClassSec.setVisibility(View.GONE);
                if (mList != null && mList.size() > 0) {
                    // Colors cycle every seven rows by position: position 9 gives 9 % 7 = 2, the
                    // leave colors. Each branch tints the card with a light color and the three
                    // texts with its darker pair; position is never negative, so one branch always
                    // runs.
                    if (position % 7 == 0) {
                        holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.present_light));
                        holder.tv_period.setTextColor(mContext.getResources().getColor(R.color.present));
                        holder.tv_ClasSecPeriod.setTextColor(mContext.getResources().getColor(R.color.present));
                        holder.tv_Subject.setTextColor(mContext.getResources().getColor(R.color.present));
                    } else if (position % 7 == 1) {
                        holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.absent_light));
                        holder.tv_period.setTextColor(mContext.getResources().getColor(R.color.absent));
                        holder.tv_ClasSecPeriod.setTextColor(mContext.getResources().getColor(R.color.absent));
                        holder.tv_Subject.setTextColor(mContext.getResources().getColor(R.color.absent));
                    } else if (position % 7 == 2) {
                        holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.leave_light));
                        holder.tv_period.setTextColor(mContext.getResources().getColor(R.color.leave));
                        holder.tv_ClasSecPeriod.setTextColor(mContext.getResources().getColor(R.color.leave));
                        holder.tv_Subject.setTextColor(mContext.getResources().getColor(R.color.leave));
                    } else if (position % 7 == 3) {
                        holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.half_day_light));
                        holder.tv_period.setTextColor(mContext.getResources().getColor(R.color.half_day));
                        holder.tv_ClasSecPeriod.setTextColor(mContext.getResources().getColor(R.color.half_day));
                        holder.tv_Subject.setTextColor(mContext.getResources().getColor(R.color.half_day));
                    } else if (position % 7 == 4) {
                        holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.holiday_light1));
                        holder.tv_period.setTextColor(mContext.getResources().getColor(R.color.holiday));
                        holder.tv_ClasSecPeriod.setTextColor(mContext.getResources().getColor(R.color.holiday));
                        holder.tv_Subject.setTextColor(mContext.getResources().getColor(R.color.holiday));
                    } else if (position % 7 == 5) {
                        holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.payonline));
                        holder.tv_period.setTextColor(mContext.getResources().getColor(R.color.payonline_dark));
                        holder.tv_ClasSecPeriod.setTextColor(mContext.getResources().getColor(R.color.payonline_dark));
                        holder.tv_Subject.setTextColor(mContext.getResources().getColor(R.color.payonline_dark));
                    } else if (position % 7 == 6) {
                        holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark_light));
                        holder.tv_period.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                        holder.tv_ClasSecPeriod.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                        holder.tv_Subject.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                    }

                    // Only the class-section value is checked. Period and subject are set as they
                    // come, null included. Without it the row gets no text and no click handler.
                    holder.tv_period.setText("");
                    holder.tv_ClasSecPeriod.setText("");
                    holder.tv_Subject.setText("");
                    holder.ll_crd.setOnClickListener(null);
                    if (mList.get(position).getClsSec() != null) {
                        holder.tv_period.setText((mList.get(position).getPeriod()));
                        holder.tv_ClasSecPeriod.setText((mList.get(position).getClsSec()));
                        holder.tv_Subject.setText((mList.get(position).getSubject()));

                        holder.ll_crd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(AdapterForClassSec.this.mContext, TchViewUpdatePeriodAttendanceActivity.class);
                                // The whole entry, not just an id, goes to the period activity
                                // under "mAttendanceObj", cast to Serializable for the Intent
                                // extra.
                                intent.putExtra("mAttendanceObj", (Serializable) mList.get(position));
                                AdapterForClassSec.this.mContext.startActivity(intent);
                            }
                        });

                    }
                }

            }
        }
    }


    @Override
    public int getItemCount() {
        // The count comes straight from mList, so the list passed in must not be null even though
        // the bind step checks for it.
        return mList.size();
    }

    /**
     * Caches every view of layout_for_class_section once per holder, for both modes, so binding
     * does no further lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_Class_section;
        private final TextView tv_ClasSecPeriod;
        private final TextView tv_Subject;
        private final TextView tv_period;
        private final CardView ll_crd;
        private final LinearLayout ll_ClassSec;
        private final LinearLayout ll_Period;

        public MyViewHolder(View view) {
            super(view);

            ll_crd = view.findViewById(R.id.ll_crd);
            tv_Class_section = view.findViewById(R.id.tv_Class_section);
            ll_ClassSec = view.findViewById(R.id.ll_ClassSec);
            ll_Period = view.findViewById(R.id.ll_Period);
            tv_ClasSecPeriod = view.findViewById(R.id.tv_ClasSecPeriod);
            tv_Subject = view.findViewById(R.id.tv_Subject);
            tv_period = view.findViewById(R.id.tv_period);
        }
    }


}
