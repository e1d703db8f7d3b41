package com.zj.zjsdkplug.base.ad;

import android.app.Activity;

import com.zj.zjsdkplug.ad.param.AdCallback;
import com.zj.zjsdkplug.base.callback.InterstitialAdCallback;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;

/**
 * A platform's interstitial ad. It reports its load to the loader (onLoaded / onError) and its
 * events to the position's listener; the controller shows the winner with showAd.
 */
public abstract class BaseInterstitialAd extends AdAdapter {
    protected final AdLoader loader;
    protected final Activity activity;
    protected final InterstitialAdCallback listener;
    protected final AdCallback config;
    /** Set when the platform's ad has loaded; shown once it has been shown (an ad shows once). */
    protected boolean loaded;
    protected boolean shown;

    public BaseInterstitialAd(AdLoader loader, Activity activity, AdInfo2 adInfo, InterstitialAdCallback listener, AdCallback config) {
        this.loader = loader;
        this.activity = activity;
        this.adInfo = adInfo;
        this.listener = listener;
        this.config = config;
    }

    /** Shows the ad, as a popup when asPopup. */
    public abstract void showAd(boolean asPopup);

    /** Shows the ad over the given activity; the adapters whose platform takes none show it as usual. */
    public void showAd(Activity activity) {
        showAd(false);
    }
}
