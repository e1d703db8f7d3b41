package stubserver;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The way in: what the app asks at start, before anyone signs in.
 * <ul>
 * <li>ds./abc.php: the base settings, read by UserLoginBiz.getFirstGKcount (its "config",
 * "first_payment", "my_menu", "msg_unlock", "randomchat", "vip_img", "priv_img", "gift_tag_img",
 * "share_conf", "nearlist", "medal_img" and "blog_conf" are required there) and by Gson into AbcBean.
 * Its config.share_type is a server setting kept in the area "start" ({@link #shareType}): absent by
 * default (the app's "2": shares are links), "1" downloads, watermarks and saves what is shared.
 * Its config.signsound_conf, the voice signature's recorder, is kept there too: absent by default
 * (the app's "1", MessageSoundManager), "2" Recorder. Its video_type likewise ({@link #videoType}): "1" by
 * default, "2" the Aliyun player (PLVideoTextureViewActivity plays only with it).</li>
 * <li>f./init.php: the one-key accost parameters, stored raw after abc.php.</li>
 * <li>st./device_init.php: the device's first report (UserLoginBiz.upLoadInfo), signed
 * pwd = MD5(MD5(udid + imei + mac + have_sim) + salt).</li>
 * <li>u./active.php: the device's first report after the privacy agreement (InitPostDataAsyncTask:
 * udid, imei, oaid, mac, os), signed pwd = MD5(MD5(imei + mac + oaid + os + udid) + salt); kept in
 * the area "start" as "active:" + udid. Once answered ok, the app no longer sends it.</li>
 * <li>ds./after.php: AfterBean (GetCccAsyncTaskNew, run by MainTabActivity.onCreate; errno 0 replaces
 * the app's AfterBean). Its light_switch is a server setting kept in the area "start"
 * ({@link #lightSwitch}): absent by default (another user's profile shows the greet/chat bar), "1"
 * shows the like bar there. Its accost_type likewise ({@link #accostType}): absent by default (the
 * nearby list's button greets with a gift), "1" the list asks for blind dates (AccostArea). With
 * abc.php's first_charge_popup_style set ({@link #firstChargePopupStyle}) it sends the first
 * charge's quick recharge pop-up (PayArea.firstChargePopup), and abc.php sends charge_popup_style
 * "2" and the later charges' pop-up (popup_new_conf). Its first_charge and first_new_charge are "0"
 * once the user has a paid order (PayArea), else "1".</li>
 * <li>u./init_conf.php: InitConfBean (data.open_shanyan).</li>
 * <li>st./upgrade.php: no upgrade (data.upgrade 0), read by UpgradeAsyncTask and ParseJsonData.</li>
 * </ul>
 */
public final class StartArea implements Area {
    /** The version the server calls current; the app sends its own as "version". */
    static final String CURRENT_VERSION = "1.0.3";

    @Override
    public void register(StubServer server) {
        server.register("ds/abc.php", StartArea::abc);
        server.register("f/init.php", StartArea::accostInit);
        server.register("st/device_init.php", StartArea::deviceInit);
        server.register("ds/after.php", StartArea::after);
        server.register("u/init_conf.php", StartArea::initConf);
        server.register("st/upgrade.php", StartArea::upgrade);
        server.register("u/active.php", StartArea::active);
    }

    static Object active(Req req) {
        req.requireSign("imei", "mac", "oaid", "os", "udid");
        req.state().area("start").put("active:" + req.get("udid", ""), req.get("os", ""));
        return Reply.ok();
    }

    static Object abc(Req req) {
        Map<String, Object> r = Reply.ok();
        r.put("time", System.currentTimeMillis() / 1000);
        r.put("user_refresh_time", 300);
        r.put("permission_cache_time", 86400);
        r.put("visitor_interval_time", 60);
        r.put("emoji_type", "0");
        r.put("message_ad_refresh_time", 600);
        r.put("onecity", 0);
        r.put("nearlist_change_button", 1);
        r.put("iicall_service", "1");
        // the first charge's pop-up style: "1" unless a test set 2 or 3 ({@link #firstChargePopupStyle})
        r.put("first_charge_popup_style", req.state().area("start").getOrDefault("first_charge_popup_style", "1"));
        // later charges' pop-up: style "2" with its packages under the same setting, else "1"
        Map<String, Object> later = PayArea.laterChargePopup(req);
        r.put("charge_popup_style", later == null ? "1" : "2");
        if (later != null) {
            r.put("popup_new_conf", later);
        }
        r.put("video_type", req.state().area("start").getOrDefault("video_type", "1"));
        // the reward video ads are on, through the ZJ aggregation SDK (RensaVioAdManager model 3)
        r.put("init_pangolin", "1");
        r.put("pangolin_type", "3");
        r.put("avatar_verify", 0);
        r.put("push_errro_log", "0");
        r.put("search_gender", Json.obj("female", "女", "male", "男"));
        r.put("talk_refresh_time", "10");
        r.put("register_type", "1");
        r.put("checkbox", Json.obj("check", "0", "show", "1"));
        r.put("msg_unlock", Json.obj("desc", "", "m", "0", "n", "0"));
        r.put("randomchat", Json.obj("mode", "0", "lock", "0", "rate", "0", "waiting_btn_show", "0"));
        r.put("video_match_cfg", "");
        r.put("vip_img", Json.obj());
        r.put("tuhao_icon", "");
        r.put("refresh_time", 60);
        r.put("live_refresh_time", 60);
        r.put("priv_img", Json.obj());
        r.put("gift_tag_img", Json.obj());
        r.put("share_conf", Json.obj("title", "", "desc", "", "url", "", "img", ""));
        r.put("nearlist", Arrays.asList(Json.obj("type", "1", "title", "附近")));
        r.put("medal_img", Collections.emptyList());
        r.put("ranklist", RankArea.ranklistConfig());
        // the live list's tabs (FindActivityNew; LiveArea)
        r.put("live_tabs", LiveArea.liveTabs());
        // the feed's tabs (DynamicListActivity: name, title)
        r.put("blog_tabs", Json.write(blogTabs()));
        // the friends screen's tabs (FriendsActivity: title, name); it opens on recent_contacts, the recent chats, when a message is forwarded
        r.put("friend_tabs", Json.write(Arrays.asList(Json.obj("title", "亲密", "name", "intimacy"),
                Json.obj("title", "好友", "name", "friend"), Json.obj("title", "关注", "name", "focus"),
                Json.obj("title", "粉丝", "name", "fans"), Json.obj("title", "最近联系", "name", "recent_contacts"))));
        r.put("blog_conf", Json.obj("video", Json.obj("min_duration", "3", "max_duration", "60")));
        // the main screen's bottom tabs (MainMenuInfo2: name, title, flag; names as TabView has them)
        r.put("button_tabs", Json.write(Arrays.asList(
                Json.obj("name", "yinyuan", "title", "首页", "flag", ""),
                Json.obj("name", "blog", "title", "动态", "flag", ""),
                Json.obj("name", "chat_room", "title", "聊天室", "flag", ""),
                Json.obj("name", "discover", "title", "发现", "flag", ""),
                Json.obj("name", "message", "title", "消息", "flag", ""),
                Json.obj("name", "my", "title", "我的", "flag", ""))));
        r.put("user_privacy_version", "1");
        r.put("report_active_time_interval", "300");

        Map<String, Object> c = new LinkedHashMap<>();
        c.put("rtpserv_switch", "1");
        c.put("send_h_m", "0");
        c.put("msg_popup_config", "");
        // one-tap (carrier) login offered first, as the app's default has it
        c.put("enable_flash_login", "1");
        c.put("set_pwd_default_text", "请输入6-16位密码");
        c.put("set_pwd_length_min", "6");
        c.put("set_pwd_length_max", "16");
        c.put("yidun_enable", "0");
        // the "me" tab's menu (UserLoginBiz.getFirstGKcount: my_menu_new, groups of MeMenuBean; the VIP
        // and verification bars); each tag is a link that ParseJsonData opens
        c.put("my_menu_new", Arrays.asList(
                Arrays.asList(menuEntry("credit", "我的金币", "obdario://mycredit"),
                        menuEntry("income", "我的收益", "obdario://income"),
                        menuEntry("signature", "个性签名", "obdario://text_signature")),
                Arrays.asList(menuEntry("verify", "认证中心", "obdario://verifycenter"),
                        menuEntry("vip", "会员中心", "obdario://viplist"),
                        // the daily sign-in (TaskArea)
                        menuEntry("sign_daily", "每日签到", "obdario://sign_daily?comefrom=my"),
                        // the welfare centre's task lists (TaskArea)
                        menuEntry("fuli", "福利中心", "obdario://native_tasklist"),
                        // invite friends (InviteArea)
                        menuEntry("share", "邀请好友", "obdario://extension")),
                // visitors (NearbyArea) and greetings (AccostArea)
                Arrays.asList(menuEntry("visit", "我的访客", ""),
                        menuEntry("accost_list", "我的相亲", "obdario://accost_list")),
                // the live rooms' list (ParseJsonData opens FindActivityNew for this link; LiveArea)
                Arrays.asList(menuEntry("live", "直播", "obdario://live_list_new")),
                Arrays.asList(menuEntry("settings", "设置", "obdario://settings")),
                // the newcomer pack (PayArea), the noble ranks (NobleArea), the H5 games' quick match
                // (GameArea) and the family home (FamilyArea)
                Arrays.asList(menuEntry("newpacket", "新人礼包", "obdario://newpacket"),
                        menuEntry("nobility", "贵族中心", "obdario://noble_buy"),
                        menuEntry("game", "小游戏", "obdario://game_match"),
                        menuEntry("family", "家族", "obdario://family"))));
        // the "me" tab's navigation grid (MeTopBinder reads config.nav): the guard screen (GuardArea)
        c.put("nav", Arrays.asList(Json.obj("type", "watchman", "text", "守护", "icon", "", "tag", "")));
        c.put("my_menu_vip", Json.obj("show", "1", "text", "开通会员", "icon", "", "tag", "obdario://viplist"));
        c.put("my_menu_verify", Json.obj("show", "1", "icon", "", "tag", "obdario://verifycenter"));
        c.put("ali_enable", "0");
        c.put("gift_src_switch", "0");
        c.put("gift_list_show_type", "1");
        c.put("first_payment", Json.obj("img", "", "url", ""));
        c.put("allow_connect_login", "1");
        c.put("showme", 1);
        c.put("slogan", "");
        c.put("open_green_dao", 1);
        c.put("ischinaip", 1);
        c.put("smscounts", 5);
        c.put("qqgroup", "");
        c.put("user_tips", "");
        c.put("avatar_verify_enable", "0");
        c.put("watchme_enable", "0");
        c.put("share_tips_interval", "0");
        c.put("force_share", "0");
        c.put("gift_share_price", "0");
        c.put("match_enable", 1);
        c.put("video_match_enable", 1);
        c.put("check_signsound", "0");
        c.put("wait_signsound_check_res", "1");
        c.put("rank_list_site", "");
        c.put("rank_list_show_type", "1");
        c.put("my_menu", Json.obj("share", "邀请好友一起来玩"));
        c.put("accost_expired", 86400);
        c.put("blog_accost_expired", 86400);
        c.put("invite_code_enable", 0);
        c.put("show_weibo_register_port", "0");
        c.put("show_phone_register_port", "1");
        c.put("pwd_mobile", "1");
        // registration screens: titles, and default birthdays by gender (LoginPresenter.getBirthdayDefault)
        c.put("regiser_conf", Json.obj(
                "default_birthday", Json.obj("boy", "1993-01-01", "girl", "1996-01-01", "all", "1995-01-01"),
                "main_title", "完善资料",
                "sub_title", "让大家更好地认识你",
                "show_third_party", "0"));
        // no splash ads
        c.put("adid", Collections.emptyList());
        // AbcBean.config.msg_cfg (the message tips by gender)
        Map<String, Object> tips = Json.obj("boy_tips", "", "girl_tips", "", "show", "0", "rec_count", "0", "time_interval", "0");
        c.put("msg_cfg", Json.obj("boy", tips, "girl", tips));
        // where AliOssHelper uploads to: the upload stand-in's file host (UploadArea)
        c.put("sts_conf", UploadArea.stsConf(req));
        // VoipConfig, which the call screens read before they call: ring times, the VoIP fallback off
        c.put("voip_conf", Json.write(Json.obj(
                "voip_enable", 0, "voip_tips", "", "video_voip_tips", "", "set_mobile_tips", "",
                "wait_time", 30, "alert_time", 60, "video_wait_time", 30, "video_alert_time", 60,
                "limit_gold", 0, "voip_ad", Collections.emptyList())));
        // the guard animation ChatGuardSucceedDialog plays (svga_list "shouhu")
        GuardArea.svgaList(c, req);
        Object shareType = req.state().area("start").get("share_type");
        if (shareType != null) {
            c.put("share_type", shareType);
        }
        Object signsound = req.state().area("start").get("signsound_conf");
        if (signsound != null) {
            c.put("signsound_conf", signsound);
        }
        r.put("config", c);
        // the grade badges' image templates (tuhao_icon, charm_icon_f, charm_icon_m)
        ProfileArea.gradeIcons(r, req);

        // also read by ParseJsonData.parseUpgrageJson from this reply
        r.put("data", upgradeData(req));
        return r;
    }

    static Map<String, Object> menuEntry(String type, String text, String tag) {
        return Json.obj("type", type, "text", text, "tag", tag, "icon", "");
    }

    static Object accostInit(Req req) {
        // stored raw; its sections (by type, then gender) have no reader in the present code
        return Reply.ok();
    }

    static Object deviceInit(Req req) {
        req.requireSign("udid", "imei", "mac", "have_sim");
        Map<String, String> info = new LinkedHashMap<>(req.fields);
        info.remove("pwd");
        req.state().putDevice(req.get("udid"), info);
        return Reply.ok();
    }

    static Object after(Req req) {
        Map<String, Object> r = Reply.ok();
        // the fields checkAfter compares, and a few the first screens read; the rest keep AfterBean's defaults
        r.put("roomlist_show_my_family", "1");
        r.put("roomlist_show_visit_family", "1");
        r.put("show_teenagers_model_port", "1");
        // the recharge page ({@link #paymentStyle}): "0" RechargeCoinsActivity unless a test set another
        r.put("payment_style", req.state().area("start").getOrDefault("payment_style", "0"));
        r.put("quick_message", "1");
        r.put("expression_conf", Json.obj("chat_enable", "1", "max_num", "300", "max_size", "5"));
        // the feed's tabs again, as AfterBean reads them: the page 发现 → 好友动态 opens (DynamicListActivity from elsewhere than its tab)
        r.put("blog_tabs", blogTabs());
        // the publish page's 位置 entry (Dynamic_PublicActivity), its places from BlogArea's location_list.php
        r.put("show_push_blog_location", "1");
        // GIF faces in 1:1 chats, for the words ExpressionArea has
        r.put("sm_chat_enable", "1");
        r.put("gif_keyword", ExpressionArea.GIF_KEYWORDS);
        for (String key : new String[] {"light_switch", "accost_type"}) {
            Object v = req.state().area("start").get(key);
            if (v != null) {
                r.put(key, v);
            }
        }
        if (req.state().area("start").get("first_charge_popup_style") != null) {
            r.put("first_charge_new_popup", PayArea.firstChargePopup(req));
        }
        // a user with a paid order charges no more for the first time: the later charges' pop-up
        State.User me = req.user();
        String first = me != null && PayArea.hasCharged(req.state(), me.id) ? "0" : "1";
        r.put("first_charge", first);
        r.put("first_new_charge", first);
        return r;
    }

    static java.util.List<Object> blogTabs() {
        return Arrays.asList(Json.obj("name", "follow", "title", "关注"), Json.obj("name", "new", "title", "最新"),
                Json.obj("name", "hot", "title", "热门"));
    }

    /**
     * Sets abc.php's first_charge_popup_style (a test's setup): "2" or "3" shows the first charge's
     * quick recharge pop-up (after.php then sends its packages, first_charge_new_popup), and the
     * later charges' pop-up is style "2" (abc.php's popup_new_conf); null leaves
     * the app's "1".
     */
    public static void firstChargePopupStyle(State state, String value) {
        afterSetting(state, "first_charge_popup_style", value);
    }

    /** Sets after.php's light_switch (a test's setup); null leaves it out, as by default. */
    public static void lightSwitch(State state, String value) {
        afterSetting(state, "light_switch", value);
    }

    /** Sets after.php's accost_type (a test's setup): "1" the nearby list asks for blind dates; null leaves it out (the app's "2"). */
    public static void accostType(State state, String value) {
        afterSetting(state, "accost_type", value);
    }

    /** Sets after.php's payment_style (a test's setup): "1" RechargeCoinsActivityNew, "2" RechargeCoinsListActivity, as getClassFromTag picks. */
    public static void paymentStyle(State state, String value) {
        afterSetting(state, "payment_style", value);
    }

    private static void afterSetting(State state, String key, String value) {
        if (value == null) {
            state.area("start").remove(key);
        } else {
            state.area("start").put(key, value);
        }
    }

    /** Sets abc.php's video_type (a test's setup): "2" the Aliyun player; null the default "1". */
    public static void videoType(State state, String value) {
        afterSetting(state, "video_type", value);
    }

    /** Sets abc.php's config.share_type (a test's setup); null leaves it out, as by default. */
    public static void shareType(State state, String value) {
        if (value == null) {
            state.area("start").remove("share_type");
        } else {
            state.area("start").put("share_type", value);
        }
    }

    static Object initConf(Req req) {
        Map<String, Object> r = Reply.ok();
        // Shanyan (the other one-tap login) is off: its SDK is not in the app
        r.put("data", Json.obj("open_shanyan", "0"));
        return r;
    }

    static Object upgrade(Req req) {
        Map<String, Object> r = Reply.ok();
        r.put("data", upgradeData(req));
        return r;
    }

    private static Map<String, Object> upgradeData(Req req) {
        return Json.obj("upgrade", 0, "version", CURRENT_VERSION, "title", "", "description", "", "download", "");
    }
}
