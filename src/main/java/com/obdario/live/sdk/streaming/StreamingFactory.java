/*
 * Builds the streaming implementation; liveModel is ignored and each call returns a new
 * ZegoStreaming.
 */
package com.obdario.live.sdk.streaming;

import android.content.Context;

import com.obdario.live.sdk.streaming.zego.ZegoStreaming;

public class StreamingFactory {

    public static IStreaming createStream(Context context, String liveModel) {
        return new ZegoStreaming(context);
    }
}
