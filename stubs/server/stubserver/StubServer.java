package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the app's server (the hosts {@code <sub>.<base domain>} that HttpInterfaceUri builds
 * its URLs on): a small HTTPS server on loopback, JDK only. Endpoints are handlers in one registry
 * keyed by "sub/name.php"; each area registers its own (see {@link Area}, {@link Areas}).
 *
 * <p>The app reaches it through its own setting: the host (the start runner or the tests) stores
 * {@link #baseUrl()} as the app's {@code baseUrl}, maps every {@code <sub>.jy.test} to 127.0.0.1 in
 * a hosts file ({@link #writeHostsFile}) and trusts {@link #trustStore()}.
 */
public final class StubServer {
    /** The base domain; the port goes with it, since the app puts the base between sub and path. */
    public static final String DOMAIN = "jy.test";
    /**
     * The sub-domains the app's URLs use (HttpInterfaceUri and the others), plus m. and
     * distributer, and adsdk. (the ZJ ad SDK's server).
     */
    public static final List<String> SUBS = Collections.unmodifiableList(Arrays.asList(
            "u", "f", "lv", "fa", "bg", "st", "ms", "g", "p", "ct", "ab", "wb", "gp", "sr", "blognew", "ex",
            "mb", "im", "sys", "truth", "ds", "game", "ml", "location", "i", "chatcdn", "albumcdn",
            "activity", "share", "chat", "m", "distributer", "api", "adsdk", "phone", "sip"));
    /** The loopback port of the server that runs on its own ({@link #main}). */
    public static final int PORT = 44443;
    private static final String STORE_PASS = "jytest";

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private volatile State state = new State();
    private final Path dir;
    private Area registering;
    /** The endpoint an area has just asked for ({@link #handler}) to put its own in front of it. */
    private String wrapping;
    private HttpsServer server;
    private final AtomicInteger open = new AtomicInteger();
    private volatile long lastEnd = System.nanoTime() - 60_000_000_000L;
    private ExecutorService pool;
    private boolean print = !"false".equals(System.getProperty("stubserver.log"));
    /** The port of the server on its own that this one stands for ({@link #attach}), else 0. */
    private int attached;

    private StubServer(Path dir) {
        this.dir = dir;
        for (Area a : Areas.all()) {
            registering = a;
            a.register(this);
        }
        registering = null;
        // the phone's inbox (the host's, not the app's): the last SMS code sent to a number, "" when none
        register("phone/sms.php", req -> String.valueOf(req.state().area("login").getOrDefault("sms:" + req.get("mobile"), "")));
    }

    /**
     * The server stand-in on its own (the README's command): on 127.0.0.1:{@link #PORT}, its TLS key
     * in target/stubserver (or args[0]), its state in memory until it is stopped.
     */
    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer(Path.of(args.length > 0 ? args[0] : "target/stubserver"));
        s.listen(PORT);
        System.out.println("server: running at https://<sub>." + s.baseUrl() + "/ until stopped");
        Thread.currentThread().join();
    }

    /** The server that runs on its own on this port (its key in dir), when one answers there; else null. */
    public static StubServer attach(Path dir, int port) {
        try (java.net.Socket probe = new java.net.Socket(InetAddress.getLoopbackAddress(), port)) {
            StubServer s = new StubServer(dir);
            s.attached = port;
            return s;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Starts a server on 127.0.0.1 on a free port, with every area's endpoints. Its TLS key and
     * certificate (for *.jy.test) are made once with the JDK's keytool into {@code dir}.
     */
    public static StubServer start(Path dir) throws Exception {
        StubServer s = new StubServer(dir);
        s.listen(0);
        return s;
    }

    private void listen(int port) throws Exception {
        Files.createDirectories(dir);
        Path ks = keyStore();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) {
            keys.load(in, STORE_PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, STORE_PASS.toCharArray());
        // The JDK's own TLS (SunJSSE), whatever provider the host put first.
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::exchange);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
        }
    }

    /** Whether this one stands for the server that runs on its own ({@link #attach}). */
    public boolean attached() {
        return attached != 0;
    }

    public int port() {
        return server == null ? attached : server.getAddress().getPort();
    }

    /** What the app stores as its baseUrl: "jy.test:&lt;port&gt;". */
    public String baseUrl() {
        return DOMAIN + ":" + port();
    }

    public State state() {
        return state;
    }

    /** Forgets everything (users, devices, areas' data): a fresh server for the next test. */
    public void resetState() {
        state = new State();
    }

    /** Adds the endpoint "sub/name.php" (a test may replace one this way too). */
    public void register(String key, Handler handler) {
        if (handlers.put(key, handler) != null && registering != null && !key.equals(wrapping)) {
            System.err.println("stubserver: " + key + " registered twice (again by " + registering.getClass().getSimpleName() + ")");
        }
    }

    public Handler handler(String key) {
        wrapping = key;
        return handlers.get(key);
    }

    /** The endpoints asked so far, in order, as "sub/name.php". */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Whether an exchange (the IM stand-in's one-second poll aside) is being answered or ended within the last ms milliseconds. */
    public boolean busy(long ms) {
        return open.get() > 0 || System.nanoTime() - lastEnd < ms * 1_000_000L;
    }

    public void setPrint(boolean print) {
        this.print = print;
    }

    /** A hosts file (the JDK's jdk.net.hosts.file format) naming every sub-domain as 127.0.0.1. */
    public static void writeHostsFile(Path file) throws IOException {
        StringBuilder sb = new StringBuilder("127.0.0.1 localhost\n::1 ip6-localhost\n127.0.0.1 ").append(DOMAIN);
        for (String sub : SUBS) {
            sb.append(' ').append(sub).append('.').append(DOMAIN);
        }
        sb.append('\n');
        byte[] text = sb.toString().getBytes(StandardCharsets.US_ASCII);
        if (Files.exists(file) && Arrays.equals(Files.readAllBytes(file), text)) {
            return;
        }
        // written aside and moved in, as other JVMs (surefire forks) may be reading it
        Path dir = file.toAbsolutePath().getParent();
        Files.createDirectories(dir);
        Path tmp = Files.createTempFile(dir, "hosts", ".tmp");
        Files.write(tmp, text);
        Files.move(tmp, file, java.nio.file.StandardCopyOption.ATOMIC_MOVE, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /** A PKCS12 trust store holding only this server's certificate (password "jytest"). */
    public synchronized Path trustStore() throws Exception {
        Path ts = dir.resolve("jy-trust.p12");
        if (!Files.exists(ts)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyStore())) {
                keys.load(in, STORE_PASS.toCharArray());
            }
            Certificate cert = keys.getCertificate("jy");
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("jy", cert);
            Path tmp = Files.createTempFile(dir, "trust", ".p12");
            try (OutputStream out = Files.newOutputStream(tmp)) {
                trust.store(out, STORE_PASS.toCharArray());
            }
            publish(tmp, ts);
        }
        return ts;
    }

    public static String trustStorePassword() {
        return STORE_PASS;
    }

    /** An SSLContext (JDK TLS) that trusts this server's certificate only. */
    public SSLContext clientContext() throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(trustStore())) {
            trust.load(in, STORE_PASS.toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(trust);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(null, tmf.getTrustManagers(), null);
        return ctx;
    }

    private synchronized Path keyStore() throws Exception {
        Path ks = dir.resolve("jy-tls.p12");
        if (!Files.exists(ks)) {
            Path tmp = dir.resolve("jy-tls.p12.tmp" + ProcessHandle.current().pid());
            Files.deleteIfExists(tmp);
            String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "jy", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + DOMAIN,
                    "-ext", "SAN=dns:*." + DOMAIN + ",dns:" + DOMAIN,
                    "-storetype", "PKCS12", "-keystore", tmp.toString(),
                    "-storepass", STORE_PASS, "-keypass", STORE_PASS)
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + out);
            }
            publish(tmp, ks);
        }
        return ks;
    }

    /**
     * Puts a finished file in place unless another JVM (a surefire fork) did first: the first one
     * stays, so every JVM serves and trusts the same key.
     */
    private static void publish(Path tmp, Path target) throws IOException {
        try {
            Files.createLink(target, tmp);
        } catch (java.nio.file.FileAlreadyExistsException e) {
            // made by another JVM: keep that one
        } catch (UnsupportedOperationException e) {
            if (!Files.exists(target)) {
                Files.move(tmp, target);
            }
        } finally {
            Files.deleteIfExists(tmp);
        }
    }

    // ---- one exchange ----

    private void exchange(HttpExchange ex) throws IOException {
        boolean counted = !ex.getRequestURI().getPath().endsWith("/nim_poll.php");
        if (counted) {
            open.incrementAndGet();
        }
        try {
            answer(ex);
        } finally {
            if (counted) {
                lastEnd = System.nanoTime();
                open.decrementAndGet();
            }
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String sub = host == null ? "" : host.toLowerCase(Locale.ROOT);
        int colon = sub.indexOf(':');
        if (colon >= 0) sub = sub.substring(0, colon);
        if (sub.endsWith("." + DOMAIN)) {
            sub = sub.substring(0, sub.length() - DOMAIN.length() - 1);
        } else {
            sub = "";
        }
        String path = ex.getRequestURI().getPath();
        String name = path.startsWith("/") ? path.substring(1) : path;
        Req req = new Req(sub, name, ex.getRequestMethod(), state);
        Object reply;
        int status = 200;
        try {
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    req.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
                }
            }
            parseForm(ex.getRequestURI().getRawQuery(), req.fields);
            req.query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            readBody(ex, req);
            Handler h = handlers.get(req.key());
            if (h == null) {
                // a file host (e.g. the upload stand-in's) serves any path under "sub/*"
                h = handlers.get(req.sub + "/*");
            }
            if (h == null) {
                status = 404;
                System.err.println("server: no endpoint " + req.key());
                reply = Reply.err(Reply.NO_ENDPOINT, "no endpoint " + req.key());
            } else {
                try {
                    reply = h.handle(req);
                } catch (Reply.Stop stop) {
                    reply = stop.reply;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = Reply.err(500, String.valueOf(e));
        }
        log.add(req.key());

        byte[] body;
        String type = "application/json; charset=utf-8";
        if (reply instanceof Reply.Raw) {
            Reply.Raw raw = (Reply.Raw) reply;
            status = raw.status;
            type = raw.contentType;
            body = raw.body;
        } else if (reply instanceof String) {
            body = ((String) reply).getBytes(StandardCharsets.UTF_8);
        } else {
            body = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        }
        if (print) {
            Object errno = reply instanceof Map ? ((Map<?, ?>) reply).get("errno") : "-";
            System.out.println("server: " + req.method + " " + req.key() + " " + req.fields.keySet()
                    + " -> " + status + " errno " + errno);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void readBody(HttpExchange ex, Req req) throws IOException {
        InputStream in = ex.getRequestBody();
        String enc = ex.getRequestHeaders().getFirst("Content-Encoding");
        if (enc != null && enc.toLowerCase(Locale.ROOT).contains("gzip")) {
            in = new GZIPInputStream(in);
        }
        byte[] data = in.readAllBytes();
        if (data.length == 0) {
            return;
        }
        req.data = data;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/")) {
            int b = lower.indexOf("boundary=");
            if (b >= 0) {
                String boundary = type.substring(b + 9).trim();
                int semi = boundary.indexOf(';');
                if (semi >= 0) boundary = boundary.substring(0, semi);
                if (boundary.startsWith("\"")) boundary = boundary.replace("\"", "");
                parseMultipart(data, boundary, req);
            }
        } else {
            String text = new String(data, StandardCharsets.UTF_8);
            req.body = text;
            String trimmed = text.trim();
            if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
                parseForm(trimmed, req.fields);
            }
        }
    }

    /** Adds the fields of "a=1&b=2" (URL-encoded, UTF-8). */
    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseMultipart(byte[] data, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break; // closing delimiter
            }
            // skip CRLF after the delimiter
            if (start + 1 < data.length && data[start] == '\r' && data[start + 1] == '\n') start += 2;
            int next = indexOf(data, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && data[end - 2] == '\r' && data[end - 1] == '\n') end -= 2;
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) {
                pos = next;
                continue;
            }
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] body = Arrays.copyOfRange(data, headEnd + 4, end);
            String name = null, fileName = null, ctype = null;
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition")) {
                    name = param(line, "name");
                    fileName = param(line, "filename");
                } else if (l.startsWith("content-type")) {
                    ctype = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    req.files.put(name, new Req.Upload(fileName, ctype, body));
                } else {
                    req.fields.put(name, new String(body, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String param(String header, String key) {
        String l = header.toLowerCase(Locale.ROOT);
        int i = 0;
        while ((i = l.indexOf(key + "=", i)) >= 0) {
            // make sure "name=" is not the tail of "filename="
            if (i > 0 && Character.isLetter(l.charAt(i - 1))) {
                i += key.length();
                continue;
            }
            int s = i + key.length() + 1;
            if (s < header.length() && header.charAt(s) == '"') {
                int e = header.indexOf('"', s + 1);
                return header.substring(s + 1, e < 0 ? header.length() : e);
            }
            int e = header.indexOf(';', s);
            return header.substring(s, e < 0 ? header.length() : e).trim();
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
