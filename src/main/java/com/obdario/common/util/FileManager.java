package com.obdario.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.log.RensaVioLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 本地文件目录与文件操作
 * <p>
 * 应用的文件都放在 外部私有目录/obdario 下；保存到相册的图片和视频放在系统公共目录下。
 * 目录常量在类加载时计算，需在RensaVioConfig.mContext设置之后使用。
 * </p>
 */
public class FileManager {
    private static final String TAG = "FileManager";

    /**
     * 应用文件根目录
     */
    public static final String BASE_PATH = getBasePath();
    /**
     * 语音、聊天媒体文件
     */
    public static final String AUDIO_PATH = BASE_PATH + "/audio";
    /**
     * 图片
     */
    public static final String IMAGE_PATH = BASE_PATH + "/image";
    /**
     * 临时文件
     */
    public static final String TEMP_PATH = BASE_PATH + "/temp";
    /**
     * 视频
     */
    public static final String VIDEO_PATH = BASE_PATH + "/video";
    /**
     * 视频播放缓存
     */
    public static final String VIDEO_CACHE_PATH = BASE_PATH + "/videocache";
    /**
     * 动态图片、语音
     */
    // the app module's service keeps a post's pictures here for the type the love stories name (ObdaRioConstants.DYNAMIC_IMAGE)
    public static final String DYNAMIC_IMAGE = com.rensavio.obdario.commonlibrary.common.ObdaRioConstants.DYNAMIC_IMAGE;
    public static final String DYNAMIC_AUDIO = BASE_PATH + "/dynamic/audio";
    /**
     * 认证图片
     */
    public static final String IDENTIFY_IMAGE = BASE_PATH + "/identify";
    /**
     * 头像图片
     */
    public static final String CONTACT_SYSTEM_HAEDPIC_PATH = BASE_PATH + "/headpic";
    /**
     * 礼物资源包
     */
    public static final String GIFTS_PATH = BASE_PATH + "/gifts";
    /**
     * 礼物动画资源（以"/"结尾，后接文件名）
     */
    public static final String GIFT_SRC_IMG_PATH = BASE_PATH + "/giftsrc/";
    public static final String GIFT_SRC_IMG_PATH_GIFTS = GIFT_SRC_IMG_PATH + "gifts/";
    public static final String GIFT_SRC_IMG_PATH_CARS = GIFT_SRC_IMG_PATH + "cars/";
    public static final String GIFT_SRC_IMG_PATH_THUMBNAIL_GIFTS = GIFT_SRC_IMG_PATH + "thumbnail/";
    /**
     * SVGA动画（以"/"结尾）
     */
    public static final String SVGA_PATH = BASE_PATH + "/svga/";
    /**
     * 美颜资源（以"/"结尾）
     */
    public static final String BEAUTY_FILE = BASE_PATH + "/beauty/";
    /**
     * 升级安装包（以"/"结尾）
     */
    public static final String UPDATE_APK_PATH = BASE_PATH + "/apk/";
    /**
     * 小视频：录制保存的相对目录与收到的视频目录
     */
    public static final String SMALL_VIDEO_RELATIVE_DIR = "smallvideo";
    public static final String RECEIVED_SMALL_VIDEO_DIR = BASE_PATH + "/" + SMALL_VIDEO_RELATIVE_DIR + "/received";
    /**
     * 保存到相册的图片
     */
    public static final String IMAGE_SAVES_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/obdario";
    /**
     * 保存到相册的视频和图片（系统相册目录）
     */
    public static final String SYS_VIDEO_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/obdario";

    private static volatile FileManager instance;

    static {
        // the pictures and voices picked for a post or the album are saved here (DynamicListActivity,
        // View_UserAlbumManager, Dynamic_PublicActivity) without making the directory first
        new File(DYNAMIC_IMAGE).mkdirs();
        new File(DYNAMIC_AUDIO).mkdirs();
    }

    private static String getBasePath() {
        Context context = RensaVioConfig.mContext;
        File root = null;
        if (context != null) {
            root = context.getExternalFilesDir(null);
            if (root == null) {
                root = context.getFilesDir();
            }
        }
        if (root == null) {
            root = Environment.getExternalStorageDirectory();
        }
        return root.getAbsolutePath() + "/obdario";
    }

