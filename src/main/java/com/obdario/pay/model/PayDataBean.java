/*
 * Serializable holder that pairs two string fields, arrow_tag and show_arrow, with a list of
 * product entries; every member is a plain getter or setter with no checks.
 */
package com.obdario.pay.model;

import com.obdario.common.entity.ProductListDataBean;

import java.io.Serializable;
import java.util.List;

public class PayDataBean implements Serializable {

    private String arrow_tag;
    private String show_arrow;
    /**
     * Stored by reference, so later changes the caller makes to this list show through
     * getDataBeans.
     */
    private List<ProductListDataBean> dataBeans;

    public String getArrow_tag() {
        return arrow_tag;
    }

    public void setArrow_tag(String arrow_tag) {
        this.arrow_tag = arrow_tag;
    }

    public String getShow_arrow() {
        return show_arrow;
    }

    public void setShow_arrow(String show_arrow) {
        this.show_arrow = show_arrow;
    }

    public List<ProductListDataBean> getDataBeans() {
        return dataBeans;
    }

    public void setDataBeans(List<ProductListDataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }
}
