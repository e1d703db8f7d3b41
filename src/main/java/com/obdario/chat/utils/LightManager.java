package com.obdario.chat.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

/**
 * 闪光灯开关（"引爆"消息的闪光效果），需要 Android 6.0 以上
 */
public class LightManager {

    private static volatile LightManager instance;

    private CameraManager mCameraManager;
    private String mCameraId;

    private LightManager() {
    }

    public static LightManager getInstance() {
        if (instance == null) {
            synchronized (LightManager.class) {
                if (instance == null) {
                    instance = new LightManager();
                }
            }
        }
        return instance;
    }

    /** 设备是否有闪光灯 */
    public boolean hasFlashlight() {
        Context context = ApplicationBase.ctx;
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /** 找到带闪光灯的摄像头 */
    @TargetApi(Build.VERSION_CODES.M)
    public void init() {
        if (mCameraManager != null) {
            return;
        }
        try {
            mCameraManager = (CameraManager) ApplicationBase.ctx.getSystemService(Context.CAMERA_SERVICE);
            if (mCameraManager == null) {
                return;
            }
            for (String id : mCameraManager.getCameraIdList()) {
                Boolean flash = mCameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (flash != null && flash) {
                    mCameraId = id;
                    break;
                }
            }
        } catch (Exception e) {
            AppLogs.PrintException(e);
        }
    }

    /** 打开或关闭闪光灯 */
    @TargetApi(Build.VERSION_CODES.M)
    public void setFlashlight(boolean on) {
        if (mCameraManager == null) {
            init();
        }
        if (mCameraManager == null || mCameraId == null) {
            return;
        }
        try {
            mCameraManager.setTorchMode(mCameraId, on);
        } catch (CameraAccessException e) {
            AppLogs.PrintException(e);
        } catch (Exception e) {
            AppLogs.PrintException(e);
        }
    }
}
