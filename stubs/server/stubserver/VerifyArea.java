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
 * <li>u./verify_init.php (signed in): comefrom; the submit page's texts (AuthInitResult data:
 * title (by kind), verifycode_default_desc, bottom_content, select_list of education levels,
 * is_show_education_info "0"; for house_verify the house types instead).</li>
 * <li>st./car_list.php: the brands of the car picker (id, name, image: a plain logo at
 * st./car/ID.png); st./car_model_list.php: car_id, that brand's models.</li>
 * <li>u./user_education_verify.php, user_job_verify.php, user_house_verify.php,
 * user_car_verify.php, user_income_verify.php (signed in): a submission of that kind with its
 * fields (kept on the user as props "verify_data_" + kind); refused while one is in review or
 * after it is verified, or without what the kind needs (education: verifycode (type 1) or pic
 * (type 2); job: company_name or school_name; house: floorage; car: brand; income: income).
 * From then on the kind is in review.</li>
 * <li>u./identity_verify_check.php (signed in): number (encrypted); errno 0 when given and the
 * real person is not verified yet.</li>
 * <li>u./user_identity_verify.php (signed in): name, number, token (of the liveness check):
 * with all three the real person is verified at once ("avatar" "2").</li>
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
    /** The car catalogue: brand id, name, its models. */
    static final String[][][] CARS = {
            {{"1", "奥迪"}, {"A4L", "A6L", "Q5L"}},
            {{"2", "宝马"}, {"3系", "5系", "X3"}},
            {{"3", "奔驰"}, {"C级", "E级", "GLC"}},
            {{"4", "大众"}, {"帕萨特", "迈腾", "途观L"}}};

    @Override
    public void register(StubServer server) {
        server.register("u/get_verifyinfo.php", VerifyArea::verifyinfo);
        server.register("u/check_verify_status.php", VerifyArea::checkStatus);
        server.register("u/verify_init.php", VerifyArea::init);
        server.register("u/user_education_verify.php", req -> submit(req, "education", "verifycode", "pic"));
        server.register("u/user_job_verify.php", req -> submit(req, "job", "company_name", "school_name"));
        server.register("u/user_house_verify.php", req -> submit(req, "house", "floorage"));
        server.register("u/user_car_verify.php", req -> submit(req, "car", "brand"));
        server.register("u/user_income_verify.php", req -> submit(req, "income", "income"));
        server.register("u/identity_verify_check.php", VerifyArea::identityCheck);
        server.register("u/user_identity_verify.php", VerifyArea::identity);
        server.register("st/car_list.php", VerifyArea::carList);
        server.register("st/car_model_list.php", VerifyArea::carModels);
        for (String[][] car : CARS) {
            server.register("st/car/" + car[0][0] + ".png", AdArea::picture);
        }
    }

    static Object carList(Req req) {
        List<Object> list = new ArrayList<>();
        for (String[][] car : CARS) {
            list.add(Json.obj("id", car[0][0], "name", car[0][1], "image", "https://" + req.header("Host") + "/car/" + car[0][0] + ".png"));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", list);
        return r;
    }

    static Object carModels(Req req) {
        for (String[][] car : CARS) {
            if (car[0][0].equals(req.get("car_id", ""))) {
                Map<String, Object> r = Reply.ok();
                r.put("data", List.of(car[1]));
                return r;
            }
        }
        return Reply.err(Reply.BAD_FIELD, "没有这个品牌");
    }

    static Object init(Req req) {
        req.requireUser();
        String kind = req.get("comefrom", "").replace("_verify", "");
        String title = "education".equals(kind) ? "学信网在线验证码认证" : "请填写真实的认证信息";
        for (String[] k : KINDS) {
            if (k[0].equals(kind) && !"education".equals(kind)) {
                title = k[1] + "：" + k[2];
            }
        }
        boolean house = "house".equals(kind);
        Map<String, Object> r = Reply.ok();
        r.put("data", Json.obj("title", title, "verifycode_default_desc", "请输入12位在线验证码",
                "bottom_content", "认证信息仅用于审核", "select_list", house ? List.of("一居室", "二居室", "三居室", "四居室及以上")
                        : List.of("大专", "本科", "硕士", "博士"),
                "default_select", house ? "二居室" : "本科", "is_show_education_info", "0"));
        return r;
    }

    /** A submission of one kind; needs one of these fields (non-empty). */
    static Object submit(Req req, String kind, String... needs) {
        State.User me = req.requireUser();
        String st = status(me, kind);
        if ("1".equals(st)) {
            return Reply.err(IN_REVIEW, "认证审核中，请耐心等待");
        }
        if ("2".equals(st)) {
            return Reply.err(VERIFIED, "你已通过该认证");
        }
        boolean given = false;
        for (String f : needs) {
            String v = req.get(f, "").trim();
            given |= !v.isEmpty() && !"[]".equals(v);
        }
        if (!given) {
            return Reply.err(Reply.BAD_FIELD, "请填写完整的认证信息");
        }
        me.props.put("verify_data_" + kind, new java.util.LinkedHashMap<>(req.fields));
        submitted(me, kind);
        return Reply.ok("提交成功，请耐心等待审核");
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

    static Object identityCheck(Req req) {
        State.User me = req.requireUser();
        if ("2".equals(status(me, "avatar"))) {
            return Reply.err(VERIFIED, "你已通过该认证");
        }
        if (req.get("number", "").isEmpty()) {
            return Reply.err(Reply.BAD_FIELD, "请填写身份证号码");
        }
        return Reply.ok();
    }

    static Object identity(Req req) {
        State.User me = req.requireUser();
        if (req.get("name", "").trim().isEmpty() || req.get("number", "").isEmpty()) {
            return Reply.err(Reply.BAD_FIELD, "请填写姓名和身份证号码");
        }
        if (req.get("token", "").isEmpty()) {
            return Reply.err(Reply.BAD_FIELD, "活体检测未通过");
        }
        setStatus(me, "avatar", "2");
        return Reply.ok("认证成功");
    }
}
