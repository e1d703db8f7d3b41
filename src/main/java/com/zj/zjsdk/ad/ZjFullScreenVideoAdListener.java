package com.zj.zjsdk.ad;

/**
 * 全屏视频广告回调。
 */
public interface ZjFullScreenVideoAdListener {
}
