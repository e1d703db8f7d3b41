package com.obdario.chat.entity;

public class FunctionEntity {
    public boolean isNew;
    public String titleResId;
    public int logoResId;
    public String titleName;
    public String key;
    public String tag;
}
