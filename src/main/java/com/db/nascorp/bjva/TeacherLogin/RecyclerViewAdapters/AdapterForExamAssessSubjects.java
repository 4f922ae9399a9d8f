/*
 * Shows subjects as tinted cards, each labelled with its subject name. A tap opens
 * TchAssessmentActivitiesTermWiseActivity with the subject's class, section and subject ids, its
 * name for the action bar, and the title given to the constructor. Card and text colors cycle
 * every seven rows by position. Every bind of a non-empty list sets the label, colors and click
 * listener unconditionally, so a reused holder never keeps another row's values.
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchAssessmentActivitiesTermWiseActivity;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherHomeWork.Subjects;

import java.util.List;

public class AdapterForExamAssessSubjects extends RecyclerView.Adapter<AdapterForExamAssessSubjects.MyViewHolder> {

    private Context mContext;
    private List<Subjects> mList;
    /**
     * Title handed unchanged to every opened activity under the key "mTitle".
     */
    private String mTitle;

    public AdapterForExamAssessSubjects(Context context, List<Subjects> list, String title) {
        mContext = context;
        mList = list;
        mTitle = title;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_assessment_section, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // An empty or null list binds nothing; getItemCount would already have failed for a null
        // list.
        if (this.mList != null && this.mList.size() > 0) {
            holder.tv_Class_section.setText((this.mList.get(position).getName()));

            // Seven-step color cycle by position, with steps 5 and 6 reusing the leave and
            // half-day colors of steps 2 and 3: position 12 gives 12 % 7 = 5, the same colors as
            // position 2.
            if (position % 7 == 0) {
                holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.present_light));
                holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.present));
            } else if (position % 7 == 1) {
                holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.absent_light));
                holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.absent));
            } else if (position % 7 == 2) {
                holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.leave_light));
                holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.leave));
            } else if (position % 7 == 3) {
                holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.half_day_light));
                holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.half_day));
            } else if (position % 7 == 4) {
                holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.holiday_light1));
                holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.holiday));
            } else if (position % 7 == 5) {
                holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.leave_light));
                holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.leave));
            } else if (position % 7 == 6) {
                holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.half_day_light));
                holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.half_day));
            }

            // The listener keeps the bind-time position and reads the subject from mList when
            // tapped, so the list must still hold that index.
            holder.ll_crd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TchAssessmentActivitiesTermWiseActivity.class);
                    // Extra keys read by the opened activity: "mClassID", "mSectionID" and
                    // "mSubjectID" carry the ids, and "mActionBarName" the subject name.
                    intent.putExtra("mClassID", mList.get(position).getClsId());
                    intent.putExtra("mSectionID", mList.get(position).getSecId());
                    intent.putExtra("mSubjectID", mList.get(position).getId());
                    intent.putExtra("mActionBarName",mList.get(position).getName());
                    intent.putExtra("mTitle",mTitle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is read straight from mList, so the list must not be null.
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_Class_section;
        private CardView ll_crd;

        public MyViewHolder(View view) {
            super(view);

            ll_crd = view.findViewById(R.id.ll_crd);
            tv_Class_section = view.findViewById(R.id.tv_Class_section);

        }
    }


}
