package com.obdario.chat.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class QuickMessageResult extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
