package com.zj.zjdsp.ad.assist;

/**
 * DSP 广告尺寸（宽、高，像素）。
 */
public class ZjDspSize {
    private final int width;
    private final int height;

    public ZjDspSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
