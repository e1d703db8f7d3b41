package com.obdario.chat.entity;

public class EnteringContentEntity {
    private int flag;
    private int enteringType;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setEnteringType(int enteringType) {
        this.enteringType = enteringType;
    }
}
