package com.zj.zjsdk.api.i;

/**
 * 内容广告。
 */
public interface IContent {
}
