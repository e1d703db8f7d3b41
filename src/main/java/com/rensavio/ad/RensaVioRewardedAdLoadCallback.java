package com.rensavio.ad;

/**
 * 广告加载回调
 */
public interface RensaVioRewardedAdLoadCallback {

    /**
     * 激励广告加载成功 .
     */
    void onRewardVideoAdLoad();

    /**
     * 视频缓存成功.
     *
     * @param isPreLoadLoad true 表示预加载时的回调, 其他时候是 false
     */
    void onRewardVideoCached(boolean isPreLoadLoad);

    /**
     * 用户点击跳过按钮 - 没有跳过选项的忽略该方法.
     */
    void onSkippedVideo();

    /**
     * 广告关闭.
     */
    void onRewardedAdClosed();

    /**
     * 广告视频展示 .
     */
    void onRewardedAdShow();

    /**
     * 视频播放出错.
     */
    void onVideoError();

    /**
     * 广告加载失败.
     */
    void onRewardVideoLoadFail(int code,String message);

}
