package com.zj.zjsdk.api.i;

/**
 * 全屏视频广告。
 */
public interface IFullScreenVideo {
}
