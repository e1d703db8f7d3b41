/*
 * Runs a co-streaming (PK) live screen for two roles: role 1, which the code's own comments call
 * the anchor side, and role 2, a viewer who has joined the mic. onCreate reads the intent extras
 * and picks the LiveManager path whenever ConfigUtils.useQN is false. It then starts the camera
 * preview, registers a broadcast receiver and launches InitLiveAsyncTask. Async results return
 * through doAfterAscTask by task id: the create-room result (role 1) and the join result (role 2)
 * build a RoomUser and two StreamInfo objects, publish the local stream and play the peer stream.
 * The flags isMic, isJumpToPkMic, isJumpToStreaming and isJumptoPlayback decide which screen the
 * exit paths open and how much teardown onDestroy does.
 */
package com.obdario.live.streaming.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.faceunity.nama.FURenderer;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.BeautyUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.asynctask.CreateLiveRoomAsyncTask;
import com.obdario.live.asynctask.EndmicAsyncTask;
import com.obdario.live.asynctask.InitLiveAsyncTask;
import com.obdario.live.asynctask.JoinLiveRoomAsynctask;
import com.obdario.live.asynctask.LiveBeautyConfigAsyncTask;
import com.obdario.live.beauty.BeautyManager;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.sdk.LiveApp;
import com.obdario.live.sdk.LiveManager;
import com.obdario.live.sdk.entity.RoomUser;
import com.obdario.live.sdk.entity.StreamInfo;
import com.obdario.live.sdk.entity.StreamState;
import com.obdario.live.sdk.entity.StreamStateListener;
import com.obdario.live.sdk.util.ConfigUtils;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.Fragment.EmptyFragment;
import com.obdario.live.streaming.entity.BeautyLevel;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.live.streaming.utils.StreamUtils;
import com.obdario.live.view.CustomViewPager;
import com.obdario.live.view.LiveLoadingFrameLayout;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.PKBgNewView;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.net.json.OperateJson;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.biz.UserBiz;
import com.obdario.view.activity.SetYourRealAuthActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async tasks built with this as their callback report back through doAfterAscTask. Every
 * clickable view wired in initView and onCreate, including the IM library's iv_close, goes through
 * the single onClick switch.
 */
