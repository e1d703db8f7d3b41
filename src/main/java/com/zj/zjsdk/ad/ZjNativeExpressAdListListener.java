package com.zj.zjsdk.ad;

import java.util.List;

/**
 * 模板信息流广告回调（多条）。
 */
public interface ZjNativeExpressAdListListener extends ZjNativeExpressAdListener {
    /** The loaded ads of a list request, each rendered by the app. */
    void onZjAdLoaded(List<ZjNativeAd> ads);
}
