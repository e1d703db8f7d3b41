package com.yalantis.ucrop.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图片选择页顶部的页签栏（照片 / 视频）：在 material TabLayout 上加了指示条的渐变色设置
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {
    private int[] gradientColor;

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
     * 指示条颜色，从第一个颜色渐变到最后一个；两端相同时为纯色
     */
    public void setGradientColor(int[] colors) {
        this.gradientColor = colors;
        if (colors == null || colors.length == 0) {
            return;
        }
        if (colors.length == 1 || colors[0] == colors[colors.length - 1]) {
            setSelectedTabIndicatorColor(colors[0]);
        } else {
            android.graphics.drawable.GradientDrawable indicator = new android.graphics.drawable.GradientDrawable(
                    android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, colors);
            setSelectedTabIndicator(indicator);
        }
    }
}
