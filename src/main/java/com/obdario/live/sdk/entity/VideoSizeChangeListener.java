package com.obdario.live.sdk.entity;

/**
 * Play and publish sizes are reported through separate callbacks.
 */
public interface VideoSizeChangeListener {
    /**
     * Listen the play video size change.
     */
    void onPlayVideoSizeChange(int videoW, int videoH);

    /**
     * Listen the publish video size change.
     */
    void onPublishVideoSizeChange(int videoW, int videoH);
}
