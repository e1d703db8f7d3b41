package com.zj.zjsdk.ad;

/**
 * 内容广告回调。
 */
public interface ZjContentAdListener {
}
