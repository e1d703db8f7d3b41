/*
 * Holds the state that streaming implementations share: the context, plus the listeners and beauty
 * processor that callers register through IStreaming. Each setter stores one reference and
 * replaces any earlier one. Subclasses read the values back through the getters when they report
 * events. Any listener may be null, so callers check before use, as ZegoStreaming does for the
 * play listener.
 */
package com.obdario.live.sdk.streaming;

import android.content.Context;

import com.obdario.live.sdk.beauty.IBeautyProcessor;
import com.obdario.live.sdk.entity.RoomStreamUpdateListener;
import com.obdario.live.sdk.entity.StreamStateListener;
import com.obdario.live.sdk.entity.VideoSizeChangeListener;

public abstract class AbstractStreaming implements IStreaming {

    private Context context;
    private StreamStateListener publishStreamStateListener;
    private StreamStateListener playStreamStateListener;
    private RoomStreamUpdateListener roomStreamUpdateListener;
    /**
     * This class only stores the processor and never calls it, so its init and release are left to
     * the subclass or caller.
     */
    private IBeautyProcessor beautyProcessor;
    private VideoSizeChangeListener videoSizeChangeListener;

    public AbstractStreaming(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public StreamStateListener getPublishStreamStateListener() {
        return publishStreamStateListener;
    }

    @Override
    public void setPublishStreamStateListener(StreamStateListener publishStreamStateListener) {
        this.publishStreamStateListener = publishStreamStateListener;
    }

    public StreamStateListener getPlayStreamStateListener() {
        return playStreamStateListener;
    }

    @Override
    public void setPlayStreamStateListener(StreamStateListener playStreamStateListener) {
        this.playStreamStateListener = playStreamStateListener;
    }

    public RoomStreamUpdateListener getRoomStreamUpdateListener() {
        return roomStreamUpdateListener;
    }

    @Override
    public void setRoomStreamUpdateListener(RoomStreamUpdateListener roomStreamUpdateListener) {
        this.roomStreamUpdateListener = roomStreamUpdateListener;
    }

    public IBeautyProcessor getBeautyProcessor() {
        return beautyProcessor;
    }

    @Override
    public void setBeautyProcessor(IBeautyProcessor beautyProcessor) {
        this.beautyProcessor = beautyProcessor;
    }

    public VideoSizeChangeListener getVideoSizeChangeListener() {
        return videoSizeChangeListener;
    }

    @Override
    public void setVideoSizeChangeListener(VideoSizeChangeListener videoSizeChangeListener) {
        this.videoSizeChangeListener = videoSizeChangeListener;
    }

    @Override
    public void destroy() {
        // Only the context is dropped, so getContext returns null from here on, while the
        // listeners and the beauty processor stay set.
        context = null;
    }
}
