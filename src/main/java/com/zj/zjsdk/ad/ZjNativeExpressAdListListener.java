package com.zj.zjsdk.ad;

/**
 * 模板信息流广告回调（多条）。
 */
public interface ZjNativeExpressAdListListener extends ZjNativeExpressAdListener {
}
