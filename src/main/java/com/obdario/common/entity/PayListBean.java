/*
 * Groups payment-list entries by channel, with one PayListDataBean for WeChat Pay and one for
 * Alipay; either reference stays null until set, so readers must check before use.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class PayListBean implements Serializable {

    private PayListDataBean wxpay;
    private PayListDataBean alipay;

    public PayListDataBean getWxpay() {
        return wxpay;
    }

    public void setWxpay(PayListDataBean wxpay) {
        this.wxpay = wxpay;
    }

    public PayListDataBean getAlipay() {
        return alipay;
    }

    public void setAlipay(PayListDataBean alipay) {
        this.alipay = alipay;
    }

}
