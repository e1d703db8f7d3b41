/*
 * Turns a file path into a Uri with the app context and returns the video thumbnail that the
 * common library's ThumbnailUtil produces for that Uri.
 */
package com.obdario.common.util;

import android.graphics.Bitmap;
import android.net.Uri;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.luck.picture.lib.tools.UriUtil;

public class ThumbnailUtil {

    public static Bitmap getVideoThumbnail(String videoPath) {
        Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, videoPath, 2);
        return com.rensavio.obdario.commonlibrary.utils.ThumbnailUtil.getVideoThumbnail(uri);
    }
}
