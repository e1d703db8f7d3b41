package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Another user's profile: reports of users (kept in the area "profile" as "reports"), what the
 * profile page shows beside the user's own fields, and the user's guards.
 * <ul>
 * <li>u./userinfo.php (LoginArea's, as NearbyArea wraps it, wrapped here): the profile also
 * answers its sections as UserInfo reads them: basic_info {id}, user_basiclist [{key, val}] (the
 * profile fields set), ext_tags (User.props "ext_tags"), signsound / signsoundtime (MeArea's voice
 * signature), soundsignpraise / soundsign_praised (its likes, and whether I liked it), the
 * levels (tuhao_value: the coins the user gave; charm: the worth of the gifts
 * they got; tuhao_honor / charm_honor {level, name, level_text}), pictrues (AlbumArea's
 * photos, the private ones locked for others), medal_position "2" (the lit medals in the profile's card), remark (FriendArea: my
 * remark name for them), favorited_status (MatchArea's likes: "1" I like them, "2" we like each
 * other, "0" neither; the like bar shows by it).</li>
 * <li>f./watchlist.php (signed in): userid, offset, limit. The user's guards: those who gave them
 * gifts (GiftArea), most coins first ("data" [UserGuardInfo: userid, nickname, avatar, gender,
 * age, friendly (the coins), is_angel as GuardArea tells], "angel_info" the guard angel, watch_price, tips_message, message).</li>
 * <li>f./praisesoundsign.php (signed in): userid. I like the user's voice signature (once; not my
 * own).</li>
 * <li>f./report.php (signed in): userid (the reported user), type (the reason's id), content,
 * comefrom, blog_id, photo_id, img_url, mid, room_id, family_id, pic, comment_id. Records the
 * report; answers "content" (ReportPhotosDescAcivity shows it and closes on errno 0).</li>
 * </ul>
 */
public final class ProfileArea implements Area {

    @Override
    public void register(StubServer server) {
        server.register("f/report.php", ProfileArea::report);
        Handler profile = server.handler("u/userinfo.php");
        if (profile != null) {
            server.register("u/userinfo.php", req -> userinfo(profile, req));
        }
        server.register("f/watchlist.php", ProfileArea::watchlist);
        server.register("f/praisesoundsign.php", ProfileArea::praiseSound);
    }

    /** Who liked whose voice signature: the keys "user:liker" (area "profile", "soundpraise"). */
    @SuppressWarnings("unchecked")
    static java.util.Set<String> soundPraises(State state) {
        return (java.util.Set<String>) state.area("profile").computeIfAbsent("soundpraise", k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    /** How many liked the user's voice signature. */
    public static int soundPraiseCount(State state, State.User u) {
        int n = 0;
        for (String k : soundPraises(state)) {
            n += k.startsWith(u.id + ":") ? 1 : 0;
        }
        return n;
    }

    static Object praiseSound(Req req) {
        State.User me = req.requireUser();
        State.User u = req.state().userById(req.get("userid", "").trim());
        if (u == null || u == me || String.valueOf(u.props.getOrDefault("signsound", "")).isEmpty()) {
            return Reply.err(Reply.BAD_FIELD, "不能点赞");
        }
        if (!soundPraises(req.state()).add(u.id + ":" + me.id)) {
            return Reply.err(Reply.BAD_FIELD, "你已经赞过了");
        }
        return Reply.ok("点赞成功");
    }

    /** The profile fields shown in the profile's basic info, with their titles. */
    static final String[][] BASIC = {{"job", "职业"}, {"height", "身高"}, {"education", "学历"},
            {"ext_university", "学校"}, {"hobby", "兴趣爱好"}, {"hometown_c", "家乡"}};
    /** The coins (given, or got as gifts) each level needs, level 1 first. */
    static final long[] LEVELS = {1, 100, 1000, 10000};

    static int level(long value) {
        int level = 0;
        for (long bar : LEVELS) {
            if (value >= bar) {
                level++;
            }
        }
        return level;
    }

    /** The coins the user gave (to) or got (!to) as gifts. */
    static long coins(State state, State.User u, boolean given) {
        long n = 0;
        synchronized (GiftArea.sent(state)) {
            for (GiftArea.Sent s : GiftArea.sent(state)) {
                if ((given ? s.from : s.to).equals(u.id)) {
                    n += s.coins;
                }
            }
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    static Object userinfo(Handler profile, Req req) throws Exception {
        Object r = profile.handle(req);
        if (!(r instanceof Map) || !"0".equals(String.valueOf(((Map<String, Object>) r).get("errno")))) {
            return r;
        }
        Map<String, Object> m = (Map<String, Object>) r;
        State.User me = req.user();
        State.User u = req.state().userById(String.valueOf(m.get("userid")));
        if (u == null || me == null) {
            return r;
        }
        State state = req.state();
        m.put("basic_info", Json.obj("id", u.id));
        List<Object> basic = new ArrayList<>();
        for (String[] b : BASIC) {
            Object v = u.props.get(b[0]);
            if (v != null && !String.valueOf(v).isEmpty()) {
                basic.add(Json.obj("key", b[0], "val", b[1] + "：" + v));
            }
        }
        m.put("user_basiclist", basic);
        Object tags = u.props.get("ext_tags");
        m.put("ext_tags", tags instanceof List ? tags : new ArrayList<>());
        m.put("signsound", String.valueOf(u.props.getOrDefault("signsound", "")));
        m.put("signsoundtime", String.valueOf(u.props.getOrDefault("signsoundtime", "")));
        m.put("soundsignpraise", String.valueOf(soundPraiseCount(state, u)));
        m.put("soundsign_praised", soundPraises(state).contains(u.id + ":" + me.id) ? "1" : "0");
        long given = coins(state, u, true), got = coins(state, u, false);
        m.put("tuhao_value", String.valueOf(given));
        m.put("charm", String.valueOf(got));
        m.put("tuhao_honor", Json.obj("level", String.valueOf(level(given)), "name", "财富", "level_text", "Lv." + level(given)));
        m.put("charm_honor", Json.obj("level", String.valueOf(level(got)), "name", "魅力", "level_text", "Lv." + level(got)));
        m.put("pictrues", String.valueOf(AlbumArea.photos(state, u).size()));
        m.put("medal_position", "2");
        m.put("remark", u == me ? "" : FriendArea.remark(state, me, u));
        // the like bar (UserinfoBottomView3): "1" I like the user, "2" we like each other (MatchArea)
        m.put("favorited_status", !MatchArea.likes(state, me, u) ? "0" : MatchArea.likes(state, u, me) ? "2" : "1");
        return r;
    }

    static Object watchlist(Req req) {
        req.requireUser();
        State.User u = req.state().userById(req.get("userid", "").trim());
        if (u == null) {
            return Reply.err(Reply.BAD_FIELD, "用户不存在");
        }
        List<Map.Entry<String, Long>> rows = GuardArea.givers(req.state(), u.id);
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20) <= 0 ? 20 : req.getInt("limit", 20);
        List<Object> data = new ArrayList<>();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) {
            State.User g = req.state().userById(rows.get(i).getKey());
            if (g != null) {
                data.add(Json.obj("userid", g.id, "username", g.id, "nickname", g.nickname, "avatar", g.avatar,
                        "gender", g.gender, "age", NearbyArea.age(g), "friendly", String.valueOf(rows.get(i).getValue()),
                        "is_angel", GuardArea.isAngel(req.state(), u, g), "anonymity", "0", "watch_type", "0"));
            }
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        for (Object row : data) {
            if ("1".equals(((Map<?, ?>) row).get("is_angel"))) {
                r.put("angel_info", row);
            }
        }
        r.put("data_num", String.valueOf(rows.size()));
        r.put("watch_price", "0");
        r.put("tips_message", "送礼物成为TA的守护者");
        r.put("message", "");
        return r;
    }

    /** The reports made, oldest first: reporter, userid, type, content and the other fields as sent. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> reports(State state) {
        return (List<Map<String, String>>) state.area("profile").computeIfAbsent("reports", k -> new ArrayList<Map<String, String>>());
    }

    static Object report(Req req) {
        State.User me = req.requireUser();
        String type = req.get("type", "").trim();
        if (type.isEmpty() || type.startsWith("-")) {
            return Reply.err(Reply.BAD_FIELD, "请选择举报原因");
        }
        String userid = req.get("userid", "").trim();
        if (!userid.isEmpty() && req.state().userById(userid) == null) {
            return Reply.err(Reply.BAD_FIELD, "用户不存在");
        }
        Map<String, String> r = new java.util.LinkedHashMap<>(req.fields);
        r.put("reporter", me.id);
        List<Map<String, String>> list = reports(req.state());
        synchronized (list) {
            list.add(r);
        }
        return Reply.ok("举报成功，我们会尽快处理");
    }
}
