package com.obdario.nearby.entity;

import java.io.Serializable;

public class MyGift implements Serializable {
    private String anim_type;
    private String id;
    private String name;
    private String image;
    private String multi;
    private String price;
    private String jifen;
    private String category;
    private String desc;
    private String friendly;
    private String num;

    public String getAnim_type() {
        return anim_type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getMulti() {
        return multi;
    }

    public String getPrice() {
        return price;
    }

    public String getJifen() {
        return jifen;
    }

    public String getCategory() {
        return category;
    }

    public String getDesc() {
        return desc;
    }

    public String getFriendly() {
        return friendly;
    }

    public String getNum() {
        return num;
    }
}
