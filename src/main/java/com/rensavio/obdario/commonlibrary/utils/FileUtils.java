package com.rensavio.obdario.commonlibrary.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.log.RensaVioLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作工具
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * SD卡（外部存储）是否可用
     */
    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 文件是否存在
     */
    public static boolean isFileExist(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /**
     * 路径中最后一个"/"之后的文件名（含后缀）
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf('/');
        return index > -1 ? path.substring(index + 1) : path;
    }

    /**
     * 生成文件路径：应用外部私有目录（不可用时为内部目录）下的relativeDir目录，目录不存在时创建
     *
     * @param relativeDir 相对目录
     * @param suffix      文件后缀（如".mp4"），为空时为".mp4"
     * @param fileName    文件名（不含后缀）
     */
    public static String createFilePath(String relativeDir, String suffix, String fileName) {
        Context context = RensaVioConfig.mContext;
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = relativeDir == null || relativeDir.length() == 0 ? root : new File(root, relativeDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String ext = suffix == null || suffix.length() == 0 ? ".mp4" : (suffix.startsWith(".") ? suffix : "." + suffix);
        return new File(dir, fileName + ext).getAbsolutePath();
    }

    /**
     * 删除文件
     *
     * @return 文件已不存在时返回true
     */
    public static boolean deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /**
     * 删除文件，并从系统媒体库中移除
     */
    public static void deleteFileFormLib(String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        deleteFile(path);
        try {
            ContentResolver resolver = RensaVioConfig.mContext.getContentResolver();
            resolver.delete(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            RensaVioLog.e(TAG, "deleteFileFormLib:" + e.getMessage());
        }
    }

    /**
     * 复制文件，目标目录不存在时创建
     */
    public static boolean copyFile(File src, File dest) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            RensaVioLog.e(TAG, "copyFile:" + e.getMessage());
            return false;
        }
    }

    /**
     * 图片以JPEG（质量100）保存到file
     */
    public static boolean saveBitmapFile(Bitmap bitmap, File file) {
        if (bitmap == null || bitmap.isRecycled() || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return true;
        } catch (Exception e) {
            RensaVioLog.e(TAG, "saveBitmapFile:" + e.getMessage());
            return false;
        }
    }

    /**
     * 图片以JPEG保存到dir目录下的fileName
     *
     * @return 保存的文件
     * @throws IOException 保存失败
     */
    public static File saveFile(Bitmap bitmap, String fileName, String dir) throws IOException {
        File file = new File(dir, fileName);
        if (!saveBitmapFile(bitmap, file)) {
            throw new IOException("保存图片失败:" + file.getAbsolutePath());
        }
        return file;
    }

    /**
     * 文件内容的MD5（32位小写），读取失败时为null
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            RensaVioLog.e(TAG, "getFileMD5:" + e.getMessage());
            return null;
        }
    }

    /**
     * 文件大小（KB）
     */
    public static float getFileSizeKB(Context context, File file) {
        if (file == null || !file.exists()) {
            return 0f;
        }
        return file.length() / 1024f;
    }

    /**
     * 文件或目录（含子目录）的总大小（字节）
     */
    public static long getFileAllSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileAllSize(child);
            }
        }
        return size;
    }

    /**
     * 大小转为文字，如 "0B"、"12.50KB"、"3.20MB"、"1.05GB"
     */
    public static String getFileSizeString(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /**
     * 目录下的文件（不含子目录），并打印到日志
     */
    public static List<File> getFiles(String dirPath) {
        List<File> files = new ArrayList<>();
        File dir = new File(dirPath);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    files.add(child);
                    RensaVioLog.d(TAG, "file:" + child.getAbsolutePath() + " size:" + child.length());
                }
            }
        }
        return files;
    }

    /**
     * Uri对应的本地文件路径（file或content类型），取不到时为null
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String path = null;
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                RensaVioLog.e(TAG, "getRealFilePath:" + e.getMessage());
            }
            return path;
        }
        return null;
    }
}
