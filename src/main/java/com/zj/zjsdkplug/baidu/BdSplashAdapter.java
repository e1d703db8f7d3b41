package com.zj.zjsdkplug.baidu;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

/**
 * Baidu splash in the host's container: loaded first (SplashAd.load), shown by show(container).
 */
public class BdSplashAdapter extends BaseSplashAd implements SplashInteractionListener {

    protected SplashAd splashAd;

    public BdSplashAdapter(AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdPlayListener listener, ViewGroup container, AdSplashListener config) {
        super(adLoader, activity, adInfo, listener, container, config);
    }

    @Override
    public void loadAd() {
        loaded = false;
        try {
            RequestParameters parameters = new RequestParameters.Builder().downloadAppConfirmPolicy(4).build();
            splashAd = new SplashAd(activity, adInfo.adId, parameters, this);
            // The app sid is set only when init_switch is 1, as for the other Baidu ads.
            if (adInfo.params.getInt("init_switch") == 1) {
                String appSid = com.zj.zjsdkplug.ad.format.AdLoader.resolveBdAppId(activity, adInfo);
                if (StringUtils2.isNotEmpty(appSid)) {
                    splashAd.setAppSid(appSid);
                }
            }
            splashAd.load();
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "bd load error", e);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-81_" + ErrorFormatter.format(e));
            }
        }
    }

    @Override
    public void show(ViewGroup container) {
        try {
            if (splashAd == null || !loaded) {
                if (listener != null) {
                    listener.onError(adInfo, 999001, "成功加载广告后再进行广告展示", true);
                }
                return;
            }
            if (container != null) {
                this.container = container;
            }
            splashAd.show(this.container);
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "bd show error", e);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-82_" + ErrorFormatter.format(e), true);
            }
        }
    }

    @Override
    public void onADLoaded() {
        loaded = true;
        if (loader != null) {
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onAdFailed(String reason) {
        if (loader != null) {
            loader.onError(adInfo, 999000, reason);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 999000, reason);
        }
    }

    @Override
    public void onAdPresent() {
        if (listener != null) {
            listener.onShow(adInfo);
        }
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onClick(adInfo);
        }
    }

    @Override
    public void onAdDismissed() {
        if (listener != null) {
            listener.onDismiss(adInfo);
        }
    }

    @Override
    public void onLpClosed() {
    }

    @Override
    public void onAdCacheSuccess() {
    }

    @Override
    public void onAdCacheFailed() {
    }
}
