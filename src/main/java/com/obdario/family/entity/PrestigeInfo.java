/*
 * Serializable reputation snapshot of a family, held by FamilyDetailInfo: the current level with
 * its icon and value, the next level with its icon and value, and a weekly and an overall ranking.
 * Every field is a String defaulting to "", and no method relates index_value to next_value. A
 * progress figure such as 300 of 500 has to be parsed and computed by the caller, and an unset ""
 * must be handled before parsing.
 */
package com.obdario.family.entity;

import java.io.Serializable;

/***********************************
 * 家族声望信息
 ****************/
public class PrestigeInfo implements Serializable {

    /**
     * Current and next level are kept as parallel triples of level, icon and value, and setting
     * one side never updates the other.
     */
    private String index_level = "";
    private String index_level_icon = "";
    private String index_value = "";
    private String next_level = "";
    private String next_level_icon = "";
    private String next_value = "";
    /**
     * Rankings are Strings too, so "" means not set and numeric order needs parsing.
     */
    private String week_ranking = "";
    private String sum_ranking = "";

    public String getIndex_level() {
        return index_level;
    }

    public void setIndex_level(String index_level) {
        this.index_level = index_level;
    }

    public String getIndex_value() {
        return index_value;
    }

    public void setIndex_value(String index_value) {
        this.index_value = index_value;
    }

    public String getNext_level() {
        return next_level;
    }

    public void setNext_level(String next_level) {
        this.next_level = next_level;
    }

    public String getNext_value() {
        return next_value;
    }

    public void setNext_value(String next_value) {
        this.next_value = next_value;
    }

    public String getWeek_ranking() {
        return week_ranking;
    }

    public void setWeek_ranking(String week_ranking) {
        this.week_ranking = week_ranking;
    }

    public String getSum_ranking() {
        return sum_ranking;
    }

    public void setSum_ranking(String sum_ranking) {
        this.sum_ranking = sum_ranking;
    }

    public String getIndex_level_icon() {
        return index_level_icon;
    }

    public void setIndex_level_icon(String index_level_icon) {
        this.index_level_icon = index_level_icon;
    }

    public String getNext_level_icon() {
        return next_level_icon;
    }

    public void setNext_level_icon(String next_level_icon) {
        this.next_level_icon = next_level_icon;
    }

    /**
     * Prints all eight fields, in the order current level, next level, then the two rankings.
     */
    @Override
    public String toString() {
        return "PrestigeInfo{" +
                "index_level='" + index_level + '\'' +
                ", index_level_icon='" + index_level_icon + '\'' +
                ", index_value='" + index_value + '\'' +
                ", next_level='" + next_level + '\'' +
                ", next_level_icon='" + next_level_icon + '\'' +
                ", next_value='" + next_value + '\'' +
                ", week_ranking='" + week_ranking + '\'' +
                ", sum_ranking='" + sum_ranking + '\'' +
                '}';
    }
}
