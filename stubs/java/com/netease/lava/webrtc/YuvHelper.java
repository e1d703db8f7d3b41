// Stand-in for the NetEase NERTC SDK internals (com.netease.lava; not served): YuvHelper.
package com.netease.lava.webrtc;

import java.nio.ByteBuffer;

/**
 * Stands in for the NetEase NERTC SDK (com.netease.lava, not served): YUV copies.
 */
public final class YuvHelper {
    private YuvHelper() {
    }

    /** Copies the three planes, tightly packed (Y, then U, then V), into dst. */
    public static void I420Copy(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU, ByteBuffer srcV, int srcStrideV, ByteBuffer dst, int width, int height) {
        int cw = (width + 1) / 2;
        int ch = (height + 1) / 2;
        int pos = dst.position();
        plane(srcY, srcStrideY, dst, pos, width, height);
        plane(srcU, srcStrideU, dst, pos + width * height, cw, ch);
        plane(srcV, srcStrideV, dst, pos + width * height + cw * ch, cw, ch);
    }

    private static void plane(ByteBuffer src, int stride, ByteBuffer dst, int at, int w, int h) {
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                dst.put(at + row * w + col, src.get(src.position() + row * stride + col));
            }
        }
    }
}
