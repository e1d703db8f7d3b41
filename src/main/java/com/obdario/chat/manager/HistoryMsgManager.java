/*
 * Loads and merges chat history and the recent-conversation list for the signed-in user, held in
 * one lazily created singleton. A history request reads up to 20 stored messages for a peer and
 * only asks the server when none are stored and network history is enabled; server rows are turned
 * into ChatMessage objects, filtered by message id, saved locally and returned oldest first. The
 * recent list is paged from the server through getMsfList, whose paging state lives in a
 * MsfRecentBean kept in preferences; each page is converted in getRecentMessage and merged by
 * matchRecent into the list the fragment shows or into the recent-message table. The recent DAO
 * and UserBiz are bound to the current user id and rebuilt after reset().
 */
package com.obdario.chat.manager;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.db.table.dao.MessageIdDBDao;
import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.im.data.msg.ObdaRioMessageType;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.chat.asynctask.MessageHistoryDeleteAsyncTask;
import com.obdario.chat.asynctask.MessageMsfListHistoryAsyncTask;
import com.obdario.chat.asynctask.MessageRemoveAllAsyncTask;
import com.obdario.chat.asynctask.MessageTopAsyncTask;
import com.obdario.chat.callback.HistoryMsgCallBack;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.data.ConnectBean;
import com.obdario.chat.data.HistoryMsgBean;
import com.obdario.chat.data.MsgcontentBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.MsfRecentBean;
import com.obdario.chat.entity.MsgHistoryBean;
import com.obdario.chat.entity.MsgListBean;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.presenter.ChatContract;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.common.dao.MessageDao;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DateUtil;
import com.obdario.common.util.MessageDataManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state is the page flag notNetPage, the lazily bound DAO and biz, and the cached
 * MsfRecentBean, so code that switches users must call reset() before these are used again.
 */
public class HistoryMsgManager {

    /**
     * One parser instance serves every JSON read and write in this class.
     */
    private GsonParse gsonParse = new GsonParse();
    /**
     * Marked volatile so the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile HistoryMsgManager instance;
    /**
     * Process-wide, not per peer: each server history reply that carries next_page sets it, and
     * getIsNet reads it for every peer.
     */
    private boolean notNetPage = false;
    /**
     * Bound to the user id current at the time of initRecent; null until first use and again after
     * reset().
     */
    private RecentMessageDao mRecentMessageDao = null;
    private UserBiz biz = null;
    /**
     * One worker thread, so merges of successive recent-list pages into the recent list run one
     * after another, never at the same time.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private HistoryMsgManager() {
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock after creation, and the
     * second null check inside the lock stops two racing threads from each building an instance.
     */
    public static HistoryMsgManager getInstance() {
        if (instance == null) {
            synchronized (HistoryMsgManager.class) {
                if (instance == null) {
                    instance = new HistoryMsgManager();
                }
            }
        }
        return instance;
    }

    public boolean isNotNetPage() {
        return notNetPage;
    }

    /**
     * Also set from getServerData on whichever thread ran the request.
     */
    public void setNotNetPage(boolean notNetPage) {
        this.notNetPage = notNetPage;
    }

