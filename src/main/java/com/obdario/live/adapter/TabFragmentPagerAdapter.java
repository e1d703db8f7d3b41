/*
 * Serves a fixed two-page pager whose pages are the first two entries of the given array. Any
 * later entries are never shown, and the array must hold at least two fragments.
 */
package com.obdario.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] mFragment;

    public TabFragmentPagerAdapter(FragmentManager fm,Fragment[] fragments) {
        super(fm);
        this.mFragment = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 would return null, but getCount limits the pager to those
        // two positions.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = mFragment[0];
                break;
            case 1:
                fragment = mFragment[1];
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
