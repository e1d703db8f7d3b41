package com.rensavio.obdario.commonlibrary.common;

/**
 * 描述 事件类型tag
 */

public interface AppBroadCastEvengTag {
    /**
     * 音频上传
     */
    public static final int EVENT_TAG_AUDIO_UPLOAD = 10003;
    /**
     * 晒下恩爱发布
     */
    public static final int EVENT_TAG_LOVE_HISTORY_PUBLISH = 10004;


}
