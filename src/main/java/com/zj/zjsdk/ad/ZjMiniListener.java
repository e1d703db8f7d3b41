package com.zj.zjsdk.ad;

/**
 * 小程序跳转回调。
 */
public interface ZjMiniListener {
    void onZjAdError(ZjAdError error);
}
