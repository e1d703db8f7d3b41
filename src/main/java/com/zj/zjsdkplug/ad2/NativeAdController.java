/*
 * Loads native ads for an ad unit, either a single ad or a list, by giving the unit's price groups
 * to a HybridLoader that uses this controller as its AdFactory. loadAdList checks that list
 * requests come with a ZjNativeAdListListener, then stores the count and preload flag in the
 * shared request object before loading starts. The shared adapterListener records tracking data
 * and keeps the loaded adapter. It then posts to a main-looper Handler, which reads the stored
 * count to choose between the single-ad and the list callback. The loading flag blocks overlapping
 * requests until success or error clears it.
 */
package com.zj.zjsdkplug.ad2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdListListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.api.i.INative;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.base.ad.BaseNativeAdLoader;
import com.zj.zjsdkplug.base.callback.NativeAdCallback;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.loader.HybridLoader;
import com.zj.zjsdkplug.ad.param.NativeAdListener;
import com.zj.zjsdkplug.reward.AdReport;
import com.zj.zjsdkplug.baidu.BaiduNativeAd;
import com.zj.zjsdkplug.gdt.NativeAd;
import com.zj.zjsdkplug.ad.ks.NativeAdapter;
import com.zj.zjsdkplug.adapter.MBNativeAdLoader;
import com.zj.zjsdkplug.ad.adapter.NativeAdAdapter;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.SdkLog;

import java.lang.ref.WeakReference;

public class NativeAdController extends com.zj.zjsdkplug.ad.format.AdLoader implements INative, AdLoader.AdFactory {
    private static final String TAG5 = "NativeAd";
    private final String adUnitId;
    private final ZjNativeAdListener listener;
    private final NativeAdCallback adapterListener;
    /**
     * Passed to every adapter; its count is read again in the handler to choose which callback
     * shape to deliver.
     */
    private final NativeAdListener request;

    private static final int MSG_AD_LOADED = 1;
    private static final int MSG_AD_ERROR = 2;

    private final Handler handler;

    /**
     * Holds the adapter that last reported a successful load; the handler pulls ad data from it.
     */
    private BaseNativeAdLoader adapter;
    private boolean loading;

