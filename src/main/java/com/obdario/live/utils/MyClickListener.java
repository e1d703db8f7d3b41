/*
 * Turns raw touch events into single-tap, double-tap and long-press callbacks. ACTION_DOWN arms a
 * 900 ms long-press check on one handler. ACTION_UP cancels that check and, unless a long press
 * already fired, counts the tap and arms a 300 ms check on a second handler that reports the
 * count. The pressing, isLongPress and clickCount fields are shared between onTouch and those
 * delayed runnables.
 */
package com.obdario.live.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.dorrerel.tools.AppLogs;

public class MyClickListener implements View.OnTouchListener {

    private Handler handler;
    /**
     * Both handlers bind to the looper of the thread that builds this listener, so it must be
     * created on a looper thread, normally the UI thread.
     */
    private final Handler longPressHandler = new Handler();

    private int clickCount = 0;
    private static int timeout = 300;
    private MyClickCallBack myClickCallBack;

    public MyClickListener(MyClickCallBack myClickCallBack){
        this.myClickCallBack = myClickCallBack;
        handler = new Handler();
    }

    private boolean pressing = false;
    private boolean isLongPress = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            pressing = true;
            // A copy is taken because the framework may recycle the original event after dispatch,
            // while the callback runs 900 ms later.
            final MotionEvent downEvent = MotionEvent.obtain(event);
            longPressHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLogs.printLog("是否按住pressing:" + pressing);
                    if(pressing){
                        isLongPress = true;
                        myClickCallBack.longClick(downEvent);
                    }
                }
            }, 900);        //0.9秒后执行
        }
        if(event.getAction() == MotionEvent.ACTION_UP){
            pressing = false;
            // Releasing before 900 ms removes the pending long-press check, so a short tap never
            // reports a long press.
            longPressHandler.removeCallbacksAndMessages(null);
            AppLogs.printLog("是否此次抬起属于长按:" + isLongPress);
            if(!isLongPress){
                clickCount ++;
                final MotionEvent upEvent = MotionEvent.obtain(event);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: taps are released at 0 and 200 ms. The first check runs at 300
                        // ms, sees 2 and reports a double tap. Three taps inside the window give
                        // 3, so neither callback runs.
                        if(clickCount == 1){
                            myClickCallBack.oneClick(upEvent);
                        }else if(clickCount == 2){
                            myClickCallBack.doubleClick(upEvent);
                        }
                        // Drops every pending tap check on this handler, including the second tap's
                        // check, so a gesture reports only once.
                        handler.removeCallbacksAndMessages(null);
                        clickCount = 0;
                    }
                }, timeout);        //300毫秒内再次点击
            }
            // Cleared after every release so the next gesture starts as a possible tap.
            isLongPress = false;
        }
        if(event.getAction() == MotionEvent.ACTION_CANCEL){
            pressing = false;
            longPressHandler.removeCallbacksAndMessages(null);
            isLongPress = false;
        }
        // Consuming every event keeps this view receiving the rest of the gesture, including
        // ACTION_UP.
        return true;
    }

    public interface MyClickCallBack{
        void oneClick(MotionEvent event);       //单击回调
        void doubleClick(MotionEvent event);    //双击回调
        void longClick(MotionEvent event);      //长按回调
    }
}
