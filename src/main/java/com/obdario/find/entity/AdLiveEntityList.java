package com.obdario.find.entity;

public class AdLiveEntityList {
    public AdLiveEntity left_1;
    public AdLiveEntity left_23;
    public AdLiveEntity left_2;
    public AdLiveEntity left_3;
    public AdLiveEntity right_4;
    public AdLiveEntity right_5;
    public AdLiveEntity bottom_6;
}
