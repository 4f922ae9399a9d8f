/*
 * Shows each report as a single tappable name in a RecyclerView. onCreateViewHolder inflates one
 * row per holder. onBindViewHolder writes the report name into that row's text view and attaches a
 * click listener to it. A tap builds an ACTION_VIEW intent from Api.BASE_URL_After_Login followed
 * by the report's url. The intent is started from the context given to the constructor, so the
 * system picks the app that opens it.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.StudentLogin.Entity.Results.Report;

import java.util.List;

public class AdapterForDownloadReports extends RecyclerView.Adapter<AdapterForDownloadReports.MyViewHoldeer> {
    private List<Report> mList;
    private Context mContext;

    public AdapterForDownloadReports(List<Report> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHoldeer onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_for_report_dwon, parent, false);
        return new MyViewHoldeer(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHoldeer holder, int position) {
        if (mList != null && mList.size() > 0) {

            holder.tv_download.setText(mList.get(position).getName());

            holder.tv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url is appended to the base exactly as stored, with no separator added,
                    // so any slash between the two must already be part of one of the values.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Api.BASE_URL_After_Login + mList.get(position).getUrl()));
                    mContext.startActivity(i);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHoldeer extends RecyclerView.ViewHolder {
        private TextView tv_download;

        public MyViewHoldeer(@NonNull View itemView) {
            super(itemView);

            tv_download = itemView.findViewById(R.id.tv_download);

        }
    }
}
