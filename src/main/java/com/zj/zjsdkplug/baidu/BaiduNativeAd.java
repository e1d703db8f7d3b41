/*
 * Loads feed ads through the native manager and exposes them as ZjNativeAdData. loadAd sizes the
 * request from the activity display and, when init_switch is 1, sets an app id. It passes this
 * object as the SDK listener. onNativeLoad stores the whole list, sets loaded and hands off to the
 * loader. Failures and empty results go to loader.onError, plus an event record. getAdData wraps
 * only the first response, while getAdDataList wraps every usable one, each through
 * BaiduNativeAdDataAdapter.
 */
package com.zj.zjsdkplug.baidu;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.ad.param.NativeAdListener;
import com.zj.zjsdkplug.base.ad.BaseNativeAdLoader;
import com.zj.zjsdkplug.base.callback.NativeAdCallback;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.DensityUtils;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度 信息流
 */
public class BaiduNativeAd extends BaseNativeAdLoader implements BaiduNativeManager.FeedAdListener {
    /**
     * Assigned only by onNativeLoad with a non-empty list; before that, getAdData returns null and
     * getAdDataList returns an empty list.
     */
    private List<NativeResponse> nativeResponses;

    public BaiduNativeAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, NativeAdCallback listener, NativeAdListener config) {
        super(adLoader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        // Cleared before each request and set back to true only in onNativeLoad; nativeResponses
        // from an earlier load is not cleared.
        loaded = false;
        try {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // Width is the screen width less 160 pixels (a 1080 px screen gives 920). Height is
            // 200 dp converted by DensityUtils at the screen density.
            int screenWidth = dm.widthPixels - 160;
            int binderHeight = DensityUtils.dpToPx(dm.density, 200.0F);

            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(4)
                    .setWidth(screenWidth)
                    .setHeight(binderHeight)
                    .build();
            // A new manager is created on every load call.
            BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(activity, adInfo.adId);
            // Only when init_switch equals 1 is the app id resolved for this activity and ad, and
            // it is passed to setAppSid only if non-empty.
            if (adInfo.params.getInt("init_switch") == 1) {
                String appId = com.zj.zjsdkplug.ad.format.AdLoader.resolveBdAppId(activity, adInfo);
                if (StringUtils2.isNotEmpty(appId)) {
                    mBaiduNativeManager.setAppSid(appId);
                }
            }
            mBaiduNativeManager.loadFeedAd(requestParameters, this);
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeAd", "loadFeedAd error", e);
            // Setup or request failures become error 999000 with a -31_ prefix; unlike the SDK
            // failures below, no event is recorded.
            if (loader != null) loader.onError(adInfo, 999000, "-31_" + ErrorFormatter.format(e));
        }
    }

    @Override
    public ZjNativeAdData getAdData() {
        if (nativeResponses == null || nativeResponses.isEmpty()) return null;
        try {
            // Only the first response is wrapped; one that is not an XAdNativeResponse fails the
            // cast, is logged, and null is returned.
            return new ZjNativeAdData(new BaiduNativeAdDataAdapter(activity, (XAdNativeResponse) nativeResponses.get(0), adInfo, config.soundOn));
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeAd", "cast error", e);
        }
        return null;
    }

    @Override
    public List<ZjNativeAdData> getAdDataList() {
        ArrayList<ZjNativeAdData> adList = new ArrayList<>();
        if (nativeResponses != null) {
            for (NativeResponse nativeResponse : nativeResponses) {
                // Null entries are skipped and entries that fail the cast are logged and left out,
                // so the result can be shorter than the loaded list.
                if (nativeResponse == null) continue;
                try {
                    adList.add(new ZjNativeAdData(new BaiduNativeAdDataAdapter(activity, (XAdNativeResponse) nativeResponse, adInfo, config.soundOn)));
                } catch (Throwable e) {
                    SdkLog.errorWithStack("NativeAd", "cast error", e);
                }
            }
        }
        return adList;
    }

    /**
     * 百度信息流
     */
    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        // Without a loader the result is dropped and nothing is stored.
        if (loader == null) return;
        if (list != null && list.size() > 0) {
            try {
                // The data is stored and loaded is set before onAdLoaded, so the loader can read
                // it from inside the callback.
                nativeResponses = list;
                this.loaded = true;
                loader.onLoaded(adInfo, this);
            } catch (Throwable e) {
                // An exception from loader.onLoaded is only logged; the stored list and loaded
                // stay set.
                SdkLog.errorWithStack("NativeAd", "callback error", e);
            }
        } else {
            // A null or empty list is reported as error 10500 both to the loader and to the
            // event log.
            loader.onError(adInfo, 10500, "广告数据为空");
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 10500, "广告数据为空");
        }
    }

    /**
     * 错误
     */
    @Override
    public void onNativeFail(int code, String message) {
        // The SDK code and message pass through unchanged to the loader and to the event log as
        // type 4; nothing happens without a loader.
        if (loader != null) {
            loader.onError(adInfo, code, message);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, message);
        }
    }

    /**
     * Handled exactly like onNativeFail.
     */
    public void onNoAd(int code, String message) {
        if (loader != null) {
            loader.onError(adInfo, code, message);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, message);
        }
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {
        // A failed video download is reported as error 10000 whether or not a load has already
        // succeeded.
        if (loader != null) {
            loader.onError(adInfo, 10000, "视频下载失败");
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 10000, "视频下载失败");
        }
    }
}
