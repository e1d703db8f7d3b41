package com.zj.zjsdk.api.i;

/**
 * 网页 JS 的应用接口：下载、安装检查、唤起应用、以及下载回调。
 */
public interface IJSAppSdk {
    void downloadSucceed(String apkPath);

    void downloadFailure(String apkStorePath);

    void downloadApk(String apkName, String downloadUrls);

    boolean hasInstallApk(String apkPkgName);

    void wakeAppByPkgName(String packageName, String clsName);

    void wakeAppBySchema(String deepLink);
}
