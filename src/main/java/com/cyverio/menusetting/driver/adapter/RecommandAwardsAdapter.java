/*
 * Serves a fixed list of fragments as pages to a view pager. Page lookup and page count both read
 * the list given to the constructor, and a null list yields zero pages.
 */
package com.cyverio.menusetting.driver.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class RecommandAwardsAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;

    public RecommandAwardsAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;

    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();

    }
}
