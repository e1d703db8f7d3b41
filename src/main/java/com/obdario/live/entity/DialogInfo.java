package com.obdario.live.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class DialogInfo extends BaseBean {
    private String status;
    private String text;
    private String button_cancel;
    private String button_ok;
    private String tag;

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getButton_cancel() {
        return button_cancel;
    }

    public String getButton_ok() {
        return button_ok;
    }

    public String getTag() {
        return tag;
    }
}
