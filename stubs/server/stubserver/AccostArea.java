package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Greetings (accost): a blind-date request to one user (type 1, the default accost of the nearby
 * list and the profile), a greeting gift (type 2), the requests a user got and the answers to
 * them. Requests are kept in the area "accost" as {@link Accost} rows.
 * <ul>
 * <li>f./accost.php (signed in): userid, giftid, msgid, comefrom, type. Type "1": asks the user
 * for a blind date (again while one waits is the same request; to a user who asked me first it is
 * agreed at once); answers BlindDataAccstBean's "xq_status" (as {@link #xqStatus}) and
 * "show_times". Type "2" with no giftid: the greeting's gift, message and prompt (AccostInfoBean
 * "data": gift_info, msg_info, dialog); with a giftid: records the greeting.</li>
 * <li>f./accost_request_list.php (signed in): limit, offset. The requests waiting for my answer,
 * latest first (KXQAccostRequestListBean: "accost_num", "data" [KXQBlindDateRequestEntity]).</li>
 * <li>f./accost_action.php (signed in): userid, action ("agree" or "reject"), accost_id. The asker
 * is told over IM (accost_action: accost_id, userid, action), which closes the asker's waiting
 * screen ({@link #answer}).</li>
 * <li>f./likelist.php (signed in): type "melike" (those I greeted) or "likeme" (who greeted me),
 * offset, limit; the same rows as the request list. The heart lists (HeartListActivity) ask
 * "mylike" (those I like, MatchArea) and "likeme", which also lists who likes me, a row without
 * a status.</li>
 * <li>f./batch_accost.php (signed in): gender, comefrom. Greeting many at once: the dialog's
 * title, button, default message and the numbers of users to pick from (BatchAccostBean).</li>
 * <li>f./batch_accost_send.php (signed in): custom_msg, accost_num. Greets that many users of the
 * other gender with a finished profile that I have not greeted yet (greetings of type "2").</li>
 * </ul>
 */
public final class AccostArea implements Area {

    @Override
    public void register(StubServer server) {
        server.register("f/accost.php", AccostArea::accost);
        server.register("f/accost_request_list.php", AccostArea::requestList);
        server.register("f/accost_action.php", AccostArea::action);
        server.register("f/likelist.php", AccostArea::likelist);
        server.register("f/batch_accost.php", AccostArea::batchConfig);
        server.register("f/batch_accost_send.php", AccostArea::batchSend);
    }

    /** One greeting: status (as the lists read it) "0" waiting, "1" agreed, "2" rejected; type "1" blind date, "2" gift. */
    public static final class Accost {
        public final String id;
        public final String from;
        public final String to;
        public final String type;
        public final long time;
        public volatile String status = "0";

        Accost(String id, String from, String to, String type, long time) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.type = type;
            this.time = time;
        }
    }

    @SuppressWarnings("unchecked")
    public static List<Accost> accosts(State state) {
        return (List<Accost>) state.area("accost").computeIfAbsent("list", k -> new ArrayList<Accost>());
    }

    /** A blind-date request of one user to another (a test's setup, as accost.php type 1 does). */
    public static Accost request(State state, State.User from, State.User to) {
        List<Accost> list = accosts(state);
        synchronized (list) {
            for (Accost a : list) {
                if (a.from.equals(from.id) && a.to.equals(to.id) && "1".equals(a.type) && !"2".equals(a.status)) {
                    return a;
                }
            }
            for (Accost a : list) {
                // the other asked first: asking back agrees
                if (a.from.equals(to.id) && a.to.equals(from.id) && "1".equals(a.type) && "0".equals(a.status)) {
                    a.status = "1";
                    return a;
                }
            }
            Accost a = new Accost(String.valueOf(list.size() + 1), from.id, to.id, "1", NearbyArea.now());
            list.add(a);
            return a;
        }
    }

    /**
     * The blind-date state of u as me sees it (UserInfo / UserBaseInfo "xq_status"): "3" agreed
     * (chat), "1" my request waits for u, "0" none (also when u's request waits for me).
     */
    public static String xqStatus(State state, State.User me, State.User u) {
        String s = "0";
        List<Accost> list = accosts(state);
        synchronized (list) {
            for (Accost a : list) {
                if (!"1".equals(a.type)) {
                    continue;
                }
                boolean mine = a.from.equals(me.id) && a.to.equals(u.id);
                boolean theirs = a.from.equals(u.id) && a.to.equals(me.id);
                if ((mine || theirs) && "1".equals(a.status)) {
                    return "3";
                }
                if (mine && "0".equals(a.status)) {
                    s = "1";
                }
            }
        }
        return s;
    }

    static Object accost(Req req) {
        State.User me = req.requireUser();
        State.User u = NearbyArea.other(req, me);
        State state = req.state();
        if ("2".equals(req.get("type"))) {
            if (req.get("giftid", "").isEmpty()) {
                Map<String, Object> r = Reply.ok();
                r.put("data", Json.obj(
                        "gift_info", Json.obj("id", "194", "type", "64", "image", "", "price", "0", "name", "爆米花",
                                "friendly", "0.1", "motion_accost", "1"),
                        "msg_info", Json.obj("id", "15", "content", "你好"),
                        "dialog", Json.obj("title", "不仅能看，还能心动", "content", "送一份小礼物和TA打个招呼", "gold", "0")));
                r.put("boom_light_tag", "2");
                return r;
            }
            List<Accost> list = accosts(state);
            synchronized (list) {
                Accost a = new Accost(String.valueOf(list.size() + 1), me.id, u.id, "2", NearbyArea.now());
                a.status = "1";
                list.add(a);
            }
            return Reply.ok("打招呼成功");
        }
        request(state, me, u);
        Map<String, Object> r = Reply.ok("已发送相亲请求");
        r.put("xq_status", xqStatus(state, me, u));
        r.put("show_times", "3");
        return r;
    }

    static Object requestList(Req req) {
        State.User me = req.requireUser();
        List<Accost> rows = new ArrayList<>();
        for (Accost a : snapshot(req.state())) {
            if (a.to.equals(me.id) && "1".equals(a.type) && "0".equals(a.status)) {
                rows.add(a);
            }
        }
        Map<String, Object> r = page(req, rows, true);
        r.put("accost_num", String.valueOf(rows.size()));
        return r;
    }

    static Object likelist(Req req) {
        State.User me = req.requireUser();
        String type = req.get("type", "");
        boolean mine = "melike".equals(type) || "mylike".equals(type);
        List<Accost> rows = new ArrayList<>();
        Set<String> listed = new HashSet<>();
        for (Accost a : "mylike".equals(type) ? new ArrayList<Accost>() : snapshot(req.state())) {
            if ((mine ? a.from : a.to).equals(me.id)) {
                rows.add(a);
                listed.add(mine ? a.to : a.from);
            }
        }
        for (State.User u : "melike".equals(type) ? new ArrayList<State.User>() : MatchArea.liked(req.state(), me, mine)) {
            if (listed.add(u.id)) {
                Accost like = new Accost("0", mine ? me.id : u.id, mine ? u.id : me.id, "like", 0);
                like.status = "";
                rows.add(like);
            }
        }
        Map<String, Object> r = page(req, rows, !mine);
        r.put("accost_num", String.valueOf(rows.size()));
        return r;
    }

    static Object action(Req req) {
        State.User me = req.requireUser();
        String action = req.get("action", "");
        if (!"agree".equals(action) && !"reject".equals(action)) {
            return Reply.err(Reply.BAD_FIELD, "参数错误");
        }
        String id = req.get("accost_id", "");
        String from = req.get("userid", "");
        for (Accost a : snapshot(req.state())) {
            if (a.to.equals(me.id) && "0".equals(a.status) && (a.id.equals(id) || (id.isEmpty() && a.from.equals(from)))) {
                answer(req.state(), a, action);
                return Reply.ok("agree".equals(action) ? "已同意" : "已拒绝");
            }
        }
        return Reply.err(Reply.BAD_FIELD, "请求已失效");
    }

    /** The asked user answers a request ("agree" or "reject", as accost_action.php does); the asker is told over IM. */
    public static void answer(State state, Accost a, String action) {
        a.status = "agree".equals(action) ? "1" : "2";
        GameArea.command(state, a.from, "accost_action", Json.obj("accost_id", a.id, "userid", a.to, "action", action));
    }

    static Object batchConfig(Req req) {
        req.requireUser();
        Map<String, Object> r = Reply.ok();
        r.put("img_url", "");
        r.put("custom_msg", "你好，很高兴认识你");
        r.put("button", "一键搭讪");
        r.put("title", "一次和多人打招呼");
        r.put("tips", "");
        r.put("hide_time", "");
        r.put("accost_num", java.util.Arrays.asList(Json.obj("num", "5", "selected", "1"),
                Json.obj("num", "10", "selected", "0"), Json.obj("num", "20", "selected", "0")));
        return r;
    }

    static Object batchSend(Req req) {
        State.User me = req.requireUser();
        String msg = req.get("custom_msg", "").trim();
        int num = req.getInt("accost_num", 0);
        if (msg.isEmpty() || num <= 0) {
            return Reply.err(Reply.BAD_FIELD, "请先输入心动信息");
        }
        State state = req.state();
        List<Accost> list = accosts(state);
        int sent = 0;
        for (State.User u : state.users()) {
            if (sent >= num) {
                break;
            }
            if (u == me || !"0".equals(u.isblank) || u.gender.equals(me.gender)) {
                continue;
            }
            synchronized (list) {
                boolean greeted = false;
                for (Accost a : list) {
                    greeted |= a.from.equals(me.id) && a.to.equals(u.id) && "2".equals(a.type);
                }
                if (greeted) {
                    continue;
                }
                Accost a = new Accost(String.valueOf(list.size() + 1), me.id, u.id, "2", NearbyArea.now());
                a.status = "1";
                list.add(a);
            }
            sent++;
        }
        if (sent == 0) {
            return Reply.err(Reply.BAD_FIELD, "附近暂时没有可以搭讪的人");
        }
        return Reply.ok("已向" + sent + "人打招呼");
    }

    static List<Accost> snapshot(State state) {
        List<Accost> list = accosts(state);
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** A page of rows, latest first, each naming the other user (the sender when fromSide). */
    static Map<String, Object> page(Req req, List<Accost> rows, boolean fromSide) {
        rows.sort(Comparator.comparingLong((Accost a) -> a.time).reversed().thenComparing(a -> -Integer.parseInt(a.id)));
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20) <= 0 ? 20 : req.getInt("limit", 20);
        List<Object> data = new ArrayList<>();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) {
            Accost a = rows.get(i);
            State.User u = req.state().userById(fromSide ? a.from : a.to);
            if (u == null) {
                continue;
            }
            String when = new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(a.time * 1000));
            data.add(Json.obj("accost_id", a.id, "userid", u.id, "nickname", u.nickname, "avatar", u.avatar,
                    "gender", u.gender, "age", NearbyArea.age(u), "status", a.status, "dateline", when, "start_time", when,
                    "time", a.time, "location", NearbyArea.str(u.props.get("city")), "job", "", "height", "", "weight", ""));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        return r;
    }
}
