/*
 * Binds each student of a transport route record into a row where a teacher sets a selection flag,
 * a pick-up status, a drop status and remarks, and writes every change straight back into the
 * record held in the static mResulRecord field. onBindViewHolder reads the entry at the row's
 * position and fills in its text and photo. It then builds both status spinners from the record's
 * status lists, with a "--select--" placeholder in front, and attaches listeners that update that
 * same entry. The record is changed in place, so code that reads mResulRecord after the user edits
 * the list sees the chosen statuses, flags and remarks. isListedStatus backs the placeholder
 * branch of both spinner listeners.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.TeacherLogin.Entity.TptAttenannce.Route_id;
import com.db.nascorp.bjva.TeacherLogin.Entity.TptAttenannce.StuList;
import com.db.nascorp.bjva.TeacherLogin.Entity.TptAttenannce.ViewStudentsDetailsData;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class AdapeterForRouteUpdateAttendance extends RecyclerView.Adapter<AdapeterForRouteUpdateAttendance.MyViewHolder> {

    private Context mContext;
    /**
     * Static, so it holds the record of the most recently constructed adapter and other classes
     * can reach it; every listener below writes into it.
     */
    public static ViewStudentsDetailsData mResulRecord;
    /**
     * This field and spinDropStatusID hold the last id parsed in a spinner listener; all rows
     * share them and each is read only right after it is set.
     */
    private Integer spinPickStatusID;
    private Integer spinDropStatusID;
    /**
     * Spinner labels and a name-to-id map, rebuilt on every bind; names are the keys, so two
     * statuses with the same name keep the id of the later one.
     */
    private String[] mPickStatus = null;
    private HashMap<String, String> mHashMapForPickStatus = new HashMap<>();
    /**
     * Same layout as the pick fields, filled from the drop statuses.
     */
    private String[] mDropStatus = null;
    private HashMap<String, String> mHashMapForDropStatus = new HashMap<>();
    private List<StuList> mListOfStudent;

    /**
     * getRecord().getList() of the record must be non-null for getItemCount; the context is used
     * for Picasso and the spinner adapters.
     */
    public AdapeterForRouteUpdateAttendance(Context context, ViewStudentsDetailsData resulRecord){
        mContext = context;
        mResulRecord = resulRecord;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row its layout params without attaching it; the
        // RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_route_student_att_list,parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Rows whose list is empty, or whose entry lacks a student or profile, stay as inflated
        // with no data or listeners; class and section are not checked, so they must be non-null
        // for any entry that passes.
        if(mResulRecord.getRecord().getList() != null && mResulRecord.getRecord().getList().size() > 0 && mResulRecord.getRecord().getList().get(position).getStudent_id() != null &&
                mResulRecord.getRecord().getList().get(position).getStudent_id().getProfile_id() != null) {
            // Hidden entries collapse the row and its divider; visibility is only ever set to GONE
            // here, and since getItemViewType gives each position its own view type, a holder
            // never comes back for another entry.
            if(!mResulRecord.getRecord().getList().get(position).isShow()){
                holder.ll_parent.setVisibility(View.GONE);
                holder.view_line.setVisibility(View.GONE);
            }
            // Only a true flag is applied, and it is applied before the new listener is attached,
            // so the initial check does not pass through that listener.
            if (mResulRecord.getRecord().getList().get(position).isStudentSelect()){
                holder.cb_select_student.setChecked(true);
            }
            // Toggling the box writes the flag to the entry at the position captured when the row
            // was bound.
            holder.cb_select_student.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    try {
                        if (isChecked) {
                            mResulRecord.getRecord().getList().get(position).setStudentSelect(true);
                        } else {
                            mResulRecord.getRecord().getList().get(position).setStudentSelect(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.tv_name.setText(mResulRecord.getRecord().getList().get(position).getStudent_id().getProfile_id().getName());
            holder.tv_enroll.setText(mResulRecord.getRecord().getList().get(position).getStudent_id().getProfile_id().getEnrollment_no());
            // Class and section names are joined with a hyphen, e.g. "5" and "B" give "5-B".
            holder.tv_class_sec.setText(mResulRecord.getRecord().getList().get(position).getStudent_id().getClass_id().getName() + "-" + mResulRecord.getRecord().getList().get(position).getStudent_id().getSection_id().getName());

            // Stop names are written only when present; otherwise the view keeps its layout text.
            if (mResulRecord.getRecord().getList().get(position).getPick_stop_id() != null && mResulRecord.getRecord().getList().get(position).getPick_stop_id().getName() != null) {
                holder.tv_pick_stop_name.setText(mResulRecord.getRecord().getList().get(position).getPick_stop_id().getName());
            }
            if (mResulRecord.getRecord().getList().get(position).getDrop_stop_id() != null && mResulRecord.getRecord().getList().get(position).getDrop_stop_id().getName() != null) {
                holder.tv_drop_stop_name.setText(mResulRecord.getRecord().getList().get(position).getDrop_stop_id().getName()
                );
            }
            try {
                // Without a serving URL the placeholder drawable is loaded; any load error is
                // logged and the rest of the row still binds.
                if (mResulRecord.getRecord().getList().get(position).getStudent_id().getProfile_id().getImage() != null &&
                        mResulRecord.getRecord().getList().get(position).getStudent_id().getProfile_id().getImage().getServingUrl() != null) {
                    Picasso.with(mContext).load(mResulRecord.getRecord().getList().get(position).getStudent_id().getProfile_id().getImage().getServingUrl())
                            .into(holder.cv_CircularImageView);
                } else {
                    Picasso.with(mContext).load(R.drawable.dummy_user).into(holder.cv_CircularImageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only non-empty remarks are copied in, so an empty stored remark leaves the field's
            // text as it is.
            if(mResulRecord.getRecord().getList().get(position).getRemarks() != null && !mResulRecord.getRecord().getList().get(position).getRemarks().equalsIgnoreCase("")){
                holder.et_remarks.setText(mResulRecord.getRecord().getList().get(position).getRemarks());
            }

            try {
                if (mResulRecord.getPickStatuses() != null && mResulRecord.getPickStatuses().size() > 0) {
                    mHashMapForPickStatus.clear();
                    // Index 0 is the placeholder, so each status sits one slot after its list
                    // index; with statuses Boarded (id 3) and Absent (id 5) the labels are
                    // "--select--", "Boarded", "Absent", and the map gives "Boarded" to "3" and
                    // "Absent" to "5".
                    mPickStatus = new String[mResulRecord.getPickStatuses().size() + 1];
                    mPickStatus[0] = "--select--";
                    for (int i = 0; i < mResulRecord.getPickStatuses().size(); i++) {
                        mPickStatus[i + 1] = mResulRecord.getPickStatuses().get(i).getName();
                        mHashMapForPickStatus.put(mResulRecord.getPickStatuses().get(i).getName(), String.valueOf(mResulRecord.getPickStatuses().get(i).getId()));
                    }

                    ArrayAdapter<String> lAdapter = new ArrayAdapter<>(mContext, R.layout.custom_spin_item, mPickStatus);
                    lAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.spin_pick_status.setAdapter(lAdapter);

                    // The stored status is matched by name ignoring case and selected at i + 1,
                    // e.g. a stored "absent" selects slot 2; a null or unmatched name leaves the
                    // placeholder, and if several names match, the last one wins.
                    for (int i = 0; i < mResulRecord.getPickStatuses().size(); i++) {
                        if(mResulRecord.getRecord().getList().get(position).getPick_status_id() != null &&
                                mResulRecord.getPickStatuses().get(i).getName().equalsIgnoreCase(mResulRecord.getRecord().getList().get(position).getPick_status_id().getName())){
                            holder.spin_pick_status.setSelection((i + 1));
                        }
                    }

                    // Picking a real status looks up its id by label in the shared map and stores
                    // id and name on the entry, creating the Route_id first when the entry has
                    // none; e.g. choosing "Absent" stores 5 and "Absent". The spinner also reports
                    // its starting selection, so this can run on display without any user input.
                    holder.spin_pick_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            if(holder.spin_pick_status.getSelectedItemPosition() != 0) {
                                spinPickStatusID = Integer.parseInt(mHashMapForPickStatus.get(holder.spin_pick_status.getSelectedItem().toString()));
                                if (mResulRecord.getRecord().getList().get(position).getPick_status_id() != null) {
                                    mResulRecord.getRecord().getList().get(position).getPick_status_id().setId(spinPickStatusID);
                                    mResulRecord.getRecord().getList().get(position).getPick_status_id().setName(holder.spin_pick_status.getSelectedItem().toString());
                                } else {
                                    Route_id routeID = new Route_id();
                                    mResulRecord.getRecord().getList().get(position).setPick_status_id(routeID);
                                    mResulRecord.getRecord().getList().get(position).getPick_status_id().setId(spinPickStatusID);
                                    mResulRecord.getRecord().getList().get(position).getPick_status_id().setName(holder.spin_pick_status.getSelectedItem().toString());
                                }
                            }else if (mResulRecord.getRecord().getList().get(position).getPick_status_id() == null
                                    || mResulRecord.getRecord().getList().get(position).getPick_status_id().getName() == null
                                    || isListedStatus(mResulRecord.getPickStatuses(), mResulRecord.getRecord().getList().get(position).getPick_status_id().getName())) {
                                // The placeholder replaces the status with a new Route_id whose id
                                // and name are null, unless the stored status is not a listed one.
                                // After this runs the entry holds a non-null status object even
                                // though nothing is chosen.
                                Route_id routeID = new Route_id();
                                mResulRecord.getRecord().getList().get(position).setPick_status_id(routeID);
                                mResulRecord.getRecord().getList().get(position).getPick_status_id().setId(null);
                                mResulRecord.getRecord().getList().get(position).getPick_status_id().setName(null);
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }


                // Built the same way as the pick spinner, from the drop statuses and into the drop
                // fields of the entry.
                if (mResulRecord.getDropStatuses() != null && mResulRecord.getDropStatuses().size() > 0) {
                    mHashMapForDropStatus.clear();
                    mDropStatus = new String[mResulRecord.getDropStatuses().size() + 1];
                    mDropStatus[0] = "--select--";
                    for (int i = 0; i < mResulRecord.getDropStatuses().size(); i++) {
                        mDropStatus[i + 1] = mResulRecord.getDropStatuses().get(i).getName();
                        mHashMapForDropStatus.put(mResulRecord.getDropStatuses().get(i).getName(), String.valueOf(mResulRecord.getDropStatuses().get(i).getId()));
                    }

                    ArrayAdapter<String> lAdapter = new ArrayAdapter<>(mContext, R.layout.custom_spin_item, mDropStatus);
                    lAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.spin_drop_status.setAdapter(lAdapter);

                    for (int i = 0; i < mResulRecord.getDropStatuses().size(); i++) {
                        if(mResulRecord.getRecord().getList().get(position).getDrop_status_id() != null &&
                                mResulRecord.getDropStatuses().get(i).getName().equalsIgnoreCase(mResulRecord.getRecord().getList().get(position).getDrop_status_id().getName())){
                            holder.spin_drop_status.setSelection((i + 1));
                        }
                    }

                    // Same rules as the pick listener: a real choice stores the looked-up id and
                    // label on the entry's drop status, creating it if absent, and the placeholder
                    // resets it to an empty Route_id when the stored name is null or one of the
                    // listed names.
                    holder.spin_drop_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            if(holder.spin_drop_status.getSelectedItemPosition() != 0) {
                                spinDropStatusID = Integer.parseInt(mHashMapForDropStatus.get(holder.spin_drop_status.getSelectedItem().toString()));
                                if (mResulRecord.getRecord().getList().get(position).getDrop_status_id() != null) {
                                    mResulRecord.getRecord().getList().get(position).getDrop_status_id().setId(spinDropStatusID);
                                    mResulRecord.getRecord().getList().get(position).getDrop_status_id().setName(holder.spin_drop_status.getSelectedItem().toString());
                                } else {
                                    Route_id routeID = new Route_id();
                                    mResulRecord.getRecord().getList().get(position).setDrop_status_id(routeID);
                                    mResulRecord.getRecord().getList().get(position).getDrop_status_id().setId(spinDropStatusID);
                                    mResulRecord.getRecord().getList().get(position).getDrop_status_id().setName(holder.spin_drop_status.getSelectedItem().toString());
                                }
                            }else if (mResulRecord.getRecord().getList().get(position).getDrop_status_id() == null
                                    || mResulRecord.getRecord().getList().get(position).getDrop_status_id().getName() == null
                                    || isListedStatus(mResulRecord.getDropStatuses(), mResulRecord.getRecord().getList().get(position).getDrop_status_id().getName())) {
                                Route_id routeID = new Route_id();
                                mResulRecord.getRecord().getList().get(position).setDrop_status_id(routeID);
                                mResulRecord.getRecord().getList().get(position).getDrop_status_id().setId(null);
                                mResulRecord.getRecord().getList().get(position).getDrop_status_id().setName(null);
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }

                // The previous watcher is detached before a new one is added, so edits never run
                // through stacked watchers on the same field.
                if (holder.remarksWatcher != null) {
                    holder.et_remarks.removeTextChangedListener(holder.remarksWatcher);
                }
                // Every edit, including one that empties the field, overwrites the entry's remarks
                // using the position captured at bind time.
                holder.remarksWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if(editable != null){
                            try {
                                mResulRecord.getRecord().getList().get(position).setRemarks(editable.toString());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                };
                holder.et_remarks.addTextChangedListener(holder.remarksWatcher);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Compares name with each status name ignoring case and returns true at the first match; every
     * listed status needs a non-null name, and a null name gives false.
     */
    private boolean isListedStatus(List<Route_id> statuses, String name) {
        for (int i = 0; i < statuses.size(); i++) {
            if (statuses.get(i).getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including hidden and incomplete ones, since each still gets a row.
        return mResulRecord.getRecord().getList().size();
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView reuses a holder
     * only for the same position and the row state set above is never carried over to another
     * student.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the row's views, looked up once by id, plus the remarks watcher currently attached so
     * that the next bind can remove it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CircularImageView cv_CircularImageView;
        private TextView tv_name, tv_enroll;
        private EditText et_remarks;
        private TextWatcher remarksWatcher;
        private Spinner spin_pick_status, spin_drop_status;
        private TextView tv_class_sec;
        private TextView tv_pick_stop_name;
        private TextView tv_drop_stop_name;
        private LinearLayout ll_parent;
        private View view_line;
        private CheckBox cb_select_student;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            cv_CircularImageView = (CircularImageView)itemView.findViewById(R.id.cv_CircularImageView);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_enroll = (TextView)itemView.findViewById(R.id.tv_enroll);
            et_remarks = (EditText)itemView.findViewById(R.id.et_remarks);
            spin_pick_status = (Spinner) itemView.findViewById(R.id.spin_pick_status);
            spin_drop_status = (Spinner) itemView.findViewById(R.id.spin_drop_status);
            tv_class_sec = (TextView) itemView.findViewById(R.id.tv_class_sec);
            tv_pick_stop_name = (TextView) itemView.findViewById(R.id.tv_pick_stop_name);
            tv_drop_stop_name = (TextView) itemView.findViewById(R.id.tv_drop_stop_name);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            view_line = itemView.findViewById(R.id.view_line);
            cb_select_student = (CheckBox)itemView.findViewById(R.id.cb_select_student);
        }
    }
}
