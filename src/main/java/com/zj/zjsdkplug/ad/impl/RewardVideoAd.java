/*
 * Loads and shows a rewarded video ad for one placement. It fetches the placement config and hands
 * its bidding and priced lists to a HybridLoader, which calls back into createAd for each platform
 * item and keeps the winning adapter. Adapter events all arrive on one shared AdLoadListener,
 * which updates the tracking record, reports each event and posts a message to a main-looper
 * Handler, so the app's listener is called on the main thread. A load must end in onLoaded or
 * onError before loadAd starts another one, and showAd does nothing until an adapter has been
 * stored.
 */
package com.zj.zjsdkplug.ad.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.api.i.IRewardVideo;
import com.zj.zjsdkplug.adapter.sigmob.SigmobSdkInitializer;
import com.zj.zjsdkplug.adapter.sigmob.SigmobRewardVideoAd;
import com.zj.zjsdkplug.adapter.sigmob.SigmobRewardVideoAdapter;
import com.zj.zjsdkplug.adapter.voice.VoiceRewardVideoAd;
import com.zj.zjsdkplug.ad.adapter.DspRewardVideoLoader;
import com.zj.zjsdkplug.ad.ks.KsRewardVideoAdapter;
import com.zj.zjsdkplug.platform.jlym.JlymRewardAdapter;
import com.zj.zjsdkplug.baidu.BdRewardAdapter;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.ad.listener.AdLoadListener;
import com.zj.zjsdkplug.ad.params.AdEventListener;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.loader.HybridLoader;
import com.zj.zjsdkplug.reward.AdReport;
import com.zj.zjsdkplug.reward.RewardReporter;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.StringUtils2;

import java.lang.ref.WeakReference;

public class RewardVideoAd extends com.zj.zjsdkplug.ad.format.AdLoader implements IRewardVideo, AdLoader.AdFactory {

    /**
     * Message codes for the main-thread handler; each one maps to a single listener call in
     * handleMessage.
     */
    private static final int MSG_LOADED = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_SHOW = 3;
    private static final int MSG_TRADE_ID = 4;
    private static final int MSG_REWARD = 5;
    private static final int MSG_CLICK = 6;
    private static final int MSG_VIDEO_COMPLETE = 7;
    private static final int MSG_CLOSE = 8;

    /**
     * Ad type name sent with the placement id when the config is fetched.
     */
    private static final String REWARD_VIDEO_TYPE = "rewardVideo";

    private final String posId;
    private final Handler handler;
    /**
     * Passed to every adapter built in selectAdapter; carries autoRequest, the server reward flag
     * taken from config on each load, and the values from setParams.
     */
    private final AdEventListener params;
    private final ZjRewardVideoAdListener listener;
    private final AdLoadListener callback;
    /**
     * Winning adapter of the last successful load; reset to null at the start of each loadAd, so
     * getECPM and showAd never use a stale one.
     */
    private BaseRewardAd adapter;
    /**
     * Set by loadAd and cleared by onError or onLoaded, so a loadAd call made while a load is
     * running is ignored.
     */
    private boolean loading;
    /**
     * Set when an adapter reports onDisplay and reset on each new load; hasShown returns it.
     */
    private boolean shown;

