package com.zj.zjsdk.ad;

/**
 * 抖音内容回调。
 */
public interface ZjDouYinAdListener {
}
