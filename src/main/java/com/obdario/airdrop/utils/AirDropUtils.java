/*
 * Static helpers for air drops: playing the arrival sound, recognising air drop gifts, and
 * tracking the latest air drop close time for the joined family or the current chat room. The two
 * updateFamilyAirdropGlobal overloads work as a pair. A chat message only raises the stored close
 * time, and a finish command clears it, and sends EVENT_CODE_0079, only when its close time
 * reaches the stored value, so overlapping air drops keep the latest end.
 */
package com.obdario.airdrop.utils;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.airdrop.entity.AirDropCmdData;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.common.util.MyRing;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.util.FamilyDataGlobal;

/**
 *
 * 名称：空投
 * 功能：空投相关工具类
 *
 */
public class AirDropUtils {

    /**
     * 播放空投声音
     */
    public static void playAirDropAudio() {
        // 判空投播放是否播放声音
        if ("1".equals(ApplicationBase.getAfterBean().getAirdrop_play_sound())) {
            // The sound plays only when the air drop sound setting is exactly "1".
            MyRing.mediaStart(ApplicationBase.ctx, R.raw.gift_receive, false);
        }
    }

    /**
     * 判断是否是空投礼物
     * 3 空投礼物
     */
    public static boolean checkGiftIsAirDrop(Gift gift) {
        // A null gift is never an air drop; otherwise only gift_type "3" counts, with a null type
        // treated through getNotNullString.
        if (gift == null) return false;
        return "3".equals(StringUtils.getNotNullString(gift.getGift_type()));
    }

    /**
     * 处理家族空投全局结束时间
     */
    public static void updateFamilyAirdropGlobal(ChatMessage chatMessage) {
        // Non-air-drop messages change nothing.
        if (!ChatHelper.isAirDropMessage(chatMessage)) return;
        // The end time is open_time plus the value read from expire_time, which is held in
        // delayTime. For example, 1000 + 300 gives 1300.
        long openTime = StringUtil.cLong(chatMessage.getUserExt().getAirDrop().getOpen_time());
        long delayTime = StringUtil.cLong((chatMessage.getUserExt().getAirDrop().getExpire_time()));
        long appendTime = openTime + delayTime;
        // 家族内更新时间
        if (ChatModuleManager.getInstance().isJoinFamily(chatMessage.getRoomID())) {
            // Only raises the value: with a stored 1200 the value 1300 replaces it, but a stored
            // 1500 stays.
            if (appendTime > FamilyDataGlobal.airdropCloseTime) {
                FamilyDataGlobal.airdropCloseTime = appendTime;
            }
        } else {
            // 房间内更新时间
            if (chatMessage.getRoomID().equals(ChatRoomManager.getInstance().getRecentMsgRoomId())) {
                // Messages from rooms other than the most recent message room are ignored.
                if (appendTime > ChatRoomManager.getInstance().getAirdropCloseTime()) {
                    ChatRoomManager.getInstance().setAirdropCloseTime(appendTime);
                }
            }
        }
    }

    /**
     * CMD 空投结束
     */
    public static void updateFamilyAirdropGlobal(AirDropCmdData airDropCmdData) {
        // 空投收到了is_finish为1的时候才进行处理
        if (!"1".equals(airDropCmdData.getIs_finish()))  return;
        // 家族内空投动画处理
        if (ChatModuleManager.getInstance().isJoinFamily(airDropCmdData.getRoomid())) {
            // 时间相等该空投更新时间，删除更新时间
            long closeTime = StringUtil.cLong(airDropCmdData.getClose_time());
            // Uses >= so that only the finish of the air drop holding the latest end clears the
            // time. For example, with 1300 stored, a close of 1200 is ignored and a close of 1300
            // resets it to 0.
            if (closeTime >= FamilyDataGlobal.airdropCloseTime) {
                FamilyDataGlobal.airdropCloseTime = 0;
                // The event goes out only when the stored time was actually cleared.
                EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("EVENT_CODE_0079"));
            }
        } else {
            // 房间内更新时间
            if (airDropCmdData.getRoomid().equals(ChatRoomManager.getInstance().getRecentMsgRoomId())) {
                long closeTime = StringUtil.cLong(airDropCmdData.getClose_time());
                // Same rule as the family branch, applied to the chat room close time.
                if (closeTime >= ChatRoomManager.getInstance().getAirdropCloseTime()) {
                    ChatRoomManager.getInstance().setAirdropCloseTime(0);
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("EVENT_CODE_0079"));
                }
            }
        }
    }

}
