package com.zj.zjsdkplug.reward;

/**
 * What the reports of one ad request carry: the ZJ position and its kind, the platform and its ad
 * id that served it, the request id (its start time), the platform's trade id of a reward, the
 * time to load, the reward given and the user.
 */
public class AdReport {
    /** The ZJ position id. */
    public final String adId;
    /** "RewardVideo", "Splash", "Banner", "Native" … */
    public final String adType;
    public String platform;
    public String platformPosId;
    /** The request's start time (ms), sent as trade_id. */
    public long requestId;
    /** The platform's trade id of a reward (server-side verification), sent as reward_trade_id. */
    public String tradeId;
    public String waitTime;
    public String reward;
    public String rewardStep;
    public String userId;
    /** Where in the app the reward video was asked for. */
    public String source;

    public AdReport(String adId, String adType) {
        this.adId = adId;
        this.adType = adType;
    }
}
