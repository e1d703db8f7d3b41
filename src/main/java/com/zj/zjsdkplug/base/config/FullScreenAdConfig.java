package com.zj.zjsdkplug.base.config;

/** A full-screen video request's settings, shared by its adapters: sound on or off. */
public class FullScreenAdConfig {
    public boolean soundOn;
}
