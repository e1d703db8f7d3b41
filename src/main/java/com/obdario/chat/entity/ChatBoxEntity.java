/*
 * Groups a BoxInfoBean from ChatBoxSendBean with a title, a description and a list of card
 * strings, all stored and returned as given and all starting null. The nested Status interface
 * holds three string codes, though no field in this class stores a status.
 */
package com.obdario.chat.entity;

import com.obdario.chat.model.bean.ChatBoxSendBean;

import java.io.Serializable;
import java.util.List;

public class ChatBoxEntity implements Serializable {
    private ChatBoxSendBean.BoxInfoBean box_info;
    private String title;
    private String desc;
    private List<String> card_list;

    public ChatBoxSendBean.BoxInfoBean getBox_info() {
        return box_info;
    }

    public void setBox_info(ChatBoxSendBean.BoxInfoBean box_info) {
        this.box_info = box_info;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<String> card_list) {
        this.card_list = card_list;
    }

    /**
     * The codes are Strings "0" to "2", so any status value checked against them needs equals
     * rather than ==.
     */
    public interface Status {
        String WAIT = "0";
        String COMPLETE = "1";
        String INVALID = "2";
    }
}
