// Stand-in for the FaceUnity Nama beauty SDK (com.faceunity.nama; not served): CameraUtils.
package com.faceunity.nama.utils;

import android.hardware.Camera;

/**
 * Stands in for the FaceUnity Nama beauty SDK (not served): camera helpers.
 */
public final class CameraUtils {
    private CameraUtils() {
    }

    /** The sensor orientation of the camera facing this way (Camera.CameraInfo), 270 front / 90 back when unknown. */
    public static int getCameraOrientation(int cameraFacing) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int n = Camera.getNumberOfCameras();
            for (int i = 0; i < n; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == cameraFacing) {
                    return info.orientation;
                }
            }
        } catch (RuntimeException ignored) {
        }
        return cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
    }
}
