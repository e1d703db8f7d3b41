package com.obdario.common.view.AutoHeightLayout;

import android.content.Context;

import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;

/**
 * 软键盘高度：AutoHeightLayout量到软键盘弹出时记下，表情面板等按此高度显示
 */
public class Utils {
    private static final String KEY_DEF_KEYBOARD_HEIGHT = "common_key_def_keyboard_height";
    /**
     * 还没量到软键盘时用的高度（dp）
     */
    private static final int DEFAULT_KEYBOARD_HEIGHT_DP = 260;

    /**
     * 上次量到的软键盘高度（像素），没有时为260dp
     */
    public static int getDefKeyboardHeight(Context context) {
        int def = (int) (DEFAULT_KEYBOARD_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        int height = SharePreferenceHelper.getInstance().getIntValue(KEY_DEF_KEYBOARD_HEIGHT, 0);
        return height > 0 ? height : def;
    }

    public static void setDefKeyboardHeight(Context context, int height) {
        if (height > 0) {
            SharePreferenceHelper.getInstance().setValue(KEY_DEF_KEYBOARD_HEIGHT, height);
        }
    }
}
