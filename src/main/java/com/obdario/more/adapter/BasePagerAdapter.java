package com.obdario.more.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定一组 Fragment 的分页适配器，页标题与 Fragment 按下标一一对应
 */
public class BasePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private List<String> fragmentTitles;

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> fragmentTitles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.fragmentTitles = fragmentTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (fragmentTitles == null || position >= fragmentTitles.size()) {
            return "";
        }
        return fragmentTitles.get(position);
    }
}
