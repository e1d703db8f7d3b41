package com.zj.zjsdkplug.ad.request;

import com.zj.zjsdk.ad.ZjSize;

/**
 * A banner request's settings, shared by its adapters: the app's count and size, and the refresh
 * interval in seconds (0 = no refresh).
 */
public class AdListener {
    public int count;
    public ZjSize size;
    public int refreshInterval;
}
