package com.rensavio.media.widget.videolist;

/**
 * 视频清晰度
 */
public enum VideoQuality {

    //当前视频的Id清晰度 SD 标清 HD 高清 OD 原画
    DEFAULT("OD"),
    /**
     * Match on getValue, not name(): the constant names and their string values differ.
     */
    DOWNLOAD("LD"),
    PLAY("FD");

    private String mValue;

    VideoQuality(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
