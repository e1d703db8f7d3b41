package com.obdario.common.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.R;
import com.obdario.airdrop.entity.AirDropCmdData;
import com.obdario.airdrop.utils.AirDropUtils;
import com.obdario.badges.BadgeUtils;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.common.EventCode;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.data.bean.OfflineCallBean;
import com.obdario.chat.data.bean.WatchGuardUserResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.manager.OfflineCallManager;
import com.obdario.chat.utils.MessageLogUtils;
import com.obdario.chat.view.ChatGuardSucceedDialog;
import com.obdario.chatroom.entity.bean.RoomOwnerWelcomeBean;
import com.obdario.common.dialog.BlogAuthorizationRemindDialog;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.NotifyUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.daily.common.DailyConstats;
import com.obdario.dynamic.bean.DynamicAuthorizationRemindBean;
import com.obdario.family.data.bean.AllowJoinRoomBean;
import com.obdario.game.model.GameH5ResultData;
import com.obdario.game.model.GameMatchStartBean;
import com.obdario.game.utils.GameH5Utils;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.match.entity.MatchedGirl;
import com.obdario.me.common.MeConfig;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.nearby.entity.AccostActionBean;
import com.obdario.nearby.model.bean.userinfo.LikeMeMessage;
import com.obdario.user.model.MyNobilityInfo;
import com.rensavio.im.common.IMCmd;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.google.gson.Gson;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.database.DB_UserSet;
import com.obdario.model.entity.UserSet;
import com.obdario.view.activity.MainTabActivity;
import com.dorrerel.tools.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息分发：收到的 SIP/IM 消息与发送结果都经过这里（MSAppCommon、SipManager、AppCommonReceiver 转来，
 * 已在主线程）。普通消息解析后入库，分发给已注册的界面，应用在后台时发通知栏提醒；
 * 已读回执与发送结果更新消息状态后分发。
 */
public class PushMessageReceiver {
    public static final String TAG = "PushMessageReceiver";

    /**
     * 单例；退出登录时置为 null，下次 getInstance 按新登录的用户重建。
     */
    public static PushMessageReceiver mPushMessageReceiver;

    /** 私聊界面 */
    public static List<MessageEventHandler> mehList = new CopyOnWriteArrayList<>();
    /** 通话、直播界面 */
    public static List<MessageEventHandler> liveChatMehList = new CopyOnWriteArrayList<>();
    /** 聊天室（家族）界面 */
    public static List<MessageEventHandler> chatroomMehList = new CopyOnWriteArrayList<>();

    /**
     * 本地消息通知渠道：chat_local_0x1..0x4 按声音、震动设置选择，后接渠道版本，
     * 如 "chat_local_0x3__v_0x_1"。updateUserSet 时重新选择并创建。
     */
    public static String channelId = NotifyUtil.ID_LOCAL_CHANNEL_0X1 + "_" + NotifyUtil.ID_LOCAL_CHANNEL_VERSION + "1";

    /** 表情在消息里写作 "[/名称]"，通知里显示为 "[表情]"。 */
    private static final String FACE_REGEX = "\\[/[\\w\\u4e00-\\u9fa5]+\\]";

    private UserSet userSet;
    /** 本次通知以来收到、未看的私聊消息条数 */
    private int unreadNotifyCount = 0;
    /** 发出通知的发信人，多人时标题改为“果果” */
    private final List<String> notifyFromList = new ArrayList<>();
    private long lastNotifyTime = 0;

    /**
     * 界面接收消息的回调，均在主线程调用。
     */
    public interface MessageEventHandler {
        void onMessage(ChatMessage chatMessage);

        /**
         * msgState 为写入的新状态：2 发送成功，4 发送失败；-1 表示保持原状态
         * （408 超时而消息已是 2 或 3）。
         */
        void onMessageStatus(String fromUserid, String toUserid, String msgID, int status, int msgState, String resbody);

        void onReadMessage(String msgID);

        void onNotify(String title, String content);

