package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own ads (wb. host): ads kept on the server by placement, and the reward of a watched
 * reward video.
 * <ul>
 * <li>wb./ad.php?flag=N (GetAdByFlagAsyncTask, flags 1 (the nearby home's banner) and 8, Gson into AdInfoBean: data is the list,
 * each item's adpic and url are read) and wb./ad.php with flag as a parameter (GetAdInfoAsynctask,
 * GetLiveHotAdInfoAsynctask: ParseServerInfo.parseAdInfo reads data as one object, Gson into
 * nearby.entity.AdInfo: aid, adpic, url). A placement is either a list (a carousel) or one ad; the
 * two readers ask flag 1 alike, and it answers the home's list (as one object it failed there).</li>
 * <li>wb./ad.php flag 13: the chat room list's banner (ChatRoomPresenter, one ad).</li>
 * <li>wb./ad/NAME.png: each seeded ad's picture (adpic, src), a plain placeholder; the ads'
 * addresses carry the port the app reached this server on.</li>
 * <li>wb./ad/front.html: the main screen's web ad page (MainTabActivity's web ad, shown in
 * WebAdDialogActivity; its ui://close link closes the dialog).</li>
 * <li>wb./ad.php?adid=ID (GetAdInfoAsyncTask): one splash ad (placement "splash", show_front 0)
 * or the main screen's web ad (placement "front", style html, show_front 1) at the top level, read with
 * getString: url, duration, content, style, src, show_front, href; the rest by Gson into
 * ad.entity.AdInfo (start_time, end_time, failtime).</li>
 * <li>wb./ad_blog.php?flag=F (DynamicTopBannerAsynacTask, DynamicBannerResult): data (the list) and
 * fixed_first (an ad whose adpic is read).</li>
 * <li>wb./ad_family.php (AdFamilyAsyncTask, AdFamilyBean): data.ad_info, the list.</li>
 * <li>wb./ad_live.php?flag=F (GetLiveAdAsyncTask, AdLiveBean): data.tv_info (one ad) and
 * data.ad_info (the list).</li>
 * <li>wb./ad_message.php (AdMessageAsyncTask, AdMessageBean): the ad messages of the inbox.</li>
 * <li>wb./ad_video.php?comefrom=S&amp;video_type=T (GetAdVideoInfoAsyncTask, AdVideoBean): the reward
 * video's slot ids (ad_id / pre_ad_id for Pangle, zj_ad_id / zj_pre_ad_id for the ZJ SDK), the task
 * type (trigger) and the reward shown after it (title, unit, complete_income, button_desc, icon,
 * tag).</li>
 * <li>wb./receive.php (HttpInterfaceUri.postMiniInfo, comefrom=game): records the reward for the
 * signed-in user and answers the coins given and the user's total.</li>
 * </ul>
 * The ZJ ad SDK's own server (host adsdk., reached through HttpRequest's zjsdk.server property):
 * <ul>
 * <li>adsdk./api/sdk/config (ConfigRequest, AdConfig2.onConfigLoaded): the app's platforms (each
 * with its appId, started by PlatformLoader) and its positions (zj_adID, type, is_service, and
 * the price groups items_pd: tiers of {adId, platform, params}, tried group after group).</li>
 * <li>adsdk./api/sdk/event (ReportSender): the SDK's ad events (event, zj_pm, zj_pm_id, zjad_id),
 * kept in order.</li>
 * <li>adsdk./api/sdk/incentive/trade (RewardReporter.fetchTransId): a trade id for a reward video
 * being shown ({code: 200, data: {trans_id}}); adsdk./api/sdk/incentive (reportReward): the
 * reward granted under that trade, kept; the user it names (user_id, the app's encrypted id) is paid
 * REWARD_COINS, the coins ad_video.php tells the app.</li>
 * </ul>
 */
final class AdArea implements Area {
    /** Coins given for one watched reward video. */
    static final int REWARD_COINS = 30;
    /** The ZJ SDK's reward video slot, as TTAdManager has it by default. */
    static final String ZJ_REWARD_SLOT = "J3449553990";
    /** Pangle's reward video slot, as TTAdManager has it by default. */
    static final String PANGLE_REWARD_SLOT = "945546666";
    /** Placements whose reply carries the list of ads (a carousel) rather than one ad. */
    static final String LIST_FLAG = "8";
    static final String NEARBY_LIST_FLAG = "1";
    /** The chat room list's banner (ChatRoomListActivity, ChatRoomPresenter: GetAdInfoAsynctask flag 13). */
    static final String CHATROOM_FLAG = "13";
    /** The seeded ads' names: each has a picture at wb./ad/NAME.png. */
    static final String[] PICTURES = {"ad1", "ad2", "ad3", "ad4", "ad5", "ad6", "ad7", "ad" + LIST_FLAG, "ad" + CHATROOM_FLAG,
            "blog", "family", "live", "splash", "front"};

    @Override
    public void register(StubServer server) {
        server.register("wb/ad.php", AdArea::ad);
        server.register("wb/ad_blog.php", AdArea::adBlog);
        server.register("wb/ad_family.php", AdArea::adFamily);
        server.register("wb/ad_live.php", AdArea::adLive);
        server.register("wb/ad_message.php", AdArea::adMessage);
        server.register("wb/ad_video.php", AdArea::adVideo);
        server.register("wb/receive.php", AdArea::receive);
        for (String name : PICTURES) {
            server.register("wb/ad/" + name + ".png", AdArea::picture);
        }
        server.register("wb/ad/front.html", AdArea::frontPage);
        server.register("adsdk/api/sdk/config", AdArea::zjConfig);
        server.register("adsdk/api/sdk/event", AdArea::zjEvent);
        server.register("adsdk/api/sdk/incentive/trade", AdArea::zjTrade);
        server.register("adsdk/api/sdk/incentive", AdArea::zjIncentive);
    }

    /** The ads the server keeps, by placement ("ad:1", "blog:1", "family", "live:hot", "splash"). */
    @SuppressWarnings("unchecked")
    static synchronized List<Map<String, Object>> ads(Req req, String placement) {
        Map<String, Object> store = req.state().area("ads");
        if (store.isEmpty()) {
            seed(store, base(req));
        }
        Object list = store.get(placement);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            store.put(placement, list);
        }
        return (List<Map<String, Object>>) list;
    }

    /**
     * This server's wb. host as the app reached it: "https://wb.jy.test:PORT" (the port the request
     * came in on, as the app's own requests carry it; an address without it goes to port 443).
     */
    static String base(Req req) {
        String host = req.header("Host");
        int colon = host == null ? -1 : host.lastIndexOf(':');
        return "https://wb." + StubServer.DOMAIN + (colon < 0 ? "" : host.substring(colon));
    }

    /** A fresh server has one ad in each placement the app asks for. */
    private static void seed(Map<String, Object> store, String base) {
        int n = 1;
        for (String flag : new String[] {"1", "2", "3", "4", "5", "6", "7", LIST_FLAG}) {
            store.put("ad:" + flag, new ArrayList<>(Collections.singletonList(ad(base, String.valueOf(n++), "ad" + flag))));
        }
        store.put("blog", new ArrayList<>(Collections.singletonList(ad(base, String.valueOf(n++), "blog"))));
        store.put("family", new ArrayList<>(Collections.singletonList(ad(base, String.valueOf(n++), "family"))));
        store.put("live", new ArrayList<>(Collections.singletonList(ad(base, String.valueOf(n++), "live"))));
        store.put("message", new ArrayList<Map<String, Object>>());
        // the splash ad the start page shows (AppStartPager: style image or html, show_front 0)
        Map<String, Object> splash = ad(base, String.valueOf(n++), "splash");
        splash.put("style", "image");
        splash.put("show_front", "0");
        store.put("splash", new ArrayList<>(Collections.singletonList(splash)));
        store.put("ad:" + CHATROOM_FLAG, new ArrayList<>(Collections.singletonList(ad(base, String.valueOf(n++), "ad" + CHATROOM_FLAG))));
        // the main screen's web ad (MainTabActivity -> WebAdDialogActivity: style html, show_front 1)
        Map<String, Object> front = ad(base, String.valueOf(n++), "front");
        front.put("style", "html");
        store.put("front", new ArrayList<>(Collections.singletonList(front)));
    }

    /** One ad: what the app's ad beans read (nearby.entity.AdInfo, ad.entity.AdInfo). */
    static Map<String, Object> ad(String base, String aid, String name) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("aid", aid);
        a.put("id", aid);
        a.put("title", name);
        a.put("adpic", base + "/ad/" + name + ".png");
        a.put("url", base + "/ad/" + name + ".html");
        a.put("href", base + "/ad/" + name + ".html");
        a.put("src", base + "/ad/" + name + ".png");
        a.put("type", "1");
        a.put("style", "1");
        a.put("content", name);
        a.put("duration", "3");
        a.put("show_front", "1");
        return a;
    }

    static Object ad(Req req) {
        String adid = req.get("adid");
        if (adid != null) {
            return splash(req, adid);
        }
        String flag = req.get("flag", "");
        List<Map<String, Object>> list = ads(req, "ad:" + flag);
        Map<String, Object> r = Reply.ok();
        if (LIST_FLAG.equals(flag) || NEARBY_LIST_FLAG.equals(flag)) {
            r.put("data", new ArrayList<>(list));
        } else if (list.isEmpty()) {
            // no ad in this placement: errno 0 without data leaves the app's ad empty
            return r;
        } else {
            r.put("data", list.get(0));
        }
        return r;
    }

    /** wb./ad/NAME.png: an ad's picture, a plain placeholder (a small solid PNG). */
    static Object picture(Req req) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0xFF8A65));
        g.fillRect(0, 0, 64, 32);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply.Raw(200, "image/png", out.toByteArray());
    }

    /** wb./ad/front.html: the main screen's web ad, a plain page whose link closes its dialog (ui://close). */
    static Object frontPage(Req req) {
        String html = "<html><body><img src=\"front.png\"/><a href=\"ui://close\">关闭</a></body></html>";
        return new Reply.Raw(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** ad.php?adid=: the splash ad with that id, its fields at the top level. */
    static Object splash(Req req, String adid) {
        for (String placement : new String[] {"splash", "front", "ad:2"}) {
            for (Map<String, Object> a : ads(req, placement)) {
                if (adid.equals(a.get("aid"))) {
                    Map<String, Object> r = Reply.ok();
                    r.putAll(a);
                    long now = System.currentTimeMillis() / 1000;
                    r.put("start_time", now - 86400);
                    r.put("end_time", now + 30L * 86400);
                    r.put("failtime", String.valueOf(now + 30L * 86400));
                    return r;
                }
            }
        }
        return Reply.err(Reply.BAD_FIELD, "广告不存在");
    }

    static Object adBlog(Req req) {
        List<Map<String, Object>> list = ads(req, "blog");
        Map<String, Object> r = Reply.ok();
        r.put("data", new ArrayList<>(list));
        if (!list.isEmpty()) {
            r.put("fixed_first", list.get(0));
        }
        return r;
    }

    static Object adFamily(Req req) {
        Map<String, Object> r = Reply.ok();
        r.put("data", Json.obj("ad_info", new ArrayList<>(ads(req, "family"))));
        return r;
    }

    static Object adLive(Req req) {
        List<Map<String, Object>> list = ads(req, "live");
        Map<String, Object> data = new LinkedHashMap<>();
        if (!list.isEmpty()) {
            data.put("tv_info", list.get(0));
        }
        data.put("ad_info", new ArrayList<>(list));
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        return r;
    }

    static Object adMessage(Req req) {
        Map<String, Object> r = Reply.ok();
        r.put("data", new ArrayList<>(ads(req, "message")));
        return r;
    }

    static Object adVideo(Req req) {
        Map<String, Object> r = Reply.ok();
        r.put("ad_id", PANGLE_REWARD_SLOT);
        r.put("pre_ad_id", "");
        r.put("zj_ad_id", ZJ_REWARD_SLOT);
        r.put("zj_pre_ad_id", "");
        r.put("trigger", req.get("comefrom", ""));
        r.put("title", "金币");
        r.put("unit", "金币");
        r.put("complete_income", String.valueOf(REWARD_COINS));
        r.put("button_desc", "知道了");
        r.put("icon", "");
        r.put("tag", "");
        return r;
    }

    /** receive.php: the reward for a watched video, kept on the user. */
    static Object receive(Req req) {
        State.User u = req.requireUser();
        int total;
        synchronized (u.props) {
            Object old = u.props.get("ad_reward_coins");
            total = (old instanceof Integer ? (Integer) old : 0) + REWARD_COINS;
            u.props.put("ad_reward_coins", total);
            Object count = u.props.get("ad_reward_count");
            u.props.put("ad_reward_count", (count instanceof Integer ? (Integer) count : 0) + 1);
        }
        Map<String, Object> r = Reply.ok("领取成功");
        r.put("comefrom", req.get("comefrom", ""));
        r.put("income", REWARD_COINS);
        r.put("total", total);
        return r;
    }

    // ---- the ZJ ad SDK's server ----

    /** The reward video position's networks in order: Kuaishou, then Pangle. */
    static final String KS_REWARD_SLOT = "90010002";

    /**
     * The ZJ SDK's config as the server keeps it: "platforms" and "ads" (positions). A fresh
     * server serves the reward video position (TTAdManager's ZJ slot) from Kuaishou first and
     * Pangle after it, with the reward reported to the server (is_service 1).
     */
    @SuppressWarnings("unchecked")
    static synchronized Map<String, Object> zjState(Req req) {
        Map<String, Object> store = req.state().area("zjsdk");
        if (store.isEmpty()) {
            List<Object> platforms = new ArrayList<>();
            platforms.add(Json.obj("platform", "ks", "appId", "90010"));
            platforms.add(Json.obj("platform", "TT", "appId", "5001121", "appName", "JY"));
            List<Object> groups = new ArrayList<>();
            groups.add(zjGroup("ks", KS_REWARD_SLOT));
            groups.add(zjGroup("TT", PANGLE_REWARD_SLOT));
            List<Object> ads = new ArrayList<>();
            ads.add(Json.obj("zj_adID", ZJ_REWARD_SLOT, "type", "rewardVideo", "is_service", 1, "items_pd", groups));
            store.put("platforms", platforms);
            store.put("ads", ads);
            store.put("events", new ArrayList<Map<String, String>>());
            store.put("rewards", new ArrayList<Map<String, String>>());
        }
        return store;
    }

    /** One price group of a position: a single network's slot, the first to fill wins. */
    static Map<String, Object> zjGroup(String platform, String slot) {
        List<Object> tiers = new ArrayList<>();
        tiers.add(Json.obj("adId", slot, "platform", platform, "params", Json.obj()));
        return Json.obj("pd_price", 0, "show_genre", 1, "timeout", 3000, "tiers", tiers);
    }

    static Object zjConfig(Req req) {
        Map<String, Object> st = zjState(req);
        Map<String, Object> r = Reply.ok();
        synchronized (AdArea.class) {
            r.put("platforms", new ArrayList<>((List<?>) st.get("platforms")));
            r.put("ads", new ArrayList<>((List<?>) st.get("ads")));
        }
        return r;
    }

    @SuppressWarnings("unchecked")
    static Object zjEvent(Req req) {
        List<Map<String, String>> events = (List<Map<String, String>>) zjState(req).get("events");
        synchronized (events) {
            events.add(new LinkedHashMap<>(req.fields));
        }
        return Reply.ok();
    }

    static Object zjTrade(Req req) {
        Map<String, Object> r = Reply.ok();
        r.put("code", 200);
        r.put("data", Json.obj("trans_id", "T" + System.nanoTime()));
        return r;
    }

    @SuppressWarnings("unchecked")
    static Object zjIncentive(Req req) {
        List<Map<String, String>> rewards = (List<Map<String, String>>) zjState(req).get("rewards");
        synchronized (rewards) {
            rewards.add(new LinkedHashMap<>(req.fields));
        }
        // the app's server pays the watched video's coins to the user the SDK names (the app's encrypted id)
        State.User u = req.state().userById(LoginArea.decrypt(req.get("user_id", ""), SipArea.KEY));
        if (u != null) {
            PayArea.addCoins(u, REWARD_COINS);
        }
        Map<String, Object> r = Reply.ok();
        r.put("code", 200);
        return r;
    }
}
