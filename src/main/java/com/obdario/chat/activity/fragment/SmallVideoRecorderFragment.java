/*
 * Press-and-hold short video recorder: holding the start button records camera preview frames and
 * microphone samples into one file through HWRecorderWrapper, and releasing it stops and finalizes
 * the file. onCreate opens a camera, preferring the back one. onPreviewStarted captures the
 * preview size and format that startRecord needs, so recording cannot start until the preview has
 * run. onPreviewFrame and onRecordSample feed the recorder only while mIsRecording is set, and
 * frames past the 9 second limit end the capture. When the recorder's stop callback fires,
 * finishVideoDoWith runs on the UI thread and either deletes a cancelled or too-short clip or
 * hands the path to the host activity.
 */
package com.obdario.chat.activity.fragment;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.rensavio.video.record.AudioRecorder;
import com.rensavio.video.record.HWRecorderWrapper;
import com.rensavio.video.utils.CameraHelper;
import com.rensavio.video.view.CameraPreviewView;
import com.rensavio.video.view.RecordProgressBar;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.util.FileManager;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.BaseFragment;

import java.lang.ref.WeakReference;

public class SmallVideoRecorderFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener, CameraPreviewView.PreviewEventListener, AudioRecorder.AudioRecordCallback, Camera.PreviewCallback {

    private static final String TAG = "SmallVideoRecorderFragment";

    /**
     * Vertical finger travel in pixels; moving more than 100 px above the press point arms
     * cancellation.
     */
    private static final int  CANCEL_RECORD_OFFSET            = -100;
    private static final long ZOOM_TIP_TEXT_SHOW_TIME_LENGTH  = 3000L;
    /**
     * Clips shorter than 2000 ms, measured from the press, are deleted and a too-short toast is
     * shown.
     */
    private static final long MIN_VIDEO_LENGTH                = 2000L;
    private              long startTime                       = 0;
    /**
     * Camera ids, -1 when the device has no camera of that kind.
     */
    private              int  mBackCameraId, mFrontCameraId;
    private              int  mCameraId;
    /**
     * Starts true and is reset on every press; if it is true at finish time, the file is deleted
     * instead of delivered.
     */
    private              boolean isCancelRecord = true;
    private View mCancelTipTextView;
    private View mReleaseToCancelTipTextView;
    private RecordProgressBar mRecordProgressBar;
    private View mStartButton;
    private View mToggleCameraButton;
    private float mDownY;
    private CameraPreviewView mCameraPreviewView;
    private ImageView iv_close;

    public static SmallVideoRecorderFragment newInstance() {
        return new SmallVideoRecorderFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBackCameraId = CameraHelper.getDefaultCameraID();
        mFrontCameraId = CameraHelper.getFrontCameraID();
        // Back camera when present, else front; stays -1 only if neither exists.
        mCameraId = (mBackCameraId != -1) ? mBackCameraId : mFrontCameraId;

        // On failure the fragment removes itself and mCamera stays null, which makes onCreateView
        // return the base view instead of the recorder layout.
        if (mCameraId == -1 || (mCamera = CameraHelper.getCameraInstance(mCameraId)) == null) {
            showShortToast(R.string.open_camera_failed);
            finish();
        } else {
            initRecord();
        }
    }
    
    
    /**
     * Display orientation returned when the camera is set up; startRecord later passes it to the
     * recorder.
     */
    private int mOrientation = -1;
    private Camera mCamera;
    /**
     * Null until the preview of the current camera has started; reset on a camera switch so
     * onPreviewStarted reads it again.
     */
    private Camera.Size   mPreviewSize;
    private int mPrevieweFormat;
    private Camera.CameraInfo info;
    private HWRecorderWrapper mRecorder       = new HWRecorderWrapper();
    private AudioRecorder     mAudioRecorder  = new AudioRecorder();
    private int               mChannels       = 1;
    /**
     * Maximum clip length in ms; the progress bar gets it in seconds (9).
     */
    private int               mMaxRecordTime  = 9 * 1000;
    /**
     * Volatile because both flags are set from touch handling and read inside recorder and camera
     * callbacks.
     */
    private volatile boolean  mIsRecording    = false;
    /**
     * True once the finger is released or the capture is forced to end; only then does stopRecord
     * finalize the file.
     */
    private volatile boolean  mFingerState    = false;
    private void initRecord() {
        // The channel count is read after the audio recorder is configured, so the video recorder
        // is initialized with the same channel count.
        mAudioRecorder.setSampleRate(16000);
        mAudioRecorder.setRecordCallback(this);
        mChannels = mAudioRecorder.getChannels();
    }
    
