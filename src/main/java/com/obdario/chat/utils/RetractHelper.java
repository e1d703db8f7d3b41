/*
 * Tracks the retract state of chat messages and schedules the timeout after which a sent message
 * can no longer be retracted. addRetractTime records a send time and posts a delayed MyRunnable on
 * mHandler. When the runnable fires, or at once if the window has already passed, retractTimeOut
 * moves the stored message's retract flag from 1 to 2, saves it and notifies the chat screen over
 * RxBus. sendRetrackMessage stamps a retract value on an outgoing message, records it in
 * retractStateMap and sends it. handleFinish cancels the pending runnables, so call it when the
 * chat screen closes.
 */
package com.obdario.chat.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.UserExt;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Class description:用于撤回的类
 */
public class RetractHelper{

    //设置消息用于撤回的有效时间
    public static long RETRACT_OUTTIME = 1000 * 60 * 2;
    public static long RE_EDIT_TIME = 1000 * 60 * 5;
    /**
     * Holds the send time for each message ID; only entries with a non-empty ID and a positive
     * time are stored.
     */
    private HashMap<String, TimeBean> retractTimeMap = new HashMap<>();
    /**
     * Holds the last retract value sent for each message ID; getRetractState reports 0 for any ID
     * not present.
     */
    private HashMap<String, Integer> retractStateMap = new HashMap<>();
    /**
     * This is created with no Looper argument, so it binds to the constructing thread's Looper and
     * the timeout runnables run on that thread.
     */
    private Handler mHandler = new Handler();
    private Gson mGson = new Gson();
    private String curSeeActivity = "";
    private String curSeeMsgId = "";
    /**
     * Each runnable posted by post stays in this list after it runs; only handleFinish empties it.
     */
    private LinkedList<MyRunnable> runnableQueue = new LinkedList<>();
    private ChatMessageDao mChatMessageDao;

    public String getCurSeeMsgId() {
        return curSeeMsgId;
    }
    private void setCurSeeMsgId(String curSeeMsgId) {
        this.curSeeMsgId = curSeeMsgId;
    }

    public String getCurSeeActivity() {
        return curSeeActivity;
    }

    private void setCurSeeActivity(String curSeeActivity) {
        this.curSeeActivity = curSeeActivity;
    }

    public void setCurSee(String cueSeeActivity, String curSeeMsgId){
        setCurSeeActivity(cueSeeActivity);
        setCurSeeMsgId(curSeeMsgId);
    }

    public RetractHelper(){
        String userId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        mChatMessageDao = ChatMessageDao.getInstance(userId);
    }

    public int getRetractState(String msgID){
        return retractStateMap.get(msgID)!=null?retractStateMap.get(msgID):0;
    }

    public void addRetractState(String msgID, int retractState){
        retractStateMap.put(msgID, retractState);
    }

    public void removeRetractState(String msgID){
        retractStateMap.remove(msgID);
    }
    /**
     * Method description 发送消息时添加对应消息的有效撤回时间
     */
    public void addRetractTime(String msgid, long time){
        // An empty ID or a non-positive time is not recorded, but the timeout is still scheduled
        // below.
        if (!TextUtils.isEmpty(msgid) && time > 0){
            retractTimeMap.put(msgid, new TimeBean(time));
        }
        post(msgid,time);
    }

    /**
     *  判断对应消息是否记录了有效的撤回时间
     *  @param  msgID ：用于标记知道哪条消息可以撤回
     */
    public boolean retractTimeExit(String msgID){
       // Returns true only when an entry exists and its time is positive; TimeBean.setTime can
       // change a stored time after it was added.
       if (retractTimeMap.get(msgID) != null){
           if (retractTimeMap.get(msgID).getTime() > 0){
               return true;
           }
        }
       return false;
    }

