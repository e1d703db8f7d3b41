package com.obdario.nearby.model;

public class DefaultSearchData {
    private String age;

    public String getAge() {
        return age;
    }
}
