/*
 * Serializable holder for live-streaming parameters: beauty values, video size, frame rate and
 * bitrate, an rtc_ group, pk_position, a mic window size and a zego_ group. Types are mixed, so
 * the same kind of value can be an int in one field and a string in another, and callers parse the
 * strings themselves. Every member is a plain getter or setter, and toString prints every field.
 */
package com.obdario.live.streaming.entity;

import java.io.Serializable;

public class LiveConfig implements Serializable {

    /**
     * beautifymode :
     * beautify :
     * whiten :
     * redden :
     * videosize_w :
     * videosize_h :
     * fps :
     * bitrate :
     * rtc_video :
     * rtc_ratio :
     * rtc_bitrate_min :
     * rtc_bitrate_max :
     * pk_position : pk位置
     */

    private String beautifymode;
    private String beautify;
    private String whiten;
    private String redden;
    /**
     * Width and height are ints and read as 0 until set.
     */
    private int videosize_w;
    private int videosize_h;
    /**
     * Frame rate is a string here, unlike the int video size, so a caller must parse it.
     */
    private String fps;
    /**
     * Not listed in the comment above; kept as a string, like fps.
     */
    private String rtc_fps;
    private String bitrate;
    /**
     * rtc_video is the only int in the rtc_ group; the ratio and the bitrate bounds are strings.
     */
    private int rtc_video;
    private String rtc_ratio;
    /**
     * Min and max are separate strings; nothing here checks that min does not exceed max.
     */
    private String rtc_bitrate_min;
    private String rtc_bitrate_max;
    private int pk_position;

    /**
     * Explicitly initialized to 0, the same value an int field gets by default.
     */
    private int micwindow_height = 0;
    private int micwindow_width = 0;


    /**
     * The zego_ values repeat size, frame rate and bitrate as strings, separate from videosize_w
     * and videosize_h.
     */
    private String zego_videosize_w;
    private String zego_videosize_h;
    private String zego_fps;
    private String zego_bitrate;


    public String getRtc_fps() {
        return rtc_fps;
    }

    public void setRtc_fps(String rtc_fps) {
        this.rtc_fps = rtc_fps;
    }

    /**
     * Returned as stored; nothing here restricts the range.
     */
    public int getPk_position() {
        return pk_position;
    }

    public void setPk_position(int pk_position) {
        this.pk_position = pk_position;
    }

    public String getBeautifymode() {
        return beautifymode;
    }

    public void setBeautifymode(String beautifymode) {
        this.beautifymode = beautifymode;
    }

    public String getBeautify() {
        return beautify;
    }

    public void setBeautify(String beautify) {
        this.beautify = beautify;
    }

    public String getWhiten() {
        return whiten;
    }

    public void setWhiten(String whiten) {
        this.whiten = whiten;
    }

    public String getRedden() {
        return redden;
    }

    public void setRedden(String redden) {
        this.redden = redden;
    }

    public int getVideosize_w() {
        return videosize_w;
    }

    /**
     * Setters store values without checks, so 0 or negative sizes pass through.
     */
    public void setVideosize_w(int videosize_w) {
        this.videosize_w = videosize_w;
    }

    public int getVideosize_h() {
        return videosize_h;
    }

    public void setVideosize_h(int videosize_h) {
        this.videosize_h = videosize_h;
    }

    public String getFps() {
        return fps;
    }

    public void setFps(String fps) {
        this.fps = fps;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public int getRtc_video() {
        return rtc_video;
    }

    public void setRtc_video(int rtc_video) {
        this.rtc_video = rtc_video;
    }

    /**
     * Kept as a string; nothing here parses it as a number.
     */
    public String getRtc_ratio() {
        return rtc_ratio;
    }

    public void setRtc_ratio(String rtc_ratio) {
        this.rtc_ratio = rtc_ratio;
    }

    public String getRtc_bitrate_min() {
        return rtc_bitrate_min;
    }

    public void setRtc_bitrate_min(String rtc_bitrate_min) {
        this.rtc_bitrate_min = rtc_bitrate_min;
    }

    public String getRtc_bitrate_max() {
        return rtc_bitrate_max;
    }

    public void setRtc_bitrate_max(String rtc_bitrate_max) {
        this.rtc_bitrate_max = rtc_bitrate_max;
    }


    public int getMicwindow_height() {
        return micwindow_height;
    }

    public void setMicwindow_height(int micwindow_height) {
        this.micwindow_height = micwindow_height;
    }

    /**
     * Returns 0 when no width has been set.
     */
    public int getMicwindow_width() {
        return micwindow_width;
    }

    public void setMicwindow_width(int micwindow_width) {
        this.micwindow_width = micwindow_width;
    }

    public String getZego_videosize_w() {
        return zego_videosize_w;
    }

    public void setZego_videosize_w(String zego_videosize_w) {
        this.zego_videosize_w = zego_videosize_w;
    }

    public String getZego_videosize_h() {
        return zego_videosize_h;
    }

    public void setZego_videosize_h(String zego_videosize_h) {
        this.zego_videosize_h = zego_videosize_h;
    }

    public String getZego_fps() {
        return zego_fps;
    }

    public void setZego_fps(String zego_fps) {
        this.zego_fps = zego_fps;
    }

    /**
     * Returned as received; null when never set.
     */
    public String getZego_bitrate() {
        return zego_bitrate;
    }

    public void setZego_bitrate(String zego_bitrate) {
        this.zego_bitrate = zego_bitrate;
    }

    /**
     * Unlike BeautyConfig and BeautyLevel, this prints every field; null strings appear as "null".
     */
    @Override
    public String toString() {
        return "LiveConfig{" +
                "beautifymode='" + beautifymode + '\'' +
                ", beautify='" + beautify + '\'' +
                ", whiten='" + whiten + '\'' +
                ", redden='" + redden + '\'' +
                ", videosize_w=" + videosize_w +
                ", videosize_h=" + videosize_h +
                ", fps='" + fps + '\'' +
                ", bitrate='" + bitrate + '\'' +
                ", rtc_fps='" + rtc_fps + '\'' +
                ", rtc_video=" + rtc_video +
                ", rtc_ratio='" + rtc_ratio + '\'' +
                ", rtc_bitrate_min='" + rtc_bitrate_min + '\'' +
                ", rtc_bitrate_max='" + rtc_bitrate_max + '\'' +
                ", pk_position=" + pk_position +
                ", micwindow_height=" + micwindow_height +
                ", micwindow_width=" + micwindow_width +
                ", zego_videosize_w='" + zego_videosize_w + '\'' +
                ", zego_videosize_h='" + zego_videosize_h + '\'' +
                ", zego_fps='" + zego_fps + '\'' +
                ", zego_bitrate='" + zego_bitrate + '\'' +
                '}';
    }
}
