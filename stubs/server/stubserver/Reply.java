package stubserver;

import java.util.Map;

/**
 * Replies of the server stand-in. Every reply is a JSON object with {@code errno} (0 = OK) and
 * {@code content} (a message, or the data), as the app's parsers read them; a handler adds its own
 * top-level fields to the map these return.
 */
public final class Reply {
    /** errno the app's login helper treats as "session over, sign in again" (UserLoginHelper, 613). */
    public static final int NOT_LOGGED_IN = 613;
    /** errno for a request whose pwd signature does not match. */
    public static final int BAD_SIGN = 1;
    /** errno for a missing or wrong field. */
    public static final int BAD_FIELD = 2;
    /** errno for an endpoint the stand-in does not have (with HTTP 404). */
    public static final int NO_ENDPOINT = 404;

    private Reply() {
    }

    /** {"errno":0,"content":""} to add fields to. */
    public static Map<String, Object> ok() {
        return Json.obj("errno", 0, "content", "");
    }

    /** {"errno":0,"content":content}. */
    public static Map<String, Object> ok(Object content) {
        return Json.obj("errno", 0, "content", content);
    }

    public static Map<String, Object> err(int errno, String message) {
        return Json.obj("errno", errno, "content", message);
    }

    public static Map<String, Object> notLoggedIn() {
        return err(NOT_LOGGED_IN, "登录已失效，请重新登录");
    }

    /** Thrown by a handler (or Req.require*) to end the request with this reply. */
    public static final class Stop extends RuntimeException {
        final Object reply;

        public Stop(Object reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    /** A reply that is not JSON from a map: raw text with its HTTP status and content type. */
    public static final class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }
}
