package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * My own page and the editing of my info (f. and u. hosts). What I wrote is kept on the user:
 * the profile fields as LoginArea keeps them (props "job", "hobby", "ext_university" …), the
 * about-me text in props "about_me", the voice signature in props "signsound" / "signsoundtime".
 * <ul>
 * <li>f./visitor_new_count.php (NearbyArea's counts) gets, while my job, school or hobbies are not
 * filled in, perfect_info_guide (button_text, guide_text), the button that opens the info editor.</li>
 * <li>u./user_ext_conf.php (signed in): the info editor's rows (UserExtConfBean data.basic_conf:
 * key, title, input_type "1" text, value as I set it).</li>
 * <li>u./setinfo.php (LoginArea's, wrapped here): a save of one row (field "key") also answers
 * data.basic_conf (key, value, only_read) as SetUserInfoBean reads it.</li>
 * <li>u./user_ext_conf.php also gives data.ext_tags (list, max_select_count): the labels my profile's
 * 个性标签 offers; u./setinfo.php's ext_tags (a JSON list) keeps the picked ones in props "ext_tags".</li>
 * <li>u./user_about_me_info.php (signed in): userid; data.description, data.default_content.</li>
 * <li>u./check_set_about_me.php (signed in): errno 0 (the about-me may be written).</li>
 * <li>u./set_user_about_me.php (signed in): description (5 to 500 characters), pic; comefrom, the
 * section (introduce, kept as "about_me"; family, love, life, emotion as "about_me_" + section).</li>
 * <li>u./get_user_about_me.php (signed in): comefrom; the about-me editor's section (UserAboutMeDataBean:
 * data.description as I wrote it; conf: hint, 5 to 500 characters, no photos).</li>
 * <li>u./upmedia.php (signed in): media (the recorded file), duration: my voice signature
 * (UploadAudioResult: signsound, signsoundstatus "1").</li>
 * <li>the newcomer task 填写职业 (TaskArea's u./task_list.php) pays TASK_JOB_COINS once, through
 * PayArea, when a save (u./setinfo.php) first gives me a job.</li>
 * <li>u./signsound_conf.php: the voice signature recorder's settings (SingsoundConfBean data:
 * content, the example texts; max_time, min_time in seconds; bottom_slogan; show_next_button).</li>
 * </ul>
 */
public final class MeArea implements Area {
    /** The editor's text rows: key, title. */
    static final String[][] ROWS = {{"job", "职业"}, {"ext_university", "学校"}, {"hobby", "兴趣爱好"}};
    static final int TASK_JOB_COINS = 10;
    /** The labels offered on my profile's 个性标签, and how many I may pick. */
    static final List<String> TAGS = List.of("幽默", "温柔", "运动达人", "吃货", "宅", "文艺");
    static final int MAX_TAGS = 5;

    @Override
    public void register(StubServer server) {
        server.register("u/user_ext_conf.php", MeArea::userExtConf);
        Handler setinfo = server.handler("u/setinfo.php");
        if (setinfo != null) {
            server.register("u/setinfo.php", req -> setinfo(setinfo, req));
        }
        server.register("u/user_about_me_info.php", MeArea::aboutMeInfo);
        server.register("u/check_set_about_me.php", req -> {
            req.requireUser();
            return Reply.ok();
        });
        server.register("u/set_user_about_me.php", MeArea::setAboutMe);
        server.register("u/get_user_about_me.php", req -> {
            Map<String, Object> r = Reply.ok();
            r.put("data", Json.obj("description", prop(req.requireUser(), aboutMeKey(req)), "pic", List.of()));
            r.put("conf", Json.obj("top_tag", "", "default_", "介绍一下自己吧", "pic_max", "0", "pic_min", "0",
                    "text_max", "500", "text_min", "5"));
            return r;
        });
        server.register("u/upmedia.php", MeArea::upmedia);
        server.register("u/signsound_conf.php", req -> {
            Map<String, Object> r = Reply.ok();
            r.put("data", Json.obj("content", List.of("大家好，我是一个热爱生活的人，喜欢旅行和美食。", "你好呀，很高兴在这里认识你，希望能找到聊得来的朋友。"),
                    "max_time", "60", "min_time", "3", "bottom_slogan", "点击开始录音，录制3秒以上", "show_next_button", "0"));
            return r;
        });
    }

    static String prop(State.User u, String key) {
        return String.valueOf(u.props.getOrDefault(key, ""));
    }

