package com.zj.zjsdkplug.base.ad;

import android.app.Activity;

import com.zj.zjsdkplug.base.callback.FullScreenAdCallback;
import com.zj.zjsdkplug.base.config.FullScreenAdConfig;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;

/**
 * A platform's full-screen video ad. It reports its load to the loader (onLoaded / onError) and
 * its events to the position's listener; the controller shows the winner with showAd().
 */
public abstract class BaseFullScreenAd extends AdAdapter {
    protected final AdLoader loader;
    protected final Activity activity;
    protected final FullScreenAdCallback listener;
    protected final FullScreenAdConfig config;
    /** Set when the platform's ad has loaded; shown once it has been shown (an ad shows once). */
    protected boolean loaded;
    protected boolean shown;

    public BaseFullScreenAd(AdLoader loader, Activity activity, AdInfo2 adInfo, FullScreenAdCallback listener, FullScreenAdConfig config) {
        this.loader = loader;
        this.activity = activity;
        this.adInfo = adInfo;
        this.listener = listener;
        this.config = config;
    }

    public abstract void showAd();
}
