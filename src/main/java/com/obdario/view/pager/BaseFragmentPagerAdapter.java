package com.obdario.view.pager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 按数据列表生成页面的FragmentPagerAdapter，见{@link com.rensavio.obdario.commonlibrary.view.viewpager.BaseFragmentPagerAdapter}
 */
public abstract class BaseFragmentPagerAdapter<T> extends com.rensavio.obdario.commonlibrary.view.viewpager.BaseFragmentPagerAdapter<T> {

    public BaseFragmentPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    public BaseFragmentPagerAdapter(FragmentActivity activity, FragmentManager fm) {
        super(activity, fm);
    }
}
