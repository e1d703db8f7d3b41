// Stand-in for the NetEase NERTC SDK internals (com.netease.lava; not served): NV21Buffer.
package com.netease.lava.webrtc;

import java.nio.ByteBuffer;

/**
 * Stands in for the NetEase NERTC SDK (com.netease.lava, not served): a frame as NV21 bytes
 * (the camera's format).
 */
public class NV21Buffer implements VideoFrame.Buffer {
    private final byte[] data;
    private final int width;
    private final int height;

    public NV21Buffer(byte[] data, int width, int height, Runnable releaseCallback) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        I420BufferImpl out = I420BufferImpl.allocate(width, height);
        ByteBuffer y = out.getDataY();
        y.put(data, 0, width * height);
        ByteBuffer u = out.getDataU();
        ByteBuffer v = out.getDataV();
        int cw = (width + 1) / 2;
        int ch = (height + 1) / 2;
        int vu = width * height;
        for (int i = 0; i < cw * ch && vu + 2 * i + 1 < data.length; i++) {
            v.put(i, data[vu + 2 * i]);
            u.put(i, data[vu + 2 * i + 1]);
        }
        return out;
    }

    @Override
    public void release() {
    }
}
