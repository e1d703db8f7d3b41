package com.obdario.chat.entity;

import java.util.List;

public class MsgDataBean {
    private String next_page;
    private String timestamp;
    private List<MsgListBean> list;

    public String getNext_page() {
        return next_page;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<MsgListBean> getList() {
        return list;
    }
}
