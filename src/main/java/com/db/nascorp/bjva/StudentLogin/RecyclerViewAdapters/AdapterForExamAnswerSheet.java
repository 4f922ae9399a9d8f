/*
 * Binds each question in the list to a row that shows its sequence number, its text and a summary
 * of the answer given. The answer line is built by question type: type 3 uses the typed answer
 * plus any attached file name, type 1 picks the option whose id equals the chosen option id, and
 * type 2 joins every selected option with commas. If nothing is found, the "na" string resource is
 * shown instead.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam.QuestionOption;
import com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam.Questions;

import java.util.List;

public class AdapterForExamAnswerSheet extends RecyclerView.Adapter<AdapterForExamAnswerSheet.MyViewHolder> {

    private Context mContext;
    private List<Questions> mList;

    public AdapterForExamAnswerSheet(Context mContext, List<Questions> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_answer_sheet, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            Questions question = mList.get(position);
            // The sequence is prefixed as "Q. <seq> - ", so seq 4 gives "Q. 4 - " followed by the
            // question text.
            holder.tv_question.setText("Q. " + question.getQuestion_id().getSeq() + " - " + question.getQuestion_id().getQuestion());
            String mAnswer = "";
            if (question.getQuestion_id().getType_id() == 3) {
                // A null typed answer becomes empty so the file name can still be appended; with
                // no text and file "a.png" the answer reads " [a.png]".
                mAnswer = question.getAnswer() != null ? question.getAnswer() : "";
                if (question.getImage() != null) {
                    mAnswer = mAnswer + " [" + question.getImage().getFilename() + "]";
                }
            } else if (question.getOptions() != null) {
                for (QuestionOption option : question.getOptions()) {
                    // Type 1 matches the single chosen id, with a null option id never matching.
                    // Type 2 relies on each option's own selected flag. Any other type leaves the
                    // answer empty.
                    if ((question.getQuestion_id().getType_id() == 1 && option.getId() != null && option.getId().equals(question.getOption_id()))
                            || (question.getQuestion_id().getType_id() == 2 && option.isSelected())) {
                        // The first match stands alone and later matches are comma-joined, so
                        // selecting options A and C gives "A, C".
                        mAnswer = mAnswer.equals("") ? option.getOption() : mAnswer + ", " + option.getOption();
                    }
                }
            }
            holder.tv_answer.setText("Ans : " + (mAnswer.equals("") ? mContext.getResources().getString(R.string.na) : mAnswer));
        } catch (Exception e) {
            // If binding fails, the error is only logged, and a recycled row keeps the text from
            // its previous binding.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_question, tv_answer;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_question = (TextView) itemView.findViewById(R.id.tv_question);
            tv_answer = (TextView) itemView.findViewById(R.id.tv_answer);
        }
    }
}
