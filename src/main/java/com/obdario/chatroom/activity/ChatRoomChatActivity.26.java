package com.obdario.chatroom.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.asynctask.CheckRedPacketAsynacTask;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.utils.GameThread;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.util.FamilyDataGlobal;
import com.obdario.game.utils.GameH5Utils;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.UserExt;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Chat room screen that handles mini-game invites and replies, red packets, sincere-word messages
 * and the airdrop icon.
 */
@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView, View.OnClickListener, AbsListView.OnScrollListener,
        ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener, BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener,
        IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener, IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener,
        EmojiFragment.OnCheckChangeListener, EmojiFragment.OnSmallGameItemClickedListener, EmojiFragment.OnShanmengItemClickedListener,
        EmojiFragment.OnEmojiItemClickedListener, GiftChatRoomFragment.GiftChatRoomLifeCycleListener {
    private ChatroomChatAdapter mChatRoomChatAdapter;
    private ChatRoomContract.Presenter mPresenter;
    public String roomid = null;
    public int mType;
    /** 最后发送的游戏消息 */
    private ChatMessage lastSendGameMessage;
    private boolean isFamilyVisitor;
    /**
     * Tracks game messages; each is unregistered once its state is settled.
     */
    private GameThread gameThread;
    /** 游戏配置是否正在请求 **/
    private boolean gettingGameConfig;
    private ArrayList<AirDropEntity> airDropEntities = new ArrayList<>();
    private void refreshAirDropItemStatus(String airDropId, String status) {
        List<ChatMessage> chatMessageList = mChatRoomChatAdapter.getmChatroomMessage();
        // A null airDropId is compared as a non-null string, so it never throws; only the first
        // match is refreshed.
        for (ChatMessage chatMessage : chatMessageList) {       //遍历消息，找到对应的空投进行刷新
            if (chatMessage.getUserExt() != null
                    && chatMessage.getUserExt().getAirDrop() != null
                    && StringUtils.getNotNullString(airDropId).equals(chatMessage.getUserExt().getAirDrop().getAirdrop_id())) {
                chatMessage.getUserExt().getAirDrop().setStatus(status); //刷新当前条目
                notifyDataSetChanged(); //刷新空投item点击状态
                break;
            }
        }
    }

    private void notifyDataSetChanged() {
        mChatRoomChatAdapter.notifyDataSetChanged();
    }
    /**
     * 刷新空投图标
     */
    private void refreshMsgListAirDropIcon(boolean flag, AirDropEntity airDropEntity) {
        // Family visitors take the same path as a newly opened own room. Their close time goes to
        // ChatRoomManager, while a plain chat room (mType 0) uses FamilyDataGlobal.
        boolean isNewRoom = ChatRoomManager.getInstance().isNewOpenMyRoom(mType, roomid) || isFamilyVisitor;
        //只有普通聊天室和家族群聊有空投业务
        if (mType != 0 && !isNewRoom) {
            return;
        }

        if (flag) {
            if (airDropEntity == null) {
                return;
            }
            long openTime = StringUtil.cLong(airDropEntity.getOpen_time());
            long expireTime = StringUtil.cLong(airDropEntity.getExpire_time());
            // Close time is the open time plus the expiry, e.g. open 1000 and expire 300 give
            // 1300. The stored value only ever moves later, so the latest of several airdrops
            // wins.
            long airDropCloseTime = openTime + expireTime;
            //更新最新过期时间
            if (isNewRoom) {
                if (airDropCloseTime > ChatRoomManager.getInstance().getAirdropCloseTime()) {
                    ChatRoomManager.getInstance().setAirdropCloseTime(airDropCloseTime);
                }
            } else {
                if (airDropCloseTime > FamilyDataGlobal.airdropCloseTime) {
                    FamilyDataGlobal.airdropCloseTime = airDropCloseTime;
                }
            }
            // Listeners refresh the airdrop icon on this event, so it must follow the close-time
            // update.
            EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0079"));
        } else {
            // The close time is reset to 0 only once no airdrop entities remain, so clearing one
            // airdrop does not hide the icon while others are listed.
            if (airDropEntities.size() == 0) {
                //重置空投过期时间
                if (isNewRoom) {
                    ChatRoomManager.getInstance().setAirdropCloseTime(0);
                } else {
                    FamilyDataGlobal.airdropCloseTime = 0;
                }
                EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0079"));
            }
        }
    }

    private void refreshMsgListAirDropIcon(boolean flag) {
        refreshMsgListAirDropIcon(flag, null);
    }

    /**
     * 处理发起游戏邀请
     */
    private void handleGameInvite(String gamePlayType) {
        // 检查游戏消息
        if (hasValidGameMessage()) {
            //本地存储了游戏邀请，并且游戏邀请未过期
            ToastHelper.showRensaVioToast("还有未失效的游戏邀请，快和大家一起玩吧~");
            return;
        }
        //语音视频通话不允许游戏
        if(CommonUtils.isAudioChatOrVideoChat()) {
            return;
        }
        // 视频速配中不允许游戏
        if(BoyVideoTalkSearchingActivity.inMatch) {
            ToastHelper.showRensaVioToast("正在视频速配，暂无法游戏");
            return;
        }
        // 语音速配中不允许游戏
        if(BoySearchingActivity.inMatch) {
            ToastHelper.showRensaVioToast("正在语音速配，暂无法游戏");
            return;
        }

        // 如果游戏配置正在获取则忽略
        if (gettingGameConfig) {
            return;
        }
        // Set before the async request so repeated taps while the config loads are dropped. Only
        // onSuccessGame clears it, and onSuccessGame also sends the message.
        gettingGameConfig = true;
        // 获取游戏配置后会在 onSuccessGame 中发送游戏消息
        mPresenter.getGameConfig(roomid, gamePlayType);
    }

    @Override
    public void onSuccessGame(GameEntity.Game game) {
        // UI cleanup runs only while the activity is alive; the game message is sent either way.
        if (!isFinishing() && !isDestroyed()) {
            resetEditPanel();
            closeReply();
            EventMsgManager.getInstance().sendEvent(new MessageEvent("chat_EVENT_CODE_020", "2"));
        }
        // Cleared before sending, and even when the activity is finishing. handleGameInvite and
        // handleGameAgain return silently while this flag is true, so leaving it set would block
        // every later invite.
        gettingGameConfig = false;
        sendGameMessage(game);
    }

    /**
     * 处理发送游戏
     */
    private void sendGameMessage(GameEntity.Game game) {
        MessageExt messageExt = new MessageExt();
        messageExt.setH5Game(game);
        // The text is the notice for clients that cannot show the game; the game itself travels in
        // messageExt.
        sendMessage("发送了一条小游戏邀请，您当前版本暂不支持，请升级最新版本", 7, "", 0, messageExt,true);
    }

    /**
     * 设置游戏数据
     */
    private void setH5Game(ChatMessage tempMessage, MessageExt messageExt) {
        if (messageExt == null || tempMessage == null || messageExt.getH5Game() == null) {
            return;
        }
        // A UserExt is created when absent so the type and payload always have a holder; the same
        // pattern appears in setRedpacket and setSincereWord.
        UserExt usrExt = tempMessage.getUserExt();
        if(usrExt == null){
            usrExt = new UserExt();
            tempMessage.setUserExt(usrExt);
        }
        usrExt.setType("5");
        usrExt.setH5Game(messageExt.getH5Game());
        // This message becomes the one hasValidGameMessage and handleGameInvalid check, replacing
        // any earlier invite.
        lastSendGameMessage = tempMessage;
    }

    /**
     * 处理发送红包
     */
    private void sendRedpacketMessage(LiveRedPacket redPacket) {
        MessageExt messageExt = new MessageExt();
        messageExt.setRedPacket(redPacket);
        sendMessage("发送了一个红包，您当前版本暂不支持，请升级最新版本", 7, "", 0, messageExt,true);
    }

    /**
     * 设置红包数据
     */
    private void setRedpacket(ChatMessage tempMessage, MessageExt messageExt) {
        if (messageExt == null || tempMessage == null || messageExt.getRedPacket() == null) {
            return;
        }
        UserExt usrExt = tempMessage.getUserExt();
        if(usrExt == null){
            usrExt = new UserExt();
            tempMessage.setUserExt(usrExt);
        }
        usrExt.setType("19");
        usrExt.setRedPacket(messageExt.getRedPacket());
    }

    /**
     * 设置真心话
     */
    private void setSincereWord(ChatMessage tempMessage, MessageExt messageExt) {
        if (messageExt == null || tempMessage == null || messageExt.getSincerewords() == null) {
            return;
        }
        UserExt usrExt = tempMessage.getUserExt();
        if(usrExt == null){
            usrExt = new UserExt();
            tempMessage.setUserExt(usrExt);
        }
        usrExt.setType("18");
        usrExt.setSincerewords(messageExt.getSincerewords());
    }

    /**
     * 处理游戏接受
     */
    private void handleGameReceive(Map<String, Object> data) {
        //语音视频通话不允许游戏
        if(CommonUtils.isAudioChatOrVideoChat()) {
            return;
        }
        // 视频速配中不允许游戏
        if(BoyVideoTalkSearchingActivity.inMatch) {
            ToastHelper.showRensaVioToast("正在视频速配，暂无法游戏");
            return;
        }
        // 语音速配中不允许游戏
        if(BoySearchingActivity.inMatch) {
            ToastHelper.showRensaVioToast("正在语音速配，暂无法游戏");
            return;
        }
        // 检查游戏消息
        if (lastSendGameMessage != null
                && lastSendGameMessage.getUserExt() != null
                && lastSendGameMessage.getUserExt().getH5Game() != null
                && "1".equals(lastSendGameMessage.getUserExt().getH5Game().getGamestatus())) {
            //本地存储了游戏邀请，并且游戏邀请未过期
            ToastHelper.showRensaVioToast("还有未失效的游戏邀请，快和大家一起玩吧~");
            return;
        }

        Object tempObject = data.get("chatMessage");
        if (tempObject instanceof ChatMessage) {
            ChatMessage chatMessageTemp = (ChatMessage)tempObject;
            responseGame(chatMessageTemp, "1", true);
        }
    }

    /**
     * 处理游戏迎战
     */
    private void handleGameAgain(Map<String, Object> data) {
        // 检查游戏消息
        if (hasValidGameMessage()) {
            //本地存储了游戏邀请，并且游戏邀请未过期
            ToastHelper.showRensaVioToast("还有未失效的游戏邀请，快和大家一起玩吧~");
            return;
        }
        //语音视频通话不允许游戏
        if(CommonUtils.isAudioChatOrVideoChat()) {
            return;
        }
        // 视频速配中不允许游戏
        if(BoyVideoTalkSearchingActivity.inMatch) {
            ToastHelper.showRensaVioToast("正在视频速配，暂无法游戏");
            return;
        }
        // 语音速配中不允许游戏
        if(BoySearchingActivity.inMatch) {
            ToastHelper.showRensaVioToast("正在语音速配，暂无法游戏");
            return;
        }

        // A missing key gives null and returns. A value of another type would fail the cast,
        // unlike the instanceof check in handleGameReceive.
        ChatMessage chatMessageTemp = (ChatMessage) data.get("chatMessage");
        if(chatMessageTemp == null)
            return;

        if (chatMessageTemp.getUserExt() == null)
            return;

        if (chatMessageTemp.getUserExt().getH5Game() == null)
            return;
        GameEntity.Game game = chatMessageTemp.getUserExt().getH5Game();

        // 如果游戏配置正在获取则忽略
        if (gettingGameConfig) {
            return;
        }
        gettingGameConfig = true;
        // 获取游戏配置后会在 onSuccessGame 中发送游戏消息
        mPresenter.getGameConfig(roomid, game.getGametype());
    }

    /**
     * 处理游戏超时
     */
    private void handleGameTimeOut(Map<String, Object> data) {

        Object tempObject = data.get("chatMessage");
        if (tempObject instanceof ChatMessage) {
            ChatMessage chatMessageTemp = (ChatMessage)tempObject;
            responseGame(chatMessageTemp, "3", false);
        }
    }

    /**
     * 响应游戏邀请
     */
    private void responseGame(ChatMessage tempChatMessage, String gamestatus, boolean isAgree) {
        if(tempChatMessage == null)
            return;

        if (tempChatMessage.getUserExt() == null)
            return;

        if (tempChatMessage.getUserExt().getH5Game() == null)
            return;
        GameEntity.Game game = tempChatMessage.getUserExt().getH5Game();
        // The inviter is the message sender, looked up with key 2; the current user is the
        // invitee.
        String invite_id= getRoomChatValueByKey(tempChatMessage.getFromUserid(), 2);
        String beinvite_id = MSConfig.getInstance().getObdarioUserId();
        mPresenter.responseGame(roomid, tempChatMessage.getMsgID(), invite_id, beinvite_id, game.getGametype(), gamestatus, isAgree);
    }

    @Override
    public void onSuccessGameInfo(GameInfoEntity.GameInfo gameInfo) {
        // An empty invite status carries no action and is ignored.
        if (StringUtils.isEmpty(gameInfo.getInvite_status())) {
            return;
        }
        switch (gameInfo.getInvite_status()) {
            case "3": // 开始游戏
                // The local message is marked "3" with the current user as room_play_uid before
                // the game screen opens.
                updateGameMessageState(gameInfo.getMsg_id(), "3", MSConfig.getInstance().getObdarioUserId());
                GameH5Utils.openGame(this, gameInfo);
                break;

            case "4":
                updateGameMessageState(gameInfo.getMsg_id(), "4", MSConfig.getInstance().getObdarioUserId());
                break;
        }
    }

    @Override
    public void onSuccessTruthQuestion(String data) {
        QuestionMessageEntity entity = new ParseServerInfo().parseQuestion(data);
        if (entity == null)
            return;

        if (entity.getErrno() == 0) {
            MessageExt messageExt = new MessageExt();
            messageExt.setSincerewords(entity);
            sendMessage("发送了一条真心话消息，您当前版本暂不支持，请升级最新版本", 7, "", 0, messageExt, true);
        } else if (entity.getErrno() == 619) {
            // Both branches show a recharge prompt for errno 619. The first-recharge dialog is
            // started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
            if (CommonUtils.isFirstRecharge()) {
                Intent intent = new Intent(this, CommonDialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationBase.ctx.startActivity(intent);
            } else {
                Intent intent = new Intent(this, AlertDialogActivity.class);
                intent.putExtra("from", "newChat");
                intent.putExtra("title", "钻石余额不足");
                intent.putExtra("content", "无法发起私密话，请充值钻石");
                intent.putExtra("ok_text", "去充值");
                intent.putExtra("cancel_text", "取消");
                startActivity(intent);
            }
        } else {
            // Any other errno shows the server-provided content as a toast.
            ToastHelper.showRensaVioToast(entity.getContent());
        }
    }

    @Override
    public void onSuccessCheckRedpacket(LiveRedPacket redPacket, CheckRedPacketAsynacTask.CheckRedPacketBean checkRedPacketBean) {
        // Unparseable or unknown statuses fall to default and open the red packet.
        int status = StringUtil.cInt(checkRedPacketBean.getStatus());
        switch (status) {
            case 2:     //红包过期
                redPacket.setStatus(2);
                redPacket.setStatusDesc("该红包已超过24小时。如已领取，可在“收支记录”中查看");
                // The updated status is broadcast before the detail view opens, so the chat card
                // reflects expiry as well.
                EventMsgManager.getInstance().sendEvent(new MessageEvent("chat_EVENT_CODE_003", redPacket));
                showRedPacketDetail(redPacket);
                break;
            case 3:     //已经领取
                redPacket.setStatus(3);
                redPacket.setStatusDesc("");
                EventMsgManager.getInstance().sendEvent(new MessageEvent("chat_EVENT_CODE_003", redPacket));
                showRedPacketDetail(redPacket);
                break;
            default:
                showRedPacket(redPacket);
                break;
        }
    }

    /**
     * 更新游戏消息状态
     */
    private void updateGameMessageState(String messageId, String gamestatus, String roomPlayUid) {
        updateGameMessageState(messageId, gamestatus, null, roomPlayUid);
    }

    /**
     * 更新游戏消息状态
     */
    private void updateGameMessageState(String messageId, String gamestatus, GameEntity.Result result, String roomPlayUid) {
        if (StringUtils.isEmpty(messageId)) {
            return;
        }
        // The adapter and its list may be absent; nothing is updated then.
        if(mChatRoomChatAdapter == null) {
            return;
        }
        List<ChatMessage> chatMessages = mChatRoomChatAdapter.getmChatroomMessage();
        if(chatMessages == null)
            return;
        for (ChatMessage chatMessage : chatMessages) {
            if (messageId.equals(chatMessage.getMsgID())
                    && chatMessage.getUserExt() != null
                    && chatMessage.getUserExt().getH5Game() != null) {
                //找到之前的游戏消息，取消线程任务
                if (gameThread != null) {
                    // Unregister first so the game thread no longer tracks a message whose state
                    // is being settled here.
                    gameThread.unregister(chatMessage);
                }
                //更新游戏消息状态
                GameEntity.Game game = chatMessage.getUserExt().getH5Game();
                // The adapter item is changed in place; notifyDataSetChanged redraws it, and break
                // stops at the first message with this id.
                game.setGamestatus(gamestatus);
                // An empty roomPlayUid or a null result keeps the previous value rather than
                // clearing it.
                if (StringUtils.isNotEmpty(roomPlayUid)) {
                    game.setRoom_play_uid(roomPlayUid);
                }
                if (result != null) {
                    game.setResult(result);
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 检查游戏消息是否有效
     */
    private boolean hasValidGameMessage() {
        ChatMessage chatMessage = lastSendGameMessage;
        if (chatMessage == null) {
            return false;
        }

        if (!ChatHelper.isGameMessage(chatMessage)) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getH5Game() == null) {
            return false;
        }
        GameEntity.Game game = chatMessage.getUserExt().getH5Game();
        // Only status "1" counts as a pending invite; any other status lets a new invite through.
        return "1".equals(game.getGamestatus());
    }

    private void handleGame(GameInfoEntity.GameInfo gameInfo) {
        String gamestatus = gameInfo.getInvite_status();
        if (StringUtils.isEmpty(gamestatus)) {
            return;
        }
        switch (gamestatus) {
            case "3":
                handleGameReceive(gameInfo);
                break;

            case "4":
                updateGameMessageState(gameInfo.getMsg_id(), "4", gameInfo.getTo());
                break;

            // The winner avatar is stored through getNotNullString, so the result avatar is never
            // null.
            case "5":   //带胜者头像的结果
                GameEntity.Result result = new GameEntity.Result();
                result.setAvatar(StringUtils.getNotNullString(gameInfo.getWinner_avatar()));
                updateGameMessageState(gameInfo.getMsg_id(), "5", result, gameInfo.getTo());
                break;

            case "6":
                updateGameMessageState(gameInfo.getMsg_id(), "6", gameInfo.getTo());
                break;
        }
    }

    private void handleGameReceive(GameInfoEntity.GameInfo gameInfo) {
        //语音通话中，不允许游戏
        if (CommonUtils.checkInAudioCalling()) {
            return;
        }
        //更新游戏消息状态
        updateGameMessageState(gameInfo.getMsg_id(), "3", gameInfo.getTo());
        // Only the inviter opens the game screen here; every other member just sees the updated
        // message state.
        if (MSConfig.getInstance().getObdarioUserId().equals(gameInfo.getFrom())) { // 只有邀请发起方才能主动触发小游戏界面
            GameH5Utils.openGame(this, gameInfo);
        }
    }

    /**
     * 使最后的游戏邀请失效
     * @param isSend 是否由用户触发
     */
    private void handleGameInvalid(boolean isSend) {
        // 如果本地不存在最后的游戏消息，则不需要处理
        if (lastSendGameMessage == null) {
            return;
        }
        // 当前存在有效的游戏邀请，则需要发送取消邀请给服务器
        if(hasValidGameMessage()) {
            // Reports status "3" to the server; isSend is passed on as the isAgree flag.
            responseGame(lastSendGameMessage, "3", isSend);
        }
        // Cleared whether or not the invite was still pending, so the next invite is not refused.
        lastSendGameMessage = null;
    }
}
