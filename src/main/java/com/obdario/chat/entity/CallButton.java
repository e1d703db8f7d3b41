/*
 * Pairs two CallDialogButton values, one for the video call and one for the voice call; both start
 * null, and the accessors store and return the references as given, without checks.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 视频电话、语音电话列表
 *
 */

public class CallButton implements Serializable {

    private static final long serialVersionUID = 1L;

    // 视频电话
    private CallDialogButton video_button;
    // 语音电话
    private CallDialogButton voice_button;

    public CallDialogButton getVideo_button() {
        return video_button;
    }

    public void setVideo_button(CallDialogButton video_button) {
        this.video_button = video_button;
    }

    public CallDialogButton getVoice_button() {
        return voice_button;
    }

    public void setVoice_button(CallDialogButton voice_button) {
        this.voice_button = voice_button;
    }

}
