/*
 * Plain serializable holder with no logic: each accessor reads or writes one field. The int type
 * is meant to take one of the constants below. The string fields carry that item's display text,
 * avatar links and verification flags, and the boolean fields mark ownership and highlighting.
 * Every field except btnEnable starts at its Java default.
 */
package com.obdario.me.model.bean;

import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;

import java.io.Serializable;

public class BaseInfoBean implements Serializable {
    /**
     * The constants run 0 to 38 with no gaps or repeats, so each value names exactly one item
     * kind. setType does not check that a value lies in this range.
     */
    public static final int HEADER = 0;
    public static final int NICKNAME = 1;
    public static final int SEX = 2;
    public static final int BIRTH = 3;
    public static final int JOB = 4;
    public static final int HEIGHT = 5;
    public static final int WEIGHT = 6;
    public static final int SHAPE = 7;
    public static final int CHARM = 8;
    public static final int INCOME = 9;
    public static final int EDUCATION = 10;
    public static final int FEELING = 11;
    public static final int BUY_HOUSE = 12;
    public static final int BUY_CAR = 13;
    public static final int WINE = 14;
    public static final int SMOKE = 15;
    public static final int COOK = 16;
    public static final int INTERNAL = 17;
    public static final int MOBILE = 18;
    public static final int LOCATION = 19;
    public static final int LIVING = 20;
    public static final int PREMARITAL_COHABITATION = 21;
    public static final int APPOINTMENT = 22;
    public static final int CONSTELLATION = 23;
    public static final int HOMETOWN = 24;
    public static final int UNIVERSITY = 25;
    public static final int MARRIAGE_HEIGHT = 26;
    public static final int MARRIAGE_LOCATION = 27;
    public static final int MARRIAGE_AGE = 28;
    public static final int MARRIAGE_EDUCATION = 29;
    public static final int MARRIAGE_INCOME = 30;
    public static final int TITLE_FRIEND = 31;
    public static final int QR_CODE = 32;
    public static final int MORE_INFO = 33;
    public static final int ID = 34;
    public static final int MARRIAGE = 35;
    public static final int CHILDREN = 36;
    public static final int MARRIED_TIME = 37;
    public static final int SING_TEXT = 38;

    /**
     * Starts as "1" rather than null, so a bean whose button state is never set still reads back
     * "1".
     */
    private String btnEnable = "1";
    private String name;
    private String is_edit_birthday;
    /**
     * Meant to hold one of the kind constants above. When never set it stays 0, which is the same
     * as HEADER, so an unset bean is indistinguishable from a header item.
     */
    private int type;
    /**
     * The accessors follow the bean pattern isSelf/setSelf, so tools that take property names from
     * accessors see a property called self, not isSelf.
     */
    private boolean isSelf;
    /**
     * Defaults to false; only setBgTwinkle changes it.
     */
    private boolean bgTwinkle;
    /**
     * May be null; nothing in this class checks or fills it.
     */
    private KXQUserInfoPerfectBean avatarTips;
    private String avatar;
    private String avatar_large;
    private String value;
    /**
     * The verification fields are strings, not booleans, so callers must compare them as text with
     * equals.
     */
    private String real_verify;
    private String avatar_verify_status;
    private String avatar_verify;

    public boolean isBgTwinkle() {
        return bgTwinkle;
    }

    public void setBgTwinkle(boolean bgTwinkle) {
        this.bgTwinkle = bgTwinkle;
    }

    public String getBtnEnable() {
        return btnEnable;
    }

    public void setBtnEnable(String btnEnable) {
        this.btnEnable = btnEnable;
    }

    public KXQUserInfoPerfectBean getAvatarTips() {
        return avatarTips;
    }

    public void setAvatarTips(KXQUserInfoPerfectBean avatarTips) {
        this.avatarTips = avatarTips;
    }

    /**
     * The underscore in the accessor name mirrors the field name is_edit_birthday; keep the two
     * matched when renaming.
     */
    public String getIs_edit_birthday() {
        return is_edit_birthday;
    }

    public void setIs_edit_birthday(String is_edit_birthday) {
        this.is_edit_birthday = is_edit_birthday;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