        void onNetChange(boolean isNetConnected);
    }

    public static PushMessageReceiver getInstance() {
        if (mPushMessageReceiver == null) {
            synchronized (PushMessageReceiver.class) {
                if (mPushMessageReceiver == null) {
                    mPushMessageReceiver = new PushMessageReceiver();
                }
            }
        }
        return mPushMessageReceiver;
    }

    private PushMessageReceiver() {
        String userid = MSConfig.getInstance().getObdarioUserId();
        if (StringUtils.isNotEmpty(userid)) {
            userSet = DB_UserSet.getUserInfoSet(userid);
        }
        selectChannel();
    }

    /**
     * 把消息正文转成通知栏文字：表情 "[/xx]" 显示为 "[表情]"，null 为空串。
     */
    public static String transfer(String body) {
        if (body == null) {
            return "";
        }
        return body.replaceAll(FACE_REGEX, "[表情]");
    }

    public UserSet getUserSet() {
        return userSet;
    }

    /**
     * 设置变化时由设置页与登录后的配置同步调用；按声音、震动重新选择通知渠道。
     */
    public void updateUserSet(UserSet userSet) {
        this.userSet = userSet;
        selectChannel();
    }

    private void selectChannel() {
        boolean sound = userSet == null || userSet.m_system_sound == 1;
        boolean shake = userSet == null || userSet.m_shake == 1;
        String base;
        if (sound && shake) {
            base = NotifyUtil.ID_LOCAL_CHANNEL_0X1;
        } else if (sound) {
            base = NotifyUtil.ID_LOCAL_CHANNEL_0X2;
        } else if (shake) {
            base = NotifyUtil.ID_LOCAL_CHANNEL_0X3;
        } else {
            base = NotifyUtil.ID_LOCAL_CHANNEL_0X4;
        }
        String version = NotifyUtil.ID_LOCAL_CHANNEL_VERSION + NotifyUtil.getCurrentLocalChannelIdVersion();
        channelId = base + "_" + version;
        if (ApplicationBase.ctx != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotifyUtil.createLocalNotificationChannel(ApplicationBase.ctx, base, version, "果果消息",
                    NotificationManager.IMPORTANCE_HIGH);
        }
    }

    /**
     * 取消私聊与聊天室的未读消息通知。
     */
    public void clearNotification() {
        if (ApplicationBase.ctx != null) {
            NotificationManager manager = NotifyUtil.getNotificationManager(ApplicationBase.ctx);
            if (manager != null) {
                manager.cancel(NotifyUtil.ID_IM_MSG_NOTIFICATION);
                manager.cancel(NotifyUtil.ID_IM_CHATROOM_MSG_NOTIFICATION);
            }
        }
        unreadNotifyCount = 0;
        notifyFromList.clear();
    }

    /**
     * 清空内存中的通知计数。
     */
    public void clean() {
        unreadNotifyCount = 0;
        notifyFromList.clear();
        lastNotifyTime = 0;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (BoardCastContacts.SIP_MESSAGE_WEIHUAJAR_ACTION.equals(action)) {
            MessageLogUtils.receiver(intent);
            onSipMessage(context, intent.getStringExtra("sipMessage"), intent.getStringExtra("from"),
                    intent.getStringExtra("to"), intent.getStringExtra("time"));
        } else if (BoardCastContacts.SEND_SIP_MESSAGE_STATE_WEIHUAJAR_ACTION.equals(action)) {
            onSendState(intent.getStringExtra("to"), intent.getStringExtra("body"),
                    intent.getIntExtra("status", -1), intent.getStringExtra("resbody"));
        }
    }

