package com.obdario.common.util.appbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;

/**
 * 状态栏设置
 */
public class AppBar {

    /**
     * 全透明状态栏
     */
    public static void setStatusBarFullTransparent(Activity activity) {
        AppBarUtils.setStatusBarFullTransparent(activity);
    }

    /**
     * 设置状态栏颜色和文字颜色
     *
     * @param activity
     * @param colorRes 状态栏颜色资源
     * @param dark     true 状态栏文字和图标为深色
     */
    public static void setStatusBarDart(Activity activity, int colorRes, boolean dark) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 把占位View的高度设为状态栏高度
     */
    public static void setBarHeight(View view) {
        AppBarUtils.setBarHeight(view);
    }
}
