/*
 * Sends queued gift messages on the main thread through a single shared instance, one entry every
 * 200 ms. addIntoList splits a comma-separated receiver list into one entry per id, filling a
 * missing nickname or avatar from the member list, and posts MSG_SEND_GIFT unless one is already
 * pending. The handler pops the head, sends a chat-room gift message with the sender's level data,
 * reports a LiveGift through the callback and reschedules itself until the list is empty. initRoom
 * binds the callback, room and role and empties the queue when the room changes; clear and release
 * drop all pending sends.
 */
package com.obdario.live.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.GiftUsersMember;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.GiftSendManagerData;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.entity.UserHonor;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftSendManager {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static GiftSendManager instance;
    // 发送间隔
    private final int SEND_TIMEOUT = 200;
    private final int MSG_SEND_GIFT = 1;
    /**
     * LinkedList makes removing the head cheap; entries are appended under the lock of addIntoList
     * and popped by the handler on the main looper.
     */
    private List<GiftSendManagerData> giftList = new LinkedList<>();
    /**
     * Read at construction, emptied by release and read again on the next send when empty.
     */
    private String loginUid = "";
    private GsonParse mGson = new GsonParse();
    private String roomId = "";
    private FastCallBack mCallBack;
    private String mRole = "";

    private GiftSendManager() {
        loginUid = MSConfig.getInstance().getObdarioUserId();
    }

    public static GiftSendManager getInstance() {
        if (instance == null) {
            synchronized (GiftSendManager.class) {
                if (instance == null) {
                    instance = new GiftSendManager();
                }
            }
        }
        return instance;
    }

    /**
     * 新增送礼数据到队列当中
     *
     * @param gift              礼物信息
     * @param receiveUid        收礼人UID
     * @param giftNum           礼物数量
     * @param multiClickGiftNum 连击送礼数量
     * @param isFromBlindBox    是否来自盲盒
     * @param memberList        名单
     */
    public synchronized void addIntoList(Gift gift, String receiveUid, String receiverNickname, String receiverAvatar, String giftNum, int multiClickGiftNum, boolean isFromBlindBox, List<GiftUsersMember> memberList) {
        // A null gift or an empty receiver string adds nothing and schedules nothing.
        if (gift == null) {
            return;
        }
        if (StringUtils.isEmpty(receiveUid)) {
            return;
        }
        // "12,34" gives two entries with the same gift and counts; "," splits to an empty array
        // because trailing empty strings are dropped, and returns at the next check.
        String[] uids = receiveUid.split(",");
        if (uids.length == 0) {
            return;
        }
        for (String uid : uids) {
            GiftSendManagerData data = new GiftSendManagerData();
            data.setmGift(gift);
            data.setReceiverUid(uid);
            data.setReceiverNickname(receiverNickname);
            data.setReceiverAvatar(receiverAvatar);
            // The member list is searched only when the nickname or avatar is empty, and both
            // values are then replaced from the matching member; if several members match, the
            // last one wins.
            if (StringUtils.isEmpty(receiverNickname) || StringUtils.isEmpty(receiverAvatar)) {
                if (CheckNullUtils.isNotEmpty(memberList)) {
                    for (GiftUsersMember giftUsersMember : memberList) {
                        if (uid.equals(giftUsersMember.getUserid())) {
                            data.setReceiverNickname(giftUsersMember.getNickname());
                            data.setReceiverAvatar(giftUsersMember.getAvatar());
                        }
                    }
                }
            }
            data.setGiftNum(giftNum);
            data.setMultiClickGiftNum(multiClickGiftNum);
            data.setFromBlindBox(isFromBlindBox);
            giftList.add(data);
        }

        checkHandler();
    }

    /**
     * A pending MSG_SEND_GIFT means a chain is already scheduled and will reach the new entries,
     * so posting again would make two chains send in parallel.
     */
    private void checkHandler() {
        if (mSendHandler.hasMessages(MSG_SEND_GIFT)) {
            return;
        }
        mSendHandler.sendEmptyMessage(MSG_SEND_GIFT);
    }

    /**
     * The callback is dropped too, so nothing is reported until initRoom sets it again.
     */
    public void clear() {
        mSendHandler.removeMessages(MSG_SEND_GIFT);
        giftList.clear();
        mCallBack = null;
    }

    /**
     * The queue is emptied only when the room id differs: calling with room "100" twice keeps
     * pending gifts, while switching to "200" discards them before the new callback is stored.
     */
    public void initRoom(FastCallBack mCallBack, String roomId, String mRole) {
        if (!StringUtils.getNotNullString(this.roomId).equals(roomId)) {
            clear();
        }
        this.mCallBack = mCallBack;
        this.roomId = roomId;
        this.mRole = mRole;
    }

    /**
     * Emptying loginUid makes the next send read the user id from the config again.
     */
    public void release() {
        clear();
        loginUid = "";
    }

    private LiveGift giftConvert(GiftSendManagerData data) {
        if (StringUtils.isEmpty(loginUid)) {
            loginUid = MSConfig.getInstance().getObdarioUserId();
        }
        Gift gift = data.getmGift();
        LiveGift liveGift = new LiveGift();
        liveGift.setId(gift.getId());
        liveGift.setPrice(gift.getPrice());
        liveGift.setImage(gift.getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        // giftCount holds the combo total and giftNum the per-click count, as in the sent message.
        liveGift.setGiftCount(String.valueOf(data.getMultiClickGiftNum()));
        liveGift.setGiftSenderId(loginUid);
        liveGift.setName(gift.getName());
        liveGift.setMulti(gift.getMulti());
        liveGift.setAnim_type(gift.getAnim_type());
        liveGift.setGiftNum(data.getGiftNum());
        liveGift.setGiftReceiverId(data.getReceiverUid());
        liveGift.setGiftReceiver(data.getReceiverNickname());
        liveGift.setGiftReceiverAvatar(data.getReceiverAvatar());
        liveGift.setFromBlindBox(data.isFromBlindBox());
        return liveGift;
    }

    /**
     * The message is sent before the LiveGift is reported, and the 1012 callback still fires when
     * sendGiftMessage returns early or fails.
     */
    private void handleSendGift(GiftSendManagerData data) {
        if (StringUtils.isEmpty(loginUid)) {
            loginUid = MSConfig.getInstance().getObdarioUserId();
        }
        sendGiftMessage(data);
        if (null != mCallBack) {
            mCallBack.callback(1012, giftConvert(data));
        }
    }

    /**
     * 发送礼物消息
     */
    private void sendGiftMessage(GiftSendManagerData data) {
        try {
            // Receivers with an empty id or the id "8000" get no message.
            if (!StringUtils.isNotEmpty(data.getReceiverUid()) || "8000".equals(data.getReceiverUid())) {
                return;
            }
            Gift gift = data.getmGift();

            ChatMessage chatMessage = new ChatMessage();
            String body = mGson.toJson(gift);
            JSONObject localbody = new JSONObject();
            JSONObject giftJSon = new JSONObject(body);
            localbody.put("gift", giftJSon);
            JSONArray receiverArray = new JSONArray("[" + data.getReceiverUid() + "]");
            localbody.put("Forward", receiverArray);
            localbody.put("giftNum", data.getGiftNum());
            localbody.put("Type", "");
            chatMessage.setBody(localbody.toString());
            chatMessage.setCreateTime(new Date().getTime());
            // Message id is the login id followed by the current time in milliseconds.
            chatMessage.setMsgID(loginUid + System.currentTimeMillis());
            chatMessage.setState(2); // 消息是否已读
            chatMessage.setCommType(6); // 自定义消息
            chatMessage.setFromUserid(loginUid);
            chatMessage.setToUserid(roomId); //直播间头像取主播，私聊直接取userid
            chatMessage.setMsgSendType("send");
            chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname()); //私聊显示头像用
            chatMessage.setLocalFileName("played"); // 是否已经播放过礼物动画
            // Blind-box gifts report 1 in the file-length field, other gifts the combo total.
            if (ChatHelper.giftFromBlindBox(gift)) {
                chatMessage.setFileLength(1);
            } else {
                chatMessage.setFileLength(data.getMultiClickGiftNum());
            }
            setUserExt(chatMessage);

            String type = "";
            String wealth = mRole;
            String abs = null;
            String level = null;
            String expand = null;
            com.obdario.common.entity.PropertysBean online = null;
            // The target key joins the room and login ids: room "100" and user "7" give
            // "roomchat_100_7".
            ChatMessageManager.sendMessage("gift", ChatMessageManager.createLiveChatRoomMessageGiftJson(chatMessage, type, wealth, abs, level, expand, online), "roomchat_" + roomId + "_" + loginUid);
            // Set after the message JSON was built, so the nickname reaches only the 1013
            // callback's copy.
            chatMessage.setGiftReceiver("" + data.getReceiverNickname());

            if (null != mCallBack) {
                mCallBack.callback(1013, chatMessage);
            }

        } catch (Exception e) {
        }
    }

    /**
     * 设置聊天等级
     */
    private void setUserExt(ChatMessage chatMessage) {
        // Chooses the level value as in the chat helper, but every exception is caught here, so a
        // non-numeric star level or a null property object leaves the message without a UserExt
        // and the gift is still sent.
        try {
            String rich = "";
            String role = "";
            String type = "";
            String level = "";
            String star = "";
            String sign = "";
            String charm = "";
            String wealth = "";
            String giftmoney = "0";
            String speakerNum = "0";

            JSONObject propertysObj;
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
                if (tuhao_honor != null) {
                    rich = tuhao_honor.getLevel();
                }
                wealth = mRole;
                level = rich;
                sign = ApplicationBase.getUserInfo().getAvatar();
                propertysObj = ChatMessageManager.addLiveUserInfo(type, wealth, role, "", sign, star, level, "", "", giftmoney, speakerNum, null);
            } else {
                UserHonor charm_honor = ApplicationBase.getUserInfo().getCharm_honor();
                if (charm_honor != null) {
                    charm = charm_honor.getLevel();
                }

                //星光等级达到2级时使用星光等级
                String starlevel = null;
                XingguanEntity xingguanEntity = ApplicationBase.getUserInfo().getXingguang();
                if (xingguanEntity != null && !StringUtil.stringEmpty(xingguanEntity.getLevel())) {
                    starlevel = xingguanEntity.getLevel();
                    if (Integer.parseInt(starlevel) >= 2) {
                        wealth = mRole;
                        sign = ApplicationBase.getUserInfo().getAvatar();
                        propertysObj = ChatMessageManager.addLiveUserInfo(type, wealth, role, "", sign, star, "", "", starlevel, giftmoney, speakerNum, null);
                    } else {
                        wealth = mRole;
                        sign = ApplicationBase.getUserInfo().getAvatar();
                        propertysObj = ChatMessageManager.addLiveUserInfo(type, wealth, role, "", sign, star, "", charm, "", giftmoney, speakerNum, null);
                    }
                } else {
                    wealth = mRole;
                    sign = ApplicationBase.getUserInfo().getAvatar();
                    propertysObj = ChatMessageManager.addLiveUserInfo(type, wealth, role, "", sign, star, "", charm, "", giftmoney, speakerNum, null);
                }
            }
            UserExt userExt = mGson.fromJson(propertysObj.toString(), UserExt.class);
            chatMessage.setUserExt(userExt);
        } catch (Exception ignored) {
        }
    }

    /**
     * Bound to the main looper, so sends and callbacks run on the main thread whatever thread
     * calls addIntoList.
     */
    private Handler mSendHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SEND_GIFT) {
                if (!giftList.isEmpty()) {
                    // Pops the head and schedules the next run only when an entry was taken, so
                    // the chain ends on an empty list and the next addIntoList restarts it.
                    GiftSendManagerData sendManagerData = giftList.remove(0);
                    if (null != sendManagerData) {
                        handleSendGift(sendManagerData);
                    }
                    mSendHandler.sendEmptyMessageDelayed(MSG_SEND_GIFT, SEND_TIMEOUT);
                }
            }
        }
    };

    /**
     * 判断是否禁止给自己送礼物
     */
    public boolean checkInterceptorSendSelf(String receivedId) {
        // The check is active only when the stored flag equals "1"; otherwise any receiver is
        // allowed.
        String interceptorSendSelf = SharePreferenceHelper.getInstance().getStringValue("KEY_INTERCEPTOR_GIFT_SEND_SELF", "");
        if (!"1".equals(interceptorSendSelf)) {
            return false;
        }
        if (StringUtils.isNotEmpty(receivedId)) {
            String uid = MSConfig.getInstance().getObdarioUserId();
            // With "5,9" and own id "9", the user sees the toast and the method returns true; a
            // single id is compared directly, and an empty id returns false.
            if (receivedId.contains(",")) {
                String[] split = receivedId.split(",");
                if (split.length > 0) {
                    for (int j = 0; j < split.length; j++) {
                        if (uid.equals(split[j])) {
                            ToastHelper.showRensaVioToast("不能给自己送礼物");
                            return true;
                        }
                    }
                }
            } else {
                if (uid.equals(receivedId)) {
                    ToastHelper.showRensaVioToast("不能给自己送礼物");
                    return true;
                }
            }
        }
        return false;
    }
}
