// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): DownloadCacheManager.
package com.netease.nimlib.net.http.support.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the remembered URL
 * redirects of its downloader; reset forgets them.
 */
public final class DownloadCacheManager {
    private static final DownloadCacheManager INSTANCE = new DownloadCacheManager();
    private final Map<String, String> redirects = new ConcurrentHashMap<>();

    private DownloadCacheManager() {
    }

    public static DownloadCacheManager getInstance() {
        return INSTANCE;
    }

    public String redirectOf(String url) {
        return url == null ? null : redirects.get(url);
    }

    public void reset() {
        redirects.clear();
    }
}
