package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The verification centre (u. host): what the user has had verified, each kind's state kept on
 * the user (props "verify_" + kind: "0" or absent not yet, "1" in review, "2" verified, "3"
 * refused). No reviewer works here: a submitted verification stays in review.
 * <ul>
 * <li>u./get_verifyinfo.php (signed in): GetVerifyInfoBean: page_title, tips and the list of
 * kinds (title, desc.prefix, status, button_desc, button_after, tag). Real person opens
 * obdario://avatar_verify; the others obdario://verify_submit?type=N (AuthUtils: 4 education,
 * 5 car, 6 house, 7 job, 8 income).</li>
 * <li>u./check_verify_status.php (signed in): comefrom (education_verify, car_verify,
 * house_verify, job_verify, income_verify): errno 0 when that kind may be submitted; a kind in
 * review or already verified is refused with its reason.</li>
 * </ul>
 */
public final class VerifyArea implements Area {
    static final int IN_REVIEW = 601;
    static final int VERIFIED = 602;
    /** kind, title, what it proves, its tag. */
    static final String[][] KINDS = {
            {"avatar", "真人认证", "认证后头像显示真人标识", "obdario://avatar_verify"},
            {"education", "学历认证", "展示你的最高学历", "obdario://verify_submit?type=4"},
            {"car", "车产认证", "展示你的爱车", "obdario://verify_submit?type=5"},
            {"house", "房产认证", "展示你的房产", "obdario://verify_submit?type=6"},
            {"job", "职业认证", "展示你的工作", "obdario://verify_submit?type=7"},
            {"income", "收入认证", "展示你的收入", "obdario://verify_submit?type=8"}};

    @Override
    public void register(StubServer server) {
        server.register("u/get_verifyinfo.php", VerifyArea::verifyinfo);
        server.register("u/check_verify_status.php", VerifyArea::checkStatus);
    }

    /** The state of one kind of verification of a user ("0" not yet … "3" refused). */
    public static String status(State.User u, String kind) {
        return String.valueOf(u.props.getOrDefault("verify_" + kind, "0"));
    }

    static void setStatus(State.User u, String kind, String status) {
        u.props.put("verify_" + kind, status);
    }

    /** A submission of this kind from the user: in review from now on. */
    static void submitted(State.User u, String kind) {
        setStatus(u, kind, "1");
    }

    static Object verifyinfo(Req req) {
        State.User me = req.requireUser();
        List<Object> list = new ArrayList<>();
        for (String[] k : KINDS) {
            String st = status(me, k[0]);
            Map<String, Object> item = Json.obj("title", k[1], "desc", Json.obj("prefix", k[2], "img", "", "suffix", ""),
                    "icon", "", "icon_checked", "", "status", st, "button_desc", "去认证",
                    "button_after", "3".equals(st) ? "重新认证" : "审核中", "tag", k[3]);
            if ("2".equals(st)) {
                item.put("err_content", "已认证");
            }
            list.add(item);
        }
        Map<String, Object> r = Reply.ok();
        r.put("page_title", "认证中心");
        r.put("tips", "认证信息仅用于审核，不会对外展示");
        r.put("list", list);
        return r;
    }

    static Object checkStatus(Req req) {
        State.User me = req.requireUser();
        String from = req.get("comefrom", "");
        String kind = from.endsWith("_verify") ? from.substring(0, from.length() - "_verify".length()) : "";
        boolean known = false;
        for (String[] k : KINDS) {
            known |= k[0].equals(kind);
        }
        if (!known) {
            return Reply.err(Reply.BAD_FIELD, "认证类型错误");
        }
        String st = status(me, kind);
        if ("1".equals(st)) {
            return Reply.err(IN_REVIEW, "认证审核中，请耐心等待");
        }
        if ("2".equals(st)) {
            return Reply.err(VERIFIED, "你已通过该认证");
        }
        return Reply.ok();
    }
}
