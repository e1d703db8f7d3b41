package com.obdario.nearby.view.card.vertical;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 卡片内的图片翻页容器，纵向翻页的子类在其上交换横纵坐标；
 * 翻页监听、页面变换等沿用 ViewPager 的接口（SlideControlViewPager.OnPageChangeListener）。
 */
public class SlideControlViewPager extends ViewPager {

    public SlideControlViewPager(Context context) {
        super(context);
    }

    public SlideControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
