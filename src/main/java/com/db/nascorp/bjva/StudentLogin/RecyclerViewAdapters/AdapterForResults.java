/*
 * Lists a student's results, one row per Result showing section, session and roll number.
 * onCreateViewHolder inflates layout_for_result, and MyViewHlder keeps the row's views.
 * onBindViewHolder fills them and sets a click listener. The listener opens a Dialog whose inner
 * RecyclerView lists that result's reports through AdapterForDownloadReports.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Entity.Results.Result;

import java.util.List;

public class AdapterForResults extends RecyclerView.Adapter<AdapterForResults.MyViewHlder>{
	
	private Context mContext;
	private List<Result> mListOfResults;
	
	public AdapterForResults(Context mContext,List<Result> mListOfResults)
	{
		this.mContext=mContext;
		this.mListOfResults=mListOfResults;
	}

    @Override
    public MyViewHlder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_result,parent,false);
        return new MyViewHlder(itemView);}

    @Override
    public void onBindViewHolder(MyViewHlder holder,final int position) {

        // Rows are filled only when the list holds entries. The section goes into the view named
        // for the class.
        if (this.mListOfResults!=null && this.mListOfResults.size()>0){

            holder.tv_Class.setText(this.mListOfResults.get(position).getSection());
            holder.tv_session.setText(this.mListOfResults.get(position).getSession());
            // Joining with an empty string turns the roll number into text. This way a numeric
            // value is shown as digits instead of being passed to the setText overload that
            // expects a resource id.
            holder.tv_rollNo.setText(""+this.mListOfResults.get(position).getRollNo());

            holder.cv_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new Dialog and a new reports adapter are built on every tap, using the
                    // position captured when the row was bound.
                    final Dialog dialog = new Dialog(mContext);
                    dialog.setContentView(R.layout.layout_for_result_report);

                    RecyclerView Rv_list_of_reports=dialog.findViewById(R.id.Rv_list_of_reports);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

                    AdapterForDownloadReports adapterForDownloadReports = new AdapterForDownloadReports(mListOfResults.get(position).getReports(),mContext);

                    // The inner list needs this layout manager before it can measure and draw its
                    // report rows.
                    Rv_list_of_reports.setLayoutManager(layoutManager);
                    Rv_list_of_reports.setAdapter(adapterForDownloadReports);
                    adapterForDownloadReports.notifyDataSetChanged();
                    dialog.show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.mListOfResults.size();
    }

    public class MyViewHlder extends RecyclerView.ViewHolder{

        private TextView tv_session,tv_Class,tv_rollNo;
        private LinearLayout cv_result;

        public MyViewHlder(View itemView) {
            super(itemView);

            cv_result=itemView.findViewById(R.id.cv_result);
            tv_Class=itemView.findViewById(R.id.tv_Class);
            tv_rollNo=itemView.findViewById(R.id.tv_rollNo);
            tv_session=itemView.findViewById(R.id.tv_session);

        }
    }
    
}
