package com.obdario.live.entity;

public class ItemData {
    public String filterName;
    public String filterType;
    public int position;
}
