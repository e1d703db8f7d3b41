/*
 * Serializable holder for one label group: type selects the group from the constants 0 to 8, and
 * labels holds the group's entries as a multitype Items list. labelTips and isSelf are carried
 * alongside.
 */
package com.obdario.me.model.bean;

import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;

import java.io.Serializable;

import me.drakeet.multitype.Items;

public class BaseInfoLabelBean implements Serializable {
    /**
     * Values 0 to 6 match the type codes that CustomLabel turns into titles. BASEINFO (7) and
     * HOBBY (8) get no title there.
     */
    public static final int TAGS = 0;
    public static final int SPORTS = 1;
    public static final int MUSIC = 2;
    public static final int FOOD = 3;
    public static final int MOVIE = 4;
    public static final int BOOK = 5;
    public static final int TOUR = 6;
    public static final int BASEINFO = 7;
    public static final int HOBBY = 8;

    private boolean isSelf;
    private int type;
    /**
     * Stored and returned by reference, so changes made through getLabels show up in this bean. It
     * starts null.
     */
    private Items labels;
    private KXQUserInfoPerfectBean labelTips;

    public KXQUserInfoPerfectBean getLabelTips() {
        return labelTips;
    }

    public void setLabelTips(KXQUserInfoPerfectBean labelTips) {
        this.labelTips = labelTips;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Items getLabels() {
        return labels;
    }

    public void setLabels(Items labels) {
        this.labels = labels;
    }
}
