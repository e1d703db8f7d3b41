/*
 * Reads a video's duration, frame size and rotation through the Android media APIs, releasing each
 * player or retriever before returning.
 */
package com.obdario.common.util;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.common.entity.VideoInfoBean;

import java.io.IOException;

public class VideoUitls {

    public static long getDuration(String url) {
        long duration;
        // The MediaPlayer is prepared synchronously on the calling thread, and its duration comes
        // back in milliseconds. An IOException gives 0, and the player is released on every path.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            // 视频总时长,长整型，long
            duration = mediaPlayer.getDuration();
        } catch (IOException e) {
            Log.e("Alex", "e==" + e.getLocalizedMessage());
            duration = 0;
        } finally {
            mediaPlayer.release();
        }
        return duration;
    }

    public static VideoInfoBean getVideoInfo(String videoUrl) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        // The path is first turned into a Uri by UriUtil, so the retriever opens it through the
        // app context.
        Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, videoUrl, 2);
        String w;
        String h;
        String rotatio;
        try {
            retr.setDataSource(RensaVioConfig.mContext, uri);
            w = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            h = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            rotatio = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } finally {
            try {
                retr.release();
            } catch (Exception e) {
                Log.e("Alex", "e==" + e.getLocalizedMessage());
            }
        }
        // extractMetadata gives null for missing keys, and those values go to StringUtil.cInt for
        // conversion.
        VideoInfoBean videoInfoBean = new VideoInfoBean();
        videoInfoBean.setVideoWidth(StringUtil.cInt(w));
        videoInfoBean.setVideoHeight(StringUtil.cInt(h));
        videoInfoBean.setVideoRotation(StringUtil.cInt(rotatio));
        return videoInfoBean;
    }

}
