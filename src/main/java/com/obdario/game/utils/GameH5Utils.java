/*
 * Static helpers that open the H5 game web screen and keep the game message stored in chat in step
 * with invites and results. openGame and openGameFromMatch refuse to launch while a game screen is
 * already on top. Otherwise they set the global ApplicationBase gaming flags and room code and
 * start SetHelpActivity with a URL built from the game URL plus game, room, token and user
 * parameters. The match path also starts GameManager's timer. updateGameInfo and updateGameResult
 * turn invite or result codes into a status string for updateGameMessageDB, which rewrites the
 * message's H5 game entry.
 */
package com.obdario.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.game.activity.GameMatchLoadingActivity;
import com.obdario.game.model.GameH5ResultData;
import com.obdario.model.service.IICallService;
import com.obdario.view.activity.SetHelpActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.lang.ref.WeakReference;

/**
 * H5游戏工具类
 */
public class GameH5Utils {

    /**
     * 处理H5游戏结果信息
     *
     * @param data
     */
    public static void handleResultDialog(GameH5ResultData data) {
        // The current activity is held weakly, so a missing reference or a collected activity both
        // end here with nothing sent.
        WeakReference<Activity> mWeakActivity = ActivityLifecycleManager.getInstance().getCurrentActivity();
        if (mWeakActivity == null) {
            return;
        }
        Activity ac = mWeakActivity.get();
        if (ac == null) {
            return;
        }
        // The result goes out as an event only while the gaming flag is set and the current
        // activity is SetHelpActivity, the screen the open methods start. Otherwise it is dropped.
        if (ApplicationBase.isGaming && ac instanceof SetHelpActivity) {
            MessageEvent event = new MessageEvent<>("EVENT_CODE_0074", data);
            EventMsgManager.getInstance().sendEvent(event);
        }
    }

