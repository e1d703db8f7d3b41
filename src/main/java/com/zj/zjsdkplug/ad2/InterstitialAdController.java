/*
 * Loads and shows an interstitial ad for one ad unit, building a network-specific adapter for
 * whichever slot the loader is trying and passing that adapter's lifecycle callbacks on to the
 * caller's listener. loadAd fetches the unit's config and hands its bidding items and price groups
 * to a HybridLoader, with this controller as the AdFactory that builds adapters. Every adapter
 * reports to the shared adapterListener. That listener records tracking events, keeps the loaded
 * adapter and posts a message to a main-looper Handler, so the public listener is called on the
 * main thread. The loading flag blocks overlapping loads until onLoaded or onError clears it, and
 * the show methods do nothing until an adapter has been stored.
 */
package com.zj.zjsdkplug.ad2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.api.i.IInterstitial;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.base.ad.BaseInterstitialAd;
import com.zj.zjsdkplug.base.callback.InterstitialAdCallback;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.loader.HybridLoader;
import com.zj.zjsdkplug.ad.param.AdCallback;
import com.zj.zjsdkplug.reward.AdReport;
import com.zj.zjsdkplug.baidu.FeedNativeAd;
import com.zj.zjsdkplug.adapter.baidu.FeedNativeExtraAd;
import com.zj.zjsdkplug.adapter.baidu.FeedNativeSimpleAd;
import com.zj.zjsdkplug.baidu.FeedNativeVerityAd;
import com.zj.zjsdkplug.adapter.MBInterstitialAd;
import com.zj.zjsdkplug.ad.FullScreenVideoAd2;
import com.zj.zjsdkplug.ad.InterstitialExpressAd;
import com.zj.zjsdkplug.ad.adapter.InterstitialAdAdapter;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorUtil;

import java.lang.ref.WeakReference;

public class InterstitialAdController extends com.zj.zjsdkplug.ad.format.AdLoader implements IInterstitial, AdLoader.AdFactory {
    private static final String TAG3 = "InterstitialAd";
    private final String adUnitId;
    private final ZjInterstitialAdListener listener;
    private final InterstitialAdCallback adapterListener;
    /**
     * Shared with every adapter created in createAd, and carries the preload flag set by loadAd.
     */
    private final AdCallback request;

    /**
     * Message codes the handler maps to the matching listener method; onZjAdError is the only one
     * that reads msg.obj.
     */
    private static final int MSG_AD_LOADED = 1;
    private static final int MSG_AD_ERROR = 2;
    private static final int MSG_AD_SHOW = 3;
    private static final int MSG_AD_CLICKED = 4;
    private static final int MSG_AD_CLOSED = 5;

    private final Handler handler;

    /**
     * Set only when onLoaded receives a BaseInterstitialAd; a later failed load leaves the
     * previous value in place.
     */
    private BaseInterstitialAd adapter;
    /**
     * Set by loadAd and cleared by onError or onLoaded, so a second loadAd is ignored while a
     * request is still running.
     */
    private boolean loading;

