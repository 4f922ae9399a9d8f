/*
 * Lists students, each row showing a round photo, the name, class and section, enrollment number
 * and date of birth. Every bind resets the text fields. It then either loads the photo URL with
 * Picasso or cancels any pending load and clears the image, so a recycled row does not keep
 * another student's data. Empty or missing name, class and enrollment fields leave their text
 * blank. A missing date of birth shows the na string resource instead.
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.TeacherLogin.Entity.Birthday.StudentsData;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterForBirthdayList extends RecyclerView.Adapter<AdapterForBirthdayList.MyViewHolder> {
    private List<StudentsData> myStudentList;
    private Context mContext;

    public AdapterForBirthdayList(Context mContext, List<StudentsData> myStudentList) {
        this.myStudentList = myStudentList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_mystudent, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // The count comes from the same list, so an empty list produces no binds. This guard
            // only skips work when that holds.
            if (myStudentList != null && myStudentList.size() > 0) {
                     // A photo is loaded only for a non-empty URL. For an empty one the image view
                     // is cleared.
                     if (myStudentList.get(position).getImg() != null && !myStudentList.get(position).getImg().equalsIgnoreCase("")) {
                    Picasso.with(mContext).load(myStudentList.get(position).getImg()).into(holder.iv_CircularImageViewChat);
                } else {
                    // Cancelling first stops an earlier Picasso load for this recycled view from
                    // finishing later and putting another student's photo back.
                    Picasso.with(mContext).cancelRequest(holder.iv_CircularImageViewChat);
                    holder.iv_CircularImageViewChat.setImageDrawable(null);
                }
                // Name, class and enrollment number are left empty when missing.
                holder.tv_name.setText("");
                holder.tv_class_section.setText("");
                holder.tv_enroll.setText("");
                if (myStudentList.get(position).getName() != null && !myStudentList.get(position).getName().equalsIgnoreCase("")) {
                    holder.tv_name.setText(myStudentList.get(position).getName());
                }
                if (myStudentList.get(position).getClassName() != null && !myStudentList.get(position).getClassName().equalsIgnoreCase("")) {
                    // Class and section are joined with a colon, so class 5 and section A read
                    // "Class-Sec. :5:A". Only the class name is checked before the text is built.
                    holder.tv_class_section.setText("Class-Sec. :" + myStudentList.get(position).getClassName()+":"+myStudentList.get(position).getSection());
                }

                if (myStudentList.get(position).getEnrollmentNo() != null && !myStudentList.get(position).getEnrollmentNo().equalsIgnoreCase("")) {
                    holder.tv_enroll.setText("En. No. :" + myStudentList.get(position).getEnrollmentNo());
                }
                // The date is shown exactly as getDob returns it, with no formatting. Because
                // tv_dob is set in both branches, it needs no reset above.
                if (myStudentList.get(position).getDob() != null) {
                    holder.tv_dob.setText("DOB : " +myStudentList.get(position).getDob());
                } else {
                    holder.tv_dob.setText("DOB : " + mContext.getResources().getString(R.string.na));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per student in the list given to the constructor, read fresh at each call.
        return myStudentList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CircularImageView iv_CircularImageViewChat;
        private TextView tv_name;
        private TextView tv_enroll;
        private TextView tv_class_section;
        private TextView tv_dob;
        private LinearLayout cv_Student;

        public MyViewHolder(View view) {
            super(view);
            iv_CircularImageViewChat = view.findViewById(R.id.iv_CircularImageViewChat);
            tv_name = view.findViewById(R.id.tv_name);
            tv_enroll = view.findViewById(R.id.tv_enroll);
            tv_class_section = view.findViewById(R.id.tv_class_section);
            tv_dob = view.findViewById(R.id.tv_dob);
            cv_Student = view.findViewById(R.id.cv_Student);

        }
    }
}
