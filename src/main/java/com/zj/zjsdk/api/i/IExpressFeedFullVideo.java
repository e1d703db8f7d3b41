package com.zj.zjsdk.api.i;

/**
 * 信息流全屏视频广告。
 */
public interface IExpressFeedFullVideo {
}
