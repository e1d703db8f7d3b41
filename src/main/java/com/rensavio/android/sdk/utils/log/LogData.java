package com.rensavio.android.sdk.utils.log;

import java.io.Serializable;

/**
 * 描述 一条业务日志：级别、标签、标题和内容
 */
public class LogData implements Serializable {
    /**
     * 日志级别（3、4：交由主模块处理；4同时上报）
     */
    private int level;
    private String tag;
    private String title;
    private String msg;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
