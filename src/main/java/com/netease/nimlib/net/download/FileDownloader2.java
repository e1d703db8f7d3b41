/*
 * Downloads a URL to a local file over HTTP GET, resuming from the bytes already on disk with a
 * Range header. A caller builds a DownloadTask with its Builder and passes it to download, which
 * checks the url and path, redirects the url, then calls doDownload up to three times with a
 * five-second sleep after each failed attempt. doDownload reports start, length, progress and
 * completion to the listener and writes each chunk through a RandomAccessFile at a running offset.
 * The volatile cancelled flag, which cancel can set from another thread, ends the copy after the
 * current chunk, and that attempt still counts as a success.
 */
package com.netease.nimlib.net.download;

import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.nimlib.NimClient;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.log.desensitize.helper.LogDesensitizer;
import com.netease.nimlib.net.http.support.cache.DownloadCacheManager;
import com.netease.nimlib.net.http.util.FileUtils2;
import com.netease.nimlib.net.http.util.HttpUtils;
import com.netease.nimlib.net.http.util.UrlRedirector;
import com.netease.nimlib.sdk.misc.model.LogDesensitizationConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Date;

public class FileDownloader2 {
    /**
     * Read in the copy loop after each chunk is written, and volatile so a write from another
     * thread is seen. It is never cleared, so after cancel every later download on this instance
     * stops after its first chunk.
     */
    private volatile boolean cancelled;

    private FileDownloader2() {
    }

    /**
     * The constructor is private, so every instance comes from here, each with its own cancel
     * flag.
     */
    public static final FileDownloader2 newInstance() {
        return new FileDownloader2();
    }

    public final void cancel() {
        this.cancelled = true;
    }

    /**
     * Returns true when the file was fully written or the copy was cancelled, and false when the
     * url or path was empty or all three attempts failed.
     */
    public final boolean download(DownloadTask task) {
        return tryDownload(task.url, task.fileName, task.filePath, task.listener, task.expectedSize, task.mediaType);
    }

    private final boolean tryDownload(String sourceUrl, String fileName, String destPath, DownloadListener listener, long expectedSize, DownloadTask.MediaType2 mediaType) {
        // Empty input fails at once, with no retry and no onStart callback.
        if (TextUtils.isEmpty(sourceUrl) || TextUtils.isEmpty(destPath)) {
            if (listener != null) {
                listener.onFail(sourceUrl, "url or file path is empty");
            }
            return false;
        }
        // The redirected url is what gets fetched. Comparing it with the source records whether a
        // redirect happened, which later decides whether the download cache is reset.
        String resolvedUrl = UrlRedirector.redirect(sourceUrl, fileName);
        boolean urlRedirected = !resolvedUrl.equals(sourceUrl);
        // Every listener callback from here on is keyed by this name, and it falls back to the url
        // when no file name was set.
        String displayName = !TextUtils.isEmpty(fileName) ? fileName : sourceUrl;
        if (downloadWithRetry(resolvedUrl, displayName, destPath, listener, expectedSize, mediaType)) {
            return true;
        }
        if (listener != null) {
            // Expiry is judged on the original url, not on the redirected one.
            if (DownloadUrls.isExpired(sourceUrl)) {
                listener.onExpire(displayName, "file is expire");
            } else {
                listener.onFail(displayName, "");
                if (urlRedirected) {
                    // The cache is reset only when a redirected download failed without being
                    // expired.
                    DownloadCacheManager.getInstance().reset();
                }
            }
        }
        return false;
    }

    /**
     * Each attempt resumes from whatever the previous one left on disk. The sleep also follows the
     * last failed attempt, so a total failure takes at least fifteen seconds plus request time.
     */
    private boolean downloadWithRetry(String sourceUrl, String fileName, String destPath, DownloadListener listener, long expectedSize, DownloadTask.MediaType2 mediaType) {
        for (int retry = 0; retry < 3; retry++) {
            if (doDownload(fileName, sourceUrl, destPath, listener, expectedSize, "")) {
                return true;
            }
            SystemClock.sleep(5000L);
            Logger.info("HTTPDownload USUAL RETRY " + retry);
        }
        return false;
    }

