package stubserver;

import java.util.Arrays;
import java.util.Map;

/**
 * 1:1 voice and video calls: what the app asks before it calls another user. A call is paid by
 * the caller in gold coins per started minute ({@link #PRICE_VOICE}, {@link #PRICE_VIDEO}), from
 * the coins GiftArea keeps (user props "goldcoin"); the call itself goes through SipArea's switch.
 * <ul>
 * <li>u./get_callbutton.php?from&amp;to&amp;call_page: the buttons of the call chooser (CallButton):
 * data {video_button, voice_button} of {desc (the price text), is_call 1}. errno 2 for an unknown
 * user.</li>
 * <li>im./check_call.php?from&amp;to&amp;type (call | video): whether this call may start
 * (CheckCallRightAsynctask). errno 0 with goldcoin (the call's price a minute: the app keeps
 * it in AudioChatService.goldcoin and holds back the minutes begun from what gifts in the call may
 * spend), voip_switch,
 * audio_model and video_model ("0": the call goes through SIP; another value, put in the
 * state's area "voip" under those names, sends it through the RTC engine), voip_tips; otherwise a
 * DialogButton in data that the app shows (status "1", content, button [{text, tag}]):
 * {@link #NO_COINS} when the caller's coins do not pay one minute (the recharge offer), 2 for an
 * unknown user or a call to oneself.</li>
 * <li>lv./createroom.php (userid, touid, live_type video | video_match, call_id; an anchor's room goes to LiveStreamArea, by comefrom): the room of a
 * video call that the answering side opens once the call connects (CreateLiveRoomAsyncTask): data
 * {roomid, msgroomid, roomtoken, pushaddr}, ids and address encrypted as MyCrpty reverses them
 * (SipArea.encrypt); the room id is an IM live room ("lcyxr" + number), the push address this
 * machine. errno 2 without the other user.</li>
 * <li>lv./streamend.php (roomid, call_id): the room's end when the call ends (LiveEndingAsyncTask).</li>
 * <li>im./nim_callback.php (the IM cloud's message callback, ImArea): a call invitation on the RTC
 * route (msgType 1 or 2, callState 1) opens the call's room here, which both sides enter for the
 * call's chat and gifts: the callback extension's data {ext_code 0, token, to_token, call_id (the
 * channel), room_id (an IM live room, encrypted as MyCrpty reverses it: the app decrypts it),
 * time_expired_ms}; the callee's invitation carries the same room. Anything else goes on to the
 * callback registered before (LiveArea's).</li>
 * </ul>
 */
final class VoipArea implements Area {
    /** The caller's coins do not pay a minute (as SIP's "主叫方余额不足"). */
    static final int NO_COINS = SipArea.CALLER_NO_COINS;
    static final int PRICE_VOICE = 10;
    static final int PRICE_VIDEO = 20;

    @Override
    public void register(StubServer server) {
        server.register("u/get_callbutton.php", VoipArea::callButton);
        server.register("im/check_call.php", VoipArea::checkCall);
        // a call's room (comefrom video or video_match; a room that is not a live room) or an anchor's (LiveStreamArea)
        server.register("lv/createroom.php", req -> "video".equals(req.get("comefrom", ""))
                || "video_match".equals(req.get("comefrom", "")) ? createRoom(req) : LiveStreamArea.createRoom(req));
        server.register("lv/streamend.php", req -> LiveArea.room(req.state(), req.get("roomid")) == null
                ? streamEnd(req) : LiveStreamArea.streamEnd(req));
        Handler earlier = server.handler("im/nim_callback.php");
        server.register("im/nim_callback.php", req -> imCallback(earlier, req));
    }

    static Object imCallback(Handler earlier, Req req) throws Exception {
        String msgType = req.get("msgType", "");
        String command = ImArea.decodeBody(req.get("attach", ""));
        State.User to = req.state().userById(req.get("to", ""));
        if (!("1".equals(msgType) || "2".equals(msgType)) || to == null
                || !"callState".equals(ImArea.field(command, "cmd")) || !"1".equals(ImArea.field(command, "state"))) {
            return earlier == null ? null : earlier.handle(req);
        }
        String from = req.get("from", "");
        String callId = Sign.md5(from + "-" + to.id + "-" + System.nanoTime());
        String room = newRoom(req.state(), from, to.id, ImArea.field(command, "callType"), callId);
        Map<String, Object> ext = Json.obj("code", 200, "body", "", "intimacy", "");
        ext.put("data", Json.obj("ext_code", 0, "token", req.state().newToken(), "to_token", req.state().newToken(),
                "call_id", callId, "room_id", SipArea.encrypt(room), "time_expired_ms", 60000));
        return ext;
    }

