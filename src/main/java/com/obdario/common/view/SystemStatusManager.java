package com.obdario.common.view;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏颜色设置
 */
public class SystemStatusManager {

    private final Activity mActivity;
    private boolean mStatusBarTintEnabled;

    public SystemStatusManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * 是否由本类设置状态栏颜色
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
    }

    /**
     * 设置状态栏颜色（颜色资源）
     */
    public void setStatusBarTintResource(int colorRes) {
        if (!mStatusBarTintEnabled || mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(mActivity, colorRes));
    }

    /**
     * 内容是否延伸到状态栏下（透明状态栏或全屏布局），是则页面需自己留出状态栏的高度
     */
    public boolean isStatusBarAvailable() {
        if (mActivity == null) {
            return false;
        }
        Window window = mActivity.getWindow();
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            return true;
        }
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }
}
