/*
 * Charges the user's local gold balance for a gift to one or more receivers, then sends the gift
 * to each receiver in turn through a Handler. handleSendGift checks the input and subtracts the
 * cost with reduceGoldCoin and setGold. It then stamps each receiver with the gift, the per-click
 * count and a running multi-click total in add, and starts the task runnable if it is idle. Each
 * run of task takes the head of allSendLists and passes it to sendGift, which posts a chat-room
 * gift message carrying the sender's level data and then reports a LiveGift through the callback.
 * The room id must be set before the queue runs, or each message ends in a failure toast.
 */
package com.obdario.live.utils;

import android.os.Handler;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.airdrop.utils.AirDropUtils;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.Globals;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.GiftUsersMember;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.entity.UserHonor;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftSendHelper {
    private static final String TAG = "GiftSendHelper";

    public GiftSendHelper() {
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this helper, so
     * construction must happen on a thread with a Looper, and task runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Delay in milliseconds between two queued sends.
     */
    private int delayTime = 20;
    /**
     * Queue shared by handleSendGift, which appends receivers, and task, which sends and removes
     * them from the head.
     */
    private List<GiftUsersMember> allSendLists = new ArrayList<>();
    private GsonParse gsonParse = new GsonParse();
    /**
     * @description  连续点击送礼的数量
     */
    private int multiClickGiftnum = 0; //点击送礼的总数量

    /**
     * The caller's member objects are stamped and queued as they are, so each carries the
     * multi-click total as it stood when its batch was added.
     */
    private void add(List<GiftUsersMember> avatars, Gift selectedGift, String giftNum) {
        if (CheckNullUtils.isNotEmpty(avatars)) {
            for (GiftUsersMember memberBean : avatars) {
                memberBean.setSelectedGift(selectedGift);
                memberBean.setGiftNum(giftNum);
                memberBean.setMultiClickGiftNum(multiClickGiftnum);
                allSendLists.add(memberBean);
            }
        }
    }

    /**
     * Passing false ends a combo: the next handleSendGift starts the total from its own count
     * again, while true lets totals keep growing.
     */
    public void setGiftMulti(boolean giftMulti) {
        this.giftMulti = giftMulti;
        if (!giftMulti) {
            multiClickGiftnum = 0;  //重置点击事件总量
        }
    }

    private boolean giftMulti = false;
    /**
     * True while a task chain is scheduled, so handleSendGift never starts a second chain beside
     * it.
     */
    private boolean taskExecutor = false;  //task 单独执行

    /**
     * Sends one receiver per run and reposts itself after delayTime; once the queue is found empty
     * it clears taskExecutor and stops rescheduling.
     */
    private final Runnable task = new Runnable() {
        public void run() {
            if (CheckNullUtils.isNotEmpty(allSendLists)) {
                GiftUsersMember address = allSendLists.get(0);
                RensaVioLog.d(TAG, "nickname==" + address.getNickname());
                sendGift(address);
                allSendLists.remove(address);
                // Reposted even after the last receiver, so the run that ends the chain is the one
                // that finds the queue empty.
                mHandler.postDelayed(task, delayTime);
            } else {
                taskExecutor = false;
            }
        }
    };

    private String mRole;
    private FastCallBack mCallBack;
    private String liveRoomId;
    private String mReceiverId;

    public void setmRole(String mRole) {
        this.mRole = mRole;
    }

    public void setmCallBack(FastCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setmReceiverId(String mReceiverId) {
        this.mReceiverId = mReceiverId;
    }

    /**
     * 扣除礼物所需要的的金币数量
     */
    private float reduceGoldCoin(List<GiftUsersMember> avatars, Gift selectedGift, String giftNum) {
        // Cost is price × count × receiver count, taken from the current balance: balance 100,
        // price "5", giftNum "3" and 2 receivers give 100 − 30 = 70; an empty receiver list
        // returns the balance unchanged.
        float goldRemains = CommonUtils.getGoldCoinF();

        if (CheckNullUtils.isNotEmpty(avatars)) {
            int userCount = avatars.size();
            int giftnum = 1;
            // An empty count is treated as one gift.
            if (StringUtil.stringEmpty(giftNum)) {
                giftnum = 1;
            } else {
                giftnum = StringUtil.cInt(giftNum);
            }
            float costCoin = StringUtil.cFloat(selectedGift.getPrice()) * giftnum * userCount;
            goldRemains = goldRemains - costCoin;

        }
        return goldRemains;
    }

    /**
     * Writes the new balance both to the stored coin value and to the in-memory user info so later
     * reads of either agree.
     */
    private void setGold(float goldRemains) {
        CommonUtils.updateGoldCoin(String.valueOf(goldRemains));
        ApplicationBase.getUserInfo().setGold(String.valueOf(goldRemains));
    }

    /**
     * Returns without any callback for an empty receiver list, a null gift, an empty count or gift
     * type "2". Airdrop gifts get callback code 1015 and a balance that would fall below zero gets
     * code 117, and in both cases nothing is charged or queued.
     */
    public void handleSendGift(List<GiftUsersMember> avatars, Gift selectedGift, String giftNum) {
        if (!CheckNullUtils.isNotEmpty(avatars) || selectedGift == null || StringUtils.stringEmpty(giftNum)) {
            return;
        }
        if ("2".equals(selectedGift.getGift_type())) {
            return;
        }
        if (AirDropUtils.checkGiftIsAirDrop(selectedGift)) {
            if (null != mCallBack) {
                mCallBack.callback(1015, null);
            }
            return;
        }
        float goldRemains = reduceGoldCoin(avatars, selectedGift, giftNum);
        // A result of exactly 0 is accepted, so a gift that uses up the whole balance is sent.
        if (goldRemains < 0) {
            if (null != mCallBack) {
                mCallBack.callback(117, "", null, null);
            }
            return;
        }
        // The local balance is lowered here, before any message for this batch leaves the queue.
        setGold(goldRemains);

        // The listener hears of every accepted send after the balance change and before the
        // receivers are queued.
        if (null != onGiftSendListener) {
            onGiftSendListener.onGiftSend();
        }
        // Updated before add so the stamped total includes this batch: from 0, giftNum "5" stamps
        // each receiver with 5.
        multiClickGiftnum += StringUtil.cInt(giftNum);
        add(avatars, selectedGift, giftNum);
        // A chain already running simply picks up the newly added receivers, so only an idle
        // helper posts task.
        if (!taskExecutor) {
            taskExecutor = true;
            mHandler.post(task);
        }
    }


    /**
     * 发送单个收礼人的礼物消息并通知播放动画
     */
    private void sendGift(GiftUsersMember bean) {
        // Sends the chat-room message first and the animation callback second, both built from the
        // gift and totals stamped on the member.
        if (bean == null) {
            return;
        }
        // Members with no gift, a zero multi-click total or an empty user id are dropped from this
        // run without a message or callback.
        if (bean.getSelectedGift() == null || bean.getMultiClickGiftNum() == 0 || StringUtil.stringEmpty(bean.getUserid())) {
            return;
        }
        LiveGift liveGift = new LiveGift();
        liveGift.setId(bean.getSelectedGift().getId());
        liveGift.setPrice(bean.getSelectedGift().getPrice());
        liveGift.setImage(bean.getSelectedGift().getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        // giftCount carries the running combo total while giftNum carries the per-click count; a
        // third click of "1" in one combo gives giftCount "3" and giftNum "1".
        liveGift.setGiftCount(String.valueOf(bean.getMultiClickGiftNum()));
        liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        liveGift.setName(bean.getSelectedGift().getName());
        liveGift.setMulti(bean.getSelectedGift().getMulti());
        liveGift.setAnim_type(bean.getSelectedGift().getAnim_type());
        liveGift.setGiftNum(bean.getGiftNum());
        liveGift.setGiftReceiverId(StringUtil.getNotNullString(bean.getUserid()));
        liveGift.setGiftReceiver(StringUtil.getNotNullString(bean.getNickname()));
        liveGift.setGiftReceiverAvatar(StringUtil.getNotNullString(bean.getAvatar()));
        sendChatRoomGiftMessage(bean.getSelectedGift(), bean);
        sendBroadcastForAnimation(liveGift);
    }

    /**
     * 发送直播间礼物消息
     */
    private void sendChatRoomGiftMessage(Gift gift, GiftUsersMember bean) {

        // Message id is the sender id from the stored "userid" preference followed by the current
        // time in milliseconds.
        if (bean == null || gift == null) {
            return;
        }

        try {
            String userId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
            // Receivers with an empty id or the id "8000" get no chat message, yet sendGift still
            // fires the animation callback for them.
            if (!StringUtil.stringNotEmpty(bean.getUserid()) || "8000".equals(bean.getUserid())) {
                return;
            }
            ChatMessage chatMessage = new ChatMessage();

            String body = Globals.gson.toJson(gift);
            JSONObject localbody = new JSONObject();
            JSONObject giftJSon = new JSONObject(body);
            localbody.put("gift", giftJSon);
            // Forward holds a one-element array built from the receiver id placed between
            // brackets.
            JSONArray receiverArray = new JSONArray("[" + bean.getUserid() + "]");
            localbody.put("Forward", receiverArray);
            localbody.put("giftNum", bean.getGiftNum());
            localbody.put("Type", "");
            chatMessage.setBody(localbody.toString());
            chatMessage.setCreateTime(new Date().getTime());
            chatMessage.setMsgID(userId + System.currentTimeMillis());
            chatMessage.setState(2); // 消息是否已读
            chatMessage.setCommType(6); // 自定义消息
            chatMessage.setFromUserid(userId);
            chatMessage.setToUserid(liveRoomId); //直播间头像取主播，私聊直接取userid
            chatMessage.setMsgSendType("send");
            chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname()); //私聊显示头像用
            chatMessage.setLocalFileName("played"); // 是否已经播放过礼物动画
            // Blind-box gifts always report 1 in the file-length field; other gifts report the
            // running combo total there.
            if (ChatHelper.giftFromBlindBox(gift)) {
                chatMessage.setFileLength(1);
            } else {
                chatMessage.setFileLength(bean.getMultiClickGiftNum());
            }
            // Level data is attached before the room message JSON is built from this ChatMessage.
            setUserExt(chatMessage);

            //创建并发送赠送礼物消息
            if (!StringUtil.stringEmpty(liveRoomId)) {

                String type = "";
                String wealth = mRole;
                String abs = null;
                String level = null;
                String expand = null;
                com.obdario.common.entity.PropertysBean online = null;
                // The message goes to mReceiverId while toUserid holds the room id, and mRole is
                // passed as the wealth value.
                ChatMessageManager.sendMessage("gift", ChatMessageManager.createLiveChatRoomMessageGiftJson(chatMessage, type, wealth, abs, level, expand, online), "" + mReceiverId);

                // The receiver nickname is set after the message JSON was built, so it reaches
                // only the 1013 callback's copy.
                chatMessage.setGiftReceiver(StringUtil.getNotNullString(bean.getNickname()));
                if (null != mCallBack) {
                    mCallBack.callback(1013, chatMessage);
                }
            } else {
                // With no room id nothing is sent and the user sees a failure toast.
                ToastHelper.showRensaVioToast("送礼失败");
            }
        } catch (NumberFormatException e) {
        } catch (JSONException e1) {
        }
    }


    /**
     * Gender "1" sends the tuhao honor level as the level value. Other users send the star level
     * when it is 2 or more, otherwise the charm level; for example, star "3" sends "3" and drops
     * charm, while star "1" sends charm.
     */
    private void setUserExt(ChatMessage chatMessage) {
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
                    // A non-numeric star level throws NumberFormatException, which this method
                    // does not catch; sendChatRoomGiftMessage catches it, so that message is not
                    // sent.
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
            // The property JSON is turned into a UserExt with Gson, and the message keeps no
            // UserExt when either step yields null.
            if (propertysObj != null) {

                UserExt userExt = gsonParse.fromJson(propertysObj.toString(), UserExt.class);
                if (null != userExt) {
                    chatMessage.setUserExt(userExt);
                }
            }
        } catch (JSONException e1) {
        }
    }

    /**
     * Called once for each handleSendGift call that passes every check.
     */
    public interface OnGiftSendListener<T> {
        public void onGiftSend();
    }

    /**
     * 通知播放礼物动画
     */
    private void sendBroadcastForAnimation(LiveGift liveGift) {
        // The LiveGift is handed to the callback with code 1012; with no callback set, the
        // animation step does nothing.
        if (null != mCallBack) {
            mCallBack.callback(1012, liveGift);
        }
    }

    protected OnGiftSendListener onGiftSendListener;

    public void setOnGiftSendListener(OnGiftSendListener onGiftSendListener) {
        this.onGiftSendListener = onGiftSendListener;
    }
}
