/*
 * Shows one step of a multi-screen visitor entry form. It fills the address box from
 * VisitorsGlobleData.mAddress, and on Next it checks the input, writes it back and swaps in
 * ForthVisitorFragment. Previous pops the back stack to the prior step. Because the value lives in
 * a static field rather than in the fragment, it survives the fragment being recreated when the
 * user returns.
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

public class AddressFragment extends Fragment {

    //region Widgets
    private TextInputEditText et_address;
    private Button btn_previous, btn_next;
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address, container, false);
        // This must run first, since the setText call and both listeners use the fields it fills.
        findViewByID(view);
        // Restores the address saved by an earlier Next, so returning to this step shows it;
        // before any save the field is null, which the box shows as empty.
        et_address.setText(VisitorsGlobleData.mAddress);
        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previous pops the latest back stack entry, so going back adds none.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an exactly empty string is rejected, because equalsIgnoreCase against an
                // empty string acts as a plain equality check; text made only of spaces passes.
                if (et_address != null && et_address.getText().toString().equalsIgnoreCase("")) {
                    et_address.setError("Empty !");
                    et_address.requestFocus();
                } else {

                    // Stored before the transaction so that both the next step and any return here
                    // read the saved address.
                    VisitorsGlobleData.mAddress = et_address.getText().toString();
                    ForthVisitorFragment secondVisitorFragment = new ForthVisitorFragment();
                    FragmentTransaction fragmentTransaction_segOne = getActivity().getSupportFragmentManager().beginTransaction();
                    // replace removes this fragment from ll_parent and tags the new one with its
                    // simple class name.
                    fragmentTransaction_segOne.replace(R.id.ll_parent, secondVisitorFragment, secondVisitorFragment.getClass().getSimpleName());
                    // Recording the transaction lets Previous on the next screen pop back to this
                    // step.
                    fragmentTransaction_segOne.addToBackStack("Second");
                    fragmentTransaction_segOne.commit();
                }
            }
        });

        return view;
    }




    /**
     * Binds the address input and both buttons from the inflated layout.
     */
    private void findViewByID(View view) {

        et_address = view.findViewById(R.id.et_address);

        btn_previous = view.findViewById(R.id.btn_previous);
        btn_next = view.findViewById(R.id.btn_next);


    }


}
