package com.zj.zjsdkplug.base.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdkplug.ad.callback.AdCallback;
import com.zj.zjsdkplug.ad.request.AdListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;

/**
 * A platform's banner. It reports its load to the loader and its events to the position's
 * listener; the controller shows the winner in the container with show().
 */
public abstract class BaseBannerAd extends AdAdapter {
    protected final AdLoader loader;
    protected final Activity activity;
    protected final AdCallback listener;
    protected final ViewGroup container;
    protected final AdListener config;
    /** Set when the banner has loaded; exposed once its exposure was reported (once a load). */
    protected boolean loaded;
    protected boolean exposed;

    public BaseBannerAd(AdLoader loader, Activity activity, AdInfo2 adInfo, AdCallback listener, ViewGroup container, AdListener config) {
        this.loader = loader;
        this.activity = activity;
        this.adInfo = adInfo;
        this.listener = listener;
        this.container = container;
        this.config = config;
    }

    public abstract void show();
}
