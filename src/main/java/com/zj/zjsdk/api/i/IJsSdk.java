package com.zj.zjsdk.api.i;

/**
 * JS SDK。
 */
public interface IJsSdk {
    /** 当前用户信息（JSON）。 */
    String getUser();
}
