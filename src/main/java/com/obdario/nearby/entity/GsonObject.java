package com.obdario.nearby.entity;

import java.util.Map;

public class GsonObject {
    private Map<String,String> object;

    public Map<String,String> getObject() {
        return object;
    }

    public void setObject(Map<String,String> object) {
        this.object = object;
    }
}
