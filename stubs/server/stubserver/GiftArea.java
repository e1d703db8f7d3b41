package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gifts (g. host): the gift list and sending a gift, which debits the sender's gold coins and
 * credits the receiver. A user's coins are kept on the user as props "goldcoin" (a Long, as PayArea keeps them,
 * 0 for a new user; the wallet's recharge adds to it); the gifts a user got as props
 * "gifts_received" (a list of {id, name, num, from, time}). A gift sent in a chat room counts for
 * the room's generous ranking ({@link RoomArea.Room#sent}). Each gift sent is kept ({@link #sent});
 * the receiver earns the gift's worth as points ("jifen", the wallet's income).
 * <ul>
 * <li>g./gift_list.php?comefrom[&amp;roomtype]: the gifts by type (the gift shop):
 * "type" [{key, name}], "data" {key: [Gift: id, name, desc, type, image, price, num, enable …]},
 * "window_type".</li>
 * <li>g./gift_list.php?type&amp;userid&amp;roomid&amp;comefrom (the gift panels): one tab's gifts,
 * "data" [Gift …]; type "4" (private chat) and "2" (live, chat room) all gifts, "3" the noble
 * gifts (none). The private-chat tab also lists 红包 ({@link #RED_PACKET}, gift_type "2", its
 * hongbao_desc in place of a price): picking it in a 1:1 chat opens the send-a-red-packet panel
 * (lv./putpackets.php, RoomArea); it is not sent through gift_send.php.</li>
 * <li>g./my_gift.php?userid&amp;offset&amp;limit&amp;source: the gifts userid got, by gift, with how many.</li>
 * <li>g./gift_send.php?id&amp;userid&amp;num[&amp;room_id&amp;blog_id&amp;is_combo&amp;comefrom]:
 * sends num of the gift to userid. 502 when the coins are short (the app then offers a
 * recharge), 503 for a gift that is not on the list, 2 for an unknown receiver, a count under 1 or
 * a gift to oneself; in a room userid may name several members ("12,34"), each gets num. Answers data {goldcoin (left), message_tips ""}.</li>
 * </ul>
 * The luxury gifts are anim_type "1": a live room plays them in its common full-screen animation,
 * the one that needs no downloaded animation pack (the others' packs come from anim_list.php, which
 * nothing in the app asks for).
 * The gift list answers show_airdrop "1" (the live room's and chat room's gift panels then show
 * their 空投 tab). Airdrops ({@link Airdrop}): a user calls a drop of gifts into a room; others
 * grab them one each.
 * <ul>
 * <li>g./get_airdrop_list.php: the drops one may call (AirDropListDialog): data {title,
 * button_text, dec_url, gold_icon, airdrop_list [{level, is_checked, total_count_text,
 * total_price, icon, gift_list [{count, image}]}], gender_limit [{value, text}], time_set [{value
 * (seconds to the opening), text}]} ({@link #AIRDROPS}).</li>
 * <li>g./call_airdrop.php (post level, source, roomid, gender_limit, time_set): the drop's price
 * is paid from the caller's coins (619 when they are short, 2 for an unknown level); answers data
 * {airdrop_id, name, airship_slogan, level, delay_time, open_time (server seconds), expire_time
 * (seconds it stays open), time_set, gender_limit}.</li>
 * <li>g./get_airdrop_gift.php (post airdrop_id): the user grabs one of the drop's gifts, a gift
 * from the caller ({@link #give}); 5001 grabbed already, 5002 not open yet, 5003 over or all
 * taken, 5004 the gender limit bars the user, 2 for an unknown drop. A live room is told of the
 * grabbed gift ({@link #tellAirdropGift}).</li>
 * <li>g./get_airdrop_detail.php (post airdrop_id): data {userinfo {userid, avatar, nickname} of
 * the caller, receive_count, total_count, receive_gold, total_gold, receive_list [{userid,
 * avatar, nickname, is_best, receive_time, gift_price, gift_name, gift_image}]}.</li>
 * </ul>
 */
public final class GiftArea implements Area {
    static final int LACK_COINS = 502;
    static final int GIFT_UNAVAILABLE = 503;

    /** The gifts: id, name, price (gold coins), type key. */
    static final String[][] GIFTS = {
            {"1", "玫瑰", "1", "hot"},
            {"2", "棒棒糖", "10", "hot"},
            {"3", "爱心", "52", "hot"},
            {"4", "跑车", "1314", "luxury"},
            {"5", "城堡", "5200", "luxury"},
    };
    static final String[][] TYPES = {{"hot", "热门"}, {"luxury", "豪华"}};
    /** The red packet gift of the private-chat tab: id, name, hongbao_desc. */
    static final String[] RED_PACKET = {"100", "红包", "发红包"};

    @Override
    public void register(StubServer server) {
        server.register("g/gift_list.php", GiftArea::giftList);
        server.register("g/gift_send.php", GiftArea::giftSend);
        server.register("g/my_gift.php", GiftArea::myGift);
        server.register("g/get_airdrop_list.php", GiftArea::airdropList);
        server.register("g/call_airdrop.php", GiftArea::callAirdrop);
        server.register("g/get_airdrop_gift.php", GiftArea::grabAirdrop);
        server.register("g/get_airdrop_detail.php", GiftArea::airdropDetail);
    }

    static final int AIRDROP_NO_COINS = 619;

    /** The drops: level, name, gift id, how many of it (the price is their worth). */
    static final String[][] AIRDROPS = {
            {"1", "小空投", "2", "10"},
            {"2", "大空投", "3", "10"},
    };
    /** How long a drop stays open (seconds). */
    static final long AIRDROP_OPEN = 300;

    /** One drop called in a room: its gifts and who took one (user id to gift worth), in order. */
    public static final class Airdrop {
        public final String id;
        public final String from;
        public final String roomId;
        final String[] kind;
        final String genderLimit;
        public final long openTime;
        public final Map<String, Long> taken = new LinkedHashMap<>();

        Airdrop(String id, String from, String roomId, String[] kind, String genderLimit, long openTime) {
            this.id = id;
            this.from = from;
            this.roomId = roomId;
            this.kind = kind;
            this.genderLimit = genderLimit;
            this.openTime = openTime;
        }

        int count() {
            return Integer.parseInt(kind[3]);
        }
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Airdrop> airdrops(State state) {
        return (Map<String, Airdrop>) state.area("gift").computeIfAbsent("airdrops", k -> new LinkedHashMap<String, Airdrop>());
    }

    static String[] airdropKind(String level) {
        for (String[] a : AIRDROPS) {
            if (a[0].equals(level)) {
                return a;
            }
        }
        return null;
    }

    static long airdropPrice(String[] a) {
        return Long.parseLong(a[3]) * Long.parseLong(gift(a[2])[2]);
    }

    static Object airdropList(Req req) {
        req.requireUser();
        List<Object> list = new ArrayList<>();
        for (String[] a : AIRDROPS) {
            String[] g = gift(a[2]);
            list.add(Json.obj("level", a[0], "is_checked", "1".equals(a[0]) ? "1" : "0",
                    "total_count_text", a[1] + "·" + a[3] + "个" + g[1], "total_price", String.valueOf(airdropPrice(a)),
                    "icon", "", "gift_list", java.util.Collections.singletonList(Json.obj("count", a[3], "image", ""))));
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", Json.obj("title", "召唤空投", "button_text", "召唤", "dec_url", "", "gold_icon", "",
                "airdrop_list", list,
                "gender_limit", java.util.Arrays.asList(Json.obj("value", "0", "text", "不限"),
                        Json.obj("value", "1", "text", "仅男士"), Json.obj("value", "2", "text", "仅女士")),
                "time_set", java.util.Arrays.asList(Json.obj("value", "0", "text", "立即开抢"),
                        Json.obj("value", "60", "text", "1分钟后"))));
        return reply;
    }

    /** A drop another user called in a room (a test's setup, paid already); answers it. */
    public static Airdrop airdrop(State state, State.User from, String roomId, String level, String genderLimit, long openTime) {
        synchronized (state) {
            Map<String, Airdrop> all = airdrops(state);
            Airdrop d = new Airdrop(String.valueOf(7001 + all.size()), from.id, roomId, airdropKind(level), genderLimit, openTime);
            all.put(d.id, d);
            return d;
        }
    }

    static Object callAirdrop(Req req) {
        State.User u = req.requireUser();
        String[] a = airdropKind(req.get("level", ""));
        if (a == null) {
            return Reply.err(Reply.BAD_FIELD, "请选择空投");
        }
        long delay = Math.max(0, req.getInt("time_set", 0));
        long now = System.currentTimeMillis() / 1000;
        long price = airdropPrice(a);
        Airdrop d;
        synchronized (req.state()) {
            long have = PayArea.coins(u);
            if (have < price) {
                return Reply.err(AIRDROP_NO_COINS, "金币不足，请先充值");
            }
            u.props.put("goldcoin", have - price);
            Map<String, Airdrop> all = airdrops(req.state());
            d = new Airdrop(String.valueOf(7001 + all.size()), u.id, req.get("roomid", ""), a,
                    req.get("gender_limit", "0"), now + delay);
            all.put(d.id, d);
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", Json.obj("airdrop_id", d.id, "name", a[1], "airship_slogan", "", "level", a[0],
                "delay_time", String.valueOf(delay), "open_time", String.valueOf(d.openTime),
                "expire_time", String.valueOf(AIRDROP_OPEN), "time_set", String.valueOf(delay),
                "gender_limit", d.genderLimit));
        return reply;
    }

    static Object grabAirdrop(Req req) {
        State.User u = req.requireUser();
        long now = System.currentTimeMillis() / 1000;
        synchronized (req.state()) {
            Airdrop d = airdrops(req.state()).get(req.get("airdrop_id", ""));
            if (d == null) {
                return Reply.err(Reply.BAD_FIELD, "空投不存在");
            }
            if (d.taken.containsKey(u.id)) {
                return Reply.err(5001, "你已经抢过这个空投了");
            }
            if (now < d.openTime) {
                return Reply.err(5002, "空投还未开抢");
            }
            if (now > d.openTime + AIRDROP_OPEN || d.taken.size() >= d.count()) {
                return Reply.err(5003, "空投已被抢完");
            }
            if (("1".equals(d.genderLimit) && !"1".equals(u.gender)) || ("2".equals(d.genderLimit) && !"2".equals(u.gender))) {
                return Reply.err(5004, "1".equals(d.genderLimit) ? "仅限男士可领哦" : "仅限女士可领哦");
            }
            State.User from = req.state().userById(d.from);
            String[] g = gift(d.kind[2]);
            d.taken.put(u.id, Long.parseLong(g[2]));
            if (from != null && from != u) {
                give(req.state(), from, u, g, 1, d.roomId, now);
            }
            tellAirdropGift(req.state(), d, u, g);
        }
        return Reply.ok("恭喜你抢到了空投礼物");
    }

    /**
     * Tells the live room of the drop that a user grabbed one of its gifts: everyone in it (its
     * viewers and its anchor) gets the IM command {"cmd":"get_airdrop_gift","data":{gift_id,
     * gift_name, gift_price, gift_image, sender_userid, sender_name, sender_avatar (the caller),
     * receive_userid, receive_name, receive_avatar, roomid, gift_num, anim_type, is_finish ("1" once
     * all are taken), close_time (server seconds), airdrop_id}} (AirDropCmdData), which the app hands
     * to the live room (ACTION_LIVE_AIRDROP_GIFT): the gift shows there.
     */
    static void tellAirdropGift(State state, Airdrop d, State.User u, String[] g) {
        LiveArea.Room room = LiveArea.room(state, d.roomId);
        State.User from = state.userById(d.from);
        if (room == null || from == null) {
            return;
        }
        Map<String, Object> data = Json.obj("gift_id", g[0], "gift_name", g[1], "gift_price", g[2], "gift_image", "",
                "sender_userid", from.id, "sender_name", from.nickname, "sender_avatar", from.avatar,
                "receive_userid", u.id, "receive_name", u.nickname, "receive_avatar", u.avatar,
                "roomid", d.roomId, "gift_num", "1", "anim_type", "0",
                "is_finish", d.taken.size() >= d.count() ? "1" : "0",
                "close_time", String.valueOf(d.openTime + AIRDROP_OPEN), "airdrop_id", d.id);
        java.util.Set<String> to = new java.util.LinkedHashSet<>(room.viewers);
        to.add(room.anchor.id);
        for (String userId : to) {
            GameArea.command(state, userId, "get_airdrop_gift", data);
        }
    }

    /** Another user grabs from the drop as that user's app does, for a test that plays that user. */
    public static Object grab(StubServer server, State.User u, String airdropId) throws Exception {
        Req req = new Req("g", "get_airdrop_gift.php", "POST", server.state());
        req.headers.put("x-api-userid", u.id);
        req.headers.put("x-api-token", u.token);
        req.fields.put("airdrop_id", airdropId);
        return server.handler("g/get_airdrop_gift.php").handle(req);
    }

    static Object airdropDetail(Req req) {
        req.requireUser();
        Map<String, Object> reply = Reply.ok();
        synchronized (req.state()) {
            Airdrop d = airdrops(req.state()).get(req.get("airdrop_id", ""));
            if (d == null) {
                return Reply.err(Reply.BAD_FIELD, "空投不存在");
            }
            State.User from = req.state().userById(d.from);
            String[] g = gift(d.kind[2]);
            List<Object> got = new ArrayList<>();
            long gold = 0;
            for (Map.Entry<String, Long> t : d.taken.entrySet()) {
                State.User v = req.state().userById(t.getKey());
                gold += t.getValue();
                if (v != null) {
                    got.add(Json.obj("userid", v.id, "avatar", v.avatar, "nickname", v.nickname,
                            "is_best", got.isEmpty() ? "1" : "0", "receive_time", "", "gift_price", g[2],
                            "gift_name", g[1], "gift_image", ""));
                }
            }
            reply.put("data", Json.obj("userinfo", Json.obj("userid", d.from, "avatar", from == null ? "" : from.avatar,
                    "nickname", from == null ? "" : from.nickname),
                    "receive_count", String.valueOf(d.taken.size()), "total_count", d.kind[3],
                    "receive_gold", String.valueOf(gold), "total_gold", String.valueOf(airdropPrice(d.kind)),
                    "receive_list", got));
        }
        return reply;
    }

    /** One gift sent: who to whom, which gift, how many, their worth in coins, in which room, when (s). */
    static final class Sent {
        final String from;
        final String to;
        final String giftId;
        final int num;
        final long coins;
        final String roomId;
        final long time;

        Sent(String from, String to, String giftId, int num, long coins, String roomId, long time) {
            this.from = from;
            this.to = to;
            this.giftId = giftId;
            this.num = num;
            this.coins = coins;
            this.roomId = roomId;
            this.time = time;
        }
    }

    /**
     * A gift given (the coins already paid): the receiver gets it and its worth as points (jifen,
     * the income the wallet exchanges), and it is logged for the rankings. Tests give gifts
     * between other users through {@link #give(State, State.User, State.User, String, int, long)}.
     */
    @SuppressWarnings("unchecked")
    static void give(State state, State.User from, State.User to, String[] g, int num, String roomId, long time) {
        long each = (long) num * Long.parseLong(g[2]);
        synchronized (state) {
            to.props.put("charm", String.valueOf(parse(to.props.get("charm")) + each));
            to.props.put("jifen", PayArea.points(to) + each);
            List<Object> got = (List<Object>) to.props.computeIfAbsent("gifts_received", k -> new ArrayList<>());
            got.add(Json.obj("id", g[0], "name", g[1], "price", g[2], "num", num, "from", from.id,
                    "room_id", roomId, "time", time));
            sent(state).add(new Sent(from.id, to.id, g[0], num, each, roomId, time));
        }
    }

    /** As a gift sent at time (seconds) outside a room. */
    public static void give(State state, State.User from, State.User to, String giftId, int num, long time) {
        give(state, from, to, gift(giftId), num, "", time);
    }

    /** Every gift sent, oldest first (the rankings are worked out from it). */
    @SuppressWarnings("unchecked")
    static List<Sent> sent(State state) {
        return (List<Sent>) state.area("gift").computeIfAbsent("sent", k -> java.util.Collections.synchronizedList(new ArrayList<Sent>()));
    }

    /**
     * The gifts a user got (their profile's "收到礼物" and gift wall), one row per gift with how many
     * of it: data [MyGift: id, name, image, price, num …], count (kinds), have_type_num,
     * all_type_num, show_giftwall.
     */
    static Object myGift(Req req) {
        req.requireUser();
        State.User u = req.state().userById(req.get("userid", ""));
        if (u == null) {
            return Reply.err(Reply.BAD_FIELD, "用户不存在");
        }
        Map<String, Integer> nums = new LinkedHashMap<>();
        synchronized (sent(req.state())) {
            for (Sent s : sent(req.state())) {
                if (s.to.equals(u.id)) {
                    nums.merge(s.giftId, s.num, Integer::sum);
                }
            }
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, Integer> e : nums.entrySet()) {
            Map<String, Object> row = giftJson(gift(e.getKey()));
            row.put("num", String.valueOf(e.getValue()));
            data.add(row);
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        reply.put("count", String.valueOf(data.size()));
        reply.put("have_type_num", String.valueOf(data.size()));
        reply.put("all_type_num", String.valueOf(GIFTS.length));
        reply.put("show_giftwall", "0");
        return reply;
    }

    static String[] gift(String id) {
        for (String[] g : GIFTS) {
            if (g[0].equals(id)) {
                return g;
            }
        }
        return null;
    }

    static Map<String, Object> giftJson(String[] g) {
        return Json.obj("id", g[0], "name", g[1], "desc", g[1], "type", g[3], "enable", "1", "displayorder", g[0],
                "image", "", "price", g[2], "jifen", g[2], "friendly", g[2], "is_new", "0", "num", "1",
                "multi", "1", "anim_type", "luxury".equals(g[3]) ? "1" : "0", "send_self", "0");
    }

    static Object giftList(Req req) {
        req.requireUser();
        if (!req.get("type", "").isEmpty()) {
            // the gift panels (GetGiftListAsyncTask): one tab's gifts as a plain list; "3" the
            // noble gifts, which no one has here
            List<Object> gifts = new ArrayList<>();
            if (!"3".equals(req.get("type"))) {
                for (String[] g : GIFTS) {
                    gifts.add(giftJson(g));
                }
            }
            if ("4".equals(req.get("type"))) {
                gifts.add(Json.obj("id", RED_PACKET[0], "name", RED_PACKET[1], "desc", RED_PACKET[1], "gift_type", "2",
                        "hongbao_desc", RED_PACKET[2], "enable", "1", "image", "", "price", "0", "num", "1", "anim_type", "0"));
            }
            Map<String, Object> reply = Reply.ok();
            reply.put("data", gifts);
            reply.put("window_type", "1");
            reply.put("show_airdrop", "1");
            return reply;
        }
        List<Object> types = new ArrayList<>();
        Map<String, Object> data = new LinkedHashMap<>();
        for (String[] t : TYPES) {
            types.add(Json.obj("key", t[0], "name", t[1]));
            List<Object> gifts = new ArrayList<>();
            for (String[] g : GIFTS) {
                if (g[3].equals(t[0])) {
                    gifts.add(giftJson(g));
                }
            }
            data.put(t[0], gifts);
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("type", types);
        reply.put("data", data);
        reply.put("window_type", "1");
        return reply;
    }

    @SuppressWarnings("unchecked")
    static Object giftSend(Req req) {
        State.User from = req.requireUser();
        String[] g = gift(req.get("id"));
        if (g == null) {
            return Reply.err(GIFT_UNAVAILABLE, "礼物已下架");
        }
        // in a room the gift may go to several members at once: userid "12,34"
        List<State.User> to = new ArrayList<>();
        for (String id : req.get("userid", "").split(",")) {
            State.User u = req.state().userById(id.trim());
            if (u == null || u == from) {
                return Reply.err(Reply.BAD_FIELD, "赠送失败");
            }
            to.add(u);
        }
        int num = req.getInt("num", 0);
        if (num < 1) {
            return Reply.err(Reply.BAD_FIELD, "赠送失败");
        }
        long each = (long) num * Long.parseLong(g[2]);
        long cost = each * to.size();
        State state = req.state();
        synchronized (state) {
            long have = PayArea.coins(from);
            if (have < cost) {
                return Reply.err(LACK_COINS, "金币不足，请先充值");
            }
            from.props.put("goldcoin", have - cost);
            long now = System.currentTimeMillis() / 1000;
            for (State.User u : to) {
                give(state, from, u, g, num, req.get("room_id", ""), now);
            }
            RoomArea.Room room = RoomArea.rooms(state).get(req.get("room_id", ""));
            if (room != null) {
                room.sent.merge(from.id, cost, Long::sum);
            }
            Map<String, Object> reply = Reply.ok("赠送成功");
            reply.put("data", Json.obj("goldcoin", String.valueOf(have - cost), "message_tips", ""));
            return reply;
        }
    }

    static long parse(Object v) {
        try {
            return v == null ? 0 : Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
