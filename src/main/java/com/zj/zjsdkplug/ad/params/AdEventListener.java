package com.zj.zjsdkplug.ad.params;

/**
 * A reward video request's settings, shared by its adapters: whether the SDK loads again by
 * itself, whether rewards are reported to the server (the position's service flag), the app's
 * reward (source = its name, quantity, the user uid, extra), sound on, and whether an ad may not
 * download apps.
 */
public class AdEventListener {
    public boolean autoRequest;
    public boolean rewardCallback;
    public String source;
    public String uid;
    public int quantity;
    public String extra;
    public boolean soundOn = true;
    public boolean blockDownload;
}
