/*
 * Pager adapter over a fragment list supplied by the caller. It keeps a reference to the list
 * rather than a copy.
 */
package com.garmetro.ybjkone.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list, in list order.
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public FragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the list size; the pager asks getItem only for positions below it.
        return mFragments.size();
    }
}
