/*
 * Describes one selectable pay type entry: its pay mode, display text, corner mark, an
 * immediate-reduction text, two int resource ids and a resource URL. All members except the pay
 * mode start unset and are filled through setters.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class RechargePayTypeItemBean implements Serializable {
    /**
     * Both resId and defResId start at 0, so a caller cannot tell an explicitly set 0 from a value
     * never set.
     */
    private int resId;
    private String text;//支付方式名称
    private String pay_mode;//支付方式
    private String corner_mark;//支付方式标识

    public String getImmediate_reduction() {
        return immediate_reduction;
    }

    public void setImmediate_reduction(String immediate_reduction) {
        this.immediate_reduction = immediate_reduction;
    }

    private String immediate_reduction;
    private String resUrl;
    private int defResId;
    /**
     * The only constructor, so every instance is built with a pay mode; with no no-arg
     * constructor, tools that instantiate beans reflectively without arguments cannot create this
     * class.
     */
    public RechargePayTypeItemBean(String _pay_mode) {
        pay_mode = _pay_mode;
    }

    public String getCorner_mark() {
        return corner_mark;
    }

    public void setCorner_mark(String corner_mark) {
        this.corner_mark = corner_mark;
    }

    public int getDefResId() {
        return defResId;
    }

    public void setDefResId(int defResId) {
        this.defResId = defResId;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }
}
