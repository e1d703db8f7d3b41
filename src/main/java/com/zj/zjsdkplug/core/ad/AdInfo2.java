package com.zj.zjsdkplug.core.ad;

/**
 * One ad of a position as the config server lists it: the platform and its ad id, whether it
 * takes part in bidding, its fixed price, its daily caps and the platform's params.
 */
public class AdInfo2 {
    /** The platform's ad (slot) id. */
    public String adId;
    /** The platform: "TT", "gdt", "ks", "bd", "mtg", "sig", "zj" … */
    public String platform;
    /** Whether the ad takes part in header bidding. */
    public boolean isHb;
    /** 1 when enabled. */
    public int isEnable = 1;
    /** The fixed price of a non-bidding ad. */
    public int pdPrice;
    /** Daily caps on starts, loads, exposures and failures; 0 is unlimited. */
    public int startNum;
    public int loadedNum;
    public int exposedNum;
    public int limitNum;
    /** The platform's params (unit ids, switches, strategies). */
    public AdParams params = new AdParams("");

    @Override
    public String toString() {
        return platform + ":" + adId;
    }
}
