/*
 * Loads a native video ad into a given container. It fetches the unit's config, hands the price
 * groups to a HybridLoader that calls createAd for each candidate, and keeps the BaseNativeAd that
 * loads. Adapter events arrive on an AdViewSpec listener that reports them and forwards them as
 * messages to a main-looper Handler, so the public listener, including the video skip and complete
 * callbacks, runs on the main thread. When the load message is handled the ad is bound to its
 * view, and onResume and onDestroy are passed on to the kept adapter.
 */
package com.zj.zjsdkplug.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAdListener;
import com.zj.zjsdk.api.i.INativeMovie;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.base.ad.BaseNativeAd;
import com.zj.zjsdkplug.mediation.listener.AdViewSpec;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.loader.HybridLoader;
import com.zj.zjsdkplug.mediation.param.AdCallback2;
import com.zj.zjsdkplug.reward.AdReport;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.SdkLog;

import java.lang.ref.WeakReference;

public class NativeMovieAd extends com.zj.zjsdkplug.ad.format.AdLoader implements INativeMovie, AdLoader.AdFactory {
    /**
     * Used as the label for the config lookup, while the constructor builds trackInfo with a
     * different label.
     */
    private static final String TAG = "NativeAd";

    private static final int MSG_AD_LOADED = 0x01;
    private static final int MSG_AD_ERROR = 0x02;
    private static final int MSG_AD_SHOW = 0x03;
    private static final int MSG_AD_CLICKED = 0x04;
    private static final int MSG_VIDEO_SKIP = 0x05;
    private static final int MSG_VIDEO_COMPLETE = 0x06;

    private final String adUnitId;
    private BaseNativeAd adapter;
    private final ZjNativeMovieAdListener listener;
    private final Handler handler;
    /**
     * Passed to each adapter that createAd builds. loadAd sets the closable flag and the type on
     * it before the loaders start.
     */
    private final AdCallback2 params;
    private final AdViewSpec adapterListener;
    private final ViewGroup container;
    /**
     * Set by loadAd and cleared by onError or onLoaded; while it is set, further loadAd calls are
     * ignored.
     */
    private boolean loading;

