package com.rensavio.video.videocompress;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.rensavio.video.mediacodec.VideoEncode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 视频压缩：按画质算出目标码率（不超过上限），源视频码率已不高于目标时直接复制，否则重新编码
 */
public class VideoController {
    private static final String TAG = "VideoController";
    private static volatile VideoController instance;

    public static VideoController getInstance() {
        if (instance == null) {
            synchronized (VideoController.class) {
                if (instance == null) {
                    instance = new VideoController();
                }
            }
        }
        return instance;
    }

    /**
     * 读取视频信息，失败时为 null
     */
    public static MediaMetadataRetriever getVideoFile(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever;
        } catch (RuntimeException e) {
            Log.e(TAG, "getVideoFile: " + e);
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            return null;
        }
    }

    /**
     * 压缩视频
     *
     * @param sourcePath      源视频
     * @param destinationPath 输出文件
     * @param endTimes        截取到的时间（毫秒，0 或负数为整段）
     * @param quality         1 高 2 中 3 低
     * @param maxBitrate      码率上限
     * @param bitrates        指定码率（大于0时代替按画质算出的码率）
     * @param frames          指定帧率（大于0时降到该帧率）
     * @param listener        进度（0-100）
     * @return 输出文件完整时为 true
     */
    public boolean convertVideo(String sourcePath, String destinationPath, int endTimes, int quality, int maxBitrate,
                                int bitrates, int frames, VideoManager.CompressProgressListener listener) {
        MediaMetadataRetriever retriever = getVideoFile(sourcePath);
        if (retriever == null) {
            return false;
        }
        int width;
        int height;
        int sourceBitrate;
        try {
            width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            sourceBitrate = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (width <= 0 || height <= 0) {
            return false;
        }
        int bitrate = bitrates > 0 ? bitrates : VideoEncode.bitrateFor(quality, width, height, frames);
        if (maxBitrate > 0 && bitrate > maxBitrate) {
            bitrate = maxBitrate;
        }
        // nothing to gain: the whole file as it is
        if (endTimes <= 0 && frames <= 0 && sourceBitrate > 0 && sourceBitrate <= bitrate) {
            boolean copied = copy(sourcePath, destinationPath);
            if (copied && listener != null) {
                listener.onProgress(100f);
            }
            return copied;
        }
        long endUs = endTimes > 0 ? endTimes * 1000L : 0;
        return VideoEncode.transcode(sourcePath, destinationPath, 0, endUs, 0, 0, bitrate, frames, new VideoEncode.Progress() {
            @Override
            public void onProgress(float percent) {
                if (listener != null) {
                    listener.onProgress(percent);
                }
            }

            @Override
            public boolean cancelled() {
                return false;
            }
        });
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean copy(String from, String to) {
        File out = new File(to);
        File dir = out.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream o = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                o.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copy: " + e);
            return false;
        }
    }
}
