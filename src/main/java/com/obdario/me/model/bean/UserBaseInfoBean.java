/*
 * Serializable holder for one editable profile field. Key, title and input identify it, and
 * input_type picks one of the INPUT_TYPE codes. The submit texts, bounds, multi-line and read-only
 * flags and the choice list configure how it is edited. The avatar and verify fields repeat the
 * ones in BaseInfoBean. The class has no logic beyond its accessors, so every value arrives
 * unchecked.
 */
package com.obdario.me.model.bean;

import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;

import java.io.Serializable;
import java.util.List;

public class UserBaseInfoBean implements Serializable{
    private String key;
    private String submit_title;
    private String submit_button_text;
    private String input_default;
    private String dark_text;
    /**最大值 */
    private String max_input;
    private String min_input;
    /**
     * A flag stored as text, as are only_read and input_type; compare it with equals.
     */
    private String many_line;
    /**自定义数据 */
    private List<String> input_data;
    /**
     * Meant to hold one of the INPUT_TYPE codes. Because it is a String, compare it with equals;
     * == on strings tests identity, not content.
     */
    private String input_type;
    private String only_read;
    private String title;
    private String input;
    /**
     * These have the same names and types as the avatar and verification fields in BaseInfoBean,
     * so values can be copied across field by field.
     */
    private KXQUserInfoPerfectBean avatarTips;
    private String avatar;
    private String avatar_large;
    private String value;
    private String real_verify;
    private String avatar_verify_status;
    private String avatar_verify;



    public String getSubmit_title() {
        return submit_title;
    }

    public void setSubmit_title(String submit_title) {
        this.submit_title = submit_title;
    }

    public String getSubmit_button_text() {
        return submit_button_text;
    }

    public void setSubmit_button_text(String submit_button_text) {
        this.submit_button_text = submit_button_text;
    }

    public String getInput_default() {
        return input_default;
    }

    public void setInput_default(String input_default) {
        this.input_default = input_default;
    }

    public String getDark_text() {
        return dark_text;
    }

    public void setDark_text(String dark_text) {
        this.dark_text = dark_text;
    }

    public String getMax_input() {
        return max_input;
    }

    public void setMax_input(String max_input) {
        this.max_input = max_input;
    }

    public String getMin_input() {
        return min_input;
    }

    public void setMin_input(String min_input) {
        this.min_input = min_input;
    }

    public String getMany_line() {
        return many_line;
    }

    public void setMany_line(String many_line) {
        this.many_line = many_line;
    }

    public List<String> getInput_data() {
        return input_data;
    }

    public void setInput_data(List<String> input_data) {
        this.input_data = input_data;
    }

    public String getInput_type() {
        return input_type;
    }

    public void setInput_type(String input_type) {
        this.input_type = input_type;
    }

    public String getOnly_read() {
        return only_read;
    }

    public void setOnly_read(String only_read) {
        this.only_read = only_read;
    }

    public KXQUserInfoPerfectBean getAvatarTips() {
        return avatarTips;
    }

    public void setAvatarTips(KXQUserInfoPerfectBean avatarTips) {
        this.avatarTips = avatarTips;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getReal_verify() {
        return real_verify;
    }

    public void setReal_verify(String real_verify) {
        this.real_verify = real_verify;
    }

    public String getAvatar_verify_status() {
        return avatar_verify_status;
    }

    public void setAvatar_verify_status(String avatar_verify_status) {
        this.avatar_verify_status = avatar_verify_status;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }








    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    /**
     * Interface fields are implicitly public static final, so these are fixed string codes "1" to
     * "4" for input_type. A value outside them matches none.
     */
    public interface INPUT_TYPE{
        String TEXT = "1";
        String SCROLL = "2";
        String CUSTOM = "3";
        String CITY = "4";
    }
}
