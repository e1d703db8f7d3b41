/*
 * Extracts one frame from a video Uri with MediaMetadataRetriever, using the app-wide context from
 * RensaVioConfig. Returns null when no frame can be read or the data source is rejected.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.rensavio.android.sdk.base.config.RensaVioConfig;

/**
 * 视频缩略图获取
 */
public class ThumbnailUtil {


    /**
     * 获取视频缩略图
     * @param videoUri
     * @return
     */
    public static Bitmap getVideoThumbnail(Uri videoUri) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            mediaMetadataRetriever.setDataSource(RensaVioConfig.mContext, videoUri);
            // getFrameAtTime takes microseconds, so this asks for a frame at the very start. The
            // no-argument call, in which the retriever picks the frame itself, is the fallback.
            bitmap = mediaMetadataRetriever.getFrameAtTime(1);
            if (bitmap == null) {
                bitmap = mediaMetadataRetriever.getFrameAtTime();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                // The retriever is released even when setDataSource throws.
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
