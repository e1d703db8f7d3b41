/*
 * Turns raw touches into a tap callback plus a one-second long press for a gift button. A press
 * reports onClick at once and schedules a runnable that reports onLongPressStart if the finger has
 * not moved or lifted. A move of more than 20 pixels on either axis cancels the pending runnable
 * and reports onLongPressEnd. Releasing or cancelling reports onLongPressEnd only when a long
 * press has started. The runnable is posted through the view once it is attached to a window, and
 * through its own Handler before that; for this reason both queues are cleared.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rensavio.obdario.commonlibrary.view.CommonStateListenerView;

public class GiftLongPressView extends CommonStateListenerView {
    public static final String TAG = "GiftLongPressView";

    private GiftLongPressListener longPressListener;

    public interface onTipGiftListener {
        void onLongPress();

        void onSendFnish();
    }

    /**
     * Measured in raw pixels from the press point, separately on each axis.
     */
    private static final int TOUCH_SLOP = 20;
    private int mLastMotionX;
    private int mLastMotionY;
    private boolean isMoved;
    private boolean isReleased;
    private boolean mAttached;

    private Runnable mLongPressRunnable;

    /**
     * Created when the view is constructed, so it posts to that thread's looper; it is used only
     * while the view is not attached.
     */
    private Handler handler = new Handler();

    /**
     * Set only once the long press actually starts, so release can tell a long press apart from a
     * tap.
     */
    private boolean longPressedIng = false;

    private void initView() {
        /* Runnable, 主要发送进入长按消息 */
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {

                // The guard stops a runnable that still runs after a move or release from starting
                // a long press.
                if (isMoved || isReleased) {
                    return;
                }
                if (longPressListener != null) {
                    longPressedIng = true;
                    longPressListener.onLongPressStart();
                }
            }
        };
    }

    public GiftLongPressView(Context context) {
        this(context, null);
    }

    public GiftLongPressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftLongPressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A disabled view still returns true, so it swallows every touch without calling any
        // listener.
        if (isEnabled()) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = x;
                    mLastMotionY = y;
                    isMoved = false;
                    isReleased = false;
                    if (longPressListener != null) {
                        // Reported on every press, before it is known whether the press becomes a
                        // long press.
                        longPressListener.onClick();
                    }
                    postDelayedMsg();
                    break;
                case MotionEvent.ACTION_MOVE:

                    // After the first move past the slop, further moves are ignored until the next
                    // press.
                    if (isMoved) {
                        break;
                    }

                    /* 当手指移动位置超出误差值时，移除长按回调 */
                    if (Math.abs(mLastMotionX - x) > TOUCH_SLOP || Math.abs(mLastMotionY - y) > TOUCH_SLOP) {
                        isMoved = true;
                        // The runnable may be in either queue, depending on whether the view was
                        // attached when it was pressed, so both are cleared.
                        this.removeCallbacks(mLongPressRunnable);
                        if (handler != null) {
                            handler.removeCallbacks(mLongPressRunnable);
                        }
                        longPressedIng = false;
                        if (longPressListener != null) {
                            // Reported even when the long press never started, so the listener
                            // must handle an end without a start.
                            longPressListener.onLongPressEnd();
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isReleased = true;
                    this.removeCallbacks(mLongPressRunnable);
                    if (handler != null) {
                        handler.removeCallbacks(mLongPressRunnable);
                    }
                    // The flag was already cleared by an earlier move past the slop, so a long
                    // press is never ended twice.
                    if (longPressListener != null && longPressedIng) {
                        longPressListener.onLongPressEnd();
                    }
                    longPressedIng = false;
                    break;
            }
            // The view consumes the whole gesture, so children and parents get no touch events
            // from it.
            return true;
        }

        return true;
    }

    /* 延迟一秒 */
    private void postDelayedMsg() {
        if (mAttached) {
            // The delay is 1000 ms either way; only the queue used to post it differs.
            this.postDelayed(mLongPressRunnable, 1000);
        } else {
            handler.postDelayed(mLongPressRunnable, 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before the superclass detaches, so a press made from now on posts to the Handler
        // instead.
        mAttached = false;
        super.onDetachedFromWindow();
    }

    public GiftLongPressListener getLongPressListener() {
        return longPressListener;
    }

    public void setLongPressListener(GiftLongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    public interface GiftLongPressListener {
        void onLongPressStart();

        void onLongPressEnd();

        void onClick();
    }
}
