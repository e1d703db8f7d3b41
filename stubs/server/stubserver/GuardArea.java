package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Guards (f. host). A user's guards are those who gave them gifts (GiftArea), most coins first;
 * the first whose guard has not ended is their guard angel. Guards that ended (the guard resigned,
 * or was kicked out) are kept in the area "guard" ("ended": the key "user:guard"), anonymous
 * guards there as "anonymous" (the same keys).
 * <ul>
 * <li>f./watchme (signed in): who guards me ("data" [WatchEntity], is_angel "1" the angel, "0"
 * the others who gave me gifts, "2" those whose guard ended; "type" [{key, name}] the titles of
 * the three).</li>
 * <li>f./mywatch.php (signed in): whom I guard (the users I gave gifts to, is_angel as above, from
 * their side).</li>
 * <li>f./reject_watch (signed in): userid (my guard angel). Kicking my guard out costs
 * {@link #REJECT_PRICE} coins (PayArea); without them errno 502 (the app offers recharge).</li>
 * <li>f./dissolve_watch (signed in): userid (the user I guard); no type: I resign as their guard;
 * type "1" guard anonymously, "2" openly.</li>
 * <li>g./gift_send.php (GiftArea's, wrapped): the sender who becomes the receiver's guard angel
 * gets become_guard over IM (see {@link #becomeGuard}); ds./abc.php lists the guard animation
 * f./svga/shouhu.svga (a plain one) as config.svga_list "shouhu".</li>
 * </ul>
 */
public final class GuardArea implements Area {
    /** The coins it takes to kick out one's guard angel. */
    static final long REJECT_PRICE = 100;
    static final int NEED_COINS = 502;
    /** The titles of the list's groups, by is_angel. */
    static final String[][] TITLES = {{"0", "即将守护"}, {"1", "守护中"}, {"2", "曾经守护"}};

    @Override
    @SuppressWarnings("unchecked")
    public void register(StubServer server) {
        server.register("f/watchme", GuardArea::watchme);
        server.register("f/mywatch.php", GuardArea::mywatch);
        server.register("f/reject_watch", GuardArea::reject);
        server.register("f/dissolve_watch", GuardArea::dissolve);
        Handler giftSend = server.handler("g/gift_send.php");
        if (giftSend != null) {
            server.register("g/gift_send.php", req -> becomeGuard(giftSend, req));
        }
        server.register("f/svga/shouhu.svga", GuardArea::shouhuSvga);
    }

    /**
     * g./gift_send.php (GiftArea's, wrapped): a gift that makes the sender the receiver's guard
     * angel also tells the sender over IM: {"cmd":"become_guard","data":{watch_avatar (mine),
     * avatar (theirs), watch_honor_level, watch_honor, title}}, which ChatGuardSucceedDialog shows.
     */
    @SuppressWarnings("unchecked")
    static Object becomeGuard(Handler giftSend, Req req) throws Exception {
        State.User me = req.user();
        State.User to = req.state().userById(req.get("userid", "").trim());
        State.User before = me == null || to == null ? null : angel(req.state(), to);
        Object r = giftSend.handle(req);
        if (to != null && before != me && r instanceof Map && "0".equals(String.valueOf(((Map<String, Object>) r).get("errno")))
                && angel(req.state(), to) == me) {
            long coins = 0;
            for (Map.Entry<String, Long> e : givers(req.state(), to.id)) {
                coins = e.getKey().equals(me.id) ? e.getValue() : coins;
            }
            int level = ProfileArea.level(coins);
            GameArea.command(req.state(), me.id, "become_guard", Json.obj("watch_avatar", me.avatar, "avatar", to.avatar,
                    "watch_honor_level", String.valueOf(level), "watch_honor", "守护Lv" + level,
                    "title", "恭喜你成为<font color='#FF5E8E'>" + to.nickname + "</font>的守护者"));
        }
        return r;
    }

    /** ds./abc.php (StartArea's config c) also lists the guard animation in svga_list (key "shouhu"). */
    static void svgaList(Map<String, Object> c, Req req) {
        String host = req.header("Host");
        int colon = host == null ? -1 : host.lastIndexOf(':');
        String url = "https://f." + StubServer.DOMAIN + (colon < 0 ? "" : host.substring(colon)) + "/svga/shouhu.svga";
        c.put("svga_list", Json.write(java.util.Collections.singletonList(
                Json.obj("key", "shouhu", "name", "shouhu.svga", "url", url, "status", "0"))));
    }

    /** f./svga/shouhu.svga: the guard animation, a plain one (format 1: a zip holding movie.spec, 1 s at 20 fps, no sprites). */
    static Object shouhuSvga(Req req) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("movie.spec"));
            zip.write(Json.write(Json.obj("ver", "1.1.0", "movie", Json.obj("viewBox", Json.obj("width", 750, "height", 1334),
                    "fps", 20, "frames", 20), "images", Json.obj(), "sprites", new ArrayList<>())).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Reply.Raw(200, "application/octet-stream", out.toByteArray());
    }

    @SuppressWarnings("unchecked")
    static Set<String> keys(State state, String name) {
        return (Set<String>) state.area("guard").computeIfAbsent(name, k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    /** Whether the guard's guard of the user ended. */
    public static boolean ended(State state, State.User user, State.User guard) {
        return keys(state, "ended").contains(user.id + ":" + guard.id);
    }

    /** The coins each gave the user as gifts, most first. */
    static List<Map.Entry<String, Long>> givers(State state, String userid) {
        Map<String, Long> byGiver = new LinkedHashMap<>();
        synchronized (GiftArea.sent(state)) {
            for (GiftArea.Sent s : GiftArea.sent(state)) {
                if (s.to.equals(userid) && !s.from.equals(userid)) {
                    byGiver.merge(s.from, s.coins, Long::sum);
                }
            }
        }
        List<Map.Entry<String, Long>> rows = new ArrayList<>(byGiver.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return rows;
    }

    /** The user's guard angel: who gave them the most coins, of those whose guard has not ended; null if none. */
    public static State.User angel(State state, State.User user) {
        for (Map.Entry<String, Long> e : givers(state, user.id)) {
            if (!keys(state, "ended").contains(user.id + ":" + e.getKey())) {
                return state.userById(e.getKey());
            }
        }
        return null;
    }

    /** is_angel of the guard for the user: "1" the angel, "2" ended, "0" another giver. */
    static String isAngel(State state, State.User user, State.User guard) {
        if (ended(state, user, guard)) {
            return "2";
        }
        return guard == angel(state, user) ? "1" : "0";
    }

    /** One row: the other user, with the coins the guard gave the guarded user. */
    static Map<String, Object> row(State state, State.User other, State.User user, State.User guard, long coins, String tips) {
        String isAngel = isAngel(state, user, guard);
        return Json.obj("userid", other.id, "username", other.id, "nickname", other.nickname, "avatar", other.avatar,
                "gender", other.gender, "age", NearbyArea.age(other), "friendly", String.valueOf(coins),
                "percent", String.valueOf(Math.min(100, coins * 100 / 1000)), "is_angel", isAngel,
                "watch_honor", "守护Lv" + ProfileArea.level(coins), "watch_type", "0",
                "watch_name", TITLES[Integer.parseInt(isAngel)][1],
                "description", "1".equals(isAngel) ? guard.nickname + "守护着" + user.nickname : "",
                "anonymity", keys(state, "anonymous").contains(user.id + ":" + guard.id) ? "1" : "0",
                "tips_message", tips);
    }

    static Map<String, Object> list(List<Object> data) {
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        List<Object> type = new ArrayList<>();
        for (String[] t : TITLES) {
            type.add(Json.obj("key", t[0], "name", t[1]));
        }
        r.put("type", type);
        return r;
    }

    static Object watchme(Req req) {
        State.User me = req.requireUser();
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, Long> e : givers(req.state(), me.id)) {
            State.User g = req.state().userById(e.getKey());
            if (g != null) {
                data.add(row(req.state(), g, me, g, e.getValue(),
                        "踢除守护需要" + REJECT_PRICE + "金币，确定要踢除" + g.nickname + "吗？"));
            }
        }
        return list(data);
    }

    static Object mywatch(Req req) {
        State.User me = req.requireUser();
        List<Object> data = new ArrayList<>();
        for (State.User u : req.state().users()) {
            if (u == me) {
                continue;
            }
            for (Map.Entry<String, Long> e : givers(req.state(), u.id)) {
                if (e.getKey().equals(me.id)) {
                    data.add(row(req.state(), u, u, me, e.getValue(), "解除后你将不再守护" + u.nickname + "，确定要解除吗？"));
                }
            }
        }
        return list(data);
    }

    static Object reject(Req req) {
        State.User me = req.requireUser();
        State.User g = req.state().userById(req.get("userid", "").trim());
        if (g == null || g != angel(req.state(), me)) {
            return Reply.err(Reply.BAD_FIELD, "TA不是你的守护者");
        }
        synchronized (PayArea.class) {
            if (PayArea.coins(me) < REJECT_PRICE) {
                return Reply.err(NEED_COINS, "金币不足，踢除守护需要" + REJECT_PRICE + "金币");
            }
            PayArea.addCoins(me, -REJECT_PRICE);
        }
        keys(req.state(), "ended").add(me.id + ":" + g.id);
        return Reply.ok("已踢除守护");
    }

    static Object dissolve(Req req) {
        State.User me = req.requireUser();
        State.User u = req.state().userById(req.get("userid", "").trim());
        if (u == null || me != angel(req.state(), u)) {
            return Reply.err(Reply.BAD_FIELD, "你不是TA的守护者");
        }
        String type = req.get("type", "").trim();
        String key = u.id + ":" + me.id;
        if ("1".equals(type)) {
            keys(req.state(), "anonymous").add(key);
            return Reply.ok("已匿名守护");
        } else if ("2".equals(type)) {
            keys(req.state(), "anonymous").remove(key);
            return Reply.ok("已取消匿名守护");
        }
        keys(req.state(), "ended").add(key);
        return Reply.ok("已解除守护");
    }
}
