package com.obdario.chat.entity;

import com.obdario.chat.data.HistoryMsgBean;
import com.obdario.user.model.UserInfo;

public class MsgListBean {
    private HistoryMsgBean msg;
    private String new_num;
    private String flag_top;
    private UserInfo userinfo;

    public HistoryMsgBean getMsg() {
        return msg;
    }

    public String getNew_num() {
        return new_num;
    }

    public String getFlag_top() {
        return flag_top;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }
}
