package com.obdario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 相亲资料弹窗中的资料区域：显示底部按钮时，资料区域里的子 View 不再接收触摸，
 * 只能通过底部按钮操作；不显示底部按钮时照常传递触摸。
 */
public class NoTouchView extends LinearLayout {
    private boolean showBottom = false;

    public NoTouchView(Context context) {
        super(context);
    }

    public NoTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (showBottom) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showBottom) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
