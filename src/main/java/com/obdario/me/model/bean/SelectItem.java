/*
 * Serializable holder for one selectable field. The key is meant to take one of the name constants
 * below, and the value, description, required flag and last-selection flag are kept alongside as
 * plain data.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

public class SelectItem implements Serializable {
    /**
     * Each constant's value equals its own name; for example, ext_income is "ext_income". Matching
     * them against key must use equals.
     */
    public static final String height = "height";
    public static final String education = "education";
    public static final String job = "job";
    public static final String hometown = "hometown";
    public static final String ext_weight = "ext_weight";
    public static final String ext_income = "ext_income";
    public static final String ext_house = "ext_house";
    public static final String ext_car = "ext_car";
    public static final String ext_marital = "ext_marital";
    public static final String ext_university = "ext_university";
    public static final String ext_living = "ext_living";
    public static final String signtext = "signtext";

    private String key;
    private String default_desc;
    /**
     * Defaults to false. The accessors are named isLastSelect/setLastSelect, so bean-style tools
     * see a property called lastSelect.
     */
    private boolean isLastSelect;
    private String value;
    /**
     * A String, not a boolean; nothing in this class interprets it, and it starts null.
     */
    private String is_must;

    public String getIs_must() {
        return is_must;
    }

    public void setIs_must(String is_must) {
        this.is_must = is_must;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isLastSelect() {
        return isLastSelect;
    }

    public void setLastSelect(boolean lastSelect) {
        isLastSelect = lastSelect;
    }

    public String getDefault_desc() {
        return default_desc;
    }

    public void setDefault_desc(String default_desc) {
        this.default_desc = default_desc;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
