/*
 * Adds a price description and a cid string to whatever BaseBean supplies, and is serializable so
 * the whole object can be passed along at once.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class SetCallChargeBean extends BaseBean implements Serializable {

    private String price_desc;
    private String cid;

    public String getPrice_desc() {
        return price_desc;
    }

    public void setPrice_desc(String price_desc) {
        this.price_desc = price_desc;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
