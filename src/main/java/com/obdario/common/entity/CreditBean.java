package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class CreditBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
