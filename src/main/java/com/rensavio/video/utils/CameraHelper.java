package com.rensavio.video.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;

/**
 * 相机工具：前后摄像头id、打开相机、预览方向
 */
public class CameraHelper {
    private static final String TAG = "CameraHelper";

    /**
     * 后置摄像头id，没有时为 -1
     */
    public static int getDefaultCameraID() {
        return getCameraID(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * 前置摄像头id，没有时为 -1
     */
    public static int getFrontCameraID() {
        return getCameraID(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private static int getCameraID(int facing) {
        try {
            int count = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    return i;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getCameraID: " + e);
        }
        return -1;
    }

    /**
     * 打开相机，失败时为 null
     */
    public static Camera getCameraInstance(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (Exception e) {
            Log.e(TAG, "open camera " + cameraId + ": " + e);
            return null;
        }
    }

    /**
     * 按屏幕方向设置预览方向，返回相机画面需要旋转的角度
     */
    public static int setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity == null ? Surface.ROTATION_0 : activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        if (camera != null) {
            try {
                camera.setDisplayOrientation(result);
            } catch (Exception e) {
                Log.e(TAG, "setDisplayOrientation: " + e);
            }
        }
        return result;
    }
}
