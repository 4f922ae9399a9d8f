/*
 * Renders a chat message list and aligns and tints each message by its sender. Messages whose
 * sender is "me" in any letter case go to the end side on the light present color, and all others
 * go to the start side on light gray. The text shown is the message body, or the new subject when
 * the body is null or empty, or the "na" string when both are missing.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.StudentMessages;

import java.util.List;

public class AdapterForStudentsMessages extends RecyclerView.Adapter<AdapterForStudentsMessages.MyViewHolder> {

    private Context mContext;
    private List<StudentMessages> mList;

    public AdapterForStudentsMessages(Context mContext, List<StudentMessages> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_students_messages, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            StudentMessages message = mList.get(position);
            // If the body is "" and the subject is "Leave", the row shows "Leave". If the body is
            // empty and the subject is null, the next line falls back to "na".
            String mText = message.getMsg() != null && !message.getMsg().equalsIgnoreCase("") ? message.getMsg() : message.getNew_subject();
            holder.tv_message.setText(mText != null ? mText : mContext.getResources().getString(R.string.na));
            holder.tv_from.setText(message.getFrom());
            holder.tv_date.setText(message.getSent_on());
            // The call is made on the constant, so a null sender does not throw and is treated as
            // not mine.
            boolean mMine = "me".equalsIgnoreCase(message.getFrom());
            // Gravity and background are set on every bind, because a recycled holder may move
            // between one's own and others' messages.
            int mGravity = mMine ? Gravity.END : Gravity.START;
            holder.tv_from.setGravity(mGravity);
            holder.tv_message.setGravity(mGravity);
            holder.tv_date.setGravity(mGravity);
            holder.tv_message.setBackgroundColor(mContext.getResources().getColor(mMine ? R.color.present_light : R.color.light_gray));
        } catch (Exception e) {
            // A failed bind is only logged, and the recycled row keeps its previous contents.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_from, tv_message, tv_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_from = (TextView) itemView.findViewById(R.id.tv_from);
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
