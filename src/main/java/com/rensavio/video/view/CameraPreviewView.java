package com.rensavio.video.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 相机预览：持有打开的相机，在 surface 就绪后开始预览，点按对焦；宽高按 setViewWHRatio 的比例
 */
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreviewView";

    /**
     * 预览事件
     */
    public interface PreviewEventListener {
        void onPrePreviewStart();

        void onPreviewStarted();

        void onPreviewFailed();

        void onAutoFocusComplete(boolean success);
    }

    private Camera mCamera;
    private int mCameraId = -1;
    private float mRatio;
    private boolean mSurfaceReady;
    private boolean mPreviewing;
    private final List<PreviewEventListener> mListeners = new ArrayList<>();

    public CameraPreviewView(Context context) {
        this(context, null);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    /**
     * 宽/高 的比例，0 为不限制
     */
    public void setViewWHRatio(float ratio) {
        if (ratio != mRatio) {
            mRatio = ratio;
            requestLayout();
        }
    }

    public void addPreviewEventListener(PreviewEventListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public Camera getCamera() {
        return mCamera;
    }

    /**
     * 使用新打开的相机，surface 已就绪时立即开始预览
     */
    public void setCamera(Camera camera, int cameraId) {
        if (mCamera != null && mCamera != camera) {
            release();
        }
        mCamera = camera;
        mCameraId = cameraId;
        if (mSurfaceReady) {
            startPreview();
        }
    }

    /**
     * 停止预览并释放相机
     */
    public void release() {
        Camera camera = mCamera;
        mCamera = null;
        mPreviewing = false;
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception e) {
                Log.e(TAG, "stopPreview: " + e);
            }
            camera.release();
        }
    }

    private void startPreview() {
        if (mCamera == null || mPreviewing) {
            return;
        }
        for (PreviewEventListener l : new ArrayList<>(mListeners)) {
            l.onPrePreviewStart();
        }
        try {
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
            mPreviewing = true;
        } catch (Exception e) {
            Log.e(TAG, "startPreview: " + e);
            for (PreviewEventListener l : new ArrayList<>(mListeners)) {
                l.onPreviewFailed();
            }
            return;
        }
        for (PreviewEventListener l : new ArrayList<>(mListeners)) {
            l.onPreviewStarted();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null && mPreviewing) {
            try {
                mCamera.stopPreview();
            } catch (Exception ignored) {
            }
            mPreviewing = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mCamera != null && mPreviewing) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && mCamera != null && mPreviewing) {
            try {
                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        for (PreviewEventListener l : new ArrayList<>(mListeners)) {
                            l.onAutoFocusComplete(success);
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "autoFocus: " + e);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatio > 0) {
            int width = getMeasuredWidth();
            int height = (int) (width / mRatio);
            setMeasuredDimension(width, height);
        }
    }
}
