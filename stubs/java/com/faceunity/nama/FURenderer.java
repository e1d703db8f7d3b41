// Stand-in for the FaceUnity Nama beauty SDK (com.faceunity.nama; not served): FURenderer.
package com.faceunity.nama;

import android.content.Context;

import com.faceunity.nama.module.IFaceBeautyModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the FaceUnity Nama beauty SDK (not served): the beauty renderer. A renderer: it
 * keeps the beauty settings it is given and runs queued events on its own thread (the GL thread of
 * the real one), but has no native library and no beauty bundle, so frames pass through unchanged
 * (the input texture comes back) and no face is tracked.
 */
public class FURenderer {
    private static volatile boolean setUp;
    private static volatile String aiModelPath;

    private final Context context;
    private final int inputTextureType;
    private int cameraFacing;
    private int inputImageOrientation;
    private final String faceBeautyLocalPath;
    private final BeautyModule faceBeautyModule = new BeautyModule();
    private final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "fu-renderer");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean surfaceCreated;
    private OnTrackStatusChangedListener onTrackStatusChangedListener;

    private FURenderer(Builder b) {
        this.context = b.context;
        this.inputTextureType = b.inputTextureType;
        this.cameraFacing = b.cameraFacing;
        this.inputImageOrientation = b.inputImageOrientation;
        this.faceBeautyLocalPath = b.faceBeautyLocalPath;
    }

    /** Loads the SDK (its licence and native library in the real one). */
    public static void setup(Context context) {
        setUp = true;
    }

    public static void loadAiModel(Context context, String path) {
        aiModelPath = path;
    }

    /** Releases the SDK (its native resources in the real one); setup has to run again before use. */
    public static void destroy() {
        setUp = false;
        aiModelPath = null;
    }

    public IFaceBeautyModule getFaceBeautyModule() {
        return faceBeautyModule;
    }

    public void queueEvent(Runnable r) {
        glThread.execute(r);
    }

    public void onSurfaceCreated() {
        surfaceCreated = true;
    }

    public void onSurfaceDestroyed() {
        surfaceCreated = false;
    }

    public void onCameraChanged(int cameraFacing, int cameraOrientation) {
        this.cameraFacing = cameraFacing;
        this.inputImageOrientation = cameraOrientation;
    }

    public void setOnTrackStatusChangedListener(OnTrackStatusChangedListener listener) {
        this.onTrackStatusChangedListener = listener;
    }

    /** Image bytes and texture in, the drawn texture out (here the input one). */
    public int onDrawFrameDualInput(byte[] img, int texId, int w, int h) {
        return texId;
    }

    /** As above, also writing the processed image into readBackImg (here a copy of img). */
    public int onDrawFrameDualInput(byte[] img, int texId, int w, int h, byte[] readBackImg, int readBackW, int readBackH) {
        copy(img, readBackImg);
        return texId;
    }

    public int onDrawFrameSingleInput(int texId, int w, int h) {
        return texId;
    }

    public int onDrawFrameSingleInput(byte[] img, int w, int h, int format) {
        return 0;
    }

    private static void copy(byte[] from, byte[] to) {
        if (from != null && to != null) {
            System.arraycopy(from, 0, to, 0, Math.min(from.length, to.length));
        }
    }

    public interface OnTrackStatusChangedListener {
        void onTrackStatusChanged(int statusFaceTracking, int statusAvatarTracking);
    }

    /** The settings of the face-beauty item, by parameter name. */
    static final class BeautyModule implements IFaceBeautyModule {
        final Map<String, Object> params = new ConcurrentHashMap<>();

        @Override public void setBlurLevel(float level) { params.put("blur_level", level); }
        @Override public void setColorLevel(float level) { params.put("color_level", level); }
        @Override public void setRedLevel(float level) { params.put("red_level", level); }
        @Override public void setEyeBright(float level) { params.put("eye_bright", level); }
        @Override public void setToothWhiten(float level) { params.put("tooth_whiten", level); }
        @Override public void setEyeEnlarging(float level) { params.put("eye_enlarging", level); }
        @Override public void setCheekThinning(float level) { params.put("cheek_thinning", level); }
        @Override public void setCheekV(float level) { params.put("cheek_v", level); }
        @Override public void setCheekNarrow(float level) { params.put("cheek_narrow", level); }
        @Override public void setCheekSmall(float level) { params.put("cheek_small", level); }
        @Override public void setIntensityCheekbones(float level) { params.put("intensity_cheekbones", level); }
        @Override public void setIntensityLowerJaw(float level) { params.put("intensity_lower_jaw", level); }
        @Override public void setIntensitySmile(float level) { params.put("intensity_smile", level); }
        @Override public void setRemovePouchStrength(float level) { params.put("remove_pouch_strength", level); }
        @Override public void setRemoveNasolabialFoldsStrength(float level) { params.put("remove_nasolabial_folds_strength", level); }
        @Override public void setFilterName(String name) { params.put("filter_name", name == null ? "" : name); }
        @Override public void setFilterLevel(float level) { params.put("filter_level", level); }
    }

    public static class Builder {
        private final Context context;
        private int inputTextureType;
        private int cameraFacing = 1;
        private int inputImageOrientation = 270;
        private String faceBeautyLocalPath;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setInputTextureType(int inputTextureType) {
            this.inputTextureType = inputTextureType;
            return this;
        }

        public Builder setCameraFacing(int cameraFacing) {
            this.cameraFacing = cameraFacing;
            return this;
        }

        public Builder setInputImageOrientation(int inputImageOrientation) {
            this.inputImageOrientation = inputImageOrientation;
            return this;
        }

        public Builder setFaceBeautyLocalPath(String path) {
            this.faceBeautyLocalPath = path;
            return this;
        }

        public FURenderer build() {
            return new FURenderer(this);
        }
    }
}
