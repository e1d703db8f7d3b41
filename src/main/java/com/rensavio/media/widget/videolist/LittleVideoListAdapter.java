package com.rensavio.media.widget.videolist;

/**
 * DESP：视频播放Adapter
 */
public class LittleVideoListAdapter {
}
