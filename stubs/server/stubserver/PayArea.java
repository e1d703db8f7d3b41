package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Recharge and payment, balances and VIP (p. and st. hosts). The products, the orders and what
 * a user has (coins, points, VIP until when) are kept here in the area "pay" and on the user.
 * <p>The pay services themselves (Alipay, WeChat Pay) are not here: an order is made unpaid, the
 * app hands its pay arguments to the payment SDK, and nothing here ever hears back from a pay
 * service. Only {@link #notifyPaid} (the pay service's notice that the money arrived, which only
 * a test calls) marks an order paid; then, once, the server credits what it bought and tells the
 * app over IM (recharge_back to the buyer, refresh_gold_coin for coins). No pay
 * arguments carry a real key or signature.
 * <ul>
 * <li>p./product_list.php: payment_style, comefrom. The coin packages (Recharge: id, title,
 * price_text, pay_modes, subtitle, currency).</li>
 * <li>p./order_commit.php (signed in): productid, paymode (alipay, wxpay), to_username, scene.
 * A new unpaid order; data.orderid, data.paymode and, by paymode, data.alipay_sign (Base64 of the
 * order string) or data.wxpay_args (appid, partnerid, prepayid, package, noncestr, timestamp,
 * sign). An unknown product or pay mode is refused.</li>
 * <li>p./pay_callback.php (signed in): orderid; what the server knows of the order (data.status
 * "1" paid, "0" not yet): the app's word that it paid changes nothing.</li>
 * <li>p./pay_callback.php with product_id instead (the pay result screen, RechargeSuccActivity):
 * the user's latest order of that product (PayCallBackDataBean: title, subtitle, img_url,
 * desc_list of title/subtitle rows, and gold, the balance, only once it is paid).</li>
 * <li>p./product_list.php also gives the quick recharge pop-up's pay modes (selected_pay,
 * pay_modes, pay_list: WeChat in the app, Alipay as a web pay, type "2" with web_url, to which the
 * app adds the product id) and marks the first package default_selected.</li>
 * <li>p./webpay.php: productid; the web pay page (HTML). It takes no money: no order is paid
 * here.</li>
 * <li>p./credit.php (signed in): type ("goldcoin,jifen" …); data.goldcoin, data.jifen.</li>
 * <li>p./credit.php with type jifen (the roses page) also gives data.desc and data.tab, the
 * exchange tabs: cash (to the bound Alipay account) and coin.</li>
 * <li>p./exchange_list.php: name (cash, coin); what the roses buy (id, title, description,
 * title_tips, confirm_pop).</li>
 * <li>p./exchange_check.php (signed in): id; data.addname, data.address of the bound Alipay
 * account, or errno 304 when none is bound.</li>
 * <li>p./exchange.php (signed in): id; takes the roses (refused when there are too few; cash
 * needs a bound account), gives the coins or records the withdrawal to the bound account;
 * exchange_data (title, list of label/value, desc).</li>
 * <li>p./set_address.php (signed in): name, address; binds the Alipay account for
 * withdrawals.</li>
 * <li>p./newerbag_popup.php (signed in): the newcomer pack (NewerbagBean: popup_info with the
 * pack's product in button.product_id, paymod_info with the pay modes), offered once: refused
 * (errno 506) when the user already has a paid order for it.</li>
 * <li>st./vip_info.php (signed in): VipInfoBean: the months to buy (info), the rights, the pay
 * modes (pay_conf, native), the user and vip.is_vip / vip.expired.</li>
 * </ul>
 */
public final class PayArea implements Area {
    static final int NO_PRODUCT = 501;
    static final int BAD_PAYMODE = 502;
    static final int NO_ORDER = 503;
    static final long DAY = 24L * 3600L;
    static final int PACK_TAKEN = 506;
    /** The newcomer pack's product (coins at a newcomer's price; one paid order a user). */
    static final String NEWER_PACK = "301";
    private static final AtomicLong NEXT_ORDER = new AtomicLong(System.currentTimeMillis() / 1000 * 1000);

    /**
     * One thing to buy: coins (coins > 0), VIP days (vipDays > 0) or a noble rank (noble > 0, for
     * NobleArea.DAYS days); price in yuan.
     */
    static final class Product {
        final String id;
        final String title;
        final int price;
        final int coins;
        final int vipDays;
        final int noble;

        Product(String id, String title, int price, int coins, int vipDays) {
            this(id, title, price, coins, vipDays, 0);
        }

        Product(String id, String title, int price, int coins, int vipDays, int noble) {
            this.id = id;
            this.title = title;
            this.price = price;
            this.coins = coins;
            this.vipDays = vipDays;
            this.noble = noble;
        }
    }

    static final List<Product> PRODUCTS = List.of(
            new Product("101", "60金币", 6, 60, 0),
            new Product("102", "300金币", 30, 300, 0),
            new Product("103", "980金币", 98, 980, 0),
            new Product(NEWER_PACK, "新人礼包", 6, 600, 0),
            new Product("201", "1个月", 30, 0, 30),
            new Product("202", "3个月", 78, 0, 90),
            new Product("203", "12个月", 268, 0, 365),
            new Product("401", "骑士", 30, 0, 0, 1),
            new Product("402", "子爵", 98, 0, 0, 2),
            new Product("403", "伯爵", 298, 0, 0, 3));

    /** One order; status "0" unpaid, "1" paid (credited). */
    static final class Order {
        final String id;
        final String userid;
        final Product product;
        final String paymode;
        final String toUserid;
        volatile String status = "0";

        Order(String id, String userid, Product product, String paymode, String toUserid) {
            this.id = id;
            this.userid = userid;
            this.product = product;
            this.paymode = paymode;
            this.toUserid = toUserid;
        }
    }

    @Override
    public void register(StubServer server) {
        server.register("p/product_list.php", PayArea::productList);
        server.register("p/order_commit.php", PayArea::orderCommit);
        server.register("p/pay_callback.php", req -> req.get("orderid") == null && req.get("product_id") != null
                ? payResult(req) : payCallback(req));
        server.register("p/webpay.php", PayArea::webpay);
        server.register("p/credit.php", PayArea::credit);
        server.register("st/vip_info.php", PayArea::vipInfo);
        server.register("p/newerbag_popup.php", PayArea::newerbagPopup);
        server.register("p/exchange_list.php", PayArea::exchangeList);
        server.register("p/exchange_check.php", PayArea::exchangeCheck);
        server.register("p/exchange.php", PayArea::exchange);
        server.register("p/set_address.php", PayArea::setAddress);
    }

    static Product product(String id) {
        for (Product p : PRODUCTS) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return carProduct(id);
    }

    /**
     * Cars (added for the live rooms' car store, helper i8): a car's price names the product
     * "car_&lt;car id&gt;_&lt;days&gt;" (LiveArea's lv./car_shoping_detail.php); it costs a yuan for
     * every 10 of the car's coins, and once paid the buyer has the car for those days and shows
     * it ({@link LiveArea#giveCar}). Null for anything else.
     */
    static String[] carOf(String productId) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("car_(\\d+)_(\\d+)").matcher(productId);
        return m.matches() && LiveArea.car(m.group(1)) != null ? new String[] {m.group(1), m.group(2)} : null;
    }

    static Product carProduct(String id) {
        String[] car = carOf(id);
        if (car == null) {
            return null;
        }
        String[] c = LiveArea.car(car[0]);
        return new Product(id, c[1], Integer.parseInt(c[2]) / 10, 0, 0);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Order> orders(State state) {
        return (Map<String, Order>) state.area("pay").computeIfAbsent("orders", k -> new java.util.concurrent.ConcurrentHashMap<String, Order>());
    }

    /** The user's coins (User.props "goldcoin"). */
    static long coins(State.User u) {
        return ((Number) u.props.getOrDefault("goldcoin", 0L)).longValue();
    }

    static synchronized void addCoins(State.User u, long n) {
        u.props.put("goldcoin", coins(u) + n);
    }

    static long points(State.User u) {
        return ((Number) u.props.getOrDefault("jifen", 0L)).longValue();
    }

    /** Until when (seconds) the user is VIP; 0 never. */
    static long vipUntil(State.User u) {
        return ((Number) u.props.getOrDefault("vip_until", 0L)).longValue();
    }

    static boolean isVip(State.User u) {
        return vipUntil(u) > System.currentTimeMillis() / 1000;
    }

    /**
     * The pay service's notice that an order's money arrived (as Alipay's or WeChat Pay's server
     * would send it): marks the order paid and credits its buyer (or the user it was bought for)
     * once. Only a test calls this; nothing the app sends does it. False for an unknown order.
     */
    public static boolean notifyPaid(State state, String orderid) {
        Order o = orders(state).get(orderid);
        if (o == null) {
            return false;
        }
        synchronized (o) {
            if ("1".equals(o.status)) {
                return true;
            }
            State.User u = state.userById(o.toUserid.isEmpty() ? o.userid : o.toUserid);
            if (u == null) {
                return false;
            }
            if (o.product.coins > 0) {
                addCoins(u, o.product.coins);
            }
            if (o.product.vipDays > 0) {
                long now = System.currentTimeMillis() / 1000;
                u.props.put("vip_until", Math.max(now, vipUntil(u)) + o.product.vipDays * DAY);
            }
            if (o.product.noble > 0) {
                NobleArea.grant(state, u, o.product.noble);
            }
            String[] car = carOf(o.product.id);
            if (car != null) { // a car (helper i8)
                LiveArea.giveCar(state, u, car[0], Integer.parseInt(car[1]));
            }
            o.status = "1";
        }
        // the app is told over IM: the buyer that the recharge arrived, the credited user that the coins changed
        GameArea.command(state, o.userid, "recharge_back", Json.obj("orderid", orderid));
        if (o.product.coins > 0) {
            GameArea.command(state, o.toUserid.isEmpty() ? o.userid : o.toUserid, "refresh_gold_coin", Json.obj("orderid", orderid));
        }
        return true;
    }

    /** The orders of a user, oldest first (for tests: what the server holds). */
    public static List<String[]> ordersOf(State state, String userid) {
        List<String[]> r = new ArrayList<>();
        for (Order o : orders(state).values()) {
            if (o.userid.equals(userid)) {
                r.add(new String[] {o.id, o.product.id, o.paymode, o.status});
            }
        }
        r.sort((a, b) -> a[0].compareTo(b[0]));
        return r;
    }

    public static long coinsOf(State state, String userid) {
        State.User u = state.userById(userid);
        return u == null ? 0 : coins(u);
    }

    public static boolean isVip(State state, String userid) {
        State.User u = state.userById(userid);
        return u != null && isVip(u);
    }

    static Object productList(Req req) {
        List<Object> data = new ArrayList<>();
        for (Product p : PRODUCTS) {
            if (p.coins == 0 || NEWER_PACK.equals(p.id)) {
                continue;
            }
            data.add(Json.obj("id", p.id, "title", p.title, "list_title", p.title, "price_text", "￥" + p.price,
                    "pay_modes", "wxpay,alipay", "subtitle", "", "currency", "CNY", "icon", "", "decription", ""));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        quickPayModes(req, r);
        return r;
    }

    /** The first charge's quick recharge pop-up (RechargeData): the coin packages, the pay modes, one pay button. */
    static Map<String, Object> firstChargePopup(Req req) {
        Map<String, Object> r = chargePopup(req, 1);
        r.put("sub_title_text", "首充特惠，马上充值");
        return r;
    }

    /** The quick recharge pop-up of a later charge (new_charge_popup_type 2; abc.php's popup_new_conf), or the first's (1). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> chargePopup(Req req, int type) {
        Map<String, Object> r = (Map<String, Object>) productList(req);
        r.remove("errno");
        r.remove("content");
        r.put("new_charge_popup_type", type);
        r.put("style", "2");
        r.put("button", List.of(Json.obj("text", "立即充值", "tag", "", "corner", "", "corner_svga", "")));
        return r;
    }

    /**
     * The later charges' pop-up that abc.php (popup_new_conf) and the nearby list (new_popup_conf) send
     * under StartArea.firstChargePopupStyle's setting; null without it.
     */
    static Map<String, Object> laterChargePopup(Req req) {
        return req.state().area("start").get("first_charge_popup_style") == null ? null : chargePopup(req, 2);
    }

    /** Whether the user has a paid order (after.php's first_charge and first_new_charge are then "0"). */
    static boolean hasCharged(State state, String userid) {
        for (Order o : orders(state).values()) {
            if (o.userid.equals(userid) && "1".equals(o.status)) {
                return true;
            }
        }
        return false;
    }

    /** A new unpaid order, as p./order_commit.php makes it (a test's setup; only {@link #notifyPaid} pays it): its id. */
    public static String order(State state, String userid, String productid, String paymode) {
        String id = String.valueOf(NEXT_ORDER.incrementAndGet());
        orders(state).put(id, new Order(id, userid, product(productid), paymode, ""));
        return id;
    }

    /** The pay modes of the quick recharge pop-up (KXQCallRechargeDialog): see the list above. */
    @SuppressWarnings("unchecked")
    static void quickPayModes(Req req, Map<String, Object> r) {
        List<Object> data = (List<Object>) r.get("data");
        if (!data.isEmpty()) {
            ((Map<String, Object>) data.get(0)).put("default_selected", "1");
        }
        String host = req.header("Host") == null ? "" : req.header("Host");
        int colon = host.indexOf(':');
        String web = "https://p." + StubServer.DOMAIN + (colon < 0 ? "" : host.substring(colon)) + "/webpay.php?productid=";
        r.put("selected_pay", "wxpay");
        r.put("pay_modes", "wxpay,alipay");
        r.put("pay_list", Json.obj("wxpay", Json.obj("type", "1", "name", "微信支付", "web_url", "", "icon", "", "corner_mark", ""),
                "alipay", Json.obj("type", "2", "name", "支付宝", "web_url", web, "icon", "", "corner_mark", "")));
    }

    /** The pay result screen's answer: the user's latest order of the product. */
    static Object payResult(Req req) {
        State.User me = req.requireUser();
        Order last = null;
        for (Order o : orders(req.state()).values()) {
            if (o.userid.equals(me.id) && o.product.id.equals(req.get("product_id")) && (last == null || o.id.compareTo(last.id) > 0)) {
                last = o;
            }
        }
        if (last == null) {
            return Reply.err(NO_ORDER, "订单不存在");
        }
        boolean paid = "1".equals(last.status);
        Map<String, Object> data = Json.obj("title", paid ? "充值成功" : "订单未支付", "subtitle", paid ? "已到账" + last.product.title : "支付完成后金币自动到账",
                "img_url", "", "desc_list", List.of(Json.obj("title", "订单号", "subtitle", last.id, "img_url", ""),
                        Json.obj("title", "商品", "subtitle", last.product.title, "img_url", ""),
                        Json.obj("title", "金额", "subtitle", "￥" + last.product.price, "img_url", "")));
        if (paid) {
            data.put("gold", String.valueOf(coins(me)));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        return r;
    }

    static Object webpay(Req req) {
        Product p = product(req.get("productid", ""));
        String body = p == null ? "商品不存在" : p.title + " ￥" + p.price + "：请在支付宝中完成支付";
        return "<html><body>" + body + "</body></html>";
    }

    static Object orderCommit(Req req) {
        State.User me = req.requireUser();
        Product p = product(req.get("productid", ""));
        if (p == null) {
            return Reply.err(NO_PRODUCT, "商品不存在");
        }
        if (NEWER_PACK.equals(p.id) && hasPaid(req.state(), me.id, NEWER_PACK)) {
            return Reply.err(PACK_TAKEN, "您已购买过新人礼包");
        }
        String paymode = req.get("paymode", "");
        if (!"alipay".equals(paymode) && !"wxpay".equals(paymode)) {
            return Reply.err(BAD_PAYMODE, "暂不支持该支付方式");
        }
        String to = "";
        String toName = req.get("to_username", "").trim();
        if (!toName.isEmpty() && !toName.equals(me.id)) {
            if (req.state().userById(toName) == null) {
                return Reply.err(Reply.BAD_FIELD, "用户不存在");
            }
            to = toName;
        }
        String id = String.valueOf(NEXT_ORDER.incrementAndGet());
        orders(req.state()).put(id, new Order(id, me.id, p, paymode, to));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderid", id);
        data.put("paymode", paymode);
        if ("alipay".equals(paymode)) {
            String order = "out_trade_no=" + id + "&subject=" + p.title + "&total_amount=" + p.price + ".00";
            data.put("alipay_sign", Base64.getEncoder().encodeToString(order.getBytes(StandardCharsets.UTF_8)));
        } else {
            data.put("wxpay_args", Json.obj("appid", "wx0000000000000000", "partnerid", "0000000000", "prepayid", "wx" + id,
                    "package", "Sign=WXPay", "noncestr", Long.toHexString(System.nanoTime()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", ""));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        return r;
    }

    static Object payCallback(Req req) {
        State.User me = req.requireUser();
        Order o = orders(req.state()).get(req.get("orderid", ""));
        if (o == null || !o.userid.equals(me.id)) {
            return Reply.err(NO_ORDER, "订单不存在");
        }
        Map<String, Object> r = Reply.ok("1".equals(o.status) ? "支付成功" : "订单未支付");
        r.put("data", Json.obj("orderid", o.id, "status", o.status));
        return r;
    }

    static Object credit(Req req) {
        State.User me = req.requireUser();
        Map<String, Object> data = Json.obj("goldcoin", String.valueOf(coins(me)), "jifen", String.valueOf(points(me)));
        if (req.get("type", "").contains("jifen")) {
            data.put("desc", "100玫瑰可兑换1元或100金币");
            data.put("tab", List.of(Json.obj("name", "cash", "title", "兑换现金", "default", "cash".equals(req.get("show_tab")) || !"coin".equals(req.get("show_tab")) ? "1" : "0"),
                    Json.obj("name", "coin", "title", "兑换金币", "default", "coin".equals(req.get("show_tab")) ? "1" : "0")));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        return r;
    }

    /** What roses buy: id, tab, title, roses it costs, what it gives (yuan for cash, coins for coin). */
    static final String[][] EXCHANGES = {
            {"c10", "cash", "10元", "1000", "10"},
            {"c50", "cash", "50元", "5000", "50"},
            {"g100", "coin", "100金币", "100", "100"},
            {"g500", "coin", "500金币", "500", "500"}};

    static String[] exchangeItem(String id) {
        for (String[] e : EXCHANGES) {
            if (e[0].equals(id)) {
                return e;
            }
        }
        return null;
    }

    static final int NO_ACCOUNT = 304;
    static final int TOO_FEW = 505;

    static Object exchangeList(Req req) {
        req.requireUser();
        String name = req.get("name", "");
        List<Object> data = new ArrayList<>();
        for (String[] e : EXCHANGES) {
            if (e[1].equals(name)) {
                data.add(Json.obj("id", e[0], "title", e[2], "description", e[3] + "玫瑰", "icon", "",
                        "default_selected", "0", "title_tips", "确认兑换" + e[2] + "？", "confirm_pop", "将消耗" + e[3] + "玫瑰"));
            }
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        return r;
    }

    static Object exchangeCheck(Req req) {
        State.User me = req.requireUser();
        String account = String.valueOf(me.props.getOrDefault("zfb_account", ""));
        if (account.isEmpty()) {
            return Reply.err(NO_ACCOUNT, "请先绑定支付宝账号");
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", Json.obj("addname", me.props.getOrDefault("zfb_name", ""), "address", account));
        return r;
    }

    static Object exchange(Req req) {
        State.User me = req.requireUser();
        String[] e = exchangeItem(req.get("id", ""));
        if (e == null) {
            return Reply.err(Reply.BAD_FIELD, "兑换项不存在");
        }
        String account = String.valueOf(me.props.getOrDefault("zfb_account", ""));
        if ("cash".equals(e[1]) && account.isEmpty()) {
            return Reply.err(NO_ACCOUNT, "请先绑定支付宝账号");
        }
        long cost = Long.parseLong(e[3]);
        synchronized (me) {
            if (points(me) < cost) {
                return Reply.err(TOO_FEW, "玫瑰不足");
            }
            me.props.put("jifen", points(me) - cost);
            if ("coin".equals(e[1])) {
                addCoins(me, Long.parseLong(e[4]));
            } else {
                @SuppressWarnings("unchecked")
                List<String> w = (List<String>) me.props.computeIfAbsent("withdrawals", k -> new java.util.concurrent.CopyOnWriteArrayList<String>());
                w.add(account + " " + e[4]);
            }
        }
        Map<String, Object> r = Reply.ok("兑换成功");
        r.put("exchange_data", Json.obj("title", "兑换成功", "list", List.of(
                Json.obj("label", "兑换", "value", e[2], "value_expand", "", "icon", ""),
                Json.obj("label", "消耗", "value", e[3] + "玫瑰", "value_expand", "", "icon", ""),
                Json.obj("label", "cash".equals(e[1]) ? "到账账户" : "当前金币", "value", "cash".equals(e[1]) ? account : String.valueOf(coins(me)), "value_expand", "", "icon", "")),
                "desc", List.of("cash".equals(e[1]) ? "提现将在1-3个工作日内到账" : "金币已到账")));
        return r;
    }

    static Object setAddress(Req req) {
        State.User me = req.requireUser();
        String name = req.get("name", "").trim();
        String address = req.get("address", "").trim();
        if (name.isEmpty() || address.isEmpty()) {
            return Reply.err(Reply.BAD_FIELD, "请填写支付宝账号和姓名");
        }
        me.props.put("zfb_name", name);
        me.props.put("zfb_account", address);
        Map<String, Object> r = Reply.ok("绑定成功");
        r.put("data", Json.obj("addname", name, "address", address));
        return r;
    }

    /** The withdrawals the user made to the bound account ("account yuan"), for tests. */
    @SuppressWarnings("unchecked")
    public static List<String> withdrawalsOf(State state, String userid) {
        State.User u = state.userById(userid);
        return u == null ? List.of() : new ArrayList<>((List<String>) u.props.getOrDefault("withdrawals", List.of()));
    }

    static boolean hasPaid(State state, String userid, String productid) {
        for (Order o : orders(state).values()) {
            if (o.userid.equals(userid) && o.product.id.equals(productid) && "1".equals(o.status)) {
                return true;
            }
        }
        return false;
    }

    static Object newerbagPopup(Req req) {
        State.User me = req.requireUser();
        if (hasPaid(req.state(), me.id, NEWER_PACK)) {
            return Reply.err(PACK_TAKEN, "您已购买过新人礼包");
        }
        Product p = product(NEWER_PACK);
        Map<String, Object> r = Reply.ok();
        r.put("popup_info", Json.obj("image_left", "", "image_right_1", "", "image_right_2", "",
                "button", Json.obj("product_id", p.id, "text", "￥" + p.price + " 立即抢购"), "sub_button", "仅限新用户购买一次"));
        r.put("paymod_info", Json.obj("pay_modes", "wxpay,alipay", "selected_pay", "wxpay",
                "pay_list", Json.obj("wxpay", Json.obj("name", "微信支付", "icon", "", "corner_mark", "", "type", "1", "web_url", "", "immediate_reduction", ""),
                        "alipay", Json.obj("name", "支付宝", "icon", "", "corner_mark", "", "type", "1", "web_url", "", "immediate_reduction", "")),
                "button", Json.obj("text", "确认支付￥" + p.price, "corner", "")));
        r.put("time", 0);
        return r;
    }

    static Object vipInfo(Req req) {
        State.User me = req.requireUser();
        List<Object> info = new ArrayList<>();
        boolean first = true;
        for (Product p : PRODUCTS) {
            if (p.vipDays == 0) {
                continue;
            }
            info.add(Json.obj("id", p.id, "title", p.title, "price", String.valueOf(p.price), "subtitle",
                    "￥" + (p.price * 30 / p.vipDays) + "/月", "selected", first ? "1" : "0"));
            first = false;
        }
        List<Object> rights = new ArrayList<>();
        for (String[] right : new String[][] {{"尊贵标识", "专属会员标识"}, {"无限畅聊", "私信不限条数"}, {"查看访客", "看谁来过我的主页"},
                {"隐身访问", "访问不留痕迹"}, {"专属客服", "优先处理反馈"}, {"每日金币", "每天领取金币"}}) {
            rights.add(Json.obj("name", right[0], "description", right[1], "img_url", "", "color_start", "#FFE3A0", "color_end", "#F5C26B"));
        }
        boolean vip = isVip(me);
        Map<String, Object> r = Reply.ok();
        r.put("info", info);
        r.put("rights", rights);
        r.put("button", List.of(Json.obj("text", vip ? "立即续费" : "立即开通")));
        r.put("pay_conf", Json.obj("wxpay", Json.obj("type", "1", "web_url", "", "selected", "1"),
                "alipay", Json.obj("type", "1", "web_url", "", "selected", "0")));
        r.put("user", Json.obj("avatar", me.avatar, "nickanme", me.nickname));
        r.put("vip", Json.obj("is_vip", vip ? "1" : "0", "expired", vip ? java.time.Instant.ofEpochSecond(vipUntil(me))
                .atZone(java.time.ZoneId.of("Asia/Shanghai")).toLocalDate().toString() : ""));
        return r;
    }
}
