package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * SIP / VoIP: the lists the SIP client asks the sys. host for. Every address handed out is this
 * machine (127.0.0.1), never the fixed addresses of the app's code.
 * <ul>
 * <li>sys./sipserv.php: the SIP server list, read by ParseVoipList (GetVoipBiz.getVoipList):
 * errno, and the arrays "voip" and "server" of {ip, port, type}; every key is read with getString,
 * so each entry has all three. "ip" is encrypted the way MyCrpty.serverCrptyDecryp reverses it
 * (AES/ECB/PKCS5Padding, key MD5 of the app's key "liaobatealib_xxx", upper-case hex).
 * "server" entries of type "tcp" go first in the app's list.</li>
 * <li>sys./gkconfig.php: the audio adapter (GetVoipBiz.getVoiceAdapter): errno and "adapter",
 * p1..p20 as AudioConfigInfo has them (Gson), here AudioConfig's own defaults.</li>
 * <li>sys./rtpserv.php: the RTP list (GetRtpListAsyncTask): data.list, strings the app joins
 * with commas into its rtp_list setting.</li>
 * </ul>
 * The SIP server at that address is this class's switch ({@link #call}, {@link #answer},
 * {@link #hangUp}): the accounts' SIP libraries (on this host, the stand-in of the native "sua"
 * library, and a test playing the other user) register an {@link Endpoint} and get the incoming
 * calls and the call states from it, as the library reports them to the app (pjsuaCallBack).
 * A library registers with the user's token at the address the list gave ({@link #register(State,
 * String, String, String, Endpoint)}). The caller hears {@link #RINGING} once the call rings at the
 * callee. A call carries the caller's SIP Call-Type ("N" voice, "video"), handed to the callee with the
 * call. A connected call is paid by the caller, VoipArea's price of its type for each started minute, from its gold
 * coins: the first minute when it connects, the next one each minute after ({@link #minutePassed},
 * which the switch's clock runs); when the coins do not pay the next minute the caller gets
 * {@link #CALLER_NO_COINS} (the app offers a recharge) and the call goes on to the end of the
 * paid minute; at that minute, still unpaid, the switch ends it.
 * The switch carries SIP MESSAGEs too ({@link #message}): to the recipient's library when it is
 * registered, else kept (the offline store) and handed to it when it registers again. A library in
 * another process (a start against the server on its own) reaches the switch over the sip. host:
 * sip/register.php (user, token, address: the SIP answer), sip/message.php (user, token, to, body)
 * and sip/inbox.php (user, token: the MESSAGEs that reached it since, a JSON list of {from, to,
 * body, time}).
 */
public final class SipArea implements Area {
    /** The call states a library reports (pjsuaCallBack.onCallStateNotify). */
    public static final int RINGING = 7;
    public static final int CONNECTED = 9;
    public static final int ENDED = 10;
    public static final int REJECTED = 6;
    public static final int CALLEE_BUSY = 4;
    public static final int OFFLINE = 3;
    /** The caller's coins do not pay the next minute (主叫方余额不足). */
    public static final int CALLER_NO_COINS = 619;
    /** A call minute on the switch's clock. */
    static final long MINUTE_MS = 60_000;
    /** The library's answer to a call that cannot start (Pjsua.PJSUA_E_USER_BUSY). */
    public static final int E_USER_BUSY = -15;
    /** The address handed out: this machine. */
    static final String HOST = "127.0.0.1";
    /** The SIP port of the app's own default list (GetVoipBiz.getDefaultServerIp). */
    static final String SIP_PORT = "5066";
    /** The key MyCrpty.serverCrptyDecryp(String) uses (MyCrpty.DEFAULT_KEY). */
    static final String KEY = "liaobatealib_xxx";

    @Override
    public void register(StubServer server) {
        server.register("sys/sipserv.php", SipArea::sipServers);
        server.register("sys/gkconfig.php", SipArea::audioConfig);
        server.register("sys/rtpserv.php", SipArea::rtpServers);
        server.register("sip/register.php", req -> String.valueOf(register(req.state(), req.get("user"), req.get("token"),
                req.get("address"), mailbox(req.state(), req.get("user")))));
        server.register("sip/message.php", req -> {
            if (req.state().userByToken(req.get("user"), req.get("token")) == null) {
                return "401";
            }
            message(req.state(), req.get("user"), req.get("to"), req.get("body"));
            return "200";
        });
        server.register("sip/inbox.php", req -> {
            java.util.List<Object> got = new java.util.ArrayList<>();
            Endpoint e = sw(req.state()).endpoints.get(req.get("user"));
            if (req.state().userByToken(req.get("user"), req.get("token")) != null && e instanceof Mailbox) {
                for (String[] m : ((Mailbox) e).take()) {
                    got.add(Json.obj("from", m[0], "to", m[1], "body", m[2], "time", m[3]));
                }
            }
            return got;
        });
    }

    static Object sipServers(Req req) {
        Map<String, Object> r = Reply.ok();
        r.put("voip", Arrays.asList(
                Json.obj("ip", encrypt(HOST), "port", SIP_PORT, "type", "udp")));
        r.put("server", Arrays.asList(
                Json.obj("ip", encrypt(HOST), "port", SIP_PORT, "type", "tcp")));
        return r;
    }

    static Object audioConfig(Req req) {
        Map<String, Object> r = Reply.ok();
        // record/play sample rate; speaker: mode, route, AEC, AEC tail, play AGC, record AGC,
        // play gain, record gain; earpiece: the same eight; speaker and earpiece stream types
        r.put("adapter", Json.obj(
                "p1", 16000, "p2", 16000,
                "p3", 0, "p4", 0, "p5", 1, "p6", 128, "p7", 0, "p8", 1, "p9", 1.0, "p10", 1.0,
                "p11", 3, "p12", 0, "p13", 1, "p14", 128, "p15", 0, "p16", 1, "p17", 1.0, "p18", 1.0,
                "p19", 0, "p20", 0));
        return r;
    }

    static Object rtpServers(Req req) {
        Map<String, Object> r = Reply.ok();
        r.put("data", Json.obj("list", Arrays.asList(HOST)));
        return r;
    }

    /** MyCrpty.serverCrptyEncrypt(s, KEY): AES/ECB/PKCS5Padding with MD5(key), upper-case hex. */
    static String encrypt(String s) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(KEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] data = cipher.doFinal(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : data) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An account's SIP library as the switch reaches it. */
    public interface Endpoint {
        /** Someone calls this account; callType is the call's SIP Call-Type ("N" voice, "video"). */
        void incoming(String from, String callId, String callType);

        /** A state of this account's call (CONNECTED, ENDED, REJECTED, CALLEE_BUSY, OFFLINE). */
        void state(int state);

        /** A MESSAGE to this account: the body as the sender's library sent it, time in s since 1970. */
        default void message(String from, String to, String body, String time) {
        }
    }

    /** A library in another process: its MESSAGEs wait here until it asks (sip/inbox.php); its calls stay there. */
    static final class Mailbox implements Endpoint {
        private final java.util.List<String[]> kept = new java.util.ArrayList<>();

        @Override
        public void incoming(String from, String callId, String callType) {
        }

        @Override
        public void state(int state) {
        }

        @Override
        public synchronized void message(String from, String to, String body, String time) {
            kept.add(new String[] {from, to, body, time});
        }

        synchronized java.util.List<String[]> take() {
            java.util.List<String[]> r = new java.util.ArrayList<>(kept);
            kept.clear();
            return r;
        }
    }

    /** The account's mailbox: the one it has (with what still waits in it), else a new one. */
    static Endpoint mailbox(State state, String user) {
        Switch s = sw(state);
        synchronized (s) {
            Endpoint e = s.endpoints.get(user);
            return e instanceof Mailbox ? e : new Mailbox();
        }
    }

    /** A call between two accounts. */
    public static final class Call {
        public final String id;
        public final String from;
        public final String to;
        /** The SIP Call-Type the caller gave ("N" voice, "video"). */
        public final String type;
        public volatile long connectedAt;
        public volatile long endedAt;
        public volatile int paid;
        /** The caller was told its coins do not pay the next minute. */
        volatile boolean warned;
        java.util.Timer clock;

        Call(String id, String from, String to, String type) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.type = type;
        }

        int price() {
            return type.startsWith("video") ? VoipArea.PRICE_VIDEO : VoipArea.PRICE_VOICE;
        }
    }

    static final class Switch {
        final Map<String, Endpoint> endpoints = new java.util.LinkedHashMap<>();
        final Map<String, Call> current = new java.util.LinkedHashMap<>();
        final java.util.List<Call> log = new java.util.ArrayList<>();
        /** The MESSAGEs to accounts not registered: {from, to, body, time}, oldest first. */
        final Map<String, java.util.List<String[]>> offline = new java.util.HashMap<>();
    }

    static Switch sw(State state) {
        return (Switch) state.area("sip").computeIfAbsent("switch", k -> new Switch());
    }

    /** The account's library comes online (registration): the MESSAGEs kept for it are handed to it. */
    public static void register(State state, String user, Endpoint e) {
        Switch s = sw(state);
        java.util.List<String[]> kept;
        synchronized (s) {
            s.endpoints.put(user, e);
            kept = s.offline.remove(user);
        }
        if (kept != null) {
            for (String[] m : kept) {
                e.message(m[0], m[1], m[2], m[3]);
            }
        }
    }

    /** from sends a MESSAGE to to: handed to to's library when it is registered, else kept until it registers. */
    public static void message(State state, String from, String to, String body) {
        Switch s = sw(state);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        Endpoint e;
        synchronized (s) {
            e = s.endpoints.get(to);
            if (e == null) {
                s.offline.computeIfAbsent(to, k -> new java.util.ArrayList<>()).add(new String[] {from, to, body, time});
                return;
            }
        }
        e.message(from, to, body, time);
    }

    /**
     * The account's library registers at address ("ip:port", as the app joins them) with the user's
     * token: the SIP answer, 200 when the address is this switch's and the token is the user's
     * (the account comes online), 401 for another token, 408 (no answer) for another address.
     */
    public static int register(State state, String user, String token, String address, Endpoint e) {
        if (!(HOST + ":" + SIP_PORT).equals(address)) {
            return 408;
        }
        if (state.userByToken(user, token) == null) {
            return 401;
        }
        register(state, user, e);
        return 200;
    }

    /**
     * from calls to: 0 when the call rings there (the callee's library gets it), E_USER_BUSY when
     * the caller is in a call; an offline or busy callee is told to the caller as a state.
     */
    public static int call(State state, String from, String to) {
        return call(state, from, to, "N");
    }

    /** A call of this SIP Call-Type ("N" voice, "video"). */
    public static int call(State state, String from, String to, String type) {
        Switch s = sw(state);
        Endpoint caller;
        Endpoint callee;
        Call c;
        int refused = 0;
        synchronized (s) {
            if (s.current.containsKey(from)) {
                return E_USER_BUSY;
            }
            caller = s.endpoints.get(from);
            callee = s.endpoints.get(to);
            if (callee == null) {
                refused = OFFLINE;
            } else if (s.current.containsKey(to)) {
                refused = CALLEE_BUSY;
            }
            c = new Call(Sign.md5(from + "-" + to + "-" + System.nanoTime()), from, to, type);
            s.log.add(c);
            if (refused == 0) {
                s.current.put(from, c);
                s.current.put(to, c);
            } else {
                c.endedAt = System.currentTimeMillis();
            }
        }
        if (refused != 0) {
            if (caller != null) {
                caller.state(refused);
            }
        } else {
            callee.incoming(from, c.id, type);
            if (caller != null) {
                caller.state(RINGING);
            }
        }
        return 0;
    }

    /** The callee answers its ringing call: 200 connects both sides, any other code refuses it. */
    public static void answer(State state, String user, int code) {
        Switch s = sw(state);
        Call c;
        Endpoint caller;
        Endpoint callee;
        synchronized (s) {
            c = s.current.get(user);
            if (c == null || !c.to.equals(user) || c.connectedAt != 0) {
                return;
            }
            caller = s.endpoints.get(c.from);
            callee = s.endpoints.get(c.to);
            if (code == 200) {
                c.connectedAt = System.currentTimeMillis();
                pay(state, c);
                c.clock = new java.util.Timer("sip-call-" + c.id, true);
                c.clock.schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        minute(state, c);
                    }
                }, MINUTE_MS, MINUTE_MS);
            } else {
                end(state, s, c);
            }
        }
        int st = code == 200 ? CONNECTED : REJECTED;
        if (caller != null) {
            caller.state(st);
        }
        if (callee != null && code == 200) {
            callee.state(CONNECTED);
        }
    }

    /** Either side ends its call; both get ENDED (a caller that gave up before the answer, too). */
    public static void hangUp(State state, String user) {
        Switch s = sw(state);
        Endpoint a;
        Endpoint b;
        synchronized (s) {
            Call c = s.current.get(user);
            if (c == null) {
                return;
            }
            end(state, s, c);
            a = s.endpoints.get(c.from);
            b = s.endpoints.get(c.to);
        }
        if (a != null) {
            a.state(ENDED);
        }
        if (b != null) {
            b.state(ENDED);
        }
    }

    /** Ends the call (its clock stops). */
    private static void end(State state, Switch s, Call c) {
        c.endedAt = System.currentTimeMillis();
        if (c.clock != null) {
            c.clock.cancel();
        }
        s.current.remove(c.from);
        s.current.remove(c.to);
    }

    /** The caller pays one minute; false when its coins do not pay it. */
    private static boolean pay(State state, Call c) {
        State.User caller = state.userById(c.from);
        if (caller == null) {
            return false;
        }
        synchronized (caller) {
            long coins = PayArea.coins(caller);
            if (coins < c.price()) {
                return false;
            }
            // a number, as PayArea keeps the coins
            caller.props.put("goldcoin", coins - c.price());
            c.paid += c.price();
            return true;
        }
    }

    /** A minute of every connected call has passed (the switch's clock). */
    public static void minutePassed(State state) {
        for (Call c : calls(state)) {
            minute(state, c);
        }
    }

    /**
     * The next minute of a connected call: paid by the caller; if it cannot be, the caller is
     * warned the first time and the call ends the next.
     */
    static void minute(State state, Call c) {
        if (c.connectedAt == 0 || c.endedAt != 0) {
            return;
        }
        if (pay(state, c)) {
            c.warned = false;
            return;
        }
        if (!c.warned) {
            c.warned = true;
            Endpoint caller;
            Switch s = sw(state);
            synchronized (s) {
                caller = s.endpoints.get(c.from);
            }
            if (caller != null) {
                caller.state(CALLER_NO_COINS);
            }
            return;
        }
        hangUp(state, c.from);
    }

    /** The calls the switch carried, oldest first. */
    public static java.util.List<Call> calls(State state) {
        Switch s = sw(state);
        synchronized (s) {
            return new java.util.ArrayList<>(s.log);
        }
    }
}
