package com.zj.zjsdkplug.util;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Which ad platforms this app can use: init() finds the platforms whose SDK is missing from the
 * app (by one class of each), update() records the platforms the config started. Platform names
 * are compared without case ("gdt" and "GDT", "bd" and "BD").
 */
public enum PlatformRegistry {
    INSTANCE;

    /** One class of each platform's SDK, by the platform's name in the config. */
    private static final Map<String, String> SDK_CLASSES = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    static {
        SDK_CLASSES.put("ZJ", "com.zj.zjdsp.ZjDspSdk");
        SDK_CLASSES.put("TT", "com.bytedance.sdk.openadsdk.TTAdSdk");
        SDK_CLASSES.put("sig", "com.sigmob.windad.WindAds");
        SDK_CLASSES.put("gdt", "com.qq.e.comm.managers.GDTAdSdk");
        SDK_CLASSES.put("GDT2", "com.qq.e.comm.managers.GDTAdSdk");
        SDK_CLASSES.put("ks", "com.kwad.sdk.api.KsAdSDK");
        SDK_CLASSES.put("BD", "com.baidu.mobads.sdk.api.BaiduNativeManager");
        SDK_CLASSES.put("MTG", "com.mbridge.msdk.MBridgeSDK");
        SDK_CLASSES.put("zj_task", "com.zj.task.ad.ZjTask");
        SDK_CLASSES.put("yw", "com.component.dly.xzzq_ywsdk.YwSDK");
        SDK_CLASSES.put("volice", "com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk");
        SDK_CLASSES.put("news", "cn.sealh.wapsdk.WapManager");
    }

    private final Set<String> missing = new HashSet<>();
    private final Set<String> enabled = new HashSet<>();

    /** Looks for each platform's SDK; the ones not found count as missing. */
    public synchronized void init() {
        missing.clear();
        for (Map.Entry<String, String> e : SDK_CLASSES.entrySet()) {
            try {
                Class.forName(e.getValue(), false, PlatformRegistry.class.getClassLoader());
            } catch (Throwable t) {
                missing.add(e.getKey().toLowerCase());
            }
        }
    }

    /** Whether the platform's SDK is missing from the app. */
    public synchronized boolean contains(String platform) {
        return platform != null && missing.contains(platform.toLowerCase());
    }

    /** Whether ads of the platform can be loaded: a known platform whose SDK is present. */
    public synchronized boolean isPlatformSupported(String platform) {
        return platform != null && SDK_CLASSES.containsKey(platform) && !contains(platform);
    }

    /** Records the platforms the config started. */
    public synchronized void update(Collection<String> platforms) {
        enabled.clear();
        for (String p : platforms) {
            if (p != null) {
                enabled.add(p.toLowerCase());
            }
        }
    }

    /** Whether the config started the platform. */
    public synchronized boolean isEnabled(String platform) {
        return platform != null && enabled.contains(platform.toLowerCase());
    }
}
