package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Love-history stories ("真实爱情故事", bg. host): stories of couples with pictures or a video, and
 * their comments. Kept in the area "story" of {@link State}; every call needs a signed-in user.
 * <ul>
 * <li>bg./story_init.php: LoveHistoryInitResult.data: title, slogan, hot, the text limits
 * (text_min, text_max), video limits, photo_min, the tabs ("hot", "new"; CustomTabItem name, title,
 * default_show), the publish pages' texts (bottom_slogan, push_bottom_slogan, push_toast,
 * select_bottom_title, select_bottom_desc).</li>
 * <li>bg./story_list.php: type "new" (newest first) or "hot" (most commented first), offset, limit,
 * timestamp; data (LoveHistoryPosterEntity rows) and timestamp.</li>
 * <li>bg./story_detail.php: story_id; data (one story), share. 404 for an unknown story.</li>
 * <li>bg./story_comment_list.php: story_id, offset, limit; data (LoveHistoryCommentEntity rows,
 * newest first) and slogan.</li>
 * <li>bg./story_comment_publish.php: story_id, content (at most {@link #MAX_COMMENT} characters);
 * comment_id.</li>
 * <li>bg./story_comment_delete.php: comment_id; only the comment's writer or the story's author may
 * delete it.</li>
 * <li>bg./story_publish.php: description ({@link #MIN_TEXT}..{@link #MAX_TEXT} characters),
 * story_status (1 约会了, 2 恋爱了, 3 订婚了, 4 结婚了), pic[] (uploaded pictures) or video_url and
 * video_time, width, height, annex (the engagement or wedding photo), to_userid (the partner);
 * pictures or a video are needed. A story is shown at once (in_audit "0"). Answers content and
 * story_id (DynamicResult).</li>
 * </ul>
 */
public final class StoryArea implements Area {
    static final int MIN_TEXT = 10;
    static final int MAX_TEXT = 1000;
    static final int MAX_COMMENT = 200;
    static final int NO_STORY = 404;

    /** One story. */
    public static final class Story {
        public final String id;
        final String userid;
        final long time;
        final Map<String, String> fields = new ConcurrentHashMap<>();
        final List<String> pictures = new CopyOnWriteArrayList<>();
        final List<Map<String, Object>> comments = new CopyOnWriteArrayList<>();

        Story(String id, String userid, long time) {
            this.id = id;
            this.userid = userid;
            this.time = time;
        }

        public Map<String, String> fields() {
            return fields;
        }

        public List<String> pictures() {
            return pictures;
        }

        public List<Map<String, Object>> comments() {
            return comments;
        }
    }

    @Override
    public void register(StubServer server) {
        server.register("bg/story_init.php", StoryArea::init);
        server.register("bg/story_list.php", StoryArea::list);
        server.register("bg/story_detail.php", StoryArea::detail);
        server.register("bg/story_publish.php", StoryArea::publish);
        server.register("bg/story_comment_list.php", StoryArea::commentList);
        server.register("bg/story_comment_publish.php", StoryArea::comment);
        server.register("bg/story_comment_delete.php", StoryArea::deleteComment);
    }

    @SuppressWarnings("unchecked")
    public static List<Story> stories(State state) {
        return (List<Story>) state.area("story").computeIfAbsent("stories", k -> new CopyOnWriteArrayList<Story>());
    }

    private static long nextId(State state, String name, long first) {
        return ((AtomicLong) state.area("story").computeIfAbsent(name, k -> new AtomicLong(first))).getAndIncrement();
    }

    static Story story(State state, String id) {
        for (Story s : stories(state)) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** A story by this user (what story_publish.php stores; a test may put one there the same way). */
    public static Story addStory(State state, State.User u, String description, String status, List<String> pictures, String videoUrl) {
        Story s = new Story(String.valueOf(nextId(state, "nextStory", 3001)), u.id, System.currentTimeMillis());
        s.fields.put("description", description == null ? "" : description);
        s.fields.put("story_status", status == null ? "" : status);
        s.fields.put("video_url", videoUrl == null ? "" : videoUrl);
        if (pictures != null) {
            s.pictures.addAll(pictures);
        }
        stories(state).add(s);
        return s;
    }

    static Object init(Req req) {
        req.requireUser();
        Map<String, Object> d = Json.obj("title", "真实爱情故事", "slogan", "在这里找到幸福的人们",
                "pic", "", "hot", String.valueOf(stories(req.state()).size()) + "对情侣在这里分享了故事",
                "text_min", String.valueOf(MIN_TEXT), "text_max", String.valueOf(MAX_TEXT),
                "video_time_min", "3", "video_time_max", "60", "photo_min", "1",
                "default_text", "写下你们的爱情故事吧", "bottom_slogan", "填写对方的ID，你们的故事会同时展示在对方主页",
                "push_toast", "发布成功", "push_slogan", "分享你们的幸福", "push_bottom_slogan", "分享你的幸福，让更多人相信爱情",
                "select_bottom_title", "投稿须知", "next_bottom_tips", "");
        d.put("select_bottom_desc", new ArrayList<>(Arrays.asList("1. 请选择你们的感情进度", "2. 上传你们的合照或视频")));
        d.put("tab", Arrays.asList(Json.obj("name", "hot", "title", "热门", "default_show", 1),
                Json.obj("name", "new", "title", "最新", "default_show", 0)));
        Map<String, Object> r = Reply.ok();
        r.put("data", d);
        return r;
    }

    /** A story as LoveHistoryPosterEntity reads it. */
    static Map<String, Object> row(State state, Story s) {
        State.User a = state.userById(s.userid);
        Map<String, Object> m = Json.obj("id", s.id, "userid", s.userid, "in_audit", "0");
        m.put("nickname", a == null ? "" : a.nickname);
        m.put("avatar", a == null ? "" : a.avatar);
        for (Map.Entry<String, String> e : s.fields.entrySet()) {
            m.put(e.getKey(), e.getValue());
        }
        m.putIfAbsent("width", "0");
        m.putIfAbsent("height", "0");
        List<Object> pics = new ArrayList<>();
        for (String p : s.pictures) {
            pics.add(Json.obj("path", p, "thumb", p, "large", p));
        }
        m.put("pictures", pics);
        m.put("pic", s.pictures.isEmpty() ? "" : s.pictures.get(0));
        m.put("comments", String.valueOf(s.comments.size()));
        m.put("praises", "0");
        m.put("subtitle", new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.time)));
        State.User to = state.userById(s.fields.getOrDefault("to_userid", ""));
        if (to != null) {
            m.put("to_userid", to.id);
            m.put("to_user_nickname", to.nickname);
            m.put("to_user_avatar", to.avatar);
        }
        return m;
    }

    static Object list(Req req) {
        req.requireUser();
        String type = req.get("type", "new");
        List<Story> rows = new ArrayList<>(stories(req.state()));
        if ("hot".equals(type)) {
            rows.sort((a, b) -> a.comments.size() != b.comments.size() ? b.comments.size() - a.comments.size() : Long.compare(b.time, a.time));
        } else {
            rows.sort((a, b) -> Long.compare(b.time, a.time));
        }
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20);
        if (limit <= 0) limit = 20;
        List<Object> data = new ArrayList<>();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) {
            data.add(row(req.state(), rows.get(i)));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return r;
    }

    static Object detail(Req req) {
        req.requireUser();
        Story s = story(req.state(), req.get("story_id", ""));
        if (s == null) {
            return Reply.err(NO_STORY, "该故事已删除");
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", row(req.state(), s));
        r.put("share", Json.obj("title", "真实爱情故事", "content", s.fields.getOrDefault("description", ""),
                "url", "https://share." + StubServer.DOMAIN + "/story.php?id=" + s.id, "pic", s.pictures.isEmpty() ? "" : s.pictures.get(0)));
        return r;
    }

    static Object commentList(Req req) {
        req.requireUser();
        Story s = story(req.state(), req.get("story_id", ""));
        if (s == null) {
            return Reply.err(NO_STORY, "该故事已删除");
        }
        List<Map<String, Object>> all = new ArrayList<>(s.comments);
        Collections.reverse(all);
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20);
        if (limit <= 0) limit = 20;
        List<Object> data = new ArrayList<>();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            data.add(all.get(i));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        r.put("slogan", "说点祝福的话吧");
        return r;
    }

    /** A comment of this user on the story (what story_comment_publish.php stores). */
    public static Map<String, Object> addComment(State state, Story s, State.User u, String content) {
        Map<String, Object> c = Json.obj("id", String.valueOf(nextId(state, "nextComment", 8001)), "story_id", s.id,
                "userid", u.id, "nickname", u.nickname, "avatar", u.avatar, "content", content, "dateline", "刚刚");
        s.comments.add(c);
        return c;
    }

    static Object comment(Req req) {
        State.User me = req.requireUser();
        Story s = story(req.state(), req.get("story_id", ""));
        if (s == null) {
            return Reply.err(NO_STORY, "该故事已删除");
        }
        String content = req.get("content", "").trim();
        if (content.isEmpty()) {
            return Reply.err(Reply.BAD_FIELD, "请填写评论内容");
        }
        if (content.length() > MAX_COMMENT) {
            return Reply.err(Reply.BAD_FIELD, "评论不能超过" + MAX_COMMENT + "字");
        }
        Map<String, Object> c = addComment(req.state(), s, me, content);
        Map<String, Object> r = Reply.ok("评论成功");
        r.put("comment_id", c.get("id"));
        return r;
    }

    static Object deleteComment(Req req) {
        State.User me = req.requireUser();
        String id = req.get("comment_id", "");
        for (Story s : stories(req.state())) {
            for (Map<String, Object> c : s.comments) {
                if (id.equals(c.get("id"))) {
                    if (!me.id.equals(c.get("userid")) && !me.id.equals(s.userid)) {
                        return Reply.err(Reply.BAD_FIELD, "不能删除别人的评论");
                    }
                    s.comments.remove(c);
                    Map<String, Object> r = Reply.ok("删除成功");
                    r.put("comment_id", id);
                    return r;
                }
            }
        }
        return Reply.err(Reply.BAD_FIELD, "评论不存在");
    }

    static Object publish(Req req) {
        State.User me = req.requireUser();
        String text = req.get("description", "").trim();
        List<String> pics = new ArrayList<>();
        // pic[] comes once per picture: the fields map keeps the last, the form body has them all
        for (String kv : req.body.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0 && "pic[]".equals(java.net.URLDecoder.decode(kv.substring(0, eq), java.nio.charset.StandardCharsets.UTF_8))) {
                String v = java.net.URLDecoder.decode(kv.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8);
                if (!v.isEmpty()) pics.add(v);
            }
        }
        if (pics.isEmpty() && !req.get("pic[]", "").isEmpty()) {
            pics.add(req.get("pic[]"));
        }
        String video = req.get("video_url", "");
        String status = req.get("story_status", "");
        if (!Set.of("1", "2", "3", "4").contains(status)) {
            return Reply.err(Reply.BAD_FIELD, "请选择感情进度");
        }
        if (text.length() < MIN_TEXT || text.length() > MAX_TEXT) {
            return Reply.err(Reply.BAD_FIELD, "故事内容需" + MIN_TEXT + "到" + MAX_TEXT + "字");
        }
        if (pics.isEmpty() && video.isEmpty()) {
            return Reply.err(Reply.BAD_FIELD, "请上传合照或视频");
        }
        Story s = addStory(req.state(), me, text, status, pics, video);
        for (String k : new String[] {"video_time", "width", "height", "annex", "to_userid"}) {
            s.fields.put(k, req.get(k, ""));
        }
        Map<String, Object> r = Reply.ok("发布成功");
        r.put("story_id", s.id);
        return r;
    }
}
