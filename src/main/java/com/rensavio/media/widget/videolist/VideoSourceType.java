package com.rensavio.media.widget.videolist;

/**
 * 视频源的类型：TYPE_URL 为地址播放（UrlSource），TYPE_STS 为阿里云 VideoID 播放（VidSts）
 */
public enum VideoSourceType {
    TYPE_URL,
    TYPE_STS
}
