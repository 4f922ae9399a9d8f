/*
 * Supplies the chat pager's pages: position 1 gets a new outbox fragment and every other position
 * a new inbox fragment. The page count is whatever the caller passes, so a count above 2 repeats
 * inbox pages.
 */
package com.db.nascorp.bjva.StudentLogin.TabsAdapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.db.nascorp.bjva.StudentLogin.Fragments.InboxFragment;
import com.db.nascorp.bjva.StudentLogin.Fragments.OutboxFragment;

public class ChatPagerAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;

    public ChatPagerAdapter(FragmentManager fm, int NumOfTabs) {
        // With this behavior, only the visible page's fragment is resumed, and the others stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new OutboxFragment();
        }
        return new InboxFragment();
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
