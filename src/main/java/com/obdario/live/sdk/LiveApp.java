/*
 * Keeps one process-wide LiveManager in a static field; getLiveManager returns null until
 * setLiveManager runs.
 */
package com.obdario.live.sdk;

public class LiveApp {

    private static LiveManager liveManager;

    public static LiveManager getLiveManager() {
        return liveManager;
    }

    public static void setLiveManager(LiveManager liveManager) {
        LiveApp.liveManager = liveManager;
    }
}
