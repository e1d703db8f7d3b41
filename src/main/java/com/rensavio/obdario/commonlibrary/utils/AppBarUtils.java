package com.rensavio.obdario.commonlibrary.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.rensavio.android.sdk.base.config.RensaVioConfig;

/**
 * 状态栏、导航栏工具
 */
public class AppBarUtils {

    /**
     * 全透明状态栏：内容延伸到状态栏下面
     */
    public static void setStatusBarFullTransparent(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏高度（像素），取不到时为0
     */
    public static int getStatusBarHeight() {
        Resources res = RensaVioConfig.mContext.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 把占位View的高度设为状态栏高度
     */
    public static void setBarHeight(View view) {
        setHeight(view, getStatusBarHeight());
    }

    /**
     * 把占位View的高度设为状态栏高度（不叠加View原有的高度）
     */
    public static void setBarHeightNoAdd(View view) {
        setHeight(view, getStatusBarHeight());
    }

    private static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    /**
     * 导航栏高度（系统资源值，像素）
     */
    public static int getNavBarHeight() {
        Resources res = RensaVioConfig.mContext.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 底部被导航栏占用的高度：根视图高度减去可见区域底部
     */
    public static int getBottomHeight(View view) {
        if (view == null) {
            return 0;
        }
        View root = view.getRootView();
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        return Math.max(0, root.getHeight() - rect.bottom);
    }

    /**
     * 导航栏是否显示
     */
    public static boolean isNavBarVisible(Activity activity) {
        if (activity == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && decorView.getRootWindowInsets() != null) {
            return decorView.getRootWindowInsets().getStableInsetBottom() > 0;
        }
        return (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0 && getNavBarHeight() > 0;
    }
}
