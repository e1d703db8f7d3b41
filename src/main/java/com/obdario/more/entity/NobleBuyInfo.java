/*
 * Serializable purchase details for one noble level: a price list, a rights list and text and
 * purchase fields. The string fields are public with default "", and getters and setters are also
 * provided. The two lists have no initializer and stay null until set or parsed. NobleLevel holds
 * one of these as its info.
 */
package com.obdario.more.entity;

import com.obdario.me.model.bean.NoblePriceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NobleBuyInfo implements Serializable {

    /**
     * Null until set, unlike the string fields; callers must check before iterating.
     */
    private ArrayList<NoblePriceBean> prices;
    /**
     * Also null by default, unlike MyNobleInfo's rights_data, which starts empty.
     */
    private List<NobleRight> rights;
    /**
     * Public as well as exposed by accessors, so it can be changed directly.
     */
    public String appstore_buyid = "";
    public String desc_money = "";
    public String description = "";
    public String pay_modes = "";
    public String product_id = "";
    /**
     * Stored text only; nothing here formats prices.
     */
    public String price_text = "";

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<NoblePriceBean> getPrices() {
        return prices;
    }

    public void setPrices(ArrayList<NoblePriceBean> prices) {
        this.prices = prices;
    }

    public List<NobleRight> getRights() {
        return rights;
    }

    public void setRights(List<NobleRight> rights) {
        this.rights = rights;
    }

    public String getAppstore_buyid() {
        return appstore_buyid;
    }

    public void setAppstore_buyid(String appstore_buyid) {
        this.appstore_buyid = appstore_buyid;
    }

    public String getDesc_money() {
        return desc_money;
    }

    public void setDesc_money(String desc_money) {
        this.desc_money = desc_money;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getPrice_text() {
        return price_text;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }
}
