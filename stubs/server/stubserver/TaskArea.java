package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The daily sign-in (u. host): a week of seven days from Monday, one sign-in a day, each paying
 * coins (the user's coins in {@link PayArea}). The days a user signed in are kept in the area "task"
 * of {@link State}.
 * <ul>
 * <li>u./get_signin_info.php?comefrom=: SignInfoResultBean: is_sign "1" while today is not signed
 * yet ("0" once it is), sign_num (days signed this week), title, button_info (first: the button and
 * the tips once signed), sign_list (seven SignItemInfoBean: a signed day has is_sign "0" and
 * sign_status "1"; today unsigned is_sign "1"; the other days is_sign "0", sign_status "0" with
 * tips).</li>
 * <li>u./user_signin.php?comefrom=: signs today in and pays the day's coins; SignSuccessResultBean
 * (title, sign_num, day_text, button_info, popup_info.message). Today already signed: BAD_FIELD.</li>
 * <li>u./task_list.php?trigger=: the welfare centre (KXQFuliBean): user (avatar, nickname, desc: the
 * user's coins), data.newbie (upload an avatar: done once the user has one; 填写职业: done once a
 * save first gave me a job, which MeArea pays; 填写学校: done once I have a university; 填写自我介绍: done
 * once I wrote my about-me) and data.daily (the
 * daily sign-in: done once today is signed; the money-earning tasks' web page, obdario://tasklist),
 * each a KXQFuliDataBean (title, subtitle, reward_desc, finished "1" done / "0" to do,
 * finished_text, tag: the link the row opens). The daily 分享果果 (share the app) opens the app's share
 * screen (ShareUsActivity, which ParseJsonData opens for obdario://share?method=weibo) and is done once
 * the user shared today. The daily 看视频 plays a reward video (obdario://video_ad, see {@link AdArea}).</li>
 * <li>activity./task.php (the money-earning tasks' web page, loaded with the user's X-API-USERID and
 * X-API-TOKEN): a plain page with the user's tasks of u./task_list.php (title, reward, state), each a
 * link to the task's tag, which the app's web view hands to ParseJsonData.parseWebViewTag.</li>
 * <li>{@link #signinPopup}: while today is not signed, asks the user's app over IM to pop up the
 * daily sign-in (show_signin_popup), as a test's own call tells the server to.</li>
 * <li>mb./share_log ({@link ShareArea}'s, wrapped): the first share the server records on a day pays
 * SHARE_COINS (the daily share task's reward).</li>
 * </ul>
 * Not served: mb./task and mb./getreward (FreeEarnCoinActivity's task lists and claims): nothing in
 * the app opens FreeEarnCoinActivity (ParseJsonData.getClassFromTag, which names it, has no caller;
 * the welfare centre's obdario://tasklist opens the task web page).
 */
public final class TaskArea implements Area {
    static final int SHARE_COINS = 10;
    static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Override
    public void register(StubServer server) {
        server.register("u/get_signin_info.php", TaskArea::signinInfo);
        server.register("u/user_signin.php", TaskArea::signin);
        server.register("u/task_list.php", TaskArea::taskList);
        server.register("activity/task.php", TaskArea::taskPage);
        Handler shareLog = server.handler("mb/share_log");
        if (shareLog != null) {
            server.register("mb/share_log", req -> shareLog(shareLog, req));
        }
    }

    /** Whether this user had a share recorded today. */
    private static boolean sharedToday(State.User u) {
        long start = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        synchronized (ShareArea.shares(u)) {
            return ShareArea.shares(u).stream().anyMatch(s -> ((Number) s.get("time")).longValue() >= start);
        }
    }

    static Object shareLog(Handler share, Req req) throws Exception {
        State.User me = req.requireUser();
        boolean before = sharedToday(me);
        Object reply = share.handle(req);
        if (!before && sharedToday(me)) {
            PayArea.addCoins(me, SHARE_COINS);
        }
        return reply;
    }

    /** The coins the n-th day of the week (1..7) pays. */
    public static int reward(int day) {
        return day == 7 ? 50 : 10;
    }

    /** The dates this user signed in on. */
    @SuppressWarnings("unchecked")
    public static Set<LocalDate> signedDays(State state, State.User u) {
        return (Set<LocalDate>) state.area("task").computeIfAbsent("signed:" + u.id, k -> ConcurrentHashMap.newKeySet());
    }

    /** Pops up the daily sign-in on this user's app (show_signin_popup) unless today is signed. */
    public static void signinPopup(State state, State.User u) {
        if (!signedDays(state, u).contains(LocalDate.now())) {
            GameArea.command(state, u.id, "show_signin_popup", Json.obj());
        }
    }

    private static LocalDate monday(LocalDate d) {
        return d.with(DayOfWeek.MONDAY);
    }

    private static int signedThisWeek(State state, State.User u, LocalDate today) {
        int n = 0;
        for (LocalDate d : signedDays(state, u)) {
            if (!d.isBefore(monday(today)) && !d.isAfter(today)) n++;
        }
        return n;
    }

    private static Map<String, Object> buttons(boolean signedToday) {
        return Json.obj("first", Json.obj("button_text", signedToday ? "今日已签到" : "立即签到", "tips", "今天已经签到过了，明天再来吧"));
    }

    static Object signinInfo(Req req) {
        State.User me = req.requireUser();
        LocalDate today = LocalDate.now();
        Set<LocalDate> signed = signedDays(req.state(), me);
        boolean signedToday = signed.contains(today);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate d = monday(today).plusDays(i);
            boolean done = signed.contains(d);
            boolean canSign = d.equals(today) && !done;
            list.add(Json.obj("day_text", DAYS[i], "desc", "+" + reward(i + 1) + "金币", "img_url", "", "img_type", "",
                    "is_sign", canSign ? "1" : "0", "sign_status", done ? "1" : "0", "is_tomorrow", d.equals(today.plusDays(1)) ? "1" : "0",
                    "tips", done ? "已经签到过了" : d.isBefore(today) ? "已错过签到" : "还没到签到的时间"));
        }
        Map<String, Object> r = Reply.ok();
        r.put("is_sign", signedToday ? "0" : "1");
        r.put("sign_num", String.valueOf(signedThisWeek(req.state(), me, today)));
        r.put("title", "本周已签到" + signedThisWeek(req.state(), me, today) + "天");
        r.put("title_sub", "连续签到领更多金币");
        r.put("title_tag", "");
        r.put("button_info", buttons(signedToday));
        r.put("sign_list", list);
        return r;
    }

    static Object signin(Req req) {
        State.User me = req.requireUser();
        LocalDate today = LocalDate.now();
        if (!signedDays(req.state(), me).add(today)) {
            return Reply.err(Reply.BAD_FIELD, "今天已经签到过了");
        }
        int day = today.getDayOfWeek().getValue();
        int coins = reward(day);
        PayArea.addCoins(me, coins);
        Map<String, Object> r = Reply.ok("签到成功");
        r.put("title", "签到成功");
        r.put("sign_num", String.valueOf(day));
        r.put("day_text", DAYS[day - 1]);
        r.put("button_info", buttons(true));
        r.put("popup_info", Json.obj("message", "获得" + coins + "金币", "double_desc", "", "img_url_o", "", "tag", "", "tag_text", "知道了"));
        return r;
    }

    private static Map<String, Object> task(String id, String title, String subtitle, String reward, boolean done, String todo, String tag) {
        return Json.obj("id", id, "title", title, "task_name", title, "subtitle", subtitle, "reward_desc", reward,
                "finished", done ? "1" : "0", "finished_text", done ? "已完成" : todo, "tag", tag, "icon", "", "reward_icon", "", "packettype", "1");
    }

    static Object taskList(Req req) {
        State.User me = req.requireUser();
        boolean signedToday = signedDays(req.state(), me).contains(LocalDate.now());
        Map<String, Object> data = Json.obj("newbie_text", "新手任务", "daily_text", "每日任务");
        data.put("newbie", List.of(task("avatar", "上传头像", "上传一张真实的头像", "+20金币", !me.avatar.isEmpty(), "去上传", "obdario://setinfo"),
                task("job", "填写职业", "完善你的职业信息", "+" + MeArea.TASK_JOB_COINS + "金币", me.props.containsKey("task_job"), "去完成", "obdario://setjob"),
                // the university picker (UniversitySelectActivity, saved through u./setinfo.php's ext_university)
                task("school", "填写学校", "完善你的毕业院校", "", !MeArea.prop(me, "ext_university").isEmpty(), "去完成", "obdario://setuniversity"),
                // the about-me editor (AboutMeEditActivity, after MeArea's u./check_set_about_me.php)
                task("about", "填写自我介绍", "介绍一下你自己", "", !MeArea.prop(me, "about_me").isEmpty(), "去完成", "obdario://aboutme?type=introduce")));
        data.put("daily", List.of(
                task("sign", "每日签到", "每天签到领金币", "+" + reward(LocalDate.now().getDayOfWeek().getValue()) + "金币", signedToday, "去签到", "obdario://sign_daily?comefrom=task"),
                task("share", "分享果果", "分享果果给好友", "+" + SHARE_COINS + "金币", sharedToday(me), "去分享", "obdario://share?method=weibo"),
                task("earn", "赚金币", "完成更多任务赚金币", "金币奖励", false, "去赚钱", "obdario://tasklist"),
                // a reward video (AdArea's ad_video.php slot, played through the app's ad SDK; the coins AdArea's reward pays)
                task("video", "看视频", "看完视频领金币", "+" + AdArea.REWARD_COINS + "金币", false, "去观看", "obdario://video_ad?comefrom=task")));
        Map<String, Object> r = Reply.ok();
        r.put("user", Json.obj("avatar", me.avatar, "nickname", me.nickname, "desc", "我的金币：" + PayArea.coinsOf(req.state(), me.id)));
        r.put("data", data);
        return r;
    }

    @SuppressWarnings("unchecked")
    static Object taskPage(Req req) {
        Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) taskList(req)).get("data");
        StringBuilder html = new StringBuilder("<html><body><h3>赚金币</h3>");
        for (String part : new String[] {"daily", "newbie"}) {
            for (Map<String, Object> t : (List<Map<String, Object>>) data.get(part)) {
                if (!"earn".equals(t.get("id"))) {
                    html.append("<p><a href=\"").append(t.get("tag")).append("\">").append(t.get("title")).append(' ')
                            .append(t.get("reward_desc")).append(' ').append(t.get("finished_text")).append("</a></p>");
                }
            }
        }
        html.append("</body></html>");
        return new Reply.Raw(200, "text/html; charset=utf-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
