/*
 * Shows a list of exam instructions, one text row per Instructions item, with the text taken from
 * getInstruction. onCreateViewHolder inflates layout_for_instructions, and the view holder finds
 * its single text view once. onBindViewHolder then fills that view for the bound position.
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
import com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam.Instructions;

import java.util.List;

public class AdapterForExamInstruction extends RecyclerView.Adapter<AdapterForExamInstruction.MyViewHolder> {

    private Context mContext;
    private List<Instructions> mList;

    public AdapterForExamInstruction(Context mContext, List<Instructions> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public AdapterForExamInstruction.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_instructions, parent, false);
        return new AdapterForExamInstruction.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterForExamInstruction.MyViewHolder holder, final int position) {
        // Binding is skipped for a null or empty list, and any exception while setting the text is
        // caught and printed, so the row keeps its inflated or recycled text.
        try {
            if (mList != null && mList.size() > 0) {
                holder.tv_title.setText(mList.get(position).getInstruction());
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

        private TextView tv_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }


}
