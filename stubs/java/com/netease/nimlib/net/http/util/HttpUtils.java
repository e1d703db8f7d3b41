// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): HttpUtils.
package com.netease.nimlib.net.http.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the HTTP helpers of its
 * downloader.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    public static HttpURLConnection openConnection(String url, String method) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        return c;
    }

    /**
     * User agent, timeouts, headers; extraHeaders is "Name: value" lines (CRLF or LF between),
     * empty for none.
     */
    public static void setupConnection(HttpURLConnection connection, String userAgent, int connectTimeout, int readTimeout, Map<String, String> headers, String extraHeaders) {
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                connection.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            for (String line : extraHeaders.split("\\r?\\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    connection.setRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        }
    }

    public static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The stream's text (UTF-8), "" for null or on error. */
    public static String readString(InputStream in) {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        } finally {
            close(in);
        }
    }
}
