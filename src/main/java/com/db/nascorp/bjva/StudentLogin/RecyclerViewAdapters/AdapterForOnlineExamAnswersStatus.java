/*
 * Builds numbered question cells, each colored by that question's answer status, and lets a tap
 * jump to that question in the hosting assessment screen. A tap stores the tapped index in the
 * activity, asks it to rebuild the question screen from the same list, then walks up the view tree
 * to close the right-side drawer. The context passed in must be an OnlineAssessmentActivity,
 * because the click handler casts it.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Activities.OnlineAssessmentActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam.Questions;

import java.util.List;

public class AdapterForOnlineExamAnswersStatus extends RecyclerView.Adapter<AdapterForOnlineExamAnswersStatus.MyViewHolder> {

    private Context mContext;
    private List<Questions> mList;

    public AdapterForOnlineExamAnswersStatus(Context mContext, List<Questions> mList, CardView CV_Single_type_question, CardView CV_Multiple_type_question, CardView CV_Subjective_type_question) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_answers_status, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            // Cells are numbered from the adapter position starting at 1, not from the question's
            // own sequence field.
            holder.tv_question_no.setText(String.valueOf(position + 1));
            Integer mStatus = mList.get(position).getStatus_id();
            // A null or unrecognized status keeps gray. Status 1 maps to the absent color, 2 to
            // present and 3 to leave.
            int mColor = R.color.gray;
            if (mStatus != null && mStatus == 1) {
                mColor = R.color.absent;
            } else if (mStatus != null && mStatus == 2) {
                mColor = R.color.present;
            } else if (mStatus != null && mStatus == 3) {
                mColor = R.color.leave;
            }
            holder.tv_question_no.setBackgroundColor(mContext.getResources().getColor(mColor));
            holder.tv_question_no.setOnClickListener(view -> {
                OnlineAssessmentActivity activity = (OnlineAssessmentActivity) mContext;
                // The index is written before the redraw call, because that call receives only the
                // list and 0, not the tapped position.
                activity.mQuestionCount = position;
                activity.mMakeQuestionScreen(mContext, mList, 0);
                // The loop climbs from the tapped cell until it finds a DrawerLayout. If none is
                // found, the drawer-closing step is skipped.
                ViewParent parent = view.getParent();
                while (parent != null && !(parent instanceof DrawerLayout)) {
                    parent = parent.getParent();
                }
                if (parent != null) {
                    ((DrawerLayout) parent).closeDrawer(Gravity.RIGHT);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_question_no;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_question_no = (TextView) itemView.findViewById(R.id.tv_question_no);
        }
    }
}
