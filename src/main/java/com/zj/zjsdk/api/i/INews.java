package com.zj.zjsdk.api.i;

import android.view.ViewGroup;

/**
 * 资讯内容。
 */
public interface INews {
    void loadAd();

    void loadAd(int containerId);

    void loadAd(ViewGroup container);

    void hideAd();
}
