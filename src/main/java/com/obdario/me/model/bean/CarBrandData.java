package com.obdario.me.model.bean;

import java.io.Serializable;

public class CarBrandData implements Serializable {
    private String name;
    private String image;
    private String id;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }
}
