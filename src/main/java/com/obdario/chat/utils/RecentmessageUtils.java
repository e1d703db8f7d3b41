/*
 * Posts updates for the recent-message list onto RxBus, all on the channel named by
 * RecentMsgFragment's class name and wrapped in an EventMsg with code 1001. Each method picks a
 * RecentmessageUpdate type code: 2 carries a whole RecentMessage, 3 a send state with text, 5 text
 * only, and 1 or 4 a state or an unread count. Subscribers on that channel tell these apart by the
 * type code.
 */
package com.obdario.chat.utils;

import android.text.TextUtils;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RecentmessageUpdate;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;

/**
 * desc:  最近消息工具类
 */

public class RecentmessageUtils {

    private static final  String TAG = "RecentmessageUtils";

    /**
     * 更新recentmessage
     * @param message
     */
    public static void upDateRecentmessage(RecentMessage message){
        RensaVioLog.d(TAG,"upDateRecentmessage");

        // Neither null messages nor messages with flag 1 are posted.
        if(message == null || message.getFlag() == 1){
            return;
        }

        RecentmessageUpdate update = new RecentmessageUpdate(message.getUserid(), 2, message);

        // The posted update reuses the user id read back from the update built above.
        EventMsg<RecentmessageUpdate> eventMsg=new EventMsg<>(1001, new RecentmessageUpdate(update.getUserid(),2,message));
        RxBus.getInstance().post(RecentMsgFragment.class.getName(), eventMsg);
    }

    /**
     * 更新发送状态和消息内容
     * @param userid 对方userid
     * @param state  发送状态
     * @param message 发送内容
     */
    public static void upDateStateAndMessage(String userid,int state,String message){
        RensaVioLog.d(TAG,"upDateStateAndMessage userid=="+userid+" message=="+message);
        // Empty or null user ids are dropped, so no event is posted.
        if (!TextUtils.isEmpty(userid)) {
            EventMsg<RecentmessageUpdate> eventMsg=new EventMsg<>(1001, new RecentmessageUpdate(userid,3,state,message));
            RxBus.getInstance().post(RecentMsgFragment.class.getName(), eventMsg);
        }
    }

    /**
     * 更新消息内容
     * @param userid 对方userid
     * @param message 发送内容
     */
    public static void upDateMessage(String userid,String message){
        RensaVioLog.d(TAG,"upDateMessage userid=="+userid+" message=="+message);
        if (!TextUtils.isEmpty(userid)) {
            EventMsg<RecentmessageUpdate> eventMsg=new EventMsg<>(1001, new RecentmessageUpdate(userid,5,message));
            RxBus.getInstance().post(RecentMsgFragment.class.getName(), eventMsg);
        }
    }

    /**
     * 按type更新状态(1)或新消息数(4)
     * @param userid
     * @param type
     * @param newNumState
     */
    public static void updateNewNumOrState(String userid,int type,int newNumState){
        RensaVioLog.d(TAG,"updateNewNumOrState userid=="+userid+" newNumState=="+newNumState);
        RecentmessageUpdate update = null;
        // Only types 1 and 4 are handled; any other type builds nothing and posts nothing. Unlike
        // the other methods, this one does not check userid.
        switch (type){
            case 1:
                update = new RecentmessageUpdate(userid,1);
                update.setState(newNumState);
                break;
            case 4:
                update = new RecentmessageUpdate(userid,4);
                update.setNewNum(newNumState);
                break;
        }
        if(update != null){
            RxBus.getInstance().post(RecentMsgFragment.class.getName(), new EventMsg<>(1001, update));
        }
    }



}
