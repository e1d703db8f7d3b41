// Stand-in for the NetEase NERTC SDK internals (com.netease.lava; not served): LavaGlobalRef.
package com.netease.lava.impl;

/**
 * Stands in for the NetEase NERTC SDK (com.netease.lava, not served): settings the engine
 * shares (the audio scenario, 2 = music).
 */
public final class LavaGlobalRef {
    public static volatile int audioScenario = 0;

    private LavaGlobalRef() {
    }
}
