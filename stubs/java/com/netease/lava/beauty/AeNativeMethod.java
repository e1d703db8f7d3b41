// Stand-in for the NetEase NERTC SDK internals (com.netease.lava; not served): AeNativeMethod.
package com.netease.lava.beauty;

import android.content.Context;

import java.nio.ByteBuffer;

/**
 * Stands in for the NetEase NERTC SDK (com.netease.lava, not served): the beauty engine's native
 * methods. The engine's licence check stays in force: no licence can be verified here, so
 * startEngine answers an error and the beauty is never prepared (NERtcBeautyGPU.prepareBeauty
 * gives BEAUTY_ERROR_INVALID_LICENSE). The other calls need a started engine and do nothing.
 */
final class AeNativeMethod {
    /** The licence could not be verified. */
    static final int ERROR_LICENSE = -1;
    private static long nextHandle = 1;
    private static Object callback;

    private AeNativeMethod() {
    }

    static synchronized long createTLHandle() {
        return nextHandle++;
    }

    /** The engine's callback object (AeJniCallback). */
    static void setCallback(Object jniCallback) {
        callback = jniCallback;
    }

    /** Checks the licence file and starts the engine; here always ERROR_LICENSE. */
    static int startEngine(Context context, String licensePath, boolean fromFile) {
        return ERROR_LICENSE;
    }

    static int createFaceHandle(String modelPath, int mode) {
        return ERROR_LICENSE;
    }

    static boolean setTemplate(long handle, String dir, String name) {
        return false;
    }

    static boolean setExtraTemplate(long handle, String dir, String name, int slot) {
        return false;
    }

    static void setLayerEffectEnable(long handle, String layer, int effect, boolean enable) {
    }

    static void setProperty(long handle, int index, float value) {
    }

    static void setFilterRatio(long handle, float ratio) {
    }

    static void setCameraData(ByteBuffer data, int width, int height, int stride, int direction, int cameraId, boolean mirror, NEAeFaceProp prop) {
        if (prop != null) {
            prop.mnFaceCount = 0;
        }
    }

    static void resetFaceInfo() {
    }

    static void setTimelineSize(long handle, int width, int height) {
    }

    static void setCameraTex(long handle, int textureId, int width, int height) {
    }

    static void setCameraCrop(long handle, int width, int height) {
    }

    static float renderTimeline(long handle, int frame, int mode, int width, int height, int flags, float[] matrix) {
        return 0f;
    }

    static int getTimelineOutput(long handle, boolean flush) {
        return 0;
    }

    static void releaseGL(long handle) {
    }

    static void release(long handle) {
    }

    static void releaseTLHandle(long handle) {
    }

    static void destroyFaceHandle() {
    }

    static void terminateEngine() {
    }
}
