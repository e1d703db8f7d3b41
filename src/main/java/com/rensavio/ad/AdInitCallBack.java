package com.rensavio.ad;

/**
 * 广告 SDK 初始化状态监听
 */
public interface AdInitCallBack {
    // 初始化成功
    void onSuccess();
    // 初始化失败
    void onFail();
}
