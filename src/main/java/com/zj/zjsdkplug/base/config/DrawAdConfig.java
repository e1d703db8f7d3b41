package com.zj.zjsdkplug.base.config;

import com.zj.zjsdk.ad.ZjSize;

/** A full-screen video feed request's settings, shared by its adapters: count, size, sound on. */
public class DrawAdConfig {
    public int count;
    public ZjSize size;
    public boolean soundOn;
}
