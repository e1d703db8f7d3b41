package com.zj.zjsdkplug.ad.param;

/**
 * A native request's settings, shared by its adapters: how many ads (0 = one), whether they are
 * only preloaded, and sound on for videos.
 */
public class NativeAdListener {
    public int count;
    public boolean preload;
    public boolean soundOn;
}
