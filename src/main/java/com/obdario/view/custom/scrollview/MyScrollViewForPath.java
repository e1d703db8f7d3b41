/*
 * Stretches a background view downward while the user drags at the top of the scroll content, then
 * springs it back with a Scroller when the finger is lifted. setParams must be called before any
 * touch, because dispatchTouchEvent and computeScroll use headView, bgView, mainView and
 * ll_params. ACTION_DOWN records bgView's bounds and builds a TouchTool. ACTION_MOVE asks that
 * tool for a new background bottom and a top margin for mainView. ACTION_UP and ACTION_CANCEL
 * start the Scroller back toward the height recorded at down, and computeScroll lays out bgView
 * each frame until it finishes. onScrollChanged sets canImageScale, which gates stretching, and
 * the callback receives move deltas and scroll changes.
 */
package com.obdario.view.custom.scrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.obdario.common.view.XScrollView;
import com.obdario.control.tools.AppLogs;

public class MyScrollViewForPath extends XScrollView {

    private static final String TAG = "MyScrollViewForPath";
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            bgView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT, bgViewH));
        }
    };
    TouchTool tool;
    int top;
    float startX, startY, currentX, currentY;
    FrameLayout.LayoutParams ll_params;
    int iv1W;
    /**
     * bgViewH is bgView's height at ACTION_DOWN and is the height the spring-back returns to.
     */
    int left, rootW, rootH,bgViewH;
    View headView,bgView,mainView;
    /**
     * lastY is the y of the previous dispatched event; it is used for the per-move delta sent to
     * onMove.
     */
    float lastY = 0,curY = 0;
    boolean canImageScale = true;
    private ScrollChangeCallback mCallback;

    /**
     * Extra stretch allowed below headView's bottom, in pixels, since it is compared directly with
     * layout heights.
     */
    static final int len = 200;

    /**
     * True from release while the spring-back runs; set false once a move passes the stretch
     * checks.
     */
    boolean scrollerType;

    private Scroller mScroller;
    private Context mContext;

    public MyScrollViewForPath(Context context) {
        super(context);
        this.mContext = context;
        mScroller = new Scroller(mContext);
    }

    public MyScrollViewForPath(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mScroller = new Scroller(mContext);
    }

    public MyScrollViewForPath(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        mScroller = new Scroller(mContext);
    }

    @Override
    public void setScrollChangeCallback(ScrollChangeCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 在这里要将参数传进来，前两个好理解：设置和控制大小，第三个是在滑动中需要这个布局的大小
     */
    public void setParams(View headview, View bgView, View mainView) {
        this.headView = headview;
        this.bgView = bgView;
        this.mainView = mainView;

        ll_params = (FrameLayout.LayoutParams) mainView.getLayoutParams();
    }

    /**
     * 在分发触摸事件时处理背景图的拉伸与回弹
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int e = event.getAction();

        AppLogs.PrintLog("111" + mScroller.isFinished());
        // While a spring-back is still running, the event goes straight to onTouchEvent and skips
        // dispatch, so children get nothing and no new stretch can begin.
        if (!mScroller.isFinished()) {
            boolean handled = super.onTouchEvent(event);
            AppLogs.PrintLog("222" + handled);
            return handled;
        }

        // Coordinates update only while content is at the top; otherwise the drag delta stays
        // frozen at its last value.
        if (canImageScale) {
            currentX = event.getX();
            currentY = event.getY();
        }

        headView.getTop();

        // 触摸事件
        switch (e) {
            case MotionEvent.ACTION_DOWN:
                // 移动的默认值
                left = bgView.getLeft();
                // top holds bgView's bottom at touch-down, the lower limit for a stretched bottom.
                top = bgView.getBottom();

                rootW = getWidth();
                rootH = getHeight();
                bgViewH = bgView.getHeight();

                startX = currentX;
                startY = currentY;
                tool = new TouchTool(bgView.getLeft(), bgView.getBottom(), bgView.getLeft(), bgView.getBottom() + len);
                break;
            case MotionEvent.ACTION_MOVE:
                // Delta since the previous event. For example, if lastY is 300 and y is 320,
                // onMove receives 20.
                int distence = (int) (event.getY() - lastY);
                if (mCallback != null) {
                    mCallback.onMove(distence);
                }

                if (headView.isShown()
                        && headView.getTop() >= 0
                        && canImageScale) {
                    if (tool != null) {
                        int newForBottom = tool.getScrollY(currentY - startY);
                        // The stretch applies only while the new bottom stays between its
                        // touch-down value and headView's bottom plus len.
                        if (newForBottom >= top && newForBottom <= headView.getBottom() + len) {
                            // 该方法要求是必须整体是由FrameLayout包着,否则点击事件无法传递
                            bgView.setLayoutParams(new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.FILL_PARENT,
                                    newForBottom));
                            // Shifts mainView down by a margin from the tool so the content
                            // follows the stretched background.
                            int marginTop = tool.getMarginTop(currentY - startY);

                            FrameLayout.LayoutParams xinl = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT);
                            xinl.gravity = Gravity.NO_GRAVITY;
                            xinl.topMargin = marginTop;
                            mainView.setLayoutParams(xinl);
                        }
                    }

                    scrollerType = false;

                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mCallback != null) {
                    mCallback.onMove(-140);
                }
                scrollerType = true;
                // Animates y from the current bottom to bgViewH over 200 ms. For example, a bottom
                // of 700 with a bgViewH of 600 gives dy = -100. The x movement is computed but
                // never read.
                mScroller.startScroll(bgView.getLeft(), bgView.getBottom(), 0 - bgView.getLeft(),
                        bgViewH - bgView.getBottom(),
                        200);
                invalidate();
                break;
            default:
                break;
        }
        lastY = event.getY();
        // Every event that is not blocked above still reaches the normal dispatch, so the scroll
        // view and its children keep receiving touches.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame lays bgView out to the current y and restores mainView's params saved in
        // setParams, which removes the drag margin.
        if (mScroller.computeScrollOffset()) {
            mScroller.getCurrX();
            int y = mScroller.getCurrY();
            bgView.layout(0, 0, rootW, y);
            mainView.setLayoutParams(ll_params);
            // Keeps bgView's layout height at bgViewH during the spring-back so a layout pass does
            // not restore the stretched height. invalidate then requests the next frame.
            if (!mScroller.isFinished() && scrollerType) {
                bgView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT, bgViewH));
            }
            invalidate();
        }
    }

    /**
     * 加一个监听,顺便检测是否滑动到顶部了
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        AppLogs.PrintLog(Log.INFO, TAG, "t: " + t + " --- " + "oldt: " + oldt);
        // Stretching is allowed only when the current scroll offset is 0, that
        // is, when the content is at the top.
        canImageScale = t == 0;
        if (mCallback != null) {
            mCallback.onScrollChange(l, t, oldl, oldt);
        }
    }

    public interface ScrollChangeCallback {
        void onMove(int distence);

        void onScrollUp();

        void onScrollChange(int x, int y, int oldx, int oldy);
    }
}
