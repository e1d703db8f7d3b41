package com.obdario.common.entity;

import java.io.Serializable;

public class ButtonBeanX implements Serializable {
    private String text;
    private String corner;

    public String getText() {
        return text;
    }

    public String getCorner() {
        return corner;
    }
}
