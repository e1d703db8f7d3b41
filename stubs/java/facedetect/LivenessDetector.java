/*
 * Stand-in for the face liveness detection service the real-person verification uses (camera
 * capture and the provider's check, which answers a detection token). There is no camera or
 * provider here: detection does not pass, unless a test's own call says the next one passes.
 */
package facedetect;

import android.content.Context;

public final class LivenessDetector {
    private static volatile String nextToken;

    private LivenessDetector() {
    }

    /** Runs a detection; answers its token when it passed, else null. */
    public static String detect(Context context) {
        String token = nextToken;
        nextToken = null;
        return token;
    }

    /** The next detection passes with this token (a test's call; nothing in the app makes it). */
    public static void passNext(String token) {
        nextToken = token;
    }
}