    /**
     * Must run after mCamera and mCameraPreviewView are set; it refreshes the camera info and
     * orientation for the current id and attaches the camera to the preview.
     */
    private void initCameraInfo() {
        if (info == null) {
            info = new Camera.CameraInfo();
        }
        Camera.getCameraInfo(mCameraId, info);
        
        mOrientation = CameraHelper.setCameraDisplayOrientation(getActivity(), mCameraId, mCamera);
        mCameraPreviewView.setCamera(mCamera, mCameraId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mCamera == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        View v = inflater.inflate(R.layout.fragment_small_video_recorder, container, false);
        mCancelTipTextView = v.findViewById(R.id.cancelTipTextView);
        mReleaseToCancelTipTextView = v.findViewById(R.id.releaseToCancelTipTextView);
        mRecordProgressBar = (RecordProgressBar) v.findViewById(R.id.recordProgressBar);
        mRecordProgressBar.setRunningTime(mMaxRecordTime / 1000);
        mCameraPreviewView = (CameraPreviewView) v.findViewById(R.id.camera_preview);
        mCameraPreviewView.addPreviewEventListener(this);
        // Hides the zoom tip after 3000 ms.
        new Handler().postDelayed(new ZoomTipViewDismissRunnable(v.findViewById(R.id.zoomTipTextView)), ZOOM_TIP_TEXT_SHOW_TIME_LENGTH);
        mStartButton = v.findViewById(R.id.button_start);
        mStartButton.setOnTouchListener(this);
        initCameraInfo();
        mToggleCameraButton = v.findViewById(R.id.toggleCameraButton);
        mToggleCameraButton.setOnClickListener(this);
        // Switching is offered only when both a back and a front camera exist.
        mToggleCameraButton.setVisibility((mBackCameraId == -1 || mFrontCameraId == -1) ? View.GONE : View.VISIBLE);
        
        iv_close = (ImageView) v.findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close removes this fragment directly, then lets NewChatActivity update its own
                // views.
                getActivity().getSupportFragmentManager().beginTransaction().remove(SmallVideoRecorderFragment.this)
                        .commitAllowingStateLoss();
                if (getActivity() instanceof NewChatActivity){
                    NewChatActivity activity = (NewChatActivity) getActivity();
                    activity.showQuickMsgRv();
                    activity.resumeReply();
                }
            }
        });

        return v;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true below consumes ACTION_DOWN, which is needed to receive the MOVE and UP
        // events of the same gesture.
        int action = event.getAction();
        AppLogs.PrintLog("SmallVideoRecorderFragment", "onTouch action: " + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new press always starts uncancelled, with the finger counted as down.
                isCancelRecord = false;
                mFingerState = false;
                mDownY = event.getY();
                startRecord();
                mRecordProgressBar.start();
                break;
            case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture is handled like a release, so the recorder is still finalized.
            case MotionEvent.ACTION_UP:
                mFingerState = true;
                stopRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Example: pressed at y=500, a move to y=380 gives -120 and arms cancel; a move
                // back to y=420 gives -80 and restores normal recording. The else branch reapplies
                // the tips on every such move.
                if (y - mDownY < CANCEL_RECORD_OFFSET) {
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
        }
        return true;
    }

    /**
     * The file name is the current time in milliseconds, so each recording gets a new path.
     */
    private String createNewFilePath() {
        return FileUtils.createFilePath(FileManager.SMALL_VIDEO_RELATIVE_DIR, null
                , Long.toString(System.currentTimeMillis()));
    }
    
    
    @Override
    public void onClick(View view) {
        // Tapping toggles between the two ids. The preview is released first and the new camera is
        // attached through initCameraInfo; a failed open only shows a toast.
        mCameraPreviewView.release();
        mCameraId = (mCameraId == mBackCameraId) ? mFrontCameraId : mBackCameraId;
        Camera c;
        if ((c = CameraHelper.getCameraInstance(mCameraId)) == null) {
            showShortToast(R.string.open_camera_failed);
        } else {
            mCamera = c;
            // Cleared so onPreviewStarted re-reads the size and format for the new camera.
            mPreviewSize = null;
            initCameraInfo();
        }
    }

    private void startRecord() {
        // Each guard returns with mIsRecording false and no audio started.
        if (mIsRecording){
            showShortToast(R.string.recording_now);
            return;
        }
        
        if (!FileUtils.isSDCardMounted()) {
            showShortToast(R.string.sdcard_unavailable);
            return;
        }
        
        // The size is known only once onPreviewStarted has run, so a press before the preview
        // starts is refused.
        if (mPreviewSize == null) {
            showShortToast("获取摄像头数据失败");
            return;
        }

        mRecorder.setmOrientation(mOrientation);
        
        boolean init = mRecorder.init(info, mPreviewSize.width, mPreviewSize.height, mPrevieweFormat, mChannels, createNewFilePath());
        if (init) {
            // startTime is set before mIsRecording, so frame timing and the length check measure
            // from a valid start.
            startTime = System.currentTimeMillis();
            mIsRecording = true;
            mAudioRecorder.start();
        } else {
            mIsRecording = false;
            showShortToast("开启失败");
        }
    }
    
    /**
     * Works in two stages. The first call while recording stops audio and the progress bar, and
     * the file is finalized only when mFingerState is true. If the 9 s limit hits during a hold,
     * mFingerState is false, so finalizing waits until the finger lifts and this method runs
     * again.
     */
    private void stopRecord() {
        if (mIsRecording) {
            mIsRecording = false;
            mRecordProgressBar.stop();
            mCancelTipTextView.setVisibility(View.GONE);
            mReleaseToCancelTipTextView.setVisibility(View.GONE);
            mAudioRecorder.stop();
        }
        if (mFingerState) {
            try {
                // The recorder calls back when it is done; the result is handled on the UI thread
                // and skipped if the activity is gone or finishing.
                mRecorder.stop(()->{
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(()->finishVideoDoWith());
                    }
                });
            }catch (Exception e){
                BuglyHelper.postBusinessLogException("视频","视频录制异常 stop "+e.getLocalizedMessage());
            }
        }
    }
    
    /**
     * Returns early when the recorder reports no path.
     */
    private void finishVideoDoWith() {
        String videoPath = mRecorder.getVideoPath();
        AppLogs.PrintLog("Ryan","videoPath--"+videoPath);
        if (videoPath == null) {
            return;
        }
        
        if (isCancelRecord) {
            FileUtils.deleteFileFormLib(videoPath);
        } else {
            // Length is wall time from the press, not the encoded duration; for example, a release
            // at 1500 ms is below 2000 and the file is deleted.
            long pastTime = System.currentTimeMillis() - startTime;
            AppLogs.PrintLog(TAG, "pastTime = " + pastTime);
            if (pastTime < MIN_VIDEO_LENGTH) {
                showShortToast(R.string.record_time_too_short);
                FileUtils.deleteFileFormLib(videoPath);
            } else {
                // With no host activity the file is deleted; an activity that does not implement
                // the listener keeps the file but gets no callback.
                Activity activity = getActivity();
                if (activity == null) {
                    FileUtils.deleteFileFormLib(videoPath);
                } else if (activity instanceof OnRecordCompleteListener) {
                    ((OnRecordCompleteListener) activity).onRecordComplete(videoPath);
                }
                // Runs for any clip of sufficient length, whether or not it was delivered.
                finish();
            }
        }
    }

    /**
     * 关闭当前的Fragment
     */
    public void finish() {
        // getFragmentManager() is null once the fragment is detached; commitAllowingStateLoss lets
        // the removal run even after state is saved, as it may be when called from onPause.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A recording in progress is treated as cancelled: both flags are forced so that
        // stopRecord finalizes it, and the file is also deleted right away. The fragment is then
        // removed, so it never survives a pause.
        if (mRecorder!=null){
            if (mIsRecording) {
                isCancelRecord = true;
                mFingerState = true;
                stopRecord();
                FileUtils.deleteFileFormLib(mRecorder.getVideoPath());
            }
        }
        if (mCameraPreviewView != null) {
            mCameraPreviewView.release();
        }
        finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are cleared so the views no longer reference the fragment once it is gone.
        if (mStartButton != null) {
            mStartButton.setOnTouchListener(null);
        }
        if (mToggleCameraButton != null) {
            mToggleCameraButton.setOnClickListener(null);
        }
        if (mCameraPreviewView != null) {
            mCameraPreviewView.release();
        }
    }

    private void releaseCamera() {
        if (null != mCamera) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPrePreviewStart() {
        
    }

    @Override
    public void onPreviewStarted() {
        // This runs on the first preview start of each opened camera.
        if (mPreviewSize == null) {
            // Size and format come from the camera's current parameters; startRecord initializes
            // the recorder with these same values.
            mPreviewSize = mCamera.getParameters().getPreviewSize();
            mPrevieweFormat = mCamera.getParameters().getPreviewFormat();
            mCamera.setPreviewCallbackWithBuffer(this);
            // One frame buffer of width*height*bits-per-pixel/8 bytes; for example, 640x480 in
            // NV21 (12 bits per pixel) gives 460800 bytes.
            mCamera.addCallbackBuffer(new byte[mPreviewSize.width * mPreviewSize.height * ImageFormat.getBitsPerPixel(mPrevieweFormat)/8]);
            // The ratio is height over width of the sensor-oriented preview, e.g. 480/640 = 0.75.
            mCameraPreviewView.setViewWHRatio(mPreviewSize.height * 1.f/mPreviewSize.width);
            mCamera.setPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFailed() {
        
    }

    @Override
    public void onAutoFocusComplete(boolean success) {
        
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The finally block hands the frame buffer back to the camera on every path, including the
        // early return when nothing is recording.
        try {
            if (!mIsRecording) {
                return;
            }
            long pastTime = System.currentTimeMillis() - startTime;
            try {
                mRecorder.recordImage(data);
            }catch (Exception e){//录制异常上传
                BuglyHelper.postBusinessLogException("视频","视频录制异常 onPreviewFrame "+e.getLocalizedMessage());
            }
            // Frames keep being recorded until 9000 ms have passed since the press; the first
            // frame at or past that point calls stopRecord.
            if (pastTime < mMaxRecordTime) {
                return;
            }
            stopRecord();
        }finally {
            camera.addCallbackBuffer(data);
        }
    }
    

    @Override
    public void onRecordSample(byte[] data) {
        // Audio samples are dropped whenever no recording is active; recorder errors are reported,
        // not thrown.
        if (mIsRecording) {
            try {
                mRecorder.recordSample(data);
            }catch (Exception e){
                BuglyHelper.postBusinessLogException("视频","视频录制异常 onRecordSample "+e.getLocalizedMessage());
            }
        }
    }

    /**
     * Holds the tip view weakly so the delayed task does not keep a destroyed layout alive; it
     * does nothing if the view was already collected.
     */
    static class ZoomTipViewDismissRunnable implements Runnable {
        private WeakReference<View> mViewWeakReference;

        public ZoomTipViewDismissRunnable(View view) {
            mViewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            View view = mViewWeakReference.get();
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Implemented by the host activity to receive the path of a clip that passed the cancel and
     * length checks.
     */
    public interface OnRecordCompleteListener {
        void onRecordComplete(String videoPath);
    }
}
