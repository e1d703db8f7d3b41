package com.obdario.common.model.bean;

import java.io.Serializable;

public class CmdBean implements Serializable {
    private String href;
    private int display;
    private String content;

    public String getHref() {
        return href;
    }

    public int getDisplay() {
        return display;
    }

    public String getContent() {
        return content;
    }
}
