/*
 * Serves the given fragments as pages in list order, with the page count equal to the list size.
 * Only the list reference is stored, so the caller's list is read on each call.
 */
package com.belrifen.home.adapter.plug;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the socket icon grid.
 */
public class ChooseIconViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public ChooseIconViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
