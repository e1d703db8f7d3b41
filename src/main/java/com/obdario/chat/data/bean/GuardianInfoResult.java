/*
 * Response model for guardian info that extends BaseBean with one nested DataBean. The nested bean
 * holds honor name and level, day count, descriptive and button texts, and two avatar values, all
 * as strings. Accessors only store and return values.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 守护信息接口响应模型
 */

public class GuardianInfoResult extends BaseBean {

    /**
     * Null until set, so callers must check it before reading any guardian field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so it can be created and passed on without an outer
     * GuardianInfoResult.
     */
    public static class DataBean implements Serializable{

        private String watch_honor;
        /**
         * Level is a string; any comparison or arithmetic needs parsing and must handle null.
         */
        private String watch_honor_level;
        /**
         * The day count is also a string, so "10" and "9" compare as text unless parsed to a
         * number first.
         */
        private String watch_days;
        private String desc;
        private String button_desc;
        private String button_subtitle;
        /**
         * watch_avatar and avatar are separate values with separate accessors; setting one leaves
         * the other untouched.
         */
        private String watch_avatar;
        private String avatar;

        public String getWatch_honor() {
            return watch_honor;
        }

        public void setWatch_honor(String watch_honor) {
            this.watch_honor = watch_honor;
        }

        public String getWatch_honor_level() {
            return watch_honor_level;
        }

        public void setWatch_honor_level(String watch_honor_level) {
            this.watch_honor_level = watch_honor_level;
        }

        public String getWatch_days() {
            return watch_days;
        }

        public void setWatch_days(String watch_days) {
            this.watch_days = watch_days;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getButton_desc() {
            return button_desc;
        }

        public void setButton_desc(String button_desc) {
            this.button_desc = button_desc;
        }

        public String getButton_subtitle() {
            return button_subtitle;
        }

        public void setButton_subtitle(String button_subtitle) {
            this.button_subtitle = button_subtitle;
        }

        public String getWatch_avatar() {
            return watch_avatar;
        }

        public void setWatch_avatar(String watch_avatar) {
            this.watch_avatar = watch_avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
