package com.obdario.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 保存到系统相册
 */
public class SaveUtils {
    private static final String TAG = "SaveUtils";

    /**
     * 把本地视频加入系统相册（Android 10以上复制到公共的Movies目录）
     *
     * @return 是否成功
     */
    public static boolean saveVideoToAlbum(Context context, String videoPath) {
        if (context == null || videoPath == null) {
            return false;
        }
        File file = new File(videoPath);
        if (!file.isFile()) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    if (out == null) {
                        context.getContentResolver().delete(uri, null, null);
                        return false;
                    }
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    context.getContentResolver().delete(uri, null, null);
                    throw e;
                }
                return true;
            }
            values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
            return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) != null;
        } catch (Exception e) {
            Log.e(TAG, "saveVideoToAlbum:" + e.getMessage());
            return false;
        }
    }
}
