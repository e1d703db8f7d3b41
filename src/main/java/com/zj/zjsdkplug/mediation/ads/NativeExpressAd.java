/*
 * Loads a native express ad unit, either one ad rendered into the given container or a list of ads
 * handed to the list listener. It fetches the unit's config and passes its price groups to a
 * HybridLoader, which calls back into createAd to build a platform adapter for each candidate.
 * Adapter events arrive on the AdPosition listener, which reports them, clears the loading flag
 * and forwards each one as a message to a main-looper Handler, so the public listener is always
 * called on the main thread. Per-request options live in one AdCallback3 shared by every adapter,
 * and the adapter that loads is kept for rendering or for reading its list.
 */
package com.zj.zjsdkplug.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.api.i.INativeExpress;
import com.zj.zjsdkplug.adapter.MBNativeExpressAdLoader;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.base.ad.BaseNativeExpressAdLoader;
import com.zj.zjsdkplug.mediation.listener.AdPosition;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.loader.HybridLoader;
import com.zj.zjsdkplug.mediation.param.AdCallback3;
import com.zj.zjsdkplug.reward.AdReport;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.SdkLog;

import java.lang.ref.WeakReference;

public class NativeExpressAd extends com.zj.zjsdkplug.ad.format.AdLoader implements INativeExpress, AdLoader.AdFactory {
    private static final String TAG = "NativeExpress";

    /**
     * Message codes for the main-thread handler; each one maps to exactly one listener callback in
     * handleMessage.
     */
    private static final int MSG_AD_LOADED = 0x01;
    private static final int MSG_AD_ERROR = 0x02;
    private static final int MSG_AD_SHOW = 0x03;
    private static final int MSG_AD_CLICKED = 0x04;
    private static final int MSG_AD_CLOSED = 0x05;

    private final String adUnitId;
    /**
     * Filled in by loadAd and passed to every adapter that createAd builds, so each adapter reads
     * the size, closable flag and count of the current request.
     */
    private final AdCallback3 params;
    /**
     * Set only in onLoaded, and only when the winning adapter is a BaseNativeExpressAdLoader; the
     * handler reads it on the main thread to render the ad or to fetch the list.
     */
    private BaseNativeExpressAdLoader adapter;
    private final ZjNativeExpressAdListener listener;
    private final Handler handler;
    private final AdPosition adapterListener;
    private final ViewGroup container;
    /**
     * Guards against overlapping requests. loadAd sets it just before the config lookup, and
     * onError or onLoaded clears it, so a second loadAd call while a request is running is
     * ignored.
     */
    private boolean loading;

    /**
     * No container is given here, so loadAd accepts only list requests (count above 0) from this
     * constructor.
     */
    public NativeExpressAd(Activity activity, String adUnitId, ZjNativeExpressAdListListener adListener) {
        this(activity, adUnitId, null, adListener);
    }

