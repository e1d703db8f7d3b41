package com.zj.zjdsp;

import android.content.Context;

import com.zj.zjdsp.core.init.DspInit;

/**
 * 众简 DSP 入口：用宿主的众简 app id、SDK 版本和 DSP app id 启动。
 */
public final class ZjDspSdk {
    private ZjDspSdk() {
    }

    public static void init(Context context, String zjAppId, String sdkVersion, String appId) {
        DspInit d = DspInit.getSingleton();
        d.context = context == null ? null : context.getApplicationContext();
        d.zjAppId = zjAppId;
        d.sdkVersion = sdkVersion;
        d.appId = appId;
    }

    /** Whether init was given a DSP app id. */
    public static boolean hasInit() {
        String id = DspInit.getSingleton().appId;
        return id != null && !id.isEmpty();
    }

    /** The DSP app id init was given, null before. */
    public static String appId() {
        return DspInit.getSingleton().appId;
    }
}
