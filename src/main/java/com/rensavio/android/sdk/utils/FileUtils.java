package com.rensavio.android.sdk.utils;

import android.os.Environment;

/**
 * 描述 文件路径工具
 */
public class FileUtils {

    /**
     * 外部存储根目录；不可用时为null
     */
    public static String getExternalStoragePath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }
}
