package com.zj.zjsdkplug.ad.params;

/**
 * A splash request's settings, shared by its adapters: the time a platform may take to fetch
 * (seconds), whether the ad is only fetched (shown later through showAd), and sound off for the
 * video splashes.
 */
public class AdSplashListener {
    public final int timeoutSeconds;
    public boolean fetchOnly;
    public boolean muted = true;

    public AdSplashListener(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }
}
