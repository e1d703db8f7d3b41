package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The IM cloud (NetEase NIM) as the app's IM stand-in (stubs/java/com/netease/nimlib) reaches it:
 * not the app's own server, but served beside it under im. so that messages between the app's users
 * pass through here. Every call names the IM account (the app's user id) and its token (the app's
 * token): "accid", "token", checked against the users.
 * <ul>
 * <li>im./nim_login.php: log in; errno 302 for a wrong account or token. Answers "since", the number
 * of the last message this account fetched, so that what was sent to it while away comes next.</li>
 * <li>im./nim_logout.php: log out (leaves the chat rooms).</li>
 * <li>im./nim_send.php: send: "to" (account or room id), "type" (p2p, team, room), "uuid",
 * "content", "attach" (the custom attachment's JSON), "push", "persist", "push_content",
 * "push_payload". The cloud hands the message to the app's server first, as NIM's message callback
 * does: the endpoint "im/nim_callback.php", when an area registers it (fields: from, to, type,
 * attach, msgType, body), answers the callback extension (a JSON object with "code", "body",
 * "intimacy" and for calls "data"); without one, the code is 200 and a call invitation (msgType 1
 * or 2, body the Base64 of {"cmd":"callState","data":{"state":"1",...}}) gets its tokens and channel
 * here. The callee then gets the invitation with its own token in it (see {@link #invitation}).
 * A code other than 200 keeps the message from the other side. Replies
 * "callback_ext" (that JSON as text); errno 404 for an unknown account, 302 for a wrong token.
 * A team is a family (type "team", "to" the family's id: IMModuleServiceImpl sends a family room's
 * "roomchat_yxt&lt;id&gt;_…" so): 803 for no such family, 804 when the sender is not a member; a muted
 * member's message gets the code 666 as the app's server answers it, and reaches no one.</li>
 * <li>im./nim_poll.php: the messages for this account (its chat rooms and its family's team) numbered after "since":
 * "msgs" [{seq, uuid, type, from, to, content, attach, time}], oldest first.</li>
 * <li>im./nim_room_enter.php, im./nim_room_exit.php: "roomid"; room messages reach those inside.</li>
 * <li>im./check_offline_call.php (from, callid): a call that came while the callee was logged out
 * (kept by {@link #offlineCall}, told with the command offline_call), its invitation's data while it
 * still rings.</li>
 * <li>ms./upload_file.php?mediatype (image, video, voice)&amp;file_url (/object key)&amp;fromType&amp;to_userid:
 * a chat's picture, video or voice that the app put on the file host (UploadArea) becomes a media id,
 * "mid", which the message carries (its "Message"); errno 2 when the file host has no such file.</li>
 * <li>ms./upload.php?to_userid, multipart "attachment" (the file), mediatype, fromType: a chat's
 * file posted to the server itself (ChatActivity's and the chat's voice messages); errno 0 and its
 * "mid", errno 2 without a file.</li>
 * <li>ms./geturl.php?mid[&amp;m]: the media of that id, its bytes (m=1 asks for a thumbnail: the same
 * file here); 404 for an unknown id.</li>
 * </ul>
 */
public final class ImArea implements Area {
    static final int PWD_ERROR = 302;
    static final int NOT_FOUND = 404;
    static final int NO_TEAM = 803;
    static final int NOT_IN_TEAM = 804;
    /** The app's server's callback code for a muted speaker (the room shows 您已被禁言). */
    static final int MUTED = 666;
    /** How long the cloud keeps a message for an account that does not fetch it. */
    static final long KEEP_MS = 7L * 24 * 3600 * 1000;

    @Override
    public void register(StubServer server) {
        server.register("im/nim_login.php", ImArea::login);
        server.register("im/nim_logout.php", ImArea::logout);
        server.register("im/nim_send.php", req -> send(server, req));
        server.register("im/nim_poll.php", ImArea::poll);
        server.register("im/nim_room_enter.php", ImArea::roomEnter);
        server.register("im/nim_room_exit.php", ImArea::roomExit);
        server.register("ms/upload_file.php", ImArea::uploadFile);
        server.register("ms/geturl.php", ImArea::getUrl);
        server.register("ms/upload.php", ImArea::upload);
        server.register("im/check_offline_call.php", ImArea::checkOfflineCall);
    }

    /** The chats' media by id: from, to, mediatype, and the file host's key or the bytes themselves. */
    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> media(State state) {
        return (Map<String, Map<String, Object>>) state.area("im").computeIfAbsent("media", k -> new LinkedHashMap<>());
    }

    /** Keeps a media file sent by a user (as the other user's app uploads it); answers its mid. */
    public static String putMedia(State state, String from, String to, String mediatype, byte[] data) {
        return newMedia(state, Json.obj("from", from, "to", to, "mediatype", mediatype, "data", data));
    }

    private static String newMedia(State state, Map<String, Object> m) {
        Map<String, Map<String, Object>> all = media(state);
        synchronized (all) {
            String mid = Sign.md5("media-" + all.size() + "-" + System.nanoTime());
            all.put(mid, m);
            return mid;
        }
    }

    static Object uploadFile(Req req) {
        State.User u = req.requireUser();
        String key = req.get("file_url", "");
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        if (key.isEmpty() || UploadArea.file(req.state(), key) == null) {
            return Reply.err(Reply.BAD_FIELD, "文件不存在");
        }
        String mid = newMedia(req.state(), Json.obj("from", u.id, "to", req.get("to_userid", ""),
                "mediatype", req.get("mediatype", ""), "key", key));
        Map<String, Object> r = Reply.ok();
        r.put("mid", mid);
        return r;
    }

    static Object upload(Req req) {
        State.User u = req.requireUser();
        Req.Upload file = req.files.get("attachment");
        if (file == null || file.data.length == 0) {
            return Reply.err(Reply.BAD_FIELD, "没有文件");
        }
        String mid = newMedia(req.state(), Json.obj("from", u.id, "to", req.get("to_userid", ""),
                "mediatype", req.get("mediatype", ""), "data", file.data));
        Map<String, Object> r = Reply.ok();
        r.put("mid", mid);
        return r;
    }

    /** The bytes of the media of this id, or null. */
    public static byte[] mediaData(State state, String mid) {
        Map<String, Object> m;
        Map<String, Map<String, Object>> all = media(state);
        synchronized (all) {
            m = all.get(mid);
        }
        return m == null ? null
                : m.get("data") != null ? (byte[]) m.get("data") : UploadArea.file(state, String.valueOf(m.get("key")));
    }

    static Object getUrl(Req req) {
        byte[] data = mediaData(req.state(), req.get("mid", ""));
        if (data == null) {
            return new Reply.Raw(404, "text/plain", new byte[0]);
        }
        Map<String, Object> m;
        synchronized (media(req.state())) {
            m = media(req.state()).get(req.get("mid", ""));
        }
        String type = String.valueOf(m.get("mediatype"));
        return new Reply.Raw(200, "image".equals(type) ? "image/jpeg" : "video".equals(type) ? "video/mp4" : "audio/amr", data);
    }

    /**
     * What the cloud keeps: the message log, and the rooms' members with the number of the last
     * message when each came in (a member gets the room's messages from then on).
     */
    static final class Cloud {
        long seq;
        final List<Map<String, Object>> log = new ArrayList<>();
        final Map<String, Map<String, Long>> rooms = new LinkedHashMap<>();
    }

    static Cloud cloud(Req req) {
        return (Cloud) req.state().area("im").computeIfAbsent("cloud", k -> new Cloud());
    }

    /** The account named by accid/token, or the NIM answer 302. */
    static State.User account(Req req) {
        State.User u = req.state().userByToken(req.get("accid"), req.get("token"));
        if (u == null) {
            throw new Reply.Stop(Reply.err(PWD_ERROR, "wrong account or token"));
        }
        return u;
    }

    static Object login(Req req) {
        State.User u = account(req);
        u.props.put("im_online", true);
        Map<String, Object> r = Reply.ok();
        // what the account fetched last: the messages sent to it while away come next
        r.put("since", fetched(u));
        return r;
    }

    static long fetched(State.User u) {
        Object v = u.props.get("im_fetched");
        return v instanceof Long ? (Long) v : 0L;
    }

    static Object logout(Req req) {
        State.User u = account(req);
        u.props.put("im_online", false);
        Cloud c = cloud(req);
        synchronized (c) {
            for (Map<String, Long> members : c.rooms.values()) {
                members.remove(u.id);
            }
        }
        return Reply.ok();
    }

    static Object roomEnter(Req req) {
        State.User u = account(req);
        String room = req.get("roomid", "");
        if (room.isEmpty()) {
            return Reply.err(414, "no roomid");
        }
        Cloud c = cloud(req);
        synchronized (c) {
            c.rooms.computeIfAbsent(room, k -> new LinkedHashMap<>()).put(u.id, c.seq);
        }
        return Reply.ok();
    }

    static Object roomExit(Req req) {
        State.User u = account(req);
        Cloud c = cloud(req);
        synchronized (c) {
            Map<String, Long> members = c.rooms.get(req.get("roomid", ""));
            if (members != null) {
                members.remove(u.id);
            }
        }
        return Reply.ok();
    }

    static Object send(StubServer server, Req req) throws Exception {
        State.User from = account(req);
        String to = req.get("to", "");
        String type = req.get("type", "p2p");
        String attach = req.get("attach", "");
        Cloud c = cloud(req);
        boolean muted = false;
        if ("team".equals(type)) {
            // a family's team: the team's id is the family's id, its members the family's
            synchronized (req.state()) {
                RoomArea.Family f = RoomArea.families(req.state()).get(to);
                if (f == null) {
                    return Reply.err(NO_TEAM, "team not found");
                }
                if (!f.roles.containsKey(from.id)) {
                    return Reply.err(NOT_IN_TEAM, "not in the team");
                }
                muted = f.muted.contains(from.id);
            }
        } else if ("room".equals(type)) {
            synchronized (c) {
                Map<String, Long> members = c.rooms.get(to);
                if (members == null || !members.containsKey(from.id)) {
                    return Reply.err(13002, "not in the chat room");
                }
            }
        } else if (req.state().userById(to) == null) {
            return Reply.err(NOT_FOUND, "no such account");
        }

        // the app's server answers a muted member's word in the family's room with 666 (禁言)
        Map<String, Object> ext = muted ? Json.obj("code", MUTED, "body", "", "intimacy", "")
                : callback(server, req, from, to, type, attach);
        Map<String, Object> r = Reply.ok();
        r.put("callback_ext", Json.write(ext));
        Object code = ext.get("code");
        if (!"200".equals(String.valueOf(code))) {
            return r;
        }
        Object data = ext.get("data");
        if (data instanceof Map && ((Map<?, ?>) data).get("call_id") != null) {
            attach = invitation(attach, to, (Map<?, ?>) data);
        }
        if ("p2p".equals(type) && offlineCall(req.state(), from, to, attach)) {
            return r;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uuid", req.get("uuid", ""));
        m.put("type", type);
        m.put("from", from.id);
        m.put("to", to);
        m.put("content", req.get("content", ""));
        m.put("attach", attach);
        m.put("time", System.currentTimeMillis());
        synchronized (c) {
            m.put("seq", ++c.seq);
            c.log.add(m);
            long old = System.currentTimeMillis() - KEEP_MS;
            c.log.removeIf(x -> ((Long) x.get("time")) < old);
        }
        return r;
    }

    /** The app's server's word on a message (NIM's message callback), as a JSON object. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> callback(StubServer server, Req req, State.User from, String to, String type, String attach) throws Exception {
        String msgType = field(attach, "msgType");
        String command = decodeBody(attach);
        Handler h = server.handler("im/nim_callback.php");
        if (h != null) {
            Req cb = new Req("im", "nim_callback.php", "POST", req.state());
            cb.fields.put("from", from.id);
            cb.fields.put("to", to);
            cb.fields.put("type", type);
            cb.fields.put("attach", attach);
            cb.fields.put("msgType", msgType);
            cb.fields.put("body", field(attach, "body"));
            Object o;
            try {
                o = h.handle(cb);
            } catch (Reply.Stop stop) {
                o = stop.reply;
            }
            if (o instanceof Map) {
                return (Map<String, Object>) o;
            }
        }
        // a gift said in a chat room or a family's room is paid as the app's server takes it
        if ("room".equals(type) || "team".equals(type)) {
            Map<String, Object> gift = RoomArea.giftSaid(req.state(), type, to, from.id, attach);
            if (gift != null) {
                return gift;
            }
        }
        Map<String, Object> ext = Json.obj("code", 200, "body", "", "intimacy", "");
        // a call invitation (callState 1) gets its channel and both sides' tokens
        if (("1".equals(msgType) || "2".equals(msgType)) && "callState".equals(field(command, "cmd")) && "1".equals(field(command, "state"))) {
            long now = System.currentTimeMillis();
            String callId = Sign.md5(from.id + "-" + to + "-" + now);
            ext.put("data", Json.obj("ext_code", 0,
                    "token", req.state().newToken(),
                    "to_token", req.state().newToken(),
                    "call_id", callId,
                    "room_id", from.id + "_" + to + "_" + now,
                    "time_expired_ms", 60000));
        }
        return ext;
    }

    /** The text of the attachment's Base64 body ("" when it is not). */
    static String decodeBody(String attach) {
        try {
            return new String(Base64.getDecoder().decode(field(attach, "body").trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * What the callee gets for a call invitation: the same attachment, its body the callState
     * command with the channel (cId), the callee's token (roomToken), the message room (roomId) and
     * the time to answer (expiredTime, seconds).
     */
    static String invitation(String attach, String to, Map<?, ?> data) {
        String command = decodeBody(attach);
        Object ms = data.get("time_expired_ms");
        long expired = ms instanceof Number ? ((Number) ms).longValue() / 1000 : 60;
        Map<String, Object> d = Json.obj("state", "1",
                "cId", data.get("call_id"),
                "roomToken", data.get("to_token"),
                "roomId", data.get("room_id"),
                "callee", to,
                "callType", field(command, "callType"),
                "expiredTime", String.valueOf(expired),
                "audioModel", field(command, "audioModel"),
                "videoModel", field(command, "videoModel"));
        String body = Base64.getEncoder().encodeToString(Json.write(Json.obj("cmd", "callState", "data", d)).getBytes(StandardCharsets.UTF_8));
        return Json.write(Json.obj("body", body, "from", field(attach, "from"), "to", field(attach, "to"),
                "timestr", field(attach, "timestr"), "msgType", field(attach, "msgType")));
    }

    /**
     * The calls that went to an account out of the cloud, by channel (cId): the invitation's fields
     * (cId, roomToken, roomId, callee, callType, audioModel, videoModel), from, to, valid_time
     * (seconds) and "ended" once the caller's side sent another state on that channel.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Map<String, String>> offlineCalls(State state) {
        return (Map<String, Map<String, String>>) state.area("im").computeIfAbsent("offline_calls", k -> new LinkedHashMap<>());
    }

    /**
     * A call invitation to an account that logged out of the cloud (its app closed) is not kept for
     * it: the app's server keeps the call and tells the callee with the command offline_call
     * {callid, call_type, valid_time (seconds), from_uid} from the system account, which its app
     * gets when it comes back and checks with im./check_offline_call.php. An account the cloud never
     * saw log out counts as present. Another state the caller sends on that channel (hang-up,
     * timeout) ends the kept call. True when the message stays out of the cloud.
     */
    static boolean offlineCall(State state, State.User from, String to, String attach) {
        String command = decodeBody(attach);
        if (!"callState".equals(field(command, "cmd"))) {
            return false;
        }
        Map<String, Map<String, String>> calls = offlineCalls(state);
        String channel = field(command, "cId");
        if (!"1".equals(field(command, "state"))) {
            synchronized (calls) {
                Map<String, String> c = calls.get(channel);
                if (c != null && from.id.equals(c.get("from"))) {
                    c.put("ended", "1");
                }
            }
            return false;
        }
        State.User callee = state.userById(to);
        if (callee == null || !Boolean.FALSE.equals(callee.props.get("im_online"))) {
            return false;
        }
        long expired;
        try {
            expired = Long.parseLong(field(command, "expiredTime"));
        } catch (NumberFormatException e) {
            expired = 60;
        }
        Map<String, String> c = new LinkedHashMap<>();
        for (String k : new String[] {"cId", "roomToken", "roomId", "callee", "callType", "audioModel", "videoModel"}) {
            c.put(k, field(command, k));
        }
        c.put("from", from.id);
        c.put("to", to);
        c.put("valid_time", String.valueOf(System.currentTimeMillis() / 1000 + expired));
        synchronized (calls) {
            calls.put(channel, c);
        }
        GameArea.command(state, to, "offline_call", Json.obj("callid", channel, "call_type", c.get("callType"),
                "valid_time", c.get("valid_time"), "from_uid", from.id));
        return true;
    }

    /**
     * im./check_offline_call.php (from, callid): the callee's app asks whether a call it missed
     * while away still rings. errno 0 and data, the invitation's callState data (state "1", cId,
     * roomToken, roomId, callee, callType, expiredTime: the seconds left, audioModel, videoModel);
     * errno 2 for no such call of this caller to the asking user, or one that ended or ran out.
     */
    static Object checkOfflineCall(Req req) {
        State.User me = req.requireUser();
        Map<String, Map<String, String>> calls = offlineCalls(req.state());
        Map<String, String> c;
        synchronized (calls) {
            c = calls.get(req.get("callid", ""));
        }
        if (c == null || !me.id.equals(c.get("to")) || !c.get("from").equals(req.get("from", ""))) {
            return Reply.err(Reply.BAD_FIELD, "通话不存在");
        }
        long left = Long.parseLong(c.get("valid_time")) - System.currentTimeMillis() / 1000;
        if (c.containsKey("ended") || left <= 0) {
            return Reply.err(Reply.BAD_FIELD, "通话已结束");
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", Json.obj("state", "1", "cId", c.get("cId"), "roomToken", c.get("roomToken"),
                "roomId", c.get("roomId"), "callee", c.get("callee"), "callType", c.get("callType"),
                "expiredTime", String.valueOf(left), "audioModel", c.get("audioModel"),
                "videoModel", c.get("videoModel")));
        return r;
    }

    /**
     * A call invitation as the caller's app sends it on the RTC route (RensaVioAVChatManager:
     * nim_send.php, msgType "1" voice / "2" video, callState 1 with callType and its models "1"), for
     * a test that plays the caller; the callback extension it gets back.
     */
    public static String call(StubServer server, State state, State.User from, String to, String callType) throws Exception {
        String body = Json.write(Json.obj("cmd", "callState", "data", Json.obj("state", "1", "cId", "", "callee", to,
                "callType", callType, "audioModel", "1", "videoModel", "1")));
        Req send = new Req("im", "nim_send.php", "POST", state);
        send.fields.put("accid", from.id);
        send.fields.put("token", from.token);
        send.fields.put("to", to);
        send.fields.put("type", "p2p");
        send.fields.put("uuid", Sign.md5(from.id + "-" + System.nanoTime()));
        send.fields.put("attach", Json.write(Json.obj("body", Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8)),
                "from", from.id, "to", to, "timestr", String.valueOf(System.currentTimeMillis()),
                "msgType", "video".equals(callType) ? "2" : "1")));
        Object r = server.handler("im/nim_send.php").handle(send);
        return String.valueOf(((Map<?, ?>) r).get("callback_ext"));
    }

    /**
     * A message from one account to another put in the cloud as nim_send.php puts it (no callback):
     * what a second user's app sends, for a test that plays that user.
     */
    public static void deliver(State state, String from, String to, String content, String attach) {
        Cloud c = (Cloud) state.area("im").computeIfAbsent("cloud", k -> new Cloud());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uuid", Sign.md5(from + "-" + to + "-" + System.nanoTime()));
        m.put("type", "p2p");
        m.put("from", from);
        m.put("to", to);
        m.put("content", content);
        m.put("attach", attach);
        m.put("time", System.currentTimeMillis());
        synchronized (c) {
            m.put("seq", ++c.seq);
            c.log.add(m);
        }
    }

    /** The messages the cloud holds, oldest first (copies). */
    public static List<Map<String, Object>> messages(State state) {
        Cloud c = (Cloud) state.area("im").computeIfAbsent("cloud", k -> new Cloud());
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (c) {
            for (Map<String, Object> m : c.log) {
                out.add(new LinkedHashMap<>(m));
            }
        }
        return out;
    }

    static Object poll(Req req) {
        State.User u = account(req);
        long since;
        try {
            since = Long.parseLong(req.get("since", "0").trim());
        } catch (NumberFormatException e) {
            since = fetched(u);
        }
        Cloud c = cloud(req);
        List<Map<String, Object>> out;
        Set<String> teams = teams(req.state(), u);
        synchronized (c) {
            out = pending(c, u, teams, since);
            if (!out.isEmpty()) {
                u.props.put("im_fetched", Math.max(fetched(u), (Long) out.get(out.size() - 1).get("seq")));
            }
        }
        Map<String, Object> r = Reply.ok();
        r.put("msgs", out);
        return r;
    }

    /**
     * The messages for this account numbered after since: its own, those of the chat rooms it is in
     * (from when it came in) and those of the teams (families) it is a member of.
     */
    static List<Map<String, Object>> pending(Cloud c, State.User u, Set<String> teams, long since) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : c.log) {
            if ((Long) m.get("seq") <= since || u.id.equals(m.get("from"))) {
                continue;
            }
            String type = (String) m.get("type");
            if ("room".equals(type)) {
                Map<String, Long> members = c.rooms.get(m.get("to"));
                Long entered = members == null ? null : members.get(u.id);
                if (entered == null || (Long) m.get("seq") <= entered) {
                    continue;
                }
            } else if ("team".equals(type)) {
                if (!teams.contains(String.valueOf(m.get("to")))) {
                    continue;
                }
            } else if (!u.id.equals(m.get("to"))) {
                continue;
            }
            out.add(m);
        }
        return out;
    }

    /** The teams (families) the account is a member of, by id. */
    static Set<String> teams(State state, State.User u) {
        Set<String> out = new HashSet<>();
        synchronized (state) {
            for (RoomArea.Family f : RoomArea.families(state).values()) {
                if (f.roles.containsKey(u.id)) {
                    out.add(f.id);
                }
            }
        }
        return out;
    }

    /**
     * What nim_poll.php hands this account next (copies): what another member's app would get, for
     * a test that plays that member.
     */
    public static List<Map<String, Object>> fetch(State state, String userId) {
        State.User u = state.userById(userId);
        Cloud c = (Cloud) state.area("im").computeIfAbsent("cloud", k -> new Cloud());
        List<Map<String, Object>> out = new ArrayList<>();
        Set<String> teams = teams(state, u);
        synchronized (c) {
            for (Map<String, Object> m : pending(c, u, teams, fetched(u))) {
                out.add(new LinkedHashMap<>(m));
            }
        }
        return out;
    }

    /** A top-level string field of a flat JSON object (the attachment), "" when absent. */
    static String field(String json, String key) {
        if (json == null) {
            return "";
        }
        String k = "\"" + key + "\"";
        int i = json.indexOf(k);
        if (i < 0) {
            return "";
        }
        int colon = json.indexOf(':', i + k.length());
        if (colon < 0) {
            return "";
        }
        int s = colon + 1;
        while (s < json.length() && Character.isWhitespace(json.charAt(s))) s++;
        if (s >= json.length() || json.charAt(s) != '"') {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int j = s + 1; j < json.length(); j++) {
            char ch = json.charAt(j);
            if (ch == '\\' && j + 1 < json.length()) {
                char n = json.charAt(++j);
                switch (n) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'u':
                        if (j + 4 < json.length()) {
                            sb.append((char) Integer.parseInt(json.substring(j + 1, j + 5), 16));
                            j += 4;
                        }
                        break;
                    default: sb.append(n);
                }
            } else if (ch == '"') {
                return sb.toString();
            } else {
                sb.append(ch);
            }
        }
        return "";
    }
}
