// Stand-in for the Agora camera capture module (io.agora.capture; not published): CameraVideoManager.
package io.agora.capture.video.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import io.agora.capture.framework.modules.channels.ChannelManager;
import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.processors.IPreprocessor;

/**
 * Stands in for the Agora camera capture module (io.agora.capture, not published): the camera
 * capture of the camera channel. A device: here it holds its settings and reports opening and
 * closing the camera to the state listener (on the main thread); with no camera present
 * (Camera.getNumberOfCameras() is 0) startCapture reports ERROR_CAMERA_OPEN_FAILED instead.
 * It draws no frames: the frames that reach the channel are those pushed into it.
 */
public class CameraVideoManager {
    private final Context context;
    private final VideoChannel channel;
    private final Handler main = new Handler(Looper.getMainLooper());
    private VideoCapture.VideoCaptureStateListener listener;
    private int width = 1280;
    private int height = 720;
    private int frameRate = 24;
    private int facing = 0;
    private int mirror;
    private TextureView preview;
    private boolean capturing;

    private CameraVideoManager(Context context) {
        this.context = context;
        this.channel = VideoModule.instance().channel(ChannelManager.ChannelID.CAMERA, context);
    }

    public static CameraVideoManager create(Context context) {
        return new CameraVideoManager(context);
    }

    public void setPreprocessor(IPreprocessor preprocessor) {
        IPreprocessor old = channel.getPreprocessor();
        if (old != null && old != preprocessor) {
            old.releasePreprocessor(channel.getChannelContext());
        }
        channel.setPreprocessor(preprocessor);
        if (preprocessor != null) {
            preprocessor.initPreprocessor();
        }
    }

    public IPreprocessor getPreprocessor() {
        return channel.getPreprocessor();
    }

    public void setCameraStateListener(VideoCapture.VideoCaptureStateListener listener) {
        this.listener = listener;
    }

    public void setPictureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /** 0 front, 1 back. */
    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setLocalPreviewMirror(int mode) {
        this.mirror = mode;
    }

    public void setLocalPreview(TextureView view) {
        this.preview = view;
    }

    public synchronized void startCapture() {
        if (capturing) {
            return;
        }
        final VideoCapture.VideoCaptureStateListener l = listener;
        int cameras;
        try {
            cameras = Camera.getNumberOfCameras();
        } catch (RuntimeException e) {
            cameras = 0;
        }
        if (cameras <= 0) {
            if (l != null) {
                main.post(() -> l.onCameraCaptureError(VideoCapture.ERROR_CAMERA_OPEN_FAILED, "no camera"));
            }
            return;
        }
        capturing = true;
        if (l != null) {
            main.post(l::onCameraOpen);
        }
    }

    public synchronized void stopCapture() {
        if (!capturing) {
            return;
        }
        capturing = false;
        final VideoCapture.VideoCaptureStateListener l = listener;
        if (l != null) {
            main.post(l::onCameraClosed);
        }
    }

    public void switchCamera() {
        facing = facing == 0 ? 1 : 0;
    }
}
