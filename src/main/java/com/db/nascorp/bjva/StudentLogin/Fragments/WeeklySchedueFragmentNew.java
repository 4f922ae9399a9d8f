/*
 * Inflates and returns a fixed weekly-schedule layout. It keeps no state and attaches no data or
 * listeners, so the layout alone decides what is shown.
 */
package com.db.nascorp.bjva.StudentLogin.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.db.nascorp.bjva.R;

public class WeeklySchedueFragmentNew extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_weekly_schedue_new, container, false);
    }

}
