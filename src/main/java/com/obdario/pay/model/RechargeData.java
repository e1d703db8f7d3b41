/*
 * Serializable model for a recharge screen: text and image strings, arrow and style settings,
 * payment mode fields with a PayListBean and a SecondPopup, and lists of products, buttons and top
 * images. Each getter and setter stores or returns its value unchanged, with no validation, so
 * unset object fields read as null and unset int fields as 0. ButtonBeanX and TopImgBean are
 * nested Serializable element types for the button and top_img lists.
 */
package com.obdario.pay.model;

import com.obdario.common.entity.PayListBean;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.model.bean.SecondPopup;

import java.io.Serializable;
import java.util.List;

public class RechargeData implements Serializable {

    private String       sub_title_text;
    private String              arrow_tag;
    private String              show_arrow;
    /**
     * Unset int fields such as count and new_charge_popup_type read as 0, so a real 0 cannot be
     * told apart from a missing value.
     */
    private int                 count;
    /**
     * Same name and type as RechargePayTypeVerBean.pay_modes, which ChoosePayMethodDialog splits
     * on commas into one row per mode.
     */
    private String              pay_modes;
    /**
     * Starts as null here, unlike RechargePayTypeVerBean, whose selected_pay defaults to "wxpay".
     */
    private String              selected_pay;
    /**
     * Java serialization of a RechargeData walks these object fields and list elements, so each
     * non-null one must itself be Serializable or writing fails with NotSerializableException.
     */
    private PayListBean         pay_list;
    private SecondPopup         second_popup;
    private String              style;
    private int                 new_charge_popup_type;
    private String              text_img;
    private String              desc_img;
    private List<ProductListDataBean> data;// 产品列表
    private List<ButtonBeanX>   button;// 充值按钮文案
    private List<TopImgBean>    top_img;

    public String getSub_title_text() {
        return sub_title_text;
    }

    public void setSub_title_text(String sub_title_text) {
        this.sub_title_text = sub_title_text;
    }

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public PayListBean getPay_list() {
        return pay_list;
    }

    public void setPay_list(PayListBean pay_list) {
        this.pay_list = pay_list;
    }

    public SecondPopup getSecond_popup() {
        return second_popup;
    }

    public void setSecond_popup(SecondPopup second_popup) {
        this.second_popup = second_popup;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getNew_charge_popup_type() {
        return new_charge_popup_type;
    }

    public void setNew_charge_popup_type(int new_charge_popup_type) {
        this.new_charge_popup_type = new_charge_popup_type;
    }

    public String getText_img() {
        return text_img;
    }

    public void setText_img(String text_img) {
        this.text_img = text_img;
    }

    public String getDesc_img() {
        return desc_img;
    }

    public void setDesc_img(String desc_img) {
        this.desc_img = desc_img;
    }

    public List<ProductListDataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than a copy; setButton and setTop_img do the same.
     */
    public void setData(List<ProductListDataBean> data) {
        this.data = data;
    }

    public List<ButtonBeanX> getButton() {
        return button;
    }

    public void setButton(List<ButtonBeanX> button) {
        this.button = button;
    }

    public List<TopImgBean> getTop_img() {
        return top_img;
    }

    public void setTop_img(List<TopImgBean> top_img) {
        this.top_img = top_img;
    }


    // 充值按钮文案
    public static class ButtonBeanX implements Serializable {

        /**
         * Must stay Serializable because RechargeData's button list holds these and serialization
         * writes it element by element; the same holds for TopImgBean.
         */
        private String text;
        private String tag;
        private String corner;
        private String corner_svga;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getCorner() {
            return corner;
        }

        public void setCorner(String corner) {
            this.corner = corner;
        }

        public String getCorner_svga() {
            return corner_svga;
        }

        public void setCorner_svga(String corner_svga) {
            this.corner_svga = corner_svga;
        }
    }

    /**
     * Element type of top_img, pairing an image string with a text string; both start as null.
     */
    public static class TopImgBean implements Serializable {

        private String img;
        private String text;


        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
