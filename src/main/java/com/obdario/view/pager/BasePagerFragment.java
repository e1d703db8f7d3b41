package com.obdario.view.pager;

/**
 * ViewPager中的页面基类，见{@link com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment}
 */
public class BasePagerFragment extends com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment {
}
