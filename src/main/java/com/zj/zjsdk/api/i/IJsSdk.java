package com.zj.zjsdk.api.i;

/**
 * JS SDK。
 */
public interface IJsSdk {
}
