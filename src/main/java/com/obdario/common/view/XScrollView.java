package com.obdario.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.obdario.view.custom.scrollview.MyScrollViewForPath;

/**
 * 可监听滚动到底部的ScrollView；可以禁止子View获得焦点或新增时自动滚动
 */
public class XScrollView extends ScrollView {

    /**
     * 滚动到底部的监听
     */
    public interface OnScrollToBottomListener {
        /**
         * @param isBottom 是否已滚动到底部
         */
        void onScrollBottomListener(boolean isBottom);
    }

    private OnScrollToBottomListener mOnScrollToBottomListener;
    private MyScrollViewForPath.ScrollChangeCallback mScrollChangeCallback;
    private boolean mScrollEnableWhenChildAdded = true;

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        mOnScrollToBottomListener = listener;
    }

    public void setScrollChangeCallback(MyScrollViewForPath.ScrollChangeCallback callback) {
        mScrollChangeCallback = callback;
    }

    /**
     * @param enable false 子View获得焦点或新增时不自动滚动
     */
    public void setScrollEnableWhenChildAdded(boolean enable) {
        mScrollEnableWhenChildAdded = enable;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        if (!mScrollEnableWhenChildAdded) {
            return 0;
        }
        return super.computeScrollDeltaToGetChildRectOnScreen(rect);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangeCallback != null) {
            mScrollChangeCallback.onScrollChange(l, t, oldl, oldt);
        }
        if (mOnScrollToBottomListener != null && getChildCount() > 0) {
            View child = getChildAt(0);
            boolean isBottom = t + getHeight() >= child.getMeasuredHeight() + getPaddingBottom() + getPaddingTop();
            mOnScrollToBottomListener.onScrollBottomListener(isBottom);
        }
    }
}
