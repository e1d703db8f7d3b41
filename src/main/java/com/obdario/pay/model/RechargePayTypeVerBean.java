/*
 * Serializable input for ChoosePayMethodDialog: a title, a comma-separated pay_modes string, a
 * PayListBean with per-mode details, and the currently selected mode.
 */
package com.obdario.pay.model;

import com.obdario.common.entity.PayListBean;

import java.io.Serializable;

/**
 * 支付类型选择样式
 */

public class RechargePayTypeVerBean implements Serializable {

    private String title;
    /**
     * Defaults to "wxpay", so the dialog hands "wxpay" to its adapter unless setSelected_pay
     * replaces it, even when pay_modes lacks that mode.
     */
    private String selected_pay = "wxpay";
    private PayListBean pay_list;
    private String pay_modes;

    public PayListBean getPay_list() {
        return pay_list;
    }

    public void setPay_list(PayListBean pay_list) {
        this.pay_list = pay_list;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public String getSelected_pay() {
        return selected_pay;
    }

    public void setSelected_pay(String selected_pay) {
        this.selected_pay = selected_pay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
