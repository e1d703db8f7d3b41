package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 上下滑动翻页的ViewPager：页面按纵向排列，触摸的横纵坐标互换后交给ViewPager处理；
 * 调用方设置的PageTransformer在纵向位移之后执行
 */
public class VerticalViewPager extends ViewPager {

    /**
     * 翻页时页面是否使用硬件层；页面中有视频播放控件（SurfaceView等）时设为false
     */
    public boolean enableLayers = true;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setPageTransformer(true, new VerticalTransformer(null));
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new VerticalTransformer(transformer));
    }

    private class VerticalTransformer implements PageTransformer {
        private final PageTransformer mDelegate;

        VerticalTransformer(PageTransformer delegate) {
            mDelegate = delegate;
        }

        @Override
        public void transformPage(View page, float position) {
            if (!enableLayers && page.getLayerType() != View.LAYER_TYPE_NONE) {
                page.setLayerType(View.LAYER_TYPE_NONE, null);
            }
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
            } else {
                page.setAlpha(1f);
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
            if (mDelegate != null) {
                mDelegate.transformPage(page, position);
            }
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
