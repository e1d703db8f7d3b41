/*
 * Runs the audience-side screen for a live room: it reads room and anchor details from the
 * launching intent, asks the server to join the room and sets up a LiveManager to play the stream
 * into a TextureView. Server replies come back through doAfterAscTask, keyed by task id, and can
 * fill in the missing stream settings, start playback, redirect to the ended screen or close the
 * activity. Stream-state callbacks toggle the loading view, the swipeable content pager and the
 * blurred background. Broadcasts from other screens can request a co-host or PK session, which
 * runs a permission check and then hands off to CapStreamingPKActivity. A background thread also
 * checks gift and car animation packages and downloads and unzips the missing ones.
 */
package com.obdario.live.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.dao.GiftDownLoadsDao;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.Function;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.ReflectionUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.asynctask.LiveListAsyncTask;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.live.Fragment.LiveUserInfoFragment;
import com.obdario.live.activity.LiveBaseActivity;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.adapter.TabFragmentPagerAdapter;
import com.obdario.live.asynctask.InitLiveAsyncTask;
import com.obdario.live.asynctask.JoinLiveRoomAsynctask;
import com.obdario.live.entity.LiveAnimBean;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.sdk.LiveApp;
import com.obdario.live.sdk.LiveManager;
import com.obdario.live.sdk.entity.RoomUser;
import com.obdario.live.sdk.entity.StreamInfo;
import com.obdario.live.sdk.entity.StreamMode;
import com.obdario.live.sdk.entity.StreamState;
import com.obdario.live.sdk.entity.StreamStateListener;
import com.obdario.live.sdk.entity.VideoSizeChangeListener;
import com.obdario.live.sdk.util.ConfigUtils;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.Fragment.EmptyFragment;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.utils.TextLineRecycler;
import com.obdario.live.view.CustomViewPager;
import com.obdario.live.view.LiveLoadingFrameLayout;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.PKBgNewView;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.json.OperateJson;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.util.DateTimeUtil;
import com.obdario.user.biz.UserBiz;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.tauth.Tencent;
import com.dorrerel.tools.ZipUtil;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Playback activity for viewers. It also acts as the callback target for its async tasks
 * (IAscTaskCallBack) and as the click listener for the watermark close button.
 */
