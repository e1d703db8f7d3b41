package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The anchor's mic and PK in a live room (lv. host): the anchor takes one of the viewers who asked
 * to join the mic ({@link LiveArea.Room#micRequests}) on his mic, one at a time (kept in the area
 * "pk" of {@link State}, "mics": room id to the viewer), or starts a PK with him for some minutes,
 * with a title and a punishment; the gifts given to either of them in the room during the PK are
 * their scores. A room's PK is kept in the area "pk" of {@link State} ({@link Pk}). Room ids are
 * taken plain or encrypted (the anchor's room screen has both). All calls need a signed-in user.
 * <ul>
 * <li>lv./applymic_list.php?roomid&amp;ispk: the room's mic requests, first asker first
 * (LiveUsersEntity: userid, nickname, avatar, gender, can_pk 1, status 1 for the one on the mic or
 * in the PK).</li>
 * <li>lv./agreemic.php?roomid&amp;userid: the room's anchor takes userid, who asked, on his mic:
 * errno 0, roomtoken, stream_id (the viewer's stream, encrypted); 2 when the room is not the
 * user's or not on air, the viewer did not ask, or someone is on the mic or in a PK already.</li>
 * <li>lv./pk_init.php: the PK's choices (GiftPKFragment): data {pktimes (minutes), punishs,
 * punishtimes (minutes), titles}.</li>
 * <li>lv./pk_giftlist.php?offset&amp;limit: the PK gifts (PKGiftEntity: id_a, name_a, image_a,
 * gold_a, remark_a for the one given during the PK, id_b … after it), from {@link GiftArea}'s.</li>
 * <li>lv./createpk.php?roomid&amp;userid&amp;timelong&amp;title&amp;punish&amp;punishtime: the anchor
 * starts the PK with userid (one of the room's mic requests) for timelong minutes, the punishment
 * lasting punishtime minutes: errno 0, roomtoken, stream_id (the opponent's stream, encrypted);
 * 2 when the room is not the user's or not on air, the user did not ask for the mic, someone is
 * on the mic, or a PK runs already.</li>
 * <li>lv./getliveusers.php: {@link LiveArea}'s viewers (as {@link LiveStreamArea} takes them), and
 * while a PK runs "pkdata" {liveuser, micinguser: {userid, nickname, avatar, pkvalue (the coins
 * given to the side in the room since the PK started), xingguang_value}, pktimelong (seconds
 * left), pktype "", title, punish, punishtime (seconds of punishment left)} and "micinguser" (the
 * opponent, on the anchor's mic); the PK is over once its time and its punishment are. Without a PK,
 * "micinguser" {userid, nickname, avatar, xingguang_value (the coins given to him in the room)}
 * for the viewer on the mic, and to the anchor "applimic": the requests not yet taken.</li>
 * <li>lv./endmic.php?roomid: the anchor ends the mic and with it the PK; the viewer on the mic
 * leaves it and the list of requests.</li>
 * </ul>
 */
public final class PkArea implements Area {

    /** A room's PK: the anchor, the opponent, when it started, its minutes, title, punishment. */
    public static final class Pk {
        public final LiveArea.Room room;
        public final State.User vice;
        public final long start;
        public final int minutes;
        public final String title;
        public final String punish;
        public final int punishMinutes;
        public volatile boolean ended;

        Pk(LiveArea.Room room, State.User vice, long start, int minutes, String title, String punish, int punishMinutes) {
            this.room = room;
            this.vice = vice;
            this.start = start;
            this.minutes = minutes;
            this.title = title;
            this.punish = punish;
            this.punishMinutes = punishMinutes;
        }

        /** Seconds of the PK left at now (seconds), 0 once over. */
        long left(long now) {
            return Math.max(0, start + minutes * 60L - now);
        }

        boolean over(long now) {
            return ended || now >= start + (minutes + punishMinutes) * 60L;
        }
    }

    @Override
    public void register(StubServer server) {
        server.register("lv/applymic_list.php", PkArea::micList);
        server.register("lv/pk_init.php", PkArea::init);
        server.register("lv/pk_giftlist.php", PkArea::giftList);
        server.register("lv/createpk.php", PkArea::create);
        server.register("lv/endmic.php", PkArea::endMic);
        server.register("lv/agreemic.php", PkArea::agreeMic);
        Handler users = server.handler("lv/getliveusers.php");
        server.register("lv/getliveusers.php", req -> withPk(req, users.handle(req)));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Pk> pks(State state) {
        return (Map<String, Pk>) state.area("pk").computeIfAbsent("pks", k -> new java.util.LinkedHashMap<String, Pk>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, State.User> mics(State state) {
        return (Map<String, State.User>) state.area("pk").computeIfAbsent("mics", k -> new java.util.LinkedHashMap<String, State.User>());
    }

    /** The viewer on the room's mic (not in a PK), else null. */
    public static State.User onMic(State state, LiveArea.Room r) {
        synchronized (state) {
            return r == null ? null : mics(state).get(r.id);
        }
    }

    /** The room's PK that runs now (its time or its punishment), else null. */
    public static Pk running(State state, LiveArea.Room r) {
        synchronized (state) {
            Pk pk = r == null ? null : pks(state).get(r.id);
            return pk == null || pk.over(now()) ? null : pk;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The room named by roomid, plain or encrypted. */
    static LiveArea.Room room(Req req) {
        return LiveArea.room(req.state(), LiveStreamArea.roomId(req));
    }

    static Object micList(Req req) {
        req.requireUser();
        LiveArea.Room r = room(req);
        if (r == null) {
            return Reply.err(Reply.BAD_FIELD, "直播间不存在");
        }
        Pk pk = running(req.state(), r);
        List<Object> data = new ArrayList<>();
        synchronized (req.state()) {
            for (String id : r.micRequests) {
                State.User v = req.state().userById(id);
                if (v != null) {
                    Map<String, Object> row = LiveArea.user(v, 0);
                    row.put("can_pk", 1);
                    row.put("status", pk != null && pk.vice == v || v == mics(req.state()).get(r.id) ? 1 : 0);
                    data.add(row);
                }
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    static Object init(Req req) {
        req.requireUser();
        Map<String, Object> reply = Reply.ok();
        reply.put("data", Json.obj("pktimes", java.util.Arrays.asList("5", "10", "20"),
                "punishs", java.util.Arrays.asList("脸上贴纸条", "唱一首歌", "无"),
                "punishtimes", java.util.Arrays.asList("1", "3", "5"),
                "titles", java.util.Arrays.asList("比谁身材好", "比谁唱歌好", "无")));
        return reply;
    }

    static Object giftList(Req req) {
        req.requireUser();
        List<Object> data = new ArrayList<>();
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20);
        String[][] pairs = {{"2", "3"}, {"4", "5"}};
        for (int i = offset; i < pairs.length && i < offset + limit; i++) {
            String[] a = GiftArea.gift(pairs[i][0]);
            String[] b = GiftArea.gift(pairs[i][1]);
            data.add(Json.obj("id_a", a[0], "name_a", a[1], "gold_a", a[2], "remark_a", "PK中送出",
                    "image_a", "https://g." + StubServer.DOMAIN + "/gift/" + a[0] + ".png",
                    "id_b", b[0], "name_b", b[1], "gold_b", b[2], "remark_b", "PK后送出",
                    "image_b", "https://g." + StubServer.DOMAIN + "/gift/" + b[0] + ".png"));
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    static Object create(Req req) {
        State.User u = req.requireUser();
        LiveArea.Room r = room(req);
        if (r == null || r.anchor != u || !"connected".equals(r.status)) {
            return Reply.err(Reply.BAD_FIELD, "你不在直播，无法发起PK");
        }
        State.User vice = req.state().userById(req.get("userid", ""));
        int minutes = req.getInt("timelong", 0);
        synchronized (req.state()) {
            if (vice == null || !r.micRequests.contains(vice.id)) {
                return Reply.err(Reply.BAD_FIELD, "对方没有申请连麦");
            }
            if (mics(req.state()).containsKey(r.id)) {
                return Reply.err(Reply.BAD_FIELD, "请先结束连麦");
            }
            if (running(req.state(), r) != null) {
                return Reply.err(Reply.BAD_FIELD, "正在PK中");
            }
            if (minutes < 1) {
                return Reply.err(Reply.BAD_FIELD, "请选择pk时长");
            }
            String punish = req.get("punish", "");
            pks(req.state()).put(r.id, new Pk(r, vice, now(), minutes, req.get("title", ""), punish,
                    punish.isEmpty() ? 0 : Math.max(0, req.getInt("punishtime", 0))));
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("roomtoken", Sign.md5(r.id + vice.id + u.token));
        reply.put("stream_id", SipArea.encrypt(r.id + "_" + vice.id));
        return reply;
    }

    static Object agreeMic(Req req) {
        State.User u = req.requireUser();
        LiveArea.Room r = room(req);
        if (r == null || r.anchor != u || !"connected".equals(r.status)) {
            return Reply.err(Reply.BAD_FIELD, "你不在直播，无法连麦");
        }
        State.User v = req.state().userById(req.get("userid", ""));
        synchronized (req.state()) {
            if (v == null || !r.micRequests.contains(v.id)) {
                return Reply.err(Reply.BAD_FIELD, "对方没有申请连麦");
            }
            if (running(req.state(), r) != null || mics(req.state()).containsKey(r.id)) {
                return Reply.err(Reply.BAD_FIELD, "已有人在连麦中");
            }
            mics(req.state()).put(r.id, v);
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("roomtoken", Sign.md5(r.id + v.id + u.token));
        reply.put("stream_id", SipArea.encrypt(r.id + "_" + v.id));
        return reply;
    }

    static Object endMic(Req req) {
        State.User u = req.requireUser();
        LiveArea.Room r = room(req);
        Pk pk = running(req.state(), r);
        if (pk != null && pk.room.anchor == u) {
            pk.ended = true;
        }
        synchronized (req.state()) {
            if (r != null && r.anchor == u && mics(req.state()).containsKey(r.id)) {
                r.micRequests.remove(mics(req.state()).remove(r.id).id);
            }
        }
        return Reply.ok();
    }

    /** The coins given to u in the PK's room since it started. */
    public static long score(State state, Pk pk, State.User u) {
        return given(state, pk.room, u, pk.start);
    }

    /** The coins given to u in room r since (seconds). */
    static long given(State state, LiveArea.Room r, State.User u, long since) {
        long sum = 0;
        List<GiftArea.Sent> sent = GiftArea.sent(state);
        synchronized (sent) {
            for (GiftArea.Sent s : sent) {
                if (r.id.equals(s.roomId) && u.id.equals(s.to) && s.time >= since) {
                    sum += s.coins;
                }
            }
        }
        return sum;
    }

    @SuppressWarnings("unchecked")
    static Object withPk(Req req, Object reply) {
        LiveArea.Room r = room(req);
        Pk pk = running(req.state(), r);
        State.User mic = onMic(req.state(), r);
        if (pk == null && r != null && reply instanceof Map) {
            if (mic != null) {
                long got = given(req.state(), r, mic, 0);
                ((Map<String, Object>) reply).put("micinguser", side(mic, got, got));
            }
            if (r.anchor == req.requireUser()) {
                synchronized (req.state()) {
                    ((Map<String, Object>) reply).put("applimic", String.valueOf(r.micRequests.size() - (mic == null ? 0 : 1)));
                }
            }
        }
        if (pk != null && reply instanceof Map) {
            long now = now();
            long vice = score(req.state(), pk, pk.vice);
            // the opponent is on the anchor's mic while the PK runs (the room's gift panel gives to him)
            ((Map<String, Object>) reply).put("micinguser", side(pk.vice, vice, vice));
            ((Map<String, Object>) reply).put("pkdata", Json.obj(
                    "liveuser", side(pk.room.anchor, score(req.state(), pk, pk.room.anchor), 0),
                    "micinguser", side(pk.vice, vice, vice),
                    "pktimelong", String.valueOf(pk.left(now)), "pktype", "", "title", pk.title,
                    "punish", pk.punish, "follow_micuser", "0",
                    "punishtime", String.valueOf(Math.max(0, pk.start + (pk.minutes + pk.punishMinutes) * 60L
                            - Math.max(now, pk.start + pk.minutes * 60L)))));
        }
        return reply;
    }

    static Map<String, Object> side(State.User u, long pkValue, long xingguang) {
        return Json.obj("userid", u.id, "nickname", u.nickname, "avatar", u.avatar,
                "pkvalue", String.valueOf(pkValue), "xingguang_value", String.valueOf(xingguang));
    }
}
