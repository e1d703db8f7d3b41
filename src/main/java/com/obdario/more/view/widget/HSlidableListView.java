package com.obdario.more.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 能识别横向快速滑动的 ListView：横向甩动距离大于纵向时回调 onLeftFling / onRightFling
 * （用来切换页签），纵向滑动照常滚动列表。
 */
public class HSlidableListView extends ListView {

    public interface OnFlingListener {
        /**
         * 手指向左甩
         */
        void onLeftFling();

        /**
         * 手指向右甩
         */
        void onRightFling();
    }

    private OnFlingListener mOnFlingListener;
    private final GestureDetector mGestureDetector;
    private final int mMinFlingDistance;

    public HSlidableListView(Context context) {
        this(context, null);
    }

    public HSlidableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMinFlingDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null || mOnFlingListener == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > mMinFlingDistance) {
                    if (dx < 0) {
                        mOnFlingListener.onLeftFling();
                    } else {
                        mOnFlingListener.onRightFling();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnFlingListener(OnFlingListener listener) {
        mOnFlingListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
