/*
 * Serializable pair of strings returned for an add-friend action: the friend's user id and a
 * friendly value, both stored as received without checks.
 */
package com.obdario.chat.data.bean;

import java.io.Serializable;

/**
 * 加好友相应动作返回
 */
public class AddFriendlyResult implements Serializable {
    private String friend_userid;
    private String friendly;

    public String getFriend_userid() {
        return friend_userid;
    }

    public void setFriend_userid(String friend_userid) {
        this.friend_userid = friend_userid;
    }

    public String getFriendly() {
        return friendly;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }
}
