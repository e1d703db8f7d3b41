/*
 * Base activity that handles status-bar and navigation-bar insets, a loading dialog, and app
 * foreground/background bookkeeping. setContentView can mark the root view as fitting system
 * windows, then looks up an optional view with id navigationView. handleNavigation sizes that view
 * to the navigation-bar height, or pads the first content child by that height when the view is
 * absent. The height is cached in the MSConfig singleton. When isOldBaseActivity is false,
 * onResume, onPause and onStop drive the permission check, the YouMengTools start/end pair, and
 * the BoardCastManager start/end pair through the shared ApplicationBase.isBackground flag.
 */
package com.obdario.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.obdario.R;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.view.SystemStatusManager;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.model.manager.BoardCastManager;

/**
 * Description: 所有Activity的基础
 *
 */

public abstract class BaseObdaRioActivity extends BaseCommonActivity {

    /**
     * 系统状态栏管理
     */
    private SystemStatusManager mTintManager;

    /**
     * 是否显示沉浸状态栏，默认true, 子类如果不希望显示则置为false
     */
    protected boolean initStatus = true;

    /**
     * 是否为系统布局，默认为true。系统布局属性是指可以使用系统定义的一些属性进行适配，防止跟状态栏重叠。一般配置到根布局上的属性是fitsSystemWindows，
     * 当此属性设置为true时，view 在布局时会考虑系统窗口，比如状态栏和虚拟按键，如果你在 Activity 中要采取沉浸模式的话，
     * 就一定不能直接使用 fitsSystemWindows，
     * 那样会导致全屏沉浸大打折扣，不仅状态栏出不来，导航栏也出不来，要使用 PaddingTop ，才能达到预期效果。
     * <p>备注：一般开启沉浸式模式，使用 setSystemUiVisibility 后，将 fitsSystemWindows 置为 false。</p>
     */
    protected boolean fitsSystemWindows = true;

    /**
     * 兼容以前的BaseActivity代码,设置为true
     */
    protected boolean isOldBaseActivity = false;

    /**
     * Set in setContentView from R.id.navigationView; it is null when the layout has no such view.
     */
    protected View navigationView;

    protected CustomizecLoadingProgress toast1 ;

    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 沉浸状态栏
     */
    protected void initFullScreenStatusBar() {
        // 如果开启全屏则修改状态栏颜色
        if (MSConfig.OPEN_FULLSCREEN_STATUSBAR && initFullStatusBar) {
            setInitStatusBar();
        } else {
            enableTranslucentStatusBarEffects();
        }
    }

    /**
     * Dismisses any earlier dialog first, so at most one loading dialog is referenced at a time.
     */
    public void showCustomizeDialog() {
        dismissCustomizeDialog();
        toast1 = new CustomizecLoadingProgress(this);
        toast1.setSmallLayout();
        toast1.showLoading();
    }

    public void dismissCustomizeDialog() {
        // Returns early while finishing and keeps the reference; onDestroy then dismisses it if it
        // is still showing.
        if (isFinishing()){
            return;
        }
        if (toast1 != null) {
            toast1.dismiss();
            toast1 = null;
        }
    }
    /**
     * 初始化系统状态栏管理器
     *
     */
    public void initSystemBarTintManager() {
        // 创建状态栏的管理实例
        mTintManager = new SystemStatusManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.title_state_bg);
    }

    /**
     * Creates the manager lazily on first use; later calls return the same instance.
     */
    public SystemStatusManager getSystemBarTintManager() {
        if (mTintManager == null) {
            initSystemBarTintManager();
        }
        return mTintManager;
    }

    /**
     * 处理底部导航栏的沉浸
     *
     * @param navigationView
     */
    protected void handleNavigation(final View navigationView) {
        // Below API 21 nothing is adjusted.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        final View decorView = getWindow().getDecorView();
        if (!isFitsSystemWindows) {
            // A stored height of -1 means the navigation bar has not been measured yet. The
            // measurement is posted to the decor view so it runs after layout, and the cached
            // value then lets later calls apply the height at once.
            if (MSConfig.getInstance().getNavigationBarHeight() == -1) {

                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        MSConfig.getInstance().setNavigationBarHeight(AppBarUtils.getBottomHeight(getWindow().getDecorView()));
                        setNavigationHeight(navigationView, decorView);
                    }
                });

            } else {
                setNavigationHeight(navigationView, decorView);
            }
        }
    }

    /**
     * 设置底部导航栏的高度
     *
     * @param navigationView
     * @param decorView
     */
    private void setNavigationHeight(final View navigationView, final View decorView) {
        if (navigationView != null) {
            ViewGroup.LayoutParams params = navigationView.getLayoutParams();
            // Uses the cached height directly, for example 96 px gives the navigation view a
            // height of 96.
            params.height = MSConfig.getInstance().getNavigationBarHeight();
            RensaVioLog.e("BaseObdaRioActivity", "height = " + MSConfig.getInstance().getNavigationBarHeight());
            navigationView.setLayoutParams(params);
        } else { // 如果没有
            if (decorView != null) {
                View view = decorView.findViewById(android.R.id.content);
                if (view instanceof FrameLayout) {
                    FrameLayout f = (FrameLayout) view;
                    if (f.getChildCount() > 0) {
                        View child = f.getChildAt(0);
                        // Adds to the existing bottom padding rather than replacing it: padding 10
                        // with a bar height of 96 becomes 106, and a second call would add 96
                        // again.
                        child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(),
                                child.getPaddingBottom() + MSConfig.getInstance().getNavigationBarHeight());
                    }
                }
            }
        }
    }

    public int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int result = 0;
        // Looks up the platform status_bar_height dimension by name; if it is not found, the id is
        // 0 and the method returns 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (fitsSystemWindows) {
            // The root view is read from the content frame after super.setContentView has inflated
            // it.
            initRootView();
            setRootViewFitsSystemWindows(true);
        }

        navigationView = findViewById(R.id.navigationView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Activities marked as old skip the permission check, analytics and session broadcasts in
        // all three lifecycle hooks.
        if (!isOldBaseActivity) {
            onResumeInitOther();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isOldBaseActivity) {
            YouMengTools.operateEnd(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (!isOldBaseActivity) {
            // Only when the whole task has moved to the background is the flag cleared and endSoft
            // sent, so switching between activities inside the app does not end the session.
            if (AppTool.isApplicationBroughtToBackgroundByTask(ApplicationBase.ctx)) {
                ApplicationBase.isBackground = false;
                BoardCastManager.endSoft(this);
            }
        }

    }

    /**
     * 重新唤起app的初始化
     */
    private void onResumeInitOther() {
        // Until the agreement dialog flag is stored, handleInitDorrerel runs instead of the
        // permission check.
        boolean agreementDialogShowed = AppData.getBooleanData("agreement_dialog_show", false);
        if (agreementDialogShowed) {
            PermissionUtil.checkSelfPermission(this);
        } else {
            PermissionUtil.handleInitDorrerel(this);
        }

        YouMengTools.operateStart(this);
        // startSoft is sent once per foreground period: the flag stays true until onStop detects
        // the app going to the background.
        if (!ApplicationBase.isBackground) {
            ApplicationBase.isBackground = true;
            BoardCastManager.startSoft(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any loading dialog still showing is dismissed here, whether or not the activity is finishing.
        if (toast1 != null && toast1.isShowing()) {
            toast1.dismiss();
            toast1 = null;
        }
    }
}
