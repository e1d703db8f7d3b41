/*
 * Shows a combo-gift button for chat screens that lets the user resend the current gift by tapping
 * or holding, with a circular countdown that hides the button once it reaches zero. Taps and the
 * repeating long-press runnable both go through sendLianjiGift, which checks the local gold
 * balance and then either sends the gift directly or first requests a blind-box gift from the
 * server. Every send branches on indexFrom: value 1 starts SendGiftIntentService, and any other
 * value posts a room gift message and broadcasts a LiveGift for the animation. mGift,
 * multiClickNum, goldRemains and totalMultiGiftNum are shared across these paths, and mUserInfo
 * plus the receiver id must be set before any send does anything.
 */
package com.obdario.chat.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.common.GlobalErrorMessage;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.asynctask.GetBlindBoxGiftAsyncTask;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.Globals;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.Function;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.utils.GiftAnimationUtil;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.NetState;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FileName: CircleGiftMultiView.java<br>
 * function: 主要是连击多个礼物view
 */
public class CircleGiftMultiView extends FrameLayout implements View.OnClickListener {

    public static final String TAG = "CircleGiftMultiView";
    private Context mContext;
    /**
     * Press target whose long-press listener, set in initView, drives both single taps and the
     * hold-to-repeat loop.
     */
    public GiftLongPressView fl_live_gift_right_down;
    private ImageView img_gift;
    /**
     * Gift currently being combo-sent; null means no combo is active, so sendLianjiGift returns at
     * once, and the countdown callback resets it to null when progress hits 0.
     */
    public Gift mGift = null;
    /**
     * Count sent per action, kept as a string; most paths parse it with StringUtil.cInt, but
     * reduceGoldCoin uses Integer.parseInt, so it must stay a plain integer string.
     */
    public String multiClickNum = "1";// 单击次数
    /**
     * Holds the tap count while a long press swaps multiClickNum for sendGiftNumber;
     * onLongPressEnd copies it back.
     */
    public String multiClickNumBack = "1";// 单击次数 备份
    /**
     * Local balance that each send subtracts from before writing it back to CommonUtils and the
     * user info; load it with setGoldRemains() first, because the default 0 blocks every send.
     */
    public float goldRemains = 0;// 金币余额
    /**
     * Running total for the current combo; it is reported as the room animation's gift count and
     * as the message's file length, and reset to 0 when the countdown ends.
     */
    public int totalMultiGiftNum = 0;// 连击礼物的总个数，默认0
    private UserInfo mUserInfo;
    private TextView tv_x;
    private CircleTextProgressbar layout_gift_intouch;
    /**
     * Created without a Looper argument, so it posts to the thread that builds the view; the
     * long-press runnable is scheduled and removed through it.
     */
    private Handler mBaseHandler = new Handler();
    /**
     * Defaults that initView replaces with the chat send-gift config when present; a zero in
     * either one turns hold-to-repeat off.
     */
    private int sendGiftNumber = 2; //发送的礼物个数
    private int sendGiftDelay = 1000;// 发送礼物的间隔时间，单位毫秒
    /**
     * True only while a hold is repeating; the runnable stops rescheduling once this is false, and
     * sendLianjiGift clears it when the balance is too low.
     */
    private boolean sendGift = false;
    /**
     * Keeps the recharge dialog to one showing per shortage; only cancelling that dialog resets
     * it.
     */
    private boolean hasShowRechargeTips = false;
    private FragmentManager mFragmentManager;
    /**
     * 记录进入页面的位置
     * 1:私聊
     */
    public int indexFrom;

    private GiftLongPressView.onTipGiftListener mOnSendGiftPressListener;
    private String mReceiverId;
    private String mRoomid;

    LiveTipsFragmentDialog tipsDialog;
    /**
     * Self-rescheduling task that sends one batch per sendGiftDelay for as long as sendGift stays
     * true.
     */
    private Runnable mLongPressRunnable;