    /**
     * Returns true on a complete or cancelled copy and false on any HTTP failure, size mismatch,
     * file creation failure or exception. Every exit logs end time and cost.
     */
    private boolean doDownload(String fileName, String sourceUrl, String destPath, DownloadListener listener, long expectedSize, String extraHeaders) {
        InputStream inputStream;
        RandomAccessFile randomAccessFile;
        String requestUrl = sourceUrl;
        LogDesensitizationConfig config = NimClient.getOptions().logDesensitizationConfig;
        Logger.debug("HTTPDownload GET  URL " + LogDesensitizer.desensitize(sourceUrl, config));
        long now = now();
        Logger.debug("HTTPDownload STAT START " + now);
        if (listener != null) {
            listener.onStart(fileName);
        }
        inputStream = null;
        randomAccessFile = null;
        try {
            // The prepared url is also the one logged if an exception occurs.
            requestUrl = DownloadUrls.prepareUrl(sourceUrl);
            HttpURLConnection connection = HttpUtils.openConnection(requestUrl, "GET");
            HttpUtils.setupConnection(connection, "NIM-Android-RES-DOWN-V8.9.115", 30000, 30000, null, extraHeaders);
            long start = 0L;
            File destFile = new File(destPath);
            // An existing file's length becomes the resume offset.
            if (destFile.exists()) {
                start = destFile.length();
                // With expectedSize 1000 and a 1000-byte file the file is deleted and this attempt
                // fails, so the next retry starts from zero. The default of -1, or zero, skips
                // this check.
                if (expectedSize > 0 && start >= expectedSize) {
                    Logger.info("HTTPDownload FAILED MISMATCH OFFSET " + start + " SIZE " + expectedSize);
                    destFile.delete();
                    long end = now();
                    Logger.debug("HTTPDownload STAT END " + end);
                    Logger.debug("HTTPDownload STAT COST " + (end - now));
                    HttpUtils.close((InputStream) null);
                    return false;
                }
                // resume from the bytes already on disk
                connection.setRequestProperty("Range", String.format("bytes=%d-", start));
                Logger.info("HTTPDownload RANGE OFFSET " + start);
            } else {
                // A failed creation returns false, which lets the retry loop try again.
                if (FileUtils2.createFile(destPath) == null) {
                    Logger.info("HTTPDownload FAILED CREATE PATH " + destPath);
                    long end = now();
                    Logger.debug("HTTPDownload STAT END " + end);
                    Logger.debug("HTTPDownload STAT COST " + (end - now));
                    HttpUtils.close((InputStream) null);
                    return false;
                }
            }
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                inputStream = connection.getInputStream();
                // A 200 means the server sent the whole body despite the Range header, so writing
                // restarts at offset zero.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    start = 0;
                }
                if (listener != null) {
                    listener.onProgress(fileName, start);
                }
                long contentLength = 0;
                try {
                    // The total is the resumed offset plus this response's length. Resuming at 400
                    // with Content-Length 600 reports 1000. If the header is missing or not a
                    // number, the total stays 0.
                    contentLength = start + Long.parseLong(connection.getHeaderField("Content-Length"));
                } catch (Exception unused) {
                }
                if (listener != null) {
                    listener.onGetLength(fileName, contentLength);
                }
                byte[] buffer = new byte[4096];
                // In "rws" mode each write is synced to storage with the file's metadata.
                randomAccessFile = new RandomAccessFile(destPath, "rws");
                while (true) {
                    int read = inputStream.read(buffer, 0, buffer.length);
                    // A read of -1 marks the end of the stream, and a read of 0 is also treated as
                    // the end.
                    if (read <= 0) {
                        randomAccessFile.close();
                        break;
                    }
                    // Seeking to the running offset puts the first write after the existing bytes
                    // on resume, or at zero after a 200.
                    randomAccessFile.seek(start);
                    randomAccessFile.write(buffer, 0, read);
                    // This is checked after the chunk is written, so a cancelled download leaves a
                    // partial file and returns true without onOK.
                    if (cancelled) {
                        randomAccessFile.close();
                        long end = now();
                        Logger.debug("HTTPDownload STAT END " + end);
                        Logger.debug("HTTPDownload STAT COST " + (end - now));
                        HttpUtils.close(inputStream);
                        return true;
                    }
                    // Progress counts every byte on disk, including the bytes that were resumed.
                    start += read;
                    if (listener != null) {
                        listener.onProgress(fileName, start);
                    }
                }
                // the file is already closed at this point
                randomAccessFile = null;
                if (listener != null) {
                    listener.onOK(fileName);
                }
                long end = now();
                Logger.debug("HTTPDownload STAT END " + end);
                Logger.debug("HTTPDownload STAT COST " + (end - now));
                HttpUtils.close(inputStream);
                return true;
            }
            // A 416 means the requested range start is past the server's file. Deleting the local
            // file lets the next retry request it from zero.
            if (responseCode == 416) {
                Logger.info("HTTPDownload FAILED REASON REQUESTED_RANGE_NOT_SATISFIABLE:" + HttpUtils.readString(connection.getErrorStream()));
                FileUtils2.delete(destPath);
            } else {
                Logger.info("HTTPDownload FAILED REASON: " + HttpUtils.readString(connection.getErrorStream()));
            }
            long end = now();
            Logger.debug("HTTPDownload STAT END " + end);
            Logger.debug("HTTPDownload STAT COST " + (end - now));
            HttpUtils.close((InputStream) null);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("HTTPDownload FAILED URL " + LogDesensitizer.desensitize(requestUrl, NimClient.getOptions().logDesensitizationConfig) + " EX " + e.getMessage());
            long end = now();
            Logger.debug("HTTPDownload STAT END " + end);
            Logger.debug("HTTPDownload STAT COST " + (end - now));
            HttpUtils.close(inputStream);
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                    Logger.info("HTTPDownload FAILED CLOSE EX " + closeException.toString());
                }
            }
            return false;
        } catch (Throwable th) {
            long end = now();
            Logger.debug("HTTPDownload STAT END " + end);
            Logger.debug("HTTPDownload STAT COST " + (end - now));
            HttpUtils.close(inputStream);
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                    Logger.info("HTTPDownload FAILED CLOSE EX " + closeException.toString());
                }
            }
            throw th;
        }
    }

    /**
     * Wall-clock milliseconds, so a logged cost can be skewed if the system clock changes during a
     * download.
     */
    private static final long now() {
        return new Date().getTime();
    }

    /**
     * Holds a download's parameters. download reads its private fields directly from the enclosing
     * class.
     */
    public static class DownloadTask {
        private long expectedSize;
        private DownloadListener listener;
        private MediaType2 mediaType;
        private String url;
        private String filePath;
        private String fileName;

        private DownloadTask(String url, String fileName, String filePath, DownloadListener downloadListener, long expectedSize, MediaType2 mediaType) {
            this.url = url;
            this.filePath = filePath;
            this.listener = downloadListener;
            this.expectedSize = expectedSize;
            this.mediaType = mediaType;
            this.fileName = fileName;
        }

        public static class Builder {
            /**
             * -1 turns off the size check in doDownload.
             */
            private long expectedSize = -1;
            private DownloadListener listener = null;
            /**
             * The Builder has no setter for this, so every built task carries UNKNOWN.
             */
            private MediaType2 mediaType = MediaType2.UNKNOWN;
            private String url;
            private String filePath;
            private String fileName;

            /**
             * The url and file path are required. With no file name, listener callbacks use the
             * url instead.
             */
            public Builder(String url, String filePath) {
                this.url = url;
                this.filePath = filePath;
            }

            public Builder setListener(DownloadListener listener) {
                this.listener = listener;
                return this;
            }

            public Builder setSize(long size) {
                this.expectedSize = size;
                return this;
            }

            public Builder setFileName(String fileName) {
                this.fileName = fileName;
                return this;
            }

            public DownloadTask build() {
                return new DownloadTask(this.url, fileName, this.filePath, this.listener, this.expectedSize, this.mediaType);
            }
        }

        public enum MediaType2 {
            UNKNOWN,
            IMAGE,
            AUDIO,
            VIDEO
        }
    }
}
