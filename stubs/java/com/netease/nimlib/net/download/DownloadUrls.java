// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): DownloadUrls.
package com.netease.nimlib.net.download;

import android.net.Uri;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the URL rules of its
 * downloader. A signed resource URL carries its expiry as an "expire" (or "Expires") query
 * value in seconds; prepareUrl leaves the URL as it is.
 */
final class DownloadUrls {
    private DownloadUrls() {
    }

    static String prepareUrl(String url) {
        return url;
    }

    static boolean isExpired(String url) {
        try {
            Uri u = Uri.parse(url);
            String v = u.getQueryParameter("expire");
            if (v == null) {
                v = u.getQueryParameter("Expires");
            }
            return v != null && Long.parseLong(v) * 1000L < System.currentTimeMillis();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
