package com.zj.zjsdkplug.base.ad;

import android.app.Activity;

import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdkplug.ad.param.NativeAdListener;
import com.zj.zjsdkplug.base.callback.NativeAdCallback;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;

import java.util.List;

/**
 * A platform's native (self-rendered) ads. It reports its load to the loader; the controller hands
 * the app one ad's data (getAdData) or the list (getAdDataList).
 */
public abstract class BaseNativeAdLoader extends AdAdapter {
    protected final AdLoader loader;
    protected final Activity activity;
    protected final NativeAdCallback listener;
    protected final NativeAdListener config;
    /** Set when the platform's ads have loaded. */
    protected boolean loaded;

    public BaseNativeAdLoader(AdLoader loader, Activity activity, AdInfo2 adInfo, NativeAdCallback listener, NativeAdListener config) {
        this.loader = loader;
        this.activity = activity;
        this.adInfo = adInfo;
        this.listener = listener;
        this.config = config;
    }

    public abstract ZjNativeAdData getAdData();

    public abstract List<ZjNativeAdData> getAdDataList();
}
