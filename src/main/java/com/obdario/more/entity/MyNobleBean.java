package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class MyNobleBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
