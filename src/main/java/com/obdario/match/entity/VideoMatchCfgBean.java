package com.obdario.match.entity;

public class VideoMatchCfgBean {
    private String mode;

    public String getMode() {
        return mode;
    }
}
