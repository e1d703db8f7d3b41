// Stand-in for the Agora camera capture module (io.agora.capture; not published): VideoCaptureFrame.
package io.agora.capture.video.camera;

/**
 * Stands in for the Agora camera capture module (io.agora.capture, not published): one captured frame (the
 * image bytes, NV21, and its texture).
 */
public class VideoCaptureFrame {
    public VideoCaptureFormat format;
    public int textureId;
    public byte[] image;
    public float[] textureTransform;
    public int rotation;
    public long timeStamp;
    public boolean mirrored;

    public VideoCaptureFrame(VideoCaptureFormat format, int textureId, byte[] image, float[] textureTransform, int rotation, long timeStamp, boolean mirrored) {
        this.format = format;
        this.textureId = textureId;
        this.image = image;
        this.textureTransform = textureTransform;
        this.rotation = rotation;
        this.timeStamp = timeStamp;
        this.mirrored = mirrored;
    }
}
