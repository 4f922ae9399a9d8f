/*
 * Shows notifications as cards with a coloured accent strip, title, message and sent-on text, and
 * opens a details screen when a card is tapped. The RecyclerView gets a row view from
 * onCreateViewHolder, then onBindViewHolder fills it from the list entry at the same index, and
 * getItemCount sets how many rows there are. The tap handler reads the list again at tap time,
 * using the position captured at bind, and copies five fields of that entry into the intent extras
 * for AllNotificationsDetailsActivity.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Activities.AllNotificationsDetailsActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.Notification.AllNotificationData;

import java.util.List;

public class AdapterForAllNotification extends RecyclerView.Adapter<AdapterForAllNotification.MyViewHolder> {

    /**
     * Used both to resolve the accent colours and to start the details activity.
     */
    private Context mContext;
    /**
     * Kept as the reference the caller passed in, not a copy, so each bind and each tap reads the
     * list's contents at that moment.
     */
    private List<AllNotificationData> mList;


    public AdapterForAllNotification(Context context, List<AllNotificationData> historyDataList) {
        mList = historyDataList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself, while passing the
        // parent still lets the layout's own size parameters apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_for_circulars, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // An exception here is printed and swallowed, so a row that fails to bind keeps whatever
        // the recycled holder showed before.
        try {
            if (mList != null && mList.size() > 0) {
                // Cycle the accent colour through seven shades by row position
                if (position % 7 == 0) {
                    // Worked case: row 0 and row 7 both have remainder 0 and get present, and row
                    // 9 has remainder 2 and gets leave.
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.present));
                } else if (position % 7 == 1) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.absent));
                } else if (position % 7 == 2) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.leave));
                } else if (position % 7 == 3) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.half_day));
                } else if (position % 7 == 4) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.holiday));
                } else if (position % 7 == 5) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.payonline));
                } else if (position % 7 == 6) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                }
                holder.tv_subject.setText(mList.get(position).getTitle());
                holder.tv_desc.setText(mList.get(position).getMessage());
                holder.tv_Date.setText(mList.get(position).getSentOn());

                // A new listener is set on every bind, so a recycled card always opens the entry
                // it currently shows rather than an earlier one.
                holder.cv_circulars.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Logs the message and title at error level before the screen is
                            // opened.
                            Log.e("Data Data Data...", String.valueOf(mList.get(position).getMessage()));
                            Log.e("Data Data Data...", String.valueOf(mList.get(position).getTitle()));
                            Intent intent = new Intent(mContext, AllNotificationsDetailsActivity.class);

                            // The details screen receives the note id, title, message, sent-on
                            // value and read flag under these exact key names.
                            intent.putExtra("NoteID", mList.get(position).getNoteId());
                            intent.putExtra("Title", mList.get(position).getTitle());
                            intent.putExtra("Message", mList.get(position).getMessage());
                            intent.putExtra("sentOn", mList.get(position).getSentOn());
                            intent.putExtra("Read", mList.get(position).getRead());
                            // Failures while building or starting the intent are caught by the
                            // inner try, because the tap runs after the bind and is outside the
                            // outer try.
                            mContext.startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's five views once per inflated row, so each bind only sets values on views
     * it already holds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_Date;
        private TextView tv_subject, tv_desc;
        private CardView cv_circulars;
        private View mViewColor;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_Date = itemView.findViewById(R.id.tv_Date);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            cv_circulars = itemView.findViewById(R.id.cv_circulars);
            mViewColor = itemView.findViewById(R.id.mViewColor);
        }
    }
}
