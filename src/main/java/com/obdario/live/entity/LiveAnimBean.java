package com.obdario.live.entity;

public class LiveAnimBean {
    public String id;
    public String anim_zip;
    public int state;
    public String time_stamp;
    public String type;
}
