/*
 * Binds one of three student leave lists (pending, approved or rejected) from a single leave
 * response into the rows of a RecyclerView. The constructor fixes which list is shown through
 * mFromWhere. getItemCount and onBindViewHolder both branch on that same value, so for 1, 2 and 3
 * the row count and the row data come from the same list. Each row shows a photo, name, class and
 * section, enrollment number and date range, and approved and rejected rows also show a reason.
 * Only pending rows get a click handler, which opens the leave details screen with the tapped
 * leave attached.
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchStudentLeaveDetailsActivity;
import com.db.nascorp.bjva.TeacherLogin.Entity.StudentLeave.Approved;
import com.db.nascorp.bjva.TeacherLogin.Entity.StudentLeave.MyStudentLeave;
import com.db.nascorp.bjva.TeacherLogin.Entity.StudentLeave.Pending;
import com.db.nascorp.bjva.TeacherLogin.Entity.StudentLeave.Rejected;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

public class AdapterForStudentLeaveList extends RecyclerView.Adapter<AdapterForStudentLeaveList.MyViewHolder> {

    /**
     * Used for Picasso loads and as the starting context for the details activity.
     */
    private Context mContext;
    /**
     * The whole leave response, whose getData() holds all three lists. It is read again on every
     * bind and count rather than copied, so changes to these lists show after the adapter is
     * notified.
     */
    private MyStudentLeave myStudentLeave;
    /* mFromWhere 1-> Pending
        2-> Approved
        3-> Rejected
     */
    private int mFromWhere = 0;

    /**
     * Looks up each row view once when the holder is built, so binding only sets values on cached
     * views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_enroll, tv_class_section, tv_date, tv_reason;
        private LinearLayout cv_Student;
        private CircularImageView iv_CircularImageViewChat;

        public MyViewHolder(View view) {
            super(view);
            cv_Student = (LinearLayout) view.findViewById(R.id.cv_Student);
            iv_CircularImageViewChat = (CircularImageView) view.findViewById(R.id.iv_CircularImageViewChat);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_enroll = (TextView) view.findViewById(R.id.tv_enroll);
            tv_class_section = (TextView) view.findViewById(R.id.tv_class_section);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_reason = (TextView) view.findViewById(R.id.tv_reason);


        }
    }


    /**
     * A mFromWhere other than 1, 2 or 3 gives an empty list, since getItemCount then returns 0.
     */
    public AdapterForStudentLeaveList(Context mContext, MyStudentLeave myStudentLeave, int mFromWhere) {
        this.mContext = mContext;
        this.myStudentLeave = myStudentLeave;
        this.mFromWhere = mFromWhere;

    }

    @Override
    public AdapterForStudentLeaveList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params of the row layout apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_student_leave, parent, false);

        return new AdapterForStudentLeaveList.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdapterForStudentLeaveList.MyViewHolder holder, final int position) {
        // Any exception during binding is printed, so the list does not crash. The image and texts
        // are cleared first, so a field that is missing or empty shows nothing.
        try {
            // A recycled holder may still have a Picasso load running for the row it showed
            // before. Cancelling it stops that image from landing in this row after the rebind.
            Picasso.with(mContext).cancelRequest(holder.iv_CircularImageViewChat);
            holder.iv_CircularImageViewChat.setImageDrawable(null);
            holder.tv_name.setText("");
            holder.tv_class_section.setText("");
            holder.tv_enroll.setText("");
            holder.tv_date.setText("");
            holder.tv_reason.setText("");


            // Pending branch. It is the only one that sets a click listener, and it leaves the
            // reason view untouched.
            if (mFromWhere == 1) {

                // The null and size checks guard the get(position) calls that follow. position
                // stays below the size because getItemCount reads the same list.
                if (myStudentLeave.getData().getPending() != null
                        && myStudentLeave.getData().getPending().size() > 0) {
                    // A non-empty image URL is the only case that loads an image. Otherwise the
                    // image view stays cleared.
                    if (myStudentLeave.getData().getPending().get(position).getImg() != null &&
                            !myStudentLeave.getData().getPending().get(position).getImg().equalsIgnoreCase("")) {
                        Picasso.with(mContext).load(myStudentLeave.getData().getPending().get(position).getImg())
                                .into(holder.iv_CircularImageViewChat);
                    }


                    if (myStudentLeave.getData().getPending().get(position).getStudentName() != null &&
                            !myStudentLeave.getData().getPending().get(position).getStudentName().equalsIgnoreCase("")) {
                        holder.tv_name.setText(myStudentLeave.getData().getPending().get(position).getStudentName());
                    }

                    if (myStudentLeave.getData().getPending().get(position).getClassName() != null &&
                            !myStudentLeave.getData().getPending().get(position).getClassName().equalsIgnoreCase("")) {
                        // Class name and section are joined with a colon, so class "5" and section
                        // "B" give "Class-Sec. :5:B". A null section is left out.
                        holder.tv_class_section.setText("Class-Sec. :" + myStudentLeave.getData().getPending().get(position).getClassName() + ":" + (myStudentLeave.getData().getPending().get(position).getSection() != null ? myStudentLeave.getData().getPending().get(position).getSection() : ""));
                    }

                    // The enrollment number is only null-checked and is shown after the prefix as
                    // is, so 1234 gives "En. No. :1234".
                    if (myStudentLeave.getData().getPending().get(position).getEnrollmentNo() != null) {
                        holder.tv_enroll.setText("En. No. :" + myStudentLeave.getData().getPending().get(position).getEnrollmentNo());
                    }
                    // Both dates must be non-null and non-empty. They are joined as received with
                    // no parsing, so a from date A and a to date B give "A To B". If either is
                    // missing, the date view stays blank.
                    if (myStudentLeave.getData().getPending().get(position).getFromDate() != null &&
                            myStudentLeave.getData().getPending().get(position).getToDate() != null
                            && !myStudentLeave.getData().getPending().get(position).getFromDate().equalsIgnoreCase("")
                            && !myStudentLeave.getData().getPending().get(position).getToDate().equalsIgnoreCase("")
                    ) {
                        holder.tv_date.setText(myStudentLeave.getData().getPending().get(position).getFromDate() + " To " + myStudentLeave.getData().getPending().get(position).getToDate());
                    }


                    // The listener keeps the position from bind time and reads the pending list
                    // again when tapped, so it opens whatever leave is at that index at click
                    // time.
                    holder.cv_Student.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {

                                if (myStudentLeave.getData().getPending().get(position)!=null){
                                    Intent mIntent = new Intent(mContext, TchStudentLeaveDetailsActivity.class);
                                    // The leave object is cast to Serializable and passed under
                                    // the key "mLeaveObj". The details screen has to read it with
                                    // that same key.
                                    mIntent.putExtra("mLeaveObj", (Serializable) myStudentLeave.getData().getPending().get(position));
                                    mContext.startActivity(mIntent);

                                }

                            } catch (Exception e) {
                                // If opening the details fails, the error is printed and the list
                                // stays as it is.
                                e.printStackTrace();
                            }

                        }
                    });


                }

            } else if (mFromWhere == 2) {
                // Approved rows turn the reason view visible. Its visibility is otherwise whatever
                // the row layout sets.
                holder.tv_reason.setVisibility(View.VISIBLE);
                if (myStudentLeave.getData().getApproved() != null
                        && myStudentLeave.getData().getApproved().size() > 0) {
                    // Same image rule as the pending branch: only a non-null, non-empty URL starts
                    // a load.
                    if (myStudentLeave.getData().getApproved().get(position).getImg() != null &&
                            !myStudentLeave.getData().getApproved().get(position).getImg().equalsIgnoreCase("")) {
                        Picasso.with(mContext).load(myStudentLeave.getData().getApproved().get(position).getImg())
                                .into(holder.iv_CircularImageViewChat);
                    }


                    if (myStudentLeave.getData().getApproved().get(position).getStudentName() != null &&
                            !myStudentLeave.getData().getApproved().get(position).getStudentName().equalsIgnoreCase("")) {
                        holder.tv_name.setText(myStudentLeave.getData().getApproved().get(position).getStudentName());
                    }

                    if (myStudentLeave.getData().getApproved().get(position).getClassName() != null &&
                            !myStudentLeave.getData().getApproved().get(position).getClassName().equalsIgnoreCase("")) {
                        holder.tv_class_section.setText("Class-Sec. :" + myStudentLeave.getData().getApproved().get(position).getClassName() + ":" + (myStudentLeave.getData().getApproved().get(position).getSection() != null ? myStudentLeave.getData().getApproved().get(position).getSection() : ""));
                    }

                    if (myStudentLeave.getData().getApproved().get(position).getEnrollmentNo() != null) {
                        holder.tv_enroll.setText("En. No. :" + myStudentLeave.getData().getApproved().get(position).getEnrollmentNo());
                    }
                    if (myStudentLeave.getData().getApproved().get(position).getFromDate() != null &&
                            myStudentLeave.getData().getApproved().get(position).getToDate() != null
                            && !myStudentLeave.getData().getApproved().get(position).getFromDate().equalsIgnoreCase("")
                            && !myStudentLeave.getData().getApproved().get(position).getToDate().equalsIgnoreCase("")
                    ) {
                        holder.tv_date.setText(myStudentLeave.getData().getApproved().get(position).getFromDate() + " To " + myStudentLeave.getData().getApproved().get(position).getToDate());
                    }

                    // The reason is only null-checked, so an empty reason still shows as "Reason :
                    // ".
                    if (myStudentLeave.getData().getApproved().get(position).getReason() != null) {
                        holder.tv_reason.setText("Reason : " + myStudentLeave.getData().getApproved().get(position).getReason());
                    }

                }
            } else if (mFromWhere == 3) {
                // The rejected branch applies the same checks and formats as the approved branch
                // to the rejected list, including the reason line.
                holder.tv_reason.setVisibility(View.VISIBLE);
                if (myStudentLeave.getData().getRejected() != null
                        && myStudentLeave.getData().getRejected().size() > 0) {
                    if (myStudentLeave.getData().getRejected().get(position).getImg() != null &&
                            !myStudentLeave.getData().getRejected().get(position).getImg().equalsIgnoreCase("")) {
                        Picasso.with(mContext).load(myStudentLeave.getData().getRejected().get(position).getImg())
                                .into(holder.iv_CircularImageViewChat);
                    }


                    if (myStudentLeave.getData().getRejected().get(position).getStudentName() != null &&
                            !myStudentLeave.getData().getRejected().get(position).getStudentName().equalsIgnoreCase("")) {
                        holder.tv_name.setText(myStudentLeave.getData().getRejected().get(position).getStudentName());
                    }

                    if (myStudentLeave.getData().getRejected().get(position).getClassName() != null &&
                            !myStudentLeave.getData().getRejected().get(position).getClassName().equalsIgnoreCase("")) {
                        holder.tv_class_section.setText("Class-Sec. :" + myStudentLeave.getData().getRejected().get(position).getClassName() + ":" + (myStudentLeave.getData().getRejected().get(position).getSection() != null ? myStudentLeave.getData().getRejected().get(position).getSection() : ""));
                    }

                    if (myStudentLeave.getData().getRejected().get(position).getEnrollmentNo() != null) {
                        holder.tv_enroll.setText("En. No. :" + myStudentLeave.getData().getRejected().get(position).getEnrollmentNo());
                    }
                    if (myStudentLeave.getData().getRejected().get(position).getFromDate() != null &&
                            myStudentLeave.getData().getRejected().get(position).getToDate() != null
                            && !myStudentLeave.getData().getRejected().get(position).getFromDate().equalsIgnoreCase("")
                            && !myStudentLeave.getData().getRejected().get(position).getToDate().equalsIgnoreCase("")
                    ) {
                        holder.tv_date.setText(myStudentLeave.getData().getRejected().get(position).getFromDate() + " To " + myStudentLeave.getData().getRejected().get(position).getToDate());
                    }
                    if (myStudentLeave.getData().getRejected().get(position).getReason() != null) {
                        holder.tv_reason.setText("Reason : " + myStudentLeave.getData().getRejected().get(position).getReason());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from any branch ends the bind here, leaving the fields that were
            // already cleared or set.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count must come from the same list that onBindViewHolder reads for mFromWhere. A
        // larger count would make get(position) run past the end, and that exception is caught and
        // printed in the bind.
        if (mFromWhere == 1)
            return myStudentLeave.getData().getPending().size();
        else if (mFromWhere == 2)
            return myStudentLeave.getData().getApproved().size();
        else if (mFromWhere == 3)
            return myStudentLeave.getData().getRejected().size();
        else
            return 0;


    }


}
