package com.rensavio.im.common;

/**
 * Listener for channel and remote-user events. uid identifies the same user across all four
 * callbacks.
 */
public interface EventHandler {
    void onJoinChannelSuccess(String channel, int uid, int elapsed);


    /**
     * Remote user joined
     *
     * @param uid uid Remote user joined
     * @param elapsed Time elapsed (ms) from the user calling joinChannel until this callback is
     *     triggered
     */
    void onUserJoined(int uid, int elapsed);


    /**
     * Unlike onUserJoined, the second argument here is a reason code rather than an elapsed time.
     */
    void onUserOffline(int uid, int reason);

    /**
     * Remote video state changed
     *
     * @param uid uid of remote video-state changed user
     * @param state Remote video state.
     * <li>REMOTE_VIDEO_STATE_STOPPED(0): The remote video is default.</li>
     * <li>REMOTE_VIDEO_STATE_RUNNING(1): The remote video is playing.</li>
     * <li>REMOTE_VIDEO_STATE_FROZEN(2): The remote video is frozen.</li>
     * @param reason The reason of the remote video state changed.
     * <li>REMOTE_VIDEO_STATE_REASON_INTERNAL(0): Internal reasons.</li>
     * <li>REMOTE_VIDEO_STATE_REASON_NETWORK_CONGESTION(1): Network congestion.</li>
     * <li>REMOTE_VIDEO_STATE_REASON_NETWORK_RECOVERY(2): Network recovery.</li>
     * <li>REMOTE_VIDEO_STATE_REASON_LOCAL_MUTED(3): Local muted.</li>
     * <li>REMOTE_VIDEO_STATE_REASON_LOCAL_UNMUTED(4): Local unmuted.</li>
     * <li>REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED(5): Remote muted,</li>
     * <li>REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED(6): Remote unmuted.</li>
     * <li>REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE(7): Remote offline.</li>
     */
    void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);


}
