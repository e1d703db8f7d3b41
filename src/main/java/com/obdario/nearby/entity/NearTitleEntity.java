package com.obdario.nearby.entity;

public class NearTitleEntity {
    private String name;

    public String getName() {
        return name;
    }
}
