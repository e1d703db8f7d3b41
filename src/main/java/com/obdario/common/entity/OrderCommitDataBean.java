/*
 * Carries payment data for an order: an Alipay order signature string, a WxpayArgsBean with WeChat
 * Pay arguments, and the pay mode string. Accessors store and return values with no checks or
 * defaults, so unset members read back as null.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class OrderCommitDataBean implements Serializable {
    // 阿里支付订单签名
    private String alipay_sign;
    // 微信订单信息
    private WxpayArgsBean wxpay_args;
    //支付方式
    private String paymode;


    public String getAlipay_sign() {
        return alipay_sign;
    }

    public void setAlipay_sign(String alipay_sign) {
        this.alipay_sign = alipay_sign;
    }

    public WxpayArgsBean getWxpay_args() {
        return wxpay_args;
    }

    public void setWxpay_args(WxpayArgsBean wxpay_args) {
        this.wxpay_args = wxpay_args;
    }

    public String getPaymode() {
        return paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }
}
