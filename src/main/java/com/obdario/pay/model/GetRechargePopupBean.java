package com.obdario.pay.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class GetRechargePopupBean extends BaseBean {
    private RechargeData data;

    public RechargeData getData() {
        return data;
    }
}
