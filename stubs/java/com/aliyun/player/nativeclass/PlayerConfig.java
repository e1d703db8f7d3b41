// Stand-in for the Aliyun player SDK's com.aliyun.player.nativeclass.PlayerConfig: the player options the
// app sets.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    /** Clear the shown picture when the player stops. */
    public boolean mClearFrameWhenStop = false;
    /** Interval of the CurrentPosition info events while playing, in ms. */
    public int mPositionTimerIntervalMs = 500;
}
