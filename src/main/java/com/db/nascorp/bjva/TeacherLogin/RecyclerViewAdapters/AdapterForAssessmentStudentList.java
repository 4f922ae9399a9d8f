/*
 * Binds one row per student from the assessment model held in the static field
 * TchAssessmentStudentListActivity.mAssessmentStudents, choosing its active list when statusId is
 * 1 and its inactive list when statusId is 2. Each row shows photo, name, enrollment and roll
 * number, plus marks and remarks fields and two spinners (grades and absence cases); teacher edits
 * are written straight back into that shared model, not into a copy. The model must be loaded
 * before the adapter is attached, because getItemCount and every bind read it without a local
 * copy. Choosing an absence case clears and locks the row's marks, remarks and grade.
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchAssessmentStudentListActivity;
import com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment.Ab_id;
import com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment.Grade_id;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

/**
 * Holds no student list of its own: onCreateViewHolder inflates a row, and onBindViewHolder
 * refills it and rewires its watchers and spinner listeners each time RecyclerView binds or reuses
 * the holder.
 */
public class AdapterForAssessmentStudentList extends RecyclerView.Adapter<AdapterForAssessmentStudentList.MyViewHolder> {

    /**
     * Used for Picasso loads, the "na" fallback string and the spinner ArrayAdapters.
     */
    private Context mContext;
    /**
     * 1 selects getActive(), 2 selects getInactive(); any other value makes getItemCount return 0
     * and binding do nothing.
     */
    private int statusId;
    /**
     * Spinner labels for grades, rebuilt on every bind; slot 0 is an empty string, so spinner
     * position n stands for grades.get(n - 1).
     */
    private String[] mGrades;

    /**
     * Grade label to grade id (as a string). One map serves every row: each bind clears and
     * refills it from the same grade list, and two grades with the same label would keep only the
     * later id.
     */
    private HashMap<String, String> mHashMapForGrades = new HashMap<>();
    /**
     * Absence-case name to id (as a string), shared by all rows and rebuilt on each bind in the
     * same way as the grade map.
     */
    private HashMap<String, String> mHashMapForAbCases = new HashMap<>();
    /**
     * Absence-case labels with an empty string in slot 0, so position 0 means no absence case.
     */
    private String[] mAbCases;
    /**
     * Last grade id parsed by any row's grade listener; it only carries the value into that row's
     * Grade_id.
     */
    private Integer spinStatusID;
    /**
     * Last absence-case id parsed by any row's listener; set to null when a row picks the blank
     * entry.
     */
    private Integer spinAbCasesID;

