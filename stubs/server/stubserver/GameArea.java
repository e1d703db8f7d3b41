package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * H5 mini games' quick match (game. and ct. hosts). The players waiting for a partner are kept per
 * game in the area "game" of {@link State}. All calls need a signed-in user.
 * <ul>
 * <li>game./get_game_list.php?type: the games (MatingGameResultData: data {game_list [MatingGameListEntity:
 * id, name, subtitle, icon, bg_url, game_url, bubble_before, bubble_after, sort], bottom_desc,
 * interval_time}).</li>
 * <li>ct./game_start.php?id: the user waits for a partner in that game; answers the avatars of
 * the others waiting (avatar_list; the match screen shows the user's own in its centre); 2 for an unknown game. When another user waits there already, the
 * two are matched: both get, through the IM cloud ({@link ImArea#deliver}, from the system account
 * 8000), the same command {"cmd":"game_match_start","data":{userid (the one who waited), roomcode,
 * game_id, msg_id}} that the app's PushMessageReceiver hands to the match screen: the other player's
 * app sends the game message msg_id to the one named and opens the game; the named one's game opens
 * when that message comes.</li>
 * <li>ct./game_quit.php?id: the user stops waiting.</li>
 * <li>game./check_send.php (POST userid or roomid, gametype, comefrom): the game a chat's game list
 * picked, to invite with (GameEntity data {name, bubble_before, bubble_after, createtime, gametime,
 * game_id, url, is_game_match "0"}); 2 for an unknown game.</li>
 * <li>game./agree_start.php (POST msg_id, userid and to_userid: the inviter and the asking user, in
 * either order, gametype, type, roomid):
 * type "1" the asking user accepts that invite: a game room is made and both players are sent
 * {"cmd":"game","data":{GameInfo}} with invite_status "3" (the inviter's app opens the game); the
 * reply's data is the same GameInfo. Any other type ends the invite (invite_status "4"). 2 for an
 * unknown game, one's own invite or an invite already taken.</li>
 * </ul>
 * The H5 game itself runs on the game's own server; {@link #end} plays that server's end of a
 * match: both players get {"cmd":"game_result","data":{GameH5ResultData}}.
 */
public final class GameArea implements Area {
    /** The system account the game's commands come from. */
    static final String SYSTEM = "8000";
    static final String[][] GAMES = {
            {"1", "你画我猜", "一起画画猜词", "https://game.jy.test/h5/draw/index.html"},
            {"2", "五子棋", "谁先连成五子", "https://game.jy.test/h5/gobang/index.html"},
    };

    @Override
    public void register(StubServer server) {
        server.register("game/get_game_list.php", GameArea::list);
        server.register("ct/game_start.php", GameArea::start);
        server.register("ct/game_quit.php", GameArea::quit);
        server.register("game/check_send.php", GameArea::checkSend);
        server.register("game/agree_start.php", GameArea::agreeStart);
    }

    @SuppressWarnings("unchecked")
    static Set<String> waiting(State state, String gameId) {
        return (Set<String>) state.area("game").computeIfAbsent("waiting_" + gameId, k -> new LinkedHashSet<String>());
    }

    /** The users waiting for a partner in a game. */
    public static Set<String> waitingIn(State state, String gameId) {
        synchronized (state) {
            return new LinkedHashSet<>(waiting(state, gameId));
        }
    }

    /** Another user's app joins a game's match queue (as ct./game_start.php does for it). */
    public static void queue(State state, String gameId, String userId) {
        synchronized (state) {
            waiting(state, gameId).add(userId);
        }
    }

    static String[] game(String id) {
        for (String[] g : GAMES) {
            if (g[0].equals(id)) {
                return g;
            }
        }
        return null;
    }

    static Object list(Req req) {
        req.requireUser();
        List<Object> games = new ArrayList<>();
        int sort = 0;
        for (String[] g : GAMES) {
            games.add(Json.obj("id", g[0], "name", g[1], "subtitle", g[2], "icon", "", "bg_url", "", "game_url", g[3],
                    "bubble_before", "邀请你玩" + g[1], "bubble_after", "一起玩了" + g[1], "sort", sort++));
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", Json.obj("game_list", games, "bottom_desc", "正在为你匹配玩伴…", "interval_time", "3"));
        return reply;
    }

    static Object start(Req req) {
        State.User u = req.requireUser();
        String id = req.get("id", "");
        if (game(id) == null) {
            return Reply.err(Reply.BAD_FIELD, "游戏不存在");
        }
        List<Object> avatars = new ArrayList<>();
        synchronized (req.state()) {
            Set<String> w = join(req.state(), id, u.id);
            for (String other : w) {
                State.User o = req.state().userById(other);
                if (o != null && !other.equals(u.id)) {
                    avatars.add(o.avatar);
                }
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("avatar_list", avatars);
        return reply;
    }

    /** A user's app asks ct./game_start.php: it waits, or is matched with the first one waiting. Answers those waiting. */
    public static Set<String> join(State state, String gameId, String userId) {
        synchronized (state) {
            Set<String> w = waiting(state, gameId);
            w.remove(userId);
            String partner = w.isEmpty() ? null : w.iterator().next();
            w.add(userId);
            if (partner != null) {
                match(state, gameId, userId, partner);
            }
            return w;
        }
    }

    /** Two waiting players leave the queue for a new game room; both are told the one who waited (b). */
    static void match(State state, String gameId, String a, String b) {
        waiting(state, gameId).remove(a);
        waiting(state, gameId).remove(b);
        String roomCode = "g" + gameId + "r" + (rooms(state).size() + 1);
        String msgId = "game" + roomCode + System.currentTimeMillis();
        state.area("game").put("room_" + roomCode, new String[]{gameId, a, b, msgId});
        command(state, b, "game_match_start", Json.obj("userid", b, "roomcode", roomCode, "game_id", gameId, "msg_id", msgId));
        command(state, a, "game_match_start", Json.obj("userid", b, "roomcode", roomCode, "game_id", gameId, "msg_id", msgId));
    }

    /** A server command to a user, as the IM cloud hands the app a message (Base64 body). */
    static void command(State state, String to, String cmd, Map<String, Object> data) {
        String body = Json.write(Json.obj("cmd", cmd, "data", data));
        String attach = Json.write(Json.obj("body", Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8)),
                "from", SYSTEM, "to", to, "timestr", String.valueOf(System.currentTimeMillis()), "msgType", "0"));
        ImArea.deliver(state, SYSTEM, to, "系统消息", attach);
    }

    /** The game room's game id, first and second player and match message id, or null. */
    public static String[] room(State state, String roomCode) {
        synchronized (state) {
            return (String[]) state.area("game").get("room_" + roomCode);
        }
    }

    /** The game rooms made so far, by room code. */
    public static List<String> rooms(State state) {
        List<String> out = new ArrayList<>();
        synchronized (state) {
            for (String k : state.area("game").keySet()) {
                if (k.startsWith("room_")) {
                    out.add(k.substring(5));
                }
            }
        }
        return out;
    }

    /**
     * The game's server ends a match: both players get the result (reason_code as the game has it,
     * "1".."5"; winner a user id, "0" for a tie; the first player's and the second's scores).
     */
    public static void end(State state, String roomCode, String reason, String winner, String fromScore, String toScore) {
        String[] r = room(state, roomCode);
        Map<String, Object> data = Json.obj("reason_code", reason, "winner", winner, "from_user", r[1], "to_user", r[2],
                "from_score", fromScore, "to_score", toScore, "today_games", "1", "msg_id", r[3], "room_code", roomCode);
        command(state, r[1], "game_result", data);
        command(state, r[2], "game_result", data);
    }

    static Object quit(Req req) {
        State.User u = req.requireUser();
        synchronized (req.state()) {
            waiting(req.state(), req.get("id", "")).remove(u.id);
        }
        return Reply.ok();
    }

    static Object checkSend(Req req) {
        req.requireUser();
        String[] g = game(req.get("gametype", ""));
        if (g == null) {
            return Reply.err(Reply.BAD_FIELD, "游戏不存在");
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", Json.obj("name", g[1], "bubble_before", "邀请你玩" + g[1], "bubble_after", "一起玩了" + g[1],
                "createtime", String.valueOf(System.currentTimeMillis()), "gametime", "3", "game_id", g[0], "url", g[3],
                "is_game_match", "0"));
        return reply;
    }

    static Object agreeStart(Req req) {
        State.User u = req.requireUser();
        // the room's answer sends the inviter as userid, the 1:1 chat's (ChatPresenter) as to_userid
        String inviter = u.id.equals(req.get("userid", "")) ? req.get("to_userid", "") : req.get("userid", "");
        return answer(req.state(), u, req.get("msg_id", ""), inviter, req.get("gametype", ""),
                req.get("type", ""), req.get("roomid", ""));
    }

    /** Another user's app accepts a game invite said in a room (as game./agree_start.php does for it). */
    public static Map<String, Object> accept(State state, State.User u, String msgId, String inviter, String gameType, String roomId) {
        return answer(state, u, msgId, inviter, gameType, "1", roomId);
    }

    static Map<String, Object> answer(State state, State.User u, String msgId, String inviter, String gameType, String type, String roomId) {
        String[] g = game(gameType);
        if (g == null || msgId.isEmpty()) {
            return Reply.err(Reply.BAD_FIELD, "游戏不存在");
        }
        Map<String, Object> info = Json.obj("roomid", roomId, "from", inviter, "to", u.id, "msg_id", msgId,
                "game_id", g[0], "game_url", g[3], "invite_status", "4");
        synchronized (state) {
            for (String code : rooms(state)) {
                if (msgId.equals(room(state, code)[3])) {
                    return Reply.err(Reply.BAD_FIELD, "游戏邀请已失效");
                }
            }
            if ("1".equals(type)) {
                if (inviter.equals(u.id) || state.userById(inviter) == null) {
                    return Reply.err(Reply.BAD_FIELD, "不能接受自己的邀请");
                }
                String roomCode = "g" + g[0] + "r" + (rooms(state).size() + 1);
                state.area("game").put("room_" + roomCode, new String[]{g[0], inviter, u.id, msgId});
                info.put("roomcode", roomCode);
                info.put("invite_status", "3");
            }
        }
        if ("3".equals(info.get("invite_status"))) {
            command(state, inviter, "game", info);
            command(state, u.id, "game", info);
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", info);
        return reply;
    }
}
