/*
 * Third step of a visitor entry: it offers five purpose labels and stores the tapped label's text
 * in VisitorsGlobleData.purpose at once. Each tap ticks that label and clears the tick from the
 * other four. The sales label is ticked and stored each time the view is created, so coming back
 * to this screen resets the purpose to sales. Next pushes AddressFragment and Previous pops the
 * back stack.
 */
package com.db.nascorp.bjva.VisitorLogin.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.VisitorLogin.Entity.VisitorsGlobleData;

public class ThirdVisitorFragment extends Fragment {

    private TextView tv_sales, tv_govt, tv_maintainance, tv_official, tv_personal;
    private Button btn_previous, btn_next;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_visitor, container, false);
        findViewByID(view);
        // The arguments are start, top, end and bottom drawables, so the tick appears at the end
        // of the label.
        tv_sales.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done_primary_color, 0);
        // The label's displayed text is what gets stored, so changing a label's string resource
        // changes the purpose that is sent.
        VisitorsGlobleData.purpose = tv_sales.getText().toString();
        tv_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the five listeners stores its own label's text and then moves the tick
                // to its label; adding a label means adding it to every listener.
                VisitorsGlobleData.purpose = null;
                VisitorsGlobleData.purpose = tv_sales.getText().toString();
                tv_sales.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done_primary_color, 0);
                tv_govt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_maintainance.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_official.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_personal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });
        tv_govt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VisitorsGlobleData.purpose = null;
                VisitorsGlobleData.purpose = tv_govt.getText().toString();
                tv_sales.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_govt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done_primary_color, 0);
                tv_maintainance.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_official.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_personal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });
        tv_maintainance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VisitorsGlobleData.purpose = null;
                VisitorsGlobleData.purpose = tv_maintainance.getText().toString();
                tv_sales.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_govt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_maintainance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done_primary_color, 0);
                tv_official.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_personal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });

        tv_official.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VisitorsGlobleData.purpose = null;
                VisitorsGlobleData.purpose = tv_official.getText().toString();
                tv_sales.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_govt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_maintainance.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_official.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done_primary_color, 0);
                tv_personal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });
        tv_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VisitorsGlobleData.purpose = null;
                VisitorsGlobleData.purpose = tv_personal.getText().toString();
                tv_sales.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_govt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_maintainance.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_official.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_personal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done_primary_color, 0);
            }
        });

        // The SecondVisitorFragment shown again refills the name field from VisitorsGlobleData.
        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // Moves on even if no label was tapped. The purpose then stays the preselected sales
        // label shown with the tick.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address step comes next and is tagged with its class name.
                Fragment fragment = new AddressFragment();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.ll_parent, fragment, fragment.getClass().getSimpleName());
                // Pushing an entry lets Previous on the address step pop straight back here.
                ft.addToBackStack("Second");
                ft.commit();
            }
        });
        return view;
    }

    /**
     * Binds the five labels and two buttons; it must run before onCreateView sets the initial
     * tick.
     */
    private void findViewByID(View view) {
        tv_sales = view.findViewById(R.id.tv_sales);
        tv_govt = view.findViewById(R.id.tv_govt);
        tv_maintainance = view.findViewById(R.id.tv_maintainance);
        tv_official = view.findViewById(R.id.tv_official);
        tv_personal = view.findViewById(R.id.tv_personal);
        btn_previous = view.findViewById(R.id.btn_previous);
        btn_next = view.findViewById(R.id.btn_next);
    }
}