    /** A new call room ("lcyxr" + number, an IM live room) of these two users; answers its id. */
    static String newRoom(State state, String userid, String touid, String liveType, String callId) {
        Map<String, Map<String, Object>> rooms = rooms(state);
        synchronized (rooms) {
            String id = "lcyxr" + (800000 + rooms.size() + 1);
            rooms.put(id, Json.obj("userid", userid, "touid", touid, "live_type", liveType,
                    "call_id", callId, "createdAt", System.currentTimeMillis()));
            return id;
        }
    }

    /** The video calls' rooms, by room id: userid, touid, live_type, call_id, and endedAt once ended. */
    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> rooms(State state) {
        return (Map<String, Map<String, Object>>) state.area("voip").computeIfAbsent("rooms", k -> new java.util.LinkedHashMap<>());
    }

    static Object createRoom(Req req) {
        State.User me = req.requireUser();
        State.User to = req.state().userById(req.get("touid", ""));
        if (to == null || to == me) {
            return Reply.err(Reply.BAD_FIELD, "没有这个用户");
        }
        String id = newRoom(req.state(), me.id, to.id, req.get("live_type", ""), req.get("call_id", ""));
        Map<String, Object> r = Reply.ok();
        r.put("data", Json.obj("roomid", SipArea.encrypt(id), "msgroomid", SipArea.encrypt(id),
                "roomtoken", Sign.md5(id + me.token), "live_model", "0",
                "pushaddr", SipArea.encrypt("rtmp://" + SipArea.HOST + "/live/" + id)));
        return r;
    }

    static Object streamEnd(Req req) {
        State.User me = req.requireUser();
        Map<String, Map<String, Object>> rooms = rooms(req.state());
        synchronized (rooms) {
            Map<String, Object> room = rooms.get(req.get("roomid", ""));
            if (room == null || !me.id.equals(room.get("userid"))) {
                return Reply.err(Reply.BAD_FIELD, "没有这个房间");
            }
            room.putIfAbsent("endedAt", System.currentTimeMillis());
        }
        return Reply.ok();
    }

    static Object callButton(Req req) {
        State.User me = req.requireUser();
        State.User to = req.state().userById(req.get("to", ""));
        if (to == null || to == me) {
            return Reply.err(Reply.BAD_FIELD, "没有这个用户");
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", Json.obj(
                "video_button", Json.obj("desc", "视频通话(" + PRICE_VIDEO + "金币/分钟)", "is_call", 1),
                "voice_button", Json.obj("desc", "语音通话(" + PRICE_VOICE + "金币/分钟)", "is_call", 1)));
        return r;
    }

    static Object checkCall(Req req) {
        State.User me = req.requireUser();
        State.User to = req.state().userById(req.get("to", ""));
        if (to == null || to == me) {
            return dialog(Reply.BAD_FIELD, "无法呼叫对方", false);
        }
        int price = "video".equals(req.get("type", "")) ? PRICE_VIDEO : PRICE_VOICE;
        long coins = PayArea.coins(me);
        if (coins < price) {
            return dialog(NO_COINS, "金币余额不足，通话需要" + price + "金币/分钟，请先充值", true);
        }
        Map<String, Object> r = Reply.ok();
        r.put("goldcoin", String.valueOf(price));
        r.put("voip_switch", 0);
        r.put("audio_model", String.valueOf(req.state().area("voip").getOrDefault("audio_model", "0")));
        r.put("video_model", String.valueOf(req.state().area("voip").getOrDefault("video_model", "0")));
        r.put("voip_tips", "");
        return r;
    }

    /** A refusal the app shows as a dialog (DialogButton); with the recharge offer when asked. */
    static Map<String, Object> dialog(int errno, String content, boolean recharge) {
        Map<String, Object> r = Reply.err(errno, content);
        r.put("data", Json.obj("status", "1", "content", content, "tag", "",
                "button", recharge
                        ? Arrays.asList(Json.obj("text", "去充值", "tag", "obdario://mycredit"),
                                Json.obj("text", "取消", "tag", "obdario://close"))
                        : Arrays.asList(Json.obj("text", "知道了", "tag", "obdario://close"))));
        return r;
    }
}
