package com.rensavio.obdario.commonlibrary.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.ObdaRioConstants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于路径转换到media uri 获取
 */

public class CommonUriUtil {

    /**
     * Type codes accepted by getUriFromFilePath and getContentUri; any other value is treated as
     * TYPE_IMAGE.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    /**
     * Process-wide cache from path to resolved Uri. Nothing in this class removes entries, so a
     * path keeps the first Uri found for it even if its media row changes later.
     */
    private static Map<String, Uri> uriMapping = new HashMap<>();

    /**
     * 获取到file的media uri
     *
     * @param context
     * @param filePath
     * @param type
     * @return
     */
    public static Uri getUriFromFilePath(Context context, String filePath, int type) {
        Uri uri = uriMapping.get(filePath);
        if (uri == null) {
            String compressPath = StringUtils.getNotNullString(filePath);
            if (compressPath.startsWith(ObdaRioConstants.FILE_PATH) || compressPath.startsWith(StringUtils.getNotNullString(ObdaRioConstants.getSdFilePath()))) {
                uri = Uri.fromFile(new File(compressPath));
            } else {
                File file = new File(compressPath);
                uri = getImageContentUri(context, file, type);
            }
            if (uri == null) {
                uri = Uri.fromFile(new File(compressPath));
            }
            if (uri != null) {
                uriMapping.put(compressPath, uri);
            }
        }
        return uri;
    }

    private static Uri getImageContentUri(Context context, File imageFile, int type) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = null;
        Uri mediaUri = getContentUri(type);
        Uri uri = null;
        try {
            // Matches the row whose DATA column equals the absolute path. The images column
            // constants are used for every type because _ID and DATA are shared media columns.
            cursor = context.getContentResolver().query(mediaUri,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                //已存在返回存在的uri
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(mediaUri, "" + id);
            } else {
                uri = getCheckContentUri(context, imageFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }

    public static Uri getContentUri(int type) {
        Uri mediaUri = null;
        switch (type) {
            case TYPE_IMAGE:
                mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case TYPE_AUDIO:
                mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            case TYPE_VIDEO:
                mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            // Unknown codes, such as 0, resolve to the external images collection.
            default:
                mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
        }
        return mediaUri;
    }

    private static Uri getCheckContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Example: "clip.mp4" yields "video/mp4" and so TYPE_VIDEO. A null result, or a non-media
        // type such as "application/pdf", keeps TYPE_IMAGE.
        String mimeType = getMimeTypeFromPath(filePath);
        int type = TYPE_IMAGE;
        if (mimeType != null) {
            if (mimeType.startsWith("image/")) {
                type = TYPE_IMAGE;
            } else if (mimeType.startsWith("video/")) {
                type = TYPE_VIDEO;
            } else if (mimeType.startsWith("audio/")) {
                type = TYPE_AUDIO;
            }
        }
        Uri mediaUri = getContentUri(type);
        Uri uri = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(mediaUri,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                //已存在返回存在的uri
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(mediaUri, "" + id);
            } else {
                // A file that has no MediaStore row and does not exist returns null rather than a
                // Uri pointing to nothing.
                if (!imageFile.exists()) {
                    return null;
                }
                // The authority is the package name plus ".fileprovider", which must match a
                // provider the app declares. FileProvider throws IllegalArgumentException for
                // files outside its configured roots, and the catch below turns that into null.
                return FileProvider.getUriForFile(RensaVioConfig.mContext, RensaVioConfig.mContext.getPackageName()+".fileprovider", new File(filePath));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    private static String getMimeTypeFromPath(String filePath) {
        // The extension is read from the path text alone; getMimeTypeFromExtension returns null
        // for extensions it does not know.
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
