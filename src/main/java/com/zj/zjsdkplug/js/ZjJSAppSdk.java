/*
 * JavaScript bridge for app installs and launches. The page can download an APK, which on success
 * goes to ApkInstaller and is reported as "apkDownloadSucceed" through zjJSAppSdkCallBack; a
 * failure is reported as "apkDownloadFailure". The page can also check whether a package is
 * installed, and start an app by package, by component or by deep link.
 */
package com.zj.zjsdkplug.js;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zj.zjsdk.api.i.IJSAppSdk;
import com.zj.zjsdkplug.SdkManager;
import com.zj.zjsdkplug.core.DownloadPaths;
import com.zj.zjsdkplug.core.download.ApkDownloadTask;
import com.zj.zjsdkplug.core.download.ApkInstaller;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.io.File;

public class ZjJSAppSdk extends JsBridgeBase implements IJSAppSdk, ApkDownloadTask.DownloadListener {

    public ZjJSAppSdk() {
        callBackName = "zjJSAppSdkCallBack";
    }

    /**
     * On API 23 and above without storage write permission, requests it under code 1 and returns
     * false, so the download is skipped and the page must call again after the grant.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23
                && context.checkPermission(
                "android.permission.WRITE_EXTERNAL_STORAGE", Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            ((Activity)context).requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }

    /**
     * A package counts as installed when PackageManager returns info for it; an unknown name is
     * logged and gives false.
     */
    private boolean isAppInstalled(String packagename) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SdkLog.verboseTagged("WakeApp", "NameNotFoundException error '" + packagename + "'");
        }
        return packageInfo != null;
    }

    @Override
    @JavascriptInterface
    public void downloadApk(String apkName, String downloadUrls) {
        if (checkStoragePermission()) {
            String apkStorePath = DownloadPaths.getDownloadPath(context);
            // the page names the file; only its last part is kept, so it stays in the store folder
            ApkDownloadTask apkDownloadTask = new ApkDownloadTask(this, downloadUrls, apkName == null ? null : new File(apkName).getName(), apkStorePath);
            // The task runs on SdkManager's executor and reports back to this object as its
            // listener.
            apkDownloadTask.executeOnExecutor(SdkManager.getExecutor());
        }
    }

    @Override
    public void downloadFailure(String apkStorePath) {
        executeCallBack("apkDownloadFailure", "");
    }

    @Override
    public void downloadSucceed(String apkPath) {
        // Installation needs a path, but the success event is sent either way.
        if (apkPath != null) {
            ApkInstaller.install(context, apkPath);
        }

        executeCallBack("apkDownloadSucceed", "");
    }

    @Override
    @JavascriptInterface
    public boolean hasInstallApk(String apkPkgName) {
        return isAppInstalled(apkPkgName);
    }

    @Override
    @JavascriptInterface
    public void wakeAppByPkgName(String packageName, String clsName) {
        if (isAppInstalled(packageName)) {
            if (TextUtils.isEmpty(clsName)) {
                // With no class name, the package's launch intent is used, and a package without
                // one is skipped without a callback.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    context.startActivity(intent);
                }
            } else {
                // With a class name, a MAIN intent targets that component directly.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setComponent(new ComponentName(packageName, clsName));
                context.startActivity(intent);
            }
        }
    }

    @Override
    @JavascriptInterface
    public void wakeAppBySchema(String deepLink) {
        if (StringUtils2.isNotEmpty(deepLink)) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(deepLink));
            // NEW_TASK starts the target in its own task; an empty link does nothing.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