    /** The info editor's button, added to NearbyArea's visitor counts while my info isn't complete. */
    static void perfectInfoGuide(State.User me, Map<String, Object> r) {
        boolean complete = true;
        for (String[] row : ROWS) {
            complete &= !prop(me, row[0]).isEmpty();
        }
        if (!complete) {
            r.put("perfect_info_guide", Json.obj("button_text", "完善资料", "guide_text", "资料越完整越受欢迎", "icon_img", ""));
        }
    }

    static Object userExtConf(Req req) {
        State.User me = req.requireUser();
        List<Object> rows = new ArrayList<>();
        // 生日 first, kept where registration put it (UserBaseInfoActivity's row "birthday": the date wheels)
        rows.add(Json.obj("key", "birthday", "title", "生日", "submit_title", "生日", "input_type", "1",
                "max_input", "20", "min_input", "1", "value", me.birthday, "only_read", "0"));
        for (String[] row : ROWS) {
            rows.add(Json.obj("key", row[0], "title", row[1], "submit_title", row[1], "input_type", "1",
                    "max_input", "20", "min_input", "1", "value", prop(me, row[0]), "only_read", "0"));
        }
        Map<String, Object> r = Reply.ok();
        // the labels I may pick on my profile's 个性标签 (LabelActivity: ext_tags list, max_select_count)
        r.put("data", Json.obj("basic_conf", rows, "ext_tags", Json.obj("list", TAGS, "max_select_count", MAX_TAGS)));
        return r;
    }

    static Object setinfo(Handler login, Req req) throws Exception {
        String tags = req.get("ext_tags");
        if (tags != null) {
            // my labels, a JSON list of the picked ones (kept as a list, as ProfileArea answers them)
            Object list;
            try {
                list = new com.google.gson.Gson().fromJson(tags, List.class);
            } catch (RuntimeException e) {
                list = null;
            }
            if (!(list instanceof List) || ((List<?>) list).size() > MAX_TAGS) {
                return Reply.err(Reply.BAD_FIELD, "标签最多选择" + MAX_TAGS + "项");
            }
            req.requireUser().props.put("ext_tags", new ArrayList<>((List<?>) list));
        }
        Object reply = login.handle(req);
        State.User u = req.user();
        if (u != null && !prop(u, "job").isEmpty() && u.props.putIfAbsent("task_job", "1") == null) {
            PayArea.addCoins(u, TASK_JOB_COINS);
        }
        String key = req.get("key", "");
        if (!key.isEmpty() && reply instanceof Map && Integer.valueOf(0).equals(((Map<?, ?>) reply).get("errno"))) {
            State.User me = req.requireUser();
            @SuppressWarnings("unchecked")
            Map<String, Object> r = (Map<String, Object>) reply;
            r.put("data", Json.obj("basic_conf", Json.obj("key", key, "value", "birthday".equals(key) ? me.birthday : prop(me, key), "only_read", "0")));
        }
        return reply;
    }

    static Object aboutMeInfo(Req req) {
        req.requireUser();
        State.User u = req.state().userById(req.get("userid", ""));
        if (u == null) {
            return Reply.err(Reply.BAD_FIELD, "用户不存在");
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", Json.obj("description", prop(u, "about_me"), "default_content", "介绍一下自己吧"));
        return r;
    }

    static Object setAboutMe(Req req) {
        State.User me = req.requireUser();
        String text = req.get("description", "").trim();
        if (text.length() < 5 || text.length() > 500) {
            return Reply.err(Reply.BAD_FIELD, "自我介绍须为5-500个字");
        }
        me.props.put(aboutMeKey(req), text);
        return Reply.ok("保存成功");
    }

    /** Where a section of my about-me is kept: introduce (the default) as "about_me". */
    static String aboutMeKey(Req req) {
        String section = req.get("comefrom", "");
        return section.isEmpty() || "introduce".equals(section) ? "about_me" : "about_me_" + section;
    }

    static Object upmedia(Req req) {
        State.User me = req.requireUser();
        Req.Upload media = req.files.get("media");
        if (media == null || media.data.length == 0) {
            return Reply.err(Reply.BAD_FIELD, "请先录制语音");
        }
        String url = "https://u.jy.test/media/" + me.id + "-" + System.nanoTime() + ".aac";
        me.props.put("signsound", url);
        me.props.put("signsoundtime", req.get("duration", "0"));
        Map<String, Object> r = Reply.ok("上传成功");
        r.put("signsound", url);
        r.put("signsoundstatus", "1");
        return r;
    }
}
