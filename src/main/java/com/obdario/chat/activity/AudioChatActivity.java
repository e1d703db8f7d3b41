/*
 * Runs the screen for a one-to-one voice call, both outgoing and incoming. It reads the call
 * parameters from the intent, shows a starting control panel, then starts and binds
 * AudioChatService. After that it reacts to numeric call-state codes that arrive on an RxBus
 * channel named after this class. A single Handler/MyRunnable pair schedules a timeout or a
 * delayed close. When the timeout fires, the code either falls back to a VoIP match (callVoip) or
 * hangs up. Local broadcasts drive gift animation, gift sending, temporary muting and forced stop,
 * and push messages from the call's room chat feed gift effects and danmaku. Call state lives in
 * one IntentBean that is passed to every panel placed by handleCallView, and all teardown runs
 * from finish() through handleFinish().
 */
package com.obdario.chat.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.common.permission.PermissionGrantedListener;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.R;
import com.obdario.chat.activity.kt.KXQAppraiseActivity;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.CallProductDataBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.KXQRechargeTypeBean;
import com.obdario.chat.entity.VoipConfig;
import com.obdario.chat.presenter.ChatContract;
import com.obdario.chat.presenter.ChatPresenter;
import com.obdario.chat.utils.RecentmessageUtils;
import com.obdario.chat.view.CircleGiftMultiView;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.chat.view.kt.CallComponent;
import com.obdario.chat.view.kt.audio.KXQAudioCallBusyView;
import com.obdario.chat.view.kt.audio.KXQAudioCallInfoView;
import com.obdario.chat.view.kt.audio.KXQAudioCallMoreView;
import com.obdario.chat.view.kt.audio.KXQAudioCallinWaitingView;
import com.obdario.chat.view.kt.audio.KXQAudioCalloutWaitingView;
import com.obdario.chat.view.kt.audio.KXQAudioRechargeTypeView;
import com.obdario.chat.view.kt.audio.KXQAudioRechargeView;
import com.obdario.chat.view.kt.audio.KXQBaseAudioCallView;
import com.obdario.chat.view.kt.video.VideoWaitingAnimView;
import com.obdario.common.dialog.KXQCommon1Title2BtnDialog;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.service.FloatingAudioChatService;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.MyRing;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.RxTimerUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.utils.FragmentUtil;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.nearby.asynctask.GetUserInfoDetailAsynctask;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.pay.manager.RechargeManager;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.service.ObdarioModuleServiceImple;
import com.dorrerel.interfaces.DorrerelInterface;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for everything the page owns: panel button clicks, check boxes, the
 * user-detail async task and push messages (it is added to PushMessageReceiver.liveChatMehList).
 * It is also the view side of ChatContract, and its presenter arrives only through setPresenter.
 */
