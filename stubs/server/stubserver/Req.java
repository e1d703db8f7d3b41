package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the server stand-in: which endpoint ("sub/name.php"), its fields (query and form
 * merged, form last), uploaded files, headers (lower-case names) and the user the X-API-USERID /
 * X-API-TOKEN headers name.
 */
public final class Req {
    public final String sub;
    public final String name;
    public final String method;
    public final Map<String, String> fields = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    /** The URL's raw query ("" without one), where a field may repeat (e.g. userid[]). */
    public String query = "";
    /** The raw body of a request that is not multipart (form text, or JSON that some calls post). */
    public String body = "";
    /** The body's bytes as sent (e.g. a file PUT to a file host). */
    public byte[] data = new byte[0];
    final State state;

    Req(String sub, String name, String method, State state) {
        this.sub = sub;
        this.name = name;
        this.method = method;
        this.state = state;
    }

    /** The key of the endpoint in the registry, e.g. "ds/abc.php". */
    public String key() {
        return sub + "/" + name;
    }

    public String get(String field) {
        return fields.get(field);
    }

    public String get(String field, String def) {
        String v = fields.get(field);
        return v == null ? def : v;
    }

    public int getInt(String field, int def) {
        try {
            return Integer.parseInt(fields.get(field).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The user named by X-API-USERID whose X-API-TOKEN matches, else null. */
    public State.User user() {
        return state.userByToken(header("X-API-USERID"), header("X-API-TOKEN"));
    }

    /** The signed-in user; a request without one ends with {@link Reply#notLoggedIn()}. */
    public State.User requireUser() {
        State.User u = user();
        if (u == null) {
            throw new Reply.Stop(Reply.notLoggedIn());
        }
        return u;
    }

    /** Ends the request with the signature error unless pwd = MD5(MD5(fields joined) + salt). */
    public void requireSign(String... fieldsInOrder) {
        if (!Sign.check(this, fieldsInOrder)) {
            throw new Reply.Stop(Reply.err(Reply.BAD_SIGN, "签名错误"));
        }
    }

    public State state() {
        return state;
    }

    /** A file part of a multipart request. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Upload(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }
}
