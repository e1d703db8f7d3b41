package com.obdario.live.sdk.entity;

import java.util.List;

/**
 * The listener of the room's stream update include add or delete.
 */
public interface RoomStreamUpdateListener {
    /**
     * state tells whether the streams in streamList were added or deleted.
     */
    void onRoomStreamUpdate(RoomStreamState state, List<StreamInfo> streamList);
}
