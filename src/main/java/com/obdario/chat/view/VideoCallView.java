/*
 * Runs the overlay of a one-to-one video call. It inflates the controls and swaps the bottom
 * control panel as the call moves from ringing to connected, and on to the more, recharge and
 * recharge-type screens. It also turns room chat messages into mask updates, gift animations and
 * danmaku. The host sets the room id, call id, user info, fragment manager and call flags, then
 * calls handleCallState to show ringing and startConferenceSuccess once the call connects, which
 * starts a one-second clock. A separate six-second timer polls the room's live-user list, and its
 * result can end the call or show a tip. onDestroy cancels both timers and saves the
 * recent-message record.
 */
package com.obdario.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.CallProductDataBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.KXQRechargeTypeBean;
import com.obdario.chat.presenter.ChatContract;
import com.obdario.chat.presenter.ChatPresenter;
import com.obdario.chat.utils.RecentmessageUtils;
import com.obdario.chat.utils.VideoChatMessageUtils;
import com.obdario.chat.view.kt.CallComponent;
import com.obdario.chat.view.kt.video.BaseNewVideoCallView;
import com.obdario.chat.view.kt.video.KXQVideoRechargeTypeView;
import com.obdario.chat.view.kt.video.KXQVideoRechargeView;
import com.obdario.chat.view.kt.video.VideoCallBusyView;
import com.obdario.chat.view.kt.video.VideoCallInfoView;
import com.obdario.chat.view.kt.video.VideoCallMoreView;
import com.obdario.chat.view.kt.video.VideoCallinWaitingView;
import com.obdario.chat.view.kt.video.VideoCalloutWaitingView;
import com.obdario.chat.view.kt.video.VideoWaitingAnimView;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.common.dialog.KXQCommon1Title2BtnDialog;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.live.asynctask.GetLiveUsersAsynctask;
import com.obdario.live.asynctask.LiveEndingAsyncTask;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.utils.FragmentUtil;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.util.DateTimeUtil;
import com.obdario.pay.manager.RechargeManager;
import com.obdario.user.model.UserInfo;
import com.dorrerel.interfaces.DorrerelInterface;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own buttons, to the live-user and live-ending tasks through IAscTaskCallBack, and
 * to every BaseNewVideoCallView panel it hosts. It is also the chat contract view, so follow
 * results arrive here.
 */
