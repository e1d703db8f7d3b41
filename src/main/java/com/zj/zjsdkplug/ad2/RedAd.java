/*
 * Loads and shows a voice reward ad for one position. loadAd fetches the config, takes the first
 * slot and builds a VoiceRewardAd around one shared VoiceAdCallback, and showAd then shows that
 * ad. The callback is built once in the constructor and turns ad events into reports, event
 * records and ZjRedAdListener calls. Listener methods that exist in two signatures are found by
 * reflection, so a listener that implements either the three-argument or the two-argument form
 * still receives calls.
 */
package com.zj.zjsdkplug.ad2;

import android.app.Activity;
import android.text.TextUtils;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRedAdListener;
import com.zj.zjsdk.api.i.IRed;
import com.zj.zjsdkplug.adapter.voice.VoiceRewardAd;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.base.callback.VoiceAdCallback;
import com.zj.zjsdkplug.reward.AdReport;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class RedAd extends com.zj.zjsdkplug.ad.format.AdLoader implements IRed {
    private final String posId;
    private String nickName;
    private final ZjRedAdListener listener;
    /**
     * Replaced on each successful loadAd and null before the first one, so showAd before a load
     * does nothing.
     */
    private VoiceRewardAd ad;
    /**
     * Also passed as the ad type to fetchAdConfig in loadAd, unlike the VoiceRed type given to
     * AdReport.
     */
    private static final String TAG = "VoliceRedAD";
    private final VoiceAdCallback adCallback;

    public RedAd(Activity activity, String posId, ZjRedAdListener listener) {
        this.trackInfo = new AdReport(posId, "VoiceRed");
        this.posId = posId;
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        adCallback = new VoiceAdCallback() {
            // Asks the listener how much to reward, preferring onGetRewardInfo(int, int, boolean)
            // and falling back to a two-argument version through reflection. A missing method or a
            // non-Float result leaves 0, and a negative answer is clamped, so -3 becomes 0.
            @Override
            public float getRewardCount(int coinType, int coinNum, boolean from_cache) {
                float reward = 0;
                Class<? extends ZjRedAdListener> listenerClass = listener.getClass();
                try {
                    // getMethod only checks that the method exists; if it throws, the direct call
                    // is skipped and the fallback runs. An exception thrown by the listener itself
                    // also triggers the fallback.
                    listenerClass.getMethod("onGetRewardInfo", int.class, int.class, boolean.class);
                    reward = listener.onGetRewardInfo(coinType, coinNum, from_cache);
                } catch (Throwable t) {
                    try {
                        Method getRewardInfo = listenerClass.getMethod("onGetRewardInfo", int.class, int.class);
                        Object result = getRewardInfo.invoke(listener, coinType, coinNum);
                        if (result instanceof Float) {
                            reward = (Float) result;
                        }
                    } catch (Throwable t1) {
                    }
                }
                return Math.max(0, reward);
            }

            @Override
            public void onRequest(AdInfo2 adInfo) {
                reportStart(adInfo);
                // Event codes run 0 on request, 1 on load and 2 on show.
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(adInfo, 0);
            }

            @Override
            public void onRewardVerify(AdInfo2 adInfo, final int coinType, final int coinNum, boolean from_cache) {
                // Reported before the listener is called, so the reward is recorded even if no
                // listener signature matches.
                reportReward(adInfo, coinType, coinNum);
                Class<? extends ZjRedAdListener> listenerClass = listener.getClass();
                try {
                    listenerClass.getMethod("onZjAdSuccess", int.class, int.class, boolean.class);
                    listener.onZjAdSuccess(coinType, coinNum, from_cache);
                } catch (Throwable t) {
                    try {
                        Method onZjAdSuccess = listenerClass.getMethod("onZjAdSuccess", int.class, int.class);
                        onZjAdSuccess.invoke(listener, coinType, coinNum);
                    } catch (Throwable t1) {

                    }
                }
            }

            @Override
            public void onError(AdInfo2 adInfo, int errorCode, String errorMsg, boolean report) {
                ZjAdError zjAdError = new ZjAdError(errorCode, ErrorUtil.format(errorMsg));
                // The listener is told about the error whether or not it is reported.
                if (report) {
                    reportError(adInfo, zjAdError);
                }
                listener.onZjAdError(zjAdError);
            }

            @Override
            public void onLoaded(AdInfo2 adInfo, AdAdapter adapter) {
                listener.onZjAdLoad();
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(adInfo, 1);
            }

            @Override
            public void onShow(AdInfo2 adInfo) {
                reportShow(adInfo);
                listener.onZjAdShow();
                com.zj.zjsdkplug.core.ad.AdLoader.recordEvent(adInfo, 2);
            }

            @Override
            public void onClose(AdInfo2 adInfo) {
                listener.onZjAdClose();
            }
        };
    }

    @Override
    public void showAd() {
        if (ad != null) {
            ad.showAd();
        }
    }

    @Override
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void loadAd(final String userId, final String rewardName) {
        // A null or empty userId is rejected before any request-time mark or config request.
        if (TextUtils.isEmpty(userId)) {
            listener.onZjAdError(new ZjAdError(999998, "UserId不能为空"));
            return;
        }
        // The user id goes to tracking and the ad. The config itself is fetched with the
        // constructor's posId and TAG.
        trackInfo.userId = userId;
        markRequestTime();
        AdConfig jsonUnionAdsConfig = fetchAdConfig(posId, TAG);
        // A missing config and any exception while building or loading the ad both end in error
        // 999999.
        if (jsonUnionAdsConfig != null && jsonUnionAdsConfig.priceGroups != null && jsonUnionAdsConfig.priceGroups.size() > 0) {
            try {
                final AdInfo2 adInfo = jsonUnionAdsConfig.priceGroups.get(0).slots.get(0);
                adCallback.onRequest(adInfo);
                ad = new VoiceRewardAd(activityRef.get(), adCallback, adInfo);
                ad.setUserId2(userId);
                ad.setRewardName(rewardName);
                // Uses whatever setNickName stored before this call, or null if it was never
                // called.
                ad.setNickName(nickName);
                ad.loadAd();
                return;
            } catch (Throwable t) {
            }
        }
        listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
    }
}
