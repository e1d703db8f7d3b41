package com.zj.zjsdkplug.mediation.param;

/**
 * A native movie request's settings, shared by its adapters: the app's layout type, whether it can
 * be closed, the seconds before skip shows (a poster runs twice that), sound on.
 */
public class AdCallback2 {
    public int type;
    public boolean closable;
    public int countdownSeconds = 5;
    public boolean soundOn;
}