    /**
     * Both label arrays stay null until a bind finds grades or absence cases in the model.
     */
    public AdapterForAssessmentStudentList(Context mContext, int statusId) {
        mGrades = null;
        mAbCases = null;
        this.mContext = mContext;
        this.statusId = statusId;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_assessment_students, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Every model lookup uses holder.getBindingAdapterPosition() instead of the position
     * parameter, so the watchers and listeners created here also resolve the student when they
     * fire. The whole body sits in one try, so an exception anywhere (for example a null result
     * object) is logged and leaves the row partly bound.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {

            // Active students; the statusId 2 branch repeats these steps on the inactive list.
            if (statusId == 1) {

                // Guards only the containers; each student's getResult() is read further down
                // without its own null check.
                if (TchAssessmentStudentListActivity.mAssessmentStudents.getData() != null &&
                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents() != null &&
                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive() != null
                ) {

                    //SETTING IMAGE----------------------
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getImage() != null) {
                        // The image is loaded only when the student has one; otherwise this view
                        // is cleared.
                        Picasso.with(mContext).load(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getImage()).into(holder.iv_CircularImageViewChat);

                    } else {
                        // The holder may be reused from another student, so a pending load for the
                        // old photo is cancelled; otherwise it could finish later and show the
                        // wrong face here.
                        Picasso.with(mContext).cancelRequest(holder.iv_CircularImageViewChat);
                        holder.iv_CircularImageViewChat.setImageDrawable(null);
                    }
                    //SETTING NAME---------
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getName() != null) {
                        holder.tv_name.setText(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getName());
                    } else {
                        // A missing name falls back to the shared "na" string.
                        holder.tv_name.setText(mContext.getResources().getString(R.string.na));
                    }
                    //SETTING ENROLLMENT NO------------------
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getEnrollment_no() != null) {
                        holder.tv_enroll.setText(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getEnrollment_no());
                    } else {
                        holder.tv_enroll.setText(mContext.getResources().getString(R.string.na));
                    }
                    //SETTING ROLL NO----------------------
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getRoll_no() != null) {
                        holder.tv_roll.setText(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getRoll_no());
                    } else {
                        holder.tv_roll.setText(mContext.getResources().getString(R.string.na));
                    }
                    // A null mark is shown as a single space. On a reused holder the previous
                    // bind's marks watcher is still attached when setText runs and, resolving the
                    // current position, tries to store the text: " " trims to "", parseDouble
                    // throws, its catch swallows it, so a null mark stays null.
                    String mal = "";
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getMarks() != null) {
                        mal = mal + TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getMarks();
                    } else {
                        mal = " ";
                    }
                    // A stored mark such as "45" with a limit of 50 passes through the
                    // still-attached old watcher and is written back unchanged.
                    holder.et_marks.setText(mal);
                    // Null or empty remarks leave the field empty (setText(null)). The previous
                    // remarks watcher, still attached at this point on a reused holder, stores the
                    // trimmed text, so a null remark can end up as "".
                    String g1 = null;
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getRemarks() != null) {
                        if (!TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getRemarks().equalsIgnoreCase("")) {
                            g1 = TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getRemarks();
                        }
                    }
                    holder.et_remarks.setText(g1);
                    // Entry type 1 is the marks mode (marks field and absence spinner visible,
                    // grade spinner hidden); any other value shows the grade spinner and hides the
                    // marks field and the absence spinner.
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getEntryType() == 1) {
                        holder.spin_absent_ca.setVisibility(View.VISIBLE);
                        holder.spin_greade.setVisibility(View.GONE);
                        holder.et_marks.setVisibility(View.VISIBLE);

                    } else {
                        holder.spin_absent_ca.setVisibility(View.GONE);
                        holder.spin_greade.setVisibility(View.VISIBLE);
                        holder.et_marks.setVisibility(View.GONE);
                    }
                    // Only disables; nothing in this bind path enables the inputs again except the
                    // absence listener's blank branch.
                    if (!TchAssessmentStudentListActivity.mAssessmentStudents.getData().isEditable()) {
                        holder.et_marks.setEnabled(false);
                        holder.et_remarks.setEnabled(false);
                        holder.spin_greade.setEnabled(false);
                        holder.spin_absent_ca.setEnabled(false);
                    }
                    holder.et_marks.setGravity(Gravity.CENTER);
                    // Removing the previous watcher first keeps one watcher per field; without
                    // this every rebind would stack another watcher and each edit would be written
                    // several times.
                    if (holder.marksWatcher != null) {
                        holder.et_marks.removeTextChangedListener(holder.marksWatcher);
                    }
                    // Empty text stores null; a number up to the limit stores the trimmed string;
                    // a larger number only shows an error and leaves the previous stored mark.
                    // With a limit of 50: "48.5" is stored, "55" flags an error, "abc" throws in
                    // parseDouble and is logged.
                    holder.marksWatcher = new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                            try {
                                // A lone space is not "", so it reaches parseDouble as "" after
                                // trim, throws, and is neither stored nor cleared.
                                if (editable != null && !editable.toString().equalsIgnoreCase("")) {
                                    // The limit is read at each change, so a new value in
                                    // TchAssessmentStudentListActivity.mMM applies from the next
                                    // keystroke; the entered double is compared against this int.
                                    int i = TchAssessmentStudentListActivity.mMM;
                                    if (Double.parseDouble(editable.toString().trim()) <= i) {

                                        // The student is looked up at edit time, so the write
                                        // follows whatever position the holder is bound to then.
                                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().setMarks(editable.toString().trim());
                                    } else {
                                        holder.et_marks.setError("Value should be less then or equal to  " + i);
                                    }
                                } else {
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().setMarks(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    };
                    // Attached after the field text was set above, so the initial setText of this
                    // bind does not reach this new watcher.
                    holder.et_marks.addTextChangedListener(holder.marksWatcher);

                    // Same removal as for marks, so each remarks field keeps a single watcher.
                    if (holder.remarksWatcher != null) {
                        holder.et_remarks.removeTextChangedListener(holder.remarksWatcher);
                    }
                    // Stores the trimmed text on every change, so clearing the field stores ""
                    // rather than null.
                    holder.remarksWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                            if (editable != null) {
                                try {
                                    // A failure while resolving the student is logged and the edit
                                    // is not stored.
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().setRemarks(editable.toString().trim());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    holder.et_remarks.addTextChangedListener(holder.remarksWatcher);


                    // With grades such as A (id 7) and B (id 8), the labels become ["", "A", "B"]
                    // and the map holds A -> "7", B -> "8". With no grades, the grade spinner
                    // keeps whatever adapter and listener it had from an earlier bind.
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades() != null && TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades().size() > 0) {
                        mHashMapForGrades.clear();
                        mGrades = new String[TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades().size() + 1];
                        mGrades[0] = "";
                        for (int index = 0; index < TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades().size(); index++) {
                            mGrades[index + 1] = TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades().get(index).getGrade();
                            mHashMapForGrades.put(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades().get(index).getGrade(), String.valueOf(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades().get(index).getId()));
                        }
                        // A new adapter wraps the array built for this bind; the spinner rows use
                        // the custom layout and the drop-down uses the platform item.
                        ArrayAdapter<String> adapterPcms = new ArrayAdapter<String>(mContext, R.layout.custom_spinner_exam_layout, mGrades);
                        adapterPcms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        //Setting the ArrayAdapter data on the Spinner
                        holder.spin_greade.setAdapter(adapterPcms);

                        // Matches the saved grade label case-insensitively against each grade; a
                        // match at index k selects k + 1 to skip the blank slot. If several labels
                        // match, the last one wins; if none match or no grade is saved, the
                        // selection is left unchanged.
                        for (int index = 0; index < TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades().size(); index++) {
                            if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id() != null) {
                                if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades().get(index).getGrade().equalsIgnoreCase(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().getGrade())) {
                                    holder.spin_greade.setSelection(index + 1);
                                }
                            }
                        }

                        // Installed after the saved grade is preselected. Picking "B" in the
                        // example above parses "8", creates a Grade_id when the result has none,
                        // and stores id 8 and label "B"; picking the blank slot clears an existing
                        // Grade_id's id and label.
                        holder.spin_greade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                if (holder.spin_greade.getSelectedItemPosition() != 0) {
                                    // The map value came from String.valueOf(getId()), so it
                                    // parses back to the same integer.
                                    spinStatusID = Integer.parseInt(mHashMapForGrades.get(holder.spin_greade.getSelectedItem().toString()));

                                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id() == null) {
                                        Grade_id grade_id = new Grade_id();
                                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().setGrade_id(grade_id);
                                    }
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().setId(spinStatusID);
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().setGrade(holder.spin_greade.getSelectedItem().toString());
                                } else {

                                    // The blank slot never creates a Grade_id; it only clears one
                                    // that already exists.
                                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult() != null) {
                                        if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id() != null) {
                                            TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().setId(null);
                                            TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().setGrade(null);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }

                    // Built like the grade labels: a blank slot first, then each case's name, with
                    // name mapped to its id.
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases() != null && TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases().size() > 0) {
                        mHashMapForAbCases.clear();
                        mAbCases = new String[TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases().size() + 1];
                        mAbCases[0] = "";
                        for (int index = 0; index < TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases().size(); index++) {
                            mAbCases[index + 1] = TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases().get(index).getName();
                            mHashMapForAbCases.put(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases().get(index).getName(), String.valueOf(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases().get(index).getId()));
                        }
                        ArrayAdapter<String> adapterPcms = new ArrayAdapter<String>(mContext, R.layout.custom_spinner_exam_layout, mAbCases);
                        adapterPcms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        //Setting the ArrayAdapter data on the Spinner
                        holder.spin_absent_ca.setAdapter(adapterPcms);

                        // When the saved absence case matches one of the cases, that case is
                        // selected and the row is locked: grade reset to blank, marks and remarks
                        // emptied in both view and model. setText("") on marks goes through the
                        // new marks watcher, which stores null; setText("") on remarks makes the
                        // remarks watcher store "", so the explicit setRemarks(null) after it is
                        // what leaves remarks null.
                        for (int index = 0; index < TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases().size(); index++) {
                            // The try is per case, so an exception on one case is logged and the
                            // loop goes on to the next.
                            try {
                                if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getAb_id() != null) {
                                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases().get(index).getName().equalsIgnoreCase(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getAb_id().getName())) {
                                        holder.spin_absent_ca.setSelection(index + 1);
                                        holder.et_marks.setEnabled(false);
                                        holder.et_remarks.setEnabled(false);
                                        holder.spin_greade.setEnabled(false);
                                        // Sets the grade spinner back to its blank slot so no
                                        // grade stays selected for an absent student.
                                        holder.spin_greade.setSelection(0);
                                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().setId(null);
                                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().setGrade(null);
                                        holder.et_marks.setText("");
                                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().setMarks(null);
                                        holder.et_remarks.setText("");
                                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().setRemarks(null);

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A non-blank pick locks marks, remarks and grade, resets the grade
                        // spinner, makes sure a Grade_id exists and empties it, clears marks and
                        // remarks, then stores the chosen case's id and name in Ab_id. The blank
                        // pick makes sure an Ab_id exists, empties it, and re-enables the three
                        // inputs.
                        holder.spin_absent_ca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                if (holder.spin_absent_ca.getSelectedItemPosition() != 0) {
                                    holder.et_marks.setEnabled(false);
                                    holder.et_remarks.setEnabled(false);
                                    holder.spin_greade.setEnabled(false);
                                    holder.spin_greade.setSelection(0);
                                    // A Grade_id is created when missing so the two clearing calls
                                    // below have an object to write to.
                                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id() == null) {
                                        Grade_id grade_id = new Grade_id();
                                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().setGrade_id(grade_id);
                                    }
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().setId(null);
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().setGrade(null);
                                    // As in the preselect loop, the remarks watcher stores "" from
                                    // setText(""), and the following setRemarks(null) replaces it
                                    // with null; the order matters.
                                    holder.et_marks.setText("");
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().setMarks(null);
                                    holder.et_remarks.setText("");
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().setRemarks(null);


                                    // Looks up the id by the selected label; the label comes from
                                    // the same array the map was filled from during this bind.
                                    spinAbCasesID = Integer.parseInt(mHashMapForAbCases.get(holder.spin_absent_ca.getSelectedItem().toString()));
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getAb_id().setId(spinAbCasesID);
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getAb_id().setName(holder.spin_absent_ca.getSelectedItem().toString());

                                } else {
                                    spinAbCasesID = null;
                                    // An Ab_id is created when missing, so a cleared absence case
                                    // is kept as an object with null id and name rather than a
                                    // null reference.
                                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getAb_id() == null) {
                                        Ab_id ab_id = new Ab_id();
                                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().setAb_id(ab_id);
                                    }
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getAb_id().setId(null);
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().get(holder.getBindingAdapterPosition()).getResult().getAb_id().setName(null);
                                    // The absence spinner itself is not touched here; only marks,
                                    // remarks and the grade spinner become editable.
                                    holder.et_marks.setEnabled(true);
                                    holder.et_remarks.setEnabled(true);
                                    holder.spin_greade.setEnabled(true);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                }
            } else if (statusId == 2) {
                // Guards the inactive containers only; each student's getResult() is still read
                // without a null check.
                if (TchAssessmentStudentListActivity.mAssessmentStudents.getData() != null &&
                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents() != null &&
                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents() != null &&
                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive() != null
                ) {
                    //SETTING IMAGE----------------------
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getImage() != null) {
                        Picasso.with(mContext).load(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getImage()).into(holder.iv_CircularImageViewChat);

                    } else {
                        // Same cancel-and-clear as in the active branch, so a reused holder never
                        // keeps another student's photo.
                        Picasso.with(mContext).cancelRequest(holder.iv_CircularImageViewChat);
                        holder.iv_CircularImageViewChat.setImageDrawable(null);
                    }
                    //SETTING NAME---------
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getName() != null) {
                        holder.tv_name.setText(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getName());
                    } else {
                        holder.tv_name.setText(mContext.getResources().getString(R.string.na));
                    }
                    //SETTING ENROLLMENT NO------------------
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getEnrollment_no() != null) {
                        holder.tv_enroll.setText(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getEnrollment_no());
                    } else {
                        holder.tv_enroll.setText(mContext.getResources().getString(R.string.na));
                    }
                    //SETTING ROLL NO----------------------
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getRoll_no() != null) {
                        holder.tv_roll.setText(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getRoll_no());
                    } else {
                        holder.tv_roll.setText(mContext.getResources().getString(R.string.na));
                    }
                    // Null marks again display as a single space; on a reused holder the
                    // still-attached old watcher fails to parse it and leaves the stored mark
                    // unchanged.
                    String _m = "";
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getMarks() != null) {
                        _m = _m + TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getMarks();
                    } else {
                        _m = " ";
                    }
                    holder.et_marks.setText(_m);
                    // Null or empty remarks give an empty field, as in the active branch.
                    String gr = null;
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getRemarks() != null) {
                        if (!TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getRemarks().equalsIgnoreCase("")) {
                            gr = TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getRemarks();
                        }
                    }
                    holder.et_remarks.setText(gr);
                    // Same entry-type switch: type 1 shows marks and absence case, any other type
                    // shows the grade spinner.
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getEntryType() == 1) {
                        holder.spin_absent_ca.setVisibility(View.VISIBLE);
                        holder.spin_greade.setVisibility(View.GONE);
                        holder.et_marks.setVisibility(View.VISIBLE);

                    } else {
                        holder.spin_absent_ca.setVisibility(View.GONE);
                        holder.spin_greade.setVisibility(View.VISIBLE);
                        holder.et_marks.setVisibility(View.GONE);
                    }
                    // Disables the four inputs when the assessment cannot be edited; nothing here
                    // enables them again.
                    if (!TchAssessmentStudentListActivity.mAssessmentStudents.getData().isEditable()) {
                        holder.et_marks.setEnabled(false);
                        holder.et_remarks.setEnabled(false);
                        holder.spin_greade.setEnabled(false);
                        holder.spin_absent_ca.setEnabled(false);
                    }
                    holder.et_marks.setGravity(Gravity.CENTER);
                    // Detaches the previous marks watcher so only the one built below writes to
                    // the model.
                    if (holder.marksWatcher != null) {
                        holder.et_marks.removeTextChangedListener(holder.marksWatcher);
                    }
                    // Same rules as the active watcher: empty stores null, a value up to the limit
                    // stores the trimmed text, a larger one shows an error; the write goes into
                    // the inactive list.
                    holder.marksWatcher = new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                            try {
                                if (editable != null && !editable.toString().equalsIgnoreCase("")) {
                                    // The limit is re-read from
                                    // TchAssessmentStudentListActivity.mMM on each change.
                                    int i = TchAssessmentStudentListActivity.mMM;
                                    if (Double.parseDouble(editable.toString().trim()) <= i) {

                                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().setMarks(editable.toString().trim());
                                    } else {
                                        holder.et_marks.setError("Value should be less then or equal to  " + i);
                                    }
                                } else {
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().setMarks(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    };
                    holder.et_marks.addTextChangedListener(holder.marksWatcher);

                    // Detaches the previous remarks watcher before creating a new one.
                    if (holder.remarksWatcher != null) {
                        holder.et_remarks.removeTextChangedListener(holder.remarksWatcher);
                    }
                    // Writes the trimmed remarks into the inactive student's result on each
                    // change.
                    holder.remarksWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                            if (editable != null) {

                                TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().setRemarks(editable.toString().trim());
                            }
                        }
                    };
                    holder.et_remarks.addTextChangedListener(holder.remarksWatcher);



                    // Rebuilds the shared grade labels and map exactly as in the active branch.
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades() != null && TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades().size() > 0) {
                        mHashMapForGrades.clear();
                        mGrades = new String[TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades().size() + 1];
                        mGrades[0] = "";
                        for (int index = 0; index < TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades().size(); index++) {
                            mGrades[index + 1] = TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades().get(index).getGrade();
                            mHashMapForGrades.put(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades().get(index).getGrade(), String.valueOf(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades().get(index).getId()));
                        }
                        ArrayAdapter<String> adapterPcms = new ArrayAdapter<String>(mContext, R.layout.custom_spinner_exam_layout, mGrades);
                        adapterPcms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        //Setting the ArrayAdapter data on the Spinner
                        holder.spin_greade.setAdapter(adapterPcms);

                        // Preselects by a case-insensitive match against the inactive student's
                        // saved grade, offset by one for the blank slot.
                        for (int index = 0; index < TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades().size(); index++) {
                            if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id() != null) {
                                if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getGrades().get(index).getGrade().equalsIgnoreCase(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().getGrade())) {
                                    holder.spin_greade.setSelection(index + 1);
                                }
                            }
                        }
                        // A non-blank pick stores the grade id and label, creating a Grade_id if
                        // needed; the blank slot clears an existing one.
                        holder.spin_greade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                if (holder.spin_greade.getSelectedItemPosition() != 0) {
                                    spinStatusID = Integer.parseInt(mHashMapForGrades.get(holder.spin_greade.getSelectedItem().toString()));

                                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id() == null) {
                                        Grade_id grade_id = new Grade_id();
                                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().setGrade_id(grade_id);
                                    }
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().setId(spinStatusID);
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().setGrade(holder.spin_greade.getSelectedItem().toString());
                                } else {

                                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult() != null) {
                                        if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id() != null) {
                                            TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().setId(null);
                                            TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().setGrade(null);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }

                    // Rebuilds the shared absence-case labels and map from the same list used by
                    // the active branch.
                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases() != null && TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases().size() > 0) {
                        mHashMapForAbCases.clear();
                        mAbCases = new String[TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases().size() + 1];
                        mAbCases[0] = "";
                        for (int index = 0; index < TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases().size(); index++) {
                            mAbCases[index + 1] = TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases().get(index).getName();
                            mHashMapForAbCases.put(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases().get(index).getName(), String.valueOf(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases().get(index).getId()));
                        }
                        ArrayAdapter<String> adapterPcms = new ArrayAdapter<String>(mContext, R.layout.custom_spinner_exam_layout, mAbCases);
                        adapterPcms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        //Setting the ArrayAdapter data on the Spinner
                        holder.spin_absent_ca.setAdapter(adapterPcms);

                        // A saved absence case is preselected and the row is locked and cleared,
                        // with the same setText-then-setRemarks(null) order as in the active
                        // branch.
                        for (int index = 0; index < TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases().size(); index++) {
                            try {
                                if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getAb_id() != null) {
                                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getAbCases().get(index).getName().equalsIgnoreCase(TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getAb_id().getName())) {
                                        holder.spin_absent_ca.setSelection(index + 1);
                                        holder.et_marks.setEnabled(false);
                                        holder.et_remarks.setEnabled(false);
                                        holder.spin_greade.setEnabled(false);
                                        holder.spin_greade.setSelection(0);
                                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().setId(null);
                                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().setGrade(null);
                                        holder.et_marks.setText("");
                                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().setMarks(null);
                                        holder.et_remarks.setText("");
                                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().setRemarks(null);

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Same lock-and-clear and unlock rules as the active absence listener,
                        // applied to the inactive student.
                        holder.spin_absent_ca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                if (holder.spin_absent_ca.getSelectedItemPosition() != 0) {
                                    holder.et_marks.setEnabled(false);
                                    holder.et_remarks.setEnabled(false);
                                    holder.spin_greade.setEnabled(false);
                                    holder.spin_greade.setSelection(0);
                                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id() == null) {
                                        Grade_id grade_id = new Grade_id();
                                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().setGrade_id(grade_id);
                                    }
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().setId(null);
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getGrade_id().setGrade(null);
                                    holder.et_marks.setText("");
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().setMarks(null);
                                    holder.et_remarks.setText("");
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().setRemarks(null);


                                    spinAbCasesID = Integer.parseInt(mHashMapForAbCases.get(holder.spin_absent_ca.getSelectedItem().toString()));
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getAb_id().setId(spinAbCasesID);
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getAb_id().setName(holder.spin_absent_ca.getSelectedItem().toString());

                                } else {
                                    // Clears the last parsed absence id before emptying the row's
                                    // Ab_id.
                                    spinAbCasesID = null;
                                    if (TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getAb_id() == null) {
                                        Ab_id ab_id = new Ab_id();
                                        TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().setAb_id(ab_id);
                                    }
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getAb_id().setId(null);
                                    TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().get(holder.getBindingAdapterPosition()).getResult().getAb_id().setName(null);
                                    holder.et_marks.setEnabled(true);
                                    holder.et_remarks.setEnabled(true);
                                    holder.spin_greade.setEnabled(true);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from binding is only logged; the row stays as far as it got.
            e.printStackTrace();
        }
    }

    /**
     * Reads the selected list's size straight from the static model with no null checks; for
     * example, 30 active students with statusId 1 gives 30 rows.
     */
    @Override
    public int getItemCount() {
        if (statusId == 1) {
            return TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getActive().size();
        } else if (statusId == 2) {
            return TchAssessmentStudentListActivity.mAssessmentStudents.getData().getStudents().getInactive().size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the default type, so every row uses the one layout inflated in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Caches the row's views once per holder; the two watcher fields keep the current watchers so
     * the next bind can detach them before attaching new ones.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_parent_Q;
        private TextView tv_name, tv_enroll, tv_roll;
        private EditText et_marks, et_remarks;
        private Spinner spin_greade, spin_absent_ca;
        private CircularImageView iv_CircularImageViewChat;
        /**
         * Null until the first bind, which is why the removal steps check for null first.
         */
        private TextWatcher marksWatcher, remarksWatcher;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_enroll = itemView.findViewById(R.id.tv_enroll);
            tv_roll = itemView.findViewById(R.id.tv_roll);

            et_marks = itemView.findViewById(R.id.et_marks);
            spin_greade = itemView.findViewById(R.id.spin_greade);
            spin_absent_ca = itemView.findViewById(R.id.spin_absent_ca);
            et_remarks = itemView.findViewById(R.id.et_remarks);


            iv_CircularImageViewChat = itemView.findViewById(R.id.iv_CircularImageViewChat);
            ll_parent_Q = itemView.findViewById(R.id.ll_parent_Q);
        }
    }
}
