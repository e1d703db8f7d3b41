/*
 * Loads a splash ad for one placement and either shows it in a container as soon as it loads or
 * keeps it for a later showAd call. Config items go to a HybridLoader, which calls createAd for
 * each platform item; createAd picks a container-based or container-less adapter from the item's
 * splash_type value (splash_native for ks). Adapter events return through one AdPlayListener,
 * which reports them and posts messages to a main-looper Handler, so the app's listener and the
 * automatic show run on the main thread. The container and fetchOnly mode stored by requestAd are
 * shared state, read by createAd and by the loaded path.
 */
package com.zj.zjsdkplug.ad.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdRewardListener;
import com.zj.zjsdk.ad.ZjSplashAd;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.api.i.ISplash;
import com.zj.zjsdkplug.ad.PangleFullScreenAd;
import com.zj.zjsdkplug.ad.PangleSplashAd;
import com.zj.zjsdkplug.ad.adapter.DspSplashAdLoader;
import com.zj.zjsdkplug.ad.adapter.ZjSplashNoContainerAdapter;
import com.zj.zjsdkplug.ad.ks.KsFullScreenAdapter;
import com.zj.zjsdkplug.ad.ks.KsSplashAdapter;
import com.zj.zjsdkplug.ad.ks.SplashNativeAd;
import com.zj.zjsdkplug.adapter.InterstitialVideoAd;
import com.zj.zjsdkplug.adapter.sigmob.SigmobContainerInterstitialAd;
import com.zj.zjsdkplug.adapter.sigmob.SigmobInterstitialAdapter;
import com.zj.zjsdkplug.adapter.sigmob.SigmobSplashAd;
import com.zj.zjsdkplug.adapter.sigmob.SigmobSplashAdapter;
import com.zj.zjsdkplug.adapter.sigmob.SigmobSdkInitializer;
import com.zj.zjsdkplug.baidu.BdSplashAdapter;
import com.zj.zjsdkplug.baidu.BdSplashNoContainerAdapter;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.gdt.GdtSplashNativeAdapter;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.loader.HybridLoader;
import com.zj.zjsdkplug.reward.AdReport;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.SdkLog;

import java.lang.ref.WeakReference;

public class SplashAd extends com.zj.zjsdkplug.ad.format.AdLoader implements ISplash, AdLoader.AdFactory {

    /**
     * Ad type name sent with the placement id when the config is fetched.
     */
    private static final String SPLASH_TYPE = "SplashAD";

    private static final int MSG_LOADED = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_SHOW = 3;
    private static final int MSG_CLICK = 4;
    private static final int MSG_DISMISS = 5;
    private static final int MSG_TICK_OVER = 6;
    /**
     * Internal message, not a listener event: the handler calls showAd with the stored container.
     */
    private static final int MSG_SHOW_IN_CONTAINER = 7;
    /**
     * Only delivered when a reward listener has been set.
     */
    private static final int MSG_REWARD = 8;

    private final String posId;
    private final Handler handler;
    private final ZjSplashAdListener listener;
    /**
     * Holds the timeout and the fetchOnly mode of the current request; passed to every adapter.
     */
    private final AdSplashListener params;
    private final AdPlayListener callback;
    /**
     * Adapter of the last successful load; reset to null by each requestAd.
     */
    private BaseSplashAd adapter;
    private boolean loading;
    /**
     * Container from the last requestAd; null in fetch-only mode. createAd hands it to
     * container-based adapters, and the auto-show message shows into it.
     */
    private ViewGroup container;
    /**
     * Optional; reward messages are dropped when it is unset.
     */
    private ZjAdRewardListener rewardListener;

