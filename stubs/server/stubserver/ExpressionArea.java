package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * My expressions (favourite pictures of the chat panels; ExpressPresenter's tasks): the pictures
 * are files the app put on the file host first (UploadArea, object keys "expression/..."), the
 * list holds them per user, newest first.
 * <ul>
 * <li>ex./get_expression_list.php?offset&amp;limit: data [{expression_id, large, thumb (the file
 * host's addresses of the picture and of its thumbnail, key + ".thumb.jpg"), time, file_md5}].</li>
 * <li>ex./add_expression.php (type, src_url: a JSON array of {src_url "/key", file_md5, e_id}):
 * each one added to the front; a picture already in the list (same key or md5) is not added twice;
 * data: the added ones. errno 2 for an empty array.</li>
 * <li>ex./del_expression.php (ids[] repeated): those of mine removed.</li>
 * <li>ex./set_expression_order.php (ids[] repeated, last = first in the list): those ids move to
 * the front in that order.</li>
 * <li>GIF faces (ChatGifHelper, ChatRoomGifHelper): chatcdn./get_gif.php?keyword: data [{name, origin,
 * still, thumb: {url}}], {@link #GIFS_PER_KEYWORD} for each of {@link #GIF_KEYWORDS} (after.php's
 * gif_keyword), none for another word; chatcdn./gif/K_N.gif (origin and thumb) and K_N.png (still):
 * plain placeholders, one solid square each.</li>
 * </ul>
 */
public final class ExpressionArea implements Area {

    @Override
    public void register(StubServer server) {
        server.register("ex/get_expression_list.php", ExpressionArea::list);
        server.register("ex/add_expression.php", ExpressionArea::add);
        server.register("ex/del_expression.php", ExpressionArea::del);
        server.register("ex/set_expression_order.php", ExpressionArea::order);
        server.register("chatcdn/get_gif.php", ExpressionArea::gifs);
        for (int k = 0; k < GIF_KEYWORDS.size(); k++) {
            for (int n = 0; n < GIFS_PER_KEYWORD; n++) {
                server.register("chatcdn/gif/" + k + "_" + n + ".gif", ExpressionArea::gifPicture);
                server.register("chatcdn/gif/" + k + "_" + n + ".png", ExpressionArea::gifPicture);
            }
        }
    }

    /** The words that have GIF faces (after.php's gif_keyword). */
    public static final List<String> GIF_KEYWORDS = List.of("哈哈", "晚安", "好的");
    static final int GIFS_PER_KEYWORD = 3;

    static Object gifs(Req req) {
        int k = GIF_KEYWORDS.indexOf(req.get("keyword", ""));
        String host = req.header("Host");
        String base = "https://chatcdn." + StubServer.DOMAIN + (host == null || host.lastIndexOf(':') < 0 ? "" : host.substring(host.lastIndexOf(':'))) + "/gif/";
        List<Object> data = new ArrayList<>();
        for (int n = 0; k >= 0 && n < GIFS_PER_KEYWORD; n++) {
            String name = base + k + "_" + n;
            data.add(Json.obj("name", GIF_KEYWORDS.get(k), "origin", Json.obj("url", name + ".gif"),
                    "still", Json.obj("url", name + ".png"), "thumb", Json.obj("url", name + ".gif")));
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        return r;
    }

    /** chatcdn./gif/K_N.gif or .png: a 48 px solid square, its colour from K and N. */
    static Object gifPicture(Req req) {
        String path = req.key();
        String format = path.endsWith(".gif") ? "gif" : "png";
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x40A0E0 ^ path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, format, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply.Raw(200, "image/" + format, out.toByteArray());
    }

    /** This user's expressions, newest first: expression_id, key, file_md5, time. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> expressions(State state, String userid) {
        return (List<Map<String, Object>>) state.area("expression").computeIfAbsent("list:" + userid, k -> new ArrayList<Map<String, Object>>());
    }

    static Object list(Req req) {
        State.User me = req.requireUser();
        List<Map<String, Object>> mine = expressions(req.state(), me.id);
        int offset = Math.max(0, req.getInt("offset", 0));
        int limit = Math.max(0, req.getInt("limit", 20));
        List<Object> data = new ArrayList<>();
        synchronized (mine) {
            for (int i = offset; i < mine.size() && data.size() < limit; i++) {
                data.add(view(req, mine.get(i)));
            }
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", data);
        return r;
    }

    @SuppressWarnings("unchecked")
    static Object add(Req req) {
        State.User me = req.requireUser();
        List<Map<String, Object>> items;
        try {
            items = new com.google.gson.Gson().fromJson(req.get("src_url", ""), List.class);
        } catch (RuntimeException e) {
            items = null;
        }
        if (items == null || items.isEmpty()) {
            return Reply.err(Reply.BAD_FIELD, "表情添加失败");
        }
        List<Map<String, Object>> mine = expressions(req.state(), me.id);
        List<Object> added = new ArrayList<>();
        synchronized (mine) {
            for (Map<String, Object> item : items) {
                String key = String.valueOf(item.get("src_url"));
                while (key.startsWith("/")) {
                    key = key.substring(1);
                }
                String md5 = item.get("file_md5") == null ? "" : String.valueOf(item.get("file_md5"));
                if (key.isEmpty() || "null".equals(key) || find(mine, key, md5) != null) {
                    continue;
                }
                long n = (Long) req.state().area("expression").merge("next", 1L, (a, b) -> (Long) a + (Long) b);
                Map<String, Object> e = Json.obj("expression_id", String.valueOf(9000 + n), "key", key, "file_md5", md5,
                        "time", String.valueOf(System.currentTimeMillis() / 1000), "type", req.get("type", ""));
                mine.add(0, e);
                added.add(view(req, e));
            }
        }
        if (added.isEmpty()) {
            return Reply.err(Reply.BAD_FIELD, "已添加过该表情");
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", added);
        return r;
    }

    static Object del(Req req) {
        State.User me = req.requireUser();
        Set<String> ids = new LinkedHashSet<>(ids(req));
        List<Map<String, Object>> mine = expressions(req.state(), me.id);
        synchronized (mine) {
            mine.removeIf(e -> ids.contains(e.get("expression_id")));
        }
        return Reply.ok();
    }

    static Object order(Req req) {
        State.User me = req.requireUser();
        List<String> ids = ids(req);
        List<Map<String, Object>> mine = expressions(req.state(), me.id);
        synchronized (mine) {
            for (String id : ids) {
                for (Map<String, Object> e : mine) {
                    if (id.equals(e.get("expression_id"))) {
                        mine.remove(e);
                        mine.add(0, e);
                        break;
                    }
                }
            }
        }
        return Reply.ok();
    }

    private static Map<String, Object> find(List<Map<String, Object>> mine, String key, String md5) {
        for (Map<String, Object> e : mine) {
            if (key.equals(e.get("key")) || (!md5.isEmpty() && md5.equals(e.get("file_md5")))) {
                return e;
            }
        }
        return null;
    }

    /** The form's repeated ids[] (the fields map keeps only the last). */
    private static List<String> ids(Req req) {
        List<String> out = new ArrayList<>();
        for (String pair : req.body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "ids[]".equals(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                out.add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        if (out.isEmpty() && req.get("ids[]") != null) {
            out.add(req.get("ids[]"));
        }
        return out;
    }

    /** One expression as the app reads it, the addresses on the file host this request came to. */
    private static Map<String, Object> view(Req req, Map<String, Object> e) {
        String host = req.header("Host");
        int colon = host == null ? -1 : host.lastIndexOf(':');
        String base = "https://" + UploadArea.HOST + "." + StubServer.DOMAIN + (colon < 0 ? "" : host.substring(colon)) + "/";
        String key = String.valueOf(e.get("key"));
        return Json.obj("expression_id", e.get("expression_id"), "large", base + key, "thumb", base + key + ".thumb.jpg",
                "time", e.get("time"), "file_md5", e.get("file_md5"));
    }
}
