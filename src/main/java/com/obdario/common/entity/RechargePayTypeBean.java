/*
 * Holds the pay-type choice for a recharge flow: a per-channel list, the available modes, the
 * selected channel, a title and a flag telling whether it is shown as a dialog.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class RechargePayTypeBean implements Serializable {
    /**
     * Defaults to "wxpay", the same name as PayListBean's wxpay field, so a fresh instance reports
     * WeChat Pay as selected until setSelected_pay changes it; passing null clears the default.
     */
    private String selected_pay = "wxpay";
    private PayListBean pay_list;
    private String pay_modes;


    /**
     * 标题
     */
    private String title;

    /**
     * Starts false and is exposed as the bean property dialog through isDialog and setDialog.
     */
    private boolean isDialog;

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

    public boolean isDialog() {
        return isDialog;
    }

    public void setDialog(boolean dialog) {
        isDialog = dialog;
    }
}
