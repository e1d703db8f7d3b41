package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rankings (f. host), worked out from the gifts sent ({@link GiftArea#sent}): the rich list
 * ("tuhao": the coins a user gave), the charm list ("charm": the worth of the gifts a user got), the
 * love pairs ("love_new": what one user gave another, both named) and the families ("family_list":
 * the coins their members gave, as prestige), each by day, week and month (the families by week
 * and all time).
 * <ul>
 * <li>{@link #ranklistConfig()}: the ranking tabs as the start config's "ranklist" names them
 * (RankIndexActivity: [{name, title, subrank [{name, title}]}]); the sub-ranking's name is the
 * list's type and its period, e.g. "tuhao_week".</li>
 * <li>f./ranklist.php?type&amp;offset&amp;limit: one sub-ranking, highest first: data
 * [RankingUser: userid, nickname, gender, age, avatar, description ("12金币"), signtext …]; users
 * with nothing in the period are not on it; a love pair adds the giver as from_userid, from_nickname,
 * from_avatar; a family is RankFamilyUser: id, logo, name, patriarch_userid, patriarch_nickname,
 * prestige, introduce, membercount.</li>
 * <li>lv./contributionlist.php?userid&amp;Type (day, week, month; anything else: all time)&amp;offset&amp;limit:
 * who gave the user (a live room's anchor) most, highest first: data [LiveUsersEntity: userid,
 * username, nickname, avatar, gender, giftgold (the coins given) …].</li>
 * </ul>
 */
public final class RankArea implements Area {
    /** The lists: name, title, and what counts: what a user gave (from), got (to), gave to one other (pair), or a family's members gave (family). */
    static final String[][] LISTS = {{"tuhao", "土豪榜", "from"}, {"charm", "魅力榜", "to"}, {"love_new", "爱心榜", "pair"},
            {"family_list", "家族榜", "family"}};
    static final String[][] PERIODS = {{"day", "日榜"}, {"week", "周榜"}, {"month", "月榜"}};
    /** The families' periods, as the family home's prestige links name them (family_list_week, family_list_all). */
    static final String[][] FAMILY_PERIODS = {{"week", "周榜"}, {"all", "总榜"}};
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    @Override
    public void register(StubServer server) {
        server.register("f/ranklist.php", RankArea::rankList);
        server.register("lv/contributionlist.php", RankArea::contributionList);
    }

    /** The start config's "ranklist" value (a JSON text). */
    public static String ranklistConfig() {
        List<Object> tabs = new ArrayList<>();
        for (String[] l : LISTS) {
            List<Object> subs = new ArrayList<>();
            for (String[] p : "family".equals(l[2]) ? FAMILY_PERIODS : PERIODS) {
                subs.add(Json.obj("name", l[0] + "_" + p[0], "title", p[1], "type", l[0]));
            }
            tabs.add(Json.obj("name", l[0], "title", l[1], "type", l[0], "subrank", subs));
        }
        return Json.write(tabs);
    }

    /** When (seconds) the period that holds now began: today, this week (Monday), this month, all time (0). */
    static long since(String period) {
        LocalDate today = LocalDate.now(ZONE);
        LocalDate start;
        switch (period) {
            case "day":
                start = today;
                break;
            case "week":
                start = today.minusDays(today.getDayOfWeek().getValue() - 1);
                break;
            case "month":
                start = today.withDayOfMonth(1);
                break;
            case "all":
                return 0;
            default:
                return -1;
        }
        return start.atStartOfDay(ZONE).toEpochSecond();
    }

    static Object rankList(Req req) {
        req.requireUser();
        String type = req.get("type", "");
        int cut = type.lastIndexOf('_');
        String[] list = null;
        for (String[] l : LISTS) {
            if (cut > 0 && l[0].equals(type.substring(0, cut))) {
                list = l;
            }
        }
        long since = cut > 0 ? since(type.substring(cut + 1)) : -1;
        if (list == null || since < 0) {
            return Reply.err(Reply.BAD_FIELD, "榜单不存在");
        }
        // what counts: the giver, the receiver, the pair (giver|receiver) or the giver's family
        Map<String, Long> sums = new LinkedHashMap<>();
        List<GiftArea.Sent> sent = GiftArea.sent(req.state());
        synchronized (req.state()) {
            synchronized (sent) {
                for (GiftArea.Sent s : sent) {
                    RoomArea.Family f = "family".equals(list[2]) ? FamilyArea.familyOf(req.state(), s.from) : null;
                    String key = "from".equals(list[2]) ? s.from : "to".equals(list[2]) ? s.to
                            : "pair".equals(list[2]) ? s.from + "|" + s.to : f == null ? null : f.id;
                    if (s.time >= since && key != null) {
                        sums.merge(key, s.coins, Long::sum);
                    }
                }
            }
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20);
        List<Object> data = new ArrayList<>();
        for (int i = offset; i < ranked.size() && i < offset + limit; i++) {
            String[] key = ranked.get(i).getKey().split("\\|");
            String worth = ranked.get(i).getValue() + "金币";
            if ("family".equals(list[2])) {
                RoomArea.Family f = RoomArea.families(req.state()).get(key[0]);
                String head = f.roles.entrySet().stream().filter(e -> FamilyArea.PATRIARCH.equals(e.getValue()))
                        .map(Map.Entry::getKey).findFirst().orElse("");
                State.User p = req.state().userById(head);
                data.add(Json.obj("id", f.id, "logo", f.logo, "name", f.name, "level_icon", "", "patriarch_userid", head,
                        "patriarch_nickname", p == null ? "" : p.nickname, "prestige", String.valueOf(ranked.get(i).getValue()),
                        "introduce", f.introduce, "membercount", String.valueOf(f.roles.size())));
                continue;
            }
            State.User u = req.state().userById(key[key.length - 1]);
            State.User from = key.length > 1 ? req.state().userById(key[0]) : null;
            if (u == null) {
                continue;
            }
            Map<String, Object> row = Json.obj("userid", u.id, "username", u.id, "nickname", u.nickname, "gender", u.gender,
                    "age", "", "avatar", u.avatar, "signtext", "", "description", worth,
                    "vip_level", "0", "nobility_level", "0", "ranking_invisible", "0",
                    "medal_id", Arrays.asList());
            if (from != null) {
                row.putAll(Json.obj("from_userid", from.id, "from_username", from.id, "from_nickname", from.nickname,
                        "from_avatar", from.avatar, "from_vip_level", "0", "from_nobility_level", "0"));
            }
            data.add(row);
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    static Object contributionList(Req req) {
        req.requireUser();
        String to = req.get("userid", "");
        long since = Math.max(0, since(req.get("Type", "")));
        Map<String, Long> sums = new LinkedHashMap<>();
        List<GiftArea.Sent> sent = GiftArea.sent(req.state());
        synchronized (sent) {
            for (GiftArea.Sent s : sent) {
                if (s.time >= since && to.equals(s.to)) {
                    sums.merge(s.from, s.coins, Long::sum);
                }
            }
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20);
        List<Object> data = new ArrayList<>();
        for (int i = offset; i < ranked.size() && i < offset + limit; i++) {
            State.User u = req.state().userById(ranked.get(i).getKey());
            if (u != null) {
                data.add(LiveArea.user(u, ranked.get(i).getValue()));
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }
}
