package com.zj.zjsdkplug.platform.baidu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.zj.zjsdkplug.ad.callback.AdCallback;
import com.zj.zjsdkplug.ad.request.AdListener;
import com.zj.zjsdkplug.base.ad.BaseBannerAd;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import org.json.JSONObject;

/**
 * Baidu banner: Baidu's AdView, put in the position's container on show().
 */
public class BaiduBannerAd extends BaseBannerAd implements AdViewListener {
    private AdView adView;

    public BaiduBannerAd(AdLoader loader, Activity activity, AdInfo2 adInfo, AdCallback listener, ViewGroup container, AdListener config) {
        super(loader, activity, adInfo, listener, container, config);
    }

    @Override
    public void loadAd() {
        loaded = false;
        exposed = false;
        if (container == null) {
            if (loader != null) loader.onError(adInfo, 999999, "container mush not be null");
            return;
        }
        try {
            adView = new AdView(activity, adInfo.adId);
            if (adInfo.params.getInt("init_switch") == 1) {
                String appSid = com.zj.zjsdkplug.ad.format.AdLoader.resolveBdAppId(activity, adInfo);
                if (StringUtils2.isNotEmpty(appSid)) adView.setAppSid(appSid);
            }
            adView.setListener(this);
        } catch (Throwable e) {
            SdkLog.errorWithStack("BannerAd", "bd AdView error", e);
            if (loader != null) loader.onError(adInfo, 999000, "-65_" + ErrorFormatter.format(e));
        }
    }

    @Override
    public void show() {
        try {
            if (adView == null || !loaded) {
                if (listener != null) listener.onError(adInfo, 999001, "广告尚未加载成功", true);
                return;
            }
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            // Baidu's banners are 20:3.
            int width = container.getWidth() > 0 ? container.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
            container.addView(adView, new ViewGroup.LayoutParams(width, width * 3 / 20));
        } catch (Throwable e) {
            SdkLog.errorWithStack("BannerAd", "bd show error", e);
            if (listener != null) listener.onError(adInfo, 999000, "-66_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public void onAdReady(AdView view) {
        if (!loaded && loader != null) {
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onAdShow(JSONObject info) {
        if (!exposed && listener != null) {
            exposed = true;
            listener.onShow(adInfo);
        }
    }

    @Override
    public void onAdClick(JSONObject info) {
        if (listener != null) listener.onClick(adInfo);
    }

    @Override
    public void onAdFailed(String reason) {
        if (loader != null) {
            loader.onError(adInfo, 999000, reason);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 999000, reason);
        }
    }

    @Override
    public void onAdSwitch() {
    }

    @Override
    public void onAdClose(JSONObject info) {
        if (adView != null) adView.destroy();
        adView = null;
        container.removeAllViews();
        if (listener != null) listener.onClose(adInfo);
    }
}
