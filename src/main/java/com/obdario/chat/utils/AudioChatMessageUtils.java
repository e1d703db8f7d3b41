/*
 * Records one-to-one voice calls as chat messages and recent-contact entries, and sends chat-room
 * messages. callOut or callIn creates a call message under a fresh msgID, stores it, and saves a
 * matching recent-contact entry. After that, each outcome method writes a state code to three
 * places: the stored message (by msgID), the stored recent entry (by the friend's user id), and
 * the in-memory recent entry. setmUserInfo must come before callOut or callIn, and setReceiverId
 * before sendMessage. canRemoveRecentMsg deletes the records of short calls with contacts that
 * were not already in the recent list.
 */
package com.obdario.chat.utils;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.manager.LocalMessageManager;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.custom.MessageTabManager;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 消息工具类
 */
public class AudioChatMessageUtils {

    private static final String TAG = "AudioChatMessageUtils";
    /**
     * Holds the last state code written. Every outcome method overwrites it before saving.
     */
    private int state;
    private AudioChatActivity.IntentBean friendInfo;        //对方的用户信息
    /**
     * The call message created by callOut or callIn. hangUp needs it to work out the call
     * duration.
     */
    private ChatMessage cm;
    private String msgID;                               //消息ID
    private String mReceiverId;                         //接收id  直播间id
    private String mRoomId;                             //接收id  直播间id
    /**
     * 是否是我主动拨出
     */
    private boolean callOut;

    /**
     * 最近联系人
     */
    private RecentMessage mRecentMessage;
    private RecentMessageDao mRecentMessageDao;

    /**
     * 最近联系人是否已存在
     */
    private boolean recentMsgExist = false;

    public ChatMessageDao mChatMessageDao;
    private String userid;

    /**
     * Without this, callOut and callIn return at once and record nothing.
     */
    public void setmUserInfo(AudioChatActivity.IntentBean mUserInfo) {
        this.friendInfo = mUserInfo;
    }

    /**
     * This has a side effect: when the contact has unread messages, each call adds the recent
     * entry to MessageTabManager again.
     */
    public RecentMessage getRecentMessage() {
        if (mRecentMessage != null) {
            String userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
            int count =  ChatMessageDao.getInstance(userid).getNewCountByUseridReal(mRecentMessage.getFromUserid());
            if (count > 0)
                MessageTabManager.getInstance().add(mRecentMessage);
        }
        return mRecentMessage;
    }

    /**
     * 设置新消息的数量
     */
    public void setNewNum() {
       // Recounts the contact's unread messages, then stores the count both in memory and in the
       // recent-message table.
       if (mRecentMessage != null) {
            String userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
            int count =  ChatMessageDao.getInstance(userid).getNewCountByUseridReal(mRecentMessage.getFromUserid());
            mRecentMessage.setNewNum(count);
            mRecentMessageDao.updateNewNum(mRecentMessage.getUserid(), count);
        }
    }

    public void setRecentMessage(RecentMessage recentMessage) {
        this.mRecentMessage = recentMessage;
    }

