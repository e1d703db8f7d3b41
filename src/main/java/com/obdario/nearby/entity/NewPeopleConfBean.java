/*
 * Holds four string settings and fills in defaults in its constructor: "3" for register_day and
 * "0" for the three list flags. A freshly built object therefore already matches the defaults
 * described on each field.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

public class NewPeopleConfBean implements Serializable {

    /**
     * 新用户保护日，默认3日
     */
    private String register_day;
    /**
     * 附近列表新人标识
     * 1：显示新人标识
     * 0：不显示新人标识
     * 默认0（不显示新人标识）
     */
    private String nearlist;
    /**
     * 圈子动态新人标识
     * 1：显示新人标识
     * 0：不显示新人标识
     * 默认0（不显示新人标识）
     */
    private String blog_list;
    /**
     * 消息接待新人标识
     * 1：显示新人标识
     * 0：不显示新人标识
     * 默认0（不显示新人标识）
     */
    private String message_list;

    /**
     * The defaults are set here rather than in field initializers, so only objects made through
     * this constructor get them. The setters accept any string, including null, without checking
     * it, and callers that need register_day as a number must parse it.
     */
    public NewPeopleConfBean() {
        register_day = "3";
        nearlist = "0";
        blog_list = "0";
        message_list = "0";
    }

    public String getRegister_day() {
        return register_day;
    }

    public void setRegister_day(String register_day) {
        this.register_day = register_day;
    }

    public String getNearlist() {
        return nearlist;
    }

    public void setNearlist(String nearlist) {
        this.nearlist = nearlist;
    }

    public String getBlog_list() {
        return blog_list;
    }

    public void setBlog_list(String blog_list) {
        this.blog_list = blog_list;
    }

    public String getMessage_list() {
        return message_list;
    }

    public void setMessage_list(String message_list) {
        this.message_list = message_list;
    }
}
