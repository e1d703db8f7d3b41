package host;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import stubserver.StubServer;

/**
 * The host's part of a start, done before the app's Application is made (the runner and the test
 * base use @LazyApplication so that it can be): the server stand-in on loopback, name resolution of
 * its hosts (a hosts file named by -Djdk.net.hosts.file), trust of its certificate (the JVM's
 * default trust store and SSL context), and the app's stored setting that points it there
 * (baseUrl and &lt;baseUrl&gt;_canUse in the "user_sjb" preferences, which HttpInterfaceUri.getBaseUrl
 * reads), written as the device's preferences file.
 */
public final class Host {
    /** target/, where the hosts file, the TLS key and the screenshots go. */
    public static final Path TARGET = Paths.get(System.getProperty("user.dir"), "target");
    /** The hosts file; the pom's surefire argLine names it as -Djdk.net.hosts.file. */
    public static final Path HOSTS = TARGET.resolve("jy-hosts");

    static {
        // Only works if nothing has resolved a name yet in this JVM; the pom's argLine sets it first.
        if (System.getProperty("jdk.net.hosts.file") == null) {
            System.setProperty("jdk.net.hosts.file", HOSTS.toString());
        }
        try {
            StubServer.writeHostsFile(Paths.get(System.getProperty("jdk.net.hosts.file")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static StubServer server;

    private Host() {
    }

    /** The server stand-in, started on first use (one per JVM and Robolectric sandbox). */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start(TARGET.resolve("stubserver"));
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        return server;
    }

    /** StartApp: the server stand-in that runs on its own (StubServer.main) when it answers; else server() starts one. */
    static synchronized void useRunning() {
        if (server == null) {
            server = StubServer.attach(TARGET.resolve("stubserver"), StubServer.PORT);
        }
    }

    /** The last SMS code the server stand-in sent to this number ("" when none), as the phone shows it. */
    static String sms(String mobile) throws Exception {
        URL inbox = new URL("https://phone." + server().baseUrl() + "/sms.php?mobile=" + URLEncoder.encode(mobile, StandardCharsets.UTF_8));
        try (InputStream in = inbox.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    /**
     * Whether the server stand-in, if started, is answering or has just answered (see StubServer.busy),
     * or, within 2 s of an answer, the app's tasks may still be reading it.
     */
    static synchronized boolean serverBusy() {
        return server != null && (server.busy(300) || server.busy(2000)
                && (active(com.obdario.common.asynctask.AsyncTask.THREAD_POOL_EXECUTOR) || active(android.os.AsyncTask.THREAD_POOL_EXECUTOR)));
    }

    private static boolean active(Executor e) {
        return e instanceof ThreadPoolExecutor && ((ThreadPoolExecutor) e).getActiveCount() > 0;
    }

    /**
     * Everything before the app starts: server, names, trust and the app's stored base URL. Call
     * before the Application is made (before RuntimeEnvironment.getApplication()).
     */
    public static StubServer prepare() throws Exception {
        StubServer s = server();
        trust(s);
        checkNames();
        Map<String, Object> prefs = new LinkedHashMap<>();
        prefs.put("baseUrl", s.baseUrl());
        prefs.put(s.baseUrl() + "_canUse", Boolean.TRUE);
        // as the app's domain lookup (GetRealmNameAsyncTask) leaves it: the reserve equal to the main
        prefs.put("reserve_baseUrl", s.baseUrl());
        writePrefs("user_sjb", prefs);
        // the ZJ ad SDK's own server (its address isn't in the code): the stand-in's adsdk. host
        System.setProperty(com.zj.zjsdkplug.core.net.HttpRequest.SERVER_PROPERTY, "https://adsdk." + s.baseUrl());
        return s;
    }

    /** The JVM trusts the server's certificate: trust store properties, default SSLContext, HttpsURLConnection. */
    static void trust(StubServer s) throws Exception {
        System.setProperty("javax.net.ssl.trustStore", s.trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", StubServer.trustStorePassword());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        SSLContext ctx = s.clientContext();
        SSLContext.setDefault(ctx);
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
    }

    private static void checkNames() {
        try {
            InetAddress a = InetAddress.getByName("u." + StubServer.DOMAIN);
            if (!a.isLoopbackAddress()) {
                System.err.println("host: u." + StubServer.DOMAIN + " resolves to " + a + ", not loopback");
            }
        } catch (IOException e) {
            System.err.println("host: u." + StubServer.DOMAIN + " does not resolve (" + e
                    + "); run with -Djdk.net.hosts.file=" + HOSTS);
        }
    }

    /** The app's package, from the manifest that the build names in test_config.properties. */
    public static String packageName() throws IOException {
        Properties p = new Properties();
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            if (in == null) {
                throw new IOException("no com/android/tools/test_config.properties on the test class path");
            }
            p.load(in);
        }
        String manifest = new String(Files.readAllBytes(Paths.get(p.getProperty("android_merged_manifest"))), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<manifest[^>]*\\spackage=\"([^\"]+)\"").matcher(manifest);
        return m.find() ? m.group(1) : p.getProperty("android_custom_package");
    }

    /**
     * Writes a SharedPreferences file of the app (as the device holds it from an earlier run) into
     * the data directory that Robolectric gives the app: &lt;temp&gt;/&lt;package&gt;-dataDir/shared_prefs.
     * Values: String, Boolean, Integer, Long, Float.
     */
    public static void writePrefs(String file, Map<String, Object> values) throws IOException {
        Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists(packageName() + "-dataDir");
        Path prefs = dataDir.resolve("shared_prefs");
        Files.createDirectories(prefs);
        StringBuilder sb = new StringBuilder("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n");
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            String name = xml(e.getKey());
            if (v instanceof Boolean) {
                sb.append("    <boolean name=\"").append(name).append("\" value=\"").append(v).append("\" />\n");
            } else if (v instanceof Integer) {
                sb.append("    <int name=\"").append(name).append("\" value=\"").append(v).append("\" />\n");
            } else if (v instanceof Long) {
                sb.append("    <long name=\"").append(name).append("\" value=\"").append(v).append("\" />\n");
            } else if (v instanceof Float) {
                sb.append("    <float name=\"").append(name).append("\" value=\"").append(v).append("\" />\n");
            } else {
                sb.append("    <string name=\"").append(name).append("\">").append(xml(String.valueOf(v))).append("</string>\n");
            }
        }
        sb.append("</map>\n");
        Files.write(prefs.resolve(file + ".xml"), sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
