package com.obdario.common.model.bean;

import com.obdario.chat.entity.DialogButton;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class CommonTagBean extends BaseBean {
    private DialogButton popup;
    private String tag;

    public DialogButton getPopup() {
        return popup;
    }

    public String getTag() {
        return tag;
    }
}
