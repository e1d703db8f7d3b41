package com.zj.zjsdkplug.core.download;

import android.os.AsyncTask;

import com.zj.zjsdkplug.util.SdkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an apk from its address into the store folder as apkName(.apk), then tells the
 * listener the file's path, or the folder on failure.
 */
public class ApkDownloadTask extends AsyncTask<Void, Void, String> {

    public interface DownloadListener {
        void downloadSucceed(String apkPath);

        void downloadFailure(String apkStorePath);
    }

    private final DownloadListener listener;
    private final String downloadUrl;
    private final String apkName;
    private final String apkStorePath;

    public ApkDownloadTask(DownloadListener listener, String downloadUrl, String apkName, String apkStorePath) {
        this.listener = listener;
        this.downloadUrl = downloadUrl;
        this.apkName = apkName;
        this.apkStorePath = apkStorePath;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String name = apkName == null || apkName.isEmpty() ? "download" : apkName;
        File file = new File(apkStorePath, name.endsWith(".apk") ? name : name + ".apk");
        File part = new File(file.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return part.renameTo(file) ? file.getAbsolutePath() : null;
        } catch (Throwable e) {
            SdkLog.errorWithStack("ApkDownload", "download error", e);
            part.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String apkPath) {
        if (listener == null) {
            return;
        }
        if (apkPath != null) {
            listener.downloadSucceed(apkPath);
        } else {
            listener.downloadFailure(apkStorePath);
        }
    }
}
