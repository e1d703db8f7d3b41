package com.obdario.nearby.view.card.vertical;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 纵向翻页的页面变换：抵消横向位移，改为按页高纵向平移。
 */
public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(0);
        } else {
            view.setAlpha(1);
            view.setTranslationX(view.getWidth() * -position);
            view.setTranslationY(position * view.getHeight());
        }
    }
}
