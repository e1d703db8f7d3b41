package com.obdario.model.entity;

public class H5GiftBean {
    private String giftCount;
    private String giftId;

    public String getGiftCount() {
        return giftCount;
    }

    public String getGiftId() {
        return giftId;
    }
}
