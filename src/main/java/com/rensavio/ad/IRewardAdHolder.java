package com.rensavio.ad;

/**
 * 统一的接口
 */
public interface IRewardAdHolder {

    /**
     * 加载广告 - 默认方向
     *
     * @param uid      用户id
     * @param adUnitId 广告id
     */
    void loadAd(String uid, String adUnitId);


    /**
     * 加载广告 - 可以自定义展示方向！
     *
     * @param uid         用户id
     * @param adUnitId    广告id
     * @param orientation 广告方向
     */
    void loadAd(String uid, String adUnitId, int orientation);

    /**
     * 加载广告 - 默认方向
     *
     * @param uid      用户id
     * @param adUnitId 广告id
     * @param callback 回调处理
     */
    void loadAdWithCallback(String uid, String adUnitId, RensaVioRewardedAdLoadCallback callback);


    /**
     * 加载广告 - 可以自定义展示方向！
     *
     * @param uid         用户id
     * @param adUnitId    广告id
     * @param orientation 广告方向
     * @param callback    回调处理
     */
    void loadAdWithCallback(String uid, String adUnitId, int orientation, RensaVioRewardedAdLoadCallback callback);

    /**
     * 展示广告 - 配合加载广告使用即可
     */
    void showAd();

    /**
     * 释放广告
     */
    void onRelease();

}
