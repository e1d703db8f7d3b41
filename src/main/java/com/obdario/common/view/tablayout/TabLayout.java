package com.obdario.common.view.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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

    /**
     * 当前注册的选中监听（Material TabLayout未公开该列表，读其selectedListeners字段），取不到时为空列表
     */
    public List<BaseOnTabSelectedListener> getOnTabSelectedListeners() {
        try {
            Field field = com.google.android.material.tabs.TabLayout.class.getDeclaredField("selectedListeners");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<BaseOnTabSelectedListener> listeners = (List<BaseOnTabSelectedListener>) field.get(this);
            return new ArrayList<>(listeners);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * 设置标签的最大宽度（像素）；小于等于0（如MATCH_PARENT）时不限制宽度
     */
    public void setTabMaxWidth(int maxWidth) {
        try {
            Field field = com.google.android.material.tabs.TabLayout.class.getDeclaredField("requestedTabMaxWidth");
            field.setAccessible(true);
            field.setInt(this, maxWidth > 0 ? maxWidth : Integer.MAX_VALUE);
            requestLayout();
        } catch (Exception ignored) {
        }
    }
}