public class VideoCallView extends BaseVideoCallView implements View.OnClickListener, IAscTaskCallBack,
        BaseNewVideoCallView.OnVideoCallClickListener, ChatContract.ViewVideoCall {

    /**
     * Gift strip that gets the room id in setmRoomid and user info and fragment manager from the
     * later setters; setComponentVisibility hides it with INVISIBLE rather than GONE.
     */
    public CircleGiftMultiView circleGiftMultiView;
    /**
     * True when this side placed the call. It picks the waiting panel in handleCallState, blocks
     * auto-answer in handleMatchMode, and selects the cancel branch in hangup.
     */
    public boolean call_out;
    /**
     * Plays combo gifts, big effect gifts and danmaku; it also receives the pause state and
     * mCallback, whose event 123 opens the ad dialog.
     */
    public VideoChatGiftAnimView video_chat_gift_anim_view;
    private Context mContext;
    private RTCStreamingActivity mActivity;
    /**
     * Set true as soon as the gift panel is requested, then overwritten by the panel's own event 1
     * with a Boolean.
     */
    public boolean giftPannelOpen;
    private VideoCallInfoView videoCallInfoView;
    public UserInfo mUserinfo;
    /**
     * Sends the mask, hang-up, cancel and reject messages for the room, and holds the
     * recent-message record that onDestroy saves.
     */
    public VideoChatMessageUtils messageUtils;
    private String callId;
    private FragmentManager mFragmentManager;
    public static final String TAG = "VideoCallView";
    /**
     * Task id that doAfterAscTask matches to handle the live-user poll result.
     */
    private static final int ASYNCTASK_GET_LIVE_USERS = 101;
    /**
     * True once the call is connected. Together with call_out it picks the hangup branch, and it
     * makes hangupNew ask for confirmation first.
     */
    public boolean isCalling;
    public boolean isConferenceReady = false;
    /**
     * The other party's room id. Incoming room messages are filtered by it, and it is the gift
     * panel target, the live-user query key and the live-ending argument. While it is empty, poll
     * ticks and gift-panel requests do nothing.
     */
    private String mRoomid;
    private String callingUserid;

    /**
     * Mirrors the activity's pause state and starts as true; setmIsActivityPaused forwards each
     * change to the gift animation view.
     */
    private boolean mIsActivityPaused = true;

    /**
     * Clock timer created by setCallTime. It is cancelled in onDestroy, or by the tick itself when
     * posting to the UI thread throws.
     */
    private Timer timer = null;
    private TimerTask task = null;

    /**
     * Live-user polling timer; startUsersTime cancels the old one before creating a new one.
     */
    private Timer usersTimer = null;
    private TimerTask usersTask = null;
    /**
     * Set by setMatch; auto-answer happens only when this is true and the configured match mode is
     * "auto".
     */
    private boolean fromMatch = false;

    /**
     * The three views together form the mask over the small preview window, so they are always
     * shown or hidden together.
     */
    public void setSmallWindowMask(int visibility) {
        iv_small_window_mask.setVisibility(visibility);
        iv_small_window_mask_avatar.setVisibility(visibility);
        tv_small_window_mask.setVisibility(visibility);
    }

    /**
     * Answers an incoming call right away when it came from matching in auto mode; outgoing calls
     * are never auto-answered.
     */
    public void handleMatchMode() {
        if (isAutoMatch() && !call_out) {
            answer();
        }
    }

    public DateTimeUtil getDateTimeUtil() {
        return dateTimeUtil;
    }

    private boolean isAutoMatch() {
        return "auto".equals(UserConstants.getVideoMatchCfgBean().getMode()) && fromMatch;
    }

    public void setmIsActivityPaused(boolean mIsActivityPaused) {
        this.mIsActivityPaused = mIsActivityPaused;
        if (video_chat_gift_anim_view != null) {
            video_chat_gift_anim_view.setmIsActivityPaused(mIsActivityPaused);
        }
    }

    /**
     * Created fresh in setCallTime, so it is null until the conference starts, and getDateTimeUtil
     * returns null before then.
     */
    private DateTimeUtil dateTimeUtil;

    public VideoCallView(Context context) {
        this(context, null);
    }

    public VideoCallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Keeps the activity only when the context is an RTCStreamingActivity; finish, handleMask and
     * the clock tick all use that reference. The ChatPresenter built here is not kept, and
     * mPresenter is filled only through setPresenter.
     */
    public VideoCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        if (context instanceof RTCStreamingActivity) {
            mActivity = (RTCStreamingActivity) mContext;
        }
        new ChatPresenter(this);
        messageUtils = new VideoChatMessageUtils();
        // Both sides start unmasked. oppositeMaskShow is static, so this also resets the value
        // seen by any other instance.
        MSConfig.getInstance().setOwnMaskShow("0");
        oppositeMaskShow = "0";
        initView();
    }

    /**
     * Inflates the layout into this view and caches the child views. The camera-mask toggle, the
     * switch-camera button and the info view's panel callbacks are wired to this class.
     */
    private void initView() {
        View mView = inflate(mContext, R.layout.video_call_view, this);
        iv_small_window_mask = mView.findViewById(R.id.iv_small_window_mask);
        iv_small_window_mask_avatar = mView.findViewById(R.id.iv_small_window_mask_avatar);
        tv_small_window_mask = mView.findViewById(R.id.tv_small_window_mask);
        fl_waiting_anim = mView.findViewById(R.id.fl_waiting_anim);
        videoCallInfoView = mView.findViewById(R.id.videoCallInfoView);
        videoCallInfoView.setOnVideoCallClickListener(this);
        iv_switch_camera = mView.findViewById(R.id.iv_switch_camera);
        iv_switch_camera.setOnClickListener(this);
        fl_call_comp = mView.findViewById(R.id.fl_call_comp);
        cl_video_call = mView.findViewById(R.id.cl_video_call);
        // Top padding equal to the status bar height keeps the controls below the status bar.
        cl_video_call.setPadding(0, AppTool.getStatusBarHeight(), 0, 0);
        textViewTipsView = mView.findViewById(R.id.textViewTipsView);
        view_camera_mask_switch = mView.findViewById(R.id.view_camera_mask_switch);
        view_camera_mask_switch.setOnClickListener(this);
        tv_time = mView.findViewById(R.id.tv_time);
        circleGiftMultiView = mView.findViewById(R.id.circleGiftMultiView);
        video_chat_gift_anim_view = (VideoChatGiftAnimView) mView.findViewById(R.id.video_chat_gift_anim_view);
    }

    public void setMatch(boolean match) {
        AppLogs.PrintLog("Morgan", "fromMatch=setMatch=" + fromMatch);
        this.fromMatch = match;
    }

    public void setCall_out(boolean call_out) {
        this.call_out = call_out;
    }

    /**
     * Passes the room id on to the message sender and the gift strip, so it must be set before any
     * message or gift is sent.
     */
    public void setmRoomid(String mRoomid) {
        this.mRoomid = mRoomid;
        messageUtils.setReceiverId(mRoomid);
        circleGiftMultiView.setmReceiverId(mRoomid);
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallingUserid(String callingUserid) {
        this.callingUserid = callingUserid;
    }

    /**
     * A null user is stored but skips the message helper and UI binding, so the previous bindings
     * stay in place.
     */
    public void setmUserinfo(UserInfo mUserinfo) {
        this.mUserinfo = mUserinfo;
        if (mUserinfo != null) {
            messageUtils.setmUserInfo(mUserinfo);
            handleUI();
        }
    }

    /**
     * Must run before the gift panel, ad dialog or tips dialog are shown, since all of them open
     * through this manager. It also hooks mCallback into the gift animation view.
     */
    public void setmFragmentManager(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
        video_chat_gift_anim_view.setmFragmentManager(mFragmentManager);
        video_chat_gift_anim_view.setCallback(mCallback);
        circleGiftMultiView.setmFragmentManager(mFragmentManager);
    }

    /**
     * Binds the other party's info to the gift views and the info header. It loads their avatar
     * into the small-window mask, using an empty string when the avatar is null.
     */
    private void handleUI() {
        if (mUserinfo != null) {
            video_chat_gift_anim_view.setmUserInfo(mUserinfo);
            circleGiftMultiView.setmUserInfo(mUserinfo);
            videoCallInfoView.setData(mUserinfo);
            RensaVioImageLoader.getInstance().displayImage(getContext(), StringUtils.getNotNullString(mUserinfo.getAvatar()), iv_small_window_mask_avatar, 0);
        }
    }

    /**
     * Rebuilds the ringing state. It replaces the waiting animation, then puts the outgoing or
     * incoming waiting panel in the control slot with a caption chosen by call_out.
     */
    public void handleCallState() {
        fl_waiting_anim.removeAllViews();
        VideoWaitingAnimView waitingAnimView = new VideoWaitingAnimView(getContext());
        fl_waiting_anim.addView(waitingAnimView);
        if (call_out) {
            waitingAnimView.getTv_waiting_desc().setText("等待接听");
            handleCallView(new VideoCalloutWaitingView(getContext()));
        } else {
            waitingAnimView.getTv_waiting_desc().setText("邀请你视频通话");
            handleCallView(new VideoCallinWaitingView(getContext()));
        }
    }

    /**
     * Replaces whatever panel is in fl_call_comp. The more, recharge and recharge-type panels fill
     * the whole slot with no margin; any other panel wraps its content and sits 71dp above the
     * bottom. refresh runs before the panel is attached, and the panel's clicks come back to this
     * view.
     */
    private void handleCallView(BaseNewVideoCallView baseNewVideoCallView) {
        baseNewVideoCallView.refresh();
        fl_call_comp.removeAllViews();
        // Edits the slot's existing layout params and applies them again, so the new height takes
        // effect.
        ViewGroup.LayoutParams params = fl_call_comp.getLayoutParams();
        FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (baseNewVideoCallView instanceof VideoCallMoreView) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            childParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            childParams.bottomMargin = 0;
        } else if (baseNewVideoCallView instanceof KXQVideoRechargeView) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            childParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            childParams.bottomMargin = 0;
        } else if (baseNewVideoCallView instanceof KXQVideoRechargeTypeView) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            childParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            childParams.bottomMargin = 0;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 71dp becomes pixels through the application context's density; for example, at
            // density 3.0 this is 213px.
            childParams.bottomMargin = AppTool.dip2px(ApplicationBase.ctx, 71);
        }
        fl_call_comp.setLayoutParams(params);
        baseNewVideoCallView.setOnVideoCallClickListener(this);
        fl_call_comp.addView(baseNewVideoCallView, childParams);
    }

    /**
     * Runs when the call connects: it starts the clock, swaps in the busy-call panel and clears
     * the ringing animation.
     */
    public void startConferenceSuccess() {
        setCallTime();
        handleCallView(new VideoCallBusyView(getContext()));
        fl_waiting_anim.removeAllViews();
    }

    /**
     * Cancels any earlier poll, then queries the live-user list at once and every 6000 ms on the
     * timer thread; a tick with an empty mRoomid does nothing.
     */
    public void startUsersTime() {
        if (usersTimer != null) {
            usersTimer.cancel();
            usersTask.cancel();
        }
        usersTimer = new Timer();
        usersTask = new TimerTask() {
            @Override
            public void run() {
                if (StringUtil.stringNotEmpty(mRoomid)) {
                    getLiveUserList();
                }
            }
        };
        usersTimer.schedule(usersTask, 0, 6000);
    }

    /**
     * 计时器
     */
    private void setCallTime() {
        // Each one-second tick posts to the UI thread and writes the elapsed time from
        // dateTimeUtil into tv_time. The first time tv_time is not visible, it shows it unless
        // components are set to GONE, and measures it once laid out.
        dateTimeUtil = new DateTimeUtil();
        timer = new Timer("call_ping");
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Needs mActivity. If posting throws, for example when no activity was
                    // captured, the catch cancels the timer and the clock stops.
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (tv_time.getVisibility() != View.VISIBLE) {
                                if (View.GONE != mVisibility) {
                                    tv_time.setVisibility(View.VISIBLE);
                                }
                                ViewTreeObserver observer = tv_time.getViewTreeObserver();
                                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // The listener removes itself, so the danmaku offset is
                                        // taken from one layout pass only.
                                        tv_time.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        int[] location = new int[2];
                                        tv_time.getLocationOnScreen(location);
                                        // location[1] is tv_time's y position on screen, which
                                        // becomes the top margin for danmaku.
                                        video_chat_gift_anim_view.setDanmakuTopMargin(location[1]);
                                    }
                                });
                            }
                            tv_time.setText(dateTimeUtil.GetTimerTip(false));
                        }
                    });
                } catch (Exception e) {
                    try {
                        if (timer != null) {
                            timer.cancel();
                            task.cancel();
                            timer = null;
                        }
                    } catch (Exception e1) {
                    }
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * Runs on the users-timer thread and starts one task per tick; its result comes back in
     * doAfterAscTask under ASYNCTASK_GET_LIVE_USERS. The fixed arguments ask for page size 20 from
     * index 0.
     */
    private void getLiveUserList() {
        GetLiveUsersAsynctask mGetLiveUserTask = new GetLiveUsersAsynctask(this, ASYNCTASK_GET_LIVE_USERS);
        String userid = TextUtils.isEmpty(mRoomid) ? "" : mRoomid;
        String tempFieldName = "0";
        String page_size = "20";
        String index = "0";
        mGetLiveUserTask.execute(userid, tempFieldName, page_size, index);
    }

    /**
     * Confirmation dialog for ending the call. Confirming ends the call in the call layer with
     * argument 2 and closes the activity without sending a hang-up message; cancelling only
     * dismisses it.
     */
    public void showVideoChat() {
        KXQCommon1Title1Desc2BtnDialog desc2BtnDialog = new KXQCommon1Title1Desc2BtnDialog(getContext());
        KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean bean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
        bean.setTitle("温馨提示");
        bean.setDesc("亲，你确定要结束视频对话？");
        bean.setOk("确定");
        bean.setCancel("取消");
        desc2BtnDialog.setBean(bean);
        desc2BtnDialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onConfirm(int type, Object obj) {
                desc2BtnDialog.dismiss();
                DorrerelInterface.endCall(2);
                finish();
            }

            @Override
            public void onCancel(int type) {
                desc2BtnDialog.dismiss();
            }
        });
        desc2BtnDialog.show();
    }

    /**
     * Does nothing when the view was not created inside an RTCStreamingActivity.
     */
    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * A sender id must contain "roomchat", and its second underscore-separated part must equal
     * mRoomid. For example, sender roomchat_123_456 passes for room 123, and 456 becomes the gift
     * sender id. Type 0 carries mask changes, type 6 gifts and type 7 danmaku.
     */
    @Override
    public void onMessage(ChatMessage chatMessage) {
        super.onMessage(chatMessage);
        String sender = chatMessage.getFromUserid();
        if (StringUtil.stringEmpty(sender))
            return;
        if (!sender.contains("roomchat")) {// 只接收直播间的消息
            return;
        }
        String[] sarr = sender.split("_");
        if (!StringUtil.stringNotEmpty(mRoomid)
                || !mRoomid.equals(sarr[1])) {// 验证是不是该房间的消息
            return;
        }
        if ((chatMessage.getCommType() == 0)) {
            // Only a maskshow of "0" or "1" updates the other side's mask; any other value falls
            // through and the message is otherwise ignored.
            if (chatMessage.getUserExt() != null && ("0".equals(chatMessage.getUserExt().maskshow) || "1".equals(chatMessage.getUserExt().maskshow))) {
                oppositeMaskShow = chatMessage.getUserExt().maskshow;
                handleMask();
                return;
            }
        } else if (chatMessage.getCommType() == 6) {// 礼物
            try {
                // The body must hold a "gift" object and a "Forward" array. A missing key throws
                // JSONException, and the gift is dropped without notice.
                JSONObject ob = new JSONObject(chatMessage.getBody());
                JSONObject giftJson = ob.getJSONObject("gift");
                Gift gift = GiftPaser.paserToGift(giftJson.toString());
                String forward = ob.getJSONArray("Forward").toString();
                JSONArray forwardAry = new JSONArray(forward);
                String receiverId = "";
                // The first Forward entry, when there is one, becomes the receiver id; an empty
                // array leaves it empty.
                if (forwardAry.length() > 0) {
                    receiverId = forwardAry.getString(0);
                }
                String avatar = "";
                if (ob.has("avatar")) {
                    avatar = ob.getString("avatar");
                }

                LiveGift liveGift = new LiveGift();
                liveGift.setId(gift.getId());
                liveGift.setPrice(gift.getPrice());
                liveGift.setGiftSenderAvatar(avatar);
                liveGift.setImage(gift.getImage());
                liveGift.setGiftSender(!StringUtil.stringEmpty(chatMessage.getShowName()) ? chatMessage.getShowName() : "");
                // The gift count is taken from the message's file-length field.
                liveGift.setGiftCount(String.valueOf(chatMessage.getFileLength()));
                // With no third part in the sender id there is no sender id, so the gift is
                // dropped here.
                if (sarr.length <= 2) return;
                liveGift.setGiftSenderId(sarr[2]);
                liveGift.setName(gift.getName());
                liveGift.setMulti(gift.getMulti());
                liveGift.setAnim_type(gift.getAnim_type());
                liveGift.setGiftReceiverId(receiverId);
                // Receiver avatar and name come from the logged-in user, not from the Forward
                // receiver id.
                liveGift.setGiftReceiverAvatar(ApplicationBase
                        .getUserInfo().getAvatar());
                liveGift.setGiftReceiver(StringUtils.getNotNullString(ApplicationBase
                        .getUserInfo().getNickname()));
                // giftNum defaults to "1" when the body has no such key.
                String giftNum = "1";
                if (ob.has("giftNum")) {
                    giftNum = ob.getString("giftNum");
                }
                if (ob.has("version")) {
                    liveGift.setVersion(ob.getString("version"));
                }

                // Combo path: multi is "1" and anim_type is empty or "0". The effect path below
                // needs any other non-empty anim_type, so a gift takes at most one path. A gift
                // whose multi is not "1" and whose anim_type is empty or "0" shows nothing.
                if (!StringUtil.stringEmpty(gift.getMulti())
                        && (StringUtil.stringEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type()))
                        && "1".equals(gift.getMulti())) {// 多个礼物连发效果
                    liveGift.setGiftNum(giftNum);
                    video_chat_gift_anim_view.addGiftToList(liveGift);
                }
                // Effect gifts are queued on the anim view's list, and canStartEffectGift decides
                // whether to play one now.
                if (!StringUtil.stringEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {// 单个大礼物放大效果
                    liveGift.setGiftNum(giftNum);
                    video_chat_gift_anim_view.effectGiftMsgList.add(liveGift);
                    video_chat_gift_anim_view.canStartEffectGift();
                }

            } catch (JSONException e) {
            }
        } else if (chatMessage.getCommType() == 7) {// 弹幕
            video_chat_gift_anim_view.canStartDanmaku(chatMessage);
        }
    }

    /**
     * Clears both masks, then sets them from the two "0"/"1" flags. With the preview on top, the
     * big view shows the other side's mask and the small window our own; otherwise the roles swap.
     * A flag with another value leaves its mask hidden. Example: preview on top, own "1", opposite
     * "0" shows the small mask and hides the big one.
     */
    public void handleMask() {
        String ownMaskShow = MSConfig.getInstance().getOwnMaskShow();
        // Needs mActivity; it is read without a check, just like mIsPreviewOnTop below.
        mActivity.setViewMaskBigVisibility(GONE);
        setSmallWindowMask(GONE);
        if (mActivity.mIsPreviewOnTop) {//预览画面在上
            {
                if ("0".equals(oppositeMaskShow)) {
                    mActivity.setViewMaskBigVisibility(GONE);
                } else if ("1".equals(oppositeMaskShow)) {
                    mActivity.setViewMaskBigVisibility(VISIBLE);
                }
            }
            {
                if ("0".equals(ownMaskShow)) {
                    setSmallWindowMask(GONE);
                } else if ("1".equals(ownMaskShow)) {
                    setSmallWindowMask(VISIBLE);
                }
            }
        } else {
            {
                if ("0".equals(ownMaskShow)) {
                    mActivity.setViewMaskBigVisibility(GONE);
                } else if ("1".equals(ownMaskShow)) {
                    mActivity.setViewMaskBigVisibility(VISIBLE);
                }
            }
            {
                if ("0".equals(oppositeMaskShow)) {
                    setSmallWindowMask(GONE);
                } else if ("1".equals(oppositeMaskShow)) {
                    setSmallWindowMask(VISIBLE);
                }
            }
        }
    }

    /**
     * The camera-mask button toggles the camera and posts event chat_EVENT_CODE_035. The
     * switch-camera button is passed on to the outer listener, and the click does nothing when no
     * listener is set.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_gift) {
            handleGiftPannel();
        } else if (id == R.id.view_camera_mask_switch) {
            handleCamera();
            EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("chat_EVENT_CODE_035"));
        } else if (id == R.id.iv_switch_camera) {
            if (mOnVideoCallClickListener != null) {
                mOnVideoCallClickListener.OnVideoCallClick(v);
            }
        }
    }

    /**
     * Starts at construction time, and setStartTime can replace it; handleHangup measures the 1500
     * ms guard from it.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * When isOpen(2) reports true, hang-ups within 1500 ms of startTime are ignored: a tap 1200 ms
     * after start does nothing, a tap at 1600 ms hangs up. When it reports false, the call hangs
     * up at once.
     */
    private void handleHangup() {
        if (RensaVioAVChatManager.getInstance().isOpen(2)) {
            if (System.currentTimeMillis() - startTime >= 1500) {
                hangup();
            }
        } else {
            hangup();
        }
    }

    /**
     * Handed to the gift animation view. Only the four-argument callback with eventModel 123 acts,
     * taking the first argument as the URL for the ad dialog.
     */
    private FastCallBack mCallback = new FastCallBack() {

        @Override
        public void callback(int eventModel, Object ob) {
        }

        @Override
        public void callback(int eventModel, Object ob,
                             Object ob1, Object ob2) {
            if (eventModel == 123) {
                String url = (String) ob;
                showAdDialog(url);
            }
        }
    };

    /**
     * Needs both mRoomid and mFragmentManager. The panel opens into fl_container and reports open
     * or closed with event 1 and a Boolean. Its event 117 asks for a recharge: a FragmentActivity
     * context with the new recharge flow gets the recharge dialog, and anything else gets
     * showChargeTips.
     */
    private void handleGiftPannel() {
        if (TextUtils.isEmpty(mRoomid)) {
            return;
        }
        FragmentUtil
                .openVideoGiftPanel(true, mFragmentManager,
                        com.talraro.jy.R.id.fl_container, mRoomid,
                        "", ApplicationBase
                                .getUserInfo().getUserid(),
                        ApplicationBase.getUserInfo(), mUserinfo, "", new FastCallBack() {
                            @Override
                            public void callback(int eventModel, Object ob) {
                                if (eventModel == 1) {
                                    giftPannelOpen = (boolean) ob;
                                }
                            }

                            @Override
                            public void callback(int eventModel, Object ob,
                                                 Object ob1, Object ob2) {
                                if (eventModel == 117) {
                                    if (getContext() instanceof FragmentActivity && RechargeManager.getInstance().checkGoNewRecharge()) {
                                        mActivity.rechargeDialog = 1;
                                        CommonUtils.showRechargeDialog((FragmentActivity) getContext(), "");
                                    } else {
                                        showChargeTips();
                                    }
                                }
                            }
                        });

        // Set after the request, so the flag reads open even before the panel's own event 1
        // arrives.
        giftPannelOpen = true;
    }

    /**
     * A masked user gets the camera reopened and the flag "0"; otherwise the camera closes and the
     * flag becomes "1". An empty message then goes out through messageUtils, and the local masks
     * are redrawn from the new flag.
     */
    private void handleCamera() {
        if (CommonUtils.ownMaskShow()) {
            MSConfig.getInstance().setOwnMaskShow("0");
            RensaVioAVChatManager.getInstance().openCamera();
        } else {
            MSConfig.getInstance().setOwnMaskShow("1");
            RensaVioAVChatManager.getInstance().closeCamera();
        }
        messageUtils.sendMessage("", 0, "", 0);
        handleMask();
    }

    /**
     * An outgoing call that has not connected is cancelled. A connected call sends a hang-up with
     * the clock text, "00:00" when empty, and records it with state 16 when the user id is known;
     * connected incoming calls also report the live ending. A ringing incoming call is rejected
     * with 486. Every path finishes the activity.
     */
    public void hangup() {
        if (call_out || isCalling) {
            DorrerelInterface.endCall(2);
            if (call_out && !isCalling) {
                messageUtils.cancelCallOut();
            } else if (isCalling) {
                String time;
                if (TextUtils.isEmpty(tv_time.getText().toString())) {
                    time = "00:00";
                } else {
                    time = tv_time.getText().toString();
                }
                messageUtils.hangUp(time);
                if (mUserinfo != null && !TextUtils.isEmpty(mUserinfo.getUserid())) {
                    RecentmessageUtils.upDateStateAndMessage(mUserinfo.getUserid(), 16, time);
                }
            }
            if (!call_out) {
                liveEnding();
            }
        } else {
            DorrerelInterface.answerCall(486, 2);
            messageUtils.rejiect();
        }
        finish();
    }

    /**
     * 接听
     */
    private void answer() {
        // Accepts through the call layer with 200 and 1; both the answer button and auto-match
        // come here.
        DorrerelInterface.videoAnswerCall(200, 1);
    }

    /**
     * 显示充值的Dialog
     */
    public void showChargeTips() {
        if (mActivity != null) {
            mActivity.rechargeDialog = 1;
            ARouter.getInstance().build("/app/CommonDialogActivity").withInt("KEY_COMMONDIALOG_INDEXFROM", 10).navigation();
        } else {
            LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
            dialog.setTitle("温馨提示");
            dialog.setContent("亲，你余额不足！");
            dialog.setCancel_text("取消");
            dialog.setOk_text("去充值");
            dialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
                @Override
                public void ok(String data) {
                    if (mContext instanceof Activity) {
                        CommonUtils.goRechargeCoinsActivity((Activity) mContext);
                    }
                }

                @Override
                public void cancel() {
                }
            });

            dialog.show(mFragmentManager.beginTransaction(), "LiveTipsFragmentDialog");
        }
    }

    /**
     * Task id for the live-ending report; doAfterAscTask has no branch for it, so its result is
     * not acted on.
     */
    private static final int ASYNCTASK_LIVE_ENDING = -1000;

    /**
     * 直播结束
     */
    private void liveEnding() {
        LiveEndingAsyncTask mLiveEndingAsyncTask = new LiveEndingAsyncTask(
                this, ASYNCTASK_LIVE_ENDING, callId);
        mLiveEndingAsyncTask.execute(mRoomid);
    }

    /**
     * Opens through mFragmentManager, so setmFragmentManager must have run first.
     */
    private void showAdDialog(final String actUrl) {
        LiveAdFragmentDialog dialog = new LiveAdFragmentDialog();
        dialog.setAct_url(actUrl);
        dialog.show(mFragmentManager.beginTransaction(), "LiveAdFragmentDialog");
    }

    /**
     * Of the four task hooks, only doAfterAscTask does any work; this one, doInAscTask and
     * doWhenCancelAscTask are empty.
     */
    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> dataMap) {

    }

    @SuppressWarnings("rawtypes")
    @Override
    public void doInAscTask(int taskID, Map<String, Object> dataMap) {

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> dataMap) {
        if (ASYNCTASK_GET_LIVE_USERS == taskID) {
            String sResult = (String) dataMap.get("resultStr");
            try {
                if (!StringUtil.stringEmpty(sResult)) {
                    JSONObject responseJson = OperateJson.ReadJsonString(sResult, false);
                    if (responseJson != null && responseJson.has("errno")) {
                        int errno = responseJson.optInt("errno");
                        if (errno == 0 && responseJson.has("data")) {

                        } else if (errno == 502) {
                            hangup();
                        } else if (errno == 619) {
                            if (responseJson.has("data")) {
                                JSONObject jsonDataObject = responseJson
                                        .getJSONObject("data");
                                if (jsonDataObject.has("msg")) {
                                    String msg = jsonDataObject
                                            .getString("msg");
                                    textViewTipsView.setText(msg);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AppLogs.PrintLog("Morgan", "jsonError--" + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> dataMap) {

    }

    /**
     * Logs a pay event and opens the same common dialog route as showChargeTips, but without
     * setting rechargeDialog.
     */
    @Override
    public void recharge() {
        YouMengTools.onEvent(YouMengTools.SP_PAY);
        ARouter.getInstance().build("/app/CommonDialogActivity").withInt("KEY_COMMONDIALOG_INDEXFROM", 10).navigation();
    }

    @Override
    public void openGiftPannel() {
        YouMengTools.onEvent(YouMengTools.SP_LW);
        handleGiftPannel();

    }

    /**
     * Swaps in the full-height more panel; viewDismiss later puts the busy panel back.
     */
    @Override
    public void more() {
        VideoCallMoreView videoCallMoreView = new VideoCallMoreView(getContext());
        handleCallView(videoCallMoreView);
    }

    /**
     * Once connected it asks first: OK only dismisses, and Cancel ends the call through
     * handleHangup. Before connection it hangs up straight away, still subject to the 1500 ms
     * guard.
     */
    @Override
    public void hangupNew() {
        if (isCalling) {
            KXQCommon1Title2BtnDialog dialog = new KXQCommon1Title2BtnDialog(getContext());
            KXQCommon1Title2BtnDialog.KXQCommon1Title2BtnBean bean = new KXQCommon1Title2BtnDialog.KXQCommon1Title2BtnBean();
            bean.setTitle("是否结束通话");
            bean.setOk("再聊会");
            bean.setCancel("下次再聊");
            dialog.setBean(bean);
            dialog.setCallback(new BaseDialog.IDialogCallback() {
                @Override
                public void onConfirm(int type, Object obj) {
                    dialog.dismiss();

                }

                @Override
                public void onCancel(int type) {
                    dialog.dismiss();
                    handleHangup();
                }
            });
            dialog.show();
        } else {
            handleHangup();
        }
    }

    @Override
    public void answerNew() {
        answer();
    }

    /**
     * Toggles the camera, then restyles the button from the new mask state. Background and icon
     * change only when the tag is the outgoing-waiting or more panel, while the caption and
     * refresh apply to any tag.
     */
    @Override
    public void openCloseCamera(CallComponent ccCamera) {
        handleCamera();
        if (ccCamera != null) {
            if (CommonUtils.ownMaskShow()) {
                if (ccCamera.getTag() instanceof VideoCalloutWaitingView) {
                    ccCamera.setCompBg(R.drawable.kxq_shape_radius_50black_bg);
                    ccCamera.setCompSrc(R.drawable.kxq_camera_close);
                } else if (ccCamera.getTag() instanceof VideoCallMoreView) {
                    ccCamera.setCompBg(R.drawable.kxq_shape_f2f3f5_radius_90);
                    ccCamera.setCompSrc(R.drawable.kxq_camera_black_close);
                }
                ccCamera.setCompTetxt("摄像头已关");
            } else {
                if (ccCamera.getTag() instanceof VideoCalloutWaitingView) {
                    ccCamera.setCompBg(R.drawable.common_shape_white_radius_90_bg);
                    ccCamera.setCompSrc(R.drawable.kxq_camera_black_open);
                } else if (ccCamera.getTag() instanceof VideoCallMoreView) {
                    ccCamera.setCompBg(R.drawable.kxq_shape_f2f3f5_radius_90);
                    ccCamera.setCompSrc(R.drawable.kxq_camera_black_open);
                }
                ccCamera.setCompTetxt("摄像头已开");
            }
            ccCamera.refresh();
        }
    }

    /**
     * errno 0 hides the follow button; any other value shows the returned content as a toast.
     */
    @Override
    public void onSuccessFollow(AddFollowBean addFollowBean) {
        if (addFollowBean.errno == 0) {
            if (videoCallInfoView != null) {
                videoCallInfoView.getTv_focus().setVisibility(View.GONE);
            }
        } else {
            ToastHelper.showRensaVioToast(addFollowBean.getContent());
        }
    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {

    }

    /**
     * Does nothing until setPresenter has supplied a presenter.
     */
    @Override
    public void addFollow(String userid) {
        if (mPresenter != null) {
            mPresenter.addFollow(userid);
        }
    }

    /**
     * Closing the more, recharge or recharge-type panel returns to the busy-call panel; any other
     * panel is ignored.
     */
    @Override
    public void viewDismiss(BaseNewVideoCallView baseNewVideoCallView) {
        if (baseNewVideoCallView instanceof VideoCallMoreView) {
            handleCallView(new VideoCallBusyView(getContext()));
        } else if (baseNewVideoCallView instanceof KXQVideoRechargeView) {
            handleCallView(new VideoCallBusyView(getContext()));
        } else if (baseNewVideoCallView instanceof KXQVideoRechargeTypeView) {
            handleCallView(new VideoCallBusyView(getContext()));
        }
    }

    /**
     * Shows the full-height recharge-type panel loaded with the given product data.
     */
    @Override
    public void onShowRechargeType(CallProductDataBean data) {
        KXQVideoRechargeTypeView rechargeTypeView = new KXQVideoRechargeTypeView(getContext());
        rechargeTypeView.setCallProductDataBean(data);
        handleCallView(rechargeTypeView);
    }

    /**
     * Goes back to the busy panel; the chosen bean is not used here.
     */
    @Override
    public void onRecharge(KXQRechargeTypeBean bean) {
        handleCallView(new VideoCallBusyView(getContext()));
    }

    @Override
    public void cameraSwitch(CallComponent view) {
        if (mOnVideoCallClickListener != null) {
            mOnVideoCallClickListener.OnVideoCallClick(view);
        }
    }

    /**
     * Public and static, so every instance shares one value: the other side's last "0" or "1" mask
     * flag.
     */
    public static String oppositeMaskShow;

    private ChatContract.Presenter mPresenter = null;

    /**
     * Last value passed to setComponentVisibility; while it is GONE, the clock tick does not make
     * tv_time visible.
     */
    private int mVisibility = View.VISIBLE;
    private ImageView iv_small_window_mask;
    private ImageView iv_small_window_mask_avatar;
    private TextView tv_small_window_mask;

    private ConstraintLayout cl_video_call;
    private TextViewTipsView textViewTipsView;
    private View view_camera_mask_switch;
    private ImageView iv_switch_camera;
    private FrameLayout fl_call_comp;
    private FrameLayout fl_waiting_anim;

    public TextView tv_time;

    public OnVideoCallClickListener mOnVideoCallClickListener;


    public void setOnVideoCallClickListener(OnVideoCallClickListener l) {
        mOnVideoCallClickListener = l;
    }

    /**
     * GONE becomes INVISIBLE for the gift strip and clock so they keep their layout space, while
     * mVisibility still records GONE.
     */
    public void setComponentVisibility(int visibility) {
        mVisibility = visibility;
        RensaVioLog.d("VideoCallView",
                "送礼物", "setComponentVisibility visibility:"
                        + visibility);
        if (View.GONE == visibility) {
            circleGiftMultiView.setVisibility(View.INVISIBLE);
            tv_time.setVisibility(View.INVISIBLE);
        } else {
            circleGiftMultiView.setVisibility(visibility);
            tv_time.setVisibility(visibility);
        }
    }

    public int getComponentVisibility() {
        return mVisibility;
    }

    public interface OnVideoCallClickListener {
        void OnVideoCallClick(View v);
    }

    /**
     * Stops the gift and tips views and both timers. If this side neither placed nor connected the
     * call, setNewNum runs and a count-refresh broadcast is sent. The recent message is saved
     * whenever one exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        video_chat_gift_anim_view.onDestroy();
        textViewTipsView.onDestroy();
        if (timer != null) {
            timer.cancel();
            task.cancel();
        }
        if (usersTimer != null) {
            usersTimer.cancel();
            usersTask.cancel();
        }
        if (messageUtils != null && messageUtils.getmRecentMessage() != null) {
            if (!call_out && !isCalling) {
                messageUtils.setNewNum();
                Intent intent = new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT);
                ApplicationBase.ctx.sendBroadcast(intent);
            }
            RecentmessageUtils.upDateRecentmessage(messageUtils.getmRecentMessage());
        }
    }

    /**
     * Resets the reference time for the 1500 ms guard in handleHangup.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