    /**
     * True only after callOut or callIn found an existing recent entry. No code here sets it back
     * to false.
     */
    public boolean isRecentMsgExist() {
        return recentMsgExist;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    /**
     * The DAOs are bound to the user id from ApplicationBase's user info, read once at
     * construction.
     */
    public AudioChatMessageUtils() {
        userid = ApplicationBase.getUserInfo().getUserid();
        mChatMessageDao = ChatMessageDao.getInstance(userid);
        mRecentMessageDao = RecentMessageDao.getInstance(userid);
    }

    /**
     * 设置聊天室ID
     * @param roomid
     */
    public void setReceiverId(String roomid) {
        // mRoomId becomes the message's target, and mReceiverId the send address. For example,
        // room "42" and login user "7" give "roomchat_42_7".
        mRoomId = roomid;
        mReceiverId = "roomchat_" + roomid + "_"
                + ApplicationBase.getUserLoginInfo().getUserid();
    }

    /**
     * Only commType 13 and 0 are handled; any other value sends nothing. This msgID is local and
     * leaves the field untouched. For example, user "7" at 1000 ms gives "71000".
     */
    public void sendMessage(String msgText, int commType, String fileName, long fileLength) {
        String nickName = ApplicationBase.getUserInfo().getNickname();
        String userid = ApplicationBase.getUserInfo().getUserid();
        String msgID = userid + String.valueOf(System.currentTimeMillis());//本地生成msgid
        if (commType == 13) {
            ChatMessage chatMessage = ChatMessageManager.createMessage(userid, mRoomId,
                    nickName, msgID, msgText, commType, fileName, fileLength, 0,
                    "send");
            sendMsgByChatMessage(chatMessage);
        } else if (commType == 0) {
            ChatMessage chatMessage = ChatMessageManager.createMessage(userid, mRoomId,
                    nickName, msgID, msgText, commType, fileName, fileLength, 0,
                    "send");
            sendMsgByChatMessage(chatMessage);
        }
    }

    /**
     * 发送消息（聊天室）
     * @param chatMessage
     */
    private void sendMsgByChatMessage(ChatMessage chatMessage) {
        // Both types share the same message. Only the envelope differs: 13 goes out as a
        // "join_room" payload, 0 as "Text".
        if (chatMessage.getCommType() == 13) {
            ChatMessageManager.sendMessage("join_room", ChatMessageManager
                    .createLiveJoinChatRoomMessageTextJson(chatMessage, "1", "", "", "", null, null, null),
                    mReceiverId);
        } else if (chatMessage.getCommType() == 0) {
            ChatMessageManager.sendMessage("Text", ChatMessageManager
                            .createLiveMessageTextJson(chatMessage, "Text", "", "", null, null, null, null),
                    mReceiverId);
        }
    }

    /**
     * Records an outgoing call: the local user is the sender and the friend is the receiver, with
     * type 3 and state 12.
     */
    public void callOut() {
        if (null == friendInfo)
            return;

        // This runs before the new recent entry is saved, so recentMsgExist reflects the contact
        // list as it was before this call.
        handleRecentMsgExist();

        callOut = true;
        // The id is the user id plus the current millisecond. Two calls in the same millisecond
        // would share an id.
        msgID = userid + String.valueOf(System.currentTimeMillis());
        state = 12;
        cm = ChatMessageManager.createMessage(userid, friendInfo.getUserid(),
                friendInfo.getNickname(), msgID, "一对一语音", 3, "",
                0L, state, "send");
        mChatMessageDao.add(cm);
        // The recent entry built from the call message replaces the in-memory one and is saved.
        mRecentMessage = CommonUtils.setRecentMessage(cm, false);
        mRecentMessageDao.save(mRecentMessage);
    }


    /**
     * Records an incoming call with the roles reversed: the friend is the sender and the local
     * user the receiver, with state 5.
     */
    public void callIn() {
        if (null == friendInfo)
            return;

        handleRecentMsgExist();

        callOut = false;
        msgID = userid + String.valueOf(System.currentTimeMillis());
        state = 5;
        cm = ChatMessageManager.createMessage(friendInfo.getUserid(), userid,
                friendInfo.getNickname(), msgID, "一对一语音", 3, "",
                0L, state, "receiver");
        // The audio/video state is set to the same 5 as the message state.
        cm.setAudioVideoState(5);
        mChatMessageDao.add(cm);
        //存储音视频消息的id
        LocalMessageManager.getInstance().addLocalMessage(msgID, RensaVioAVChatManager.getInstance().getRoomId(), "av_call");
        mRecentMessage = CommonUtils.setRecentMessage(cm, false);
        mRecentMessageDao.save(mRecentMessage);
    }

    /**
     * 是否已存在最近对话列表
     */
    private void handleRecentMsgExist() {
        // getNotNullString turns a null friend id into a non-null string before the lookup.
        RecentMessage recentMessage = mRecentMessageDao.findRecentMessageByUserid(
                StringUtils.getNotNullString(friendInfo.getUserid()));
        if (recentMessage != null) {
            recentMsgExist = true;
        }
    }

    /**
     * Writes state 13. If no call was recorded, msgID is whatever was left from before or set
     * through setMsgID.
     */
    public void cancelCallOut() {
        if (null == mChatMessageDao)
            return;
        state = 13;
        mChatMessageDao.updataMessageState(msgID, state);
        if (null != friendInfo) {
            mRecentMessageDao.updateState(friendInfo.getUserid(), state);
            updateState(state);
        }
    }

    /**
     * Writes state 15 to the message and the recent entry, whether the call went out or came in.
     */
    public void rejiect() {
        if (null == mChatMessageDao)
            return;
        state = 15;
        if (callOut) {
            mChatMessageDao.updataMessageState(msgID, state);
            if (null != friendInfo) {
                mRecentMessageDao.updateState(friendInfo.getUserid(), state);
                updateState(state);
            }
        } else {
            mChatMessageDao.updataMessageState(msgID, state);
            if (null != friendInfo) {
                mRecentMessageDao.updateState(friendInfo.getUserid(), state);
                updateState(state);
            }
        }
    }

    /**
     * Updates only the in-memory recent entry; callers write the database copy themselves.
     */
    private void updateState(int state) {
        if (mRecentMessage != null)
            mRecentMessage.setState(state);
    }

    /**
     * Writes state 18 through the same three-place update as the other outcomes.
     */
    public void busy() {
        if (null == mChatMessageDao)
            return;
        state = 18;
        mChatMessageDao.updataMessageState(msgID, state);
        if (null != friendInfo) {
            mRecentMessageDao.updateState(friendInfo.getUserid(), state);
            updateState(state);
        }
    }

    /**
     * Writes state 21 to the message, the recent entry and the in-memory copy.
     */
    public void notDisturb() {
        if (null == mChatMessageDao)
            return;
        state = 21;
        mChatMessageDao.updataMessageState(msgID, state);
        if (null != friendInfo) {
            mRecentMessageDao.updateState(friendInfo.getUserid(), state);
            updateState(state);
        }
    }

    /**
     * Writes the unanswered state 17 through the same path.
     */
    public void unAnswer() {
        if (null == mChatMessageDao)
            return;
        state = 17;//未应答
        mChatMessageDao.updataMessageState(msgID, state);
        if (null != friendInfo) {
            mRecentMessageDao.updateState(friendInfo.getUserid(), state);
            updateState(state);
        }
    }

    /**
     * Writes state 19 through the same path.
     */
    public void offline() {
        if (null == mChatMessageDao)
            return;
        state = 19;
        mChatMessageDao.updataMessageState(msgID, state);
        if (null != friendInfo) {
            mRecentMessageDao.updateState(friendInfo.getUserid(), state);
            updateState(state);
        }
    }

    /**
     * Writes state 14 through the same path.
     */
    public void onThePhone() {
        if (null == mChatMessageDao)
            return;
        state = 14;
        mChatMessageDao.updataMessageState(msgID, state);
        if (null != friendInfo) {
            mRecentMessageDao.updateState(friendInfo.getUserid(), state);
            updateState(state);
        }
    }

    /**
     * Returns early when no call message exists, because the duration depends on cm.
     */
    public void hangUp(String time) {
        if (null == mChatMessageDao || null == cm) {
            return;
        }
        state = 16;
        // The caller's time text becomes the message body, then state 16 is stored with the
        // duration in whole seconds.
        mChatMessageDao.updataMessageBody(msgID, time);
        // Integer division truncates: a call created 5999 ms earlier is stored as 5 seconds.
        mChatMessageDao.updataMessageState(msgID, state, (System.currentTimeMillis() - cm.getCreateTime()) / 1000L);
        if (null != friendInfo) {
            mRecentMessageDao.updateState(friendInfo.getUserid(), state);
            // The recent entry shows the same time text as its latest message.
            mRecentMessageDao.updataMessageBody(friendInfo.getUserid(), time);
            if (mRecentMessage != null) {
                mRecentMessage.setState(state);
                mRecentMessage.setMessage(time);
            }
        }
    }

    /**
     * 是否可以删除最近联系人和对应消息
     */
    public boolean canRemoveRecentMsg(int timeSecond) {
        if (mChatMessageDao == null || mRecentMessageDao == null) {
            return false;
        }
        // 最近联系人不存在时才进行下一步判断
        if (!recentMsgExist) {
            // For example, with match_duration 30, a call of 12 seconds deletes and returns true,
            // while one of 30 seconds returns false.
            int match_duration = StringUtil.cInt(ApplicationBase.getAfterBean().getMatch_duration());
            if (timeSecond < match_duration) {
                // 删除该最近联系人聊天消息
                if (!StringUtils.isEmpty(msgID))
                    mChatMessageDao.delMessage(msgID);
                // 删除最近联系人
                if (null != friendInfo) {
                    // The recent entry is deleted only when friend info is set, using the same
                    // null-safe id as the lookup.
                    mRecentMessageDao.delete(StringUtils.getNotNullString(friendInfo.getUserid()));
                }

                RensaVioLog.d(TAG, "clearData_match_duration==" + match_duration + " timeSecond==" + timeSecond + " true");
                return true;
            }
        }
        RensaVioLog.d(TAG, "clearData_timeSecond==" + timeSecond + " false");
        return false;
    }

}
