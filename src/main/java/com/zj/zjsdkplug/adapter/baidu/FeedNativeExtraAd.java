package com.zj.zjsdkplug.adapter.baidu;

import android.app.Activity;

import com.zj.zjsdkplug.ad.param.AdCallback;
import com.zj.zjsdkplug.base.callback.InterstitialAdCallback;
import com.zj.zjsdkplug.baidu.FeedNativeVerityAd;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;

/**
 * Baidu interstitial "is_chapin" 4: the feed native response in the card with icon and action
 * button that FeedNativeVerityAd shows.
 */
public class FeedNativeExtraAd extends FeedNativeVerityAd {
    public FeedNativeExtraAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, InterstitialAdCallback listener, AdCallback config) {
        super(adLoader, activity, adInfo, listener, config);
    }
}
