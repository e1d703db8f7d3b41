package com.zj.zjsdkplug.mediation.adapter;

import com.zj.zjsdkplug.core.ad.AdInfo2;

/**
 * One platform ad being loaded for a position: the loaders start it with loadAd() and pass it on to
 * the ad controller once it reports loaded.
 */
public abstract class AdAdapter {
    /** The ad (platform and ad id) this adapter loads. */
    public AdInfo2 adInfo;

    /** Starts loading the platform's ad. */
    public abstract void loadAd();
}