    public static void openGame(Context context, GameInfoEntity.GameInfo gameInfo) {
        // Room code and message ID are both required. The room code goes into the launch URL and
        // the global room code, and the message ID is used for the one-to-one chat lookup.
        if (gameInfo == null || context == null || StringUtils.isEmpty(gameInfo.getRoomcode()) || StringUtils.isEmpty(gameInfo.getMsg_id())) {
            return;
        }
        // Once this flag is set below, it stops any further launch from either open method.
        if (ApplicationBase.isGamingTop) {
            return;
        }
        // A room ID means the invite belongs to a chat room. Without one, the context must be the
        // one-to-one chat screen, and any other context ends the call.
        if (StringUtils.isNotEmpty(gameInfo.getRoomid())) {
            // 在聊天室中，判断当前聊天室是否与游戏邀请信息同一房间
            if (ChatRoomChatActivity.chatRoomChatActivity == null || !gameInfo.getRoomid().equals(ChatRoomChatActivity.chatRoomChatActivity.roomid)) {
                return;
            }
            // Both branches also require iffront to equal 1; any other value stops the launch.
            if (IICallService.iffront != 1) {
                return;
            }
        } else if (context instanceof NewChatActivity) {
            // The invite's message is looked up to find the other party. If the current user sent
            // it, the friend is the recipient, otherwise the sender. The launch goes ahead only if
            // that friend is the one shown in the open chat screen.
            ChatMessage chatMessage = ChatMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).getChatMessageByMsgID(gameInfo.getMsg_id());
            if (chatMessage == null) {
                return;
            }
            String friendId;
            if (MSConfig.getInstance().getObdarioUserId().equals(chatMessage.getFromUserid())) {
                friendId = chatMessage.getToUserid();
            } else {
                friendId = chatMessage.getFromUserid();
            }
            if (NewChatActivity.newChatActivity == null || !StringUtils.getNotNullString(friendId).equals(NewChatActivity.friendId)) {
                return;
            }
            if (IICallService.iffront != 1) {
                return;
            }
        } else {
            return;
        }
        // The flags and room code are set before the activity starts, so a second call made
        // meanwhile already sees isGamingTop.
        ApplicationBase.isGaming = true;
        ApplicationBase.isGamingTop = true;
        ApplicationBase.gameRoomCode = gameInfo.getRoomcode();
        Intent intent = new Intent(context, SetHelpActivity.class);
        // For example, game URL u, game ID 7 and room r1 give
        // u?game_id=7&roomcode=r1&_token=...&_userid=.... Values are appended without encoding,
        // and since "?" is always added, the game URL must not already carry a query string.
        intent.putExtra("url", gameInfo.getGame_url() + "?game_id=" + gameInfo.getGame_id() + "&roomcode=" + gameInfo.getRoomcode() + "&_token=" + MSConfig.getInstance().getObdarioUserToken() + "&_userid=" + MSConfig.getInstance().getObdarioUserId());
        intent.putExtra("common_key_full_screen_web", true);
        intent.putExtra("common_key_is_game_web", true);
        intent.putExtra("common_key_game_room_code", gameInfo.getRoomcode());
        context.startActivity(intent);
    }

    /**
     * Launches only from GameMatchLoadingActivity, and nothing happens from any other context.
     * Unlike openGame, the message ID is not checked and is passed on as an extra as given.
     */
    public static void openGameFromMatch(Context context, String url, String roomCode, String gameId, String msgId) {
        if (context == null || StringUtils.isEmpty(roomCode) || StringUtils.isEmpty(gameId)) {
            return;
        }
        if (ApplicationBase.isGamingTop) {
            return;
        }
        if (context instanceof GameMatchLoadingActivity) {
            ApplicationBase.isGaming = true;
            ApplicationBase.isGamingTop = true;
            ApplicationBase.gameRoomCode = roomCode;
            Intent intent = new Intent(context, SetHelpActivity.class);
            intent.putExtra("url", url + "?game_id=" + gameId + "&roomcode=" + roomCode + "&_token=" + MSConfig.getInstance().getObdarioUserToken() + "&_userid=" + MSConfig.getInstance().getObdarioUserId());
            intent.putExtra("common_key_full_screen_web", true);
            intent.putExtra("common_key_is_game_web", true);
            intent.putExtra("common_key_game_room_code", roomCode);
            intent.putExtra("common_key_game_msg_id", msgId);
            context.startActivity(intent);
            // 启动后开始计时
            GameManager.getInstance().gameMatchStart(roomCode);
        }
    }

    /**
     * 根据H5游戏邀请回调信息更新游戏数据
     *
     * @param gameInfo
     */
    public static void updateGameInfo(GameInfoEntity.GameInfo gameInfo) {
        // gameInfo must not be null, because it is dereferenced without a check.
        String msgId = gameInfo.getMsg_id();
        if (StringUtils.isEmpty(msgId)) {
            return;
        }
        String inviteStatus = gameInfo.getInvite_status();
        if (StringUtils.isEmpty(inviteStatus)) {
            return;
        }
        int type = -1;
        // Invite statuses "2", "3" and "4" are written unchanged as the message's game status, and
        // any other value is ignored.
        switch (inviteStatus) {
            case "2":
                type = 0;
                break;
            case "3":
                type = 1;
                break;
            case "4":
                type = 2;
                break;
            default:
                break;
        }
        if (type == -1) {
            return;
        }
        switch (type) {
            case 0:
            case 1:
            case 2:
                updateGameMessageDB(msgId, inviteStatus, null);
                break;
            default:
                break;
        }
    }

    public static void updateGameResult(GameH5ResultData resultData) {
        String msgId = resultData.getMsg_id();
        if (StringUtils.isEmpty(msgId)) {
            return;
        }
        String reasonCode = resultData.getReason_code();
        if (StringUtils.isEmpty(reasonCode)) {
            return;
        }
        int type = -1;
        // Reason codes "1" to "3" set status "5" with the winner ID as the result, and "4" sets
        // status "6" with no result. For example, reason "2" with winner u9 gives status "5" and
        // winId u9, while any other code does nothing.
        switch (reasonCode) {
            case "1":
                type = 0;
                break;
            case "2":
                type = 1;
                break;
            case "3":
                type = 2;
                break;
            case "4":
                type = 3;
                break;
            default:
                break;
        }
        if (type == -1) {
            return;
        }
        switch (type) {
            case 0:
            case 1:
            case 2:
                GameEntity.Result result = new GameEntity.Result();
                result.setWinId(resultData.getWinner());
                updateGameMessageDB(msgId, "5", result);
                break;
            case 3:
                updateGameMessageDB(msgId, "6", null);
                break;
            default:
                break;
        }
    }

    private static void updateGameMessageDB(String msgId, String status, GameEntity.Result result) {
        // The DAO is opened for the user ID kept in shared preferences, not for the MSConfig user
        // ID used elsewhere in this class.
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(userid);
        ChatMessage chatMessage = chatMessageDao.getChatMessageByMsgID(msgId);
        if (chatMessage == null) {
            return;
        }
        // The fetched message must carry exactly the requested ID and have an H5 game extension;
        // otherwise nothing is written.
        if (!msgId.equals(chatMessage.getMsgID())) {
            return;
        }
        if (chatMessage.getUserExt() == null) {
            return;
        }
        if (chatMessage.getUserExt().getH5Game() == null) {
            return;
        }
        GameEntity.Game game = chatMessage.getUserExt().getH5Game();
        // An empty status or a null result leaves that part untouched, so a call can update the
        // status alone.
        if (StringUtils.isNotEmpty(status)) {
            game.setGamestatus(status);
        }
        if (result != null) {
            game.setResult(result);
        }
        // The game object was changed in place inside the message, so saving the message persists
        // both edits.
        chatMessageDao.addOrUpdate(chatMessage);
    }
}
