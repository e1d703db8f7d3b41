/*
 * Serializable holder for one price option. Every field is a String, including is_promotion,
 * pay_modes and color, so callers must parse or compare them as text. The accessors store and
 * return values unchanged.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

public class NoblePriceBean implements Serializable {
    private String price_text;
    private String description;
    /**
     * A flag kept as text. Nothing in this class converts it, so tests against it must be string
     * comparisons with equals.
     */
    private String is_promotion;
    private String pay_modes;
    /**
     * Passed through untouched; no accessor trims or validates it, so an empty or null id is
     * stored as is.
     */
    private String product_id;
    private String desc_money;
    /**
     * Raw text with no enforced format. Turning it into a usable color is left to the caller, and
     * that conversion can fail on null or malformed input.
     */
    private String color;
    private String text_icon;

    public String getText_icon() {
        return text_icon;
    }

    public void setText_icon(String text_icon) {
        this.text_icon = text_icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    public String getIs_promotion() {
        return is_promotion;
    }

    public void setIs_promotion(String is_promotion) {
        this.is_promotion = is_promotion;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public String getPrice_text() {
        return price_text;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
