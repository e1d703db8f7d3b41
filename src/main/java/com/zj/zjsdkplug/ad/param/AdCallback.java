package com.zj.zjsdkplug.ad.param;

/**
 * An interstitial request's settings, shared by its adapters: whether the ad is only preloaded,
 * and sound on for the video interstitials.
 */
public class AdCallback {
    public boolean preload;
    public boolean soundOn;
}
