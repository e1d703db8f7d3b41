/*
 * Shows a live camera preview with FaceUnity beauty processing inside a caller-supplied container.
 * init sets up the FURenderer, attaches a PreprocessorFaceUnity to the shared CameraVideoManager,
 * sets capture to 1280x720 at 24 fps and binds one TextureView as the local preview. setDisplay
 * must come before startPreview for the view to be shown. startPreview moves the view into the
 * container hidden, starts capture and queues surface creation on the renderer, and the first
 * captured frame makes the view visible 200 ms later. stopPreview only stops capture, while
 * release also clears the listener and drops every reference.
 */
package com.obdario.common.media.camera;

import android.content.Context;
import android.util.Log;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.im.common.AgoraCameraVideoManager;
import com.rensavio.im.data.avc.beauty.BeautyConfig;
import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.rensavio.im.framework.PreprocessorFaceUnity;
import com.faceunity.nama.FURenderer;
import com.obdario.common.manager.BeautyDownloadManager;

import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoCapture;

import java.util.List;

public class AgoraCameraManager implements ICameraManager {

    private static final String TAG = "AgoraCameraManager";
    private Context context;
    private FURenderer fuRenderer;

    private static final int CAPTURE_WIDTH = 1280;
    private static final int CAPTURE_HEIGHT = 720;
    private static final int CAPTURE_FRAME_RATE = 24;

    private CameraVideoManager cameraVideoManager;

    private TextureView preview;
    private boolean isPreview;
    private FrameLayout container;


    public AgoraCameraManager(Context context) {
        this.context = context;
    }

    @Override
    public void init(BeautyLevelData beautyLevel) {
        // Renderer setup and the preprocessor receive the application context; the model load
        // below receives the context field as it was passed in.
        Context newContext = context.getApplicationContext();
        initCamera(newContext, beautyLevel);
    }


    private void initCamera(Context newContext, BeautyLevelData beautyLevel) {
        FURenderer.setup(newContext);
        // The AI model is loaded from the path BeautyDownloadManager returns for the "model" key.
        FURenderer.loadAiModel(context, BeautyDownloadManager.getInstance().getPath("model"));

        PreprocessorFaceUnity faceUnity = new PreprocessorFaceUnity(newContext);
        // The manager comes from a shared singleton, so these settings replace whatever an earlier
        // caller configured on it.
        cameraVideoManager = AgoraCameraVideoManager.getInstance(newContext).getCameraVideoManager();
        cameraVideoManager.setPreprocessor(faceUnity);
        cameraVideoManager.setPictureSize(CAPTURE_WIDTH, CAPTURE_HEIGHT);
        cameraVideoManager.setFrameRate(CAPTURE_FRAME_RATE);
        cameraVideoManager.setFacing(0);
        cameraVideoManager.setLocalPreviewMirror(0);
        // The preview view is created once and kept across later init calls. It is built from
        // RensaVioConfig.mContext, not from either context here.
        if (preview == null)
            preview = new TextureView(RensaVioConfig.mContext);
        cameraVideoManager.setLocalPreview(preview);

        // The renderer is read only while the field is null, so later init calls keep the first
        // renderer even though a new preprocessor is attached.
        if (fuRenderer == null)
            fuRenderer = ((PreprocessorFaceUnity) cameraVideoManager.getPreprocessor()).getFURenderer();

        // A null level leaves the renderer's current beauty settings unchanged.
        if (fuRenderer != null && beautyLevel != null) {
            BeautyConfig.setBeautyData(fuRenderer, beautyLevel);
        }

        cameraVideoManager.setCameraStateListener(new VideoCapture.VideoCaptureStateListener() {
            @Override
            public VideoCapture.FrameRateRange onSelectCameraFpsRange(List<VideoCapture.FrameRateRange> frameRateRangeList, VideoCapture.FrameRateRange defaultRange) {
                return null;
            }

            @Override
            public void onFirstCapturedFrame(int width, int height) {
                Log.i(TAG, "onFirstCapturedFrame: " + width + "x" + height);
                // startPreview set the view's alpha to 0; this restores it 200 ms after the first
                // frame arrives.
                preview.postDelayed(new Runnable() {
                    public void run() {
                        preview.setAlpha(1);
                    }
                }, 200);
            }

            @Override
            public void onCameraCaptureError(int error, String msg) {
                Log.i(TAG, "onCameraCaptureError: error:" + error + " " + msg);
                // A capture error stops capture and clears the preview flag, so the next
                // startPreview runs a fresh start.
                stopPreview();
            }

            @Override
            public void onCameraClosed() {
            }

            @Override
            public void onCameraOpen() {
            }
        });
    }

    @Override
    public void setDisplay(FrameLayout container) {
        this.container = container;
    }

    @Override
    public FURenderer getFURenderer() {
        return fuRenderer;
    }

    @Override
    public void startPreview() {
        // Starting while already previewing stops the running capture first.
        if (isPreview) {
            stopPreview();
        }
        isPreview = true;
        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // the view is detached from any earlier parent before it is added to the container.
        if (preview != null && preview.getParent() instanceof ViewGroup) {
            ((ViewGroup) preview.getParent()).removeView(preview);
        }
        if (container != null && preview != null) {
            // Clearing the container leaves the preview as its only child.
            container.removeAllViews();
            container.addView(preview);
            preview.setAlpha(0);
        }
        if (cameraVideoManager != null)
            cameraVideoManager.startCapture();

        //创建美颜道具
        if (fuRenderer != null) {
            // onSurfaceCreated runs through the renderer's queue rather than on the calling
            // thread, once for every start.
            fuRenderer.queueEvent(new Runnable() {
                @Override
                public void run() {
                    fuRenderer.onSurfaceCreated();
                }
            });
        }
    }


    @Override
    public void stopPreview() {
        isPreview = false;

        if (cameraVideoManager != null)
            cameraVideoManager.stopCapture();
    }

    @Override
    public void release() {
        stopPreview();
        // The state listener is cleared and the preview is detached; references are dropped. init
        // must not follow release, because it reads context.
        if (cameraVideoManager != null)
            cameraVideoManager.setCameraStateListener(null);
        if (preview != null && preview.getParent() instanceof ViewGroup) {
            ((ViewGroup) preview.getParent()).removeView(preview);
        }
        cameraVideoManager = null;
        preview = null;
        fuRenderer = null;
        container = null;
        context = null;
    }


}
