// Stand-in for the NetEase NERTC SDK internals (com.netease.lava; not served): NEGLRender.
package com.netease.lava.video.opengl;

/**
 * Stands in for the NetEase NERTC SDK (com.netease.lava, not served): turns the camera's
 * texture into a plain one of the set size for the beauty engine. A renderer: without GL here it
 * hands the input texture on.
 */
public class NEGLRender {
    private int width;
    private int height;
    private int lastTexture;

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void adjustTextureBuffer(int rotation, boolean flipVertical) {
    }

    public void calculateVertexBuffer(int displayW, int displayH, int imageW, int imageH) {
    }

    public void preProcess(int textureId, float[] matrix) {
        lastTexture = textureId;
    }

    public int preProcessTex() {
        return lastTexture;
    }

    public void destroy() {
        lastTexture = 0;
    }
}
