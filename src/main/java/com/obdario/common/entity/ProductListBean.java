/*
 * Carries a product list response: the ProductListDataBean entries in data, plus the payment
 * settings pay_list, pay_modes and selected_pay, a bulletin, sub text, tips content, a corner
 * label and a count. It extends BaseBean, so any fields or behaviour declared there come with it.
 * All members here are set and read only through the plain accessors below, with no defaults.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

public class ProductListBean extends BaseBean {

    private PayListBean pay_list;
    private String button_corner;


    /**
     * The count is a string, not a number; nothing here ties it to data.size(), so the two can
     * disagree and callers must parse it themselves.
     */
    private String count;
    private BulletinBean bulletin;
    private SubTextBean sub_text;
    private String pay_modes;
    private String selected_pay;
    private String tips_content;
    /**
     * Null until set, so iterate only after a null check.
     */
    private List<ProductListDataBean> data;

    public String getButton_corner() {
        return button_corner;
    }

    public void setButton_corner(String button_corner) {
        this.button_corner = button_corner;
    }

    public PayListBean getPay_list() {
        return pay_list;
    }

    public void setPay_list(PayListBean pay_list) {
        this.pay_list = pay_list;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public BulletinBean getBulletin() {
        return bulletin;
    }

    public void setBulletin(BulletinBean bulletin) {
        this.bulletin = bulletin;
    }

    public SubTextBean getSub_text() {
        return sub_text;
    }

    public void setSub_text(SubTextBean sub_text) {
        this.sub_text = sub_text;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public String getSelected_pay() {
        return selected_pay;
    }

    public void setSelected_pay(String selected_pay) {
        this.selected_pay = selected_pay;
    }

    public List<ProductListDataBean> getData() {
        return data;
    }

    public void setData(List<ProductListDataBean> data) {
        this.data = data;
    }

    public String getTips_content() {
        return tips_content;
    }

    public void setTips_content(String tips_content) {
        this.tips_content = tips_content;
    }
}