    /**
     *  添加消息撤回延时线程
     *  @param  msgID ：用于标记撤回的消息
     */
    private void post(String msgID, long cTime){
        // The remaining window is measured from the send time cTime against RE_EDIT_TIME: a
        // message sent 60,000 ms ago gives 300,000 - 60,000 = 240,000 ms. A cTime of 0 makes the
        // result negative, so the timeout runs immediately.
        long mRetract_Time = RE_EDIT_TIME-(System.currentTimeMillis() - cTime) ;
        AppLogs.PrintLog("Ryan","retract_reEditCD_time=="+mRetract_Time);
        if (mRetract_Time > 0){
            MyRunnable runnable = new MyRunnable(msgID);
            runnableQueue.add(runnable);
            mHandler.postDelayed(runnable,mRetract_Time);
        }else {
            retractTimeOut(msgID);
        }

    }

    public ChatMessage sendRetrackMessage(ChatMessage message, String toUserid, String is_chatters){
        String tag = "";
        // Maps the message type to the sender tag; a type not listed leaves the tag empty.
        switch (message.getCommType()){
            case 0:
                tag = "Text";
                break;
            case 1:
                tag = "Image";
                break;
            case 9:
                tag = "PrivateImage";
                break;
            case 2:
                tag = "Sound";
                break;
            case 10:
                tag = "Video";
                break;
            case 7:
                tag = "LongText";
                break;
            default:
                break;
        }

        if (message.getUserExt() == null){
            message.setUserExt(new UserExt());
        }
        // Only type 7 messages that are not position messages get retract 1; every other message
        // gets 2.
        if(message.getCommType() == 7 && !ChatHelper.isPositionMessage(message)) {
            message.getUserExt().retract = 1;
        }else {
            message.getUserExt().retract = 2;
        }
        // The sent value is kept in retractStateMap because the message object is reset after
        // sending.
        addRetractState(message.getMsgID(), message.getUserExt().retract);
        // The JSON is built while retract holds 1 or 2, so that value goes out with the message.
        ChatMessageManager.sendMessage(tag, ChatMessageManager.createMessageTextJson(message, tag,is_chatters), toUserid);
        // The returned message carries 0, while the map keeps the value that was sent.
        message.getUserExt().retract = 0;
        return message;
    }

    /**
     * Method description 消息撤回的延时线程
     */
    public class MyRunnable implements Runnable{

        private String msgID ;

        public MyRunnable(String msgID){
            this.msgID = msgID;
        }

        @Override
        public void run() {
            retractTimeOut(msgID);
        }
    }

    /**
     *  处理在延时时间内无法撤回的消息
     */
    private void retractTimeOut(String msgID){
        if (!TextUtils.isEmpty(msgID)){
            // Fetches the DAO for the user ID read at run time and acts only on a stored message
            // whose retract is still 1, so repeated timeouts for one ID change nothing after the
            // first.
            ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
            ChatMessage chatMessage1 = chatMessageDao.getChatMessageByMsgID(msgID);
            if(chatMessage1 != null && chatMessage1.getUserExt() != null && chatMessage1.getUserExt().retract == 1){
                chatMessage1.getUserExt().retract = 2;
                chatMessageDao.addOrUpdate(chatMessage1);
                // Event code 2 with the updated message is posted under NewChatActivity's class
                // name as the bus key.
                RxBus.getInstance().post(NewChatActivity.class.getName(), new EventMsg<ChatMessage>(2, chatMessage1));
            }
        }
    }

    /**
     *  结束聊天页面时移除所有Runnable
     */
    public void handleFinish(String toUserid){
       // Removes each queued runnable still pending on mHandler and then empties the queue, so no
       // timeout fires after the screen is gone.
       for (int i=0;i<runnableQueue.size();i++){
           mHandler.removeCallbacks(runnableQueue.get(i));
       }
       runnableQueue.clear();
    }

    /**
     * Class description:用于方便给HashMap的key-value赋值的类
     */
    public static class TimeBean {

        /**
         * Send time in milliseconds, as passed to addRetractTime.
         */
        private long time;

        public TimeBean(long time) {
            this.time = time;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "TimeBean{" +
                    "time=" + time +
                    '}';
        }
    }
}
