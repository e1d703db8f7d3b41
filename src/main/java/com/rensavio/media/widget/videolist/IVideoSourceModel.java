/*
 * Describes one playable video: its source type, either a URL source or a vid-STS source, a
 * first-frame image address, and a UUID.
 */
package com.rensavio.media.widget.videolist;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

public interface IVideoSourceModel {

    /**
     * 获取VideoSource类型
     */
    VideoSourceType getSourceType();

    /**
     * 获取本地视频播放路径（UrlSource类型）
     */
    UrlSource getUrlSource();

    /**
     * 获取阿里云VideoID播放路径(vidSts类型)
     */
    VidSts getVidStsSource();

    /**
     * 获取第一帧图片地址
     */
    String getFirstFrame();

    /**
     * 获取uuid
     */
    String getUUID();
}
