/*
 * Renders the nested grid of assessment cards and starts the next screen when a card is tapped. In
 * mode 1 each card is a class section showing its full name. Tapping it opens
 * TchAssessmentActivitiesSubjectActivity with the section id, class id and section name as extras.
 * In mode 2 each card is a term activity showing its name, abbreviation and a maximum-marks line.
 * Tapping it opens TchAssessmentStudentListActivity with the activity id and the marks as an int.
 * In both modes the card colours come from its position in a cycle of seven, so neighbouring cards
 * differ.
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
import com.db.nascorp.bjva.TeacherLogin.Activities.TchAssessmentActivitiesSubjectActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchAssessmentStudentListActivity;
import com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment.SectionsExam;
import com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment.TermsActivities;

import java.util.List;

public class AdapterForAssessmentSection extends RecyclerView.Adapter<AdapterForAssessmentSection.MyViewHolder> {
    private Context mContext;
    private List<SectionsExam> mList;
    private List<TermsActivities> mListOfTermsActivities;
    // 1 = class sections, 2 = term activities
    private int mFromWhere;

    public AdapterForAssessmentSection(Context mContext, List<SectionsExam> mList, int mFromWhere) {
        this.mContext = mContext;
        this.mList = mList;
        this.mFromWhere = mFromWhere;
    }

    /**
     * The String parameter is there for the same reason as in the outer adapter: it keeps this
     * constructor's signature apart from the section-list one after erasure.
     */
    public AdapterForAssessmentSection(Context mContext, List<TermsActivities> mListOfTermsActivities, int mFromWhere, String mTitel) {
        this.mContext = mContext;
        this.mListOfTermsActivities = mListOfTermsActivities;
        this.mFromWhere = mFromWhere;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_assessment_section, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both texts are reset first because holders are recycled. A card whose data fails the
        // checks below then shows empty text instead of the text of the item it showed before.
        holder.tv_Class_section.setText("");
        holder.tv_mm_marks.setText("");
        if (mFromWhere == 1) {
            // When the full name is null, no colours are set and the card shows no text.
            if (mList != null && mList.size() > 0 && mList.get(position).getFull_name() != null) {

                holder.tv_Class_section.setText(mList.get(position).getFull_name());
                // view_hg is made visible here and set to GONE in mode 2. Each mode sets it
                // explicitly, so a recycled holder never keeps the other mode's state.
                holder.view_hg.setVisibility(View.VISIBLE);
                // cards cycle through seven colour pairs
                if (position % 7 == 0) {
                    // Example: position 9 gives 9 % 7 = 2, so the card uses the leave pair, the
                    // same as position 2. Each branch sets the card background from the light
                    // colour and both texts from the matching darker colour.
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.present_light));
                    holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.present));
                    holder.tv_mm_marks.setTextColor(mContext.getResources().getColor(R.color.present));
                } else if (position % 7 == 1) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.absent_light));
                    holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.absent));
                    holder.tv_mm_marks.setTextColor(mContext.getResources().getColor(R.color.absent));
                } else if (position % 7 == 2) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.leave_light));
                    holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.leave));
                    holder.tv_mm_marks.setTextColor(mContext.getResources().getColor(R.color.leave));
                } else if (position % 7 == 3) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.half_day_light));
                    holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.half_day));
                    holder.tv_mm_marks.setTextColor(mContext.getResources().getColor(R.color.half_day));
                } else if (position % 7 == 4) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.holiday_light1));
                    holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.holiday));
                    holder.tv_mm_marks.setTextColor(mContext.getResources().getColor(R.color.holiday));
                } else if (position % 7 == 5) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.payonline));
                    holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.payonline_dark));
                    holder.tv_mm_marks.setTextColor(mContext.getResources().getColor(R.color.payonline_dark));
                } else if (position % 7 == 6) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark_light));
                    holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                    holder.tv_mm_marks.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                }

            }
        } else if (mFromWhere == 2) {
            // Visibility is set before the null checks, so it applies even when the text below is
            // skipped and left empty.
            holder.tv_mm_marks.setVisibility(View.VISIBLE);
            holder.view_hg.setVisibility(View.GONE);
            // All four checks must pass before any text or colour is set. A null name or
            // abbreviation leaves both texts empty, and the card keeps whatever colours it was
            // last given.
            if (mListOfTermsActivities != null && mListOfTermsActivities.size() > 0 && mListOfTermsActivities.get(position).getName() != null && mListOfTermsActivities.get(position).getAbbr() != null) {

                // The title joins the name and abbreviation, so an activity named Test with
                // abbreviation T reads "Test (T)".
                holder.tv_Class_section.setText(mListOfTermsActivities.get(position).getName() + " (" + mListOfTermsActivities.get(position).getAbbr() + ")");

                // Both mm and oo must be non-null for the number to appear, though only mm is
                // printed. If either is null the line reads "MM : " with nothing after it.
                if (mListOfTermsActivities.get(position).getMm() != null && mListOfTermsActivities.get(position).getOo() != null) {
                    holder.tv_mm_marks.setText("MM : " + mListOfTermsActivities.get(position).getMm());
                } else {
                    holder.tv_mm_marks.setText("MM : ");
                }

                // Uses the same seven-step cycle as mode 1. For example, position 13 gives 13 % 7
                // = 6 and takes the colorPrimaryDark pair.
                if (position % 7 == 0) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.present_light));
                    holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.present));
                    holder.tv_mm_marks.setTextColor(mContext.getResources().getColor(R.color.present));
                } else if (position % 7 == 1) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.absent_light));
                    holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.absent));
                    holder.tv_mm_marks.setTextColor(mContext.getResources().getColor(R.color.absent));
                } else if (position % 7 == 2) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.leave_light));
                    holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.leave));
                    holder.tv_mm_marks.setTextColor(mContext.getResources().getColor(R.color.leave));
                } else if (position % 7 == 3) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.half_day_light));
                    holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.half_day));
                    holder.tv_mm_marks.setTextColor(mContext.getResources().getColor(R.color.half_day));
                } else if (position % 7 == 4) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.holiday_light1));
                    holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.holiday));
                    holder.tv_mm_marks.setTextColor(mContext.getResources().getColor(R.color.holiday));
                } else if (position % 7 == 5) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.payonline));
                    holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.payonline_dark));
                    holder.tv_mm_marks.setTextColor(mContext.getResources().getColor(R.color.payonline_dark));
                } else if (position % 7 == 6) {
                    holder.ll_crd.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark_light));
                    holder.tv_Class_section.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                    holder.tv_mm_marks.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                }
            }
        }

        // A new listener is set on every bind and captures this bind's position. A tap therefore
        // uses the item the card was last bound to, and the listener from an earlier bind is
        // replaced.
        holder.ll_crd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 if (mFromWhere == 1) {
                    if (mList != null && (mList.size() > 0)) {
                        Intent intent = new Intent(mContext, TchAssessmentActivitiesSubjectActivity.class);
                        // The section id, the id of the section's class object and the full name
                        // used as the title are passed as extras to the subject screen.
                        intent.putExtra("mSectionID",mList.get(position).getId());
                        intent.putExtra("mClassID",mList.get(position).getClass_id().getId());
                        intent.putExtra("mActionBarName",mList.get(position).getFull_name());
                        mContext.startActivity(intent);
                    }
                } else if (mFromWhere == 2) {
                    // Only the activity id and the parsed marks are passed on. The next screen
                    // reads them under the keys mActivitiesID and mMM_Marks.
                    Intent intent = new Intent(mContext, TchAssessmentStudentListActivity.class);
                    intent.putExtra("mActivitiesID",mListOfTermsActivities.get(position).getId());
                    // The maximum marks string is parsed to an int before it is passed on, so "20"
                    // is sent as 20. A missing or non-numeric value is not passed on.
                    try {
                        intent.putExtra("mMM_Marks",Integer.parseInt(mListOfTermsActivities.get(position).getMm()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // startActivity runs after the try block, so the student list opens whether or
                    // not the marks extra was added.
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Picks the count from the current mode's list, as the outer adapter does. A mode other
        // than 1 or 2 shows no cards.
        if (mFromWhere == 1) {
            return mList.size();
        } else if (mFromWhere == 2) {
            return mListOfTermsActivities.size();
        } else {
            return 0;
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_Class_section;
        private CardView ll_crd;
        private TextView tv_mm_marks;
        private View view_hg;

        /**
         * Finds the card, both text views and view_hg once for each inflated layout, so every
         * later bind of this holder reuses them.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_Class_section = view.findViewById(R.id.tv_Class_section);
            ll_crd = view.findViewById(R.id.ll_crd);
            tv_mm_marks = view.findViewById(R.id.tv_mm_marks);
            view_hg = view.findViewById(R.id.view_hg);

        }
    }
}
