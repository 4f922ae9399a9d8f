/*
 * Shows homework entries as color-striped cards, filling each text field from the item or from the
 * na string, reformatting the date, and showing a download indicator when the item has
 * attachments. When built with mFromWhere "pending", tapping a card opens HomeWorkDetailsActivity
 * with that item.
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
import com.db.nascorp.bjva.StudentLogin.Activities.HomeWorkDetailsActivity;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherHomeWork.TchRejectedPendinginformatives;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterForPendingRejectedHomeWork extends RecyclerView.Adapter<AdapterForPendingRejectedHomeWork.MyViewHolder> {

    /**
     * Parses the item date as two-digit day, numeric month and four-digit year separated by
     * hyphens; Locale.ENGLISH keeps parsing the same on any device locale.
     */
    SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    /**
     * The shown date uses slashes and a three-letter English month, so month 03 appears as Mar
     * whatever the device language.
     */
    SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);
    private List<TchRejectedPendinginformatives> mList;
    private Context mContext;
    /**
     * Fixed for the adapter's whole life; only "pending", in any letter case, makes the cards
     * clickable.
     */
    private String mFromWhere;

    public AdapterForPendingRejectedHomeWork(Context mContext, List<TchRejectedPendinginformatives> mList, String mFromWhere) {

        this.mContext = mContext;
        this.mList = mList;
        this.mFromWhere = mFromWhere;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_homework, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // A null or empty list binds nothing; any exception while binding is printed and the
            // row is left partly filled.
            if (mList != null && mList.size() > 0) {

                // Color strip cycles through seven colors by row
                if (position % 7 == 0) {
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

                // The indicator shows only with at least one attachment, and is set both ways
                // because a recycled holder keeps its last visibility.
                if (mList.get(position).getAttachments() != null && mList.get(position).getAttachments().size() > 0) {
                    holder.iv_download.setVisibility(View.VISIBLE);

                } else {
                    holder.iv_download.setVisibility(View.GONE);

                }

                // Needs a non-null, non-empty class name and a non-null section; an empty section
                // is allowed and just leaves a trailing space.
                if (mList.get(position).getClassName() != null && (!mList.get(position).getClassName().equalsIgnoreCase("")) && mList.get(position).getSection() != null) {
                    holder.tv_Class.setText(mList.get(position).getClassName() + " " + mList.get(position).getSection());

                } else {
                    holder.tv_Class.setText(mContext.getResources().getString(R.string.na));

                }

                // Title, subject, description and given-by each fall back to the na string when
                // null or empty, keeping their label prefixes.
                if (mList.get(position).getName() != null && (!mList.get(position).getName().equalsIgnoreCase(""))) {
                    holder.tv_Title.setText("Title : " + mList.get(position).getName());

                } else {
                    holder.tv_Title.setText("Title : " + mContext.getResources().getString(R.string.na));

                }

                if (mList.get(position).getSubject() != null && (!mList.get(position).getSubject().equalsIgnoreCase(""))) {
                    holder.tv_Subject.setText(mList.get(position).getSubject());

                } else {
                    holder.tv_Subject.setText(mContext.getResources().getString(R.string.na));

                }

                if (mList.get(position).getDate() != null && (!mList.get(position).getDate().equalsIgnoreCase(""))) {
                    // A date in another form throws ParseException, caught here to show na rather
                    // than leave a recycled row's previous date in place.
                    try {
                        Date date = mSimpleDateFormat1.parse(mList.get(position).getDate());
                        String mDueDate = mSimpleDateFormat2.format(date);
                        holder.tv_DueDate.setText(mDueDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        holder.tv_DueDate.setText(mContext.getResources().getString(R.string.na));
                    }

                } else {
                    holder.tv_DueDate.setText(mContext.getResources().getString(R.string.na));

                }

                if (mList.get(position).getDescription() != null && (!mList.get(position).getDescription().equalsIgnoreCase(""))) {
                    holder.tv_Desc.setText("Description : " + mList.get(position).getDescription());

                } else {
                    holder.tv_Desc.setText("Description : " + mContext.getResources().getString(R.string.na));

                }

                if (mList.get(position).getGivenBy() != null && (!mList.get(position).getGivenBy().equalsIgnoreCase(""))) {
                    holder.tv_GivenBy.setText("By : " + mList.get(position).getGivenBy());

                } else {
                    holder.tv_GivenBy.setText("By : " + mContext.getResources().getString(R.string.na));

                }

                // Since mFromWhere is the same for every row, a recycled holder never carries a
                // click listener from a different mode.
                if (mFromWhere != null && mFromWhere.equalsIgnoreCase("pending")) {
                    holder.cv_parant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(mContext, HomeWorkDetailsActivity.class);
                            // The item travels as a Serializable extra under the key
                            // "HomeWorkDetailsWorkObj", so its class must implement Serializable
                            // for this cast to succeed.
                            i.putExtra("HomeWorkDetailsWorkObj", (Serializable) mList.get(position));
                            mContext.startActivity(i);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Reads mList directly, so the adapter needs a non-null list from the constructor.
        return mList.size();
    }

    /**
     * Looks each card view up once per inflated row; iv_download is a TextView in this layout and
     * is used as the attachment indicator.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_Title, tv_Subject, tv_DueDate, tv_Desc, tv_GivenBy, tv_Class, iv_download;
        private CardView cv_parant;
        private View mViewColor;

        public MyViewHolder(View view) {
            super(view);
            cv_parant = (CardView) view.findViewById(R.id.cv_parant);
            mViewColor = view.findViewById(R.id.mViewColor);
            tv_Title = (TextView) view.findViewById(R.id.tv_Title);
            iv_download = (TextView) view.findViewById(R.id.iv_download);
            tv_Subject = (TextView) view.findViewById(R.id.tv_Subject);
            tv_Class = (TextView) view.findViewById(R.id.tv_Class);
            tv_Desc = (TextView) view.findViewById(R.id.tv_Desc);
            tv_GivenBy = (TextView) view.findViewById(R.id.tv_GivenBy);
            tv_DueDate = (TextView) view.findViewById(R.id.tv_DueDate);
        }
    }
}
