/*
 * Single callback that reports a boolean visibility change for a view.
 */
package com.obdario.chat.utils;

/**
 * desc:  消息列表viewpager的viewvisible监听
 */

public interface RecentMsgFragmentVisibleListener {
    void onViewVisible(boolean visible);
}
