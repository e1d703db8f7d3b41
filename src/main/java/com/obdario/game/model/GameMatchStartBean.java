/*
 * Serializable record of a match start that holds the user ID, this game's room code, the game ID
 * and the game message ID as plain strings. It does no validation, so a null field stays null
 * through get and set.
 */
package com.obdario.game.model;

import java.io.Serializable;

public class GameMatchStartBean implements Serializable {

    private String userid;//	用户ID
    private String roomcode;//	本次游戏的房间码
    private String game_id;//	游戏ID
    private String msg_id;//	游戏消息ID

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRoomcode() {
        return roomcode;
    }

    public void setRoomcode(String roomcode) {
        this.roomcode = roomcode;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }
}
