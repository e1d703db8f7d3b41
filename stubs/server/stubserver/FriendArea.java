package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Intimacy and remark names (f. host). Intimacy between two users is the worth of the gifts
 * either gave the other (GiftArea); remark names are kept in the area "friend" ("remarks": the
 * key "me:other", the name I gave them).
 * <ul>
 * <li>f./intimacy_list.php (signed in): limit, offset, sort_type (1 most intimate first, 2 latest
 * first). The users I share intimacy with (IntimacyBean "data" [userid, nickname, avatar, gender,
 * age, friendly, isfollowed, remark], "data_num").</li>
 * <li>f./friendlist.php (signed in): version. My friends: the users I follow who follow me
 * (NearbyArea's follows), latest follow first (FriendBean "data" [UserBaseInfo with remark],
 * "version").</li>
 * <li>f./remark.php (signed in): userid, remark (at most 20 characters; empty clears it). My
 * remark name for that user; ProfileArea's userinfo.php answers it as "remark".</li>
 * </ul>
 */
public final class FriendArea implements Area {

    @Override
    public void register(StubServer server) {
        server.register("f/intimacy_list.php", FriendArea::intimacyList);
        server.register("f/remark.php", FriendArea::remark);
        server.register("f/friendlist.php", FriendArea::friendlist);
    }

    static Object friendlist(Req req) {
        State.User me = req.requireUser();
        List<Object> data = new ArrayList<>();
        List<NearbyArea.Edge> follows = new ArrayList<>(NearbyArea.edges(req.state(), "follows"));
        java.util.Collections.reverse(follows);
        for (NearbyArea.Edge e : follows) {
            State.User u = e.from.equals(me.id) ? req.state().userById(e.to) : null;
            if (u != null && NearbyArea.follows(req.state(), u, me)) {
                Map<String, Object> row = NearbyArea.brief(req, me, u);
                row.put("remark", remark(req.state(), me, u));
                data.add(row);
            }
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        r.put("version", req.getInt("version", 0) + 1);
        return r;
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> remarks(State state) {
        return (Map<String, String>) state.area("friend").computeIfAbsent("remarks", k -> new java.util.concurrent.ConcurrentHashMap<String, String>());
    }

    /** My remark name for the other user, "" when none. */
    public static String remark(State state, State.User me, State.User other) {
        return remarks(state).getOrDefault(me.id + ":" + other.id, "");
    }

    static Object remark(Req req) {
        State.User me = req.requireUser();
        State.User u = req.state().userById(req.get("userid", "").trim());
        if (u == null || u == me) {
            return Reply.err(Reply.BAD_FIELD, "用户不存在");
        }
        String remark = req.get("remark", "").trim();
        if (remark.length() > 20) {
            return Reply.err(Reply.BAD_FIELD, "备注名不能超过20个字");
        }
        if (remark.isEmpty()) {
            remarks(req.state()).remove(me.id + ":" + u.id);
        } else {
            remarks(req.state()).put(me.id + ":" + u.id, remark);
        }
        return Reply.ok("设置成功");
    }

    static Object intimacyList(Req req) {
        State.User me = req.requireUser();
        Map<String, long[]> byUser = new java.util.LinkedHashMap<>(); // coins, latest time
        synchronized (GiftArea.sent(req.state())) {
            for (GiftArea.Sent s : GiftArea.sent(req.state())) {
                String other = s.from.equals(me.id) ? s.to : s.to.equals(me.id) ? s.from : null;
                if (other == null || other.equals(me.id)) {
                    continue;
                }
                long[] v = byUser.computeIfAbsent(other, k -> new long[2]);
                v[0] += s.coins;
                v[1] = Math.max(v[1], s.time);
            }
        }
        List<Map.Entry<String, long[]>> rows = new ArrayList<>(byUser.entrySet());
        int by = "2".equals(req.get("sort_type")) ? 1 : 0;
        rows.sort((a, b) -> Long.compare(b.getValue()[by], a.getValue()[by]));
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20) <= 0 ? 20 : req.getInt("limit", 20);
        List<Object> data = new ArrayList<>();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) {
            State.User u = req.state().userById(rows.get(i).getKey());
            if (u != null) {
                data.add(Json.obj("userid", u.id, "nickname", u.nickname, "avatar", u.avatar, "gender", u.gender,
                        "age", NearbyArea.age(u), "friendly", String.valueOf(rows.get(i).getValue()[0]),
                        "friendly_icon_show", "1", "isfollowed", NearbyArea.followState(req.state(), me, u),
                        "location", NearbyArea.str(u.props.get("city")), "job", NearbyArea.str(u.props.get("job")),
                        "remark", remark(req.state(), me, u)));
            }
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        r.put("data_num", String.valueOf(rows.size()));
        return r;
    }
}
