/*
 * Holds one airdrop entry as a serializable bean of twelve string fields, with plain getters and
 * setters and no logic between them. Every field, including the time values, status and gender
 * limit, is null until set, and none of them is parsed or checked here.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

public class ServerAirDropListBean implements Serializable {
    /**
     * equals and hashCode are not overridden, so two beans with the same airdrop_id are distinct
     * entries in sets and maps.
     */
    private String airdrop_id;
    private String name;
    private String level;
    /**
     * The four time values stay as text. Any comparison or arithmetic on them needs the caller to
     * parse them first and to handle null.
     */
    private String delay_time;
    private String open_time;
    private String expire_time;
    private String close_time;
    private String airship_slogan;
    /**
     * status and gender_limit have no named constants in this class, so their accepted values are
     * fixed only by whatever writes them.
     */
    private String status;
    private String call_avatar;
    private String call_nickname;
    private String gender_limit;

    public String getAirdrop_id() {
        return airdrop_id;
    }

    public void setAirdrop_id(String airdrop_id) {
        this.airdrop_id = airdrop_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(String delay_time) {
        this.delay_time = delay_time;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public String getAirship_slogan() {
        return airship_slogan;
    }

    public void setAirship_slogan(String airship_slogan) {
        this.airship_slogan = airship_slogan;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCall_avatar() {
        return call_avatar;
    }

    public void setCall_avatar(String call_avatar) {
        this.call_avatar = call_avatar;
    }

    public String getGender_limit() {
        return gender_limit;
    }

    public void setGender_limit(String gender_limit) {
        this.gender_limit = gender_limit;
    }

    public String getCall_nickname() {
        return call_nickname;
    }

    public void setCall_nickname(String call_nickname) {
        this.call_nickname = call_nickname;
    }
}
