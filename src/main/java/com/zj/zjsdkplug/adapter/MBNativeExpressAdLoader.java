/*
 * Loads one MBridge native-advanced template ad, sized to the screen or container width, and
 * places its view into the container. loadAd builds and configures the handler on the UI thread,
 * and onLoadSuccessed sets loaded and notifies the loader. After that, renderAd adds the SDK's
 * view to the container itself, or getAdList wraps the handler in an MBNativeExpressAdView for the
 * caller to render. Clicks and impressions are forwarded to the listener, and onClose empties and
 * hides the container, reports the close, then releases the handler.
 */
package com.zj.zjsdkplug.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.base.ad.BaseNativeExpressAdLoader;
import com.zj.zjsdkplug.mediation.listener.AdPosition;
import com.zj.zjsdkplug.mediation.param.AdCallback3;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.DensityUtils;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

public class MBNativeExpressAdLoader extends BaseNativeExpressAdLoader implements NativeAdvancedAdListener {

    /**
     * Created in loadAd on the UI thread; renderAd, getAdList and onClose all use this same
     * instance.
     */
    private MBNativeAdvancedHandler handler;

    public MBNativeExpressAdLoader(AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdPosition listener, ViewGroup container, AdCallback3 config) {
        super(adLoader, activity, adInfo, listener, container, config);
    }

    @Override
    public void loadAd() {
        // Cleared so that renderAd reports not-loaded until this load's success callback arrives.
        loaded = false;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any failure here, including reading unitID from the params, is caught
                        // below and reported to the loader with code 999000.
                        handler = new MBNativeAdvancedHandler(activity, adInfo.adId, adInfo.params.getString("unitID"));
                        //设置广告监听器
                        handler.setAdListener(MBNativeExpressAdLoader.this);
                        //根据模板广告尺寸，计算px值，设置广告大小
                        handler.setNativeViewSize(calculateWidth(), 320);
                        handler.setCloseButtonState(MBMultiStateEnum.positive);
                        //设置是否静音播放，1：不静音，2：静音
                        handler.setPlayMuteState(1);
                        handler.autoLoopPlay(3);
                        //发起广告请求
                        handler.load();
                    } catch (Throwable e) {
                        SdkLog.errorWithStack("NativeExpressAd", "load error", e);
                        if (loader != null)
                            loader.onError(adInfo, 999000, "-9_" + ErrorFormatter.format(e));
                    }
                }
            });
        } else {
            if (loader != null) {
                loader.onError(adInfo, 999000, "-9-1");
            }
        }
    }

    /**
     * 计算广告的宽
     */
    private int calculateWidth() {
        // Starts from the screen width and narrows to the container's width once the container has
        // been laid out with a width above 0. For example, a 1080 screen with a 720 container
        // gives 720, while an unmeasured container of width 0 leaves 1080.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

        int widthPixels = displayMetrics.widthPixels;
        if (container != null) {
            int width = container.getWidth();

            if (width > 0) {
                widthPixels = Math.min(widthPixels, width);
            }
        }
        if (container != null && container.getWidth() > 0 && container.getWidth() < widthPixels) {
            widthPixels = container.getWidth();
        }
        return widthPixels;
    }

    @Override
    public List<ZjNativeAd> getAdList() {
        List<ZjNativeAd> list = new ArrayList<>();
        // Empty until loadAd has built a handler; after that, one view wrapper that shares this
        // handler.
        if (handler != null)
            list.add(new MBNativeExpressAdView(handler));
        return list;
    }

    @Override
    public void renderAd() {
        try {
            // Rendering before onLoadSuccessed reports 999001 to the listener and changes nothing
            // in the container.
            if (!loaded) {
                if (listener != null)
                    listener.onError(adInfo, 999001, "广告尚未加载成功", true);
                return;
            }
            View adViewGroup = handler.getAdViewGroup();
            // The view is attached only when it exists and has no parent, so calling renderAd
            // again while it is attached leaves the container as it is.
            if (adViewGroup != null && adViewGroup.getParent() == null) {
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(adViewGroup);
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeExpressAd", "addView error", e);
            if (listener != null)
                listener.onError(adInfo, 999000, "-10_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public void showFullScreen(MBridgeIds mBridgeIds) {
        // Nothing
    }

    @Override
    public void closeFullScreen(MBridgeIds mBridgeIds) {
        // Nothing
    }

    @Override
    public void onClick(MBridgeIds mBridgeIds) {
        if (listener != null)
            listener.onAdClick(adInfo);
    }

    @Override
    public void onClose(MBridgeIds mBridgeIds) {
        // Teardown runs in this order: empty and hide the container, tell the listener, then
        // release the handler. A throwable at any step is only logged, and the steps after it are
        // skipped.
        try {
            if (container != null) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }

            if (listener != null)
                listener.onAdClose(adInfo);

            if (handler != null)
                handler.release();
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeExpressAd", "release error", e);
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg) {
        // A load failure is forwarded to the loader with code 1001 and recorded as an event.
        if (loader != null) {
            loader.onError(adInfo, 1001, errorMsg);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1001, errorMsg);
        }
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        // loaded is set only when a loader exists, so with a null loader renderAd keeps reporting
        // not-loaded.
        if (loader != null) {
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onLogImpression(MBridgeIds mBridgeIds) {
        // The SDK's impression log is what the listener sees as the ad being shown.
        if (listener != null)
            listener.onAdShow(adInfo);
    }

    @Override
    public void onLeaveApp(MBridgeIds mBridgeIds) {
        // Nothing
    }

}
