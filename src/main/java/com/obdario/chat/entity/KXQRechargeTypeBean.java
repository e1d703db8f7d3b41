/*
 * Pairs a recharge payment method, an int code from RECHARGE_TYPE, with the KXQPayInfoBean that
 * goes with it; the only constructor takes the method, and the pay info is attached later through
 * setKxqPayInfoBean.
 */
package com.obdario.chat.entity;

import com.obdario.common.entity.KXQPayInfoBean;

import java.io.Serializable;

public class KXQRechargeTypeBean implements Serializable {

    /**
     * Java serialization of this bean also writes this field, so a non-null value must itself be
     * Serializable.
     */
    private KXQPayInfoBean kxqPayInfoBean;
    private int rechargeType = RECHARGE_TYPE.TYPE_ZHIFUBAO;


    /**
     * Any int is accepted; nothing checks it against the RECHARGE_TYPE codes.
     */
    public KXQRechargeTypeBean(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    public KXQPayInfoBean getKxqPayInfoBean() {
        return kxqPayInfoBean;
    }

    public void setKxqPayInfoBean(KXQPayInfoBean kxqPayInfoBean) {
        this.kxqPayInfoBean = kxqPayInfoBean;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    public interface RECHARGE_TYPE {
        //支付宝支付类型
        int TYPE_ZHIFUBAO = 1;
        //微信支付
        int TYPE_WECHAT = 2;

    }

}
