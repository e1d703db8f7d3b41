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
 * avatar, gender, age, distance (km, one decimal, "" without positions), signtext, isfollowed,
 * city], "count", "timestamp".</li>
 * </ul>
 */
final class NearbyArea implements Area {

    @Override
    public void register(StubServer server) {
        server.register("f/nearlist.php", NearbyArea::nearlist);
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
        return r;
    }

    /** A user as UserBaseInfo reads one in the lists. */
    static Map<String, Object> brief(Req req, State.User me, State.User u) {
        double d = me == null ? Double.NaN : distanceKm(me, u);
        return Json.obj("userid", u.id, "nickname", u.nickname, "avatar", u.avatar, "gender", u.gender,
                "age", age(u), "distance", Double.isNaN(d) ? "" : String.format("%.1fkm", d),
                "signtext", str(u.props.get("signtext")), "isfollowed", me != null && follows(req.state(), me, u) ? "1" : "0",
                "city", str(u.props.get("city")), "username", u.id);
    }

    static boolean follows(State state, State.User from, State.User to) {
        return false;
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
        double p1 = Math.toRadians((Double) la), p2 = Math.toRadians((Double) lb);
        double dp = p2 - p1, dl = Math.toRadians((Double) ob - (Double) oa);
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
