package com.obdario.chat.common;

import android.text.TextUtils;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.data.msg.ObdaRioMessageType;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.google.gson.Gson;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.BoomLightMessage;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.ChatMessageSampleEntity;
import com.obdario.chat.entity.FamilyInvitedInfoEntity;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.InviteMessageEntity;
import com.obdario.chat.entity.LoveTreeEntity;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.model.bean.BoomLightBean;
import com.obdario.chat.model.bean.ChatBoxResultBean;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.utils.RecentmessageUtils;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.bean.DynamicInviteResult;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.live.entity.UserExt;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.NetState;
import com.obdario.model.net.json.OperateJson;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatModuleManager {
    public static final String TAG = "ChatModuleManager";
    public static final int MAX_BLOG_NEW_TIME_INTERVAL = 1800;

    private static volatile ChatModuleManager chatModuleManager;

    /** 消息未读缓存s **/
    private Map<String,Long> mapCacheFamilyMsgUnRead = new HashMap<>();
    public static final int MAX_COLUM_CHAT_ROOM_MSG = 500;

    public boolean isOpenChatRoomAction() {
        return "1".equals(AppData.getStringData("msglist_chatroom_show", "0"));
    }

    public boolean isOpenIntimacyAction() {
        return ApplicationBase.getAfterBean().getIntimacy_list() != null && "1".equals(ApplicationBase.getAfterBean().getIntimacy_list().getIs_show());
    }

    public boolean isOpenFamilyListAction() {
        return ApplicationBase.getAfterBean().getFamily_list() != null && "1".equals(ApplicationBase.getAfterBean().getFamily_list().getIs_show());
    }

    /**
     * 是否加入家族
     * @return
     */
    public boolean isJoinFamily(){
        return getFamilyInfo() != null && !StringUtil.stringEmpty(getFamilyInfo().getMessageroomid());
    }

    /**
     * 是否加入家族
     * @param roomid
     * @return
     */
    public boolean isJoinFamily(String roomid) {
        boolean isJoin = true;

        if (getFamilyInfo() == null) {
            isJoin = false;
        } else {
            if (StringUtils.isEmpty(getFamilyInfo().getMessageroomid())) {
                isJoin = false;
            } else if (getFamilyInfo().getMessageroomid().equals(roomid)) {
                isJoin = true;
            } else {
                isJoin = false;
            }
        }

        return isJoin;
    }

    private Map<String, Long> mapCacheTime = new HashMap<>();


    /**
     * 描述：是否可以获取该用户的动态
     * @param userid
     * @return true 可以  false 不可以
     */
    public boolean canGetBlogNew(String userid) {
        if (StringUtils.isEmpty(userid)) return false;

        String maxTime = SharePreferenceHelper.getInstance().
                getAppDataStringValue("dynamic_blog_new_interval",String.valueOf(MAX_BLOG_NEW_TIME_INTERVAL));
        long interval = Long.parseLong(maxTime);
        RensaVioLog.d(TAG, "interval:" + interval);
        long cacheTime = 0;
        boolean canUse = false;
        long now = System.currentTimeMillis();
        if (mapCacheTime == null) {
            mapCacheTime = new HashMap<>();
            mapCacheTime.put(userid,now);
            return true;
        } else {
            if (mapCacheTime.get(userid) == null) {
                mapCacheTime.put(userid,now);
                return true;
            } else {
                cacheTime = mapCacheTime.get(userid);
                RensaVioLog.d(TAG, "cacheTime" + cacheTime);
            }
        }

        if ( now - cacheTime > (1000L*interval)) {
            canUse = true;
        }

        mapCacheTime.put(userid,now);
        RensaVioLog.d(TAG, "canUse:" + canUse);
        return canUse;
    }

    private Gson mGson;
    private RecentMessageDao mRecentMessageDao;
    private ChatMessageDao mChatMessageDao;
    private FamilyInfo familyInfo;

    /**
     * 获取ChatModuleManager实例
     */
    public static ChatModuleManager getInstance() {
        if (chatModuleManager == null) {
            synchronized (ChatModuleManager.class) {
                if (chatModuleManager == null) {
                    chatModuleManager = new ChatModuleManager();
                }
            }
        }
        return chatModuleManager;
    }

    public ChatModuleManager() {
        this.mGson = new Gson();
        this.mGsonParse = new GsonParse();
        this.mRecentMessageDao = RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId());
        this.mChatMessageDao = ChatMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId());
    }

    /**
     * 添加一条消息
     *
     * @param chatMessage
     */
    public synchronized void addMessage(ChatMessage chatMessage) {
        if (chatMessage.getCommType() != 8 &&
                chatMessage.getCommType() != 20) {
            RecentMessage rMessage = CommonUtils.setRecentMessage(chatMessage, true);
            if (rMessage != null && StringUtils.isNotEmpty(rMessage.getRoomID())) {
                rMessage.setUserid("-" + rMessage.getFromUserid());
                if (!StringUtils.stringEmpty(chatMessage.getRoomID())) {
                    rMessage.setFromUserid("roomchat_" + chatMessage.getRoomID() + "_" + chatMessage.getFromUserid());
                }
                chatMessage.setFromUserid("");
            }

            checkRecentMessageDao();
            String messageId = mRecentMessageDao.findMessageIdByRoomId(chatMessage.getRoomID());
            if(StringUtils.isNotEmpty(messageId) && messageId.equals(chatMessage.getMsgID())) {
                return;
            }
            mRecentMessageDao.save(rMessage);
            ChatModuleManager.getInstance().updateNewNumberChatRoomById(chatMessage.getRoomID());

            checkChatMessageDao();
            mChatMessageDao.add(chatMessage);
        }
    }

    /**
     * 添加一条家族消息
     * @param chatMessage
     */
    public synchronized boolean addRoomMessage(ChatMessage chatMessage) {
        if (StringUtils.isEmpty(chatMessage.getRoomID())) return false;

        if(chatMessage.getCommType() != 8 &&
                chatMessage.getCommType() != 20) {
            RecentMessage rMessage = CommonUtils.setRecentMessage(chatMessage,true);
            rMessage.setUserid("-" + rMessage.getFromUserid());
            if (!StringUtils.stringEmpty(chatMessage.getRoomID())) {
                rMessage.setFromUserid("roomchat_" + chatMessage.getRoomID() + "_" + chatMessage.getFromUserid());
            }
            if ("chat".equals(rMessage.getChatRoomType())
                    || "visitfamily".equals(rMessage.getChatRoomType())){
                chatMessage.setFromUserid("");
            } else {
                return false;
            }


            checkRecentMessageDao();
            String messageId = mRecentMessageDao.findMessageIdByRoomId(chatMessage.getRoomID());
            if(StringUtils.isNotEmpty(messageId) && messageId.equals(chatMessage.getMsgID())) {
                return false;
            }
            mRecentMessageDao.save(rMessage);
            return true;
        }

        return false;
    }

    private GsonParse mGsonParse;
    /**
     * 获取历史纪录
     * @param jsonArray
     * @return
     * @throws JSONException
     */
    public List<ChatMessage> parseChatMessageJsonArray(JSONArray jsonArray,int mType) throws JSONException {

        if(jsonArray == null) {
            return null;
        } else if (jsonArray.length() <= 0) {
            return null;
        }
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        for (int i = jsonArray.length() - 1; i >= 0; i--) {
            JSONObject userobj = jsonArray.getJSONObject(i);
            JSONObject msgObj = userobj.getJSONObject("msgcontent");
            String cmd = msgObj.getString("cmd");
            if("ClientMsg".equals(cmd)){
                ChatMessage cMessage = new ChatMessage();
                //设置发送者ID
                cMessage.setFromUserid(userobj.getString("fromid"));

                if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(cMessage.getFromUserid()))
                {
                    cMessage.setMsgSendType("send");
                    cMessage.setState(2);//默认发送成功
                } else {
                    cMessage.setMsgSendType("receiver");
                }

                //设置消息userExt
                if (msgObj.has("userExt")) {
                    UserExt userExt = null;
                    String userExtStr = msgObj.optString("userExt");
                    try {
                        userExt = mGson.fromJson(userExtStr, UserExt.class);
                    }catch (Exception e){
                        AppLogs.PrintLog(TAG,"error--" + e.getLocalizedMessage());
                    }
                    if (userExt != null) {
                        cMessage.setUserExt(userExt);

                    }
                }

                String MsgType = msgObj.optString("MsgType");
                if("Text".equals(MsgType)){
                    cMessage.setCommType(0);
                } else if("LongText".equals(MsgType)){
                    cMessage.setCommType(7);

                    if (cMessage.getUserExt() != null && cMessage.getUserExt().getGame() != null
                            && ("1".equals(cMessage.getUserExt().getGame().getType())
                            || "2".equals(cMessage.getUserExt().getGame().getType()))) {
                        cMessage.setGameState(1);
                    }
                } else if("Image".equals(MsgType)){
                    cMessage.setCommType(1);
                } else if("Sound".equals(MsgType)){
                    cMessage.setCommType(2);
                } else if("gift".equals(MsgType)){
                    cMessage.setCommType(6);
                } else if("Tips".equals(MsgType)){
                    cMessage.setCommType(8);
                }

                //设置消息内容
                cMessage.setBody(msgObj.optString("Message"));
                //设置消息时间
                long time = msgObj.optLong("createTime");
                cMessage.setCreateTime(time * 1000);

                cMessage.setFileLength(StringUtil.stringEmpty(msgObj.optString("filelength")) ? 0l : Long.parseLong(msgObj.optString("filelength")));

                String showname = msgObj.optString("nickname");
                if(StringUtil.stringNotEmpty(showname)){
                    cMessage.setShowName(showname.replace("\n",""));
                }

                if(mType == 0){
                    cMessage.setRoomID(ApplicationBase.getUserFamilyRoomid());
                }
                //设置消息ID
                cMessage.setMsgID(msgObj.optString("MsgID"));

                if(cMessage.getCommType() == 2){
                    downloadAudioFileOnly(cMessage,false);
                }
                list.add(cMessage);
            }
        }
        return list;
    }

    private void downloadAudioFileOnly(final ChatMessage msg, boolean isChatView){
        //下载音频
        String downlaodUrl = HttpInterfaceUri.downChatImage(msg.getBody());
        msg.setState(11);

        checkChatMessageDao();
        mChatMessageDao.updataMessageState(msg.getMsgID(), 11);

        FileDownloader fd = new FileDownloader(downlaodUrl, new DownloaderCallback() {

            @Override
            public void downloading(int progress) {
            }

            @Override
            public void downloadFailed(int error) {
                msg.setState(4);
            }

            @Override
            public void downloadComplete(String file_path) {
                if ("send".equals(msg.getMsgSendType())) {
                    msg.setState(2);
                    msg.setLocalFileName(file_path);
                } else {
                    msg.setState(isChatView ? 6 : 5);
                    msg.setLocalFileName(file_path);
                }
            }

        },true);

        if (msg.getCommType()==2){
            fd.setSavePath(FileManager.AUDIO_PATH + "/" + msg.getMsgID() + ".amr");
        }

        fd.downFile();
    }

    private void checkRecentMessageDao() {
        if (mRecentMessageDao == null) {
            mRecentMessageDao = RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId());
        }
    }

    private void checkChatMessageDao() {
        if (mChatMessageDao == null) {
            mChatMessageDao = ChatMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId());
        }
    }

    /**
     * 描述：获取群组的新消息的个数
     * @param roomId
     * @return
     */
    public int getNewNumberChatRoomById(String roomId){
        Long num = mapCacheFamilyMsgUnRead.get(roomId);
        RensaVioLog.d(TAG, "内存缓存 num:" + num);
        if(num == null || num == 0L){
            num = (long) ChatMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).getNewCount_Room(roomId);
        }
        RensaVioLog.d(TAG, "最终 num:" + num);

        return num > Integer.MAX_VALUE ? Integer.MAX_VALUE : num.intValue();
    }

    /**
     * 描述：新消息个数更新（+1）
     * @param roomId
     */
    public void updateNewNumberChatRoomById(String roomId){
        RensaVioLog.d(TAG, "内存缓存 +1");
        long num = getNewNumberChatRoomById(roomId) + 1;
        mapCacheFamilyMsgUnRead.put( roomId,num);
    }

    /**
     * 描述：清空新消息的个数
     * @param roomId
     */
    public void clearNewNumberChatRoomById(String roomId){
       mapCacheFamilyMsgUnRead.put(roomId,0L);
    }

    /**
     * 描述：发送爱情树消息
     * @param userId
     * @param content
     */
    public void sendLoveTreeMessage(String userId, LoveTreeEntity content) {
        UserExt userExt = new UserExt();
        userExt.setType("3");
        userExt.setLoveTreeEntity(content);
        String from = StringUtils.getNotNullString(ApplicationBase.getUserInfo().getNickname());
        String msg = content.getSubtitle();
        ChatMessage mChatMessage = createLongtext(from, msg, userId, userExt, null);

        saveLongText(mChatMessage);

        MessageEvent<ChatMessage> chatMessageMessageEvent = new MessageEvent<>("chat_EVENT_CODE_006", mChatMessage);
        EventMsgManager.getInstance().sendEvent(chatMessageMessageEvent);

        sendLongText(mChatMessage);
    }

    /**
     * 描述：发送动态邀请
     * @param userId
     * @param content
     */
    public void sendDynamicInviteMessage(String userId, DynamicInviteResult.InviteMessage content) {

        UserExt userExt = new UserExt();
        userExt.setType("2");
        InviteMessageEntity invite = new InviteMessageEntity();
        invite.setContent(content.getContent());
        invite.setTag(content.getFrom().getTag());
        invite.setTag_text(content.getFrom().getTag_text());
        userExt.setInvitedEntity(invite);
        String from = StringUtils.getNotNullString(ApplicationBase.getUserInfo().getNickname());
        String msg = invite.getContent();
        ChatMessage mChatMessage = createLongtext(from, msg, userId, userExt, null);

        saveLongText(mChatMessage);

        MessageEvent<ChatMessage> chatMessageMessageEvent = new MessageEvent<>("chat_EVENT_CODE_006", mChatMessage);
        EventMsgManager.getInstance().sendEvent(chatMessageMessageEvent);

        ChatMessage newLongText = copyLontTextMessage(mChatMessage);
        UserExt userExtTo = new UserExt();
        userExtTo.setType("2");
        InviteMessageEntity inviteTo = new InviteMessageEntity();
        inviteTo.setContent(content.getContent());
        inviteTo.setTag(content.getTo().getTag());
        inviteTo.setTag_text(content.getTo().getTag_text());
        userExtTo.setInvitedEntity(inviteTo);
        newLongText.setUserExt(userExtTo);

        sendLongText(newLongText);
    }


    /**
     * 描述：保存骰子特殊消息
     * @param chatBoxResult
     */
    public void saveSpecialDiceMessage(ChatBoxResultBean chatBoxResult) {
        if (chatBoxResult == null || StringUtils.isEmpty(chatBoxResult.getNew_msgid()) || StringUtils.isEmpty(chatBoxResult.getUserid_from())
                || StringUtils.isEmpty(chatBoxResult.getUserid_to())) {
            return;
        }

        UserExt userExt = new UserExt();
        userExt.setType("10");
        userExt.setSpecialDice(chatBoxResult);

        String from = chatBoxResult.getUserid_from();
        String to = chatBoxResult.getUserid_to();
        String msgSendType = "receive";
        String msg = "[骰子]";
        String showName = StringUtils.getNotNullString(ApplicationBase.getUserInfo().getNickname());

        ChatMessage mChatMessage = new ChatMessage();
        String msgID = chatBoxResult.getNew_msgid();
        mChatMessage.setBody(StringUtils.getNotNullString(msg));
        mChatMessage.setCreateTime(System.currentTimeMillis());
        mChatMessage.setMsgID(msgID);
        mChatMessage.setRoomID("");
        mChatMessage.setState(2);
        mChatMessage.setCommType(7);
        mChatMessage.setFromUserid(from);
        mChatMessage.setToUserid(to);
        mChatMessage.setMsgSendType(msgSendType);
        mChatMessage.setShowName(showName);
        mChatMessage.setLocalFileName("");
        mChatMessage.setFileLength(0);
        mChatMessage.setUserExt(userExt);

        saveLongText(mChatMessage);

        MessageEvent<ChatMessage> chatMessageMessageEvent = new MessageEvent<>("chat_EVENT_CODE_006", mChatMessage);
        EventMsgManager.getInstance().sendEvent(chatMessageMessageEvent);

    }

    /**
     * 描述：创建名片消息
     * @param cardTo
     * @param userExt
     * @return
     */
    public ChatMessage createCardInfoMessage(String cardTo, UserExt userExt, long createTime) {
        userExt.setType("11");
        String fromId = MSConfig.getInstance().getObdarioUserId();
        String msgSendType = "send";
        String showName = StringUtils.getNotNullString(ApplicationBase.getUserInfo().getNickname());

        ChatMessage mChatMessage = new ChatMessage();
        String msgID = generateMsgID();
        mChatMessage.setBody("");
        mChatMessage.setCreateTime(createTime);
        mChatMessage.setMsgID(msgID);
        mChatMessage.setRoomID("");
        mChatMessage.setState(2);
        mChatMessage.setCommType(8);
        mChatMessage.setFromUserid(fromId);
        mChatMessage.setToUserid(cardTo);
        mChatMessage.setMsgSendType(msgSendType);
        mChatMessage.setShowName(showName);
        mChatMessage.setLocalFileName("");
        mChatMessage.setFileLength(0);
        mChatMessage.setUserExt(userExt);

        return mChatMessage;
    }


    /**
     * 描述：创建并添加名片消息
     * 需要保存信息卡片到本地
     * @param cardTo
     */
    public ChatMessage checkAndAddCardInfoMessage(String cardTo, long createTime) {
        UserCacheExtEntity cacheExt = AppCacheDBDao.getInstance().getUserExtByUserId(cardTo);
        String matching = null;
        if (cacheExt != null) {
            String jsonData = cacheExt.getInfoCardJsonData();
            matching = cacheExt.getSpouseMatching();
            if (StringUtils.isNotEmpty(jsonData)) {
                GsonParse gson = new GsonParse();
                UserExt userExt = gson.fromJson(jsonData, UserExt.class);
                if (userExt != null) {
                    if (StringUtils.isNotEmpty(matching)) {
                        userExt.setSpouseMatching(matching);
                    }
                    return createCardInfoMessage(cardTo, userExt, createTime);
                }
            }
        }

        UserExt userExt = new UserExt();
        if (StringUtils.isNotEmpty(matching)) {
            userExt.setSpouseMatching(matching);
        }
        userExt.setType("11");

        ChatMessage chatMessage = createCardInfoMessage(cardTo, userExt, createTime);

        if (cacheExt == null) {
            cacheExt = new UserCacheExtEntity();
        }
        GsonParse gson = new GsonParse();
        cacheExt.setInfoCardJsonData(gson.toJson(userExt));
        AppCacheDBDao.getInstance().addOrUpdateUserExtByUserId(cardTo, cacheExt);

        return chatMessage;
    }

    /**
     * 描述：保存名片消息到本地
     * @param cardTo
     * @param userExt
     */
    public void saveCardInfoMessage(String cardTo, UserExt userExt) {
        UserCacheExtEntity cacheExt = AppCacheDBDao.getInstance().getUserExtByUserId(cardTo);
        if (cacheExt == null) {
            cacheExt = new UserCacheExtEntity();
        }
        userExt.setType("11");
        GsonParse gson = new GsonParse();
        cacheExt.setInfoCardJsonData(gson.toJson(userExt));
        AppCacheDBDao.getInstance().addOrUpdateUserExtByUserId(cardTo, cacheExt);
    }

    /**
     * 创建长文本消息
     *
     * @param from    消息发送方
     * @param msg     消息内容
     * @param to
     * @param userExt
     * @return ChatMessage
     */
    public ChatMessage createLongtext(String from, String msg, String to, UserExt userExt, String roomId) {
        ChatMessage mChatMessage = new ChatMessage();
        String msgID = generateMsgID();

        mChatMessage.setBody(StringUtils.getNotNullString(msg));
        mChatMessage.setCreateTime(System.currentTimeMillis());
        mChatMessage.setMsgID(msgID);
        mChatMessage.setRoomID(StringUtils.getNotNullString(roomId));
        mChatMessage.setState(0);
        mChatMessage.setCommType(7);
        mChatMessage.setFromUserid(MSConfig.getInstance().getObdarioUserId());
        mChatMessage.setToUserid(StringUtils.getNotNullString(to));
        mChatMessage.setMsgSendType("send");
        mChatMessage.setShowName(StringUtils.getNotNullString(from));
        mChatMessage.setLocalFileName("");
        mChatMessage.setFileLength(0);
        mChatMessage.setUserExt(userExt);

        if (!NetState.CheckNetConnection(true)) {
            mChatMessage.setState(4);
        }
        return mChatMessage;
    }

    private ChatMessage copyLontTextMessage(ChatMessage mChatMessage) {
        ChatMessageSampleEntity msgSample = new ChatMessageSampleEntity();

        msgSample.setMsgID(mChatMessage.getMsgID());
        msgSample.setBody(mChatMessage.getBody());
        msgSample. setCreateTime(mChatMessage.getCreateTime());

        msgSample.setRoomID(mChatMessage.getRoomID());
        msgSample.setState(mChatMessage.getState());
        msgSample.setCommType(mChatMessage.getCommType());
        msgSample.setFromUserid(mChatMessage.getFromUserid());
        msgSample.setToUserid(mChatMessage.getToUserid());

        msgSample.setMsgSendType(mChatMessage.getMsgSendType());
        msgSample.setShowName(mChatMessage.getShowName());
        msgSample.setLocalFileName(mChatMessage.getLocalFileName());
        msgSample.setFileLength(mChatMessage.getFileLength());

        GsonParse gson = new GsonParse();

        String msgSampleStr = gson.toJson(msgSample);

        ChatMessageSampleEntity msgSampleCopy = gson.fromJson(msgSampleStr, ChatMessageSampleEntity.class);
        if (msgSampleCopy == null) {
            return mChatMessage;
        }

        ChatMessage newLontTextMsg = new ChatMessage();

        newLontTextMsg.setMsgID(msgSampleCopy.getMsgID());
        newLontTextMsg.setBody(msgSampleCopy.getBody());
        newLontTextMsg. setCreateTime(msgSampleCopy.getCreateTime());

        newLontTextMsg.setRoomID(msgSampleCopy.getRoomID());
        newLontTextMsg.setState(msgSampleCopy.getState());
        newLontTextMsg.setCommType(msgSampleCopy.getCommType());
        newLontTextMsg.setFromUserid(msgSampleCopy.getFromUserid());
        newLontTextMsg.setToUserid(msgSampleCopy.getToUserid());

        newLontTextMsg.setMsgSendType(msgSampleCopy.getMsgSendType());
        newLontTextMsg.setShowName(msgSampleCopy.getShowName());
        newLontTextMsg.setLocalFileName(msgSampleCopy.getLocalFileName());
        newLontTextMsg.setFileLength(msgSampleCopy.getFileLength());
        newLontTextMsg.setUserExt(msgSampleCopy.getUserExt());

        return newLontTextMsg;
    }

    public void sendLongText(ChatMessage msg) {
        ChatMessageManager.sendMessage("LongText", ChatMessageManager.createMessageTextJson(msg, "LongText", "1"), msg.getToUserid());
    }

    private void saveLongText(ChatMessage mChatMessage) {
        ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId());
        chatMessageDao.add(mChatMessage);
        RecentMessage recentMessage = CommonUtils.setRecentMessage(mChatMessage, false);
        RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).save(recentMessage);
        RecentmessageUtils.upDateRecentmessage(recentMessage);
    }

    public FamilyInfo getFamilyInfo() {
        familyInfo = ApplicationBase.getUserInfo().getFamily();
        return familyInfo;
    }

    public void setFamilyInfo(FamilyInfo familyInfo) {
        this.familyInfo = familyInfo;
    }

    /**
     * 释放资源
     */
    public void release() {
        if (null != mapCacheFamilyMsgUnRead) {
            mapCacheFamilyMsgUnRead.clear();
        }

        if (null != mapCacheTime) {
            mapCacheTime.clear();
        }

        chatModuleManager = null;
        mRecentMessageDao = null;
        mChatMessageDao = null;
    }

    /**
     * 获取push的内容
     * @param commType
     * @param body
     * @param accostText
     * @return
     */
    public String getPushContent(int commType, String body, String accostText,UserExt userExt) {
        String pushContent = "发来一条果果消息";

        switch (commType) {
            case 0:
            case 7: {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setCommType(commType);
                chatMessage.setUserExt(userExt);
                if (userExt != null) {
                    if("1".equals(userExt.getType())){
                        UserExt.Blog blog = userExt.getBlog();
                        if(blog != null){
                            body = blog.getContent();
                        }
                    } else if (ChatHelper.isGameMessage(chatMessage)) {
                        String gameTypeString = "";

                        if (userExt.getH5Game() != null) {
                            GameEntity.Game userGame = chatMessage.getUserExt().getH5Game();
                            gameTypeString = StringUtils.getNotNullString(userGame.getGameName());
                        }
                        if (StringUtils.isEmpty(gameTypeString)) {
                            gameTypeString = "游戏";
                        }
                        body = "邀请你一起玩" + gameTypeString;
                    } else if(ChatHelper.isPositionMessage(chatMessage)) {
                        body = "[位置]";
                    } else if (ChatHelper.isChatBoxMessage(chatMessage)) {
                        body = "快来和我一起摇骰子吧";
                    } else if (ChatHelper.isKitMessage(chatMessage)) {
                        String kitPush = ChatHelper.getKitsMessageContent(chatMessage.getUserExt().getType(), ChatHelper.getKitsContent(chatMessage.getUserExt()), true);
                        if (StringUtils.isNotEmpty(kitPush)) {
                            body = "发来一条[" + kitPush + "]";
                        }

                    } else if (ChatHelper.isFamilyInvited(chatMessage)) {
                        if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getFamilyInvite() != null) {
                            FamilyInvitedInfoEntity messageEntity = chatMessage.getUserExt().getFamilyInvite();
                            if(!TextUtils.isEmpty(messageEntity.getTitle())){
                                body = messageEntity.getTitle();
                            }
                        }
                    }
                }
                pushContent = PushMessageReceiver.transfer(body);
                break;
            }
            case 1: {
                pushContent = "发来一张[图片]";
                if (userExt != null && userExt.getImage_type() == 2) {
                    pushContent = "发来一个[动画表情]";
                }
                break;
            }
            case 2: {
                pushContent = "发来一条[语音]";
                break;
            }
            case 6: {
                if (!TextUtils.isEmpty(accostText)) {
                    if (StringUtils.isNotEmpty(ApplicationBase.getAfterBean().getMessage_list_receive_like())) {
                        pushContent = "[" + ApplicationBase.getAfterBean().getMessage_list_receive_like() + "]";
                    } else {
                        pushContent = "[对方向你打招呼]";
                    }
                } else {
                    pushContent = "发来一个[礼物]";
                }

                break;
            }
            case 5: {
                pushContent = "送来[鲜花]";
                break;
            }
            case 4:
            case 8:
            case 13:
            case 14:
            case 15:
            case 16:
            case 19:
            case 20: {
                break;
            }
            case 12: {
                if (StringUtil.stringNotEmpty(body)) {
                    try {
                        JSONObject ob = OperateJson.ReadJsonString(body, false);
                        if (ob != null) {
                            pushContent = ob.optString("title");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pushContent = "活动通知";
                    }
                } else {
                    pushContent = "活动通知";
                }
                break;
            }
            case 10: {
                pushContent = "发来一段[小视频]";
                break;
            }
            case 9: {
                pushContent = "发来一张[私照]";
                break;
            }
            case 11: {
                pushContent = "发来一条[真心话]";
                break;
            }
            case 3: {
                pushContent = "[通话]：";
                break;
            }
            case 17: {
                pushContent = "发来一个[红包]";
                break;
            }
            case 18: {
                pushContent = "请求一个礼物";
                break;
            }
            default: {
                pushContent = body;
                break;
            }
        }

        RensaVioLog.d(TAG,"push内容：" + pushContent);

        return pushContent;
    }

    /** 未读消息数s **/
    private int unReadMsgNumber = 0;

    public int getUnReadMsgNumber() {
        return unReadMsgNumber;
    }

    public void setUnReadMsgNumber(int unReadMsgNumber) {
        this.unReadMsgNumber = unReadMsgNumber;
    }

    /**
     * 生成msgID：用户ID + 时间戳 + 随机4位数
     *
     * @return
     */
    public String generateMsgID() {
        //随机生成4位数
        Random random = new Random();
        int rd = 1000 + random.nextInt(9000);

        return MSConfig.getInstance().getObdarioUserId() + System.currentTimeMillis() + rd;
    }

    /**
     * 获取单独一个RoomChatMessage
     *
     * @param msgObj
     * @return
     * @throws JSONException
     */
    public ChatMessage parseChatMessageJsonObject(JSONObject msgObj) throws JSONException {
        if (msgObj == null) {
            return null;
        }

        if (msgObj.length() <= 0) {
            return null;
        }

        String cmd = msgObj.getString("cmd");
        if ("ClientMsg".equals(cmd)) {
            ChatMessage cMessage = new ChatMessage();
            //设置消息userExt
            if (msgObj.has("userExt")) {
                String userExtStr = msgObj.optString("userExt");
                UserExt userExt = mGsonParse.fromJson(userExtStr, UserExt.class);
                if (userExt != null) {
                    cMessage.setUserExt(userExt);
                }
            }
            String MsgType = msgObj.optString("MsgType");
            if ("Image".equals(MsgType) || "gift".equals(MsgType) || "RedPacket".equals(MsgType)) {
                int commType = ObdaRioMessageType.getCommonType(MsgType);
                cMessage.setCommType(commType);
            } else {
                return null;
            }
            cMessage.setFromUserid(MSConfig.getInstance().getObdarioUserId());
            cMessage.setToUserid(msgObj.optString("to_userid"));
            cMessage.setMsgSendType("send");
            cMessage.setState(2);//默认发送成功

            //设置消息内容
            cMessage.setBody(msgObj.optString("Message"));
            //设置发送地点
            cMessage.setLat(msgObj.optDouble("Lat", 0));
            cMessage.setLon(msgObj.optDouble("Lon", 0));
            //设置消息时间
            long time = msgObj.optLong("created_at");
            cMessage.setCreateTime(time * 1000);

            cMessage.setFileLength(StringUtil.cLong(msgObj.optString("filelength")));

            if (ApplicationBase.getUserInfo() != null) {
                String showName = StringUtils.getNotNullString(ApplicationBase.getUserInfo().getNickname());
                cMessage.setShowName(showName);
            }

            //设置消息ID
            cMessage.setMsgID(msgObj.optString("MsgID"));

            return cMessage;
        }
        return null;
    }

    public void insertLocalMessage(JSONObject msgObj) {
        try {
            ChatMessage chatMessage = parseChatMessageJsonObject(msgObj);
            if (chatMessage != null) {
                saveLongText(chatMessage);

                MessageEvent<ChatMessage> chatMessageMessageEvent = new MessageEvent<>("chat_EVENT_CODE_006", chatMessage);
                EventMsgManager.getInstance().sendEvent(chatMessageMessageEvent);
            }
        } catch (Exception e) {
            RensaVioLog.e(TAG, "insertLocalMessage error " + e.getLocalizedMessage());
        }
    }

    public ChatMessage sendGameMatchMessage(String userId, GameEntity.Game game, String matchGameId) {
        if (game == null) {
            return null;
        }
        UserExt userExt = new UserExt();
        userExt.setType("5");
        game.setGamestatus("3");
        userExt.setH5Game(game);
        String from = StringUtils.getNotNullString(ApplicationBase.getUserInfo().getNickname());
        String msg = "此条消息仅支持高版本查看，请升级版本";
        ChatMessage chatMessage = createLongtext(from, msg, userId, userExt, null);
        chatMessage.setMsgID(matchGameId);
        saveLongText(chatMessage);
        MessageEvent<ChatMessage> chatMessageMessageEvent = new MessageEvent<>("chat_EVENT_CODE_006", chatMessage);
        EventMsgManager.getInstance().sendEvent(chatMessageMessageEvent);

        sendLongText(chatMessage);
        return chatMessage;
    }

    public boolean showMessageByHtml() {
        return false;
    }

    /**
     * 描述：更新消息列表的消息
     * @param myUserId
     * @param userId
     */
    public void backLastRecentMessage(String myUserId, String userId) {
        ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(myUserId);
        boolean useHistoryMessage = CommonUtils.useHistoryMessage();
        LinkedList<ChatMessage> list = chatMessageDao.getLastChatMessage(userId,useHistoryMessage);
        if (CheckNullUtils.isNotEmpty(list)) {
            RecentMessage recentMessage = CommonUtils.setRecentMessage(list.get(0),true);
            mRecentMessageDao.save(recentMessage);
        }

    }

    /**
     * 描述：发送推荐语消息
     * @param userId
     * @param recommendAccost
     */
    public ChatMessage sendRecommendAccostMessage(String userId, String recommendAccost) {
        UserExt userExt = new UserExt();
        userExt.setType("17");
        String from = StringUtils.getNotNullString(ApplicationBase.getUserInfo().getNickname());
        ChatMessage mChatMessage = createLongtext(from, recommendAccost, userId, userExt, null);

        saveLongText(mChatMessage);

        sendLongText(mChatMessage);

        return mChatMessage;
    }


    /**
     * 描述：发送邀请视频（语音）通话消息（记录）
     * @param userId
     * @param msg
     */
    public void sendInviteCallMsg(String userId, String msg, String inviteCallType) {
        if (!"audio".equals(inviteCallType) && !"video".equals(inviteCallType)) {
            return;
        }

        UserExt userExt = new UserExt();
        userExt.setType("audio".equals(inviteCallType) ? "23" : "24");
        String from = StringUtils.getNotNullString(ApplicationBase.getUserInfo().getNickname());
        ChatMessage mChatMessage = createLongtext(from, msg, userId, userExt, null);

        saveLongText(mChatMessage);

        MessageEvent<ChatMessage> chatMessageMessageEvent = new MessageEvent<>("chat_EVENT_CODE_006", mChatMessage);
        EventMsgManager.getInstance().sendEvent(chatMessageMessageEvent);

        ChatMessage newLongText = copyLontTextMessage(mChatMessage);
        UserExt userExtTo = new UserExt();
        userExtTo.setType("audio".equals(inviteCallType) ? "23" : "24");
        newLongText.setUserExt(userExtTo);

        sendLongText(newLongText);
    }

    /**
     * 描述：发送打招呼多彩信息
     * @param userId
     * @param boomLightBean
     */
    public void sendBoomLightMessage(String userId, String scene, BoomLightBean.DataBean boomLightBean) {
        checkRecentMessageDao();
        checkChatMessageDao();

        BoomLightMessage boomLight = new BoomLightMessage();
        boomLight.setTitle(boomLightBean.getTo_msg());
        boomLight.setTag(boomLightBean.getTo_tag());
        boomLight.setGold(boomLightBean.getGold());
        boomLight.setScene(scene);
        boomLight.setWait_button_text(boomLightBean.getTo_wait_button_text());
        boomLight.setResponse_button_text(boomLightBean.getTo_response_button_text());

        UserExt userExt = new UserExt();
        userExt.setType("26");
        userExt.setBoom_light(boomLight);
        if (boomLightBean.getMessage_tips() != null) {
            userExt.setMsgTips(new GsonParse().toJson(boomLightBean.getMessage_tips()));
        }

        String showName = StringUtils.getNotNullString(ApplicationBase.getUserInfo().getNickname());
        ChatMessage chatMessage = createLongtext(showName,
                boomLightBean.getFrom_msg(), userId, userExt, null);
        RecentMessage rMessage = CommonUtils.setRecentMessage(chatMessage, false);
        RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).save(rMessage);
        RecentmessageUtils.upDateRecentmessage(rMessage);
        mChatMessageDao.addOrUpdate(chatMessage);

        MessageEvent<ChatMessage> chatMessageMessageEvent = new MessageEvent<>("chat_EVENT_CODE_006", chatMessage);
        EventMsgManager.getInstance().sendEvent(chatMessageMessageEvent);

        sendLongText(chatMessage);
    }

}
