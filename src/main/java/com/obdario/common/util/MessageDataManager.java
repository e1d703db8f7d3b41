package com.obdario.common.util;

import com.obdario.chat.activity.fragment.RecentMsgFragment;

import java.lang.ref.WeakReference;

/**
 * 消息页面的共享状态：当前显示的消息列表页面（弱引用）和最近消息的排序方式
 */
public class MessageDataManager {

    /**
     * 排序方式：按时间
     */
    public static final int SORT_TIME = 1;

    private static volatile MessageDataManager instance;

    private WeakReference<RecentMsgFragment> fragmentWeakReference;
    /**
     * 最近消息的排序方式，默认按时间
     */
    private int currentSort = SORT_TIME;

    private MessageDataManager() {
    }

    public static MessageDataManager getInstance() {
        if (instance == null) {
            synchronized (MessageDataManager.class) {
                if (instance == null) {
                    instance = new MessageDataManager();
                }
            }
        }
        return instance;
    }

    public WeakReference<RecentMsgFragment> getFragmentWeakReference() {
        return fragmentWeakReference;
    }

    /**
     * 记录当前的消息列表页面（页面创建时设置，销毁时传null）
     */
    public void setRecentMsgFragment(RecentMsgFragment fragment) {
        fragmentWeakReference = fragment == null ? null : new WeakReference<>(fragment);
    }

    /**
     * 当前的消息列表页面，已销毁或未创建时为null
     */
    public RecentMsgFragment getRecentMsgFragment() {
        return fragmentWeakReference == null ? null : fragmentWeakReference.get();
    }

    public int getCurrentSort() {
        return currentSort;
    }

    public void setCurrentSort(int currentSort) {
        this.currentSort = currentSort;
    }

    /**
     * 清除（退出登录时）
     */
    public void clean() {
        fragmentWeakReference = null;
        currentSort = SORT_TIME;
    }
}
