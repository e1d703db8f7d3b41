package com.zj.zjsdk.api.i;

/**
 * 抖音内容。
 */
public interface IDy {
}