    public NativeMovieAd(Activity activity, String adUnitId, ViewGroup container, ZjNativeMovieAdListener adListener) {
        trackInfo = new AdReport(adUnitId, "Native");
        activityRef = new WeakReference<>(activity);
        this.adUnitId = adUnitId;
        this.container = container;
        params = new AdCallback2();

        listener = adListener;
        // Bound to the main looper, so the listener is called on the main thread whichever thread
        // the adapter reported from.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_AD_LOADED:
                        // onZjAdLoad is called before bindView, and an exception from either,
                        // including a null adapter, becomes an error callback. The caller can
                        // therefore see a load followed by an error for the same request.
                        try {
                            listener.onZjAdLoad();
                            adapter.bindView();
                        } catch (Throwable e) {
                            SdkLog.errorWithStack("NativeMovieAd", "loaded error", e);
                            listener.onZjAdError(new ZjAdError(999004, "解析失败"));
                        }
                        break;
                    case MSG_AD_ERROR:
                        listener.onZjAdError((ZjAdError) msg.obj);
                        break;
                    case MSG_AD_SHOW:
                        listener.onZjAdShown();
                        break;
                    case MSG_AD_CLICKED:
                        listener.onZjAdClicked();
                        break;
                    case MSG_VIDEO_SKIP:
                        listener.onZjVideoSkip();
                        break;
                    case MSG_VIDEO_COMPLETE:
                        listener.onZjVideoCompleted();
                        break;
                }
                // Returning false lets Handler fall back to its own handleMessage, which does
                // nothing on a plain Handler.
                return false;
            }
        });
        adapterListener = new AdViewSpec() {
            @Override
            public void onStart(AdInfo2 adInfo) {
                reportStart(adInfo);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(adInfo, 0);
            }

            @Override
            public void onError(AdInfo2 adInfo, int errorCode, String errorDesc, boolean shouldReport) {
                // Cleared on every failure, including the config failures that loadAd raises, so
                // the caller can load again.
                loading = false;
                ZjAdError error = new ZjAdError(errorCode, ErrorUtil.describe(errorDesc));

                if (shouldReport) {
                    // 上报ERROR
                    reportError(adInfo, error);
                }

                // SDK内部通知用户广告加载失败
                sendMessage(handler, MSG_AD_ERROR, error);
            }

            @Override
            public void onLoaded(AdInfo2 adInfo, AdAdapter adapter) {
                loading = false;
                // An adapter of any other type cannot be bound, so it is reported as an error and
                // the adapter field keeps its previous value.
                if (adapter instanceof BaseNativeAd) {
                    trackInfo.platform = adInfo.platform;
                    trackInfo.platformPosId = adInfo.adId;
                    NativeMovieAd.this.adapter = (BaseNativeAd) adapter;
                    sendMessage(handler, MSG_AD_LOADED);
                } else {
                    sendMessage(handler, MSG_AD_ERROR, new ZjAdError(999993, "cast to nmadapter error"));
                }
            }

            @Override
            public void onAdShow(AdInfo2 adInfo) {
                reportShow(adInfo);
                sendMessage(handler, MSG_AD_SHOW);

                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(adInfo, 2);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(adInfo, 3);
            }

            @Override
            public void onAdClick(AdInfo2 adInfo) {
                reportClick(adInfo);
                sendMessage(handler, MSG_AD_CLICKED);
            }

            // Skip and complete events go only to the listener, with no tracking report.
            @Override
            public void onVideoSkip(AdInfo2 adInfo) {
                sendMessage(handler, MSG_VIDEO_SKIP);
            }

            @Override
            public void onVideoComplete(AdInfo2 adInfo) {
                sendMessage(handler, MSG_VIDEO_COMPLETE);
            }
        };
    }

    @Override
    public AdAdapter createAd(AdInfo2 adInfo, AdLoader loader) {
        // The start is reported before the platform is checked, so an unsupported platform records
        // a start and then returns null.
        adapterListener.onStart(adInfo);

        BaseNativeAd adapter = null;
        // Only gdt, GDT2 and ks are handled, each after initialising its SDK; any other platform
        // returns null.
        switch (adInfo.platform) {
            case "gdt":
            case "GDT2":
                initGdt(activityRef.get(), adInfo);
                // Movie adapters take the container before the listener, the reverse of the
                // argument order the express adapters use.
                adapter = new com.zj.zjsdkplug.gdt.NativeMovieAd(loader, activityRef.get(), adInfo, container, adapterListener, params);
                break;
            case "ks":
                initKs(activityRef.get(), adInfo);
                adapter = new com.zj.zjsdkplug.ad.ks.MovieNativeAd(loader, activityRef.get(), adInfo, container, adapterListener, params);
                break;
        }
        return adapter;
    }

    @Override
    public void loadAd(int type, boolean closeSuppot) {
        // A call made while a request is running returns silently and produces no callback.
        if (loading) {
            return;
        }

        markRequestTime();
        // Unlike the express loader, this method does not check the container, so a null container
        // is passed through to the adapters.
        loading = true;
        params.closable = closeSuppot;
        params.type = type;

        // The unit needs at least one price group. A missing config or empty list ends the request
        // through onError, and hasLimitedItem chooses which of the two codes is returned.
        AdConfig config = fetchAdConfig(adUnitId, TAG);
        if (config == null || config.priceGroups == null || config.priceGroups.size() <= 0) {
            if (config != null && config.hasLimitedItem) {
                adapterListener.onError(null, 888888, "广告数据为空", false);
            } else {
                adapterListener.onError(null, 999999, "未找到广告位", false);
            }
            return;
        }

        // Adapter events flow through adapterListener and candidates are built by createAd, while
        // the LoadListener only records per-candidate loads and reports per-candidate failures.
        HybridLoader hybridLoader = new HybridLoader(adUnitId, adapterListener);
        hybridLoader.setListener(new AdLoader.LoadListener() {
            @Override
            public void onAdLoaded(AdInfo2 adInfo) {
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(adInfo, 1);
            }

            @Override
            public void onAdFailed(AdInfo2 adInfo, ZjAdError error) {
                reportError(adInfo, error);
            }
        });
        hybridLoader.loadGroups(config.priceGroups, this);
    }

    @Override
    public void onDestroy() {
        // Does nothing until a load has succeeded, because adapter is assigned only in onLoaded.
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public void onResume() {
        // Forwards the resume only when an adapter has loaded; before that the call has no effect.
        if (adapter != null) {
            adapter.resume();
        }
    }
}
