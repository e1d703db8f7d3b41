/*
 * Stores a call id and a tips string as a Serializable pair with plain accessors and no
 * validation; both read null until set.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class CmdNoticeCallRewardBean implements Serializable {
    private String callid;
    private String msgtips;

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }

    public String getMsgtips() {
        return msgtips;
    }

    public void setMsgtips(String msgtips) {
        this.msgtips = msgtips;
    }

}
