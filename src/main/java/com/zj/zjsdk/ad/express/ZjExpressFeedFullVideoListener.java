package com.zj.zjsdk.ad.express;

/**
 * 信息流全屏视频广告回调。
 */
public interface ZjExpressFeedFullVideoListener {
}
