package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Nearby users, other users' profiles, follows, fans and visitors. Each user's position is kept
 * on the user ({@link State.User#props} "lat", "lng", "city"), from the positions the user's own
 * list requests send; follows and visits in the area "nearby".
 * <ul>
 * <li>f./nearlist.php (signed in): offset, limit, gender ("0" or empty: both, "1" men, "2"
 * women), latitude, longitude, city, tab. Other users with a finished profile, nearest first,
 * as ParseServerInfo.parseNearbyUsers reads them: "data" [UserBaseInfo: userid, nickname,
 * avatar, gender, age, distance (km, one decimal, "" without positions; also "remark_info", the line
 * the cards and rows show), signtext, isfollowed,
 * city, xq_status (AccostArea)], "count", "timestamp".</li>
 * <li>u./userinfo.php (LoginArea's profile, wrapped here): another user's profile also answers
 * "isfollowed" ("1" both follow, "2" followed, "3" a fan, "0" neither), "followers", "following", and records the
 * visit (the visited user's "visitme" list, the visitor's "myvisit" list, latest first).</li>
 * <li>f./addfollow.php (signed in): userid. Follows (not oneself, 2 for an unknown user); answers
 * "isfollowed" as above (AddFollowBean). With userid[] repeated in the query (the recommendation
 * screen NewRecommendAnchorActivity) it follows each of them.</li>
 * <li>f./recommend.php (signed in): comefrom. Users to follow (RecommendList "data": userid,
 * nickname, avatar, address): those with a finished profile whom I don't follow yet, anchors on
 * air first, at most 9; "goldcoin" my coins, which the app takes as its balance.</li>
 * <li>f./delfollow.php (signed in): userid. Stops following.</li>
 * <li>f./delfuns.php (signed in): userid. Removes a fan (the fan stops following me).</li>
 * <li>f./followlist.php, f./funslist.php (signed in): offset, limit. Those I follow / who follow
 * me, latest first (FocusBean, FansBean: "data" [UserBaseInfo with isfollowed and dateline],
 * "count").</li>
 * <li>f./visitorlist.php (signed in): type "visitme" or "myvisit", offset, limit. Visitors of me /
 * users I visited, latest first, one row a user ("data" [VisitorEntity with "visits" and
 * "dateline"], "total", "is_look" "1").</li>
 * <li>f./visitor_new_count.php (signed in): comefrom. The visits to me since the last time I asked
 * (VisitorNewCountBean "visitme": "_new", "total", "image" the latest visitor's avatar), and
 * "footprint" "total" (users I visited); MeArea's perfect_info_guide.</li>
 * <li>f./get_search_data.php (signed in): type. The search page's conditions (SearchResult "data"):
 * "ordinary" gender (type 1: 不限/男/女) and age (type 2, section 18 to 80); "senior" marital, house,
 * car (type 5: 不限 or one choice, the profile's ext_marital/ext_house/ext_car text as value);
 * "condition_info" empty (the app keeps the user's own choices).</li>
 * <li>f./nearlist.php also filters by age ("low|high", users without a birthday kept) and by
 * marital, house, car (the user's profile text equals the value; "0" or empty: any). It carries
 * new_popup_conf, the later charges' pop-up, as abc.php does (PayArea.laterChargePopup).</li>
 * <li>location./lastlogin.php: records the signed-in user's last login time (User.props
 * "lastlogin", seconds); answers ok also without a user (the app asks before signing in).</li>
 * <li>location./set_location.php (signed in): latitude, longitude, p, is_change. Keeps the user's
 * position ("lat", "lng"). {@link #requestLocation} asks a user's app for it over IM
 * (request_new_location), as a test's own call tells the server to.</li>
 * </ul>
 */
public final class NearbyArea implements Area {

    @Override
    public void register(StubServer server) {
        server.register("f/nearlist.php", NearbyArea::nearlist);
        Handler profile = server.handler("u/userinfo.php");
        if (profile != null) {
            server.register("u/userinfo.php", req -> userinfo(profile, req));
        }
        server.register("f/addfollow.php", NearbyArea::addfollow);
        server.register("f/recommend.php", NearbyArea::recommend);
        server.register("f/delfollow.php", NearbyArea::delfollow);
        server.register("f/delfuns.php", NearbyArea::delfuns);
        server.register("f/followlist.php", req -> relations(req, true));
        server.register("f/funslist.php", req -> relations(req, false));
        server.register("f/visitorlist.php", NearbyArea::visitorlist);
        server.register("f/visitor_new_count.php", NearbyArea::visitorNewCount);
        server.register("location/lastlogin.php", NearbyArea::lastlogin);
        server.register("location/set_location.php", NearbyArea::setLocation);
        server.register("f/get_search_data.php", NearbyArea::searchData);
    }

    /** One edge of the follow graph or of the visit log, with its time (seconds). */
    static final class Edge {
        final String from;
        final String to;
        final long time;

        Edge(String from, String to, long time) {
            this.from = from;
            this.to = to;
            this.time = time;
        }
    }

    @SuppressWarnings("unchecked")
    static List<Edge> edges(State state, String name) {
        return (List<Edge>) state.area("nearby").computeIfAbsent(name, k -> new ArrayList<Edge>());
    }

    /** Records that one user follows another (a test's setup, as addfollow.php does). */
    public static void follow(State state, State.User from, State.User to) {
        List<Edge> follows = edges(state, "follows");
        synchronized (follows) {
            if (!follows(state, from, to)) {
                follows.add(new Edge(from.id, to.id, now()));
            }
        }
    }

    /** Records a visit of one user's profile by another (a test's setup, as userinfo.php does). */
    public static void visit(State state, State.User from, State.User to) {
        List<Edge> visits = edges(state, "visits");
        synchronized (visits) {
            visits.add(new Edge(from.id, to.id, now()));
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @SuppressWarnings("unchecked")
    static Object userinfo(Handler profile, Req req) throws Exception {
        Object r = profile.handle(req);
        State.User me = req.user();
        if (me == null || !(r instanceof Map) || !"0".equals(String.valueOf(((Map<String, Object>) r).get("errno")))) {
            return r;
        }
        Map<String, Object> m = (Map<String, Object>) r;
        State.User u = req.state().userById(String.valueOf(m.get("userid")));
        if (u == null) {
            return r;
        }
        State state = req.state();
        m.put("isfollowed", followState(state, me, u));
        m.put("followers", String.valueOf(count(state, "follows", null, u.id)));
        m.put("following", String.valueOf(count(state, "follows", u.id, null)));
        m.put("xq_status", u == me ? "" : AccostArea.xqStatus(state, me, u));
        if (u != me) {
            visit(state, me, u);
        }
        return r;
    }

    static int count(State state, String name, String from, String to) {
        List<Edge> list = edges(state, name);
        int n = 0;
        synchronized (list) {
            for (Edge e : list) {
                if ((from == null || e.from.equals(from)) && (to == null || e.to.equals(to))) {
                    n++;
                }
            }
        }
        return n;
    }

    /** As the app reads isfollowed: "1" both follow each other, "2" I follow, "3" followed by them, "0" neither. */
    static String followState(State state, State.User me, State.User u) {
        boolean mine = follows(state, me, u);
        boolean theirs = follows(state, u, me);
        return mine ? (theirs ? "1" : "2") : (theirs ? "3" : "0");
    }

    static State.User other(Req req, State.User me) {
        return other(req, me, req.get("userid", ""));
    }

    static State.User other(Req req, State.User me, String userid) {
        State.User u = req.state().userById(userid.trim());
        if (u == null) {
            throw new Reply.Stop(Reply.err(Reply.BAD_FIELD, "用户不存在"));
        }
        if (u == me) {
            throw new Reply.Stop(Reply.err(Reply.BAD_FIELD, "不能关注自己"));
        }
        return u;
    }

    static Object addfollow(Req req) {
        State.User me = req.requireUser();
        List<String> many = new ArrayList<>();
        for (String kv : req.query.split("&")) {
            Map<String, String> one = new java.util.HashMap<>();
            StubServer.parseForm(kv, one);
            if (one.containsKey("userid[]")) {
                many.add(one.get("userid[]"));
            }
        }
        for (String id : many) {
            follow(req.state(), me, other(req, me, id));
        }
        if (!many.isEmpty()) {
            return Reply.ok("关注成功");
        }
        State.User u = other(req, me);
        follow(req.state(), me, u);
        Map<String, Object> r = Reply.ok("关注成功");
        r.put("isfollowed", followState(req.state(), me, u));
        return r;
    }

    static Object recommend(Req req) {
        State.User me = req.requireUser();
        List<State.User> found = new ArrayList<>();
        for (State.User u : req.state().users()) {
            if (u != me && "0".equals(u.isblank) && !follows(req.state(), me, u)) {
                found.add(u);
            }
        }
        found.sort(Comparator.comparing((State.User u) -> LiveStreamArea.onAir(req.state(), u) == null).thenComparing(u -> u.id));
        List<Object> data = new ArrayList<>();
        for (State.User u : found.subList(0, Math.min(9, found.size()))) {
            data.add(Json.obj("userid", u.id, "nickname", u.nickname, "avatar", u.avatar, "address", str(u.props.get("city"))));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        r.put("goldcoin", String.valueOf(PayArea.coins(me)));
        return r;
    }

    static Object delfollow(Req req) {
        State.User me = req.requireUser();
        State.User u = other(req, me);
        unfollow(req.state(), me, u);
        return Reply.ok("已取消关注");
    }

    static Object delfuns(Req req) {
        State.User me = req.requireUser();
        State.User u = other(req, me);
        unfollow(req.state(), u, me);
        return Reply.ok("已移除粉丝");
    }

    static void unfollow(State state, State.User from, State.User to) {
        List<Edge> follows = edges(state, "follows");
        synchronized (follows) {
            follows.removeIf(e -> e.from.equals(from.id) && e.to.equals(to.id));
        }
    }

    /** Those I follow (following) or who follow me, latest first. */
    static Object relations(Req req, boolean following) {
        State.User me = req.requireUser();
        List<Edge> list = new ArrayList<>(edges(req.state(), "follows"));
        list.removeIf(e -> !(following ? e.from : e.to).equals(me.id));
        list.sort(Comparator.comparingLong((Edge e) -> e.time).reversed());
        List<Object> data = new ArrayList<>();
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20) <= 0 ? 20 : req.getInt("limit", 20);
        for (int i = offset; i < list.size() && i < offset + limit; i++) {
            Edge e = list.get(i);
            State.User u = req.state().userById(following ? e.to : e.from);
            if (u == null) {
                continue;
            }
            Map<String, Object> row = brief(req, me, u);
            row.put("isfollowed", followState(req.state(), me, u));
            row.put("dateline", String.valueOf(e.time));
            data.add(row);
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        r.put("count", list.size());
        r.put("time", String.valueOf(now()));
        return r;
    }

    static Object visitorlist(Req req) {
        State.User me = req.requireUser();
        boolean visitMe = !"myvisit".equals(req.get("type"));
        List<Edge> all = new ArrayList<>(edges(req.state(), "visits"));
        // one row a user, at the latest visit, with the number of visits
        Map<String, Edge> last = new java.util.LinkedHashMap<>();
        Map<String, Integer> times = new java.util.HashMap<>();
        for (Edge e : all) {
            if (!(visitMe ? e.to : e.from).equals(me.id)) {
                continue;
            }
            String other = visitMe ? e.from : e.to;
            last.put(other, e);
            times.merge(other, 1, Integer::sum);
        }
        List<Edge> rows = new ArrayList<>(last.values());
        rows.sort(Comparator.comparingLong((Edge e) -> e.time).reversed());
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20) <= 0 ? 20 : req.getInt("limit", 20);
        List<Object> data = new ArrayList<>();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) {
            Edge e = rows.get(i);
            String other = visitMe ? e.from : e.to;
            State.User u = req.state().userById(other);
            if (u == null) {
                continue;
            }
            Map<String, Object> row = brief(req, me, u);
            row.put("visits", String.valueOf(times.get(other)));
            row.put("dateline", String.valueOf(e.time));
            data.add(row);
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        r.put("total", String.valueOf(rows.size()));
        r.put("is_look", "1");
        return r;
    }

    static Object visitorNewCount(Req req) {
        State.User me = req.requireUser();
        List<Edge> visits = new ArrayList<>(edges(req.state(), "visits"));
        visits.removeIf(e -> !e.to.equals(me.id));
        int seen = ((Number) me.props.getOrDefault("visits_seen", 0)).intValue();
        me.props.put("visits_seen", visits.size());
        String image = "";
        if (!visits.isEmpty()) {
            State.User last = req.state().userById(visits.get(visits.size() - 1).from);
            image = last == null ? "" : last.avatar;
        }
        java.util.Set<String> visitors = new java.util.HashSet<>();
        java.util.Set<String> visited = new java.util.HashSet<>();
        for (Edge e : edges(req.state(), "visits").toArray(new Edge[0])) {
            if (e.to.equals(me.id)) {
                visitors.add(e.from);
            }
            if (e.from.equals(me.id)) {
                visited.add(e.to);
            }
        }
        Map<String, Object> r = Reply.ok();
        r.put("visitme", Json.obj("_new", String.valueOf(Math.max(0, visits.size() - seen)), "total", String.valueOf(visitors.size()), "image", image));
        r.put("footprint", Json.obj("total", String.valueOf(visited.size())));
        MeArea.perfectInfoGuide(me, r);
        return r;
    }

    static Object lastlogin(Req req) {
        State.User me = req.user();
        if (me != null) {
            me.props.put("lastlogin", now());
        }
        return Reply.ok();
    }

    static Object setLocation(Req req) {
        State.User me = req.requireUser();
        double lat = parse(req.get("latitude"));
        double lng = parse(req.get("longitude"));
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            return Reply.err(Reply.BAD_FIELD, "参数错误");
        }
        me.props.put("lat", lat);
        me.props.put("lng", lng);
        return Reply.ok();
    }

    /** Asks this user's app for a new position (the command request_new_location). */
    public static void requestLocation(State state, String userId) {
        GameArea.command(state, userId, "request_new_location", Json.obj());
    }

    static Object nearlist(Req req) {
        State.User me = req.requireUser();
        double lat = parse(req.get("latitude"));
        double lng = parse(req.get("longitude"));
        if (!Double.isNaN(lat) && !Double.isNaN(lng) && (lat != 0 || lng != 0)) {
            me.props.put("lat", lat);
            me.props.put("lng", lng);
        }
        if (!req.get("city", "").isEmpty()) {
            me.props.put("city", req.get("city"));
        }
        String gender = req.get("gender", "0");
        List<State.User> found = new ArrayList<>();
        for (State.User u : req.state().users()) {
            if (u == me || !"0".equals(u.isblank)) {
                continue;
            }
            if (("1".equals(gender) || "2".equals(gender)) && !gender.equals(u.gender)) {
                continue;
            }
            if (!ageIn(req.get("age", ""), age(u)) || !matches(req, "marital", u) || !matches(req, "house", u) || !matches(req, "car", u)) {
                continue;
            }
            found.add(u);
        }
        found.sort(Comparator.comparingDouble((State.User u) -> {
            double d = distanceKm(me, u);
            return Double.isNaN(d) ? Double.MAX_VALUE : d;
        }).thenComparing(u -> u.id));
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20);
        if (limit <= 0) {
            limit = 20;
        }
        List<Object> data = new ArrayList<>();
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            data.add(brief(req, me, found.get(i)));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        r.put("count", data.size());
        r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // the list's answer also refreshes the later charges' pop-up (ParseServerInfo.parseNearbyUsers)
        Map<String, Object> later = PayArea.laterChargePopup(req);
        if (later != null) {
            r.put("new_popup_conf", later);
        }
        return r;
    }

    /** Whether an age fits the search's "low|high" range (no range or no age: yes). */
    static boolean ageIn(String range, String age) {
        String[] p = range.split("\\|");
        if (p.length != 2 || age.isEmpty()) {
            return true;
        }
        try {
            int a = Integer.parseInt(age);
            return a >= Integer.parseInt(p[0].trim()) && a <= Integer.parseInt(p[1].trim());
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** Whether the user's profile text ext_<key> equals the search's value ("0", "不限" or empty: any). */
    static boolean matches(Req req, String key, State.User u) {
        String v = req.get(key, "").trim();
        return v.isEmpty() || "0".equals(v) || "不限".equals(v) || v.equals(str(u.props.get("ext_" + key)));
    }

    static Map<String, Object> condition(String key, String title, String type, String section, String... options) {
        List<Object> opts = new ArrayList<>();
        for (int i = 0; i + 1 < options.length; i += 2) {
            opts.add(Json.obj("name", options[i], "value", options[i + 1]));
        }
        Map<String, Object> c = Json.obj("key", key, "title", title, "type", type, "is_auto", "0", "options", opts);
        if (section != null) {
            c.put("section", section);
        }
        return c;
    }

    static Object searchData(Req req) {
        req.requireUser();
        List<Object> ordinary = new ArrayList<>();
        ordinary.add(condition("gender", "性别", "1", null, "不限", "0", "男", "1", "女", "2"));
        ordinary.add(condition("age", "年龄", "2", "18|80|岁"));
        List<Object> senior = new ArrayList<>();
        senior.add(condition("marital", "婚姻状况", "5", null, "不限", "0", "未婚", "未婚"));
        senior.add(condition("house", "住房情况", "5", null, "不限", "0", "已购房", "已购房"));
        senior.add(condition("car", "购车情况", "5", null, "不限", "0", "已购车", "已购车"));
        Map<String, Object> r = Reply.ok();
        r.put("data", Json.obj("ordinary", ordinary, "senior", senior, "option_tips", "0", "condition_info", Json.obj()));
        return r;
    }

    /** A user as UserBaseInfo reads one in the lists. */
    static Map<String, Object> brief(Req req, State.User me, State.User u) {
        double d = me == null ? Double.NaN : distanceKm(me, u);
        String distance = Double.isNaN(d) ? "" : String.format("%.1fkm", d);
        return Json.obj("userid", u.id, "nickname", u.nickname, "avatar", u.avatar, "gender", u.gender,
                "age", age(u), "distance", distance, "remark_info", distance,
                "signtext", str(u.props.get("signtext")), "isfollowed", me == null ? "0" : followState(req.state(), me, u),
                "city", str(u.props.get("city")), "username", u.id,
                "xq_status", me == null ? "0" : AccostArea.xqStatus(req.state(), me, u));
    }

    /** Whether one user follows another (for tests and the lists). */
    public static boolean follows(State state, State.User from, State.User to) {
        return to != null && count(state, "follows", from.id, to.id) > 0;
    }

    static String age(State.User u) {
        try {
            java.time.LocalDate b = java.time.LocalDate.parse(u.birthday);
            return String.valueOf(java.time.Period.between(b, java.time.LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Great-circle distance of two users' positions, NaN when either has none. */
    static double distanceKm(State.User a, State.User b) {
        Object la = a.props.get("lat"), oa = a.props.get("lng"), lb = b.props.get("lat"), ob = b.props.get("lng");
        if (!(la instanceof Double) || !(oa instanceof Double) || !(lb instanceof Double) || !(ob instanceof Double)) {
            return Double.NaN;
        }
        return distanceKm((Double) la, (Double) oa, (Double) lb, (Double) ob);
    }

    /** Great-circle distance of two points (degrees). */
    static double distanceKm(double la, double oa, double lb, double ob) {
        double p1 = Math.toRadians(la), p2 = Math.toRadians(lb);
        double dp = p2 - p1, dl = Math.toRadians(ob - oa);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
