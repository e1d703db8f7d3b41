/*
 * Serializable holder for nickname settings, parsed by LoginPresenter.getNicknameTips from stored
 * JSON: three flags for offering a random-nickname entry, overall and per sex, and a default
 * nickname for each sex. All values are strings, with the flags using "0" and "1" as the field
 * notes describe.
 */
package com.obdario.login.data.model;

import java.io.Serializable;

public class NicknameConfigModel implements Serializable {

    /**
     * Fixed serial version id; keep it unchanged so instances serialized earlier still load.
     */
    private static final long serialVersionUID = 1357022746017464168L;

    /**
     * is_show_rand : 是否展示随机昵称入口 ( 0 不展示 1 展示)
     * is_show_rand_boy : 男是否展示随机昵称入口 ( 0 不展示 1 展示)
     * is_show_rand_girl : 女是否展示随机昵称入口 ( 0 不展示 1 展示)
     * boy : 男默认昵称
     * girl : 女默认昵称
     */

    private String is_show_rand;
    private String is_show_rand_boy;
    private String is_show_rand_girl;
    private String boy;
    private String girl;

    public String getIs_show_rand() {
        return is_show_rand;
    }

    public void setIs_show_rand(String is_show_rand) {
        this.is_show_rand = is_show_rand;
    }

    public String getIs_show_rand_boy() {
        return is_show_rand_boy;
    }

    public void setIs_show_rand_boy(String is_show_rand_boy) {
        this.is_show_rand_boy = is_show_rand_boy;
    }

    public String getIs_show_rand_girl() {
        return is_show_rand_girl;
    }

    public void setIs_show_rand_girl(String is_show_rand_girl) {
        this.is_show_rand_girl = is_show_rand_girl;
    }

    public String getBoy() {
        return boy;
    }

    public void setBoy(String boy) {
        this.boy = boy;
    }

    public String getGirl() {
        return girl;
    }

    public void setGirl(String girl) {
        this.girl = girl;
    }
}
