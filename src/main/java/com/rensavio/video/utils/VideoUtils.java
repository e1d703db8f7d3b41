package com.rensavio.video.utils;

import com.rensavio.video.mediacodec.VideoEncode;

/**
 * 视频参数工具
 */
public class VideoUtils {
    /**
     * 按画质（1 高 2 中 3 低）与分辨率算出的码率（每秒比特数，按 25 帧）
     */
    public static int getBitrate(int level, int width, int height) {
        return VideoEncode.bitrateFor(level, width, height, 0);
    }
}
