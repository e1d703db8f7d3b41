/*
 * Holds one game room record in its data field: GameInfo carries the room id and code, the from
 * and to parties, the game id and launch URL, invite and game status strings, the winner's avatar
 * and a message id. Every field is a String set only through setters, with no defaults, validation
 * or logic linking them. Both classes implement Serializable so the wrapper and its nested record
 * can be written together.
 */
package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * Desc:游戏
 */
public class GameInfoEntity extends BaseBean implements Serializable {


    /**
     * Null until setData assigns it; callers must check before reading any GameInfo field.
     */
    private GameInfo data;

    public GameInfo getData() {
        return data;
    }

    public void setData(GameInfo data) {
        this.data = data;
    }

    /**
     * Independent of GameEntity.Game: the room code here is roomcode and the URL is game_url, so
     * values only move between the two types by copying field by field.
     */
    public static class GameInfo implements Serializable {
        private String roomid;
        private String roomcode;
        private String from;
        private String to;

        private String winner_avatar;

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        private String msg_id;

        public String getRoomcode() {
            return roomcode;
        }

        public void setRoomcode(String roomcode) {
            this.roomcode = roomcode;
        }

        private String game_id;

        private String game_url;

        /**
         * Both statuses are plain Strings; no code here ties them to the GameEntity.GameStatus
         * codes, so compare them with equals against the codes the sender uses.
         */
        private String invite_status;

        private String game_status;

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGame_url() {
            return game_url;
        }

        public void setGame_url(String game_url) {
            this.game_url = game_url;
        }

        public String getInvite_status() {
            return invite_status;
        }

        public void setInvite_status(String invite_status) {
            this.invite_status = invite_status;
        }

        public String getGame_status() {
            return game_status;
        }

        public void setGame_status(String game_status) {
            this.game_status = game_status;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getWinner_avatar() {
            return winner_avatar;
        }

        public void setWinner_avatar(String winner_avatar) {
            this.winner_avatar = winner_avatar;
        }
    }

}
