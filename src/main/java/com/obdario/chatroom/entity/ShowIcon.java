/*
 * Holds a set of integer values, one per field name, as a serializable bean with plain getters and
 * setters. All fields are primitive ints, so none can be null, and an instance whose setters were
 * never called reads 0 for every value. Nothing here checks ranges or links one field to another.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

public class ShowIcon implements Serializable{
    private int accost;
    private int family;
    private int tuhao;
    private int charm;
    private int xingguang;
    private int mingren;
    private int nobility;
    private int nickname_red;
    /**
     * An int here, whereas ChatRoomMember keeps nobility_level as a string, so comparing the two
     * needs a conversion.
     */
    private int red_nobility_level;
    /**
     * The boy_ and girl_ fields are separate from charm and tuhao, and setting one never changes
     * the others, so a reader must pick the field it needs.
     */
    private int boy_charm;
    private int boy_tuhao;
    private int girl_charm;
    private int girl_tuhao;

    public int getUser_count_invisible() {
        return user_count_invisible;
    }

    public void setUser_count_invisible(int user_count_invisible) {
        this.user_count_invisible = user_count_invisible;
    }

    /**
     * Declared between its accessors but part of the same set, and it starts at 0 like the others.
     */
    private int user_count_invisible;

    public int getBoy_charm() {
        return boy_charm;
    }

    public void setBoy_charm(int boy_charm) {
        this.boy_charm = boy_charm;
    }

    public int getBoy_tuhao() {
        return boy_tuhao;
    }

    public void setBoy_tuhao(int boy_tuhao) {
        this.boy_tuhao = boy_tuhao;
    }

    public int getGirl_charm() {
        return girl_charm;
    }

    public void setGirl_charm(int girl_charm) {
        this.girl_charm = girl_charm;
    }

    public int getGirl_tuhao() {
        return girl_tuhao;
    }

    public void setGirl_tuhao(int girl_tuhao) {
        this.girl_tuhao = girl_tuhao;
    }

    public int getAccost() {
        return accost;
    }

    public void setAccost(int accost) {
        this.accost = accost;
    }

    public int getFamily() {
        return family;
    }

    public void setFamily(int family) {
        this.family = family;
    }

    public int getTuhao() {
        return tuhao;
    }

    public void setTuhao(int tuhao) {
        this.tuhao = tuhao;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public int getXingguang() {
        return xingguang;
    }

    public void setXingguang(int xingguang) {
        this.xingguang = xingguang;
    }

    public int getMingren() {
        return mingren;
    }

    public void setMingren(int mingren) {
        this.mingren = mingren;
    }

    public int getNobility() {
        return nobility;
    }

    public void setNobility(int nobility) {
        this.nobility = nobility;
    }

    public int getNickname_red() {
        return nickname_red;
    }

    public void setNickname_red(int nickname_red) {
        this.nickname_red = nickname_red;
    }

    public int getRed_nobility_level() {
        return red_nobility_level;
    }

    public void setRed_nobility_level(int red_nobility_level) {
        this.red_nobility_level = red_nobility_level;
    }
}
