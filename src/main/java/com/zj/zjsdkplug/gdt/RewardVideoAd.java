/*
 * Wraps one reward video ad from the SDK. loadAd starts a request, and onVideoCached marks the ad
 * ready and notifies loader. show plays it after checkAvailable confirms it was cached, not yet
 * shown and not expired. getOrCreateAd creates the SDK object lazily and reuses it for every later
 * load, so a reload refreshes the same instance. Playback events go to listener, bidding outcomes
 * go back to the SDK through sendNotification, and SDK errors go to loader.
 */
package com.zj.zjsdkplug.gdt;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.adapter.gdt.download.DownloadConfirm;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.base.ad.BiddingAdapter;
import com.zj.zjsdkplug.ad.params.AdEventListener;
import com.zj.zjsdkplug.ad.listener.AdLoadListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.lang.reflect.Method;
import java.util.Map;

public class RewardVideoAd extends BaseRewardAd implements RewardVideoADListener, BiddingAdapter {
    /**
     * Null until getOrCreateAd succeeds; if construction throws it stays null, and each later call
     * tries again.
     */
    private RewardVideoAD rewardVideoAd = null;
    public RewardVideoAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdLoadListener listener, AdEventListener config) {
        super(adLoader, activity, adInfo, listener, config);
    }

    private RewardVideoAD getOrCreateAd() {
        if (rewardVideoAd == null) {
            try {
                // The sound flag is fixed at creation, so changing config.soundOn later does not
                // affect this instance.
                rewardVideoAd = new RewardVideoAD(activity, adInfo.adId, this, config.soundOn);
            } catch (Throwable e) {
                SdkLog.errorWithStack("RewardVideo", "new RewardVideoAD error", e);
            }
        }
        return rewardVideoAd;
    }

    @Override
    public void loadAd() {
        // loaded becomes true only in onVideoCached, so show is refused until the video is cached.
        loaded = false;
        try {
            // If construction failed, getOrCreateAd returns null and this line throws, which is
            // reported to loader as -69.
            getOrCreateAd().loadAD();
        } catch (Throwable e) {
            SdkLog.errorWithStack("RewardVideo", "loadAD error", e);
            if (null != loader) {
                loader.onError(adInfo, 999000, "-69_" + ErrorFormatter.format(e));
            }
        }
    }

    /**
     * report decides whether failures reach listener; isReady passes false so polling stays
     * silent. The checks run in order (loaded, already shown, then expiry), and the first failure
     * returns false with 999001, 999002 or 999003. An exception in the first two checks is still
     * reported as 999000.
     */
    private boolean checkAvailable(boolean report) {
        try {
            if (!loaded || getOrCreateAd() == null) {
                if (report && listener != null) this.listener.onError(adInfo, 999001, "成功加载广告后再进行广告展示！", true);
                return false;
            }
            if (getOrCreateAd().hasShown()) {
                if (report && listener != null) this.listener.onError(adInfo, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示！", true);
                return false;
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("RewardVideo", "isValid error", e);
            if (listener != null) this.listener.onError(adInfo, 999000, "-70-1_" + ErrorFormatter.format(e), true);
            return false;
        }
        try {
            // isValid is looked up by reflection so that an SDK without it falls through to the
            // timestamp check; any result other than TRUE counts as expired.
            if (Class.forName("com.qq.e.ads.rewardvideo.RewardVideoAD").getMethod("isValid").invoke(getOrCreateAd()) != Boolean.TRUE) {
                if (report && listener != null) this.listener.onError(adInfo, 999003, "激励视频广告已过期，请再次请求广告后进行广告展示！", true);
                return false;
            }
        } catch (Throwable e) {
            // 提前 1 秒视为过期
            try {
                Method getExpireTimestamp = Class.forName("com.qq.e.ads.rewardvideo.RewardVideoAD").getMethod("getExpireTimestamp");
                Long timestamp = (Long) getExpireTimestamp.invoke(getOrCreateAd());
                // The timestamp is compared against elapsedRealtime. With a timestamp of 60000 the
                // ad counts as expired from 59000 on. A null timestamp also counts as expired, and
                // if both lookups fail the ad is treated as valid.
                if (timestamp == null || SystemClock.elapsedRealtime() >= timestamp - 1000L) {
                    if (report && listener != null) this.listener.onError(adInfo, 999003, "激励视频广告已过期，请再次请求广告后进行广告展示！", true);
                    return false;
                }
            } catch (Throwable ignored) {
            }
        }
        return true;
    }

    // 播放选中这条广告预加载的激励视频
    @Override
    public void show(Activity activity) {
        if (checkAvailable(true)) {
            // onDisplay fires before showAD is attempted, so it is sent even when showAD then
            // throws.
            if (null != this.listener) this.listener.onDisplay(adInfo);
            try {
                // checkAvailable has already confirmed the ad exists, so reading the field
                // directly is enough here.
                if (adInfo.params.isDownloadConfirm() && null != rewardVideoAd) {
                    rewardVideoAd.setDownloadConfirmListener(DownloadConfirm.INSTANCE);
                }
                getOrCreateAd().showAD(activity);
            } catch (Throwable e) {
                SdkLog.errorWithStack("RewardVideo", "showAD error", e);
                if (null != this.listener) this.listener.onError(adInfo, 999000, "-70_" + ErrorFormatter.format(e), true);
            }
        }
    }

    @Override
    public void sendNotification(boolean isWinner, int winnerPrice, int winPrice, int lossReason) {
        try {
            if (isWinner) {
                // If no ad was ever created this call throws, and the failure is only logged as a
                // warning.
                rewardVideoAd.sendWinNotification(winnerPrice);
            } else {
                // A loss sends winnerPrice, the mapped loss reason and the constant string "2".
                rewardVideoAd.sendLossNotification(winnerPrice, mapLossReason(lossReason), "2");
            }
        } catch (Throwable e) {
            SdkLog.warnWithStack("RewardVideo", "sendNotification error", e);
        }
    }

    @Override
    public void show() {
        show(activity);
    }

    @Override
    public String getAdId() {
        if (adInfo != null) {
            return adInfo.adId;
        }
        return "";
    }

    @Override
    public int getBidEcpm() {
        try {
            // Returns -1 when the ad is missing or the SDK call throws, whereas getEcpm returns 0
            // in the same case.
            return getOrCreateAd().getECPM();
        } catch (Throwable e) {
            SdkLog.errorWithStack("RewardVideo", "hECPM error", e);
            return -1;
        }
    }

    @Override
    public boolean isReady() {
        return checkAvailable(false);
    }

    @Override
    public int getEcpm() {
        try {
            return getOrCreateAd().getECPM();
        } catch (Throwable e) {
            SdkLog.errorWithStack("RewardVideo", "getECPM error", e);
            return 0;
        }
    }

    /*
     * 广告回调
     */

    // 广告加载成功
    @Override
    public void onADLoad() {
    }

    // 视频素材缓存成功，可在此回调后进行广告展示
    @Override
    public void onVideoCached() {
        // Readiness is set only when loader exists, so without a loader the ad never becomes
        // showable.
        if (null != loader) {
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }

    // 广告展示
    @Override
    public void onADShow() {
        if (null != listener) listener.onShow(adInfo);
    }

    // 广告曝光
    @Override
    public void onADExpose() {
    }

    // 视频播放完成
    @Override
    public void onVideoComplete() {
        if (listener != null) listener.onVideoComplete(adInfo);
    }

    // 用户点击广告回调
    @Override
    public void onADClick() {
        if (null != listener) listener.onClick(adInfo);
    }

    // 奖励回调
    @Override
    public void onReward(Map<String, Object> map) {
        if (null != listener) listener.onReward(adInfo);
    }

    // 用户关闭广告
    @Override
    public void onADClose() {
        if (null != listener) listener.onClose(adInfo);
    }

    // 广告返回失败时回调
    @Override
    public void onError(AdError adError) {
        // Every SDK error callback is reported to loader rather than listener and recorded with
        // event code 4.
        if (null != loader) {
            loader.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg());
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