public class AudioChatActivity extends BaseFragmentActivity implements View.OnClickListener, IAscTaskCallBack,
        CompoundButton.OnCheckedChangeListener, KXQBaseAudioCallView.OnAudioCallClickListener, PushMessageReceiver.MessageEventHandler,
        AndroidFragmentApplication.Callbacks, ChatContract.ViewVideoCall {

    public static final String TAG = "AudioChatActivity";
    /**
     * 音频参数传递的对象
     */
    private IntentBean bean = null;
    /**
     * Request code handed to GetUserInfoDetailAsynctask and matched again in doAfterAscTask.
     */
    public static final int ASYNC_GET_USER_INFO_DETAIL = 1;
    /**
     * Request code for the overlay-permission settings screen, checked in onActivityResult.
     */
    public static final int FLOATING_PERMISSION = 0;
    /**
     * Its handleMessage has no cases. The activity uses it only to post mRunnable with a delay and
     * to cancel that post.
     */
    private MyHandler mHandler = new MyHandler();
    /**
     * One shared instance whose type is overwritten before each post. Because postDelay removes it
     * first, at most one timeout or delayed close is pending at a time.
     */
    private MyRunnable mRunnable = new MyRunnable();
    private Gson mGson = new Gson();
    private  Vibrator mVibrator = null;
    private UserBiz biz = new UserBiz();

    private ChatContract.Presenter mPresenter = null;

    /**
     * Set only when the looping ring starts for an incoming call that did not come from a match.
     * onKeyDown clears it so the volume keys silence the ring just once.
     */
    private boolean isPlayingRing = false;
    private CircleGiftMultiView circleGiftMultiView;

    public VideoChatGiftAnimView video_chat_gift_anim_view;

    /**
     * Once this is true, handleHangUp skips all call signalling and only closes the page.
     */
    private boolean isDelayFinish;//是否延迟finish，在指定时间后finish

    private ImageView iv_audio_bg;

    private RxPermissions rxPermission;

    private KXQAudioCallInfoView kXQAudioCallInfoView;
    /**
     * The other party's profile. It stays null until handleUserInfo runs, and until then the gift
     * panel will not open and broadcast gifts get no receiver details.
     */
    private UserInfo mUserinfo;
    private TextView tv_audio_time;
    private TextView tv_call_iscalling;
    /**
     * Set to 1 just before the recharge dialog opens from the gift panel's event 117.
     */
    public int rechargeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the static recharge-dialog flag so each new call page starts with it off.
        ObdarioModuleServiceImple.isShowCallRechargeDialog = false;
        rxPermission = new RxPermissions(this);
        initStatus = false;
        setContentView(R.layout.activity_audio_chat);
        // Registered before the bean checks, so it is in the list even on the early-exit path;
        // onDestroy removes it in every case.
        PushMessageReceiver.liveChatMehList.add(this);
        new ChatPresenter(this);

        // Reset here so that HandleHangupNew measures its 1500 ms guard from page creation.
        startTime = System.currentTimeMillis();

        //透明状态栏
        AppBar.setStatusBarFullTransparent(this);

        // Wakes and unlocks the screen so the call page can appear over the lock screen.
        AppTool.wakeUpAndUnlock("obdario:tag_" + AudioChatActivity.class.getName());
        AppTool.unLockScreen(this);

        mVibrator = (Vibrator)getSystemService(this.VIBRATOR_SERVICE);

        //监听近距离传感器
        MyWakeLockManager.getInstance().acquireProximityWakeLock();

        //音视频通话中不再检测
        RensaVioAVChatManager.getInstance().cancelCheckCall();

        bean = (IntentBean) getIntent().getSerializableExtra("intentBean");
        // bean is checked before getVoip_conf, which dereferences it. If any check fails, the page
        // closes before any views, receiver, RxBus subscription or service binding are set up.
        if (bean == null || TextUtils.isEmpty(bean.getUserid()) || getVoip_conf() == null) {
            finish();
            return;
        }
        // Replaces the tips text with the stored "VOIP_TIPS" value, or with an empty string when
        // none is stored. setVoipTips shows nothing when the text is empty.
        bean.getVoip_conf().setVoip_tips(AppData.getStringData("VOIP_TIPS",""));

        // initView must run first, because initData reaches the views through handleCallView and
        // handleUserInfo.
        initView();
        initData();
        registerRxBus();
        registerBoardCast();
        notifyGameMessageInvalid();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (video_chat_gift_anim_view != null) {
            // Tells the gift animation view the page is visible again; onPause sets the opposite.
            video_chat_gift_anim_view.setmIsActivityPaused(false);

        }

    }

    /**
     * Picks the first panel. A non-empty msgID means the call is already connected: the busy panel
     * is shown and the service is bound but not started again. An outgoing call shows the
     * outgoing-wait panel with the speaker on. An incoming normal call rings, vibrates and shows
     * the incoming-wait panel. An incoming call from a match only shows the incoming-wait panel.
     * For the three new-call cases the bean is sent to AudioChatService through startService.
     */
    private void initData() {
        getUserInfo();
        if (!TextUtils.isEmpty(bean.getMsgID())) {
            KXQAudioCallBusyView busy = new KXQAudioCallBusyView(this);
            handleCallView(busy);

            if (!TextUtils.isEmpty(bean.getTimeStr())) {
                tv_call_iscalling.setText(bean.getTimeStr());
                tv_audio_time.setText(bean.getTimeStr());
                tv_audio_time.setVisibility(View.VISIBLE);
            }
        } else {
            if (bean.isCallOut()) {
                if (bean.isDirectCallVoip()) {
                    // A direct VoIP call is marked as already on VoIP. This stops postDelay's gold
                    // gate and the timeouts from starting the VoIP fallback a second time.
                    bean.setCallingVoip(true);
                }
                bean.setLoudSpeaker(true);
                KXQAudioCalloutWaitingView anim = new KXQAudioCalloutWaitingView(this);
                handleCallView(anim);
            } else if (!bean.isFromMatch()) {
                isPlayingRing = true;
                MyRing.mediaStart(this, R.raw.ring, true);
                playVibrator();
                bean.setLoudSpeaker(true);
                hangUpAnswer();
                if (isAgora()) {
                    // Type 2 is TYPE_TIMEOUT_ALERTING. Inside postDelay this type passes the gate
                    // whenever isAgora() is true, and the delay is replaced by the manager's call
                    // timeout anyway.
                    postDelay(2, (int) RensaVioAVChatManager.getInstance().getCallTimeOut());
                }
            } else {
                hangUpAnswer();
            }
            Intent intent = new Intent(AudioChatActivity.this, AudioChatService.class);
            intent.putExtra("intentBean", bean);
            startService(intent);
        }
        // The result is kept so that handleFinish unbinds only after a successful bind.
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService = bindService(new Intent(AudioChatActivity.this, AudioChatService.class), conn, Context.BIND_AUTO_CREATE);
    }

    private boolean isAgora() {
        // HandleHangupNew uses the same check. When it is true, alerting timeouts use the
        // manager's call timeout instead of the configured times.
        return RensaVioAVChatManager.getInstance().isOpen(1);
    }

    /**
     * Shows the locally stored profile straight away, but only when both its avatar and nickname
     * are present. It then always asks the server for full details, so handleUserInfo can run
     * twice: once with cached data and once with fresh data.
     */
    private void getUserInfo() {
        UserInfo userinfo = biz.selectUserInfo(bean.getUserid());
        if (userinfo != null && !TextUtils.isEmpty(userinfo.getAvatar()) && !TextUtils.isEmpty(userinfo.getNickname())) {
            handleUserInfo(userinfo);
        }
        getUserinfodetail();
    }

    /**
     * Copies avatar, nickname and voip_switch into the bean, because the timeouts and panels read
     * them from there. A voip_switch of 1 enables the VoIP fallback in postDelay, MyRunnable and
     * case 3.
     */
    private void handleUserInfo(UserInfo userinfo) {
        mUserinfo = userinfo;
        circleGiftMultiView.setmUserInfo(mUserinfo);
        video_chat_gift_anim_view.setmUserInfo(mUserinfo);
        bean.setAvatar(userinfo.getAvatar());
        bean.setNickname(userinfo.getNickname());
        bean.setVoip_switch(userinfo.getVoip_switch());

        showImgBg(StringUtils.getNotNullString(userinfo.getAvatar()));//显示对方头像为背景图

        kXQAudioCallInfoView.setData(mUserinfo);
        kXQAudioCallInfoView.setOnAudioCallClickListener(this);
        if (!TextUtils.isEmpty(bean.getTimeStr())) {
            tv_call_iscalling.setText(bean.getTimeStr());
            tv_audio_time.setText(bean.getTimeStr());
            tv_audio_time.setVisibility(View.VISIBLE);
        } else {
            // With no elapsed time yet, a 500 ms ticker cycles one, two and three dots: ticks 0,
            // 1, 2, 3 show one, two, three, then one dot again. Every RxBus event and handleFinish
            // cancel it through RxTimerUtil.cancel.
            RxTimerUtil.interval(500, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    if (number % 3 == 0) {
                        tv_call_iscalling.setText("正在呼叫你.");
                    } else if (number % 3 == 1) {
                        tv_call_iscalling.setText("正在呼叫你..");
                    } else if (number % 3 == 2) {
                        tv_call_iscalling.setText("正在呼叫你...");
                    }
                }
            });
        }
    }


    private void playVibrator() {
        if (null!=mVibrator) {
            // The pattern waits 700 ms, vibrates 250 ms, waits 700 ms and vibrates 250 ms. Repeat
            // index 0 loops the whole pattern until stopVibrator cancels it.
            mVibrator.vibrate(new long[]{700, 250, 700, 250}, 0);
        }
    }

    private void stopVibrator() {
        if (null!=mVibrator) {
            mVibrator.cancel();
        }
    }

    /**
     * Parses the stored "voip_conf" JSON with Gson into the bean when the text is non-empty; badly
     * formed JSON throws from Gson. With no stored text it returns whatever config the bean
     * already carried, and a null result makes onCreate close the page.
     */
    private VoipConfig getVoip_conf() {
        String config = AppData.getStringData("voip_conf", "");
        if (!TextUtils.isEmpty(config)) {
            bean.setVoip_conf(mGson.fromJson(config, VoipConfig.class));
        }
        return bean.getVoip_conf();
    }

    /**
     * Sends the peer's user id followed by element 1 and then element 0 of the stored location.
     * The result returns through doAfterAscTask under ASYNC_GET_USER_INFO_DETAIL.
     */
    public void getUserinfodetail() {
        Double[] my_location = ApplicationBase.getLocation();
        GetUserInfoDetailAsynctask mAsyncGetUserDetail = new GetUserInfoDetailAsynctask(this, ASYNC_GET_USER_INFO_DETAIL);
        mAsyncGetUserDetail.execute(bean.getUserid(),
                String.valueOf(my_location[1]),
                String.valueOf(my_location[0]));
    }

    private void hangUpAnswer() {

        //等待接听
        KXQAudioCallinWaitingView waitingview = new KXQAudioCallinWaitingView(this);
        // Replaces the bottom panel with the incoming-wait view; handleCenterContainer then adds
        // the waiting animation above it.
        handleCallView(waitingview);

    }

    private FrameLayout fl_center_container;
    private FrameLayout fl_call_comp;
    private void initView() {
        iv_audio_bg = (ImageView) findViewById(R.id.iv_audio_bg);
        video_chat_gift_anim_view = (VideoChatGiftAnimView) findViewById(R.id.video_chat_gift_anim_view);
        // Must come after the gift animation view is found, because setmFragmentManager
        // dereferences it.
        setmFragmentManager(getSupportFragmentManager());
        kXQAudioCallInfoView = (KXQAudioCallInfoView) findViewById(R.id.kXQAudioCallInfoView);
        fl_center_container = (FrameLayout) findViewById(R.id.fl_center_container);
        fl_call_comp = (FrameLayout) findViewById(R.id.fl_call_comp);
        circleGiftMultiView = (CircleGiftMultiView) findViewById(R.id.circleGiftMultiView);
        circleGiftMultiView.setmFragmentManager(getSupportFragmentManager());
        tv_call_iscalling = (TextView) findViewById(R.id.tv_call_iscalling);
        tv_audio_time = (TextView) findViewById(R.id.tv_audio_time);

    }

    /**
     * 拨出时延迟2秒退出页面，否则直接退出
     *
     */
    private void delayFinish() {
        // The vibrator is stopped at once, but an outgoing call's page stays open for 2000 ms so
        // its status text can be read. Type 1 is TYPE_FINISH, which always passes postDelay's
        // gate.
        stopVibrator();
        isDelayFinish = true;
        if (bean.isCallOut()) {
            postDelay(1, 2000);
        } else {
            finish();
        }
    }

    /**
     * Empty until the call connects (case 9). The gift panel, room-chat exit in onDestroy and
     * goAppraise all depend on it being non-empty.
     */
    private String roomId = "";
    /**
     * 获取解密后的房间id
     *
     * @return
     */
    private String getRoomId() {
        // Returns "" when there is no AV chat data or the raw room id is empty. Otherwise it
        // returns the value from AppTool.serverCrptyDecryp, with null turned into "". The local
        // variable hides the field, which only the caller in case 9 updates.
        if (RensaVioAVChatManager.getInstance().getAvChatData() == null) {
            return "";
        }
        String roomId = RensaVioAVChatManager.getInstance().getAvChatData().getMsgRoomId();
        if (StringUtils.isEmpty(roomId)) {
            return "";
        } else {
            String decryRoomId= AppTool.serverCrptyDecryp(roomId);
            return StringUtils.getNotNullString(decryRoomId);
        }
    }

    @Override
    public void finish() {
        // Every way the page closes passes through here: hang-up, delayed close, hiding to the
        // floating window and the call-result codes. All of them therefore share handleFinish's
        // teardown.
        super.finish();
        handleFinish();
    }

    private void goAppraise() {
        // No rating page opens for a call without a room or with zero counted time.
        if (StringUtils.stringEmpty(roomId) || mAudioChatService.getDateTimeUtil().timeAll == 0) {
            return;
        }
        Intent intent = new Intent(this, KXQAppraiseActivity.class);
        intent.putExtra("KEY_USERID", bean.getUserid());
        intent.putExtra("KEY_ROOMID", roomId);
        intent.putExtra("KEY_NICKNAME", bean.getNickname());
        intent.putExtra("KEY_USER_AVATAR", bean.getAvatar());
        if (mAudioChatService!=null&&mAudioChatService.getDateTimeUtil()!=null) {
            intent.putExtra("KEY_TIMES", String.valueOf(mAudioChatService.getDateTimeUtil().timeAll));
        }
        intent.putExtra("KEY_TIMES_FORMAT", bean.getTimeStr());
        startActivity(intent);
    }

    /**
     * 广播接收
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an incoming call, where callOut is false, has its ring and voice stopped when
            // the screen turns off.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {//屏幕关闭则停止来电铃声
                if (bean!=null&&!bean.callOut) {
                    stopMyRing();
                    stopVoice();
                }
            }else if(BoardCastContacts.ACTION_LIVE_GIFT_ANIMATION.equals(intent.getAction())){// 收到广播礼物动画


                RensaVioLog.d(TAG, "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION");
                // Receiver details are filled from the peer's profile when it is loaded. A gift
                // with multi "1" and an anim_type that is empty or "0" goes to the combo animation
                // list. A gift with any other non-empty anim_type goes to the effect queue. For
                // example, multi "1" with anim_type "0" takes only the first path, while anim_type
                // "2" takes only the effect path.
                LiveGift gift = (LiveGift) intent.getSerializableExtra("live_gift_for_animation");
                if (gift != null) {
                    RensaVioLog.d(TAG, "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空");
                    if (mUserinfo != null) {
                        gift.setGiftReceiverAvatar(mUserinfo.getAvatar());
                        gift.setGiftReceiver(StringUtils.getNotNullString(mUserinfo.getNickname()));
                    }
                    if (!StringUtil.stringEmpty(gift.getMulti()) && (StringUtil.stringEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) && "1".equals(gift.getMulti())){
                        // Stamps a fixed version string on the gift before queuing it for the
                        // combo animation.
                        gift.setVersion("3.7.2");
                        video_chat_gift_anim_view.addGiftToList(gift);
                        RensaVioLog.d(TAG, "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,video_call_view.video_chat_gift_anim_view.addGiftToList(gift)");
                    }
                    if (!StringUtil.stringEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())){
                        video_chat_gift_anim_view.effectGiftMsgList.add(gift);
                        video_chat_gift_anim_view.canStartEffectGift();
                        RensaVioLog.d(TAG, "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,特效礼物");
                    } else {
                        RensaVioLog.d(TAG, "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,不特效礼物");
                    }
                }
            }else if (BoardCastContacts.ACTION_GIFT_LIVE_SEND.equals(intent.getAction())) {
                // Reloads the coin balance first so the check below uses a fresh value.
                circleGiftMultiView.setGoldRemains();
                // From source 10, the gift and counts are only copied into the view and nothing is
                // sent.
                if (intent.getIntExtra("from", 0) == 10) {
                    Gift tempGift = (Gift) intent.getSerializableExtra("gift");
                    if (tempGift != null) {
                        circleGiftMultiView.mGift = tempGift;
                    }
                    circleGiftMultiView.multiClickNum = intent.getStringExtra("multiClickNum");
                    circleGiftMultiView.totalMultiGiftNum = intent.getIntExtra("totalMultiGiftNum", 0);
                } else {
                    circleGiftMultiView.mGift = (Gift)intent.getSerializableExtra("gift");
                    if (circleGiftMultiView.mGift == null) {
                        ToastHelper.showRensaVioToast("礼物赠送失败");
                        return;
                    }
                    circleGiftMultiView.multiClickNum = intent.getStringExtra("multiClickNum");
                    // The price and click count must be integer strings, or Integer.parseInt
                    // throws. For example, price "10" with multiClickNum "3" needs 30 coins, so a
                    // balance of 25 shows the low-balance toast and sends nothing.
                    if (circleGiftMultiView.goldRemains <= 0 || circleGiftMultiView.goldRemains < Integer.parseInt(circleGiftMultiView.mGift.getPrice()) * Integer.parseInt(circleGiftMultiView.multiClickNum)) {
                        ToastUtil.showToast("余额不足");
                        return;
                    }
                    circleGiftMultiView.totalMultiGiftNum = StringUtil.cInt(circleGiftMultiView.multiClickNum);
                    // Coins are taken off the local balance before sendGift is called.
                    circleGiftMultiView.reduceGoldCoin();
                    //发送礼物
                    circleGiftMultiView.sendGift(0, circleGiftMultiView.mGift);
                }

            } else if (BoardCastContacts.ACTION_CLOSE_NOTICE.equals(intent.getAction())) {
                int index = intent.getIntExtra("index", 0);
                // When notice index 1 closes while the current gift is a multi gift, the full link
                // animation (process 100) is shown after 2000 ms.
                if (index == 1 ){
                    if (circleGiftMultiView.mGift != null && StringUtil.stringNotEmpty(circleGiftMultiView.mGift.getMulti()) && "1".equals(circleGiftMultiView.mGift.getMulti())) {
                        circleGiftMultiView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                circleGiftMultiView.showLinkGift(100);
                            }
                        }, 2000);
                    }
                }
            } else if (BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION.equals(intent.getAction())) {
                // Without a "process" extra the link animation is shown at 100.
                int process = intent.getIntExtra("process", 100);
                circleGiftMultiView.showLinkGift(process);

            } else if (BoardCastContacts.ACTION_AUDIO_WARNING.equals(intent.getAction())) {
                // Mutes only when the user had not muted already, and records that in
                // isBroadcastPause. The matching finish broadcast then unmutes only what this
                // branch muted; a mute the user set before the warning survives it.
                if (!bean.isMute()) {
                    isBroadcastPause = true;
                    bean.setMute(true);
                    // Redraws the current panel so its mute control matches the bean.
                    refresh();
                }
            } else if (BoardCastContacts.ACTION_AUDIO_WARNING_FINISH.equals(intent.getAction())) {
                if (isBroadcastPause) {
                    isBroadcastPause = false;
                    bean.setMute(false);
                    refresh();
                }
            } else if (BoardCastContacts.ACTION_AUDIO_STOP.equals(intent.getAction())) {
                // A stop broadcast goes through the same path as the hang-up button, including the
                // 1500 ms guard.
                HandleHangupNew();
            }
        }

    };
    /**
     * True only while a warning broadcast holds the mute.
     */
    private boolean isBroadcastPause=false;

    @Override
    protected void onPause() {

        super.onPause();
        if (video_chat_gift_anim_view != null) {
            video_chat_gift_anim_view.setmIsActivityPaused(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Announces the page's end on the event manager before releasing views and listeners.
        super.onDestroy();
        EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("chat_EVENT_CODE_001", ""));
        if (video_chat_gift_anim_view!=null) {
            video_chat_gift_anim_view.onDestroy();

        }
        // The early exit in onCreate closes the page before registerBoardCast runs.
        // unregisterReceiver then throws IllegalArgumentException, which is caught here.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
        }
        PushMessageReceiver.liveChatMehList.remove(this);
        // Leaves the room chat that case 9 joined, but only if a room was entered and the IM
        // connection is open.
        if (StringUtils.isNotEmpty(roomId) && RensaVioIMManager.getInstance().isOpen()) {
            RensaVioIMManager.getInstance().exitChatRoom(roomId);
        }
    }

    /**
     * The back key is swallowed, so the call screen closes only through hang-up, hiding or a call
     * result.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Returns true when mRunnable is scheduled with this type. A timeout passes only when it is an
     * alerting timeout and isAgora() is true, or when it is TYPE_FINISH. Otherwise it passes only
     * when the call is not yet on VoIP, voip_switch is 1 and the user's gold is at least the
     * config's limit_gold. For example, gold "50" against limit_gold 100 fails, so case 1 then
     * tries the alerting type, which succeeds only when isAgora() is true.
     */
    private boolean postDelay(int type, int utill) {
        float mygold = 0f;
        // An empty gold string counts as 0, which fails any positive gold limit.
        if(!TextUtils.isEmpty(ApplicationBase.getUserInfo().getGold())){
            mygold = StringUtil.cFloat(ApplicationBase.getUserInfo().getGold());
        }
        if (isAgora() && type == MyRunnable.TYPE_TIMEOUT_ALERTING) {
            // An alerting timeout on this path ignores the passed delay and uses the manager's
            // call timeout.
            utill = (int) RensaVioAVChatManager.getInstance().getCallTimeOut();
        }
        if (isAgoraTimeOut(type) || type == MyRunnable.TYPE_FINISH || (!bean.isCallingVoip() && bean.getVoip_switch() == 1 && (mygold >= bean.getVoip_conf().getLimit_gold()))) {
            mRunnable.setType(type);
            // mRunnable is a single shared object, so removing it first keeps only the newest type
            // and delay pending.
            mHandler.removeCallbacks(mRunnable);
            RensaVioLog.d("timeOut:" + utill);
            mHandler.postDelayed(mRunnable, utill);
            return true;
        }
        return false;
    }

    private boolean isAgoraTimeOut(int type) {
        // Lets the alerting timeout through postDelay's gate without the VoIP gold conditions.
        return isAgora() && type == MyRunnable.TYPE_TIMEOUT_ALERTING;
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                default:
                    break;
            }
        }

    }

    /**
     * Carries one pending action whose type is set by postDelay.
     */
    private class MyRunnable implements Runnable {
        public static final int TYPE_FINISH = 1;//延迟退出
        public static final int TYPE_TIMEOUT_ALERTING = 2;//等待接听无响应时间
        public static final int TYPE_TIMEOUT_NO_ALERTING = 3;//等待无响应时间
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            // Both timeout types end the same way. With voip_switch 1 the call moves to a VoIP
            // match; otherwise handleHangUp(true) runs. For an unanswered incoming call that sends
            // 408, and for an outgoing call it records an unanswered message.
            switch (type) {
                case TYPE_TIMEOUT_ALERTING:
                case TYPE_TIMEOUT_NO_ALERTING:
                    AppLogs.PrintLog("Ryan","getVoip_switch()=="+bean.getVoip_switch());
                    if (bean.getVoip_switch() == 1) {
                        callVoip();
                    } else {
                        RensaVioLog.d(TAG, "RensaVio", "超时挂断");
                        handleHangUp(true);
                    }
                    break;
                case TYPE_FINISH:
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 音频页面的一些参数的传递
     *
     */
    public static class IntentBean implements Serializable {

        private String userid;// 对方用户id
        private String nickname;// 对方昵称
        private String avatar;// 对方头像
        private boolean fromMatch;//闪聊的
        private boolean callOut;//拨出的
        /**
         * 通话状态
         */
        private boolean isCalling;//通话中的
        private String callId;
        /**
         * Filled from the service's message utils on connect. A non-empty value on entry makes
         * initData show the in-call panel.
         */
        private String msgID;
        private boolean mute;
        private boolean loudSpeaker;
        /**
         * Copied from the service's DateTimeUtil on each timer event.
         */
        private int time;
        /**
         * The formatted elapsed time from event 10001. It is shown on screen and sent as the call
         * length on hang-up, with "00:00" when empty.
         */
        private String timeStr;
        /**
         * Only read for outgoing calls, where it marks the call as VoIP from the start.
         */
        private boolean directCallVoip;
        /**
         * Set once the VoIP fallback starts. After that, postDelay's gold gate and case 3 stop
         * offering the fallback again, and cases 1 and 7 show the VoIP tips instead.
         */
        private boolean callingVoip;
        /**
         * Supplies limit_gold, wait_time, alert_time and the tips text to the timeouts and
         * messages.
         */
        private VoipConfig voip_conf;
        /**
         * 是否走Voip通话 0 不走 ，1走
         */
        private int voip_switch;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public boolean isLoudSpeaker() {
            return loudSpeaker;
        }

        public void setLoudSpeaker(boolean loudSpeaker) {
            this.loudSpeaker = loudSpeaker;
        }

        public boolean isMute() {
            return mute;
        }

        public void setMute(boolean mute) {
            this.mute = mute;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public String getMsgID() {
            return msgID;
        }

        public void setMsgID(String msgID) {
            this.msgID = msgID;
        }

        public boolean isDirectCallVoip() {
            return directCallVoip;
        }

        public void setDirectCallVoip(boolean directCallVoip) {
            this.directCallVoip = directCallVoip;
        }

        public boolean isCallingVoip() {
            return callingVoip;
        }

        public void setCallingVoip(boolean callingVoip) {
            this.callingVoip = callingVoip;
        }

        public VoipConfig getVoip_conf() {
            return voip_conf;
        }

        public void setVoip_conf(VoipConfig voip_conf) {
            this.voip_conf = voip_conf;
        }

        public int getVoip_switch() {
            return voip_switch;
        }

        public void setVoip_switch(int voip_switch) {
            this.voip_switch = voip_switch;
        }

        public boolean isCalling() {
            return isCalling;
        }

        public void setCalling(boolean calling) {
            isCalling = calling;
        }

        public String getCallId() {
            return callId;
        }

        public void setCallId(String callId) {
            this.callId = callId;
        }

        public boolean isCallOut() {
            return callOut;
        }

        public void setCallOut(boolean callOut) {
            this.callOut = callOut;
        }

        public String getAvatar() {

            return avatar;
        }

        public void setAvatar(String avatar) {

            this.avatar = avatar;
        }

        public String getNickname() {

            return nickname;
        }

        public void setNickname(String nickname) {

            this.nickname = nickname;
        }

        public String getUserid() {

            return userid;
        }

        public void setUserid(String userid) {

            this.userid = userid;
        }

        public boolean isFromMatch() {

            return fromMatch;
        }

        public void setFromMatch(boolean fromMatch) {

            this.fromMatch = fromMatch;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The answer and hang-up buttons use the same paths as the panel callbacks audioAnswer
            // and hangupNew, except that hang-up skips the confirm dialog.
            case R.id.iv_answer://接听按钮
                answer();
                break;
            case R.id.iv_hangup://挂断按钮
                HandleHangupNew();
                break;

            default:
                break;
        }
    }


    /**
     * Without microphone permission it shows a permission dialog with a rationale, and the call is
     * answered only from that dialog's granted callback. Code 200 here answers; handleHangUp sends
     * 408 or 486 through the same call to decline.
     */
    private void answer() {
        if (!PermissionUtils.hasSelfPermission(this, Manifest.permission.RECORD_AUDIO)) {
            String content = "果果需使用麦克风权限，以正常使用语音、视频等功能。";
            String[] permissions = {Manifest.permission.RECORD_AUDIO};
            PermissionUtil.showPermissionDialog(this, rxPermission, permissions, 0, content, new PermissionGrantedListener() {
                @Override
                public void granted() {
                    DorrerelInterface.answerCall(200, 1);
                }
            },null);
            return;
        }
        DorrerelInterface.answerCall(200, 1);
    }

    /**
     * Also set on construction, but onCreate resets it, so the guard counts from page creation.
     */
    private long startTime = System.currentTimeMillis();

    private void HandleHangupNew() {
        // When isOpen(1) is true, hang-ups in the first 1500 ms after onCreate are ignored. A tap
        // at 900 ms does nothing, and one at 1600 ms hangs up.
        if (RensaVioAVChatManager.getInstance().isOpen(1)) {
            boolean islegal = System.currentTimeMillis() - startTime >= 1500;
            if (islegal) {
                handleHangUp(false);
            }

        } else {
            handleHangUp(false);
        }

    }


    private void handleHangUp(boolean isTimeOut) {
        // Does nothing until the service is bound, because every branch needs its message utils.
        if (mAudioChatService == null) {
            return;
        }
        if (isDelayFinish) {
            finish();
            return;
        }
        // An incoming call that is not connected is declined: 408 on timeout, 486 otherwise. A
        // reject message is then recorded and the ring stopped.
        if (!bean.callOut && !bean.isCalling) {
            DorrerelInterface.answerCall(isTimeOut ? 408 : 486, 1);
            mAudioChatService.getMessageUtils().rejiect();
            stopMyRing();
        } else {
            DorrerelInterface.endCall(1);
            // An outgoing call that is not connected records an unanswered message on timeout or a
            // cancel message otherwise, and then stops the ringback.
            if (bean.callOut && !bean.isCalling) {
                if (isTimeOut) {
                    mAudioChatService.getMessageUtils().unAnswer();
                } else {
                    mAudioChatService.getMessageUtils().cancelCallOut();
                }
                stopVoice();
            } else if (bean.isCalling) {
                // A connected call reports its duration, or "00:00" if no timer event arrived. It
                // also updates the recent-message entry with state 16.
                String timeFormat = TextUtils.isEmpty(bean.getTimeStr()) ? "00:00" : bean.getTimeStr();
                mAudioChatService.getMessageUtils().hangUp(timeFormat);
                RecentmessageUtils.upDateStateAndMessage(bean.getUserid(), 16, timeFormat);
            }
        }
        finish();
    }

    private void stopVoice() {
        // Stops sound started through DorrerelInterface.playVoice, such as the ringback from case
        // 7.
        DorrerelInterface.stopVoice(1);
    }

    /**
     * Runs on every finish, so each step must tolerate running again; the bindService flag keeps
     * unbind to one call. For an incoming call that never connected, it raises the unread count
     * and broadcasts a count refresh before saving the recent message. It then stops the service
     * and releases timers, the vibrator, the pending runnable, the wake lock and the RxBus
     * subscription.
     */
    private void handleFinish() {
        if (bindService) {
            try {
                unbindService(conn);
            } catch (Exception e) {
                // When unbinding throws, the service's static onStartCommand flag is cleared.
                if (AudioChatService.onStartCommand) {
                    AudioChatService.onStartCommand = false;
                }
            }
            bindService = false;
        }
        if (mAudioChatService != null) {
            if (mAudioChatService.getMessageUtils() != null && mAudioChatService.getMessageUtils().getRecentMessage() != null) {
                if (!bean.callOut && !bean.isCalling) {
                    mAudioChatService.getMessageUtils().setNewNum();
                    ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT));
                }
                RecentmessageUtils.upDateRecentmessage(mAudioChatService.getMessageUtils().getRecentMessage());
            }
            mAudioChatService.stopSelf();
            CommonUtils.handleAudioMatchEnd(bean, mAudioChatService);
        }
        // Tells the NewChatActivity channel that the call page ended, with event type 1.
        RxBus.getInstance().post(NewChatActivity.class.getName(), new EventMsg(1, null));
        RxTimerUtil.cancel();
        stopVibrator();
        mHandler.removeCallbacks(mRunnable);
        MyWakeLockManager.getInstance().releaseProximityWakeLock();
        if (observable != null) {
            RxBus.getInstance().unregister(AudioChatActivity.class.getName(), observable);
        }
    }

    /**
     * 服务的连接
     */
    private boolean bindService;
    /**
     * Null until onServiceConnected. handleHangUp and startFloatingView return early while it is
     * null, and it is not cleared after stopSelf.
     */
    private AudioChatService mAudioChatService;
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mAudioChatService = ((AudioChatService.AudioChatBinder) service).getService();

        }
    };

    @Override
    public void dobeforeAscTask(int requestCode, Map<String, Object> params) {
    }

    @Override
    public void doInAscTask(int requestCode, Map<String, Object> params) {
    }

    @Override
    public void doAfterAscTask(int requestCode, Map<String, Object> result) {
        switch (requestCode) {
            case ASYNC_GET_USER_INFO_DETAIL:
                // A null "userInfo" result keeps whatever profile getUserInfo already showed.
                UserInfo mUserInfo = (UserInfo) result.get("userInfo");
                if (mUserInfo != null) {
                    handleUserInfo(mUserInfo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void doWhenCancelAscTask(int requestCode, Map<String, Object> params) {
    }

    /**
     * 停止铃声和震动
     */
    private void stopMyRing() {
        MyRing.stop(this);
        stopVibrator();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_call_mute:
                handeMute();
                break;
            case R.id.cb_call_loudspeaker:
                handleLoudSpeaker();
                break;
            case R.id.cb_call_hide:
                if (bean.isFromMatch() && bean.isCallOut()) {
                    ToastHelper.showDefaultToast("暂不支持收起");
                } else {
                    if (isChecked) {
                        handleCallHide();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void handleLoudSpeaker() {
        // Flips the flag first so that the route, the toast and the panel all read the new value.
        bean.setLoudSpeaker(!bean.isLoudSpeaker());
        setSpeakOn(bean.isLoudSpeaker());
        RensaVioAVChatManager.getInstance().toggleSpeaker(bean.isLoudSpeaker());
        if (bean.isLoudSpeaker()) {
            ToastHelper.showRensaVioToast("声音将通过扬声器播放");
        } else {
            ToastHelper.showRensaVioToast("声音将通过听筒播放");
        }
    }

    private void handeMute() {
        // The bean flag and the actual microphone mute are changed together, so panels reading the
        // bean stay in step.
        bean.setMute(!bean.isMute());
        DorrerelInterface.setMicMute(bean.isMute());
    }

    private void handleCallHide() {
        // From API 23 the floating window needs overlay permission. Without it, the settings
        // screen for this package opens and onActivityResult continues the flow. Older versions
        // start the window directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.getPackageName()));
                startActivityForResult(intent, FLOATING_PERMISSION);
            } else {
                startFloatingView();
            }
        } else {
            startFloatingView();
        }
    }

    private void startFloatingView() {
        // Needs a bound service; otherwise the tap is ignored and the page stays open.
        if (mAudioChatService == null) {
            return;
        }
        // The bean goes to the floating-window service with the current call flags, and closing
        // the page then runs handleFinish.
        Intent intent = new Intent(this, FloatingAudioChatService.class);
        intent.putExtra("intentBean",bean);
        startService(intent);
        finish();
    }

    /**
     * 注册广播
     */
    public void registerBoardCast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(Intent.ACTION_SCREEN_OFF);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_ANIMATION);
        intfilter.addAction(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_NOTICE);
        intfilter.addAction(BoardCastContacts.ACTION_AUDIO_WARNING);
        intfilter.addAction(BoardCastContacts.ACTION_AUDIO_WARNING_FINISH);
        intfilter.addAction(BoardCastContacts.ACTION_AUDIO_STOP);
        // RECEIVER_NOT_EXPORTED limits the app actions to this app's own senders, while the system
        // still delivers ACTION_SCREEN_OFF.
        ContextCompat.registerReceiver(this, broadcastReceiver, intfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void notifyGameMessageInvalid() {
        // Posts event code 015 with a null payload as soon as the page starts.
        EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("chat_EVENT_CODE_015", null));
    }

    /**
     * Redraws every call panel inside fl_call_comp; handleCallView leaves only one there.
     */
    private void refresh() {
        if (fl_call_comp != null) {
            for (int i = 0; i < fl_call_comp.getChildCount(); i++) {
                View childAt = fl_call_comp.getChildAt(i);
                if (childAt instanceof KXQBaseAudioCallView) {
                    ((KXQBaseAudioCallView) childAt).refresh();
                }
            }
        }
    }


    @Override
    public void audioRecharge() {
        // Logs an analytics event, then opens the common dialog route with index 10, the same
        // route showChargeTips uses.
        YouMengTools.onEvent(YouMengTools.YY_PAY);
        ARouter.getInstance().build("/app/CommonDialogActivity").withInt("KEY_COMMONDIALOG_INDEXFROM", 10).navigation();
    }

    @Override
    public void audioOpenGiftPannel() {
        YouMengTools.onEvent(YouMengTools.YY_LW);
        handleGiftPannel();
    }

    @Override
    public void audioMore() {
        // The more panel fills the whole container. Dismissing it returns to the busy panel
        // through audioViewDismiss.
        KXQAudioCallMoreView more = new KXQAudioCallMoreView(this);
        handleCallView(more);
    }

    @Override
    public void hangupNew() {
        // A connected call asks for confirmation: the confirm button only closes the dialog, and
        // the cancel button closes it and hangs up. Calls that are not connected hang up at once.
        // The local variable named bean here is the dialog's own data, not the call bean.
        if(bean.isCalling==true){
            KXQCommon1Title2BtnDialog dialog = new KXQCommon1Title2BtnDialog(this);
            KXQCommon1Title2BtnDialog.KXQCommon1Title2BtnBean bean = new KXQCommon1Title2BtnDialog.KXQCommon1Title2BtnBean();
            bean.setTitle("是否结束通话");
            bean.setOk("再聊会");
            bean.setCancel("下次再聊");
            dialog.setBean(bean);
            dialog.setCallback(new BaseDialog.IDialogCallback() {
                @Override
                public void onConfirm(int dialogCode, Object backmsg) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(int dialogCode) {
                    dialog.dismiss();
                    HandleHangupNew();
                }
            });
            dialog.show();
        }else{
            HandleHangupNew();
        }

    }

    @Override
    public void audioAnswer() {
        answer();
    }

    @Override
    public void audioAddFollow(String userid) {
        if (mPresenter!=null) {
            // The server reply arrives in onSuccessFollow.
            mPresenter.addFollow(userid);
        }
    }

    @Override
    public void audioViewDismiss(KXQBaseAudioCallView view) {
        if (view instanceof KXQAudioCallMoreView) {
            KXQAudioCallBusyView busy = new KXQAudioCallBusyView(this);
            handleCallView(busy);

        } else if (view instanceof KXQAudioRechargeView) {//充值界面
            KXQAudioCallBusyView busy = new KXQAudioCallBusyView(this);
            handleCallView(busy);

        } else if (view instanceof KXQAudioRechargeTypeView) {//充值类型界面
            KXQAudioCallBusyView busy = new KXQAudioCallBusyView(this);
            handleCallView(busy);

        }
    }

    private void handleGiftPannel() {
        // The gift panel needs the peer's profile, live AV chat data and a room id. It therefore
        // cannot open before the call connects.
        if (mUserinfo == null) {
            return;
        }
        if (RensaVioAVChatManager.getInstance().getAvChatData() == null) {
            return;
        }
        if (StringUtils.isEmpty(roomId)) {
            return;
        }
        FragmentUtil.openVideoGiftPanel(true, getSupportFragmentManager(), com.talraro.jy.R.id.fl_container, roomId, "", ApplicationBase.getUserInfo().getUserid(), ApplicationBase.getUserInfo(), mUserinfo, "", new FastCallBack() {
            @Override
            public void callback(int eventModel, Object ob) {

            }

            @Override
            public void callback(int eventModel, Object ob, Object ob1, Object ob2) {
                // Event 117 from the panel opens the new recharge dialog when RechargeManager
                // allows it, and the older dialog route otherwise.
                if (eventModel == 117) {
                    if (RechargeManager.getInstance().checkGoNewRecharge()) {
                        rechargeDialog = 1;
                        CommonUtils.showRechargeDialog(AudioChatActivity.this, "");
                    } else {
                        showChargeTips();
                    }

                }
            }
        });
    }

    public void showChargeTips() {
        ARouter.getInstance().build("/app/CommonDialogActivity").withInt("KEY_COMMONDIALOG_INDEXFROM", 10).navigation();
    }

    @Override
    public void onMessage(ChatMessage chatMessage) {
        String fromUserId = chatMessage.getFromUserid();
        if (StringUtil.stringEmpty(fromUserId) || !fromUserId.contains("roomchat")) {
            return;
        }
        if (RensaVioAVChatManager.getInstance().getAvChatData() == null) {
            return;
        }
        String roomId = getRoomId();
        String[] chatIds = fromUserId.split("_");
        if (StringUtil.stringNotEmpty(roomId) && roomId.equals(chatIds[1])) {
            if (chatMessage.getCommType() == 6) {
                try {
                    // The body must hold a "gift" object and a "Forward" array. If either is
                    // missing, the JSONException is caught and the message is dropped.
                    JSONObject json = new JSONObject(chatMessage.getBody());
                    Gift gift = GiftPaser.paserToGift(json.getJSONObject("gift").toString());

                    String receiverId = "";
                    String Forward = json.getJSONArray("Forward").toString();// 多人赠送的用户uid数组；
                    JSONArray fromArray = new JSONArray(Forward);
                    // Only the first entry of "Forward" is used as the receiver id; an empty array
                    // leaves it "".
                    if (fromArray.length() > 0) {
                        receiverId = fromArray.getString(0);
                    }

                    String senderAvatar ="";
                    if (json.has("avatar")) {
                        senderAvatar = json.getString("avatar");
                    }

                    LiveGift liveGift = new LiveGift();
                    liveGift.setId(gift.getId());
                    liveGift.setPrice(gift.getPrice());
                    liveGift.setGiftSenderAvatar(senderAvatar);
                    liveGift.setImage(gift.getImage());
                    liveGift.setGiftSender(!StringUtil.stringEmpty(chatMessage.getShowName())?chatMessage.getShowName():"");
                    // The gift count is taken from the message's file-length field.
                    liveGift.setGiftCount(String.valueOf(chatMessage.getFileLength()));
                    // A sender id needs a third part, so ids with two parts or fewer are dropped
                    // here.
                    if (chatIds.length<=2) {
                        return;
                    }
                    liveGift.setGiftSenderId(chatIds[2]);
                    liveGift.setName(gift.getName());
                    liveGift.setMulti(gift.getMulti());// 0是非多人 1是多人礼物；
                    liveGift.setAnim_type(gift.getAnim_type());// 特效礼物类型；
                    liveGift.setGiftReceiverId(receiverId);
                    // The receiver shown is always the current user.
                    liveGift.setGiftReceiverAvatar(ApplicationBase.getUserInfo().getAvatar());
                    liveGift.setGiftReceiver(StringUtils.getNotNullString(ApplicationBase.getUserInfo().getNickname()));
                    // Defaults to one gift when the body has no "giftNum".
                    String giftNum = "1";// 发送单个礼物的数量；
                    if (json.has("giftNum")) {
                        giftNum = json.getString("giftNum");// 发送单个礼物的数量；
                    }
                    if (json.has("version")) {
                        liveGift.setVersion(json.getString("version"));// 礼物版本号
                    }

                    // Uses the same split as the broadcast path. A multi gift without an effect
                    // joins the combo list, and any gift with a non-"0" anim_type joins the effect
                    // queue.
                    if (!StringUtil.stringEmpty(gift.getMulti()) && (StringUtil.stringEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) && "1".equals(gift.getMulti())){
                        liveGift.setGiftNum(giftNum);// 发送单个礼物的数量；
                        video_chat_gift_anim_view.addGiftToList(liveGift);
                    }
                    if (!StringUtil.stringEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())){
                        liveGift.setGiftNum(giftNum);// 发送单个礼物的数量；
                        video_chat_gift_anim_view.effectGiftMsgList.add(liveGift);
                        video_chat_gift_anim_view.canStartEffectGift();
                    }

                } catch (JSONException e) {
                }
            } else if (chatMessage.getCommType() == 7) {
                video_chat_gift_anim_view.canStartDanmaku(chatMessage);
            }
        }

    }


    @Override
    public void onMessageStatus(String fromUserid, String toUserid, String msgID, int status, int msgState, String resBody) {
    }

    @Override
    public void onReadMessage(String msgID) {
    }

    @Override
    public void onNotify(String title, String content) {
    }

    @Override
    public void onNetChange(boolean isNetConnected) {

    }

    @Override
    public void exit() {
    }

    @Override
    public void audioLoudspeaker(CallComponent callComponent) {
        handleLoudSpeaker();
        if (callComponent.getTag()!=null&& callComponent.getTag() instanceof KXQBaseAudioCallView) {
            KXQBaseAudioCallView callView = (KXQBaseAudioCallView) callComponent.getTag();
            callView.refresh();
        }

    }

    @Override
    public void audioMicro(CallComponent callComponent) {
        // Toggles the mute, then redraws the tagged panel in the same way.
        handeMute();
        if (callComponent.getTag()!=null&& callComponent.getTag() instanceof KXQBaseAudioCallView) {
            KXQBaseAudioCallView callView = (KXQBaseAudioCallView) callComponent.getTag();
            callView.refresh();
        }
    }

    @Override
    public void onShowRechargeType(CallProductDataBean bean) {
        KXQAudioRechargeTypeView rechargetypeview = new KXQAudioRechargeTypeView(this);
        rechargetypeview.setCallProductDataBean(bean);
        handleCallView(rechargetypeview);
    }

    @Override
    public void onRecharge(KXQRechargeTypeBean mKXQRechargeTypeBean) {
        KXQAudioCallBusyView busyView = new KXQAudioCallBusyView(this);
        handleCallView(busyView);

    }

    @Override
    public void onSuccessFollow(AddFollowBean bean) {
        // errno 0 hides the follow button; any other value shows the server's message.
        if (bean.errno == 0) {
            if(kXQAudioCallInfoView!=null){
                kXQAudioCallInfoView.getTv_focus().setVisibility(View.GONE);

            }
        } else {
            ToastHelper.showRensaVioToast(bean.getContent());
        }

    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem item) {

    }

    /**
     * Ends the current call before starting the VoIP match with the peer. Setting callingVoip
     * makes later timeouts and case 3 stop repeating the fallback.
     */
    private void callVoip() {
        DorrerelInterface.endCall(1);
        DorrerelInterface.startMatch(bean.getUserid(), "V");
        bean.setCallingVoip(true);
    }


    /**
     * Appends "..." to the tips and, every 500 ms, paints the trailing dots translucent so they
     * seem to grow. Tick 0 hides the last two dots and tick 1 hides the last one. Tick 2 adds no
     * span and shows all three. For tips "X" the text reads "X.", "X..", "X...".
     */
    private void setVoipTips() {
        if (!TextUtils.isEmpty(bean.getVoip_conf().getVoip_tips())) {
            final String voip_tips = bean.getVoip_conf().getVoip_tips() + "...";
            RxTimerUtil.interval(500, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
	                SpannableStringBuilder spannableString = new SpannableStringBuilder(voip_tips);
                    if (number % 3 == 0) {
	                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.translucent_background)), voip_tips.length() - 2, voip_tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (number % 3 == 1) {
	                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.translucent_background)), voip_tips.length() - 1, voip_tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_call_iscalling.setText(spannableString);
                }
            });
        }
    }

    private Observable<EventMsg> observable;
    private void registerRxBus() {
        // The subscription is kept so handleFinish can unregister it from the same channel.
        observable = RxBus.getInstance().register((AudioChatActivity.class.getName()));
        observable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) throws Exception {
                int type = eventMsg.getType();
                AppLogs.PrintLog("Ryan", "type==" + type);
                // Each event first cancels the dot ticker and any pending timeout, so every new
                // state replaces the previous timer.
                RxTimerUtil.cancel();
                mHandler.removeCallbacks(mRunnable);
                switch (type) {
                    case 1://呼叫中
                        if (bean.isCallingVoip()) {
                            setVoipTips();
                        } else {
                            tv_call_iscalling.setText("正在呼叫...");
                            boolean success;
                            // The wait time is in seconds, so a wait_time of 30 gives 30000 ms. If
                            // the no-alerting timeout fails postDelay's gate, the alerting type is
                            // tried with the same delay.
                            success = postDelay(MyRunnable.TYPE_TIMEOUT_NO_ALERTING, bean.getVoip_conf().getWait_time() * 1000);
                            if (!success) {
                                postDelay(MyRunnable.TYPE_TIMEOUT_ALERTING, bean.getVoip_conf().getWait_time() * 1000);
                            }
                        }
                        break;
                    // The other side is ringing. A normal call shows animated dots, plays the
                    // ringback on the speaker and arms an alerting timeout of alert_time seconds.
                    // A VoIP call shows the tips instead and stops the ringback.
                    case 7://对方响铃
                        if (!bean.isCallingVoip()) {
                            RxTimerUtil.interval(500, new RxTimerUtil.IRxNext() {
                                @Override
                                public void doNext(long number) {
                                    if (number % 3 == 0) {
                                        tv_call_iscalling.setText("正在响铃.");
                                    } else if (number % 3 == 1) {
                                        tv_call_iscalling.setText("正在响铃..");
                                    } else if (number % 3 == 2) {
                                        tv_call_iscalling.setText("正在响铃...");
                                    }
                                }
                            });

                            setSpeakOn(true);
                            DorrerelInterface.playVoice(R.raw.ringback, 1);
                            postDelay(MyRunnable.TYPE_TIMEOUT_ALERTING, bean.getVoip_conf().getAlert_time() * 1000);
                        } else {
                            setVoipTips();
                            stopVoice();
                        }

                        break;
                    // These failure codes show a status message and close through delayFinish,
                    // which keeps an outgoing page open for two more seconds.
                    case 4:
                    case 6:
                        tv_call_iscalling.setText("对方正忙，请稍后再试");
                        delayFinish();
                        break;
                    case 5:
                        tv_call_iscalling.setText("对方正在通话中，请稍后再试");
                        delayFinish();
                        break;
                    // The status message depends on state: a hang-up text for a connected call, a
                    // cannot-connect text for an unconnected outgoing one, and none for an
                    // unconnected incoming one. The ringback or the ring is then stopped according
                    // to direction.
                    case 10://通话断开
                        if (bean.isCalling) {
                            tv_call_iscalling.setText("对方已挂断");
                        } else {
                            if (bean.callOut) {
                                tv_call_iscalling.setText("对方暂时无法接通，请稍后再试");
                            }
                        }
                        if (bean.isCallOut()) {
                            stopVoice();
                        } else {
                            stopMyRing();
                        }
                        delayFinish();
                        break;
                    case 11:
                        tv_call_iscalling.setText("对方暂时无法接听，请稍后再试");
                        delayFinish();
                        break;
                    // An offline callee moves to VoIP when voip_switch is 1 and the call is not
                    // already on VoIP; otherwise the page closes.
                    case 3://对方不在线
                        tv_call_iscalling.setText("对方不在线");
                        if (bean.getVoip_switch() == 1 && !bean.isCallingVoip()) {
                            callVoip();
                        } else {
                            delayFinish();
                        }
                        break;
                    case 8:
                        tv_call_iscalling.setText("对方暂时无法接通，请稍后再试");
                        delayFinish();
                        break;
                    // Connected. The call is marked as calling, the busy panel and speaker state
                    // are applied, and all ringing stops. The room id is then computed, and a
                    // non-empty one becomes the gift receiver and the joined room chat.
                    case 9://接通
                        if (mAudioChatService != null) {
                            bean.setMsgID(mAudioChatService.getMessageUtils().getMsgID());
                        }
                        bean.setCalling(true);
                        KXQAudioCallBusyView busyview1 = new KXQAudioCallBusyView(AudioChatActivity.this);
                        handleCallView(busyview1);

                        stopMyRing();
                        stopVoice();
                        if (bean.isFromMatch()) {
                            // A call from a match takes its speaker state from the stored sound
                            // mode, where only "2" turns the speaker on.
                            boolean isCheck = "2".equals(ApplicationBase.getAfterBean().getSound_mode());
                            bean.setLoudSpeaker(isCheck);
                        }
                        RensaVioAVChatManager.getInstance().toggleSpeaker(bean.isLoudSpeaker());

                        roomId = getRoomId();

                        if (StringUtils.isNotEmpty(roomId)) {
                            circleGiftMultiView.setmReceiverId(roomId);
                            RensaVioIMManager.getInstance().enterRoomChat(roomId);
                        }
                        break;
                    // Timer ticks carry the formatted time as a String; any other payload is
                    // ignored.
                    case 10001://通话计时
                        if (eventMsg.getMsg() instanceof String) {
                            bean.setTimeStr((String) eventMsg.getMsg());
                            tv_audio_time.setText((String) eventMsg.getMsg());
                            if (tv_audio_time.getVisibility() != View.VISIBLE) {
                                tv_audio_time.setVisibility(View.VISIBLE);
                            }
                            if (mAudioChatService != null && mAudioChatService.getDateTimeUtil() != null) {
                                bean.setTime(mAudioChatService.getDateTimeUtil().sencond);
                            }
                        }
                        break;
                    case 622:
                        tv_call_iscalling.setText("对方设置了呼叫免打扰，先去跟TA聊聊天吧");
                        delayFinish();
                        break;
                    case 619:
                        // Shows the recharge dialog without ending the call.
                        CommonUtils.showRechargeDialog(AudioChatActivity.this, "");
                        break;
                    case 0:
                        ToastUtil.showToast("呼叫失败,请检查网络");
                        delayFinish();
                        break;
                    // Shows the message and starts the delayed close, but the finish on the next
                    // line closes the page at once.
                    case 630:
                        tv_call_iscalling.setText("对方余额不足");
                        //关闭聊天
                        delayFinish();
                        finish();
                        break;
                    case 607:
                        ToastHelper.showRensaVioToast("你已被对方拉黑，无法通话");
                        delayFinish();
                        break;
                    default:
                        break;
                }
            }
        });

    }
    /**
     * An empty avatar is loaded as "". A failed load leaves the background unchanged, and a loaded
     * bitmap is blurred with radius 7 before display.
     */
    private void showImgBg(String avatar) {
        ImageLoader.getInstance().loadImage(TextUtils.isEmpty(avatar) ? "" : avatar, UserConstant.userRoundOptions_rightangle_ARGB_8888,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (null != loadedImage) {
                            Bitmap blur = ImageUtils.fastblur(ApplicationBase.ctx, loadedImage, 7);
                            iv_audio_bg.setImageBitmap(blur);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FLOATING_PERMISSION:
                // Rechecks overlay permission after the settings screen, since the result code
                // does not say whether it was granted. When granted, it starts the floating
                // window.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        ToastUtil.showToast("授权失败");
                    } else {
                        ToastUtil.showToast("授权成功");
                        startFloatingView();
                    }
                }
                break;

            default:
                break;
        }
    }




    /**
     * The bean is set and the panel refreshed before it is attached, so it draws the current
     * state. The more, recharge and recharge-type panels fill the container with no margin. The
     * busy panel wraps its content with a 20 dp bottom margin, and the waiting panels wrap theirs
     * with 71 dp.
     */
    private void handleCallView(KXQBaseAudioCallView baseAudioCallView) {
        baseAudioCallView.setBean(bean);
        baseAudioCallView.refresh();
        // Clears the old panel so that exactly one remains, which refresh and audioViewDismiss
        // rely on.
        fl_call_comp.removeAllViews();
        ViewGroup.LayoutParams layoutParams = fl_call_comp.getLayoutParams();
        FrameLayout.LayoutParams childViewParams= new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(baseAudioCallView instanceof KXQAudioCallMoreView){
	        layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
	        childViewParams.height= ViewGroup.LayoutParams.MATCH_PARENT;
            childViewParams.bottomMargin=0;
        }else if(baseAudioCallView instanceof KXQAudioRechargeView){
	        layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
	        childViewParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
            childViewParams.bottomMargin=0;
        } else if(baseAudioCallView instanceof KXQAudioRechargeTypeView){
	        layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
	        childViewParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
            childViewParams.bottomMargin=0;
        }else if(baseAudioCallView instanceof KXQAudioCallBusyView){
            layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            childViewParams.bottomMargin= AppTool.dip2px(ApplicationBase.ctx,20);
        }else{
            layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            childViewParams.bottomMargin=AppTool.dip2px(ApplicationBase.ctx,71);
        }
        fl_call_comp.setLayoutParams(layoutParams);
        baseAudioCallView.setOnAudioCallClickListener(this);
        fl_call_comp.addView(baseAudioCallView,childViewParams);

        handleCenterContainer(baseAudioCallView);
    }


    /**
     * Both waiting panels add the same animation, labelled by call direction; other panels leave
     * the centre empty.
     */
    private void handleCenterContainer(KXQBaseAudioCallView view) {

        fl_center_container.removeAllViews();

        if(view instanceof KXQAudioCallinWaitingView){
            VideoWaitingAnimView waitingView = new VideoWaitingAnimView(this);
            if (bean.isCallOut()) {
                waitingView.getTv_waiting_desc().setText("等待接听");
            } else {
                waitingView.getTv_waiting_desc().setText("邀请你语音通话");
            }
            fl_center_container.addView(waitingView);
        }else if(view instanceof KXQAudioCalloutWaitingView){
            VideoWaitingAnimView waitingView = new VideoWaitingAnimView(this);
            if (bean.isCallOut()) {
                waitingView.getTv_waiting_desc().setText("等待接听");
            } else {
                waitingView.getTv_waiting_desc().setText("邀请你语音通话");
            }
            fl_center_container.addView(waitingView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first volume-key press while an unanswered incoming call rings stops the ring and
        // vibration. It returns true so the volume does not change; later presses adjust the
        // volume normally.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && bean != null
                && !bean.isCallOut()
                && !bean.isCalling()
                && isPlayingRing) {
            isPlayingRing = false;
            stopMyRing();
            stopVoice();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private FastCallBack mCallback = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob) {

        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
            // Event 123 from the gift animation view carries a URL string that opens in the ad
            // dialog.
            if (eventModel == 123) {
                String actUrl = (String) ob;
                showAdDialog(actUrl);
            }
        }
    };


    private void setmFragmentManager(FragmentManager fragmentManager) {
        // Gives the gift animation view a fragment manager and mCallback, so its events can open
        // dialogs on this page.
        video_chat_gift_anim_view.setmFragmentManager(fragmentManager);
        video_chat_gift_anim_view.setCallback(mCallback);

    }

    private void showAdDialog(String actUrl) {
        LiveAdFragmentDialog liveAdDialog=new LiveAdFragmentDialog();
        liveAdDialog.setAct_url(actUrl);
        liveAdDialog.show(getSupportFragmentManager().beginTransaction(),"LiveAdFragmentDialog");
    }

}
