package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Noble ranks (st. host). The ranks are bought as PayArea products (Product.noble) and granted by
 * PayArea.notifyPaid only; a user's rank is kept on the user (props "noble_level" and
 * "noble_until", seconds). A rank granted is told to the user over IM (nobility_info: nobility_name,
 * nobility_level, img_info, nobility_page), which my page's 贵族中心 shows.
 * <ul>
 * <li>st./nobility_info.php: type; the ranks (NobleLevel: title, level, icon, privilege_num,
 * info: price_text, product_id, pay_modes, desc_money, description, prices (NoblePriceBean),
 * rights (NobleRight: name, description, img_url)).</li>
 * <li>st./nobility_setting.php (signed in): the rights' switches of the rights settings screen
 * (VipRightsSettingsActivity): config, each setting's name with is_show, name, msg and status (the
 * user's value, kept by SettingsArea as "set:" + name), and return_page_no, the rank to offer.</li>
 * <li>st./setconfig.php (SettingsArea's, wrapped by {@link #wrapSetconfig}): turning one of
 * {@link #RIGHTS} on below its rank is refused with errno 403, level (the rank it needs) and
 * content; everything else goes on to SettingsArea.</li>
 * </ul>
 */
public final class NobleArea implements Area {
    static final long DAYS = 30;
    /** level, title, the rights it brings. */
    static final String[][] RANKS = {
            {"1", "骑士", "贵族勋章", "进场特效"},
            {"2", "子爵", "贵族勋章", "进场特效", "专属座驾"},
            {"3", "伯爵", "贵族勋章", "进场特效", "专属座驾", "防踢防禁言"}};

    /** The rights a user switches on: setting name, rank it needs, name, what it does. */
    static final String[][] RIGHTS = {
            {"invisible", "1", "隐身访问", "访问他人主页不留下足迹"},
            {"ranking_invisible", "2", "榜单隐身", "在各个榜单上隐藏自己"},
            {"live_invisible", "3", "进房隐身", "进入直播间不显示进场提示"}};
    static final int NEEDS_RANK = 403;

    @Override
    public void register(StubServer server) {
        server.register("st/nobility_info.php", NobleArea::nobilityInfo);
        server.register("st/nobility_setting.php", NobleArea::nobilitySetting);
    }

    /**
     * Puts the rank check in front of SettingsArea's st./setconfig.php. Areas register in name
     * order, so this is called from an area registered after SettingsArea (WalletArea).
     */
    static void wrapSetconfig(StubServer server) {
        Handler setconfig = server.handler("st/setconfig.php");
        if (setconfig != null) {
            server.register("st/setconfig.php", req -> setconfig(setconfig, req));
        }
    }

    static Object setconfig(Handler settings, Req req) throws Exception {
        State.User u = req.requireUser();
        for (String[] right : RIGHTS) {
            int need = Integer.parseInt(right[1]);
            if ("1".equals(req.get(right[0])) && levelOf(u) < need) {
                Map<String, Object> r = Reply.err(NEEDS_RANK, "开通" + RANKS[need - 1][1] + "即可使用" + right[2]);
                r.put("level", need);
                return r;
            }
        }
        return settings.handle(req);
    }

    static Object nobilitySetting(Req req) {
        State.User u = req.requireUser();
        Map<String, Object> config = new java.util.LinkedHashMap<>();
        for (String[] right : RIGHTS) {
            config.put(right[0], Json.obj("is_show", "1", "name", right[2], "msg", right[3] + "（" + RANKS[Integer.parseInt(right[1]) - 1][1] + "及以上）",
                    "status", String.valueOf(u.props.getOrDefault("set:" + right[0], SettingsArea.DEFAULTS.get(right[0])))));
        }
        Map<String, Object> r = Reply.ok();
        r.put("config", config);
        r.put("return_page_no", String.valueOf(Math.max(1, levelOf(u))));
        return r;
    }

    /** Makes the user this rank for DAYS days from now (or from the end of the same rank). */
    static void grant(State state, State.User u, int level) {
        long now = System.currentTimeMillis() / 1000;
        long until = level == levelOf(u) ? Math.max(now, untilOf(u)) : now;
        u.props.put("noble_level", level);
        u.props.put("noble_until", until + DAYS * PayArea.DAY);
        GameArea.command(state, u.id, "nobility_info", Json.obj("nobility_name", RANKS[level - 1][1],
                "nobility_level", String.valueOf(level), "img_info", "", "nobility_page", ""));
    }

    static long untilOf(State.User u) {
        return ((Number) u.props.getOrDefault("noble_until", 0L)).longValue();
    }

    /** The user's rank now, 0 for none. */
    static int levelOf(State.User u) {
        if (untilOf(u) <= System.currentTimeMillis() / 1000) {
            return 0;
        }
        return ((Number) u.props.getOrDefault("noble_level", 0)).intValue();
    }

    public static int levelOf(State state, String userid) {
        State.User u = state.userById(userid);
        return u == null ? 0 : levelOf(u);
    }

    static Object nobilityInfo(Req req) {
        List<Object> data = new ArrayList<>();
        for (String[] rank : RANKS) {
            PayArea.Product p = null;
            for (PayArea.Product q : PayArea.PRODUCTS) {
                if (q.noble == Integer.parseInt(rank[0])) {
                    p = q;
                }
            }
            List<Object> rights = new ArrayList<>();
            for (int i = 2; i < rank.length; i++) {
                rights.add(Json.obj("name", rank[i], "description", rank[i], "img_url", "", "is_start", "1"));
            }
            String price = "￥" + p.price + "/" + DAYS + "天";
            Map<String, Object> info = Json.obj("price_text", price, "product_id", p.id, "pay_modes", "wxpay,alipay",
                    "desc_money", p.price + "元/" + DAYS + "天", "description", "开通" + rank[1] + "，尊享" + rights.size() + "项特权",
                    "prices", List.of(Json.obj("price_text", price, "description", DAYS + "天", "pay_modes", "wxpay,alipay",
                            "product_id", p.id, "desc_money", DAYS + "天", "is_promotion", "", "color", "", "text_icon", "")),
                    "rights", rights);
            data.add(Json.obj("title", rank[1], "level", rank[0], "icon", "", "icon_dynamic", "", "img_entrance", "",
                    "privilege_num", String.valueOf(rights.size()), "is_promotion", "", "info", info));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        return r;
    }
}
