/*
 * Lists a homework's attachments as underlined file names and downloads one after the user
 * confirms. onBindViewHolder sets the filename and attaches a click listener that opens a warning
 * dialog. Choosing Yes dismisses the dialog and hands that attachment's serving URL and download
 * path to DownloadFileClass.mDownloadFileHere. Choosing No only dismisses it. The list and context
 * are fixed at construction and read again when a click happens.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Entity.HomeWork.HomeWorkAttachment;
import com.db.nascorp.bjva.Utils.DownloadFileClass;

import java.util.List;

public class AdapterForHomeworkDetailsAttachments extends RecyclerView.Adapter<AdapterForHomeworkDetailsAttachments.MyViewHolder> {

    private List<HomeWorkAttachment> mList;
    private Context mContext;

    public AdapterForHomeworkDetailsAttachments(List<HomeWorkAttachment> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_for_homework_details_attchments, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {

        // Any exception while binding is printed, and the row keeps whatever had been set before
        // the failure.
        try{
            if (mList != null && mList.size() > 0) {

                myViewHolder.tv_download.setText(mList.get(position).getFilename());

                // A null filename becomes "" so the spannable always has text. The underline runs
                // from index 0 to the length: "notes.pdf" has length 9, so characters 0 to 9 are
                // underlined. Flags 0 uses the default span behaviour.
                SpannableString content = new SpannableString(mList.get(position).getFilename() != null ? mList.get(position).getFilename() : "");
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                // The underlined text replaces the plain filename set just above, so the row ends
                // up showing the spannable.
                myViewHolder.tv_download.setText(content);

                myViewHolder.tv_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping only builds and shows the dialog. Nothing is fetched unless the
                        // confirm listener runs.
                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Are you sure?")
                                .setContentText("Do you want to download the attachment!")
                                .setConfirmText("Yes")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // The dialog is dismissed before the download call, so it
                                        // closes even when that call throws.
                                        sDialog.dismissWithAnimation();
                                        try{
                                            // Uses the position captured at bind time and passes
                                            // that attachment's serving URL and download path.
                                            // Errors are printed and reported with a toast.
                                            DownloadFileClass.mDownloadFileHere(mContext,mList.get(position).getServingUrl(),mList.get(position).getDownload_file_path());
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                                .setCancelText("No").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                                .show();

                    }
                });

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per attachment. The count is read from the same list the binder indexes.
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_download;

        /**
         * The row layout has a single view of interest, found once per inflated row and reused on
         * each bind.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_download = view.findViewById(R.id.tv_download);
        }
    }

}
