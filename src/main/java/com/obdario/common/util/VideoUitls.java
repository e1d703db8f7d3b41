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

    /**
     * Returns the length in milliseconds, as reported by MediaPlayer, or 0 on IOException. Other
     * exceptions reach the caller.
     */
    public static long getDuration(String url) {
        long duration;
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            // 视频总时长,长整型，long
            duration = mediaPlayer.getDuration();
            mediaPlayer.release();
        } catch (IOException e) {
            Log.e("Alex", "e==" + e.getLocalizedMessage());
            duration = 0;
        }
        return duration;
    }

    /**
     * Width, height and rotation come from the metadata as strings and are turned into ints by
     * StringUtil.cInt. Rotation is in degrees.
     */
    public static VideoInfoBean getVideoInfo(String videoUrl) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, videoUrl, 2);
        retr.setDataSource(RensaVioConfig.mContext, uri);
        String w = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String h = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String rotatio = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        VideoInfoBean videoInfoBean = new VideoInfoBean();
        videoInfoBean.setVideoWidth(StringUtil.cInt(w));
        videoInfoBean.setVideoHeight(StringUtil.cInt(h));
        videoInfoBean.setVideoRotation(StringUtil.cInt(rotatio));
        return videoInfoBean;
    }

}
