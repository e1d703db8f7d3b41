/*
 * Keeps the chat record of a single one-to-one video call and sends room chat messages. After
 * setmUserInfo supplies the friend, callOut or callIn creates a type 16 message with a fresh
 * msgID, saves it to the chat DAO and saves a matching recent-message row. The call-end methods
 * then write a new state number for that msgID to both DAOs and to the cached RecentMessage.
 * setReceiverId must run before sendMessage, which posts join or text messages to the room address
 * it builds. canRemoveRecentMsg can later delete the whole record when the call was short and the
 * friend had no earlier recent-message row.
 */
package com.obdario.chat.utils;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.manager.LocalMessageManager;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.view.custom.MessageTabManager;
import com.dorrerel.tools.SharePreferenceHelp;

public class VideoChatMessageUtils {

    private static final String TAG = "VideoChatMessageUtils";
    public ChatMessageDao mChatMessageDao;
    private UserInfo friendInfo;
    /**
     * Empty until callOut or callIn sets it; once it is set, both methods return at once, so one
     * instance records one call.
     */
    public String msgID;

    /**
     * Last state number written; each call-end method overwrites it.
     */
    private int state;
    private String userid;
    private RecentMessageDao mRecentMessageDao;
    private ChatMessage cm;
    /**
     * True after callOut and false after callIn; rejiect reads it but writes state 15 in either
     * case.
     */
    private boolean callOut;
    /**
     * Set true by handleRecentMsgExist when the friend had a recent-message row before this call's
     * row was saved; nothing sets it back to false.
     */
    private boolean recentMsgExist = false;
    private RecentMessage mRecentMessage;
    /**
     * Room address built by setReceiverId; sends go here, while mRoomId becomes the message's
     * target ID.
     */
    private String mReceiverId;
    private String mRoomId;

    public VideoChatMessageUtils() {
        RensaVioLog.d(TAG,"VideoChatMessageUtils");
        // Both DAOs are scoped to the user ID read here, at construction.
        userid = ApplicationBase.getUserInfo().getUserid();

        mChatMessageDao = ChatMessageDao.getInstance(userid);
        mRecentMessageDao = RecentMessageDao.getInstance(userid);
    }

    public void setmUserInfo(UserInfo mUserInfo) {
        this.friendInfo = mUserInfo;
    }

    public void setReceiverId(String roomid) {
        RensaVioLog.d(TAG,"setReceiverId roomid=="+roomid);
        mRoomId = roomid;
        // For room 7 and login user 42, this gives roomchat_7_42.
        mReceiverId = "roomchat_"+roomid+"_"+ ApplicationBase.getUserLoginInfo().getUserid();
    }

