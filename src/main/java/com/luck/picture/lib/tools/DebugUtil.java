package com.luck.picture.lib.tools;

import android.util.Log;

/**
 * 图片选择模块的日志
 */
public class DebugUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg == null ? "" : msg);
    }
}
