/*
 * Binds a list of students' attendance into rows with a status spinner and a remarks field,
 * writing each change back into the entries of the static mList. The status choices come from
 * Globalized.mGlobalListOfAttendanceStatus, read once in the constructor, and are shown without a
 * placeholder, so a spinner index equals the list index. Every row shares one view type, so
 * holders are reused across students; for that reason onBindViewHolder clears the image, the old
 * spinner listener and the old watcher before binding the new entry.
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.AttendanceStatuses;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.ViewUpdateAttendance.StudentAttendance;
import com.db.nascorp.bjva.Utils.Globalized;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class AdapeterForViewUpdateAttendance extends RecyclerView.Adapter<AdapeterForViewUpdateAttendance.MyViewHolder> {

    private Context mContext;
    /**
     * Static, so it points to the list of the last adapter built, and other code can read the
     * edited entries from it.
     */
    public static List<StudentAttendance> mList;
    private Integer spinStatusID;
    private String[] mStatus = null;
    private HashMap<String, String> mHashMapForStatus = new HashMap<>();
    private List<AttendanceStatuses> mListOfAttendanceStatus;

    public AdapeterForViewUpdateAttendance(Context context, List<StudentAttendance> list){
        mContext = context;
        mList = list;
        // The status list reference is taken here once; reassigning the global field later does
        // not affect this adapter.
        mListOfAttendanceStatus = Globalized.mGlobalListOfAttendanceStatus;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_student_att_list,parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A null or empty list binds nothing, though getItemCount needs mList to be non-null;
        // getStudent() must be non-null for the two lines below, which read it before the image
        // check.
        if(mList != null && mList.size() > 0) {

            holder.tv_name.setText(mList.get(position).getStudent().getName());
            holder.tv_enroll.setText(mList.get(position).getStudent().getEnrollmentNo());

            // When there is no serving URL, the image view is cleared.
            if (mList.get(position).getStudent() != null && mList.get(position).getStudent().getImg() != null && mList.get(position).getStudent().getImg().getServingUrl() != null) {
                Picasso.with(mContext).load(mList.get(position).getStudent().getImg().getServingUrl()).
                        into(holder.cv_CircularImageView);
            } else {
                Picasso.with(mContext).cancelRequest(holder.cv_CircularImageView);
                holder.cv_CircularImageView.setImageDrawable(null);
            }

            // An entry without a status throws below before its own listener is set, so the
            // previous row's listener is removed first and the remarks are shown before the try.
            holder.spin_leave_status.setOnItemSelectedListener(null);
            holder.et_remarks.setText(mList.get(position).getRemarks());

            try {
                if (mListOfAttendanceStatus != null && mListOfAttendanceStatus.size() > 0) {

                        mHashMapForStatus.clear();
                        // Labels follow list order with no placeholder; the map takes each label
                        // to its id as a string, so equal names keep the later id.
                        mStatus = new String[mListOfAttendanceStatus.size()];
                        for (int i = 0; i < mListOfAttendanceStatus.size(); i++) {
                            mStatus[i] = mListOfAttendanceStatus.get(i).getName();
                            mHashMapForStatus.put(mListOfAttendanceStatus.get(i).getName(), String.valueOf(mListOfAttendanceStatus.get(i).getId()));
                        }

                        ArrayAdapter<String> lAdapter = new ArrayAdapter<String>(mContext, R.layout.custom_spin_item, mStatus);
                        lAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        holder.spin_leave_status.setAdapter(lAdapter);

                        for (int i = 0; i < mListOfAttendanceStatus.size(); i++) {
                            // This expects getStatus() to be non-null. A null throws inside the
                            // try, which skips the spinner listener and the remarks watcher for
                            // this row.
                            if(mListOfAttendanceStatus.get(i).getName().equalsIgnoreCase(mList.get(position).getStatus().getName())){
                                // With statuses Present, Absent and Leave, a stored "absent"
                                // selects index 1; with no match the new adapter's default index 0
                                // stays selected.
                                holder.spin_leave_status.setSelection(i);
                            }
                        }
                        // Each selection, including the one the spinner reports on first display,
                        // writes the id to the entry's status_id string and to its status object
                        // along with the label, e.g. choosing "Leave" with id 7 stores "7", 7 and
                        // "Leave"; an entry whose status matched no name therefore takes the first
                        // listed status once shown.
                        holder.spin_leave_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                spinStatusID = Integer.parseInt(mHashMapForStatus.get(holder.spin_leave_status.getSelectedItem().toString()));

                                mList.get(position).setStatus_id( String.valueOf(spinStatusID));
                                mList.get(position).getStatus().setId(spinStatusID);
                                mList.get(position).getStatus().setName(holder.spin_leave_status.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                }
                // Detaches the watcher from the holder's previous bind so watchers do not pile up
                // on the reused field.
                if (holder.remarksWatcher != null) {
                    holder.et_remarks.removeTextChangedListener(holder.remarksWatcher);
                }
                holder.remarksWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        try {
                            // Empty text is stored too, so clearing the field removes the remark.
                            if (editable != null) {
                                 // The position is read when the text changes rather than captured
                                 // at bind time, because holders move between students; an unbound
                                 // holder gives NO_POSITION (-1), so get throws and the exception
                                 // is logged.
                                 mList.get(holder.getBindingAdapterPosition()).setRemarks(editable.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
                holder.et_remarks.addTextChangedListener(holder.remarksWatcher);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the default type for every row, so any holder can be recycled for any student.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private CircularImageView cv_CircularImageView;
        private TextView tv_name, tv_enroll;
        private Spinner spin_leave_status;
        private EditText et_remarks;
        /**
         * The watcher currently on et_remarks, kept so the next bind can remove it; null until the
         * first bind.
         */
        private TextWatcher remarksWatcher;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cv_CircularImageView = (CircularImageView)itemView.findViewById(R.id.cv_CircularImageView);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_enroll = (TextView)itemView.findViewById(R.id.tv_enroll);
            spin_leave_status = (Spinner) itemView.findViewById(R.id.spin_leave_status);
            et_remarks = (EditText)itemView.findViewById(R.id.et_remarks);
        }
    }
}
