package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's settings (st. host): the switches of the settings screen and the feedback form. Each
 * user's settings are kept in {@link State.User#props} as "set:" + name, starting from the
 * defaults below.
 * <ul>
 * <li>st./getconfig.php (signed in): errno 0 and data with every setting (SetHelper.GetConfig
 * reads them all as strings).</li>
 * <li>st./setconfig.php (signed in): any of the settings' names with their new values (the
 * screen sends msgaccept, msgdetail, dndenable, dndtype, video_switch, voice_video_notice,
 * dndstarttime, dndendtime, f_m, f_c; the privacy screen its own names); answers the saved ones
 * as "map" (SetConfigAsyncTask.SetConfigBean).</li>
 * <li>st./privacy_setting.php (signed in): the privacy screen's switches (CommonSettingBean: config,
 * groups of rows key, name, msg, status); status is the setting's value ("1" hidden).</li>
 * <li>st./feedback.php (signed in): contact, content (1-500 characters); kept in the area
 * "settings" under "feedback" as [userid, contact, content].</li>
 * <li>f./addblack.php (signed in): userid, comefrom; blocks that user (kept on the user as
 * "black", the blocked ids). f./revertblack.php and f./delblack.php: userid; unblocks.
 * f./blacklist.php: offset, limit; data, the blocked users (userid, nickname, avatar, gender).</li>
 * <li>ms./get_quick_message.php (signed in; type, to_userid, roomtype, is_new_quick): data, the
 * user's quick messages (QuickMessageResult: id, content, type), the server's own ("1") first and
 * then the ones the user added ("0"), newest first.</li>
 * <li>ms./quick_message_action.php (signed in): act 1 adds content (1-50 characters, the add
 * dialog's limit; at most 10 of the user's own), act 3 deletes the user's own message id.</li>
 * </ul>
 */
final class SettingsArea implements Area {
    /** The settings and their values for a new user: everything on, nothing hidden. */
    static final Map<String, String> DEFAULTS = new LinkedHashMap<>();

    static {
        for (String[] kv : new String[][] {{"msgaccept", "1"}, {"msgdetail", "1"}, {"dndenable", "0"}, {"dndtype", "1"},
                {"dndstarttime", "23:00"}, {"dndendtime", "08:00"}, {"voice_video_notice", "1"}, {"video_switch", "0"},
                {"msg_price_enable", "0"}, {"hidden_position", "0"}, {"invisible", "0"}, {"msg_style", "0"},
                {"anonymous", "0"}, {"live_invisible", "0"}, {"chatroom_invisible", "0"}, {"ranking_invisible", "0"},
                {"badge_invisible", "0"}, {"user_count_invisible", "0"}, {"user_gift_invisible", "0"},
                {"accept_today_luck", "1"}, {"allow_auth_accost", "1"}, {"f_m", "1"}, {"f_c", "1"}}) {
            DEFAULTS.put(kv[0], kv[1]);
        }
    }

    @Override
    public void register(StubServer server) {
        server.register("st/getconfig.php", SettingsArea::getconfig);
        server.register("st/setconfig.php", SettingsArea::setconfig);
        server.register("st/privacy_setting.php", SettingsArea::privacySetting);
        server.register("st/feedback.php", SettingsArea::feedback);
        server.register("f/addblack.php", SettingsArea::addblack);
        server.register("f/revertblack.php", SettingsArea::revertblack);
        server.register("f/delblack.php", SettingsArea::revertblack);
        server.register("f/blacklist.php", SettingsArea::blacklist);
        server.register("ms/get_quick_message.php", SettingsArea::quickMessages);
        server.register("ms/quick_message_action.php", SettingsArea::quickMessageAction);
    }

    /** The server's own quick messages, offered to every user. */
    static final List<String> SYSTEM_QUICK_MESSAGES = List.of("你好呀，很高兴认识你", "在忙什么呢？", "可以聊聊吗？");

    /** The quick messages this user added, newest first, each [id, content]. */
    @SuppressWarnings("unchecked")
    static List<String[]> ownQuickMessages(State.User u) {
        return (List<String[]>) u.props.computeIfAbsent("quick_messages", k -> new CopyOnWriteArrayList<String[]>());
    }

