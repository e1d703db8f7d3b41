package com.obdario.find.entity;

public class LiveRankingListType {
    private String title;
    private String name;
    private int colnum;
    private int is_default;

    public LiveRankingListType(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public LiveRankingListType() {
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public int getColnum() {
        return colnum;
    }

    public int getIs_default() {
        return is_default;
    }
}
