package com.obdario.ranking.entity;

import java.io.Serializable;
import java.util.List;

public class RankingListType implements Serializable {
    private String parentName;
    private String title;
    private String name;
    private List<RankingListType> subrank;
    private String type;

    public RankingListType(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public RankingListType() {
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public List<RankingListType> getSubrank() {
        return subrank;
    }

    public String getType() {
        return type;
    }
}
