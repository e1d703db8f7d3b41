package com.obdario.common.entity;

import java.io.Serializable;

public class UniversityBean implements Serializable {
    private String field;
    private String name;
    private String id;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }
}
