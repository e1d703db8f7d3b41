package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

/**
 * 私聊顶部消息上的按钮：文字和点击动作标记
 */
public class NewchatTopMessageButton implements Serializable {
    private String text;
    private String tag;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
