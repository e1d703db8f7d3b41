/*
 * Adapts an audio encode config to BaseEncoder: the config's codec name goes to the superclass
 * constructor, and its toFormat result supplies the MediaFormat.
 */
package com.obdario.live.streaming.view.record;

import android.media.MediaFormat;

import androidx.annotation.NonNull;

class AudioEncoder extends BaseEncoder {
    private final AudioEncodeConfig mConfig;

    AudioEncoder(@NonNull AudioEncodeConfig config) {
        super(config.codecName);
        mConfig = config;
    }

    @NonNull
    @Override
    protected MediaFormat createMediaFormat() {
        return mConfig.toFormat();
    }
}
