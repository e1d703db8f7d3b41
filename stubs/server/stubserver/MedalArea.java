package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Medals (g. host). A medal is lit when the user's charm (the worth of the gifts they got,
 * GiftArea's User.props "charm") reaches its bar; nothing else is kept.
 * <ul>
 * <li>g./medal_list_user.php (signed in): userid. That user's lit medals (the profile:
 * GetMedalListUserAsyncTask.MedalListBean "data" [MedalEntity: id, name, image, image_lighten,
 * desc, is_own "1", charm, prestige], "count", "lightup_num", "show_lines").</li>
 * <li>g./medal_list.php (signed in): userid. Every medal, lit or not (is_own "1"/"0"), for the
 * medal page (MedalListDataBean "data", "text"); islitup "1": each may be lit with gifts.</li>
 * <li>g./litup_medal_gifts.php (signed in): userid, roomid, medalid. The gifts that light that user's
 * medal: roses up to its bar ("medal", "gifts", "sumgold").</li>
 * <li>g./onekey_litup_medal.php (signed in): userid, roomid, medalid. Gives them, paid from the
 * asker's coins (619 when short): data "gifts".</li>
 * <li>g./medal_list (the path GetUserMedalListAsynctask asks, no ".php"; signed in): userid, roomid. The
 * anchor's medals for the room medal dialog (MyMedalDialog): data [MedalEntity: is_own, choose "1" for the
 * room's medal, percentage (charm to the bar)].</li>
 * <li>g./set_medal.php (signed in): userid, roomid (encrypted as the anchor's room sends it), type "1" with
 * medalid: the room's medal (one a room), for viewers to light; type "2": none. The anchor's room only.</li>
 * <li>lv./joinliveroom.php, wrapped: a room with a medal shows it in activity_list right_5 (act_url
 * obdario://viewmedal?id=).</li>
 * </ul>
 */
public final class MedalArea implements Area {
    /** The medals: id, name, the charm that lights it. */
    static final String[][] MEDALS = {{"1", "初露锋芒", "1"}, {"2", "人气新星", "520"}, {"3", "万人迷", "5200"}};

    @Override
    public void register(StubServer server) {
        server.register("g/medal_list_user.php", req -> list(req, true));
        server.register("g/medal_list.php", req -> list(req, false));
        server.register("g/litup_medal_gifts.php", req -> litup(req, false));
        server.register("g/onekey_litup_medal.php", req -> litup(req, true));
        server.register("g/medal_list", MedalArea::roomList);
        server.register("g/set_medal.php", MedalArea::setMedal);
        Handler join = server.handler("lv/joinliveroom.php");
        server.register("lv/joinliveroom.php", req -> roomMedal(req, join.handle(req)));
    }

    /** The medal each room shows (room id to medal id). */
    @SuppressWarnings("unchecked")
    public static Map<String, String> roomMedals(State state) {
        return (Map<String, String>) state.area("medal").computeIfAbsent("rooms", k -> new java.util.concurrent.ConcurrentHashMap<String, String>());
    }

    static String image(String id) {
        return "https://g." + StubServer.DOMAIN + "/medal/" + id + ".png";
    }

    static Object roomList(Req req) {
        State.User me = req.requireUser();
        State.User u = req.state().userById(req.get("userid", ""));
        u = u == null ? me : u;
        String chosen = roomMedals(req.state()).getOrDefault(LiveStreamArea.roomId(req), "");
        List<String> lit = lit(u);
        List<Object> data = new ArrayList<>();
        for (String[] m : MEDALS) {
            data.add(Json.obj("id", m[0], "name", m[1], "image", image(m[0]), "image_lighten", image(m[0]), "desc", "魅力值达到" + m[2],
                    "is_own", lit.contains(m[0]) ? "1" : "0", "choose", m[0].equals(chosen) ? "1" : "0", "islitup", "1",
                    "percentage", String.valueOf(Math.min(100, charm(u) * 100 / Long.parseLong(m[2]))), "charm", m[2], "prestige", "0"));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        return r;
    }

    static Object setMedal(Req req) {
        State.User me = req.requireUser();
        LiveArea.Room room = LiveArea.room(req.state(), LiveStreamArea.roomId(req));
        if (room == null || room.anchor != me) {
            return Reply.err(Reply.BAD_FIELD, "直播间不存在");
        }
        if ("2".equals(req.get("type", ""))) {
            roomMedals(req.state()).remove(room.id);
            return Reply.ok();
        }
        for (String[] m : MEDALS) {
            if (m[0].equals(req.get("medalid", "")) && !lit(me).contains(m[0])) {
                roomMedals(req.state()).put(room.id, m[0]);
                return Reply.ok();
            }
        }
        return Reply.err(Reply.BAD_FIELD, "勋章不存在");
    }

    /** The room's medal in joinliveroom's answer (the room screen's right_5 slot). */
    @SuppressWarnings("unchecked")
    static Object roomMedal(Req req, Object reply) {
        Object data = reply instanceof Map ? ((Map<String, Object>) reply).get("data") : null;
        String id = data instanceof Map ? roomMedals(req.state()).get(String.valueOf(((Map<String, Object>) data).get("roomid"))) : null;
        if (id != null) {
            ((Map<String, Object>) data).put("activity_list", Json.obj("right_5", Json.obj("act_id", "medal", "act_type", "0",
                    "act_img", image(id), "act_url", "obdario://viewmedal?id=" + id)));
        }
        return reply;
    }

    static long charm(State.User u) {
        try {
            return Long.parseLong(String.valueOf(u.props.getOrDefault("charm", "0")).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The ids of the medals the user has lit. */
    public static List<String> lit(State.User u) {
        List<String> ids = new ArrayList<>();
        for (String[] m : MEDALS) {
            if (charm(u) >= Long.parseLong(m[2])) {
                ids.add(m[0]);
            }
        }
        return ids;
    }

    static Object list(Req req, boolean litOnly) {
        State.User me = req.requireUser();
        String id = req.get("userid", "").trim();
        State.User u = id.isEmpty() ? me : req.state().userById(id);
        if (u == null) {
            return Reply.err(Reply.BAD_FIELD, "用户不存在");
        }
        List<String> lit = lit(u);
        List<Object> data = new ArrayList<>();
        for (String[] m : MEDALS) {
            boolean own = lit.contains(m[0]);
            if (own || !litOnly) {
                String image = image(m[0]);
                data.add(Json.obj("id", m[0], "name", m[1], "image", image, "image_lighten", image,
                        "desc", "魅力值达到" + m[2], "is_own", own ? "1" : "0", "islitup", "1", "charm", m[2], "prestige", "0"));
            }
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        r.put("count", String.valueOf(lit.size()));
        r.put("lightup_num", String.valueOf(lit.size()));
        r.put("show_lines", "1");
        r.put("text", "已点亮" + lit.size() + "枚勋章");
        return r;
    }

    /** The roses that bring the user's charm to the medal's bar; with give, the asker pays and gives them. */
    static Object litup(Req req, boolean give) {
        State.User me = req.requireUser();
        State.User u = req.state().userById(req.get("userid", ""));
        String[] m = null;
        for (String[] x : MEDALS) {
            m = x[0].equals(req.get("medalid", "")) ? x : m;
        }
        if (u == null || m == null || u == me) {
            return Reply.err(Reply.BAD_FIELD, "勋章不存在");
        }
        String[] rose = GiftArea.gift("1");
        synchronized (req.state()) {
            long num = Long.parseLong(m[2]) - charm(u);
            if (num < 1) {
                return Reply.err(Reply.BAD_FIELD, "勋章已点亮");
            }
            long cost = num * Long.parseLong(rose[2]);
            Map<String, Object> g = GiftArea.giftJson(rose);
            g.put("num", String.valueOf(num));
            Map<String, Object> r = Reply.ok();
            if (give) {
                if (PayArea.coins(me) < cost) {
                    return Reply.err(619, "金币不足，请先充值");
                }
                me.props.put("goldcoin", PayArea.coins(me) - cost);
                GiftArea.give(req.state(), me, u, rose, (int) num, req.get("roomid", ""), System.currentTimeMillis() / 1000);
                r.put("data", Json.obj("gifts", List.of(g)));
                return r;
            }
            r.put("medal", Json.obj("id", m[0], "name", m[1], "image", image(m[0])));
            r.put("gifts", List.of(g));
            r.put("sumgold", String.valueOf(cost));
            return r;
        }
    }
}