    static Object quickMessages(Req req) {
        State.User u = req.requireUser();
        List<Object> data = new java.util.ArrayList<>();
        for (int i = 0; i < SYSTEM_QUICK_MESSAGES.size(); i++) {
            data.add(Json.obj("id", "s" + (i + 1), "content", SYSTEM_QUICK_MESSAGES.get(i), "type", "1"));
        }
        for (String[] m : ownQuickMessages(u)) {
            data.add(Json.obj("id", m[0], "content", m[1], "type", "0"));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        return r;
    }

    static synchronized Object quickMessageAction(Req req) {
        State.User u = req.requireUser();
        List<String[]> own = ownQuickMessages(u);
        String act = req.get("act", "");
        if ("1".equals(act)) {
            String content = req.get("content", "").trim();
            if (content.isEmpty() || content.length() > 50) {
                return Reply.err(Reply.BAD_FIELD, "请输入1-50字的快捷消息");
            }
            if (own.size() >= 10) {
                return Reply.err(Reply.BAD_FIELD, "最多添加10条快捷消息");
            }
            int next = (Integer) u.props.merge("quick_message_next", 1, (a, b) -> (Integer) a + 1);
            own.add(0, new String[] {String.valueOf(next), content});
            return Reply.ok("添加成功");
        }
        if ("3".equals(act)) {
            String id = req.get("id", "");
            for (String[] m : own) {
                if (m[0].equals(id)) {
                    own.remove(m);
                    return Reply.ok("删除成功");
                }
            }
            return Reply.err(Reply.BAD_FIELD, "该消息不能删除");
        }
        return Reply.err(Reply.BAD_FIELD, "未知操作");
    }

    /** The ids of the users this user has blocked, oldest first (kept on the user as "black"). */
    @SuppressWarnings("unchecked")
    static List<String> blocked(State.User u) {
        return (List<String>) u.props.computeIfAbsent("black", k -> new CopyOnWriteArrayList<String>());
    }

    static Object addblack(Req req) {
        State.User u = req.requireUser();
        State.User other = req.state().userById(req.get("userid", ""));
        if (other == null || other == u) {
            return Reply.err(Reply.BAD_FIELD, "用户不存在");
        }
        if (!blocked(u).contains(other.id)) {
            blocked(u).add(other.id);
        }
        return Reply.ok("拉黑成功");
    }

    static Object revertblack(Req req) {
        State.User u = req.requireUser();
        blocked(u).remove(req.get("userid", ""));
        return Reply.ok("已移出黑名单");
    }

    static Object blacklist(Req req) {
        State.User u = req.requireUser();
        List<String> ids = blocked(u);
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = Math.max(1, req.getInt("limit", 20));
        List<Object> list = new java.util.ArrayList<>();
        for (int i = offset; i < ids.size() && i < offset + limit; i++) {
            State.User o = req.state().userById(ids.get(i));
            if (o != null) {
                list.add(Json.obj("userid", o.id, "nickname", o.nickname, "avatar", o.avatar, "gender", o.gender));
            }
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", list);
        return r;
    }

    /** The value of one setting of this user. */
    static String setting(State.User u, String name) {
        Object v = u.props.get("set:" + name);
        return v != null ? v.toString() : DEFAULTS.get(name);
    }

    static Object getconfig(Req req) {
        State.User u = req.requireUser();
        Map<String, Object> data = new LinkedHashMap<>();
        for (String name : DEFAULTS.keySet()) {
            data.put(name, setting(u, name));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        return r;
    }

    static Object setconfig(Req req) {
        State.User u = req.requireUser();
        Map<String, Object> saved = new LinkedHashMap<>();
        for (String name : DEFAULTS.keySet()) {
            String v = req.get(name);
            if (v != null) {
                u.props.put("set:" + name, v);
                saved.put(name, v);
            }
        }
        Map<String, Object> r = Reply.ok("设置成功");
        r.put("map", saved);
        return r;
    }

    /** The privacy screen's rows: the user's own values of the settings named there. */
    static Object privacySetting(Req req) {
        State.User u = req.requireUser();
        List<Object> rows = new java.util.ArrayList<>();
        rows.add(Json.obj("key", "user_count_invisible", "name", "展示印豆值和等级", "msg", "关闭后他人看不到你的印豆值和等级",
                "status", setting(u, "user_count_invisible")));
        rows.add(Json.obj("key", "user_gift_invisible", "name", "展示礼物墙", "msg", "关闭后他人看不到你收到的礼物",
                "status", setting(u, "user_gift_invisible")));
        Map<String, Object> r = Reply.ok();
        r.put("config", List.of(rows));
        return r;
    }

    @SuppressWarnings("unchecked")
    static Object feedback(Req req) {
        State.User u = req.requireUser();
        String content = req.get("content", "").trim();
        if (content.isEmpty() || content.length() > 500) {
            return Reply.err(Reply.BAD_FIELD, "请输入1-500字的反馈内容");
        }
        List<List<String>> all = (List<List<String>>) req.state().area("settings")
                .computeIfAbsent("feedback", k -> new CopyOnWriteArrayList<List<String>>());
        all.add(List.of(u.id, req.get("contact", ""), content));
        return Reply.ok("感谢您的反馈");
    }
}
