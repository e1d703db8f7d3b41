// Stand-in for the Agora camera capture module (io.agora.capture; not published): VideoCaptureFormat.
package io.agora.capture.video.camera;

/**
 * Stands in for the Agora camera capture module (io.agora.capture, not published): the size, frame rate and
 * texture kind of captured frames.
 */
public class VideoCaptureFormat {
    private int width;
    private int height;
    private int frameRate;
    private int texFormat;

    public VideoCaptureFormat(int width, int height, int frameRate, int texFormat) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.texFormat = texFormat;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getTexFormat() {
        return texFormat;
    }

    public void setTexFormat(int texFormat) {
        this.texFormat = texFormat;
    }
}
