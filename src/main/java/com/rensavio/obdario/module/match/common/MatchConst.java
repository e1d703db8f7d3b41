/*
 * Groups the match module's constants: a name prefix, plus match types, wall status codes,
 * animation codes and love levels, each in a nested interface whose fields are implicitly public
 * static final.
 */
package com.rensavio.obdario.module.match.common;

/**
 * match 常量
 */

public final class MatchConst {
    /**
     * Prepended to EventCode and SpKeyCfg names; for example, EVENT_CODE_001 becomes
     * "match_EVENT_CODE_001".
     */
    public final static String Prefix = "match_";

    public interface MatchType {
        int TYPE_AUDIO = 1;     // 语音速配
        int TYPE_VIDEO = 2;     // 视频速配
        int TYPE_HEART = 3;     // 心动速配
        int TYPE_MW = 4;        // 表白墙速配
    }

    public interface MWStatus {
        String START = "1";     // 开始
        String ING = "2";       // 匹配中
        String SUCCESS = "3";   // 匹配成功
    }

    public interface AnimationType {
        String TYPE_00 = "0";
        String TYPE_01 = "1";
        String TYPE_02 = "2";
        String TYPE_03 = "3";
        String TYPE_04 = "4";
        String TYPE_05 = "5";
        String TYPE_06 = "6";
        String TYPE_07 = "7";
        String TYPE_08 = "8";
        String TYPE_09 = "9";
        /**
         * TYPE_000 maps to "-1", which lies outside the "0" to "9" run used by the other animation
         * types.
         */
        String TYPE_000 = "-1";
    }

    public interface MatchLoveLevel {
        int LEVEL_0 = 0;
        int LEVEL_1 = 1;
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;
    }

}
