package com.zj.zjsdkplug.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopier {

    /**
     * Copies in 1 KB chunks, overwriting destPath. An IOException is logged and destPath is
     * deleted, so a failed or partial copy leaves no destination file behind.
     */
    public static void copyAsset(Context context, String fileName, File destPath) {
        String TAG = "getAssets";
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = context.getApplicationContext().getAssets().open(fileName);
            os = new FileOutputStream(destPath.getAbsolutePath());
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
            SdkLog.errorWithStack(TAG, "IOException", e);
            destPath.delete();
        } finally {
            // 关流
            try {
                if (is != null) {
                    is.close(); // 关闭输入流
                }
                if (os != null) {
                    os.close(); // 关闭输出流
                }
            } catch (IOException e) {
                SdkLog.errorWithStack(TAG, "finally error", e);
            }
        }
    }
}
