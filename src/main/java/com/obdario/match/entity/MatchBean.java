/*
 * Exposes match settings that are stored in AppData under fixed keys rather than in the object.
 * Every getter reads the stored value, defaulting to 0 or the empty string, and every setter
 * writes it back. Because nothing is held in fields, all instances see the same values, and a
 * setter's effect is visible to any later getter, including getters on other instances.
 */
package com.obdario.match.entity;

import com.obdario.control.init.AppData;

import java.io.Serializable;

/**
 * The class is Serializable but has no instance fields, so a serialized copy carries none of the
 * settings; they stay in AppData.
 */
public class MatchBean implements Serializable {

    public int getVideo_match_enable() {
        return AppData.getIntegerData("video_match_enable",0);
    }

    public void setVideo_match_enable(int video_match_enable) {
        AppData.setIntegerData("video_match_enable",video_match_enable);
    }

    /**
     * The key here ends with an underscore, so code that reads this setting directly through
     * AppData must use "match_enable_" exactly.
     */
    public int getMatch_enable() {
        return AppData.getIntegerData("match_enable_",0);
    }

    public void setMatch_enable(int match_enable) {
        AppData.setIntegerData("match_enable_",match_enable);
    }

    public String getAudio_match_desc() {
        return AppData.getStringData("audio_match_desc","");
    }

    public void setAudio_match_desc(String audio_match_desc) {
        AppData.setStringData("audio_match_desc",audio_match_desc);
    }

    public String getAudio_match_title() {
        return AppData.getStringData("audio_match_title","");
    }

    public void setAudio_match_title(String audio_match_title) {
        AppData.setStringData("audio_match_title",audio_match_title);
    }

    public int getAudio_match_num() {
        return AppData.getIntegerData("audio_match_num",0);
    }

    public void setAudio_match_num(int audio_match_num) {
        AppData.setIntegerData("audio_match_num",audio_match_num);
    }

    public String getVideo_match_desc() {
        return AppData.getStringData("video_match_desc","");
    }

    public void setVideo_match_desc(String video_match_desc) {
        AppData.setStringData("video_match_desc",video_match_desc);
    }

    public String getVideo_match_title() {
        return AppData.getStringData("video_match_title","");
    }

    public void setVideo_match_title(String video_match_title) {
        AppData.setStringData("video_match_title",video_match_title);
    }

    public int getVideo_match_num() {
        return AppData.getIntegerData("video_match_num",0);
    }

    public void setVideo_match_num(int video_match_num) {
        AppData.setIntegerData("video_match_num",video_match_num);
    }
}
