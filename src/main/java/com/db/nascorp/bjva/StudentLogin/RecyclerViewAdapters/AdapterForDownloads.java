/*
 * Lists downloadable items, each row showing a title, a description, a two-line date and a colored
 * stripe, with a download action behind a confirmation dialog. onBindViewHolder fills the text
 * fields and falls back to the R.string.na text when a value is null or empty. It also attaches a
 * listener that opens a SweetAlertDialog. Confirming dismisses the dialog and hands the
 * attachment's serving url and download file path to DownloadFileClass.mDownloadFileHere, while
 * cancelling only dismisses it. The stripe color cycles through seven resource colors by row
 * position.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Downloads;
import com.db.nascorp.bjva.Utils.DownloadFileClass;

import java.util.List;

public class AdapterForDownloads extends RecyclerView.Adapter<AdapterForDownloads.MyViewHolder> {

    private Context mContext;
    private List<Downloads> mList;

    public AdapterForDownloads(Context mContext, List<Downloads> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public AdapterForDownloads.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_downloads, parent, false);
        return new AdapterForDownloads.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterForDownloads.MyViewHolder holder, final int position) {
        try {
            if (mList != null && mList.size() > 0) {

                // Title, description and date all use this check: only null or a zero-length value
                // falls back to the na text, so a value made only of spaces passes and is shown as
                // it is.
                if (mList.get(position).getTitle() != null && !mList.get(position).getTitle().equalsIgnoreCase("")) {
                    holder.tv_Title.setText(mList.get(position).getTitle());
                } else {
                    holder.tv_Title.setText(mContext.getResources().getString(R.string.na));
                }
                if (mList.get(position).getDescription() != null && !mList.get(position).getDescription().equalsIgnoreCase("")) {
                    holder.tv_desc.setText(mList.get(position).getDescription());
                } else {
                    holder.tv_desc.setText(mContext.getResources().getString(R.string.na));
                }
                if (mList.get(position).getDate() != null && !mList.get(position).getDate().equalsIgnoreCase("")) {
                    // Only the text before the first comma is used, split on "-". For example
                    // "x-y,z" shows "x" above "y". If there is no "-", the second line is left
                    // empty.
                    String[] splite = mList.get(position).getDate().trim().split(",");
                    String[] dateandDay = splite[0].split("-");
                    String firstNumner = dateandDay[0];
                    String secDate = dateandDay.length > 1 ? dateandDay[1] : "";
                    holder.tv_date.setText(firstNumner + "\n" + secDate);
                } else {
                    holder.tv_date.setText(mContext.getResources().getString(R.string.na));
                }

                // A new listener is set on every bind and replaces the one from the row's earlier
                // use when holders are recycled; it reads the item through the position captured
                // at bind time.
                holder.tv_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is built on mContext from the constructor rather than on the
                        // row view's context, so that context must be one that can show a dialog
                        // window.
                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Are you sure?")
                                .setContentText("Do you want to download the attachment!")
                                .setConfirmText("Yes")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                                // Dismissing first means the dialog closes even when
                                                // the download call below throws.
                                                sDialog
                                                        .dismissWithAnimation();
                                        try {
                                            // A missing attachment shows a toast instead. A
                                            // failure inside the download call is reported too.
                                            if (mList.get(position).getAttachment()!=null) {
                                                // Passes the context, then the attachment's serving
                                                // url, then its download file path, in that order.
                                                DownloadFileClass.mDownloadFileHere(mContext, mList.get(position).getAttachment().getServingUrl(), mList.get(position).getAttachment().getDownload_file_path());
                                            }else {
                                                Toast.makeText(mContext, mContext.getResources().getString(R.string.no_attachments), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                                .setCancelText("No")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();


                    }
                });


                // Seven colors repeat down the list by adapter position: rows 0, 7 and 14 get
                // present, row 8 gets absent, and row 13 gets colorPrimaryDark. The color follows
                // the position, not the item, so it shifts when items are inserted or removed
                // above a row.
                if (position % 7 == 0) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.present));
                } else if (position % 7 == 1) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.absent));
                } else if (position % 7 == 2) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.leave));
                } else if (position % 7 == 3) {
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.half_day));
                } else if (position % 7 == 4) {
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
        return mList.size();
    }

    /**
     * Holds the four text views and the color stripe, looked up once per inflated row so that each
     * bind avoids repeated findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_Title, tv_down, tv_desc, tv_date;
        private View mViewColor;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_Title = itemView.findViewById(R.id.tv_Title);
            tv_down = itemView.findViewById(R.id.tv_down);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_date = itemView.findViewById(R.id.tv_date);
            mViewColor = itemView.findViewById(R.id.mViewColor);

        }
    }


}