    public RewardVideoAd(Activity activity, String posId, boolean autoRequest, ZjRewardVideoAdListener listener) {
        this.trackInfo = new AdReport(posId, "RewardVideo");
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.params = new AdEventListener();
        this.params.autoRequest = autoRequest;
        this.listener = listener;
        // Adapters may call back on any thread, so every listener call is posted to the main
        // looper instead of being made directly.
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOADED:
                        // Loaded and cached are always sent together from one message; the
                        // argument is the request id that onLoaded put in msg.obj.
                        listener.onZjAdLoaded((String) msg.obj);
                        listener.onZjAdVideoCached();
                        break;
                    case MSG_ERROR:
                        listener.onZjAdError((ZjAdError) msg.obj);
                        break;
                    case MSG_SHOW:
                        listener.onZjAdShow();
                        break;
                    case MSG_TRADE_ID:
                        // The handler reads trackInfo.tradeId, which onTradeId sets just before
                        // posting, rather than msg.obj; without the server reward flag the request
                        // id is passed again.
                        if (params.rewardCallback) {
                            listener.onZjAdTradeId(trackInfo.tradeId, "", true);
                        } else {
                            listener.onZjAdTradeId(String.valueOf(trackInfo.requestId), "", true);
                        }
                        break;
                    case MSG_REWARD:
                        listener.onZjAdReward((String) msg.obj);
                        break;
                    case MSG_CLICK:
                        listener.onZjAdClick();
                        break;
                    case MSG_VIDEO_COMPLETE:
                        listener.onZjAdVideoComplete();
                        break;
                    case MSG_CLOSE:
                        listener.onZjAdClose();
                        break;
                }
                return false;
            }
        });
        // Single listener given to HybridLoader and to every adapter; it turns adapter events into
        // reports and handler messages.
        this.callback = new AdLoadListener() {
            @Override
            public void onStart(AdInfo2 info) {
                reportStart(info);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(info, 0);
            }

            @Override
            public void onError(AdInfo2 adInfo, int code, String msg, boolean report) {
                // Clearing loading on any failure lets the app retry with loadAd.
                loading = false;
                ZjAdError error = new ZjAdError(code, ErrorUtil.format(msg));
                if (report) {
                    reportError(adInfo, error);
                }
                sendMessage(handler, MSG_ERROR, error);
            }

            @Override
            public void onLoaded(AdInfo2 info, AdAdapter ad) {
                loading = false;
                // Only a BaseRewardAd can be stored and shown; any other type becomes error
                // 999993. The platform and platform position id are copied so later reports carry
                // the winning source.
                if(ad instanceof BaseRewardAd) {
                    trackInfo.platform = info.platform;
                    trackInfo.platformPosId = info.adId;
                    adapter = (BaseRewardAd) ad;
                    sendMessage(handler, MSG_LOADED, String.valueOf(trackInfo.requestId));
                } else {
                    sendMessage(handler, MSG_ERROR, new ZjAdError(999993, "cast to rvadapter error"));
                }
            }

            @Override
            public void onDisplay(AdInfo2 info) {
                // onDisplay is reported as the load event and is what makes hasShown return true.
                reportLoad(info);
                shown = true;
            }

            @Override
            public void onShow(AdInfo2 info) {
                reportShow(info);
                // The trade id is resolved at show time, so it uses whatever setParams values are
                // present when the ad is displayed.
                reportTradeId();
                sendMessage(handler, MSG_SHOW);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(info, 2);
            }

            @Override
            public void onClick(AdInfo2 info) {
                reportClick(info);
                sendMessage(handler, MSG_CLICK);
            }

            @Override
            public void onVideoComplete(AdInfo2 info) {
                sendMessage(handler, MSG_VIDEO_COMPLETE);
            }

            @Override
            public void onClose(AdInfo2 info) {
                sendMessage(handler, MSG_CLOSE);
            }

            @Override
            public void onReward(AdInfo2 info) {
                // With the server reward flag on, the reward is also reported to the server with
                // the quantity, uid and extra from setParams; the listener then gets the current
                // trade id.
                if (params.rewardCallback) {
                    RewardReporter.reportReward(trackInfo, params.quantity, params.uid, params.extra);
                }
                reportRewardEarned(info);
                sendMessage(handler, MSG_REWARD, trackInfo.tradeId);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(info, 3);
            }

            @Override
            public void onTradeId(AdInfo2 info, String param) {
                // Stored before posting because the handler reads it from trackInfo, not from the
                // message.
                trackInfo.tradeId = param;
                sendMessage(handler, MSG_TRADE_ID, param);
            }

        };
    }

    /**
     * Resolves the trade id and passes it through callback.onTradeId, which stores it and posts
     * MSG_TRADE_ID. Nothing happens when the app gave no listener. With the server reward flag on,
     * the id comes from fetchTransId; otherwise the request id is used at once.
     */
    private void reportTradeId() {
        if (this.listener != null) {
            if (params.rewardCallback) {
                RewardReporter.fetchTransId(trackInfo, params.quantity, params.uid, params.extra, new RewardReporter.Callback2() {
                    @Override
                    public void onResult(String transId) {
                        if(StringUtils2.isNotEmpty(transId)) {
                            callback.onTradeId(null, transId);
                        } else {
                            // no trans id available, fall back to the request id
                            callback.onTradeId(null, String.valueOf(trackInfo.requestId));
                        }
                    }
                });
            } else {
                callback.onTradeId(null, String.valueOf(trackInfo.requestId));
            }
        }
    }

    /**
     * Builds the adapter for one config item, reached from HybridLoader through createAd. onStart
     * is reported first, even for an unknown platform that returns null. Platforms that need it
     * have their SDK set up before the adapter is built.
     */
    public BaseRewardAd selectAdapter(AdInfo2 adInfo, AdLoader reporter) {
        callback.onStart(adInfo);
        switch (adInfo.platform) {
            case "gdt":
            case "GDT2":
                initGdt(activityRef.get(), adInfo);
                return new com.zj.zjsdkplug.gdt.RewardVideoAd(reporter, activityRef.get(), adInfo, callback, params);
            case "BD":
                initBdSdk(activityRef.get(), adInfo);
                return new BdRewardAdapter(reporter, activityRef.get(), adInfo, callback, params);
            case "TT":
                reinitTtSdk(activityRef.get(), adInfo);
                return new com.zj.zjsdkplug.ad.RewardVideoAd(reporter, activityRef.get(), adInfo, callback, params);
            case "ks":
                initKs(activityRef.get(), adInfo);
                return new KsRewardVideoAdapter(reporter, activityRef.get(), adInfo, callback, params);
            case "volice":
                return new VoiceRewardVideoAd(reporter, activityRef.get(), adInfo, callback, params);
            case "ZJ":
                return new DspRewardVideoLoader(reporter, activityRef.get(), adInfo, callback, params);
            case "MTG":
                return new com.zj.zjsdkplug.adapter.RewardVideoAd(reporter, activityRef.get(), adInfo, callback, params);
            case "jlym":
                return new JlymRewardAdapter(reporter, activityRef.get(), adInfo, callback, params);
            case "sig":
                // The detectSdk result chooses one of two Sigmob adapter classes. When it is null,
                // the case has no break and falls through to default, so null is returned.
                Boolean sigmobOpen = SigmobSdkInitializer.detectSdk();
                initSigmob(activityRef.get(), adInfo);
                if (sigmobOpen != null) {
                    return sigmobOpen ?
                            new SigmobRewardVideoAdapter(reporter, activityRef.get(), adInfo, callback, params)
                            : new SigmobRewardVideoAd(reporter, activityRef.get(), adInfo, callback, params);
                }
            default:
                break;
        }
        return null;
    }

    @Override
    public int getECPM() {
        // 0 until a load has succeeded.
        return adapter == null ? 0 : adapter.getEcpm();
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public void loadAd() {
        // A running load wins: this call returns with no callback at all.
        if (loading) return;
        markRequestTime();
        loading = true;
        shown = false;
        adapter = null;
        AdConfig config = fetchAdConfig(posId, REWARD_VIDEO_TYPE);
        if (config != null) {
            boolean allMainPosEmpty = config.hbItems == null || config.hbItems.size() == 0;
            boolean allHeaderPosEmpty = config.priceGroups == null || config.priceGroups.size() == 0;
            // The error comes only when both the bidding and the priced lists are missing or
            // empty: 888888 if the config marks a limited item, otherwise 999999. report is false,
            // so it is not sent as an error report.
            if (allHeaderPosEmpty && allMainPosEmpty) {
                if (config.hasLimitedItem) {
                    callback.onError(null, 888888, "广告数据为空", false);
                } else {
                    callback.onError(null, 999999, "未找到广告位", false);
                }
                return;
            }
            // Read again on each load, so the reward mode follows the latest config.
            params.rewardCallback = config.isService;
            HybridLoader alg = new HybridLoader(posId, callback);
            // Per-item outcomes during loading are reported here; the final result of the load
            // arrives through callback.
            alg.setListener(new AdLoader.PriceListener() {
                @Override
                public void onPriced(AdInfo2 adInfo, int nid) {
                    reportLoaded(adInfo, nid);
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
            callback.onError(null, 999999, "未找到广告位", false);
        }
    }

    @Override
    public void showAd() {
        // With no loaded adapter the call is silent. Adapters that need an Activity get the one
        // from the constructor, which is null once that activity has been collected.
        if (adapter != null) {
            if (adapter.showWithActivity()) {
                adapter.show(activityRef.get());
            } else {
                adapter.show();
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (adapter != null) {
            // Always uses the caller's activity, whatever showWithActivity says.
            adapter.show(activity);
        }
    }

    @Override
    public AdAdapter createAd(AdInfo2 adInfo, AdLoader reporter) {
        return selectAdapter(adInfo, reporter);
    }

    /**
     * These values are read later, when the trade id is fetched and when a reward is reported, so
     * they apply to shows after this call. The source and the user are also copied into the tracking
     * record, whose user the reward reports send (user_id).
     */
    @Override
    public void setParams(String source, String uid, int quantity, String extra) {
        this.params.source = source;
        this.params.uid = uid;
        this.params.quantity = quantity;
        this.params.extra = extra;
        trackInfo.source = params.source;
        trackInfo.userId = params.uid;
    }
}
