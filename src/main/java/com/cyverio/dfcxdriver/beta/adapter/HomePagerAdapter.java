/*
 * Pages a fixed set of fragments, returning the fragment at each position and the number of
 * fragments as the page count.
 */
package com.cyverio.dfcxdriver.beta.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        // Copies the given list, so later changes to the caller's list do not change the pages; a
        // null list makes addAll throw.
        this.fragments = new ArrayList<>();
        fragments.addAll(list);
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
