package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class CallProductListBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
