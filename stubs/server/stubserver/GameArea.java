package stubserver;

import java.util.ArrayList;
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
 * those waiting (avatar_list); 2 for an unknown game.</li>
 * <li>ct./game_quit.php?id: the user stops waiting.</li>
 * </ul>
 */
public final class GameArea implements Area {
    static final String[][] GAMES = {
            {"1", "你画我猜", "一起画画猜词", "https://game.jy.test/h5/draw/index.html"},
            {"2", "五子棋", "谁先连成五子", "https://game.jy.test/h5/gobang/index.html"},
    };

    @Override
    public void register(StubServer server) {
        server.register("game/get_game_list.php", GameArea::list);
        server.register("ct/game_start.php", GameArea::start);
        server.register("ct/game_quit.php", GameArea::quit);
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
            Set<String> w = waiting(req.state(), id);
            w.add(u.id);
            for (String other : w) {
                State.User o = req.state().userById(other);
                if (o != null) {
                    avatars.add(o.avatar);
                }
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("avatar_list", avatars);
        return reply;
    }

    static Object quit(Req req) {
        State.User u = req.requireUser();
        synchronized (req.state()) {
            waiting(req.state(), req.get("id", "")).remove(u.id);
        }
        return Reply.ok();
    }
}