public class PlaybackActivity extends LiveBaseActivity implements IAscTaskCallBack, View.OnClickListener, AndroidFragmentApplication.Callbacks {
    private static final String TIME_PATTERN = "yyyy.MM.dd";
    private static final String TAG = PlaybackActivity.class.getSimpleName();
    /**
     * Static handle to the running instance. It is set in onCreate and cleared in onDestroy, so it
     * is null before the first create and after teardown.
     */
    public static PlaybackActivity mInstance;
    /**
     * Room type shared across the class. It becomes "private" from the intent or from the join
     * reply, and onDestroy resets it to an empty string. While it is not "private", the live list
     * is fetched as "hot".
     */
    public static String live_type = "";
    private AudioManager audio;
    private String bgPic;
    private String fettle;
    /**
     * Guards initVideo so the LiveManager and video layout are built at most once per activity
     * instance. Nothing resets it, so later initVideo calls do nothing, even after
     * destroyLiveManager.
     */
    private boolean isInitVideo;
    private ImageView ivBg;
    private ImageView ivWaterMarkClose;
    private String liveAnchorId;
    private LiveManager liveManager;
    private String liveModel;
    private LinearLayout ll_ms_id;
    private LinearLayout ll_water_mark;
    private TabFragmentPagerAdapter mAdapter;
    private FrameLayout mFlContentContainer;
    private LiveLoadingFrameLayout mLiveLoadingFrameLayout;
    private String mRoomName;
    private String mRoomToken;
    private String mStreamId;
    private String mUserId;
    private CustomViewPager mVpLiveAudience;
    private PKBgNewView pkBgView;
    private String pullMethod;
    public boolean shareOn;
    private TextureView textureView;
    public boolean toPK;
    private TextView tvLiveTime;
    private TextView tvLiveUsername;
    private TextView tv_live_tips;
    private TextView tv_ms_id;
    /**
     * Target video height in pixels, derived from the screen width and the stream's aspect ratio
     * in onPlayVideoSizeChange, and read by setVideoView.
     */
    private int videoHeight;
    private int videoWidth;
    private Toast mToast = null;
    private String mVideoPath = null;
    private String mAnchorAvatar = null;
    private String mAnchorNickname = null;
    private String mAnchorUsername = null;
    private boolean mIsExtCapture = false;
    private boolean mIsLandscape = false;
    private boolean mIsActivityPaused = true;
    /**
     * Pager pages. Index 0 is an EmptyFragment that lets the user swipe the overlay away, and
     * index 1 is the ContentFragment that much of this class casts to and updates with room data.
     */
    private Fragment[] fragment = new Fragment[2];
    private DisplayImageOptions imageOptions = null;
    /**
     * False while a join request is pending. It is set true only once a "connected" room reply is
     * accepted and playback starts.
     */
    private boolean joinLiveSuc = false;
    /**
     * Layout choice for PK mode, loaded from AppData in onCreate. A value of 1 selects the framed
     * PK layout in setVideoView.
     */
    private int pk_position = 0;
    private ParseServerInfo mParseServerInfo = new ParseServerInfo();
    private boolean connectedFirst = true;
    /**
     * Maps playback engine states to UI changes. States not listed here are ignored.
     */
    private StreamStateListener playStreamStateListener = new StreamStateListener() {

        @Override
        public void onStreamStateUpdate(StreamInfo streamInfo, StreamState streamState, int code, String message) {
            switch (streamState) {
                case RECONNECTING:
                    // loadingViewShow posts to the UI thread and only starts the animation if the
                    // view is not already visible, so repeated RECONNECTING events do not restart
                    // it.
                    PlaybackActivity.this.loadingViewShow();
                    return;
                case CONNECTED:
                    // Once connected, the swipeable pager takes over from the default content
                    // container that defaultContent added in onCreate.
                    PlaybackActivity.this.mVpLiveAudience.setVisibility(View.VISIBLE);
                    PlaybackActivity.this.mFlContentContainer.setVisibility(View.GONE);
                    PlaybackActivity.this.loadingViewHide();
                    PlaybackActivity.this.tv_live_tips.setVisibility(View.GONE);
                    return;
                case RECONNECTED:
                    PlaybackActivity.this.loadingViewHide();
                    return;
                case ERROR:
                    // Any playback error closes the screen, and onDestroy then releases the
                    // LiveManager.
                    PlaybackActivity.this.finish();
                    return;
                case FIRSTFRAME:
                    // The blurred cover image stays visible until the first decoded frame arrives,
                    // so viewers never see an empty TextureView.
                    PlaybackActivity.this.ivBg.setVisibility(View.GONE);
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Resizes the TextureView whenever the played stream reports new dimensions. Publish size
     * changes are ignored because this screen only plays.
     */
    private VideoSizeChangeListener videoSizeChangeListener = new VideoSizeChangeListener() {

        @Override
        public void onPublishVideoSizeChange(int width, int height) {
        }

        @Override
        public void onPlayVideoSizeChange(int width, int height) {
            RensaVioLog.e(PlaybackActivity.TAG, "video size : " + width + "," + height);
            // Scales the stream to full screen width, keeping its aspect ratio. For example, a
            // 720x1280 stream on a 1080-pixel-wide screen gives 1080 * 1280 / 720 = 1920 pixels of
            // height.
            PlaybackActivity.this.videoWidth = ApplicationBase.screen_width;
            PlaybackActivity.this.videoHeight = (PlaybackActivity.this.videoWidth * height) / width;
            // Half the screen width is divided in integer arithmetic before widening to double. A
            // 1080-pixel screen gives 540, and 540 * 1.6 = 864 becomes the PK frame's outer
            // height.
            double pkHeight = (double) (AppTool.getScreenWidth() / 2);
            int outHeight = (int) (pkHeight * 1.6d);
            PlaybackActivity.this.pkBgView.setOutHeight(outHeight);
            // A stream in the "pking" state gets the sized PK layout. Any other state gets the
            // full-screen layout.
            if ("pking".equals(PlaybackActivity.this.fettle)) {
                PlaybackActivity.this.setVideoView();
            } else {
                PlaybackActivity.this.setVideoView2();
            }
        }
    };
    /**
     * Monitor that serialises the download callbacks, which change the shared downloads map and
     * the gift DAO.
     */
    private Object lock = new Object();
    /**
     * Set just before handing off to the co-host or PK screen. onDestroy then keeps the IM chat
     * room joined, because the next activity continues in the same room.
     */
    private boolean isJumpToMic = false;
    /**
     * Handles in-app broadcasts registered in registerBroadcast. They cover pager scrolling,
     * watermark visibility, co-host and PK requests, and a close command.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (BoardCastContacts.ACTION_LIVE_VIEWPAGER_SCROLL.equals(intent.getAction())) {
                    // The extra defaults to true, so a broadcast without it re-enables swiping.
                    boolean canScroll = intent.getBooleanExtra("live_viewpager_scroll", true);
                    if (PlaybackActivity.this.mVpLiveAudience != null) {
                        PlaybackActivity.this.mVpLiveAudience.setScanScroll(canScroll);
                    }
                    // The pager flag and the base-class slide flag are kept in step, so both
                    // gestures are locked or unlocked together.
                    PlaybackActivity.this.setCanSlide(canScroll);
                } else if (BoardCastContacts.ACTION_LIVE_SHOW_WATER_MARK.equals(intent.getAction())) {
                    PlaybackActivity.this.showWaterMark();
                } else if (BoardCastContacts.ACTION_LIVE_HIDE_WATER_MARK.equals(intent.getAction())) {
                    PlaybackActivity.this.ll_water_mark.setVisibility(View.GONE);
                } else if (BoardCastContacts.ACTION_LIVE_CONFERENCE.equals(intent.getAction())) {
                    // Token and stream id are stored in fields before the permission check.
                    // checkSelfPermissions can then reuse them in onResume after the system dialog
                    // returns.
                    PlaybackActivity.this.mRoomToken = intent.getStringExtra("roomtoken");
                    PlaybackActivity.this.mStreamId = intent.getStringExtra("stream_id");
                    // Runtime permissions exist only from API 23, so older devices go straight to
                    // the conference screen.
                    if (Build.VERSION.SDK_INT > 22) {
                        // Requests only the permissions still missing, under request code 2. That
                        // code marks a conference hand-off for checkSelfPermissions.
                        if (PermissionUtil.checkSelfPermission(PlaybackActivity.this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED && PermissionUtil.checkSelfPermission(PlaybackActivity.this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                            PermissionUtil.requestPermissions(PlaybackActivity.this, new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"}, 2);
                        } else if (PermissionUtil.checkSelfPermission(PlaybackActivity.this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                            PermissionUtil.requestPermissions(PlaybackActivity.this, new String[]{"android.permission.RECORD_AUDIO"}, 2);
                        } else if (PermissionUtil.checkSelfPermission(PlaybackActivity.this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                            PermissionUtil.requestPermissions(PlaybackActivity.this, new String[]{"android.permission.CAMERA"}, 2);
                        } else {
                            // Both permissions are already granted, so the hand-off happens
                            // without a dialog.
                            PlaybackActivity.this.startConferenceActivity(PlaybackActivity.this.mRoomToken, PlaybackActivity.this.mStreamId);
                        }
                    } else {
                        PlaybackActivity.this.startConferenceActivity(PlaybackActivity.this.mRoomToken, PlaybackActivity.this.mStreamId);
                    }
                } else if (BoardCastContacts.ACTION_LIVE_PK.equals(intent.getAction())) {
                    PlaybackActivity.this.mRoomToken = intent.getStringExtra("roomtoken");
                    PlaybackActivity.this.mUserId = intent.getStringExtra("userid");
                    PlaybackActivity.this.mStreamId = intent.getStringExtra("stream_id");
                    // A PK invite is acted on only when it names the logged-in user. Invites for
                    // other users are ignored.
                    if (!StringUtil.stringEmpty(PlaybackActivity.this.mUserId) && PlaybackActivity.this.mUserId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                        if (Build.VERSION.SDK_INT > 22) {
                            if (PermissionUtil.checkSelfPermission(PlaybackActivity.this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED && PermissionUtil.checkSelfPermission(PlaybackActivity.this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                                // Request code 1 marks a PK hand-off, so the resume check knows
                                // which activity to start.
                                PermissionUtil.requestPermissions(PlaybackActivity.this, new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"}, 1);
                            } else if (PermissionUtil.checkSelfPermission(PlaybackActivity.this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                                PermissionUtil.requestPermissions(PlaybackActivity.this, new String[]{"android.permission.RECORD_AUDIO"}, 1);
                            } else if (PermissionUtil.checkSelfPermission(PlaybackActivity.this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                                PermissionUtil.requestPermissions(PlaybackActivity.this, new String[]{"android.permission.CAMERA"}, 1);
                            } else {
                                PlaybackActivity.this.startPkActivity(PlaybackActivity.this.mRoomToken, PlaybackActivity.this.mUserId, PlaybackActivity.this.mStreamId);
                            }
                        } else {
                            PlaybackActivity.this.startPkActivity(PlaybackActivity.this.mRoomToken, PlaybackActivity.this.mUserId, PlaybackActivity.this.mStreamId);
                        }
                    }
                } else if (BoardCastContacts.ACTION_PLAYBACK_CLOSE.equals(intent.getAction())) {
                    PlaybackActivity.this.finish();
                }
            }
        }
    };
    /**
     * Last permission request code delivered by onRequestPermissionsResult. It is -1 when there is
     * nothing pending, and checkSelfPermissions consumes it and resets it.
     */
    private int mReqeustCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An ongoing audio or video call takes priority, so the activity finishes before inflating
        // any views.
        if (CommonUtils.isAudioChatOrVideoChat()) {
            finish();
            return;
        }
        // Flag 128 is FLAG_KEEP_SCREEN_ON, which keeps the display awake while watching.
        getWindow().addFlags(128);
        setContentView(R.layout.activity_playback);
        AppBar.setStatusBarFullTransparent(this);
        mInstance = this;
        checkAnimGiftAsyn();
        // Intent extras must be read first, because initView, initVideo, showImgBg and the join
        // request all use the room id, anchor data, background and stream settings.
        getMIntent();
        this.audio = (AudioManager) getSystemService("audio");
        this.imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        this.textureView = (TextureView) findViewById(R.id.textureView);
        // Reads the value stored by an earlier task 103 reply. A new value from this session's
        // reply takes effect only on the next onCreate.
        this.pk_position = AppData.getIntegerData("pk_position", 0);
        this.ivBg = (ImageView) findViewById(R.id.iv_live_audience_bg);
        showImgBg();
        // Values 1 and 0 are the platform's portrait and landscape orientation constants, chosen
        // by the "orientation" intent extra.
        setRequestedOrientation(!this.mIsLandscape ? 1 : 0);
        initView();
        // Starts the player only when the intent carried both live_model and pull_method.
        // Otherwise the join reply in doAfterAscTask supplies them and calls initVideo again.
        initVideo();
        registerBroadcast();
        // Task id 103 routes this reply to the branch of doAfterAscTask that stores share
        // settings, prices and the PK layout.
        new InitLiveAsyncTask(this, 103).execute(new String[0]);
        joinLiveRoom();
        // Adds a second ContentFragment to a separate container. It stays visible until the stream
        // reports CONNECTED and the pager replaces it.
        defaultContent();
        // The next/previous room list is fetched only when the shared list is empty. It asks for
        // "private" rooms when this is a private room, and "hot" otherwise, with arguments "0" and
        // "100".
        if (mLivelistList == null || mLivelistList.size() <= 0) {
            if (StringUtil.stringEmpty(live_type) || !live_type.equals("private")) {
                new LiveListAsyncTask(this).execute("hot", "0", "100");
            } else {
                new LiveListAsyncTask(this).execute("private", "0", "100");
            }
        }
    }

    /**
     * Builds the LiveManager and sizes the video view. The guard needs both stream settings
     * present and no earlier initialisation.
     */
    private void initVideo() {
        if (!StringUtils.isEmpty(this.liveModel) && !StringUtils.isEmpty(this.pullMethod) && !this.isInitVideo) {
            this.isInitVideo = true;
            initLiveManager();
            this.textureView.setVisibility(View.VISIBLE);
            if ("pking".equals(this.fettle)) {
                setVideoView();
            } else {
                setVideoView2();
            }
        }
    }

    private void initLiveManager() {
        // The engine is selected by liveModel. Its listeners are attached before configStream so
        // no early state or size event is lost.
        this.liveManager = new LiveManager(getApplicationContext(), this.liveModel);
        this.liveManager.setPlayStreamStateListener(this.playStreamStateListener);
        this.liveManager.setVideoSizeChangeListener(this.videoSizeChangeListener);
        this.liveManager.configStream(ApplicationBase.mLiveConfig, false);
        // Publishes the manager through LiveApp so other components can reach it.
        // destroyLiveManager clears this again.
        LiveApp.setLiveManager(this.liveManager);
    }

    /**
     * Logs into the room as the current user, then plays the stream whose id is the room id.
     * Without a LiveManager it only logs and returns.
     */
    private void startPlay() {
        if (this.liveManager == null) {
            RensaVioLog.e(TAG, "LiveManager是NULL对象");
            return;
        }
        RoomUser roomUser = new RoomUser(this.liveRoomId, ApplicationBase.getUserLoginInfo().getUserid());
        this.liveManager.loginRoom(roomUser);
        // The stream mode comes from pullMethod through StreamMode.getMode, so the pull protocol
        // follows the server or intent setting.
        StreamInfo streamInfo = StreamInfo.create().setStreamId(this.liveRoomId).setStreamMode(StreamMode.getMode(this.pullMethod)).build();
        this.liveManager.startPlayingStream(streamInfo, this.textureView);
        RensaVioLog.e(TAG, "startPlay >>>>>>>>>>>>>> " + this.liveRoomId);
    }

    /**
     * Releases the player and clears both the field and the LiveApp global. A second call finds
     * null and only logs.
     */
    private void destroyLiveManager() {
        if (this.liveManager == null) {
            RensaVioLog.e(TAG, "LiveManager是NULL对象");
            return;
        }
        this.liveManager.destroy();
        this.liveManager = null;
        LiveApp.setLiveManager(null);
    }

    public int getPkBgOutHeight() {
        return this.pkBgView.getOutHeight();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void hideNavi(boolean hasFocus) {
    }

    private void defaultContent() {
        this.mFlContentContainer = (FrameLayout) findViewById(R.id.fl_content_container);
        ContentFragment contentFragment = new ContentFragment();
        contentFragment.setRoomId(this.liveRoomId);
        contentFragment.setLiveAnchorId(this.liveAnchorId);
        contentFragment.setmAnchorAvatar(this.mAnchorAvatar);
        contentFragment.setmAnchorUsername(this.mAnchorUsername);
        contentFragment.setmAnchorNickname(this.mAnchorNickname);
        contentFragment.setModel(true);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content_container, contentFragment).commitAllowingStateLoss();
    }

    /**
     * PK layout. With pk_position 1 the video is shifted so its upper half lines up with the PK
     * frame. Otherwise it keeps its computed height and sits 120 px from the top.
     */
    public void setVideoView() {
        RelativeLayout.LayoutParams layoutParams;
        if (this.pk_position == 1) {
            this.pkBgView.setVisibility(View.VISIBLE);
            // The frame's top is 116 dp plus the status bar. For example, 116 dp is 348 px at
            // density 3, and a 60 px status bar gives a top of 408.
            int top = AppTool.dip2px(this, 116.0f) + AppTool.getStatusBarHeight();
            this.pkBgView.setOutTop(top);
            layoutParams = (RelativeLayout.LayoutParams) this.textureView.getLayoutParams();
            layoutParams.height = this.videoHeight;
            // Offsets the video by half the gap between half its height and the frame height. With
            // height 1920 and outHeight 864, (960 - 864) / 2 = 48, so topMargin = 408 - 48 = 360.
            layoutParams.topMargin = top - ((layoutParams.height / 2) - this.pkBgView.getOutHeight()) / 2;
            this.textureView.setLayoutParams(layoutParams);
            return;
        }
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.textureView.getLayoutParams();
        layoutParams2.height = this.videoHeight;
        layoutParams2.topMargin = 120;
        this.textureView.setLayoutParams(layoutParams2);
    }

    /**
     * Full-screen layout for normal streams. The PK frame is hidden, and the video is sized to the
     * screen height plus the bottom navigation bar height from the top edge.
     */
    public void setVideoView2() {
        this.pkBgView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.textureView.getLayoutParams();
        layoutParams.height = (ApplicationBase.screen_height + AppTool.getBottomStatusHeight(getApplicationContext()));
        layoutParams.topMargin = 0;
        this.textureView.setLayoutParams(layoutParams);
    }

    /**
     * Runs the animation package check off the main thread, because it reads the DAO and inspects
     * the file system.
     */
    public void checkAnimGiftAsyn() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                PlaybackActivity.this.checkAnimGift();
            }
        }).start();
    }

    /**
     * Collects every gift or car animation that needs downloading into a map keyed by save path,
     * then starts the first few. Download callbacks start the remaining ones one at a time.
     */
    private void checkAnimGift() {
        ConcurrentHashMap<String, FileDownloader> downloads = new ConcurrentHashMap<>();
        GiftDownLoadsDao dao = GiftDownLoadsDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid());
        ArrayList<LiveAnimBean> list = dao.getLiveAnimBeans();
        // This timestamp is written back to each record by downloadComplete along with its new
        // state.
        String time_stamp = AppData.getStringData("anim_list_time", "0");
        Iterator<LiveAnimBean> it = list.iterator();
        while (it.hasNext()) {
            LiveAnimBean liveAnimBeen = it.next();
            // State 0 means the package was never unpacked successfully, so it is always queued
            // again.
            if (liveAnimBeen.state == 0) {
                preDownload(dao, downloads, liveAnimBeen, time_stamp);
            } else if ("gift".equals(liveAnimBeen.type)) {
                // A record marked as done is still downloaded again when its unpacked folder is
                // missing or empty.
                fileExists(dao, downloads, liveAnimBeen, new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + liveAnimBeen.id), time_stamp);
            } else if ("car".equals(liveAnimBeen.type)) {
                fileExists(dao, downloads, liveAnimBeen, new File(FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + liveAnimBeen.id), time_stamp);
            }
        }
        // start at most three downloads right away; the rest follow as each one completes
        int max = 0;
        // Entries started here get type 2022. Entries left in the map wait until downloadComplete
        // finds one with type 2024 and starts it.
        for (Map.Entry<String, FileDownloader> fileDownloaderEntry : downloads.entrySet()) {
            if (max <= 2) {
                FileDownloader downloader = fileDownloaderEntry.getValue();
                downloader.setmDownTtype(2022);
                downloader.downFile();
                max++;
            } else {
                return;
            }
        }
    }

    private void fileExists(GiftDownLoadsDao dao, ConcurrentHashMap<String, FileDownloader> downloads, LiveAnimBean liveAnimBeen, File file, String time_stamp) {
        // Queues a download when the animation folder does not exist or has no files in it.
        if (!file.exists() || file.listFiles().length <= 0) {
            preDownload(dao, downloads, liveAnimBeen, time_stamp);
        }
    }

    /**
     * Creates a FileDownloader for the bean's zip and stores it in the shared map under its save
     * path. The bean is attached as the tag so the callbacks can find the record again.
     */
    private void preDownload(GiftDownLoadsDao dao, ConcurrentHashMap<String, FileDownloader> downloads, LiveAnimBean liveAnimBeen, String time_stamp) {
        // The callbacks run under the activity lock because several downloads can finish
        // concurrently while sharing the same map and DAO.
        FileDownloader fd = new FileDownloader(liveAnimBeen.anim_zip, new DownloaderCallback() {

            @Override
            public void downloading(int progress) {
            }

            @Override
            public void downloadFailed(String saveFilePath, int errorCode) {
                RensaVioLog.d(PlaybackActivity.TAG, "preDownload_downloadFailed==" + errorCode);
                synchronized (PlaybackActivity.this.lock) {
                    // Only error code 0 drops the DAO record and the map entry. Other codes leave
                    // both untouched.
                    if (errorCode == 0) {
                        FileDownloader downloader = (FileDownloader) downloads.get(saveFilePath);
                        if (downloader == null) {
                            return;
                        }
                        LiveAnimBean liveAnimBeen = (LiveAnimBean) downloader.getTag();
                        if (liveAnimBeen != null && !StringUtil.stringEmpty(liveAnimBeen.id)) {
                            // Deleting the record means the next checkAnimGift no longer sees this
                            // animation until the DAO is filled again.
                            dao.delete(liveAnimBeen.id);
                        }
                        downloads.remove(saveFilePath);
                    }
                }
            }

            @Override
            public void downloadComplete(String saveFilePath) {
                RensaVioLog.d(PlaybackActivity.TAG, "preDownload_downloadComplete==" + saveFilePath);
                synchronized (PlaybackActivity.this.lock) {
                    boolean upZip = false;
                    // The finished entry's tag holds the bean. The entry is removed before the
                    // queue is scanned, so it is never picked as the next download.
                    LiveAnimBean liveAnimBeen = (LiveAnimBean) ((FileDownloader) downloads.get(saveFilePath)).getTag();
                    AppLogs.PrintLog("Ryan", "liveAnimBeen.id--" + liveAnimBeen.id + "-filepath--" + saveFilePath);
                    downloads.remove(saveFilePath);
                    // Starts the first waiting downloader whose type is 2024, keeping roughly the
                    // same number of downloads running as each one completes.
                    Iterator<Map.Entry<String, FileDownloader>> it = downloads.entrySet().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            FileDownloader downloader = it.next().getValue();
                            if (downloader.getmDownTtype() == 2024) {
                                downloader.setmDownTtype(2022);
                                downloader.downFile();
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // Gifts and cars unpack into separate folders, which are the same folders
                    // checkAnimGift checks for files.
                    if ("gift".equals(liveAnimBeen.type)) {
                        upZip = ZipUtil.upZipFile(new File(saveFilePath), FileManager.GIFT_SRC_IMG_PATH_GIFTS);
                    } else if ("car".equals(liveAnimBeen.type)) {
                        upZip = ZipUtil.upZipFile(new File(saveFilePath), FileManager.GIFT_SRC_IMG_PATH_CARS);
                    }
                    RensaVioLog.d(PlaybackActivity.TAG, "preDownload_upZip==" + upZip);
                    // State 1 marks a successful unpack. A failed unpack stores 0, so the next
                    // check queues the package again.
                    if (upZip) {
                        dao.updata(liveAnimBeen.id, time_stamp, 1);
                    } else {
                        dao.updata(liveAnimBeen.id, time_stamp, 0);
                    }
                }
            }
        }, false);
        // Every package, gift or car, is saved as "anim_gift_<id>.zip" under GIFT_SRC_IMG_PATH.
        // Two beans with the same id therefore share one key, and the later put replaces the
        // earlier downloader.
        fd.setSavePath(FileManager.GIFT_SRC_IMG_PATH + "anim_gift_" + liveAnimBeen.id + ".zip");
        fd.setTag(liveAnimBeen);
        downloads.put(fd.getSavePath(), fd);
    }

    /**
     * Loads the room's cover image and shows a blurred copy behind the video until the first frame
     * arrives.
     */
    private void showImgBg() {
        ImageLoader.getInstance().loadImage(StringUtil.stringEmpty(this.bgPic) ? "" : this.bgPic, this.imageOptions, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                Bitmap filterBitmap = null;
                if (bitmap != null) {
                    try {
                        // Blur radius 10 is applied to a new bitmap. If the blur throws, the
                        // exception is swallowed after a gc request and the gray fallback is used.
                        filterBitmap = ImageUtils.fastblur(PlaybackActivity.this, bitmap, 10);
                    } catch (Exception e) {
                        System.gc();
                    }
                    if (filterBitmap != null) {
                        PlaybackActivity.this.ivBg.setImageBitmap(filterBitmap);
                        return;
                    }
                    // Used when blurring produced no bitmap. If the load itself returns null, the
                    // background is left unchanged.
                    PlaybackActivity.this.ivBg.setBackgroundColor(Function.getResourcesColor(R.color.gray));
                }
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    /**
     * Resets the join flag and sends the join request. The reply comes back to doAfterAscTask,
     * where the log identifies it as the join-live-room result (id 102).
     */
    public void joinLiveRoom() {
        this.joinLiveSuc = false;
        new JoinLiveRoomAsynctask(this).execute(new String[]{this.liveRoomId, this.liveAnchorId, ""});
        // The IM chat room is entered only when the IM layer reports it is open. onDestroy leaves
        // it under the same condition.
        if (RensaVioIMManager.getInstance().yxOpen()) {
            RensaVioIMManager.getInstance().enterRoomChat(this.liveRoomId);
        }
    }

    /**
     * Copies launch extras into fields. Missing string extras stay null, and the two booleans
     * default to false.
     */
    private void getMIntent() {
        this.mVideoPath = getIntent().getStringExtra("videoPath");
        this.mAnchorAvatar = getIntent().getStringExtra("avatar");
        this.mAnchorNickname = getIntent().getStringExtra("nickname");
        this.mAnchorUsername = getIntent().getStringExtra("username");
        this.mRoomName = getIntent().getStringExtra("roomName");
        this.mIsExtCapture = getIntent().getBooleanExtra("extCapture", false);
        this.mIsLandscape = getIntent().getBooleanExtra("orientation", false);
        this.liveRoomId = getIntent().getStringExtra("liveRoomId");
        this.liveAnchorId = getIntent().getStringExtra("liveAnchorId");
        this.bgPic = getIntent().getStringExtra("liveBgPic");
        this.fettle = getIntent().getStringExtra("fettle");
        String live_type = getIntent().getStringExtra("live_type");
        // Only "private" is copied into the shared static and the base class's super_live_type.
        // Any other value leaves the current type untouched.
        if (!StringUtil.stringEmpty(live_type) && live_type.equals("private")) {
            PlaybackActivity.live_type = live_type;
            super_live_type = live_type;
        }
        // live_model and pull_method together decide whether initVideo can start playback straight
        // away.
        this.liveModel = getIntent().getStringExtra("live_model");
        this.pullMethod = getIntent().getStringExtra("pull_method");
    }

    /**
     * Binds views, places the watermark bar below the status bar, and builds the two-page pager
     * that starts on the content page.
     */
    private void initView() {
        this.pkBgView = (PKBgNewView) findViewById(R.id.pkBgView);
        this.tv_live_tips = (TextView) findViewById(R.id.tv_live_tips);
        this.ll_water_mark = (LinearLayout) findViewById(R.id.ll_water_mark);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.ll_water_mark.getLayoutParams();
        // Top margin equals the status bar height, because the activity draws under a fully
        // transparent status bar.
        layoutParams2.topMargin = AppTool.getStatusBarHeight();
        this.ll_water_mark.setLayoutParams(layoutParams2);
        this.ll_ms_id = (LinearLayout) findViewById(R.id.ll_ms_id);
        this.ll_water_mark.setVisibility(View.GONE);
        this.tvLiveUsername = (TextView) findViewById(R.id.tv_live_username);
        this.tv_ms_id = (TextView) findViewById(R.id.tv_ms_id);
        this.ivWaterMarkClose = (ImageView) findViewById(R.id.iv_water_mark_close);
        this.ivWaterMarkClose.setOnClickListener(this);
        this.tvLiveTime = (TextView) findViewById(R.id.tv_live_time);
        // Shows today's date in yyyy.MM.dd format on the watermark.
        this.tvLiveTime.setText(DateTimeUtil.format(Calendar.getInstance(), TIME_PATTERN));
        this.mVpLiveAudience = (CustomViewPager) findViewById(R.id.vp_live_audience_content);
        this.mVpLiveAudience.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Page 0 is the empty page. Swiping to it reveals the watermark and pauses the content
            // fragment, and returning to page 1 hides the watermark and resumes it.
            @Override
            public void onPageSelected(int index) {
                if (index == 0) {
                    PlaybackActivity.this.showWaterMark();
                    ((ContentFragment) PlaybackActivity.this.fragment[1]).setPause(true);
                    return;
                }
                PlaybackActivity.this.ll_water_mark.setVisibility(View.GONE);
                ((ContentFragment) PlaybackActivity.this.fragment[1]).setPause(false);
            }
        });
        this.mLiveLoadingFrameLayout = (LiveLoadingFrameLayout) findViewById(R.id.liveLoadingView);
        this.mVpLiveAudience.setVisibility(View.GONE);
        // The pager stays hidden until the playback listener reports CONNECTED.
        this.fragment[0] = new EmptyFragment();
        this.fragment[1] = new ContentFragment();
        ((ContentFragment) this.fragment[1]).setRoomId(this.liveRoomId);
        ((ContentFragment) this.fragment[1]).setLiveAnchorId(this.liveAnchorId);
        ((ContentFragment) this.fragment[1]).setmAnchorAvatar(this.mAnchorAvatar);
        ((ContentFragment) this.fragment[1]).setmAnchorUsername(this.mAnchorUsername);
        ((ContentFragment) this.fragment[1]).setmAnchorNickname(this.mAnchorNickname);
        this.mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), this.fragment);
        this.mVpLiveAudience.setAdapter(this.mAdapter);
        // Starts on the content page and registers it with the base class through setmFragment.
        this.mVpLiveAudience.setCurrentItem(1);
        setmFragment(this.fragment[1]);
    }

    /**
     * Shows the anchor name on the watermark bar and hides the id row. The name comes from room
     * info once loaded, or from the intent's username before that.
     */
    private void showWaterMark() {
        String anchorName = "";
        if (((ContentFragment) this.fragment[1]).getLiveRoomInfo() != null) {
            TextView textView = this.tvLiveUsername;
            if (!StringUtil.stringEmpty(((ContentFragment) this.fragment[1]).getLiveRoomInfo().getUsername())) {
                anchorName = ((ContentFragment) this.fragment[1]).getLiveRoomInfo().getUsername();
            }
            textView.setText(anchorName);
        } else {
            // Concatenating with an empty string turns a null username into the text "null" rather
            // than throwing.
            this.tvLiveUsername.setText("" + this.mAnchorUsername);
        }
        this.ll_water_mark.setVisibility(View.VISIBLE);
        this.ll_ms_id.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume. shareOn is public and may be set by other code while the activity
        // is in the background.
        this.shareOn = false;
        this.mIsActivityPaused = false;
        ApplicationBase.isSeeing = true;
        // Must run here, because onRequestPermissionsResult stores the request code before the
        // activity resumes.
        checkSelfPermissions();
    }

    /**
     * Finishes a co-host (code 2) or PK (code 1) hand-off after a permission dialog. It starts the
     * activity when both permissions are granted, and otherwise shows a settings hint for the
     * first missing one.
     */
    private void checkSelfPermissions() {
        int requestCode = this.mReqeustCode;
        // Any code other than 1 or 2, including the default -1, takes no action.
        if (requestCode != 1) {
            if (requestCode == 2) {
                if (PermissionUtil.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED && PermissionUtil.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    startConferenceActivity(this.mRoomToken, this.mStreamId);
                } else if (PermissionUtil.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtil.getAuthorityTips(this, 1, "果果需要获取麦克风权限，才能语音/视频。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{"android.permission.CAMERA"});
                } else if (PermissionUtil.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtil.getAuthorityTips(this, 1, "果果需要获取照相机权限，才能拍照。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{"android.permission.CAMERA"});
                }
            }
        } else if (PermissionUtil.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED && PermissionUtil.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            startPkActivity(this.mRoomToken, this.mUserId, this.mStreamId);
        } else if (PermissionUtil.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            PermissionUtil.getAuthorityTips(this, 1, "果果需要获取麦克风权限，才能语音/视频。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{"android.permission.CAMERA"});
        } else if (PermissionUtil.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            PermissionUtil.getAuthorityTips(this, 1, "果果需要获取照相机权限，才能拍照。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{"android.permission.CAMERA"});
        }
        // The code is cleared after every check, so an ordinary later resume does not repeat the
        // hand-off.
        this.mReqeustCode = -1;
    }

    private void clearFinalizeReferences(boolean check) {
        if (check) {
            try {
                Class<?> classFinalizerReference = Class.forName("java.lang.ref.FinalizerReference");
                Field field = classFinalizerReference.getDeclaredField("head");
                field.setAccessible(true);
                Object node = field.get(classFinalizerReference);
                while (node != null) {
                    Field referentField = ReflectionUtils.getDeclaredField(node, "referent");
                    referentField.setAccessible(true);
                    Method removeMethod = classFinalizerReference.getMethod("remove", classFinalizerReference);
                    removeMethod.invoke(classFinalizerReference, node);
                    node = field.get(classFinalizerReference);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (NoSuchMethodException e3) {
                e3.printStackTrace();
            } catch (InvocationTargetException e4) {
                e4.printStackTrace();
            } catch (NoSuchFieldException e5) {
            }
        }
    }

    /**
     * Leaves the IM chat room unless the user is moving to co-host or PK. It also clears the
     * shared static state and releases the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (RensaVioIMManager.getInstance().yxOpen()) {
            // When handing off to the mic or PK screen, the chat room is kept because that screen
            // stays in the same room.
            if (this.isJumpToMic) {
                RensaVioLog.d(TAG, "RensaVio-直播退出测试", "如果是跳转到连麦或者pk,界面销毁不用退出");
            } else {
                RensaVioIMManager.getInstance().exitChatRoom(this.liveRoomId);
            }
        }
        // Resets the shared room type so a later non-private room does not inherit "private".
        live_type = "";
        destroyLiveManager();
        ApplicationBase.isSeeing = false;
        LiveUserInfoFragment.isShowing = false;
        TextLineRecycler.recycle();
        clearFinalizeReferences(false);
        // Cleared last, after the other teardown steps.
        mInstance = null;
    }

    /**
     * Registers the receiver as not exported, so only this app's own broadcasts reach it. API 33+
     * uses the platform overload, and older versions use ContextCompat with the same flag.
     */
    private void registerBroadcast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_VIEWPAGER_SCROLL);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_SHOW_WATER_MARK);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_HIDE_WATER_MARK);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_CONFERENCE);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_PK);
        intfilter.addAction(BoardCastContacts.ACTION_PLAYBACK_CLOSE);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(this.mBroadcastReceiver, intfilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, this.mBroadcastReceiver, intfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    public boolean isJumpToMic() {
        return this.isJumpToMic;
    }

    /**
     * Opens the capture screen in role 2 for a co-host session, passing the room, token, stream,
     * model and the elapsed live seconds, then closes this screen.
     */
    private void startConferenceActivity(String roomtoken, String stream_id) {
        // For engines that ConfigUtils.useJG selects, the player is released before the capture
        // screen starts.
        if (ConfigUtils.useJG(liveModel)) {
            destroyLiveManager();
        }
        Intent intentToStreaming = new Intent(this, CapStreamingPKActivity.class);
        intentToStreaming.putExtra("role", 2);
        intentToStreaming.putExtra("liveRoomId", this.liveRoomId);
        intentToStreaming.putExtra("liveAnchorId", this.liveAnchorId);
        intentToStreaming.putExtra("roomtoken", roomtoken);
        intentToStreaming.putExtra("stream_id", stream_id);
        intentToStreaming.putExtra("live_type", live_type);
        // Passes the content fragment's elapsed-seconds counter when its timer exists, and 0
        // otherwise.
        intentToStreaming.putExtra("second", ((ContentFragment) this.fragment[1]).dateTimeUtil != null ? ((ContentFragment) this.fragment[1]).dateTimeUtil.sencond : 0);
        intentToStreaming.putExtra("live_model", liveModel);
        intentToStreaming.putExtra("pull_method", pullMethod);
        this.toPK = true;
        startActivity(intentToStreaming);
        overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
        // Must be set before finish(), because finish leads to onDestroy, which reads this flag to
        // decide whether to leave the chat room.
        this.isJumpToMic = true;
        finish();
    }

    /**
     * Only records which request finished. The actual decision happens in checkSelfPermissions on
     * the next onResume.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.mReqeustCode = requestCode;
    }

    /**
     * PK hand-off. Like the conference path, but it runs only for the logged-in user, sets
     * isJumpToPkMic, and neither passes elapsed seconds nor sets toPK.
     */
    private void startPkActivity(String roomtoken, String userid, String stream_id) {
        if (!StringUtil.stringEmpty(userid) && userid.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            if (ConfigUtils.useJG(liveModel)) {
                destroyLiveManager();
            }
            Intent intentToStreaming = new Intent(this, CapStreamingPKActivity.class);
            intentToStreaming.putExtra("role", 2);
            intentToStreaming.putExtra("liveRoomId", this.liveRoomId);
            intentToStreaming.putExtra("liveAnchorId", this.liveAnchorId);
            intentToStreaming.putExtra("roomtoken", roomtoken);
            intentToStreaming.putExtra("stream_id", stream_id);
            intentToStreaming.putExtra("live_type", live_type);
            intentToStreaming.putExtra("isJumpToPkMic", true);
            intentToStreaming.putExtra("live_model", liveModel);
            intentToStreaming.putExtra("pull_method", pullMethod);
            startActivity(intentToStreaming);
            overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
            this.isJumpToMic = true;
            finish();
        }
    }

    /**
     * Posted to the UI thread so it can be called from playback engine callbacks.
     */
    private void loadingViewHide() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                PlaybackActivity.this.mLiveLoadingFrameLayout.setVisibility(View.GONE);
                PlaybackActivity.this.mLiveLoadingFrameLayout.stop();
            }
        });
    }

    private void loadingViewShow() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The visibility check keeps a repeated show request from restarting the loading
                // animation.
                if (PlaybackActivity.this.mLiveLoadingFrameLayout.getVisibility() != View.VISIBLE) {
                    PlaybackActivity.this.mLiveLoadingFrameLayout.setVisibility(View.VISIBLE);
                    PlaybackActivity.this.mLiveLoadingFrameLayout.start();
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistered here instead of onDestroy, pairing with the registration made in onCreate.
        unregisterReceiver(this.mBroadcastReceiver);
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> params) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> params) {
    }

    /**
     * Dispatches async task results by id: 102 is the join reply, 103 the live init settings, 106
     * a room status update and 101 the live list.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        if (102 == taskID) {
            AppLogs.PrintLog(TAG, "PlaybackActivity ASYNCTASK_JOIN_LIVE_ROOM");
            JSONObject sendUserObjRes = null;
            String sResult = (String) result.get("resultStr");
            if (!StringUtil.stringEmpty(sResult)) {
                // If the string does not parse to JSON, the errno and stream-setting steps are
                // skipped, but the room-info parse below still runs on the raw string.
                sendUserObjRes = OperateJson.ReadJsonString(sResult, false);
                if (sendUserObjRes != null) {
                    if (sendUserObjRes.has("errno")) {
                        try {
                            int status = sendUserObjRes.getInt("errno");
                            if (sendUserObjRes.has("live_type")) {
                                // The server's room type overrides the intent's, both in the
                                // shared static and in the base class.
                                live_type = sendUserObjRes.getString("live_type");
                                super_live_type = live_type;
                            }
                            // Error 619 blocks entry. First-time rechargers get the recharge
                            // dialog, and others get a tips dialog whose button tag is used as the
                            // action link.
                            if (status == 619) {
                                if (CommonUtils.isFirstRecharge()) {
                                    CommonUtils.showRechargeDialog(this, "");
                                    return;
                                }
                                if (sendUserObjRes.has("button")) {
                                    JSONObject buttonObj = sendUserObjRes.getJSONObject("button");
                                    String content = "";
                                    if (sendUserObjRes.has("content")) {
                                        content = sendUserObjRes.getString("content");
                                    }
                                    String tag = "";
                                    if (buttonObj.has("tag")) {
                                        tag = buttonObj.getString("tag");
                                    }
                                    String text = "";
                                    if (buttonObj.has("text")) {
                                        text = buttonObj.getString("text");
                                    }
                                    // Only shown when the reply includes a button object. Without
                                    // one, the 619 case returns silently.
                                    showTips(content, text, tag);
                                }
                                return;
                            } else if (status == 502 && !StringUtil.stringEmpty(live_type) && live_type.equals("private") && sendUserObjRes.has("data")) {
                                JSONObject data = sendUserObjRes.getJSONObject("data");
                                String content2 = data.getString("content");
                                JSONArray button = data.getJSONArray("button");
                                // The button array must hold at least two entries: index 0 becomes
                                // the cancel button and index 1 the OK button.
                                DialogButton button_cancel = (DialogButton) new Gson().fromJson(button.get(0).toString(), DialogButton.class);
                                DialogButton button_ok = (DialogButton) new Gson().fromJson(button.get(1).toString(), DialogButton.class);
                                Intent intentEnterPrivateLive502 = new Intent();
                                intentEnterPrivateLive502.setAction("enter_private_live_alert_502");
                                intentEnterPrivateLive502.putExtra("content", content2);
                                intentEnterPrivateLive502.putExtra("button_cancel", button_cancel);
                                intentEnterPrivateLive502.putExtra("button_ok", button_ok);
                                ApplicationBase.ctx.sendBroadcast(intentEnterPrivateLive502);
                                finish();
                                return;
                            }
                        } catch (JSONException e) {
                        }
                    }
                    try {
                        // If the intent lacked stream settings, the join reply supplies them. A
                        // reply missing either key throws, and the error is logged.
                        if (!this.isInitVideo) {
                            this.liveModel = sendUserObjRes.getString("live_model");
                            this.pullMethod = sendUserObjRes.getString("pull_method");
                            initVideo();
                        }
                    } catch (JSONException e2) {
                        RensaVioLog.e(TAG, "json error : " + e2.getMessage());
                    }
                }
            }
            RensaVioLog.e(TAG, "live room info : " + sResult);
            // Parses room info from the raw reply. Non-empty anchor and room ids replace the
            // current ones and are pushed to the content fragment.
            LiveRoomInfo liveRoomInfo = new ParseServerInfo().parserLiveRoomInfo(sResult);
            if (liveRoomInfo != null) {
                if (!StringUtil.stringEmpty(liveRoomInfo.getUserid())) {
                    this.liveAnchorId = liveRoomInfo.getUserid();
                    ((ContentFragment) this.fragment[1]).setLiveAnchorId(this.liveAnchorId);
                }
                if (!StringUtil.stringEmpty(liveRoomInfo.getRoomid())) {
                    this.liveRoomId = liveRoomInfo.getRoomid();
                    ((ContentFragment) this.fragment[1]).setRoomId(this.liveRoomId);
                }
                if (CheckNullUtils.isNotEmpty(liveRoomInfo.getWarning_tips())) {
                    ((ContentFragment) this.fragment[1]).setWarningData(liveRoomInfo.getWarning_tips());
                }
                if (CheckNullUtils.isNotEmpty(liveRoomInfo.getProhibit_tips())) {
                    ((ContentFragment) this.fragment[1]).setProhibitData(liveRoomInfo.getProhibit_tips());
                }
                // A room that has already ended sends the viewer to the ended screen, passing
                // along the room list for browsing.
                if ("disconnected".equals(liveRoomInfo.getStatus())) {
                    Intent intent = new Intent(this, LiveEndedActivity.class);
                    intent.putExtra("roomid", this.liveRoomId);
                    intent.putExtra("userId", this.liveAnchorId);
                    intent.putExtra("live_type", live_type);
                    intent.putExtra("liveList", (Serializable) mLivelistList);
                    startActivity(intent);
                    finish();
                } else if ("connected".equals(liveRoomInfo.getStatus())) {
                    // If the stream settings are still unknown when the room is connected, model
                    // "0" and pull method "1" are used as defaults.
                    if (!this.isInitVideo) {
                        liveModel = "0";
                        pullMethod = "1";
                        initVideo();
                    }
                    // For engines that ConfigUtils.useQN selects, playback needs a play URL.
                    // Without one this returns before joinLiveSuc, startPlay and the follow
                    // update.
                    if (ConfigUtils.useQN(liveModel) && StringUtil.stringEmpty(liveRoomInfo.getPlayurl())) {
                        return;
                    }
                    // Room info is handed to the fragment before playback starts, so the overlay
                    // shows the room as soon as the stream connects.
                    this.joinLiveSuc = true;
                    ((ContentFragment) this.fragment[1]).setLiveRoomInfo(liveRoomInfo);
                    startPlay();
                }
                // Any non-empty follow value other than "0" is stored in the local fans table with
                // the current time as "yyyy-MM-dd HH:mm:ss".
                if (StringUtil.stringNotEmpty(liveRoomInfo.getIsfollow()) && !"0".equals(liveRoomInfo.getIsfollow())) {
                    new UserBiz().insertOrUpdateFans(liveRoomInfo.getUserid(), liveRoomInfo.getIsfollow(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }
            }
        } else if (103 == taskID) {
            // Init settings are applied only when errno is "0" and data is present. Missing
            // optional keys are skipped one by one.
            String sResult = (String) result.get("resultStr");
            if (StringUtil.stringNotEmpty(sResult)) {
                JSONObject object = OperateJson.ReadJsonString(sResult, false);
                if (object != null) {
                    String errno = object.optString("errno");
                    if ("0".equals(errno)) {
                        JSONObject redata = object.optJSONObject("data");
                        if (redata != null) {
                            JSONObject share_main = redata.optJSONObject("live_share_main");
                            if (share_main != null) {
                                // Share templates are stored as JSON strings for the share screens
                                // to read later.
                                AppData.setStringData("live_share_main", share_main.toString());
                            }
                            JSONObject share_user = redata.optJSONObject("live_share_user");
                            if (share_user != null) {
                                AppData.setStringData("live_share_user", share_user.toString());
                            }
                            if (redata.has("gifid")) {
                                ((ContentFragment) this.fragment[1]).setGifid(redata.optString("gifid"));
                            }
                            if (redata.has("follow_time")) {
                                AppData.setIntegerData("sticker_follow_time", redata.optInt("follow_time"));
                            }
                            if (redata.has("getliveusers_refresh")) {
                                AppData.setIntegerData("getliveusers_refresh", redata.optInt("getliveusers_refresh"));
                            }
                            if (redata.has("msgprice")) {
                                ((ContentFragment) this.fragment[1]).setMsgPrice(redata.optString("msgprice"));
                            }
                            // The stored layout value is read in onCreate, so it affects the next
                            // playback screen, not this one.
                            if (redata.has("pk_position")) {
                                try {
                                    AppData.setIntegerData("pk_position", redata.getInt("pk_position"));
                                } catch (JSONException e) {
                                }
                            }
                            // When the reply includes the user's car, it is copied into the global
                            // user info as a LiveCar.
                            if (redata.optJSONObject("mycar") != null) {
                                JSONObject myCar = redata.optJSONObject("mycar");
                                LiveCar liveCar = new LiveCar();
                                if (myCar.has("gifttype")) {
                                    liveCar.setGifttype(myCar.optString("gifttype"));
                                }
                                if (myCar.has("id")) {
                                    liveCar.setId(myCar.optString("id"));
                                }
                                if (myCar.has("carname")) {
                                    liveCar.setCarname(myCar.optString("carname"));
                                }
                                ApplicationBase.getUserInfo().setCar(liveCar);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        } else if (106 == taskID) {
            // Room status updates. "cutstream" shows an "anchor away" tip, "connected" hides it,
            // and "disconnected" closes the room.
            String sResult = (String) result.get("resultStr");
            if (StringUtil.stringNotEmpty(sResult)) {
                try {
                    JSONObject json = new JSONObject(sResult);
                    if (json.has("errno")) {
                        int errno2 = json.getInt("errno");
                        if (errno2 == 0 && json.has("data")) {
                            JSONObject data2 = json.getJSONObject("data");
                            if (data2.has("status")) {
                                String status2 = data2.getString("status");
                                if ("cutstream".equals(status2)) {
                                    this.tv_live_tips.setText("主播暂离，马上回来");
                                    this.tv_live_tips.setVisibility(View.VISIBLE);
                                } else if ("connected".equals(status2)) {
                                    this.tv_live_tips.setVisibility(View.GONE);
                                } else if ("disconnected".equals(status2)) {
                                    this.tv_live_tips.setVisibility(View.GONE);
                                    // The ended screen opens only when both room and anchor ids
                                    // are known, but the activity finishes either way.
                                    if (StringUtil.stringNotEmpty(this.liveRoomId) && StringUtil.stringNotEmpty(this.liveAnchorId)) {
                                        Intent intentToLiveEnd = new Intent(this, LiveEndedActivity.class);
                                        intentToLiveEnd.putExtra("roomid", this.liveRoomId);
                                        intentToLiveEnd.putExtra("live_type", live_type);
                                        intentToLiveEnd.putExtra("userId", this.liveAnchorId);
                                        startActivity(intentToLiveEnd);
                                    }
                                    finish();
                                }
                            }
                        }
                    }
                } catch (JSONException e2) {
                }
            }
        } else if (taskID == 101) {
            // The shared live list is replaced only by a non-empty parsed result, so a failed or
            // empty fetch keeps the previous list.
            String sResult = (String) result.get("resultStr");
            if (!StringUtil.stringEmpty(sResult)) {
                List<LiveListEntity> livelist = this.mParseServerInfo.parseLiveListInfo(sResult);
                if (livelist != null && livelist.size() > 0) {
                    if (mLivelistList == null) {
                        mLivelistList = new ArrayList<>();
                    }
                    mLivelistList.clear();
                    mLivelistList.addAll(livelist);
                }
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> params) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mIsActivityPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Closing the watermark bar leaves the room.
        if (v.getId() == R.id.iv_water_mark_close) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sends the result to the Tencent SDK listener that matches the share target last chosen
        // in LiveShareActivity: 1 uses the QQ listener and 2 the Qzone one.
        if (LiveShareActivity.indexShareTo == 1) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqIUiListener);
        } else if (LiveShareActivity.indexShareTo == 2) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqZoneIUiListener);
        }
    }

    @Override
    public void onBackPressed() {
        // While the red packet overlay is visible, Back does nothing here.
        if (((ContentFragment) this.fragment[1]).getFl_live_redpacket_show() == null || ((ContentFragment) this.fragment[1]).getFl_live_redpacket_show().getVisibility() != View.VISIBLE) {
            // Index 3 tells listeners of the close-notice broadcast what triggered the close.
            Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_LIVE_NOTICE);
            intent.putExtra("index", 3);
            ApplicationBase.ctx.sendBroadcast(intent);
            CustomViewPager customViewPager = this.mVpLiveAudience;
            if (customViewPager != null) {
                customViewPager.setScanScroll(true);
                // The activity only closes from Back while the pager is hidden, meaning the stream
                // has not connected yet. Once it is shown, Back just re-enables swiping.
                if (this.mVpLiveAudience.getVisibility() == View.GONE) {
                    super.onBackPressed();
                    ((ContentFragment) this.fragment[1]).animStop();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key 4 is Back and goes to onBackPressed. Keys 24 and 25 are volume up and down.
        if (keyCode == 4) {
            onBackPressed();
            return true;
        } else if (keyCode == 24) {
            // Adjusts the music stream (3) up by one step. Flag 5 combines show-UI and play-sound,
            // so the system volume panel appears.
            this.audio.adjustStreamVolume(3, 1, 5);
            return true;
        } else if (keyCode != 25) {
            return super.onKeyDown(keyCode, event);
        } else {
            this.audio.adjustStreamVolume(3, -1, 5);
            return true;
        }
    }

    /**
     * Shows a tips dialog with the given text. The OK button passes url to
     * ParseJsonData.parseWebViewTag, and Cancel does nothing.
     */
    private void showTips(String content, String text, final String url) {
        LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitle("温馨提示");
        tipsDialog.setContent(content);
        tipsDialog.setCancel_text("取消");
        tipsDialog.setOk_text(text);
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {

            @Override
            public void ok(String data) {
                ParseJsonData.parseWebViewTag(url, PlaybackActivity.this);
            }

            @Override
            public void cancel() {
            }
        });
        tipsDialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void exit() {
    }

    /**
     * The base class's release hook maps to destroyLiveManager, so the base activity can free the
     * player itself.
     */
    @Override
    protected void zegoRelease() {
        destroyLiveManager();
    }
}
