package com.obdario.common.entity;

import java.util.List;

public class PayCallBackDataBean {
    private String new_popup_conf;
    private com.obdario.pay.model.RechargeData first_charge_new_popup;
    private String first_new_charge;
    private String gold;
    private String title;
    private String subtitle;
    private String img_url;
    private List<DescListBean> desc_list;

    public String getNew_popup_conf() {
        return new_popup_conf;
    }

    public com.obdario.pay.model.RechargeData getFirst_charge_new_popup() {
        return first_charge_new_popup;
    }

    public String getFirst_new_charge() {
        return first_new_charge;
    }

    public String getGold() {
        return gold;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImg_url() {
        return img_url;
    }

    public List<DescListBean> getDesc_list() {
        return desc_list;
    }
}
