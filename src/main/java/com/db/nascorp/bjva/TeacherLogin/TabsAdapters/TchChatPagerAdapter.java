/*
 * Builds a TchChatFragment for each pager tab and passes the tab's one-based index as the
 * "LIST_FOR" argument; the tab count comes from the constructor.
 */
package com.db.nascorp.bjva.TeacherLogin.TabsAdapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.db.nascorp.bjva.TeacherLogin.Fragments.TchChatFragment;

public class TchChatPagerAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;

    public TchChatPagerAdapter(FragmentManager fm, int NumOfTabs) {
        // Only the page on screen is resumed; the other pages are held at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // LIST_FOR 1 = inbox, 2 = sent
        Bundle bundle = new Bundle();
        // Zero-based position plus one, so the first tab gives 1 and the second gives 2.
        bundle.putInt("LIST_FOR", position + 1);
        TchChatFragment fragment = new TchChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
