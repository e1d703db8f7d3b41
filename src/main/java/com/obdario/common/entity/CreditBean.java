package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class CreditBean extends BaseBean {
    private CreditDataBean data;

    public CreditDataBean getData() {
        return data;
    }
}
