/*
 * Binds a list of group communication items into cards. Each card gets a colour strip chosen by
 * row position, a day-and-month badge parsed from the item's date text, the title and description,
 * an optional status line and an attachment marker. The RecyclerView calls onCreateViewHolder to
 * inflate a card and cache its child views in MyViewHolder, then calls onBindViewHolder to fill
 * them for one position. Tapping a card sends that item and the mFromWhere code to
 * GroupCommunicationListDetailsActivity. mFromWhere is fixed at construction and decides both
 * whether the status shows and what the details screen receives.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Activities.GroupCommunicationListDetailsActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.Groups.StudentGroupsCommList;

import java.io.Serializable;
import java.util.List;

public class AdapterForGroupCommList extends RecyclerView.Adapter<AdapterForGroupCommList.MyViewHolder> {

    private Context mContext;
    private List<StudentGroupsCommList> mList;
    /**
     * Mode code given by the caller: 2 and 3 turn on the status line, and the value is forwarded
     * unchanged as the "mFromStudentOrTeacher" extra when a card is tapped.
     */
    private int mFromWhere = 0;

    public AdapterForGroupCommList(Context mContext, List<StudentGroupsCommList> mList, int mFromWhere) {
        this.mContext = mContext;
        this.mList = mList;
        this.mFromWhere = mFromWhere;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the layout root's layout parameters are applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_for_group_comm_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // Binding happens only for a non-null, non-empty list. Otherwise the holder keeps whatever
        // it showed last.
        if (mList != null && mList.size() > 0) {
            // colour strip cycles through seven colours by row position
            if (position % 7 == 0) {
                // Worked case: position 9 gives 9 % 7 = 2, so that row's strip gets the leave
                // colour, the same as row 2.
                myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.present));
            } else if (position % 7 == 1) {
                myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.absent));
            } else if (position % 7 == 2) {
                myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.leave));
            } else if (position % 7 == 3) {
                myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.half_day));
            } else if (position % 7 == 4) {
                myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.holiday));
            } else if (position % 7 == 5) {
                myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.payonline));
            } else if (position % 7 == 6) {
                myViewHolder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            }

            // The date is expected as day-month-rest separated by '-': index 0 is the day and
            // index 1 the month. A missing date or one with no '-' shows the NA text.
            String mRawDate = mList.get(position).getDate();
            // A null date becomes "", which splits into a single empty element. The month is then
            // "" and the switch falls to its default.
            String[] mDateSplit = (mRawDate == null ? "" : mRawDate.trim()).split("-");
            // Worked case: text beginning "05-03-" gives dayNumber "05" and monthNumber "03". The
            // switch below turns these into "05", a line break, and "Mar".
            String monthNumber = mDateSplit.length > 1 ? mDateSplit[1] : "";
            String dayNumber = mDateSplit[0];

            // Matching is exact on two-digit text with a leading zero. "3", or " 03" left by a
            // space after the dash, reaches the default branch and shows the NA string.
            switch (monthNumber) {
                case "01":
                    myViewHolder.tv_Date.setText(dayNumber + "\n" + "Jan");
                    break;
                case "02":
                    myViewHolder.tv_Date.setText(dayNumber + "\n" + "Feb");
                    break;
                case "03":
                    myViewHolder.tv_Date.setText(dayNumber + "\n" + "Mar");
                    break;
                case "04":
                    // Months 04, 06 and 07 use longer labels than the three-letter ones used for
                    // the other months.
                    myViewHolder.tv_Date.setText(dayNumber + "\n" + "April");
                    break;
                case "05":
                    myViewHolder.tv_Date.setText(dayNumber + "\n" + "May");
                    break;
                case "06":
                    myViewHolder.tv_Date.setText(dayNumber + "\n" + "June");
                    break;
                case "07":
                    myViewHolder.tv_Date.setText(dayNumber + "\n" + "July");
                    break;
                case "08":
                    myViewHolder.tv_Date.setText(dayNumber + "\n" + "Aug");
                    break;
                case "09":
                    myViewHolder.tv_Date.setText(dayNumber + "\n" + "Sep");
                    break;
                case "10":
                    myViewHolder.tv_Date.setText(dayNumber + "\n" + "Oct");
                    break;
                case "11":
                    myViewHolder.tv_Date.setText(dayNumber + "\n" + "Nov");
                    break;
                case "12":
                    myViewHolder.tv_Date.setText(dayNumber + "\n" + "Dec");
                    break;
                default:
                    myViewHolder.tv_Date.setText(mContext.getResources().getString(R.string.na));
                    break;
            }

            // Null and empty titles both show NA. equalsIgnoreCase("") is true only for the empty
            // string, so a title of spaces is shown as it is.
            if (mList.get(position).getTitle() != null && !mList.get(position).getTitle().equalsIgnoreCase("")) {
                myViewHolder.tv_Title.setText(mList.get(position).getTitle());
            } else {
                myViewHolder.tv_Title.setText(mContext.getResources().getString(R.string.na));
            }

            // Status text is set only when mFromWhere is 2 or 3 and the status is non-null.
            // Otherwise tv_read_count is left empty.
            myViewHolder.tv_read_count.setText("");
            // The clearing just above is needed because holders are recycled. Without it, a row
            // outside modes 2 and 3, or one with a null status, would keep an earlier row's text.
            if(mFromWhere == 2 || mFromWhere==3) {
                if(mList.get(position).getStatus()!=null) {
                    myViewHolder.tv_read_count.setText(mList.get(position).getStatus());
                }
            }
            // Visibility is set in both branches for the same recycling reason. The marker needs a
            // non-null attachment with a non-null filename, and an empty filename still counts.
            if(mList.get(position).getAttachment()!=null && mList.get(position).getAttachment().getFilename()!=null) {
                myViewHolder.tv_down.setVisibility(View.VISIBLE);
            }else {
                myViewHolder.tv_down.setVisibility(View.GONE);
            }


            if (mList.get(position).getDesc() != null && !mList.get(position).getDesc().equalsIgnoreCase("")) {
                myViewHolder.tv_desc.setText(mList.get(position).getDesc());
            } else {
                myViewHolder.tv_desc.setText(mContext.getResources().getString(R.string.na));
            }

            // Each bind replaces the listener. The new one captures this bind's position and reads
            // mList again at click time.
            myViewHolder.cv_group_communication.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if(mList.get(position)!=null){
                            Intent mIntent = new Intent(mContext, GroupCommunicationListDetailsActivity.class);
                            // The item travels as a Serializable extra. The cast and startActivity
                            // sit inside the try, so a failure there is only printed and no screen
                            // opens.
                            mIntent.putExtra("GroupDetailsPage", (Serializable) mList.get(position));
                            mIntent.putExtra("mFromStudentOrTeacher",mFromWhere);
                            mContext.startActivity(mIntent);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Reports the full list size, so the RecyclerView asks onBindViewHolder for positions 0
        // through size minus one.
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private View mViewColor;
        private TextView tv_Date, tv_Title, tv_down, tv_desc,tv_read_count;
        private CardView cv_group_communication;

        /**
         * Looks up each child view once per inflated card, so repeated binds reuse these
         * references instead of searching the layout again.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_Date = view.findViewById(R.id.tv_Date);
            tv_Title = view.findViewById(R.id.tv_Title);
            tv_down = view.findViewById(R.id.tv_down);
            tv_desc = view.findViewById(R.id.tv_desc);
            mViewColor = view.findViewById(R.id.mViewColor);
            cv_group_communication = view.findViewById(R.id.cv_group_communication);
            tv_read_count = view.findViewById(R.id.tv_read_count);
        }
    }

}
