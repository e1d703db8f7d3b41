package com.zj.zjsdkplug.core.net;

import com.zj.zjsdkplug.util.SdkLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One request to the SDK's servers, run off the main thread: send() asks with the fields in the
 * query (GET), sendWithData() posts them as a form. The callback, called once on the request's
 * thread, gets the body of an HTTP 200 reply or the failure.
 */
public class HttpRequest {
    static final int TIMEOUT_MS = 10000;
    /** Code given to onError when the request could not be made at all. */
    public static final int ERROR_NETWORK = -1;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** The SDK's server, as the plugin's endpoints name it (the code names no real address). */
    static final String SDK_SERVER = "https://incentive.adsdk.example";
    /**
     * A JVM property that names where the SDK's server is reached instead (scheme, host and port),
     * for a host that runs its own stand-in of that server; unset, the SDK's server is asked.
     */
    public static final String SERVER_PROPERTY = "zjsdk.server";

    public interface HttpCallback {
        void onError(int code, String msg, Throwable err);

        void onSuccess(String body);
    }

    private final String tag;
    private final String url;
    private final HttpCallback callback;

    public HttpRequest(String tag, String url, HttpCallback callback) {
        this.tag = tag;
        String server = System.getProperty(SERVER_PROPERTY);
        this.url = server != null && url.startsWith(SDK_SERVER) ? server + url.substring(SDK_SERVER.length()) : url;
        this.callback = callback;
    }

    public void send(Map<String, String> params) {
        String q = encode(params);
        final String full = q.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + q;
        EXECUTOR.execute(() -> run(full, null));
    }

    public void sendWithData(Map<String, String> params) {
        final String body = encode(params);
        EXECUTOR.execute(() -> run(url, body));
    }

    private void run(String address, String form) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(address).openConnection();
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            if (form != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                done(code, c.getResponseMessage(), null, null);
                return;
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    b.write(buf, 0, n);
                }
                done(code, null, null, new String(b.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            SdkLog.debugWarnWithStack(tag, "request error", t);
            done(ERROR_NETWORK, t.getMessage(), t, null);
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private void done(int code, String msg, Throwable err, String body) {
        if (callback == null) {
            return;
        }
        if (body != null) {
            callback.onSuccess(body);
        } else {
            callback.onError(code, msg, err);
        }
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                try {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                } catch (Exception ignored) {
                }
            }
        }
        return sb.toString();
    }
}
