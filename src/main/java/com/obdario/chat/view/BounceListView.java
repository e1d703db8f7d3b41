/*
 * A ListView that can be dragged down past its top: while the first item sits at the top, a
 * downward drag shifts the content by half the finger travel. On release it springs back with an
 * animation. dispatchTouchEvent passes every event to a GestureDetector whose onScroll decides
 * whether the gesture is such a pull and scrolls the view. outBound carries that decision from one
 * event of the gesture to the next, and ScrollOverListener, if set, is notified for each consumed
 * scroll.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.obdario.control.CallBack.FastCallBack;

/**
 * ListView whose top can be pulled down past the first item; releasing the touch scrolls it back.
 */
public class BounceListView extends ListView {
    private Context context;
    private int firstOut;
    private int distance;
    private boolean outBound = false;
    /**
     * Reset to 0 at the start of every dispatched event and set to 1 only by the pull branch of
     * onScroll.
     */
    public int IsOverModel = 0;
    public FastCallBack ScrollOverListener;
    GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
        public boolean onDown(MotionEvent e) {
            return false;
        }

        public void onShowPress(MotionEvent e) {
        }

        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int firstPos = getFirstVisiblePosition();
            int lastPos = getLastVisiblePosition();
            int itemCount = getCount();
            // A pull was active but the list has left both ends, so the shift is cancelled.
            if (outBound && firstPos != 0 && lastPos != itemCount - 1) {
                scrollTo(0, 0);
                IsOverModel = 0;
                return false;
            } else {
                View listView_first = getChildAt(firstPos);
                if (!outBound) {
                    // Until a pull begins, the anchor follows the finger; once outBound is true it
                    // stays fixed, so distance is measured from where the pull started.
                    firstOut = (int) e2.getRawY();
                }

                // A new pull needs firstPos 0, a first child with top 0, and downward finger
                // motion (distanceY is previous minus current, so it is negative when moving
                // down). Once outBound, the pull continues in either direction.
                if (listView_first == null || !outBound && (firstPos != 0 || listView_first.getTop() != 0 || distanceY >= 0.0F)) {
                    IsOverModel = 0;
                    return false;
                } else {
                    IsOverModel = 1;
                    distance = firstOut - (int) e2.getRawY();
                    // Example: anchor at 400 and finger at 500 gives distance -100, and
                    // scrollTo(0, -50) shows the content 50 px lower.
                    scrollTo(0, distance / 2);
                    return true;
                }
            }
        }

        public void onLongPress(MotionEvent e) {
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    });

    public BounceListView(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public BounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    public BounceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.init();
    }

    private void init() {
        // A transparent cache hint lets the list background show while scrolling instead of a
        // solid fill.
        this.setCacheColorHint(0);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        IsOverModel = 0;
        int action = ev.getAction();
        // Action 1 is ACTION_UP and 3 is ACTION_CANCEL. The flag is captured before outBound is
        // cleared, so the spring-back below still knows a pull just ended.
        boolean release = (action == 1 || action == 3) && this.outBound;
        if ((action == 1 || action == 3) && this.outBound) {
            this.outBound = false;
        }
        // Any event the detector does not consume ends the pull state; a consumed one keeps it.
        if (!this.gestureDetector.onTouchEvent(ev)) {
            this.outBound = false;
        } else {
            if (ScrollOverListener != null) {
                // Passes 0 when this event's onScroll took the pull branch and 1 otherwise.
                ScrollOverListener.callback(IsOverModel == 1 ? 0 : 1, this);
            }
            this.outBound = true;
        }
        if (release) {
            Rect rct = new Rect();
            this.getLocalVisibleRect(rct);
            // Runs when a pull ends: a 1 s translate from -rct.top back to 0, with the scroll reset
            // to 0.
            TranslateAnimation am = new TranslateAnimation(0.0F, 0.0F, (float) (-rct.top), 0.0F);
            am.setDuration(1000L);
            this.startAnimation(am);
            this.scrollTo(0, 0);
        }
        return super.dispatchTouchEvent(ev);
    }
}
