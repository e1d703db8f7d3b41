package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Invite and promote (sr. host): every user has an invite code of its own (kept on the user as
 * "invite_code", made on first ask); a user who gave that code as "inviter" when filling in the
 * profile (u./setinfo.php, kept by LoginArea as the user's "inviter" when it keeps it) counts as
 * one invited, worth {@link #REWARD} points to the inviter.
 * <ul>
 * <li>sr./share_init.php (signed in): PromoteBean.data: invite_code, title, subtitle, title_desc,
 * activity_rules, desc_list, poster_share_conf (poster_invite_code, poster_qrcode_url,
 * poster_list), url_share_conf, share_type_conf (the share targets as the app names them: wx, wx_pyq, qq, qq_zone),
 * ranklist_tab (the pages "my", "income", "invitation") and invitation_ranklist (users by invited
 * count).</li>
 * <li>sr./share_list.php (signed in): type "invite" (the users I invited) or "income" (what they
 * earned me), offset, limit; KXQInviteResultBean.data: invite_all_num, invite_day_num,
 * income_all_num, income_day_num, exchange_tag, list (KXQInviteEarningBean rows: itemType 3 an
 * invited user, 2 a reward).</li>
 * <li>sr./share_check.php (signed in): comefrom; before a poster or link share: ok with the user's
 * invite code.</li>
 * </ul>
 */
public final class InviteArea implements Area {
    static final int REWARD = 100;

    @Override
    public void register(StubServer server) {
        server.register("sr/share_init.php", InviteArea::init);
        server.register("sr/share_list.php", InviteArea::list);
        server.register("sr/share_check.php", InviteArea::check);
    }

    static Object check(Req req) {
        State.User u = req.requireUser();
        Map<String, Object> r = Reply.ok();
        r.put("invite_code", code(u));
        return r;
    }

    /** This user's invite code (six characters from the user id, stable). */
    public static String code(State.User u) {
        return (String) u.props.computeIfAbsent("invite_code", k -> Long.toString(Long.parseLong(u.id) * 7 + 1000003L, 36).toUpperCase());
    }

    /** The users who signed up with this user's code, oldest first. */
    public static List<State.User> invited(State state, State.User u) {
        String code = code(u);
        List<State.User> r = new ArrayList<>();
        for (State.User o : state.users()) {
            Object by = o.props.get("inviter");
            if (by != null && (code.equalsIgnoreCase(by.toString()) || u.id.equals(by.toString()))) {
                r.add(o);
            }
        }
        r.sort((a, b) -> a.id.compareTo(b.id));
        return r;
    }

    static Object init(Req req) {
        State.User u = req.requireUser();
        String code = code(u);
        String link = "https://share." + StubServer.DOMAIN + "/invite.php?code=" + code;
        Map<String, Object> d = Json.obj("invite_code", code, "title", "邀请好友", "subtitle", "好友注册即得" + REWARD + "积分",
                "title_desc", "每邀请一位好友注册，你得" + REWARD + "积分",
                "activity_rules", "1. 好友通过你的邀请码或链接注册即算邀请成功；\n2. 每邀请一位得" + REWARD + "积分。");
        d.put("desc_list", Arrays.asList(
                Json.obj("img", "", "txt", "分享海报或链接给好友", "reward", ""),
                Json.obj("img", "", "txt", "好友注册填写邀请码", "reward", "+" + REWARD)));
        d.put("poster_share_conf", Json.obj("poster_invite_code", code, "poster_qrcode_url", link,
                "poster_list", Arrays.asList(ShareArea.poster(req)), "poster_button_hide", "0"));
        d.put("url_share_conf", Json.obj("title", "快来一起玩", "url", link, "appid", "", "pic", "", "content", "填写邀请码 " + code));
        List<Object> targets = new ArrayList<>();
        for (String t : new String[] {"wx", "wx_pyq", "qq", "qq_zone"}) {
            targets.add(Json.obj("type", t, "tag", "", "img_url", ""));
        }
        d.put("share_type_conf", targets);
        d.put("ranklist_tab", Arrays.asList(Json.obj("title", "我的邀请", "default", "0", "defaultX", "0", "name", "my"),
                Json.obj("title", "我的收益", "default", "0", "defaultX", "0", "name", "income"),
                Json.obj("title", "邀请排行", "default", "0", "defaultX", "0", "name", "invitation")));
        List<State.User> all = new ArrayList<>(req.state().users());
        all.sort((a, b) -> invited(req.state(), b).size() - invited(req.state(), a).size());
        List<Object> rank = new ArrayList<>();
        for (State.User o : all) {
            int n = invited(req.state(), o).size();
            if (n > 0 && rank.size() < 20) {
                rank.add(Json.obj("avatar", o.avatar, "img_url", "", "desc", o.nickname + " 邀请了" + n + "位好友"));
            }
        }
        d.put("invitation_ranklist", rank);
        Map<String, Object> r = Reply.ok();
        r.put("data", d);
        return r;
    }

    static Object list(Req req) {
        State.User u = req.requireUser();
        String type = req.get("type", "invite");
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20);
        if (limit <= 0) limit = 20;
        List<State.User> inv = invited(req.state(), u);
        long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        int today = 0;
        for (State.User o : inv) {
            Object t = o.props.get("registertime");
            if (t instanceof Number && ((Number) t).longValue() >= dayStart) today++;
        }
        List<Object> rows = new ArrayList<>();
        for (int i = offset; i < inv.size() && i < offset + limit; i++) {
            State.User o = inv.get(i);
            Object t = o.props.get("registertime");
            String time = t == null ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(((Number) t).longValue() * 1000));
            rows.add(Json.obj("itemType", "income".equals(type) ? 2 : 3, "nickname", o.nickname, "avatar", o.avatar, "time", time, "day", time.length() >= 10 ? time.substring(0, 10) : "",
                    "desc", "income".equals(type) ? "邀请奖励" : "注册成功", "reward", "income".equals(type) ? "+" + REWARD : "", "count", "1"));
        }
        Map<String, Object> d = Json.obj("invite_all_num", String.valueOf(inv.size()), "invite_day_num", String.valueOf(today),
                "income_all_num", String.valueOf(inv.size() * REWARD), "income_day_num", String.valueOf(today * REWARD), "exchange_tag", "0");
        d.put("list", rows);
        Map<String, Object> r = Reply.ok();
        r.put("data", d);
        return r;
    }
}
