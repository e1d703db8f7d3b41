/*
 * Groups fixed keys, name prefixes and mode codes for messaging, calls, beauty filters and media
 * back ends, using constants and nested interfaces whose fields are implicitly public static
 * final.
 */
package com.rensavio.im.common;

public class IMConstats {
    public static final String APP_KEY = "YOUR_IM_APP_KEY";
    public static final String APP_KEY_AGORA = "YOUR_AGORA_APP_ID";
    public static final String IM_TEAM_PREFIX = "yxt";
    public static final String IM_ROOM_PREFIX = "yxr";
    public static final String TALKING_TIPS = "1";
    public static final String TALKING_HANGUP = "2";

    public static final String Prefix = "im_";
    /**
     * "lcyxr" ends with IM_ROOM_PREFIX "yxr", so a startsWith test on "yxr" will not match it, but
     * an endsWith or contains test will.
     */
    public static final String IM_LIVE_ROOM_PREFIX = "lcyxr";

    public interface IM_MODEL {
        String IM_SIP_ONLY = "0";
        String IM_YX_ONLY = "1";
        String IM_SIP_RECEIVE_ONLY = "2";
        String IM_YX_SEND_ONLY = "3";
        String IM_SIP_SEND_ONLY = "4";
    }

    /**
     * 美颜类型
     */
    public interface BEAUTY_MODEL {
        int BEAUTY_NONE = 0;
        int BEAUTY_QINIU = 1;
        int BEAUTY_CAMERA_360 = 2;
        int BEAUTY_FACE_UNITY = 3;
    }

    public interface VIDEO_MODEL {
        int MODEL_QN = 0;//七牛
        /**
         * MODEL_AGORA is 1 here and also in AUDIO_MODEL, so a bare 1 has meaning only together
         * with the interface it came from.
         */
        int MODEL_AGORA = 1;//声网
    }

    public interface AUDIO_MODEL {
        int MODEL_PJ = 0;
        int MODEL_AGORA = 1;
        int MODEL_YX = 2;
        @Deprecated
        int MODEL_QINIU = 3;
    }

}
