/*
 * Shows a welcome screen that loads a remote image into the logo view and, when the check-in
 * button is tapped, replaces itself with the first visitor form inside the activity's ll_parent
 * container. onCreateView inflates the layout, binds both views, then starts the image load and
 * attaches the button listener.
 */
package com.db.nascorp.bjva.VisitorLogin.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.db.nascorp.bjva.R;
import com.squareup.picasso.Picasso;

public class WelcomeFragment extends Fragment {

    private Button cv_checkIn;
    private ImageView iv_logo;


    public WelcomeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view = inflater.inflate(R.layout.fragment_welcome, container, false);

        // Must run before the image load and listener below, because both use these fields.
        this.findViewByID(view);

        Picasso.with(getActivity())
                .load("https://lh3.googleusercontent.com/91aT3Cx8RGq3LXyhVjPOLa4Xm_iLgo7J3PoNYGhssN44e0oQ3tRIIh_nICN45mQcQSvoqfuTIEtLGC2LEpDPhpk")
                .into(iv_logo);

        cv_checkIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    FirstVisitorFragment fragment = new FirstVisitorFragment();
                    // If the fragment is detached, getActivity() returns null; the catch then
                    // prints the exception and the tap does nothing.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // The tag is the fragment's simple class name, so it can later be found by
                    // that string.
                    fragmentTransaction.replace(R.id.ll_parent, fragment, fragment.getClass().getSimpleName());
                    // Saved under the name First, so Back removes the form and shows this fragment
                    // again.
                    fragmentTransaction.addToBackStack("First");
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    private void findViewByID(View view) {
        cv_checkIn = (Button) view.findViewById(R.id.cv_checkIn);
        iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
    }

}
