package com.zj.zjsdkplug.base.ad;

import android.app.Activity;

import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.base.callback.DrawAdCallback;
import com.zj.zjsdkplug.base.config.DrawAdConfig;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;

import java.util.List;

/**
 * A platform's full-screen video feed (draw) ads. It reports its load to the loader; the
 * controller hands the loaded ads to the app (getAds).
 */
public abstract class BaseFeedAd extends AdAdapter {
    protected final AdLoader loader;
    protected final Activity activity;
    protected final DrawAdCallback listener;
    protected final DrawAdConfig config;
    /** Set when the platform's ads have loaded. */
    protected boolean loaded;

    public BaseFeedAd(AdLoader loader, Activity activity, AdInfo2 adInfo, DrawAdCallback listener, DrawAdConfig config) {
        this.loader = loader;
        this.activity = activity;
        this.adInfo = adInfo;
        this.listener = listener;
        this.config = config;
    }

    public abstract List<ZjExpressFeedFullVideoAd> getAds();

    /** The app's page resumed with these ads on it; adapters whose ads must resume override it. */
    public void resumeAds(List<ZjExpressFeedFullVideoAd> ads) {
    }
}
