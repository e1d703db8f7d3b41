package com.zj.zjsdkplug.base.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;

/**
 * A platform's splash ad. It reports its load to the loader (onLoaded / onError) and its events
 * to the position's listener; the controller shows the winner in a container with show().
 */
public abstract class BaseSplashAd extends AdAdapter {
    protected final AdLoader loader;
    protected final Activity activity;
    protected final AdPlayListener listener;
    /** Where the ad shows; null for the full-screen kinds, set again by show(). */
    protected ViewGroup container;
    protected final AdSplashListener config;
    /** Set when the platform's ad has loaded. */
    protected boolean loaded;

    public BaseSplashAd(AdLoader loader, Activity activity, AdInfo2 adInfo, AdPlayListener listener, ViewGroup container, AdSplashListener config) {
        this.loader = loader;
        this.activity = activity;
        this.adInfo = adInfo;
        this.listener = listener;
        this.container = container;
        this.config = config;
    }

    public abstract void show(ViewGroup container);
}
