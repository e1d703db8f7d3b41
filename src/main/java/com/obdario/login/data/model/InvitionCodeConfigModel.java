/*
 * Serializable holder for the invitation-code screen settings, parsed by
 * LoginPresenter.getInvitationCode from a JSON string kept in shared preferences. Field names
 * mirror the keys of the sample JSON, including the nested per-sex flags object, and the flag
 * values are kept as strings such as "0" and "1".
 */
package com.obdario.login.data.model;

import java.io.Serializable;

public class InvitionCodeConfigModel implements Serializable {

    /**
     * Fixed serial version id; changing it makes instances serialized under the old id fail to
     * deserialize.
     */
    private static final long serialVersionUID = -2080241480710327522L;
    /**
     * {"code":"0","input_desc_title":"我的邀请码","show":"1",
     *      "is_required_new":{"girl":"1","boy":"0"},
     *      "is_required":"1","input_desc":"","title":"我的邀请码",
     *      "input_desc_title_suffix":"邀请朋友还可赚取现金收益，快填邀请人的邀请码吧"}
     *      "copy_text":"复制吧"
     *      "img_url":"http://image.example/231233.jpg"
     */

    private String code;
    private String input_desc_title;
    private String show;
    /**
     * Per-sex requirement flags in a nested object, sitting beside the single is_required flag;
     * the sample carries both.
     */
    private IsRequiredNew is_required_new;
    private String is_required;
    private String input_desc;
    private String title;
    private String copy_text;
    private String img_url;

    public String getInput_desc_title_suffix() {
        return input_desc_title_suffix;
    }

    public void setInput_desc_title_suffix(String input_desc_title_suffix) {
        this.input_desc_title_suffix = input_desc_title_suffix;
    }

    /**
     * Declared below its accessors but mapped like the other fields; in the sample it holds the
     * longer prompt text paired with input_desc_title.
     */
    private String input_desc_title_suffix;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInput_desc_title() {
        return input_desc_title;
    }

    public void setInput_desc_title(String input_desc_title) {
        this.input_desc_title = input_desc_title;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public IsRequiredNew getIs_required_new() {
        return is_required_new;
    }

    public void setIs_required_new(IsRequiredNew is_required_new) {
        this.is_required_new = is_required_new;
    }

    public String getIs_required() {
        return is_required;
    }

    public void setIs_required(String is_required) {
        this.is_required = is_required;
    }

    public String getInput_desc() {
        return input_desc;
    }

    public void setInput_desc(String input_desc) {
        this.input_desc = input_desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCopy_text() {
        return copy_text;
    }

    public void setCopy_text(String copy_text) {
        this.copy_text = copy_text;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Static nested, so it needs no outer instance; it implements Serializable because serializing
     * the outer object also writes this non-transient field, which would otherwise throw
     * NotSerializableException when set.
     */
    public static class IsRequiredNew implements Serializable {
        private String girl;
        private String boy;

        public String getGirl() {
            return girl;
        }

        public void setGirl(String girl) {
            this.girl = girl;
        }

        public String getBoy() {
            return boy;
        }

        public void setBoy(String boy) {
            this.boy = boy;
        }
    }
}
