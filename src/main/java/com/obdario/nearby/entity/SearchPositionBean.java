package com.obdario.nearby.entity;

public class SearchPositionBean {
    private String province;
    private String city;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
