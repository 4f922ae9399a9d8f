/*
 * Lists library records in a RecyclerView in one of two modes fixed at construction. Mode 1 shows
 * accession number, title, due date and issue date. Mode 2 relabels the two date rows as "Type :"
 * and "Date :" and fills them from the record's type and date. Dates are parsed as year-month-day
 * and shown as day/short English month/year through setDateFormat, which returns the not-available
 * text when parsing fails. In any other mode the rows keep the text from the layout.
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
import com.db.nascorp.bjva.StudentLogin.Entity.Library.LibraryCurrentlyIssued;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterForCurrentIssuedLibrary extends RecyclerView.Adapter<AdapterForCurrentIssuedLibrary.MyViewHolder> {

    private Context mContext;
    private List<LibraryCurrentlyIssued> mList;
    /**
     * 1 or 2 select the row layout described above; other values bind nothing.
     */
    private int LIST_FOR = 0 ;
    /**
     * Parses incoming dates; Locale.ENGLISH keeps parsing independent of the device language.
     */
    SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Output pattern with a three-letter English month name, e.g. day 05, month 07 and year 2021
     * give "05/Jul/2021".
     */
    SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);

    public AdapterForCurrentIssuedLibrary(Context mContext, List<LibraryCurrentlyIssued> mList,int LIST_FOR) {
        this.mContext = mContext;
        this.mList = mList;
        this.LIST_FOR = LIST_FOR;
    }

    @NonNull
    @Override
    public AdapterForCurrentIssuedLibrary.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_for_current_issued_library,viewGroup,false);
        return new AdapterForCurrentIssuedLibrary.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterForCurrentIssuedLibrary.MyViewHolder myViewHolder, int position) {
        // Any exception while binding is only logged, leaving the row partly filled.
        try {
            if (LIST_FOR == 1) {
                if (mList != null && mList.size()>0)
                {
                    // The accession label is always shown; only the value after it falls back to
                    // the not-available text.
                    if (mList.get(position).getAccessionNo() != null && !mList.get(position).getAccessionNo().equalsIgnoreCase(""))
                        myViewHolder.tv_accession_no.setText(mContext.getResources().getString(R.string.accession_no) + " " + mList.get(position).getAccessionNo());
                    else
                        myViewHolder.tv_accession_no.setText(mContext.getResources().getString(R.string.accession_no) + mContext.getResources().getString(R.string.na));

                    if (mList.get(position).getTitle() != null && !mList.get(position).getTitle().equalsIgnoreCase(""))
                        myViewHolder.tv_book_name.setText(mList.get(position).getTitle());
                    else
                        myViewHolder.tv_book_name.setText(mContext.getResources().getString(R.string.na));

                    // If the date does not parse, setDateFormat returns the not-available text, so
                    // the remaining fields of this row are still set.
                    if (mList.get(position).getDueDate() != null && !mList.get(position).getDueDate().equalsIgnoreCase("")) {
                        String mDate = setDateFormat(mList.get(position).getDueDate());
                        myViewHolder.tv_due_date.setText(mDate);
                    } else
                        myViewHolder.tv_due_date.setText(mContext.getResources().getString(R.string.na));

                    if (mList.get(position).getIssueDate() != null && !mList.get(position).getIssueDate().equalsIgnoreCase("")) {
                        String mDate = setDateFormat(mList.get(position).getIssueDate());
                        myViewHolder.tv_issue_date.setText(mDate);
                    } else
                        myViewHolder.tv_issue_date.setText(mContext.getResources().getString(R.string.na));

                }
            } else if (LIST_FOR == 2){
                if (mList != null && mList.size()>0) {

                    // Mode 2 reuses the due-date and issue-date views under these labels; mode 1
                    // never sets the labels, so it relies on the layout's own text.
                    myViewHolder.tv_DueDate_lable.setText("Type :");
                    myViewHolder.tv_issue_date_lable.setText("Date :");

                    if (mList.get(position).getAccessionNo() != null && !mList.get(position).getAccessionNo().equalsIgnoreCase(""))
                        myViewHolder.tv_accession_no.setText(mContext.getResources().getString(R.string.accession_no) + " " + mList.get(position).getAccessionNo());
                    else
                        myViewHolder.tv_accession_no.setText(mContext.getResources().getString(R.string.accession_no) + mContext.getResources().getString(R.string.na));

                    if (mList.get(position).getTitle() != null && !mList.get(position).getTitle().equalsIgnoreCase(""))
                        myViewHolder.tv_book_name.setText(mList.get(position).getTitle());
                    else
                        myViewHolder.tv_book_name.setText(mContext.getResources().getString(R.string.na));

                    // Type is shown as stored, with no date formatting.
                    if (mList.get(position).getType() != null && !mList.get(position).getType().equalsIgnoreCase("")) {
                        myViewHolder.tv_due_date.setText(mList.get(position).getType());
                    } else
                        myViewHolder.tv_due_date.setText(mContext.getResources().getString(R.string.na));

                    // The record's date fills the issue-date view and goes through the same
                    // formatting as in mode 1.
                    if (mList.get(position).getDate() != null && !mList.get(position).getDate().equalsIgnoreCase("")) {
                        String mDate = setDateFormat(mList.get(position).getDate());
                        myViewHolder.tv_issue_date.setText(mDate);
                    } else
                        myViewHolder.tv_issue_date.setText(mContext.getResources().getString(R.string.na));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null, although onBindViewHolder checks for null.
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_accession_no,tv_book_name,tv_due_date,tv_issue_date,tv_DueDate_lable,tv_issue_date_lable;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_accession_no = (TextView)itemView.findViewById(R.id.tv_accession_no);
            tv_book_name = (TextView)itemView.findViewById(R.id.tv_book_name);
            tv_due_date = (TextView)itemView.findViewById(R.id.tv_due_date);
            tv_issue_date = (TextView)itemView.findViewById(R.id.tv_issue_date);
            tv_DueDate_lable = (TextView)itemView.findViewById(R.id.tv_DueDate_lable);
            tv_issue_date_lable = (TextView)itemView.findViewById(R.id.tv_issue_date_lable);
        }
    }

    /**
     * Takes a year-month-day string and returns it in the display pattern; parsing is lenient by
     * default and stops after the date, so trailing text such as a time is ignored and a value
     * like month 13 rolls into the next year. The ParseException is caught inside, so callers
     * never receive it.
     */
    private String setDateFormat(String date) throws ParseException {
        try {
            Date mDate = mSimpleDateFormat1.parse(date);
            date = mSimpleDateFormat2.format(mDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = mContext.getResources().getString(R.string.na);
        }
        return date;
    }
}
