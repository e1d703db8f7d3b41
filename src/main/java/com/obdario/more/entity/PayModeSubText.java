package com.obdario.more.entity;

import java.io.Serializable;

public class PayModeSubText implements Serializable {
    private String alipay;
    private String wechat;

    public String getAlipay() {
        return alipay;
    }

    public String getWechat() {
        return wechat;
    }
}
