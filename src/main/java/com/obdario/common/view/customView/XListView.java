package com.obdario.common.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 聊天消息列表：可以关闭下拉刷新；记录是否正在刷新（加载历史消息）
 */
public class XListView extends ListView {

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化列表的显示：不显示边缘渐变和越界效果
     */
    public void initWithContext() {
        setVerticalFadingEdgeEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            mPullRefreshing = false;
        }
    }

    /**
     * 设置是否正在刷新
     */
    public void setmPullRefreshing(boolean pullRefreshing) {
        mPullRefreshing = pullRefreshing && mEnablePullRefresh;
    }
}
