/*
 * Runs the live broadcast screen for both the publishing role (mQiniuRole 1) and the viewer role
 * (2), and uses the LiveManager path whenever ConfigUtils.useQN rejects the configured live model.
 * onCreate reads the launch extras, sets up the camera preview and starts InitLiveAsyncTask.
 * doAfterAscTask then routes each async result by task id: it enables the start button once share
 * data arrives and, after CreateLiveRoomAsyncTask succeeds, decrypts the room id, logs in and
 * publishes the stream. Viewers instead join after a two-second delay and show the room once the
 * server reports it connected. Local broadcasts drive mic-link playback, mirroring, camera
 * switching, the beauty panel and the hand-off to CapStreamingPKActivity, while the
 * ContentFragment in fragment[1] holds the shared room and anchor ids. Teardown runs from finish,
 * back handling and onDestroy, but is skipped once jumpToPKActivity is set, so the next screen can
 * keep the LiveManager stored in LiveApp.
 */
package com.obdario.live.streaming.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.projection.MediaProjectionManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.faceunity.nama.FURenderer;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.BeautyUtils;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.util.ToastUtil;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.adapter.TabFragmentPagerAdapter;
import com.obdario.live.asynctask.CreateLiveRoomAsyncTask;
import com.obdario.live.asynctask.EndmicAsyncTask;
import com.obdario.live.asynctask.InitLiveAsyncTask;
import com.obdario.live.asynctask.JoinLiveRoomAsynctask;
import com.obdario.live.asynctask.LiveBeautyConfigAsyncTask;
import com.obdario.live.beauty.BeautyManager;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.sdk.LiveApp;
import com.obdario.live.sdk.LiveManager;
import com.obdario.live.sdk.entity.RoomUser;
import com.obdario.live.sdk.entity.StreamInfo;
import com.obdario.live.sdk.entity.StreamState;
import com.obdario.live.sdk.entity.StreamStateListener;
import com.obdario.live.sdk.util.ConfigUtils;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.Fragment.EmptyFragment;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.live.streaming.utils.StreamUtils;
import com.obdario.live.streaming.view.RealNameTipsDialog;
import com.obdario.live.utils.FragmentUtil;
import com.obdario.live.view.CustomViewPager;
import com.obdario.live.view.LiveLoadingFrameLayout;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.me.view.activity.kt.KXQAuthAvatarActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.net.json.OperateJson;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.biz.UserBiz;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.tencent.tauth.Tencent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async tasks report back through the IAscTaskCallBack methods and are told apart by their integer
 * task id. A single onClick serves every clickable view. AndroidFragmentApplication.Callbacks only
 * requires exit(), which is left empty here.
 */
public class CapStreamingActivity extends BaseShareActivity implements IAscTaskCallBack, View.OnClickListener, AndroidFragmentApplication.Callbacks {

    /**
     * Log tag for every RensaVioLog and Log call in this class.
     */
    private static final String TAG = "CapStreamingActivity";
    // rtc
    private LiveManager liveManager;
    // rtc end

    private static final String TIME_PATTERN = "yyyy.MM.dd";
    public static final int PK_POSITION = 1;
    /**
     * Beauty strength presets kept as public constants for other classes; this class never reads
     * them.
     */
    public static final float BEAUTYFY = 0.7F;
    public static final float REDDEN = 0.6F;
    public static final float WHITEN = 0.8F;
    /**
     * These video and RTC sizes, rates and bitrates are public static and not final, so a change
     * made anywhere is seen by every instance for the life of the process.
     */
    public static int VIDEOSIZE_W = 544;
    public static int VIDEOSIZE_H = 960;
    public static int FPS = 15;
    public static int BITRATE = 1024;
    public static int RTC_BITRATE_MIN = 300;
    public static int RTC_BITRATE_MAX = 800;
    public static int RTC_FPS = 15;
    /**
     * Static, so it outlives the activity. initView loads it from the "live_type" extra, and
     * onDestroy resets it to "". The value "private" hides the title and share row, changes the
     * start label, and is passed on to the ending, ended and PK screens.
     */
    public static String live_type = "";
    /**
     * The local camera preview handed to LiveManager.startPreview. The paired field below shows
     * the remote mic-link stream in startConferenceNew.
     */
    private TextureView cameraPreview;//本地预览
    private TextureView remoteView;//远端画面
    /**
     * Looked up and hidden in initView and not used for playback afterwards.
     */
    private TextureView remoteTextureView;
    /**
     * Container of the remote view. Its visibility follows remote playback in startConferenceNew
     * and stopConferenceNew.
     */
    private FrameLayout RemoteWindowA;
    /**
     * Close control of the mic-link window. The four ints after it cache its window position and
     * measured size for the hit test in dispatchTouchEvent; they are measured on the first
     * ACTION_UP where either size is still 0 or less.
     */
    private ImageView iv_close;
    private int iv_close_height;
    private int iv_close_width;
    private int iv_close_x;
    private int iv_close_y;
    /**
     * Share-platform checkboxes that act as a radio group through onClick, where checking one
     * clears the other four.
     */
    private CheckBox cbPyq, cbQq, cbQqZone, cbWechat, cbWeibo;
    /**
     * Hidden on the new path, but still used as the message queue that debounces camera switches
     * in switchCamera.
     */
    GLSurfaceView mCameraPreviewFrameView;
    /**
     * Beauty callback, built only on the new path in init.
     */
    public FastCallBack mCallBack;
    /**
     * Shows a loading label and stays disabled until the init result contains live_share_main.
     * onNewIntent disables it again.
     */
    private Button btnLiveStart;
    // 美颜按钮
    private LinearLayout btn_live_set_beauty;
    /**
     * Optional room title sent with the create-room request; "" when empty.
     */
    private EditText etLiveTitle;
    /**
     * Pre-live panel. It is hidden for viewers, when arriving through isJumpToStreaming, and once
     * publishing starts.
     */
    private RelativeLayout relBeforeStart;
    /**
     * Two-page pager with an empty page 0 and the ContentFragment on page 1. It stays hidden until
     * publishing starts or a viewer joins.
     */
    private CustomViewPager vpLiveLiving;
    private ImageView ivClose;
    /**
     * Filled from the "address" field of the init result.
     */
    private TextView tvAddress;
    /**
     * Overlay shown while the publish stream reconnects.
     */
    private LiveLoadingFrameLayout mLiveLoadingFrameLayout;

    //右滑
    private TabFragmentPagerAdapter mAdapter;
    /**
     * Index 0 is an EmptyFragment and index 1 a ContentFragment. Both are created in initView,
     * which must run before any code casts fragment[1].
     */
    private Fragment[] fragment = new Fragment[2];

    /**
     * Set in onPause and cleared in onResume; the reconnect handler gives up while it is true.
     */
    private boolean mIsActivityPaused = false;

    private String pushAddr;

    private String mRoomtoken;

    /**
     * 1 is the publishing role, 2 is a viewer. It defaults to 2 when the "role" extra is absent.
     */
    private int mQiniuRole;

    /**
     * When false, the next start attempt skips the spinner. Each attempt sets it back to true, so
     * false only lasts for one attempt.
     */
    public boolean mIsShowLiveDialog = true;

    private boolean mIsThreadStart = false;

    /**
     * True from a successful startRealPublishStream until stopPublishStreamNew. It makes start
     * calls idempotent and keeps the reconnect loop alive.
     */
    private boolean mIsPublishStreamStarted = false;
    /**
     * True while a remote mic-link stream is playing.
     */
    private boolean mIsConferenceStarted = false;
    /**
     * Set only in init's new-path branch. Both start-publish methods return false until it is
     * true.
     */
    private boolean mIsInReadyState = false;

    /**
     * Task ids matched in doAfterAscTask. 102 (room join) and 1000 (beauty config) are compared as
     * literals there.
     */
    public static final int ASYNCTASK_CREATE_ROOM = 101;
    public static final int ASYNCTASK_END_MIC = 104;
    public static final int ASYNCTASK_INIT_LIVE = 103;

    /**
     * Holds the beauty configuration fragment. It is shown by the beauty button and hidden by
     * ACTION_CLOSE_BEAUTY_CONFIG_FRAGMENT, and back handling checks its visibility.
     */
    private FrameLayout fl_live_beautyconfig_container;
    /**
     * 0 means no share launched; 1 to 5 record which checkbox's share ran (QQ, QQ zone, wechat,
     * weibo, pyq). A value above 0 lets ACTION_START_LIVE start the broadcast, and 1 or 2 routes
     * onActivityResult to Tencent. liveStart resets it to 0.
     */
    private int isSharedIndex = 0;//标记分享哪个平台
    /**
     * Share content parsed from live_share_main, with its placeholders already replaced.
     */
    private ShareEntity m_entity;

    /**
     * Starts true and becomes false only when the init result carries an "isverifyed" other than
     * "1".
     */
    private boolean mIsVerifyed = true;
    /**
     * Created in cGetIntent only when BeautyUtils.useFaceUnity() is true, otherwise null. It is
     * passed as is to LiveManager.configBeauty.
     */
    private BeautyManager beautyManager;

    /**
     * Read by the close, mic-end and kick logic, so that a PK hand-off does not also end or kick
     * the mic link.
     */
    private boolean isJumpToPkMic = false;//是否去Pk
    private boolean isEndMicSucc = false;//是否成功断开连麦
    private boolean isEndMicRequest = false;//是否是执行的断开连麦请求
    private CustomizecLoadingProgress streamingLoading;

    /**
     * Lets callers outside this class record the outcome of an end-mic request.
     */
    public void setEndMicSucc(boolean endMicSucc) {
        isEndMicSucc = endMicSucc;
    }

    public void setEndMicRequest(boolean endMicRequest) {
        isEndMicRequest = endMicRequest;
    }

