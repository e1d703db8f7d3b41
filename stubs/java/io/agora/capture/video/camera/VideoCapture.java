// Stand-in for the Agora camera capture module (io.agora.capture; not published): VideoCapture.
package io.agora.capture.video.camera;

import java.util.List;

/**
 * Stands in for the Agora camera capture module (io.agora.capture, not published): the camera capture's
 * state callbacks and frame-rate ranges.
 */
public abstract class VideoCapture {
    public interface VideoCaptureStateListener {
        void onFirstCapturedFrame(int width, int height);

        void onCameraCaptureError(int error, String message);

        FrameRateRange onSelectCameraFpsRange(List<FrameRateRange> supportedRangeList, FrameRateRange currentRange);

        void onCameraOpen();

        void onCameraClosed();
    }

    public static class FrameRateRange {
        public int min;
        public int max;

        public FrameRateRange(int min, int max) {
            this.min = min;
            this.max = max;
        }
    }

    /** Error code: the camera could not be opened. */
    public static final int ERROR_CAMERA_OPEN_FAILED = 1;
}
