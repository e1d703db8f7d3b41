/*
 * Holds the registration education settings: a display mode and a label for each sex plus a
 * default value, all preset so a bare instance is already usable. LoginPresenter.getEducation
 * parses it from stored JSON and falls back to a new instance when nothing is stored or parsing
 * yields null.
 */
package com.obdario.login.data.model;

import java.io.Serializable;

/**
 * @ClassName EducationConfigModel
 * @Description 学历控制配置
 */
public class EducationConfigModel implements Serializable {

    /**
     * Display modes for the boy and girl fields: hidden, required, or optional.
     */
    public static final String EDUCATION_HIDDEN = "0";//不展示
    public static final String EDUCATION_SHOW_REQUIRED = "1";//强制展示
    public static final String EDUCATION_SHOW_OPTIONAL = "2";//可选展示
    public static final String EDUCATION_DESC_DEFAULT = "学历";//默认学历选项
    public static final String EDUCATION_VALUE_DEFAULT = "大专";//默认学历选项


    /**
     * Both sexes start in required mode with the generic label.
     */
    private String boy = EDUCATION_SHOW_REQUIRED;
    private String boy_desc = EDUCATION_DESC_DEFAULT;
    private String girl = EDUCATION_SHOW_REQUIRED;
    private String girl_desc = EDUCATION_DESC_DEFAULT;
    private String default_value = EDUCATION_VALUE_DEFAULT;

    public String getBoy() {
        return boy;
    }

    public void setBoy(String boy) {
        this.boy = boy;
    }

    public String getBoy_desc() {
        return boy_desc;
    }

    public void setBoy_desc(String boy_desc) {
        this.boy_desc = boy_desc;
    }

    public String getGirl() {
        return girl;
    }

    public void setGirl(String girl) {
        this.girl = girl;
    }

    public String getGirl_desc() {
        return girl_desc;
    }

    public void setGirl_desc(String girl_desc) {
        this.girl_desc = girl_desc;
    }

    public String getDefault_value() {
        return default_value;
    }

    public void setDefault_value(String default_value) {
        this.default_value = default_value;
    }
}
