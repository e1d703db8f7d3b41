/*
 * Process-wide holder for one CameraVideoManager, created under double-checked locking on the
 * first getInstance call. It keeps the application context, and the context passed on later calls
 * is ignored.
 */
package com.rensavio.im.common;

import android.app.Application;
import android.content.Context;

import io.agora.capture.video.camera.CameraVideoManager;

public class AgoraCameraVideoManager {
    /**
     * volatile lets threads that skip the lock see a fully built instance.
     */
    private static volatile AgoraCameraVideoManager instance;
    private Context context;
    private CameraVideoManager cameraVideoManager;

    public static AgoraCameraVideoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AgoraCameraVideoManager.class) {
                if (instance == null) {
                    instance = new AgoraCameraVideoManager(context);
                }
            }
        }
        return instance;
    }

    private AgoraCameraVideoManager(Context context) {
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
        cameraVideoManager = CameraVideoManager.create(this.context);
    }

    public CameraVideoManager getCameraVideoManager() {
        return cameraVideoManager;


    }
}
