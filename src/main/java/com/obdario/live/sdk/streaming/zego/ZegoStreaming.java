/*
 * Implements IStreaming on top of AbstractStreaming, which holds the context, the listeners and
 * the beauty processor. Here startPlayingStream reports state to the play listener, isFrontCamera
 * returns a stored flag, and destroy clears the context through the base class.
 */
package com.obdario.live.sdk.streaming.zego;

import android.content.Context;

import com.obdario.live.sdk.entity.RoomUser;
import com.obdario.live.sdk.entity.StreamInfo;
import com.obdario.live.sdk.entity.StreamState;
import com.obdario.live.sdk.streaming.AbstractStreaming;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.LiveConfig;

public class ZegoStreaming extends AbstractStreaming {

    private static final String TAG = ZegoStreaming.class.getSimpleName();

    private boolean isMirror;
    /**
     * isFrontCamera reads this; a new instance starts with false.
     */
    private boolean isFront;
    private long previewTag;
    private StreamInfo publishStreamInfo;
    private RoomUser loginRoomUser;

    public ZegoStreaming(Context context) {
        super(context);
    }

    @Override
    public void loginRoom(RoomUser user) {
    }

    @Override
    public void logoutRoom() {
    }

    @Override
    public void startPreview(Object view) {
    }

    @Override
    public void stopPreview() {

    }

    @Override
    public void startPublishingStream(StreamInfo streamInfo) {
    }

    @Override
    public void stopPublishingStream() {

    }

    @Override
    public void startPlayingStream(StreamInfo streamInfo, Object view) {
        // Stand-in for the streaming engine, which the app no longer holds: the stream plays at
        // once, as the engine reports it (connected, then its first frame); nothing is drawn.
        if (getPlayStreamStateListener() != null) {
            // Listeners get CONNECTED before FIRSTFRAME, each with error code 0 and an empty
            // message, and both arrive on the calling thread before this method returns.
            getPlayStreamStateListener().onStreamStateUpdate(streamInfo, StreamState.CONNECTED, 0, "");
            getPlayStreamStateListener().onStreamStateUpdate(streamInfo, StreamState.FIRSTFRAME, 0, "");
        }
    }

    @Override
    public void stopPlayingStream(StreamInfo streamInfo) {

    }

    @Override
    public void configStream(LiveConfig config, boolean connectedState) {

    }

    @Override
    public void configBeauty(BeautyConfig config) {

    }

    @Override
    public void switchCamera() {

    }

    @Override
    public boolean isFrontCamera() {
        return isFront;
    }

    @Override
    public void setVideoMirror(boolean isMirror) {
    }

    @Override
    public void destroy() {
        // Only the base-class cleanup runs, so afterwards getContext returns null while the
        // registered listeners stay set.
        super.destroy();
    }
}
