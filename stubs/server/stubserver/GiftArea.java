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
 * gifts (none).</li>
 * <li>g./my_gift.php?userid&amp;offset&amp;limit&amp;source: the gifts userid got, by gift, with how many.</li>
 * <li>g./gift_send.php?id&amp;userid&amp;num[&amp;room_id&amp;blog_id&amp;is_combo&amp;comefrom]:
 * sends num of the gift to userid. 502 when the coins are short (the app then offers a
 * recharge), 503 for a gift that is not on the list, 2 for an unknown receiver, a count under 1 or
 * a gift to oneself; in a room userid may name several members ("12,34"), each gets num. Answers data {goldcoin (left), message_tips ""}.</li>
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

    @Override
    public void register(StubServer server) {
        server.register("g/gift_list.php", GiftArea::giftList);
        server.register("g/gift_send.php", GiftArea::giftSend);
        server.register("g/my_gift.php", GiftArea::myGift);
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
                "multi", "1", "anim_type", "0", "send_self", "0");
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
            Map<String, Object> reply = Reply.ok();
            reply.put("data", gifts);
            reply.put("window_type", "1");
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
