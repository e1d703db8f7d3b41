package com.rensavio.media.data;

import java.io.Serializable;

/**
 * 列表中的一条视频：播放地址与封面图
 */
public class VideoData implements Serializable {
    public String videoUrl;
    public String videoCover;
}