    public NativeExpressAd(Activity activity, String adUnitId, ViewGroup container, ZjNativeExpressAdListener adListener) {
        trackInfo = new AdReport(adUnitId, TAG);
        activityRef = new WeakReference<>(activity);
        this.adUnitId = adUnitId;
        params = new AdCallback3();
        listener = adListener;
        this.container = container;
        // Bound to the main looper, so every callback below runs on the main thread whichever
        // thread the adapter reported from.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_AD_LOADED:
                        // A stored count of 0 selects the single-ad path. A negative count goes
                        // through loadAd's container check and is stored as 0, so it also ends up
                        // here.
                        if (params.count == 0) {
                            listener.onZjAdLoaded();
                            if (adapter != null) {
                                adapter.renderAd();
                            }
                        } else {
                            // The cast holds because loadAd rejects a positive count unless the
                            // listener is a ZjNativeExpressAdListListener. An exception from the
                            // cast or from getAdList becomes an error callback and does not escape
                            // the handler.
                            try {
                                ((ZjNativeExpressAdListListener) listener)
                                        .onZjAdLoaded(adapter.getAdList());
                            } catch (Throwable e) {
                                SdkLog.errorWithStack("NativeAd", "loaded error " + params.count, e);
                                listener.onZjAdError(new ZjAdError(999004, "解析失败"));
                            }
                        }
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
                // Returning false lets Handler fall back to its own handleMessage, which does
                // nothing on a plain Handler.
                return false;
            }
        });
        // Receives every adapter event for the request. It reports to tracking and routes each
        // outcome through the handler instead of calling the public listener directly.
        adapterListener = new AdPosition() {
            @Override
            public void onStart(AdInfo2 adInfo) {
                reportStart(adInfo);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(adInfo, 0);
            }

            @Override
            public void onError(AdInfo2 adInfo, int errorCode, String errorDesc, boolean shouldReport) {
                // Clearing the flag on every failure, including the early failures that loadAd
                // raises itself, lets the caller try again.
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
                // Only this adapter type can render or return a list. Any other type is sent as an
                // error and not stored, and loading has already been cleared in either case.
                if (adapter instanceof BaseNativeExpressAdLoader) {
                    // Copies the winning platform and its position id into trackInfo, so the
                    // tracking record names the platform that actually filled the request.
                    trackInfo.platform = adInfo.platform;
                    trackInfo.platformPosId = adInfo.adId;
                    NativeExpressAd.this.adapter = (BaseNativeExpressAdLoader) adapter;
                    sendMessage(handler, MSG_AD_LOADED);
                } else {
                    sendMessage(handler, MSG_AD_ERROR, new ZjAdError(999993, "cast to neadapter error"));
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

            @Override
            public void onAdClose(AdInfo2 adInfo) {
                // A close goes only to the listener; no tracking report is made for it.
                sendMessage(handler, MSG_AD_CLOSED);
            }
        };
    }

    @Override
    public AdAdapter createAd(AdInfo2 adInfo, AdLoader loader) {
        // The start is reported before the platform is checked, so an unsupported platform still
        // records a start event and then returns null.
        adapterListener.onStart(adInfo);

        BaseNativeExpressAdLoader adapter = null;
        // Platform strings are matched exactly and are case-sensitive, and any other value leaves
        // adapter null. Most branches initialise that platform's SDK first, while ZJ and MTG
        // construct the adapter directly.
        switch (adInfo.platform) {
            case "gdt":
            case "GDT2":
                // activityRef.get() yields null once the activity has been garbage-collected, and
                // that null is passed on to the adapter unchanged.
                initGdt(activityRef.get(), adInfo);
                adapter = new com.zj.zjsdkplug.gdt.NativeExpressAd(loader, activityRef.get(), adInfo, adapterListener, container, params);
                break;
            case "ks":
                initKs(activityRef.get(), adInfo);
                adapter = new com.zj.zjsdkplug.ad.ks.KsFeedAdLoader(loader, activityRef.get(), adInfo, adapterListener, container, params);
                break;
            case "TT":
                reinitTtSdk(activityRef.get(), adInfo);
                adapter = new com.zj.zjsdkplug.ad.NativeExpressAd(loader, activityRef.get(), adInfo, adapterListener, container, params);
                break;
            case "ZJ":
                adapter = new com.zj.zjsdkplug.ad.adapter.DspFeedAdLoader(loader, activityRef.get(), adInfo, adapterListener, container, params);
                break;
            case "BD":
                initBdSdk(activityRef.get(), adInfo);
                adapter = new com.zj.zjsdkplug.baidu.BaiduNativeExpressAdLoader(loader, activityRef.get(), adInfo, adapterListener, container, params);
                break;
            case "MTG":
                adapter = new MBNativeExpressAdLoader(loader, activityRef.get(), adInfo, adapterListener, container, params);
                break;
        }
        return adapter;
    }

    @Override
    public void loadAd(ZjSize zjSize, boolean closeSuppot, int count) {
        // A call made while a request is running returns silently and produces no callback.
        if (loading) {
            return;
        }

        markRequestTime();
        // A count of 0 or less asks for a single ad, which needs a container to render into. A
        // positive count asks for a list, which needs the list listener. Either failure goes
        // through onError with shouldReport false, so the caller is told but nothing is reported.
        if (count <= 0) {
            if (container == null) {
                adapterListener.onError(null, 999998, "请求单条时container不能为空", false);
                return;
            }
        } else {
            if (!(listener instanceof ZjNativeExpressAdListListener)) {
                adapterListener.onError(null, 999997, "请求多条时需要传入ZjNativeExpressAdListListener", false);
                return;
            }
        }

        loading = true;
        params.closable = closeSuppot;
        params.size = zjSize;
        // For example, -3 is stored as 0 and 5 stays 5, so handleMessage sees only 0 for a single
        // ad or a positive list size.
        params.count = Math.max(0, count);

        // The unit needs at least one price group. A missing config or an empty group list ends
        // the request through onError, and hasLimitedItem decides which of the two error codes the
        // caller receives.
        AdConfig config = fetchAdConfig(adUnitId, TAG);
        if (config == null || config.priceGroups == null || config.priceGroups.size() <= 0) {
            if (config != null && config.hasLimitedItem) {
                adapterListener.onError(null, 888888, "广告数据为空", false);
            } else {
                adapterListener.onError(null, 999999, "未找到广告位", false);
            }
            return;
        }

        // The loader reports adapter events through adapterListener and builds each candidate
        // through createAd on this object. The LoadListener set below only records per-candidate
        // load events and reports per-candidate failures.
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
}
