package com.obdario.common.model.bean;

import com.obdario.chat.entity.RecentMessage;
import java.util.List;

public class DeleteRecentChatResult {
    private List<RecentMessage> messageList;

    public void setMessageList(List<RecentMessage> messageList) {
        this.messageList = messageList;
    }
}