    /**
     * On the main thread the lookup runs on the io scheduler and the list is delivered back on the
     * main thread; any thrown error is printed and the callback receives an empty list. On any
     * other thread getData runs inline and the callback fires on the caller's thread. In both
     * paths no local first message is passed, so no server entry is dropped by the first-message
     * comparison.
     */
    public void loadDataAsync(String userId, String lastId, String serviceId, long lastTime, boolean useNet, HistoryMsgCallBack callBack) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Observable.<List<ChatMessage>>create(e -> e.onNext(getData(userId, lastId, serviceId, lastTime, useNet, null)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        if (callBack != null) {
                            callBack.onLoadSuccess(list);
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        if (callBack != null) {
                            callBack.onLoadSuccess(new ArrayList<>());
                        }
                    });
        } else {
            List<ChatMessage> list = getData(userId, lastId, serviceId, lastTime, useNet, null);
            if (callBack != null) {
                callBack.onLoadSuccess(list);
            }
        }
    }

    /**
     * Runs on the caller's thread and may perform a blocking network request, so it should not be
     * called on the main thread when the server can be reached.
     */
    public List<ChatMessage> loadDataSync(String userId, String lastId, String serviceId, long lastTime, boolean useNet, ChatMessage localFirst) {
        return getData(userId, lastId, serviceId, lastTime, useNet, localFirst);
    }

    /**
     * 从本地数据库获取消息
     *
     * @param userId
     * @param serviceId
     * @return
     */
    public List<ChatMessage> getLocalServer(String userId, String serviceId) {
        List<ChatMessage> localRes = ChatMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).getServerMessageBeforeListById(userId, serviceId, 20);
        return localRes;
    }

    /**
     * Local rows win: any non-empty local result (up to 20 rows) is returned as is. The server is
     * asked only when the local result is empty, useNet is true and
     * CommonUtils.useHistoryMessage() allows it; otherwise the empty local result comes back.
     */
    private List<ChatMessage> getData(String userId, String lastId, String serviceId, long lastTime, boolean useNet, ChatMessage localFirst) {
        List<ChatMessage> localRes = ChatMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).getServerMessageBeforeListById(userId, serviceId, 20);
        if (CheckNullUtils.isNotEmpty(localRes)) {
            return localRes;
        } else {
            if (useNet && CommonUtils.useHistoryMessage()) {
                return getServerData(userId, lastId, lastTime, localFirst);
            } else {
                return localRes;
            }
        }
    }

    /**
     * Returns an empty list when the request fails, the status is not 200 or the body is empty; a
     * JSONException returns whatever was collected before it. Rows are gathered in server order
     * and reversed at the end.
     */
    private List<ChatMessage> getServerData(String userId, String lastId, long lastTime, ChatMessage localFirst) {
        // 毫秒转换为秒
        if (lastTime > 0) {
            // The server takes seconds, so a millisecond value such as 5000 becomes 5; zero or
            // negative values are sent unchanged.
            lastTime = lastTime / 1000;
        }
        List<ChatMessage> res = new ArrayList<>();
        // Always asks for 20 rows before lastTime, matching the local page size.
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getHistoryMsg(MSConfig.getInstance()
                .getObdarioUserId(), userId, String.valueOf(lastTime), String.valueOf(20));
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            String result =  callBackInfo.ServerCallBackInfo;
            if (StringUtils.isNotEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only the first server message that survives the id check is compared with
                    // localFirst; the flag is cleared after that one comparison either way.
                    boolean isServerFirst = true;
                    if (jsonObject.has("next_page")) {
                        // A next_page of "0" marks both the global flag and, through a post to the
                        // main looper, the per-peer cached flag read by getIsNet.
                        setNotNetPage("0".equals(jsonObject.optString("next_page")));
                        new Handler(Looper.getMainLooper()).post(() ->  setNet(userId,"0".equals(jsonObject.optString("next_page"))));
                    }
                    if (jsonObject.has("has_next_pager")) {
                        String hasNextPager = jsonObject.optString("has_next_pager");
                        // Peers recorded here are the ones resetHasNet later clears.
                        if ("1".equals(hasNextPager)) {
                            addHasNet(userId);
                        }
                    }
                    if (jsonObject.has("data")) {
                        String data = jsonObject.optString("data");
                        // The data field is decrypted before being parsed as an array of
                        // HistoryMsgBean.
                        String decryptedData = AppTool.serverCrptyDecryp(data);
                        List<HistoryMsgBean> bean = gsonParse.fromJson(decryptedData, new TypeToken<ArrayList<HistoryMsgBean>>() {}.getType());
                        if (bean != null && bean.size() > 0) {
                            for (HistoryMsgBean datum : bean) {
                                ChatMessage chatMessage = new ChatMessage();
                                // The server time string uses the pattern yyyy-MM-dd HH:mm:ss and
                                // becomes the creation time.
                                chatMessage.setCreateTime(DateUtil.getTimeLong("yyyy-MM-dd HH:mm:ss", datum.getTime()));
                                chatMessage.setFromUserid(datum.getFromid());
                                chatMessage.setToUserid(datum.getToid());
                                if (datum.getMsgcontent() != null) {
                                    MsgcontentBean msgcontent = datum.getMsgcontent();
                                    chatMessage.setFileLength(StringUtil.cLong(msgcontent.getFilelength()));
                                    chatMessage.setIs_chatters(msgcontent.getIs_chatters());
                                    chatMessage.setLat(StringUtil.cDouble(msgcontent.getLat()));
                                    chatMessage.setLon(StringUtil.cDouble(msgcontent.getLon()));
                                    chatMessage.setBody(msgcontent.getMessage());
                                    chatMessage.setMsgID(msgcontent.getMsgID());
                                    chatMessage.setShowName(msgcontent.getNickname());
                                    chatMessage.setAccostText(msgcontent.getAccostText());
                                    // Direction is decided by comparing the sender with the
                                    // signed-in user id; only sent messages take their state and
                                    // ack from the server read flag.
                                    if (MSConfig.getInstance().getObdarioUserId().equals(chatMessage.getFromUserid())) {
                                        chatMessage.setMsgSendType("send");
                                        if (msgcontent.getIs_read() == 1) {
                                            chatMessage.setState(3);
                                            chatMessage.setAck(1);
                                        } else {
                                            chatMessage.setState(2);
                                        }
                                    } else {
                                        chatMessage.setMsgSendType("receiver");
                                    }
                                    // Type-specific states are applied after the direction state,
                                    // so they replace it: Sound always gets 0, a read received
                                    // Video gets 6, and a received PrivateImage gets 6 when read
                                    // and 5 when not.
                                    if (StringUtils.isNotEmpty(msgcontent.getMsgType())) {
                                        chatMessage.setCommType(ObdaRioMessageType.getCommonType(msgcontent.getMsgType()));
                                        if ("Sound".equals(msgcontent.getMsgType())) {
                                            chatMessage.setState(0);
                                        } else if ("Video".equals(msgcontent.getMsgType())) {
                                            if ("receiver".equals(chatMessage.getMsgSendType()) && msgcontent.getIs_read() == 1) {
                                                chatMessage.setState(6);
                                            }
                                        } else if ("PrivateImage".equals(msgcontent.getMsgType())) {
                                            if ("receiver".equals(chatMessage.getMsgSendType())) {
                                                if (msgcontent.getIs_read() == 1) {
                                                    chatMessage.setState(6);
                                                } else {
                                                    chatMessage.setState(5);
                                                }
                                            }
                                        }
                                    }
                                    chatMessage.setUserExt(msgcontent.getUserExt());
                                    // Runs after the type mapping, so a missed-call row overrides
                                    // the comm type, body, direction, both user ids and state set
                                    // above.
                                    doCmd(chatMessage, msgcontent, userId);
                                    // The time value plus the list size minus the row index,
                                    // turned into text; with 3 rows the first gets time + 3 and
                                    // the last time + 1, keeping ids distinct for rows that share
                                    // a second.
                                    chatMessage.setServerId(DateUtil.getTimeLong("yyyy-MM-dd HH:mm:ss", datum.getTime()) + bean.size() - bean.indexOf(datum) + "");
                                    //检测消息已经存在
                                    if (!openCheckID(chatMessage.getMsgID(), msgcontent.getCmd(), datum.getFromid())) {
                                        // 最新加的下掉
                                        if (localFirst != null && isServerFirst) {
                                            // A leading server message is dropped only when it and
                                            // localFirst both have comm type 7 and the same
                                            // non-empty body, so the message already held locally
                                            // is not returned twice.
                                            if (localFirst.getCommType() == 7 && chatMessage.getCommType() == 7) {
                                                if (StringUtils.isNotEmpty(localFirst.getBody()) && StringUtils.isNotEmpty(chatMessage.getBody())) {
                                                    if (localFirst.getBody().equals(chatMessage.getBody())) {
                                                        isServerFirst = false;
                                                        continue;
                                                    }
                                                }
                                            }
                                            isServerFirst = false;
                                        }
                                        // Each kept message is also written to the user's chat
                                        // table before the list is returned.
                                        res.add(chatMessage);
                                        ChatMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).addOrUpdate(chatMessage);
                                    }
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Collections.reverse(res);
        return res;
    }

    /**
     * Only rows whose cmd is missed_call and that carry data are changed; the call type picks comm
     * type 16 for video and video_match or 3 for N, R and V, and any other call type keeps the
     * earlier comm type and body. Every missed call is then recorded as received from userId to
     * the signed-in user with state 5.
     */
    private void doCmd(ChatMessage chatMessage, MsgcontentBean msgcontent, String userId) {
        if ("missed_call".equals(msgcontent.getCmd())) {
            ConnectBean data = msgcontent.getData();
            if (data != null) {
                String call_type = data.getCall_type();
                if ("video".equals(call_type)) {
                    chatMessage.setCommType(16);
                    chatMessage.setBody("一对一视频");
                } else if ("video_match".equals(call_type)) {
                    chatMessage.setCommType(16);
                    chatMessage.setBody("一对一视频");
                } else if ("N".equals(call_type)) {
                    chatMessage.setCommType(3);
                    chatMessage.setBody("一对一语音");
                } else if ("R".equals(call_type)) {
                    chatMessage.setCommType(3);
                    chatMessage.setBody("一对一语音");
                } else if ("V".equals(call_type)) {
                    chatMessage.setCommType(3);
                    chatMessage.setBody("一对一语音");
                }
                chatMessage.setMsgSendType("receiver");
                chatMessage.setToUserid(MSConfig.getInstance().getObdarioUserId());
                chatMessage.setFromUserid(userId);
                chatMessage.setState(5);
            }
        }
    }

    /**
     * Returns false for an empty id. Otherwise true when the cached entry for this peer says a
     * request is needed or when the global page flag is set; with no cached entry only the global
     * flag counts.
     */
    public boolean getIsNet(String friendId) {
        if (StringUtils.isEmpty(friendId)) {
            return false;
        }
        UserCacheExtEntity extEntity = AppCacheDBDao.getInstance().getUserExtByUserId(friendId);
        if (extEntity == null) {
            if (isNotNetPage()) {
                return true;
            } else {
                return false;
            }
        } else {
            return (extEntity.isRequestNet() || isNotNetPage());
        }
    }

    /**
     * Creates a cache entry for a peer that has none, so the flag is always stored; an empty id is
     * ignored.
     */
    public void setNet(String friendId, boolean isNet) {
        if (StringUtils.isEmpty(friendId)) {
            return;
        }
        UserCacheExtEntity extEntity = AppCacheDBDao.getInstance().getUserExtByUserId(friendId);
        if (extEntity == null) {
            extEntity = new UserCacheExtEntity();
        }
        extEntity.setRequestNet(isNet);
        AppCacheDBDao.getInstance().addOrUpdateUserExtByUserId(friendId, extEntity);
    }

    /**
     * Reads the stored JSON array of ids, appends this id and writes the whole array back; an
     * unparseable or empty value starts a new list.
     */
    public void addHasNet(String friendId) {
        if (StringUtils.isEmpty(friendId)) {
            return;
        }
        String hasNetUserJson = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_HISTORY_MSG_HAS_NET_USER");
        List<String> hasNetUserList = new ArrayList<>();
        if (StringUtils.isNotEmpty(hasNetUserJson)) {
            hasNetUserList = gsonParse.fromJson(hasNetUserJson, new TypeToken<ArrayList<String>>(){}.getType());
        }
        if (hasNetUserList == null) {
            hasNetUserList = new ArrayList<>();
        }
        hasNetUserList.add(friendId);
        String saveHasNetUserJson = gsonParse.toJson(hasNetUserList);
        AppCacheDBDao.getInstance().addOrUpdate("KEY_HISTORY_MSG_HAS_NET_USER", saveHasNetUserJson);
    }

    /**
     * Clears the per-peer flag for every stored id on a background task; the stored id list itself
     * is left in place, so a later call clears the same peers again.
     */
    public void resetHasNet() {
        String hasNetUserJson = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_HISTORY_MSG_HAS_NET_USER");
        if (StringUtils.isNotEmpty(hasNetUserJson)) {
            List<String> hasNetUserList = gsonParse.fromJson(hasNetUserJson, new TypeToken<ArrayList<String>>(){}.getType());
            if (hasNetUserList != null && hasNetUserList.size() > 0) {
                new ResetHasNetAsyncTask(hasNetUserList).execute();
            }
        }
    }

    /**
     * Static so the task keeps no reference to the manager; it reaches the singleton through
     * getInstance instead.
     */
    private static class ResetHasNetAsyncTask extends AsyncTask<Void, Void, Void> {

        private List<String> hasNetUserList;

        public ResetHasNetAsyncTask(List<String> hasNetUserList) {
            this.hasNetUserList = hasNetUserList;
        }

        @Override
        protected Void doInBackground(Void... voids) throws JSONException {
            for (String hasNetUser : hasNetUserList) {
                HistoryMsgManager.getInstance().setNet(hasNetUser, false);
            }
            return null;
        }
    }

    /**
     * 检测消息ID是否已存在
     *
     * @return
     */
    private boolean openCheckID(String msgID, String cmd, String from) {
        String flag = SharePreferenceHelper.getInstance().getStringValue("common_KEY_CHECK_NEW_MESSAGE_ID", "0");
        if ("0".equals(flag)) {
            return checkMessageID(msgID);
        }
        if ("2".equals(flag)) {
            if ("ClientMsg".equals(cmd) || "missed_call".equals(cmd)) {//视频未接通挂断
                if (from != null && from.contains("roomchat")) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return checkNewMessageID(msgID);
    }

    /**
     * Checking has a side effect: an unseen id is inserted, so the first call for an id returns
     * false and every later call returns true. An empty id returns false and is not stored.
     */
    public boolean checkNewMessageID(String msgID) {
        if (StringUtils.isEmpty(msgID)) {
            return false;
        }
        boolean isExist = MessageIdDBDao.getInstance().checkMsgIdExist(msgID);
        if (isExist) {
            return true;
        } else {
            MessageIdDBDao.getInstance().insertMessageId(msgID);
            return false;
        }
    }

    /**
     * Same check-then-record rule as checkNewMessageID, but against the message table of the user
     * id held in the app's own preferences rather than MSConfig.
     */
    private boolean checkMessageID(String msgID) {
        MessageDao db_message = MessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        if (!StringUtil.stringEmpty(msgID)) {
            if (db_message.getMessageId(msgID)) {
                return true;
            } else {
                db_message.setMessageId(msgID);
                return false;
            }
        }
        return false;
    }

    /**
     * 删除消息
     *
     * @param from
     * @param to
     * @param type
     */
    public void deleteMessage(String from, String to, String type, String msgid) {
        new MessageHistoryDeleteAsyncTask(new IAsyncTaskCallBack<CommonTagBean>() {

            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(CommonTagBean bean) {
            }

            @Override
            public void doAfterAscTaskError(ErrorItem item) {
            }

        }, from, to, type, msgid).execute();

    }

    /**
     * 删除未读消息
     */
    public void removeUnReadMessage() {
        // Fire and forget like deleteMessage; nothing reports success or failure.
        new MessageRemoveAllAsyncTask(new IAsyncTaskCallBack<CommonTagBean>() {

            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(CommonTagBean bean) {
            }

            @Override
            public void doAfterAscTaskError(ErrorItem item) {
            }

        }).execute();
    }

    /**
     * 对比最近消息
     *
     * @param list
     * @param userId
     */
    public void matchRecent(List<RecentMessage> list, String userId) {
        if (list == null || list.size() == 0) {
            return;
        }
        try {
            if(!MSConfig.getInstance().getObdarioUserId().equals(userId)){
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        RecentMsgFragment recentMsgFragment = MessageDataManager.getInstance().getRecentMsgFragment();
        LinkedList<RecentMessage> temp = new LinkedList<>();
        if (mRecentMessageDao == null) {
            // Binds the recent DAO and UserBiz lazily to the current user.
            initRecent();
        }
        // The list shown by the fragment is preferred so the screen sees new entries at once;
        // otherwise the stored recent list is read.
        if (recentMsgFragment != null && recentMsgFragment.mItemList != null) {
            temp = recentMsgFragment.mItemList;
        } else {
            temp = mRecentMessageDao.getRecentMessageList(false);
        }
        // Tells addRecentIfAbsent that the list belongs to the fragment and must be touched only
        // on the main thread.
        boolean fragmentList = recentMsgFragment != null && temp == recentMsgFragment.mItemList;
        if (temp != null) {
            for (RecentMessage recentMessage : list) {
                // Only entries not already in the list have their user info merged and are saved;
                // membership depends on RecentMessage.equals.
                if (addRecentIfAbsent(temp, recentMessage, fragmentList)) {
                    setUserInfo(recentMessage.getUserInfo());
                    mRecentMessageDao.saveNet(recentMessage);
                }
            }
        } else {
            // With no list to compare against, every entry is saved.
            for (RecentMessage recentMessage : list) {
                setUserInfo(recentMessage.getUserInfo());
                mRecentMessageDao.saveNet(recentMessage);
            }
        }
        // Both notifications go out after every merge that passes the guards, even when nothing
        // new was added.
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT));
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0079"));
    }

    /**
     * Adds the entry when absent. A list owned by the fragment is only touched on the main thread.
     */
    private boolean addRecentIfAbsent(LinkedList<RecentMessage> temp, RecentMessage recentMessage, boolean onMain) {
        // Runs directly when the list is not the fragment's or when already on the main thread,
        // which also stops the posted call from recursing again.
        if (!onMain || Looper.myLooper() == Looper.getMainLooper()) {
            if (temp.contains(recentMessage)) {
                return false;
            }
            temp.add(recentMessage);
            return true;
        }
        boolean[] added = new boolean[1];
        // Off the main thread the add is posted to the main looper and this thread blocks on the
        // latch until it has run; the one-element array carries the result out of the lambda.
        CountDownLatch latch = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(() -> {
            added[0] = addRecentIfAbsent(temp, recentMessage, false);
            latch.countDown();
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // On interrupt the flag is restored and the method returns the array's value, which is
            // false if the posted add has not run yet.
            Thread.currentThread().interrupt();
        }
        return added[0];
    }

    /**
     * Copies a ChatMessage into a new RecentMessage. Null or empty sender, accost text, local file
     * name and send type become empty text and an empty gift flag becomes "0". The unread count
     * starts at 0, and the distance is measured from the message coordinates to the app's current
     * latitude and longitude.
     */
    public static RecentMessage setRecentMessage(ChatMessage chatMessage) {
        RecentMessage rMessage = new RecentMessage();
        rMessage.setMsgID(chatMessage.getMsgID());
        rMessage.setRoomID(chatMessage.getRoomID());
        // The chat room type is filled in only when this message's room is the room
        // ChatRoomManager holds as the recent room and that room entity exists.
        if (StringUtils.isNotEmpty(chatMessage.getRoomID()) && chatMessage.getRoomID().equals(ChatRoomManager.getInstance().getRecentMsgRoomId())) {
            ChatRoomEntity chatRoomEntity = ChatRoomManager.getInstance().getRecentMsgRoom();
            if (chatRoomEntity != null) {
                rMessage.setChatRoomType(ChatRoomManager.getInstance().getChatRoomType(chatRoomEntity.getType()));
            }
        }
        rMessage.setIsatme(chatMessage.getIsatme());//that is not discussionchatroom, but for one by one chat
        rMessage.setMessage(chatMessage.getBody());
        String userid = CommonUtils.getRecentMessageUserid(chatMessage);
        rMessage.setUserid(userid);
        rMessage.setState(chatMessage.getState());
        rMessage.setShowName(chatMessage.getShowName());
        rMessage.setFileLength(chatMessage.getFileLength());
        rMessage.setFromUserid(TextUtils.isEmpty(chatMessage.getFromUserid()) ? "" : chatMessage.getFromUserid());
        rMessage.setAccostText(TextUtils.isEmpty(chatMessage.getAccostText()) ? "" : chatMessage.getAccostText());
        rMessage.setLocalFileName(TextUtils.isEmpty(chatMessage.getLocalFileName()) ? "" : chatMessage.getLocalFileName());
        rMessage.setMsgSendType(!TextUtils.isEmpty(chatMessage.getMsgSendType()) ? chatMessage.getMsgSendType() : "");
        rMessage.setGiftCancled(TextUtils.isEmpty(chatMessage.getGiftCancled()) ? "0" : chatMessage.getGiftCancled());
        rMessage.setNewNum(0);
        rMessage.setCreateTime(chatMessage.getCreateTime());
        rMessage.setCommType(chatMessage.getCommType());
        double lat1 = chatMessage.getLat();
        double lng1 = chatMessage.getLon();
        double lat2 = ApplicationBase.mlatitude;
        double lng2 = ApplicationBase.mlongitude;
        double distance = ChatMessageManager.getDistance(lat1, lng1,lat2, lng2);
        rMessage.setDistance(distance);
        rMessage.setUserExt(chatMessage.getUserExt());
        if (chatMessage.getUserExt() != null) {
            if ("1".equals(chatMessage.getUserExt().getSystem_accost())) {//服务器判断该消息是否为系统消息（如后台群发消息）
                rMessage.setSystem_accost_tag("1");
            }
            rMessage.setSaccost_girl_replay(chatMessage.getUserExt().getSaccost_girl_replay());//招呼男 回复语
            rMessage.setSaccost_boy_replay(chatMessage.getUserExt().getSaccost_boy_replay());//招呼女 回复语
        }
        return rMessage;
    }

    /**
     * Merges onto the stored record: each non-empty incoming field replaces the stored one and
     * empty fields keep stored values. When nothing is stored the incoming object is written as
     * is; a null argument does nothing.
     */
    private void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) return;
        if (biz == null) {
            initRecent();
        }
        UserInfo dbUserInfo = biz.selectUserInfo(userInfo.getUserid());
        if (dbUserInfo != null) {
            if (StringUtils.isNotEmpty(userInfo.getUsername())) {
                dbUserInfo.setUsername(userInfo.getUsername());
            }
            if (StringUtils.isNotEmpty(userInfo.getAge())) {
                dbUserInfo.setAge(userInfo.getAge());
            }
            if (StringUtils.isNotEmpty(userInfo.getAvatar())) {
                dbUserInfo.setAvatar(userInfo.getAvatar());
            }
            if (StringUtils.isNotEmpty(userInfo.getDistance())) {
                dbUserInfo.setDistance(userInfo.getDistance());
            }
            if (StringUtils.isNotEmpty(userInfo.getGender())) {
                dbUserInfo.setGender(userInfo.getGender());
            }
            if (StringUtils.isNotEmpty(userInfo.getNickname())) {
                dbUserInfo.setNickname(userInfo.getNickname());
            }
            if (StringUtils.isNotEmpty(userInfo.getRemark())) {
                dbUserInfo.setRemark(userInfo.getRemark());
            }
            if (StringUtils.isNotEmpty(userInfo.getMsglist_redheart_show())) {
                dbUserInfo.setMsglist_redheart_show(userInfo.getMsglist_redheart_show());
            }
            if (StringUtils.isNotEmpty(userInfo.getMsglist_friendly())) {
                dbUserInfo.setMsglist_friendly(StringUtil.getNotNullString(userInfo.getMsglist_friendly()));
            }
            if (StringUtils.isNotEmpty(userInfo.getFriendly())) {
                dbUserInfo.setFriendly(StringUtil.getNotNullString(userInfo.getFriendly()));
            }
            if (StringUtils.isNotEmpty(userInfo.getLocation())) {
                dbUserInfo.setLocation(StringUtil.getNotNullString(userInfo.getLocation()));
            }
            // 头像实名认证状态
            if (StringUtils.isNotEmpty(userInfo.getAvatar_verify())) {
                dbUserInfo.setAvatar_verify(StringUtil.getNotNullString(userInfo.getAvatar_verify()));
            }
            // 实名认证状态
            if (StringUtils.isNotEmpty(userInfo.getTruenameverify())) {
                dbUserInfo.setTruenameverify(StringUtil.getNotNullString(userInfo.getTruenameverify()));
            }
            // 贵族等级
            if (StringUtils.isNotEmpty(userInfo.getNobility_level())) {
                dbUserInfo.setNobility_level(StringUtil.getNotNullString(userInfo.getNobility_level()));
            }
            // 用户座驾
            if (StringUtils.isNotEmpty(userInfo.getCar_icon())) {
                dbUserInfo.setCar_icon(StringUtil.getNotNullString(userInfo.getCar_icon()));
            }
            if (StringUtils.isNotEmpty(userInfo.getIs_red_name_list())) {
                dbUserInfo.setIs_red_name_list(StringUtil.getNotNullString(userInfo.getIs_red_name_list()));
            }
            if (StringUtils.isNotEmpty(userInfo.getShow_tree())) {
                dbUserInfo.setShow_tree(StringUtil.getNotNullString(userInfo.getShow_tree()));
            }
            if (StringUtils.isNotEmpty(userInfo.getMsglist_hollow_show())) {
                dbUserInfo.setMsglist_hollow_show(StringUtil.getNotNullString(userInfo.getMsglist_hollow_show()));
            }
            if (StringUtils.isNotEmpty(userInfo.getIsfollowed())) {
                dbUserInfo.setIsfollowed(StringUtil.getNotNullString(userInfo.getIsfollowed()));
            }
            if (StringUtils.isNotEmpty(userInfo.getLove_crystal_icon())) {
                dbUserInfo.setLove_crystal_icon(StringUtil.getNotNullString(userInfo.getLove_crystal_icon()));
            }
            if (StringUtils.isNotEmpty(userInfo.getLove_looks_icon())) {
                dbUserInfo.setLove_looks_icon(StringUtil.getNotNullString(userInfo.getLove_looks_icon()));
            }
            if (StringUtils.isNotEmpty(userInfo.getVip())) {
                dbUserInfo.setVip(userInfo.getVip());
            }
            if (StringUtils.isNotEmpty(userInfo.getIs_red_name_list())) {
                dbUserInfo.setIs_red_name_list(userInfo.getIs_red_name_list());
            }
            if (StringUtils.isNotEmpty(userInfo.getIs_red_name())) {
                dbUserInfo.setIs_red_name(userInfo.getIs_red_name());
            }
            // From here the merged stored record, not the incoming object, is what gets written.
            userInfo = dbUserInfo;
        }
        updateUserDb(userInfo);
    }

    /**
     * 更新用户表
     *
     * @param user
     */
    private void updateUserDb(UserInfo user) {
        // Any exception from the write is swallowed, so a failed user save never stops the
        // recent-list merge.
        if (user != null) {
            try {
                biz.insertUserInfoBase(user);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Both objects follow the user id current at this call; reset() clears them so the next use
     * binds to whoever is signed in then.
     */
    private void initRecent() {
        mRecentMessageDao = RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId());
        biz = new UserBiz();
    }

    private MsfRecentBean msfRecentBean;

    /**
     * Returns the cached paging state when it belongs to the current user and a fresh one when the
     * user changed. Otherwise it loads the saved JSON from preferences and falls back to a fresh
     * state for the current user when nothing is saved, parsing fails or the saved user differs.
     */
    public MsfRecentBean getMsfRecentBean() {
        if (msfRecentBean != null) {
            if (!MSConfig.getInstance().getObdarioUserId().equals(msfRecentBean.getUserId())) {
                msfRecentBean = new MsfRecentBean();
                msfRecentBean.setUserId(MSConfig.getInstance().getObdarioUserId());
            }
            return msfRecentBean;
        }
        String jsonBean = SharePreferenceHelper.getInstance().getStringValue("common_KEY_MSF_LIST_USER", "");
        if (StringUtils.isEmpty(jsonBean)) {
            msfRecentBean = new MsfRecentBean();
            msfRecentBean.setUserId(MSConfig.getInstance().getObdarioUserId());
        } else {
            msfRecentBean = gsonParse.fromJson(jsonBean, MsfRecentBean.class);
            if (msfRecentBean == null) {
                msfRecentBean = new MsfRecentBean();
                msfRecentBean.setUserId(MSConfig.getInstance().getObdarioUserId());
            }
            if (!MSConfig.getInstance().getObdarioUserId().equals(msfRecentBean.getUserId())) {
                msfRecentBean = new MsfRecentBean();
                msfRecentBean.setUserId(MSConfig.getInstance().getObdarioUserId());
            }
        }
        return msfRecentBean;
    }

    /**
     * Drops every user-bound object so the next call rebuilds them for the current user.
     */
    public void reset() {
        mRecentMessageDao = null;
        msfRecentBean = null;
        biz = null;
    }

    /**
     * Loads one page of the recent-conversation list. A page already loading or a list already
     * finished makes this a no-op, and the loading flag is set before the request so repeated
     * calls cannot start a second one.
     */
    public void getMsfList() {
        MsfRecentBean msfRecentBean = getMsfRecentBean();
        if (msfRecentBean.isLoading()) return;
        if (msfRecentBean.isFinish()) return;
        msfRecentBean.setLoading(true);
        IAsyncTaskCallBack<MsgHistoryBean> callBack = new IAsyncTaskCallBack<MsgHistoryBean>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(MsgHistoryBean bean) {
                // The loading flag is cleared on every reply, but paging advances only for a reply
                // whose user id matches the signed-in user.
                msfRecentBean.setLoading(false);
                if (bean != null && bean.getRealData() != null) {
                    if (MSConfig.getInstance().getObdarioUserId().equals(bean.getUserId())) {
                        // A next_page of "0" ends paging; otherwise the offset moves forward by
                        // one limit, so with limit 20 an offset of 0 becomes 20 for the next call.
                        msfRecentBean.setFinish("0".equals(bean.getRealData().getNext_page()));
                        msfRecentBean.setTimeStamp(bean.getRealData().getTimestamp());
                        if (!msfRecentBean.isFinish()) {
                            msfRecentBean.setOffset(msfRecentBean.getOffset() + msfRecentBean.getLimit());
                        }
                        // The new state is saved before the merge runs, so a restart resumes from
                        // the next page.
                        SharePreferenceHelper.getInstance().setValueAsy("common_KEY_MSF_LIST_USER", gsonParse.toJson(msfRecentBean));
                        // The conversion and merge run on the single worker thread, which lets
                        // addRecentIfAbsent block there while the main thread updates the fragment
                        // list.
                        singleThreadExecutor.execute(() -> matchRecent(getRecentMessage(bean.getRealData().getList()), bean.getUserId()));
                    }
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem item) {
                msfRecentBean.setLoading(false);
            }
        };
        new MessageMsfListHistoryAsyncTask(callBack, msfRecentBean.getUserId(), msfRecentBean.getOffset(), msfRecentBean.getLimit(), msfRecentBean.getTimeStamp()).execute();
    }

    /**
     * Returns an empty list for null or empty input. Each row is parsed like getServerData but
     * without the id check, the localFirst comparison or saving, and a row with no message still
     * yields an entry built from an empty ChatMessage.
     */
    private List<RecentMessage> getRecentMessage(List<MsgListBean> bean) {
        List<RecentMessage> list = new ArrayList<>();
        if (bean == null || bean.size() == 0) {
            return list;
        }
        for (MsgListBean msgListBean : bean) {
            ChatMessage chatMessage = new ChatMessage();
            if (msgListBean.getMsg() != null) {
                HistoryMsgBean datum = msgListBean.getMsg();
                chatMessage.setCreateTime(DateUtil.getTimeLong("yyyy-MM-dd HH:mm:ss", datum.getTime()));
                chatMessage.setFromUserid(datum.getFromid());
                chatMessage.setToUserid(datum.getToid());
                if (datum.getMsgcontent() != null) {
                    MsgcontentBean msgcontent = datum.getMsgcontent();
                    chatMessage.setFileLength(StringUtil.cLong(msgcontent.getFilelength()));
                    chatMessage.setIs_chatters(msgcontent.getIs_chatters());
                    chatMessage.setLat(StringUtil.cDouble(msgcontent.getLat()));
                    chatMessage.setLon(StringUtil.cDouble(msgcontent.getLon()));
                    chatMessage.setBody(msgcontent.getMessage());
                    chatMessage.setMsgID(msgcontent.getMsgID());
                    chatMessage.setShowName(msgcontent.getNickname());
                    chatMessage.setAccostText(msgcontent.getAccostText());
                    if (MSConfig.getInstance().getObdarioUserId().equals(chatMessage.getFromUserid())) {
                        chatMessage.setMsgSendType("send");
                        if (msgcontent.getIs_read() == 1) {
                            chatMessage.setState(3);
                            chatMessage.setAck(1);
                        } else {
                            chatMessage.setState(2);
                        }
                    } else {
                        chatMessage.setMsgSendType("receiver");
                    }
                    if (StringUtils.isNotEmpty(msgcontent.getMsgType())) {
                        chatMessage.setCommType(ObdaRioMessageType.getCommonType(msgcontent.getMsgType()));
                        if ("Sound".equals(msgcontent.getMsgType())) {
                            chatMessage.setState(0);
                        } else if ("Video".equals(msgcontent.getMsgType())) {
                            if ("receiver".equals(chatMessage.getMsgSendType()) && msgcontent.getIs_read() == 1) {
                                chatMessage.setState(6);
                            }
                        } else if ("PrivateImage".equals(msgcontent.getMsgType())) {
                            // Unlike getServerData, an unread received PrivateImage keeps the
                            // state set from direction here.
                            if ("receiver".equals(chatMessage.getMsgSendType()) && msgcontent.getIs_read() == 1) {
                                chatMessage.setState(6);
                            }
                        }
                    }
                    chatMessage.setUserExt(msgcontent.getUserExt());
                    // Passes the peer id, whichever side is not the signed-in user, so a missed
                    // call is recorded as coming from that peer.
                    doCmd(chatMessage, msgcontent, MSConfig.getInstance().getObdarioUserId().equals(chatMessage.getFromUserid()) ? chatMessage.getToUserid() : chatMessage.getFromUserid());
                }
            }
            RecentMessage recentMessage = setRecentMessage(chatMessage);
            // Server counts replace the defaults from setRecentMessage; a missing or non-numeric
            // value becomes 0.
            recentMessage.setNewNum(StringUtil.cInt(msgListBean.getNew_num(), 0));
            recentMessage.setFlag_top(StringUtil.cInt(msgListBean.getFlag_top(), 0));
            recentMessage.setUserInfo(msgListBean.getUserinfo());
            list.add(recentMessage);
        }
        return list;
    }

    /**
     * Forwards the server reply to the view, success to onSuccessTop and failure to onFileTop; a
     * null view just drops it.
     */
    public void topAsyTask(ChatContract.ViewRecentMsgFragment viewRecentMsgFragment, String to_userId, String type) {
        new MessageTopAsyncTask(new IAsyncTaskCallBack<CommonTagBean>() {

            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(CommonTagBean response) {
                if (viewRecentMsgFragment != null) {
                    viewRecentMsgFragment.onSuccessTop(response);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem item) {
                if (viewRecentMsgFragment != null) {
                    viewRecentMsgFragment.onFileTop(item);
                }
            }
        }, to_userId, type).execute();
    }
}
