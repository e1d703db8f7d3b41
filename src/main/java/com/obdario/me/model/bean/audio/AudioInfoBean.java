/*
 * Serializable holder for one audio clip: a path, a long time value and a flag telling recording
 * from playback. Each field has a plain getter and setter and nothing is validated.
 */
package com.obdario.me.model.bean.audio;

import java.io.Serializable;

public class AudioInfoBean implements Serializable {
    private String audioPath;
    private long audioTime;
    private boolean isRecord;  //  是否录制   true  / false  播放

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public long getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(long audioTime) {
        this.audioTime = audioTime;
    }
}
