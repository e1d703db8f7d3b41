/*
 * Public-field data holder describing an available app version; it has no behaviour, so any checks
 * on it fall to callers.
 */
package com.rensavio.android.sdk.net.retrofit;

public class VersionResult {
    // 是否强制更新
    public boolean forceUpdate;

    // 版本标题
    public String versionTitle;

    // 版本号
    public int versionCode;

    // APK下载地址
    public String downloadUrl;

    // 版本更新描述
    public String versionDesc;

    // APK的MD5
    public String apkMD5;
}
