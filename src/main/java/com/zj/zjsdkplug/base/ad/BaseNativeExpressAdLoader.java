package com.zj.zjsdkplug.base.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.mediation.listener.AdPosition;
import com.zj.zjsdkplug.mediation.param.AdCallback3;

import java.util.List;

/**
 * A platform's native express (template feed) ads. It reports its load to the loader and its
 * events to the position's listener; the controller renders a single ad into the container
 * (renderAd) or hands the list to the app (getAdList).
 */
public abstract class BaseNativeExpressAdLoader extends AdAdapter {
    protected final AdLoader loader;
    protected final Activity activity;
    protected final AdPosition listener;
    protected final ViewGroup container;
    protected final AdCallback3 config;
    /** Set when the platform's ads have loaded. */
    protected boolean loaded;

    public BaseNativeExpressAdLoader(AdLoader loader, Activity activity, AdInfo2 adInfo, AdPosition listener, ViewGroup container, AdCallback3 config) {
        this.loader = loader;
        this.activity = activity;
        this.adInfo = adInfo;
        this.listener = listener;
        this.container = container;
        this.config = config;
    }

    /** Renders the first loaded ad into the container. */
    public abstract void renderAd();

    /** The loaded ads, for a list request. */
    public abstract List<ZjNativeAd> getAdList();
}
