/*
 * Response wrapper for a user's gift list: data holds MyGift items, which Gift.getGift can turn
 * into Gift objects, and the other fields carry a count, two description texts, type totals and a
 * gift-wall switch. Every field is a String or a list with plain accessors and no defaults.
 */
package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.nearby.entity.MyGift;

import java.util.List;

public class MyGiftBean  extends BaseBean{

    /**
     * The count and the type totals are Strings, so arithmetic on them, such as have_type_num
     * against all_type_num, needs an explicit parse that throws NumberFormatException on null or
     * non-numeric text.
     */
    private String count;
    private String give_gift_desc;
    private String light_gift_desc;
    private String all_type_num;
    private String have_type_num;
    private String show_giftwall;

    public String getGive_gift_desc() {
        return give_gift_desc;
    }

    public void setGive_gift_desc(String give_gift_desc) {
        this.give_gift_desc = give_gift_desc;
    }

    public String getLight_gift_desc() {
        return light_gift_desc;
    }

    public void setLight_gift_desc(String light_gift_desc) {
        this.light_gift_desc = light_gift_desc;
    }

    public String getAll_type_num() {
        return all_type_num;
    }

    public void setAll_type_num(String all_type_num) {
        this.all_type_num = all_type_num;
    }

    public String getHave_type_num() {
        return have_type_num;
    }

    public void setHave_type_num(String have_type_num) {
        this.have_type_num = have_type_num;
    }

    public String getShow_giftwall() {
        return show_giftwall;
    }

    public void setShow_giftwall(String show_giftwall) {
        this.show_giftwall = show_giftwall;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<MyGift> getData() {
        return data;
    }

    public void setData(List<MyGift> data) {
        this.data = data;
    }

    /**
     * Null until setData assigns it, which is a different state from an empty list; callers
     * iterating it must check for null first.
     */
    private List<MyGift> data;

}
