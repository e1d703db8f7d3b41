/*
 * Carries one server payload as a wrapper that inherits from CommonTagBean and adds a single
 * DataBean holding display texts, an amount and follow-up tags. Every getter returns exactly what
 * its setter last received, and nothing is parsed, checked or derived here, so any field left
 * unset reads back as null.
 */
package com.obdario.chat.model.bean;

import com.obdario.common.model.bean.CommonTagBean;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;

public class BoomLightBean extends CommonTagBean {

    /**
     * Holds the whole payload and stays null until setData is called, so callers must check it
     * before reading any DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested as a static class so it can be created without an outer BoomLightBean, and
     * Serializable so it can be Java-serialized on its own.
     */
    public static class DataBean implements Serializable {

        private String float_title;
        /**
         * Kept as a String rather than a boolean, so whatever value arrives is stored unchanged
         * and its meaning is left to the caller.
         */
        private String show_animation;
        private UserInfo.MessageTips message_tips;
        /**
         * Stored as text, and no numeric conversion happens in this class, so arithmetic on it
         * needs parsing first.
         */
        private String gold;
        private String tag;
        private String from_msg;
        private String to_msg;
        private String to_tag;
        private String to_wait_button_text;
        private String to_response_button_text;

        public String getFloat_title() {
            return float_title;
        }

        public void setFloat_title(String float_title) {
            this.float_title = float_title;
        }

        public String getShow_animation() {
            return show_animation;
        }

        public void setShow_animation(String show_animation) {
            this.show_animation = show_animation;
        }

        public UserInfo.MessageTips getMessage_tips() {
            return message_tips;
        }

        public void setMessage_tips(UserInfo.MessageTips message_tips) {
            this.message_tips = message_tips;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getFrom_msg() {
            return from_msg;
        }

        public void setFrom_msg(String from_msg) {
            this.from_msg = from_msg;
        }

        public String getTo_msg() {
            return to_msg;
        }

        public void setTo_msg(String to_msg) {
            this.to_msg = to_msg;
        }

        public String getTo_tag() {
            return to_tag;
        }

        public void setTo_tag(String to_tag) {
            this.to_tag = to_tag;
        }

        public String getTo_wait_button_text() {
            return to_wait_button_text;
        }

        public void setTo_wait_button_text(String to_wait_button_text) {
            this.to_wait_button_text = to_wait_button_text;
        }

        public String getTo_response_button_text() {
            return to_response_button_text;
        }

        public void setTo_response_button_text(String to_response_button_text) {
            this.to_response_button_text = to_response_button_text;
        }
    }
}
