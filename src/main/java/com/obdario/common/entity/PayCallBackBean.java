package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class PayCallBackBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