    /**
     * True only between startConferenceNew and stopConferenceNew. It decides whether closing or
     * back asks to end the mic link first.
     */
    private boolean isMic;
    /**
     * When true, init reuses the LiveManager held by LiveApp, and the publishing role starts
     * streaming right away.
     */
    private boolean isJumpToStreaming = false;
    /**
     * Chooses how endMic ends the link: through EndmicAsyncTask when false, or through
     * ContentFragment.endServiceMic when true.
     */
    private boolean servicePk = false;
    /**
     * Tracks the title's single-line mode, so setSingleLine only runs when the mode actually
     * changes.
     */
    private boolean etLiveTitleSingleLine = false;//EditText 是否单行显示

    /**
     * The only message id mHandler acts on.
     */
    private static final int MESSAGE_ID_RECONNECTING = 0x01;

    /**
     * Set by rtcDestroy.
     */
    private boolean destroyed;

    private boolean mIsFirstFrame = true;
    private boolean mIsFront = true;
    private int mCurrentCamFacingIndex;
    private byte[] mBytesAfterBeauty;
    private byte[] mBytesToBeauty;

    private LinearLayout ll_water_mark;
    private TextView tvLiveUsername;
    private LinearLayout ll_ms_id;

    private TextView tv_ms_id;
    private TextView tvLiveTime;
    private LinearLayout mRgShare;

    //服务端返回的直播房间信息
    private LiveRoomEntity mLiveRoomEntity;

    private String is_warning_window;
    /**
     * Starts false and is only ever set false again, so beauty features depend on
     * BeautyUtils.useFaceUnity() alone.
     */
    private boolean mUseC360 = false ;
    private FURenderer mFURenderer;
    /**
     * Room id from the launch extras, kept alongside the copy given to ContentFragment.
     */
    private String conferenceRoomid;
    /**
     * Overlay hidden once publishing starts.
     */
    private View view_mask;

    /**
     * True when ConfigUtils.useQN(liveModel) is false. Only then are LiveManager, publishing,
     * mic-link playback and mirroring used.
     */
    private boolean useNew = false;//是否使用rtc
    private String liveModel = "1";//直播方式
    /**
     * Built from the stream_id of an ACTION_LIVE_CONFERENCE broadcast; null until the first mic
     * link.
     */
    private StreamInfo remoteStreamInfo;//远端流信息
    /**
     * Set by jumpToPKActivity before any teardown runs. rtcDestroy and onDestroy then skip
     * destroying the stream, so the PK screen can continue with it.
     */
    public boolean jumpToPKActivity;
    private ImageView ivWaterMarkClose;

    public void setmRoomtoken(String mRoomtoken) {
        this.mRoomtoken = mRoomtoken;
    }

    public boolean isMic() {
        return isMic;
    }

    public void setJumpToPkMic(boolean jumpToPkMic) {
        isJumpToPkMic = jumpToPkMic;
    }

    /**
     * Reads the launch extras before init, because init depends on useNew, beautyManager and the
     * jump flags that cGetIntent sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaves when another audio or video chat is active. init never runs, so tvLiveUsername
        // stays null, and onDestroy and finish skip their teardown.
        if (CommonUtils.isAudioChatOrVideoChat()) {
            finish();
            return;
        }
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera_streaming);
        AppBar.setStatusBarFullTransparent(this);
        cGetIntent();
        init();
    }

    /**
     * Copies the launch extras into fields and picks the streaming path and beauty manager. It
     * touches no views, so it may run before or after setContentView.
     */
    private void cGetIntent() {
        isJumpToPkMic = getIntent().getBooleanExtra("isJumpToPkMic",false);//是否去pk
        isJumpToStreaming = getIntent().getBooleanExtra("isJumpToStreaming", false);
        // A missing "role" extra falls back to 2, the viewer role.
        mQiniuRole = getIntent().getIntExtra("role", 2);
        servicePk = getIntent().getBooleanExtra("servicePk", false);
        mRoomtoken =getIntent().getStringExtra("roomtoken");
        // The live model comes from the app-wide config bean, not from the intent; it picks the
        // SDK path here and is forwarded to the PK screen.
        liveModel = ApplicationBase.getAfterBean().getLive_model();
        if (!ConfigUtils.useQN(liveModel)) {//非七牛,走新直播
            useNew = true;
        }
        if(BeautyUtils.useFaceUnity()) {
            mUseC360 = false ;
            // useJG models get the two-argument BeautyManager constructor with 0; the other models
            // get the one-argument form. Both expose the FURenderer used for beauty callbacks.
            if (ConfigUtils.useJG(liveModel)) {
                beautyManager = new BeautyManager(this, 0);
                mFURenderer = beautyManager.getFURenderer();
            } else {
                beautyManager = new BeautyManager(this);
                mFURenderer = beautyManager.getFURenderer();
            }
        }
    }

    /**
     * Binds views, prepares the preview on the new path, registers the receiver, seeds
     * ContentFragment with the room id and starts the init request. A viewer also queues its room
     * join here.
     */
    public void init() {
        RensaVioLog.e(TAG, "live config : " + ApplicationBase.mLiveConfig);
        mCameraPreviewFrameView = (GLSurfaceView) findViewById(R.id.cameraPreview_surfaceView);
        RemoteWindowA = (FrameLayout) findViewById(R.id.RemoteWindowA);
        cameraPreview = (TextureView) findViewById(R.id.cameraPreview_textureView);
        remoteView = (TextureView) findViewById(R.id.RemoteTextureView);
        btn_live_set_beauty = findViewById(R.id.btn_live_set_beauty);
        // Since mUseC360 is never true, the beauty button is wired only when FaceUnity beauty is
        // enabled and is removed otherwise.
        if (mUseC360||BeautyUtils.useFaceUnity()){
            btn_live_set_beauty.setOnClickListener(this);
        }else {
            btn_live_set_beauty.setVisibility(View.GONE);
        }
        fl_live_beautyconfig_container = findViewById(R.id.fl_live_beautyconfig_container);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before fragment[1] is cast below, because it creates the fragments.
        initView();
        if (isJumpToStreaming) {
            relBeforeStart.setVisibility(View.GONE);
        }
        if (useNew) {
            //新直播
            mCameraPreviewFrameView.setVisibility(View.GONE);
            // When arriving from another live screen, the manager stored in LiveApp is reused. If
            // LiveApp holds none, a new one is built below.
            if (isJumpToStreaming) {
                this.liveManager = LiveApp.getLiveManager();
            }
            if (this.liveManager == null) {
                initLiveManager();
            } else {
                // A reused manager only needs the preview attached to this activity's TextureView.
                this.liveManager.startPreview(cameraPreview);
            }
            // Marks the path as ready, which is what allows startPublishStreamNew to go on to the
            // create-room request.
            mIsInReadyState = true;
            // The publishing role arriving from a mic link or PK starts streaming right away
            // instead of waiting for the start button.
            if (mQiniuRole == 1 && (isJumpToPkMic || isJumpToStreaming)) {//连麦与PK
                liveStart();
                AppLogs.PrintLog(TAG, "liveStart()-READY");
            }
            mCallBack = BeautyUtils.getCallBack(null, mFURenderer);
        }
        // The start button stays disabled with a loading label until the init result brings share
        // data.
        btnLiveStart.setText("正在加载...");
        btnLiveStart.setEnabled(false);
        // Registered before any streaming starts and unregistered in onDestroy. Teardown and
        // mic-link broadcasts can arrive as soon as the room is live.
        registerBroadcast();
        // The close view's id comes from the IM library's R class, not this app's.
        iv_close = findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener(this);
        String liveRoomId = getIntent().getStringExtra("liveRoomId");
        ((ContentFragment) fragment[1]).setRoomId(liveRoomId);
        conferenceRoomid = liveRoomId;
        // Viewer path. The pre-start panel is hidden, the anchor id goes to ContentFragment, and
        // joinLiveRoom is posted on the start button 2000 ms later; its result is handled in the
        // task-102 branch of doAfterAscTask.
        if (mQiniuRole == 2) {// 观众
            relBeforeStart.setVisibility(View.GONE);
            ((ContentFragment) fragment[1]).setLiveAnchorId(getIntent().getStringExtra("liveAnchorId"));
            mRoomtoken = getIntent().getStringExtra("roomtoken");
            btnLiveStart.postDelayed(new Runnable() {
                @Override
                public void run() {
                    joinLiveRoom();
                }
            }, 2000);
        }
        // The init result is handled in the ASYNCTASK_INIT_LIVE branch of doAfterAscTask, which
        // fills the address, verification flag, share data and cached settings.
        new InitLiveAsyncTask(this).execute();
    }

    /**
     * 初始化 LiveManager
     */
    private void initLiveManager() {
        // Listeners are attached before the preview starts, so early stream-state callbacks are
        // not lost. beautyManager may be null when FaceUnity is off. Mirroring starts enabled, and
        // the instance is stored in LiveApp so that a PK or mic-link screen can reuse it.
        RensaVioLog.e(TAG, "初始化开始 LiveManager >>>>>>>>>>>>>> " + System.currentTimeMillis());
        this.liveManager = new LiveManager(getApplicationContext(), liveModel);
        this.liveManager.setPublishStreamStateListener(this.publishStreamStateListener);
        this.liveManager.setPlayStreamStateListener(this.playStreamStateListener);
        this.liveManager.configBeauty(LiveListFragment.mConfig, beautyManager);
        this.liveManager.configStream(ApplicationBase.mLiveConfig,false);
        this.liveManager.setVideoMirror(true);
        this.liveManager.startPreview(cameraPreview);
        RensaVioLog.e(TAG, "初始化结束 LiveManager >>>>>>>>>>>>>> " + System.currentTimeMillis());
        LiveApp.setLiveManager(this.liveManager);
    }

