/*
 * Loads one banner for a position and shows it as soon as it loads. loadAd fetches the position
 * config and passes its price groups to a HybridLoader, which calls createAd to build a
 * network-specific adapter for each ad; those adapters report through the shared AdCallback. The
 * callback updates reports and the loading flag, then posts a message to a main-looper handler.
 * The handler forwards the message to the ZjBannerAdListener and, on load, calls show() on the
 * stored adapter. Only one load runs at a time: loadAd sets loading, and onLoaded or onError
 * clears it.
 */
package com.zj.zjsdkplug.ad.format;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.api.i.IBanner;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.base.ad.BaseBannerAd;
import com.zj.zjsdkplug.ad.callback.AdCallback;
import com.zj.zjsdkplug.loader.HybridLoader;
import com.zj.zjsdkplug.reward.AdReport;
import com.zj.zjsdkplug.ad.request.AdListener;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorUtil;

import java.lang.ref.WeakReference;

public class BannerAd extends AdLoader implements IBanner, com.zj.zjsdkplug.loader.AdLoader.AdFactory{
    private static final String TAG2 = "BannerAD";
    /**
     * Bound to the main looper, so listener calls and adapter.show() run on the UI thread no
     * matter which thread the adapters call back on.
     */
    private final Handler handler;

    private static final int MSG_AD_LOADED = 1;
    private static final int MSG_AD_ERROR = 2;
    private static final int MSG_AD_SHOW = 3;
    private static final int MSG_AD_CLICK = 4;
    private static final int MSG_AD_CLOSE = 5;

    private final AdListener requestParams;
    private final ZjBannerAdListener listener;
    private final AdCallback callback;
    /**
     * Blocks overlapping loads; only onLoaded and onError clear it.
     */
    private boolean loading;
    /**
     * Kept for createAd, which passes it to every adapter it builds.
     */
    private ViewGroup container;
    private final String posId;
    /**
     * Set in onLoaded before MSG_AD_LOADED is posted, so the handler finds it when it shows the
     * banner.
     */
    private BaseBannerAd adapter;

    public BannerAd(Activity activity, String posId, ZjBannerAdListener listener) {
        trackInfo = new AdReport(posId, "Banner");
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.requestParams = new AdListener();
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_AD_LOADED:
                        listener.onZjAdLoaded();
                        if (adapter != null) {
                            adapter.show();
                        }
                        break;
                    case MSG_AD_ERROR:
                        listener.onZjAdError((ZjAdError) msg.obj);
                        break;
                    case MSG_AD_SHOW:
                        listener.onZjAdShow();
                        break;
                    case MSG_AD_CLICK:
                        listener.onZjAdClicked();
                        break;
                    case MSG_AD_CLOSE:
                        listener.onZjAdClosed();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well; for a plain
                // Handler built with a Callback, that method does nothing.
                return false;
            }
        });
        callback = new AdCallback() {
            @Override
            public void onStart(AdInfo2 ad) {
                BannerAd.this.reportStart(ad);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(ad, 0);
            }

            @Override
            public void onError(AdInfo2 ad, int code, String message, boolean report) {
                loading = false;
                ZjAdError error = new ZjAdError(code, ErrorUtil.describe(message));
                if (report) {
                    BannerAd.this.reportError(ad, error);
                }
                sendMessage(handler, MSG_AD_ERROR, error);
            }

            @Override
            public void onLoaded(AdInfo2 ad, AdAdapter adapter) {
                loading = false;
                if (adapter instanceof BaseBannerAd) {
                    trackInfo.platform = ad.platform;
                    trackInfo.platformPosId = ad.adId;
                    BannerAd.this.adapter = (BaseBannerAd) adapter;
                    sendMessage(handler, MSG_AD_LOADED);
                } else {
                    sendMessage(handler, MSG_AD_ERROR, new ZjAdError(999993, "cast to bnadapter error"));
                }
            }

            @Override
            public void onShow(AdInfo2 ad) {
                BannerAd.this.reportShow(ad);
                sendMessage(handler, MSG_AD_SHOW);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(ad, 2);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(ad, 3);
            }

            @Override
            public void onClick(AdInfo2 ad) {
                BannerAd.this.reportClick(ad);
                sendMessage(handler, MSG_AD_CLICK);
            }

            // A close is forwarded to the listener without a server report.
            @Override
            public void onClose(AdInfo2 ad) {
                sendMessage(handler, MSG_AD_CLOSE);
            }
        };
    }

    @Override
    public void loadAd(int count, ViewGroup container, ZjSize size) {
        if (loading) {
            return;
        }
        markRequestTime();
        if (container == null) {
            callback.onError(null, 999998, "container must not be null", true);
            return;
        }
        loading = true;
        this.container = container;
        requestParams.count = Math.max(0, count);
        requestParams.size = size;
        AdConfig adConfig = this.fetchAdConfig(this.posId, TAG2);
        // With at least one price group, the hybrid loader runs. Otherwise a config flagged
        // hasLimitedItem fails with 888888, and any other case fails with 999999; neither error is
        // reported to the server.
        if (adConfig != null && adConfig.priceGroups != null && adConfig.priceGroups.size() > 0) {
            HybridLoader hybridLoader = new HybridLoader(this.posId, callback);
            // Failures of individual ads inside the groups are reported to the server from this
            // listener.
            hybridLoader.setListener(new com.zj.zjsdkplug.loader.AdLoader.LoadListener(){
                @Override
                public void onAdLoaded(AdInfo2 ad) {
                    com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(ad, 1);
                }
                @Override
                public void onAdFailed(AdInfo2 ad, ZjAdError error) {
                    BannerAd.this.reportError(ad, error);
                }
            });
            hybridLoader.loadGroups(adConfig.priceGroups, this);
        } else if (adConfig != null && adConfig.hasLimitedItem) {
            callback.onError(null, 888888, "广告数据为空", false);
        } else {
            callback.onError(null, 999999, "未找到广告位", false);
        }
    }

    @Override
    public AdAdapter createAd(AdInfo2 ad, com.zj.zjsdkplug.loader.AdLoader loader) {
        callback.onStart(ad);
        switch (ad.platform) {
            case "GDT2":
            case "gdt":
                initGdt(activityRef.get(),ad);
                return new com.zj.zjsdkplug.gdt.BannerAd(loader, activityRef.get(), ad, callback, container,requestParams);
            case "TT":
                reinitTtSdk(activityRef.get(),ad);
                return new com.zj.zjsdkplug.ad.BannerAd(loader, activityRef.get(), ad, callback, container,requestParams);
            case "BD":
                initBdSdk(activityRef.get(),ad);
                return new com.zj.zjsdkplug.platform.baidu.BaiduBannerAd(loader, activityRef.get(), ad, callback, container,requestParams);
            case "ZJ":
                return new com.zj.zjsdkplug.platform.zj.ZjBannerAd(loader, activityRef.get(), ad, callback, container,requestParams);
            case "ks":
                initKs(activityRef.get(),ad);
                return new com.zj.zjsdkplug.platform.ks.KsBannerAd(loader, activityRef.get(), ad, callback, container,requestParams);
            case "MTG":
                return new com.zj.zjsdkplug.adapter.BannerAd(loader, activityRef.get(), ad, callback, container,requestParams);
            default:
                return null;
        }
    }
}
