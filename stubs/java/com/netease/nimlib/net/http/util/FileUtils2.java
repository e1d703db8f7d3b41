// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): FileUtils2.
package com.netease.nimlib.net.http.util;

import java.io.File;
import java.io.IOException;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the file helpers of its
 * downloader.
 */
public final class FileUtils2 {
    private FileUtils2() {
    }

    /** Makes the file (and its folders); the file, or null when it can't be made. */
    public static File createFile(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File f = new File(path);
        File dir = f.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try {
            if (!f.exists() && !f.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return f;
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }
}
