/*
 * What the controller view calls on the real player: state and length (milliseconds), listener
 * setup, play/pause toggle and seek-bar drag handling.
 */
package com.obdario.chat.utils;

import com.aliyun.player.IPlayer;

public interface ChatVideoControllerPlayer {

    int getPlayerState();

    long getVideoLength();

    void setOnInfoListener(IPlayer.OnInfoListener onInfoListener);

    void setOnStateChangedListener(IPlayer.OnStateChangedListener onStateChangedListener);

    void switchPlayerState();

    void onStartTrackingTouch();

    void onStopTrackingTouch(long playTime);
}
