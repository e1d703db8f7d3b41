/*
 * Describes payment mode settings: the available modes and the selected mode as strings, the
 * per-channel list held in a PayListBean, and a button object. Accessors store and return
 * references as given, so the nested beans are shared with whoever set them.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class PaymodInfoBean implements Serializable{

    /**
     * Kept as one raw string; nothing here splits or validates it, so callers must interpret the
     * format.
     */
    private String pay_modes;
    private String selected_pay;
    private PayListBean pay_list;
    private ButtonBeanX button;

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

    public PayListBean getPay_list() {
        return pay_list;
    }

    public void setPay_list(PayListBean pay_list) {
        this.pay_list = pay_list;
    }

    public ButtonBeanX getButton() {
        return button;
    }

    public void setButton(ButtonBeanX button) {
        this.button = button;
    }

}
