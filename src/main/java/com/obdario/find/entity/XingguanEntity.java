package com.obdario.find.entity;

import java.io.Serializable;

public class XingguanEntity implements Serializable {
    private String level;
    private String icon;
    private String bigicon;
    private String name;
    private String value;
    private String content;

    public String getLevel() {
        return level;
    }

    public String getIcon() {
        return icon;
    }

    public String getBigicon() {
        return bigicon;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getContent() {
        return content;
    }
}
