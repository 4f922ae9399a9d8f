/*
 * Builds the outer list of an assessment screen, where each row shows a title above a nested grid
 * of cards drawn by AdapterForAssessmentSection. The mode given to the constructor picks the data.
 * In mode 1 the rows are classes and each grid holds that class's sections in three columns. In
 * mode 2 the rows are terms and each grid holds that term's activities in two columns. Each
 * constructor sets only its own list, so the mode must match the constructor used. The same mode
 * is passed down to the nested adapter, which uses it to pick its own list and what a tap opens.
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment.Classes;
import com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment.Terms;

import java.util.List;

public class AdapterForAssessmentActivity extends RecyclerView.Adapter<AdapterForAssessmentActivity.MyViewHolder> {
    private Context mContext;
    private List<Classes> mList;
    private List<Terms> mListOfTerms;
    // 1 = classes with their sections, 2 = terms with their activities
    private int mFromWhere;

    public AdapterForAssessmentActivity(Context mContext, List<Classes> mList, int mFromWhere) {
        this.mContext = mContext;
        this.mList = mList;
        this.mFromWhere = mFromWhere;
    }

    /**
     * The extra String parameter gives this constructor a different signature from the class-list
     * one. With both lists erased to List, the two would otherwise clash.
     */
    public AdapterForAssessmentActivity(Context mContext, List<Terms> mListOfTerms, int mFromWhere, String mTitel) {
        this.mContext = mContext;
        this.mListOfTerms = mListOfTerms;
        this.mFromWhere = mFromWhere;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_assessment_activity, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            if (mFromWhere == 1) {
                holder.tv_class.setText(mList.get(position).getName());
                if (mList != null && mList.size() > 0) {

                    // A new layout manager and nested adapter are made on every bind, so a
                    // recycled row shows this class's sections rather than the ones it held
                    // before.
                    GridLayoutManager mSubjectList = new GridLayoutManager(mContext, 3);
                    holder.RV_section.setLayoutManager(mSubjectList);

                    AdapterForAssessmentSection myTestRecyclerViewAdapter = new AdapterForAssessmentSection(mContext, mList.get(position).getSections(), mFromWhere);
                    holder.RV_section.setAdapter(myTestRecyclerViewAdapter);
                    holder.RV_section.setItemAnimator(new DefaultItemAnimator());
                    myTestRecyclerViewAdapter.notifyDataSetChanged();

                }
            } else if (mFromWhere == 2) {

                holder.tv_class.setText(mListOfTerms.get(position).getName());
                if (mListOfTerms != null && mListOfTerms.get(position).getActivities() != null) {
                    // Activity cards use two columns instead of three. The empty-string argument
                    // selects the activity-list constructor of AdapterForAssessmentSection.
                    GridLayoutManager mSubjectList = new GridLayoutManager(mContext, 2);
                    holder.RV_section.setLayoutManager(mSubjectList);


                    AdapterForAssessmentSection myTestRecyclerViewAdapter = new AdapterForAssessmentSection(mContext, mListOfTerms.get(position).getActivities(), mFromWhere, "");
                    holder.RV_section.setAdapter(myTestRecyclerViewAdapter);
                    holder.RV_section.setItemAnimator(new DefaultItemAnimator());
                    myTestRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    // Clearing the adapter stops a recycled row from still showing another term's
                    // activities when this term has none.
                    holder.RV_section.setAdapter(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the list that belongs to the current mode, and any other mode value
        // gives an empty list.
        if (mFromWhere == 1) {
            return mList.size();
        } else if (mFromWhere == 2) {
            return mListOfTerms.size();
        } else {
            return 0;
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_class;
        private RecyclerView RV_section;

        public MyViewHolder(View view) {
            super(view);
            tv_class = view.findViewById(R.id.tv_class);
            RV_section = view.findViewById(R.id.RV_section);
        }
    }
}
