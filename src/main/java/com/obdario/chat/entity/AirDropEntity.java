/*
 * Describes one airdrop as a serializable data holder: its id, timing, name, slogan, level,
 * status, gender restriction and requester details are all kept as strings, while two booleans for
 * display state default to false. Nested interfaces define the string codes for status and level,
 * and int constants carry result codes for claim limits and repeated claims. compareTo turns
 * open_time into a number so that a list of drops sorts by start time. Callers fill the object
 * through setters, and nothing here checks a value against the defined codes.
 */
package com.obdario.chat.entity;

import com.obdario.common.util.StringUtil;

import java.io.Serializable;

/**
 * Ordering depends on open_time alone, so two drops with different ids but equal open_time compare
 * as 0 and keep their relative order under a stable sort such as Collections.sort.
 */
public class AirDropEntity implements Serializable, Comparable<AirDropEntity> {

    /** 空投状态 1、未开始 2、进行中 3、已领取 4、已过期 5、抽空 */
    public interface AirDropStatus {
        /** 未开始 */
        String NOT_START = "1";
        /** 进行中  */
        String STARTING = "2";
        /** 已领取 */
        String RECEIVED = "3";
        /** 已过期 */
        String TIME_OUT = "4";
        /** 抽空 */
        String ALL_GONE = "5";
    }

    /**
     * Level codes are Strings, and so is the level field set through setLevel, so compare them
     * with equals rather than == or a numeric parse.
     */
    public interface AirDropLevel {
        /** 金空投 */
        String GOLD = "1";
        /** 白金空投 */
        String PLATINUM = "2";
        /** 钻石空投 */
        String DIAMOND = "3";
        /** 至尊空投 */
        String SUPREME = "4";
        /** 巨鲨空投 */
        String KING = "5";
    }

    /** 短时间内只允许领取一张空投 */
    public static final int AIRDROP_NO_MORE_1 = 5001;
    /** 超时未接受或已抽空 */
    public static final int AIRDROP_TIME_OUT = 5002;
    /** 每人只能领取3张空投 */
    public static final int AIRDROP_NO_MORE_3 = 5003;
    /** "已接过此红心空投(重复跳转格式)" */
    public static final int AIRDROP_RECEIVED = 6001;

    /** 空投id */
    private String airdrop_id;
    /** 空投延迟时间 */
    private String delay_time;
    /** 空投开始时间 */
    private String open_time;
    /** 空投到期时间 */
    private String expire_time;
    /** 空投名称 */
    private String name;
    /** 飞机文案 */
    private String airship_slogan;
    /** 空投等级 1=金空投, 2=白金, 3=钻石, 4=至尊, 5=巨鲨 */
    private String level;
    /** 空投状态 1、未开始 2、进行中 3、已领取 4、已过期 5、抽空 */
    private String status;
    /** 是否已显示 */
    private boolean isPlayed;
    /** 是否可点击 */
    private boolean isClickable;
    /** 空投性别限制：0不限，1限男性，2限女性 */
    private String gender_limit;
    /** 空投申请人头像 */
    private String call_avatar;
    /** 空投申请人昵称 */
    private String call_nickname;

    public String getCall_avatar() {
        return call_avatar;
    }

    public void setCall_avatar(String call_avatar) {
        this.call_avatar = call_avatar;
    }

    public String getCall_nickname() {
        return call_nickname;
    }

    public void setCall_nickname(String call_nickname) {
        this.call_nickname = call_nickname;
    }

    public String getGender_limit() {
        return gender_limit;
    }

    public void setGender_limit(String gender_limit) {
        this.gender_limit = gender_limit;
    }

    /**
     * The boolean properties follow the isX/setX bean pattern: the field isClickable is read by
     * isClickable() and written by setClickable(boolean).
     */
    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }
    public String getAirdrop_id() {
        return airdrop_id;
    }

    public void setAirdrop_id(String airdrop_id) {
        this.airdrop_id = airdrop_id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAirship_slogan() {
        return airship_slogan;
    }

    public void setAirship_slogan(String airship_slogan) {
        this.airship_slogan = airship_slogan;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    /**
     * Sorts in ascending open_time order by comparing this drop's value against the other's. For
     * example, if this open_time is "100" and the other's is "200", the result is negative and
     * this drop comes first.
     */
    @Override
    public int compareTo(AirDropEntity airDropEntity) {
        // Converting to Long makes the order numeric, so "900" sorts before "1000"; String
        // comparison would put "1000" first.
        Long left = StringUtil.cLong(airDropEntity.open_time);
        Long right = StringUtil.cLong(open_time);

        return right.compareTo(left);
    }

    @Override
    public String toString() {
        return "AirDropEntity{" +
                "airdrop_id='" + airdrop_id + '\'' +
                ", delay_time='" + delay_time + '\'' +
                ", open_time='" + open_time + '\'' +
                ", expire_time='" + expire_time + '\'' +
                ", name='" + name + '\'' +
                ", airship_slogan='" + airship_slogan + '\'' +
                ", level='" + level + '\'' +
                ", isPlayed=" + isPlayed +
                ", status='" + status + '\'' +
                ", gender_limit='" + gender_limit + '\'' +
                ", call_avatar='" + call_avatar + '\'' +
                '}';
    }
}
