/*
 * Lays out each schedule day as one horizontal row of equal-width cells: a day-name cell first,
 * then one cell per subject. Cells are inflated during binding through addCell, so each bind
 * clears the row before refilling it. The second line of a subject cell depends on mFromWhere:
 * "Class_Section" always shows the teacher, and any other value shows the section when it is
 * present, otherwise the teacher.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule.WeeklyScheduleDay;
import com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule.WeeklyScheduleSubject;

import java.util.List;

public class AdapterForWeekllyScheduleDays extends RecyclerView.Adapter<AdapterForWeekllyScheduleDays.MyViewHolder> {

    private Context mContext;
    private List<WeeklyScheduleDay> mList;
    /**
     * This value is dereferenced during binding, so it must be non-null. If it is null, the bind
     * throws after the day cell is added, leaving only that cell in the row.
     */
    private String mFromWhere;

    public AdapterForWeekllyScheduleDays(Context mContext, List<WeeklyScheduleDay> mList, String mFromWhere) {
        this.mContext = mContext;
        this.mList = mList;
        this.mFromWhere = mFromWhere;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_weeklly_schedule_days, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            // A recycled holder still contains the cells of its previous day. Without this clear,
            // new cells would pile up after the old ones.
            holder.ll_day_row.removeAllViews();
            // The day cell has an empty second line, so its teacher line stays blank.
            addCell(holder.ll_day_row, mList.get(position).getDay(), "");
            if (mList.get(position).getSubjects() != null) {
                for (WeeklyScheduleSubject subject : mList.get(position).getSubjects()) {
                    // If mFromWhere is "Teacher" and the section is "B", the cell shows "B". If
                    // the section is empty or null, it shows the teacher instead.
                    String mSecondLine = mFromWhere.equalsIgnoreCase("Class_Section") || subject.getSection() == null || subject.getSection().equalsIgnoreCase("") ? subject.getTeacher() : subject.getSection();
                    addCell(holder.ll_day_row, subject.getSubject(), mSecondLine);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_day_row;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_day_row = (LinearLayout) itemView.findViewById(R.id.ll_day_row);
            // Orientation is forced to horizontal here, so the cells line up side by side whatever
            // the layout file declares.
            ll_day_row.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    /**
     * The row is passed to the inflater only for layout parameters and is not attached, then the
     * cell is added with width 0 and weight 1. This splits the width evenly: a day with 4 subjects
     * gives 5 cells, each one fifth wide.
     */
    private void addCell(LinearLayout row, String mFirstLine, String mSecondLine) {
        View cell = LayoutInflater.from(mContext).inflate(R.layout.layout_for_weeklly_schedule_cell, row, false);
        TextView tv_subject = (TextView) cell.findViewById(R.id.tv_subject);
        TextView tv_teacher = (TextView) cell.findViewById(R.id.tv_teacher);
        // A null or empty first line shows "-", and a null second line shows blank.
        tv_subject.setText(mFirstLine != null && !mFirstLine.equalsIgnoreCase("") ? mFirstLine : "-");
        tv_teacher.setText(mSecondLine != null ? mSecondLine : "");
        row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }
}
