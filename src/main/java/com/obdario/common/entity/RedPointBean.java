/*
 * Groups red-point entries into three lists for chat, family and room chat, each entry pairing a
 * key with an is_show value. Lists are stored and returned as given, so null means none was set
 * and callers share the same list object.
 */
package com.obdario.common.entity;

import java.io.Serializable;
import java.util.List;

public class RedPointBean implements Serializable {

    private List<DataBean> chat;
    private List<DataBean> family;
    private List<DataBean> roomchat;

    public List<DataBean> getChat() {
        return chat;
    }

    public void setChat(List<DataBean> chat) {
        this.chat = chat;
    }

    public List<DataBean> getFamily() {
        return family;
    }

    public void setFamily(List<DataBean> family) {
        this.family = family;
    }

    public List<DataBean> getRoomchat() {
        return roomchat;
    }

    public void setRoomchat(List<DataBean> roomchat) {
        this.roomchat = roomchat;
    }

    /**
     * Static, so entries hold no reference to an outer RedPointBean and serialize on their own;
     * is_show is a string that callers must interpret.
     */
    public static class DataBean implements Serializable {

        private String key;
        private String is_show;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }
    }
}
