package com.zj.zjdsp.core.init;

import android.content.Context;

/**
 * The DSP's process-wide start state: whether the host started it, the ids it was started with and
 * the application context.
 */
public final class DspInit {
    private static final DspInit SINGLETON = new DspInit();

    /** Set by the host's DSP initializer before the DSP itself is started. */
    public volatile boolean hasInit;
    public volatile Context context;
    /** The host's ZJ app id, the SDK version and the DSP's own app id. */
    public volatile String zjAppId;
    public volatile String sdkVersion;
    public volatile String appId;

    private DspInit() {
    }

    public static DspInit getSingleton() {
        return SINGLETON;
    }
}
