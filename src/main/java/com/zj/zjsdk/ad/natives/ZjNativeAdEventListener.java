package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * 自渲染广告的展示、点击、状态回调。
 */
public interface ZjNativeAdEventListener {
    void onZjAdShown();

    void onZjAdClicked();

    void onZjAdStatusChanged();

    void onZjAdError(ZjAdError error);
}
