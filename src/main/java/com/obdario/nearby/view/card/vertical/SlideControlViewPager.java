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

    /**
     * 设置 ViewPager 的"首次布局"标记：设为 false 后 setCurrentItem 立即生效（刚换 adapter 时不等下一次布局）
     */
    public void setmFirstLayout(boolean firstLayout) {
        try {
            java.lang.reflect.Field field = ViewPager.class.getDeclaredField("mFirstLayout");
            field.setAccessible(true);
            field.setBoolean(this, firstLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
