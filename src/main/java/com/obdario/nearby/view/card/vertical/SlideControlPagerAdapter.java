package com.obdario.nearby.view.card.vertical;

import androidx.viewpager.widget.PagerAdapter;

/**
 * SlideControlViewPager 的页面适配器基类。
 */
public abstract class SlideControlPagerAdapter extends PagerAdapter {
}
