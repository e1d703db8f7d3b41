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
 * they got; tuhao_honor / charm_honor {level, name, level_text, value}: the card's badges), pictrues (AlbumArea's
 * photos, the private ones locked for others), medal_position "2" (the lit medals in the profile's card), remark (FriendArea: my
 * remark name for them), favorited_status (MatchArea's likes: "1" I like them, "2" we like each
 * other, "0" neither; the like bar shows by it), like_sum (how many like them).</li>
 * <li>f./watchlist.php (signed in): userid, offset, limit. The user's guards: those who gave them
 * gifts (GiftArea), most coins first ("data" [UserGuardInfo: userid, nickname, avatar, gender,
 * age, friendly (the coins), is_angel as GuardArea tells], "angel_info" the guard angel, watch_price, tips_message, message).</li>
 * <li>f./praisesoundsign.php (signed in): userid. I like the user's voice signature (once; not my
 * own).</li>
 * <li>f./report.php (signed in): userid (the reported user), type (the reason's id), content,
 * comefrom, blog_id, photo_id, img_url, mid, room_id, family_id, pic, comment_id. Records the
 * report; answers "content" (ReportPhotosDescAcivity shows it and closes on errno 0).</li>
 * <li>u./richinfo.php, u./charminfo.php (signed in): my 土豪 / 魅力 level page (see {@link #levelInfo}).</li>
 * <li>u./grade/wealth_N.png, charm_f_N.png, charm_m_N.png: the level badges, plain placeholders;
 * ds./abc.php (StartArea's, wrapped once every area has registered) gives their templates
 * tuhao_icon, charm_icon_f, charm_icon_m, which the profile card's badges need.</li>
 * </ul>
 */
public final class ProfileArea implements Area {

    @Override
    @SuppressWarnings("unchecked")
    public void register(StubServer server) {
        server.register("f/report.php", ProfileArea::report);
        Handler profile = server.handler("u/userinfo.php");
        if (profile != null) {
            server.register("u/userinfo.php", req -> userinfo(profile, req));
        }
        server.register("f/watchlist.php", ProfileArea::watchlist);
        server.register("f/praisesoundsign.php", ProfileArea::praiseSound);
        server.register("u/richinfo.php", req -> levelInfo(req, true));
        server.register("u/charminfo.php", req -> levelInfo(req, false));
        for (int n = 1; n <= LEVELS.length; n++) {
            for (String kind : new String[] {"wealth_", "charm_f_", "charm_m_"}) {
                server.register("u/grade/" + kind + n + ".png", AdArea::picture);
            }
        }
    }

    /** The grade badges' image address templates ({n} the level), on this server's u. host as the app reached it. */
    static String gradeIcon(Req req, String kind) {
        String host = req.header("Host");
        int colon = host == null ? -1 : host.lastIndexOf(':');
        return "https://u." + StubServer.DOMAIN + (colon < 0 ? "" : host.substring(colon)) + "/grade/" + kind + "{n}.png";
    }

    /** ds./abc.php (StartArea's reply r) also gives the grade badges' templates: tuhao_icon, charm_icon_f, charm_icon_m. */
    static void gradeIcons(Map<String, Object> r, Req req) {
        r.put("tuhao_icon", gradeIcon(req, "wealth_"));
        r.put("charm_icon_f", gradeIcon(req, "charm_f_"));
        r.put("charm_icon_m", gradeIcon(req, "charm_m_"));
    }

    /**
     * u./richinfo.php, u./charminfo.php (signed in): my 土豪 level (coins I gave as gifts) or 魅力
     * level (coins of the gifts I got), as KXQTuhaoCharmBean reads it: "info" {avatar, name, level,
     * level_text, next_level_text, progress_need_text, progress_bar, progress_speed (the value past
     * this level's bar, of the span to the next), rich_value / charm_value, what_message, area
     * [{name, img}] every level with its bar and badge}.
     */
    static Object levelInfo(Req req, boolean rich) {
        State.User me = req.requireUser();
        long value = coins(req.state(), me, rich);
        int level = level(value);
        String kind = rich ? "土豪值" : "魅力值";
        String icon = gradeIcon(req, rich ? "wealth_" : "1".equals(me.gender) ? "charm_m_" : "charm_f_");
        long from = level == 0 ? 0 : LEVELS[level - 1];
        long to = level < LEVELS.length ? LEVELS[level] : from;
        List<Object> area = new ArrayList<>();
        for (int n = 1; n <= LEVELS.length; n++) {
            area.add(Json.obj("name", "Lv." + n + "（" + LEVELS[n - 1] + kind + "）", "img", icon.replace("{n}", String.valueOf(n))));
        }
        Map<String, Object> info = Json.obj("avatar", me.avatar, "name", me.nickname, "level", "Lv." + level,
                "level_text", "Lv." + level, "next_level_text", level < LEVELS.length ? "Lv." + (level + 1) : "已满级",
                "progress_need_text", level < LEVELS.length ? "距离升级还需" + (to - value) + kind : "已达到最高等级",
                "progress_bar", String.valueOf(to - from), "progress_speed", String.valueOf(level < LEVELS.length ? value - from : 0),
                rich ? "rich_value" : "charm_value", String.valueOf(value),
                "what_message", rich ? "送出礼物的金币数即为土豪值，土豪值越高，土豪等级越高。" : "收到礼物的金币数即为魅力值，魅力值越高，魅力等级越高。",
                "area", area);
        Map<String, Object> r = Reply.ok();
        r.put("info", info);
        return r;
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
        m.put("tuhao_honor", Json.obj("level", String.valueOf(level(given)), "name", "财富", "level_text", "Lv." + level(given), "value", String.valueOf(given)));
        m.put("charm_honor", Json.obj("level", String.valueOf(level(got)), "name", "魅力", "level_text", "Lv." + level(got), "value", String.valueOf(got)));
        m.put("pictrues", String.valueOf(AlbumArea.photos(state, u).size()));
        m.put("medal_position", "2");
        m.put("remark", u == me ? "" : FriendArea.remark(state, me, u));
        // the like bar (UserinfoBottomView3): "1" I like the user, "2" we like each other (MatchArea)
        m.put("favorited_status", !MatchArea.likes(state, me, u) ? "0" : MatchArea.likes(state, u, me) ? "2" : "1");
        // 被心动: how many like the user (the profile's count, which opens my heart lists)
        m.put("like_sum", String.valueOf(MatchArea.liked(state, u, false).size()));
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