    public RecentMessage getmRecentMessage() {
        if (mRecentMessage != null) {
            // Reading the recent message has a side effect: if that row's from-user has unread
            // messages, the row is added to MessageTabManager.
            int newNum = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).getNewCountByUseridReal(mRecentMessage.getFromUserid());
            if(newNum>0) {
                MessageTabManager.getInstance().add(mRecentMessage);
            }
        }
        return mRecentMessage;
    }

    public void setNewNum() {
        if (mRecentMessage != null) {
            // Recomputes the unread count by the row's from-user ID but writes it to the DAO under
            // the row's user ID.
            int newNum = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).getNewCountByUseridReal(mRecentMessage.getFromUserid());
            mRecentMessage.setNewNum(newNum);
            mRecentMessageDao.updateNewNum(mRecentMessage.getUserid(), newNum);
        }
    }

    public boolean isRecentMsgExist() {
        return recentMsgExist;
    }

    public void setmRecentMessage(RecentMessage mRecentMessage) {
        this.mRecentMessage = mRecentMessage;
    }

    public void sendMessage(String body,int commType,String fileName,long fileLength){
        RensaVioLog.d(TAG,"sendMessage body=="+body+" commType=="+commType+" fileName=="+fileName+" fileLength=="+fileLength);
        String nickname = ApplicationBase.getUserInfo().getNickname();
        String userid = ApplicationBase.getUserInfo().getUserid();
        // The ID is the user ID followed by the current milliseconds, e.g. user 42 at 1000 ms
        // gives 421000.
        String msgID = userid+String.valueOf(System.currentTimeMillis());
        // Only types 13 and 0 build a message; any other type is dropped without sending, and
        // neither type is saved locally here.
        if (commType == 13){
            ChatMessage message = ChatMessageManager.createMessage(userid,mRoomId,nickname,msgID,body,commType,fileName,fileLength,0, "send");
            sendMsgByChatMessage(message);
        }else if (commType == 0){
            ChatMessage message = ChatMessageManager.createMessage(userid,mRoomId,nickname,msgID,body,commType,fileName,fileLength,0, "send");
            sendMsgByChatMessage(message);
        }
    }

    private void sendMsgByChatMessage(ChatMessage message) {
        RensaVioLog.d(TAG,"sendMsgByChatMessage");
        // Type 13 goes out as a join_room message and type 0 as Text, both to mReceiverId, so
        // setReceiverId must have been called first.
        if (message.getCommType() == 13){
            ChatMessageManager.sendMessage("join_room", ChatMessageManager.createLiveJoinChatRoomMessageTextJson(message,"1", "", "", "", null,null,null), mReceiverId);
        }else if (message.getCommType() == 0){
            ChatMessageManager.sendMessage("Text", ChatMessageManager.createLiveMessageTextJson(message,"Text","","",null,null,null,null), mReceiverId);
        }
    }

    public void callOut() {
        // These guards make the call a no-op when there is no friend, or once a call has already
        // been recorded.
        if (friendInfo == null) return;
        if (StringUtils.isNotEmpty(msgID)) return;
        // Runs before this call's recent row is saved below, so it reflects only earlier
        // conversations.
        handleRecentMsgExist();

        callOut = true;
        msgID = userid + String.valueOf(System.currentTimeMillis());
        RensaVioLog.d(TAG,"callOut msgID=="+msgID);
        state = 12;
        // Outgoing record: from this user to the friend, with state 12, marked send.
        cm = ChatMessageManager.createMessage(userid, friendInfo.getUserid(), friendInfo.getNickname(), msgID, "一对一视频", 16, "", 0L, state, "send");
        mChatMessageDao.add(cm);
        mRecentMessage = CommonUtils.setRecentMessage(cm, false);
        mRecentMessageDao.save(mRecentMessage);
    }

    public void callIn() {
        if (friendInfo == null) return;
        if (StringUtils.isNotEmpty(msgID)) return;
        handleRecentMsgExist();

        callOut = false;
        msgID = userid + String.valueOf(System.currentTimeMillis());
        RensaVioLog.d(TAG,"callIn msgID=="+msgID);
        state = 5;
        // Incoming record: from the friend to this user, with state 5, marked receiver, and an
        // audio-video state of 5 as well.
        cm = ChatMessageManager.createMessage(friendInfo.getUserid(), userid, friendInfo.getNickname(), msgID, "一对一视频", 16, "", 0L, state, "receiver");
        cm.setAudioVideoState(5);
        mChatMessageDao.add(cm);
        // Links the msgID to the current AV room ID under the av_call type.
        LocalMessageManager.getInstance().addLocalMessage(msgID, RensaVioAVChatManager.getInstance().getRoomId(), "av_call");
        mRecentMessage = CommonUtils.setRecentMessage(cm, false);
        mRecentMessageDao.save(mRecentMessage);
    }

    private void handleRecentMsgExist() {
        RecentMessage tempRecentMessage = mRecentMessageDao.findRecentMessageByUserid(StringUtils.getNotNullString(friendInfo.getUserid()));
        if (tempRecentMessage != null) {
            recentMsgExist = true;
        }
    }

    public void cancelCallOut() {
        RensaVioLog.d(TAG,"cancelCallOut msgID=="+msgID);
        state = 13;
        // The message row is updated even when friendInfo is null; the recent row and the cached
        // object need friendInfo for the user ID.
        mChatMessageDao.updataMessageState(msgID, state);
        if (friendInfo != null) {
            mRecentMessageDao.updateState(friendInfo.getUserid(), state);
            updateState(state);
        }
    }

    private void updateState(int state) {
        RensaVioLog.d(TAG,"updateState msgID=="+msgID+" state=="+state);
        if (mRecentMessage != null) {
            // Changes only the in-memory copy; callers have already written the DAOs.
            mRecentMessage.setState(state);
        }
    }

    public void rejiect() {
        RensaVioLog.d(TAG,"rejiect msgID=="+msgID);
        state = 15;
        // Outgoing and incoming calls both end with state 15 written to both DAOs.
        if (callOut) {
            mChatMessageDao.updataMessageState(msgID, state);
            if (friendInfo != null) {
                mRecentMessageDao.updateState(friendInfo.getUserid(), state);
                updateState(state);
            }
        } else {
            mChatMessageDao.updataMessageState(msgID, state);
            if (friendInfo != null) {
                mRecentMessageDao.updateState(friendInfo.getUserid(), state);
                updateState(state);
            }
        }
    }

    public void unAnswer() {
        RensaVioLog.d(TAG,"unAnswer msgID=="+msgID);
        state = 17;
        mChatMessageDao.updataMessageState(msgID, state);
        if (friendInfo != null) {
            mRecentMessageDao.updateState(friendInfo.getUserid(), state);
            updateState(state);
        }
    }

    public void busy() {
        RensaVioLog.d(TAG,"busy msgID=="+msgID);
        state = 18;
        mChatMessageDao.updataMessageState(msgID, state);
        if (friendInfo != null) {
            mRecentMessageDao.updateState(friendInfo.getUserid(), state);
            updateState(state);
        }
    }

    public void notDisturb() {
        RensaVioLog.d(TAG,"notDisturb msgID=="+msgID);
        state = 21;
        mChatMessageDao.updataMessageState(msgID, state);
        if (friendInfo != null) {
            mRecentMessageDao.updateState(friendInfo.getUserid(), state);
            updateState(state);
        }
    }

    public void offline() {
        RensaVioLog.d(TAG,"offline msgID=="+msgID);
        state = 19;
        mChatMessageDao.updataMessageState(msgID, state);
        if (friendInfo != null) {
            mRecentMessageDao.updateState(friendInfo.getUserid(), state);
            updateState(state);
        }
    }

    public void hangUp(String body) {
        RensaVioLog.d(TAG,"hangUp msgID=="+msgID);
        state = 16;
        // The body is stored before the state and is also copied to the recent row and the cached
        // object below.
        mChatMessageDao.updataMessageBody(msgID, body);
        // The duration needs cm, which callOut or callIn set. The duration is in seconds since cm was
        // created, e.g. 90500 ms gives 90.
        if (cm != null) {
            mChatMessageDao.updataMessageState(msgID, state, (System.currentTimeMillis() - cm.getCreateTime()) / 1000);
        } else {
            mChatMessageDao.updataMessageState(msgID, state);
        }
        if (friendInfo != null) {
            mRecentMessageDao.updateState(friendInfo.getUserid(), state);
            mRecentMessageDao.updataMessageBody(friendInfo.getUserid(), body);
            if (mRecentMessage != null) {
                mRecentMessage.setState(state);
                mRecentMessage.setMessage(body);
            }
        }
    }

    public boolean canRemoveRecentMsg(int timeSecond) {
        // Returns false when either DAO is missing.
        if (mChatMessageDao == null || mRecentMessageDao == null) {
            return false;
        }
        // Cleanup applies only when the friend had no recent row before this call, so an older
        // conversation is never deleted here.
        if (!recentMsgExist) {
            // The threshold comes from ApplicationBase.getAfterBean(); with a threshold of 10, a
            // 4-second call is deleted and true is returned, while a 12-second call returns false.
            int match_duration = StringUtil.cInt(ApplicationBase.getAfterBean().getMatch_duration());
            if (timeSecond < match_duration) {
                if (!StringUtils.isEmpty(msgID)) {
                    // Deletes the call's chat message first, then the friend's recent row.
                    mChatMessageDao.delMessage(msgID);
                }
                if (friendInfo != null) {
                    mRecentMessageDao.delete(StringUtils.getNotNullString(friendInfo.getUserid()));//最近消息也删除
                }
                RensaVioLog.d(TAG,"clearData_match_duration=="+match_duration+" timeSecond=="+timeSecond+" true");
                return true;
            }
        }
        RensaVioLog.d(TAG,"clearData_timeSecond=="+timeSecond+" false");

        return false;
    }
}
