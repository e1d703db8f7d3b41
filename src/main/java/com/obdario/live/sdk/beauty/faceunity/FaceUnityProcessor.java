/*
 * Applies beauty effects to camera textures through a BeautyManager, but only after the manager
 * reports that it is ready. init creates the surface and starts a poll every 300 ms. Until the
 * poll sees the manager ready, process returns -1. release stops the poll and destroys the
 * surface. The poll task, process and the teardown in release all lock this object, so a frame is
 * never drawn while onSurfaceDestroyed runs.
 */
package com.obdario.live.sdk.beauty.faceunity;

import android.content.Context;
import android.hardware.Camera;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.faceunity.nama.utils.CameraUtils;
import com.obdario.live.beauty.BeautyManager;
import com.obdario.live.sdk.beauty.IBeautyProcessor;

import java.util.Timer;
import java.util.TimerTask;

public class FaceUnityProcessor implements IBeautyProcessor {
    private Timer timer;
    private volatile boolean isInit;
    private BeautyManager beautyManager;

    @Override
    public void init(Context context, BeautyManager beautyManager) {
        this.beautyManager = beautyManager;

        beautyManager.onSurfaceCreated();

        checkState();

        RensaVioLog.e(this.getClass().getSimpleName(), "FaceUnityProcessor >>>>>>>>>>>>>>> init");
    }

    private void checkState() {
        final Timer t = new Timer();
        timer = t;
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (FaceUnityProcessor.this) {
                    // Each task holds its own timer in t, so a task from an earlier init, or one
                    // whose timer release has cleared, returns without touching any state.
                    if (timer != t) {
                        return;
                    }
                    // The first check runs 300 ms after init and repeats every 300 ms until the
                    // manager is ready; then the timer cancels itself.
                    if (beautyManager.isInit()) {
                        isInit = true;
                        t.cancel();
                        timer = null;
                    }
                }
            }
        }, 300, 300);
    }

    @Override
    public void switchCamera(boolean isFrontCamera) {
        int cameraFacing = isFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        beautyManager.getFURenderer().onCameraChanged(cameraFacing, CameraUtils.getCameraOrientation(cameraFacing));
    }

    @Override
    public int process(int texIn, int width, int height) {
        synchronized (this) {
            if (isInit) {
                int processedTextureId = beautyManager.onDrawFrameSingleInput(texIn, width, height);
                return processedTextureId;
            }
        }
        // -1 means the frame was not processed; every frame gets it until the poll has set isInit.
        return -1;
    }

    @Override
    public void release() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
        synchronized (this) {
            // If release comes before the poll saw the manager ready, only the timer is stopped
            // and onSurfaceDestroyed is not called.
            if (!isInit) {
                return;
            }
            isInit = false;
            RensaVioLog.e(this.getClass().getSimpleName(), "FaceUnityProcessor >>>>>>>>>>>>>>> release");
            beautyManager.onSurfaceDestroyed();
        }
    }
}
