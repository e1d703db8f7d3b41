package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.ISplash;

/**
 * 开屏广告。拉取、展示由插件的开屏实现完成；插件不在时报错给回调。
 */
public class ZjSplashAd {
    private final ISplash impl;
    private final ZjSplashAdListener listener;

    public ZjSplashAd(Activity activity, ZjSplashAdListener listener, String posId, int timeout) {
        this.listener = listener;
        AdApi api = ZjSdk.getApi();
        this.impl = api == null ? null : api.splash(activity, posId, timeout, listener);
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (impl == null) {
            if (listener != null) {
                listener.onZjAdError(new ZjAdError(999998, "SDK 未初始化"));
            }
            return;
        }
        impl.fetchAndShowIn(container);
    }
}
