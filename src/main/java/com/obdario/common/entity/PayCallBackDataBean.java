package com.obdario.common.entity;

public class PayCallBackDataBean {
    private String new_popup_conf;
    private String first_charge_new_popup;
    private String first_new_charge;
    private String gold;

    public String getNew_popup_conf() {
        return new_popup_conf;
    }

    public String getFirst_charge_new_popup() {
        return first_charge_new_popup;
    }

    public String getFirst_new_charge() {
        return first_new_charge;
    }

    public String getGold() {
        return gold;
    }
}
