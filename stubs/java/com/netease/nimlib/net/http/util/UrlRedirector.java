// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): UrlRedirector.
package com.netease.nimlib.net.http.util;

import com.netease.nimlib.net.http.support.cache.DownloadCacheManager;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): maps a resource URL to
 * the host it is served from (its CDN). The stand-in's cloud keeps no CDN map, so a URL
 * stays as it is unless a redirect was remembered in the download cache.
 */
public final class UrlRedirector {
    private UrlRedirector() {
    }

    public static String redirect(String url, String fileName) {
        String r = DownloadCacheManager.getInstance().redirectOf(url);
        return r == null ? url : r;
    }
}
