/*
 * Carries a Gift, a gift count kept as a string, and a list of strings in the capitalized field
 * Forward; setForward assigns it without this. because the parameter name differs from the field
 * only in case.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

public class ChatRoomGift implements Serializable{
    private List<String> Forward;
    private Gift gift;
    private String giftNum;//礼物个数

    public List<String> getForward() {
        return Forward;
    }

    public void setForward(List<String> forward) {
        Forward = forward;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

}
