/*
 * Process-wide helper for accosts, reached through getManager. It starts the gift-sending service,
 * records accost orders in a per-user database, uploads accosts and reads feature switches from
 * the after bean. For text accosts, putAccostMap must run before updateLocalAccostMap, because the
 * later call looks up the local message id that putAccostMap stored under the sent message id.
 */
package com.obdario.accost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rensavio.android.data.db.table.dao.AccostDBDao;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.manager.HistoryMsgManager;
import com.obdario.chat.model.bean.MsgUserData;
import com.obdario.common.asynctask.AccostAsyncTask;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.model.constant.BoardCastContacts;

import java.util.concurrent.ConcurrentHashMap;

public class AccostManager {
    /**
     * This is volatile, so the double-checked null test in getManager never hands out a partly
     * built instance.
     */
    private static volatile AccostManager accostManager;

    private AccostDBDao accostDBDao;
    private String accostDbName;
    /**
     * Maps the id of a sent text-accost message to the id of its local copy; it is a concurrent
     * map, so puts and lookups need no external locking.
     */
    private ConcurrentHashMap<String, String> accostMsgIdMap;
    /**
     * The DAO is bound to the database name of the logged-in user and is rebound when that name
     * changes.
     */
    public AccostManager() {
        accostMsgIdMap = new ConcurrentHashMap<>();
        accostDbName = MSConfig.getInstance().getLoginUserDbName();
        accostDBDao = new AccostDBDao(accostDbName);
    }

    public static AccostManager getManager() {
        if (accostManager == null) {
            synchronized (AccostManager.class) {
                if(accostManager == null) {
                    accostManager = new AccostManager();
                }
            }
        }
        return accostManager;
    }

    /**
     * 是否开启文字搭讪。
     */
    public boolean isTextAccostOpen() {
        // Gives true only when the after bean's text accost status is exactly "1"; any other
        // value, including null, gives false.
        return "1".equals(ApplicationBase.getAfterBean().getText_accost_status());
    }

