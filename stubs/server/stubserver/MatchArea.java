package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Voice and video quick match (速配, the ct. host). Each kind keeps a queue of the users waiting
 * for a partner, in the area "match" of {@link State}; a user who starts while one of the other
 * gender waits is matched with the first such user at once (both leave the queue and are each
 * other's partner until one starts or quits again). All calls need a signed-in user.
 * <ul>
 * <li>ct./start.php: voice match (BoySearchingActivity, errno 0 while waiting or matched). When the
 * user is matched, both users get the command {"cmd":"match_girl","data":{MatchedGirl: the other
 * user}} through the IM cloud (as GameArea sends its commands), which the searching screen shows.</li>
 * <li>ct./quit.php: stops the voice match (errno 0).</li>
 * <li>ct./init.php: the users waiting for voice match (FetchMtchingUserpicAsyncTask: params
 * {fm_channel}, queue [userid, avatar]).</li>
 * <li>ct./video_match_start.php, ct./video_match_quit.php: the same for video match
 * (VideoMatchStartBean, VideoMatchQuitBean).</li>
 * <li>ct./msg_match_start.php, ct./msg_match_quit.php: heart match (心动速配, HeartMatchLoadingActivity,
 * errno 0); when paired, both users get {"cmd":"msg_match","data":{"userid": the other user}} over IM,
 * and the app opens the chat with that user. ct./msg_match_desc.php: its rules (MatchRuleBean data).</li>
 * <li>f./addfavorite.php, f./unfavorite.php (the fate card deck's right and left swipes, userid and
 * time): the user likes or passes another; a like answers isfavorited 1 when the other already
 * likes the user (the deck shows the match), a pass takes a like back. A new like tells the liker
 * over IM that the other's 被心动 count grew (update_likeme_num: num, toUserId).</li>
 * <li>ct./match_data.php: the match entries' texts and how many wait (MatchDataBean: match,
 * video_match, msg_match with the waiting users' avatars); the home list shows msg_match as the
 * heart match entry.</li>
 * </ul>
 */
public final class MatchArea implements Area {
    public static final String VOICE = "voice";
    public static final String VIDEO = "video";
    public static final String MSG = "msg";

    @Override
    public void register(StubServer server) {
        server.register("ct/start.php", req -> start(req, VOICE));
        server.register("ct/quit.php", req -> quit(req, VOICE));
        server.register("ct/init.php", MatchArea::init);
        server.register("ct/video_match_start.php", req -> start(req, VIDEO));
        server.register("ct/video_match_quit.php", req -> quit(req, VIDEO));
        server.register("ct/msg_match_start.php", req -> start(req, MSG));
        server.register("ct/msg_match_quit.php", req -> quit(req, MSG));
        server.register("ct/msg_match_desc.php", MatchArea::msgDesc);
        server.register("ct/match_data.php", MatchArea::matchData);
        server.register("f/addfavorite.php", req -> favorite(req, true));
        server.register("f/unfavorite.php", req -> favorite(req, false));
    }

    @SuppressWarnings("unchecked")
    static Set<String> queue(State state, String kind) {
        return (Set<String>) state.area("match").computeIfAbsent("queue_" + kind, k -> new LinkedHashSet<String>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> partners(State state, String kind) {
        return (Map<String, String>) state.area("match").computeIfAbsent("partners_" + kind, k -> new LinkedHashMap<String, String>());
    }

    /** A user waits for a partner (a test's setup, as start.php does); answers the partner found, or null. */
    public static State.User join(State state, State.User u, String kind) {
        synchronized (state) {
            Set<String> q = queue(state, kind);
            Map<String, String> p = partners(state, kind);
            leave(state, u, kind);
            for (String id : q) {
                State.User other = state.userById(id);
                if (other != null && other != u && (u.gender.isEmpty() || !u.gender.equals(other.gender))) {
                    q.remove(id);
                    p.put(u.id, other.id);
                    p.put(other.id, u.id);
                    return other;
                }
            }
            q.add(u.id);
            return null;
        }
    }

    static void leave(State state, State.User u, String kind) {
        synchronized (state) {
            queue(state, kind).remove(u.id);
            String partner = partners(state, kind).remove(u.id);
            if (partner != null) {
                partners(state, kind).remove(partner);
            }
        }
    }

    /** Whether the user waits in that kind's queue. */
    public static boolean waiting(State state, State.User u, String kind) {
        synchronized (state) {
            return queue(state, kind).contains(u.id);
        }
    }

    /** The user's matched partner in that kind, or null. */
    public static State.User partner(State state, State.User u, String kind) {
        synchronized (state) {
            String id = partners(state, kind).get(u.id);
            return id == null ? null : state.userById(id);
        }
    }

    static Object start(Req req, String kind) {
        State.User me = req.requireUser();
        State.User other = join(req.state(), me, kind);
        if (other != null && VOICE.equals(kind)) {
            String matchid = "m" + me.id + "x" + other.id + "t" + System.currentTimeMillis();
            GameArea.command(req.state(), me.id, "match_girl", matchedGirl(req.state(), matchid, other, me));
            GameArea.command(req.state(), other.id, "match_girl", matchedGirl(req.state(), matchid, me, other));
        }
        if (other != null && MSG.equals(kind)) {
            GameArea.command(req.state(), me.id, "msg_match", Json.obj("userid", other.id));
            GameArea.command(req.state(), other.id, "msg_match", Json.obj("userid", me.id));
        }
        return Reply.ok(other == null ? "正在为你速配" : "速配成功");
    }

    static Object quit(Req req, String kind) {
        State.User me = req.requireUser();
        leave(req.state(), me, kind);
        return Reply.ok("已退出速配");
    }

    static Object init(Req req) {
        State.User me = req.requireUser();
        State state = req.state();
        List<Object> queue = new ArrayList<>();
        synchronized (state) {
            for (String id : queue(state, VOICE)) {
                State.User u = state.userById(id);
                if (u != null && u != me) {
                    queue.add(Json.obj("userid", u.id, "avatar", u.avatar));
                }
            }
        }
        Map<String, Object> r = Reply.ok();
        r.put("params", Json.obj("fm_channel", "match"));
        r.put("queue", queue);
        return r;
    }

    /** The partner as MatchedGirl reads it (gender "1" man, "0" woman; goldcoin "0" is free). */
    static Map<String, Object> matchedGirl(State state, String matchid, State.User u, State.User to) {
        Map<String, Object> m = Json.obj("matchid", matchid, "userid", u.id, "nickname", u.nickname,
                "avatar", u.avatar, "myavatar", to.avatar, "gender", "1".equals(u.gender) ? "1" : "0",
                "age", NearbyArea.age(u), "calltype", "2", "goldcoin", "0", "star_level", "1");
        m.put("isfollowed", NearbyArea.follows(state, to, u) ? "1" : "0");
        return m;
    }

    static Object msgDesc(Req req) {
        req.requireUser();
        Map<String, Object> r = Reply.ok();
        r.put("data", "点击开始后为你匹配一位正在心动速配的异性，匹配成功后直接进入聊天。");
        return r;
    }

    static Map<String, Object> entry(State state, String kind, String title, String desc) {
        List<Object> avatars = new ArrayList<>();
        for (String id : queue(state, kind)) {
            State.User u = state.userById(id);
            if (u != null && !u.avatar.isEmpty()) {
                avatars.add(u.avatar);
            }
        }
        return Json.obj("title", title, "desc", desc, "match_num", String.valueOf(queue(state, kind).size()), "avatar", avatars);
    }

    static Object matchData(Req req) {
        req.requireUser();
        State state = req.state();
        Map<String, Object> r = Reply.ok();
        synchronized (state) {
            r.put("data", Json.obj("match", entry(state, VOICE, "语音速配", "{num}人正在语音速配"),
                    "video_match", entry(state, VIDEO, "视频速配", "{num}人正在视频速配"),
                    "msg_match", entry(state, MSG, "心动速配", "{num}人正在心动速配")));
        }
        return r;
    }

    @SuppressWarnings("unchecked")
    static Set<String> likes(State state, String kind) {
        return (Set<String>) state.area("match").computeIfAbsent(kind, k -> new LinkedHashSet<String>());
    }

    /** Whether one user likes another (a fate card swiped right). */
    public static boolean likes(State state, State.User from, State.User to) {
        synchronized (state) {
            return likes(state, "likes").contains(from.id + ">" + to.id);
        }
    }

    /** The users u likes (mine) or who like u, in the order of the likes. */
    public static List<State.User> liked(State state, State.User u, boolean mine) {
        List<State.User> out = new ArrayList<>();
        synchronized (state) {
            for (String pair : likes(state, "likes")) {
                String[] ids = pair.split(">");
                State.User other = state.userById(mine ? ids[1] : ids[0]);
                if ((mine ? ids[0] : ids[1]).equals(u.id) && other != null) {
                    out.add(other);
                }
            }
        }
        return out;
    }

    /** Whether one user passed another (a fate card swiped left). */
    public static boolean passed(State state, State.User from, State.User to) {
        synchronized (state) {
            return likes(state, "passes").contains(from.id + ">" + to.id);
        }
    }

    /** One user likes another (a test's setup, as addfavorite.php does). */
    public static void like(State state, State.User from, State.User to) {
        synchronized (state) {
            likes(state, "passes").remove(from.id + ">" + to.id);
            likes(state, "likes").add(from.id + ">" + to.id);
        }
    }

    static Object favorite(Req req, boolean like) {
        State.User me = req.requireUser();
        State state = req.state();
        State.User u = state.userById(req.get("userid", "").trim());
        if (u == null || u == me) {
            return Reply.err(Reply.BAD_FIELD, "用户不存在");
        }
        if (like) {
            if (!likes(state, me, u)) {
                GameArea.command(state, me.id, "update_likeme_num", Json.obj("num", "1", "toUserId", u.id));
            }
            like(state, me, u);
            Map<String, Object> r = Reply.ok();
            r.put("isfavorited", likes(state, u, me) ? 1 : 0);
            return r;
        }
        synchronized (state) {
            likes(state, "likes").remove(me.id + ">" + u.id);
            likes(state, "passes").add(me.id + ">" + u.id);
        }
        return Reply.ok();
    }
}
