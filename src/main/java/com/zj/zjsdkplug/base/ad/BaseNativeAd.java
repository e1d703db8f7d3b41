package com.zj.zjsdkplug.base.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.mediation.listener.AdViewSpec;
import com.zj.zjsdkplug.mediation.param.AdCallback2;

/**
 * A platform's native movie ad (video or poster with a countdown). It reports its load to the
 * loader and its events to the position's listener; the controller binds the loaded ad into the
 * container (bindView) and passes on the page's resume and destroy.
 */
public abstract class BaseNativeAd extends AdAdapter {
    protected final AdLoader loader;
    protected final Activity activity;
    protected final ViewGroup container;
    protected final AdViewSpec listener;
    protected final AdCallback2 config;
    /** Set when the platform's ad has loaded. */
    protected boolean loaded;

    public BaseNativeAd(AdLoader loader, Activity activity, AdInfo2 adInfo, ViewGroup container, AdViewSpec listener, AdCallback2 config) {
        this.loader = loader;
        this.activity = activity;
        this.adInfo = adInfo;
        this.container = container;
        this.listener = listener;
        this.config = config;
    }

    public abstract void bindView();

    public void resume() {
    }

    public void destroy() {
    }
}