    public static FileManager getInstance() {
        if (instance == null) {
            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager();
                }
            }
        }
        return instance;
    }

    /**
     * 视频缓存目录（不存在时创建）
     */
    public String getCacheFileVideo() {
        File dir = new File(VIDEO_CACHE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 删除文件，路径不存在或为目录时不处理；出现异常时返回false
     */
    public boolean deleteFile(String path) {
        try {
            File f = new File(path);
            if (f.isFile() && f.exists()) {
                f.delete();
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 删除文件或整个目录
     */
    public boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * url中最后一个"/"之后的文件名；没有"/"时返回""
     */
    public String getFileName(String url) {
        if (url != null && url.trim().length() > 0) {
            int index = url.lastIndexOf("/");
            if (index > -1) {
                return url.substring(index + 1);
            }
        }
        return "";
    }

    /**
     * 去掉后缀的文件名
     */
    public String getFileNameNotExt(String url) {
        String fileName = getFileName(url);
        int index = fileName.lastIndexOf(".");
        if (index > -1) {
            return fileName.substring(0, index);
        }
        return fileName;
    }

    /**
     * Uri对应文件的大小（字节），读取失败时为0
     */
    public long getFileSizes(Uri uri) {
        if (uri == null) {
            return 0;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            File file = new File(uri.getPath());
            return file.exists() ? file.length() : 0;
        }
        try (ParcelFileDescriptor pfd = RensaVioConfig.mContext.getContentResolver().openFileDescriptor(uri, "r")) {
            return pfd == null ? 0 : pfd.getStatSize();
        } catch (Exception e) {
            RensaVioLog.e(TAG, "getFileSizes:" + e.getMessage());
            return 0;
        }
    }

    /**
     * 追加写入一行日志
     */
    public void writeLogToSdCard(String path, String content) {
        try (FileOutputStream fo = new FileOutputStream(new File(path), true)) {
            fo.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            RensaVioLog.e(TAG, "writeLogToSdCard:" + e.getMessage());
        }
    }

    /**
     * 本地文件是否存在
     */
    public boolean checkFile(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /**
     * 创建文件：上级目录不存在时创建；文件已存在时原样返回
     */
    public File creatNewFile(String filePath) {
        File f = new File(filePath);
        try {
            File parent = f.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!f.exists()) {
                f.createNewFile();
            }
        } catch (Exception e) {
            RensaVioLog.e(TAG, "creatNewFile:" + e.getMessage());
        }
        return f;
    }

    /**
     * 创建文件
     *
     * @param deleteOldFile true 文件已存在时删除后重建；false 已存在时保留
     * @return 是否成功
     */
    public static boolean createNewFile(File f, boolean deleteOldFile) {
        if (f == null) {
            return false;
        }
        try {
            if (f.exists() && f.isFile()) {
                if (deleteOldFile) {
                    f.delete();
                } else {
                    return true;
                }
            } else {
                File parent = f.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
            }
            f.createNewFile();
            return true;
        } catch (Exception e) {
            RensaVioLog.e(TAG, "createNewFile:" + e.getMessage());
            return false;
        }
    }

    /**
     * 文件是否存在（目录不算）
     */
    public static boolean checkFileExists(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return false;
        }
        File f = new File(filePath);
        return f.exists() && f.isFile();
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
     * 图片以JPEG（质量90）保存到path目录下
     *
     * @return 保存的文件路径，失败时为null
     */
    public static String saveBitmapToLocal(String path, String fileName, Bitmap bitmap) {
        return saveBitmap(path, fileName, bitmap, 90);
    }

    /**
     * 图片以JPEG（质量100，不压缩）保存到path目录下
     *
     * @return 保存的文件路径，失败时为null
     */
    public static String saveBitmapToLocalNoQuality(String path, String fileName, Bitmap bitmap) {
        return saveBitmap(path, fileName, bitmap, 100);
    }

    private static String saveBitmap(String path, String fileName, Bitmap bitmap, int quality) {
        if (bitmap == null || bitmap.isRecycled() || path == null || fileName == null) {
            return null;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            RensaVioLog.e(TAG, "saveBitmap:" + e.getMessage());
            return null;
        }
    }
}
