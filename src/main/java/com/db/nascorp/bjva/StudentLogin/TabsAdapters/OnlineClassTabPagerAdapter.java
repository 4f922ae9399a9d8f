/*
 * Maps pager positions to schedule fragments, creating a new instance on each call: 1 gives online
 * classes, 2 section-wise, 3 employee-wise, and 0 or any other position the weekly schedule. The
 * number of pages comes from the caller.
 */
package com.db.nascorp.bjva.StudentLogin.TabsAdapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.db.nascorp.bjva.StudentLogin.Fragments.EmpWiseScheduleFragment;
import com.db.nascorp.bjva.StudentLogin.Fragments.OnlineClassesFragment;
import com.db.nascorp.bjva.StudentLogin.Fragments.SectionWiseScheduleFragment;
import com.db.nascorp.bjva.StudentLogin.Fragments.WeeklyScheduleFragment;

public class OnlineClassTabPagerAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;

    public OnlineClassTabPagerAdapter(FragmentManager fm, int NumOfTabs) {
        // Only the visible page's fragment reaches resumed, so fragment work tied to resume runs
        // for the current tab alone.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new OnlineClassesFragment();
            case 2:
                return new SectionWiseScheduleFragment();
            case 3:
                return new EmpWiseScheduleFragment();
            // This branch covers position 0 and any position above 3.
            default:
                return new WeeklyScheduleFragment();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