    /**
     * The first step of publishing on the new path: it only requests a room. Returns true when
     * already publishing or when the request was sent, and false before init marks the path ready.
     * Actual publishing happens after the ASYNCTASK_CREATE_ROOM result sets mLiveRoomEntity.
     */
    private boolean startPublishStreamNew() {
        if (this.mIsPublishStreamStarted) {
            return true;
        }
        if (!this.mIsInReadyState) {
            return false;
        }
        // A fresh spinner is made for every attempt. It is dismissed by dismissStreaming or
        // dismissStreaming2 on success or failure, and onDestroy releases it.
        streamingLoading = new CustomizecLoadingProgress(this);
        streamingLoading.setSmallLayout();
        if (mIsShowLiveDialog){
            streamingLoading.showLoading();
        }
        mIsShowLiveDialog = true;
        // Arguments, in order: user id, title text or "", the touid and live_type extras, and
        // "normal".
        new CreateLiveRoomAsyncTask(CapStreamingActivity.this,this,"",liveModel).execute(ApplicationBase.getUserLoginInfo().getUserid(), !StringUtil.stringEmpty(etLiveTitle.getText().toString()) ? etLiveTitle.getText().toString() : "",getIntent().getStringExtra("touid"),getIntent().getStringExtra("live_type"),"normal");//创建房间
        RensaVioLog.e(TAG, "请求创建房间 >>>>>>>>>>>>>> " );
        return true;
    }

    /**
     * Called from the create-room result once mLiveRoomEntity is set. It publishes, hides the
     * spinner, queues a 200 ms delayed toast message and switches the UI to the live pager.
     * Returns true if already publishing.
     */
    private boolean startPublishStreamInternalNew() {
        if (this.liveManager == null) {
            RensaVioLog.e(TAG, "startPublishStreamInternalNew: LiveManager是NULL对象");
            return false;
        }
        if (this.mIsPublishStreamStarted) {
            RensaVioLog.e(TAG, "已经开播");
            return true;
        }
        RensaVioLog.e(TAG, "开始推流 >>>>>>>>>>>>>> " );
        if (!startRealPublishStream()) {
            return false;
        }
        RensaVioLog.e(TAG, "开始成功 >>>>>>>>>>>>>> " );
        CapStreamingActivity.this.dismissStreaming();
        CapStreamingActivity.this.sendToastMsg(CapStreamingActivity.this.getString(R.string.start_streaming));
        // The flag is set when the publish call returns, not when the stream reports success.
        // Failures arrive later through publishStreamStateListener.
        this.mIsPublishStreamStarted = true;
        CapStreamingActivity.this.updateControlButtonText();
        return true;
    }


    /**
     * Logs in and publishes using mLiveRoomEntity.roomid, already decrypted by the create-room
     * branch, as both the room id and the stream id. The reconnect handler also calls this to
     * republish after the network returns.
     */
    private boolean startRealPublishStream() {
        if (this.liveManager == null) {
            RensaVioLog.e(TAG, "startRealPublishStream: LiveManager是NULL对象");
            return false;
        }
        if (this.mLiveRoomEntity == null) {
            CapStreamingActivity.this.dismissStreaming();
            ToastUtil.showToast("创建房间失败!");
            return false;
        }
        String roomId = this.mLiveRoomEntity.roomid;
        String userId = ApplicationBase.getUserLoginInfo().getUserid();
        String streamId = this.mLiveRoomEntity.roomid;
        RensaVioLog.e(TAG, "开始推流 >>>>>>>>>>> " + roomId + "," + userId + "," + streamId);
        // Login comes before publishing; a null room, user or stream id hides the spinner and
        // shows the room-creation failure toast instead.
        if (roomId != null && userId != null && streamId != null) {
            RoomUser roomUser = new RoomUser(roomId, userId);
            StreamInfo streamInfo = StreamInfo.create().setStreamId(streamId).build();
            this.liveManager.loginRoom(roomUser);
            this.liveManager.startPublishingStream(streamInfo);
            return true;
        }
        CapStreamingActivity.this.dismissStreaming();
        ToastUtil.showToast("创建房间失败!");
        return false;
    }

    /***************************************  (新) 推流 **********************************************/
    private boolean stopPublishStreamNew() {
        if (this.liveManager == null) {
            RensaVioLog.e(TAG, "stopPublishStreamNew: LiveManager是NULL对象");
            return false;
        }
        if (!this.mIsPublishStreamStarted) {
            RensaVioLog.e(TAG, "已经停播");
            return true;
        }
        RensaVioLog.e(TAG, "停止推流 streaming >>>>>>>>>>> " );
        this.liveManager.stopPublishingStream();
        this.mIsPublishStreamStarted = false;
        updateControlButtonText();
        return false;
    }
    /***************************************  (连麦/PK) (新) 拉流 **********************************************/
    private void startConferenceNew() {
        if (this.liveManager == null) {
            RensaVioLog.e(TAG, "startConferenceNew: LiveManager是NULL对象");
            return;
        }
        if (remoteStreamInfo == null) {
            RemoteWindowA.setVisibility(View.INVISIBLE);
            this.remoteView.setVisibility(View.INVISIBLE);
            return;
        }
        RensaVioLog.e(TAG, "开始拉流 >>>>>>>>>>>>>> " + remoteStreamInfo.getStreamId());
        /**连麦信息*/
        RemoteWindowA.setVisibility(View.VISIBLE);
        this.remoteView.setVisibility(View.VISIBLE);
        this.liveManager.startPlayingStream(remoteStreamInfo, this.remoteView);
        this.mIsConferenceStarted = true;
        isMic = true;
        ((ContentFragment) fragment[1]).getLl_applymic_count_down().setVisibility(View.GONE);
    }

    /**
     * Always hides the remote window and view first, so the screen is cleared even when no
     * playback was running; stopping playback and clearing isMic happen only while a link is
     * active.
     */
    private void stopConferenceNew() {
        if (this.liveManager == null) {
            RensaVioLog.e(TAG, "stopConferenceNew: LiveManager是NULL对象");
            return;
        }
        /**连麦信息*/
        RemoteWindowA.setVisibility(View.INVISIBLE);
        this.remoteView.setVisibility(View.INVISIBLE);
        if (!this.mIsConferenceStarted) {
            return;
        }
        RensaVioLog.e(TAG, "停止拉流 >>>>>>>>>>>>>> " + this.remoteStreamInfo.getStreamId());
        if (this.remoteStreamInfo != null) {
            this.liveManager.stopPlayingStream(this.remoteStreamInfo);
        }
        this.mIsConferenceStarted = false;
        isMic = false;
        updateControlButtonText();
    }

    /** 切换摄像头 */
    private void switchCameraNew() {
        if (this.liveManager == null) {
            RensaVioLog.e(TAG, "switchCameraNew: LiveManager是NULL对象");
            return;
        }
        RensaVioLog.e(TAG, "切换摄像头 >>>>>>>>>>>>>> " );
        this.liveManager.switchCamera();
    }

    /** 设置镜像 */
    private void setVideoMirrorNew(boolean isMirror) {
        if (this.liveManager == null) {
            RensaVioLog.e(TAG, "setVideoMirrorNew: LiveManager是NULL对象");
            return;
        }
        RensaVioLog.e(TAG, "设置镜像 >>>>>>>>>>>>>> "+isMirror);
        this.liveManager.setVideoMirror(isMirror);
    }

    /** 销毁 LiveManager */
    private void destroyLiveManager() {
        if (this.liveManager == null) {
            RensaVioLog.e(TAG, "destroyLiveManager: LiveManager是NULL对象");
            return;
        }
        RensaVioLog.e(TAG, "销毁 LiveManager >>>>>>>>>>>>>> " );
        this.liveManager.destroy();
        this.liveManager = null;
        LiveApp.setLiveManager(null);
    }

