/*
 * Holds seven String settings with getters and setters, two of which start with preset values so
 * they read as non-null before anything is set.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class MsgPopupConfig implements Serializable {

    /**
     * show_reply: 消息是否显示发送回复
     * show_popup: 显示弹窗消息详情
     * show_detail: 通知列表显示具体内容或通用文案
     * stay_time: 中间消息停留时间
     * config_val: 消息的类型
     * general_text：通用文案
     */

    private String show_reply;
    private String show_popup;
    private String show_detail;
    /**
     * stay_time starts as "3" and general_text as a fixed non-empty text; these values come from
     * field initializers, so they appear only when the constructor runs, and a setter or
     * deserializer that stores null replaces them.
     */
    private String stay_time = "3";
    private String config_val;
    private String general_text="对方发来一条消息";

    public String getGeneral_text() {
        return general_text;
    }

    public void setGeneral_text(String general_text) {
        this.general_text = general_text;
    }

    public String getConfig_val() {
        return config_val;
    }

    public void setConfig_val(String config_val) {
        this.config_val = config_val;
    }

    /**
     * show_config sits among the accessors but is an ordinary field, null until set.
     */
    private String show_config;

    public String getShow_config() {
        return show_config;
    }

    public void setShow_config(String show_config) {
        this.show_config = show_config;
    }

    public String getShow_detail() {
        return show_detail;
    }

    public void setShow_detail(String show_detail) {
        this.show_detail = show_detail;
    }

    public String getShow_popup() {
        return show_popup;
    }

    public void setShow_popup(String show_popup) {
        this.show_popup = show_popup;
    }

    public String getShow_reply() {
        return show_reply;
    }

    public void setShow_reply(String show_reply) {
        this.show_reply = show_reply;
    }

    public String getStay_time() {
        return stay_time;
    }

    public void setStay_time(String stay_time) {
        this.stay_time = stay_time;
    }
}
