/*
 * Charges gift sends on a background worker and then records, forwards and animates the gift
 * message, with the steps depending on how the send was started. onHandleIntent copies the intent
 * extras into instance fields and takes one of four paths: a local-only record for message-network
 * sends, a batch request for every entry queued in the static mReceiverUsers list, an accost-text
 * send with no gift request, or a single server gift request. Results go to handleResult, which
 * branches on the server errno to deduct coins and post broadcasts, then calls sendGiftMessage for
 * one-to-one chat or sendChatRoomGiftMessage for a room. The handlers read the per-intent fields
 * (mGift, mNumber, mRoom_id, accostText, message_tips), so onHandleIntent must fill them first,
 * and in the single-send path it waits on a latch until the result has been handled.
 */
package com.obdario.chat.asynctask;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.accost.AccostManager;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.data.bean.SendResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.utils.RecentmessageUtils;
import com.obdario.common.Globals;
import com.obdario.common.service.BaseTaskIntentService;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.user.dao.UserDao;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送礼物
 */
public class SendGiftIntentService extends BaseTaskIntentService {
    private static final String TAG                 = "SendGiftIntentService";
    public static final  String KEY_USER_ID         = "userId";
    public static final  String KEY_GIFT_NUMBER     = "gift_number";
    public static final  String KEY_GIFT            = "gift";
    /**
     * Read with getIntExtra and a default of 0, then passed unchanged to the low-balance dialog
     * route in showLackCoinsTipDialog.
     */
    public static final  String KEY_INDEX_FROM      = "key_index_from";//礼物来源
    public static final  String KEY_MESSAGE_TIPS    = "message_tips";
    public static final  String KEY_BLOG_ID         = "mBlog_id";
    public static final  String KEY_ROOM_ID         = "room_id";
    /**
     * Read only on the accost-text path, where it defaults to true and the animation also needs
     * message_tips to be empty.
     */
    public static final  String KEY_GIFTANIM_PLAY   = "gift_anim_play";   //     是否播放礼物动画效果
    /**
     * Its string is sent as the is_combo argument of the single-recipient request; the batch path
     * always sends "0" instead.
     */
    public static final  String KEY_FROM_SEND       = "key_from_scene";      //     是否是连送
    /**
     * Passed as the last argument of every sendGift request; GIFT_COMEFROM.PRIVATE_CHAT is the one
     * value named here.
     */
    public static final  String KEY_COMEFROM        = "key_comefrom";      //     礼物来源场景
    /**
     * When true, onHandleIntent makes no request and does no coin handling; it only records the
     * gift locally through handleOtherResult.
     */
    public static final  String KEY_FROM_MW       = "key_from_mw";      //     发送消息走消息网络队列


    /**
     * A non-empty text sends onHandleIntent down the path without a gift request, and handleResult
     * then stores the text as a local message before the gift.
     */
    public static final          String ACCOST_TEXT = "accostText";
    /**
     * Message id for the local text message on the message-network path; it is read only when
     * KEY_FROM_MW is true.
     */
    public static final          String KEY_SERVER_MSG_ID = "server_msg_id";

    private            Gift        mGift;
    private            String      mReceiverUserId;
    /**
     * Gift count kept as text; the coin and friendliness maths parse it with Integer.parseInt or
     * StringUtil helpers.
     */
    private            String      mNumber;
    private boolean needUpdate;
    private int                 indexFrom;
    private UserDao             mUserDao;
    private             String            mBlog_id   = "";//      动态id
    private             String            mRoom_id   = "";//      房间id

    private String mChatRoomReceiverUserId;
    /**
     * Copied into the Type field of the room gift body built in sendChatRoomGiftMessage.
     */
    private String isCheckedAllType = "";

    private boolean noNeedCheckXqState = false;


    public static final int ASYNC_GET_USER_INFO_DETAIL = 0x0000003;

    private          String        accostText          = "";
    private          String        message_tips        = "";//礼物消息的引导实体类信息
    public static    List<String>  mReceiverUserIds    = new ArrayList<>();//用户id列表
    /**
     * Shared by every run of the service. When it holds entries, onHandleIntent drains it and
     * sends the gift to each entry instead of to the single KEY_USER_ID receiver. Each call on the
     * wrapper is synchronized, and the explicit block in onHandleIntent keeps the copy and the
     * clear together.
     */
    public static    List<RecommendEntity> mReceiverUsers = Collections.synchronizedList(new ArrayList<RecommendEntity>());//用户信息列表

    private String fromScene="0";//是否是连送，连送=1 不是0
    private String comeFrom="";//是否是私聊礼物
    /**
     * Scene value that can arrive in KEY_COMEFROM and is forwarded to the gift request.
     */
    public interface GIFT_COMEFROM{
        String PRIVATE_CHAT = "private_chat";
    }


