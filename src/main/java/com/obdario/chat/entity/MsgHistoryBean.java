package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class MsgHistoryBean extends BaseBean {
    private String userId;
    private MsgDataBean realData;
    private String data;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public MsgDataBean getRealData() {
        return realData;
    }

    public void setRealData(MsgDataBean realData) {
        this.realData = realData;
    }

    public String getData() {
        return data;
    }
}
