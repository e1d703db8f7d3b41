package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The dynamic feed ("日常"): posts, their comments and likes (bg. and blognew. hosts). The posts
 * are kept in the area "blog" of {@link State} (a {@link Blog} list, newest last); every call
 * needs a signed-in user.
 * <ul>
 * <li>bg./blog_publish.php: description, pic[] (uploaded picture addresses), video_url,
 * video_time, sound, soundtime, width, height, hidden, topic_type, and x, y, city, province,
 * district, addr when a place is chosen. A post needs text, a picture, a video or a sound
 * (BAD_FIELD otherwise); text is at most 500 characters. Answers content "发布成功" and blog_id
 * (PublishOnlyTextDynamicResult, PublishDynamicAsynctask). type "video" with nothing else (a live
 * room's recording shared before its upload) keeps a post back from the lists and answers its
 * blog_id and share; the publish that brings the video with that blog_id completes it.</li>
 * <li>bg./upload.php (multipart "attachment"): a video for a post (a live room's recording,
 * LiveUpSrceenVdieoAsyncTask), put on the file host ({@link UploadArea}); answers its url.</li>
 * <li>bg./blog_list.php: userid, type, gender, offset, limit, timestamp. type "new" or "hot"
 * (the square: every post, newest first, or most liked first), "follow" (posts of the users I
 * follow, NearbyArea's follows), or a user id (that user's posts,
 * as DynamicListActivity's "my"/friend tab asks). gender "1"/"2" keeps the posts of that gender.
 * Answers data (BlogEntity rows), count, type and timestamp (DynamicListFragmentNew.parseBlogList).
 * A row's pictures are BlogImageEntity (thumb, large); its share is the ShareEntity the share
 * screens read (title, body, url: a link on the share. host, imgurl: the first picture).</li>
 * <li>blognew./blog_detail.php: blog_id; the post at the top level (Gson fills BlogEntity), with
 * is_praise for the asking user. 404 in errno for an unknown or deleted post.</li>
 * <li>bg./blog_praises.php?blog_id= (the list), blognew./blog_praises.php (details, blog_id posted): likes the post once per user (a second like is refused with
 * BAD_FIELD "已经赞过了", msg for the details page); BlogPraiseBean: errno, content, is_send_message "0".</li>
 * <li>blognew./comment_publish.php: blog_id, content, replyto_userid, c_id; a comment of at
 * most 200 characters; answers comment_id and dateline.</li>
 * <li>blognew./comment_list.php, blognew./praises_list.php: blog_id, offset, limit; count and
 * data (CommentsInfo rows: the comments, newest first, or the users who liked it).</li>
 * <li>bg./comment_praises.php: c_userid, blog_id, c_id; likes a comment (CommentPraisesBean).</li>
 * <li>bg./blog_general.php: userid, offset, limit; that user's latest posts (the profile's 最近日常),
 * count and data (BlogBaseEntity rows).</li>
 * <li>bg./blog_noticelist.php: offset, limit, startime, endtime; the notices of the asking user:
 * others' comments (type 0) and likes (type 1) on the user's posts, newest first, as BlogNoticeEntity
 * reads them (the post's first picture, its text, is_video).</li>
 * <li>bg./location_list.php: longitude, latitude (Baidu's bd09ll, as the app's picker sends them); the
 * places the server knows within a kilometre, nearest first: those of the posts published with a place and
 * the map's ({@link Places}), once each (DynamicLocationResult data: name (the post's district), addr, point
 * {x longitude, y latitude}).</li>
 * <li>bg./topic_init.php: topic_type; a topic's page header and its publish limits (DynamicPosterActivity,
 * Dynamic_PublicActivity: BlogPosterInitEntity in data: title, slogan, hot, pic, text_max,
 * video_time_max); 404 in errno for a topic the server does not have.</li>
 * <li>bg./topic_list.php: topic_type, offset, limit, timestamp; the posts published in that topic,
 * newest first (BlogPosterEntity rows: a post's fields and in_audit "0"), and timestamp.</li>
 * <li>A post that shares another user (blog_publish.php's share_userid, as a viewer's recording of a
 * live room names its anchor) asks that user to allow it: the user gets the IM command
 * {"cmd":"blog_authorization_remind","data":{message, remind_id}} (BlogAuthorizationRemindDialog).
 * st./set_blog_authorization.php?remind_id&amp;status ("1" allows, "2" refuses) keeps the answer;
 * BAD_FIELD for a remind that is not the asking user's or another status.</li>
 * </ul>
 */
public final class BlogArea implements Area {
    static final int MAX_TEXT = 500;
    static final int MAX_COMMENT = 200;
    static final int NO_BLOG = 404;

    /** One post. */
    public static final class Blog {
        public final String id;
        final String userid;
        final long time;
        final Map<String, String> fields = new ConcurrentHashMap<>();
        final List<String> pictures = new CopyOnWriteArrayList<>();
        final Set<String> praisedBy = ConcurrentHashMap.newKeySet();
        final List<Map<String, Object>> comments = new CopyOnWriteArrayList<>();
        volatile boolean deleted;

        Blog(String id, String userid, long time) {
            this.id = id;
            this.userid = userid;
            this.time = time;
        }

        public List<Map<String, Object>> comments() {
            return comments;
        }

        public Set<String> likes() {
            return praisedBy;
        }

        public Map<String, String> fields() {
            return fields;
        }

        /** The addresses of its pictures, in order. */
        public List<String> pictures() {
            return pictures;
        }
    }

    @Override
    public void register(StubServer server) {
        server.register("bg/blog_publish.php", BlogArea::publish);
        server.register("bg/blog_list.php", BlogArea::list);
        server.register("bg/upload.php", BlogArea::upload);
        server.register("blognew/blog_detail.php", BlogArea::detail);
        server.register("bg/blog_praises.php", BlogArea::praise);
        server.register("blognew/blog_praises.php", BlogArea::praise);
        server.register("blognew/comment_publish.php", BlogArea::comment);
        server.register("blognew/comment_list.php", BlogArea::commentList);
        server.register("blognew/praises_list.php", BlogArea::praiseList);
        server.register("bg/comment_praises.php", BlogArea::commentPraise);
        server.register("bg/blog_noticelist.php", BlogArea::noticeList);
        server.register("bg/blog_general.php", BlogArea::general);
        server.register("bg/location_list.php", BlogArea::locationList);
        server.register("bg/topic_init.php", BlogArea::topicInit);
        server.register("bg/topic_list.php", BlogArea::topicList);
        server.register("st/set_blog_authorization.php", BlogArea::setAuthorization);
    }

    /** The topics the server has, by topic_type (the app reaches one by a link obdario://blog_publish?topic_type=). */
    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> topics(State state) {
        return (Map<String, Map<String, Object>>) state.area("blog").computeIfAbsent("topics", k -> new ConcurrentHashMap<String, Map<String, Object>>());
    }

    /** A topic (as the server's operators set one up): its page header and its post's text limit. */
    public static void addTopic(State state, String topicType, String title, String slogan, int textMax) {
        topics(state).put(topicType, Json.obj("title", title, "slogan", slogan, "hot", "", "pic", "",
                "text_max", String.valueOf(textMax), "video_time_max", "15"));
    }

    static Object topicInit(Req req) {
        req.requireUser();
        Map<String, Object> t = topics(req.state()).get(req.get("topic_type", ""));
        if (t == null) {
            return Reply.err(NO_BLOG, "话题不存在");
        }
        Map<String, Object> r = Reply.ok();
        Map<String, Object> data = new java.util.LinkedHashMap<>(t);
        int posts = topicPosts(req.state(), req.get("topic_type", "")).size();
        data.put("hot", posts == 0 ? "" : posts + "条日常");
        r.put("data", data);
        return r;
    }

    /** The posts published in this topic, newest first. */
    static List<Blog> topicPosts(State state, String topicType) {
        List<Blog> rows = new ArrayList<>();
        for (Blog b : blogs(state)) {
            if (!b.deleted && topicType.equals(b.fields.get("topic_type"))) {
                rows.add(b);
            }
        }
        rows.sort((a, c) -> Long.compare(c.time, a.time));
        return rows;
    }

    @SuppressWarnings("unchecked")
    static Object topicList(Req req) {
        State.User me = req.requireUser();
        String topicType = req.get("topic_type", "");
        if (topics(req.state()).get(topicType) == null) {
            return Reply.err(NO_BLOG, "话题不存在");
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Blog b : topicPosts(req.state(), topicType)) {
            Map<String, Object> m = row(req.state(), b, me);
            m.put("in_audit", "0");
            all.add(m);
        }
        Map<String, Object> r = (Map<String, Object>) page(req, all, "");
        r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return r;
    }

    @SuppressWarnings("unchecked")
    static List<Blog> blogs(State state) {
        return (List<Blog>) state.area("blog").computeIfAbsent("blogs", k -> new CopyOnWriteArrayList<Blog>());
    }

    /** The type the last blog_list.php asked for. */
    public static String lastListType(State state) {
        return (String) state.area("blog").getOrDefault("lastListType", "");
    }

    /** The posts of this user, oldest first. */
    public static List<Blog> blogsOf(State state, State.User u) {
        List<Blog> r = new ArrayList<>();
        for (Blog b : blogs(state)) {
            if (!b.deleted && b.userid.equals(u.id)) {
                r.add(b);
            }
        }
        return r;
    }

    static Blog blog(State state, String id) {
        for (Blog b : blogs(state)) {
            if (b.id.equals(id) && !b.deleted) {
                return b;
            }
        }
        return null;
    }

    private static long nextId(State state, String name, long first) {
        return ((AtomicLong) state.area("blog").computeIfAbsent(name, k -> new AtomicLong(first))).getAndIncrement();
    }

    /** A post by this user (what blog_publish.php stores; a test may put one there the same way). */
    public static Blog addBlog(State state, State.User u, String description, List<String> pictures, String videoUrl) {
        long now = System.currentTimeMillis();
        Blog b = new Blog(String.valueOf(nextId(state, "nextBlog", 5001)), u.id, now);
        b.fields.put("description", description == null ? "" : description);
        b.fields.put("video_url", videoUrl == null ? "" : videoUrl);
        if (pictures != null) {
            b.pictures.addAll(pictures);
        }
        blogs(state).add(b);
        return b;
    }

    /** The keys of the videos uploaded through bg./upload.php, in order (UploadArea.file reads them). */
    @SuppressWarnings("unchecked")
    public static List<String> videos(State state) {
        return (List<String>) state.area("blog").computeIfAbsent("videos", k -> new CopyOnWriteArrayList<String>());
    }

    static Object upload(Req req) {
        State.User u = req.requireUser();
        Req.Upload file = req.files.get("attachment");
        if (file == null || file.data.length == 0) {
            return Reply.err(Reply.BAD_FIELD, "上传失败");
        }
        String key = "blog/video/" + u.id + "_" + System.nanoTime() + ".mp4";
        UploadArea.put(req.state(), key, file.data);
        videos(req.state()).add(key);
        Map<String, Object> r = Reply.ok();
        r.put("url", UploadArea.endpoint(req) + "/" + key);
        return r;
    }

    static Object publish(Req req) {
        State.User u = req.requireUser();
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
        String sound = req.get("sound", "");
        Blog held = null;
        for (Blog h : blogs(req.state())) {
            if (h.deleted && h.id.equals(req.get("blog_id", "")) && h.userid.equals(u.id)) {
                held = h;
            }
        }
        if (text.isEmpty() && pics.isEmpty() && video.isEmpty() && sound.isEmpty()) {
            if (!"video".equals(req.get("type", "")) || held != null) {
                return Reply.err(Reply.BAD_FIELD, "请编辑内容");
            }
            // a recording's post, kept back from the lists until its video comes with its blog_id
            Blog b = addBlog(req.state(), u, "", pics, "");
            b.deleted = true;
            Map<String, Object> r = Reply.ok();
            r.put("blog_id", b.id);
            r.put("share", Json.obj("title", u.nickname + "的日常", "body", "", "url",
                    "https://share." + StubServer.DOMAIN + "/blog.php?blog_id=" + b.id, "imgurl", ""));
            return r;
        }
        if (text.length() > MAX_TEXT) {
            return Reply.err(Reply.BAD_FIELD, "内容不能超过" + MAX_TEXT + "字");
        }
        Blog b = held != null ? held : addBlog(req.state(), u, text, pics, video);
        if (held != null) {
            b.fields.put("description", text);
            b.fields.put("video_url", video);
            b.deleted = false;
        }
        for (String k : new String[] {"video_time", "sound", "soundtime", "width", "height", "hidden", "topic_type",
                "x", "y", "city", "province", "district", "addr"}) {
            b.fields.put(k, req.get(k, ""));
        }
        remind(req.state(), u, b, req.get("share_userid", ""));
        Map<String, Object> r = Reply.ok("发布成功");
        r.put("blog_id", b.id);
        r.put("topic_type", req.get("topic_type", "0"));
        return r;
    }

    static Object locationList(Req req) {
        req.requireUser();
        double lng = NearbyArea.parse(req.get("longitude", "")), lat = NearbyArea.parse(req.get("latitude", ""));
        Map<String, Double> distance = new HashMap<>();
        Map<String, Object> places = new HashMap<>();
        for (Blog b : blogs(req.state())) {
            Map<String, String> f = b.fields;
            String name = f.getOrDefault("district", ""), key = name + "\n" + f.getOrDefault("addr", "");
            double d = NearbyArea.distanceKm(lat, lng, NearbyArea.parse(f.getOrDefault("y", "")), NearbyArea.parse(f.getOrDefault("x", "")));
            if (!b.deleted && !name.isEmpty() && d <= 1 && !places.containsKey(key)) {
                distance.put(key, d);
                places.put(key, Json.obj("name", name, "addr", f.getOrDefault("addr", ""), "point", Json.obj("x", f.get("x"), "y", f.get("y"))));
            }
        }
        for (Places.Place p : Places.near(lat, lng)) {
            String key = p.name() + "\n" + p.addr();
            if (!places.containsKey(key)) {
                distance.put(key, p.distanceKm(lat, lng));
                places.put(key, Json.obj("name", p.name(), "addr", p.addr(), "point", Json.obj("x", p.x(), "y", p.y())));
            }
        }
        List<String> keys = new ArrayList<>(places.keySet());
        keys.sort(java.util.Comparator.comparing(distance::get));
        List<Object> data = new ArrayList<>();
        for (String k : keys) {
            data.add(places.get(k));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        return r;
    }

    /** The authorization reminds by remind_id: {blog id, the user asked, the answer ("" until answered)}. */
    @SuppressWarnings("unchecked")
    static Map<String, String[]> reminds(State state) {
        return (Map<String, String[]>) state.area("blog").computeIfAbsent("reminds", k -> new ConcurrentHashMap<String, String[]>());
    }

    /** Asks the shared user (another user than the author) to allow the post. */
    static void remind(State state, State.User author, Blog b, String sharedId) {
        State.User shared = state.userById(sharedId);
        if (shared == null || shared.id.equals(author.id)) {
            return;
        }
        String remindId = String.valueOf(nextId(state, "nextRemind", 1));
        reminds(state).put(remindId, new String[] {b.id, shared.id, ""});
        GameArea.command(state, shared.id, "blog_authorization_remind", Json.obj("remind_id", remindId,
                "message", author.nickname + "发布的日常分享了你的视频，是否同意展示？"));
    }

    /** Another user's post sharing this user (as blog_publish.php with share_userid stores it), for a test that plays that user. */
    public static Blog share(State state, State.User author, State.User shared, String description, String videoUrl) {
        Blog b = addBlog(state, author, description, null, videoUrl);
        remind(state, author, b, shared.id);
        return b;
    }

    /** The shared user's answer about this post: "1" allowed, "2" refused, "" not answered, null when not asked. */
    public static String authorization(State state, Blog b, State.User shared) {
        for (String[] r : reminds(state).values()) {
            if (r[0].equals(b.id) && r[1].equals(shared.id)) {
                return r[2];
            }
        }
        return null;
    }

    static Object setAuthorization(Req req) {
        State.User u = req.requireUser();
        String[] r = reminds(req.state()).get(req.get("remind_id", ""));
        String status = req.get("status", "");
        if (r == null || !r[1].equals(u.id)) {
            return Reply.err(Reply.BAD_FIELD, "提醒不存在");
        }
        if (!"1".equals(status) && !"2".equals(status)) {
            return Reply.err(Reply.BAD_FIELD, "参数错误");
        }
        r[2] = status;
        return Reply.ok();
    }

    static Object list(Req req) {
        State.User me = req.requireUser();
        String type = req.get("type", "");
        req.state().area("blog").put("lastListType", type);
        String userid = req.get("userid", "");
        String gender = req.get("gender", "");
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20);
        if (limit <= 0) limit = 20;
        List<Blog> rows = new ArrayList<>();
        boolean ofUser = !type.isEmpty() && req.state().userById(type) != null;
        for (Blog b : blogs(req.state())) {
            if (b.deleted) continue;
            if ("follow".equals(type) && !NearbyArea.follows(req.state(), me, req.state().userById(b.userid))) continue;
            if (ofUser && !b.userid.equals(type)) continue;
            if (!ofUser && type.isEmpty() && !userid.isEmpty() && req.state().userById(userid) != null && !b.userid.equals(userid)) continue;
            State.User author = req.state().userById(b.userid);
            if (!ofUser && ("1".equals(gender) || "2".equals(gender)) && author != null && !gender.equals(author.gender)) continue;
            rows.add(b);
        }
        if ("hot".equals(type)) {
            rows.sort((a, c) -> c.praisedBy.size() != a.praisedBy.size() ? c.praisedBy.size() - a.praisedBy.size() : Long.compare(c.time, a.time));
        } else {
            rows.sort((a, c) -> Long.compare(c.time, a.time));
        }
        List<Object> data = new ArrayList<>();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) {
            data.add(row(req.state(), rows.get(i), me));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        r.put("count", String.valueOf(rows.size()));
        r.put("type", type);
        r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        r.put("show_hot", "0");
        return r;
    }

    /** A post as the app's BlogEntity reads it. */
    static Map<String, Object> row(State state, Blog b, State.User me) {
        State.User a = state.userById(b.userid);
        Map<String, Object> m = Json.obj("id", b.id, "userid", b.userid);
        m.put("nickname", a == null ? "" : a.nickname);
        m.put("avatar", a == null ? "" : a.avatar);
        m.put("gender", a == null ? "" : a.gender);
        m.put("age", a == null || LoginArea.age(a.birthday) < 0 ? "" : String.valueOf(LoginArea.age(a.birthday)));
        for (Map.Entry<String, String> e : b.fields.entrySet()) {
            m.put(e.getKey(), e.getValue());
        }
        List<Object> pics = new ArrayList<>();
        for (String p : b.pictures) {
            pics.add(Json.obj("thumb", p, "large", p));
        }
        m.put("pictures", pics);
        m.put("share", Json.obj("title", m.get("nickname") + "的日常", "body", b.fields.getOrDefault("description", ""),
                "url", "https://share." + StubServer.DOMAIN + "/blog.php?blog_id=" + b.id, "imgurl", b.pictures.isEmpty() ? "" : b.pictures.get(0)));
        m.put("pic_nums", b.pictures.size());
        m.put("praises", String.valueOf(b.praisedBy.size()));
        m.put("comments", String.valueOf(b.comments.size()));
        m.put("is_praise", me != null && b.praisedBy.contains(me.id) ? "1" : "0");
        m.put("dateline", new SimpleDateFormat("MM-dd HH:mm").format(new Date(b.time)));
        m.put("format_dateline", m.get("dateline"));
        m.put("isfollowed", "0");
        m.put("shares", "0");
        return m;
    }

    static Object detail(Req req) {
        State.User me = req.requireUser();
        Blog b = blog(req.state(), req.get("blog_id", ""));
        if (b == null) {
            return Reply.err(NO_BLOG, "该日常已删除");
        }
        Map<String, Object> r = Reply.ok();
        r.putAll(row(req.state(), b, me));
        return r;
    }

    static Object praise(Req req) {
        State.User me = req.requireUser();
        Blog b = blog(req.state(), req.get("blog_id", ""));
        if (b == null) {
            return Reply.err(NO_BLOG, "该日常已删除");
        }
        if (!b.praisedBy.add(me.id)) {
            Map<String, Object> r = Reply.err(Reply.BAD_FIELD, "已经赞过了");
            r.put("msg", "你已经赞过了");
            return r;
        }
        notice(req.state(), b, me, 1, "");
        Map<String, Object> r = Reply.ok("点赞成功");
        r.put("is_send_message", "0");
        return r;
    }

    static Object comment(Req req) {
        State.User me = req.requireUser();
        Blog b = blog(req.state(), req.get("blog_id", ""));
        if (b == null) {
            return Reply.err(NO_BLOG, "该日常已删除");
        }
        String content = req.get("content", "").trim();
        if (content.isEmpty()) {
            return Reply.err(Reply.BAD_FIELD, "请填写评论内容");
        }
        if (content.length() > MAX_COMMENT) {
            return Reply.err(Reply.BAD_FIELD, "评论不能超过" + MAX_COMMENT + "字");
        }
        Map<String, Object> c = addComment(req.state(), b, me, content, req.get("replyto_userid", ""), req.get("c_id", ""));
        Map<String, Object> r = Reply.ok("评论成功");
        r.put("comment_id", c.get("id"));
        r.put("dateline", c.get("dateline"));
        return r;
    }

    /** A comment of this user on the post (what comment_publish.php stores; a test may add one the same way). */
    public static Map<String, Object> addComment(State state, Blog b, State.User me, String content, String to, String cId) {
        long now = System.currentTimeMillis();
        String id = String.valueOf(nextId(state, "nextComment", 9001));
        Map<String, Object> c = Json.obj("id", id, "blog_id", b.id, "userid", me.id, "nickname", me.nickname,
                "avatar", me.avatar, "gender", me.gender, "content", content, "dateline", new SimpleDateFormat("MM-dd HH:mm").format(new Date(now)),
                "replyto_userid", to, "c_id", cId, "praises", "0",
                "is_praises", "0", "landlord", me.id.equals(b.userid) ? "1" : "0");
        State.User toUser = state.userById(to);
        c.put("replyto_nickname", toUser == null ? "" : toUser.nickname);
        b.comments.add(c);
        notice(state, b, me, 0, content);
        return c;
    }

    static Object commentList(Req req) {
        req.requireUser();
        Blog b = blog(req.state(), req.get("blog_id", ""));
        if (b == null) {
            return Reply.err(NO_BLOG, "该日常已删除");
        }
        List<Map<String, Object>> all = new ArrayList<>(b.comments);
        java.util.Collections.reverse(all);
        return page(req, all, "还没有评论，快来抢沙发吧");
    }

    static Object praiseList(Req req) {
        req.requireUser();
        Blog b = blog(req.state(), req.get("blog_id", ""));
        if (b == null) {
            return Reply.err(NO_BLOG, "该日常已删除");
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (String id : b.praisedBy) {
            State.User u = req.state().userById(id);
            if (u != null) {
                all.add(Json.obj("userid", u.id, "nickname", u.nickname, "avatar", u.avatar, "gender", u.gender));
            }
        }
        return page(req, all, "还没有人点赞");
    }

    private static Object page(Req req, List<Map<String, Object>> all, String emptyText) {
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = req.getInt("limit", 20);
        if (limit <= 0) limit = 20;
        List<Object> data = new ArrayList<>();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            data.add(all.get(i));
        }
        Map<String, Object> r = Reply.ok();
        r.put("count", String.valueOf(all.size()));
        r.put("data", data);
        r.put("list_default_text", emptyText);
        return r;
    }

    @SuppressWarnings("unchecked")
    static Object commentPraise(Req req) {
        State.User me = req.requireUser();
        Blog b = blog(req.state(), req.get("blog_id", ""));
        if (b == null) {
            return Reply.err(NO_BLOG, "该日常已删除");
        }
        for (Map<String, Object> c : b.comments) {
            if (c.get("id").equals(req.get("c_id"))) {
                Set<String> by = (Set<String>) req.state().area("blog").computeIfAbsent("commentPraises:" + c.get("id"), k -> ConcurrentHashMap.newKeySet());
                if (!by.add(me.id)) {
                    return Reply.err(Reply.BAD_FIELD, "已经赞过了");
                }
                c.put("praises", String.valueOf(by.size()));
                return Reply.ok("点赞成功");
            }
        }
        return Reply.err(Reply.BAD_FIELD, "评论不存在");
    }

    /** The notices of a user (others' comments and likes on the user's posts), oldest first. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> notices(State state, String userid) {
        return (List<Map<String, Object>>) state.area("blog").computeIfAbsent("notices:" + userid, k -> new CopyOnWriteArrayList<Map<String, Object>>());
    }

    /** A comment (type 0) or like (type 1) of this user on the post tells its author, unless it is the author's own. */
    static void notice(State state, Blog b, State.User from, int type, String content) {
        if (from.id.equals(b.userid)) {
            return;
        }
        long now = System.currentTimeMillis();
        Map<String, Object> n = Json.obj("id", String.valueOf(nextId(state, "nextNotice", 7001)), "blog_id", b.id,
                "blog_userid", b.userid, "userid", from.id, "nickname", from.nickname, "avatar", from.avatar,
                "gender", from.gender, "content", content, "type", type,
                "dateline", new SimpleDateFormat("MM-dd HH:mm").format(new Date(now)), "time", String.valueOf(now / 1000),
                "picture", b.pictures.isEmpty() ? "" : b.pictures.get(0), "blog_desc", b.fields.getOrDefault("description", ""),
                "is_video", b.fields.getOrDefault("video_url", "").isEmpty() ? "0" : "1");
        notices(state, b.userid).add(n);
    }

    static Object noticeList(Req req) {
        State.User me = req.requireUser();
        List<Map<String, Object>> all = new ArrayList<>(notices(req.state(), me.id));
        java.util.Collections.reverse(all);
        return page(req, all, "暂无通知");
    }

    static Object general(Req req) {
        State.User me = req.requireUser();
        State.User u = req.state().userById(req.get("userid", ""));
        List<Map<String, Object>> all = new ArrayList<>();
        if (u != null) {
            List<Blog> mine = blogsOf(req.state(), u);
            for (int i = mine.size() - 1; i >= 0; i--) {
                all.add(row(req.state(), mine.get(i), me));
            }
        }
        return page(req, all, "");
    }
}
