package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Live rooms (lv. host): the rooms other users broadcast in, who watches them, and what was given
 * there. A room is kept in the area "live" of {@link State} ({@link Room}: its anchor, its viewers,
 * whether it is on); the gifts given in a room are {@link GiftArea#sent} with the room's id, so the
 * anchor's income (points) and the room's contribution ranking come from them. All calls need a
 * signed-in user. Room ids and play addresses travel as MyCrpty.serverCrptyEncrypt of the app's key
 * in the list (ParseServerInfo.parseLiveListInfo decrypts them), plain elsewhere. Room ids start
 * with "lcyxr": the room's chat is the IM cloud's chat room of the id less that prefix
 * (IMModuleServiceImpl enters and sends there), as for the chat rooms ({@link RoomArea}).
 * <ul>
 * <li>{@link #liveTabs()}: the start config's "live_tabs" (FindActivityNew: [{name, title, colnum,
 * is_default}]).</li>
 * <li>lv./getstreamlist.php?offset&amp;limit&amp;livetype: the rooms on air ("follow": of the anchors
 * I follow; "recommend": of the others), "hot" most watched first:
 * data [LiveListEntity: roomid, roomname, userid, nickname, avatar, usernum, status, playurl …].</li>
 * <li>lv./joinliveroom.php?roomid&amp;userid&amp;live_type: the user watches the room: live_model,
 * pull_method, data LiveRoomInfo {roomid, userid (the anchor), nickname, avatar, usernum, status
 * "connected"/"disconnected", playurl, isfollow, role}; 2 for an unknown room.</li>
 * <li>lv./init.php: the live settings (data: follow_time, getliveusers_refresh, msgprice,
 * pk_position).</li>
 * <li>lv./getliveusers.php?roomid&amp;offset&amp;limit&amp;type: the viewers, who gave most in the room
 * first (LiveUsersEntity: userid, nickname, avatar, gender, giftgold …); the anchor is not one. Type 1:
 * the room's controls instead.</li>
 * <li>lv./getlivestatus.php?roomid: data {status}.</li>
 * <li>lv./getuserinfo.php?userid&amp;roomid: a user's card in the room: data LiveUsersEntity
 * {userid, username, nickname, avatar, gender, age, signtext, isfollow (whether the asker follows
 * the user), tuhao_value (the coins the user gave), charm_value (the worth of the gifts the user
 * got), friend_num (the user's fans), xingguang {value: what the user got in this room}, car (the
 * car the user shows, LiveCar)}; 2 for an
 * unknown user.</li>
 * <li>lv./roommsg.php?roomid: the room's earlier messages (none kept: the room's chat goes through
 * the IM cloud).</li>
 * <li>lv./get_redpacket.php?roomid: the room's timed activity packet: data {position, act_url,
 * act_endtime, refresh}; position "" (none runs here).</li>
 * <li>lv./packets_list.php?roomid: the red packets put in the room (lv./putpackets.php, served by
 * {@link RoomArea} with comeFrom "live"), newest first: data [LiveRedRecord: packetsid, userid,
 * packetsname (the sender's name), remark, packetsstatus ("已领完" or "剩N个"), fromtype].</li>
 * <li>lv./packets_detail.php?packetsid&amp;offset&amp;limit: one packet: packetstp "0", packetsname,
 * avatar (the sender's), remark, goldnum (its coins), data [who took a share: userid, nickname,
 * avatar, goldnum, optimal "1" for the largest share]; 2 for an unknown packet.</li>
 * <li>lv./applymic.php?roomid&amp;confirm: a viewer asks to join the anchor's mic; without confirm
 * "1" the answer only says what asking means (the app asks the viewer, then sends confirm 1);
 * with it the viewer is put on the room's list of requests. 2 when the viewer asked already, is
 * the anchor, or the room is not on air.</li>
 * <li>lv./car_shoping_list.php: the car store: data {type [{key, name}], key: [LiveCar: id,
 * carname, pic, gold, goldtxt, text, timelong]} ({@link #CARS}).</li>
 * <li>lv./car_shoping_detail.php?id: one car: data {carname, pic, smalltitle, remark, my_index_car
 * {id, pic} (the car the user shows, if any), price [LiveCar: id, timelong (days), title, pric,
 * gold, goldtxt, product_id, product_pic]}; 2 for an unknown car. Buying goes through the app's
 * payment screen with the price's product_id.</li>
 * <li>lv./mycar_list.php?userid: a user's garage (kept in the user's props "cars": car id to end
 * time, and "car_show": the car shown): data {myshowcar [the shown car], mycarlist [the others]},
 * each with endtime and isshow.</li>
 * <li>lv./car_set_show.php?id&amp;isshow: shows one of the user's cars (1) or none (0); 2 for a
 * car the user does not have.</li>
 * <li>im./nim_callback.php: gifts said in a live room are paid as the cloud hands them over
 * ({@link #imCallback}).</li>
 * <li>lv./playend.php?roomid: the end page of a room (LiveEndedActivity): the viewer leaves it;
 * data {username, nickname, avatar, gender, age, viplevel, vip} of the anchor and "recommend": up to
 * three other rooms on air [{roomid, playaddr (both encrypted as in the list), pic, nickname,
 * usernum, status, userid}].</li>
 * <li>lv./setcontrol.php, lv./live_kick_out.php: the room's controls (role "1" in the room, iscontrol
 * on their cards) and kicking a viewer out ({@link #setControl}, {@link #kickOut}).</li>
 * <li>lv./screen_success.php?roomid&amp;userid: a viewer's recording of the room is done (the share
 * page opened); the user is kept in the room's {@link Room#recordings}.</li>
 * </ul>
 */
public final class LiveArea implements Area {

    /** One live room: its anchor, whether it is on air, its viewers (user ids). */
    public static final class Room {
        public final String id;
        public final State.User anchor;
        public final String title;
        public volatile String status = "connected";
        public final Set<String> viewers = new LinkedHashSet<>();
        /** The viewers who asked to join the mic, first asker first. */
        public final Set<String> micRequests = new LinkedHashSet<>();
        /** The room's controls (场控), set by the anchor: they may kick viewers out. */
        public final Set<String> controls = new LinkedHashSet<>();
        /** The users who recorded the room (lv./screen_success.php), in order. */
        public final List<String> recordings = new ArrayList<>();

        Room(String id, State.User anchor, String title) {
            this.id = id;
            this.anchor = anchor;
            this.title = title;
        }
    }

    @Override
    public void register(StubServer server) {
        server.register("lv/getstreamlist.php", LiveArea::streamList);
        server.register("lv/joinliveroom.php", LiveArea::join);
        server.register("lv/getliveusers.php", LiveArea::liveUsers);
        server.register("lv/getlivestatus.php", LiveArea::status);
        server.register("lv/getuserinfo.php", LiveArea::userCard);
        server.register("lv/get_redpacket.php", LiveArea::timedPacket);
        server.register("lv/applymic.php", LiveArea::applyMic);
        server.register("lv/car_shoping_list.php", LiveArea::carStore);
        server.register("lv/car_shoping_detail.php", LiveArea::carDetail);
        server.register("lv/mycar_list.php", LiveArea::myCars);
        server.register("lv/car_set_show.php", LiveArea::carSetShow);
        server.register("lv/packets_list.php", LiveArea::packetsList);
        server.register("lv/packets_detail.php", LiveArea::packetDetail);
        server.register("lv/roommsg.php", LiveArea::roomMsg);
        server.register("lv/playend.php", LiveArea::playEnd);
        server.register("lv/setcontrol.php", LiveArea::setControl);
        server.register("lv/live_kick_out.php", LiveArea::kickOut);
        server.register("lv/screen_success.php", LiveArea::screenSuccess);
        server.register("im/nim_callback.php", LiveArea::imCallback);
    }

    static final java.util.regex.Pattern GIFT_ID = java.util.regex.Pattern.compile("\"gift\":\\{[^}]*?\"id\":\"?(\\d+)");
    static final java.util.regex.Pattern GIFT_NUM = java.util.regex.Pattern.compile("\"giftNum\":\"?(\\d+)");
    static final java.util.regex.Pattern FORWARD = java.util.regex.Pattern.compile("\"Forward\":\\[\"?(\\d+)");

    /**
     * The IM cloud's message callback ({@link ImArea}): a gift said in a live room (the room's chat
     * message of MsgType "gift": its Message names the gift, giftNum and Forward [receiver]) is
     * paid here, as the app's server does for the cloud: the sender's coins are debited and the
     * receiver (the anchor) gets the gift in the room ({@link GiftArea#give}); code 502 keeps the
     * message from the room when the coins are short. Anything else is left to the cloud (null).
     */
    static Object imCallback(Req req) {
        if (!"room".equals(req.get("type"))) {
            return null;
        }
        Room r = room(req.state(), "lcyxr" + req.get("to", ""));
        String body = ImArea.decodeBody(req.get("attach", "")).replace("\\\"", "\"");
        if (r != null && body.contains("\"cmd\":\"quit_room\"")) {
            // the viewer leaves the room (ContentFragment says so as it closes)
            synchronized (req.state()) {
                r.viewers.remove(req.get("from", ""));
            }
            return null;
        }
        if (r == null || !body.contains("\"MsgType\":\"gift\"")) {
            return null;
        }
        java.util.regex.Matcher id = GIFT_ID.matcher(body);
        java.util.regex.Matcher num = GIFT_NUM.matcher(body);
        java.util.regex.Matcher to = FORWARD.matcher(body);
        State.User from = req.state().userById(req.get("from"));
        String[] g = id.find() ? GiftArea.gift(id.group(1)) : null;
        State.User receiver = to.find() ? req.state().userById(to.group(1)) : null;
        int n = num.find() ? Integer.parseInt(num.group(1)) : 1;
        if (from == null || g == null || receiver == null || receiver == from || n < 1) {
            return Json.obj("code", GiftArea.GIFT_UNAVAILABLE, "body", "", "intimacy", "");
        }
        long cost = (long) n * Long.parseLong(g[2]);
        synchronized (req.state()) {
            long have = PayArea.coins(from);
            if (have < cost) {
                return Json.obj("code", GiftArea.LACK_COINS, "body", "", "intimacy", "");
            }
            from.props.put("goldcoin", have - cost);
            GiftArea.give(req.state(), from, receiver, g, n, r.id, System.currentTimeMillis() / 1000);
        }
        return Json.obj("code", 200, "body", "", "intimacy", "");
    }

    /** The start config's "live_tabs". */
    public static List<Object> liveTabs() {
        return Arrays.asList(Json.obj("name", "hot", "title", "热门", "colnum", 2, "is_default", 1),
                Json.obj("name", "new", "title", "最新", "colnum", 2, "is_default", 0),
                Json.obj("name", "follow", "title", "关注", "colnum", 2, "is_default", 0));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Room> rooms(State state) {
        return (Map<String, Room>) state.area("live").computeIfAbsent("rooms", k -> new LinkedHashMap<String, Room>());
    }

    /** The anchor goes on air (a test's other user); answers the new room. */
    public static Room open(State state, State.User anchor, String title) {
        synchronized (state) {
            Map<String, Room> rooms = rooms(state);
            String id = "lcyxr" + (20001 + rooms.size());
            Room r = new Room(id, anchor, title);
            rooms.put(id, r);
            return r;
        }
    }

    /**
     * What another user's app says in the room's chat (a test's other user): it enters the IM
     * cloud's chat room and sends message (the app's message JSON, {"cmd":"ClientMsg", …}) there
     * as the app does, through the cloud's own endpoints.
     */
    public static void say(StubServer server, State state, Room r, State.User from, String message) throws Exception {
        String chat = r.id.replace("lcyxr", "");
        Req enter = new Req("im", "nim_room_enter.php", "POST", state);
        enter.fields.put("accid", from.id);
        enter.fields.put("token", from.token);
        enter.fields.put("roomid", chat);
        server.handler("im/nim_room_enter.php").handle(enter);
        Req send = new Req("im", "nim_send.php", "POST", state);
        send.fields.put("accid", from.id);
        send.fields.put("token", from.token);
        send.fields.put("to", chat);
        send.fields.put("type", "room");
        send.fields.put("uuid", Sign.md5(from.id + "-" + System.nanoTime()));
        send.fields.put("attach", Json.write(Json.obj("body", java.util.Base64.getEncoder().encodeToString(
                        message.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                "from", "roomchat_" + r.id + "_" + from.id, "to", chat,
                "timestr", String.valueOf(System.currentTimeMillis()), "msgType", "0")));
        server.handler("im/nim_send.php").handle(send);
    }

    /** The anchor ends the show. */
    public static void close(State state, Room r) {
        r.status = "disconnected";
    }

    public static Room room(State state, String id) {
        synchronized (state) {
            return id == null ? null : rooms(state).get(id);
        }
    }

    /** The gold coins given in the room, by giver, most first. */
    static List<Map.Entry<String, Long>> givers(State state, String roomId) {
        Map<String, Long> sums = new LinkedHashMap<>();
        List<GiftArea.Sent> sent = GiftArea.sent(state);
        synchronized (sent) {
            for (GiftArea.Sent s : sent) {
                if (roomId.equals(s.roomId)) {
                    sums.merge(s.from, s.coins, Long::sum);
                }
            }
        }
        List<Map.Entry<String, Long>> l = new ArrayList<>(sums.entrySet());
        l.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return l;
    }

    /** What the anchor earned in the room (the worth of the gifts given there). */
    public static long income(State state, String roomId) {
        long sum = 0;
        for (Map.Entry<String, Long> e : givers(state, roomId)) {
            sum += e.getValue();
        }
        return sum;
    }

    static String playUrl(Room r) {
        return "rtmp://live.jy.test/live/" + r.id;
    }

    static Object streamList(Req req) {
        State.User me = req.requireUser();
        String type = req.get("livetype", "");
        List<Room> on = new ArrayList<>();
        synchronized (req.state()) {
            for (Room r : rooms(req.state()).values()) {
                // the 关注 tab: the anchors I follow ("follow") and, below them, the others on air ("recommend")
                boolean mine = NearbyArea.follows(req.state(), me, r.anchor);
                if ("connected".equals(r.status) && !("follow".equals(type) && !mine) && !("recommend".equals(type) && (mine || r.anchor == me))) {
                    on.add(r);
                }
            }
        }
        if ("hot".equals(req.get("livetype", ""))) {
            on.sort((a, b) -> Integer.compare(b.viewers.size(), a.viewers.size()));
        }
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20);
        List<Object> data = new ArrayList<>();
        for (int i = offset; i < on.size() && i < offset + limit; i++) {
            Room r = on.get(i);
            data.add(Json.obj("roomid", SipArea.encrypt(r.id), "roomname", r.title, "pic", r.anchor.avatar,
                    "userid", r.anchor.id, "username", r.anchor.id, "nickname", r.anchor.nickname,
                    "avatar", r.anchor.avatar, "sex", r.anchor.gender, "age", "", "address", "",
                    "praise", "0", "usernum", String.valueOf(r.viewers.size()), "status", r.status,
                    "playurl", SipArea.encrypt(playUrl(r)), "bgpic", "", "fettle", "", "live_model", "0",
                    "pull_method", "1"));
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> roomInfo(Req req, Room r, State.User u) {
        return Json.obj("roomid", r.id, "userid", r.anchor.id, "username", r.anchor.id, "nickname", r.anchor.nickname,
                "avatar", r.anchor.avatar, "usernum", String.valueOf(r.viewers.size()),
                "count_desc", r.viewers.size() + "人", "status", r.status, "playurl", playUrl(r),
                "isfollow", "0", "role", r.anchor == u ? "10" : r.controls.contains(u.id) ? "1" : "0", "notice", "",
                "live_model", "0", "pull_method", "1");
    }

    static Object join(Req req) {
        State.User u = req.requireUser();
        Room r = room(req.state(), req.get("roomid"));
        if (r == null) {
            return Reply.err(Reply.BAD_FIELD, "直播间不存在");
        }
        synchronized (req.state()) {
            if ("connected".equals(r.status) && r.anchor != u) {
                r.viewers.add(u.id);
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("live_model", "0");
        reply.put("pull_method", "1");
        reply.put("live_type", "");
        reply.put("data", roomInfo(req, r, u));
        return reply;
    }

    static Object init(Req req) {
        req.requireUser();
        Map<String, Object> reply = Reply.ok();
        Map<String, Object> data = Json.obj("follow_time", 60, "getliveusers_refresh", 30, "msgprice", "0", "pk_position", 0);
        // the share page's text for a room (a viewer's) and for the anchor's own room
        String url = "https://share." + StubServer.DOMAIN + "/live.php?roomid={roomid}&anchor={anchor_userid}&from={from_userid}";
        data.put("live_share_user", Json.obj("title", "{anchor_name}正在直播", "body", "快来看", "url", url, "imgurl", ""));
        data.put("live_share_main", Json.obj("title", "我正在直播", "body", "快来看", "url", url, "imgurl", ""));
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> user(State.User v, long gave) {
        return Json.obj("userid", v.id, "username", v.id, "nickname", v.nickname, "avatar", v.avatar,
                "gender", v.gender, "age", "", "isvisitant", "0", "giftgold", String.valueOf(gave),
                "signtext", "", "viplevel", "0", "isfollow", "0", "iscontrol", "0", "rolename", "");
    }

    static Object liveUsers(Req req) {
        req.requireUser();
        Room r = room(req.state(), req.get("roomid"));
        if (r == null) {
            return Reply.err(Reply.BAD_FIELD, "直播间不存在");
        }
        Map<String, Long> gave = new LinkedHashMap<>();
        for (Map.Entry<String, Long> e : givers(req.state(), r.id)) {
            gave.put(e.getKey(), e.getValue());
        }
        List<String> ids;
        synchronized (req.state()) {
            ids = new ArrayList<>("1".equals(req.get("type", "")) ? r.controls : r.viewers);
        }
        ids.sort((a, b) -> Long.compare(gave.getOrDefault(b, 0L), gave.getOrDefault(a, 0L)));
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20);
        List<Object> data = new ArrayList<>();
        for (int i = offset; i < ids.size() && i < offset + limit; i++) {
            State.User v = req.state().userById(ids.get(i));
            if (v != null) {
                data.add(user(v, gave.getOrDefault(v.id, 0L)));
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        reply.put("usernum", String.valueOf(ids.size()));
        return reply;
    }

    static Object userCard(Req req) {
        State.User me = req.requireUser();
        State.User u = req.state().userById(req.get("userid"));
        if (u == null) {
            return Reply.err(Reply.BAD_FIELD, "用户不存在");
        }
        String roomId = req.get("roomid", "");
        long gave = 0;
        long got = 0;
        long gotHere = 0;
        List<GiftArea.Sent> sent = GiftArea.sent(req.state());
        synchronized (sent) {
            for (GiftArea.Sent s : sent) {
                if (u.id.equals(s.from)) {
                    gave += s.coins;
                }
                if (u.id.equals(s.to)) {
                    got += s.coins;
                    if (roomId.equals(s.roomId)) {
                        gotHere += s.coins;
                    }
                }
            }
        }
        Map<String, Object> card = user(u, gave);
        card.put("age", NearbyArea.age(u));
        card.put("isfollow", NearbyArea.follows(req.state(), me, u) ? "1" : "0");
        card.put("tuhao_value", String.valueOf(gave));
        card.put("charm_value", String.valueOf(got));
        card.put("friend_num", String.valueOf(NearbyArea.count(req.state(), "follows", null, u.id)));
        card.put("xingguang", Json.obj("level", "0", "icon", "", "value", String.valueOf(gotHere)));
        Room r = room(req.state(), roomId);
        card.put("iscontrol", r != null && r.controls.contains(u.id) ? "1" : "0");
        String[] shown = car(String.valueOf(u.props.get("car_show")));
        if (shown != null) {
            card.put("car", carJson(shown));
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", card);
        return reply;
    }

    /** The cars: id, name, coins for 30 days, store section. */
    static final String[][] CARS = {
            {"1", "跑车", "1314", "hot"},
            {"2", "游艇", "5200", "luxury"},
    };
    static final String[][] CAR_TYPES = {{"hot", "热门座驾"}, {"luxury", "豪华座驾"}};

    static String[] car(String id) {
        for (String[] c : CARS) {
            if (c[0].equals(id)) {
                return c;
            }
        }
        return null;
    }

    static Map<String, Object> carJson(String[] c) {
        return Json.obj("id", c[0], "carname", c[1], "pic", "https://lv." + StubServer.DOMAIN + "/car/" + c[0] + ".png",
                "gold", c[2], "goldtxt", c[2] + "金币/30天", "text", c[1], "timelong", "30", "pic_tag", "");
    }

    /** The user's cars: car id to the end (seconds). */
    @SuppressWarnings("unchecked")
    static Map<String, Long> cars(State.User u) {
        return (Map<String, Long>) u.props.computeIfAbsent("cars", k -> new LinkedHashMap<String, Long>());
    }

    /** The user has a car for days, shown (a test's setup: a car bought earlier). */
    public static void giveCar(State state, State.User u, String carId, int days) {
        synchronized (state) {
            cars(u).put(carId, System.currentTimeMillis() / 1000 + days * 86400L);
            u.props.put("car_show", carId);
        }
    }

    static Object carStore(Req req) {
        req.requireUser();
        List<Object> types = new ArrayList<>();
        Map<String, Object> data = new LinkedHashMap<>();
        for (String[] t : CAR_TYPES) {
            types.add(Json.obj("key", t[0], "name", t[1]));
            List<Object> cars = new ArrayList<>();
            for (String[] c : CARS) {
                if (c[3].equals(t[0])) {
                    cars.add(carJson(c));
                }
            }
            data.put(t[0], cars);
        }
        data.put("type", types);
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    static Object carDetail(Req req) {
        State.User u = req.requireUser();
        String[] c = car(req.get("id", ""));
        if (c == null) {
            return Reply.err(Reply.BAD_FIELD, "座驾不存在");
        }
        Map<String, Object> data = carJson(c);
        data.put("smalltitle", c[1]);
        data.put("remark", "进入直播间时展示" + c[1] + "座驾");
        String[] shown = car(String.valueOf(u.props.get("car_show")));
        if (shown != null) {
            data.put("my_index_car", Json.obj("id", shown[0], "pic", carJson(shown).get("pic")));
        }
        Map<String, Object> price = carJson(c);
        price.put("title", "30天");
        price.put("pric", c[2] + "金币");
        price.put("product_id", "car_" + c[0] + "_30");
        price.put("product_pic", price.get("pic"));
        price.put("market_price", "");
        data.put("price", java.util.Collections.singletonList(price));
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    static Object myCars(Req req) {
        State.User me = req.requireUser();
        State.User u = req.state().userById(req.get("userid", me.id));
        if (u == null) {
            u = me;
        }
        List<Object> shown = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        synchronized (req.state()) {
            for (Map.Entry<String, Long> e : cars(u).entrySet()) {
                String[] c = car(e.getKey());
                if (c == null) {
                    continue;
                }
                boolean show = e.getKey().equals(String.valueOf(u.props.get("car_show")));
                Map<String, Object> j = carJson(c);
                j.put("endtime", String.valueOf(e.getValue()));
                j.put("isshow", show ? "1" : "0");
                (show ? shown : others).add(j);
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", Json.obj("myshowcar", shown, "mycarlist", others));
        return reply;
    }

    static Object carSetShow(Req req) {
        State.User u = req.requireUser();
        String id = req.get("id", "");
        synchronized (req.state()) {
            if (!cars(u).containsKey(id)) {
                return Reply.err(Reply.BAD_FIELD, "你还没有这个座驾");
            }
            if ("1".equals(req.get("isshow", ""))) {
                u.props.put("car_show", id);
            } else if (id.equals(String.valueOf(u.props.get("car_show")))) {
                u.props.remove("car_show");
            }
        }
        return Reply.ok();
    }

    /** lv./setcontrol.php?type (add, delete)&amp;userid: the anchor on air makes a user a control of the room or no longer one. */
    static Object setControl(Req req) {
        State.User u = req.requireUser();
        Room r = LiveStreamArea.onAir(req.state(), u);
        State.User to = req.state().userById(req.get("userid"));
        if (r == null || to == null || to == u) {
            return Reply.err(Reply.BAD_FIELD, "只有主播可以设置场控");
        }
        synchronized (req.state()) {
            if ("add".equals(req.get("type"))) {
                r.controls.add(to.id);
                return Reply.ok("已设为场控");
            }
            if ("delete".equals(req.get("type"))) {
                r.controls.remove(to.id);
                return Reply.ok("已撤销场控");
            }
        }
        return Reply.err(Reply.BAD_FIELD, "操作不存在");
    }

    /**
     * lv./live_kick_out.php?roomid&amp;to_userid&amp;from_userid: the anchor or a control puts a viewer
     * out of the room (the app then tells the room, kick_out); 2 for anyone else or the anchor.
     */
    static Object kickOut(Req req) {
        State.User u = req.requireUser();
        Room r = room(req.state(), LiveStreamArea.roomId(req));
        String to = req.get("to_userid", "");
        synchronized (req.state()) {
            if (r == null || !(r.anchor == u || r.controls.contains(u.id)) || r.anchor.id.equals(to)) {
                return Reply.err(Reply.BAD_FIELD, "你没有权限踢人");
            }
            r.viewers.remove(to);
            r.controls.remove(to);
            r.micRequests.remove(to);
        }
        return Reply.ok("已踢出直播间");
    }

    static Object applyMic(Req req) {
        State.User u = req.requireUser();
        Room r = room(req.state(), req.get("roomid"));
        if (r == null || !"connected".equals(r.status)) {
            return Reply.err(Reply.BAD_FIELD, "主播不在直播，无法连麦");
        }
        synchronized (req.state()) {
            if (r.anchor == u) {
                return Reply.err(Reply.BAD_FIELD, "主播不能申请连麦");
            }
            if (r.micRequests.contains(u.id)) {
                return Reply.err(Reply.BAD_FIELD, "你已经申请过连麦，请等待主播同意");
            }
            if (!"1".equals(req.get("confirm", ""))) {
                Map<String, Object> reply = Reply.ok();
                reply.put("content", "申请后主播同意即可与主播连麦，确定申请吗？");
                return reply;
            }
            r.micRequests.add(u.id);
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("content", "申请成功，请等待主播同意");
        return reply;
    }

    static Object timedPacket(Req req) {
        req.requireUser();
        Map<String, Object> reply = Reply.ok();
        reply.put("data", Json.obj("position", "", "act_url", "", "act_endtime", "", "refresh", ""));
        return reply;
    }

    static Object packetsList(Req req) {
        req.requireUser();
        String roomId = req.get("roomid", "");
        List<Object> data = new ArrayList<>();
        synchronized (req.state()) {
            for (RoomArea.Packet p : RoomArea.packets(req.state()).values()) {
                if (p.room.equals(roomId)) {
                    State.User from = req.state().userById(p.from);
                    int left = p.num - p.taken.size();
                    data.add(0, Json.obj("packetsid", p.id, "userid", p.from,
                            "packetsname", from == null ? "" : from.nickname, "remark", p.remark,
                            "packetsstatus", left > 0 ? "剩" + left + "个" : "已领完", "fromtype", "live"));
                }
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    static Object packetDetail(Req req) {
        req.requireUser();
        Map<String, Object> reply = Reply.ok();
        synchronized (req.state()) {
            RoomArea.Packet p = RoomArea.packets(req.state()).get(req.get("packetsid", ""));
            if (p == null) {
                return Reply.err(Reply.BAD_FIELD, "红包不存在");
            }
            State.User from = req.state().userById(p.from);
            long most = 0;
            for (long g : p.taken.values()) {
                most = Math.max(most, g);
            }
            List<Object> data = new ArrayList<>();
            for (Map.Entry<String, Long> t : p.taken.entrySet()) {
                State.User u = req.state().userById(t.getKey());
                if (u != null) {
                    data.add(Json.obj("userid", u.id, "nickname", u.nickname, "avatar", u.avatar,
                            "goldnum", String.valueOf(t.getValue()), "optimal", t.getValue() == most ? "1" : "0"));
                }
            }
            reply.put("packetstp", "0");
            reply.put("packetsname", from == null ? "" : from.nickname);
            reply.put("avatar", from == null ? "" : from.avatar);
            reply.put("remark", p.remark);
            reply.put("goldnum", String.valueOf(p.gold));
            reply.put("data", data);
        }
        return reply;
    }

    static Object status(Req req) {
        req.requireUser();
        Room r = room(req.state(), req.get("roomid"));
        Map<String, Object> reply = Reply.ok();
        reply.put("data", Json.obj("status", r == null ? "disconnected" : r.status));
        return reply;
    }

    static Object roomMsg(Req req) {
        req.requireUser();
        Map<String, Object> reply = Reply.ok();
        reply.put("data", new ArrayList<>());
        return reply;
    }

    static Object screenSuccess(Req req) {
        State.User u = req.requireUser();
        Room r = room(req.state(), req.get("roomid"));
        if (r == null || !u.id.equals(req.get("userid"))) {
            return Reply.err(Reply.BAD_FIELD, "直播间不存在");
        }
        synchronized (req.state()) {
            r.recordings.add(u.id);
        }
        return Reply.ok();
    }

    static Object playEnd(Req req) {
        State.User u = req.requireUser();
        Room r = room(req.state(), req.get("roomid"));
        if (r == null) {
            return Reply.err(Reply.BAD_FIELD, "直播间不存在");
        }
        synchronized (req.state()) {
            r.viewers.remove(u.id);
        }
        List<Object> recommend = new ArrayList<>();
        synchronized (req.state()) {
            for (Room o : rooms(req.state()).values()) {
                if (o != r && "connected".equals(o.status) && recommend.size() < 3) {
                    recommend.add(Json.obj("roomid", SipArea.encrypt(o.id), "playaddr", SipArea.encrypt(playUrl(o)),
                            "pic", o.anchor.avatar, "nickname", o.anchor.nickname,
                            "usernum", String.valueOf(o.viewers.size()), "status", o.status, "userid", o.anchor.id,
                            "live_model", "0", "pull_method", "1"));
                }
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", Json.obj("username", r.anchor.id, "nickname", r.anchor.nickname, "avatar", r.anchor.avatar,
                "gender", r.anchor.gender, "age", "", "viplevel", "0", "vip", "0", "recommend", recommend));
        return reply;
    }
}
