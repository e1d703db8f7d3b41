/*
 * Applies the same half-page preload trigger to a RecyclerView. onScrollStateChanged marks whether
 * a drag or a settle is in progress. onScrolled reads the counts and the first visible position
 * from the layout manager given to the constructor. It works only with a LinearLayoutManager or a
 * subclass such as GridLayoutManager, and only onStartPreloading is ever called on the listener.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;

public class PreloadingRecyclerView extends RecyclerView.OnScrollListener {
    public static final String TAG = "PreloadingRecyclerView";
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
     * Counts and positions come from this manager, not from the recyclerView argument, so it has
     * to be the manager attached to the list being watched.
     */
    protected RecyclerView.LayoutManager layoutManager;


    public PreloadingRecyclerView(PreloadingListener preloadingListener, int pageSize, RecyclerView.LayoutManager manager) {
        isUpScroll = false;
        this.pageSize = 20;
        this.pageSize = pageSize;
        this.preloadingListener = preloadingListener;
        this.layoutManager = manager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // 可见item的数量
        int visibleItemCount = layoutManager.getChildCount();
        // item总的数量
        int totalItemCount = layoutManager.getItemCount();
        // The visible count is the number of child views the manager holds, which includes rows
        // only partly on screen.
        int firstVisibleItem = 0;
        // For any other manager type onScrolled returns before the direction check, so no preload
        // is ever triggered.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lt = (LinearLayoutManager) layoutManager;
            // 获得当前屏幕中第一个child在list中的index
            firstVisibleItem = lt.findFirstVisibleItemPosition();
        } else {
            return;
        }

        //滑动时做的处理
        if (scrollFlag) {
            // dy is not used. Direction comes only from a change in the first visible position, so
            // scrolling within one row triggers nothing.
            if (firstVisibleItem > lastVisibleItemPosition) {
                isUpScroll = true;
                RensaVioLog.d(TAG, "上滑数据");
            } else if (firstVisibleItem < lastVisibleItemPosition) {
                RensaVioLog.d(TAG, "下滑数据");
                isUpScroll = false;
            } else if (firstVisibleItem == lastVisibleItemPosition) { //在同一位置不处理
                isUpScroll = false;
                return;
            }
            lastVisibleItemPosition = firstVisibleItem;

            // Example for the check below: with pageSize 10 and 30 items, first visible 20 plus 5
            // visible gives 25 >= 25, so a load starts. totalItemCount > 0 keeps an empty list
            // from passing.
            if (!isUpScroll) return;

            // 当前页面状态是向上滑动 && 距列表底部还剩半页数据且并未处于数据加载状态
            if ((firstVisibleItem + visibleItemCount) >= (totalItemCount - pageSize / 2) && totalItemCount > 0) {
                RensaVioLog.d(TAG, "向上滑动，离底部还有十条数据，准备开始加载网络数据，isLoadingData：" + isLoadingData);
                if (!isLoadingData) {
                    RensaVioLog.d(TAG, "开始预加载下一页数据");
                    // Set before the callback so that a scroll during onStartPreloading cannot
                    // start a second load.
                    isLoadingData = true;
                    if (preloadingListener!= null)preloadingListener.onStartPreloading();
                }
            }
        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RensaVioLog.d(TAG, "scrollState==" + newState);
        // SETTLING also counts as scrolling, so a fling that continues after the finger lifts can
        // still trigger a preload.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                //停止滑动
                scrollFlag = false;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                //触摸在屏幕上滑动
                scrollFlag = true;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                //不是触摸在屏幕上滑动
                scrollFlag = true;
                break;

            default:
                break;

        }
    }

    public boolean isLoadingData() {
        return isLoadingData;
    }

    /**
     * Nothing in this class clears the flag; passing false here is the only way to allow the next
     * preload.
     */
    public void setLoadingData(boolean loadingData) {
        isLoadingData = loadingData;
    }
}
