/*
 * Reads the live-model setting and numeric strings; a null model counts the same as "0".
 */
package com.obdario.live.sdk.util;

import com.obdario.common.util.StringUtil;

/**
 * 配置
 */
public class ConfigUtils {
    public static final String LIVE_QN = "0";
    public static final String LIVE_JG = "1";

    public static boolean useQN(String liveModel) {
        return liveModel == null ? true : LIVE_QN.equals(liveModel);
    }

    public static boolean useJG(String liveModel) {
        return liveModel == null ? false : LIVE_JG.equals(liveModel);
    }

    /**
     * Parses str and returns tag if StringUtil rejects it or parsing throws, so toInt("12", -1)
     * gives 12 and toInt("x", -1) prints the stack trace and gives -1.
     */
    public static int toInt(String str, int tag) {
        if (StringUtil.stringNotEmpty(str)) {
            try {
                return Integer.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tag;
    }
}
