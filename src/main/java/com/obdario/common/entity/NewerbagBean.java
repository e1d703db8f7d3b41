/*
 * Stores a SecondPopup, two nested info beans, an int and an md5 String on top of BaseBean, with
 * no logic.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.model.bean.SecondPopup;

public class NewerbagBean extends BaseBean {
    private SecondPopup second_popup;
    private PopupInfoBean popup_info;
    private PaymodInfoBean paymod_info;
    /**
     * time is a primitive int, so it reads 0 when never set and cannot signal absence; any unit
     * for it is fixed by callers, not here.
     */
    private int time;
    /**
     * md5 is stored exactly as given; nothing here checks its format or length.
     */
    private String md5;

    public PopupInfoBean getPopup_info() {
        return popup_info;
    }

    public void setPopup_info(PopupInfoBean popup_info) {
        this.popup_info = popup_info;
    }

    public PaymodInfoBean getPaymod_info() {
        return paymod_info;
    }

    public void setPaymod_info(PaymodInfoBean paymod_info) {
        this.paymod_info = paymod_info;
    }

    public SecondPopup getSecond_popup() {
        return second_popup;
    }

    public void setSecond_popup(SecondPopup second_popup) {
        this.second_popup = second_popup;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
