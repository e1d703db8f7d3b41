package com.zj.zjsdkplug.adapter.baidu;

import android.app.Activity;

import com.zj.zjsdkplug.ad.param.AdCallback;
import com.zj.zjsdkplug.base.callback.InterstitialAdCallback;
import com.zj.zjsdkplug.baidu.FeedNativeAd;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;

/**
 * Baidu interstitial "is_chapin" 1 (the default): the feed native response in the plain card
 * (image, title, description) that FeedNativeAd shows.
 */
public class FeedNativeSimpleAd extends FeedNativeAd {
    public FeedNativeSimpleAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, InterstitialAdCallback listener, AdCallback config) {
        super(adLoader, activity, adInfo, listener, config);
    }
}
