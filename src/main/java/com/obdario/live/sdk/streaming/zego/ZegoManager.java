/*
 * Keeps one preview tag for the whole process: isLastPreview is true only for the tag set last,
 * and for 0 before any tag is set.
 */
package com.obdario.live.sdk.streaming.zego;

public class ZegoManager {
    private static final boolean IS_TEST = false;
    private static final long APP_ID = 0L;
    private static final String APP_SIGN = "YOUR_APP_SIGN";

    private static long lastPreviewTag;

    public static void setLastPreviewTag(long tag) {
        lastPreviewTag = tag;
    }

    public static boolean isLastPreview(long tag) {
        return lastPreviewTag == tag;
    }
}
