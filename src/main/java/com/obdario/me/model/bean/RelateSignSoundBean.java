package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class RelateSignSoundBean extends BaseBean {
    private com.obdario.chat.entity.DialogButton dialog;

    public com.obdario.chat.entity.DialogButton getDialog() {
        return dialog;
    }

    public static class DialogButton implements Serializable {
    }
}
