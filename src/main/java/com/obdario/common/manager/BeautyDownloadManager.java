/*
 * Keeps two kinds of resource bundle on disk, a model bundle and a graphics bundle, and reports
 * their download progress. updateUrl stores a new URL and expected MD5 in shared preferences.
 * getPath returns the local file only when the recorded downloaded URL equals the current URL and
 * the file still exists; otherwise it starts a download and returns an empty string. A download
 * goes to a temp file, is copied into the beauty directory, and is checked against the stored MD5
 * before it is recorded. Per-type progress and in-flight flags live in this singleton and are
 * pushed to one optional BeautyDownloadCallBack.
 */
package com.obdario.common.manager;

import android.os.Handler;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.DownloaderCallback;

import java.io.File;
import java.io.IOException;

/**
 * 美颜模型和图像下载类
 */
public class BeautyDownloadManager {

    /**
     * Preference key prefixes, each suffixed with the type, e.g. KEY_BEAUTY_LOCAL_model holds the
     * model file's absolute path.
     */
    private static final String KEY_BEAUTY_MD5_ = "KEY_BEAUTY_MD5_";
    private static final String KEY_BEAUTY_DOWNLOAD_ = "KEY_BEAUTY_DOWNLOAD_";
    private static final String KEY_BEAUTY_LOCAL_ = "KEY_BEAUTY_LOCAL_";
    /**
     * Holds the URL whose file passed the MD5 check; getPath compares it with the
     * KEY_BEAUTY_DOWNLOAD_ value to decide whether the local copy is current.
     */
    private static final String KEY_BEAUTY_DOWNLOADED_ = "KEY_BEAUTY_DOWNLOADED_";

    public static final String TYPE_MODEL = "model";
    public static final String TYPE_GRAPHICS = "graphics";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BeautyDownloadManager instance;

    private BeautyDownloadManager() {
    }

    public static BeautyDownloadManager getInstance() {
        if (instance == null) {
            synchronized (BeautyDownloadManager.class) {
                if (instance == null) {
                    instance = new BeautyDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Progress runs 0..100 per type, and 100 means nothing pending; starting at 100 keeps an idle
     * type from blocking downloadSuccess.
     */
    private int modelProcess = 100, graphicsProcess = 100;
    private boolean modelDownloading = false, graphicsDownloading = false;
    private BeautyDownloadCallBack beautyDownloadCallBack;

    /**
     * 更新模型和图像下载地址，second 秒后检查下载
     */
    public void updateUrl(final String type, String url, String md5, int second) {
        SharePreferenceHelper.getInstance().setValueAsy(KEY_BEAUTY_DOWNLOAD_ + type, url);
        SharePreferenceHelper.getInstance().setValueAsy(KEY_BEAUTY_MD5_ + type, md5);
        // The delay is in seconds, e.g. 5 posts getPath after 5000 ms; new Handler() binds to the
        // calling thread's Looper, so a delayed check needs a Looper thread.
        if (second > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPath(type);
                }
            }, second * 1000);
        } else {
            getPath(type);
        }
    }

    public String getPath(final String type) {
        String downloadedurl = SharePreferenceHelper.getInstance().getStringValue(KEY_BEAUTY_DOWNLOADED_ + type, "");
        // Falls back to the built-in default URL when no URL has been stored for this type.
        String downloadurl = SharePreferenceHelper.getInstance().getStringValue(KEY_BEAUTY_DOWNLOAD_ + type, getDefaultUrl(type));
        // Any URL change starts a new download, as does a first run where the downloaded key is
        // still empty.
        if (downloadedurl.equals(downloadurl)) {
            String path = SharePreferenceHelper.getInstance().getStringValue(KEY_BEAUTY_LOCAL_ + type, "");
            if (StringUtils.isNotEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    return path;
                }
            }
        }
        // Returns empty while the file is unavailable; callers must ask again later or wait for
        // the callback.
        downloadFile(downloadurl, type);
        return "";
    }

