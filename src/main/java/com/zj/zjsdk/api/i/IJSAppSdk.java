package com.zj.zjsdk.api.i;

/**
 * JS 下载回调。
 */
public interface IJSAppSdk {
    void downloadSucceed(String apkPath);

    void downloadFailure(String apkStorePath);
}
