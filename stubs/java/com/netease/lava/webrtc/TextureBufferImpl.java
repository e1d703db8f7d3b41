// Stand-in for the NetEase NERTC SDK internals (com.netease.lava; not served): TextureBufferImpl.
package com.netease.lava.webrtc;

/**
 * Stands in for the NetEase NERTC SDK (com.netease.lava, not served): a frame held in a GL
 * texture. Without GL its I420 form is a black frame of its size.
 */
public class TextureBufferImpl implements VideoFrame.TextureBuffer {
    private final int width;
    private final int height;
    private Type type;
    private int id;

    public TextureBufferImpl(int width, int height, Type type, int id) {
        this.width = width;
        this.height = height;
        this.type = type;
        this.id = id;
    }

    @Override
    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public int getTextureId() {
        return id;
    }

    public void setTextureId(int id) {
        this.id = id;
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
        return I420BufferImpl.allocate(width, height);
    }

    @Override
    public void release() {
    }
}
