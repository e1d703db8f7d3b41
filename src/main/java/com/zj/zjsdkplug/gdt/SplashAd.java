/*
 * Fetches a splash ad from the SDK without showing it, then shows it on demand in a given
 * container, in normal or full-screen form. The constructor reads splash_type and shakable from
 * the ad params and falls back from full-screen to normal when the needed SDK class or method is
 * missing. It then builds the SDK object with the configured timeout. loadAd, show and the
 * callbacks share splashAd, splashType and loaded: onADLoaded sets loaded, isReady checks it, and
 * show chooses the full-screen or normal call by splashType.
 */
package com.zj.zjsdkplug.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.adapter.gdt.download.DownloadConfirm;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.base.ad.BiddingAdapter;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.HashMap;
import java.util.Map;

public class SplashAd extends BaseSplashAd implements SplashADListener, BiddingAdapter {
    private SplashAD splashAd;
    /**
     * 1 means full-screen and -1 means the full-screen API is unavailable; every value other than
     * 1 uses the normal fetch and show.
     */
    private int splashType;

    public SplashAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdPlayListener listener, ViewGroup splashContainer, AdSplashListener splashConfig) {
        super(adLoader, activity, adInfo, listener, splashContainer, splashConfig);
        splashType = adInfo.params.getInt("splash_type");
        if (splashType == 1) {
            // 全屏开屏依赖较新的 SDK 接口，不可用时退回普通开屏
            try {
                // Both the reward listener class and fetchFullScreenAdOnly are probed, because
                // loadAd uses both for full-screen ads.
                Class.forName("com.qq.e.comm.listeners.ADRewardListener");
                Class.forName("com.qq.e.ads.splash.SplashAD").getMethod("fetchFullScreenAdOnly");
            } catch (Throwable e) {
                splashType = -1;
            }
        }
        try {
            int shakable = adInfo.params.getInt("shakable");
            // -1 means no shake setting is passed; any other value is sent to the SDK as a string
            // before the SplashAD is created.
            if (shakable != -1) {
                try {
                    Class.forName("com.qq.e.comm.managers.setting.GlobalSetting");
                    Map<String, String> extras = new HashMap<String, String>();
                    extras.put("shakable", String.valueOf(shakable));
                    GlobalSetting.setExtraUserData(extras);
                } catch (Throwable ignored) {
                }
            }
            // timeoutSeconds is converted to milliseconds, so 5 becomes 5000. If this throws,
            // splashAd stays null, which loadAd reports and isReady reflects.
            splashAd = new SplashAD(activity, adInfo.adId, this, splashConfig.timeoutSeconds * 1000);
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "new SplashAD error", e);
        }
    }

    // 仅拉取开屏广告，不展示
    @Override
    public void loadAd() {
        String msg;
        try {
            if (null != splashAd) {
                if (adInfo.params.isDownloadConfirm()) splashAd.setDownloadConfirmListener(DownloadConfirm.INSTANCE);
                if (splashType == 1) {
                    splashAd.setRewardListener(new ADRewardListener() {
                        @Override
                        public void onReward(Map<String, Object> map) {
                            if(null != listener) listener.onReward(adInfo);
                        }
                    });
                    splashAd.fetchFullScreenAdOnly();
                } else {
                    splashAd.fetchAdOnly();
                }
                // Success returns here, so the code after the try runs only on failure.
                return;
            }
            msg = null;
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "fetchAdOnly error", e);
            msg = "_" + ErrorFormatter.format(e);
        }
        // Load errors use loader, the same listener onADLoaded reports to.
        if (null != loader) {
            // When splashAd is null, msg is null and the message reads -71null; after an exception
            // it reads -71_ followed by the formatted error.
            loader.onError(adInfo, 999000, "-71" + msg);
        }
    }

    // 加载成功后，手动调用的广告展示
    @Override
    public void show(ViewGroup splashContainer) {
        // The container is stored before showing. The full-screen path passes the argument, while
        // the normal path uses the field, which holds the same object.
        this.container = splashContainer;
        try {
            if (splashType == 1) {
                // Full-screen ads are checked with isValid first; the normal path calls showAd
                // without a check, so a null splashAd throws into the catch as -72.
                if (splashAd.isValid()) {
                    splashAd.showFullScreenAd(splashContainer);
                } else {
                    if (null != listener) this.listener.onError(adInfo, 999001, "成功加载广告后再进行广告展示！", true);
                }
            } else {
                splashAd.showAd(container);
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "showAd error", e);
            if (null != listener) listener.onError(adInfo, 999000, "-72_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public void sendNotification(boolean isWinner, int winnerPrice, int winPrice, int lossReason) {
        try {
            if (null == splashAd) return;
            if (isWinner) {
                splashAd.sendWinNotification(winnerPrice);
            } else {
                // A loss sends winnerPrice, the mapped loss reason and the constant string "2".
                splashAd.sendLossNotification(winnerPrice, mapLossReason(lossReason), "2");
            }
        } catch (Throwable e) {
            SdkLog.warnWithStack("SplashAd", "sendNotification error", e);
        }
    }

    /// 广告加载 事件回调

    @Override
    public void onADLoaded(long expireTimestamp) {
        // Readiness requires loader. Without it, isReady stays false.
        if (null != loader) {
            loaded = true;
            this.loader.onLoaded(adInfo, this);
        }
    }

    // 广告曝光
    @Override
    public void onADExposure() {
        if (listener != null) this.listener.onShow(adInfo);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADDismissed() {
        // 倒计时时间结束或跳过结束广告
        if (null != listener) listener.onDismiss(adInfo);
    }

    @Override
    public void onADClicked() {
        if (null != listener) listener.onClick(adInfo);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (null != loader) {
            // Nothing is reported without loader. Codes 4004 and 4005 go to the display
            // listener as show errors, others to the load listener. All codes are recorded.
            switch (adError.getErrorCode()) {
                case 4004:
                case 4005:
                    // 这两种错误按展示错误回调
                    if (null != listener)
                        listener.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg(), true);
                    break;
                default:
                    loader.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg());
                    break;
            }
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public String getAdId() {
        return adInfo == null ? "" : adInfo.adId;
    }

    @Override
    public int getBidEcpm() {
        try {
            if (splashAd != null) {
                // Returns -1 when splashAd is null or the SDK call throws.
                return this.splashAd.getECPM();
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "hECPM error", e);
        }
        return -1;
    }

    @Override
    public boolean isReady() {
        // loaded can only become true through onADLoaded, and only once the SDK object has been
        // built.
        return splashAd != null && loaded;
    }
}
