/*
 * Holds a gold value and a pay_modes value, both as strings, with a list of CallProductDataBean
 * entries; setList keeps the caller's list reference, so later changes to that list show through
 * getList.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

public class CallProductListDataBean implements Serializable {

    private String gold;
    private String pay_modes;
    private List<CallProductDataBean> list;

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public List<CallProductDataBean> getList() {
        return list;
    }

    public void setList(List<CallProductDataBean> list) {
        this.list = list;
    }
}
