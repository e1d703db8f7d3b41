package com.zj.zjsdkplug.mediation.param;

import com.zj.zjsdk.ad.ZjSize;

/**
 * A native express request's settings, shared by its adapters: how many ads (0 = one, rendered
 * into the container), whether they show a close button, their size and sound on for videos.
 */
public class AdCallback3 {
    public int count;
    public boolean closable;
    public ZjSize size;
    public boolean soundOn;
}
