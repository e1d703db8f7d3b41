package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspRewardVideoAdRender;

import java.util.HashMap;
import java.util.List;

/**
 * A DSP reward video: the place's first ad, played by the reward render; the app's user and reward
 * (name, amount) go with the request.
 */
public class ZjDspRewardVideoAd extends ZjDspAd {
    private final ZjDspRewardVideoAdListener adListener;
    private ZjDspRewardVideoAdRender adRender;
    private String userId;
    private String rewardName;
    private int rewardAmount;

    public ZjDspRewardVideoAd(Activity activity, ZjDspRewardVideoAdListener adListener, String zjPlaceId, String placeId) {
        this(activity, adListener, zjPlaceId, placeId, null);
    }

    public ZjDspRewardVideoAd(Activity activity, ZjDspRewardVideoAdListener adListener, String zjPlaceId, String placeId, String pdPrice) {
        super(activity, zjPlaceId, placeId);
        this.adType = "RewardVideo";
        this.adListener = adListener;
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

    public void loadAd() {
        HashMap<String, String> hyperParams = new HashMap<>();
        hyperParams.put("user_id", userId == null ? "" : userId);
        hyperParams.put("reward_name", rewardName == null ? "" : rewardName);
        hyperParams.put("reward_amount", String.valueOf(rewardAmount));
        loadAdDataFromServer(hyperParams);
    }

    /** Does nothing until a load has completed. */
    public void showAD(Activity activity) {
        if (adRender != null) {
            adRender.showAd(activity != null ? activity : getActivity());
        }
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> adItems) {
        adRender = new ZjDspRewardVideoAdRender(adItems.get(0), reference, adListener);
        adRender.render(getActivity());
        if (adListener != null) {
            adListener.onRewardVideoAdLoaded(tradeId);
            adListener.onRewardVideoAdVideoCached();
        }
    }

    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        if (adListener != null) adListener.onRewardVideoAdError(error);
    }
}
