/*
 * Turns a horizontally paging SlideControlViewPager into a vertical one by swapping and rescaling
 * the touch coordinates it hands to the superclass. dispatchTouchEvent records the down point
 * before anything else sees the event. onInterceptTouchEvent and onTouchEvent pass swapped events
 * to the superclass logic. setInterceptTouch(true) makes both of them return false, so the pager
 * stops handling touches.
 */
package com.obdario.nearby.view.card.vertical;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obdario.common.util.AppTool;

public class VerticalViewPager extends SlideControlViewPager {

    private boolean interceptTouch = false;//是否拦截触摸事件
    private Context mContext;
    private Point downPoint = new Point();

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setPageTransformer(false, new DefaultTransformer());
    }

    /**
     * 交换x和y
     */
    private MotionEvent swapTouchEvent(MotionEvent event) {
        // Maps each axis by its fraction of the view size. On a 1080x1920 view, (270, 1440)
        // becomes (810, 480), and swapping that again gives back (270, 1440).
        // onInterceptTouchEvent relies on this to restore the event.
        float width = getWidth();
        float height = getHeight();

        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);
        return event;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downPoint.x = (int) ev.getX();
            downPoint.y = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (interceptTouch) return false;
        boolean intercept = super.onInterceptTouchEvent(swapTouchEvent(event));

        swapTouchEvent(event);//return the event to original state.

            // A release more than 8 dp from the down point on either axis is claimed by the pager,
            // so a drag does not reach a child as a click.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                if (Math.abs(downPoint.x - (int) event.getX()) > AppTool.dip2px(mContext, 8)
                        || Math.abs(downPoint.y - (int) event.getY()) > AppTool.dip2px(mContext, 8)
                ) {
                    return true;
                }
            }
        return intercept;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (interceptTouch) return false;
        return super.onTouchEvent(swapTouchEvent(ev));

    }

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }
}
