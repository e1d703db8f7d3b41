/*
 * Serializable holder pairing a count string with a target user id, filled by the two-argument
 * constructor or the setters; the no-argument constructor leaves both null.
 */
package com.obdario.nearby.model.bean.userinfo;

import java.io.Serializable;

public class LikeMeMessage implements Serializable {
    private String num;
    private String toUserId;

    public LikeMeMessage() {
    }

    public LikeMeMessage(String num, String toUserId) {
        this.num = num;
        this.toUserId = toUserId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
