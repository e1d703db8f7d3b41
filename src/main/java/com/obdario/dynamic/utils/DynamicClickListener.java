/*
 * Turns raw touch events on a view into single-tap, double-tap and long-press callbacks. A down
 * schedules a long-press check after the system long-press timeout, and an up or cancel removes
 * that check. An up that was not a long press adds to a shared tap count, and a runnable posted
 * 300 ms later reads the count to choose one or two taps. The state in pressing, isLongPress and
 * clickCount is read by these posted runnables, so touches and runnables are expected on the
 * thread whose looper the handlers were created on.
 */
package com.obdario.dynamic.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorrerel.tools.AppLogs;

public class DynamicClickListener implements View.OnTouchListener {
    /**
     * 触摸时间间隔
     **/
    private final static int timeout = 300;
    /**
     * 触摸次数
     **/
    private int clickCount = 0;
    /**
     * 是否按住
     **/
    private boolean pressing = false;
    /**
     * 判断是否长按
     **/
    private boolean isLongPress = false;

    private Handler handler;
    /**
     * Holds only the pending long-press runnable, so clearing it never touches the tap-count
     * runnables on the other handler.
     */
    private final Handler longPressHandler = new Handler();
    private MyClickCallBack myClickCallBack;

    public DynamicClickListener(MyClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
        handler = new Handler();
    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressing = true;
            // A copy is taken because the delivered event may be reused by the system after
            // onTouch returns, and longClick runs later.
            final MotionEvent downEvent = MotionEvent.obtain(event);
            longPressHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLogs.printLog("是否按住pressing:" + pressing);
                    //长按
                    if (pressing) {
                        // Flags the gesture so the matching up skips tap counting and does not
                        // also report a single tap.
                        isLongPress = true;
                        myClickCallBack.longClick(downEvent);
                    }
                }
            }, ViewConfiguration.getLongPressTimeout());
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressing = false;
            // Passing null drops every pending long-press runnable on this handler.
            longPressHandler.removeCallbacksAndMessages(null);
            isLongPress = false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            pressing = false;
            longPressHandler.removeCallbacksAndMessages(null);
            AppLogs.printLog("是否此次抬起属于长按:" + isLongPress);
            if (!isLongPress) {
                clickCount++;
                final MotionEvent upEvent = MotionEvent.obtain(event);
                // Ups within 300 ms of the first one are counted together. The first runnable to
                // run reports a count of 1 or 2 and ignores 3 or more. It then clears every
                // pending click check, and resets the count.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clickCount == 1) {
                            myClickCallBack.oneClick(upEvent);
                        } else if (clickCount == 2) {
                            myClickCallBack.doubleClick(upEvent);
                        }
                        // 移除所有消息，并且将触摸次数初始化
                        handler.removeCallbacksAndMessages(null);
                        clickCount = 0;
                    }
                }, timeout);
            }
            // Reset on every up so the next gesture starts without a stale long-press flag.
            isLongPress = false;
        }
        // Returning false leaves the event to the view's own onTouchEvent, so later events of a
        // gesture arrive only if that handler claims the down.
        return false;
    }

    public interface MyClickCallBack {
        /**
         * 单击
         *
         * @param event
         */
        void oneClick(MotionEvent event);

        /**
         * 双击
         *
         * @param event
         */
        void doubleClick(MotionEvent event);

        /**
         * 长按
         *
         * @param event
         */
        void longClick(MotionEvent event);
    }

}
