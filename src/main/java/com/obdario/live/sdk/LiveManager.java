/*
 * Wraps one streaming engine, which StreamingFactory picks from the liveModel string, and adds an
 * optional beauty processor. Preview, publishing, playing, room login and listener registration
 * are forwarded unchanged. configBeauty decides whether to create and attach a processor.
 * switchCamera keeps that processor's camera side in step with the engine. destroy tears down the
 * engine, then the processor, and drops the Context.
 */
package com.obdario.live.sdk;

import android.content.Context;

import com.obdario.live.beauty.BeautyManager;
import com.obdario.live.sdk.beauty.BeautyProcessorFactory;
import com.obdario.live.sdk.beauty.IBeautyProcessor;
import com.obdario.live.sdk.entity.RoomStreamUpdateListener;
import com.obdario.live.sdk.entity.RoomUser;
import com.obdario.live.sdk.entity.StreamInfo;
import com.obdario.live.sdk.entity.StreamStateListener;
import com.obdario.live.sdk.entity.VideoSizeChangeListener;
import com.obdario.live.sdk.streaming.IStreaming;
import com.obdario.live.sdk.streaming.StreamingFactory;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.LiveConfig;

public class LiveManager {

    private static final String TAG = LiveManager.class.getSimpleName();

    private Context context;
    private IStreaming streaming;
    private IBeautyProcessor beautyProcessor;

    public LiveManager(Context context, String liveModel) {
        this.context = context;
        // The engine is created once here and never replaced, so every later call goes to the same
        // instance.
        this.streaming = StreamingFactory.createStream(context, liveModel);
    }

    /**
     * Installs a beauty processor only for a null config or for a mode other than "0" or "1"; a
     * null mode counts as "0".
     */
    public void configBeauty(BeautyConfig beautyConfig, BeautyManager beautyManager) {
        if (beautyConfig != null) {
            String beautymode = beautyConfig.getBeautifymode();
            if (null == beautymode) {
                beautymode = "0";
            }
            // Modes "0" and "1" return before anything is installed, so streaming.configBeauty is
            // skipped for them and any earlier processor stays in place.
            if ("1".equals(beautymode) || "0".equals(beautymode)) {
                return;
            }
            // For any other mode, e.g. "2", the factory supplies the processor, which is
            // initialised and attached before the config is applied.
            beautyProcessor = BeautyProcessorFactory.createBeautyProcessor(beautymode);
            beautyProcessor.init(context, beautyManager);
            streaming.setBeautyProcessor(beautyProcessor);
        } else {
            // Without a config the processor for mode "3" is used, and configBeauty below then
            // receives null.
            beautyProcessor = BeautyProcessorFactory.createBeautyProcessor("3");
            beautyProcessor.init(context, beautyManager);
            streaming.setBeautyProcessor(beautyProcessor);
        }
        // Reached only for a null config or a mode other than "0" or "1".
        streaming.configBeauty(beautyConfig);
    }

    public void configStream(LiveConfig liveConfig, boolean isPK) {
        streaming.configStream(liveConfig, isPK);
    }

    public void loginRoom(RoomUser roomUser) {
        streaming.loginRoom(roomUser);
    }

    public void logoutRoom() {
        streaming.logoutRoom();
    }

    public void startPreview(Object view) {
        streaming.startPreview(view);
    }

    public void stopPreview() {
        streaming.stopPreview();
    }

    public void startPublishingStream(StreamInfo streamInfo) {
        streaming.startPublishingStream(streamInfo);
    }

    public void stopPublishingStream() {
        streaming.stopPublishingStream();
    }

    public void startPlayingStream(StreamInfo streamInfo, Object remoteView) {
        streaming.startPlayingStream(streamInfo, remoteView);
    }

    public void stopPlayingStream(StreamInfo streamInfo) {
        streaming.stopPlayingStream(streamInfo);
    }

    public void switchCamera() {
        streaming.switchCamera();
        // The engine switches first, so isFrontCamera already reports the new side when the
        // processor is told.
        if (beautyProcessor != null) {
            beautyProcessor.switchCamera(streaming.isFrontCamera());
        }
    }

    public void setVideoMirror(boolean publishMirror) {
        streaming.setVideoMirror(publishMirror);
    }

    public boolean isFrontCamera() {
        return streaming.isFrontCamera();
    }

    public void setPublishStreamStateListener(StreamStateListener streamStateListener) {
        streaming.setPublishStreamStateListener(streamStateListener);
    }

    public void setPlayStreamStateListener(StreamStateListener streamStateListener) {
        streaming.setPlayStreamStateListener(streamStateListener);
    }

    public void setRoomStreamUpdateListener(RoomStreamUpdateListener roomStreamUpdateListener) {
        streaming.setRoomStreamUpdateListener(roomStreamUpdateListener);
    }

    public void setVideoSizeChangeListener(VideoSizeChangeListener videoSizeChangeListener) {
        streaming.setVideoSizeChangeListener(videoSizeChangeListener);
    }

    public void destroy() {
        // The engine is destroyed before the processor is released; with context now null, a later
        // configBeauty would pass null to the processor's init.
        streaming.destroy();
        if (beautyProcessor != null) {
            beautyProcessor.release();
        }
        this.context = null;
    }
}
