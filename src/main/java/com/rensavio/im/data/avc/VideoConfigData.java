/*
 * Carries two numeric codes as strings and turns them into Agora encoder settings: one picks the
 * video size and the other the capture frame rate. The field named frame_rate stores the size
 * code, which getDeimensions and conver2VideoDimensions read. bit_rate stores the rate code, which
 * getFrameRate and conver2FrameRate read. Each conversion parses its code, falls back to a default
 * and logs the result.
 */
package com.rensavio.im.data.avc;

import com.rensavio.android.sdk.utils.log.RensaVioLog;

import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.Serializable;

public class VideoConfigData implements Serializable {

    public static final String TAG = "VideoConfigData";
    private String frame_rate;

    /**
     * The first argument goes into frame_rate and the second into bit_rate, so pass the size code
     * first and the rate code second.
     */
    public VideoConfigData(String dimensionse, String frame_rate) {
        this.frame_rate = dimensionse;
        this.bit_rate = frame_rate;
    }

    private static final long serialVersionUID = 1494408498254002934L;

    private String bit_rate;

    public String getDeimensions() {
        return frame_rate;
    }

    public void setDimensions(String dimensions) {
        this.frame_rate = dimensions;
    }

    public String getFrameRate() {
        return bit_rate;
    }

    public void setFrameRate(String frame_rate) {
        this.bit_rate = frame_rate;
    }

    /**
     * 1 -> 1, //视频采集帧率 = 1fps。
     * 2 -> 7, //视频采集帧率 = 7fps。
     * 3 -> 10,//视频采集帧率 = 10fps。
     * 4 -> 15,//视频采集帧率 = 15fps。
     * 5 -> 24,//视频采集帧率 = 24fps。
     * 6 -> 30,//视频采集帧率 = 30fps。
     * 其它值按 15fps 处理。
     */
    public VideoEncoderConfiguration.FRAME_RATE conver2FrameRate() {
        // Starts at 4, so a null, blank or non-numeric bit_rate, which makes parseInt throw, ends
        // as FPS_15. Leading or trailing spaces also make parseInt throw.
        int video_dimension = 4;
        try {
            video_dimension = Integer.parseInt(bit_rate);
        } catch (Exception e) {

        }
        VideoEncoderConfiguration.FRAME_RATE frame_rate = null;
        if (video_dimension == 1) {
            frame_rate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_1;
        } else if (video_dimension == 2) {
            frame_rate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7;
        } else if (video_dimension == 3) {
            frame_rate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10;
        } else if (video_dimension == 4) {
            frame_rate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
        } else if (video_dimension == 5) {
            frame_rate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24;
        } else if (video_dimension == 6) {
            frame_rate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
        }
        // Numbers outside 1 to 6, for example "0" or "9", leave the result null and land here, so
        // they also give FPS_15, while "5" gives FPS_24.
        if (frame_rate == null) {
            frame_rate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
        }
        RensaVioLog.d(TAG, "视频参数-" + "frame_rate" + ":" + frame_rate.getValue());
        return frame_rate;
    }



    public VideoEncoderConfiguration.VideoDimensions conver2VideoDimensions() {
        // Starts at 16, so a frame_rate that cannot be parsed yields VD_1280x720.
        int video_dimension = 16;
        try {
            video_dimension = Integer.parseInt(frame_rate);
        } catch (Exception e) {

        }
        VideoEncoderConfiguration.VideoDimensions videoDimensions = null;
        if (video_dimension == 1) {
            videoDimensions = VideoEncoderConfiguration.VD_120x120;
        } else if (video_dimension == 2) {
            videoDimensions = VideoEncoderConfiguration.VD_160x120;
        } else if (video_dimension == 3) {
            videoDimensions = VideoEncoderConfiguration.VD_180x180;
        } else if (video_dimension == 4) {
            videoDimensions = VideoEncoderConfiguration.VD_240x180;
        } else if (video_dimension == 5) {
            videoDimensions = VideoEncoderConfiguration.VD_320x180;
        } else if (video_dimension == 6) {
            videoDimensions = VideoEncoderConfiguration.VD_240x240;
        } else if (video_dimension == 7) {
            videoDimensions = VideoEncoderConfiguration.VD_320x240;
        } else if (video_dimension == 8) {
            videoDimensions = VideoEncoderConfiguration.VD_424x240;
        } else if (video_dimension == 9) {
            videoDimensions = VideoEncoderConfiguration.VD_360x360;
        } else if (video_dimension == 10) {
            videoDimensions = VideoEncoderConfiguration.VD_480x360;
        } else if (video_dimension == 11) {
            videoDimensions = VideoEncoderConfiguration.VD_640x360;
        } else if (video_dimension == 12) {
            videoDimensions = VideoEncoderConfiguration.VD_480x480;
        } else if (video_dimension == 13) {
            videoDimensions = VideoEncoderConfiguration.VD_640x480;
        } else if (video_dimension == 14) {
            videoDimensions = VideoEncoderConfiguration.VD_840x480;
        } else if (video_dimension == 15) {
            videoDimensions = VideoEncoderConfiguration.VD_960x720;
        } else if (video_dimension == 16) {
            videoDimensions = VideoEncoderConfiguration.VD_1280x720;
        }
        // A number that parses but lies outside 1 to 16, such as "0" or "17", gets a fresh no-arg
        // VideoDimensions from the SDK instead of the 1280x720 used for unparsable text. The two
        // kinds of bad input therefore give different sizes.
        if (videoDimensions == null) {
            videoDimensions = new VideoEncoderConfiguration.VideoDimensions();
        }
        // Logs the chosen width and height; the step above keeps videoDimensions non-null here.
        RensaVioLog.d(TAG, "视频参数-" + "width" + ":" + videoDimensions.width + "," + "height" + ":" + videoDimensions.height);
        return videoDimensions;
    }

}