public class CapStreamingPKActivity extends BaseShareActivity implements IAscTaskCallBack, View.OnClickListener,
AndroidFragmentApplication.Callbacks {

    /**
     * Task ids matched in doAfterAscTask. The join-room result uses the bare literal 102 and the
     * beauty-config task uses 1000, so new tasks must avoid these four values.
     */
    public static final int ASYNCTASK_CREATE_ROOM = 101;
    public static final int ASYNCTASK_INIT_LIVE = 103;

    private static final String TAG = "CapStreamingActivity";
    private static final String TIME_PATTERN = "yyyy.MM.dd";
    /**
     * The only what value mHandler acts on; sendReconnectMessage posts it.
     */
    private static final int MESSAGE_ID_RECONNECTING = 0x01;

    /**
     * Set in onPause and cleared in onResume; while it is true, mHandler stops re-posting
     * reconnect checks.
     */
    private boolean mIsActivityPaused = false;
    /**
     * Makes the start methods return early once publishing is live. Set only in
     * startPublishStreamInternalNew and cleared in stopPublishStreamNew. liveStart reads it to
     * decide between starting and stopping.
     */
    private boolean mIsPublishStreamStarted = false;
    /**
     * True only between a successful startConferenceNew and the next stopConferenceNew or
     * stopConference. stopConferenceNew skips stopPlayingStream while it is false.
     */
    private boolean mIsConferenceStarted = false;
    /**
     * Becomes true only on the LiveManager path in onCreate. Until then both publish methods
     * return false without creating a room.
     */
    private boolean mIsInReadyState = false;
    /**
     * Set just before PlaybackActivity is opened, so onDestroy keeps the chat room entered for the
     * next screen.
     */
    public boolean isJumptoPlayback;
    private TextView tvLiveUsername, tvLiveTime;
    private LinearLayout ll_water_mark, ll_ms_id;
    private ImageView ivWaterMarkClose, iv_close;
    /**
     * Static, so its value is shared with whatever reads this class between instances. It holds
     * the "live_type" extra, which may be null, so every use checks StringUtil.stringEmpty before
     * comparing with "private". onDestroy resets it to "".
     */
    public static String live_type = "";

    /**
     * Set once the end-live dialog opens LiveEndingActivity. While it is true, setJumpToStreaming
     * no longer reopens the streaming screen.
     */
    public boolean endPublish = false; //是否结束直播
    private Button btnLiveStart;
    private EditText etLiveTitle;
    private RelativeLayout relBeforeStart;
    private LinearLayout mRgShare;
    private CheckBox cbPyq, cbQq, cbQqZone, cbWeibo, cbWechat;
    private CustomViewPager vpLiveLiving;
    private TabFragmentPagerAdapter mAdapter;
    /**
     * Slot 0 holds EmptyFragment and slot 1 holds ContentFragment, both created in initView. Many
     * methods cast fragment[1] to ContentFragment to read the room id, anchor id and role, so
     * initView must run before any of them.
     */
    private Fragment[] fragment = new Fragment[2];
    private LiveRoomEntity mLiveRoomEntity;
    private TextView tvAddress;
    /**
     * Records that a share target was used on the start button. ACTION_START_LIVE starts the live
     * only while this is true, and liveStart clears it.
     */
    private boolean isShared = false;
    private ImageView ivClose;
    private PKBgNewView pkBgView;
    private View view_mask;
    /**
     * Taken from the "role" extra, default 2. It selects publish-versus-watch behaviour, preview
     * placement in startConferenceNew and the close-mic branch.
     */
    public int mQiniuRole;
    private LiveLoadingFrameLayout mLiveLoadingFrameLayout;
    private FrameLayout RemoteWindowA;
    private String pushAddr, streamId, pullMethod;
    private ShareEntity m_entity;
    private CustomizecLoadingProgress streamingLoading, conferenceLoading;

    /**
     * Defaults to true so the start button works before InitLiveAsyncTask answers. The init result
     * sets it false for any "isverifyed" value other than "1".
     */
    private boolean mIsVerifyed = true; //判断用户是否通过真人认证

    /**
     * conferenceRoomid is the "liveRoomId" extra; onCreate enters its chat room and onDestroy may
     * leave it.
     */
    private String mRoomtoken, conferenceRoomid;
    /**
     * Beauty callback built in onCreate from fuRenderer, which stays null when
     * BeautyUtils.useFaceUnity() is false.
     */
    public FastCallBack mCallBack;
    private BeautyManager beautyManager;
    //直播SDK manager
    private LiveManager liveManager;
    /**
     * roomUser and publishStreamInfo are filled in doAfterAscTask just before
     * startPublishStreamInternalNew. startRealPublishStream refuses to publish while either is
     * null.
     */
    private RoomUser roomUser;
    private StreamInfo publishStreamInfo;
    private StreamInfo playStreamInfo;
    private FURenderer fuRenderer;

    /**
     * Hidden on the LiveManager path but still used as the Handler host for the debounced camera
     * switch in switchCamera.
     */
    GLSurfaceView mCameraPreviewFrameView;


    /**
     * 连麦及跳转相关标识
     */
    private boolean isJumpToPkMic = false, isEndMicSucc = false, isEndMicRequest = false, isJumpToStreaming = false;

    /**
     * Only records the flag; no other method in this class reads it.
     */
    public void setEndMicSucc(boolean endMicSucc) {
        isEndMicSucc = endMicSucc;
    }

    /**
     * Set true when startConferenceNew reaches playback. It gates the end-mic dialog on back press
     * and close taps, and the endMic call when either stream listener reports ERROR.
     */
    private boolean isMic;//判断当前是否是麦上人员
    public void setEndMicRequest(boolean endMicRequest) {
        isEndMicRequest = endMicRequest;
    }

    public boolean isMic() {
        return isMic;
    }

    public void setMic(boolean mic) {
        isMic = mic;
    }

    /**
     * Passing true while endPublish is false opens CapStreamingActivity at once. Because the flag
     * stays true, onDestroy then skips rtcDestroy and keeps the chat room open.
     */
    public void setJumpToStreaming(boolean jumpToStreaming) {
        isJumpToStreaming = jumpToStreaming;
        if (isJumpToStreaming && !endPublish) {
            jumpToStreamingActivity();
        }
    }

    /*跳转开播页*/
    private void jumpToStreamingActivity() {
        // Role 1 is passed along with the jump flag so the target screen can publish straight
        // away. live_type is forwarded only when it is "private".
        Intent intent = new Intent(this, CapStreamingActivity.class);
        intent.putExtra("role", 1);
        intent.putExtra("isJumpToStreaming", isJumpToStreaming);
        if (!StringUtil.stringEmpty(live_type) && live_type.equals("private")){
            intent.putExtra("live_type", live_type);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
    }

    /**
     * Stops remote playback before destroying the manager; in the reverse order liveManager would
     * already be null and stopConferenceNew would only log.
     */
    private void rtcDestroy() {
        AppLogs.PrintLog("Morgan", "pk--mRTCStreamingManager.destroy()--start");
        if (useNew) {
            stopConferenceNew();
            destroyLiveManager();
        }
        AppLogs.PrintLog("Morgan", "pk--mRTCStreamingManager.destroy()--end");
    }

    public boolean isJumpToStreaming() {
        return isJumpToStreaming;
    }

    public boolean isJumpToPkMic() {
        return isJumpToPkMic;
    }

    public void setJumpToPkMic(boolean jumpToPkMic) {
        isJumpToPkMic = jumpToPkMic;
    }
    private TextureView cameraPreview, remoteTextureView, remoteView;
    private String liveModel;

    private boolean joinLiveSuc = false;
    private int iv_close_width, iv_close_height, iv_close_x, iv_close_y, pk_position;
    private boolean isShowEndicClick = false;
    /**
     * 先执行连麦结束操作
     */
    public void confirmFinish() {
        // Destroys the SDK manager before clearing both jump flags and calling endMic. With the
        // flags cleared, a later onDestroy takes the full teardown branch instead of the hand-off
        // branch.
        if (useNew) {
            destroyLiveManager();
            isJumpToPkMic = false;
            isJumpToStreaming = false;
            endMic();
        }
    }

    /**
     * Read from the "servicePk" extra. When true, endMic asks ContentFragment.endServiceMic
     * instead of running EndmicAsyncTask, and jumpToPlaybackActivity does nothing.
     */
    private boolean servicePk = false; //判断是否是任务连麦

    public boolean isServicePk() {
        return servicePk;
    }

    public void setServicePk(boolean servicePk) {
        this.servicePk = servicePk;
    }

    /**
     * Order matters: initView must run before the fragment[1] casts and relBeforeStart access
     * further down, and the LiveManager must exist before liveStart can publish. The init and join
     * tasks are started last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake for the whole streaming session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera_streaming);
        AppBar.setStatusBarFullTransparent(this);
        // liveModel selects the streaming backend; it goes to ConfigUtils, the LiveManager
        // constructor and CreateLiveRoomAsyncTask.
        liveModel = getIntent().getStringExtra("live_model");
        //拉流方式
        pullMethod = getIntent().getStringExtra("pull_method");
        //非七牛模式时使用新接口
        if (!ConfigUtils.useQN(liveModel)) {
            // Only this path creates a LiveManager. Nearly every stream action checks useNew, so
            // with useNew false those actions do nothing.
            useNew = true;
        }
        mUseC360 = false;
        // The BeautyManager constructor differs when ConfigUtils.useJG(liveModel) is true; in both
        // cases fuRenderer comes from the manager.
        if (BeautyUtils.useFaceUnity()) {
            if (ConfigUtils.useJG(liveModel)) {
                beautyManager = new BeautyManager(this, 0);
                fuRenderer = beautyManager.getFURenderer();
            } else {
                mUseC360 = false;
                beautyManager = new BeautyManager(this);
                fuRenderer = beautyManager.getFURenderer();
            }
        }
        mCallBack = BeautyUtils.getCallBack(null, fuRenderer);
        //连麦参数
        isJumpToPkMic = getIntent().getBooleanExtra("isJumpToPkMic", false);
        // These extras mark a return from the PK screen or to the streaming screen, so the
        // pre-start panel and the start button are skipped.
        isJumpToStreaming = getIntent().getBooleanExtra("isJumpToStreaming", false);


        mQiniuRole = getIntent().getIntExtra("role", 2);
        servicePk = getIntent().getBooleanExtra("servicePk", false);
        mRoomtoken = getIntent().getStringExtra("roomtoken");
        //私播时值为private
        live_type = getIntent().getStringExtra("live_type");
        streamId = getIntent().getStringExtra("stream_id");

        /*预览窗口*/
        mCameraPreviewFrameView = (GLSurfaceView) findViewById(R.id.cameraPreview_surfaceView);
        // RemoteWindowA and remoteView form the small remote window used outside PK mode; the
        // TextureViews serve the LiveManager path.
        RemoteWindowA = (FrameLayout) findViewById(R.id.RemoteWindowA);
        //新接口预览窗口textureView
        cameraPreview = (TextureView) findViewById(R.id.cameraPreview_textureView);
        // remoteView is the small remote window target in startConferenceNew, separate from the
        // side-by-side remoteTextureView found in initView.
        remoteView = (TextureView) findViewById(R.id.RemoteTextureView);

        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before the relBeforeStart and fragment[1] accesses below, since initView
        // assigns them.
        initView();
        if (isJumpToStreaming){
            relBeforeStart.setVisibility(View.GONE);
        }

        //连麦位置
        pk_position = AppData.getIntegerData("pk_position", 1);
        // pk_position is read from stored app data, default 1, before changeLayout uses it. A new
        // value saved by the init result only takes effect on a later onCreate.
        if (useNew) {
            //初始化直播SDK
            mCameraPreviewFrameView.setVisibility(View.GONE);
            // Starts the local camera preview on cameraPreview.
            initLiveManager();
            if (isJumpToPkMic){
                relBeforeStart.setVisibility(View.GONE);
                // Resizes the previews into the side-by-side PK layout before any stream starts.
                changeLayout();
            }
            mIsInReadyState = true;
            // A role 1 user returning from PK or from the streaming screen publishes at once
            // through liveStart, without pressing start.
            if (mQiniuRole == 1) {
                if (isJumpToPkMic || isJumpToStreaming) {
                    /*直接开始推流*/
                    liveStart();
                }
            }
        }
        /*判断当前页面可点击性*/
        btnLiveStart.setText("正在加载...");
        // The button stays disabled until the init result contains live_share_main.
        btnLiveStart.setEnabled(false);
        registerBroadcast();

        // 关闭当前连麦
        iv_close = (ImageView) findViewById(com.rensavio.im.R.id.iv_close);
        // iv_close comes from the IM library's R class. dispatchTouchEvent also hit-tests it, so
        // one tap can both open the end-mic dialog and reach onClick.
        iv_close.setOnClickListener(this);

        //初始化房间信息
        String liveRoomId = getIntent().getStringExtra("liveRoomId");
        ((ContentFragment) fragment[1]).setRoomId(liveRoomId);
        // The same room id feeds ContentFragment, conferenceRoomid and the IM chat room entry.
        this.conferenceRoomid = liveRoomId;
        RensaVioIMManager.getInstance().enterRoomChat(this.conferenceRoomid);
        // Role 2 never sees the pre-start panel. It joins the room 2000 ms later through a
        // Runnable posted on the button.
        if (mQiniuRole == 2) {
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
        // Its result, task 103, fills the address, verification state and share data, and enables
        // the start button.
        new InitLiveAsyncTask(this).execute();
    }

    /*新接口初始化*/
    private void initLiveManager() {
        // Reuses the LiveManager held by LiveApp when there is one; listeners, beauty, stream
        // config and mirroring are set only on a new instance. startPreview on cameraPreview runs
        // in both cases.
        liveManager = LiveApp.getLiveManager();
        if (liveManager == null) {
            liveManager = new LiveManager(getApplicationContext(), liveModel);
            liveManager.setPublishStreamStateListener(publishStreamStateListener);
            liveManager.setPlayStreamStateListener(playStreamStateListener);
            liveManager.configBeauty(LiveListFragment.mConfig, beautyManager);
            liveManager.configStream(ApplicationBase.mLiveConfig, isJumpToPkMic);
            //设置镜像
            liveManager.setVideoMirror(true);
        }
        //开始预览
        liveManager.startPreview(cameraPreview);
    }

    /*新接口发布直播推流*/
    private boolean startPublishStreamNew() {
        // Only creates the room. Publishing begins when the task-101 result reaches
        // doAfterAscTask, so a true return means the request was sent. The arguments are the user
        // id, the title or "", the "touid" extra or "", and live_type.
        if (mIsPublishStreamStarted) {
            return true;
        }
        if (!mIsInReadyState) {
            return false;
        }
        streamingLoading = new CustomizecLoadingProgress(this);
        streamingLoading.setSmallLayout();
        streamingLoading.showLoading();
        new CreateLiveRoomAsyncTask(this, this, "", liveModel).execute(
                ApplicationBase.getUserLoginInfo().getUserid(),
                StringUtil.stringEmpty(etLiveTitle.getText().toString()) ? "" : etLiveTitle.getText().toString(),
                !StringUtil.StringEmpty(getIntent().getStringExtra("touid")) ? getIntent().getStringExtra("touid") : "", live_type);
        return true;
    }

    /*新接口发布直播内部API*/
    private boolean startPublishStreamInternalNew() {
        // On success it dismisses the loading view, queues the delayed toast message and sets
        // mIsPublishStreamStarted before updateControlButtonText reads it.
        if (liveManager == null){
            RensaVioLog.e(TAG, "LiveManager是NULL对象");
            return false;
        }
        //开始推流
        if (!startRealPublishStream()) {
            return false;
        }
        dismissStreaming();
        // sendToastMsg only queues a what-0 message on mHandleSus, due in 5000 ms.
        sendToastMsg(getString(R.string.start_streaming));

        mIsPublishStreamStarted = true;
        updateControlButtonText();
        return true;
    }

    /**
     * Checks the manager, the room user, the stream info and all three ids, showing a toast when
     * room data is missing. loginRoom runs before startPublishingStream.
     */
    private boolean startRealPublishStream() {
        if (liveManager == null){
            RensaVioLog.e(TAG, "LiveManager是NULL对象");
            return false;
        }
        if (publishStreamInfo == null || roomUser == null) {
            dismissStreaming();
            ToastUtil.showToast("创建房间失败!");
            return false;
        }

        RensaVioLog.e(TAG, "start publish streaming >>>>>>>>>>> " + roomUser.getRoomId() + "," + roomUser.getUserId() + "," + publishStreamInfo.getStreamId());
        if (roomUser.getRoomId() == null || roomUser.getUserId() == null || publishStreamInfo.getStreamId() == null) {
            dismissStreaming();
            ToastUtil.showToast("创建房间失败!");
            return false;
        }

        liveManager.loginRoom(roomUser);
        liveManager.startPublishingStream(publishStreamInfo);
        return true;
    }

    /**
     * Returns true when nothing is being published. After stopping it returns false; liveStart
     * ignores the value either way.
     */
    private boolean stopPublishStreamNew() {
        if (liveManager == null) {
            RensaVioLog.e(TAG, "LiveManager是NULL对象");
            return false;
        }
        if (!mIsPublishStreamStarted) {
            return true;
        }
        liveManager.stopPublishingStream();

        mIsPublishStreamStarted = false;
        updateControlButtonText();
        return false;
    }

    /**
     * A missing play stream or stream id hides both small-window views and shows a toast. In PK
     * mode the peer uses the side-by-side remoteTextureView, otherwise the small remoteView. Role
     * 2 swaps targets: its own camera goes to the remote view and the played stream to
     * cameraPreview, while role 1 plays the peer into the remote view.
     */
    private void startConferenceNew() {
        if (liveManager == null) {
            RensaVioLog.e(TAG, "LiveManager是NULL对象");
            return;
        }
        //显示远程对象
        if (playStreamInfo == null) {
            ToastUtil.showToast("进入房间失败!");
            RemoteWindowA.setVisibility(View.INVISIBLE);
            remoteView.setVisibility(View.INVISIBLE);
            return;
        }
        if ( playStreamInfo.getStreamId() == null) {
            ToastUtil.showToast("进入房间失败!");
            RemoteWindowA.setVisibility(View.INVISIBLE);
            remoteView.setVisibility(View.INVISIBLE);
            return;
        }
        if (isJumpToPkMic) {
            if (mQiniuRole == 2) {
                liveManager.startPreview(remoteTextureView);
            }
            remoteTextureView.setVisibility(View.VISIBLE);
            if (mQiniuRole == 2) {
                liveManager.startPlayingStream(playStreamInfo, cameraPreview);
            } else if (mQiniuRole == 1) {
                liveManager.startPlayingStream(playStreamInfo, remoteTextureView);
            }
        }else {
            if (mQiniuRole == 2) {
                liveManager.startPreview(remoteView);
            }
            RemoteWindowA.setVisibility(View.VISIBLE);
            remoteView.setVisibility(View.VISIBLE);
            if (mQiniuRole == 2) {
                liveManager.startPlayingStream(playStreamInfo, cameraPreview);
            } else if (mQiniuRole == 1) {
                liveManager.startPlayingStream(playStreamInfo, remoteView);
            }
        }


        mIsConferenceStarted = true;

        isMic = true;//用户连麦成功
    }

    /**
     * All three remote views are hidden even when no conference is running; only the
     * stopPlayingStream call depends on mIsConferenceStarted.
     */
    private void stopConferenceNew() {
        if (liveManager == null) {
            RensaVioLog.e(TAG, "LiveManager是NULL对象");
            return;
        }
        //新接口隐藏连麦view
        RemoteWindowA.setVisibility(View.INVISIBLE);
        remoteView.setVisibility(View.INVISIBLE);
        remoteTextureView.setVisibility(View.INVISIBLE);
        if (!mIsConferenceStarted) {
            return;
        }
        if (playStreamInfo != null)
            liveManager.stopPlayingStream(playStreamInfo);

        mIsConferenceStarted = false;
        updateControlButtonText();
    }

    /**
     * Runs the actual camera switch; a no-op unless useNew is true.
     */
    private class Switcher implements Runnable {
        @Override
        public void run() {

            if (useNew) {
                switchCameraNew();
            }
        }
    }

    private Switcher mSwitcher = new Switcher();

    /**
     * Debounces requests: removing any pending Switcher before posting means three requests within
     * 100 ms switch the camera once.
     */
    public void switchCamera() {
        mCameraPreviewFrameView.removeCallbacks(mSwitcher);
        mCameraPreviewFrameView.postDelayed(mSwitcher, 100);
    }

    /*新接口切换摄像头*/
    private void switchCameraNew() {
        // Guards against calls after destroyLiveManager nulled the field.
        if (liveManager == null) {
            RensaVioLog.e(TAG, "LiveManager是NULL对象");
            return;
        }
        liveManager.switchCamera();
    }

    /**
     * 点击关闭麦上连麦用户
     */
    public void kickoutPKUser() {
        // Stops playing the co-streaming peer and hides the remote views; the local publish keeps
        // running.
        if (useNew) {
            stopConferenceNew();
        }
    }

     /*新接口设置镜像*/
    private void setVideoMirrorNew(boolean isMirror) {
        if (liveManager == null) {
            RensaVioLog.e(TAG, "LiveManager是NULL对象");
            return;
        }

        liveManager.setVideoMirror(isMirror);
    }

    /*新接口销毁LiveManager*/
    private void destroyLiveManager() {
        // Nulls the field after destroy, so later guarded calls only log. initLiveManager is the
        // only place in this class that obtains a new manager.
        if (liveManager == null) {
            RensaVioLog.e(TAG, "LiveManager是NULL对象");
            return;
        }

        liveManager.destroy();
        liveManager = null;
    }

    /**
     * Declared but not read or written anywhere else in this class.
     */
    private int mCurrentCamFacingIndex;
    /*推流状态监听*/
    private StreamStateListener publishStreamStateListener = new StreamStateListener() {
        // RECONNECTING shows the loading overlay; RECONNECTED and DISCONNECT hide it. The overlay
        // helpers post through runOnUiThread, so this callback works from any thread. ERROR ends
        // the server-side mic when on mic, stops remote playback and closes the screen.
        @Override
        public void onStreamStateUpdate(StreamInfo streamInfo, StreamState state, int code, String message) {
            RensaVioLog.e(TAG, "publishStreamStateListener ====> " + state + "," + code + "," + message);
            switch (state) {
                case RECONNECTING:
                    loadingViewShow();
                    Log.e(TAG, "onStreamStateUpdate state:reconnecting");
                    break;
                case RECONNECTED:
                    loadingViewHide();
                    Log.e(TAG, "onStreamStateUpdate state:reconnected");
                    break;
                case DISCONNECT:
                    loadingViewHide();
                    setStatusText(getString(R.string.disconnected));
                    Log.e(TAG, "onStateChanged state:disconnected");
                    break;
                case ERROR:
                    if (isMic){
                        endMic();
                        stopConferenceNew();
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    /*拉流状态监听*/
    private StreamStateListener playStreamStateListener = new StreamStateListener() {
        // Only ERROR is handled, the same way as for the publish stream; all other play states are
        // only logged.
        @Override
        public void onStreamStateUpdate(StreamInfo streamInfo, StreamState state, int code, String message) {
            RensaVioLog.e(TAG, "playStreamStateListener ====> " + state + "," + code + "," + message);

            if (state == StreamState.ERROR) {
                if (isMic){
                    endMic();
                    stopConferenceNew();
                }
                finish();
            }
        }
    };

    /**
     * Only clears the flag and refreshes the UI; it makes no SDK call.
     */
    private boolean stopConference() {
        if (!mIsConferenceStarted) {
            return true;
        }

        mIsConferenceStarted = false;
        updateControlButtonText();
        return true;
    }

    /**
     * Same room-creation request as startPublishStreamNew, called by liveStart when useNew is
     * false.
     */
    private boolean startPublishStreaming() {
        if (mIsPublishStreamStarted) {
            return true;
        }
        if (!mIsInReadyState) {
            return false;
        }
        streamingLoading = new CustomizecLoadingProgress(this);
        streamingLoading.setSmallLayout();
        streamingLoading.showLoading();
        new CreateLiveRoomAsyncTask(this, this, "", liveModel).execute(ApplicationBase.getUserLoginInfo().getUserid(),
                StringUtil.stringEmpty(etLiveTitle.getText().toString()) ? "" : etLiveTitle.getText().toString(), !StringUtil.StringEmpty(getIntent().getStringExtra("touid")) ? getIntent().getStringExtra("touid") : "", live_type);
        return true;
    }


    /**
     * Bound to the main looper. Each message re-posts a reconnect check only while the screen is
     * not paused, publishing is live and the network is down, so the loop ends once the network
     * returns.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_ID_RECONNECTING && !mIsActivityPaused && mIsPublishStreamStarted) {
                //网络不可用时继续重连
                if (!StreamUtils.isNetworkAvailable(CapStreamingPKActivity.this)) {
                    sendReconnectMessage();
                }
            }
        }
    };

    /**
     * Receives the delayed what-0 message from sendToastMsg. For role 1 it returns early unless in
     * PK mode with both the room token and the room id present.
     */
    private Handler mHandleSus = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String message = (String) msg.obj;
                if (mQiniuRole == 1) {
                    if (!isJumpToPkMic || StringUtil.stringEmpty(mRoomtoken)
                            || StringUtil.stringEmpty(conferenceRoomid))
                        return;
                }
            }
        }
    };

    /**
     * One receiver serves the nine actions added in registerBroadcast and dispatches them by
     * action string. Null intents are ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (BoardCastContacts.ACTION_LIVE_VIEWPAGER_SCROLL.equals(intent.getAction())) {
                //false 禁止滑动
                boolean canScroll = intent.getBooleanExtra("live_viewpager_scroll", true);
                if (null != vpLiveLiving) {
                    vpLiveLiving.setScanScroll(canScroll);
                }

            } else if (BoardCastContacts.ACTION_START_LIVE.equals(intent.getAction())) {
                // Starting here only after a share keeps a share click from skipping the wait for
                // this broadcast.
                if (isShared) {
                    liveStart();
                }
            } else if (BoardCastContacts.ACTION_LIVE_SHOW_WATER_MARK.equals(intent.getAction())) {
                showWaterMark();
            } else if (BoardCastContacts.ACTION_LIVE_HIDE_WATER_MARK.equals(intent.getAction())) {
                ll_water_mark.setVisibility(View.GONE);
            } else if (BoardCastContacts.ACTION_LIVE_SWITCH_CAMERA.equals(intent.getAction())) {
                //切换摄像头
                switchCamera();
            } else if (BoardCastContacts.ACTION_LIVE_SET_MIRROR.equals(intent.getAction())) {
                // Missing extra defaults to mirroring on.
                boolean isMirror = intent.getBooleanExtra("isMirror", true);
                AppLogs.PrintLog("Morgan", "isMirror-----" + isMirror);
                if (useNew) {
                    setVideoMirrorNew(isMirror);
                }
            } else if (BoardCastContacts.ACTION_CLOSE_MIC.equals(intent.getAction())) {

                // Role 1 in PK stops the peer, returns to the streaming screen through
                // setJumpToStreaming(true) and finishes. Role 2 returns to playback and finishes.
                // Role 1 outside PK only stops the peer and stays.
                if (mQiniuRole == 1 && isJumpToPkMic) {
                    kickoutPKUser();
                    isJumpToPkMic = false;
                    setJumpToStreaming(true);
                    finish();
                } else if (mQiniuRole == 2) {
                    jumpToPlaybackActivity();
                    isJumpToPkMic = false;
                    isJumpToStreaming = false;
                    finish();
                } else if (mQiniuRole == 1 && !isJumpToPkMic) {
                    kickOutUser();
                }

            } else if (BoardCastContacts.ACTION_ANCHOR_GOTO_PK.equals(intent.getAction())) {
                // 不处理
            } else if (BoardCastContacts.ACTION_LIVE_BEAUTY_KEY_UPDATE.equals(intent.getAction())){
                // "get" starts LiveBeautyConfigAsyncTask, whose result arrives as task 1000;
                // "down" sets mIsFirstFrame back to true.
                String oprate = intent.getStringExtra("oprate");
                if (StringUtil.stringNotEmpty(oprate)){
                    if ("get".equals(oprate)){
                        checkBeautyKey();
                    }else if ("down".equals(oprate)){
                        mIsFirstFrame = true;
                    }
                }


            }
        }
    };

    /**
     * Stores the text in obj with what 0 and delivers it 5000 ms later.
     */
    private void sendToastMsg(String msg) {
        Message message = new Message();
        message.obj = msg;
        message.what = 0;
        mHandleSus.sendMessageDelayed(message, 5000);
    }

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
     * Clearing every pending message first leaves one reconnect check queued, due 500 ms later.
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
     * Fixed two-page adapter; any position other than 0 or 1 returns null.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg) {
            Fragment ft = null;
            switch (arg) {
                case 0:
                    ft = fragment[0];
                    break;
                case 1:
                    ft = fragment[1];
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * top = dip2px(30+32+12+16+26 = 116 dp) plus the status-bar height. height =
     * screen_width/2*1.6 with integer division first: 1080 gives 540*1.6 = 864, and 1081 also
     * gives 864. The local preview is resized only when pk_position is 1; on the LiveManager path
     * the remote TextureView always is.
     */
    private void changeLayout(){
        int top = AppTool.dip2px(this, (30 + 32 + 12 + 16 + 26)) + AppTool.getStatusBarHeight();
        pkBgView.setOutTop(top);
        int height = (int) (ApplicationBase.screen_width/2*1.6);
        pkBgView.setOutHeight(height);

        if (!useNew){
            if (pk_position == 1) {  //默认为1
                LinearLayout.LayoutParams LocalWindowPK_mineParams = (LinearLayout.LayoutParams) mCameraPreviewFrameView.getLayoutParams();
                LocalWindowPK_mineParams.height = height;
                LocalWindowPK_mineParams.topMargin = top;
                mCameraPreviewFrameView.setLayoutParams(LocalWindowPK_mineParams);
                LocalWindowPK_mineParams = (LinearLayout.LayoutParams) mCameraPreviewFrameView.getLayoutParams();
                mCameraPreviewFrameView.setLayoutParams(LocalWindowPK_mineParams);
                pkBgView.setVisibility(View.VISIBLE);
            }
        }else {
            if (pk_position == 1) {  //默认为1
                LinearLayout.LayoutParams LocalWindowPK_mineParams = (LinearLayout.LayoutParams) cameraPreview.getLayoutParams();
                LocalWindowPK_mineParams.height = height;
                LocalWindowPK_mineParams.topMargin = top;
                cameraPreview.setLayoutParams(LocalWindowPK_mineParams);
                LocalWindowPK_mineParams = (LinearLayout.LayoutParams) cameraPreview.getLayoutParams();
                cameraPreview.setLayoutParams(LocalWindowPK_mineParams);
                pkBgView.setVisibility(View.VISIBLE);
            }


            LinearLayout.LayoutParams RemoteWindowPK_viceParams = (LinearLayout.LayoutParams) findViewById(R.id.remoteView_textureView).getLayoutParams();
            RemoteWindowPK_viceParams.height = height;
            RemoteWindowPK_viceParams.topMargin = top;
            findViewById(R.id.remoteView_textureView).setLayoutParams(RemoteWindowPK_viceParams);
        }
    }

    /**
     * Returns the height given to pkBgView; it is 0 or stale unless changeLayout has run.
     */
    public int getPkBgOutHeight(){
       return pkBgView.getOutHeight();
    }

    public void setmRoomtoken(String mRoomtoken) {
        this.mRoomtoken = mRoomtoken;
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        //连麦对方
        remoteTextureView = (TextureView) findViewById(R.id.remoteView_textureView);
        // The side-by-side remote view is shown only in PK mode on the LiveManager path.
        if (!isJumpToPkMic){
            remoteTextureView.setVisibility(View.GONE);
        }else {
            if (!useNew){
                remoteTextureView.setVisibility(View.GONE);
            }
        }
        pkBgView = (PKBgNewView) findViewById(R.id.pkBgView);
        tvLiveUsername = (TextView) findViewById(R.id.tv_live_username);
        ll_water_mark = (LinearLayout) findViewById(R.id.ll_water_mark);
        // Moves the watermark bar below the status bar, since the status bar is made fully
        // transparent in onCreate.
        RelativeLayout.LayoutParams paramsAvatar = (RelativeLayout.LayoutParams) ll_water_mark.getLayoutParams();
        paramsAvatar.topMargin = AppTool.getStatusBarHeight();
        ll_water_mark.setLayoutParams(paramsAvatar);
        ll_water_mark.setVisibility(View.GONE);
        ll_ms_id = (LinearLayout) findViewById(R.id.ll_ms_id);

        ivWaterMarkClose = (ImageView) findViewById(R.id.iv_water_mark_close);
        ivWaterMarkClose.setOnClickListener(this);
        tvLiveTime = (TextView) findViewById(R.id.tv_live_time);

        mRgShare = (LinearLayout) findViewById(R.id.rg_share);
        btnLiveStart = (Button) findViewById(R.id.btn__live_start);
        btnLiveStart.setOnClickListener(this);
        view_mask = findViewById(R.id.view_mask);
        etLiveTitle = (EditText) findViewById(R.id.et_live_title);
        etLiveTitle.setOnClickListener(this);
        relBeforeStart = (RelativeLayout) findViewById(R.id.rel_live_before_start_content);
        vpLiveLiving = (CustomViewPager) findViewById(R.id.vp_live_living_content);
        vpLiveLiving.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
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
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The overlay stays hidden until publishing starts for role 1 or the join result reports
        // "connected" for role 2.
        vpLiveLiving.setVisibility(View.GONE);

        fragment[0] = new EmptyFragment();
        fragment[1] = new ContentFragment();
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        vpLiveLiving.setAdapter(mAdapter);
        // Opens on the ContentFragment page; swiping to page 0 shows the watermark and leaving
        // page 0 hides it.
        vpLiveLiving.setCurrentItem(1); //默认显示

        ivClose = (ImageView) findViewById(R.id.iv_live_close);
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
        mLiveLoadingFrameLayout = (LiveLoadingFrameLayout) findViewById(R.id.liveLoadingView);
    }

    @Override
    public void exit() {

    }

    /**
     * Task id 1000 routes the result to ParseJsonData.parseBeautyInfo in doAfterAscTask.
     */
    private void checkBeautyKey(){
        new LiveBeautyConfigAsyncTask(this, 1000).execute();
    }
    private void setBeautyfy() {
    }

    public void setStickerShow(String filter) {
    }

    private void setBeautyProcess(BeautyLevel levelconfig) {
    }

    /**
     * ApplicationBase.isLiving is set here and cleared only in onDestroy, so it stays true while
     * the screen is paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ApplicationBase.isLiving = true;

        mIsActivityPaused = false;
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
     * Skips the SDK teardown when handing off to the streaming screen. It unregisters the receiver
     * and nulls it so a second call cannot unregister twice. Role 1 outside PK ends the mic on the
     * server. The chat room is left only when neither playback nor streaming comes next, and the
     * static live_type is reset.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isJumpToStreaming()) {
            rtcDestroy();
        }

        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        //不在直播状态
        ApplicationBase.isLiving = false;
        if (mQiniuRole == 1 && !isJumpToPkMic){
            endMic();
        }
        if (streamingLoading != null) {
            streamingLoading.dismiss();
            streamingLoading = null;
        }
        if (RensaVioIMManager.getInstance().yxOpen()) {
            if (!isJumptoPlayback && !isJumpToStreaming) {
                RensaVioLog.d(TAG, "RensaVio-直播退出测试", "退出直播");
                RensaVioIMManager.getInstance().exitChatRoom(this.conferenceRoomid);
            } else {
                RensaVioLog.d(TAG, "RensaVio-直播退出测试", "如果是返回观看页面，不用退出，isJumptoPlayback：" + isJumptoPlayback + ",isJumpToStreaming:" + isJumpToStreaming);
            }
        }
        isJumpToStreaming = false;
        isJumpToPkMic = false;
        live_type = "";
    }

    /**
     * Does nothing when ContentFragment has no room id. Otherwise it runs EndmicAsyncTask with
     * that id, or endServiceMic(1) when servicePk is set.
     */
    public void endMic() {
        if (!StringUtil.stringEmpty(((ContentFragment) fragment[1]).getLiveRoomId())) {
            if (!servicePk){
                new EndmicAsyncTask(this).execute(((ContentFragment) fragment[1]).getLiveRoomId());
            }else {
                ((ContentFragment) fragment[1]).endServiceMic(1);
            }

        }
    }

    /**
     * mUseC360 is only ever assigned false. useNew is chosen in onCreate, and mIsFirstFrame is
     * reset by the beauty-key "down" broadcast.
     */
    private boolean mIsFirstFrame = true, mIsFront = true, mUseC360 = false, useNew = false; //是否为C360外挂SDK，默认false使用Faceunity

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    /**
     * 处理异步任务结果
     *
     * @param taskID
     * @param data
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        // Task 103 loads setup data, task 101 finishes anchor room creation, task 102 finishes a
        // viewer join and task 1000 stores beauty settings.
        if (ASYNCTASK_INIT_LIVE == taskID) {
            // Closes any loading view left from a previous start attempt before the init result is
            // applied.
            dismissStreaming2();
            String sResult = (String) data.get("resultStr");
            if (StringUtil.stringNotEmpty(sResult)) {
                JSONObject result = OperateJson.ReadJsonString(sResult, false);
                if (result != null) {
                    String errno = result.optString("errno");
                    // "0" means success; any other errno shows the server's "content" text as a
                    // toast.
                    if ("0".equals(errno)) {

                        JSONObject redata = result.optJSONObject("data");
                        if (redata != null) {
                            if (redata.has("address")) {
                                tvAddress.setText(redata.optString("address"));
                            }
                            if (redata.has("isverifyed")) {
                                String isverifyed = redata.optString("isverifyed");
                                if ("1".equals(isverifyed)) {
                                    mIsVerifyed = true;
                                } else {
                                    mIsVerifyed = false;
                                }
                            }
                            if (redata.has("gifid")) {
                                ((ContentFragment) fragment[1]).setGifid(redata.optString("gifid"));
                            }
                            if (redata.has("msgprice")) {
                                ((ContentFragment) fragment[1]).setMsgPrice(redata.optString("msgprice"));
                            }

                            // Stored for the next onCreate; this instance has already laid out
                            // with the earlier value.
                            if (redata.has("pk_position")) {
                                try {
                                    AppData.setIntegerData("pk_position", redata.getInt("pk_position"));
                                } catch (JSONException e) {
                                }
                            }

                            // Copies the optional car fields present in "mycar" onto the logged-in
                            // user's info.
                            if (redata.optJSONObject("mycar") != null){
                                JSONObject myCar = redata.optJSONObject("mycar");
                                LiveCar liveCar = new LiveCar();
                                if (myCar.has("gifttype")){
                                    liveCar.setGifttype(myCar.optString("gifttype"));
                                }
                                if (myCar.has("id")){
                                    liveCar.setId(myCar.optString("id"));
                                }
                                if (myCar.has("carname")){
                                    liveCar.setCarname(myCar.optString("carname"));
                                }
                                ApplicationBase.getUserInfo().setCar(liveCar);
                            }
                            // Only this object enables the start button. Its placeholders are
                            // filled with the nickname and user id: with user id 42,
                            // "u={from_userid}&a={anchor_userid}&r={roomid}" becomes
                            // "u=42&a=42&r=".
                            JSONObject share_main = redata.optJSONObject("live_share_main");
                            if (share_main != null) {
                                if (!StringUtil.stringEmpty(live_type) && live_type.equals("private")){
                                    btnLiveStart.setText("开始私播");
                                }else {
                                    btnLiveStart.setText("开始直播");
                                }
                                btnLiveStart.setEnabled(true);
                                AppData.setStringData("live_share_main", share_main.toString());
                                m_entity = new Gson().fromJson(share_main.toString(), ShareEntity.class);
                                if (m_entity != null) {
                                    // The stored "wx_share_key" becomes the entity's app id. The
                                    // share calls in onClick fall back to UserConstant.SHARE_APPID
                                    // when it is empty.
                                    m_entity.setAppid(AppData.getStringData("wx_share_key", ""));
                                    if (null != ApplicationBase.getUserInfo() && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getNickname())) {
                                        m_entity.setTitle(m_entity.getTitle().replace("{anchor_name}", ApplicationBase.getUserInfo().getNickname()));
                                    }
                                    m_entity.setUrl(m_entity.getUrl().replace("{from_userid}", null == ApplicationBase.getUserInfo() ? "" : ApplicationBase.getUserInfo().getUserid()));
                                    m_entity.setUrl(m_entity.getUrl().replace("{anchor_userid}", null == ApplicationBase.getUserInfo() ? "" : ApplicationBase.getUserInfo().getUserid()));
                                    m_entity.setUrl(m_entity.getUrl().replace("{roomid}", ""));
                                }

                            }

                            JSONObject share_user = redata.optJSONObject("live_share_user");
                            if (share_user != null) {
                                AppData.setStringData("live_share_user", share_user.toString());
                            }

                            // The raw "menu" string is stored only when non-empty, so an empty
                            // value keeps the previous one.
                            String arrayStr = redata.optString("menu");
                            if (StringUtil.stringNotEmpty(arrayStr)) {
                                AppData.setStringData("live_menu_user", arrayStr);
                            }
                        }
                    } else {
                        String content = result.optString("content");
                        ToastUtil.showToast(content);
                    }
                }
            }

        } else if (ASYNCTASK_CREATE_ROOM == taskID) {
            // An empty result, unparsable JSON or a null parsed entity closes the loading view and
            // stops here without publishing.
            String sResult = (String) data.get("resultStr");
            if (StringUtil.stringNotEmpty(sResult)) {
                JSONObject result = OperateJson.ReadJsonString(sResult, false);
                if (result == null) {
                    dismissStreaming2();
                    return;
                }
                String errno = result.optString("errno");
                if ("0".equals(errno)) {
                    mLiveRoomEntity = new ParseServerInfo().parseLiveRoomInfo(sResult);
                    if (mLiveRoomEntity == null) {
                        dismissStreaming2();
                        return;
                    }
                    if (StringUtil.stringNotEmpty(mLiveRoomEntity.msgroomid)) {
                        // msgroomid and roomid are passed through AppTool.serverCrptyDecryp.
                        // ContentFragment receives roomid before that call, while RoomUser and the
                        // stream ids below use the value after it.
                        mLiveRoomEntity.msgroomid = AppTool.serverCrptyDecryp(mLiveRoomEntity.msgroomid);
                    }

                    if (StringUtil.stringNotEmpty(mLiveRoomEntity.roomid)) {
                        ((ContentFragment) fragment[1]).setRoomId(mLiveRoomEntity.roomid);
                        mLiveRoomEntity.roomid = AppTool.serverCrptyDecryp(mLiveRoomEntity.roomid);
                    }

                    if (mLiveRoomEntity.liver_menu != null) {
                        ((ContentFragment) fragment[1]).setLiveMenus(mLiveRoomEntity.liver_menu);
                    }

                    // The anchor publishes under the room id and plays the stream id from the
                    // "stream_id" extra.
                    if (useNew) {
                        roomUser = new RoomUser(mLiveRoomEntity.roomid, ApplicationBase.getUserLoginInfo().getUserid());
                        publishStreamInfo = StreamInfo.create().setStreamId(mLiveRoomEntity.roomid).build();
                        //发布配置
                        startPublishStreamInternalNew();

                        playStreamInfo = StreamInfo.create().setStreamId(streamId).build();
                        startConferenceNew();
                    }
                } else {
                    dismissStreaming2();
                    String content = result.optString("content");
                    ToastUtil.showToast(content);
                }
            } else {
                dismissStreaming2();
            }

        } else if (102 == taskID) {
            // Join result. "disconnected" tears down and opens LiveEndedActivity; "connected"
            // shows the overlay and starts both streams. A null parse shows a toast and finishes.
            String sResult = (String) data.get("resultStr");
            LiveRoomInfo liveRoomInfo = new ParseServerInfo().parserLiveRoomInfo(sResult);
            if (liveRoomInfo != null) {
                if (!StringUtil.stringEmpty(liveRoomInfo.getUserid())) {
                    ((ContentFragment) fragment[1]).setLiveAnchorId(liveRoomInfo.getUserid());
                }
                if (!StringUtil.stringEmpty(liveRoomInfo.getRoomid())) {
                    ((ContentFragment) fragment[1]).setRoomId(liveRoomInfo.getRoomid());
                }

                if ("disconnected".equals(liveRoomInfo.getStatus())) {
                    if (useNew) {
                        destroyLiveManager();
                    }
                    Intent intent = new Intent(this, LiveEndedActivity.class);
                    intent.putExtra("roomid", ((ContentFragment) fragment[1]).getLiveRoomId());
                    intent.putExtra("userId", ((ContentFragment) fragment[1]).getLiveAnchorId());
                    intent.putExtra("live_type", live_type);
                    startActivity(intent);
                    isJumpToPkMic = false;
                    isJumpToStreaming = false;
                    finish();
                } else if ("connected".equals(liveRoomInfo.getStatus())) {
                    //如果播放地址为空
                    if (!useNew) {
                        // With useNew false an empty play URL finishes the screen, but execution
                        // continues with the code below.
                        if (StringUtil.stringEmpty(liveRoomInfo.getPlayurl())) {
                            ToastUtil.showToast("进入房间失败");
                            isJumpToPkMic = false;
                            isJumpToStreaming = false;
                            finish();
                        }
                    }

                    joinLiveSuc = true;
                    ((ContentFragment) fragment[1]).setLiveRoomInfo(liveRoomInfo);
                    ((ContentFragment) fragment[1]).setmQiniuRole(mQiniuRole);
                    vpLiveLiving.setVisibility(View.VISIBLE);
                             /*新接口订阅连麦信息*/
                    if (useNew) {
                        //创建房间用户对象
                        roomUser = new RoomUser(liveRoomInfo.getRoomid(), ApplicationBase.getUserLoginInfo().getUserid());
                        // Mirror of the anchor branch: the viewer publishes under the "stream_id"
                        // extra and plays the room id. When both sides receive matching ids, each
                        // plays what the other publishes.
                        publishStreamInfo = StreamInfo.create().setStreamId(streamId).build();
                        //发布配置
                        startPublishStreamInternalNew();
                        playStreamInfo = StreamInfo.create().setStreamId(liveRoomInfo.getRoomid()).build();
                        startConferenceNew();
                    }
                }
                // Any non-empty isfollow other than "0" is saved locally with the current time.
                if (StringUtil.stringNotEmpty(liveRoomInfo.getIsfollow()) && !"0".equals(liveRoomInfo.getIsfollow())) {
                    String dateNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    UserBiz userBiz = new UserBiz();
                    userBiz.insertOrUpdateFans(liveRoomInfo.getUserid(), liveRoomInfo.getIsfollow(),dateNow);
                }
            } else {
                ToastUtil.showToast("进入房间失败");
                isJumpToPkMic = false;
                isJumpToStreaming = false;
                finish();
            }
        } else if (taskID == 1000){
            // Parses the beauty config returned for task 1000; nothing on screen changes here.
            String result = (String) data.get("resultStr");
            new ParseJsonData().parseBeautyInfo(result, true);
        }
    }

    /**
     * Dismisses without nulling the field; callers off the UI thread should use dismissStreaming
     * instead.
     */
    private void dismissStreaming2() {
        if (streamingLoading != null) {
            streamingLoading.dismiss();
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    /**
     * Posts the dismissal to the UI thread so stream callbacks can call it.
     */
    public void dismissStreaming() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissStreaming2();
            }
        });
    }

    public void dismissConference() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (conferenceLoading != null) {
                    conferenceLoading.dismiss();
                }
            }
        });
    }

    /**
     * The start button shares through the first checked target in the order cbQq, cbQqZone,
     * cbWechat, cbWeibo, cbPyq and marks isShared, so the live starts when ACTION_START_LIVE
     * arrives. With no target checked it starts directly. Empty entity titles and bodies fall back
     * to fixed texts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn__live_start://开始直播
                if (!mIsVerifyed) {
                    showIdentificationTips();
                    return;
                }
                if (cbQq.isChecked()) {

                    if (m_entity != null) {
                        ShareUtils.shareToQQ(this, m_entity.getUrl(), m_entity.getImgurl(), m_entity.getTitle(), m_entity.getBody());
                    }
                    isShared = true;
                } else if (cbQqZone.isChecked()) {
                    if (m_entity != null) {
                        ShareUtils.shareToQZone(this, m_entity.getUrl(), m_entity.getImgurl(), m_entity.getTitle(), m_entity.getBody());
                    }
                    isShared = true;
                } else if (cbWechat.isChecked()) {
                    if (m_entity != null) {
                        ShareUtils.weixinShareByInvert4Item4(this, m_entity.getImgurl(), m_entity.getUrl(), StringUtil.stringEmpty(m_entity.getTitle()) ? "如此之快你敢试吗？" : m_entity.getTitle(),
                                !StringUtil.stringEmpty(m_entity.getTitle()) ? m_entity.getTitle() : "如此之快你敢试吗？", StringUtil.stringEmpty(m_entity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : m_entity.getBody(),
                                StringUtil.stringEmpty(m_entity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : m_entity.getBody(), "", StringUtil.stringEmpty(m_entity.getAppid()) ? UserConstant.SHARE_APPID : m_entity.getAppid());
                    }
                    isShared = true;
                } else if (cbWeibo.isChecked()) {
                    if (m_entity != null) {
                        shareWeibo();
                    }
                    isShared = true;
                } else if (cbPyq.isChecked()) {
                    if (m_entity != null) {
                        ShareUtils.weixinShareByInvert4Item3(this, m_entity.getImgurl(), m_entity.getUrl(), StringUtil.stringEmpty(m_entity.getTitle()) ? "如此之快你敢试吗？" : m_entity.getTitle(),
                                !StringUtil.stringEmpty(m_entity.getTitle()) ? m_entity.getTitle() : "如此之快你敢试吗？", StringUtil.stringEmpty(m_entity.getBody()) ? "" : m_entity.getBody(),
                                !StringUtil.stringEmpty(m_entity.getBody()) ? m_entity.getBody() : "", "", StringUtil.stringEmpty(m_entity.getAppid()) ? UserConstant.SHARE_APPID : m_entity.getAppid());
                    }
                    isShared = true;
                } else {
                    liveStart();
                }


                break;
            // Clears the hint on tap so the placeholder no longer shows.
            case R.id.et_live_title:
                etLiveTitle.setHint("");
                break;
            case R.id.iv_live_close:
                finish();
                break;
            // The anchor is recognised by ContentFragment's anchor id matching the login user id
            // and gets the end-live dialog. Role 2 on mic gets the end-mic dialog, and anyone else
            // simply leaves.
            case R.id.iv_water_mark_close:
                if (StringUtil.stringNotEmpty(((ContentFragment) fragment[1]).getLiveAnchorId()) && ApplicationBase.getUserLoginInfo() != null
                        && ((ContentFragment) fragment[1]).getLiveAnchorId().equals(ApplicationBase.getUserLoginInfo().getUserid())) { //主播

                    showTips();
                } else {  //观众
                    if (mQiniuRole == 2 && isMic) { //观众且是连麦，弹窗提示
                        showEndic();
                    } else {
                        finish();
                    }
                }
                break;

            // The five checkboxes act as one choice: each click clears the other four, leaving the
            // clicked box in whatever state the click gave it.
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
            case R.id.rb_pyq:
                cbWeibo.setChecked(false);
                cbQq.setChecked(false);
                cbWechat.setChecked(false);
                cbQqZone.setChecked(false);
                break;
            // dispatchTouchEvent runs first for the same tap. When it has already opened the
            // end-mic dialog (close hit, on mic, not PK), the peer is not stopped here as well.
            case com.rensavio.im.R.id.iv_close:
                AppLogs.PrintLog("Morgan", "ib_close");
                if (!(isShowEndicClick && isMic && !isJumpToPkMic)) {
                    kickOutUser();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Confirming destroys the SDK manager, opens the verification screen with source "live" and
     * finishes; cancel only closes the dialog.
     */
    private void showIdentificationTips() {
        LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
        dialog.setTitle("温馨提示");
        dialog.setContent("需通过实名认证才可成为主播，且有机会进入热门列表哦！");
        dialog.setCancel_text("取消");
        dialog.setOk_text("认证成为主播");
        dialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                if (useNew) {
                    destroyLiveManager();
                }
                Intent intent = new Intent(CapStreamingPKActivity.this, SetYourRealAuthActivity.class);
                intent.putExtra("KEY_AUTH_FROM", "live");
                startActivity(intent);
                finish();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * Called from the start button when the weibo box is checked, with an empty body, so no share
     * happens on that path.
     */
    public void shareWeibo() {
    }



    /**
     * Must be paired with the unregister in onDestroy. Any action not added here never reaches
     * mBroadcastReceiver.
     */
    private void registerBroadcast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_VIEWPAGER_SCROLL);
        intfilter.addAction(BoardCastContacts.ACTION_START_LIVE);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_SHOW_WATER_MARK);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_HIDE_WATER_MARK);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_SWITCH_CAMERA);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_SET_MIRROR);
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_MIC);
        intfilter.addAction(BoardCastContacts.ACTION_ANCHOR_GOTO_PK);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_BEAUTY_KEY_UPDATE);
        registerReceiver(mBroadcastReceiver, intfilter);
    }


    /**
     * Same effect as kickoutPKUser: remote playback stops while local publishing continues.
     */
    public void kickOutUser() {
        if (useNew) {
            stopConferenceNew();
        }
    }

    /**
     * Shows the room owner's username when ContentFragment has room info, otherwise an empty name.
     * The id row is always hidden.
     */
    private void showWaterMark() {
        if (((ContentFragment) fragment[1]).getLiveRoomInfo() != null) {
            tvLiveUsername.setText(StringUtil.stringEmpty(((ContentFragment) fragment[1]).getLiveRoomInfo().getUsername()) ? "" : ((ContentFragment) fragment[1]).getLiveRoomInfo().getUsername());
        } else {
            tvLiveUsername.setText("");
        }
        ll_water_mark.setVisibility(View.VISIBLE);
        ll_ms_id.setVisibility(View.GONE);
    }

    /**
     * While the overlay is visible, a back press first closes a system reward notice or a running
     * effect and stops there; exceptions from those checks are swallowed. Then the anchor gets the
     * end-live dialog, role 2 on mic the end-mic dialog, and everyone else the default back
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        try {
            if (vpLiveLiving.getVisibility() == View.VISIBLE) {
                if (fragment != null && null != fragment[1] && ((ContentFragment) fragment[1]).isSystemReward()) {
                    Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                    intent.putExtra("index", 13);
                    ApplicationBase.ctx.sendBroadcast(intent);
                    return;
                } else if (ContentFragment.isShowing > 0) { //烟花飞屏，特效
                    Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_LIVE_NOTICE);
                    ApplicationBase.ctx.sendBroadcast(intent);
                    return;
                }
            }
        } catch (Exception e) {
        }
        dismissStreaming();

        if (StringUtil.stringNotEmpty(((ContentFragment) fragment[1]).getLiveAnchorId()) && ApplicationBase.getUserLoginInfo() != null
                && ((ContentFragment) fragment[1]).getLiveAnchorId().equals(ApplicationBase.getUserLoginInfo().getUserid())) { //主播
            showTips();
        } else {  //观众
            if (mQiniuRole == 2 && isMic) { //观众且是连麦，弹窗提示
                showEndic();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * On confirm the SDK manager is destroyed first. When ContentFragment's role is "10" and a
     * room id exists, endPublish is set and LiveEndingActivity opens. Clearing both jump flags
     * makes onDestroy run full teardown and leave the chat room.
     */
    private void showTips() {
        LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
        dialog.setTitle("温馨提示");
        dialog.setContent("亲，你确定要结束直播？");
        dialog.setCancel_text("取消");
        dialog.setOk_text("确定");
        dialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                if (useNew) {
                    destroyLiveManager();
                }

                if ("10".equals(((ContentFragment) fragment[1]).getRole())) {
                    if (mLiveRoomEntity != null && !StringUtil.stringEmpty(mLiveRoomEntity.roomid)) {
                        endPublish = true;
                        Intent intent = new Intent(CapStreamingPKActivity.this, LiveEndingActivity.class);
                        intent.putExtra("roomid", mLiveRoomEntity.roomid);
                        intent.putExtra("live_type", live_type);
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
        dialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }


    /**
     * endMic runs before the role check. Role 1 on mic outside PK then stops the peer and stays;
     * role 2 on mic returns to playback and finishes.
     */
    public void showEndic() {
        LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
        dialog.setTitle("温馨提示");
        dialog.setContent("亲，你确定要结束连麦？");
        dialog.setCancel_text("取消");
        dialog.setOk_text("确定");
        dialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                endMic();

                if (mQiniuRole == 1 && isMic && !isJumpToPkMic) { //主播端且是连麦，结束连麦
                    kickOutUser();
                } else if (mQiniuRole == 2 && isMic) {   //观众结束连麦，跳转观看页面
                    jumpToPlaybackActivity();
                    isJumpToPkMic = false;
                    isJumpToStreaming = false;
                    finish();
                }
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * 播放页回退逻辑
     */
    public void jumpToPlaybackActivity() {
        // Does nothing for service PK. Otherwise it destroys the manager and sets isJumptoPlayback
        // so onDestroy keeps the chat room. It forwards room and anchor ids, the elapsed seconds
        // from ContentFragment's timer (0 when absent), fromPK true, and the backend model and
        // pull method.
        if (!servicePk){
            if (useNew) {
                destroyLiveManager();
            }
            isJumptoPlayback = true;
            Intent intent = new Intent(this, PlaybackActivity.class);
            intent.putExtra("videoPath", "");
            intent.putExtra("roomName", "");
            intent.putExtra("liveRoomId", ((ContentFragment) fragment[1]).getLiveRoomId());
            intent.putExtra("liveAnchorId", ((ContentFragment) fragment[1]).getLiveAnchorId());
            intent.putExtra("liveBgPic", "");
            intent.putExtra("extCapture", false);
            intent.putExtra("orientation", false);//屏幕方向
            intent.putExtra("second", ((ContentFragment) fragment[1]).dateTimeUtil != null ? ((ContentFragment) fragment[1]).dateTimeUtil.sencond : 0);
            intent.putExtra("fromPK", true);//from Pk
            intent.putExtra("live_model", liveModel);
            intent.putExtra("pull_method", pullMethod);
            if (!StringUtil.stringEmpty(live_type) && live_type.equals("private")){
                intent.putExtra("live_type", live_type);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
        }
    }

    /**
     * 开始或停止推流
     */
    private void liveStart() {
        // Toggles publishing for role 1 only; for role 2 it just clears isShared.
        AppLogs.PrintLog(TAG, "liveStart()");
        if (mQiniuRole == 1) {
            if (!mIsPublishStreamStarted) {
                if (!useNew) {
                    startPublishStreaming();//直播推流
                } else {
                    startPublishStreamNew();
                }
            } else {
                // Stopping applies only to the LiveManager path; with useNew false a second call
                // does nothing.
                if (useNew) {
                    //新接口取消推流
                    stopPublishStreamNew();
                }
            }
        }
        isShared = false;
    }

    /**
     * Only logs the status on the UI thread; no view shows it.
     */
    private void setStatusText(final String status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLogs.PrintLog("Morgan", "statue--" + status);
            }
        });
    }
    /**
     * For role 1, once publishing is live the overlay is shown and the pre-start panel and mask
     * are hidden. Role 2's overlay is shown by the join result instead.
     */
    private void updateControlButtonText() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mQiniuRole == 1) {
                    if (mIsPublishStreamStarted) {
                        ((ContentFragment) fragment[1]).setRoomId(mLiveRoomEntity.roomid);
                        vpLiveLiving.setVisibility(View.VISIBLE);
                        relBeforeStart.setVisibility(View.GONE);
                        view_mask.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 加入连麦
     */
    public void joinLiveRoom() {

        // Cleared here; the task-102 branch sets it true only for a "connected" room. The third
        // argument is always an empty string.
        joinLiveSuc = false;
        new JoinLiveRoomAsynctask(this).execute(((ContentFragment) fragment[1]).getLiveRoomId(), ((ContentFragment) fragment[1]).getLiveAnchorId(), "");
    }

    public boolean isShowEndicClick() {
        return isShowEndicClick;
    }

    /**
     * On each ACTION_UP the close button's window position and size are measured until both are
     * positive, then hit-tested with strict bounds. With x 900 and width 60, rawX 901 to 959
     * counts. A hit while on mic and outside PK opens the end-mic dialog, and the event still
     * reaches super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (iv_close_height <= 0 || iv_close_width <= 0) {
                int[] loacation = new int[2]; //坐标数组
                iv_close.getLocationInWindow(loacation); //获取坐标
                iv_close_x = loacation[0];
                iv_close_y = loacation[1];
                AppLogs.PrintLog("Morgan", "view--->x坐标:" + loacation[0] + "view--->y坐标:" + loacation[1]);
                iv_close_width = AppTool.getMeasuredWidth(iv_close);
                iv_close_height = AppTool.getMeasuredHeight(iv_close);
            }
            //点击X选择退出时，判断
            isShowEndicClick = (ev.getRawY() > iv_close_y && ev.getRawY() < iv_close_y + iv_close_height)
                    && (ev.getRawX() > iv_close_x && ev.getRawX() < iv_close_x + iv_close_width);
            if (isShowEndicClick && isMic && !isJumpToPkMic) {
                AppLogs.PrintLog("Morgan", "------------dispatchTouchEvent----------------");
                showEndic();
            }
        }

        return super.dispatchTouchEvent(ev);
    }



    /**
     * Reruns only the init task; extras in the new intent are not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        new InitLiveAsyncTask(this).execute();
        btnLiveStart.setText("正在加载...");
        btnLiveStart.setEnabled(false);
    }

    /**
     * Routes the back key through onBackPressed so it gets the same confirmation dialogs, and
     * consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }



    /**
     * Shows the toast on the UI thread so it can be called from background callbacks.
     */
    public void showTipToast(final String tips){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(tips);
            }
        });
    }

}
