/*
 * Shows homework entries as cards for one of two callers, chosen by the mFromWhere string.
 * "Student" reads HomeWorkDetails from mListStd and opens HomeWorkDetailsActivity on tap.
 * "Teacher" reads TchRejectedPendinginformatives from mListForTch and opens
 * TchHomeworkDetailsActivity. Each constructor fills only one of the two lists, so the mode string
 * must name the list that was supplied. Both branches bind the same card fields: a colour strip by
 * position, attachment marker, class and section, title, subject, a due date reformatted from
 * dd-MM-yyyy to dd/MMM/yyyy, description, giver and type. Any other mode string gives zero rows.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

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
import com.db.nascorp.bjva.StudentLogin.Entity.HomeWork.HomeWorkDetails;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchHomeworkDetailsActivity;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherHomeWork.TchRejectedPendinginformatives;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterForHomeworkEvents extends RecyclerView.Adapter<AdapterForHomeworkEvents.MyViewHolder> {

    private Context mContext;
    /**
     * Filled only by the first constructor. It stays null when the teacher constructor is used.
     */
    private List<HomeWorkDetails> mListStd;

    /**
     * Filled only by the second constructor. It stays null when the student constructor is used.
     */
    private List<TchRejectedPendinginformatives> mListForTch;
    /**
     * Compared case-insensitively against "Student" and "Teacher". It decides which list is read,
     * how many rows there are and which details screen opens.
     */
    private String mFromWhere = "";

    /**
     * Input pattern for due dates. Locale.ENGLISH keeps parsing and month names independent of the
     * device language.
     */
    SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    /**
     * Output pattern. A day of 05 and a month of 03 come out as "05/Mar/" followed by the year,
     * with the month abbreviated in English.
     */
    SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);

    public AdapterForHomeworkEvents(Context mContext, List<HomeWorkDetails> mList, String mFromWhere) {
        this.mContext = mContext;
        this.mListStd = mList;
        this.mFromWhere = mFromWhere;
    }

    /**
     * isTeacher is never read. The extra parameter gives this overload a signature distinct from
     * the first, which would otherwise clash with it once generic types are erased.
     */
    public AdapterForHomeworkEvents(Context mContext, List<TchRejectedPendinginformatives> mListForTch,String mFromWhere,String isTeacher) {
        this.mContext = mContext;
        this.mListForTch = mListForTch;
        this.mFromWhere = mFromWhere;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // passed so the root's layout parameters apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_for_homework, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position0) {

        try{
            // With a null or empty mode nothing is bound. Matching below ignores case, so
            // "student" also selects the student branch.
            if(mFromWhere!=null && !mFromWhere.equalsIgnoreCase("")) {

                if (mFromWhere.equalsIgnoreCase("Student")) {

                    // A final copy of the position lets the anonymous click listener below capture
                    // it.
                    final int position = position0;
                    // colour strip cycles through seven colours by row position
                    if (position % 7 == 0) {
                        myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.present));
                    } else if (position % 7 == 1) {
                        myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.absent));
                    } else if (position % 7 == 2) {
                        myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.leave));
                    } else if (position % 7 == 3) {
                        myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.half_day));
                    } else if (position % 7 == 4) {
                        myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.holiday));
                    } else if (position % 7 == 5) {
                        myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.payonline));
                    } else if (position % 7 == 6) {
                        myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                    }
                    // The marker shows only for a non-null, non-empty attachment list. It is set
                    // in both branches because holders are recycled and would otherwise keep an
                    // earlier row's visibility.
                    if (mListStd.get(position).getAttachmentList() != null && mListStd.get(position).getAttachmentList().size() > 0) {
                        myViewHolder.iv_download.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.iv_download.setVisibility(View.GONE);
                    }

                    // The class text needs a non-empty class name and a non-null section, joined
                    // by a space. Class "5" with section "A" gives "5 A", and an empty section
                    // leaves a trailing space.
                    if (mListStd.get(position).getClassName() != null && !mListStd.get(position).getClassName().equalsIgnoreCase("") && mListStd.get(position).getSection() != null) {
                        myViewHolder.tv_Class.setText(mListStd.get(position).getClassName() + " " + mListStd.get(position).getSection());
                    } else {
                        myViewHolder.tv_Class.setText(mContext.getResources().getString(R.string.na));
                    }
                    if (mListStd.get(position).getName() != null && !mListStd.get(position).getName().equalsIgnoreCase("")) {
                        // The "Title : " prefix is kept in the NA case too, so every card reads
                        // the same way.
                        myViewHolder.tv_Title.setText("Title : " + mListStd.get(position).getName());
                    } else {
                        myViewHolder.tv_Title.setText("Title : " + mContext.getResources().getString(R.string.na));
                    }
                    if (mListStd.get(position).getSubject() != null && !mListStd.get(position).getSubject().equalsIgnoreCase("")) {
                        myViewHolder.tv_Subject.setText(mListStd.get(position).getSubject());
                    } else {
                        myViewHolder.tv_Subject.setText(mContext.getResources().getString(R.string.na));
                    }
                    if (mListStd.get(position).getDate() != null && !mListStd.get(position).getDate().equalsIgnoreCase("")) {
                        // parse throws ParseException on text not in dd-MM-yyyy. The NA text is
                        // then shown, and the fields after it are still bound.
                        try {
                            // SimpleDateFormat is lenient by default, so an out-of-range day such
                            // as 32 rolls into the next month instead of throwing. Text with other
                            // separators throws ParseException and shows NA.
                            Date dDateFormat1 = mSimpleDateFormat1.parse(mListStd.get(position).getDate());
                            String mDefaultDate = mSimpleDateFormat2.format(dDateFormat1);
                            myViewHolder.tv_DueDate.setText(mDefaultDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            myViewHolder.tv_DueDate.setText(mContext.getResources().getString(R.string.na));
                        }
                    } else {
                        myViewHolder.tv_DueDate.setText(mContext.getResources().getString(R.string.na));
                    }

                    if (mListStd.get(position).getDescription() != null && !mListStd.get(position).getDescription().equalsIgnoreCase("")) {
                        myViewHolder.tv_Desc.setText("Description : " + mListStd.get(position).getDescription());
                    } else {
                        myViewHolder.tv_Desc.setText("Description : " + mContext.getResources().getString(R.string.na));
                    }
                    // Same pattern as the title: a fixed prefix, then the value or the NA string.
                    if (mListStd.get(position).getGivenBy() != null && !mListStd.get(position).getGivenBy().equalsIgnoreCase("")) {
                        myViewHolder.tv_GivenBy.setText("By : " + mListStd.get(position).getGivenBy());
                    } else {
                        myViewHolder.tv_GivenBy.setText("By : " + mContext.getResources().getString(R.string.na));
                    }

                    if (mListStd.get(position).getType() != null && !mListStd.get(position).getType().equalsIgnoreCase("")) {
                        myViewHolder.tv_type.setText(mListStd.get(position).getType());
                    } else {
                        myViewHolder.tv_type.setText(mContext.getResources().getString(R.string.na));
                    }

                    // The listener is replaced on each bind and runs later, outside this method's
                    // try. It passes the item as a Serializable extra under
                    // "HomeWorkDetailsWorkObj".
                    myViewHolder.cv_parant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(mContext, HomeWorkDetailsActivity.class);
                            mIntent.putExtra("HomeWorkDetailsWorkObj", (Serializable) mListStd.get(position));
                            mContext.startActivity(mIntent);
                        }
                    });

                }

                else if (mFromWhere.equalsIgnoreCase("Teacher")) {

                    // The teacher branch repeats the student binding field for field against
                    // mListForTch. Only the attachment getter differs: getAttachments() here,
                    // getAttachmentList() there.
                    final int position = position0;
                    // Same seven-colour cycle as the student branch, so a given position gets the
                    // same strip colour in both modes.
                    if (position % 7 == 0) {
                        myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.present));
                    } else if (position % 7 == 1) {
                        myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.absent));
                    } else if (position % 7 == 2) {
                        myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.leave));
                    } else if (position % 7 == 3) {
                        myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.half_day));
                    } else if (position % 7 == 4) {
                        myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.holiday));
                    } else if (position % 7 == 5) {
                        myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.payonline));
                    } else if (position % 7 == 6) {
                        myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                    }
                    if (mListForTch.get(position).getAttachments() != null && mListForTch.get(position).getAttachments().size() > 0) {
                        myViewHolder.iv_download.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.iv_download.setVisibility(View.GONE);
                    }

                    // Same class-and-section rule: a non-empty class name and a non-null section,
                    // joined by a space.
                    if (mListForTch.get(position).getClassName() != null && !mListForTch.get(position).getClassName().equalsIgnoreCase("") && mListForTch.get(position).getSection() != null) {
                        myViewHolder.tv_Class.setText(mListForTch.get(position).getClassName() + " " + mListForTch.get(position).getSection());
                    } else {
                        myViewHolder.tv_Class.setText(mContext.getResources().getString(R.string.na));
                    }
                    if (mListForTch.get(position).getName() != null && !mListForTch.get(position).getName().equalsIgnoreCase("")) {
                        myViewHolder.tv_Title.setText("Title : " + mListForTch.get(position).getName());
                    } else {
                        myViewHolder.tv_Title.setText("Title : " + mContext.getResources().getString(R.string.na));
                    }
                    if (mListForTch.get(position).getSubject() != null && !mListForTch.get(position).getSubject().equalsIgnoreCase("")) {
                        myViewHolder.tv_Subject.setText(mListForTch.get(position).getSubject());
                    } else {
                        myViewHolder.tv_Subject.setText(mContext.getResources().getString(R.string.na));
                    }

                    if (mListForTch.get(position).getDate() != null && !mListForTch.get(position).getDate().equalsIgnoreCase("")) {
                        // Same dd-MM-yyyy to dd/MMM/yyyy conversion. A parse failure shows the NA
                        // text.
                        try {
                            // Same lenient dd-MM-yyyy parse, sharing the two formatter fields with
                            // the student branch.
                            Date dDateFormat1 = mSimpleDateFormat1.parse(mListForTch.get(position).getDate());
                            String mDefaultDate = mSimpleDateFormat2.format(dDateFormat1);
                            myViewHolder.tv_DueDate.setText(mDefaultDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            myViewHolder.tv_DueDate.setText(mContext.getResources().getString(R.string.na));
                        }
                    } else {
                        myViewHolder.tv_DueDate.setText(mContext.getResources().getString(R.string.na));
                    }

                    if (mListForTch.get(position).getDescription() != null && !mListForTch.get(position).getDescription().equalsIgnoreCase("")) {
                        myViewHolder.tv_Desc.setText("Description : " + mListForTch.get(position).getDescription());
                    } else {
                        myViewHolder.tv_Desc.setText("Description : " + mContext.getResources().getString(R.string.na));
                    }

                    if (mListForTch.get(position).getGivenBy() != null && !mListForTch.get(position).getGivenBy().equalsIgnoreCase("")) {
                        myViewHolder.tv_GivenBy.setText("By : " + mListForTch.get(position).getGivenBy());
                    } else {
                        myViewHolder.tv_GivenBy.setText("By : " + mContext.getResources().getString(R.string.na));
                    }

                    if (mListForTch.get(position).getType() != null && !mListForTch.get(position).getType().equalsIgnoreCase("")) {
                        myViewHolder.tv_type.setText(mListForTch.get(position).getType());
                    } else {
                        myViewHolder.tv_type.setText(mContext.getResources().getString(R.string.na));
                    }

                    // Opens the teacher details screen under the same extra key the student branch
                    // uses, but the value here is a TchRejectedPendinginformatives.
                    myViewHolder.cv_parant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(mContext, TchHomeworkDetailsActivity.class);
                            mIntent.putExtra("HomeWorkDetailsWorkObj", (Serializable) mListForTch.get(position));
                            mContext.startActivity(mIntent);
                        }
                    });
                }
            }

        }catch (Exception e){
            // Any exception while binding is printed, and the row keeps whatever had been set
            // before the failure.
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // The count comes from the list that matches the mode. Any other mode returns 0, so
        // onBindViewHolder is never called for it.
        if (mFromWhere.equalsIgnoreCase("Student")) {
            return mListStd.size();
        } else if (mFromWhere.equalsIgnoreCase("Teacher")) {
            return mListForTch.size();
        } else {
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private View mViewColor;
        private TextView tv_Class, tv_Title, tv_Subject, tv_DueDate, tv_Desc, tv_GivenBy, iv_download,tv_type;
        private CardView cv_parant;

        /**
         * Each child view is looked up once per inflated card and reused by both branches on every
         * bind.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_Class = view.findViewById(R.id.tv_Class);
            tv_Title = view.findViewById(R.id.tv_Title);
            tv_Subject = view.findViewById(R.id.tv_Subject);
            tv_DueDate = view.findViewById(R.id.tv_DueDate);
            tv_Desc = view.findViewById(R.id.tv_Desc);
            tv_GivenBy = view.findViewById(R.id.tv_GivenBy);
            iv_download = view.findViewById(R.id.iv_download);
            cv_parant = view.findViewById(R.id.cv_parant);
            mViewColor = view.findViewById(R.id.mViewColor);
            tv_type = view.findViewById(R.id.tv_type);
        }
    }

}
