package com.obdario.me.model.bean;

public class FriendTabBean {
    private String title;
    private String name;

    public FriendTabBean(String title, String name) {
        this.title = title;
        this.name = name;
    }

    public FriendTabBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }
}
