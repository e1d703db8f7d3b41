package stubserver;

import java.util.Map;

/**
 * Going live as an anchor (lv. host): the anchor's own room, kept as a {@link LiveArea.Room}
 * whose anchor is the user, so viewers find it in the list as any other room. Only a user whose
 * real person is verified ({@link VerifyArea}: "avatar" "2") may go live. All calls need a
 * signed-in user.
 * <ul>
 * <li>lv./init.php: the live settings of {@link LiveArea#init} plus, for the live start page
 * (CapStreamingActivity), isverifyed ("1" when the real person is verified) and address (LiveArea's
 * live_share_main is what enables its start button).</li>
 * <li>lv./createroom.php (POST userid, roomname, live_type, live_model): the user goes on air:
 * data LiveRoomEntity {roomid (encrypted as in the list), msgroomid (the room's chat, encrypted),
 * roomtoken, pushaddr {id, title (encrypted)}, live_model, private_live_msg, liver_menu (the
 * anchor's menu: [{key createpk, beauty, changelens, setmedal (MedalArea); value}])}; a room already on
 * air is reused; 304 with a popup (content, tips_tag, button [cancel, verify: obdario://userverify])
 * when the real person is not verified.</li>
 * <li>st./beauty_config.php?scene: the beauty settings' levels (ParseJsonData: plms BeautyConfig
 * {beautifymode "3" (FaceUnity), default_level}, beauty [BeautyLevel: name (the level), beautify, whiten, bigeye, smallface,
 * pink, redden (0 to 1), filter_type, filter_num]); no bundles to download.</li>
 * <li>{@link #ROOM_CALLS}: {@link LiveArea}'s, which also take the room id encrypted, as the
 * anchor's room screen sends it.</li>
 * <li>lv./streamend.php?roomid&amp;call_id: the anchor ends the show (the room goes off air): data
 * {jifen, xingguangnum (what was given in the room), usernum (its viewers), timelong}; 2 for
 * a room that is not the user's.</li>
 * </ul>
 */
public final class LiveStreamArea implements Area {

    static final int NOT_VERIFIED = 304;

    /** The room endpoints of {@link LiveArea} the anchor's room screen (ContentFragment) calls. */
    static final String[] ROOM_CALLS = {"lv/joinliveroom.php", "lv/getliveusers.php", "lv/getlivestatus.php",
            "lv/getuserinfo.php", "lv/get_redpacket.php", "lv/roommsg.php", "lv/packets_list.php"};

    @Override
    public void register(StubServer server) {
        server.register("lv/init.php", LiveStreamArea::init);
        server.register("st/beauty_config.php", LiveStreamArea::beautyConfig);
        // the anchor's room screen is given the room id as createroom answers it (encrypted;
        // CapStreamingActivity decrypts only its own copy): LiveArea's room calls take it too
        for (String key : ROOM_CALLS) {
            Handler room = server.handler(key);
            server.register(key, req -> {
                String id = roomId(req);
                if (!id.isEmpty()) {
                    req.fields.put("roomid", id);
                }
                return room.handle(req);
            });
        }
    }

    /** The request's roomid, decrypted when the anchor's room screen sent it encrypted. */
    static String roomId(Req req) {
        String id = req.get("roomid", "");
        String plain = LoginArea.decrypt(id, SipArea.KEY);
        return plain.isEmpty() ? id : plain;
    }

    static boolean verified(State.User u) {
        return "2".equals(VerifyArea.status(u, "avatar"));
    }

    @SuppressWarnings("unchecked")
    static Object init(Req req) {
        State.User u = req.requireUser();
        Map<String, Object> reply = (Map<String, Object>) LiveArea.init(req);
        Map<String, Object> data = (Map<String, Object>) reply.get("data");
        data.put("isverifyed", verified(u) ? "1" : "0");
        data.put("address", "");
        return reply;
    }

    /** The beauty levels 1 to 4: beautify, whiten, bigeye, smallface, pink, redden. */
    static final String[][] BEAUTY_LEVELS = {
            {"0.2", "0.2", "0.1", "0.1", "0.1", "0.1"},
            {"0.4", "0.3", "0.2", "0.2", "0.2", "0.2"},
            {"0.6", "0.5", "0.3", "0.3", "0.3", "0.3"},
            {"0.8", "0.7", "0.4", "0.4", "0.4", "0.4"}};

    static Object beautyConfig(Req req) {
        req.requireUser();
        java.util.List<Object> levels = new java.util.ArrayList<>();
        for (int i = 0; i < BEAUTY_LEVELS.length; i++) {
            String[] l = BEAUTY_LEVELS[i];
            levels.add(Json.obj("name", String.valueOf(i + 1), "beautify", l[0], "whiten", l[1], "bigeye", l[2],
                    "smallface", l[3], "pink", l[4], "redden", l[5], "filter_type", "", "filter_num", "0"));
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("plms", Json.obj("beautifymode", "3", "default_level", "2"));
        reply.put("beauty", levels);
        return reply;
    }

    /** The user's room on air, if any. */
    public static LiveArea.Room onAir(State state, State.User u) {
        synchronized (state) {
            for (LiveArea.Room r : LiveArea.rooms(state).values()) {
                if (r.anchor == u && "connected".equals(r.status)) {
                    return r;
                }
            }
        }
        return null;
    }

    static Object createRoom(Req req) {
        State.User u = req.requireUser();
        if (!verified(u)) {
            // CapStreamingActivity.showRealNameTips: the popup's button 1 opens the verification
            Map<String, Object> reply = Reply.err(NOT_VERIFIED, "需通过实名认证才可成为主播");
            reply.put("popup", Json.obj("content", "需通过实名认证才可成为主播，且有机会进入热门列表哦！",
                    "tips_tag", "《主播协议》", "button", java.util.Arrays.asList(Json.obj("text", "取消", "tag", ""),
                            Json.obj("text", "去认证", "tag", "obdario://userverify?from=live"))));
            return reply;
        }
        LiveArea.Room r = onAir(req.state(), u);
        if (r == null) {
            String title = req.get("roomname", "");
            r = LiveArea.open(req.state(), u, title.isEmpty() ? u.nickname + "的直播间" : title);
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", Json.obj("roomid", SipArea.encrypt(r.id),
                "msgroomid", SipArea.encrypt(r.id.replace("lcyxr", "")), "roomtoken", Sign.md5(r.id + u.token),
                "pushaddr", Json.obj("id", SipArea.encrypt(r.id), "title", SipArea.encrypt(r.title)),
                "live_model", req.get("live_model", "0"), "private_live_msg", "",
                "liver_menu", java.util.Arrays.asList(Json.obj("key", "createpk", "value", "PK"),
                        Json.obj("key", "beauty", "value", "美颜"), Json.obj("key", "changelens", "value", "翻转"),
                        Json.obj("key", "setmedal", "value", "勋章"))));
        return reply;
    }

    static Object streamEnd(Req req) {
        State.User u = req.requireUser();
        LiveArea.Room r = LiveArea.room(req.state(), req.get("roomid"));
        if (r == null || r.anchor != u) {
            return Reply.err(Reply.BAD_FIELD, "直播间不存在");
        }
        int viewers;
        synchronized (req.state()) {
            LiveArea.close(req.state(), r);
            viewers = r.viewers.size();
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", Json.obj("jifen", String.valueOf(LiveArea.income(req.state(), r.id)),
                "xingguangnum", String.valueOf(LiveArea.income(req.state(), r.id)),
                "usernum", String.valueOf(viewers), "timelong", "0"));
        return reply;
    }
}

