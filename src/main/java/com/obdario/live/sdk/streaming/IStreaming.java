/*
 * Declares the live-streaming operations the app calls: room login and logout, camera preview,
 * publishing its own stream, playing other streams, listener registration, configuration and
 * camera control. StreamingFactory returns an implementation of it.
 */
package com.obdario.live.sdk.streaming;

import com.obdario.live.sdk.beauty.IBeautyProcessor;
import com.obdario.live.sdk.entity.RoomStreamUpdateListener;
import com.obdario.live.sdk.entity.RoomUser;
import com.obdario.live.sdk.entity.StreamInfo;
import com.obdario.live.sdk.entity.StreamStateListener;
import com.obdario.live.sdk.entity.VideoSizeChangeListener;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.LiveConfig;

public interface IStreaming {

    /**
     * Interface fields are implicitly public static final, so every implementation shares these
     * defaults; 720 by 1280 is a frame taller than it is wide.
     */
    final int VIDEO_SIZE_W = 720;
    final int VIDEO_SIZE_H = 1280;
    final int BITRATE = 1500;
    final int FPS = 15;


    void loginRoom(RoomUser user);

    void logoutRoom();

    /**
     * The view is typed as Object, so each implementation decides which kind of view it accepts.
     */
    void startPreview(Object view);

    void stopPreview();

    void startPublishingStream(StreamInfo streamInfo);

    void stopPublishingStream();

    void startPlayingStream(StreamInfo streamInfo, Object view);

    void stopPlayingStream(StreamInfo streamInfo);

    void setRoomStreamUpdateListener(RoomStreamUpdateListener listener);

    void setPublishStreamStateListener(StreamStateListener listener);

    void setPlayStreamStateListener(StreamStateListener listener);

    void setVideoSizeChangeListener(VideoSizeChangeListener listener);

    void setBeautyProcessor(IBeautyProcessor beautyProcessor);

    void configStream(LiveConfig config, boolean connectedState);

    void configBeauty(BeautyConfig config);

    void switchCamera();

    boolean isFrontCamera();

    void setVideoMirror(boolean isMirror);

    void destroy();
}
