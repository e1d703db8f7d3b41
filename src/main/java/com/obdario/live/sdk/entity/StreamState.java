package com.obdario.live.sdk.entity;

/**
 * 推流状态，由推流回调 onStreamStateUpdate 给出
 */
public enum StreamState {
    IDLE,
    CONNECTING,
    STREAMING,
    DISCONNECTED,
    ERROR
}
