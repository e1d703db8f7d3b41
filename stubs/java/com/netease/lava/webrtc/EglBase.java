// Stand-in for the NetEase NERTC SDK internals (com.netease.lava; not served): EglBase.
package com.netease.lava.webrtc;

/**
 * Stands in for the NetEase NERTC SDK (com.netease.lava, not served): an EGL context of the
 * engine's renderers. A device: no EGL here, so a context is only a token that makes nothing
 * current.
 */
public interface EglBase {
    int[] CONFIG_PIXEL_BUFFER = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3033, 0x0001, 0x3038};

    /** A context another one can share. */
    interface Context {
        long getNativeEglContext();
    }

    static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase() {
            private boolean released;

            @Override
            public void createDummyPbufferSurface() {
            }

            @Override
            public void makeCurrent() {
                if (released) {
                    throw new IllegalStateException("EglBase released");
                }
            }

            @Override
            public void release() {
                released = true;
            }
        };
    }

    void createDummyPbufferSurface();

    void makeCurrent();

    void release();
}
