/*
 * Reads and writes the mobile number through the static VisitorsGlobleData.contactNo, so the value
 * survives moving between steps and is filled back in when the view is rebuilt. Next checks that
 * the number is not blank, then replaces this fragment with SecondVisitorFragment on the back
 * stack. Previous pops the back stack.
 */
package com.db.nascorp.bjva.VisitorLogin.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.VisitorLogin.Entity.VisitorsGlobleData;
import com.google.android.material.textfield.TextInputEditText;

/**
 * First step of the self check-in: the visitor's mobile number, stored in
 * VisitorsGlobleData.contactNo on Next.
 */
public class FirstVisitorFragment extends Fragment {

    private TextInputEditText et_mobile_no;
    private Button btn_previous, btn_next;

    public FirstVisitorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_visitor, container, false);
        findViewByID(view);
        // Prefills from the shared static field, so returning from the second step shows the
        // number already entered.
        et_mobile_no.setText(VisitorsGlobleData.contactNo);
        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // popBackStack is asynchronous and does nothing when the stack is empty.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input counts as empty, so "   " is rejected. No length or format
                // check is made here.
                if (et_mobile_no.getText().toString().trim().equalsIgnoreCase("")) {
                    et_mobile_no.setError("Empty !");
                    et_mobile_no.requestFocus();
                } else {
                    // The trimmed value is stored before navigating, so the next step can read it.
                    VisitorsGlobleData.contactNo = et_mobile_no.getText().toString().trim();
                    SecondVisitorFragment fragment = new SecondVisitorFragment();
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.ll_parent, fragment, fragment.getClass().getSimpleName());
                    // Adding the transaction to the back stack under "Second" lets back or
                    // Previous on the second step return here.
                    ft.addToBackStack("Second");
                    ft.commit();
                }
            }
        });
        return view;
    }

    private void findViewByID(View view) {
        et_mobile_no = view.findViewById(R.id.et_mobile_no);
        btn_previous = view.findViewById(R.id.btn_previous);
        btn_next = view.findViewById(R.id.btn_next);
    }
}
