/*
 * Static helpers for install channel data: the channel id comes from WalleChannelReader, and the
 * track id is an empty string whatever the arguments.
 */
package com.obdario.channel;

import android.content.Context;

/**
 * 渠道工具类
 */
public class ChannelUtils {
    private static final String TAG = "ChannelUtils";

    /**
     * 获取渠道id
     */
    public static String getChannelId(Context context) {
        return WalleChannelReader.getChannel(context);
    }

    /**
     * 获取归因渠道号，当前固定返回空字符串
     */
    public static String getTrackId(Context context, String pkgName) {
        return "";
    }


}
