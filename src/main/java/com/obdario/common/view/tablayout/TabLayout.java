package com.obdario.common.view.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * 标签栏（Material TabLayout），选中指示条可以设置为渐变色
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 选中指示条为从左到右的渐变色（圆角）
     *
     * @param colors 渐变的颜色（至少两个）
     */
    public void setGradientColor(int[] colors) {
        if (colors == null || colors.length == 0) {
            return;
        }
        int[] gradient = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradient);
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 2);
        setSelectedTabIndicator(drawable);
        setSelectedTabIndicatorColor(0);
    }
}
