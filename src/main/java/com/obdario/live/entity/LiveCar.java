/*
 * Describes a mount item with its identity, name, price texts, images, duration, end time,
 * selection and display flags, and linked product fields. The constructor gives every string field
 * an empty string, except isSelect, which gets "0". Getters therefore return non-null values
 * unless a setter, or deserialization, stores null.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * Description：坐骑
 */
public class LiveCar implements Serializable {
    /**
     * isSelect 是否选中-- 用于畅麦房商店坐骑显示是否选中标识
     */
    private String gifttype;
    private String id;
    private String carname;
    /**
     * Prices and durations are strings, and the empty default would make Integer.parseInt throw
     * NumberFormatException, so callers must handle "" before any arithmetic.
     */
    private String gold;
    private String goldtxt;
    private String pic;
    private String pic_small;
    private String text;
    private String timelong;
    /**
     * The only field with a non-empty default, so a new instance reads as the defined code "0"
     * rather than blank.
     */
    private String isSelect;
    private String endtime;
    private String isshow;
    private String product_id;// 礼物ID
    private String product_pic;// 礼物图片
    private String pric;
    private String market_price;
    private String pic_tag;
    private String pay_modes;
    private String title;


    /**
     * Sets every field explicitly, so a freshly built item can be concatenated, compared or shown
     * without null checks.
     */
    public LiveCar() {
        id = "";
        carname = "";
        gold = "";
        goldtxt = "";
        pic = "";
        pic_small = "";
        text = "";
        timelong = "";
        // "0" is written here rather than in the field declaration, so only objects built through
        // this constructor get it.
        isSelect = "0";
        endtime = "";
        isshow = "";
        gifttype = "";
        product_id = "";
        product_pic = "";
        pric="";
        market_price="";
        pic_tag="";
        pay_modes = "";
        title = "";
    }

    public String getGifttype() {
        return gifttype;
    }

    public void setGifttype(String gifttype) {
        this.gifttype = gifttype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getGoldtxt() {
        return goldtxt;
    }

    public void setGoldtxt(String goldtxt) {
        this.goldtxt = goldtxt;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTimelong() {
        return timelong;
    }

    public void setTimelong(String timelong) {
        this.timelong = timelong;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public String getPic_small() {
        return pic_small;
    }

    public void setPic_small(String pic_small) {
        this.pic_small = pic_small;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getPric() {
        return pric;
    }

    public void setPric(String pric) {
        this.pric = pric;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getPic_tag() {
        return pic_tag;
    }

    public void setPic_tag(String pic_tag) {
        this.pic_tag = pic_tag;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public String getProduct_pic() {
        return product_pic;
    }

    public void setProduct_pic(String product_pic) {
        this.product_pic = product_pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints all nineteen fields, but not in declaration order: gifttype appears after isshow.
     * Values are wrapped in single quotes without escaping, so the output is meant for reading.
     */
    @Override
    public String toString() {
        return "LiveCar{" +
                "id='" + id + '\'' +
                ", carname='" + carname + '\'' +
                ", gold='" + gold + '\'' +
                ", goldtxt='" + goldtxt + '\'' +
                ", pic='" + pic + '\'' +
                ", pic_small='" + pic_small + '\'' +
                ", text='" + text + '\'' +
                ", timelong='" + timelong + '\'' +
                ", isSelect='" + isSelect + '\'' +
                ", endtime='" + endtime + '\'' +
                ", isshow='" + isshow + '\'' +
                ", gifttype='" + gifttype + '\'' +
                ", product_id='" + product_id + '\'' +
                ", product_pic='" + product_pic + '\'' +
                ", pric='" + pric + '\'' +
                ", market_price='" + market_price + '\'' +
                ", pic_tag='" + pic_tag + '\'' +
                ", pay_modes='" + pay_modes + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
