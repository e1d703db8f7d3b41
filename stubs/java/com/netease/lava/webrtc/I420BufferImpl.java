// Stand-in for the NetEase NERTC SDK internals (com.netease.lava; not served): I420BufferImpl.
package com.netease.lava.webrtc;

import java.nio.ByteBuffer;

/**
 * Stands in for the NetEase NERTC SDK (com.netease.lava, not served): I420 planes in memory.
 */
public class I420BufferImpl implements VideoFrame.I420Buffer {
    private final int width;
    private final int height;
    private final ByteBuffer y;
    private final ByteBuffer u;
    private final ByteBuffer v;

    public I420BufferImpl(int width, int height, ByteBuffer y, ByteBuffer u, ByteBuffer v) {
        this.width = width;
        this.height = height;
        this.y = y;
        this.u = u;
        this.v = v;
    }

    /** A black frame of this size. */
    public static I420BufferImpl allocate(int width, int height) {
        int cw = (width + 1) / 2;
        int ch = (height + 1) / 2;
        ByteBuffer y = ByteBuffer.allocateDirect(width * height);
        ByteBuffer u = ByteBuffer.allocateDirect(cw * ch);
        ByteBuffer v = ByteBuffer.allocateDirect(cw * ch);
        for (int i = 0; i < cw * ch; i++) {
            u.put(i, (byte) 128);
            v.put(i, (byte) 128);
        }
        return new I420BufferImpl(width, height, y, u, v);
    }

    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public ByteBuffer getDataY() { return y.duplicate(); }
    @Override public ByteBuffer getDataU() { return u.duplicate(); }
    @Override public ByteBuffer getDataV() { return v.duplicate(); }
    @Override public int getStrideY() { return width; }
    @Override public int getStrideU() { return (width + 1) / 2; }
    @Override public int getStrideV() { return (width + 1) / 2; }
    @Override public VideoFrame.I420Buffer toI420() { return this; }
    @Override public void release() { }
}
