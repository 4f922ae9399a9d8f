/*
 * Shows circulars as cards in a RecyclerView. Each card shows the day and short month taken from
 * the circular's date, its title and description, a download marker when it has an attachment
 * filename, and a side bar colour chosen by row position. onCreateViewHolder inflates the row
 * layout, and MyViewHolder looks up its views once, so onBindViewHolder only fills them in.
 * Tapping a card opens CircularDetailsActivity with that circular passed as an extra.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Activities.CircularDetailsActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.Circulars.StudentCircularData;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class AdapterForCirculars extends RecyclerView.Adapter<AdapterForCirculars.MyViewHolder> {

    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Held as passed, not copied. The item count comes from its size, and each bind reads the item
     * at the adapter position.
     */
    private List<StudentCircularData> mListOfCirculars;
    /**
     * Used to start the details activity and to read the NA string and the side bar colours.
     */
    private Context mContext;

    public AdapterForCirculars(Context mContext, List<StudentCircularData> mListOfNotifications) {
        this.mContext = mContext;
        this.mListOfCirculars = mListOfNotifications;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the root's layout params apply.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_circulars, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // A null or empty list binds nothing and leaves the holder's views as they were.
            if (mListOfCirculars != null && mListOfCirculars.size() > 0) {
                // date is split on '-': second part is the month, third part the day
                String mRawDate = mListOfCirculars.get(position).getDate();
                String mDate[] = mRawDate == null ? new String[0] : mRawDate.trim().split("-");
                // A missing date or one with fewer than three '-' separated parts shows the NA
                // text. The day keeps any leading zero, so a day of "05" shows as "05".
                String mMonth = mDate.length > 2 ? mDate[1] : "";
                String mDay = mDate.length > 2 ? mDate[2] : "";

                // Only zero-padded months "01" to "12" match. For example, "2024-03-05" shows "05"
                // over "Mar", while "2024-3-05" falls to the NA default.
                switch (mMonth) {
                    case "01":
                        holder.tv_Date.setText(mDay.concat("\nJan"));
                        break;

                    case "02":
                        holder.tv_Date.setText(mDay.concat("\nFeb"));
                        break;

                    case "03":
                        holder.tv_Date.setText(mDay.concat("\nMar"));
                        break;

                    case "04":
                        holder.tv_Date.setText(mDay.concat("\nApril"));
                        break;

                    case "05":
                        holder.tv_Date.setText(mDay.concat("\nMay"));
                        break;

                    case "06":
                        holder.tv_Date.setText(mDay.concat("\nJune"));
                        break;

                    case "07":
                        holder.tv_Date.setText(mDay.concat("\nJuly"));
                        break;

                    case "08":
                        holder.tv_Date.setText(mDay.concat("\nAug"));
                        break;

                    case "09":
                        holder.tv_Date.setText(mDay.concat("\nSep"));
                        break;

                    case "10":
                        holder.tv_Date.setText(mDay.concat("\nOct"));
                        break;

                    case "11":
                        holder.tv_Date.setText(mDay.concat("\nNov"));
                        break;

                    case "12":
                        holder.tv_Date.setText(mDay.concat("\nDec"));
                        break;


                    default:
                        // Also reached when the date is missing or has fewer than three parts,
                        // because the month is then empty.
                        holder.tv_Date.setText(mContext.getResources().getString(R.string.na));
                        break;
                }

                holder.tv_subject.setText(mListOfCirculars.get(position).getTitle());

                holder.tv_desc.setText(mListOfCirculars.get(position).getDescription());

                // The marker needs an attachment with a non-null, non-empty filename. Visibility
                // is set in both branches because holders are recycled and would otherwise keep
                // the previous row's state.
                if (mListOfCirculars.get(position).getAttachment() != null && mListOfCirculars.get(position).getAttachment().getFilename() != null && (!mListOfCirculars.get(position).getAttachment().getFilename().equalsIgnoreCase(""))) {
                    holder.tv_down.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_down.setVisibility(View.GONE);
                }


                // Each bind sets a new listener, which replaces the one left on a recycled card.
                // The position used is the one captured at bind time.
                holder.cv_circulars.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent mIntent = new Intent(mContext, CircularDetailsActivity.class);
                        // The cast needs the item type to implement Serializable. The item goes in
                        // the extra under the key "Circulars".
                        mIntent.putExtra("Circulars", (Serializable) mListOfCirculars.get(position));
                        mContext.startActivity(mIntent);
                    }
                });

                // side bar colour cycles through seven colours by position
                if (position%7 == 0){
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.present));
                }
                else if (position%7 == 1){
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.absent));
                }
                else if (position%7 == 2){
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.leave));
                }
                else if (position%7 == 3){
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.half_day));
                }
                else if (position%7 == 4){
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.holiday));
                }
                else if (position%7 == 5){
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.payonline));
                }
                else if (position%7 == 6){
                    holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                }
            }
        } catch (Exception e) {
            // An exception from any step is printed, and the rest of that row's binding is
            // skipped.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Matches the number of cards to the number of items in the list.
        return mListOfCirculars.size();
    }

    /**
     * Caches the row's views so binding does not repeat the findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_Date, tv_subject, tv_desc;
        private CardView cv_circulars;
        private View mViewColor;
        private TextView tv_down;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // These ids must exist in layout_for_circulars; a missing one leaves its field null,
            // and the bind step that uses it throws into the catch.
            tv_Date = itemView.findViewById(R.id.tv_Date);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            cv_circulars = itemView.findViewById(R.id.cv_circulars);
            mViewColor = itemView.findViewById(R.id.mViewColor);
            tv_down = itemView.findViewById(R.id.tv_down);
        }
    }
}
