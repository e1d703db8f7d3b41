package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Users' photo albums (ab. host, and albumcdn. for other users' lists): each user's photos, kept
 * in the area "album" ("photos": all photos, by upload; "complaints": reports of photos). A photo's
 * file is kept on UploadArea's file host (albumcdn./album_img/...), so its address answers.
 * <ul>
 * <li>ab./avatar_list.php (signed in): userid. The user's avatars for the profile's header
 * (AvatarListAsyncTask: "photos" [id, userid, large, thumb, ...]): the current avatar, when set.</li>
 * <li>ab./photo_list.php (the owner), albumcdn./photo_list.php (others), signed in: userid. The
 * user's photos by their order (ParseUserAlbum.getUserAlbumList: "avatar_share", "photos" [id,
 * thumb, large, description, praise, egg, share, status, width, height, price, is_praise,
 * unlock_times]); another user sees the public ones, and the private ones locked (status "0", price
 * {@link #UNLOCK_PRICE}) until they unlock them. praise: the flowers a photo got, is_praise "1"
 * when I gave one.</li>
 * <li>ab./photo_praise.php (signed in): id, userid (the owner), type ("flower" praises it, once per
 * user; "egg", "1" (a share, answered as "share": the count) and others are counted). Not one's
 * own, nor a locked one.</li>
 * <li>ab./photo_unlock.php (signed in): photo_id, userid (the owner). Unlocking another user's
 * private photo costs {@link #UNLOCK_PRICE} coins (PayArea); without them errno 619 (the app
 * offers recharge).</li>
 * <li>ab./photo_upload.php (signed in): pic (the file), description, private (0/1). A new photo;
 * answers "data" {id, description, thumb, large, status} (ParseUserAlbum.parseUserAlbumInfo).</li>
 * <li>ab./photo_upload_file.php (signed in): file_url, the object key of a file put on the file
 * host (AliOssHelper). A new photo of that file; "data" {id, description, status} (PhotoUploadBean).</li>
 * <li>ab./photo_delete.php (signed in): id[] (one or more). Deletes my photos; 2 for one not mine.</li>
 * <li>ab./photo_edit.php (signed in): id, data[description], data[private].</li>
 * <li>ab./photo_sort.php (signed in): weights[&lt;id&gt;]=n, my photos' new order.</li>
 * <li>ab./photo_complain.php (signed in): id, userid (the owner), type, content. Reports a photo.</li>
 * </ul>
 */
public final class AlbumArea implements Area {

    @Override
    public void register(StubServer server) {
        server.register("ab/avatar_list.php", AlbumArea::avatarList);
        server.register("ab/photo_list.php", AlbumArea::photoList);
        server.register(UploadArea.HOST + "/photo_list.php", AlbumArea::photoList);
        server.register("ab/photo_upload.php", AlbumArea::upload);
        server.register("ab/photo_upload_file.php", AlbumArea::uploadFile);
        server.register("ab/photo_delete.php", AlbumArea::delete);
        server.register("ab/photo_edit.php", AlbumArea::edit);
        server.register("ab/photo_sort.php", AlbumArea::sort);
        server.register("ab/photo_complain.php", AlbumArea::complain);
        server.register("ab/photo_praise.php", AlbumArea::praise);
        server.register("ab/photo_unlock.php", AlbumArea::unlock);
    }

    /** The coins it takes to unlock another user's private photo. */
    static final long UNLOCK_PRICE = 20;
    static final int NEED_COINS = 619;

    /** One photo of a user's album. */
    public static final class Photo {
        public final long id;
        public final String userid;
        public final String key;
        public volatile String description;
        public volatile boolean isPrivate;
        public volatile int weight;
        public final long time;

        Photo(long id, String userid, String key, String description, boolean isPrivate, int weight) {
            this.id = id;
            this.userid = userid;
            this.key = key;
            this.description = description;
            this.isPrivate = isPrivate;
            this.weight = weight;
            this.time = System.currentTimeMillis() / 1000;
        }

        /** Who praised it (gave a flower), who unlocked it; the eggs and other marks it got, by type. */
        public final java.util.Set<String> praisedBy = java.util.concurrent.ConcurrentHashMap.newKeySet();
        public final java.util.Set<String> unlockedBy = java.util.concurrent.ConcurrentHashMap.newKeySet();
        final Map<String, Integer> marks = new java.util.concurrent.ConcurrentHashMap<>();

        /** Whether this user sees it unlocked: the owner, a public photo, or one they unlocked. */
        public boolean open(State.User u) {
            return u.id.equals(userid) || !isPrivate || unlockedBy.contains(u.id);
        }
    }

    @SuppressWarnings("unchecked")
    static List<Photo> all(State state) {
        return (List<Photo>) state.area("album").computeIfAbsent("photos", k -> new ArrayList<Photo>());
    }

    /** The user's photos, in their order. */
    public static List<Photo> photos(State state, State.User u) {
        List<Photo> all = all(state);
        List<Photo> mine = new ArrayList<>();
        synchronized (all) {
            for (Photo p : all) {
                if (p.userid.equals(u.id)) {
                    mine.add(p);
                }
            }
        }
        mine.sort(Comparator.comparingInt((Photo p) -> p.weight).thenComparingLong(p -> p.id));
        return mine;
    }

    /** The reports of photos made, oldest first: reporter, id, userid, type, content. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> complaints(State state) {
        return (List<Map<String, String>>) state.area("album").computeIfAbsent("complaints", k -> new ArrayList<Map<String, String>>());
    }

    /** Adds a photo with this file to the user's album (also a test's setup). */
    public static Photo add(State state, State.User u, byte[] data, String description, boolean isPrivate) {
        List<Photo> all = all(state);
        synchronized (all) {
            long id = 1;
            for (Photo p : all) {
                id = Math.max(id, p.id + 1);
            }
            String key = "album_img/l/" + u.id + "/" + id + ".jpg";
            UploadArea.files(state).put(key, data);
            Photo p = new Photo(id, u.id, key, description == null ? "" : description, isPrivate, photos(state, u).size() + 1);
            all.add(p);
            return p;
        }
    }

    static String url(Req req, String key) {
        String host = req.header("Host");
        int colon = host == null ? -1 : host.lastIndexOf(':');
        return "https://" + UploadArea.HOST + "." + StubServer.DOMAIN + (colon < 0 ? "" : host.substring(colon)) + "/" + key;
    }

    static Map<String, Object> row(Req req, Photo p) {
        String url = url(req, p.key);
        State.User me = req.user();
        boolean open = me == null || p.open(me);
        return Json.obj("id", String.valueOf(p.id), "userid", p.userid, "album_id", "0", "description", p.description,
                "src", url, "large", url, "thumb", url, "width", "0", "height", "0", "praise", String.valueOf(p.praisedBy.size()),
                "egg", String.valueOf(p.marks.getOrDefault("egg", 0)), "share", String.valueOf(p.marks.getOrDefault("share", 0)),
                "weight", String.valueOf(p.weight), "status", open ? "1" : "0", "price", open ? "0" : String.valueOf(UNLOCK_PRICE),
                "is_praise", me != null && p.praisedBy.contains(me.id) ? "1" : "0", "unlock_times", String.valueOf(p.unlockedBy.size()),
                "private", p.isPrivate ? "1" : "0", "create_date", String.valueOf(p.time));
    }

    static State.User owner(Req req) {
        State.User u = req.state().userById(req.get("userid", "").trim());
        if (u == null) {
            throw new Reply.Stop(Reply.err(Reply.BAD_FIELD, "用户不存在"));
        }
        return u;
    }

    static Object avatarList(Req req) {
        req.requireUser();
        State.User u = owner(req);
        List<Object> photos = new ArrayList<>();
        if (!u.avatar.isEmpty()) {
            photos.add(Json.obj("id", "0", "userid", u.id, "description", "", "src", u.avatar, "large", u.avatar,
                    "thumb", u.avatar, "praise", "0", "egg", "0", "share", "0", "status", "1", "is_praise", "0",
                    "price", "0", "unlock_times", "0", "width", "0", "height", "0"));
        }
        Map<String, Object> r = Reply.ok();
        r.put("photos", photos);
        return r;
    }

    static Object photoList(Req req) {
        State.User me = req.requireUser();
        State.User u = owner(req);
        List<Object> photos = new ArrayList<>();
        for (Photo p : photos(req.state(), u)) {
            photos.add(row(req, p));
        }
        Map<String, Object> r = Reply.ok();
        r.put("avatar_share", "0");
        r.put("photos", photos);
        r.put("count", String.valueOf(photos.size()));
        return r;
    }

    /** Another user's photo with the id in this field; ends the request with 2 when there is none. */
    static Photo others(Req req, State.User me, String field) {
        String id = req.get(field, "").trim();
        synchronized (all(req.state())) {
            for (Photo p : all(req.state())) {
                if (String.valueOf(p.id).equals(id) && !p.userid.equals(me.id)) {
                    return p;
                }
            }
        }
        throw new Reply.Stop(Reply.err(Reply.BAD_FIELD, "照片不存在"));
    }

    static Object praise(Req req) {
        State.User me = req.requireUser();
        Photo p = others(req, me, "id");
        if (!p.open(me)) {
            return Reply.err(Reply.BAD_FIELD, "请先解锁照片");
        }
        String type = req.get("type", "flower").trim();
        if ("flower".equals(type)) {
            if (!p.praisedBy.add(me.id)) {
                return Reply.err(Reply.BAD_FIELD, "你已经赞过了");
            }
            return Reply.ok("点赞成功");
        }
        int n = p.marks.merge("1".equals(type) ? "share" : type, 1, Integer::sum);
        Map<String, Object> r = Reply.ok("");
        r.put("share", String.valueOf(n));
        return r;
    }

    static Object unlock(Req req) {
        State.User me = req.requireUser();
        Photo p = others(req, me, "photo_id");
        if (p.open(me)) {
            return Reply.ok("已解锁");
        }
        synchronized (PayArea.class) {
            if (PayArea.coins(me) < UNLOCK_PRICE) {
                return Reply.err(NEED_COINS, "金币不足，解锁私照需要" + UNLOCK_PRICE + "金币");
            }
            PayArea.addCoins(me, -UNLOCK_PRICE);
        }
        p.unlockedBy.add(me.id);
        return Reply.ok("解锁成功");
    }

    static Object upload(Req req) {
        State.User me = req.requireUser();
        Req.Upload pic = req.files.get("pic");
        if (pic == null || pic.data.length == 0) {
            return Reply.err(Reply.BAD_FIELD, "请选择照片");
        }
        Photo p = add(req.state(), me, pic.data, req.get("description", ""), "1".equals(req.get("private")));
        Map<String, Object> r = Reply.ok("上传成功");
        r.put("data", row(req, p));
        return r;
    }

    static Object uploadFile(Req req) {
        State.User me = req.requireUser();
        byte[] data = UploadArea.file(req.state(), req.get("file_url", ""));
        if (data == null) {
            return Reply.err(Reply.BAD_FIELD, "照片不存在");
        }
        Photo p = add(req.state(), me, data, "", false);
        Map<String, Object> r = Reply.ok("上传成功");
        r.put("data", Json.obj("id", p.id, "description", p.description, "status", "1"));
        return r;
    }

    /** My photo with the id in this field; ends the request with 2 when it is not mine. */
    static Photo mine(Req req, State.User me, String field) {
        String id = req.get(field, "").trim();
        for (Photo p : photos(req.state(), me)) {
            if (String.valueOf(p.id).equals(id)) {
                return p;
            }
        }
        throw new Reply.Stop(Reply.err(Reply.BAD_FIELD, "照片不存在"));
    }

    static Object delete(Req req) {
        State.User me = req.requireUser();
        List<Photo> gone = new ArrayList<>();
        for (String field : req.fields.keySet()) {
            if (field.startsWith("id")) {
                gone.add(mine(req, me, field));
            }
        }
        if (gone.isEmpty()) {
            return Reply.err(Reply.BAD_FIELD, "请选择照片");
        }
        List<Photo> all = all(req.state());
        synchronized (all) {
            all.removeAll(gone);
        }
        for (Photo p : gone) {
            UploadArea.files(req.state()).remove(p.key);
        }
        return Reply.ok("删除成功");
    }

    static Object edit(Req req) {
        State.User me = req.requireUser();
        Photo p = mine(req, me, "id");
        if (req.get("data[description]") != null) {
            p.description = req.get("data[description]");
        }
        if (req.get("data[private]") != null) {
            p.isPrivate = "1".equals(req.get("data[private]"));
        }
        return Reply.ok("修改成功");
    }

    static Object sort(Req req) {
        State.User me = req.requireUser();
        for (Map.Entry<String, String> f : req.fields.entrySet()) {
            String k = f.getKey();
            if (k.startsWith("weights[") && k.endsWith("]")) {
                String id = k.substring("weights[".length(), k.length() - 1);
                for (Photo p : photos(req.state(), me)) {
                    if (String.valueOf(p.id).equals(id)) {
                        try {
                            p.weight = Integer.parseInt(f.getValue().trim());
                        } catch (NumberFormatException e) {
                            return Reply.err(Reply.BAD_FIELD, "排序错误");
                        }
                    }
                }
            }
        }
        return Reply.ok("保存成功");
    }

    static Object complain(Req req) {
        State.User me = req.requireUser();
        State.User u = owner(req);
        String id = req.get("id", "").trim();
        boolean found = false;
        for (Photo p : photos(req.state(), u)) {
            found |= String.valueOf(p.id).equals(id);
        }
        if (!found) {
            return Reply.err(Reply.BAD_FIELD, "照片不存在");
        }
        Map<String, String> r = new java.util.LinkedHashMap<>(req.fields);
        r.put("reporter", me.id);
        List<Map<String, String>> list = complaints(req.state());
        synchronized (list) {
            list.add(r);
        }
        return Reply.ok("举报成功，我们会尽快处理");
    }
}
