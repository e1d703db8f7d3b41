package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class RelateSignSoundBean extends BaseBean {
    private com.obdario.chat.entity.DialogButton dialog;

    public com.obdario.chat.entity.DialogButton getDialog() {
        return dialog;
    }
}
