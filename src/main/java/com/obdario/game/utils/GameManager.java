/*
 * Process-wide singleton that records when each matched game starts and removes the game's chat
 * message if the game ends too soon. openGameFromMatch calls gameMatchStart with the room code.
 * gameEnd later looks up that start time and, if fewer than intervalTime seconds have passed,
 * deletes the message, resets or removes the recent-conversation entry and notifies listeners. The
 * threshold defaults to 15 seconds and can be replaced from a string.
 */
package com.obdario.game.utils;

import android.content.Intent;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.model.bean.MsgUserData;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.BoardCastContacts;

import java.util.HashMap;
import java.util.Map;

public class GameManager {

    /**
     * Minimum game length in seconds; gameEnd multiplies it by 1000 to compare it with millisecond
     * times.
     */
    private long intervalTime = 15;
    /**
     * Start time in milliseconds for each room code. Nothing here removes entries, and a repeated
     * room code overwrites the earlier time.
     */
    private Map<String, Long> gameStartTimes = new HashMap<>();

    private static volatile GameManager instance;

    private GameManager() {

    }

    /**
     * Double-checked locking: the volatile field ensures the unlocked null check sees only a fully
     * built instance, so the lock is taken only while the instance is unset.
     */
    public static GameManager getInstance() {
        if (instance == null) {
            synchronized (GameManager.class) {
                if (instance == null) {
                    instance = new GameManager();
                }
            }
        }
        return instance;
    }

    public void gameMatchStart(String roomCode) {
        if (gameStartTimes == null) {
            return;
        }
        gameStartTimes.put(roomCode, System.currentTimeMillis());
    }

    public void gameEnd(String roomCode, String msgId) {
        if (gameStartTimes == null) {
            return;
        }
        if (StringUtils.isEmpty(msgId)) {
            return;
        }
        Long time = gameStartTimes.get(roomCode);
        // Nothing happens when no start was recorded for this room.
        if (time == null || time == 0) {
            return;
        }
        // 游戏时长小于间隔时间时，删除本条游戏消息
        if (System.currentTimeMillis() - time < intervalTime * 1000) {
            // For example, with intervalTime 15 and a start 9,000 ms ago, 9000 < 15000, so the
            // message is removed; after 20,000 ms it is kept.
            String userId = MSConfig.getInstance().getObdarioUserId();
            ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(userId);
            ChatMessage chatMessage = chatMessageDao.getMessageByMsgId(msgId);
            if (chatMessage == null) {
                return;
            }
            String friendId;
            if (userId.equals(chatMessage.getFromUserid())) {
                friendId = chatMessage.getToUserid();
            } else {
                friendId = chatMessage.getFromUserid();
            }
            if (StringUtils.isEmpty(friendId)) {
                return;
            }
            // checkMsgCount is read before the delete. If it returns false, the
            // recent-conversation entry is deleted; otherwise it is reset to the last remaining
            // message.
            boolean boo = ChatMessageDao.getInstance(userId).checkMsgCount(friendId, 1);
            ChatMessageDao.getInstance(userId).delMessage(msgId);
            if(!boo){
                RecentMessageDao.getInstance(userId).delete(friendId);
            }else{
                ChatModuleManager.getInstance().backLastRecentMessage(userId, friendId);
            }
            MsgUserData msgUserData = new MsgUserData();
            msgUserData.setMsgId(msgId);
            msgUserData.setUserId(friendId);
            // Listeners receive the deleted message ID and the friend ID, and then the chat list
            // is told to refresh by broadcast.
            MessageEvent event = new MessageEvent<>("chat_EVENT_CODE_028", msgUserData);
            EventMsgManager.getInstance().sendEvent(event);
            // 刷新
            ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHAT_LIST));
        }
    }

    public void updateIntervalTime(String intervalTime) {
        if (StringUtils.isEmpty(intervalTime)) {
            return;
        }
        // The new value is read as seconds, and how a non-numeric string converts depends on
        // StringUtil.cLong.
        this.intervalTime = StringUtil.cLong(intervalTime);
    }
}
