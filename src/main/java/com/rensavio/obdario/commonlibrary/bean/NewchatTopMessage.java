package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 私聊页面顶部显示的消息：标题、内容、来自的用户和按钮
 */
public class NewchatTopMessage implements Serializable {
    /**
     * 本地数据库id
     */
    public long _id;
    public String title;
    public String body;
    public String fromUserid;
    public List<NewchatTopMessageButton> button;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public List<NewchatTopMessageButton> getButton() {
        return button;
    }

    public void setButton(List<NewchatTopMessageButton> button) {
        this.button = button;
    }
}
