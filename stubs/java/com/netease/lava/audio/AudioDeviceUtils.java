// Stand-in for the NetEase NERTC SDK internals (com.netease.lava; not served): AudioDeviceUtils.
package com.netease.lava.audio;

import android.util.Log;

/**
 * Stands in for the NetEase NERTC SDK (com.netease.lava, not served): audio device helpers.
 */
public final class AudioDeviceUtils {
    private AudioDeviceUtils() {
    }

    public static void logAudioProfile(String tag, int audioMode, int streamType, int audioSource) {
        Log.i(tag, "audio profile: mode " + audioMode + ", stream " + streamType + ", source " + audioSource);
    }
}
