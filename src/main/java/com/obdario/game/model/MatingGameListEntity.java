package com.obdario.game.model;

import java.io.Serializable;

public class MatingGameListEntity implements Serializable {
    private String name;
    private String subtitle;
    private String bg_url;
    private String icon;
    private String id;
    private String bubble_after;
    private String bubble_before;
    private String game_url;
    private int sort;

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBg_url() {
        return bg_url;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getBubble_after() {
        return bubble_after;
    }

    public String getBubble_before() {
        return bubble_before;
    }

    public String getGame_url() {
        return game_url;
    }

    public int getSort() {
        return sort;
    }
}
