package com.zj.zjsdk.ad.natives;

import java.util.List;

/**
 * 自渲染广告回调（多条）。
 */
public interface ZjNativeAdListListener extends ZjNativeAdListener {
    void onZjAdLoaded(List<ZjNativeAdData> list);
}
