/*
 * Serializable holder for an H5 game result: the two players and their scores, the winner, a
 * reason code, a daily game count, and the message ID and room code the result belongs to.
 * GameH5Utils.updateGameResult reads msg_id, reason_code and winner to rewrite the stored game
 * message. GameH5Utils.handleResultDialog passes the whole object on as an event payload.
 */
package com.obdario.game.model;

import java.io.Serializable;

public class GameH5ResultData implements Serializable {

    /**
     * Only the values "1" to "4" are acted on by GameH5Utils.updateGameResult. Any other value, or
     * an empty one, leaves the stored message unchanged.
     */
    private String reason_code;
    private String winner;
    private String from_user;
    private String to_user;
    /**
     * Scores and the day's game count are kept as the strings received, and none of the shown code
     * parses them.
     */
    private String from_score;
    private String to_score;
    private String today_games;
    private String msg_id;//	游戏消息ID
    private String room_code;//	游戏房间码

    public String getReason_code() {
        return reason_code;
    }

    public void setReason_code(String reason_code) {
        this.reason_code = reason_code;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public String getFrom_user() {
        return from_user;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }

    public String getTo_user() {
        return to_user;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

    public String getFrom_score() {
        return from_score;
    }

    public void setFrom_score(String from_score) {
        this.from_score = from_score;
    }

    public String getTo_score() {
        return to_score;
    }

    public void setTo_score(String to_score) {
        this.to_score = to_score;
    }

    public String getToday_games() {
        return today_games;
    }

    public void setToday_games(String today_games) {
        this.today_games = today_games;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }
}
