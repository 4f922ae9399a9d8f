/*
 * Binds a StudentInfo response to a RecyclerView. getItemCount takes the row count from the
 * categories array alone, while onBindViewHolder reads the series list at that same index. Each
 * series therefore needs at least as many values as there are categories.
 */
package com.db.nascorp.bjva.AdminLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.AdminLogin.Entity.StudentInfo.StudentInfo;
import com.db.nascorp.bjva.R;

/**
 * One row per class-section (categories[i]) with the boys, girls and total counts, which are the
 * series 0, 1 and 2 at index i.
 */
public class AdapterForStudentInfo extends RecyclerView.Adapter<AdapterForStudentInfo.MyViewHolder> {
    private Context mContext;
    private StudentInfo mStudentInfo;

    public AdapterForStudentInfo(Context mContext, StudentInfo mStudentInfo) {
        this.mContext = mContext;
        this.mStudentInfo = mStudentInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_student_info, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any null piece or short series throws, and the catch only logs it. Lines before the
        // failure keep their new text, and later views keep whatever the recycled holder showed.
        // Example: three categories and one series of two values make row 2 set its class label,
        // then throw at tv_boys.
        try {
            holder.tv_class.setText(mStudentInfo.getData().getCategories()[position]);
            holder.tv_boys.setText("" + mStudentInfo.getData().getData().get(0).getData()[position]);
            // With fewer than two series, or fewer than three for the total, the view gets empty
            // text instead of an exception.
            holder.tv_girl.setText(mStudentInfo.getData().getData().size() > 1 ? "" + mStudentInfo.getData().getData().get(1).getData()[position] : "");
            holder.tv_total.setText(mStudentInfo.getData().getData().size() > 2 ? "" + mStudentInfo.getData().getData().get(2).getData()[position] : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Null data or null categories give zero rows, but mStudentInfo itself must not be null.
        if (mStudentInfo.getData() != null && mStudentInfo.getData().getCategories() != null) {
            return mStudentInfo.getData().getCategories().length;
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_class, tv_boys, tv_girl, tv_total;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_class = itemView.findViewById(R.id.tv_class);
            tv_boys = itemView.findViewById(R.id.tv_boys);
            tv_girl = itemView.findViewById(R.id.tv_girl);
            tv_total = itemView.findViewById(R.id.tv_total);
        }
    }
}
