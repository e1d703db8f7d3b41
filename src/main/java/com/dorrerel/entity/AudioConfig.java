/*
 * Holds the audio settings for two groups, "speak" and "inside". Each group has a conference mode,
 * route, echo cancellation, gain control, extra amplification and play stream type, and the two
 * sample rates are shared by both groups. Getters return the fields as they are. Most setters
 * treat -1 as "leave unchanged", the sample-rate setters accept only a fixed list of rates, and a
 * few setters ignore their argument. Because the fields are public, code can also write them
 * directly and skip these checks.
 */
package com.dorrerel.entity;

import java.io.Serializable;

public class AudioConfig implements Serializable {
    /**
     * A fixed serial version keeps stored or sent copies readable while the class keeps a
     * compatible field layout.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both rates start at 16000 and change only through values the sample-rate setters accept.
     */
    public int audioRecordSampleRate = 16000;
    public int audioPlaySampleRate  = 16000;

    /**
     * Defaults for the speak group; the mode and route keep these values because their setters
     * ignore input.
     */
    public int speakAudioModeConfType = 0;
    public int speakAudioRoute = 0;
    public int speakEnabledAEC = 1;
    public int speakAECTailLen  = 128;
    public int speakEnablePlayAgc = 0;
    public int speakEnableRecordAgc = 1;
    public float speakPlayExtraAmp = 1;
    public float speakRecordExtraAmp = 1;

    /**
     * The inside group starts in mode 3 while the speak group starts in mode 0; the other inside
     * defaults match the speak ones.
     */
    public int insideAudioModeConfType = 3;  //纠正当输入值为-1时不设置
    public int insideAudioRoute = 0;
    public int insideEnabledAEC = 1;
    public int insideAECTailLen  = 128;
    public int insideEnablePlayAgc = 0;
    public int insideEnableRecordAgc = 1;
    public float insidePlayExtraAmp = 1;
    public float insideRecordExtraAmp = 1;

    /**
     * These two have no -1 guard, so any value, including -1, is stored.
     */
    public int speakAudioPlayStreamType = 0;
    public int insideAudioPlayStreamType = 0;

    public int getInsideAudioPlayStreamType() {
        return insideAudioPlayStreamType;
    }

    public void setInsideAudioPlayStreamType(int insideAudioPlayStreamType) {
        this.insideAudioPlayStreamType = insideAudioPlayStreamType;
    }

    public int getSpeakAudioPlayStreamType() {
        return speakAudioPlayStreamType;
    }

    public void setSpeakAudioPlayStreamType(int speakAudioPlayStreamType) {
        this.speakAudioPlayStreamType = speakAudioPlayStreamType;
    }

    public int getAudioRecordSampleRate() {
        return audioRecordSampleRate;
    }

    /**
     * Accepts only the eleven listed rates from 8000 to 192000 and drops anything else silently.
     * For example, 12000 leaves the rate at 16000, while 44100 is stored.
     */
    public void setAudioRecordSampleRate(int audioRecordSampleRate) {
        if(audioRecordSampleRate == 8000 || audioRecordSampleRate == 11025 || audioRecordSampleRate == 16000 || audioRecordSampleRate == 22050 || audioRecordSampleRate == 32000
                || audioRecordSampleRate == 44100 || audioRecordSampleRate == 48000 || audioRecordSampleRate == 64000 || audioRecordSampleRate == 88200
                || audioRecordSampleRate == 96000 || audioRecordSampleRate == 192000) {
            this.audioRecordSampleRate = audioRecordSampleRate;
        }
    }

    public int getAudioPlaySampleRate() {
        return audioPlaySampleRate;
    }

    /**
     * Uses the same eleven-rate list as the record setter, so a rejected rate leaves the previous
     * play rate in place.
     */
    public void setAudioPlaySampleRate(int audioPlaykSampleRate) {
        if(audioPlaykSampleRate == 8000 || audioPlaykSampleRate == 11025 || audioPlaykSampleRate == 16000 || audioPlaykSampleRate == 22050 || audioPlaykSampleRate == 32000
                || audioPlaykSampleRate == 44100 || audioPlaykSampleRate == 48000 || audioPlaykSampleRate == 64000 || audioPlaykSampleRate == 88200
                || audioPlaykSampleRate == 96000 || audioPlaykSampleRate == 192000) {
            this.audioPlaySampleRate = audioPlaykSampleRate;
        }
    }

    public int getSpeakAudioModeConfType() {
        return speakAudioModeConfType;
    }

    public void setSpeakAudioModeConfType(int speakAudioModeConfType) {
        // The value is ignored; the default stays in effect.
    }

    public int getSpeakAudioRoute() {
        return speakAudioRoute;
    }

    public void setSpeakAudioRoute(int speakAudioRoute) {
        // The value is ignored; the default stays in effect.
    }

    public int getSpeakEnablePlayAgc() {
        return speakEnablePlayAgc;
    }

