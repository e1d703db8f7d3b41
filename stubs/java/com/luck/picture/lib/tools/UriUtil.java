// Stand-in for PictureSelector 2.x (com.luck.picture.lib, as modified in this app): UriUtil, the Uri of a media file path (type 1 picture, 2 video): a
// content: or file: string is parsed as it is, a plain path becomes a file: Uri.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class UriUtil {
    private UriUtil() {
    }

    public static Uri getUriFromFilePath(Context context, String path, int type) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("content://") || path.startsWith("file://")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }
}
