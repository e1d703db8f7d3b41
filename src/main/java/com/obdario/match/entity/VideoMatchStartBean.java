package com.obdario.match.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class VideoMatchStartBean extends BaseBean {
    private com.obdario.chat.entity.DialogButton data;

    public com.obdario.chat.entity.DialogButton getData() {
        return data;
    }
}
