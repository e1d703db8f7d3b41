package com.zj.zjsdkplug.util;

import android.content.Context;

/**
 * The device id the task SDK is given: the OAID first, the SDK's own stored UUID when the OAID is
 * missing or a placeholder.
 */
public class DeviceUtils {

    public static String getPrimaryId(Context context) {
        return DeviceInfo.getOaid(context);
    }

    public static String getFallbackId(Context context) {
        return DeviceInfo.getUuid(context);
    }
}
