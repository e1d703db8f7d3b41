/*
 * Detects double taps by comparing each click's time with the time stored from the previous click.
 */
package com.obdario.common.listener;

import android.view.View;

/**
 * 不依赖app的，连续点击监听
 */
public class DoubleClickListener implements View.OnClickListener {
    /**
     * Largest gap in milliseconds between two clicks that still counts as a double click.
     */
    private static final int DOUBLE_CLICK_TIME = 600;
    private long lastClickTime;
    private OnDoubleClickListener onDoubleClickListener;
    public DoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    @Override
    public void onClick(View v) {
        // Example: clicks at 1000 ms and 1400 ms differ by 400 < 600, so the second fires;
        // resetting to 0 makes a third click start a new pair instead of chaining.
        if (System.currentTimeMillis() - lastClickTime < DOUBLE_CLICK_TIME) {
            if (onDoubleClickListener != null) {
                onDoubleClickListener.onDoubleClick(v);
            }
            lastClickTime = 0;
        }else {
            lastClickTime = System.currentTimeMillis();

        }
    }

    public interface OnDoubleClickListener{
        void onDoubleClick(View v);
    }
}
