package com.obdario.chat.entity;

public class PositionInfo {
    private String mapUrl;
    private String name;
    private String address;

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