    public void setSpeakEnablePlayAgc(int speakEnablePlayAgc) {
        // -1 means "keep the current value", so a caller can pass a full set of settings and leave
        // some of them unchanged.
        if(speakEnablePlayAgc == -1) {
            return ;
        }

        this.speakEnablePlayAgc = speakEnablePlayAgc;
    }

    public int getSpeakEnableRecordAgc() {
        return speakEnableRecordAgc;
    }

    public void setSpeakEnableRecordAgc(int speakEnableRecordAgc) {
        if(speakEnableRecordAgc == -1) {
            return ;
        }
        this.speakEnableRecordAgc = speakEnableRecordAgc;
    }

    public float getSpeakPlayExtraAmp() {
        return speakPlayExtraAmp;
    }

    public void setSpeakPlayExtraAmp(float speakPlayExtraAmp) {
        // The float test is exact, so only -1.0f is skipped; a value such as -0.99f is stored.
        if(speakPlayExtraAmp == -1.0f) {
            return ;
        }
        this.speakPlayExtraAmp = speakPlayExtraAmp;
    }

    public float getSpeakRecordExtraAmp() {
        return speakRecordExtraAmp;
    }

    public void setSpeakRecordExtraAmp(float speakRecordExtraAmp) {
        if(speakRecordExtraAmp == -1.0f) {
            return ;
        }
        this.speakRecordExtraAmp = speakRecordExtraAmp;
    }

    public int getInsideAudioModeConfType() {
        return insideAudioModeConfType;
    }

    /**
     * Unlike its speak counterpart, this setter does change the mode, and it skips only -1.
     */
    public void setInsideAudioModeConfType(int insideAudioModeConfType) {
        if(insideAudioModeConfType == -1) {
            return ;
        }
        this.insideAudioModeConfType = insideAudioModeConfType;
    }

    public int getInsideAudioRoute() {
        return insideAudioRoute;
    }

    public void setInsideAudioRoute(int insideAudioRoute) {
        // The value is ignored; the default stays in effect.
    }

    public int getInsideEnablePlayAgc() {
        return insideEnablePlayAgc;
    }

    public void setInsideEnablePlayAgc(int insideEnablePlayAgc) {
        if(insideEnablePlayAgc == -1) {
            return ;
        }
        this.insideEnablePlayAgc = insideEnablePlayAgc;
    }

    public int getInsideEnableRecordAgc() {
        return insideEnableRecordAgc;
    }

    public void setInsideEnableRecordAgc(int insideEnableRecordAgc) {
        if(insideEnableRecordAgc == -1) {
            return ;
        }
        this.insideEnableRecordAgc = insideEnableRecordAgc;
    }

    public float getInsidePlayExtraAmp() {
        return insidePlayExtraAmp;
    }

    /**
     * There is no -1 guard, so -1.0f is stored here, unlike in setSpeakPlayExtraAmp.
     */
    public void setInsidePlayExtraAmp(float insidePlayExtraAmp) {
        this.insidePlayExtraAmp = insidePlayExtraAmp;
    }

    public float getInsideRecordExtraAmp() {
        return insideRecordExtraAmp;
    }

    /**
     * This one also stores every value, including -1.0f.
     */
    public void setInsideRecordExtraAmp(float insideRecordExtraAmp) {
        this.insideRecordExtraAmp = insideRecordExtraAmp;
    }

    public int getSpeakEnabledAEC() {
        return speakEnabledAEC;
    }

    public void setSpeakEnabledAEC(int speakEnabledAEC) {
        if(speakEnabledAEC == -1) {
            return ;
        }

        this.speakEnabledAEC = speakEnabledAEC;
    }

    public int getSpeakAECTailLen() {
        return speakAECTailLen;
    }

    /**
     * The tail length is stored without a range check; only -1 keeps the 128 default or the last
     * value.
     */
    public void setSpeakAECTailLen(int speakAECTailLen) {
        if(speakAECTailLen == -1) {
            return ;
        }

        this.speakAECTailLen = speakAECTailLen;
    }

    public int getInsideEnabledAEC() {
        return insideEnabledAEC;
    }

    public void setInsideEnabledAEC(int insideEnabledAEC) {
        if(insideEnabledAEC == -1) {
            return ;
        }

        this.insideEnabledAEC = insideEnabledAEC;
    }

    public int getInsideAECTailLen() {
        return insideAECTailLen;
    }

    /**
     * Uses the same rule as the speak tail length: -1 keeps the current value, and any other
     * number is stored.
     */
    public void setInsideAECTailLen(int insideAECTailLen) {
        if(insideAECTailLen == -1) {
            return ;
        }
        this.insideAECTailLen = insideAECTailLen;
    }

    /**
     * Returns fixed text with no field values in it, so log lines show none of the settings.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AudioConfig [ ]");

        return sb.toString();
    }
}
