package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * My call and message prices (st. host), kept on the user (props "callcharge_" + type, the cid).
 * <ul>
 * <li>st./callcharge.php (signed in): type (voice, video, msg); the prices to choose from
 * (CallChargeSet: cid, name, desc, extdesc, selected "1" for mine).</li>
 * <li>st./setcallcharge.php (signed in): cid, type; sets my price of that type (an unknown cid
 * is refused).</li>
 * </ul>
 */
public final class WalletArea implements Area {
    /** type, cid, name (coins a minute, or a message). */
    static final String[][] PRICES = {
            {"voice", "v0", "免费"}, {"voice", "v30", "30金币/分钟"}, {"voice", "v60", "60金币/分钟"},
            {"video", "d0", "免费"}, {"video", "d60", "60金币/分钟"}, {"video", "d120", "120金币/分钟"},
            {"msg", "m0", "免费"}, {"msg", "m10", "10金币/条"}};

    @Override
    public void register(StubServer server) {
        server.register("st/callcharge.php", WalletArea::callcharge);
        server.register("st/setcallcharge.php", WalletArea::setCallcharge);
        // SettingsArea (registered before this area) has st./setconfig.php by now.
        NobleArea.wrapSetconfig(server);
    }

    /** My price of this type (its cid); the first (free) until I set one. */
    public static String callcharge(State.User u, String type) {
        for (String[] p : PRICES) {
            if (p[0].equals(type)) {
                return String.valueOf(u.props.getOrDefault("callcharge_" + type, p[1]));
            }
        }
        return "";
    }

    static Object callcharge(Req req) {
        State.User me = req.requireUser();
        String type = req.get("type", "");
        String mine = callcharge(me, type);
        List<Object> data = new ArrayList<>();
        for (String[] p : PRICES) {
            if (p[0].equals(type)) {
                data.add(Json.obj("cid", p[1], "name", p[2], "desc", "", "extdesc", "", "selected", p[1].equals(mine) ? "1" : "0"));
            }
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        return r;
    }

    static Object setCallcharge(Req req) {
        State.User me = req.requireUser();
        String type = req.get("type", "");
        String cid = req.get("cid", "");
        for (String[] p : PRICES) {
            if (p[0].equals(type) && p[1].equals(cid)) {
                me.props.put("callcharge_" + type, cid);
                return Reply.ok("设置成功");
            }
        }
        return Reply.err(Reply.BAD_FIELD, "价格不存在");
    }
}
