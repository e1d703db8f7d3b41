/*
 * Serializable holder of three gift-bubble settings kept as strings, each with a default that
 * stays until its setter overwrites it.
 */
package com.obdario.user.model;

import java.io.Serializable;

public class BubbleGiftBean implements Serializable {

    /**
     * Held as text, so any arithmetic on this value needs parsing by whoever reads it.
     */
    private String gift_expire = "43200";
    private String show_popup = "0"; // 是否弹出气泡提示
    private String tips_time = "5"; // 气泡消失时长

    public String getGift_expire() {
        return gift_expire;
    }

    public void setGift_expire(String gift_expire) {
        this.gift_expire = gift_expire;
    }

    public String getShow_popup() {
        return show_popup;
    }

    public void setShow_popup(String show_popup) {
        this.show_popup = show_popup;
    }

    public String getTips_time() {
        return tips_time;
    }

    public void setTips_time(String tips_time) {
        this.tips_time = tips_time;
    }
}
