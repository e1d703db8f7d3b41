package com.zj.zjsdkplug.baidu;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;

/**
 * Baidu splash without a container (splash_type 1): shown over the activity's own content.
 */
public class BdSplashNoContainerAdapter extends BdSplashAdapter {

    public BdSplashNoContainerAdapter(AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdPlayListener listener, ViewGroup container, AdSplashListener config) {
        super(adLoader, activity, adInfo, listener, container, config);
    }

    @Override
    public void show(ViewGroup ignored) {
        ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        super.show(content);
    }
}
