/*
 * Lists announcements as cards with a two-line date badge, title, description and coloured accent
 * strip, and opens AnnouncementDetailsActivity with the whole entry when a card is tapped.
 * onCreateViewHolder inflates the announcement layout and onBindViewHolder fills it from the entry
 * at the same index. The third constructor value is kept as given and passed into every tap's
 * intent.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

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
import com.db.nascorp.bjva.StudentLogin.Activities.AnnouncementDetailsActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.Announcements.StudentAnnouncementsData;

import java.io.Serializable;
import java.util.List;

public class AdapterForAnnouncements extends RecyclerView.Adapter<AdapterForAnnouncements.MyViewHolder> {

    private Context mContext;
    private List<StudentAnnouncementsData> mListOfAnnouncements;
    /**
     * Sent to the details screen as the "mFromStudentOrTeacher" extra; this adapter does nothing
     * else with it.
     */
    private int mFromWhere;


    public AdapterForAnnouncements(Context context, List<StudentAnnouncementsData> historyDataList, int whereFrom) {
        this.mContext = context;
        this.mListOfAnnouncements = historyDataList;
        this.mFromWhere = whereFrom;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's size parameters apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_for_announcements, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, leaving the recycled row with its
        // earlier content.
        try {
            if (mListOfAnnouncements != null && mListOfAnnouncements.size() > 0) {
                // The date is split on "-" and only the first two parts are shown, one per line:
                // "a-b-c" shows "a" above "b". With fewer than two parts only the first part is
                // shown, and a missing date shows nothing.
                String mRawDate = mListOfAnnouncements.get(position).getDate();
                // A null date becomes an empty string, and splitting that gives a single empty
                // part, so the badge ends up blank. Trimming first keeps outer spaces out of the
                // shown parts.
                String[] splittedString = (mRawDate == null ? "" : mRawDate.trim()).split("-");

                String date_ = splittedString[0];
                // A third or later part is dropped, so "a-b-c" and "a-b" show the same badge.
                String month_ = splittedString.length > 1 ? splittedString[1] : "";

                holder.tv_Date.setText(splittedString.length > 1 ? date_ + "\n" + month_ : date_);
                holder.tv_subject.setText(mListOfAnnouncements.get(position).getTitle());
                holder.tv_desc.setText(mListOfAnnouncements.get(position).getDesc());

                // The listener is replaced on every bind, so a recycled card always opens the
                // announcement it now shows.
                holder.cv_announcements.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AnnouncementDetailsActivity.class);
                        // The entry is cast to Serializable and sent whole. This runs at tap time,
                        // outside the bind's try, so if the cast fails the exception is not caught
                        // here.
                        intent.putExtra("Announcement", (Serializable) mListOfAnnouncements.get(position));
                        intent.putExtra("mFromStudentOrTeacher", mFromWhere);
                        mContext.startActivity(intent);

                    }
                });

                // Cycle the accent colour through seven shades by row position
                if (position % 7 == 0) {
                    // Worked case: row 0 and row 7 share remainder 0 and get present, and row 12
                    // has remainder 5 and gets payonline.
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
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mListOfAnnouncements.size();
    }

    /**
     * Looks up the row's views once when it is inflated, and every bind reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_Date;
        private TextView tv_subject, tv_desc;
        private CardView cv_announcements;
        private View mViewColor;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_Date = itemView.findViewById(R.id.tv_Date);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            cv_announcements = itemView.findViewById(R.id.cv_announcements);
            mViewColor = itemView.findViewById(R.id.mViewColor);
        }
    }
}