    public void sendAccostMessage(Context context, String userId, AccostInfo accostInfo) {
        if ( null == accostInfo ) {
            return;
        }

        if ( null == accostInfo.getGift_info() ) {
            return;
        }

        // The service is started only when the context is an Activity and the user id is
        // non-empty; otherwise the call does nothing. The blog id is always "0" and the gift count
        // "1".
        if ( context instanceof Activity && StringUtils.isNotEmpty( userId ) ) {
            Activity act= (Activity) context;
            Intent mIntent = new Intent( act, SendGiftIntentService.class );
            mIntent.putExtra("gift", accostInfo.getGift_info());
            mIntent.putExtra("userId", userId);
            mIntent.putExtra("mBlog_id", "0");
            mIntent.putExtra("accostText", accostInfo.getMsg_info().getContent());
            mIntent.putExtra("gift_number", "1");

            // The message tips go in as JSON only when tips are present and text accost is
            // switched on, which is the same "1" test as isTextAccostOpen.
            if (accostInfo.getMessage_tips() != null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())) {
                mIntent.putExtra("message_tips", new GsonParse().toJson(accostInfo.getMessage_tips()));
            }

            act.startService(mIntent);
        }
    }

    public void saveAccostOrder(String uid, String type, String blogId) {
        String dbName = MSConfig.getInstance().getLoginUserDbName();
        // If another user has logged in since the DAO was built, the database names differ and the
        // DAO is rebound, so the order is written to the current user's database.
        if (accostDBDao == null || !TextUtils.equals(dbName, accostDbName)) {
            accostDBDao = new AccostDBDao(dbName);
            accostDbName = dbName;
        }
        // The current time in milliseconds is the record's timestamp, and a row with the same blog
        // id is replaced.
        accostDBDao.insertOrReplaceByBlogId(System.currentTimeMillis(), blogId, uid);
    }

    public void uploadAccost(String userId, String giftid, String msgid, String comefrom, IAccostUploadListener iAccostUpload) {
        // An accost to oneself is skipped silently; in that case no listener callback fires.
        if (ApplicationBase.getUserInfo().getUserid().equals(userId)) {
            return;
        }
        new AccostAsyncTask(new IAsyncTaskCallBack<AccostInfoBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(AccostInfoBean beans) {
                if (iAccostUpload != null) {
                    iAccostUpload.onSuccess();
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (iAccostUpload != null) {
                    // A null error becomes code 0 with a generic "request failed" message, so
                    // onFailed always gets values.
                    if (errorItem == null) {
                        errorItem = new ErrorItem(0, "请求失败");
                    }
                    iAccostUpload.onFailed(errorItem.getCode(), errorItem.getMessage());
                }
            }
        }, userId, giftid, msgid, comefrom, null).execute(new String[0]);
    }

    public boolean isTextAccostMessage(ChatMessage chatMessage) {
        // A message counts as a text accost when its user extension type is "21"; a missing
        // extension means it does not.
        return chatMessage.getUserExt() != null && "21".equals(chatMessage.getUserExt().getType());
    }

    public boolean isTextAccostMessage(RecentMessage chatMessage) {
        return chatMessage.getUserExt() != null && "21".equals(chatMessage.getUserExt().getType());
    }


    /**
     * 更新文字搭讪消息入库时ID映射关系。
     *
     * key：文字搭讪 发送成功的 MsgID。
     * value：文字搭讪 本地 MsgID。
     *
     * @param accostSendMsgId 文字搭讪 发送成功的 MsgID，用于接收发送成功回调标记。
     * @param accostLocalMsgId 文字搭讪 本地 MsgID。
     */
    public void putAccostMap(String accostSendMsgId, String accostLocalMsgId) {
        accostMsgIdMap.put(accostSendMsgId, accostLocalMsgId);
    }

    /**
     * 更新本地文字搭讪信息状态
     *
     * @param cm             正在发送的消息
     * @param msgState       想要变成的信息
     */
    public void updateLocalAccostMap(ChatMessage cm, int msgState) {
        // Only text-accost messages sent to a user that CommonUtils.isUser accepts are handled,
        // and only if putAccostMap recorded a local id for the sent id.
        if (cm == null || !isTextAccostMessage(cm)) {
            return;
        }

        if (!CommonUtils.isUser(cm.getToUserid())) {
            return;
        }

        String sendMsgId = cm.getMsgID();
        String localMsgId = accostMsgIdMap.get(sendMsgId);
        if (StringUtils.isNotEmpty(localMsgId)) {
            ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId());
            // For state 4, both the local copy and the sent message are deleted, and then the
            // recent-conversation entry is either removed or restored to the previous last
            // message.
            if (msgState == 4) {
                chatMessageDao.delMessage(localMsgId);
                chatMessageDao.delMessage(sendMsgId);

                // The result of checkMsgCount with 1 decides the branch: when it is false, the
                // conversation entry is deleted outright.
                boolean notDelete = chatMessageDao.checkMsgCount(cm.getToUserid(), 1);
                if (!notDelete) {
                    RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).delete(cm.getToUserid());
                } else {
                    ChatModuleManager.getInstance().backLastRecentMessage(MSConfig.getInstance().getObdarioUserId(), cm.getToUserid());
                }

                MsgUserData msgUserData = new MsgUserData();
                msgUserData.setMsgId(localMsgId);
                msgUserData.setUserId(cm.getToUserid());
                // Listeners get the local message id and the peer user id through event
                // chat_EVENT_CODE_028, and the broadcast refreshes the chat list.
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_028", msgUserData));

                ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHAT_LIST));

            } else {
                // For any other state, only the local copy takes the new state, and the sent id is
                // handed to HistoryMsgManager.
                chatMessageDao.updataMessageState(localMsgId, msgState);
                HistoryMsgManager.getInstance().checkNewMessageID(sendMsgId);
            }
        }
    }

    /**
     * 是否使用最新的样式文字搭讪。
     */
    public boolean isUseNewAccostText() {
        // The after bean's button text style must be exactly "2".
        return "2".equals(ApplicationBase.getAfterBean().getAccost_button_text_style());
    }

    public static void vibrateAfterAccost() {
        // The null check on the after bean lets this static method be called before that bean is
        // loaded; it vibrates with argument 70 only when the flag is "1".
        if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getAccost_vibrate_enable())) {
            CommonUtils.vibrate(70l);
        }
    }
}
