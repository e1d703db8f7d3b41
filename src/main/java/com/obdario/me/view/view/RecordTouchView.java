/*
 * Turns the touches on a record button into click and long-press events. A down reports onClick
 * START at once and posts a long-press check for 301ms later. If the finger is still down then and
 * nothing has ended the press, the check reports onLongClick START. An up within 300ms reports
 * onClick END; a later up reports onLongClick END unless it was already sent. Moving outside the
 * view's screen bounds sends that END early, once per touch. The isUpEvent and isLongTouchFinish
 * flags are shared between onTouchEvent and the posted runnable.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rensavio.android.sdk.utils.log.RensaVioLog;

/**
 * 专用于录制视频的一个触摸
 */
public class RecordTouchView extends View {

    private static final String TAG = "RecordTouchView";
    private LongPressedThread longPressedThread;
    /**
     * One millisecond past minTime, so the long-press start can only fire after a release would no
     * longer count as a click.
     */
    private static final int LONG_PRESS_TIME = 301;

    public interface OnViewListener {
        int LONGPRESS_START = 1;
        int LONGPRESS_END = 2;

        void onClick(View view, int eventType);

        void onLongClick(int eventType);
    }

    private int mDownX;
    private int mDownY;
    private int mDownScreenX;
    private int mDownScreenY;
    private static final int minTime = 300;
    /**
     * Time of the last ACTION_DOWN, used to measure how long the press lasted.
     */
    long currentTime = 0;

    private OnViewListener onViewListener;
    /**
     * Bound to the looper of the thread that constructs the view, so the long-press runnable runs
     * on that thread too.
     */
    private Handler mBaseHandler = new Handler();
    private boolean isUpEvent = false;
    private boolean touchInSide = true;
    private boolean isLongTouchFinish = false;

    public RecordTouchView(Context context) {
        this(context, null);
    }

    public RecordTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
    }

    public void setOnViewListener(OnViewListener onViewListener) {
        this.onViewListener = onViewListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reset at the start of every event, so it is true only after an up until the next event
        // arrives, which is the state the runnable reads.
        isUpEvent = false;
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            currentTime = System.currentTimeMillis();
            touchInSide = true;
            isLongTouchFinish = false;
            //再次清空历史任务
            if (null != longPressedThread) {
                // Cancels a check still pending from an earlier down, so one press can start at
                // most one long press.
                mBaseHandler.removeCallbacks(longPressedThread);
            }
            //长按事件触发
            longPressedThread = new LongPressedThread();
            mBaseHandler.postDelayed(longPressedThread, LONG_PRESS_TIME);
            if (onViewListener != null)
                onViewListener.onClick(this,OnViewListener.LONGPRESS_START);
            RensaVioLog.d(TAG, "onTouchEvent MotionEvent.ACTION_DOWN,currentTime:" + currentTime);
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            isUpEvent = true;
            long upTime = System.currentTimeMillis();
            RensaVioLog.d(TAG, "onTouchEvent MotionEvent.ACTION_DOWN,upTime:" + upTime);
            // For example, a down at 1000 and an up at 1250 gives 250, which is a click; an up at
            // 1500 gives 500, which ends a long press.
            long distanceTime = upTime - currentTime;
            RensaVioLog.d(TAG, "distanceTime:" + distanceTime);
            if (distanceTime < minTime) {
                RensaVioLog.d(TAG, "onTouchEvent MotionEvent.ACTION_DOWN 点击事件");
                if (onViewListener != null)
                    onViewListener.onClick(this,OnViewListener.LONGPRESS_END);
            } else {
                RensaVioLog.d(TAG, "onTouchEvent MotionEvent.ACTION_DOWN 长按事件");
                // Skipped when a move outside the view has already sent the END.
                if (onViewListener != null && !isLongTouchFinish)
                    onViewListener.onLongClick(OnViewListener.LONGPRESS_END);
            }
            RensaVioLog.d(TAG, "onTouchEvent MotionEvent.ACTION_UP");
        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            mDownX = (int) event.getX();
            mDownScreenX = (int) event.getRawX();
            mDownY = (int) event.getY();
            mDownScreenY = (int) event.getRawY();
            isUpEvent = false;
            // Once the touch leaves the view this stays false until the next down, so coming back
            // inside does not start the press again.
            if (touchInSide) {
                touchInSide = isInside(this, mDownScreenX, mDownScreenY);
            }
            if (!touchInSide && !isLongTouchFinish) {
                if (onViewListener != null) {
                    onViewListener.onLongClick(OnViewListener.LONGPRESS_END);
                    // The flag is set only when a listener exists; once set, it also blocks the
                    // runnable's START and the END on release.
                    isLongTouchFinish = true;
                }
            }
        }
        // The superclass still handles the touch because the view is clickable, which keeps
        // performClick and click handling on release.
        return super.onTouchEvent(event);
    }

    /**
     * 计算点是否在view范围内
     *
     * @param x X轴像素
     * @param y Y轴像素
     */

    private boolean isInside(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int location[] = new int[2];
        //获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];

        Rect rect = new Rect(left, top, left + view.getWidth(), top + view.getHeight());
        // Compares raw screen coordinates with the view's on-screen rectangle, so both use the
        // same frame.
        return rect.contains((int) x, (int) y);
    }

    /**
     * 长按触发线程
     */
    public class LongPressedThread implements Runnable {

        public LongPressedThread() {
        }

        @Override
        public void run() {
            // Fires only if the latest event was not an up and a move outside has not ended the
            // press.
            if (!isUpEvent && !isLongTouchFinish) {//长按事件触发生效
                RensaVioLog.d(TAG, "长按事件触发生效");
                if (onViewListener != null)
                    onViewListener.onLongClick(OnViewListener.LONGPRESS_START);
            } else {
                RensaVioLog.d(TAG, "长按事件触发不生效");
            }
        }
    }
}
