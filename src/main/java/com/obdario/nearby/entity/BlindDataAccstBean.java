package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class BlindDataAccstBean extends BaseBean {
    private UserBaseInfo userBaseInfo;
    private com.obdario.nearby.entity.VerifyBean authentication;
    private com.obdario.common.entity.SetPopupBean set_popup;
    private String payment;
    private String xq_status;
    private String show_times;

    public UserBaseInfo getUserBaseInfo() {
        return userBaseInfo;
    }

    public void setUserBaseInfo(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }

    public com.obdario.nearby.entity.VerifyBean getAuthentication() {
        return authentication;
    }

    public com.obdario.common.entity.SetPopupBean getSet_popup() {
        return set_popup;
    }

    public String getPayment() {
        return payment;
    }

    public String getXq_status() {
        return xq_status;
    }

    public String getShow_times() {
        return show_times;
    }
}
