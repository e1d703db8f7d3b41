/*
 * Deletes the cached files for a video URL. The URL is turned into a file name, and the .mp4 and
 * .pdl files with that name are removed from the video cache folder.
 */
package com.obdario.dynamic.utils;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.common.util.FileManager;

public class VideoCacheUtils {

    private static final String TAG = "VideoCacheUtils";

    /**
     * 删除缓存
     *
     * @param url 视频地址
     */
    public static void deleCache(String url) {
        RensaVioLog.d(TAG, "日常缓存", "删除url:" + url);

        String urlSecond = url.replace("http://", "").replace("/", "-");
        //开始清除media缓存 将对应的已下载文件 和临时下载文件都清除
        String videoPath = FileManager.getInstance().getCacheFileVideo();
        FileManager.getInstance().deleteFile(videoPath + "/" + urlSecond + ".mp4");
        FileManager.getInstance().deleteFile(videoPath + "/" + urlSecond + ".pdl");
    }
}
