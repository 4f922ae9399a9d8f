/*
 * Supplies one AssessmentStudentsFragment for each tab of a pager. Each fragment gets a "statusId"
 * argument derived from its tab position, and the number of tabs is fixed when the adapter is
 * built.
 */
package com.db.nascorp.bjva.TeacherLogin.TabsAdapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.db.nascorp.bjva.TeacherLogin.Fragments.AssessmentStudentsFragment;

public class OnlineAssessmentsActivitiesPagerAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;

    public OnlineAssessmentsActivitiesPagerAdapter(FragmentManager fm, int NumOfTabs) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state; the neighbouring pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // statusId 1 = active students, 2 = inactive students
        Bundle bundle = new Bundle();
        // Adds one to the zero-based position, so position 0 gives 1, position 1 gives 2, and a
        // third tab would give 3.
        bundle.putInt("statusId", position + 1);
        AssessmentStudentsFragment fragment = new AssessmentStudentsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
