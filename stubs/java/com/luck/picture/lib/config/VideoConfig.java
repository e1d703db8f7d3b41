// Stand-in for PictureSelector 2.x (com.luck.picture.lib, as modified in this app): VideoConfig, the limits on a picked video: duration (seconds), size (bytes) and the hints shown when
// they are not met.
package com.luck.picture.lib.config;

import java.io.Serializable;

public class VideoConfig implements Serializable {
    private int durationMin;
    private int durationMax;
    private long maxVideoSize;
    private String videoSizeHint;
    private String videoTimeHint;

    public VideoConfig() {
    }

    public VideoConfig(int durationMin, int durationMax) {
        this.durationMin = durationMin;
        this.durationMax = durationMax;
    }

    public int getDurationMin() {
        return durationMin;
    }

    public int getDurationMax() {
        return durationMax;
    }

    public void setDurationMax(int durationMax) {
        this.durationMax = durationMax;
    }

    public void setMaxVideoSize(long maxVideoSize) {
        this.maxVideoSize = maxVideoSize;
    }

    public void setVideoSizeHint(String videoSizeHint) {
        this.videoSizeHint = videoSizeHint;
    }

    public void setVideoTimeHint(String videoTimeHint) {
        this.videoTimeHint = videoTimeHint;
    }
}