    public SplashAd(Activity activity, String posId, int timeout, ZjSplashAdListener listener) {
        this.trackInfo = new AdReport(posId, "Splash");
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.params = new AdSplashListener(timeout);
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOADED:
                        listener.onZjAdLoaded();
                        break;
                    case MSG_ERROR:
                        listener.onZjAdError((ZjAdError) msg.obj);
                        break;
                    case MSG_SHOW:
                        listener.onZjAdShow();
                        break;
                    case MSG_CLICK:
                        listener.onZjAdClicked();
                        break;
                    case MSG_DISMISS:
                        listener.onZjAdDismissed();
                        break;
                    case MSG_TICK_OVER:
                        listener.onZjAdTickOver();
                        break;
                    case MSG_SHOW_IN_CONTAINER:
                        // Auto-show for fetchAndShowIn, posted by onLoaded after MSG_LOADED and
                        // run on the main thread where view work belongs.
                        showAd(container);
                        break;
                    case MSG_REWARD:
                        if (rewardListener != null) {
                            rewardListener.onZjAdReward();
                        }
                        break;
                }
                return false;
            }
        });
        // Single listener given to HybridLoader and every adapter; it turns adapter events into
        // reports and handler messages.
        this.callback = new AdPlayListener() {
            @Override
            public void onStart(AdInfo2 info) {
                reportStart(info);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(info, 0);
            }

            @Override
            public void onError(AdInfo2 info, int code, String msg, boolean report) {
                // Clearing loading on failure lets the app request again.
                loading = false;
                ZjAdError error = new ZjAdError(code, ErrorUtil.format(msg));
                if (report) {
                    reportError(info, error);
                }
                sendMessage(handler, MSG_ERROR, error);
            }

            @Override
            public void onLoaded(AdInfo2 info, AdAdapter loader) {
                loading = false;
                // Only a BaseSplashAd can be stored; any other type becomes error 999993. The
                // platform fields are copied so later reports carry the winning source.
                if(loader instanceof BaseSplashAd) {
                    trackInfo.platform = info.platform;
                    trackInfo.platformPosId = info.adId;
                    adapter = (BaseSplashAd) loader;
                    sendMessage(handler, MSG_LOADED);
                    SdkLog.info("SplashAd", "fetchOnly=" + params.fetchOnly);
                    // In fetchAndShowIn mode the ad is shown at once; in fetchAdOnly mode the app
                    // must call showAd itself.
                    if (!params.fetchOnly) {
                        sendMessage(handler, MSG_SHOW_IN_CONTAINER);
                    }
                } else {
                    sendMessage(handler, MSG_ERROR, new ZjAdError(999993, "cast to spadapter error"));
                }
            }

            @Override
            public void onShow(AdInfo2 info) {
                reportShow(info);
                sendMessage(handler, MSG_SHOW);
                // A splash show records two events one after the other.
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(info, 2);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(info, 3);
            }

            @Override
            public void onClick(AdInfo2 info) {
                reportClick(info);
                sendMessage(handler, MSG_CLICK);
            }

            @Override
            public void onDismiss(AdInfo2 info) {
                sendMessage(handler, MSG_DISMISS);
            }

            @Override
            public void onTickOver(AdInfo2 info) {
                sendMessage(handler, MSG_TICK_OVER);
            }

            @Override
            public void onReward(AdInfo2 info) {
                SdkLog.info(ZjSplashAd.class.getSimpleName(), "onSplashAdReward");
                sendMessage(handler, MSG_REWARD);
            }
        };
    }

    @Override
    public AdAdapter createAd(AdInfo2 adInfo, AdLoader reporter) {
        // onStart is reported before the platform is matched, even when no adapter is built.
        callback.onStart(adInfo);
        BaseSplashAd adLoader = null;
        switch (adInfo.platform) {
            case "ZJ":
                // For ZJ, BD, MTG, TT and sig, splash_type 1 picks a container-less adapter that
                // gets null; any other value passes the stored container. In fetch-only mode that
                // container is null too.
                if (adInfo.params.getInt("splash_type") == 1) {
                    adLoader = new ZjSplashNoContainerAdapter(reporter, activityRef.get(), adInfo, callback, null, params);
                } else {
                    adLoader = new DspSplashAdLoader(reporter, activityRef.get(), adInfo, callback, container, params);
                }
                break;
            case "gdt":
            case "GDT2":
                initGdt(activityRef.get(), adInfo);
                // GDT differs: value 2, not 1, selects its native adapter with no container.
                if (adInfo.params.getInt("splash_type") == 2) {
                    adLoader = new GdtSplashNativeAdapter(reporter, activityRef.get(), adInfo, callback, null, params);
                } else {
                    adLoader = new com.zj.zjsdkplug.gdt.SplashAd(reporter, activityRef.get(), adInfo, callback, container, params);
                }
                break;
            case "BD":
                initBdSdk(activityRef.get(), adInfo);
                if (adInfo.params.getInt("splash_type") == 1) {
                    adLoader = new BdSplashNoContainerAdapter(reporter, activityRef.get(), adInfo, callback, null, params);
                } else {
                    adLoader = new BdSplashAdapter(reporter, activityRef.get(), adInfo, callback, container, params);
                }
                break;
            case "MTG":
                if (adInfo.params.getInt("splash_type") == 1) {
                    adLoader = new InterstitialVideoAd(reporter, activityRef.get(), adInfo, callback, null, params);
                } else {
                    adLoader = new com.zj.zjsdkplug.adapter.SplashAd(reporter, activityRef.get(), adInfo, callback, container, params);
                }
                break;
            case "TT":
                reinitTtSdk(activityRef.get(), adInfo);
                if (adInfo.params.getInt("splash_type") == 1) {
                    adLoader = new PangleFullScreenAd(reporter, activityRef.get(), adInfo, callback, null, params);
                } else {
                    adLoader = new PangleSplashAd(reporter, activityRef.get(), adInfo, callback, container, params);
                }
                break;
            case "ks":
                initKs(activityRef.get(), adInfo);
                // ks reads splash_native instead: 2 gives a full-screen adapter with no container,
                // 1 a native adapter with the container, any other value the standard splash.
                int splashType = adInfo.params.getInt("splash_native");
                if (splashType == 2) {
                    adLoader = new KsFullScreenAdapter(reporter, activityRef.get(), adInfo, callback, null, params);
                } else if (splashType == 1) {
                    adLoader = new SplashNativeAd(reporter, activityRef.get(), adInfo, callback, container, params);
                } else {
                    adLoader = new KsSplashAdapter(reporter, activityRef.get(), adInfo, callback, container, params);
                }
                break;
            case "sig":
                // A null detectSdk result leaves adLoader null, so this item yields no adapter.
                Boolean sigmobOpen = SigmobSdkInitializer.detectSdk();
                initSigmob(activityRef.get(), adInfo);
                // Reuses the splashType variable declared in the ks case, since all cases of a
                // switch share one scope; it is assigned here before use.
                splashType = adInfo.params.getInt("splash_type");
                if (sigmobOpen != null) {
                    if (sigmobOpen) {
                        if (splashType == 1) {
                            adLoader = new SigmobInterstitialAdapter(reporter, activityRef.get(), adInfo, callback, null, params);
                        } else {
                            adLoader = new SigmobSplashAdapter(reporter, activityRef.get(), adInfo, callback, container, params);
                        }
                    } else {
                        if (splashType == 1) {
                            adLoader = new SigmobContainerInterstitialAd(reporter, activityRef.get(), adInfo, callback, null, params);
                        } else {
                            adLoader = new SigmobSplashAd(reporter, activityRef.get(), adInfo, callback, container, params);
                        }
                    }
                }
                break;
        }
        // null for an unmatched platform or an undetected Sigmob SDK.
        return adLoader;
    }

    @Override
    public boolean checkAndRequestPermission() {
        // No permission check is made; this always reports true.
        return true;
    }

    @Override
    public void fetchAdOnly() {
        // Loads without a container; the app shows the ad later with showAd.
        requestAd(true, null);
    }

    @Override
    public void fetchAndShowIn(ViewGroup container) {
        // Loads and shows into this container as soon as an ad is ready.
        requestAd(false, container);
    }

    @Override
    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        // Always reports the permissions as granted, whatever the results array holds.
        return true;
    }

    @Override
    public void setRewardListener(ZjAdRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * The container check runs before the loading check, so a null container in show mode is
     * reported as error 999998 even while another load is running.
     */
    private void requestAd(boolean fetchOnly, ViewGroup container) {
        if (!fetchOnly && container == null) {
            callback.onError(null, 999998, "container must not be null", true);
            return;
        }
        if (loading) return;
        markRequestTime();
        loading = true;
        adapter = null;
        // Stored before loading starts so that createAd and onLoaded see this request's mode and
        // container.
        params.fetchOnly = fetchOnly;
        this.container = container;
        AdConfig config = fetchAdConfig(posId, SPLASH_TYPE);
        if (config != null) {
            boolean allMainPosEmpty = config.hbItems == null || config.hbItems.size() == 0;
            boolean allHeaderPosEmpty = config.priceGroups == null || config.priceGroups.size() == 0;
            // The error comes only when both the bidding and the priced lists are missing or
            // empty: 888888 if the config marks a limited item, otherwise 999999, neither one
            // reported.
            if (allHeaderPosEmpty && allMainPosEmpty) {
                if (config.hasLimitedItem) {
                    callback.onError(null,888888, "广告数据为空", false);
                } else {
                    callback.onError(null,999999, "未找到广告位", false);
                }
                return;
            }
            HybridLoader alg = new HybridLoader(posId, callback);
            // Per-item outcomes during loading are reported here; the final result comes through
            // callback.
            alg.setListener(new AdLoader.PriceListener() {
                @Override
                public void onPriced(AdInfo2 adInfo, int price) {
                    reportLoaded(adInfo, price);
                    com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(adInfo, 1);
                }

                @Override
                public void onAdFailed(AdInfo2 adInfo, ZjAdError error) {
                    reportError(adInfo, error);
                }

                @Override
                public void onAdLoaded(AdInfo2 adInfo) {
                    com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(adInfo, 1);
                }
            });
            // this is passed as the factory, so HybridLoader builds each platform adapter through
            // createAd.
            alg.loadAll(config.hbItems, config.priceGroups, this);
        } else {
            callback.onError(null,999999, "未找到广告位", false);
        }
    }

    @Override
    public void showAd(ViewGroup vg) {
        // A show with no loaded ad reports error 999005 to the listener instead of doing nothing.
        if (adapter != null) {
            adapter.show(vg);
        } else if(callback != null) {
            callback.onError(null, 999005, "未知错误", true);
        }
    }
}
