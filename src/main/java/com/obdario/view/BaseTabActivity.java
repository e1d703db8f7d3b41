/*
 * Tab-based base activity that can draw content under a transparent status bar and shows short
 * toasts in one of two styles. Transparent drawing happens only when the global MSConfig switch
 * and the instance field initFullStatusBar are both true. On resume it runs the permission check
 * unless the app status reports -1.
 */
package com.obdario.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.rensavio.obdario.commonlibrary.app.AppStatusManager;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonTabActivity;
import com.obdario.R;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.view.SystemVersionUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyToastUtil;

public class BaseTabActivity extends BaseCommonTabActivity {

    /**
     * 是否沉浸式状态栏
     */
    protected boolean initFullStatusBar = false;

    /**
     * initFullStatusBar is checked after super.onCreate, so a subclass has to set it in a field
     * initializer or constructor for it to take effect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果开启全屏则修改状态栏颜色
        if (MSConfig.OPEN_FULLSCREEN_STATUSBAR && initFullStatusBar) {
            setInitStatus();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // -1 表示应用已被回收
        if (AppStatusManager.getInstance().getAppStatus() == -1) {
            // A status of -1 skips the permission check on this resume.
            return;
        } else {
            PermissionUtil.checkSelfPermission(this);
        }
    }

    /**
     * 设置根布局参数
     */
    private void initRootView() {
        // Takes the first child of the content frame, which exists only after a layout has been
        // set.
        mRootView = ((ViewGroup) this.getWindow().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 设置根布局是否为系统布局
     *
     * @param fitSystemWindows
     */
    public void setRootViewFitsSystemWindows(boolean fitSystemWindows) {
        if (SystemVersionUtil.hasICS()) {
            mRootView.setFitsSystemWindows(fitSystemWindows);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示Toast[小时间显示]
     *
     * @param redId 文字资源ID
     */
    public void showShortToast(int redId) {
        // A global flag picks the custom bottom toast over the system Toast.
        if (ApplicationBase.isSpacilToast) {
            MyToastUtil.getInstance().showToastOnButtom(this, redId);
        } else {
            Toast toast = Toast.makeText(this, redId, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * 显示Toast[小时间显示]
     *
     * @param StringRes 文字显示
     */
    public void showShortToast(String StringRes) {
        if (ApplicationBase.isSpacilToast) {
            MyToastUtil.getInstance().showToastOnButtom(this, StringRes);
        } else {
            Toast toast = Toast.makeText(this, StringRes, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * 设置状体栏的状态
     */
    private void setInitStatus() {
        // From API 21 the window draws the status bar background itself with a transparent color,
        // and the translucent flag is cleared so that color is used.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // From API 23 content is laid out behind the status bar, and the light-status-bar flag
            // switches its icons to dark for contrast with light content.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