    private void downloadFile(final String url, final String type) {
        // Prevents a second concurrent download of the same type and ignores an empty URL.
        if (checkDownload(type) || StringUtils.isEmpty(url)) {
            return;
        }
        updateDownload(type, true);
        final String name = FileUtils.getFileName(url);
        // Names derive from the URL's file name, e.g. a URL ending in x.bundle writes
        // TEMP_PATH/x.bundle.temp before the copy to BEAUTY_FILE + x.bundle.
        final String tempPath = FileManager.TEMP_PATH + "/" + name + ".temp";
        FileDownloader downloader = new FileDownloader(url, new DownloaderCallback() {
            @Override
            public void downloading(int process) {
                super.downloading(process);
                // 100 waits for downloadComplete, after the copy and the MD5 check
                updateDownloadProcess(type, Math.min(process, 99));
            }

            @Override
            public void downloadComplete(String mark) throws IOException {
                super.downloadComplete(mark);
                // Clears the in-flight flag first, so a later getPath can start a new attempt
                // after this one.
                updateDownload(type, false);
                File file = new File(tempPath);
                if (file.exists()) {
                    File localFile = new File(FileManager.BEAUTY_FILE + name);
                    boolean copy = FileUtils.copyFile(file, localFile);
                    if (copy) {
                        file.delete();
                        String fileMD5 = FileUtils.getFileMD5(localFile);
                        // Expected value is the stored MD5, or the built-in default when none was
                        // stored.
                        String md5 = SharePreferenceHelper.getInstance().getStringValue(KEY_BEAUTY_MD5_ + type, getDefaultMD5(type));
                        // Only a matching checksum records the URL and path; a mismatched file is
                        // deleted, so the next getPath downloads it again.
                        if (fileMD5 != null && fileMD5.equals(md5)) {
                            SharePreferenceHelper.getInstance().setValueAsy(KEY_BEAUTY_DOWNLOADED_ + type, url);
                            SharePreferenceHelper.getInstance().setValueAsy(KEY_BEAUTY_LOCAL_ + type, localFile.getAbsolutePath());
                            updateDownloadProcess(type, 100);
                        } else {
                            if (localFile.exists()) {
                                localFile.delete();
                            }
                            updateDownloadFail(type);
                        }
                    }
                }
            }

            @Override
            public void downloadFailed(int errorCode) {
                super.downloadFailed(errorCode);
                updateDownload(type, false);
                updateDownloadFail(type);
            }

            @Override
            public void downloadFailed(String path, int errorCode) {
                super.downloadFailed(path, errorCode);
                updateDownload(type, false);
                updateDownloadFail(type);
            }
        }, ActivityUtils.isInMainThread());
        downloader.setSavePath(tempPath);
        downloader.downFile();
    }

    /**
     * Stores the new value for its type, then always reports both values together so the listener
     * sees the combined state.
     */
    private void updateDownloadProcess(String type, int process) {
        if (TYPE_MODEL.equals(type)) {
            modelProcess = process;
        } else {
            graphicsProcess = process;
        }
        if (beautyDownloadCallBack != null) {
            beautyDownloadCallBack.downloading(modelProcess, graphicsProcess);
        }
        // Success needs both types at 100, e.g. model at 100 with graphics at 40 only reports
        // progress; checkNeedDownload always returns false here, so it never blocks this.
        if (modelProcess == 100 && graphicsProcess == 100 && !checkNeedDownload()) {
            if (beautyDownloadCallBack != null) {
                beautyDownloadCallBack.downloadSuccess();
            }
        }
    }

    /**
     * Dropping to 0 keeps downloadSuccess from firing until this type completes again.
     */
    private void updateDownloadFail(String type) {
        if (TYPE_MODEL.equals(type)) {
            modelProcess = 0;
        } else {
            graphicsProcess = 0;
        }
        if (beautyDownloadCallBack != null) {
            beautyDownloadCallBack.downloadFail();
        }
    }

    /**
     * Starting resets that type's progress to 0; stopping leaves progress for the completion or
     * failure handlers to set.
     */
    private void updateDownload(String type, boolean isDownloading) {
        if (TYPE_MODEL.equals(type)) {
            modelDownloading = isDownloading;
            if (modelDownloading) {
                modelProcess = 0;
            }
        } else {
            graphicsDownloading = isDownloading;
            if (graphicsDownloading) {
                graphicsProcess = 0;
            }
        }
    }

    private boolean checkDownload(String type) {
        if (TYPE_MODEL.equals(type)) {
            return modelDownloading;
        }
        return graphicsDownloading;
    }

    public boolean checkNeedDownload() {
        return false;
    }

    public void setBeautyDownloadCallBack(BeautyDownloadCallBack beautyDownloadCallBack) {
        this.beautyDownloadCallBack = beautyDownloadCallBack;
    }

    public interface BeautyDownloadCallBack {
        void downloading(int modelProcess, int graphicsProcess);

        void downloadSuccess();

        void downloadFail();
    }


    /**
     * Built-in URLs used until updateUrl stores one; any type other than TYPE_MODEL gets the
     * graphics value.
     */
    private String getDefaultUrl(String type) {
        if (TYPE_MODEL.equals(type)) {
            return "https://img1.assets.example/bundle_new/ai_face_processor_lite_1.bundle";
        }
        return "https://img1.assets.example/bundle_new/face_beautification_1.bundle";
    }

    /**
     * Expected checksums for the default URLs, with the same fallback for non-model types.
     */
    private String getDefaultMD5(String type) {
        if (TYPE_MODEL.equals(type)) {
            return "90b25d9a05501d63f7f5335fb66248e0";
        }
        return "09247a2fbca6998a6ecda65ff94f7636";
    }

}
