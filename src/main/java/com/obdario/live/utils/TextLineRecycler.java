package com.obdario.live.utils;

import com.obdario.control.tools.AppLogs;

import java.lang.reflect.Field;

/**
 * 清掉 android.text.TextLine 的静态缓存。系统缓存的 TextLine 会一直引用最后绘制的文字（Span 里常带着 View、
 * Activity），直播间退出时清掉，避免页面泄漏。
 */
public class TextLineRecycler {

    public static void recycle() {
        try {
            Class<?> textLineClass = Class.forName("android.text.TextLine");
            Field cachedField = textLineClass.getDeclaredField("sCached");
            cachedField.setAccessible(true);
            Object cached = cachedField.get(null);
            if (cached instanceof Object[]) {
                Object[] array = (Object[]) cached;
                synchronized (array) {
                    for (int i = 0; i < array.length; i++) {
                        array[i] = null;
                    }
                }
            }
        } catch (Throwable e) {
            AppLogs.PrintLog("TextLineRecycler", "recycle failed: " + e);
        }
    }
}
