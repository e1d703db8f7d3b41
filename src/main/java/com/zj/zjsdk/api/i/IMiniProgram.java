package com.zj.zjsdk.api.i;

/**
 * 小程序跳转。
 */
public interface IMiniProgram {
    void loadAd();
}
