package com.zj.zjsdkplug.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the SDK keeps the apps (apks) it downloads: the app's external Download folder, or its
 * files folder when there is no external storage.
 */
public final class DownloadPaths {
    private DownloadPaths() {
    }

    public static String getDownloadPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