    /**
     * 收到一条消息：ReadMsg 为对方已读回执，其余交给 ChatMessageManager.parseMessage 解析。
     */
    private void onSipMessage(Context context, String sipMessage, String from, String to, String time) {
        if (StringUtils.isEmpty(sipMessage)) {
            return;
        }
        // 正文经 SIP/云信传来时是 Base64（发送时 SipManager 编码），先解开
        if (!sipMessage.contains("{")) {
            sipMessage = Base64.decodeStr(sipMessage, Base64.NO_WRAP);
        }
        String userid = MSConfig.getInstance().getObdarioUserId();
        if (StringUtils.isEmpty(userid)) {
            return;
        }
        ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(userid);
        MessageLogUtils.onReceive(sipMessage, from, to, time, userid, "", chatMessageDao);

        JSONObject root = parseJson(sipMessage);
        if (root != null && "ReadMsg".equals(root.optString("cmd"))) {
            onReadAck(chatMessageDao, root);
            return;
        }
        if (root != null && onGameCmd(root)) {
            return;
        }
        if (root != null && onServerCmd(context, root)) {
            return;
        }
        if (root != null && onEventCmd(context, root)) {
            return;
        }
        if (root != null && onRefreshCmd(context, root)) {
            return;
        }

        ChatMessage chatMessage = ChatMessageManager.parseMessage(sipMessage, from);
        if (chatMessage == null) {
            MessageLogUtils.showError("parse", sipMessage, from, to, time, userid, "");
            return;
        }
        MessageLogUtils.checkMessageID(chatMessage.getMsgID(), sipMessage, from, to, time, userid, "");
        // 同一条消息可能经 SIP 与 IM 两路到达，只处理一次。
        if (StringUtils.isNotEmpty(chatMessage.getMsgID()) && chatMessageDao.msgExit(chatMessage.getMsgID())) {
            return;
        }

        if (StringUtils.isNotEmpty(chatMessage.getRoomID())) {
            ChatModuleManager.getInstance().addRoomMessage(chatMessage);
            for (MessageEventHandler handler : chatroomMehList) {
                handler.onMessage(chatMessage);
            }
            // 直播间（lcyxr 房间）的消息交给直播界面（BaseContentFragment 在 liveChatMehList 里）
            if (chatMessage.getRoomID().startsWith("lcyxr")) {
                for (MessageEventHandler handler : liveChatMehList) {
                    handler.onMessage(chatMessage);
                }
            }
        } else {
            ChatModuleManager.getInstance().addMessage(chatMessage);
            MessageLogUtils.writeToAddDao(true, chatMessage);
            for (MessageEventHandler handler : mehList) {
                handler.onMessage(chatMessage);
            }
            for (MessageEventHandler handler : liveChatMehList) {
                handler.onMessage(chatMessage);
            }
            notifyMessage(context, chatMessage);
            onGameMatchMessage(chatMessage);
        }
        if (context != null) {
            context.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT));
            context.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHAT_LIST));
        }
    }

    /**
     * 小游戏的服务器指令（data 为其内容）：game_match_start 配对成功，交给配对页（EVENT_CODE_026）；
     * game_result 游戏结束，更新游戏消息并在游戏页显示结果；match_girl 语音速配匹配到的对象，广播给速配界面；
     * msg_match 心动速配配对成功，交给心动速配页（EVENT_CODE_0002，对方 userid）打开聊天。
     * 玩家之间的 game 指令（createMessageCMDJson，data 为字符串）见 onGameResultChoice。
     */
    private boolean onGameCmd(JSONObject root) {
        String cmd = root.optString("cmd");
        JSONObject data = root.optJSONObject("data") != null ? root.optJSONObject("data") : parseJson(root.optString("data"));
        if (data == null) {
            return false;
        }
        if (IMCmd.cmdGame.equals(cmd) && onGameResultChoice(data.optString("game_status"))) {
            return true;
        }
        if (IMCmd.cmdGameMatchStart.equals(cmd)) {
            GameMatchStartBean bean = new Gson().fromJson(data.toString(), GameMatchStartBean.class);
            EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>(EventCode.EVENT_CODE_026, bean));
            return true;
        }
        if ("match_girl".equals(cmd)) {
            BoardCastManager.sendMatchGirl(new Gson().fromJson(data.toString(), MatchedGirl.class));
            return true;
        }
        if ("msg_match".equals(cmd)) {
            EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("EVENT_CODE_0002", data.optString("userid")));
            return true;
        }
        if (IMCmd.cmdGameResult.equals(cmd)) {
            GameH5ResultData result = new Gson().fromJson(data.toString(), GameH5ResultData.class);
            GameH5Utils.updateGameResult(result);
            GameH5Utils.handleResultDialog(result);
            return true;
        }
        return false;
    }

    /**
     * 服务器指令（data 为其内容）：blog_authorization_remind 动态授权提醒（DynamicAuthorizationRemindBean：
     * message、remind_id），在当前界面弹出授权框；receive_packets 直播间有人发了红包（LiveRedPacket 的字段
     * 与 roomid），广播给直播间（ACTION_LIVE_REDPACKET_RECEVER）；offline_call 不在线时错过的来电（OfflineCallBean），
     * 交给 OfflineCallManager 向服务器确认后再响铃；get_airdrop_gift 有人抢到了空投礼物（AirDropCmdData），
     * 广播给直播间（ACTION_LIVE_AIRDROP_GIFT）并通知聊天室（EVENT_CODE_0077），is_finish 为 1 时空投结束；
     * game 小游戏邀请（GameInfo）：更新单聊里的游戏消息，并交给聊天室（EVENT_CODE_0092，按 roomid 认领）；
     * become_guard 我成为了对方的守护者（WatchGuardUserResult），在当前界面显示守护成功；
     * chatterbox_result 话匣子的盒子摇了骰子（ChatBoxResultBean）：盒子消息记为完成，存下骰子消息。
     */
    private boolean onServerCmd(Context context, JSONObject root) {
        String cmd = root.optString("cmd");
        JSONObject data = root.optJSONObject("data");
        if (data == null) {
            return false;
        }
        if (IMCmd.cmdBlogAuthorizationRemind.equals(cmd)) {
            Activity activity = currentActivity();
            if (activity != null) {
                BlogAuthorizationRemindDialog dialog = new BlogAuthorizationRemindDialog(activity);
                dialog.setBean(new Gson().fromJson(data.toString(), DynamicAuthorizationRemindBean.class));
                dialog.show();
            }
            return true;
        }
        if (IMCmd.cmdReceivePackets.equals(cmd) && context != null) {
            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_REDPACKET_RECEVER);
            intent.putExtra("redPacket", new Gson().fromJson(data.toString(), LiveRedPacket.class));
            intent.putExtra("roomid", data.optString("roomid"));
            context.sendBroadcast(intent);
            return true;
        }
        if (IMCmd.cmdOfflineCall.equals(cmd)) {
            OfflineCallManager.getInstance().addCmd(new Gson().fromJson(data.toString(), OfflineCallBean.class));
            return true;
        }
        if (IMCmd.cmdGetAirDropGift.equals(cmd) && context != null) {
            AirDropCmdData airDropCmdData = new Gson().fromJson(data.toString(), AirDropCmdData.class);
            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_AIRDROP_GIFT);
            intent.putExtra("airdrop_cmd_data", airDropCmdData);
            context.sendBroadcast(intent);
            EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("EVENT_CODE_0077", airDropCmdData));
            AirDropUtils.updateFamilyAirdropGlobal(airDropCmdData);
            return true;
        }
        if (IMCmd.cmdGame.equals(cmd)) {
            GameInfoEntity.GameInfo info = new Gson().fromJson(data.toString(), GameInfoEntity.GameInfo.class);
            GameH5Utils.updateGameInfo(info);
            EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("EVENT_CODE_0092", info));
            return true;
        }
        if (IMCmd.cmdBecomeGuard.equals(cmd)) {
            Activity activity = currentActivity();
            if (activity != null && !activity.isFinishing()) {
                ChatGuardSucceedDialog dialog = new ChatGuardSucceedDialog(activity);
                dialog.setMyGuard(true);
                dialog.setData(new Gson().fromJson(data.toString(), WatchGuardUserResult.class));
            }
            return true;
        }
        if (IMCmd.cmdChatterBoxResult.equals(cmd)) {
            com.obdario.chat.model.bean.ChatBoxResultBean result = new Gson().fromJson(data.toString(), com.obdario.chat.model.bean.ChatBoxResultBean.class);
            com.obdario.chat.utils.ChatBoxUtils.updateChatBoxMessageDB(result.getMsg_id(), com.obdario.chat.entity.ChatBoxEntity.Status.COMPLETE);
            ChatModuleManager.getInstance().saveSpecialDiceMessage(result);
            return true;
        }
        return false;
    }

    /**
     * 交给等待它的界面的服务器指令（data 为其内容）：accost_action 对方回应了我的相亲请求（AccostActionBean），
     * 关闭相亲等待页（EVENT_CODE_0099）；allow_join_room 家族房间是否允许游客进入（AllowJoinRoomBean），
     * 交给聊天室（EVENT_CODE_0086）；myroom_homeowners_welcome 有人进了我的房间（RoomOwnerWelcomeBean），
     * 聊天室发欢迎语（EVENT_CODE_0083）；nobility_info 我的贵族信息（MyNobilityInfo），更新我的页面的贵族中心
     * （me_EVENT_CODE_011，并记在 MeConfig.myNobilityInfo）；update_likeme_num 被心动数增加（LikeMeMessage），更新该用户的资料页
     * （nearby_EVENT_CODE_009）；request_new_location 服务器要新位置，检查并上传定位；show_signin_popup
     * 弹出每日签到（comefrom 为 popup）。
     */
    private boolean onEventCmd(Context context, JSONObject root) {
        String cmd = root.optString("cmd");
        JSONObject data = root.optJSONObject("data");
        if (data == null) {
            return false;
        }
        if (IMCmd.cmdAccost_action.equals(cmd)) {
            EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("EVENT_CODE_0099",
                    new Gson().fromJson(data.toString(), AccostActionBean.class)));
            return true;
        }
        if (IMCmd.cmdAllowJoinRoom.equals(cmd)) {
            EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("EVENT_CODE_0086",
                    new Gson().fromJson(data.toString(), AllowJoinRoomBean.class)));
            return true;
        }
        if (IMCmd.cmdMyRoomOwnersWelcome.equals(cmd)) {
            EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("EVENT_CODE_0083",
                    new Gson().fromJson(data.toString(), RoomOwnerWelcomeBean.class)));
            return true;
        }
        if (IMCmd.cmdNobilityInfo.equals(cmd)) {
            // 我的页面不在时，下次刷新菜单时用上（MeConfig.myNobilityInfo）
            MeConfig.myNobilityInfo = new Gson().fromJson(data.toString(), MyNobilityInfo.class);
            EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("me_EVENT_CODE_011", MeConfig.myNobilityInfo));
            return true;
        }
        if (IMCmd.cmdUpdateLikeMeNum.equals(cmd)) {
            EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("nearby_EVENT_CODE_009",
                    new Gson().fromJson(data.toString(), LikeMeMessage.class)));
            return true;
        }
        if (IMCmd.cmdRequestNewLocation.equals(cmd)) {
            BoardCastManager.checkUploadLocation();
            return true;
        }
        if (IMCmd.cmdSiginPopup.equals(cmd)) {
            ParseJsonData.parseWebViewTag("obdario://sign_daily?comefrom=" + DailyConstats.COME_FROM_CMD, context);
            return true;
        }
        return false;
    }

    /**
     * 对局结束后对方在结果框里的选择（GameH5ResultDialog.sendAgainCmd/sendExitCmd 的 game_status）：
     * 2 再来一局、5 退出，交给游戏页正打开的结果框。
     */
    private static boolean onGameResultChoice(String gameStatus) {
        if (!"2".equals(gameStatus) && !"5".equals(gameStatus)) {
            return false;
        }
        com.obdario.view.activity.SetHelpActivity activity = com.obdario.view.activity.SetHelpActivity.setHelpActivity;
        com.obdario.game.view.GameH5ResultDialog dialog = activity == null ? null : activity.getGameH5ResultDialog();
        if (dialog != null && "2".equals(gameStatus)) {
            dialog.receiveAgainCmd();
        } else if (dialog != null) {
            dialog.receiveExitCmd();
        }
        return true;
    }

    /**
     * 速配游戏里对方发来的游戏消息（ChatModuleManager.sendGameMatchMessage，is_game_match 为 1）：
     * 等待中的配对页（chat_EVENT_CODE_027）打开这局游戏。
     */
    private static void onGameMatchMessage(ChatMessage chatMessage) {
        if (com.obdario.chat.utils.ChatHelper.isGameMessageAutoOpen(chatMessage)) {
            com.obdario.game.model.H5GameMsgBean bean = new com.obdario.game.model.H5GameMsgBean();
            bean.setGame(chatMessage.getUserExt().getH5Game());
            bean.setMsgId(chatMessage.getMsgID());
            EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>(EventCode.EVENT_CODE_027, bean));
        }
    }

    /**
     * 服务器的刷新指令：recharge_back 充值到账，广播 ACTION_RECHARGE_OK（会员、贵族页重新获取资料）；
     * refresh_gold_coin 金币变化，广播 LOGIN_UPDATE_GOLD（IICallReceiver 重新获取钱包）。
     */
    private boolean onRefreshCmd(Context context, JSONObject root) {
        String cmd = root.optString("cmd");
        if (context == null) {
            return false;
        }
        if (IMCmd.CMD_RECHARGE_BACK.equals(cmd)) {
            context.sendBroadcast(new Intent(BoardCastContacts.ACTION_RECHARGE_OK));
            return true;
        }
        if (IMCmd.cmdRefreshGoldCoin.equals(cmd)) {
            context.sendBroadcast(new Intent(BoardCastContacts.LOGIN_UPDATE_GOLD));
            return true;
        }
        return false;
    }

    private static Activity currentActivity() {
        WeakReference<Activity> current = ActivityLifecycleManager.getInstance().getCurrentActivity();
        return current == null ? null : current.get();
    }

    /**
     * 已读回执：ReadID 与 ReadIds（JSON 字符串数组）里的消息标为已读。
     */
    private void onReadAck(ChatMessageDao chatMessageDao, JSONObject root) {
        List<String> ids = new ArrayList<>();
        String readId = root.optString("ReadID");
        if (StringUtils.isNotEmpty(readId)) {
            ids.add(readId);
        }
        String readIds = root.optString("ReadIds");
        if (StringUtils.isNotEmpty(readIds)) {
            try {
                JSONArray array = new JSONArray(readIds);
                for (int i = 0; i < array.length(); i++) {
                    String id = array.optString(i);
                    if (StringUtils.isNotEmpty(id) && !ids.contains(id)) {
                        ids.add(id);
                    }
                }
            } catch (Exception e) {
                RensaVioLog.e(TAG, "ReadIds:" + readIds);
            }
        }
        for (String id : ids) {
            chatMessageDao.updataMessageack(id, 1);
            for (MessageEventHandler handler : mehList) {
                handler.onReadMessage(id);
            }
            for (MessageEventHandler handler : liveChatMehList) {
                handler.onReadMessage(id);
            }
        }
    }

    /**
     * 发送结果：body 是发出的消息 JSON，从中取 MsgID；2xx 为成功（状态 2），
     * 408 超时而消息已是 2 或 3 时保持（-1），其余为失败（状态 4）。
     */
    private void onSendState(String to, String body, int status, String resbody) {
        JSONObject sent = parseJson(body);
        if (sent == null) {
            return;
        }
        String msgID = sent.optString("MsgID");
        if (StringUtils.isEmpty(msgID)) {
            return;
        }
        String userid = MSConfig.getInstance().getObdarioUserId();
        ChatMessageDao chatMessageDao = StringUtils.isNotEmpty(userid) ? ChatMessageDao.getInstance(userid) : null;

        int msgState;
        if (status >= 200 && status < 300) {
            msgState = 2;
        } else if (status == 408) {
            ChatMessage stored = chatMessageDao == null ? null : chatMessageDao.getChatMessageByMsgID(msgID);
            if (stored != null && (stored.getState() == 2 || stored.getState() == 3)) {
                msgState = -1;
            } else {
                msgState = 4;
            }
        } else {
            msgState = 4;
        }
        if (msgState != -1 && chatMessageDao != null) {
            chatMessageDao.updataMessageState(msgID, msgState);
        }
        String toUserid = StringUtils.isNotEmpty(to) ? to : sent.optString("to_userid");
        List<MessageEventHandler> handlers = new ArrayList<>(mehList);
        handlers.addAll(liveChatMehList);
        handlers.addAll(chatroomMehList);
        for (MessageEventHandler handler : handlers) {
            handler.onMessageStatus(userid, toUserid, msgID, status, msgState, resbody);
        }
    }

    /**
     * 应用在后台、且用户开启了接收消息提醒时，发一条私聊未读通知；
     * 设置了不显示详情（msgdetail）时只提示有新消息。
     */
    private void notifyMessage(Context context, ChatMessage chatMessage) {
        if (context == null || ApplicationBase.isBackground) {
            // isBackground 为 true 表示应用在前台（ChatBaseActivity 进入时置 true）
            return;
        }
        if (userSet != null && userSet.m_receive_message == 0) {
            return;
        }
        if (!NotifyUtil.checkLocalNotificationIsOpen()) {
            return;
        }
        unreadNotifyCount++;
        String from = StringUtils.getNotNullString(chatMessage.getFromUserid());
        if (!notifyFromList.contains(from)) {
            notifyFromList.add(from);
        }

        String title = "果果";
        if (notifyFromList.size() == 1 && StringUtils.isNotEmpty(chatMessage.getShowName())) {
            title = chatMessage.getShowName();
        }
        String content;
        if (userSet != null && userSet.m_receive_message_nomessage == 1) {
            content = "发来一条果果消息";
        } else {
            content = ChatModuleManager.getInstance().getPushContent(chatMessage.getCommType(),
                    chatMessage.getBody(), chatMessage.getAccostText(), chatMessage.getUserExt());
        }
        if (unreadNotifyCount > 1) {
            content = "[" + unreadNotifyCount + "条]" + content;
        }

        Intent clickToIntent = new Intent(context, MainTabActivity.class);
        clickToIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, clickToIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = NotifyUtil.showNotifyCompat(R.drawable.ms_logo80,
                NotifyUtil.ID_IM_MSG_NOTIFICATION, title, content, unreadNotifyCount, pendingIntent, 1);
        Notification notification = builder.build();
        // 3 秒内连续的消息只响一次
        if (lastNotifyTime == 0 || (System.currentTimeMillis() - lastNotifyTime) / 1000 > 3) {
            lastNotifyTime = System.currentTimeMillis();
            notification.defaults = Notification.DEFAULT_SOUND;
        }
        notification.icon = R.drawable.ms_logo40;
        // 桌面图标角标：累计未读数
        BadgeUtils.addBadge(notification);
        NotificationManager manager = NotifyUtil.getNotificationManager(context);
        if (manager != null) {
            manager.notify(NotifyUtil.ID_IM_MSG_NOTIFICATION, notification);
        }
        for (MessageEventHandler handler : mehList) {
            handler.onNotify(title, content);
        }
    }

    private static JSONObject parseJson(String text) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        int start = text.indexOf("{");
        int end = text.lastIndexOf("}");
        if (start < 0 || end < start) {
            return null;
        }
        try {
            return new JSONObject(text.substring(start, end + 1));
        } catch (Exception e) {
            return null;
        }
    }
}
