/*
 * Drives one Agora RtcEngine for a call screen. It creates the engine lazily, sets a
 * live-broadcasting profile with this client as broadcaster, puts local and remote video into
 * FrameLayout containers the caller binds, and joins or leaves channels. Local frames come from a
 * shared CameraVideoManager, pass through a FaceUnity preprocessor, and reach the engine through
 * RtcVideoConsumer. The FURenderer is taken from that preprocessor and receives beauty settings,
 * surface events and camera switches. Containers must be bound before video setup, because both
 * setup paths add views to them. release() destroys the engine and unbinds them, while the camera
 * manager stays alive.
 */
package com.rensavio.im.common;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.data.avc.VideoConfigData;
import com.rensavio.im.data.avc.beauty.BeautyConfig;
import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.rensavio.im.framework.Camera360Preprocessor;
import com.rensavio.im.framework.PreprocessorFaceUnity;
import com.rensavio.im.framework.RtcVideoConsumer;
import com.rensavio.im.receiver.RensaVioAVChatState2Observer;
import com.rensavio.im.service.VideoDataCallback;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.alibaba.android.arouter.launcher.ARouter;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.utils.CameraUtils;

import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoCapture;
import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.RtcEngineConfig;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AgoraAVChat {
    public static final String TAG = "AgoraAVChatManager";

    private RtcEngine mRtcEngine;
    private FrameLayout mLocalContainer;
    private FrameLayout mRemoteContainer;
    private SurfaceView mLocalView;
    private SurfaceView mRemoteView;
    private TextureView mLocalPreview;
    /**
     * Both flags stay true within this class, so setupLocalVideo and setupRemoteVideo always take
     * their first branch.
     */
    private boolean localRender = true;
    private boolean remoteRender = true;
    /**
     * Set by startVideoPreview and cleared by release. While it is true, a video joinChannel skips
     * setupVideoConfig and setupLocalVideo, because the preview has already run them.
     */
    private boolean localPreview;
    /**
     * Static, and read each time setupVideoConfig runs, so values set before joinChannel or
     * startVideoPreview apply to every instance.
     */
    public static String videoDimensions;
    public static String videoFrameRate;
    /**
     * Preprocessor selector: 3 makes isFaceUnity true. initVideoConfig overwrites it with its
     * model argument.
     */
    private int video_preprocessor = 3;
    private IObdarioModuleSeivice iObdarioModuleSeivice;
    public FURenderer mFURenderer;
    private BeautyLevelData beautyLevelData;
    /**
     * Tracked locally rather than read from the camera. onCameraChangeRequested flips it so the
     * renderer learns the new facing.
     */
    private int mCameraFace = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private VideoConfigData videoConfigData = null;
    private RensaVioAVChatState2Observer rensaVioAVChatState2Observer;

    public AgoraAVChat(RensaVioAVChatState2Observer rensaVioAVChatState2Observer){
        this.rensaVioAVChatState2Observer = rensaVioAVChatState2Observer;
    }

    public void bindLocalView(FrameLayout localViewContainer) {
        this.mLocalContainer = localViewContainer;
    }

    public void bindRemoteView(FrameLayout remoteViewContainer) {
        this.mRemoteContainer = remoteViewContainer;
    }

    /**
     * Builds the engine config with INFO-level SDK logging to agora/agora.log under MSConfig's
     * base path, with fileSize 2048. It then enables audio, sets the audio profile and turns
     * hardware in-ear monitoring off. Exceptions are logged and swallowed, so mRtcEngine can still
     * be null afterwards.
     */
    public void initializeAgoraEngine(Context context) {
        try {
            RtcEngineConfig.LogConfig logConfig = new RtcEngineConfig.LogConfig();
            logConfig.level = Constants.LogLevel.getValue(Constants.LogLevel.LOG_LEVEL_INFO);
            String sdkLogFile = MSConfig.getInstance().getBaseFilePath() + "/agora/";
            logConfig.filePath = sdkLogFile + "agora.log";
            logConfig.fileSize = 2048;
            RtcEngineConfig config = new RtcEngineConfig();
            config.mAppId = "YOUR_AGORA_APP_ID";
            config.mEventHandler = rensaVioAVChatState2Observer;
            config.mContext = context;
            config.mLogConfig = logConfig;
            // An existing engine is kept, so a repeat call only reapplies the audio settings.
            if (mRtcEngine == null)
                mRtcEngine = RtcEngine.create(config);
            mRtcEngine.enableAudio();
            mRtcEngine.setAudioProfile(4, 3);
            mRtcEngine.setParameters("{\"che.audio.enable_hardware_earsback\": false}");
        }catch (Exception e){
            RensaVioLog.e(TAG, Log.getStackTraceString(e));
        }
    }
    /**
     * Set video configuration
     */
    private void setupVideoConfig() {
        getAgoraRtcEngine().setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        getAgoraRtcEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        getAgoraRtcEngine().enableVideo();
        // Dimensions and frame rate come from the static strings, converted by VideoConfigData.
        // The bitrate is the SDK's standard one, and the orientation is fixed to portrait.
        VideoConfigData videoConfigData=new VideoConfigData(videoDimensions, videoFrameRate);
        getAgoraRtcEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                videoConfigData.conver2VideoDimensions(), videoConfigData.conver2FrameRate(), VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }
    /**
     * Set up local video
     */
    private void setupLocalVideo() {
        // The TextureView is created once and reused until removeLocalVideo or initVideoConfig
        // drops it.
        if(mLocalPreview==null)
        mLocalPreview=new TextureView(RensaVioConfig.mContext);
        if (localRender) {
            if (mLocalContainer!=null) {
                // Clears any earlier view, so the container holds only this preview.
                mLocalContainer.removeAllViews();
                mLocalContainer.addView(mLocalPreview);
            }
            initCameraVideoManager();
            // The engine takes frames from the camera manager, after its preprocessor, as a custom
            // video source instead of capturing on its own.
            getAgoraRtcEngine().setVideoSource(new RtcVideoConsumer(mCameraVideoManager));
        } else {
            mLocalView = RtcEngine.CreateRendererView(RensaVioConfig.mContext);
            mLocalView.setZOrderMediaOverlay(true);
            mLocalContainer.addView(mLocalView);
            getAgoraRtcEngine().setupLocalVideo(new VideoCanvas(mLocalView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        }
    }



    /**
     * Static, so one manager from the AgoraCameraVideoManager singleton is shared by every
     * AgoraAVChat instance and outlives release().
     */
    private static CameraVideoManager mCameraVideoManager;
    /**
     * Capture settings applied by initVideoModule: 1280x720 at 24 fps. They are separate from the
     * encoder settings in setupVideoConfig.
     */
    private static final int CAPTURE_WIDTH = 1280;
    private static final int CAPTURE_HEIGHT = 720;
    private static final int CAPTURE_FRAME_RATE = 24;

    /**
     * Runs only while the static field is null, so the FaceUnity preprocessor is installed once
     * per process. Later calls keep it, whatever model initVideoConfig picked.
     */
    private void initCameraVideoManager() {
        if (mCameraVideoManager == null) {
            PreprocessorFaceUnity faceUnity = new PreprocessorFaceUnity(RensaVioConfig.mContext);
            mCameraVideoManager = AgoraCameraVideoManager.getInstance(RensaVioConfig.mContext).getCameraVideoManager();
            mCameraVideoManager.setPreprocessor(faceUnity);
        }
    }

    /**
     * Set up remote video
     *
     * @param uid Remote user or broadcaster uid
     */
    public void setupRemoteVideo(int uid) {
        // Remote views are tagged with their uid. A repeat call for the same user, such as a
        // duplicate join event, finds the tagged child and returns without adding a second view.
        log("声网-远程视频","setupRemoteVideo,uid:"+uid);
        // A null container means the screen was unbound, for example by release, before the event
        // arrived, so the call is dropped.
        if (mRemoteContainer == null){
            log("声网-远程视频","setupRemoteVideo,异常情况，信令延迟到达，view已经释放");
            return;
        }
        int count = mRemoteContainer.getChildCount();
        View view = null;
        // if the view has exist, just return
        for (int i = 0; i < count; i++) {
            View v = mRemoteContainer.getChildAt(i);
            // Children whose tag is not an Integer are ignored.
            if (v.getTag() instanceof Integer && ((int) v.getTag()) == uid) {
                view = v;
            }
        }
        if (view != null) {
            return;
        }
        if (remoteRender) {
            SurfaceView surfaceV = setupRemoteView(uid);
            // The container is made visible when a view for a new uid is added.
            mRemoteContainer.setVisibility(View.VISIBLE);
            mRemoteContainer.addView(surfaceV);
            surfaceV.setTag(uid);
            mRemoteView = surfaceV;
        } else {
            mRemoteView = RtcEngine.CreateRendererView(RensaVioConfig.mContext);
            mRemoteContainer.addView(mRemoteView);
            getAgoraRtcEngine().setupRemoteVideo(new VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            mRemoteView.setTag(uid);
        }
    }

    /**
     * Protected so a subclass can supply its own view. Any override must still bind the uid to the
     * engine, because setupRemoteVideo only adds and tags the view it gets back.
     */
    protected SurfaceView setupRemoteView(int uid) {
        SurfaceView mRemoteView = RtcEngine.CreateRendererView(RensaVioConfig.mContext);
        getAgoraRtcEngine().setupRemoteVideo(new VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        return mRemoteView;
    }
    public void onRemoteUserLeft() {
        removeRemoteVideo();

    }

    /**
     * Clear remote video view
     */
    private void removeRemoteVideo() {
        // Only the view held in mRemoteView, the last remote view set up, is removed.
        if (mRemoteView != null) {
            mRemoteContainer.removeView(mRemoteView);
        }
        mRemoteView = null;
    }

    /**
     * Clear local video view
     */
    public void removeLocalVideo() {
        // Clears both the SurfaceView and the TextureView. Nulling both fields makes the next
        // setupLocalVideo create a fresh TextureView.
        if (mLocalView != null) {
            mLocalContainer.removeView(mLocalView);
        }
        if (mLocalPreview != null) {
            mLocalContainer.removeView(mLocalPreview);
        }
        mLocalView = null;
        mLocalPreview = null;
    }

    /**
     * End call by agora
     */
    public void endCallByAgora() {
        // Same effect as leaveChannel; the engine and views stay in place for reuse.
        getAgoraRtcEngine().leaveChannel();
    }


    /**
     * Lazy accessor used by every engine call. If creation fails inside initializeAgoraEngine, it
     * still returns null.
     */
    private RtcEngine getAgoraRtcEngine() {
        if (mRtcEngine == null) {
            initializeAgoraEngine(RensaVioConfig.mContext);
        }
        return mRtcEngine;
    }

    /**
     * 打印日志
     *
     * @param title
     * @param msg
     */
    private void log(String title, String msg) {
        // Writes only when RensaVioConfig.DEBUG is set, at error level with the title and message
        // on separate lines, as "RensaVio-title" then "msg".
        if (!RensaVioConfig.DEBUG) return;
        RensaVioLog.e(TAG, "RensaVio-" + title + "\n" + msg);
    }

    /**
     * 加入频道
     * @param isVideo
     * @param token
     * @param channel
     * @param uid
     */
    public int joinChannel(boolean isVideo,String token, String channel, int uid) {
        if (getAgoraRtcEngine() == null){
            initializeAgoraEngine(RensaVioConfig.mContext);
        }
        // Video setup runs only for video calls that startVideoPreview has not already prepared.
        // Audio calls join with only the engine's audio setup.
        if(!localPreview && isVideo) {
            setupVideoConfig();
            setupLocalVideo();
        }
        // The empty string fills the optional info argument, and ret is the SDK's result code.
        int ret =  getAgoraRtcEngine().joinChannel(token, channel, "", uid);
        if (ret == -5) {
            /**
             * 已经创建了一个同名的 RtcChannel 频道或者已经进入到了一个房间
             * */
            log("声网", "已经创建了一个同名的 RtcChannel 频道或者已经进入到了一个房间" );
            // After leaving, ret is still returned as -5, so the caller sees this join as failed.
            getAgoraRtcEngine().leaveChannel();
        }
        return ret;
    }

    /**
     * 退出频道
     */
    public void leaveChannel() {
        getAgoraRtcEngine().leaveChannel();

    }

    /**
     * Toggled Mute
     *
     * @param isCheck current view is checked
     */
    public void toggleMute(boolean isCheck) {
        // true mutes the local audio stream; false publishes it again.
        getAgoraRtcEngine().muteLocalAudioStream(isCheck);
    }

    /**
     * Toggle Speaker
     *
     * @param isCheck current view is checked
     */
    public void toggleSpeaker(boolean isCheck) {
        // When the speaker is already on and on is requested, nothing is set. Every other case
        // passes isCheck through; for example, already on with isCheck false turns it off.
        boolean isOpen = getAgoraRtcEngine().isSpeakerphoneEnabled();
        if (isOpen && isCheck) {
            return;
        }
        getAgoraRtcEngine().setEnableSpeakerphone(isCheck);

    }


    /**
     * Returns true even when no manager or renderer exists and nothing switched.
     */
    public boolean switchCamera() {
        onCameraSwitched(null);
        return true;
    }

    /**
     * Marks the preview as prepared so a later joinChannel does not repeat video setup, then
     * starts capture on the shared manager.
     */
    public boolean startVideoPreview(VideoDataCallback videoDataCallback) {
        localPreview = true;
        this.videoDataCallback = videoDataCallback;
        setupVideoConfig();
        setupLocalVideo();
        if(cameraAvailable()) {
            mCameraVideoManager.startCapture();
            // The renderer is taken from the FaceUnity preprocessor only if none is held yet. The
            // surface-created event is queued to run on the renderer's own thread.
            if (mFURenderer == null && mCameraVideoManager.getPreprocessor() instanceof PreprocessorFaceUnity) {
                mFURenderer = ((PreprocessorFaceUnity) mCameraVideoManager.getPreprocessor()).getFURenderer();
            }
            if (mFURenderer != null) {
                mFURenderer.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mFURenderer.onSurfaceCreated();
                    }
                });
            }
        }
        return true;
    }

    /**
     * Uses the stored beautyLevelData. When that is null, setBeautyData applies nothing.
     */
    private void initCamera() {
        initVideoCaptureAsync(beautyLevelData, RensaVioConfig.mContext);
    }
    private void init360CameraManagerAsync(Context context, BeautyLevelData beautyLevelData) {
        Camera360Preprocessor preprocessor = new Camera360Preprocessor(context);
        mCameraVideoManager = AgoraCameraVideoManager.getInstance(context).getCameraVideoManager();
    }

    /**
     * Sets up FaceUnity and loads its AI model from the path given by the module service looked up
     * by route; the load is skipped when the route yields nothing. It then takes the renderer from
     * the preprocessor that initCameraVideoManager installed and applies the beauty data.
     */
    private void initVideoCaptureAsync(BeautyLevelData beautyLevelData, Context context) {
        this.beautyLevelData = beautyLevelData;
        FURenderer.setup(context);
        iObdarioModuleSeivice= (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();

        if(iObdarioModuleSeivice!=null)
            FURenderer.loadAiModel(context, iObdarioModuleSeivice.getBeautyModelPath());

        initCameraVideoManager();
        PreprocessorFaceUnity faceUnity = (PreprocessorFaceUnity) mCameraVideoManager.getPreprocessor();
        mFURenderer = faceUnity.getFURenderer();
        if(mFURenderer !=null) {
            setBeautyData(beautyLevelData);
        }
    }
    private void setBeautyData(BeautyLevelData beautyLevelData) {
        if (beautyLevelData != null) {
            BeautyConfig.setBeautyData(mFURenderer, beautyLevelData);
        }
    }

    /**
     * Configures capture on the shared manager: a state listener, size and rate from the
     * constants, facing and mirror codes 0, and the reused TextureView as local preview.
     */
    private void initVideoModule() {
        initCameraVideoManager();
        mCameraVideoManager.setCameraStateListener(new VideoCapture.VideoCaptureStateListener() {
            @Override
            public void onFirstCapturedFrame(int width, int height) {
                Log.i(TAG, "onFirstCapturedFrame: " + width + "x" + height);
            }

            @Override
            public void onCameraCaptureError(int error, String message) {
                Log.i(TAG, "onCameraCaptureError: error:" + error + " " + message);
                // A camera error stops capture, and nothing here restarts it; a new
                // startVideoPreview calls startCapture again.
                if (mCameraVideoManager != null) {
                    mCameraVideoManager.stopCapture();
                }
            }

            @Override
            public VideoCapture.FrameRateRange onSelectCameraFpsRange(List<VideoCapture.FrameRateRange> supportedRangeList, VideoCapture.FrameRateRange currentRange) {
                return null;
            }

            @Override
            public void onCameraOpen() {

            }

            @Override
            public void onCameraClosed() {

            }
        });


        mCameraVideoManager.setPictureSize(CAPTURE_WIDTH, CAPTURE_HEIGHT);
        mCameraVideoManager.setFrameRate(CAPTURE_FRAME_RATE);
        mCameraVideoManager.setFacing(0);
        mCameraVideoManager.setLocalPreviewMirror(0);
        if(mLocalPreview==null)
        mLocalPreview=new TextureView(RensaVioConfig.mContext);
        mCameraVideoManager.setLocalPreview(mLocalPreview);

        // Falls back to the preprocessor's renderer when initVideoCaptureAsync did not set one.
        if (mFURenderer == null) {
            PreprocessorFaceUnity faceUnity = (PreprocessorFaceUnity) mCameraVideoManager.getPreprocessor();
            mFURenderer = faceUnity.getFURenderer();
        }
        mFURenderer.setOnTrackStatusChangedListener(new FURenderer.OnTrackStatusChangedListener() {
            @Override
            public void onTrackStatusChanged(int statusFaceTracking, int statusAvatarTracking) {
            }
        });
    }



    /**
     * Returns true whether or not a manager existed. The engine and renderer are left as they are.
     */
    public boolean stopVideoPreview() {
        if (mCameraVideoManager != null) {
            mCameraVideoManager.stopCapture();
        }
        return true;
    }

    /**
     * True only when the engine returns 0.
     */
    public boolean enableLocalVideo(boolean enabled) {
        return getAgoraRtcEngine().enableLocalVideo(enabled) == 0;
    }

    public boolean openVideoPreview() {
        return enableLocalVideo(true);
    }
    /**
     * Destroys the engine and unbinds the containers. The static camera manager and mLocalPreview
     * are kept, and getAgoraRtcEngine can create a new engine afterward. localPreview is cleared,
     * so a later video joinChannel sets up video config and the local view again.
     */
    public void release() {
        // Containers are unbound first, so remote-video events that arrive later hit the null
        // check in setupRemoteVideo instead of adding views.
        mLocalContainer = null;
        mRemoteContainer = null;
        RtcEngine.destroy();
        mRtcEngine = null;
        localPreview = false;
    }
    /**
     * Creates the manager through initCamera on first use; the check after that reports whether it
     * worked.
     */
    private boolean cameraAvailable() {
        if (mCameraVideoManager == null) {
            initCamera();
        }
        return mCameraVideoManager != null;
    }
    public void onCameraSwitched(View view) {
        if (cameraAvailable()) {
            onCameraChangeRequested();
        }
    }
    public BeautyLevelData getBeautyLevelData() {
        return beautyLevelData;
    }

    public void setBeautyLevelData(BeautyLevelData beautyLevelData) {
        this.beautyLevelData = beautyLevelData;
    }

    /**
     * Stores the model and, when it equals 3, sets up FaceUnity and the capture module. Dropping
     * mLocalPreview makes initVideoModule build a new TextureView.
     */
    public void initVideoConfig(Context context, BeautyLevelData beautyLevelData,int model) {
        video_preprocessor=model;
        if(mLocalContainer !=null && mLocalPreview !=null) {
            mLocalContainer.removeAllViews();
            mLocalPreview = null;
        }
        if (isFaceUnity()) {
            initVideoCaptureAsync(beautyLevelData, context);
            // initVideoCaptureAsync runs first, so the renderer is set and beauty data applied
            // before initVideoModule registers its listener.
            initVideoModule();
        } else if (isCamera360()) {
            init360CameraManagerAsync(context, beautyLevelData);
        }
    }
    /**
     * Blocks the calling thread until the renderer's own thread has run onSurfaceDestroyed, so
     * teardown that follows sees it done. An interrupt ends the wait early.
     */
    public void onSurfaceDestroyed() {
        if(mFURenderer==null)
        return;
        final CountDownLatch latch = new CountDownLatch(1);
        mFURenderer.queueEvent(new Runnable() {
            @Override
            public void run() {
                mFURenderer.onSurfaceDestroyed();
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    private boolean isFaceUnity() {
        return video_preprocessor == 3;
    }

    private boolean isCamera360() {
        return false;
    }
    /**
     * Without a renderer, nothing happens and the camera is not switched. Otherwise it switches,
     * flips mCameraFace (front becomes back), and passes the new facing and its orientation to the
     * renderer.
     */
    private void onCameraChangeRequested() {
        if (mFURenderer != null) {
            mCameraVideoManager.switchCamera();
            mCameraFace = mCameraFace == Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            mFURenderer.onCameraChanged(mCameraFace, CameraUtils.getCameraOrientation(mCameraFace));
        }
    }

    VideoDataCallback videoDataCallback;

}
