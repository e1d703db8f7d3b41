package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IRewardVideo;

/**
 * 激励视频广告。加载、展示由插件的激励视频实现完成；奖励的名称、数量和用户在加载前交给它。
 */
public class ZjRewardVideoAd {
    private final Activity activity;
    private final String posId;
    private final ZjRewardVideoAdListener listener;
    private IRewardVideo impl;
    private String userId;
    private String rewardName;
    private int rewardAmount;
    private String extra;

    public ZjRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void loadAd() {
        if (impl == null) {
            AdApi api = ZjSdk.getApi();
            if (api == null) {
                if (listener != null) {
                    listener.onZjAdError(new ZjAdError(999998, "SDK 未初始化"));
                }
                return;
            }
            impl = api.rewardVideo(activity, posId, false, listener);
        }
        impl.setParams(rewardName, userId, rewardAmount, extra);
        impl.loadAd();
    }

    public void showAD() {
        if (impl == null) {
            if (listener != null) {
                listener.onZjAdShowError(new ZjAdError(999001, "请先加载广告"));
            }
            return;
        }
        impl.showAd();
    }

    public void showAD(Activity activity) {
        if (impl == null) {
            if (listener != null) {
                listener.onZjAdShowError(new ZjAdError(999001, "请先加载广告"));
            }
            return;
        }
        impl.showAd(activity);
    }

    public boolean hasShown() {
        return impl != null && impl.hasShown();
    }

    public int getECPM() {
        return impl == null ? 0 : impl.getECPM();
    }
}
