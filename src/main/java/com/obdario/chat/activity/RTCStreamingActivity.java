package com.obdario.chat.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.launcher.ARouter;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.R;
import com.obdario.chat.activity.kt.KXQAppraiseActivity;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.VoipConfig;
import com.obdario.chat.view.VideoCallView;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.BeautyUtils;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.JsonUtils;
import com.obdario.common.util.MyRing;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.Fragment.LiveRedPacketDetail;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.asynctask.CreateLiveRoomAsyncTask;
import com.obdario.live.asynctask.LiveEndingAsyncTask;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.live.streaming.utils.StreamUtils;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.MarqueeTextView;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.json.OperateJson;
import com.obdario.nearby.asynctask.GetUserInfoDetailAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.service.ObdarioModuleServiceImple;
import com.dorrerel.interfaces.DorrerelInterface;
import com.calmevik.sip.SipManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 视频通话Activity
 */

public class RTCStreamingActivity extends FragmentActivity implements IAscTaskCallBack, VideoCallView.OnVideoCallClickListener, View.OnClickListener, AndroidFragmentApplication.Callbacks {
    public static final String TAG = "RTCStreamingActivity";

    //网络不可用时持续发送重连消息
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so the reconnect check runs on the UI thread and can read the
        // activity flags without locking.
        @Override
        public void handleMessage(Message msg) {
            AppLogs.PrintLog(TAG, "Handler mHandler:" + msg.what);
            // The check re-arms itself only while the activity is resumed and publishing is
            // flagged as started; once either flag is false, or the network is back, the chain of
            // delayed messages stops.
            if (msg.what == MESSAGE_ID_RECONNECTING && !mIsActivityPaused && mIsPublishStreamStarted) {
                if (!StreamUtils.isNetworkAvailable(RTCStreamingActivity.this)) {
                    sendReconnectMessage();
                }
            }
        }
    };
    /**
     * The only message type mHandler acts on; sendReconnectMessage posts it and handleMessage
     * ignores any other what value.
     */
    private static final int MESSAGE_ID_RECONNECTING = 0x01;



    /**
     * Task ID passed to GetUserInfoDetailAsynctask in getUserinfodetail and matched again in
     * doAfterAscTask to route the peer's profile result.
     */
    public static final int ASYNC_GET_USER_INFO_DETAIL = 2;

    private VideoCallView video_call_view;

    /**
     * Flipped once by the first successful permission result, guarded by isFirstRender, so it goes
     * from false to true on the first grant and is not toggled again.
     */
    public boolean mIsPreviewOnTop = false;

    /**
     * Starts as true, so the reconnect handler and showTips stay inactive until the first onResume
     * clears it through setisActivityPause.
     */
    private boolean mIsActivityPaused = true;
    private boolean mIsPublishStreamStarted = false;
    private boolean fromMatch = false;
    private FrameLayout fl_bg,mLocalContainer,mRemoteContainer;
    private ImageView iv_bg;
    private RelativeLayout view_mask_big;
    private int mRole;
    private VoipConfig mVoipConfig;
    private UserInfo mUserInfo;
    private LiveRoomEntity mLiveRoomEntity;
    private boolean call_out;
    private String callingUserid, callId;

    private FrameLayout flMarquee;
    public String mingold;
    public String minnum;
    /**
     * Static flag readable from outside this activity; set true in onCreate and false in
     * rtcOndestroy.
     */
    public static boolean isVideoTalking = false;
    /**
     * Only reset to 0 when call state 619 arrives, just before the recharge dialog is shown.
     */
    public int rechargeDialog;
    LiveTipsFragmentDialog tipsDialog;
    /**
     * Red packets that arrive while one is already on screen; handled first in, first out, with
     * get(0) followed by remove(0) when close index 7 or 9 arrives.
     */
    private LinkedList<LiveRedPacket> mLiveRedList = new LinkedList<>();
    /**
     * Static, so the value outlives this activity. onCreate and indexes 7 and 9 set it back to 0.
     */
    public static int redPacketShowing = 0;
    /**
     * The red packet currently shown; the detail fragment for close index 4 reads this field, so
     * it must be set before that broadcast arrives.
     */
    private LiveRedPacket redPacket = null;
    /**
     * Static handle to the live instance, assigned in onCreate and cleared in rtcOndestroy, so it
     * is null once the screen has been torn down.
     */
    public static RTCStreamingActivity mActivity;
    /**
     * Written from the permission result in checkPermissions; onResume starts video capture only
     * when it is true.
     */
    private boolean permissionValid;
    UserBiz biz = new UserBiz();
    private int beautyModel = 0;
    /**
     * True only while the incoming-call ringtone started by handleCall loops; onKeyDown clears it
     * the first time a volume key silences the ring.
     */
    private boolean isPlayingRing = false;
    /**
     * Once set, it stays true for the life of the activity, so onResume starts capture at most
     * once even across repeated pause and resume.
     */
    private boolean isCaptureLoading = false;
    /**
     * 是否已经执行过了onFinish回调
     */
    private boolean isRunFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation fixer runs before super.onCreate so any adjustment applies before the
        // window and layout are created.
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        ObdarioModuleServiceImple.isShowCallRechargeDialog = false;
        AppTool.unLockScreen(this);
        isVideoTalking = true;
        // Clears any red-packet state left in the static field by an earlier call screen, so new
        // packets are shown right away instead of queued.
        redPacketShowing = 0;
        mActivity = this;
        setContentView(R.layout.activity_rtcstreaming);
        AppBar.setStatusBarFullTransparent(this);
        //如果正在进入房间，则通知取消通话请求
        RensaVioAVChatManager.getInstance().cancelCheckCall();
        video_call_view = findViewById(R.id.video_call_view);
        // Intent extras must be read first: initAGora, the fromMatch capture branch, initView and
        // handleCall all depend on fromMatch, call_out, callingUserid and mUserInfo.
        rGetIntent();
        initAGora();
        // Match calls start capture here right away; onResume skips capture when fromMatch is
        // true, so each path starts it from only one place.
        if (fromMatch) {
            BeautyLevelData beautyLevelData = BeautyUtils.getFUBeautyLevelData();
            BeautyUtils.setCurrentModel(3);
            RensaVioAVChatManager.getInstance().startVideoCapture(null, beautyLevelData);
        }
        // initView loads mVoipConfig, and the broadcast receiver is registered afterwards;
        // checkPermissions then leads to handleCall, which reads mVoipConfig for its timeout.
        initView();
        registerBoardCast();
        checkPermissions();
        notifyGameMessageInvalid();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fixer reports it handled the request, the orientation change is dropped and
        // super is not called.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 检查权限
     */
    private void checkPermissions() {
        // Two paths: without both permissions the permission screen opens with request code 9911
        // and onActivityResult decides what follows; with them, RxPermissions confirms and the
        // call starts from onNext.
        RxPermissions rxPermissions = new RxPermissions(this);
        // Both permissions are passed to the helper as one string joined with a hyphen, the same
        // string the permission screen receives.
        if (!PermissionUtils.hasSelfPermission(this, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
            ARouter.getInstance()
                    .build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO")
                    .navigation(this, 9911);
        } else {
            rxPermissions
                    .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Stored before branching so onResume can later start capture when the
                            // result was a grant.
                            permissionValid = aBoolean;
                            if (aBoolean) {
                                AppLogs.PrintLog(TAG, "获取 相机和录音 权限成功！");
                                if (isFirstRender) {
                                    if (!mIsPreviewOnTop) {
                                        mIsPreviewOnTop = true;
                                    } else {
                                        mIsPreviewOnTop = false;
                                    }
                                    isFirstRender = false;
                                }
                                // Starting the call only after a grant means an outgoing call is
                                // never placed, and an incoming ring never starts, without camera
                                // and microphone.
                                handleCall();
                            } else {
                                // A denial ends the call through the view's hangup path rather
                                // than by finishing the activity directly.
                                if (video_call_view != null) {
                                    video_call_view.hangup();
                                }
                            }
                        }
                        @Override
                        public void onError(Throwable e) { }
                        @Override
                        public void onComplete() { }
                    });
        }
    }

    //视频通话时，对方关闭摄像头所处的状态
    public void setViewMaskBigVisibility(int visibility) {
        // Shows a cover over the peer's video: when made VISIBLE it builds a blurred peer avatar
        // (radius 25), a dark overlay and a centered label; any other value removes all child
        // views.
        view_mask_big.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            ImageView imageView = new ImageView(this);
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(-1, -1);
            imageView.setLayoutParams(imgParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view_mask_big.addView(imageView);
            // A null avatar, or a null mUserInfo, becomes a non-null string before reaching the
            // loader.
            RensaVioImageLoader.getInstance().displayImageFastBlur(
                    this,
                    StringUtil.getNotNullString(mUserInfo != null ? mUserInfo.getAvatar() : null),
                    imageView,
                    25);

            View view = new View(this);
            view.setBackgroundResource(R.color.black_background_80);
            view_mask_big.addView(view);
            TextView textView = new TextView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView.setLayoutParams(params);
            textView.setText("对方已关闭摄像头");
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setTextSize(15);
            view_mask_big.addView(textView);
        } else {
            // Removing the children lets the next VISIBLE call rebuild the cover with the current
            // avatar.
            view_mask_big.removeAllViews();
        }
    }

    /**
     * 通知游戏模块 => 无效 15
     */
    private void notifyGameMessageInvalid(){
        // Sent once per screen from onCreate, with event code chat_EVENT_CODE_015 and a null
        // payload.
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_015",null));
    }

    //开始视频通话
    private void handleCall() {
        // Outgoing path: the callee is mUserInfo's user ID when a profile was passed in, otherwise
        // the called_userid extra; with neither available the screen closes.
        if (call_out) {
            String userid = mUserInfo != null ? mUserInfo.getUserid() : callingUserid;
            if (!StringUtil.stringEmpty(userid)) {
                // The call type value comes from VIDEO_MATCH for match calls and from VIDEO
                // otherwise.
                SipManager.getInstance().makeCallVideo(userid, (fromMatch ? CallTypeEnum.VIDEO_MATCH : CallTypeEnum.VIDEO).getValue(), 1);
                if (mUserInfo != null) {
                    // Arms a type 3 fallback timer; with no config it waits 3000 ms, and with
                    // video_wait_time of 20 it waits 20 * 1000 = 20000 ms. postDelay still
                    // requires the peer's voip_switch and enough gold.
                    postDelay(3, mVoipConfig == null ? 3000 : (mVoipConfig.getVideo_wait_time() * 1000));
                }
            } else {
                finish();
            }
        } else {
            // Incoming path: the ringtone loops (third argument true) until a volume key,
            // screen-off, call state 9 or teardown stops it.
            isPlayingRing = true;
            MyRing.mediaStart(this, R.raw.ring, true);
        }
    }

    private void rGetIntent() {
        // role defaults to -1 and the booleans to false when the launcher leaves them out.
        fromMatch = getIntent().getBooleanExtra("fromMatch", false);
        mRole = getIntent().getIntExtra("role", -1);
        mUserInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
        call_out = getIntent().getBooleanExtra("call_out", false);
        callingUserid = getIntent().getStringExtra("called_userid");
        callId = getIntent().getStringExtra("KEY_CALL_ID");
        //如果CallID为空，则上报异常
        if (StringUtils.isEmpty(callId)) {
            BuglyHelper.postBusinessLogException("CallID为空跟踪记录", "rGetIntent callId为空");
        }
        beautyModel = BeautyUtils.converBeautyModel();
        beautyModel = 3;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the pause flag first also tells VideoCallView, so its checks and showTips work
        // again before capture restarts.
        setisActivityPause(false);
        // Match calls already started capture in onCreate, so only non-match calls with granted
        // permission start it here, and isCaptureLoading keeps it to one start.
        if (permissionValid && !fromMatch) {
            BeautyLevelData beautyLevelData = BeautyUtils.getFUBeautyLevelData();
            BeautyUtils.setCurrentModel(3);
            if (!isCaptureLoading) {
                isCaptureLoading = true;
                RensaVioAVChatManager.getInstance().startVideoCapture(null, beautyLevelData);
            }
        }
        // Entering the foreground: the flag is set true and startSoft called only when it was
        // false, so repeated resumes do not call startSoft again.
        if (!ApplicationBase.isBackground) {
            ApplicationBase.isBackground = true;
            BoardCastManager.startSoft(this);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Only when the whole app has gone to the background is the flag cleared and endSoft
        // called, which lets the next onResume call startSoft again.
        if (AppTool.isApplicationBroughtToBackgroundByTask(ApplicationBase.ctx)) {
            ApplicationBase.isBackground = false;
            BoardCastManager.endSoft(this);
        }
    }

    /**
     * 是否为七牛推流
     * @return
     */
    private boolean isQiNiu() {
        // Read in call state 9, where an incoming call creates a room through createRoom only when
        // this returns true.
        return RensaVioAVChatManager.getInstance().getVideoModel() == 0;
    }

    private void setisActivityPause(boolean paused) {
        mIsActivityPaused = paused;
        // The view keeps its own copy of the flag, so both must be updated together.
        video_call_view.setmIsActivityPaused(mIsActivityPaused);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the reconnect loop from re-arming and makes showTips return without
        // showing a dialog.
        setisActivityPause(true);
    }

    /**
     * 回退键行为
     */
    @Override
    public void onBackPressed() {
        // Back closes an open overlay fragment first; during a call it returns to the video chat
        // view; otherwise nothing happens, since super is never called and Back never closes this
        // screen.
        if (closeTopFragment()) {
            return;
        }
        if (video_call_view.isCalling) {
            video_call_view.showVideoChat();
            return;
        }
    }

    /**
     * 关闭头部的fragment
     *
     * @return true关闭success
     */
    private boolean closeTopFragment() {
        // Pops the back stack and also removes the first non-null fragment in the manager's list,
        // so a fragment that was added without a back stack entry is closed as well; returns false
        // when there are none.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null) {
                    getSupportFragmentManager().popBackStack();
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    return true;
                }
            }
        }
        return false;
    }

    //跳转评价页面
    private void goAppraise() {
        // Opens the rating screen only when a room, a peer and a timer exist, the room ID is
        // non-empty and timeAll is not 0, so a call that never ran is never rated.
        if (mLiveRoomEntity == null || mUserInfo == null || video_call_view.getDateTimeUtil() == null) {
            return;
        }
        if (StringUtils.stringEmpty(mLiveRoomEntity.roomid) || video_call_view.getDateTimeUtil().timeAll == 0) {
            return;
        }

        Intent intent = new Intent(this, KXQAppraiseActivity.class);
        intent.putExtra("KEY_USERID", mUserInfo.getUserid());
        intent.putExtra("KEY_NICKNAME", mUserInfo.getNickname());
        intent.putExtra("KEY_USER_AVATAR", mUserInfo.getAvatar());
        intent.putExtra("KEY_ROOMID", mLiveRoomEntity.roomid);
        intent.putExtra("KEY_TIMES", String.valueOf(video_call_view.getDateTimeUtil().timeAll));
        // The same timer gives both the raw total and a formatted label, GetTimerTip(false), for
        // the rating screen.
        intent.putExtra("KEY_TIMES_FORMAT", video_call_view.getDateTimeUtil().GetTimerTip(false));
        startActivity(intent);
    }

    @Override
    public void finish() {
        // Teardown runs here, not only in onDestroy, so audio and the receiver stop as soon as the
        // screen starts closing; isRunFinish then keeps onDestroy from running it a second time.
        super.finish();
        rtcOndestroy();
        isRunFinish = true;
    }

    @Override
    protected void onDestroy() {
        if (!isRunFinish) {
            rtcOndestroy();
        }
        // Every pending callback and message on the three handlers is dropped so none runs against
        // a destroyed activity.
        mVoipHandler.removeCallbacks(myRunnable);//移除计时timeID
        mHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        mVoipHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // After teardown, when the view holds a message ID, chat_EVENT_CODE_001 is sent with it so
        // listeners can pick up the call's chat message.
        if (video_call_view.messageUtils != null && StringUtils.isNotEmpty(video_call_view.messageUtils.msgID)) {
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_001", StringUtils.getNotNullString(video_call_view.messageUtils.msgID)));
        }
        // Runs last, once the call timer and message state are final, so it sees the call's full
        // duration.
        handleVideoMatchEnd();
    }

    /**
     * 处理视频速聊
     */
    private void handleVideoMatchEnd() {
        // Applies only to match calls with a known peer and a live messageUtils; every other case
        // returns at once.
        if (mUserInfo == null || StringUtils.isEmpty(mUserInfo.getUserid())) {
            return;
        }
        if (video_call_view == null) {
            return;
        }

        if (video_call_view.messageUtils == null) {
            return;
        }

        if (fromMatch) {
            // When no recent-message entry exists, the elapsed seconds decide through
            // canRemoveRecentMsg; then, when the local store still has no record for this peer,
            // EVENT_CODE_0059 is sent with the peer ID.
            if (!video_call_view.messageUtils.isRecentMsgExist()) {
                // A missing timer counts as 0 seconds.
                int second = 0;
                if (video_call_view.getDateTimeUtil() != null) {
                    second = video_call_view.getDateTimeUtil().sencond;
                }
                video_call_view.messageUtils.canRemoveRecentMsg(second);
                RecentMessage recentMessage = RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).findRecentMessageByUserid(mUserInfo.getUserid());
                if ((recentMessage == null)) {
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0059", mUserInfo.getUserid()));
                }
            }
        }
    }

    /**
     * Shared teardown: stops ring and voice, unregisters the receiver, destroys the view, leaves
     * the IM room and clears the static call ID and activity handle.
     */
    private void rtcOndestroy() {
        isVideoTalking = false;
        MyRing.stop(this);
        DorrerelInterface.stopVoice(2);
        if (mBroadcastReceiver != null) {
            // Unregister failures are swallowed, and nulling the field afterwards makes a later
            // call skip unregistering.
            try {
                unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {

            }
            mBroadcastReceiver = null;
        }
        video_call_view.onDestroy();
        // The chat room is left only when a room exists and the IM connection is open.
        if (mLiveRoomEntity != null && RensaVioIMManager.getInstance().isOpen()) {
            RensaVioIMManager.getInstance().exitChatRoom(mLiveRoomEntity.roomid);
        }
        // Clearing the cached call ID means a later createRoom fallback will not reuse this call's
        // ID.
        SipManager.currentCallId = "";
        mActivity = null;
    }

    private void initView() {
        // The VoIP config is loaded before anything else, because postDelay, handleOffLine and the
        // tip text all read mVoipConfig.
        mVoipConfig = JsonUtils.getVoipConfig();
        fl_bg = findViewById(R.id.fl_bg);
        iv_bg = findViewById(R.id.iv_bg);
        view_mask_big = findViewById(R.id.view_mask_big);
        video_call_view.setStartTime(System.currentTimeMillis());
        video_call_view.setOnVideoCallClickListener(this);
        flMarquee = findViewById(R.id.fl_live_marquee);
        video_call_view.setmFragmentManager(getSupportFragmentManager());
        // fillContent must run before handleCallState so the view already knows call direction,
        // peer and call ID when it lays out its state.
        fillContent();

        video_call_view.handleCallState();

        // A passed-in profile with an avatar is used directly; otherwise the local user store is
        // queried by callingUserid, and a result without an avatar is ignored.
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getAvatar())) {
            showImgBg(mUserInfo.getAvatar());
            handleUserInfo(mUserInfo);
        } else {
            UserInfo userInfo = biz.selectUserInfo(callingUserid);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
                handleUserInfo(userInfo);
            }
        }
        // The server lookup runs last, and its result goes through handleUserInfo again, so the
        // view can be filled more than once on one screen.
        video_call_view.handleMatchMode();

        getUserinfodetail();
    }

    //处理通话用户的各种信息
    private void handleUserInfo(UserInfo userInfo) {
        // Replaces the current peer, redraws the blurred background, pushes the new peer into the
        // view, then records a call-in or call-out chat message for it.
        this.mUserInfo = userInfo;
        showImgBg(mUserInfo.getAvatar());
        fillContent();
        if (!call_out) {
            video_call_view.messageUtils.callIn();
        } else {
            video_call_view.messageUtils.callOut();
        }
    }

    //填充界面上的各种默认值
    private void fillContent() {
        // Copies the current call fields into VideoCallView; callers run it again whenever
        // mUserInfo changes so the view never keeps an old peer.
        video_call_view.setMatch(fromMatch);
        video_call_view.setCall_out(call_out);
        video_call_view.setCallingUserid(callingUserid);
        video_call_view.setmUserinfo(mUserInfo);
        video_call_view.setCallId(callId);
    }

    /**
     * 绑定本地和远端视频容器
     */
    private void initAGora() {
        // The local container lives inside VideoCallView while the remote one belongs to the
        // activity layout; both are bound before capture starts in onCreate or onResume.
        mLocalContainer = video_call_view.findViewById(R.id.mLocalContainer);
        mRemoteContainer = findViewById(R.id.remote_video_view_container);
        mRemoteContainer.setVisibility(View.VISIBLE);
        RensaVioAVChatManager.getInstance().bindViewLocalVideo(mLocalContainer);
        RensaVioAVChatManager.getInstance().bindViewRemoteVideo(mRemoteContainer);
    }


    /**
     * 接通房间
     * @param roomId
     */
    private void aGoraStartPublish(String roomId){
        // Gives the view its room ID, sends message type 13, updates its mask, and hides the
        // background after 1000 ms.
        video_call_view.setmRoomid(roomId);
        video_call_view.messageUtils.sendMessage("", 13, "", 0);
        video_call_view.handleMask();
        fl_bg.postDelayed(new Runnable() {
            @Override
            public void run() {
                fl_bg.setVisibility(View.GONE);
            }
        }, 1000);
    }

    private void showImgBg(String avatar) {
        // An empty avatar is loaded as an empty URI; a failed load leaves the background image
        // unchanged.
        ImageLoader.getInstance().loadImage(TextUtils.isEmpty(avatar) ? "" : avatar, UserConstant.userRoundOptions_rightangle_ARGB_8888, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    // The loaded bitmap is blurred with radius 7 before display; the callback runs
                    // only when a bitmap was returned.
                    Bitmap bitmap = ImageUtils.fastblur(ApplicationBase.ctx, loadedImage, 7);
                    iv_bg.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    //显示被封禁警告的提示框
    private void showDialogWarningTip(String desc) {
        // A modal dialog: touching outside and Back are both disabled, so the single OK button is
        // the only way to close it.
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setMessage(desc);
        customizeDialogs.setTitle("警告");
        customizeDialogs.setCanceledOnTouchOutside(false);
        customizeDialogs.setCancelable(false);
        customizeDialogs.setButtonText("我知道了", "", "");
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok);
        customizeDialogs.show();
    }

    //显示视频通话中的广播跑马灯
    public void addMarquee(String desc) {
        // Each call replaces the previous marquee, since the container is cleared before adding.
        final MarqueeTextView tvMarquee = new MarqueeTextView(this);
        tvMarquee.setPadding(AppTool.dip2px(this, 10), AppTool.dip2px(this, 3), AppTool.dip2px(this, 10), AppTool.dip2px(this, 3));
        tvMarquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvMarquee.setSingleLine(true);
        // Scrolls at most 3 times, and the view is hidden after 60000 ms (60 s) however long the
        // scroll takes.
        tvMarquee.setMarqueeRepeatLimit(3);
        tvMarquee.setTextColor(getResources().getColor(R.color.white));
        tvMarquee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMarquee.setBackgroundResource(R.drawable.marquee_bg);
        tvMarquee.setText(desc);
        tvMarquee.setGravity(Gravity.CENTER);
        flMarquee.removeAllViews();
        flMarquee.addView(tvMarquee);

        tvMarquee.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvMarquee.setVisibility(View.GONE);
            }
        }, 60000);
    }

    /**
     * 特效道具回调接口
     * @param path
     */
    public void setStickerShow(String path) {
    }
    //推流成功之后，创建成功之后，展示礼物界面
    private void startConferenceSuccess() {
        // Starts the view's conference UI and schedules mRunnable on handler after 10 * 1000 =
        // 10000 ms.
        video_call_view.startConferenceSuccess();
        handler.postDelayed(mRunnable, 10*1000);
    }

    //显示一个Toast
    private void showToast(final String onStartConferenceSuccess) {
        // Wrapped in runOnUiThread so the receiver, handlers and async callbacks can all call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(onStartConferenceSuccess);
            }
        });
    }

    public void showRechargeTips(String content) {
        // Opens the shared recharge dialog with an empty second argument; the content parameter is
        // not passed on.
        CommonUtils.showRechargeDialog(this, "");
    }

    //呼出界面上的点击【取消呼叫】操作
    public void cancelCallOut() {
        // Only the calling side can cancel: it ends the call, records the cancel message, then
        // finishes.
        if (call_out) {
            DorrerelInterface.endCall(2);
            video_call_view.messageUtils.cancelCallOut();
            finish();
        }
    }

    //获取视频通话用户信息
    public void getUserinfodetail() {
        Double[] doubles = ApplicationBase.getLocation();
        // callingUserid is used when non-empty; only when it is empty and a profile exists does
        // the profile's user ID take its place.
        String userid = StringUtil.stringEmpty(callingUserid) && mUserInfo != null ? mUserInfo.getUserid() : callingUserid;
        // Location entries are passed as index 1 then index 0, after the user ID; the result
        // returns through doAfterAscTask with task ID 2.
        new GetUserInfoDetailAsynctask(this, ASYNC_GET_USER_INFO_DETAIL).execute(String.valueOf(userid), String.valueOf(doubles[1]), String.valueOf(doubles[0]));
    }

    /**
     * 创建直播间
     */
    public void createRoom() {
        //callid为空时取缓存的值
        if (StringUtils.isEmpty(callId)) {
            // Falls back to the call ID cached on SipManager, which rtcOndestroy resets, and
            // reports the fallback.
            callId = SipManager.currentCallId;
            BuglyHelper.postBusinessLogException("CallID为空跟踪记录", "=====================视频通话callId为空,使用缓存:" + callId);
        }
        // The room is private and its type is video_match for match calls or video otherwise; the
        // result comes back to doAfterAscTask.
        new CreateLiveRoomAsyncTask(this, this, callId).execute(ApplicationBase.getUserLoginInfo().getUserid(), "", callingUserid, "private", fromMatch ? "video_match" : "video");
    }

    //发送重发的message
    private void sendReconnectMessage() {
        // Dropping all queued messages first keeps at most one reconnect message pending, so the
        // 500 ms loop never runs twice in parallel.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING), 500);
    }



    /**
     * Broadcast
     */
    public void registerBoardCast() {
        // One receiver handles every action listed here; mBroadcastReceiver must exist when this
        // runs, and rtcOndestroy unregisters it.
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.CALLING_STATE_ACTION);//呼叫状态的广播
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_CONFERENCE);
        intfilter.addAction(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_NOTICE);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_WARNING);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_REDPACKET_RECEVER);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_ANIMATION);
        intfilter.addAction(BoardCastContacts.ACTION_JOIN_NOTICE);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_ANCHOR_STOP);
        intfilter.addAction(Intent.ACTION_SCREEN_OFF);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE);
        // Registered as not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    //用户不在线的情况下的处理方式
    private void handleOffLine() {
        // Records the offline result first, then offers a phone call only when the peer has
        // voip_switch 1 and the user's gold covers limit_gold; for example gold 12.5 against a
        // limit of 10 shows the tip, otherwise the screen finishes.
        video_call_view.messageUtils.offline();
        showToast("对方不在线");
        float gold = 0;
        if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getGold())) {
            // Missing gold counts as 0, and a missing config gives a limit of 0, so with no config
            // any non-negative balance passes.
            gold = StringUtil.cFloat(ApplicationBase.getUserInfo().getGold());
        }
        int limit_gold = 0;
        if (mVoipConfig != null) {
            limit_gold = mVoipConfig.getLimit_gold();
        }
        if (mUserInfo != null && mUserInfo.getVoip_switch() == 1 && gold >= limit_gold) {
            showTips(getVideo_voip_tips(), "确定", 1);
        } else {
            finish();
        }
    }

    private String getVideo_voip_tips() {
        // Uses the configured text when present and non-empty, otherwise a built-in prompt.
        if (mVoipConfig == null || TextUtils.isEmpty(mVoipConfig.getVideo_voip_tips())) {
            return "对方不在线，是否直接呼叫对方手机号（双方手机号保密）";
        }
        return mVoipConfig.getVideo_voip_tips();
    }

    /**
     * 是否第一次渲染
     */
    private boolean isFirstRender = true;

    /**
     * 系统消息广播接受
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A null intent is ignored; every other action is compared against the registered
            // actions in turn.
            if (null == intent) return;

            String action = intent.getAction();
            AppLogs.PrintLog(TAG, "BroadcastReceiver mBroadcastReceiver action:" + action);
            if (action.equals(BoardCastContacts.CALLING_STATE_ACTION)) {
                // A missing extra reads as 0, which matches no case, so nothing happens; -1 only
                // shows a network toast.
                int callState = intent.getIntExtra("calling_state", 0);
                AppLogs.PrintLog(TAG, "收到视频通话状态：" + callState);
                if (callState != -1) {
                    switch (callState) {
                        case 101:
                            AppLogs.PrintLog(TAG, "101 正在建立连接");
                            break;
                        case 3:
                            // May show the phone-call offer instead of finishing, as decided in
                            // handleOffLine.
                            handleOffLine();
                            break;
                        case 4:
                        case 5:
                            // States 4 and 5 share one path: record busy, show a toast, finish.
                            video_call_view.messageUtils.busy();
                            showToast("对方正忙，请稍后再试");
                            finish();
                            break;
                        case 10:
                            // Only an established call records the hang-up with the displayed
                            // time; the answering side also ends the live room when a room exists.
                            // The screen finishes in every case.
                            if (video_call_view.isCalling) {
                                if (!call_out && mLiveRoomEntity != null) {
                                    new LiveEndingAsyncTask(RTCStreamingActivity.this, 1, callId).execute(mLiveRoomEntity.roomid);
                                }
                                video_call_view.messageUtils.hangUp(video_call_view.tv_time.getText().toString());
                            }
                            finish();
                            break;
                        case 7:
                            // Plays the ringback on voice channel 2 and arms a type 2 fallback
                            // timer; with no config it waits 3000 ms, with video_alert_time of 30
                            // it waits 30000 ms.
                            DorrerelInterface.playVoice(R.raw.ringback, 2);
                            postDelay(2, mVoipConfig == null ? 3000 : (mVoipConfig.getVideo_alert_time() * 1000));
                            break;
                        case 9:
                            // Leaves the ringing stage: the fallback dialog and timer are cleared
                            // and all ringing stops before isCalling is set.
                            if (tipsDialog != null) {
                                tipsDialog.dismissAllowingStateLoss();
                            }
                            //移除计时timeID
                            mVoipHandler.removeCallbacks(myRunnable);
                            MyRing.stop(RTCStreamingActivity.this);
                            DorrerelInterface.stopVoice(2);
                            video_call_view.isCalling = true;
                            AppLogs.PrintLog(TAG, "如果是呼入 false:" + call_out + "，准备创建房间");

                            // Only the answering side creates a room here, and only when the video
                            // model is 0.
                            if (!call_out && isQiNiu()) {//与创建的一样都走直播间推流
                                createRoom();
                            }
                            RensaVioAVChatManager.getInstance().toggleSpeaker(true);
                            if (RensaVioAVChatManager.getInstance().getCurretAvChatData() != null) {
                                // The room ID from the current AV chat data is decrypted into
                                // mLiveRoomEntity, creating it if needed; publishing and joining
                                // the room chat happen only when the decrypted ID is non-empty.
                                if (mLiveRoomEntity == null) {
                                    mLiveRoomEntity = new LiveRoomEntity();
                                }
                                String msgRoomId = RensaVioAVChatManager.getInstance().getCurretAvChatData().getMsgRoomId();
                                mLiveRoomEntity.roomid = AppTool.serverCrptyDecryp(msgRoomId);
                                if (StringUtils.isNotEmpty(mLiveRoomEntity.roomid)) {
                                    aGoraStartPublish(mLiveRoomEntity.roomid);
                                    RensaVioIMManager.getInstance().enterRoomChat(mLiveRoomEntity.roomid);
                                }
                            }
                            // Called even when no room ID was found.
                            startConferenceSuccess();
                            break;
                        case 607:
                            //被拉黑
                            video_call_view.messageUtils.rejiect();
                            showToast("你已被对方拉黑，无法视频");
                            finish();
                            break;
                        case 619:
                            // State 619 does not end the call: it shows the recharge dialog and
                            // cancels the fallback timer.
                            rechargeDialog = 0;
                            showRechargeTips("");
                            //移除计时timeID
                            mVoipHandler.removeCallbacks(myRunnable);
                            break;
                        case 6:
                            // States 6 and 630 both record a reject and finish, each with its own
                            // toast.
                            video_call_view.messageUtils.rejiect();
                            showToast("对方正忙，请稍后再试");
                            finish();
                            break;
                        case 630:
                            video_call_view.messageUtils.rejiect();
                            showToast("对方余额不足");
                            finish();
                            break;
                        case 8:
                            // State 8 records no answer; state 622 records do-not-disturb; both
                            // finish.
                            video_call_view.messageUtils.unAnswer();
                            showToast("对方暂时无法接通，请稍后再试");
                            finish();
                            break;
                        case 622:
                            video_call_view.messageUtils.notDisturb();
                            showToast("对方设置了免打扰，暂时无法通话！");
                            finish();
                            break;
                    }
                } else {
                    showToast("呼叫失败,请检查网络");
                }
            } else if (action.equals(BoardCastContacts.ACTION_LIVE_CONFERENCE)) {
                String roomid = intent.getStringExtra("roomid");
                // The room ID arrives encrypted and is decrypted before use; the broadcast is
                // dropped unless both the ID and the token are non-empty.
                roomid = AppTool.serverCrptyDecryp(roomid);
                String roomtoken = intent.getStringExtra("roomtoken");
                AppLogs.PrintLog(TAG, "roomid==" + roomid + "roomtoken==" + roomtoken);
                if (StringUtil.stringEmpty(roomid) || StringUtil.stringEmpty(roomtoken)) {
                    return;
                }
                //直播房间
                if (mLiveRoomEntity == null) {
                    // An existing entity is reused so fields set elsewhere, such as msgroomid, are
                    // kept.
                    mLiveRoomEntity = new LiveRoomEntity();
                }
                mLiveRoomEntity.roomid = roomid;
                mLiveRoomEntity.roomtoken = roomtoken;
                if (RensaVioIMManager.getInstance().isOpen()) {
                    RensaVioIMManager.getInstance().enterRoomChat(mLiveRoomEntity.roomid);
                }
                //关闭铃声
                if (RensaVioAVChatManager.getInstance().isOpen(2)) {
                    RensaVioAVChatManager.getInstance().stopRingVoice();
                }
            } else if (action.equals(BoardCastContacts.ACTION_LIVE_GIFT_ANIMATION)) {//接收礼物消息的广播
                RensaVioLog.d(TAG,"送礼物","收到广播 ACTION_LIVE_GIFT_ANIMATION");
                LiveGift gift = (LiveGift) intent.getSerializableExtra("live_gift_for_animation");
                if (gift != null) {
                    RensaVioLog.d(TAG,"送礼物","收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空");
                    // The receiver's avatar and nickname come from the peer shown in the view,
                    // with a null nickname turned into a non-null string.
                    if (video_call_view.mUserinfo != null) {
                        gift.setGiftReceiverAvatar(video_call_view.mUserinfo.getAvatar());
                        gift.setGiftReceiver(StringUtils.getNotNullString(video_call_view.mUserinfo.getNickname()));
                    }

                    // A combo gift (multi "1") with no animation type, or type "0", goes to the
                    // combo list; for example multi "1" with anim_type "0" is shown as a combo
                    // only.
                    if (!StringUtil.stringEmpty(gift.getMulti()) && (StringUtil.stringEmpty(gift.getAnim_type())|| "0".equals(gift.getAnim_type())) && "1".equals(gift.getMulti())) {
                        gift.setVersion("3.7.2");
                        video_call_view.video_chat_gift_anim_view.addGiftToList(gift);
                        RensaVioLog.d(TAG,"送礼物","收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,video_call_view.video_chat_gift_anim_view.addGiftToList(gift)");
                    }
                    // A non-empty anim_type other than "0" is queued as an effect; since the combo
                    // branch needs an empty or "0" type, a gift never takes both branches.
                    if (!StringUtil.stringEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
                        //如果是特效用的
                        video_call_view.video_chat_gift_anim_view.effectGiftMsgList.add(gift);
                        video_call_view.video_chat_gift_anim_view.canStartEffectGift();
                        RensaVioLog.d(TAG,"送礼物","收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,特效礼物");
                    } else {
                        RensaVioLog.d(TAG,"送礼物","收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,不特效礼物");
                    }
                }
            } else if (BoardCastContacts.ACTION_GIFT_LIVE_SEND.equals(intent.getAction())) {
                //每次获取剩余金币
                video_call_view.circleGiftMultiView.setGoldRemains();
                // from 10 only refreshes the combo state from the extras, with no balance check;
                // any other value is a new send that is checked and charged here.
                int from = intent.getIntExtra("from", 0);
                RensaVioLog.d(TAG,"送礼物","收到广播 ACTION_GIFT_LIVE_SEND  from:"+from);
                if (from == 10) {//连点礼物面板消息
                    Gift gift = (Gift) intent.getSerializableExtra("gift");
                    if (gift != null) {
                        video_call_view.circleGiftMultiView.mGift = gift;
                    }
                    video_call_view.circleGiftMultiView.multiClickNum = intent.getStringExtra("multiClickNum");
                    video_call_view.circleGiftMultiView.totalMultiGiftNum = intent.getIntExtra("totalMultiGiftNum", 0);
                }else{
                    video_call_view.circleGiftMultiView.mGift = (Gift) intent.getSerializableExtra("gift");
                    RensaVioLog.d(TAG,"送礼物","收到广播 ACTION_GIFT_LIVE_SEND，获取 gift");
                    if (video_call_view.circleGiftMultiView.mGift != null) {
                        RensaVioLog.d(TAG,"送礼物","收到广播 ACTION_GIFT_LIVE_SEND，获取到 gift，不为空");
                        //多个礼物(多次累加)
                        video_call_view.circleGiftMultiView.multiClickNum = intent.getStringExtra("multiClickNum");
                        RensaVioLog.d(TAG,"送礼物","收到广播 ACTION_GIFT_LIVE_SEND，连击礼物的个数："+video_call_view.circleGiftMultiView.multiClickNum);
                        // Rejects the send when the balance is 0 or below the price times the
                        // count; for example price "20" times count "3" is 60, so a balance of 50
                        // shows the low-balance toast.
                        if (video_call_view.circleGiftMultiView.goldRemains <= 0 || video_call_view.circleGiftMultiView.goldRemains < (Integer.parseInt(video_call_view.circleGiftMultiView.mGift.getPrice()) * Integer.parseInt(video_call_view.circleGiftMultiView.multiClickNum))) {
                            ToastUtil.showToast("余额不足");
                            return;
                        }
                        // The count is stored, the coins are deducted locally, then the gift is
                        // sent.
                        video_call_view.circleGiftMultiView.totalMultiGiftNum = StringUtil.cInt(video_call_view.circleGiftMultiView.multiClickNum);
                        video_call_view.circleGiftMultiView.reduceGoldCoin();
                        video_call_view.circleGiftMultiView.sendGift(0, video_call_view.circleGiftMultiView.mGift);
                    }else{
                        ToastHelper.showRensaVioToast("礼物赠送失败");
                    }
                }
            } else if (action.equals(BoardCastContacts.ACTION_CLOSE_NOTICE)) {
                // A missing index reads as 0 and matches no branch.
                int index = intent.getIntExtra("index", 0);
                if (index == 1) {//这是关闭礼物面板的广播
                    // After the gift panel closes, a combo gift shows its combo button at progress
                    // 100 after 2000 ms.
                    if (video_call_view.circleGiftMultiView.mGift != null && StringUtil.stringNotEmpty(video_call_view.circleGiftMultiView.mGift.getMulti()) && "1".equals(video_call_view.circleGiftMultiView.mGift.getMulti())) {//连击礼物延迟2s显示
                        video_call_view.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                video_call_view.circleGiftMultiView.showLinkGift(100);
                            }
                        }, 2000);
                    }

                } else if (index == 4) {//领取红包
                    // Index 4 swaps the shown packet for its detail view, using the current
                    // redPacket, and sets redPacketShowing to 5.
                    getSupportFragmentManager().popBackStack();
                    Fragment beforeFragment = getSupportFragmentManager().findFragmentByTag("LiveShowRedPacketFragment");
                    if (beforeFragment != null) {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(beforeFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    LiveRedPacketDetail userRedSendFragment = new LiveRedPacketDetail();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("redPacket", redPacket);
                    userRedSendFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fl_content_container, userRedSendFragment, "fl_live_redpacket_detail").addToBackStack("fl_live_redpacket_detail");
                    fragmentTransaction.commitAllowingStateLoss();
                    redPacketShowing = 5;
                } else if (index == 7 || index == 9) {
                    // Index 7 or 9 closes the shown packet; when packets are queued, the oldest is
                    // shown next and the state becomes 3, otherwise it stays 0.
                    redPacketShowing = 0;
                    getSupportFragmentManager().popBackStack();

                    Fragment beforeFragment = getSupportFragmentManager().findFragmentByTag("LiveShowRedPacketFragment");
                    if (beforeFragment != null) {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(beforeFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                    if (mLiveRedList.size() > 0) {
                        redPacket = mLiveRedList.get(0);
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        LiveRedPacketShowFragment userRedGetFragment = new LiveRedPacketShowFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("redPacket", redPacket);
                        // Reads mLiveRoomEntity.roomid, so the entity must be non-null for a
                        // queued packet to be shown.
                        bundle.putSerializable("roomid", mLiveRoomEntity.roomid);
                        userRedGetFragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.fl_content_container, userRedGetFragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
                        fragmentTransaction.commitAllowingStateLoss();
                        mLiveRedList.remove(0);
                        redPacketShowing = 3;
                    }
                }
            } else if (action.equals(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION)) {//礼物动画进度
                int process = intent.getIntExtra("process", 100);
                RensaVioLog.d("RTCStreamingActivity","送礼物","收到广播 ACTION_LIVE_GIFT_LINK_ANIMATION，显示礼物动画");
                video_call_view.circleGiftMultiView.showLinkGift(process);
            } else if (BoardCastContacts.ACTION_JOIN_NOTICE.equals(intent.getAction())) {//进入房间的信息有数变化
                // Sends message type 0 with empty text.
                video_call_view.messageUtils.sendMessage("", 0, "", 0);
            } else if (BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE.equals(intent.getAction())) {
                Gift gift = (Gift) intent.getSerializableExtra("live_selected_gift");
                if (gift!=null) {
                    // Gift type "2" only produces a toast; nothing is sent.
                    if ("2".equals(gift.getGift_type())) {
                        ToastUtil.showToast("红包功能暂不可用，发个礼物给TA吧");
                    }
                }
            } else if (BoardCastContacts.ACTION_LIVE_REDPACKET_RECEVER.equals(intent.getAction())) {
                LiveRedPacket redPacket_temp = (LiveRedPacket) intent.getSerializableExtra("redPacket");
                String roomid = intent.getStringExtra("roomid");
                // A packet is accepted only when the broadcast's room ID is non-empty and equals
                // the current room's.
                if (StringUtil.stringNotEmpty(roomid) && mLiveRoomEntity != null && StringUtil.stringNotEmpty(mLiveRoomEntity.roomid) && roomid.equals(mLiveRoomEntity.roomid) && redPacket_temp != null) {
                    // While a packet or its details are on screen (3 or 5) new packets are queued;
                    // 0, and also 4, show the new packet at once, replacing any send fragment.
                    if (redPacketShowing > 0 && redPacketShowing != 4) {
                        if (mLiveRedList != null) {
                            mLiveRedList.add(redPacket_temp);
                        }
                        return;
                    } else {
                        getSupportFragmentManager().popBackStack();
                        Fragment beforeFragment = getSupportFragmentManager().findFragmentByTag("LiveSendRedPacketFragment");
                        if (beforeFragment != null) {
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.remove(beforeFragment);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                        redPacket = redPacket_temp;
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        LiveRedPacketShowFragment userRedGetFragment = new LiveRedPacketShowFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("redPacket", redPacket);
                        bundle.putSerializable("roomid", mLiveRoomEntity.roomid);
                        userRedGetFragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.fl_content_container, userRedGetFragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
                        fragmentTransaction.commitAllowingStateLoss();
                        redPacketShowing = 3;
                    }
                }
            } else if (action.equals(BoardCastContacts.ACTION_LIVE_WARNING)) {
                String desc = intent.getStringExtra("desc");
                String show = intent.getStringExtra("key_live_warning_window");
                // The marquee always shows; the modal warning is added only when
                // key_live_warning_window is "1".
                addMarquee(desc);
                if ("1".equals(show)) {
                    showDialogWarningTip(desc);
                }
            } else if (action.equals(BoardCastContacts.ACTION_LIVE_ANCHOR_STOP)) {//挂断视频通话
                if (video_call_view != null) {
                    // Ends the call through the view's hangup path.
                    video_call_view.hangup();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Screen-off silences only the incoming ring; an outgoing call keeps its ringback.
                if (!call_out){
                    MyRing.stop(RTCStreamingActivity.this);
                    DorrerelInterface.stopVoice(2);
                }
            }
        }
    };

    private Runnable mRunnable = new Runnable() {
        public void run() {
            boolean giftPannelOpen = video_call_view.giftPannelOpen;
        }
    };
    /**
     * Both handlers are created while the activity is built on the main thread, so their callbacks
     * run there; onDestroy clears both.
     */
    private Handler handler = new Handler();
    //启动的tiemID
    private Handler mVoipHandler = new Handler();
    /**
     * A single shared instance, so removeCallbacks(myRunnable) in postDelay, showTips, onDestroy
     * and states 9 and 619 cancels any pending fallback timer.
     */
    private MyRunnable myRunnable = new MyRunnable();

    /**
     * Its type is set by postDelay just before posting: 2 after state 7 and 3 after an outgoing
     * call starts.
     */
    private class MyRunnable implements Runnable {
        public static final int TYPE_TIMEOUT_ALERTING = 2;
        public static final int TYPE_TIMEOUT_NO_ALERTING = 3;

        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            // Both timer types lead to the same phone-call offer; any other type does nothing.
            if (type == TYPE_TIMEOUT_ALERTING || type == TYPE_TIMEOUT_NO_ALERTING) {
                showTips(getVideo_voip_tips(), "确定", 1);
            }
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        AppLogs.PrintLog(TAG, "doAfterAscTask() taskID:" + taskID);

        if (taskID == ASYNC_GET_USER_INFO_DETAIL) {
            // Task 2: when the fetched profile has no avatar, the voip_switch of the profile
            // already held is copied into it, so the phone-call checks keep their earlier value.
            UserInfo info = (UserInfo) data.get("userInfo");
            if (info != null) {
                if (StringUtils.isEmpty(info.getAvatar())) {
                    if (mUserInfo != null) {
                        info.setVoip_switch(mUserInfo.getVoip_switch());
                    }
                }
                // Any non-null profile replaces mUserInfo, even one with an empty avatar.
                handleUserInfo(info);
            }
            return;
        } else if (101 == taskID) {
            String sResult = (String) data.get("resultStr");
            if (StringUtil.stringNotEmpty(sResult)) {
                // Task 101: the room is used only when the response's errno is "0"; any other
                // value, or an empty result, is ignored without a toast.
                String errno = OperateJson.ReadJsonString(sResult, false).optString("errno");
                if ("0".equals(errno)) {
                    mLiveRoomEntity = new ParseServerInfo().parseLiveRoomInfo(sResult);
                    if (mLiveRoomEntity == null) {
                        showToast("创建房间失败");
                        return;
                    }

                    // msgroomid and roomid are decrypted only when non-empty, while pushaddr is
                    // always passed to the decrypter.
                    if (StringUtil.stringNotEmpty(mLiveRoomEntity.msgroomid)) {
                        mLiveRoomEntity.msgroomid = AppTool.serverCrptyDecryp(mLiveRoomEntity.msgroomid);
                    }

                    if (StringUtil.stringNotEmpty(mLiveRoomEntity.roomid)) {
                        mLiveRoomEntity.roomid = AppTool.serverCrptyDecryp(mLiveRoomEntity.roomid);
                    }

                    mLiveRoomEntity.pushaddr = AppTool.serverCrptyDecryp((String) mLiveRoomEntity.pushaddr);

                    // The room chat is joined only when yxOpen reports true.
                    if (RensaVioIMManager.getInstance().yxOpen()) {
                        RensaVioIMManager.getInstance().enterRoomChat(mLiveRoomEntity.roomid);
                    }
                }
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
    }

    @Override
    public void exit() {

    }

    @Override
    public void OnVideoCallClick(View view) {
        int id = view.getId();
        // Either of the two camera buttons switches between front and back cameras; other IDs are
        // ignored.
        if (id == R.id.cc_camera_switch || id == R.id.iv_switch_camera) {
            swicthCamera();
        }
    }

    //切换前后摄像头
    private void swicthCamera() {
        RensaVioAVChatManager.getInstance().switchCamera();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Arms the phone-call fallback only under the same gold and voip_switch rules as
     * handleOffLine; otherwise no timer is set and the call just keeps ringing.
     */
    private void postDelay(int typeFinish, int timeOut) {
        float gold = 0;
        if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getGold())) {
            gold = StringUtil.cFloat(ApplicationBase.getUserInfo().getGold());
        }
        int limit_gold = 0;
        if (mVoipConfig != null) {
            limit_gold = mVoipConfig.getLimit_gold();
        }
        if (mUserInfo != null && mUserInfo.getVoip_switch() == 1 && gold >= limit_gold) {
            // The type is set before the callback is removed and posted again, so the pending
            // runnable always carries the latest type and only one is ever queued.
            myRunnable.setType(typeFinish);
            mVoipHandler.removeCallbacks(myRunnable);//保证此mHandler中只有一个timeID
            mVoipHandler.postDelayed(myRunnable, timeOut);
        }
    }

    private void showTips(String content, String text, final int type) {
        // A paused screen shows no dialog, and the pending timer is left as it was.
        if (mIsActivityPaused) {
            return;
        }
        // The timer is cancelled once the dialog is shown, so the offer cannot appear twice.
        mVoipHandler.removeCallbacks(myRunnable);
        tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitle("温馨提示");
        tipsDialog.setContent(content);
        tipsDialog.setCanTouchOutSideCancel(false);
        tipsDialog.setCancel_text("取消");
        tipsDialog.setOk_text(text);
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                // For type 1, OK opens the audio screen as an outgoing direct phone call to the
                // same peer and then hangs up the video call; Cancel only hangs up.
                if (type == 1) {
                    if (mUserInfo != null) {
                        Intent intent = new Intent(RTCStreamingActivity.this, AudioChatActivity.class);
                        AudioChatActivity.IntentBean intentBean = new AudioChatActivity.IntentBean();
                        intentBean.setUserid(mUserInfo.getUserid());
                        intentBean.setAvatar(mUserInfo.getAvatar());
                        intentBean.setNickname(StringUtils.getNotNullString(mUserInfo.getNickname()));
                        intentBean.setVoip_switch(mUserInfo.getVoip_switch());
                        intentBean.setCallOut(true);
                        intentBean.setDirectCallVoip(true);
                        intent.putExtra("intentBean", intentBean);
                        RTCStreamingActivity.this.startActivity(intent);
                    }
                    video_call_view.hangup();
                }
            }

            @Override
            public void cancel() {
                if (type == 1) {
                    video_call_view.hangup();
                }
            }
        });
        // The dialog is kept in tipsDialog so call state 9 can dismiss it when the call is
        // answered.
        tipsDialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the permission screen (request 9911): cancel hangs up, success runs
        // checkPermissions again to confirm and start the call.
        if (resultCode == RESULT_CANCELED && requestCode == 9911) {
            if (video_call_view != null) {
                video_call_view.hangup();
            }
        } else if (resultCode == RESULT_OK && requestCode == 9911) {
            checkPermissions();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // On an incoming call still ringing and not yet answered, the first volume key press
            // silences the ring and is consumed, so the volume does not change; later presses
            // reach super.
            if (!call_out && video_call_view != null && !video_call_view.isCalling && isPlayingRing) {
                isPlayingRing = false;
                MyRing.stop(RTCStreamingActivity.this);
                DorrerelInterface.stopVoice(2);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
