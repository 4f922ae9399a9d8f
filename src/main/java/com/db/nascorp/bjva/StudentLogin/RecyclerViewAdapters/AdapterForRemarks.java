/*
 * Feeds a RecyclerView with remark rows built from layout_for_remarks, one row per entry in the
 * given list. onCreateViewHolder inflates a row, and MyViewHolder looks up its views once.
 * onBindViewHolder then fills those views from the remark at that position. It turns the date into
 * a day and month label, shows either the download marker or the click marker depending on whether
 * an attachment file name exists, and colours a side stripe by position. Tapping a row starts
 * RemarksDetailsActivity with that remark attached to the Intent.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Activities.RemarksDetailsActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.Remarks.Remarks;

import java.io.Serializable;
import java.util.List;

public class AdapterForRemarks extends RecyclerView.Adapter<AdapterForRemarks.MyViewHolder>{
	
	private Context mContext;
	/**
	 * The list is stored by reference, not copied, so any change the caller makes to it is shown
	 * only after the adapter is told to refresh.
	 */
	private List<Remarks> mListOfRemarks;
		
	public AdapterForRemarks(Context mContext, List<Remarks> mListOfRemarks)
	{
		this.mContext=mContext;
		this.mListOfRemarks=mListOfRemarks;
	}

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params be resolved
        // against the RecyclerView, while leaving it to the RecyclerView to add the row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_remarks, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {

        try {
            // Binding is skipped for a null or empty list. The whole body sits inside a try, so
            // any exception is printed and the row keeps whatever it showed from its last bind.
            if (this.mListOfRemarks != null && this.mListOfRemarks.size() > 0) {

                // A null date becomes an empty string, which splits into a single part and so ends
                // in the default branch below.
                String dateString = mListOfRemarks.get(position).getDate() != null ? mListOfRemarks.get(position).getDate().trim() : "";

                // expected format: yyyy-MM-dd
                String[] dateParts = dateString.split("-");

                // Only a value with at least three dash-separated parts gives a day and a month.
                // The day is the third part and the month is the second, both kept as text without
                // parsing.
                String Date = dateParts.length > 2 ? dateParts[2] : "";
                String Month = dateParts.length > 2 ? dateParts[1] : "";

                // Months match only as two-digit text. A second part of 07 with a third part of 09
                // shows 09 above July, while 7 or an empty month shows the na string instead.
                switch (Month) {
                    case "01":
                        holder.tv_Date.setText(Date+"\nJan");
                        break;
                    case "02":
                        holder.tv_Date.setText(Date+"\nFeb");
                        break;
                    case "03":
                        holder.tv_Date.setText(Date+"\nMar");
                        break;
                    case "04":
                        holder.tv_Date.setText(Date+"\nApril");
                        break;
                    case "05":
                        holder.tv_Date.setText(Date+"\nMay");
                        break;
                    case "06":
                        holder.tv_Date.setText(Date+"\nJune");
                        break;
                    case "07":
                        holder.tv_Date.setText(Date+"\nJuly");
                        break;
                    case "08":
                        holder.tv_Date.setText(Date+"\nAug");
                        break;
                    case "09":
                        holder.tv_Date.setText(Date+"\nSep");
                        break;
                    case "10":
                        holder.tv_Date.setText(Date+"\nOct");
                        break;
                    case "11":
                        holder.tv_Date.setText(Date+"\nNov");
                        break;
                    case "12":
                        holder.tv_Date.setText(Date+"\nDec");
                        break;
                    default:
                        holder.tv_Date.setText(mContext.getResources().getString(R.string.na));
                        break;
                }

                // Type, category and giver are joined to their labels as they come, so a null
                // value appears as the word null after the label.
                holder.tv_subject.setText("Type : " + this.mListOfRemarks.get(position).getType());
                holder.tv_desc.setText("Category : " + this.mListOfRemarks.get(position).getCategory());
                holder.tv_GivenBy.setText("By : " + this.mListOfRemarks.get(position).getGivenBy());

                // Unlike the three lines above, a null student name is checked, so the label is
                // left with nothing after it.
                if (mListOfRemarks.get(position).getStudentName() != null) {
                    holder.tv_student_name.setText("To : "+ mListOfRemarks.get(position).getStudentName());
                } else {
                    holder.tv_student_name.setText("To : ");
                }

                // An attachment counts only when it exists and its file name is non-null and not
                // empty. In that case the download marker is shown; otherwise the click marker is
                // shown.
                if (mListOfRemarks.get(position).getAttachment() != null && mListOfRemarks.get(position).getAttachment().getFilename() != null && !mListOfRemarks.get(position).getAttachment().getFilename().equalsIgnoreCase("")) {
                    holder.tv_attachment.setVisibility(View.GONE);
                    holder.tv_down.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_attachment.setVisibility(View.GONE);
                    holder.iv_click.setVisibility(View.VISIBLE);
                    holder.tv_down.setVisibility(View.GONE);
                }

                // The listener captures the position from bind time and reads the remark from the
                // list only when the row is tapped.
                holder.cv_remarks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mContext, RemarksDetailsActivity.class);
                        // The remark travels as a Serializable extra under the key Remarks, so
                        // this cast needs the Remarks entity to implement Serializable.
                        intent.putExtra("Remarks", (Serializable) mListOfRemarks.get(position));
                        mContext.startActivity(intent);
                    }
                });
                // The stripe colour depends only on the row position and cycles through seven
                // colours. Position 9 gives remainder 2 and so gets the leave colour, the same as
                // position 2.
                if (position % 7 == 0) {
                    //present
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.present));
                } else if (position % 7 == 1) {
                    //absent
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.absent));
                } else if (position % 7 == 2) {
                    //leave
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.leave));
                } else if (position % 7 == 3) {
                    //half day
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.half_day));
                } else if (position % 7 == 4) {
                    //holiday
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
        // Counts the list directly, so the list must be non-null by the time the RecyclerView asks
        // for the count.
        return this.mListOfRemarks.size();
    }

    /**
     * Holds each row's views, looked up once at creation, so that binding avoids repeated
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_Date,tv_subject,tv_desc,tv_attachment,iv_click,tv_GivenBy,tv_down,tv_student_name;
        private LinearLayout cv_remarks;
        private View mViewColor;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_Date=itemView.findViewById(R.id.tv_Date);
            tv_subject=itemView.findViewById(R.id.tv_subject);
            tv_desc=itemView.findViewById(R.id.tv_desc);
            cv_remarks=itemView.findViewById(R.id.cv_remarks);
            iv_click=itemView.findViewById(R.id.iv_click);
            tv_attachment=itemView.findViewById(R.id.tv_attachment);
            mViewColor=itemView.findViewById(R.id.mViewColor);
            tv_GivenBy=itemView.findViewById(R.id.tv_GivenBy);
            tv_down=itemView.findViewById(R.id.tv_down);
            tv_student_name=itemView.findViewById(R.id.tv_student_name);

        }
    }
    
}