    public NativeAdController(Activity activity, String adUnitId, ZjNativeAdListener listener) {
        trackInfo = new AdReport(adUnitId, "Native");
        activityRef = new WeakReference<>(activity);
        this.adUnitId = adUnitId;
        request = new NativeAdListener();
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_AD_LOADED:
                        // a count of 0 means a single ad was requested
                        if (request.count == 0) {
                            try {
                                listener.onZjNativeAdLoaded(adapter.getAdData());
                            } catch (Throwable ex) {
                                SdkLog.errorWithStack(TAG5, "loaded error 0", ex);
                                listener.onZjAdError(new ZjAdError(999004, "解析失败"));
                            }
                        } else {
                            // loadAdList lets a nonzero count through only when the listener is a
                            // ZjNativeAdListListener, so the cast below relies on that check.
                            try {
                                ((ZjNativeAdListListener) listener).onZjAdLoaded(adapter.getAdDataList());
                            } catch (Throwable ex) {
                                SdkLog.errorWithStack(TAG5, "loaded error " + request.count, ex);
                                listener.onZjAdError(new ZjAdError(999004, "解析失败"));
                            }
                        }
                        break;
                    case MSG_AD_ERROR:
                        listener.onZjAdError((ZjAdError) msg.obj);
                        break;
                }
                return false;
            }
        });
        adapterListener = new NativeAdCallback() {
            @Override
            public void onStart(AdInfo2 info) {
                // Called from createAd before the platform switch, so every attempted slot is
                // reported as started.
                reportStart(info);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(info, 0);
            }

            @Override
            public void onError(AdInfo2 info, int code, String message, boolean report) {
                // Clearing the flag allows a retry, including after the listener-type and SDK
                // checks in loadAdList fail.
                loading = false;
                ZjAdError error = new ZjAdError(code, ErrorUtil.toErrorMessage(message));
                if (report)
                    reportError(info, error);
                sendMessage(handler, MSG_AD_ERROR, error);
            }

            @Override
            public void onLoaded(AdInfo2 info, AdAdapter ad) {
                loading = false;
                // Stores the adapter and copies the platform and position id into trackInfo, so
                // later reports point at the winning network.
                if (ad instanceof BaseNativeAdLoader) {
                    trackInfo.platform = info.platform;
                    trackInfo.platformPosId = info.adId;
                    adapter = (BaseNativeAdLoader) ad;
                    sendMessage(handler, MSG_AD_LOADED);
                } else {
                    sendMessage(handler, MSG_AD_ERROR, new ZjAdError(999993, "cast to nadapter error"));
                }
            }
        };
    }

    @Override
    public AdAdapter createAd(AdInfo2 info, AdLoader loader) {
        // Unlike the interstitial factory, no slot params choose a sub-type here, and an unknown
        // platform returns null after onStart has already fired.
        AdAdapter adAdapter = null;
        adapterListener.onStart(info);
        switch (info.platform) {
            case "gdt":
            case "GDT2":
                initGdt(activityRef.get(), info);
                adAdapter = new NativeAd(loader, activityRef.get(), info, adapterListener, request);
                break;
            case "ks":
                initKs(activityRef.get(), info);
                adAdapter = new NativeAdapter(loader, activityRef.get(), info, adapterListener, request);
                break;
            case "BD":
                initBdSdk(activityRef.get(), info);
                adAdapter = new BaiduNativeAd(loader, activityRef.get(), info, adapterListener, request);
                break;
            case "ZJ":
                adAdapter = new NativeAdAdapter(loader, activityRef.get(), info, adapterListener, request);
                break;
            case "MTG":
                adAdapter = new MBNativeAdLoader(loader, activityRef.get(), info, adapterListener, request);
                break;

        }

        return adAdapter;
    }

    @Override
    public void loadAd(boolean preload) {
        // A count of 0 stands for a single-ad request.
        loadAdList(0, preload);
    }

    @Override
    public void loadAdList(int count, boolean preload) {
        if (loading) return;
        // The class probe detects an SDK too old to have the list listener and reports 999998
        // without starting a load.
        if (count != 0) {
            try {
                Class.forName("com.zj.zjsdk.ad.natives.ZjNativeAdListListener");
            } catch (Throwable ex) {
                SdkLog.warnWithStack(TAG5, "SDK版本错误", ex);
                adapterListener.onError(null, 999998, "SDK版本错误", false);
                return;
            }
            if (!(this.listener instanceof ZjNativeAdListListener)) {
                adapterListener.onError(null, 999998, "请求多条时需要传入ZjNativeAdListListener", false);
                return;
            }
        }
        markRequestTime();
        loading = true;
        // Negative counts collapse to 0. For example, -3 must still pass the list-listener check
        // above, but the single-ad callback is then used.
        request.count = Math.max(0, count);
        request.preload = preload;
        AdConfig config = fetchAdConfig(adUnitId, TAG5);
        // Only price groups are loaded here; bidding items are not used.
        if (config != null && config.priceGroups != null && config.priceGroups.size() > 0) {
            HybridLoader hybridLoader = new HybridLoader(adUnitId, adapterListener);
            hybridLoader.setListener(new AdLoader.LoadListener() {
                @Override
                public void onAdLoaded(AdInfo2 info) {
                    com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(info, 1);
                }

                @Override
                public void onAdFailed(AdInfo2 info, ZjAdError error) {
                    reportError(info, error);
                }
            });
            hybridLoader.loadGroups(config.priceGroups, this);
        } else {
            // Code 888888 is used when the config flags a limited item; a missing config or empty
            // groups otherwise give 999999.
            if (config != null && config.hasLimitedItem) {
                adapterListener.onError(null, 888888, "广告数据为空", false);
            } else {
                adapterListener.onError(null, 999999, "未找到广告位", false);
            }
        }
    }
}
