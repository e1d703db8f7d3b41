/*
 * Records a short video while the user holds the start button, sending camera preview frames and
 * microphone samples into a hardware recorder. onCreate opens a camera, preferring the back one,
 * then sets up the views, the audio recorder and the preview. Preview frames fill in the cached
 * preview size and format, and a touch down passes them to startRecord, which initialises the
 * recorder. Frames and samples reach the recorder only while mIsRecording is set. Once the finger
 * is up, stopRecord finalises the recorder, whose callback hands the file to finishVideoDoWith on
 * the UI thread to be deleted or published.
 */
package com.obdario.chat.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.rensavio.video.record.AudioRecorder;
import com.rensavio.video.record.HWRecorderWrapper;
import com.rensavio.video.utils.CameraHelper;
import com.rensavio.video.view.CameraPreviewView;
import com.rensavio.video.view.RecordProgressBar;
import com.obdario.R;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.BaseObdaRioActivity;

import java.lang.ref.WeakReference;

public class SmallVideoActivity extends BaseObdaRioActivity implements AudioRecorder.AudioRecordCallback, Camera.PreviewCallback,
        CameraPreviewView.PreviewEventListener, View.OnTouchListener, View.OnClickListener {

    private ImageView iv_close;

    private int defaultCameraID;

    private CameraPreviewView surfaceView;

    private View mStartButton;
    private View mToggleCameraButton;
    /**
     * Camera info for the current camera id, created once and refilled whenever the camera
     * changes; it is passed to the recorder at init.
     */
    private Camera.CameraInfo info;

    /**
     * The zoom tip view is hidden after this delay by a posted ZoomTipViewDismissRunnable.
     */
    private static final long ZOOM_TIP_TEXT_SHOW_TIME_LENGTH = 3 * 1000; // ms

    private static final int CANCEL_RECORD_OFFSET = -100; // 从竖直方向向上滑动超过这个值就会取消录制

    /**
     * finishVideoDoWith measures from startTime to the moment the recorder's stop callback runs,
     * so anything shorter than 2000 ms is deleted with a toast.
     */
    private static final long MIN_VIDEO_LENGTH = 2 * 1000; // ms

    private int mChannels = 1; // 通道数

    /**
     * Volatile because it gates both the preview-frame callback and the audio-sample callback.
     */
    private volatile boolean mIsRecording = false; // 是否正在录制中...

    private int mPrevieweFormat;

    /**
     * Null means the size and format have not yet been read for the current camera; switching
     * cameras resets it to null.
     */
    private Camera.Size mPreviewSize = null;

    private int mBackCameraId = CameraHelper.getDefaultCameraID();
    private int mFrontCameraId = CameraHelper.getFrontCameraID();

    private int mCameraId;

    /**
     * Stays -1 until a camera's display orientation has been set; it is passed to the recorder in
     * startRecord.
     */
    private int mOrientation = -1;

    private HWRecorderWrapper mRecorder = new HWRecorderWrapper();
    private AudioRecorder mAudioRecorder = new AudioRecorder();

    private Camera mCamera;

    private long startTime = 0;
    /**
     * With 9000 ms, frames are still accepted until 10000 ms after the start (see onPreviewFrame),
     * and the progress bar is given 9 seconds.
     */
    private int mMaxRecordTime = 9000;

    private View mCancelTipTextView;

    private View mReleaseToCancelTipTextView;

    /**
     * Starts true, so a stop that arrives before any touch down deletes the file; ACTION_DOWN
     * clears it and a long upward drag sets it again.
     */
    private boolean isCancelRecord = true;

    private RecordProgressBar mRecordProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_video);
        AppBar.setStatusBarFullTransparent(this);

        // The camera helper returns -1 when no camera of that kind exists, so the front camera is
        // used only when there is no back camera.
        mCameraId = mBackCameraId == -1 ? mFrontCameraId : mBackCameraId;
        // Assignment inside the condition: the camera is opened here, and if it cannot be opened
        // the screen toasts and closes before any view is set up.
        if (mCameraId == -1 || (mCamera = CameraHelper.getCameraInstance(mCameraId)) == null) {
            ToastHelper.showRensaVioToast(getString(R.string.open_camera_failed));
            finish();
            return;
        }

        // Views come first because initCamera binds the opened camera to the preview view.
        initView();
        initRecord();
        initCamera();
    }

    private void initRecord() {
        mAudioRecorder.setSampleRate(16000);
        mAudioRecorder.setRecordCallback(this);

        // The channel count is read after the sample rate is set and is later passed to the
        // recorder's init.
        mChannels = mAudioRecorder.getChannels();
    }

    private void initView() {
        surfaceView = (CameraPreviewView) findViewById(R.id.camera_preview);
        surfaceView.setViewWHRatio(0.75f);
        defaultCameraID = CameraHelper.getDefaultCameraID();
        mAudioRecorder.setSampleRate(16000);
        mAudioRecorder.setRecordCallback(this);

        mChannels = mAudioRecorder.getChannels();

        surfaceView = (CameraPreviewView) findViewById(R.id.camera_preview);

        mCancelTipTextView = findViewById(R.id.cancelTipTextView);
        mReleaseToCancelTipTextView = findViewById(R.id.releaseToCancelTipTextView);

        mRecordProgressBar = (RecordProgressBar) findViewById(R.id.recordProgressBar);
        mRecordProgressBar.setRunningTime(mMaxRecordTime / 1000);

        surfaceView = (CameraPreviewView) findViewById(R.id.camera_preview);
        surfaceView.addPreviewEventListener(this);

        mStartButton = findViewById(R.id.button_start);
        mStartButton.setOnTouchListener(this);

        // Hides the zoom tip three seconds after the screen is built.
        new Handler().postDelayed(new ZoomTipViewDismissRunnable(findViewById(R.id.zoomTipTextView)), ZOOM_TIP_TEXT_SHOW_TIME_LENGTH);

        mToggleCameraButton = findViewById(R.id.toggleCameraButton);
        mToggleCameraButton.setOnClickListener(this);
        // The toggle is shown only when both a back and a front camera id were found.
        mToggleCameraButton.setVisibility(mBackCameraId != -1 && mFrontCameraId != -1 ? View.VISIBLE : View.GONE);

        iv_close = findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener((View v) -> {
            finish();
        });
    }

    /**
     * Holds the view only weakly, so the delayed task does not keep it alive, and does nothing if
     * the view has already been collected.
     */
    static class ZoomTipViewDismissRunnable implements Runnable {

        private WeakReference<View> mViewWeakReference;

        public ZoomTipViewDismissRunnable(View view) {
            mViewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            View view;
            if ((view = mViewWeakReference.get()) != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initCamera() {
        try {
            // The camera is normally opened in onCreate already; Camera.open is the fallback, and
            // any failure closes the screen.
            if (mCamera == null) mCamera = Camera.open(mCameraId);
        } catch (Exception e) {
            finish();
            return;
        }

        if (info == null) {
            info = new Camera.CameraInfo();
        }

        Camera.getCameraInfo(mCameraId, info);
        mOrientation = CameraHelper.setCameraDisplayOrientation(this, mCameraId, mCamera);

        surfaceView.setCamera(mCamera, mCameraId);
        surfaceView.addPreviewEventListener(this);

    }

    @Override
    public void onClick(View v) {
        // Toggles the camera: the preview is released first, then the other id is tried.
        surfaceView.release();

        Camera camera;
        // For example, with back id 0 and front id 1, an id of 0 becomes 1 and an id of 1 becomes
        // 0.
        mCameraId = mCameraId == mBackCameraId ? mFrontCameraId : mBackCameraId;
        if ((camera = CameraHelper.getCameraInstance(mCameraId)) == null) {
            ToastHelper.showRensaVioToast(getString(R.string.open_camera_failed));
            return;
        }
        mCamera = camera;
        // Clears the cached size so that the next frame or startRecord reads the new camera's
        // preview size and format.
        mPreviewSize = null;
        initCameraInfo();
    }

    private void initCameraInfo() {
        if (info == null) {
            info = new Camera.CameraInfo();
        }
        Camera.getCameraInfo(mCameraId, info);
        mOrientation = CameraHelper.setCameraDisplayOrientation(this, mCameraId, mCamera);
        surfaceView.setCamera(mCamera, mCameraId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing mid-recording marks the finger as released so that stopRecord also finalises the
        // recorder, and the file is then deleted.
        if (mRecorder != null && mIsRecording) {
            mFingerState = true;
            stopRecord();
            FileUtils.deleteFileFormLib(mRecorder.getVideoPath());
        }

        surfaceView.release();
        // The screen always closes on pause, so it is never resumed.
        finish();
    }

    private String createNewFilePath() {
        // The file name is the current time in milliseconds, inside the small-video directory.
        return FileUtils.createFilePath(FileManager.SMALL_VIDEO_RELATIVE_DIR, null, Long.toString(System.currentTimeMillis()));
    }

    private void startRecord() {
        mRecorder.setmOrientation(mOrientation);
        // The preview size and format are read once per camera and cached. onPreviewFrame may already have
        // filled them.
        if (mPreviewSize == null) {
            mPreviewSize = mCamera.getParameters().getPreviewSize();
            mPrevieweFormat = mCamera.getParameters().getPreviewFormat();
        }
        boolean succeed = false;
        try {
            // An exception thrown here is treated the same as init returning false.
            succeed = mRecorder.init(info, mPreviewSize.width, mPreviewSize.height, mPrevieweFormat, mChannels, createNewFilePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If init fails, mIsRecording stays false and the audio recorder is not started, so later
        // frames and samples are ignored.
        if (succeed) {
            startTime = System.currentTimeMillis();
            mIsRecording = true;
            mAudioRecorder.start();

        }
    }

    private void stopRecord() {
        // This block runs once per recording. When the time limit stops recording while the finger
        // is still down, only this part runs, and the recorder is finalised at the later
        // ACTION_UP.
        if (mIsRecording) {
            mIsRecording = false;
            mRecordProgressBar.stop();
            mCancelTipTextView.setVisibility(View.GONE);
            mReleaseToCancelTipTextView.setVisibility(View.GONE);
            mAudioRecorder.stop();
        }

        if (mFingerState) {
            try {
                // The recorder stops asynchronously; its completion callback is moved to the UI
                // thread before the file is handled.
                mRecorder.stop(() -> runOnUiThread(() -> finishVideoDoWith()));
            } catch (Exception e) {
                // A failure to stop is reported to the business exception log and not rethrown, so
                // finishVideoDoWith does not run.
                BuglyHelper.postBusinessLogException("视频", "视频录制异常 stop " + e.getLocalizedMessage());
            }
        }
    }

    private void finishVideoDoWith() {
        String videoPath = mRecorder.getVideoPath();
        AppLogs.PrintLog("Tomas", "videoPath--" + videoPath);
        if (videoPath == null) {
            return;
        }
        // A cancelled recording is deleted, and the screen stays open for another attempt.
        if (isCancelRecord) {
            FileUtils.deleteFileFormLib(videoPath);
        } else {
            // For example, a file whose stop callback arrives 1500 ms after startTime fails the
            // 2000 ms check; it is deleted and the screen stays open.
            if (System.currentTimeMillis() - startTime < MIN_VIDEO_LENGTH) {
                ToastHelper.showRensaVioToast(getString(R.string.record_time_too_short));
                FileUtils.deleteFileFormLib(videoPath);
                return;
            }
            // The path is posted as an event only while the activity is alive; otherwise the file
            // is removed.
            if (!isFinishing() && !isDestroyed()) {
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_033", videoPath));
            } else {
                FileUtils.deleteFileFormLib(videoPath);
            }
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every call to finish posts this event after closing, including the ones from a failed
        // camera open in onCreate, from onPause and from the close button.
        EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("chat_EVENT_CODE_034"));
    }


    @Override
    public void onPrePreviewStart() {

    }

    @Override
    public void onPreviewStarted() {
        // Frames start arriving only after the preview has started, through the camera's preview
        // callback.
        if (surfaceView.getCamera() != null)
            surfaceView.getCamera().setPreviewCallback(this);
    }

    @Override
    public void onPreviewFailed() {
        // nothing to do...
    }

    @Override
    public void onAutoFocusComplete(boolean success) {

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            // The first frame for a camera caches its preview size and format, so startRecord
            // usually finds them already set.
            if (mPreviewSize == null) {
                mPreviewSize = camera.getParameters().getPreviewSize();
                mPrevieweFormat = camera.getParameters().getPreviewFormat();
            }
            if (!mIsRecording) {
                return;
            }

            long pastTime = System.currentTimeMillis() - startTime;
            // Example: with startTime T and a limit of 9000 ms, a frame at T+9999 is recorded,
            // while a frame at T+10000 triggers stopRecord.
            if (pastTime < mMaxRecordTime + 1000) {
                mRecorder.recordImage(data);
            } else {
                stopRecord();
            }
        } catch (Exception e) {
            RensaVioLog.d(e.getMessage());
        } finally {
            // The frame buffer goes back to the camera in every case, including the early return
            // and any exception.
            camera.addCallbackBuffer(data);
        }

    }

    @Override
    public void onRecordSample(byte[] data) {
        // Audio samples are dropped unless a recording is in progress.
        if (mIsRecording) {
            mRecorder.recordSample(data);
        }
    }

    /**
     * Y position of the touch down; later moves are measured against it to detect the cancel
     * gesture.
     */
    private float mDownY;

    // 手指抬起或取消后置为true，此后停止录制时会结束录制器
    private volatile boolean mFingerState = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isCancelRecord = false;
                mFingerState = false;
                mDownY = event.getY();
                startRecord();
                mRecordProgressBar.start();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getY();
                // For example, a touch down at y=500 followed by a move to y=380 gives -120, which
                // is below -100, so the recording is marked cancelled. A move back to y=450 gives
                // -50 and resumes it.
                if (currentY - mDownY < CANCEL_RECORD_OFFSET) {
                    if (!isCancelRecord) {
                        isCancelRecord = true;
                        mCancelTipTextView.setVisibility(View.GONE);
                        mReleaseToCancelTipTextView.setVisibility(View.VISIBLE);
                        mRecordProgressBar.cancel();
                    }
                } else {
                    isCancelRecord = false;
                    mCancelTipTextView.setVisibility(View.VISIBLE);
                    mReleaseToCancelTipTextView.setVisibility(View.GONE);
                    mRecordProgressBar.resumeRunning();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Both release and cancel set the flag before stopRecord, so the recorder is
                // finalised.
                mFingerState = true;
                stopRecord();
                break;
        }
        return true;
    }
}
