// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): DownloadListener.
package com.netease.nimlib.net.download;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): what a download tells
 * as it goes (by file name, or URL when none was given).
 */
public interface DownloadListener {
    void onStart(String name);

    void onGetLength(String name, long length);

    void onProgress(String name, long current);

    void onOK(String name);

    void onFail(String name, String msg);

    void onExpire(String name, String msg);
}
