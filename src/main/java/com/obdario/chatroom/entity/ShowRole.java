/*
 * Holds five string values, one for each role its field names give, as a serializable bean with
 * plain getters and setters; each is null until set and is never validated here.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

/**
 * The values are strings, so a check such as "1".equals(getElder()) compares text and also
 * tolerates a null field.
 */
public class ShowRole implements Serializable {
    private String patriarch;//: 1,//家族长
    private String vice_patriarch;//: 1,//副族长
    private String elder;//: 1,//长老
    private String member;//: 1,//会员
    private String visitor;//: 1,//普通人

    public String getPatriarch() {
        return patriarch;
    }

    public void setPatriarch(String patriarch) {
        this.patriarch = patriarch;
    }

    public String getVice_patriarch() {
        return vice_patriarch;
    }

    public void setVice_patriarch(String vice_patriarch) {
        this.vice_patriarch = vice_patriarch;
    }

    public String getElder() {
        return elder;
    }

    public void setElder(String elder) {
        this.elder = elder;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getVisitor() {
        return visitor;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }
}
