package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Chat rooms (gp. host) and families (fa. host). The rooms and their members are kept in the area
 * "room" of {@link State}; the messages said in a room pass through the IM cloud ({@link ImArea},
 * whose room members are those the app enters there), this area only keeps the room's members as
 * the app's server sees them (who opened the room with init.php). All calls need a signed-in user.
 * Room ids start with "yxr" (a NetEase chat room: IMModuleServiceImpl enters and sends to the room
 * at the IM cloud under the id less that prefix).
 * <ul>
 * <li>gp./roomlist.php?offset&amp;limit&amp;lasttime[&amp;chanel=recommend]: the rooms
 * (RoomListBean: data [ChatRoomEntity: room_id, type "hall"/"chat", name, avatar, backgroud,
 * inputmode, role, group_key, users {count, max, color}, tips {time, title, description}], list_name,
 * config.show_myfamily.roomchat_list_show).</li>
 * <li>gp./init.php?room_id[&amp;roomtype=room]: enter a room (SendBean under data: init {room_id,
 * name, msgtype "chat", users, tips, role …}, member_num, ranklist_conf). The user becomes a member;
 * 113 when the room is full (the app leaves the room and shows the content), 109 for a room that
 * is gone.</li>
 * <li>A family's room (its team, "yxt" + the family's id) is entered with the same calls: init.php,
 * roomusers.php and roommsg.php hand it to {@link FamilyArea} (msgtype "myfamily", the members with
 * their family roles), and its history is the team's messages.</li>
 * <li>gp./roomusers.php?room_id: the members, grouped by gender: data {boy: [...], girl: [...]},
 * type [{key, name}] (ChatRoomMember: userid, nickname, avatar, gender, role).</li>
 * <li>gp./room_ranklist.php?roomid&amp;name&amp;offset&amp;limit: the room's generous ranking, the
 * members ordered by the gold of the gifts they sent in the room (kept by {@link GiftArea}); init.php
 * names the first of them (gift_send_top), which shows the room's ranking entry.</li>
 * <li>gp./roommsg.php?timestamp&amp;room_id&amp;offset&amp;limit: the room's history, the messages
 * said in it through the IM cloud, newest first, the limit of them before offset (the app asks
 * offset 20, 40 … with limit 20): "messages" [{fromid, msgcontent (the app's message
 * JSON)}], "timestamp", and the members as roomusers.php gives them ("data", "type"). A family
 * member not signed in today finds a sign-in tip there ({@link FamilyArea#checkinTip}).</li>
 * <li>lv./putpackets.php (POST roomid, goldnum, num, remark, comeFrom "room"/"family"): a red packet
 * of goldnum coins in num shares, debited from the sender's coins (props "goldcoin"); data is the
 * packet (LiveRedPacket: packetsid, userid, nickname, avatar, gender, num, goldnum, content,
 * packetstime, status); 108 with the charge tip when the coins are short, 2 for a count above the
 * coins or not a number.</li>
 * <li>lv./check_redpacket.php?packetsid&amp;comefrom: status "3" when the asking user took a share,
 * "1" otherwise (the app then shows the packet to open); 2 for an unknown packet.</li>
 * <li>lv./openpackets.php?packetsid&amp;confirm&amp;scene_type&amp;comefrom: take a share (what is left
 * split over the shares left, the last takes the rest), credited to the user's coins: data {goldnum,
 * packetstp "0", fromtp "1", content}; 107 when this user took one already, 109 when none is left.</li>
 * <li>fa./family_detail.php?id&amp;comefrom[&amp;roomtype]: a family (FamilyDetailInfo under data:
 * id, name, logo, introduce, role and in_family of the asking user, member_num, liver_num,
 * public_messageroomid), "is_follow"; 2 "家族不存在" for an unknown id (the search shows it).</li>
 * <li>g./receive_gift_list.php?roomid&amp;offset&amp;limit: the gifts the user got in that room (a
 * family room's 收到的礼物), the newest first: data [{gift, gift_num, userid (the giver), nickname,
 * avatar, dateline, desc (the gift's name), goldcoin (their worth)}].</li>
 * </ul>
 * A gift said in a chat room or a family's room is paid as the IM cloud hands it over
 * ({@link #giftSaid}). {@link #welcome}: the server asks a room's member to welcome a newcomer
 * (myroom_homeowners_welcome over IM), as a test's own call tells it to.
 */
public final class RoomArea implements Area {
    static final int ROOM_GONE = 109;
    /** An errno the app answers by leaving the room with the reply's content as a toast. */
    static final int ROOM_FULL = 113;

    /**
     * One family: its members with their roles ("15" patriarch, "10" vice patriarch, "5" elder, "0"
     * member), its announcement and the members muted in its chat room.
     */
    static final class Family {
        final String id;
        String name;
        String introduce;
        String announce = "";
        String logo = "";
        final Map<String, String> roles = new LinkedHashMap<>();
        final Set<String> muted = new LinkedHashSet<>();
        /** The members' last sign-in day (member_checkin.php), by user id. */
        final Map<String, String> checkins = new LinkedHashMap<>();

        Family(String id, String name, String introduce) {
            this.id = id;
            this.name = name;
            this.introduce = introduce;
        }
    }

    /** The families, made on first use. */
    @SuppressWarnings("unchecked")
    static Map<String, Family> families(State state) {
        return (Map<String, Family>) state.area("room").computeIfAbsent("families", k -> {
            Map<String, Family> m = new LinkedHashMap<>();
            m.put("10001", new Family("10001", "星光家族", "一起聊天一起玩"));
            return m;
        });
    }

    /** One chat room. */
    static final class Room {
        final String id;
        final String type;
        final String name;
        final int max;
        final Set<String> members = new LinkedHashSet<>();
        /** userid → gold of the gifts sent in this room. */
        final Map<String, Long> sent = new LinkedHashMap<>();

        Room(String id, String type, String name, int max) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.max = max;
        }
    }

    @Override
    public void register(StubServer server) {
        server.register("gp/roomlist.php", RoomArea::roomlist);
        server.register("gp/init.php", RoomArea::init);
        server.register("gp/roomusers.php", RoomArea::roomusers);
        server.register("gp/room_ranklist.php", RoomArea::ranklist);
        server.register("gp/roommsg.php", RoomArea::roommsg);
        server.register("fa/family_detail.php", RoomArea::familyDetail);
        server.register("lv/putpackets.php", RoomArea::putPackets);
        server.register("lv/check_redpacket.php", RoomArea::checkPacket);
        server.register("lv/openpackets.php", RoomArea::openPackets);
        server.register("g/receive_gift_list.php", RoomArea::receivedGifts);
    }

    /** The rooms, made on first use: the hall and two topic rooms. */
    @SuppressWarnings("unchecked")
    static Map<String, Room> rooms(State state) {
        return (Map<String, Room>) state.area("room").computeIfAbsent("rooms", k -> {
            Map<String, Room> m = new LinkedHashMap<>();
            m.put("yxr1001", new Room("yxr1001", "hall", "果果大厅", 500));
            m.put("yxr1002", new Room("yxr1002", "chat", "交友聊天室", 200));
            m.put("yxr1003", new Room("yxr1003", "chat", "K歌房", 2));
            return m;
        });
    }

    /** The members of a room as the server knows them (who entered it). */
    public static Set<String> members(State state, String roomId) {
        synchronized (state) {
            Room r = rooms(state).get(roomId);
            return r == null ? Set.of() : new LinkedHashSet<>(r.members);
        }
    }

    /** A user enters a room (as init.php does), e.g. to fill it before a test. */
    public static void enter(State state, String roomId, State.User u) {
        synchronized (state) {
            rooms(state).get(roomId).members.add(u.id);
        }
    }

    /** Asks the member ownerId to welcome the newcomer in this room (myroom_homeowners_welcome: userid, nickname, room_id, msg). */
    public static void welcome(State state, String ownerId, String roomId, State.User newcomer) {
        Room r = rooms(state).get(roomId);
        GameArea.command(state, ownerId, "myroom_homeowners_welcome", Json.obj("userid", newcomer.id,
                "nickname", newcomer.nickname, "room_id", roomId, "msg", "欢迎来到" + (r == null ? "" : r.name)));
    }

    /**
     * A member says a text in a room, as that member's app sends it through the IM cloud (the
     * room's custom message, its body the Base64 of the app's LongText ClientMsg): for a test
     * that plays another member.
     */
    public static void say(State state, String roomId, State.User u, String text) {
        say(state, roomId, u, text, Json.obj("propertys", List.of("role_member", "gender_" + u.gender), "nobility_level", "0", "top", "2"));
    }

    /** The same with the word's userExt (e.g. a game invite's type "5" and h5Game). */
    public static void say(State state, String roomId, State.User u, String text, Map<String, Object> userExt) {
        // a family's room is its team: the cloud keeps what is said there as a team message
        boolean team = roomId.startsWith("yxt");
        if (!team) {
            enter(state, roomId, u);
        }
        String msgId = u.id + System.nanoTime();
        Map<String, Object> body = Json.obj("cmd", "ClientMsg", "MsgType", "LongText", "Lon", 0, "Lat", 0,
                "nickname", u.nickname, "MsgID", msgId, "filelength", 0, "Message", text, "userExt", userExt);
        String b64 = java.util.Base64.getEncoder().encodeToString(Json.write(body).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String attach = Json.write(Json.obj("body", b64, "from", "roomchat_" + roomId + "_" + u.id, "to", imRoom(roomId),
                "timestr", String.valueOf(System.currentTimeMillis()), "msgType", "0"));
        ImArea.Cloud c = (ImArea.Cloud) state.area("im").computeIfAbsent("cloud", k -> new ImArea.Cloud());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uuid", msgId);
        m.put("type", team ? "team" : "room");
        m.put("from", u.id);
        m.put("to", imRoom(roomId));
        m.put("content", "");
        m.put("attach", attach);
        m.put("time", System.currentTimeMillis());
        synchronized (c) {
            m.put("seq", ++c.seq);
            c.log.add(m);
        }
    }

    static final java.util.regex.Pattern FORWARD_ALL = java.util.regex.Pattern.compile("\"Forward\":\\[([^\\]]*)\\]");
    /** The IM callback's code for coins short of a gift (the room offers a recharge). */
    static final int LACK_COINS_IM = 619;

    /**
     * A gift said in a chat room (IM type "room", to the room's id less "yxr") or a family's room
     * (type "team", to the family's id), as the IM cloud hands it to the app's server (NIM's
     * message callback): the sender pays the gift's price × giftNum for each member in its
     * Forward, who get it (the room's generous ranking counts it). Answers the callback's word:
     * code 200, 619 when the coins are short, 503 for an unknown gift or member or a gift to
     * oneself; null for a message that is not a gift.
     */
    static Map<String, Object> giftSaid(State state, String type, String to, String fromId, String attach) {
        String body = ImArea.decodeBody(attach).replace("\\\"", "\"");
        if (!body.contains("\"MsgType\":\"gift\"")) {
            return null;
        }
        String roomId = ("team".equals(type) ? "yxt" : "yxr") + to;
        java.util.regex.Matcher id = LiveArea.GIFT_ID.matcher(body);
        java.util.regex.Matcher num = LiveArea.GIFT_NUM.matcher(body);
        java.util.regex.Matcher forward = FORWARD_ALL.matcher(body);
        String[] g = id.find() ? GiftArea.gift(id.group(1)) : null;
        int n = num.find() ? Integer.parseInt(num.group(1)) : 1;
        State.User from = state.userById(fromId);
        List<State.User> receivers = new ArrayList<>();
        for (String r : forward.find() ? forward.group(1).replace("\"", "").split(",") : new String[0]) {
            State.User u = state.userById(r.trim());
            if (u == null || u == from) {
                return Json.obj("code", GiftArea.GIFT_UNAVAILABLE, "body", "", "intimacy", "");
            }
            receivers.add(u);
        }
        if (from == null || g == null || receivers.isEmpty() || n < 1) {
            return Json.obj("code", GiftArea.GIFT_UNAVAILABLE, "body", "", "intimacy", "");
        }
        long cost = (long) n * Long.parseLong(g[2]) * receivers.size();
        long now = System.currentTimeMillis() / 1000;
        synchronized (state) {
            long have = PayArea.coins(from);
            if (have < cost) {
                return Json.obj("code", LACK_COINS_IM, "body", "", "intimacy", "");
            }
            from.props.put("goldcoin", have - cost);
            for (State.User u : receivers) {
                GiftArea.give(state, from, u, g, n, roomId, now);
            }
            Room room = rooms(state).get(roomId);
            if (room != null) {
                room.sent.merge(from.id, cost, Long::sum);
            }
        }
        return Json.obj("code", 200, "body", "", "intimacy", "");
    }

    /** A member gives another a gift in a room, as the gift said there is paid: for a test that plays the giver. */
    public static void giftIn(State state, String roomId, State.User from, State.User to, String giftId, int num) {
        synchronized (state) {
            GiftArea.give(state, from, to, GiftArea.gift(giftId), num, roomId, System.currentTimeMillis() / 1000);
        }
    }

    @SuppressWarnings("unchecked")
    static Object receivedGifts(Req req) {
        State.User u = req.requireUser();
        String roomId = req.get("roomid", "");
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = Math.max(1, req.getInt("limit", 20));
        List<Object> rows = new ArrayList<>();
        synchronized (req.state()) {
            for (Object o : (List<Object>) u.props.getOrDefault("gifts_received", new ArrayList<>())) {
                Map<String, Object> m = (Map<String, Object>) o;
                String[] g = GiftArea.gift(String.valueOf(m.get("id")));
                State.User from = req.state().userById(String.valueOf(m.get("from")));
                if (!roomId.equals(m.get("room_id")) || g == null || from == null) {
                    continue;
                }
                int num = ((Number) m.get("num")).intValue();
                long time = ((Number) m.get("time")).longValue();
                rows.add(0, Json.obj("gift", GiftArea.giftJson(g), "gift_num", String.valueOf(num), "userid", from.id,
                        "nickname", from.nickname, "avatar", from.avatar,
                        "dateline", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(time * 1000)),
                        "desc", g[1], "goldcoin", String.valueOf(num * Long.parseLong(g[2]))));
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", rows.subList(Math.min(offset, rows.size()), Math.min(rows.size(), offset + limit)));
        return reply;
    }

    /** The family whose chat room this is (its team, "yxt" + id), or null. */
    static Family family(Req req, String roomId) {
        synchronized (req.state()) {
            return roomId == null ? null : FamilyArea.byRoom(req.state(), roomId);
        }
    }

    static Room room(Req req, String id) {
        synchronized (req.state()) {
            return id == null ? null : rooms(req.state()).get(id);
        }
    }

    static Map<String, Object> users(Room r) {
        return Json.obj("count", String.valueOf(r.members.size()), "max", String.valueOf(r.max), "color", "#FF5A5A");
    }

    static Map<String, Object> tips(Room r) {
        return Json.obj("time", "10", "title", "欢迎来到" + r.name,
                "description", "文明聊天，请勿发布违规内容");
    }

    static Map<String, Object> entity(Room r, State.User u) {
        return Json.obj("room_id", r.id, "type", r.type, "name", r.name, "avatar", "", "backgroud", "",
                "inputmode", "1", "role", r.members.contains(u.id) ? "member" : "", "group_key", "room_" + r.id,
                "male_min_honor", "0", "female_min_honor", "0", "users", users(r), "tips", tips(r));
    }

    static Object roomlist(Req req) {
        State.User u = req.requireUser();
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20);
        List<Object> data = new ArrayList<>();
        synchronized (req.state()) {
            int i = 0;
            for (Room r : rooms(req.state()).values()) {
                if (i++ >= offset && data.size() < limit) {
                    data.add(entity(r, u));
                }
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("list_name", "聊天室");
        reply.put("data", data);
        reply.put("config", Json.obj("show_myfamily", Json.obj("roomchat_list_show", "1")));
        return reply;
    }

    static Object init(Req req) {
        State.User u = req.requireUser();
        Room r = room(req, req.get("room_id"));
        if (r == null) {
            Family f = family(req, req.get("room_id"));
            return f == null ? Reply.err(ROOM_GONE, "房间不存在") : FamilyArea.roomInit(req, u, f);
        }
        synchronized (req.state()) {
            if (!r.members.contains(u.id) && r.members.size() >= r.max) {
                return Reply.err(ROOM_FULL, "房间已满，请稍后再来");
            }
            r.members.add(u.id);
            Map<String, Object> init = entity(r, u);
            init.put("msgtype", "chat");
            init.put("role", "member");
            init.put("is_member", "1");
            init.put("topmsg_num", 0);
            Map<String, Object> data = Json.obj("init", init, "member_num", String.valueOf(r.members.size()),
                    "ranklist_conf", List.of(Json.obj("name", "day", "title", "日榜"), Json.obj("name", "week", "title", "周榜")));
            // the most generous member so far (the room's ranking entry shows once there is one)
            State.User top = topGiver(req.state(), r);
            if (top != null) {
                data.put("gift_send_top", Json.obj("userid", top.id, "nickname", top.nickname, "avatar", top.avatar));
            }
            Map<String, Object> reply = Reply.ok();
            reply.put("data", data);
            return reply;
        }
    }

    static State.User topGiver(State state, Room r) {
        String best = null;
        for (Map.Entry<String, Long> e : r.sent.entrySet()) {
            if (best == null || e.getValue() > r.sent.get(best)) {
                best = e.getKey();
            }
        }
        return state.userById(best);
    }

    /** A member gave gifts worth this gold in a room (as GiftArea counts a room's gifts). */
    public static void gave(State state, String roomId, State.User u, long gold) {
        synchronized (state) {
            Room r = rooms(state).get(roomId);
            r.members.add(u.id);
            r.sent.merge(u.id, gold, Long::sum);
        }
    }

    static Map<String, Object> member(State.User m) {
        return Json.obj("userid", m.id, "username", m.id, "nickname", m.nickname, "avatar", m.avatar,
                "gender", m.gender, "age", "", "role", "member", "key", "");
    }

    static Object roomusers(Req req) {
        req.requireUser();
        Room r = room(req, req.get("room_id"));
        if (r == null) {
            Family f = family(req, req.get("room_id"));
            return f == null ? Reply.err(ROOM_GONE, "房间不存在") : FamilyArea.roomUsers(req, f);
        }
        List<Object> boys = new ArrayList<>();
        List<Object> girls = new ArrayList<>();
        synchronized (req.state()) {
            for (String id : r.members) {
                State.User m = req.state().userById(id);
                if (m != null) {
                    ("2".equals(m.gender) ? girls : boys).add(member(m));
                }
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", Json.obj("boy", boys, "girl", girls));
        reply.put("type", List.of(Json.obj("key", "girl", "name", "女生"), Json.obj("key", "boy", "name", "男生")));
        return reply;
    }

    static Object ranklist(Req req) {
        req.requireUser();
        Room r = room(req, req.get("roomid"));
        if (r == null) {
            return Reply.err(ROOM_GONE, "房间不存在");
        }
        List<Object> list = new ArrayList<>();
        synchronized (req.state()) {
            List<Map.Entry<String, Long>> sent = new ArrayList<>(r.sent.entrySet());
            sent.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            for (Map.Entry<String, Long> e : sent) {
                State.User m = req.state().userById(e.getKey());
                if (m != null) {
                    Map<String, Object> row = member(m);
                    row.put("gold", String.valueOf(e.getValue()));
                    row.put("desc", e.getValue() + "金币");
                    list.add(row);
                }
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", list);
        return reply;
    }

    static Object roommsg(Req req) {
        req.requireUser();
        String roomId = req.get("room_id", "");
        if (room(req, roomId) == null && family(req, roomId) == null) {
            return Reply.err(ROOM_GONE, "房间不存在");
        }
        // a family's room is its team ("yxt" + id), whose messages the cloud keeps as type "team"
        String type = roomId.startsWith("yxt") ? "team" : "room";
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20);
        List<Object> said = new ArrayList<>();
        ImArea.Cloud c = ImArea.cloud(req);
        synchronized (c) {
            for (Map<String, Object> m : c.log) {
                // the app's message JSON is the Base64 body of the custom attachment
                String body = String.valueOf(m.get("attach")).isEmpty() ? String.valueOf(m.get("content")) : ImArea.decodeBody(String.valueOf(m.get("attach")));
                if (type.equals(m.get("type")) && imRoom(roomId).equals(m.get("to")) && body.trim().startsWith("{")) {
                    said.add(0, Json.obj("fromid", m.get("from"), "msgcontent", new Json.Raw(body)));
                }
            }
        }
        if (type.equals("team")) {
            FamilyArea.checkinTip(req, family(req, roomId), said);
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // the app moves offset on by limit before it asks (its list's first scroll report asks for
        // the first page with offset = limit): offset is where the page ends, counted from the newest
        int from = Math.max(0, offset - limit);
        reply.put("messages", said.subList(Math.min(from, said.size()), Math.min(said.size(), from + limit)));
        // the app reads the room's members beside the history (as roomusers.php gives them)
        @SuppressWarnings("unchecked")
        Map<String, Object> users = (Map<String, Object>) roomusers(req);
        reply.put("data", users.get("data"));
        reply.put("type", users.get("type"));
        return reply;
    }

    /** One red packet: what is left of it and who took a share. */
    static final class Packet {
        final String id;
        final String from;
        final String room;
        final long gold;
        final int num;
        final String remark;
        final Map<String, Long> taken = new LinkedHashMap<>();

        Packet(String id, String from, String room, long gold, int num, String remark) {
            this.id = id;
            this.from = from;
            this.room = room;
            this.gold = gold;
            this.num = num;
            this.remark = remark;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Packet> packets(State state) {
        return (Map<String, Packet>) state.area("room").computeIfAbsent("packets", k -> new LinkedHashMap<String, Packet>());
    }

    /** The red packets put in a room, oldest first. */
    public static List<String[]> packetsIn(State state, String roomId) {
        List<String[]> out = new ArrayList<>();
        synchronized (state) {
            for (Packet p : packets(state).values()) {
                if (p.room.equals(roomId)) {
                    out.add(new String[]{p.id, p.from, String.valueOf(p.gold), String.valueOf(p.num), p.remark});
                }
            }
        }
        return out;
    }

    static Map<String, Object> packetJson(State state, Packet p) {
        State.User u = state.userById(p.from);
        return Json.obj("packetsid", p.id, "userid", p.from, "nickname", u == null ? "" : u.nickname,
                "avatar", u == null ? "" : u.avatar, "gender", u == null ? "" : u.gender, "age", "",
                "num", String.valueOf(p.num), "goldnum", String.valueOf(p.gold), "content", p.remark,
                "packetstime", String.valueOf(System.currentTimeMillis() / 1000), "status", 0,
                "fromtype", "room", "scene_type", 0);
    }

    static Object putPackets(Req req) {
        State.User u = req.requireUser();
        long gold;
        int num;
        try {
            gold = Long.parseLong(req.get("goldnum", "").trim());
            num = Integer.parseInt(req.get("num", "").trim());
        } catch (NumberFormatException e) {
            return Reply.err(Reply.BAD_FIELD, "请输入正确的金币数和个数");
        }
        if (gold < 1 || num < 1 || num > gold) {
            return Reply.err(Reply.BAD_FIELD, "红包个数不可大于金币总数");
        }
        State state = req.state();
        synchronized (state) {
            long have = PayArea.coins(u);
            if (have < gold) {
                return Reply.err(108, "金币不足，请先充值");
            }
            PayArea.addCoins(u, -gold);
            Packet p = new Packet(String.valueOf(packets(state).size() + 1), u.id, req.get("roomid", ""), gold, num, req.get("remark", ""));
            packets(state).put(p.id, p);
            if ("live".equals(req.get("comeFrom", ""))) {
                PacketArea.tell(state, p.room, p.id);
            }
            Map<String, Object> reply = Reply.ok();
            reply.put("data", packetJson(state, p));
            return reply;
        }
    }

    static Packet packet(Req req) {
        Packet p = packets(req.state()).get(req.get("packetsid", ""));
        if (p == null) {
            throw new Reply.Stop(Reply.err(Reply.BAD_FIELD, "红包不存在"));
        }
        return p;
    }

    static Object checkPacket(Req req) {
        State.User u = req.requireUser();
        synchronized (req.state()) {
            Packet p = packet(req);
            Map<String, Object> reply = Reply.ok();
            reply.put("status", p.taken.containsKey(u.id) ? "3" : "1");
            return reply;
        }
    }

    static Object openPackets(Req req) {
        State.User u = req.requireUser();
        synchronized (req.state()) {
            Packet p = packet(req);
            if (p.taken.containsKey(u.id)) {
                return Reply.err(107, "你已经领取过这个红包了");
            }
            int left = p.num - p.taken.size();
            if (left <= 0) {
                return Reply.err(109, "手慢了，红包派完了");
            }
            long rest = p.gold;
            for (long g : p.taken.values()) {
                rest -= g;
            }
            long share = left == 1 ? rest : rest / left;
            p.taken.put(u.id, share);
            PayArea.addCoins(u, share);
            Map<String, Object> reply = Reply.ok();
            reply.put("data", Json.obj("goldnum", String.valueOf(share), "packetstp", "0", "fromtp", "1",
                    "content", p.remark.isEmpty() ? "恭喜发财，大吉大利" : p.remark));
            return reply;
        }
    }

    /**
     * A member puts a red packet in a room and says it there, as that member's app does (the
     * packet in the LongText's userExt, type "19"): for a test that plays another member. Answers
     * the packet's id.
     */
    public static String putPacket(State state, String roomId, State.User u, long gold, int num, String remark) {
        Packet p;
        synchronized (state) {
            p = new Packet(String.valueOf(packets(state).size() + 1), u.id, roomId, gold, num, remark);
            packets(state).put(p.id, p);
        }
        Map<String, Object> ext = Json.obj("propertys", List.of("role_member", "gender_" + u.gender), "nobility_level", "0",
                "top", "2", "type", "19", "redPacket", packetJson(state, p));
        say(state, roomId, u, "发送了一个红包，您当前版本暂不支持，请升级最新版本", ext);
        return p.id;
    }

    /**
     * A user puts a red packet in a 1:1 chat as that user's app does (its send panel's putpackets.php,
     * roomid the friend, comeFrom "chat"), for a test that plays that user; answers the packet as the
     * reply's data, which that app sends as the "RedPacket" message.
     */
    public static String putChatPacket(State state, State.User u, String toId, long gold, String remark) {
        synchronized (state) {
            PayArea.addCoins(u, -gold);
            Packet p = new Packet(String.valueOf(packets(state).size() + 1), u.id, toId, gold, 1, remark);
            packets(state).put(p.id, p);
            return Json.write(packetJson(state, p));
        }
    }

    /** The coins a packet gave a user (0 when none). */
    public static long takenBy(State state, String packetId, String userId) {
        synchronized (state) {
            Packet p = packets(state).get(packetId);
            return p == null ? 0 : p.taken.getOrDefault(userId, 0L);
        }
    }

    /**
     * The room's id at the IM cloud: the app's room id less its "yxr" (IMModuleServiceImpl.enterChatRoom),
     * a family's team id less its "yxt".
     */
    static String imRoom(String roomId) {
        return roomId.startsWith("yxr") || roomId.startsWith("yxt") ? roomId.substring(3) : roomId;
    }

    static Object familyDetail(Req req) {
        State.User u = req.requireUser();
        Family f;
        synchronized (req.state()) {
            f = families(req.state()).get(req.get("id", "").trim());
            if (f == null) {
                return Reply.err(Reply.BAD_FIELD, "家族不存在");
            }
            String role = f.roles.getOrDefault(u.id, "");
            Map<String, Object> data = Json.obj("id", f.id, "name", f.name, "logo", f.logo, "introduce", f.introduce,
                    "role", role, "in_family", role.isEmpty() ? "0" : "1", "is_stranger", role.isEmpty() ? "1" : "0",
                    "member_num", String.valueOf(f.roles.size()), "liver_num", "0", "medal_num", "0",
                    "public_messageroomid", "", "messageroomid", "");
            FamilyArea.detail(req.state(), f, data);
            Map<String, Object> reply = Reply.ok();
            reply.put("data", data);
            reply.put("is_follow", "0");
            return reply;
        }
    }
}
