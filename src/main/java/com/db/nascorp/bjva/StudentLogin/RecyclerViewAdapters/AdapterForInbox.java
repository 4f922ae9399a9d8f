/*
 * Lists chat conversations in one of two modes chosen by LIST_FOR. Mode 1 shows the sender
 * (getFrom), the subject and the received time, and bolds the name by read id. Mode 2 shows the
 * recipient (getTo), the subject and the sent time, with a read tick beside the date. Both modes
 * load the avatar with Picasso and fall back to a stock image under the base URL stored in
 * SharedPreferences. Tapping a row opens ChatMessagesActivity with the ChatObj and
 * mFromStudentOrTeacher as extras.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Activities.Chat.ChatMessagesActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.ChatObj;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class AdapterForInbox extends RecyclerView.Adapter<AdapterForInbox.MyViewHolder> {

    private Context mContext;
    private List<ChatObj> mList;
    /**
     * Selects the bind mode: 1 or 2. With any other value, no text, image or tick is set and a tap
     * starts nothing.
     */
    private int LIST_FOR;
    /**
     * Not read here except to pass it unchanged to the chat screen under "mFromWhere".
     */
    private int mFromStudentOrTeacher;

    public AdapterForInbox(Context mContext, List<ChatObj> mList, int LIST_FOR, int mFromStudentOrTeacher) {
        this.mContext = mContext;
        this.mList = mList;
        this.LIST_FOR = LIST_FOR;
        this.mFromStudentOrTeacher = mFromStudentOrTeacher;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //To Inflate The Custom Row Layout From "layout_for_inbox" xml layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_inbox, parent, false);
        //Then Return Each Inflated Layout To The Each Position of RecyclerView
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            String mBaseUrl = "https://" + mContext.getSharedPreferences("LoginDetails_BaseUrl",
                    Context.MODE_PRIVATE).getString("BaseURL", "");
            if (LIST_FOR == 1) {
                // In the received list, a read id of 1 makes the sender name bold. Any other value
                // shows it in the normal typeface.
                holder.tv_name.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                // The typeface was reset to normal just before this check, so a recycled row that
                // was bold for an earlier item does not stay bold.
                if (mList.get(position).getReadId() != 0) {
                    if (mList.get(position).getReadId() == 1) {
                        holder.tv_name.setTypeface(null, Typeface.BOLD);
                    }
                }
                if (mList != null && mList.size() > 0) {
                    // A null or empty image URL falls back to the stock avatar rather than
                    // clearing the view.
                    if (mList.get(position).getImage() != null && !mList.get(position).getImage().equalsIgnoreCase("")) {
                        Picasso.with(mContext).load(mList.get(position).getImage()).into(holder.iv_CircularImageViewChat);
                    } else {
                        Picasso.with(mContext).load(mBaseUrl + "/images/stu.png").into(holder.iv_CircularImageViewChat);
                    }
                    // Each text field shows the "na" string when its value is null or empty, so no
                    // recycled text from a previous item remains.
                    if (mList.get(position).getFrom() != null && !mList.get(position).getFrom().equalsIgnoreCase("")) {
                        holder.tv_name.setText(mList.get(position).getFrom());
                    } else {
                        holder.tv_name.setText(mContext.getResources().getString(R.string.na));
                    }
                    if (mList.get(position).getSubject() != null && !mList.get(position).getSubject().equalsIgnoreCase("")) {
                        holder.tv_message.setText(mList.get(position).getSubject());
                    } else {
                        holder.tv_message.setText(mContext.getResources().getString(R.string.na));
                    }
                    if (mList.get(position).getReceivedOn() != null && !mList.get(position).getReceivedOn().equalsIgnoreCase("")) {
                        holder.tv_date.setText(mList.get(position).getReceivedOn());
                    } else {
                        holder.tv_date.setText(mContext.getResources().getString(R.string.na));
                    }
                }
            } else if (LIST_FOR == 2) {
                if (mList != null && mList.size() > 0) {
                    if (mList.get(position).getImage() != null && !mList.get(position).getImage().equalsIgnoreCase("")) {
                        Picasso.with(mContext).load(mList.get(position).getImage()).into(holder.iv_CircularImageViewChat);
                    } else {
                        Picasso.with(mContext).load(mBaseUrl + "/images/stu.png").into(holder.iv_CircularImageViewChat);
                    }

                    // Mode 2 names the recipient instead of the sender and dates the row with the
                    // sent time instead of the received time.
                    if (mList.get(position).getTo() != null && !mList.get(position).getTo().equalsIgnoreCase("")) {
                        holder.tv_name.setText(mList.get(position).getTo());
                    } else {
                        holder.tv_name.setText(mContext.getResources().getString(R.string.na));
                    }
                    if (mList.get(position).getSubject() != null && !mList.get(position).getSubject().equalsIgnoreCase("")) {
                        holder.tv_message.setText(mList.get(position).getSubject());
                    } else {
                        holder.tv_message.setText(mContext.getResources().getString(R.string.na));
                    }
                    if (mList.get(position).getSentOn() != null && !mList.get(position).getSentOn().equalsIgnoreCase("")) {
                        holder.tv_date.setText(mList.get(position).getSentOn());
                    } else {
                        holder.tv_date.setText(mContext.getResources().getString(R.string.na));
                    }
                    // Read ticks: 2 shows the blue tick and any other non-zero value shows the
                    // gray tick. A read id of 0 clears the tick.
                    if (mList.get(position).getReadId() != 0) {
                        if (mList.get(position).getReadId() == 1) {
                            holder.tv_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gray_tic, 0);
                        } else if (mList.get(position).getReadId() == 2) {
                            holder.tv_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_tic, 0);
                        } else {
                            holder.tv_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gray_tic, 0);
                        }
                    } else {
                        // Clearing every compound drawable is needed because rows are recycled.
                        // Without it, a previous item's tick would stay beside the date.
                        holder.tv_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }

            // A new listener is set on every bind, replacing the one the recycled card held. It
            // captures the position at bind time.
            holder.cv_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The two modes build the same intent, so the chat screen tells them apart
                    // only by the ChatObj it receives and by "mFromWhere".
                    if (LIST_FOR == 1) {
                        Intent chat_intent = new Intent(mContext, ChatMessagesActivity.class);
                        // ChatObj must be Serializable. This cast runs at tap time, outside the
                        // bind's try block, so a failed cast would not be caught there.
                        chat_intent.putExtra("PersonDetails", (Serializable) mList.get(position));
                        chat_intent.putExtra("mFromWhere", mFromStudentOrTeacher);
                        mContext.startActivity(chat_intent);
                    } else if (LIST_FOR == 2) {
                        Intent sent_inbox_intent = new Intent(mContext, ChatMessagesActivity.class);
                        sent_inbox_intent.putExtra("PersonDetails", (Serializable) mList.get(position));
                        sent_inbox_intent.putExtra("mFromWhere", mFromStudentOrTeacher);
                        mContext.startActivity(sent_inbox_intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The constructor's list must not be null, since its size is read here with no check.
        return mList.size();
    }

    /**
     * Caches the card, avatar and three text views of one inflated row. Both list modes share this
     * holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_message, tv_date;
        private CircularImageView iv_CircularImageViewChat;
        private CardView cv_parent;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_CircularImageViewChat = itemView.findViewById(R.id.iv_CircularImageViewChat);
            cv_parent = itemView.findViewById(R.id.cv_parent);
        }
    }
}