    /**
     * 初始化
     */
    public void initView() {
        remoteTextureView = (TextureView) findViewById(R.id.remoteView_textureView);
        remoteTextureView.setVisibility(View.GONE);
        tvLiveUsername = (TextView) findViewById(R.id.tv_live_username);
        tv_ms_id = (TextView) findViewById(R.id.tv_ms_id);
        ll_water_mark = findViewById(R.id.ll_water_mark);
        // Moves the watermark below the status bar, since the window draws under a transparent
        // status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_water_mark.getLayoutParams();
        layoutParams.topMargin = AppTool.getStatusBarHeight();
        ll_water_mark.setLayoutParams(layoutParams);
        ll_water_mark.setVisibility(View.GONE);
        ll_ms_id = findViewById(R.id.ll_ms_id);
        ivWaterMarkClose = (ImageView) findViewById(R.id.iv_water_mark_close);
        ivWaterMarkClose.setOnClickListener(this);
        tvLiveTime = (TextView) findViewById(R.id.tv_live_time);
        mRgShare = (LinearLayout) findViewById(R.id.rg_share);

        btnLiveStart = (Button) findViewById(R.id.btn__live_start);
        btnLiveStart.setOnClickListener(this);

        view_mask = findViewById(R.id.view_mask);
        etLiveTitle = (EditText) findViewById(R.id.et_live_title);
        // Switches the title to single line when the first character is typed and back when it is
        // cleared. The flag limits setSingleLine to actual changes, and setSelection keeps the
        // cursor at the end after switching.
        etLiveTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etLiveTitle.length() > 0) {
                    if (!etLiveTitleSingleLine) {
                        etLiveTitleSingleLine = true;
                        etLiveTitle.setSingleLine(etLiveTitleSingleLine);
                        etLiveTitle.setSelection(etLiveTitle.length());
                    }
                } else {
                    etLiveTitleSingleLine = false;
                    etLiveTitle.setSingleLine(etLiveTitleSingleLine);
                }
            }
        });
        etLiveTitle.setOnClickListener(this);
        relBeforeStart = (RelativeLayout) findViewById(R.id.rel_live_before_start_content);
        vpLiveLiving = (CustomViewPager) findViewById(R.id.vp_live_living_content);
        // Page 0, the empty fragment, shows the watermark; page 1, the ContentFragment, hides it.
        vpLiveLiving.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    showWaterMark();
                } else {
                    ll_water_mark.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vpLiveLiving.setVisibility(View.GONE);
        fragment[0] = new EmptyFragment();
        fragment[1] = new ContentFragment();
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragment);
        vpLiveLiving.setAdapter(mAdapter);
        // Opens on the ContentFragment. Swiping to page 0 gives a view with only the watermark.
        vpLiveLiving.setCurrentItem(1);
        ivClose = ((ImageView) findViewById(R.id.iv_live_close));
        ivClose.setOnClickListener(this);
        tvAddress = (TextView) findViewById(R.id.tv_live_address);

        cbPyq = (CheckBox) findViewById(R.id.rb_pyq);
        cbPyq.setOnClickListener(this);
        cbQq = (CheckBox) findViewById(R.id.rb_qq);
        cbQq.setOnClickListener(this);
        cbQqZone = (CheckBox) findViewById(R.id.rb_qqzone);
        cbQqZone.setOnClickListener(this);
        cbWeibo = (CheckBox) findViewById(R.id.rb_weibo);
        cbWeibo.setOnClickListener(this);
        cbWechat = (CheckBox) findViewById(R.id.rb_wechat);
        cbWechat.setOnClickListener(this);
        mLiveLoadingFrameLayout = findViewById(R.id.liveLoadingView);
        // The static live_type is set here from the launch extra, once per instance.
        live_type = getIntent().getStringExtra("live_type");
        if (!StringUtil.stringEmpty(live_type) && live_type.equals("private")) {//私有直播-->不显示设置标题 分享 隐藏
            etLiveTitle.setVisibility(View.GONE);
            mRgShare.setVisibility(View.GONE);
        }
    }

    /**
     * 动态贴纸
     */
    public void setStickerShow(String path) {
    }


    /**
     * The app-wide living flag is set on every resume and cleared in onDestroy.
     */
    @Override
    protected void onResume() {
        ApplicationBase.isLiving = true;
        mIsActivityPaused = false;
        super.onResume();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideNavi(hasFocus);
    }

    public void hideNavi(boolean hasFocus) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsActivityPaused = true;
        // Clears mIsThreadStart, which the reconnect logic does not read; the pause flag above is
        // what stops reconnect retries.
        mIsThreadStart = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Does nothing when tvLiveUsername is null, meaning init never ran. Unless handing off to PK,
     * it stops streaming, ends the mic link and leaves the IM chat room. It then unregisters the
     * receiver, releases the spinner and resets the jump flags and the static live_type.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tvLiveUsername == null) {
            return;
        }
        if (!jumpToPKActivity) {
            // 退出房间
            rtcDestroy();
            endMic();
        }

        // When the IM layer is open, the chat room is left unless this is a PK hand-off with a
        // room, in which case the PK screen keeps using it.
        if (RensaVioIMManager.getInstance().yxOpen()){
           if( mLiveRoomEntity!=null&&jumpToPKActivity){
               RensaVioLog.d(TAG,"RensaVio-直播退出测试","去pk,不需要退出房间");
           }else {
               if (mLiveRoomEntity != null)
               {
                   RensaVioIMManager.getInstance().exitChatRoom(mLiveRoomEntity.roomid);
               }
           }

        }


        BeautyUtils.useFaceUnity();
        // Nulled after unregistering, so a second call cannot unregister it again.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if (useNew && !jumpToPKActivity) {
            destroyLiveManager();
        }
        ApplicationBase.isLiving = false;

        if (streamingLoading!=null){
            streamingLoading.dismiss();
            streamingLoading=null;
        }
        if (mQiniuRole == 1 && isJumpToStreaming) {
        }else if (mQiniuRole == 1) {
        }
        isJumpToStreaming = false;
        isJumpToPkMic = false;
        // Resetting the static here keeps a later instance from inheriting this room's private
        // flag.
        live_type="";
    }

    /**
     * Reached from finish, back handling, onDestroy and jumpToPKActivity, so it can run several
     * times. Later calls find liveManager null and return early. During a PK hand-off the flag set
     * beforehand leaves playback and the manager alone.
     */
    private void rtcDestroy() {
        this.destroyed = true;
        if (useNew && !jumpToPKActivity) {
            stopConferenceNew();
            destroyLiveManager();
        }
        AppLogs.PrintLog("rtcDestroy==");
    }

    /**
     * 断开连麦
     */
    public void endMic() {
        if(StringUtil.stringEmpty(((ContentFragment)fragment[1]).getLiveRoomId())){
            return;
        }else{
            if(!servicePk){
                new EndmicAsyncTask(CapStreamingActivity.this).execute(((ContentFragment)fragment[1]).getLiveRoomId());
            }else{
                ((ContentFragment)fragment[1]).endServiceMic(1);
            }
        }

    }

    /**
     * Posted by switchCamera; it acts only on the new path.
     */
    private class Switcher implements Runnable {
        @Override
        public void run() {
            if (useNew) {//新直播：rtc
                switchCameraNew();
            }
        }
    }

    private Switcher mSwitcher = new Switcher();

    /**
     * Removing any pending switch before posting means a burst of switch broadcasts within 100 ms
     * ends in one camera switch, not several.
     */
    public void switchCamera() {
        mCameraPreviewFrameView.removeCallbacks(mSwitcher);
        mCameraPreviewFrameView.postDelayed(mSwitcher, 100);
    }

    /**
     * Only clears the conference flag and refreshes the UI. It does not touch LiveManager.
     */
    private boolean stopConference() {
        if (!this.mIsConferenceStarted) {
            return true;
        }
        this.mIsConferenceStarted = false;
        CapStreamingActivity.this.updateControlButtonText();
        return true;
    }


    /**
     * Same request as startPublishStreamNew, used by liveStart when useNew is false.
     * mIsInReadyState is set only on the new path in init, so it returns false unless that setup
     * has run.
     */
    private boolean startPublishStreaming() {
        if (this.mIsPublishStreamStarted) {
            return true;
        }
        if (!this.mIsInReadyState) {
            return false;
        }
        streamingLoading = new CustomizecLoadingProgress(this);
        streamingLoading.setSmallLayout();
        if (mIsShowLiveDialog){
            streamingLoading.showLoading();
        }
        mIsShowLiveDialog = true;
        new CreateLiveRoomAsyncTask(CapStreamingActivity.this,this,"",liveModel).execute(ApplicationBase.getUserLoginInfo().getUserid(), !StringUtil.stringEmpty(etLiveTitle.getText().toString()) ? etLiveTitle.getText().toString() : "",getIntent().getStringExtra("touid"),getIntent().getStringExtra("live_type"),"normal");//创建房间

        return true;
    }

    /**
     * Queues a what-0 message with the text to mHandleSus after 200 ms.
     */
    private void sendToastMsg(String str) {
        Message message = new Message();
        message.obj = str;
        message.what = 0;
        // 发送消息
        mHandleSus.sendMessageDelayed(message, 200);
    }

    /**
     * Goes through runOnUiThread so stream-state callbacks can call it from any thread.
     */
    private void loadingViewHide() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLiveLoadingFrameLayout.setVisibility(View.GONE);
                mLiveLoadingFrameLayout.stop();
            }
        });
    }

    /**
     * Clears every pending mHandler message first, so only one retry is ever scheduled, 500 ms
     * out.
     */
    private void sendReconnectMessage() {
        loadingViewShow();
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING), 500);
    }

    private void loadingViewShow() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLiveLoadingFrameLayout.setVisibility(View.VISIBLE);
                mLiveLoadingFrameLayout.start();
            }
        });
    }

    /**
     * Reconnect loop on the main looper. It stops while paused or not publishing. While the
     * network is down it reschedules itself every 500 ms, and once the network returns it
     * republishes on the new path.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_ID_RECONNECTING:
                    if (mIsActivityPaused || !CapStreamingActivity.this.mIsPublishStreamStarted) {
                        return;
                    }
                    if (!StreamUtils.isNetworkAvailable(CapStreamingActivity.this)) {
                        sendReconnectMessage();
                        return;
                    }
                    Log.d(TAG, "do reconnecting ...");
                    if (useNew) {//新的推流
                        startRealPublishStream();
                    }
                    break;
            }
        }
    };

    /**
     * No Looper argument, so it is bound to the thread that builds the activity. Only what 0 is
     * matched.
     */
    private Handler mHandleSus = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String str = (String) msg.obj;
                    if (mQiniuRole == 1 && isJumpToPkMic) {//主播去pk
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Start/stop toggle for the publishing role: it requests a room when not publishing, or stops
     * publishing on the new path. Other roles only get the share index reset. Resetting
     * isSharedIndex to 0 makes a repeated ACTION_START_LIVE broadcast do nothing.
     */
    private void liveStart() {
        RensaVioLog.e(TAG, "live start >>>>>>>>>>>>>>> " );
        if (mQiniuRole == 1) {
            if (!mIsPublishStreamStarted) {
                if (!useNew) {//七牛
                    startPublishStreaming();
                } else {//rtc
                    startPublishStreamNew();
                }
            } else {
                if (useNew) {//rtc
                    stopPublishStreamNew();
                }
            }
        }
        isSharedIndex = 0;
    }

    /**
     * Only logs the status, through runOnUiThread.
     */
    private void setStatusText(final String status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLogs.PrintLog("Alden", "statue--" + status);
            }
        });
    }

    /**
     * Runs on the UI thread. For the publishing role, once publishing, it gives ContentFragment
     * the decrypted room id and swaps the pre-live panel and mask for the live pager.
     * mLiveRoomEntity is non-null here, because publishing only starts after
     * startRealPublishStream has checked it.
     */
    private void updateControlButtonText() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (1 == mQiniuRole) {
                    if (mIsPublishStreamStarted) {
                        ((ContentFragment) fragment[1]).setRoomId(mLiveRoomEntity.roomid);
                        vpLiveLiving.setVisibility(View.VISIBLE);
                        relBeforeStart.setVisibility(View.GONE);
                        view_mask.setVisibility(View.GONE);
                    }
                } else if (2 == mQiniuRole) {
                    if (mIsConferenceStarted) {

                    }
                }
            }
        });
    }

    /**
     * AbstractAsyncTask 回调，task 执行前调用
     * @param taskID
     * @param actionArgs
     */
    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> actionArgs) {

    }

    /**
     * AbstractAsyncTask 回调，task 执行中调用
     * @param taskID
     * @param actionArgs
     */
    @Override
    public void doInAscTask(int taskID, Map<String, Object> actionArgs) {

    }

    /**
     * AbstractAsyncTask 回调，task 执行后调用
     * @param taskID
     * @param actionArgs
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> actionArgs) {
        // Init result: the spinner is hidden first, whatever the outcome. An errno of "0" applies
        // the data object; any other errno shows the server's "content" text. An empty or
        // unparseable result changes nothing else, so the start button stays disabled.
        if (ASYNCTASK_INIT_LIVE == taskID) {
            dismissStreaming2();
            String sResult = (String) actionArgs.get("resultStr");
            if (StringUtil.stringNotEmpty(sResult)) {
                JSONObject result = OperateJson.ReadJsonString(sResult, false);
                if (result != null) {
                    String errno = result.optString("errno");
                    if ("0".equals(errno)) {//初始化成功
                        JSONObject redata = result.optJSONObject("data");
                        if (redata != null) {
                            if (redata.has("address")) {
                                tvAddress.setText(redata.optString("address"));
                            }

                            // Only "1" counts as verified; any other value clears the flag, and a
                            // missing key leaves it unchanged.
                            if (redata.has("isverifyed")) {
                                String isverifyed = redata.optString("isverifyed");//1:已通过
                                if ("1".equals(isverifyed)) {
                                    mIsVerifyed = true;
                                } else {
                                    mIsVerifyed = false;
                                }
                            }
                            // Gift id and message price go to ContentFragment; follow_time,
                            // getliveusers_refresh and pk_position are saved in AppData for other
                            // screens.
                            if (redata.has("gifid")) {
                                ((ContentFragment) fragment[1]).setGifid(redata.optString("gifid"));
                            }
                            if (redata.has("follow_time")) {
                                AppData.setIntegerData("sticker_follow_time",redata.optInt("follow_time"));
                            }
                            if (redata.has("getliveusers_refresh")) {
                                AppData.setIntegerData("getliveusers_refresh",redata.optInt("getliveusers_refresh"));
                            }
                            if (redata.has("msgprice")) {
                                ((ContentFragment) fragment[1]).setMsgPrice(redata.optString("msgprice"));
                            }
                            if (redata.has("pk_position")) {
                                // getInt throws on a non-integer value; that value is then skipped
                                // and the stored one kept.
                                try {
                                    AppData.setIntegerData("pk_position",redata.getInt("pk_position"));
                                } catch (JSONException e) {
                                }
                            }
                            // Builds the user's car from whichever of gifttype, id and carname are
                            // present and attaches it to the cached user info.
                            if (redata.optJSONObject("mycar") != null) {//汽车
                                JSONObject myCar = redata.optJSONObject("mycar");
                                LiveCar liveCar = new LiveCar();
                                if (myCar.has("gifttype")) {
                                    liveCar.setGifttype(myCar.optString("gifttype"));
                                }
                                if (myCar.has("id")) {
                                    liveCar.setId(myCar.optString("id"));
                                }
                                if (myCar.has("carname")) {// 汽车名称
                                    liveCar.setCarname(myCar.optString("carname"));
                                }
                                ApplicationBase.getUserInfo().setCar(liveCar);
                            }
                            //分享数据
                            JSONObject share_main = redata.optJSONObject("live_share_main");
                            // The only place that enables the start button; an init result without
                            // live_share_main leaves it disabled. The label depends on whether
                            // live_type is "private".
                            if (share_main != null) {
                                if (!StringUtil.stringEmpty(live_type) && live_type.equals("private")) {
                                    btnLiveStart.setText("开始私播");
                                } else {
                                    btnLiveStart.setText("开始直播");
                                }
                                btnLiveStart.setEnabled(true);
                                AppData.setStringData("live_share_main", share_main.toString());
                                Gson gson = new Gson();
                                // Placeholders are filled before any share. For example, with user
                                // id 42, a URL ending
                                // "?f={from_userid}&a={anchor_userid}&r={roomid}" becomes
                                // "?f=42&a=42&r=": both user placeholders get the current user's
                                // id, and the room is left blank because none exists yet.
                                // {anchor_name} in the title is replaced only when a nickname
                                // exists.
                                m_entity = gson.fromJson(share_main.toString(), ShareEntity.class);
                                if (m_entity != null) {
                                    m_entity.setAppid(AppData.getStringData("wx_share_key",""));
                                    if (ApplicationBase.getUserInfo() != null && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getNickname())) {
                                        m_entity.setTitle(m_entity.getTitle().replace("{anchor_name}", ApplicationBase.getUserInfo().getNickname()));
                                    }
                                    m_entity.setUrl(m_entity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getUserid()));
                                    m_entity.setUrl(m_entity.getUrl().replace("{anchor_userid}", ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getUserid()));
                                    m_entity.setUrl(m_entity.getUrl().replace("{roomid}", ""));
                                }
                            }
                            // Viewer share data and the menu are saved raw in AppData and not
                            // parsed here.
                            JSONObject share_user = redata.optJSONObject("live_share_user");
                            if (share_user != null) {
                                AppData.setStringData("live_share_user", share_user.toString());
                            }

                            String arrayStr = redata.optString("menu");
                            if(StringUtil.stringNotEmpty(arrayStr)){
                                AppData.setStringData("live_menu_user",arrayStr);
                            }

                        }
                    } else {//初始化失败
                        String content = result.optString("content");
                        ToastUtil.showToast(content);
                    }
                }
            }
        } else if (ASYNCTASK_CREATE_ROOM == taskID) {
                // Create-room result. On success it parses the room, decrypts the ids, publishes
                // on the new path, enters the IM chat room and broadcasts the private-live
                // message. Errno 303 and 304 open server popups, other errors show a toast. Every
                // failure path hides the spinner.
                String sResult = (String) actionArgs.get("resultStr");
                if (StringUtil.stringNotEmpty(sResult)) {
                    JSONObject result = OperateJson.ReadJsonString(sResult, false);
                    String errno = result.optString("errno");
                    if ("0".equals(errno)) {//成功
                        mLiveRoomEntity = new ParseServerInfo().parseLiveRoomInfo(sResult);
                        // An unparseable room hides the spinner and stops here, so nothing is
                        // published.
                        if (mLiveRoomEntity==null){
                            dismissStreaming2();
                            return;
                        }


                        if (StringUtil.stringNotEmpty(mLiveRoomEntity.msgroomid)) {
                            mLiveRoomEntity.msgroomid = AppTool.serverCrptyDecryp(mLiveRoomEntity.msgroomid);
                        }
                        // ContentFragment receives the room id as the server sent it, before
                        // decryption. The field then holds the decrypted form, which login,
                        // publishing and IM use. updateControlButtonText later overwrites the
                        // fragment's copy with the decrypted id.
                        if (StringUtil.stringNotEmpty(mLiveRoomEntity.roomid)) {
                            ((ContentFragment) fragment[1]).setRoomId(mLiveRoomEntity.roomid);
                            mLiveRoomEntity.roomid = AppTool.serverCrptyDecryp(mLiveRoomEntity.roomid);
                            AppLogs.PrintLog("roomid=="+mLiveRoomEntity.roomid);
                        }

                        if (mLiveRoomEntity.liver_menu!=null){
                            ((ContentFragment) fragment[1]).setLiveMenus(mLiveRoomEntity.liver_menu);
                        }

                        // On the new path the room is now known, so login and publishing follow
                        // immediately.
                        if (useNew){
                            startPublishStreamInternalNew();
                        }

                        // The private-live text, possibly "", goes out as an app broadcast;
                        // entering the chat room uses the decrypted room id.
                        JSONObject data = result.optJSONObject("data");
                        String private_live_msg = data.optString("private_live_msg");//私有直播广播
                        RensaVioIMManager.getInstance().enterRoomChat(mLiveRoomEntity.roomid);
                        Intent intenSendMessage = new Intent("private_live_send_message");
                        intenSendMessage.putExtra("private_live_msg", private_live_msg);
                        ApplicationBase.ctx.sendBroadcast(intenSendMessage);
                    } else {//失败
                        dismissStreaming2();
                        String content = result.optString("content");
                        // Server errno 303 shows a recharge popup and 304 a real-name popup. Each
                        // is built from the result's "popup" JSON.
                        if("303".equals(errno)) {//充值提示
                            showTips(result);
                        } else if("304".equals(errno)) {//实名认证提示
                            showRealNameTips(result);
                        } else {//错误提示
                            ToastUtil.showToast(content);
                        }
                    }
                } else {
                    dismissStreaming2();
                }
        } else if (102 == taskID) {
            // Room-join result for task id 102, which a viewer receives. The anchor and room ids
            // are copied to ContentFragment when present. A status of "disconnected" opens
            // LiveEndedActivity and finishes, and "connected" shows the live pager and enters the
            // chat room. A null parse result finishes with a failure toast.
            String sResult = (String) actionArgs.get("resultStr");
            LiveRoomInfo liveRoomInfo = new ParseServerInfo().parserLiveRoomInfo(sResult);
            if (liveRoomInfo!=null){
                if(!StringUtil.stringEmpty(liveRoomInfo.getUserid())){
                    ((ContentFragment)fragment[1]).setLiveAnchorId(liveRoomInfo.getUserid());
                }
                if(!StringUtil.stringEmpty(liveRoomInfo.getRoomid())){
                    ((ContentFragment)fragment[1]).setRoomId(liveRoomInfo.getRoomid());
                }
                if ("disconnected".equals(liveRoomInfo.getStatus())){//断开连接
                    Intent intent = new Intent(this,LiveEndedActivity.class);
                    intent.putExtra("live_type",live_type);
                    intent.putExtra("roomid",((ContentFragment)fragment[1]).getLiveRoomId());
                    intent.putExtra("userId",((ContentFragment)fragment[1]).getLiveAnchorId());
                    startActivity(intent);
                    isJumpToPkMic = false;
                    isJumpToStreaming = false;
                    finish();
                } else if ("connected".equals(liveRoomInfo.getStatus())){//已建立连接
                    // A connected room without a play URL gets a failure toast and requests
                    // finish. finish only schedules closing, so the lines below still run.
                    if(StringUtil.stringEmpty(liveRoomInfo.getPlayurl())){
                        ToastUtil.showToast("进入房间失败");
                        isJumpToPkMic = false;
                        isJumpToStreaming = false;
                        finish();
                    }
                    joinLiveSuc = true;
                    ((ContentFragment)fragment[1]).setLiveRoomInfo(liveRoomInfo);
                    ((ContentFragment)fragment[1]).setmQiniuRole(mQiniuRole);
                    vpLiveLiving.setVisibility(View.VISIBLE);
                    RensaVioIMManager.getInstance().enterRoomChat(liveRoomInfo.getRoomid());

                }
                // Any non-empty isfollow other than "0" stores the anchor in the local fans table
                // with the current time formatted as yyyy-MM-dd HH:mm:ss.
                if(StringUtil.stringNotEmpty(liveRoomInfo.getIsfollow())&&!"0".equals(liveRoomInfo.getIsfollow())){//更新关注表
                    UserBiz userBiz=new UserBiz();
                    userBiz.insertOrUpdateFans(liveRoomInfo.getUserid(), liveRoomInfo.getIsfollow(), new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss").format(new Date()));
                }
            }else {//直播间不存在
                ToastUtil.showToast("进入房间失败");
                isJumpToPkMic = false;
                isJumpToStreaming = false;
                finish();
            }
        } else if (taskID == 1000) {//美颜设置
            // Beauty config result for task 1000, requested by checkBeautyKey. It is handed to
            // ParseJsonData with true.
            String info = (String) actionArgs.get("resultStr");
            new ParseJsonData().parseBeautyInfo(info, true);
        }
    }

    /**
     * 充值提示 (errno 303)
     * @param result
     */
    private void showTips(JSONObject result){
        if(result.has("popup")){
            String popup=result.optString("popup");
            if(!StringUtils.isEmpty(popup)){
                final DialogButton dialogButton=new GsonParse().fromJson(popup,DialogButton.class);
                if(dialogButton!=null&&dialogButton.getButton()!=null){
                    dialogButton.setStatus("1");
                    TagDialogButton tagDialogButton=new TagDialogButton();
                    tagDialogButton.operateDialogButton(this,1,"",dialogButton);
                    if(tagDialogButton.customizeDialogs!=null){
                        tagDialogButton.customizeDialogs.setCancelable(false);
                    }
                }
            }
        }
    }

    /**
     * Kept across calls, so a repeated 304 reuses the same dialog instance.
     */
    private RealNameTipsDialog realNameTipsDialog;

    private CustomObdarioDialogs customObdarioDialogs;

    /**
     * 实名认证提示 (errno 304)
     * @param result
     */
    private void showRealNameTips(JSONObject result){
        if(result.has("popup")){
            String popup=result.optString("popup");
            if(!StringUtils.isEmpty(popup)){
                final DialogButton dialogButton=new GsonParse().fromJson(popup,DialogButton.class);
                if(dialogButton!=null&&dialogButton.getButton()!=null) {
                    if (realNameTipsDialog == null) {
                        realNameTipsDialog = new RealNameTipsDialog(this);
                    }
                    dialogButton.setTag(dialogButton.getButton().get(1).getTag());
                    realNameTipsDialog.setContent(dialogButton);
                    realNameTipsDialog.setTitle("温馨提示");
                    realNameTipsDialog.setButtonText(dialogButton.getButton().get(1).getText(), dialogButton.getButton().get(0).getText(), null);
                    realNameTipsDialog.show();
                    realNameTipsDialog.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick enumPick, CustomObdarioDialogs thisDialogs, Object viewID, Object tag) {
                            if (DialogEnum.DialogPick.ok == enumPick) {
                                if (realNameTipsDialog.getCheckBox().isChecked()) {
                                    ParseJsonData.parseWebViewTag(dialogButton.getTag(), CapStreamingActivity.this);
                                } else {
                                    shwoConfirmProtocol(dialogButton.getTag(), dialogButton.getTips_tag());
                                }
                            } else if (DialogEnum.DialogPick.cancel == enumPick) {
                                finish();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Agreement step before opening a tag. The message ends with tagTips on its own line. Agreeing
     * opens the tag, and declining closes the screen.
     */
    private void shwoConfirmProtocol(final String tag, String tagTips) {
        if(customObdarioDialogs==null){
            customObdarioDialogs=new CustomObdarioDialogs(this);
        }
        customObdarioDialogs.setMessage("请确认已经认真阅读并同意\n"+tagTips);
        customObdarioDialogs.setButtonText("同意并继续", "不同意", null);
        customObdarioDialogs.setTitle("温馨提示");
        customObdarioDialogs.show();
        customObdarioDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick enumPick, CustomObdarioDialogs thisDialogs, Object viewID, Object tag1) {
                if (DialogEnum.DialogPick.ok == enumPick) {
                    ParseJsonData.parseWebViewTag(tag, CapStreamingActivity.this);
                } else if (DialogEnum.DialogPick.cancel == enumPick) {
                    finish();
                }
            }
        });
    }

    /**
     * Hides the spinner without nulling it, so repeated calls are harmless. It must run on the UI
     * thread; dismissStreaming wraps it for other threads.
     */
    private void dismissStreaming2() {
        if (this.streamingLoading != null) {
            this.streamingLoading.dismiss();
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> actionArgs) {

    }


    public void dismissStreaming() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CapStreamingActivity.this.dismissStreaming2();
            }
        });
    }

    /**
     * Handles every click registered in this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Kicks the linked user unless all three hold: the tap was inside the close view, a
            // mic link is active, and no PK is pending. In that case dispatchTouchEvent has
            // already shown the end-mic confirmation on ACTION_UP, before the click is delivered.
            case com.rensavio.im.R.id.iv_close://关闭
                AppLogs.PrintLog("Alden", "ib_close");
               if (!(isShowEndicClick && isMic && !isJumpToPkMic)) {
                   kickOutUser();
               }
                break;
            // With a share checkbox ticked, the share runs first and isSharedIndex records it.
            // Streaming then starts only when an ACTION_START_LIVE broadcast arrives. With no box
            // ticked, liveStart runs at once. A missing m_entity skips the share but still records
            // the index.
            case R.id.btn__live_start:
                if (cbQq.isChecked()) {
                    if (m_entity != null) {
                        ShareUtils.shareToQQ(this, m_entity.getUrl(), m_entity.getImgurl(), m_entity.getTitle(), m_entity.getBody());
                    }
                    isSharedIndex = 1;
                } else if (cbQqZone.isChecked()) {
                    if (m_entity != null) {
                        //分享到QQ空间
                        ShareUtils.shareToQZone(this, m_entity.getUrl(), m_entity.getImgurl(), m_entity.getTitle(), m_entity.getBody());
                    }
                    isSharedIndex = 2;
                } else if (cbWechat.isChecked()) {
                    if (m_entity != null) {
                        // Empty titles and bodies fall back to fixed texts, and an empty appid
                        // falls back to UserConstant.SHARE_APPID.
                        ShareUtils.weixinShareByInvert4Item4(this,
                                m_entity.getImgurl(),
                                m_entity.getUrl(),
                                StringUtil.stringEmpty(m_entity.getTitle()) ? "如此之快你敢试吗？" : m_entity.getTitle(),
                                !StringUtil.stringEmpty(m_entity.getTitle()) ? m_entity.getTitle() : "如此之快你敢试吗？",
                                StringUtil.stringEmpty(m_entity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : m_entity.getBody(),
                                StringUtil.stringEmpty(m_entity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : m_entity.getBody(),
                                "",StringUtil.stringEmpty(m_entity.getAppid()) ? UserConstant.SHARE_APPID:m_entity.getAppid());
                    }
                    isSharedIndex = 3;
                } else if (cbWeibo.isChecked()) {
                    if (m_entity != null) {
                        shareWeibo();
                    }
                    isSharedIndex = 4;
                } else if (cbPyq.isChecked()) {
                    if (m_entity != null) {
                        ShareUtils.weixinShareByInvert4Item3(this,
                                m_entity.getImgurl(),
                                m_entity.getUrl(),
                                StringUtil.stringEmpty(m_entity.getTitle()) ? "如此之快你敢试吗？" : m_entity.getTitle(),
                                !StringUtil.stringEmpty(m_entity.getTitle()) ? m_entity.getTitle() : "如此之快你敢试吗？",
                                StringUtil.stringEmpty(m_entity.getBody()) ? "" : m_entity.getBody(),
                                !StringUtil.stringEmpty(m_entity.getBody()) ? m_entity.getBody() : "",
                                "",StringUtil.stringEmpty(m_entity.getAppid()) ? UserConstant.SHARE_APPID:m_entity.getAppid());
                    }
                    isSharedIndex = 5;
                } else {
                    liveStart();
                }
                break;
            // Each share checkbox clears the other four. The clicked one keeps its own toggled
            // state, so the user can also untick it and share nothing.
            case R.id.rb_pyq:
                cbWeibo.setChecked(false);
                cbQq.setChecked(false);
                cbWechat.setChecked(false);
                cbQqZone.setChecked(false);
                break;
            case R.id.rb_qq:
                cbWeibo.setChecked(false);
                cbQqZone.setChecked(false);
                cbWechat.setChecked(false);
                cbPyq.setChecked(false);
                break;
            case R.id.rb_qqzone:
                cbWeibo.setChecked(false);
                cbQq.setChecked(false);
                cbWechat.setChecked(false);
                cbPyq.setChecked(false);
                break;
            case R.id.rb_wechat:
                cbQqZone.setChecked(false);
                cbQq.setChecked(false);
                cbWeibo.setChecked(false);
                cbPyq.setChecked(false);
                break;
            case R.id.rb_weibo:
                cbQqZone.setChecked(false);
                cbQq.setChecked(false);
                cbWechat.setChecked(false);
                cbPyq.setChecked(false);
                break;
            case R.id.iv_live_close:
                finish();
                break;
            case R.id.et_live_title:
                etLiveTitle.setHint("");
                break;
            // The title is hidden while the beauty panel is open.
            // ACTION_CLOSE_BEAUTY_CONFIG_FRAGMENT restores it, except for private rooms.
            case R.id.btn_live_set_beauty:// 美颜设置
                etLiveTitle.setVisibility(View.GONE);
                FragmentUtil.openBeautyConfigFragment(getSupportFragmentManager(),null,R.id.fl_live_beautyconfig_container, BeautyUtils.getCallBack(null, mFURenderer));
                fl_live_beautyconfig_container.setVisibility(View.VISIBLE);
                break;
            // The anchor, meaning ContentFragment's anchor id matches the logged-in user, is asked
            // to confirm ending the live. A viewer in a mic link is asked to confirm ending the
            // link, and everyone else just leaves.
            case R.id.iv_water_mark_close:
                if(StringUtil.stringNotEmpty(((ContentFragment)fragment[1]).getLiveAnchorId())&&ApplicationBase.getUserLoginInfo()!=null&&((ContentFragment)fragment[1]).getLiveAnchorId().equals(ApplicationBase.getUserLoginInfo().getUserid())) {//主播
                    showTips();
                }else {//观众
                    if(mQiniuRole == 2){
                        if(isMic){//正在连麦
                            showEndic();
                        }else{
                            finish();
                        }
                    }else{
                        finish();
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Real-name prompt. Confirming opens KXQAuthAvatarActivity and closes this screen; cancelling
     * does nothing.
     */
    private void showIdentificationTips() {
        LiveTipsFragmentDialog liveTipsDialog = new LiveTipsFragmentDialog();
        liveTipsDialog.setTitle("温馨提示");
        liveTipsDialog.setContent("需通过实名认证才可成为主播，且有机会进入热门列表哦！");
        liveTipsDialog.setCancel_text("取消");
        liveTipsDialog.setOk_text("认证成为主播");
        liveTipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String tag) {
                startActivity(new Intent(CapStreamingActivity.this, KXQAuthAvatarActivity.class));
                finish();
            }

            @Override
            public void cancel() {
            }
        });
        liveTipsDialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * A null msg is turned into a non-null string first. Only OK acts, opening
     * SetYourPhotoActivity and closing this screen.
     */
    private void showAuthDialog(String msg){
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle("温馨提示");
        customizeDialogs.setMessage(StringUtil.getNotNullString(msg));
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("真人认证", "取消", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick enumPick, CustomObdarioDialogs thisDialogs, Object viewID, Object tag) {
                if (DialogEnum.DialogPick.ok.equals(enumPick)) {
                    startActivity(new Intent(CapStreamingActivity.this, SetYourPhotoActivity.class));
                    finish();
                }
            }
        });
        customizeDialogs.show();
    }

    /**
     * 分享
     */
    public void shareWeibo() {
    }

    @Override
    public void exit() {

    }

    /**
     * Only QQ and QQ-zone shares (index 1 and 2) forward the result to Tencent with their
     * listeners. Every result still reaches super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isSharedIndex == 1) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqIUiListener);
        } else if (isSharedIndex == 2) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqZoneIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The control channel for this screen: other components send these actions as app broadcasts,
     * and each branch maps one action onto a local method.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (BoardCastContacts.ACTION_LIVE_VIEWPAGER_SCROLL.equals(intent.getAction())) {
                // Scrolling stays enabled when the extra is missing.
                boolean canScroll = intent.getBooleanExtra("live_viewpager_scroll", true);
                if (vpLiveLiving != null) {
                    vpLiveLiving.setScanScroll(canScroll);
                }
            } else if (BoardCastContacts.ACTION_START_LIVE.equals(intent.getAction())) {// 開始直播
                // Starts streaming only after a share was launched from the start button.
                // liveStart resets the index, so a second broadcast is ignored.
                if (isSharedIndex > 0) {
                    liveStart();
                }
                AppLogs.PrintLog("Alden", "liveStart()-ACTION_START_LIVE");

            } else if (BoardCastContacts.ACTION_LIVE_SHOW_WATER_MARK.equals(intent.getAction())) {
                showWaterMark();
            } else if (BoardCastContacts.ACTION_LIVE_HIDE_WATER_MARK.equals(intent.getAction())) {
                ll_water_mark.setVisibility(View.GONE);
            } else if (BoardCastContacts.ACTION_LIVE_SWITCH_CAMERA.equals(intent.getAction())) {
                switchCamera();
            } else if (BoardCastContacts.ACTION_LIVE_CONFERENCE.equals(intent.getAction())) {//连麦
                // Mic-link start. It needs a created room and plays the broadcast's stream_id on
                // the new path. The room token is only logged.
                String roomtoken = intent.getStringExtra("roomtoken");
                String stream_id = intent.getStringExtra("stream_id");
                if (mLiveRoomEntity != null && !StringUtil.stringEmpty(mLiveRoomEntity.roomid)) {
                    AppLogs.PrintLog("Alden", "mRoomtoken==" + roomtoken);
                    if (useNew) {
                        remoteStreamInfo = StreamInfo.create().setStreamId(stream_id).build();
                        startConferenceNew();
                    }
                }
            } else if (BoardCastContacts.ACTION_LIVE_SET_MIRROR.equals(intent.getAction())) {//镜像设置
                // A missing extra means mirroring on.
                boolean isMirror = intent.getBooleanExtra("isMirror",true);
                AppLogs.PrintLog("Alden","isMirror-----"+isMirror);
                if (useNew) {//新sdk
                    setVideoMirrorNew(isMirror);
                }
            }else if (BoardCastContacts.ACTION_CLOSE_MIC.equals(intent.getAction())){//关闭连麦
                // Only the publishing role kicks the linked user, and not while a PK is pending.
                if(mQiniuRole == 1 && !isJumpToPkMic){
                    kickOutUser();
                }
            } else if(BoardCastContacts.ACTION_ANCHOR_GOTO_PK.equals(intent.getAction())){
                // PK hand-off. The flags are set and jumpToPKActivity marks the hand-off before
                // finish, so teardown keeps the stream and chat room for the PK screen.
                String roomid = intent.getStringExtra("roomid");
                String mRoomtoken = intent.getStringExtra("roomtoken");
                String stream_id = intent.getStringExtra("stream_id");
                setJumpToPkMic(true);
                jumpToPKActivity(mRoomtoken, roomid,true,stream_id);
                finish();
            } else if (BoardCastContacts.ACTION_LIVE_BEAUTY_KEY_UPDATE.equals(intent.getAction())) {
                String oprate = intent.getStringExtra("oprate");
                if (StringUtil.stringNotEmpty(oprate)) {
                    // "get" fetches the beauty config through task 1000; "down" does nothing here.
                    if ("get".equals(oprate)) {
                        checkBeautyKey();
                    } else if ("down".equals(oprate)) {
                    }
                }
            } else if (BoardCastContacts.ACTION_CLOSE_BEAUTY_CONFIG_FRAGMENT.equals(intent.getAction())) {
                if (!StringUtil.stringEmpty(live_type)&&live_type.equals("private")) {
                    etLiveTitle.setVisibility(View.GONE);
                } else {
                    etLiveTitle.setVisibility(View.VISIBLE);
                }
                FragmentUtil.closeBeautyConfigFragment(getSupportFragmentManager(), null);
                fl_live_beautyconfig_container.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Every action handled in mBroadcastReceiver is listed here. From API 33 the receiver is
     * registered as not exported, so broadcasts from other apps are not delivered; the in-app
     * broadcasts sent through ApplicationBase.ctx still arrive.
     */
    private void registerBroadcast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_VIEWPAGER_SCROLL);
        intfilter.addAction(BoardCastContacts.ACTION_START_LIVE);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_SHOW_WATER_MARK);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_HIDE_WATER_MARK);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_SWITCH_CAMERA);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_CONFERENCE);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_SET_MIRROR);
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_MIC);
        intfilter.addAction(BoardCastContacts.ACTION_ANCHOR_GOTO_PK);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_BEAUTY_KEY_UPDATE);
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_BEAUTY_CONFIG_FRAGMENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, intfilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, intfilter);
        }
    }

    /**
     * 获取美颜
     */
    private void checkBeautyKey() {
        // Task id 1000 matches the beauty branch of doAfterAscTask.
        new LiveBeautyConfigAsyncTask(this, 1000).execute();
    }

    /**
     * On the new path this only stops remote playback and hides the remote window; the server is
     * not contacted here.
     */
    public void kickOutUser(){
        if(useNew){
            stopConferenceNew();
        }
    }

    /**
     * The watermark shows the username from ContentFragment's room info, set when a viewer joins,
     * or "" when there is none. The ms-id row is always hidden.
     */
    private void showWaterMark() {
        if (((ContentFragment) fragment[1]).getLiveRoomInfo() != null) {
            tvLiveUsername.setText(!StringUtil.stringEmpty(((ContentFragment) fragment[1]).getLiveRoomInfo().getUsername())?((ContentFragment) fragment[1]).getLiveRoomInfo().getUsername():"");
        } else {
            tvLiveUsername.setText("");
        }
        ll_water_mark.setVisibility(View.VISIBLE);
        ll_ms_id.setVisibility(View.GONE);

    }

    /**
     * Back is handled in steps. A visible red packet swallows it; an open system reward or notice
     * is closed by broadcast instead. After that, the anchor confirms ending the live, a viewer in
     * a mic link confirms ending it, and anyone else tears down and leaves. Exceptions from the
     * notice checks are swallowed so back still proceeds.
     */
    @Override
    public void onBackPressed() {
            if (((ContentFragment) fragment[1]).getFl_live_redpacket_show() != null && ((ContentFragment) fragment[1]).getFl_live_redpacket_show().getVisibility() == View.VISIBLE) {//红包界面显示的时候不执行返回事件
                return ;
            }
        try {
            if (vpLiveLiving.getVisibility() == View.VISIBLE && fragment != null && fragment[1] != null && ((ContentFragment) fragment[1]).isSystemReward()) {
                Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                intent.putExtra("index", 13);
                ApplicationBase.ctx.sendBroadcast(intent);
                return;
            } else if (vpLiveLiving.getVisibility() == View.VISIBLE && ContentFragment.isShowing > 0) {
                ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_CLOSE_LIVE_NOTICE));//关闭弹窗通知
                return;
            }
        } catch (Exception e) {
        }

        dismissStreaming();
        if(StringUtil.stringNotEmpty(((ContentFragment)fragment[1]).getLiveAnchorId())&&ApplicationBase.getUserLoginInfo()!=null&&((ContentFragment)fragment[1]).getLiveAnchorId().equals(ApplicationBase.getUserLoginInfo().getUserid())) {//主播
            showTips();
        } else {//观众
            if (mQiniuRole == 2) {
                if (isMic) {//正在连麦
                    showEndic();
                } else {
                    // With the beauty panel open, explicit teardown is skipped before the default
                    // back handling.
                    if(fl_live_beautyconfig_container.getVisibility()!=View.VISIBLE){
                        rtcDestroy();
                    }
                    super.onBackPressed();
                }
            } else {
                if(fl_live_beautyconfig_container.getVisibility()!=View.VISIBLE){
                    rtcDestroy();
                }
                super.onBackPressed();
            }
        }
    }

    /**
     * Stops streaming before closing whenever init ran, so every finish path releases playback and
     * the manager unless a PK hand-off is flagged.
     */
    @Override
    public void finish() {
        if (tvLiveUsername != null) {
            rtcDestroy();
        }


        super.finish();
    }

    /**
     * End-live confirmation. When ContentFragment's role is "10" and a room exists, confirming
     * opens LiveEndingActivity with the decrypted room id. Either way it then clears the jump
     * flags, ends the mic link and finishes.
     */
    private void showTips() {

        LiveTipsFragmentDialog liveTipsDialog = new LiveTipsFragmentDialog();
        liveTipsDialog.setTitle("温馨提示");
        liveTipsDialog.setContent("亲，你确定要结束直播？");
        liveTipsDialog.setCancel_text("取消");
        liveTipsDialog.setOk_text("确定");
        liveTipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String tag) {
                if ("10".equals(((ContentFragment)fragment[1]).getRole())) {//直播结束
                    if(mLiveRoomEntity!=null&&!StringUtil.stringEmpty(mLiveRoomEntity.roomid)) {
                        Intent intent=new Intent(CapStreamingActivity.this, LiveEndingActivity.class);
                        intent.putExtra("live_type",live_type);
                        intent.putExtra("roomid",mLiveRoomEntity.roomid);
                        startActivity(intent);
                    }
                }
                isJumpToPkMic = false;
                isJumpToStreaming = false;
                endMic();
                finish();
            }

            @Override
            public void cancel() {

            }
        });
        liveTipsDialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");

    }


    /**
     * End-mic confirmation. Confirming asks the server to end the link, and the publishing role
     * also stops remote playback when linked and not heading to PK.
     */
    public void showEndic() {

        LiveTipsFragmentDialog liveTipsDialog = new LiveTipsFragmentDialog();
        liveTipsDialog.setTitle("温馨提示");
        liveTipsDialog.setContent("亲，你确定要结束连麦？");
        liveTipsDialog.setCancel_text("取消");
        liveTipsDialog.setOk_text("确定");
        liveTipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String tag) {
                endMic();
                if(mQiniuRole == 1 && isMic && !isJumpToPkMic){
                    kickOutUser();
                }
            }

            @Override
            public void cancel() {

            }
        });
        liveTipsDialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");

    }


    /**
     * Reloads the init data and disables the start button until it arrives. setIntent is not
     * called, so getIntent() still returns the launching intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        new InitLiveAsyncTask(this).execute();
        btnLiveStart.setText("正在加载...");
        btnLiveStart.setEnabled(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBackPressed and reported as handled, so the confirmation
        // dialogs there always apply.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean joinLiveSuc = false;
    /**
     * Clears the join flag and requests the room using the ids ContentFragment received in init.
     * The result is handled in the task-102 branch of doAfterAscTask, which sets the flag.
     */
    public void joinLiveRoom(){
        joinLiveSuc = false;
        // 获取直播间信息
        new JoinLiveRoomAsynctask(CapStreamingActivity.this).execute(((ContentFragment)fragment[1]).getLiveRoomId(),((ContentFragment)fragment[1]).getLiveAnchorId(),"");

    }

    /**
     * Recomputed on every ACTION_UP by dispatchTouchEvent and read by onClick for the close view.
     */
    private boolean isShowEndicClick = false;

    public boolean isShowEndicClick() {
        return isShowEndicClick;
    }

    /**
     * Hit-tests each ACTION_UP against the close view before normal dispatch, so the end-mic
     * prompt appears even when a child consumes the touch. For example, with the view at (900, 60)
     * and 48 by 48, an up at raw (920, 80) falls inside. The bounds are exclusive, so 900 or 948
     * on x miss.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Position and size are measured once and cached. If the view was not laid out yet and
            // measured as 0, the next ACTION_UP measures again.
            if (iv_close_height <= 0 || iv_close_width <= 0) {
                int location[] = new int[2];
                iv_close.getLocationInWindow(location);
                iv_close_x = location[0];//view的x轴坐标
                iv_close_y = location[1];//view的y轴坐标
                AppLogs.PrintLog("Alden", "view--->x坐标:" + location[0] + "view--->y坐标:" + location[1]);

                iv_close_width = AppTool.getMeasuredWidth(iv_close);
                iv_close_height = AppTool.getMeasuredHeight(iv_close);
            }

            isShowEndicClick = ev.getRawY() > iv_close_y && ev.getRawY() < iv_close_y + iv_close_height && ev.getRawX() > iv_close_x && ev.getRawX() < iv_close_x + iv_close_width ?true:false;
            if(isShowEndicClick){    //点中事件
                if(isMic && !isJumpToPkMic){//正在连麦
                    AppLogs.PrintLog("Alden", "------------dispatchTouchEvent----------------");
                    showEndic();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 展示提示
     * @param tips
     */
    public void showTipToast(final String tips){
        // Posts to the UI thread so background callers can show a toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(tips);
            }
        });
    }

    /**
     * Hands the stream to CapStreamingPKActivity. The flag is set before rtcDestroy so that the
     * manager, playback and chat room survive. The new screen gets role 1, the room, token, stream
     * id, live type, model and a touid that is "" when missing, and opens with a fade.
     */
    public void jumpToPKActivity(String mRoomtoken,String roomid,boolean servicepk,String stream_id) {
        jumpToPKActivity = true;
        rtcDestroy();
        Intent intent = new Intent(this, CapStreamingPKActivity.class);
        intent.putExtra("role", 1);
        intent.putExtra("isJumpToPkMic", true);
        intent.putExtra("roomtoken", mRoomtoken);
        intent.putExtra("live_type", live_type);
        intent.putExtra("touid", StringUtil.StringEmpty(getIntent().getStringExtra("touid")) ? "" : getIntent().getStringExtra("touid"));
        intent.putExtra("liveRoomId",roomid);
        intent.putExtra("servicePk",servicepk);
        intent.putExtra("stream_id", stream_id);
        intent.putExtra("live_model",liveModel);
        startActivity(intent);
        overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
    }

    /**
     * Requests the system screen-capture permission intent on API 21 and above.
     */
    private void startCaptureIntent() {
        MediaProjectionManager mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, -1);
        }
    }

    /**
     * Publish-state callbacks. Reconnecting shows the overlay and reconnected or disconnected hide
     * it. An error ends any active mic link and closes the screen; other states are ignored.
     */
    private StreamStateListener publishStreamStateListener = new StreamStateListener() {
        @Override
        public void onStreamStateUpdate(StreamInfo streamInfo, StreamState streamState, int errorCode, String description) {
            RensaVioLog.e(TAG, "publishStreamStateListener ====> " + streamState + "," + errorCode + "," + description);
            switch (streamState) {
                /** 重连中 */
                case RECONNECTING:
                    loadingViewShow();
                    Log.e(TAG, "onStreamStateUpdate state:reconnecting");
                    break;
                /** 已重连 */
                case RECONNECTED:
                    loadingViewHide();
                    Log.e(TAG, "onStreamStateUpdate state:reconnected");
                    break;
                /** 连接断开 */
                case DISCONNECT:
                    loadingViewHide();
                    CapStreamingActivity.this.setStatusText(getString(R.string.disconnected));
                    Log.e(TAG, "onStateChanged state:disconnected");
                    break;
                case ERROR:
                    if (isMic) {
                        endMic();
                        stopConferenceNew();
                    }
                    finish();
                    break;
            }
        }
    };

    /**
     * Playback-state callbacks for the mic-link stream. An error ends the link on the server and
     * stops local playback; other states are ignored.
     */
    private StreamStateListener playStreamStateListener = new StreamStateListener() {
        @Override
        public void onStreamStateUpdate(StreamInfo streamInfo, StreamState streamState, int errorCode, String description) {
            switch (streamState) {
                case ERROR:
                    endMic();
                    stopConferenceNew();
                    break;
            }
        }
    };
}
