package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Medals (g. host). A medal is lit when the user's charm (the worth of the gifts they got,
 * GiftArea's User.props "charm") reaches its bar; nothing else is kept.
 * <ul>
 * <li>g./medal_list_user.php (signed in): userid. That user's lit medals (the profile:
 * GetMedalListUserAsyncTask.MedalListBean "data" [MedalEntity: id, name, image, image_lighten,
 * desc, is_own "1", charm, prestige], "count", "lightup_num", "show_lines").</li>
 * <li>g./medal_list.php (signed in): userid. Every medal, lit or not (is_own "1"/"0"), for the
 * medal page (MedalListDataBean "data", "text").</li>
 * </ul>
 */
public final class MedalArea implements Area {
    /** The medals: id, name, the charm that lights it. */
    static final String[][] MEDALS = {{"1", "初露锋芒", "1"}, {"2", "人气新星", "520"}, {"3", "万人迷", "5200"}};

    @Override
    public void register(StubServer server) {
        server.register("g/medal_list_user.php", req -> list(req, true));
        server.register("g/medal_list.php", req -> list(req, false));
    }

    static long charm(State.User u) {
        try {
            return Long.parseLong(String.valueOf(u.props.getOrDefault("charm", "0")).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The ids of the medals the user has lit. */
    public static List<String> lit(State.User u) {
        List<String> ids = new ArrayList<>();
        for (String[] m : MEDALS) {
            if (charm(u) >= Long.parseLong(m[2])) {
                ids.add(m[0]);
            }
        }
        return ids;
    }

    static Object list(Req req, boolean litOnly) {
        State.User me = req.requireUser();
        String id = req.get("userid", "").trim();
        State.User u = id.isEmpty() ? me : req.state().userById(id);
        if (u == null) {
            return Reply.err(Reply.BAD_FIELD, "用户不存在");
        }
        List<String> lit = lit(u);
        List<Object> data = new ArrayList<>();
        for (String[] m : MEDALS) {
            boolean own = lit.contains(m[0]);
            if (own || !litOnly) {
                String image = "https://g." + StubServer.DOMAIN + "/medal/" + m[0] + ".png";
                data.add(Json.obj("id", m[0], "name", m[1], "image", image, "image_lighten", image,
                        "desc", "魅力值达到" + m[2], "is_own", own ? "1" : "0", "charm", m[2], "prestige", "0"));
            }
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        r.put("count", String.valueOf(lit.size()));
        r.put("lightup_num", String.valueOf(lit.size()));
        r.put("show_lines", "1");
        r.put("text", "已点亮" + lit.size() + "枚勋章");
        return r;
    }
}
