/*
 * Clears a room's chat history in the background. It deletes the local files of the type 1 and 2
 * messages in the given list, removes all of the room's rows through the DAO, and then posts an
 * event on the app's event bus.
 */
package com.obdario.chatroom.asynctask;

import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.tools.AppLogs;

import java.io.File;
import java.util.List;

public class DeleteFileAsynctask extends AsyncTask<List<ChatMessage>, Integer, String> {
    private ChatMessageDao mChatMessageDao;
    private String roomId;
    public DeleteFileAsynctask(ChatMessageDao mChatMessageDao, String roomId) {
        this.mChatMessageDao = mChatMessageDao;
        this.roomId = roomId;
    }

    @Override
    protected String doInBackground(List<ChatMessage>... params) {
        // A null list returns at once, so neither the database nor the event is touched.
        if (params[0] == null)
            return null;
        //图片信息删除
        for (int i = 0; i < params[0].size(); i++) {
            ChatMessage chatMessage = params[0].get(i);
            // Only comm types 1 and 2 have their local files removed; other messages are passed
            // over.
            if (chatMessage != null && (chatMessage.getCommType() == 1 || chatMessage.getCommType() == 2)) {//图片，语音
                //删除本地文件
                if (!StringUtil.stringEmpty(chatMessage.getLocalFileName())) {
                    File file = new File(chatMessage.getLocalFileName());
                    AppLogs.PrintLog("Dev", "filename " + chatMessage.getLocalFileName());
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        // Rows are removed by room id, not from the passed list, so messages missing from the list
        // lose their rows but keep their files.
        if (mChatMessageDao != null) {
            //删除数据库
            mChatMessageDao.delAllMessageByRoomId(roomId);
        }

        // The event is sent from the background thread, and it is sent even when the DAO is null.
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0038"));
        return null;
    }
}
