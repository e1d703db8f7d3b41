/*
 * Carries two minimums, mingold and minnum, as strings through plain accessors; nothing here
 * parses or checks them, so callers must convert them and handle null.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class PacketInfoBean implements Serializable {
    private String mingold;
    private String minnum;

    public String getMingold() {
        return mingold;
    }

    public void setMingold(String mingold) {
        this.mingold = mingold;
    }

    public String getMinnum() {
        return minnum;
    }

    public void setMinnum(String minnum) {
        this.minnum = minnum;
    }

}
