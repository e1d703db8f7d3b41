package com.zj.zjsdkplug.platform.jlym;

import android.app.Activity;

import com.zj.zjsdkplug.ad.listener.AdLoadListener;
import com.zj.zjsdkplug.ad.params.AdEventListener;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;

/**
 * The "jlym" platform's reward video. Its SDK is not part of this app (see JlymSdkInitializer), so
 * a load fails at once and the position goes on to its other ads.
 */
public class JlymRewardAdapter extends BaseRewardAd {
    public JlymRewardAdapter(AdLoader loader, Activity activity, AdInfo2 adInfo, AdLoadListener listener, AdEventListener config) {
        super(loader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        if (loader != null) loader.onError(adInfo, 999985, "jlym sdk is not in this app");
    }

    @Override
    public void show() {
        if (listener != null) listener.onError(adInfo, 999001, "成功加载广告后再进行广告展示！", true);
    }
}
