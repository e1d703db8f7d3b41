package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the server stand-in knows, kept in memory for the life of one server: the devices that
 * reported in (st./device_init.php) and the users with their ids and tokens. Areas keep their own
 * data beside it (a map per area through {@link #area(String)}, or fields on {@link User#props}).
 */
public final class State {
    private final Map<String, User> usersById = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> areas = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 10000001L;

    /** One account. */
    public static final class User {
        public final String id;
        public volatile String token;
        public volatile String areacode = "86";
        public volatile String mobile = "";
        public volatile String password = "";
        public volatile String nickname = "";
        /** "1" man, "2" woman, "" not set yet (UserInfo.MAN / WOMAN). */
        public volatile String gender = "";
        public volatile String avatar = "";
        public volatile String birthday = "";
        /** "1" while the registration info is not filled in, "0" after (the app's isblank). */
        public volatile String isblank = "1";
        /** Anything else an area keeps on the user. */
        public final Map<String, Object> props = new ConcurrentHashMap<>();

        User(String id, String token) {
            this.id = id;
            this.token = token;
        }
    }

    /** A new user with a fresh id and token. */
    public synchronized User newUser() {
        String id = String.valueOf(nextUserId++);
        User u = new User(id, newToken());
        usersById.put(id, u);
        return u;
    }

    public User userById(String id) {
        return id == null ? null : usersById.get(id);
    }

    /** The user with this id when the token is the one last given to it, else null. */
    public User userByToken(String id, String token) {
        User u = userById(id);
        if (u == null || token == null || token.isEmpty() || !token.equals(u.token)) {
            return null;
        }
        return u;
    }

    public User userByMobile(String areacode, String mobile) {
        for (User u : usersById.values()) {
            if (u.mobile.equals(mobile) && (areacode == null || areacode.isEmpty() || u.areacode.equals(areacode))) {
                return u;
            }
        }
        return null;
    }

    public List<User> users() {
        return new ArrayList<>(usersById.values());
    }

    /** A new token for the user (a new sign-in); the old one stops working. */
    public String renewToken(User u) {
        u.token = newToken();
        return u.token;
    }

    public String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** Records what a device sent at first start, by its udid. */
    public void putDevice(String udid, Map<String, String> info) {
        devices.put(udid == null ? "" : udid, info);
    }

    public Map<String, String> device(String udid) {
        return devices.get(udid == null ? "" : udid);
    }

    /** A map an area keeps its own data in, made on first use. */
    public Map<String, Object> area(String name) {
        return areas.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }
}
