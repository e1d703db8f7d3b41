/*
 * Watches an AbsListView's scrolling and asks the listener to load the next page once the user,
 * scrolling toward the end, comes within half a page of the last item. onScrollStateChanged
 * records whether a scroll is in progress. onScroll compares the first visible position with the
 * previous one to tell the direction. isLoadingData blocks repeat triggers until the caller resets
 * it, and both scroll callbacks are also forwarded to the listener unchanged.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import android.widget.AbsListView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;

public class PreloadingAbsListView implements AbsListView.OnScrollListener {
    public static final String TAG = "PreloadingListView";
    /**
     * 是否正在加载数据
     */
    protected boolean isLoadingData;
    /**
     * 是否向上滑动
     */
    private boolean isUpScroll;
    /**
     * 页面加载个数
     */
    private int pageSize;
    /**
     * 监听滑动事件
     */
    protected PreloadingListener preloadingListener;
    /**
     * 判断是否滑动 控制isUpScroll值
     */
    private boolean scrollFlag;
    /**
     * 最后可见item 的位置
     */
    private int lastVisibleItemPosition = 0;

    /**
     * The pageSize argument replaces the default of 20 at once. The trigger in onScroll uses
     * pageSize / 2 in int division.
     */
    public PreloadingAbsListView(PreloadingListener preloadingListener,int pageSize) {
        isUpScroll = false;
        this.pageSize = 20;
        this.pageSize = pageSize;
        this.preloadingListener = preloadingListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        RensaVioLog.d(TAG, "scrollState==" + scrollState);
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                //停止滑动
                scrollFlag = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                //触摸在屏幕上滑动
                scrollFlag = true;
                break;
            case SCROLL_STATE_FLING:
                //不是触摸在屏幕上滑动
                scrollFlag = true;
                break;

            default:
                break;

        }
        if (preloadingListener!=null)preloadingListener.onScrollStateChangedPreloading(absListView, scrollState);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        RensaVioLog.d(TAG, "firstVisibleItem:" + firstVisibleItem + ",visibleItemCount:" + visibleItemCount + ",totalItemCount:"
                + totalItemCount);
        // Forwarded before the direction check, so the listener sees every onScroll call, even
        // when no scroll is in progress.
        if (preloadingListener!=null)preloadingListener.onScrollPreloading(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        //滑动时做的处理
        if (scrollFlag) {
            // Only reached while onScrollStateChanged has marked a scroll. A larger first visible
            // position means the list moved toward its end.
            if (firstVisibleItem > lastVisibleItemPosition) {
                isUpScroll = true;
                RensaVioLog.d(TAG, "上滑数据");
            } else if (firstVisibleItem < lastVisibleItemPosition) {
                RensaVioLog.d(TAG, "下滑数据");
                isUpScroll = false;
            } else if (firstVisibleItem == lastVisibleItemPosition) { //在同一位置不处理
                isUpScroll = false;
                // Returning here leaves lastVisibleItemPosition unchanged, and no load is
                // triggered while the first row stays the same.
                return;
            }
            lastVisibleItemPosition = firstVisibleItem;

            // Example for the check below: with pageSize 20 and totalItemCount 40, first visible
            // 25 plus 6 visible gives 31 >= 30, so a load starts. totalItemCount > 0 is needed
            // because an empty list would give 0 >= -10.
            if (!isUpScroll) return;

            // 当前页面状态是向上滑动 && 距列表底部还剩半页数据且并未处于数据加载状态
            if ((firstVisibleItem + visibleItemCount) >= (totalItemCount - pageSize / 2) && totalItemCount > 0) {
                RensaVioLog.d(TAG, "向上滑动，离底部还有十条数据，准备开始加载网络数据，isLoadingData：" + isLoadingData);
                if (!isLoadingData) {
                    RensaVioLog.d(TAG, "开始预加载下一页数据");
                    // Set before the listener call, so a scroll event during onStartPreloading
                    // cannot start a second load.
                    isLoadingData = true;
                    if (preloadingListener!= null)preloadingListener.onStartPreloading();
                }
            }
        }
    }

    public boolean isLoadingData() {
        return isLoadingData;
    }

    /**
     * Nothing in this class clears the flag, so it must be set false here before the next preload
     * can start.
     */
    public void setLoadingData(boolean loadingData) {
        isLoadingData = loadingData;
    }
}
