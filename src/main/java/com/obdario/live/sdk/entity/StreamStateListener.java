package com.obdario.live.sdk.entity;

/**
 * The listener of stream state include play and publish.
 */
public interface StreamStateListener {
    /**
     * errorCode and message come with state for either a play or a publish stream.
     */
    void onStreamStateUpdate(StreamInfo streamInfo, StreamState state, int errorCode, String message);
}
