package com.obdario.common.entity;

public class VideoInfoBean {
    private int videoWidth;
    private int videoHeight;
    private int videoRotation;

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }
}
