package com.rensavio.obdario.commonlibrary.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取assets中的文件
 */
public class AssetDataUtils {

    /**
     * 读取assets中的文本文件（UTF-8），失败时为""
     */
    public static String getAssetDataStr(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("AssetDataUtils", "getAssetDataStr " + fileName + ":" + e.getMessage());
            return "";
        }
    }
}
