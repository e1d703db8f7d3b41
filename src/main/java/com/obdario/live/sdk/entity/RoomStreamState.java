package com.obdario.live.sdk.entity;

/**
 * 房间内流的变化：有流加入或有流离开
 */
public enum RoomStreamState {
    ADD,
    DELETE
}
