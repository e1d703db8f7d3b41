/*
 * Models a game payload carried with a chat message: GameEntity wraps one Game in its data field,
 * and a Game can hold a Result with the winner's id and avatar. Every code here is a String, so
 * type and status checks compare strings with equals rather than numbers. Game derives two things
 * from its raw fields: whether gametype matches one of the two GameType codes, and a display name
 * that falls back to the GameName constants when no name was supplied. GameEntity, Game and Result
 * each implement Serializable, because Java serialization of the wrapper also writes its data
 * field and the Result inside it.
 */
package com.obdario.chat.entity;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * Desc:游戏
 */
public class GameEntity extends BaseBean implements Serializable {


    /**
     * Null until setData assigns it; nothing in this class creates a default Game.
     */
    private Game data;

    public Game getData() {
        return data;
    }

    public void setData(Game data) {
        this.data = data;
    }

    /**
     * String codes matched against Game.gametype by isWZQGame and isBTZGame; any other value makes
     * both checks false and leaves getGameName with only the stored name to return.
     */
    public interface GameType {
        String GAME_WZQ_TYPE = "1";//五子棋
        String GAME_BTZ_TYPE = "2";//鼻涕猪
    }

    /**
     * Fallback display names that getGameName returns when Game.name is empty, paired by position
     * with the GameType codes.
     */
    public interface GameName {
        String GAME_WZQ_NAME = "五子棋";//五子棋
        String GAME_BTZ_NAME = "鼻涕猪";//鼻涕猪
    }

    /**
     * Values for Game.gamestatus, kept as Strings, so a status must be compared with equals; an
     * int or a padded string such as "01" will not match.
     */
    public interface GameStatus {
        String STATUS_INVITING = "1";//邀请中
        String STATUS_REFUSE = "2";//拒绝邀请
        String STATUS_RECEIVE = "3";//接受邀请
        String STATUS_INVALID = "4";//已过期
        String STATUS_COMPLETE = "5";//结果已出
        String STATUS_OPEN_FAIL = "6";//开启失败
    }

    public interface ReasonCode{
        String NORMAL = "1";
        String ERROR_QUIT = "2";
        String USER_QUIT = "3";
        String NOT_START = "4";
    }

    /**
     * Codes run from "0" to "5" in declaration order, but as Strings they only compare by equals,
     * so any ordering check needs an explicit parse.
     */
    public interface GameH5Status{
        String GameStatusIdle = "0";
        String GameStatusLoading = "1";
        String GameStatusLoaded = "2";
        String GameStatusPlaying = "3";
        String GameStatusEnd = "4";
        String GameStatusExit = "5";
    }

    public interface GameH5ResultStatus{
        String NORMAL = "0";//正常游戏结束,无人退出
        String USER_INVITE = "1";//当前用户主动要求邀请
        String BE_INVITE = "2";//被邀请人
        String OTHER_LEAVE = "3";//对方退出
    }

    /**
     * One game invitation or match record; all fields are Strings or a Result filled by setters,
     * with no defaults, so every getter can return null until its setter runs.
     */
    public static class Game implements Serializable {
        private String bubble_before;
        private String bubble_after;
        private String name; //游戏名字
        private String otherId;//对方用户id
        private String createtime;//邀请时的毫秒时间戳
        private String gametype;//游戏类型
        private String gamestatus;//游戏状态 1:发出邀请 2:拒绝邀请 3:接受邀请 4:已过期 5:游戏结果已出 6: H5游戏启动失败
        private String gametime;//分钟
        private String is_game_match;//是否是对战游戏
        private String room_play_uid;
        private String game_id;
        private String room_code;
        private String url;
        /**
         * Winner details; null until setResult is called, so callers must check it before reading
         * winId or avatar.
         */
        private Result result;

        public String getRoom_play_uid() {
            return room_play_uid;
        }

        public void setRoom_play_uid(String room_play_uid) {
            this.room_play_uid = room_play_uid;
        }

        public String getBubble_before() {
            return bubble_before;
        }

        public void setBubble_before(String bubble_before) {
            this.bubble_before = bubble_before;
        }

        public String getBubble_after() {
            return bubble_after;
        }

        public void setBubble_after(String bubble_after) {
            this.bubble_after = bubble_after;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOtherId() {
            return otherId;
        }

        public void setOtherId(String otherId) {
            this.otherId = otherId;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getGametype() {
            return gametype;
        }

        public void setGametype(String gametype) {
            this.gametype = gametype;
        }

        public String getGamestatus() {
            return gamestatus;
        }

        public void setGamestatus(String gamestatus) {
            this.gamestatus = gamestatus;
        }

        public String getGametime() {
            return gametime;
        }

        public void setGametime(String gametime) {
            this.gametime = gametime;
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        public String getIs_game_match() {
            return is_game_match;
        }

        public void setIs_game_match(String is_game_match) {
            this.is_game_match = is_game_match;
        }

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getRoom_code() {
            return room_code;
        }

        public void setRoom_code(String room_code) {
            this.room_code = room_code;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * The constant is the receiver of equals, so a null gametype yields false instead of
         * throwing; for example gametype "1" gives true and "01" gives false.
         */
        public boolean isWZQGame() {
            return GameType.GAME_WZQ_TYPE.equals(StringUtils.getNotNullString(gametype));
        }

        /**
         * Same check as isWZQGame against GAME_BTZ_TYPE; the two can never both be true because
         * their codes differ.
         */
        public boolean isBTZGame() {
            return GameType.GAME_BTZ_TYPE.equals(StringUtils.getNotNullString(gametype));
        }

        /**
         * Picks the name in priority order: a stored name that passes StringUtils.isNotEmpty wins
         * even if it disagrees with gametype; otherwise the type code chooses a GameName constant;
         * otherwise the empty string is returned, never null. Example: a name failing isNotEmpty
         * with gametype "2" skips the first branch, fails isWZQGame, passes isBTZGame and returns
         * GAME_BTZ_NAME.
         */
        public String getGameName() {
            if (StringUtils.isNotEmpty(name)) {
                return name;
            } else if (isWZQGame()) {
                return GameName.GAME_WZQ_NAME;
            } else if (isBTZGame()) {
                return GameName.GAME_BTZ_NAME;
            }

            return  "";
        }

        public int getGameImage(boolean isRightOrientation){
            return 0;
        }

    }

    /**
     * Outcome of a finished game, held by Game.result; both fields are plain Strings with no
     * defaults and no check that winId matches either player.
     */
    public static class Result implements Serializable {
        private  String winId;

        private String  avatar;

        public String getWinId() {
            return winId;
        }

        public void setWinId(String winId) {
            this.winId = winId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

}