    public InterstitialAdController(final Activity activity, final String adUnitId, final ZjInterstitialAdListener listener) {
        trackInfo = new AdReport(adUnitId, "Interstitial");
        activityRef = new WeakReference<>(activity);
        this.adUnitId = adUnitId;
        request = new AdCallback();
        this.listener = listener;
        // Built on the main looper, so listener callbacks run on the UI thread whatever thread the
        // adapters report from.
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_AD_LOADED:
                        listener.onZjAdLoaded();
                        break;
                    case MSG_AD_ERROR:
                        listener.onZjAdError((ZjAdError) msg.obj);
                        break;
                    case MSG_AD_SHOW:
                        listener.onZjAdShow();
                        break;
                    case MSG_AD_CLICKED:
                        listener.onZjAdClicked();
                        break;
                    case MSG_AD_CLOSED:
                        listener.onZjAdClosed();
                        break;
                }
                return false;
            }
        });
        adapterListener = new InterstitialAdCallback() {
            @Override
            public void onStart(AdInfo2 info) {
                // Fired from createAd before the platform switch, so a start report and event 0
                // are recorded even when no adapter matches.
                reportStart(info);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(info, 0);
            }

            @Override
            public void onError(AdInfo2 info, int code, String message, boolean report) {
                // Clearing the flag here lets the caller retry; the config failures raised inside
                // loadAd also come through this path.
                loading = false;
                ZjAdError error = new ZjAdError(code, ErrorUtil.toErrorMessage(message));
                // loadAd passes report=false with a null info for its own config errors, so
                // nothing is reported for them.
                if (report)
                    reportError(info, error);
                sendMessage(handler, MSG_AD_ERROR, error);
            }

            @Override
            public void onLoaded(AdInfo2 info, AdAdapter ad) {
                loading = false;
                if (ad instanceof BaseInterstitialAd) {
                    // Attributes later show and click reports to the network and position id that
                    // actually filled the ad.
                    trackInfo.platform = info.platform;
                    trackInfo.platformPosId = info.adId;
                    adapter = (BaseInterstitialAd) ad;
                    sendMessage(handler, MSG_AD_LOADED);
                } else {
                    // The loading flag is already cleared, so the caller gets this error and can
                    // load again.
                    sendMessage(handler, MSG_AD_ERROR, new ZjAdError(999993, "cast to itadapter error"));
                }
            }

            @Override
            public void onAdShow(AdInfo2 info) {
                reportShow(info);
                sendMessage(handler, MSG_AD_SHOW);
                // A show records both event 2 and event 3, one after the other.
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(info, 2);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(info, 3);
            }

            @Override
            public void onAdClick(AdInfo2 info) {
                reportClick(info);
                sendMessage(handler, MSG_AD_CLICKED);
            }

            @Override
            public void onAdClose(AdInfo2 info) {
                // A close is only forwarded to the listener; no report is sent for it.
                sendMessage(handler, MSG_AD_CLOSED);
            }
        };
    }

    @Override
    public AdAdapter createAd(AdInfo2 info, AdLoader loader) {
        AdAdapter adAdapter = null;
        adapterListener.onStart(info);
        switch (info.platform) {
            case "ZJ":
                // Each case builds its adapter with the same loader, activity, slot info, callback
                // and shared request; activityRef.get() may be null once the activity has been
                // collected.
                adAdapter = new InterstitialAdAdapter(loader, activityRef.get(), info, adapterListener, request);
                break;
            case "TT":
                // Each network's SDK is initialised before its adapter is built, except MTG and
                // ZJ.
                reinitTtSdk(activityRef.get(), info);
                // For example, a TT slot whose params have type 1 gets FullScreenVideoAd2; a
                // missing type defaults to 0 and gets InterstitialExpressAd.
                if (info.params.getInt("type", 0) == 1) {
                    adAdapter = new FullScreenVideoAd2(loader, activityRef.get(), info, adapterListener, request);
                } else {
                    adAdapter = new InterstitialExpressAd(loader, activityRef.get(), info, adapterListener, request);
                }
                break;
            case "GDT2":
            case "gdt":
                initGdt(activityRef.get(), info);
                adAdapter = new com.zj.zjsdkplug.gdt.InterstitialAd(loader, activityRef.get(), info, adapterListener, request);
                break;
            case "BD":
                initBdSdk(activityRef.get(), info);
                // "is_chapin" selects which Baidu adapter renders the interstitial
                int chapin = info.params.getInt("is_chapin", 1);
                // Any is_chapin value outside 1 to 4 leaves adAdapter null.
                if (chapin == 1) {
                    adAdapter = new FeedNativeSimpleAd(loader, activityRef.get(), info, adapterListener, request);
                } else if (chapin == 2) {
                    adAdapter = new FeedNativeAd(loader, activityRef.get(), info, adapterListener, request);
                } else if (chapin == 3) {
                    adAdapter = new FeedNativeVerityAd(loader, activityRef.get(), info, adapterListener, request);
                } else if (chapin == 4) {
                    adAdapter = new FeedNativeExtraAd(loader, activityRef.get(), info, adapterListener, request);
                }
                break;
            case "ks":
                initKs(activityRef.get(), info);
                adAdapter = new com.zj.zjsdkplug.ad.ks.InterstitialAdapter(loader, activityRef.get(), info, adapterListener, request);
                break;
            case "MTG":
                // A type of 1 selects MBInterstitialAd and 0 the generic adapter; any other value
                // returns null.
                int type = info.params.getInt("type", 0);
                if (type == 1) {
                    adAdapter = new MBInterstitialAd(loader, activityRef.get(), info, adapterListener, request);
                } else if (type == 0) {
                    adAdapter = new com.zj.zjsdkplug.adapter.InterstitialAd(loader, activityRef.get(), info, adapterListener, request);
                }
                break;
        }

        // Null is returned for any platform or sub-type not matched above.
        return adAdapter;
    }

    @Override
    public void loadAd(boolean preload) {
        if (loading) return;
        // The request time is marked only after the duplicate-load check, so ignored calls do not
        // reset it.
        markRequestTime();
        loading = true;
        request.preload = preload;
        AdConfig config = fetchAdConfig(adUnitId, TAG3);
        if (config != null) {
            boolean cacheEmpty = config.hbItems == null || config.hbItems.size() == 0;
            boolean groupsEmpty = config.priceGroups == null || config.priceGroups.size() == 0;
            // With both lists empty, code 888888 is used when the config flags a limited item and
            // 999999 otherwise; the return happens after onError has already cleared loading.
            if (cacheEmpty && groupsEmpty) {
                if (config.hasLimitedItem) {
                    adapterListener.onError(null, 888888, "广告数据为空", false);
                } else {
                    adapterListener.onError(null, 999999, "未找到广告位", false);
                }
                return;
            }
            HybridLoader hybridLoader = new HybridLoader(adUnitId, adapterListener);
            // These hooks only report and record events. The final success or failure reaches the
            // caller through adapterListener.
            hybridLoader.setListener(new AdLoader.PriceListener() {
                @Override
                public void onAdLoaded(final AdInfo2 info) {
                    com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(info, 1);
                }

                @Override
                public void onPriced(final AdInfo2 info, final int price) {
                    // Priced loads report their price before recording the same event 1 that
                    // unpriced loads record.
                    reportLoaded(info, price);
                    com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(info, 1);
                }

                @Override
                public void onAdFailed(AdInfo2 info, ZjAdError error) {
                    reportError(info, error);
                }
            });
            hybridLoader.loadAll(config.hbItems, config.priceGroups, this);
        } else {
            adapterListener.onError(null, 999999, "未找到广告位", false);
        }
    }

    @Override
    public void showAd() {
        if (adapter != null) {
            // The boolean selects the non-popup mode; showAsPopup passes true for the same
            // adapter.
            adapter.showAd(false);
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (adapter != null) {
            adapter.showAd(activity);
        }
    }

    @Override
    public void showAsPopup() {
        if (adapter != null) {
            adapter.showAd(true);
        }
    }

}
