package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.obdario.common.view.pulltorefresh.library.LoadingLayout;

/**
 * 下拉刷新的容器（竖直的LinearLayout）：顶部是藏起来的刷新头，内容往下拉出整个刷新头后松开即刷新，
 * 刷新中刷新头停在顶部，数据回来后调用finishRefresh收起
 */
public class RefreshableView extends LinearLayout {

    /**
     * 下拉刷新的回调
     */
    public interface RefreshListener {
        void onRefresh(RefreshableView view);
    }

    /**
     * 手指移动的距离与刷新头露出的距离之比（拉起来有阻力）
     */
    private static final float PULL_RATIO = 2f;

    private LoadingLayout mHeader;
    private int mHeaderHeight;
    private RefreshListener mRefreshListener;
    private int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private boolean mRefreshing;

    public RefreshableView(Context context) {
        super(context);
        init(context);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 刷新头加在最前面，布局里写的子View都排在它下面
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new LoadingLayout(context, true);
        mHeaderHeight = mHeader.getContentSize();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = -mHeaderHeight;
        addView(mHeader, 0, lp);
    }

    public void setRefreshListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * 刷新完成：收起刷新头，可以再次下拉
     */
    public void finishRefresh() {
        mRefreshing = false;
        mDragging = false;
        mHeader.reset();
        setHeaderTopMargin(-mHeaderHeight);
    }

    /**
     * 往下拉过touchSlop时接过触摸事件，点击仍交给子View（如文字里的链接）
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int offset = getPullOffset(event);
                if (!mDragging && offset * PULL_RATIO <= mTouchSlop) {
                    return true;
                }
                mDragging = true;
                setHeaderTopMargin(offset - mHeaderHeight);
                if (offset >= mHeaderHeight) {
                    mHeader.releaseToRefresh();
                } else {
                    mHeader.pullToRefresh();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int offset = getPullOffset(event);
                boolean wasDragging = mDragging;
                mDragging = false;
                if (wasDragging && offset >= mHeaderHeight && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    mRefreshing = true;
                    mHeader.refreshing();
                    setHeaderTopMargin(0);
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(this);
                    }
                } else {
                    mHeader.reset();
                    setHeaderTopMargin(-mHeaderHeight);
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 刷新头露出的高度：只往下拉才算，最多露出两个刷新头的高度
     */
    private int getPullOffset(MotionEvent event) {
        int offset = (int) ((event.getY() - mDownY) / PULL_RATIO);
        return Math.max(0, Math.min(offset, mHeaderHeight * 2));
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        if (lp.topMargin != topMargin) {
            lp.topMargin = topMargin;
            mHeader.setLayoutParams(lp);
        }
    }
}