    public SendGiftIntentService() {
        super("SendGiftIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Receiver, count and gift are required; if any one is missing the intent ends with no
        // request and no user feedback.
        if (intent == null) return;

        mReceiverUserId = intent.getStringExtra(KEY_USER_ID);
        if (TextUtils.isEmpty(mReceiverUserId))
            return;
        mNumber = intent.getStringExtra(KEY_GIFT_NUMBER);
        if (TextUtils.isEmpty(mNumber))
            return;
        mGift = (Gift) intent.getSerializableExtra(KEY_GIFT);
        if (mGift == null)
            return;
        RensaVioLog.d(TAG, "送礼物", "送礼物任务服务");
        accostText = intent.getStringExtra(ACCOST_TEXT);
        message_tips = intent.getStringExtra(KEY_MESSAGE_TIPS);
        AppLogs.PrintLog(TAG, "mReceiverUserId:" + mReceiverUserId);
        mBlog_id = intent.getStringExtra(KEY_BLOG_ID);
        mRoom_id = intent.getStringExtra(KEY_ROOM_ID);
        this.noNeedCheckXqState = intent.getBooleanExtra("needCheckXqState", false);
        isCheckedAllType = intent.getStringExtra("isCheckedAllType");
        fromScene = intent.getStringExtra(KEY_FROM_SEND);
        comeFrom = intent.getStringExtra(KEY_COMEFROM);
        indexFrom = intent.getIntExtra(KEY_INDEX_FROM, 0);

        // Conversation id for room gifts. With room "5" and own user id "77" it is roomchat_5_77;
        // it is used only by sendChatRoomGiftMessage.
        mChatRoomReceiverUserId =
                "roomchat" + "_" + mRoom_id + "_" + ApplicationBase.getUserInfo().getUserid();


        // The message-network path ends here: it skips the server request, the errno handling and
        // the coin deduction.
        boolean mw = intent.getBooleanExtra(KEY_FROM_MW, false);
        if (mw) {
            String msgId = intent.getStringExtra(KEY_SERVER_MSG_ID);
            RecommendEntity recommendEntity = new RecommendEntity();
            recommendEntity.setUserid(mReceiverUserId);
            // Animation is off on this path, and the entity carries only the receiver id.
            handleOtherResult(false, recommendEntity, msgId);
            return;
        }

        // The batch path runs whenever the shared queue is non-empty, even though KEY_USER_ID was
        // also required above.
        if (CheckNullUtils.isNotEmpty(mReceiverUsers)) {
            List<RecommendEntity> batch;
            // Copying and clearing under the list's own lock means an entry added during the loop
            // is not lost; it waits for the next intent.
            synchronized (mReceiverUsers) {
                batch = new ArrayList<>(mReceiverUsers);
                mReceiverUsers.clear();
            }
            for (final RecommendEntity mReceiverUser : batch) {
                final String mReceiverUserId = mReceiverUser.getUserid();
                // Each queued user gets a request with the plain gift id and is_combo "0". Unlike
                // the single path, a blind-box gift is not mapped to its box id here.
                HttpNet.RequestCallBackInfo requestInfo = HttpInterfaceUri.sendGift(mReceiverUserId,
                        mGift.getId(), mNumber, mBlog_id, mRoom_id, "0",comeFrom);
                AppLogs.PrintLog(TAG, requestInfo.ServerCallBackInfo);
                // A failed transport or a non-200 status skips that user with no feedback. A body
                // that is not JSON leaves errno at -1, which handleResult answers with the generic
                // failure toast.
                if (requestInfo.RequestStatus && requestInfo.ServerStatusCode == 200) {
                    if (requestInfo.ServerCallBackInfo != null) {
                        int errno = -1;
                        try {
                            errno = new JSONObject(requestInfo.ServerCallBackInfo).optInt("errno", -1);
                        } catch (JSONException e) {
                            AppLogs.PrintLog(TAG, "json data parse failed.");
                        }
                        final int _errno = errno;
                        // The runnable captures this user's entity and errno. The loop does not
                        // wait for it, so it can send the next request before earlier results are
                        // handled.
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // When the text-accost status is "1" and the user has tips, the
                                // shared message_tips field is replaced with that user's tips as
                                // JSON, which sendGiftMessage then attaches to the outgoing gift.
                                if (mReceiverUser.getMessage_tips() != null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())) {
                                    message_tips = new GsonParse().toJson(mReceiverUser.getMessage_tips());
                                }
                                // recommend=true switches the shown name and accost extras in
                                // sendGiftMessage, and passes false for intent_play_anim so no
                                // animation plays.
                                handleResult(_errno, false, mReceiverUser, true,null);

                            }
                        });

                    }
                }
            }
        } else if (!StringUtil.stringEmpty(accostText)) {
            // Accost-text path: the gift is treated as already accepted and handled directly with
            // errno 0.
            boolean intent_play_anim = intent.getBooleanExtra(KEY_GIFTANIM_PLAY, true);
            RecommendEntity recommendEntity = new RecommendEntity();
            recommendEntity.setUserid(mReceiverUserId);
            // With KEY_GIFTANIM_PLAY absent (default true) and message_tips empty, the animation
            // plays; any non-empty tips turn it off.
            handleResult(0, intent_play_anim && TextUtils.isEmpty(message_tips), recommendEntity, false,null);
        } else {
            String is_combo = fromScene;
            String gift_id = mGift.getId();
            // A blind-box gift is requested by its box id, while the local message and animation
            // still use mGift itself.
            if(ChatHelper.giftFromBlindBox(mGift)){
                gift_id = mGift.getBlind_box_id();
            }
            HttpNet.RequestCallBackInfo requestInfo = HttpInterfaceUri.sendGift(mReceiverUserId,
                    gift_id, mNumber, mBlog_id, mRoom_id, is_combo,comeFrom);
            AppLogs.PrintLog(TAG, requestInfo.ServerCallBackInfo);
            // As in the batch path, a failed or non-200 response ends the intent silently.
            if (requestInfo.RequestStatus && requestInfo.ServerStatusCode == 200) {
                if (requestInfo.ServerCallBackInfo != null) {
                    int errno = -1;
                    String content = "";
                    UserInfo.MessageTips messageTips = null;
                    try {
                        // Only errno 105 reads content, the dialog text. Only errno 0 reads
                        // data.message_tips and parses it into UserInfo.MessageTips. If the nested
                        // parse fails, the values read so far stay: errno 0 with an unparsable
                        // data string keeps errno 0 and leaves the tips null.
                        errno = new JSONObject(requestInfo.ServerCallBackInfo).optInt("errno", -1);
                        if(errno == 105){
                            content = new JSONObject(requestInfo.ServerCallBackInfo).optString("content");
                        }else if(errno == 0 ){
                            String data = new JSONObject(requestInfo.ServerCallBackInfo).optString("data");
                            if(StringUtils.isNotEmpty(data)){
                                String gift_message_tips = new JSONObject(data).optString("message_tips");
                                if(StringUtils.isNotEmpty(gift_message_tips)){
                                    messageTips =
                                            new GsonParse().fromJson(gift_message_tips, UserInfo.MessageTips.class);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        AppLogs.PrintLog(TAG, "json data parse failed.");
                    }
                    final UserInfo.MessageTips finalMessageTips = messageTips;
                    final int _errno = errno;
                    final String finalContent = content;
                    // The latch lets the worker block until the runnable below has run, so the
                    // next queued intent cannot overwrite the fields that handleResult reads.
                    final CountDownLatch handled = new CountDownLatch(1);
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                            boolean needSend = true;
                            // Errno 105 with a live current activity shows a choice dialog instead
                            // of handling the result at once. Without an activity, needSend stays
                            // true and handleResult(105) falls to the default failure toast.
                            if (_errno == 105&& ActivityLifecycleManager.getInstance().getCurrentActivity() != null && ActivityLifecycleManager.getInstance().getCurrentActivity().get() != null) {
                                needSend = false;
                                Activity act = (Activity) ActivityLifecycleManager.getInstance().getCurrentActivity().get();
                                CustomObdarioDialogs customObdarioDialogs = new CustomObdarioDialogs(act);
                                customObdarioDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                                    @Override
                                    public void EventActivated(DialogEnum.DialogPick dialogPick,
                                                               final CustomObdarioDialogs thisDialogs,
                                                               Object Tag1, Object Tag2) {
                                        // The confirm button handles the send as a success with
                                        // errno 0 and animation on, passing the tips parsed from
                                        // the response.
                                        if (dialogPick.equals(DialogEnum.DialogPick.ok)) {//继续赠送
                                            RecommendEntity recommendEntity = new RecommendEntity();
                                            recommendEntity.setUserid(mReceiverUserId);
                                             handleResult(0, true, recommendEntity, false,finalMessageTips);
                                        } else {//邀请Ta升级
                                            // The other button sends a message of type "user" to
                                            // the receiver through SendMessageAsyncTask. Its
                                            // callbacks are empty, so its outcome is not handled
                                            // here.
                                            new SendMessageAsyncTask(mReceiverUserId, "user", new IAsyncTaskCallBack<SendResult>() {
                                                @Override
                                                public void dobeforeAscTask() {

                                                }

                                                @Override
                                                public void doAfterAscTaskSuccess(SendResult bean) {

                                                }

                                                @Override
                                                public void doAfterAscTaskError(ErrorItem errorItem) {

                                                }
                                            }).execute();
                                        }
                                    }
                                });
                                // The dialog shows the server's content text, with the confirm and
                                // cancel labels set on the next line.
                                customObdarioDialogs.setMessage(finalContent);
                                customObdarioDialogs.setButtonText("继续赠送", "邀请Ta升级", null);
                                customObdarioDialogs.show();

                            }
                            if(needSend){
                                RecommendEntity recommendEntity = new RecommendEntity();
                                recommendEntity.setUserid(mReceiverUserId);
                                 handleResult(_errno, true, recommendEntity, false,finalMessageTips);
                            }
                            } finally {
                                handled.countDown();
                            }
                        }
                    });
                    try {
                        // The latch is released once the runnable finishes. On the 105 dialog path
                        // that happens after the dialog is shown, not after the user picks a
                        // button.
                        handled.await();
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored so the base service can still see the
                        // interruption.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    /**
     * Records a gift that the message network has already delivered. It writes the optional accost
     * text under the server id, notifies the open chat screen, broadcasts the friendliness gain,
     * then stores the gift locally through sendGiftMessageByMW.
     */
    private void handleOtherResult(boolean intent_play_anim, RecommendEntity recommendEntity, String msgId) {
        if (recommendEntity == null)
            return;
        String mReceiverUserId = recommendEntity.getUserid();
        if (!StringUtil.stringEmpty(accostText)) {
            NewChatActivity.addLongTextMessageToLocal(accostText, mReceiverUserId, accostText,msgId);
        }

        // The chat screen is told about the success only when it exists, is in a conversation with
        // friend info loaded, and isCalled is false.
        if (NewChatActivity.getIntance() != null && NewChatActivity.getIntance().isTalking() && NewChatActivity
                .getIntance().getFriendInfo() != null && !NewChatActivity
                .getIntance().isCalled) {
            NewChatActivity.getIntance().sendGiftSuccess(true);
        }

        Intent gift_Intent = new Intent(BoardCastContacts.ACTION_SEND_GIFT_BOARDCAST);
        // Friendliness is sent only for gifts whose getIndexFrom() returns 1: friendly "2.5" with
        // count "3" gives 7.5 in the "friendly" extra.
        if (mGift != null && mGift.getIndexFrom() == 1 && StringUtil.stringNotEmpty(mGift.getFriendly()))
            gift_Intent.putExtra("friendly", Float.parseFloat(mGift.getFriendly()) * Integer.parseInt(mNumber));
        sendBroadcast(gift_Intent);
        sendGiftMessageByMW(mGift, mReceiverUserId, intent_play_anim, recommendEntity);
    }

    /**
     * Dispatches on the server errno. Errno 0 deducts coins locally, stores any accost text,
     * broadcasts and sends the gift message; 502 and 503 show specific feedback; every other value
     * shows the generic failure toast. With recommend true it uses the entity's nickname and tips.
     */
    private void handleResult(int errno, boolean intent_play_anim, RecommendEntity recommendEntity, boolean recommend,
                              UserInfo.MessageTips messageTips) {
        if (recommendEntity == null)
            return;
        String mReceiverUserId = recommendEntity.getUserid();
        // This event carries the raw errno and is posted for every result, before the switch.
        EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0080", errno));
        switch (errno) {
            case 0:
                float goldCoins = 0.0f;
                // Outside a room the stored balance drops by count × price: "100" with count "3"
                // and price "10" is stored as "70.0".
                if (StringUtil.stringEmpty(mRoom_id)) {
                    goldCoins = StringUtil.cFloat(ApplicationBase.settings.getString("goldcoin", "0"));
                    goldCoins -= Integer.parseInt(mNumber) * StringUtil.cFloat(mGift.getPrice());
                    ApplicationBase.settings.edit().putString("goldcoin", goldCoins + "").commit();
                } else {
                    JSONArray jsonArray;
                    try {
                        // In a room the receiver id is wrapped in brackets and parsed as a JSON
                        // array, so "11,12" counts 2 receivers, and count 3 at price 10 deducts
                        // 60. An id that does not parse leaves the balance unchanged.
                        jsonArray = new JSONArray("[" + mReceiverUserId + "]");
                        if (jsonArray.length() > 0) {
                            goldCoins = StringUtil.cFloat(ApplicationBase.settings.getString("goldcoin", "0"));
                            goldCoins -=
                                    Integer.parseInt(mNumber) * jsonArray.length() * StringUtil.cFloat(mGift.getPrice());
                            ApplicationBase.settings.edit().putString("goldcoin", goldCoins + "").commit();
                        }
                    } catch (JSONException e) {
                    }
                }


                String mAccostTextMsgId = "";
                String mShowMsgId = "";
                String mAccostGiftMsgId = "";
                // For accost text the balance is checked again, through CommonUtils. A negative
                // result opens the low-balance dialog and returns, so no broadcast, text or gift
                // message is sent.
                if (!StringUtil.stringEmpty(accostText)) {
                    float accostGoldCoins = CommonUtils.getGoldCoinF() - (StringUtil.cInt(mNumber) * StringUtil
                            .cFloat(mGift.getPrice()));
                    if (accostGoldCoins < 0) {//余额不足
                        showLackCoinsTipDialog();
                        return;
                    }
                    CommonUtils.updateGoldCoin(String.valueOf(accostGoldCoins));
                    if (!TextUtils.isEmpty(mReceiverUserId)) {
                        // The accost timestamp is saved under the logged-in user's id; the nearby
                        // event then tells listeners which receiver was greeted.
                        UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue
                                ("userid")).updateAccostTimestamp(mReceiverUserId, recommend);
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                EventMsgManager.getInstance().sendEvent(new MessageEvent("nearby_EVENT_CODE_013",
                                        mReceiverUserId));
                            }
                        });
                    }
                    // The local text message's id becomes both the link id passed to
                    // sendGiftMessage and the display id later mapped in AccostManager.
                    final ChatMessage textmsg = NewChatActivity.addLongTextMessageToLocal(accostText,
                            mReceiverUserId, accostText,"");
                    if (textmsg != null) {
                        mAccostTextMsgId = textmsg.getMsgID();
                        mShowMsgId = textmsg.getMsgID();
                    }
                    // With guide tips present, the text message also becomes the conversation's
                    // recent entry, stored first and then refreshed in the list.
                    if (StringUtils.isNotEmpty(message_tips) && textmsg != null) {
                        final RecentMessage recentMessage = CommonUtils.setRecentMessage(textmsg, false);
                        RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).save(recentMessage);
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                RecentmessageUtils.upDateRecentmessage(recentMessage);
                            }
                        });
                    }

                }

                // The coin broadcast is sent even when the room branch above could not parse the
                // receiver list.
                BoardCastManager.sendUpdateCoinNumberBroadcast();

                if (NewChatActivity.getIntance() != null && NewChatActivity.getIntance().isTalking() && NewChatActivity
                        .getIntance().getFriendInfo() != null && !NewChatActivity.getIntance().isCalled) {
                    NewChatActivity.getIntance().sendGiftSuccess(true);
                }

                Intent gift_Intent = new Intent(BoardCastContacts.ACTION_SEND_GIFT_BOARDCAST);
                if (mGift != null && mGift.getIndexFrom() == 1 && StringUtil.stringNotEmpty(mGift.getFriendly()))
                    gift_Intent.putExtra("friendly", Float.parseFloat(mGift.getFriendly()) * Integer.parseInt(mNumber));
                AppLogs.PrintLog("gift_timing", "z时间1：" + System.currentTimeMillis());
                sendBroadcast(gift_Intent);
                // A non-empty room id sends the room gift message, which returns no id. In that
                // case mAccostGiftMsgId stays empty and no accost mapping is made.
                if (!StringUtil.stringEmpty(mRoom_id)) {
                    sendChatRoomGiftMessage(mGift);
                } else {
                    mAccostGiftMsgId = sendGiftMessage(mAccostTextMsgId, mGift, mReceiverUserId, intent_play_anim, recommendEntity, recommend,messageTips);
                }
                // The mapping exists only when sendGiftMessage returned a click id, which needs
                // accost text and text accost open, and a local text message was created.
                if(StringUtils.isNotEmpty(mAccostGiftMsgId) && StringUtils.isNotEmpty(mShowMsgId)){
                    AccostManager.getManager().putAccostMap(mAccostGiftMsgId, mShowMsgId);
                }

                break;
            // Errno 502 opens the same low-balance dialog as the local balance check.
            case 502:
                showLackCoinsTipDialog();
                break;
            case 503:
                Toast.makeText(SendGiftIntentService.this, R.string.gift_unavailable, Toast.LENGTH_SHORT).show();
                break;

            default:
                Toast.makeText(SendGiftIntentService.this, R.string.send_gift_failed, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 单聊送礼成功后通知服务器发送送礼消息并发送广播刷新界面
     */
    private String sendGiftMessage(String mAccostTextMsgId, Gift mGift, String mReceiverUserId, boolean
            intent_play_anim, RecommendEntity recommendEntity, boolean recommend,UserInfo.MessageTips giftMessageTips) {
        // Builds, sends and stores a one-to-one gift message. It returns the new message id only
        // when the message carries accost text with text accost open, and an empty string
        // otherwise.
        ChatMessage giftmsg = null;
        String mClickAccostMsgId = "";
        RensaVioLog.d(TAG, "送礼物", "sendGiftMessage 发送礼物消息");
        String userId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        if (mUserDao == null)
            mUserDao = UserDao.getInstance(userId);
        ChatMessageDao mChatMessageDao = ChatMessageDao.getInstance(userId);
        RecentMessageDao mRecentMessageDao = RecentMessageDao.getInstance(userId);
        // For receiver "8000" no message is built or sent, but the animation below still plays.
        if (!"8000".equals(mReceiverUserId)) {
            giftmsg = new ChatMessage();
            String body = Globals.gson.toJson(mGift);
            giftmsg.setBody(body);
            giftmsg.setCreateTime(new Date().getTime());
            // The id is the user id followed by the current milliseconds, the same scheme used in
            // the room and message-network builders.
            String msgid = userId + System.currentTimeMillis();
            giftmsg.setMsgID(msgid);
            giftmsg.setCommType(6);
            giftmsg.setFromUserid(userId);
            giftmsg.setToUserid(mReceiverUserId);
            giftmsg.setMsgSendType("send");
            String mShowName = ApplicationBase.getUserInfo().getNickname();
            // In recommendation sends the shown name is taken from the recommendation entity
            // instead of the sender's own nickname.
            if (recommendEntity != null && recommend) {
                mShowName = StringUtils.getNotNullString(recommendEntity.getNickname());
            }
            giftmsg.setShowName(mShowName);
            giftmsg.setLocalFileName("played");
            giftmsg.setState(2);
            giftmsg.setFileLength(StringUtil.cInt(mNumber));
            giftmsg.setAccostText(accostText);
            // Accost extras (type "21") apply only while text accost is open. The tips come from
            // message_tips first, then from the entity's own tips in recommendation sends.
            if (StringUtils.isNotEmpty(accostText) || recommend) {
                if(AccostManager.getManager().isTextAccostOpen() ){
                    UserExt userExt = new UserExt();
                    userExt.setType("21");
                    if (!TextUtils.isEmpty(message_tips)) {
                        userExt.setMsgTips(message_tips);
                    }else if (recommend && recommendEntity != null && recommendEntity.getMessage_tips() != null) {
                        userExt.setMsgTips(new GsonParse().toJson(recommendEntity.getMessage_tips()));
                    }
                    if(StringUtils.isNotEmpty(accostText)){
                        mClickAccostMsgId = msgid;
                    }
                    giftmsg.setUserExt(userExt);
                }
            }else{
                // A plain gift attaches the tips parsed from the server response, if any, without
                // a type.
                if(giftMessageTips != null){
                    UserExt userExt = new UserExt();
                    userExt.setMsgTips(new GsonParse().toJson(giftMessageTips));
                    giftmsg.setUserExt(userExt);
                }
            }

            // Cupid flags must be set before the JSON is built on the next line so they travel
            // with the outgoing message.
            handleCupidTalk(giftmsg);

            ChatMessageManager.sendMessage("gift", ChatMessageManager.createMessageGiftJson(giftmsg, accostText),
                    mReceiverUserId);
            // Links the gift id to the accost text id so later lookups by gift id can find the
            // text message.
            if (StringUtils.isNotEmpty(mAccostTextMsgId)){
                MSConfig.getInstance().getMapMsgId().put(StringUtils.getNotNullString(msgid), mAccostTextMsgId);
            }
            // A gift to oneself is sent but not stored or shown in the recent list.
            if (!mReceiverUserId.equals(userId)) {
                mChatMessageDao.add(giftmsg);
                BoardCastManager.sendAddMessageBroadcast(giftmsg);
                final RecentMessage recentMessage = CommonUtils.setRecentMessage(giftmsg, false);
                mRecentMessageDao.save(recentMessage);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        RecentmessageUtils.upDateRecentmessage(recentMessage);
                    }
                });
            }
        }

        AppLogs.PrintLog("playGiftAnim===" + intent_play_anim);
        // An empty or "0" anim_type uses the simple image animation; any other type builds a full
        // LiveGift for the live-style animation.
        if (intent_play_anim) {
            if (StringUtil.stringEmpty(mGift.getAnim_type()) || "0".equals(mGift.getAnim_type())) {
                BoardCastManager.sendPlayGiftAnimationBroadcast(mGift.getImage(), mNumber, 1);
            } else {
                LiveGift chatRoomMessageGift = new LiveGift();
                chatRoomMessageGift.setId(mGift.getId());
                chatRoomMessageGift.setPrice(mGift.getPrice());
                chatRoomMessageGift.setImage(mGift.getImage());
                chatRoomMessageGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
                chatRoomMessageGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
                chatRoomMessageGift.setGiftCount(String.valueOf(mNumber));
                chatRoomMessageGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
                chatRoomMessageGift.setName(mGift.getName());
                chatRoomMessageGift.setMulti(mGift.getMulti());
                chatRoomMessageGift.setAnim_type(mGift.getAnim_type());
                chatRoomMessageGift.setGiftNum(mNumber);
                chatRoomMessageGift.setGiftReceiverId(mReceiverUserId);
                chatRoomMessageGift.setGiftReceiver("");
                sendBroadcastForAnimation(chatRoomMessageGift);
            }
        }
        return mClickAccostMsgId;
    }


    /**
     * 单聊送礼成功后保存送礼消息并发送广播刷新界面
     */
    private void sendGiftMessageByMW(Gift mGift, String mReceiverUserId, boolean intent_play_anim, RecommendEntity
            recommendEntity) {
        // Same local record and animation as sendGiftMessage, but with nothing sent to the server,
        // no accost or tips extras, and no returned id.
        RensaVioLog.d(TAG, "送礼物", "sendGiftMessage 发送礼物消息");
        ChatMessage giftmsg = null;
        String userId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        if (mUserDao == null)
            mUserDao = UserDao.getInstance(userId);
        ChatMessageDao mChatMessageDao = ChatMessageDao.getInstance(userId);
        RecentMessageDao mRecentMessageDao = RecentMessageDao.getInstance(userId);
        if (!"8000".equals(mReceiverUserId)) {
            giftmsg = new ChatMessage();
            String body = Globals.gson.toJson(mGift);
            giftmsg.setBody(body);
            giftmsg.setCreateTime(new Date().getTime());
            giftmsg.setMsgID(userId + System.currentTimeMillis());
            giftmsg.setCommType(6);
            giftmsg.setFromUserid(userId);
            giftmsg.setToUserid(mReceiverUserId);
            giftmsg.setMsgSendType("send");
            String mShowName = ApplicationBase.getUserInfo().getNickname();
            // Here any non-null entity supplies the shown name, even though handleOtherResult's
            // entity has only the user id set.
            if (recommendEntity != null) {
                mShowName = StringUtils.getNotNullString(recommendEntity.getNickname());
            }
            giftmsg.setShowName(mShowName);
            giftmsg.setLocalFileName("played");
            giftmsg.setState(2);
            giftmsg.setFileLength(StringUtil.cInt(mNumber));
            giftmsg.setAccostText(accostText);

            // As in sendGiftMessage, a gift to oneself is not stored.
            if (!mReceiverUserId.equals(userId)) {
                mChatMessageDao.add(giftmsg);
                BoardCastManager.sendAddMessageBroadcast(giftmsg);
                final RecentMessage recentMessage = CommonUtils.setRecentMessage(giftmsg, false);
                mRecentMessageDao.save(recentMessage);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        RecentmessageUtils.upDateRecentmessage(recentMessage);
                    }
                });
            }
        }

        AppLogs.PrintLog("playGiftAnim===" + intent_play_anim);
        if (intent_play_anim) {
            if (StringUtil.stringEmpty(mGift.getAnim_type()) || "0".equals(mGift.getAnim_type())) {
                BoardCastManager.sendPlayGiftAnimationBroadcast(mGift.getImage(), mNumber, 1);
            } else {
                LiveGift chatRoomMessageGift = new LiveGift();
                chatRoomMessageGift.setId(mGift.getId());
                chatRoomMessageGift.setPrice(mGift.getPrice());
                chatRoomMessageGift.setImage(mGift.getImage());
                chatRoomMessageGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
                chatRoomMessageGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
                chatRoomMessageGift.setGiftCount(String.valueOf(mNumber));
                chatRoomMessageGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
                chatRoomMessageGift.setName(mGift.getName());
                chatRoomMessageGift.setMulti(mGift.getMulti());
                chatRoomMessageGift.setAnim_type(mGift.getAnim_type());
                chatRoomMessageGift.setGiftNum(mNumber);
                chatRoomMessageGift.setGiftReceiverId(mReceiverUserId);
                chatRoomMessageGift.setGiftReceiver("");
                sendBroadcastForAnimation(chatRoomMessageGift);
            }
        }
    }


    /**
     * Wraps the live gift under the "live_gift_for_animation" extra and broadcasts it through the
     * application context.
     */
    private void sendBroadcastForAnimation(LiveGift gift) {
        Intent inn = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_ANIMATION);
        inn.putExtra("live_gift_for_animation", gift);
        ApplicationBase.ctx.sendBroadcast(inn);
    }

    /**
     * 频道内送礼物成功后通知服务器发送送礼消息并发送广播刷新界面
     */
    private void sendChatRoomGiftMessage(Gift mGift) {
        // Builds the room gift body as {gift, Forward, Type}, sends it to the roomchat
        // conversation and broadcasts it for display. The message is not written to the local
        // database here.
        ChatMessage giftmsg = null;
        String body;
        JSONArray jsonArrayReceiver;
        JSONObject jsonObjectBody;
        try {
            String userId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
            if (!mReceiverUserId.equals("8000")) {
                giftmsg = new ChatMessage();
                body = Globals.gson.toJson(mGift);
                jsonObjectBody = new JSONObject();
                JSONObject jsonObject = new JSONObject(body);
                jsonObjectBody.put("gift", jsonObject);
                // The receiver id text is wrapped in brackets, so "11,12" becomes the Forward
                // array [11,12]. If it does not parse, the catch below ends the method with no
                // message and no animation.
                jsonArrayReceiver = new JSONArray("[" + mReceiverUserId + "]");
                jsonObjectBody.put("Forward", jsonArrayReceiver);
                jsonObjectBody.put("Type", isCheckedAllType);
                giftmsg.setBody(jsonObjectBody.toString());
                giftmsg.setCreateTime(new Date().getTime());
                giftmsg.setMsgID(userId + System.currentTimeMillis());
                giftmsg.setState(2);
                giftmsg.setCommType(6);
                giftmsg.setFromUserid(userId);
                // The recipient is the room id; the individual receivers are carried only in
                // Forward.
                giftmsg.setToUserid(mRoom_id);
                giftmsg.setMsgSendType("send");
                giftmsg.setShowName(ApplicationBase.getUserInfo().getNickname());
                giftmsg.setLocalFileName("played");
                giftmsg.setFileLength(Integer.parseInt(mNumber));
                // An empty room id stops here with a toast, after the body has been built and
                // before anything is sent, so the animation is skipped too.
                if (StringUtil.stringEmpty(mRoom_id)) {
                    Toast.makeText(ApplicationBase.ctx, "送礼失败", Toast.LENGTH_LONG).show();
                    return;
                }
                setUserExt(giftmsg);
                ChatMessageManager.sendMessage("gift", ChatMessageManager.createChatRoomMessageGiftJson(giftmsg),
                        mChatRoomReceiverUserId);
                BoardCastManager.sendAddMessageBroadcast(giftmsg);
            }
            // The image animation plays even for receiver "8000", which gets no message.
            BoardCastManager.sendPlayGiftAnimationBroadcast(mGift.getImage(), mNumber, 1);
        } catch (NumberFormatException e) {
        } catch (JSONException e) {
        }
    }

    /**
     * 设置个人LOGO信息
     */
    private void setUserExt(ChatMessage giftmsg) {
        // Chooses which level goes into the sender info. Gender "1" puts the tuhao honor level in
        // the seventh argument. Otherwise a xingguang level of 2 or more goes in the ninth, and
        // any other case puts the charm level in the eighth. The resulting JSON is converted into
        // the UserExt attached to the message.
        try {
            JSONObject jsonObject;
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor char_honor = ApplicationBase.getUserInfo().getTuhao_honor();
                jsonObject = ChatMessageManager.addLiveUserInfo("", "", "", "", ApplicationBase.getUserInfo()
                        .getAvatar(), "", char_honor != null ? char_honor.getLevel() : "", "", "", "0", "0",null);
            } else {
                UserHonor char_honor = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity xingguanEntity = ApplicationBase.getUserInfo().getXingguang();
                // The level is parsed only after the empty check: "3" takes the xingguang branch,
                // while "1" falls back to the charm level.
                if(xingguanEntity != null && !StringUtil.stringEmpty(xingguanEntity.getLevel()) && Integer.parseInt(xingguanEntity.getLevel()) >= 2){
                    jsonObject = ChatMessageManager.addLiveUserInfo("", "", "", "", ApplicationBase.getUserInfo()
                            .getAvatar(), "", "", "", xingguanEntity.getLevel(), "0", "0",null);
                }else{
                    jsonObject = ChatMessageManager.addLiveUserInfo("", "", "", "", ApplicationBase.getUserInfo()
                            .getAvatar(), "", "", char_honor != null ? char_honor.getLevel() : "", "", "0", "0",null);
                }

            }

            if (jsonObject != null) {
                UserExt usrext = new GsonParse().fromJson(jsonObject.toString(), UserExt.class);
                giftmsg.setUserExt(usrext);
            }
        } catch (JSONException e) {
        }

    }

    /**
     * 标记系统搭讪后的回复状态
     */
    private void handleCupidTalk(ChatMessage giftmsg) {
        // Marks that this gift answers a system accost, once per conversation. The flag is written
        // both on the message and on the open chat screen's recent message, so the condition fails
        // on later gifts. Nothing happens when that screen or its recent message is absent.
        try {
            if (NewChatActivity.newChatActivity != null && NewChatActivity.newChatActivity.initRecentMessage != null) {
                // A male sender is marked only after the other side has replied ("1") and he has
                // not; any other sender is marked only when the conversation has the system accost
                // tag and her reply flag is not yet "1".
                if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())) {
                    if ("1".equals(NewChatActivity.newChatActivity.initRecentMessage.getSaccost_girl_replay()) && !"1".equals
                            (NewChatActivity.newChatActivity.initRecentMessage.getSaccost_boy_replay())) {
                        if (giftmsg.getUserExt() == null) {
                            giftmsg.setUserExt(new UserExt());
                        }
                        if (giftmsg.getUserExt() != null) {
                            giftmsg.getUserExt().setSaccost_boy_replay("1");
                            NewChatActivity.newChatActivity.initRecentMessage.setSaccost_boy_replay(giftmsg
                                    .getUserExt().getSaccost_boy_replay());
                        }
                    }
                } else {
                    if ("1".equals(NewChatActivity.newChatActivity.initRecentMessage.getSystem_accost_tag()) &&
                            !"1".equals(NewChatActivity.newChatActivity.initRecentMessage.getSaccost_girl_replay())) {

                        if (giftmsg.getUserExt() == null) {
                            giftmsg.setUserExt(new UserExt());
                        }
                        if (giftmsg.getUserExt() != null) {
                            giftmsg.getUserExt().setSaccost_girl_replay("1");
                            NewChatActivity.newChatActivity.initRecentMessage.setSaccost_girl_replay(giftmsg
                                    .getUserExt().getSaccost_girl_replay());
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }



    /**
     * Opens the common dialog route, passing indexFrom from the current intent so it can tell
     * where the send came from.
     */
    public void showLackCoinsTipDialog() {
        ARouter.getInstance().build("/app/CommonDialogActivity")
                .withInt("KEY_COMMONDIALOG_INDEXFROM",indexFrom).navigation();
    }
}
