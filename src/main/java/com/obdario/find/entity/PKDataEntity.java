/*
 * Carries the data for one pk animation: two Micinguser values, liveuser and micinguser, and six
 * strings for duration, type, follow_micuser, punishment, punishment time and title. Each has a
 * getter and setter, and there is no other logic.
 */
package com.obdario.find.entity;

import java.io.Serializable;

public class PKDataEntity implements Serializable {
    //pk动画server返回数据
    private Micinguser liveuser;
    private Micinguser micinguser;
    /**
     * Duration and punishment time are kept as strings, so callers parse them if they need
     * numbers.
     */
    private String pktimelong;
    private String pktype;
    private String follow_micuser;
    private String punishtime;
    private String punish;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPunish() {
        return punish;
    }

    public void setPunish(String punish) {
        this.punish = punish;
    }

    public String getPunishtime() {
        return punishtime;
    }

    public void setPunishtime(String punishtime) {
        this.punishtime = punishtime;
    }

    public String getFollow_micuser() {
        return follow_micuser;
    }

    public void setFollow_micuser(String follow_micuser) {
        this.follow_micuser = follow_micuser;
    }

    public String getPktimelong() {
        return pktimelong;
    }

    public void setPktimelong(String pktimelong) {
        this.pktimelong = pktimelong;
    }

    public Micinguser getLiveuser() {
        return liveuser;
    }

    public void setLiveuser(Micinguser liveuser) {
        this.liveuser = liveuser;
    }

    public Micinguser getMicinguser() {
        return micinguser;
    }

    public void setMicinguser(Micinguser micinguser) {
        this.micinguser = micinguser;
    }

    public String getPktype() {
        return pktype;
    }

    public void setPktype(String pktype) {
        this.pktype = pktype;
    }

    /**
     * Only liveuser and micinguser appear in the output. The six string fields are left out, so
     * logs from this show no pk type, timing or punishment.
     */
    @Override
    public String toString() {
        return "PKDataEntity{" +
                "liveuser=" + liveuser +
                ", micinguser=" + micinguser +
                '}';
    }

}
