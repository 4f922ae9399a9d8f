/*
 * Shows a list of student profile approvals inside a bottom sheet dialog. The ProfileApproval is
 * stored in the fragment arguments under "mProfileApproval". onCreateDialog reads it back,
 * inflates the sheet layout, wires the cancel button and the sheet behaviour, and fills the
 * RecyclerView only when there are students. onStart relies on the behaviour set in onCreateDialog
 * to collapse the sheet. The dialog is dismissed by the cancel button or by swiping the sheet to
 * hidden.
 */
package com.db.nascorp.bjva.TeacherLogin.TabsAdapters;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.TeacherLogin.Entity.Profile.ProfileApproval;
import com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters.AdapterForMyStudentsApprovals;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class MyBottomSheet extends BottomSheetDialogFragment {
    private BottomSheetBehavior bottomSheetBehavior;
    private AppBarLayout appBarLayout;
    private RecyclerView RV_profile_approval;
    private ProfileApproval mProfileApproval;
    private LinearLayout profileLayout;
    private ImageButton cancelBtn;

    /**
     * A public no-argument constructor lets the framework recreate the fragment, with its saved
     * arguments restored.
     */
    public MyBottomSheet() {
    }

    /**
     * Keeping the object in the arguments rather than in a field lets it survive fragment
     * recreation.
     */
    public MyBottomSheet(ProfileApproval profileApproval) {
        Bundle args = new Bundle();
        args.putSerializable("mProfileApproval", profileApproval);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set.
        mProfileApproval = (ProfileApproval) requireArguments().getSerializable("mProfileApproval");
        View view = View.inflate(getContext(), R.layout.layout_for_bottom_sheet, null);
        dialog.setContentView(view);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        profileLayout = view.findViewById(R.id.profileLayout);
        RV_profile_approval = view.findViewById(R.id.RV_profile_approval);
        cancelBtn = view.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        // The behaviour belongs to the parent of the content view, the sheet container the dialog
        // wraps it in. This is why setContentView has to run first.
        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dismissing on the hidden state closes the dialog when the user swipes the sheet
                // away.
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });


        // With no students, no layout manager or adapter is set and the list area stays empty.
        if (mProfileApproval != null && mProfileApproval.getData() != null && mProfileApproval.getData().getStudents().size() > 0) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

            RV_profile_approval.setLayoutManager(mLayoutManager);
            RV_profile_approval.setItemAnimator(new DefaultItemAnimator());
            RV_profile_approval.setHasFixedSize(true);

            // The adapter gets the student list, the cursor, the isHn flag and the RecyclerView
            // itself.
            AdapterForMyStudentsApprovals mAdapterForStudentCat = new AdapterForMyStudentsApprovals(getActivity(), mProfileApproval.getData().getStudents(), mProfileApproval.getData().getCursor(), mProfileApproval.getData().isHn(), RV_profile_approval);
            RV_profile_approval.setAdapter(mAdapterForStudentCat);
            mAdapterForStudentCat.notifyDataSetChanged();

        }

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Open the sheet in its collapsed state at the automatic peek height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    // Collapses the given view to zero height.
    private void hideAppBar(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = 0;
        view.setLayoutParams(params);
    }

    // Sets the given view back to the given height.
    private void showView(View view, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = size;
        view.setLayoutParams(params);
    }

    /**
     * Reads the theme's actionBarSize attribute and returns it in whole pixels, or 0 if the theme
     * does not define it.
     */
    private int getActionBarSize() {
        int[] abSzAttr = new int[]{android.R.attr.actionBarSize};
        TypedArray a = getContext().getTheme().obtainStyledAttributes(abSzAttr);
        return (int) a.getDimension(0, 0);
    }

}
