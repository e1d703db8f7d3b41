package com.obdario.chat.data;

public class HistoryMsgBean {
    private String time;
    private String fromid;
    private String toid;
    private com.obdario.chat.data.MsgcontentBean msgcontent;

    public String getTime() {
        return time;
    }

    public String getFromid() {
        return fromid;
    }

    public String getToid() {
        return toid;
    }

    public com.obdario.chat.data.MsgcontentBean getMsgcontent() {
        return msgcontent;
    }
}
