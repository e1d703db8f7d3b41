package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Noble ranks (st. host). The ranks are bought as PayArea products (Product.noble) and granted by
 * PayArea.notifyPaid only; a user's rank is kept on the user (props "noble_level" and
 * "noble_until", seconds).
 * <ul>
 * <li>st./nobility_info.php: type; the ranks (NobleLevel: title, level, icon, privilege_num,
 * info: price_text, product_id, pay_modes, desc_money, description, prices (NoblePriceBean),
 * rights (NobleRight: name, description, img_url)).</li>
 * </ul>
 */
public final class NobleArea implements Area {
    static final long DAYS = 30;
    /** level, title, the rights it brings. */
    static final String[][] RANKS = {
            {"1", "骑士", "贵族勋章", "进场特效"},
            {"2", "子爵", "贵族勋章", "进场特效", "专属座驾"},
            {"3", "伯爵", "贵族勋章", "进场特效", "专属座驾", "防踢防禁言"}};

    @Override
    public void register(StubServer server) {
        server.register("st/nobility_info.php", NobleArea::nobilityInfo);
    }

    /** Makes the user this rank for DAYS days from now (or from the end of the same rank). */
    static void grant(State.User u, int level) {
        long now = System.currentTimeMillis() / 1000;
        long until = level == levelOf(u) ? Math.max(now, untilOf(u)) : now;
        u.props.put("noble_level", level);
        u.props.put("noble_until", until + DAYS * PayArea.DAY);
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
