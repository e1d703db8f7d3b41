package com.zj.zjsdkplug.base.ad;

import android.app.Activity;

import com.zj.zjsdkplug.ad.listener.AdLoadListener;
import com.zj.zjsdkplug.ad.params.AdEventListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;

/**
 * A platform's reward video ad. It reports its load to the loader (onLoaded / onError) and its
 * events to the position's listener; the controller shows the winner with show(), or with
 * show(activity) when the app gives one.
 */
public abstract class BaseRewardAd extends AdAdapter {
    protected final AdLoader loader;
    protected final Activity activity;
    protected final AdLoadListener listener;
    protected final AdEventListener config;
    /** Set when the platform's ad has loaded. */
    protected boolean loaded;

    public BaseRewardAd(AdLoader loader, Activity activity, AdInfo2 adInfo, AdLoadListener listener, AdEventListener config) {
        this.loader = loader;
        this.activity = activity;
        this.adInfo = adInfo;
        this.listener = listener;
        this.config = config;
    }

    public abstract void show();

    /** The loaded ad's eCPM in cents, 0 when the platform gives none. */
    public int getEcpm() {
        return 0;
    }

    /** Whether the platform shows over an activity: the adapter has its own show(Activity). */
    public boolean showWithActivity() {
        try {
            return getClass().getMethod("show", Activity.class).getDeclaringClass() != BaseRewardAd.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** Shows over the given activity; adapters whose platform takes none show as show() does. */
    public void show(Activity activity) {
        show();
    }
}
