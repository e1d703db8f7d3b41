package com.obdario.live.sdk.entity;

/**
 * 推流状态，由推流回调 onStreamStateUpdate 给出
 */
public enum StreamState {
    IDLE,
    CONNECTING,
    STREAMING,
    DISCONNECTED,
    ERROR,
    /** 已连接（拉流成功） */
    CONNECTED,
    /** 断线重连中 */
    RECONNECTING,
    /** 重连成功 */
    RECONNECTED,
    /** 连接断开 */
    DISCONNECT,
    /** 收到首帧画面 */
    FIRSTFRAME
}
