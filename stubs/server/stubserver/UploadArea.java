package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Uploads (the app's AliOssHelper, on the served Aliyun OSS SDK): the STS credentials the SDK asks
 * the server for, and the file host the SDK puts the files on, which keeps them and serves them back.
 * <ul>
 * <li>bg./sts.php: temporary credentials for the signed-in user: AccessKeyId, AccessKeySecret,
 * SecurityToken, Expiration (ISO 8601, an hour on), at the top level (GetBlogStsAsynctask) and
 * under data (AliOssHelper.StsInfoResult).</li>
 * <li>albumcdn./&lt;object key&gt;: the bucket's host, as the start config's sts_conf names it
 * ({@link #stsConf}); PUT keeps the body under the key when the request carries a security token
 * this server gave out (403 otherwise), GET answers it (404 for an unknown key).</li>
 * </ul>
 * The files are kept in the area "upload" of {@link State}, by object key.
 */
public final class UploadArea implements Area {
    /** The file host's sub-domain. */
    static final String HOST = "albumcdn";

    @Override
    public void register(StubServer server) {
        server.register("bg/sts.php", UploadArea::sts);
        server.register(HOST + "/*", UploadArea::file);
    }

    /**
     * The start config's sts_conf (UserLoginBiz.getFirstGKcount stores it, AliOssHelper.init reads
     * it): every upload type's endpoint is this server's file host, on the port the request came in on.
     */
    static String stsConf(Req req) {
        Map<String, Object> one = Json.obj("Endpoint", endpoint(req), "BucketName", "jy-files");
        Map<String, Object> conf = Json.obj();
        for (String type : new String[] {"user", "auth", "expression", "album", "avatar", "blog", "chat"}) {
            conf.put(type, one);
        }
        return Json.write(conf);
    }

    /** The file host's address on the port the request came in on. */
    static String endpoint(Req req) {
        String host = req.header("Host");
        int colon = host == null ? -1 : host.lastIndexOf(':');
        return "https://" + HOST + "." + StubServer.DOMAIN + (colon < 0 ? "" : host.substring(colon));
    }

    @SuppressWarnings("unchecked")
    static Map<String, byte[]> files(State state) {
        return (Map<String, byte[]>) state.area("upload").computeIfAbsent("files", k -> new ConcurrentHashMap<String, byte[]>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> tokens(State state) {
        return (Map<String, String>) state.area("upload").computeIfAbsent("tokens", k -> new ConcurrentHashMap<String, String>());
    }

    /** The file kept under this address (the URL the app got back) or object key; null when none. */
    public static byte[] file(State state, String urlOrKey) {
        String key = urlOrKey;
        int at = key.indexOf("://");
        if (at >= 0) {
            int slash = key.indexOf('/', at + 3);
            key = slash < 0 ? "" : key.substring(slash + 1);
        }
        int q = key.indexOf('?');
        if (q >= 0) key = key.substring(0, q);
        return files(state).get(java.net.URLDecoder.decode(key, java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A file put on the file host under this object key (as an upload leaves it). */
    public static void put(State state, String key, byte[] data) {
        files(state).put(key, data);
    }

    static Object sts(Req req) {
        State.User u = req.requireUser();
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens(req.state()).put(token, u.id);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> creds = Json.obj("AccessKeyId", "STS.jy" + u.id, "AccessKeySecret", "secret" + token.substring(0, 8),
                "SecurityToken", token, "Expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L)));
        Map<String, Object> r = Reply.ok();
        r.putAll(creds);
        r.put("data", creds);
        return r;
    }

    static Object file(Req req) {
        String key = req.name;
        if ("PUT".equals(req.method)) {
            String token = req.header("x-oss-security-token");
            if (token == null || !tokens(req.state()).containsKey(token)) {
                return new Reply.Raw(403, "application/xml", "<Error><Code>InvalidAccessKeyId</Code></Error>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            files(req.state()).put(key, req.data);
            return new Reply.Raw(200, "application/xml", new byte[0]);
        }
        byte[] data = files(req.state()).get(key);
        if (data == null) {
            return new Reply.Raw(404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return new Reply.Raw(200, key.endsWith(".png") ? "image/png" : key.endsWith(".mp4") ? "video/mp4" : "image/jpeg", data);
    }
}
