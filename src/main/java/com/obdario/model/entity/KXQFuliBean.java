package com.obdario.model.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class KXQFuliBean extends BaseBean {
    private String user;
    private String data;

    public String getUser() {
        return user;
    }

    public String getData() {
        return data;
    }
}
