package com.zj.zjsdk.api.i;

/**
 * 资讯内容。
 */
public interface INews {
    void loadAd();

    void loadAd(int containerId);

    void hideAd();
}
