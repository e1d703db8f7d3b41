package com.obdario.chat.model.bean;

import com.obdario.chat.entity.DialogButton;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class BoomLightCheckBean extends BaseBean {
    // data 即弹窗按钮：scene/show_unpopup/tag/popup/content/button 与 DialogButton 同名
    private DialogButton data;

    public DialogButton getData() {
        return data;
    }
}