    /**
     * Set while a blind-box request is in flight so that overlapping requests are refused; both
     * async callbacks clear it.
     */
    private boolean isGetBlindBoxGift;

    public CircleGiftMultiView(Context context) {
        this(context, null);
    }

    public CircleGiftMultiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end up here, so the layout is inflated and the listeners are wired
     * for every way the view is created.
     */
    public CircleGiftMultiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View mView = View.inflate(mContext, R.layout.circle_gift_multi_view, this);
        fl_live_gift_right_down = mView.findViewById(R.id.fl_live_gift_right_down);
        img_gift = mView.findViewById(R.id.img_gift);
        tv_x = mView.findViewById(R.id.tv_x);
        layout_gift_intouch = mView.findViewById(R.id.layout_gift_intouch);
        layout_gift_intouch.setVisiableType(1);
        // The countdown reports its progress back through callback; a progress of 0 is what hides
        // the button and ends the combo.
        layout_gift_intouch.setCallBack(callback);
        layout_gift_intouch.setTimeMillis(20000);
        layout_gift_intouch.setProgressLineWidth(8);// 设置画笔宽度
        layout_gift_intouch.setOutLineWidth(8);
        layout_gift_intouch.setOutLineColor(Function.getResourcesColor(R.color.translucent_white_40));
        layout_gift_intouch.setProgressColor(Function.getResourcesColor(R.color.live_right_gift_process));
        // Example: a config of num 3 and time 500 makes a hold send 3 gifts every 500 ms instead
        // of the defaults, 2 every 1000 ms.
        if (null != ApplicationBase.getAfterBean().getSend_gift_conf() && null != ApplicationBase.getAfterBean().getSend_gift_conf().chat) {
            sendGiftNumber = ApplicationBase.getAfterBean().getSend_gift_conf().chat.getNum();
            sendGiftDelay = ApplicationBase.getAfterBean().getSend_gift_conf().chat.getTime();
            RensaVioLog.d(TAG, "sendGiftNumber:" + sendGiftNumber + ",sendGiftDelay:" + sendGiftDelay);
        }
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                RensaVioLog.d(TAG, "送礼物", "run 长按触发： sendGift-" + sendGift + "，" + sendGiftDelay + "毫秒之后发送礼物一次，一次发礼物" + sendGiftNumber + "个");
                // Sends first and then reposts itself, so a shortage found inside sendLianjiGift
                // only stops the loop on the next run, when sendGift is already false.
                if (sendGift) {// 连击礼物
                    RensaVioLog.d(TAG, "送礼物","multiClickNumBack:" + multiClickNumBack + ",multiClickNum:" + multiClickNum);
                    if (null != tv_x) {
                        tv_x.setText("x" + sendGiftNumber);
                    }
                    sendLianjiGift(true);
                    mBaseHandler.postDelayed(mLongPressRunnable, sendGiftDelay);
                }
            }
        };

        fl_live_gift_right_down.setLongPressListener(new GiftLongPressView.GiftLongPressListener() {
            //连击点击触发
            @Override
            public void onClick() {
                sendLianjiGift(false);
                RensaVioLog.d(TAG, "送礼物", "连击送礼物");
            }

            @Override
            public void onLongPressStart() {
                RensaVioLog.d(TAG, "送礼物", "长按送礼物开始");
                if (null != mOnSendGiftPressListener){
                    mOnSendGiftPressListener.onLongPress();
                }
                sendGift = true;
                // The tap count is backed up on both branches so that onLongPressEnd can always
                // restore it; only the enabled branch swaps in sendGiftNumber and schedules the
                // first repeat one delay later, so nothing is sent at the moment the hold starts.
                if (0 == sendGiftNumber || 0 == sendGiftDelay) {
                    sendGift = false;
                    multiClickNumBack = multiClickNum;
                } else {
                    multiClickNumBack = multiClickNum;
                    multiClickNum = String.valueOf(sendGiftNumber);
                    mBaseHandler.postDelayed(mLongPressRunnable, sendGiftDelay);
                }
            }

            @Override
            public void onLongPressEnd() {
                RensaVioLog.d(TAG, "送礼物", "长按送礼物结束");
                sendGift = false;
                mBaseHandler.removeCallbacks(mLongPressRunnable);
                multiClickNum = multiClickNumBack;
                RensaVioLog.d(TAG, "单击送的礼物个数:" + multiClickNum);
                if (null != tv_x) {
                    tv_x.setText("x" + multiClickNum);
                }
            }
        });
    }

    /**
     * Countdown listener; only the four-argument form is used, and only event 118 with a progress
     * of 0 acts, ending the combo.
     */
    private FastCallBack callback = new FastCallBack() {

        @Override
        public void callback(int eventModel, Object ob) {

        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
            switch (eventModel) {
                case 118://连击礼物
                    int process = (int) ob;
                    // On expiry the button is hidden, the host listener and the open chat activity
                    // restore their own views, the countdown stops, and the gift and total are
                    // cleared so the next combo starts from zero.
                    if (process == 0) {
                        if (null != fl_live_gift_right_down) {
                            fl_live_gift_right_down.setVisibility(View.GONE);
                            if (null != mOnSendGiftPressListener){
                                mOnSendGiftPressListener.onSendFnish();
                            }
                            if (null != NewChatActivity.newChatActivity) {
                                NewChatActivity.newChatActivity.showAdView();
                                NewChatActivity.newChatActivity.handleVideoTalk();
                            }
                        }
                        if (null != layout_gift_intouch) {
                            layout_gift_intouch.stop();
                        }
                        CircleGiftMultiView.this.mGift = null;
                        totalMultiGiftNum = 0;
                    }
                    break;
            }
        }
    };

    /**
     * Returns 0 when the progress bar is absent, which reads the same as an expired countdown.
     */
    public int getProgress(){
        return null == layout_gift_intouch ? 0 : layout_gift_intouch.getProgress();
    }

    /**
     * Returns true when nothing was attempted, because there is no gift or not enough gold, and
     * false otherwise, even when requestBlindBoxGift then gives up early.
     */
    public boolean sendLianjiGift(boolean fromLongClick) {
        if (null == mGift) {
            RensaVioLog.d(TAG, "送礼物", "礼物为空，连击个啥？");
            return true;
        }

        // Example: balance 15, price "10", count "2" gives 15 < 20, so the hold stops and the
        // recharge dialog appears once; a balance at or below 0 is always refused.
        if (goldRemains <= 0 || goldRemains < StringUtil.cFloat(mGift.getPrice()) * StringUtil.cInt(multiClickNum)) {
            sendGift = false;
            if (!hasShowRechargeTips){
                hasShowRechargeTips = true;
                showRechargeTips("");
            }
            return true;
        }

        // Blind-box gifts wait for the server before counting and deducting; other gifts count,
        // deduct and send at once with index 1, which skips the combo-start branch in sendGift.
        if (ChatHelper.isBlindBoxGift(mGift)) {
            requestBlindBoxGift(fromLongClick);
        }else {
            totalMultiGiftNum += StringUtil.cInt(multiClickNum);
            reduceGoldCoin();
            sendGift(1, mGift);
        }
        // Each send restarts the countdown, so the button stays up while the user keeps sending.
        if (null != layout_gift_intouch) {
            layout_gift_intouch.reStart();
        }
        startLinkGiftAnimate(tv_x);
        return false;
    }

    private void requestBlindBoxGift(boolean fromLongClick) {
        // Without a gift or a receiver id there is nothing to request, and the in-flight flag
        // stays untouched.
        if (mGift == null || mUserInfo == null || StringUtils.isEmpty(mUserInfo.getUserid())) {
            return;
        }
        if (!NetState.CheckNetConnection(true)) {
            if (getContext() instanceof Activity) {
                MyToastUtil.getInstance().showToastOnButtom((Activity) getContext(), "网络不可用");
            } else {
                ToastHelper.showDefaultToast("网络不可用");
            }
            return;
        }

        // During a hold, a request that is already running makes later ticks skip silently; a tap
        // instead gets a busy toast.
        if (isGetBlindBoxGift) {
            if (fromLongClick) {
                return;
            }
            ToastHelper.showDefaultToast("操作频繁，请稍后再试");
            return;
        }
        isGetBlindBoxGift = true;
        // The price is captured before the async call, so the deduction uses the price at request
        // time even if mGift changes meanwhile.
        final float price = StringUtil.cFloat(mGift.getPrice());
        String toUserId = mUserInfo.getUserid();
        String comeFrom = "user";
        GetBlindBoxGiftAsyncTask.createBuilder(mGift.getId(), new IAsyncTaskCallBack<GiftResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GiftResult bean) {
                isGetBlindBoxGift = false;
                // Counting and deduction happen only when the server returns a gift; an empty
                // response leaves the balance and the total unchanged.
                if (bean.data != null) {
                    totalMultiGiftNum += StringUtil.cInt(multiClickNum);
                    goldRemains -= price * StringUtil.cInt(multiClickNum);// 本地金币余额扣减
                    CommonUtils.updateGoldCoin("" + goldRemains);
                    ApplicationBase.getUserInfo().setGold("" + goldRemains);
                    bean.data.setBlind_box_image("");
                    sendBlindBoxGift(bean.data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                isGetBlindBoxGift = false;
                // The server's error code and message are mapped to display text; a failure while
                // parsing them is reported rather than thrown.
                if (errorItem != null) {
                    try {
                        String err_msg = GlobalErrorMessage.getErrorMsg(getContext(), String.valueOf(errorItem.getCode()),
                                errorItem.getMessage(), true);
                        if (StringUtils.isNotEmpty(err_msg)) {
                            ToastHelper.showDefaultToast(err_msg);
                        }
                    } catch (Exception e) {
                        BuglyHelper.postBusinessLogException("错误消息解析异常:" + e.toString());
                    }
                }
            }
        }).setToUserId(toUserId).setComeFrom(comeFrom).build().execute();
    }

    /**
     * Mirrors sendGift with three differences: it never starts a combo, the private-chat intent
     * carries no key_from_scene, and the room animation's gift count is fixed at "1" rather than
     * the running total.
     */
    private void sendBlindBoxGift(Gift gift) {
        if (gift == null || mUserInfo == null || StringUtil.stringEmpty(mUserInfo.getUserid())) {
            RensaVioLog.d(TAG, "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift()  gift == null || mUserInfo == null || StringUtil.stringEmpty(mUserInfo.getUserid()");
            return;
        }
        RensaVioLog.d(TAG, "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift()  gift 不为空");
        // 私聊
        if (indexFrom == 1) {
            RensaVioLog.d(TAG, "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift() 私聊？又启了一个服务？");
            if (mContext != null) {
                gift.setIndexFrom(1);
                mContext.startService(
                        new Intent(mContext, SendGiftIntentService.class).putExtra("gift", gift).putExtra("userId", mUserInfo.getUserid()).putExtra("mBlog_id", "").putExtra("gift_number", multiClickNum));
            }
        } else {
            // 群聊送礼物动画
            RensaVioLog.d(TAG, "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift() 群聊，发 sendBroadcastForAnimation ACTION_LIVE_GIFT_ANIMATION");
            LiveGift liveGift = new LiveGift();
            liveGift.setId(gift.getId());
            liveGift.setImage(gift.getImage());
            liveGift.setGiftSenderAvatar(ApplicationBase.getUserLoginInfo().getAvatar());
            liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
            liveGift.setGiftCount("1");
            liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
            liveGift.setName(gift.getName());// 礼物名
            liveGift.setMulti(gift.getMulti());// 是否可以连击的标识
            liveGift.setAnim_type(gift.getAnim_type());
            liveGift.setGiftNum(multiClickNum);
            liveGift.setGiftReceiverId(mUserInfo.getUserid());
            liveGift.setGiftReceiver(mUserInfo.getNickname());
            gift.setDesc(mUserInfo.getNickname());// 将被送礼物者名字加入到 gift.getDesc 中
            sendChatRoomGiftMessage(gift);
            sendBroadcastForAnimation(liveGift);
        }
    }

    /**
     * Reloads goldRemains from the stored balance; call it before a combo so the checks in
     * sendLianjiGift see the real amount.
     */
    public void setGoldRemains() {
        goldRemains = CommonUtils.getGoldCoinF();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * index 0 marks the first send from outside this view; sendLianjiGift passes 1, so repeated
     * sends never reset mGift or the countdown here.
     */
    public void sendGift(int index, Gift gift) {
        RensaVioLog.d(TAG, "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift()  index:" + index);
        if (gift == null || mUserInfo == null || StringUtil.stringEmpty(mUserInfo.getUserid())) {
            RensaVioLog.d(TAG, "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift()  gift == null || mUserInfo == null || StringUtil.stringEmpty(mUserInfo.getUserid()");
            return;
        }
        RensaVioLog.d(TAG, "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift()  gift 不为空");
        // A gift whose multi flag is "1" starts a combo with a full countdown, unless GiftFragment
        // is showing, in which case the button stays hidden.
        if (index == 0 && gift != null && StringUtil.stringNotEmpty(gift.getMulti()) && "1".equals(gift.getMulti())) {// 如果index=0并且是连点送礼物，显示新动画
            mGift = gift;
            if (!GiftFragment.isShowing) {
                showLinkGift(100);
            }
        }
        if (indexFrom == 1) {// 私聊
            RensaVioLog.d(TAG, "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift() 私聊？又启了一个服务？");
            mContext.startService(new Intent(mContext, SendGiftIntentService.class).putExtra("gift", gift).putExtra("userId", mUserInfo.getUserid()).putExtra("mBlog_id", "").putExtra("key_from_scene", "1")
                    .putExtra("gift_number", multiClickNum));
        } else {// 群聊
            RensaVioLog.d(TAG, "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift() 群聊，发 sendBroadcastForAnimation ACTION_LIVE_GIFT_ANIMATION");
            LiveGift liveGift = new LiveGift();
            liveGift.setId(gift.getId());
            liveGift.setImage(gift.getImage());
            liveGift.setGiftSenderAvatar(ApplicationBase.getUserLoginInfo().getAvatar());
            liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
            // Uses the running combo total, which sendLianjiGift has already raised before calling
            // in.
            liveGift.setGiftCount("" + totalMultiGiftNum);
            liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
            liveGift.setName(gift.getName());// 礼物名
            liveGift.setMulti(gift.getMulti());// 是否可以连击的标识
            liveGift.setAnim_type(gift.getAnim_type());
            liveGift.setGiftNum(multiClickNum);
            liveGift.setGiftReceiverId(mUserInfo.getUserid());
            liveGift.setGiftReceiver(mUserInfo.getNickname());
            // The receiver's nickname is stored in the gift's desc so that sendChatRoomGiftMessage
            // can set it as the message's gift receiver after sending.
            gift.setDesc(mUserInfo.getNickname());// 将被送礼物者名字加入到 gift.getDesc 中
            sendChatRoomGiftMessage(gift);
            sendBroadcastForAnimation(liveGift);
        }
    }

    /**
     * Builds a body of {gift, Forward:[receiverId], giftNum, Type:""}; for example receiver 123
     * and count "2" give Forward [123] and giftNum 2. JSON or number errors are swallowed, so
     * nothing is sent.
     */
    public void sendChatRoomGiftMessage(Gift gift) {
        if (mUserInfo == null) {
            return;
        }
        try {
            String myUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
            // Receivers with an empty id or the id "8000" get no message at all.
            if (StringUtil.stringNotEmpty(mUserInfo.getUserid()) && !mUserInfo.getUserid().equals("8000")) {//不给8000发礼物
                ChatMessage chatMessage = new ChatMessage();
                String body = Globals.gson.toJson(gift);
                JSONObject jsonBody = new JSONObject();
                //将礼物数据传入
                JSONObject gift_obj = new JSONObject(body);
                jsonBody.put("gift", gift_obj);
                // 被赠送者
                JSONArray forward = new JSONArray("[" + mUserInfo.getUserid() + "]");
                jsonBody.put("Forward", forward);
                jsonBody.put("giftNum", StringUtil.cLong(multiClickNum));// 连续点礼物的个数
                jsonBody.put("Type", "");
                chatMessage.setBody(jsonBody.toString());                        //封装到sendMessage的body里
                chatMessage.setCreateTime(new Date().getTime());
                // The message id is the sender id followed by the current millis, which keeps each
                // send's id distinct.
                chatMessage.setMsgID(myUserid + System.currentTimeMillis());
                chatMessage.setState(2);
                chatMessage.setCommType(6);
                chatMessage.setFromUserid(myUserid);
                chatMessage.setToUserid(mRoomid);
                chatMessage.setMsgSendType("send");
                chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
                chatMessage.setLocalFileName("played");
                chatMessage.setFileLength(totalMultiGiftNum);

                // The message is fully built before this check, but an empty room id only shows a
                // failure toast, and nothing is sent or broadcast.
                if (StringUtil.stringEmpty(mRoomid)) {
                    ToastUtil.showToast("送礼失败");
                    return;
                }
                // Sent under the composite key from setmReceiverId; after sending, the receiver
                // name is read from the gift's desc and the message is broadcast so the chat list
                // can add it.
                ChatMessageManager.sendMessage("gift", ChatMessageManager.createLiveChatRoomMessageGiftJson(chatMessage, "", "", null, null, null, null), "" + mReceiverId);
                chatMessage.setGiftReceiver(gift.getDesc());
                BoardCastManager.sendAddMessageBroadcast(chatMessage);
            }
        } catch (NumberFormatException | JSONException e) {
        }

    }

    /**
     * Any receiver registered for ACTION_LIVE_GIFT_ANIMATION gets the LiveGift under the key
     * live_gift_for_animation.
     */
    public void sendBroadcastForAnimation(LiveGift liveGift) {
        Intent intentBroadcastGift = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_ANIMATION);
        intentBroadcastGift.putExtra("live_gift_for_animation", liveGift);
        ApplicationBase.ctx.sendBroadcast(intentBroadcastGift);
    }

    /**
     * 显示连击礼物
     */
    public void showLinkGift(int process) {
        RensaVioLog.d(TAG, "送礼物", "showLinkGift process:" + process);
        // Only gifts whose multi flag is "1" get the combo button; for any other gift this method
        // does nothing.
        if (mGift != null && StringUtil.stringNotEmpty(mGift.getMulti()) && "1".equals(mGift.getMulti())) {// 如果是连点送礼物，显示新动画

            if (null != layout_gift_intouch) {
                // 100 restarts a full countdown; any other value is halved by integer math, so 60
                // gives 30 and 101 gives 50, and the countdown resumes from there.
                if (process == 100) {
                    layout_gift_intouch.reStart();
                } else {
                    layout_gift_intouch.setProgress(process * 100 / 200);
                    layout_gift_intouch.start();
                }
            }

            if (null != fl_live_gift_right_down) {
                fl_live_gift_right_down.setVisibility(View.VISIBLE);
                // While the combo button is showing, the chat activity hides its send button and
                // video-talk view and shows the corner box; the countdown callback restores them.
                if (null != NewChatActivity.newChatActivity){
                    NewChatActivity.newChatActivity.send_gift_btn.setVisibility(View.GONE);
                    NewChatActivity.newChatActivity.videoTalkView.setVisibility(View.GONE);
                    NewChatActivity.newChatActivity.connerButtonBox.setVisibility(View.VISIBLE);
                }
            }

            if (null != img_gift) {
                    ImageLoader.getInstance().displayImage(mGift.getImage(), img_gift, UserConstant.Options);
            }
            if (null != tv_x) {
                tv_x.setText("x" + multiClickNum);
            }
        }
    }

    /**
     * Only refreshes the gift image and leaves the countdown, the label and the counts as they
     * are.
     */
    public void notifyUpdateGift() {
        if (null == mGift || null == img_gift){
            return;
        }
        ImageLoader.getInstance().displayImage(mGift.getImage(), img_gift, UserConstant.Options);
    }


    /**
     * 让多个礼物个数放大或者缩小
     */
    private void startLinkGiftAnimate(TextView anim_num) {
        if (null == anim_num) {
            return;
        }
        // Pulses the count label with a scale animation from GiftAnimationUtil at factor 1.8 on
        // each send.
        ObjectAnimator giftNumAnimator = GiftAnimationUtil.scaleGiftNum(anim_num, 1.8f);
        giftNumAnimator.start();
    }

    /**
     * 连点送礼物 扣除金币
     */
    public void reduceGoldCoin() {
        // mGift must be non-null here. Example: balance 100, price "10", count "2" gives 80,
        // written back as "80.0" because goldRemains is a float.
        goldRemains -= StringUtil.cFloat(mGift.getPrice()) * Integer.parseInt(multiClickNum);// 本地金币余额扣减
        CommonUtils.updateGoldCoin("" + goldRemains);
        ApplicationBase.getUserInfo().setGold("" + goldRemains);
        RensaVioLog.d(TAG, "送礼物", "reduceGoldCoin 更新金币操作？ goldRemains:" + goldRemains);
    }

    @Override
    public void onClick(View v) {
    }


    public void setmUserInfo(UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }

    public void setmGift(Gift giftPass) {
        this.mGift = giftPass;
    }


    /**
     * mRoomid keeps the raw id used as the message target, and mReceiverId becomes the
     * conversation key; for example id 55 with the logged-in id 9 gives "roomchat_55_9".
     */
    public void setmReceiverId(String receiverId) {
        this.mRoomid = receiverId;
        this.mReceiverId = "roomchat_" + receiverId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
    }

    public void setMultiClickNum(String num){
        this.multiClickNum = num;
    }


    /**
     * Sets the balance directly instead of reading it from the stored value as the no-argument
     * overload does.
     */
    public void setGoldRemains(int goldRemains) {
        this.goldRemains = goldRemains;
    }

    public void setTotalMultiGiftNum(int totalMultiGiftNum) {
        this.totalMultiGiftNum = totalMultiGiftNum;
    }

    public void setmFragmentManager(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
    }



    /**
     * Shows the dialog only when the context is a FragmentActivity, and first sets rechargeDialog
     * to 1 on the two streaming and audio activity types.
     */
    private void showRechargeTips(String content){
        if (mContext instanceof FragmentActivity) {
            if (mContext instanceof RTCStreamingActivity){
                RTCStreamingActivity activity = ((RTCStreamingActivity) mContext);
                activity.rechargeDialog = 1;
            }else if (mContext instanceof AudioChatActivity){
                AudioChatActivity activity = ((AudioChatActivity) mContext);
                activity.rechargeDialog = 1;
            }
            CommonUtils.showRechargeDialog((FragmentActivity) mContext, "", new BaseDialog.IDialogCallback() {
                @Override
                public void onConfirm(int type, Object obj) {

                }

                @Override
                public void onCancel(int type) {
                    // Cancelling clears the flag so that the next shortage can show the dialog
                    // again; confirming leaves it set.
                    hasShowRechargeTips = false;
                }
            });
        }
    }


    public GiftLongPressView.onTipGiftListener getOnSendGiftPressListener() {
        return mOnSendGiftPressListener;
    }

    /**
     * The listener is called when a hold starts and again when the countdown expires.
     */
    public void setOnSendGiftPressListener(GiftLongPressView.onTipGiftListener onSendGiftPressListener) {
        this.mOnSendGiftPressListener = onSendGiftPressListener;
    }
}
