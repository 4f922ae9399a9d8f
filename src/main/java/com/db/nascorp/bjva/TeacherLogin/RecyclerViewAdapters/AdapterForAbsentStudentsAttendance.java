/*
 * Shows attendance records as a plain list. Each row gives the student's name followed by the
 * enrollment number in brackets, so a name with enrollment number 1234 reads "Name (1234)".
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.ViewUpdateAttendance.StudentAttendance;

import java.util.List;

/**
 * Keeps the list passed in and reads it again on every bind and count, so the rows follow its
 * current contents once the adapter is notified.
 */
public class AdapterForAbsentStudentsAttendance extends RecyclerView.Adapter<AdapterForAbsentStudentsAttendance.MyViewHolder> {
    private Context mContext;
    private List<StudentAttendance> mList;

    public AdapterForAbsentStudentsAttendance(Context mContext, List<StudentAttendance> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;

        public MyViewHolder(View view) {
            super(view);
            tv_name=view.findViewById(R.id.tv_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_ab_students, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            if (mList != null && mList.size()>0)
            {
              // The record is looked up by the holder's absolute adapter position, not by the
              // position argument. If any getter in the chain throws, the exception is printed and
              // the row keeps whatever text its recycled view already had.
              holder.tv_name.setText(mList.get(holder.getAbsoluteAdapterPosition()).getStudent().getName()+" ("+mList.get(holder.getAbsoluteAdapterPosition()).getStudent().getEnrollmentNo()+")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Returns the default view type, so every row uses the one layout inflated above.
        return super.getItemViewType(position);
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }
}
