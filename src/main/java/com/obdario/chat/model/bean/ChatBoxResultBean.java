/*
 * Holds one chat-box result: the sending and receiving user ids with a count for each side, the
 * message text, a box id and two message ids. There is no logic here, and each getter returns what
 * the matching setter stored.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class ChatBoxResultBean implements Serializable{

    private String msg_id;
    private String userid_from;
    private String userid_to;
    /**
     * The int fields default to 0 when never set while the String fields stay null, so a 0 here
     * can't be told apart from a missing value.
     */
    private int num_from;
    private int num_to;
    private String message;
    private String boxid;
    private String new_msgid;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getUserid_from() {
        return userid_from;
    }

    public void setUserid_from(String userid_from) {
        this.userid_from = userid_from;
    }

    public String getUserid_to() {
        return userid_to;
    }

    public void setUserid_to(String userid_to) {
        this.userid_to = userid_to;
    }

    public int getNum_from() {
        return num_from;
    }

    public void setNum_from(int num_from) {
        this.num_from = num_from;
    }

    public int getNum_to() {
        return num_to;
    }

    public void setNum_to(int num_to) {
        this.num_to = num_to;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBoxid() {
        return boxid;
    }

    public void setBoxid(String boxid) {
        this.boxid = boxid;
    }

    public String getNew_msgid() {
        return new_msgid;
    }

    public void setNew_msgid(String new_msgid) {
        this.new_msgid = new_msgid;
    }
}
