/*
 * Holds three String fields and one int count with getters and setters and no logic.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class AtMeBean implements Serializable {
    private String messageroomid;
    private String text;
    private String roomtype;
    /**
     * As a primitive, msg_nums reads as 0 when never set, so an absent count and a real zero look
     * the same.
     */
    private int msg_nums;

    public String getMessageroomid() {
        return messageroomid;
    }

    public void setMessageroomid(String messageroomid) {
        this.messageroomid = messageroomid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public int getMsg_nums() {
        return msg_nums;
    }

    public void setMsg_nums(int msg_nums) {
        this.msg_nums = msg_nums;
    }
}
